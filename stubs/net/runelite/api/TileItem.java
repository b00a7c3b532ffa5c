// Stand-in for the game client's API (not the client): an item on the ground in stub.Scene; interacting prints what is asked.
package net.runelite.api;

import lombok.Value;
import net.runelite.api.coords.WorldPoint;
import stub.Scene;

@Value
public class TileItem
{
	int id;
	WorldPoint worldLocation;

	public void interact(String action)
	{
		Scene.act("ground item " + id, action);
	}
}
