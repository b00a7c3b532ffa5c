// Stand-in for the game client's scripting API (not the client): whether a thing can be reached, from stub.Scene.
package net.unethicalite.api.movement;

import net.runelite.api.Actor;
import net.runelite.api.TileObject;

public final class Reachable
{
	private Reachable()
	{
	}

	public static boolean isInteractable(Actor actor)
	{
		return actor.isReachable();
	}

	public static boolean isInteractable(TileObject object)
	{
		return object.isReachable();
	}
}
