// Stand-in for the game client's scripting API (not the client): the item containers that the client has cached.
package net.unethicalite.client.managers;

import java.util.List;
import java.util.Map;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import stub.Scene;

public final class InventoryManager
{
	private InventoryManager()
	{
	}

	public static Map<Integer, List<Item>> getCachedContainers()
	{
		return Map.of(InventoryID.INVENTORY.getId(), Scene.inventory);
	}
}
