// Stand-in for the game client's scripting API (not the client): the client and its collision maps.
package net.unethicalite.client;

import net.runelite.api.Client;
import net.runelite.rs.api.RSClient;
import net.unethicalite.api.movement.pathfinder.CollisionMap;
import net.unethicalite.api.movement.pathfinder.GlobalCollisionMap;
import net.unethicalite.api.movement.pathfinder.LocalCollisionMap;

public final class Static
{
	private static final RSClient CLIENT = new RSClient();
	private static final GlobalCollisionMap GLOBAL_COLLISION_MAP = new GlobalCollisionMap();

	private Static()
	{
	}

	public static Client getClient()
	{
		return CLIENT;
	}

	public static CollisionMap getGlobalCollisionMap()
	{
		return GLOBAL_COLLISION_MAP;
	}

	public static CollisionMap getGlobalWithLocalCollisions()
	{
		return new LocalCollisionMap(GLOBAL_COLLISION_MAP, true);
	}
}
