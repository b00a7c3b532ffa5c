// Stand-in for the game client's API (not the client): an actor of the game state that stub.Scene holds.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public abstract class Actor
{
	private String name;
	private WorldPoint worldLocation;
	private Actor interacting;
	private int healthRatio = -1;
	private boolean dead;
	private boolean moving;
	private boolean reachable = true;

	protected Actor(String name, WorldPoint worldLocation)
	{
		this.name = name;
		this.worldLocation = worldLocation;
	}
}
