// Stand-in for the game client's scripting API (not the client): the local player of stub.Scene.
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import stub.Scene;

public final class Players
{
	private Players()
	{
	}

	public static Player getLocal()
	{
		return Scene.local;
	}
}
