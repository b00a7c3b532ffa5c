// Stand-in for the game client (not the client): the client itself; isTesting() is its testing mode.
package net.runelite.rs.api;

import net.runelite.api.Client;
import stub.Scene;

public class RSClient extends Client
{
	public boolean isTesting()
	{
		return Scene.testing;
	}
}
