// Stand-in for the game client's scripting API (not the client): the world's collision map; the stand-in's paths do not read one.
package net.unethicalite.api.movement.pathfinder;

public class GlobalCollisionMap implements CollisionMap
{
}
