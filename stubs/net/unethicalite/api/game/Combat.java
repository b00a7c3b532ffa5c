// Stand-in for the game client's scripting API (not the client): hit points and the special attack, from stub.Scene.
package net.unethicalite.api.game;

import stub.Scene;

public final class Combat
{
	private Combat()
	{
	}

	public static int getCurrentHealth()
	{
		return Scene.hp;
	}

	public static int getSpecEnergy()
	{
		return Scene.specEnergy;
	}

	public static boolean isSpecEnabled()
	{
		return Scene.specOn;
	}

	public static void toggleSpec()
	{
		Scene.specOn = !Scene.specOn;
		Scene.act("special attack", Scene.specOn ? "on" : "off");
	}
}
