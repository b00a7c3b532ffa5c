// Stand-in for the game client's scripting API (not the client): the world's collision map with the scene's; the stand-in's paths do not read one.
package net.unethicalite.api.movement.pathfinder;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class LocalCollisionMap implements CollisionMap
{
	private final GlobalCollisionMap global;
	private final boolean blockDoors;
}
