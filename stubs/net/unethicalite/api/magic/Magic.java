// Stand-in for the game client's scripting API (not the client): spells, from stub.Scene.
package net.unethicalite.api.magic;

import stub.Scene;

public final class Magic
{
	private Magic()
	{
	}

	public static boolean canCast(SpellBook.Standard spell)
	{
		return Scene.castable.contains(spell);
	}

	public static boolean isAutoCasting()
	{
		return Scene.autocasting;
	}
}
