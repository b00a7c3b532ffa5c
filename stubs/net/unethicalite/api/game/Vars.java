// Stand-in for the game client's scripting API (not the client): varbits, from stub.Scene.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public final class Vars
{
	private Vars()
	{
	}

	public static int getBit(int varbit)
	{
		return Static.getClient().getVarbitValue(varbit);
	}
}
