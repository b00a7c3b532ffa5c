// Stand-in for the game client's scripting API (not the client): the house teleport, from stub.Scene.
package net.unethicalite.api.movement.pathfinder;

import stub.Scene;

public final class TeleportLoader
{
	private TeleportLoader()
	{
	}

	public static boolean canEnterHouse()
	{
		return Scene.canEnterHouse;
	}

	public static void enterHouse()
	{
		Scene.act("house", "enter");
	}
}
