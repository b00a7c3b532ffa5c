// Stand-in for the game client's API (not the client): an NPC of stub.Scene; interacting prints what is asked.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import stub.Scene;

public class NPC extends Actor
{
	public NPC(String name, WorldPoint worldLocation)
	{
		super(name, worldLocation);
	}

	public void interact(String action)
	{
		Scene.act(this, action);
	}

	@Override
	public String toString()
	{
		return "npc " + getName();
	}
}
