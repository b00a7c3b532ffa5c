// Stand-in for the game client's scripting API (not the client): the player's house, from stub.Scene.
package net.unethicalite.api.game;

import stub.Scene;

public final class House
{
	private House()
	{
	}

	public static boolean isInside()
	{
		return Scene.inHouse;
	}

	public static boolean isPoolDrinkUseful()
	{
		return Scene.poolUseful;
	}

	public static boolean drinkFromPool()
	{
		Scene.act("house", "drink from pool");
		return true;
	}
}
