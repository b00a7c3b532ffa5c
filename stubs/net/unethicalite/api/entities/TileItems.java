// Stand-in for the game client's scripting API (not the client): the ground items of stub.Scene, nearest first.
package net.unethicalite.api.entities;

import java.util.Arrays;
import net.runelite.api.TileItem;
import stub.Scene;

public final class TileItems
{
	private TileItems()
	{
	}

	public static TileItem getNearest(int... ids)
	{
		return Scene.nearestFirst(Scene.groundItems, TileItem::getWorldLocation)
			.filter(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId())).findFirst().orElse(null);
	}
}
