// Stand-in for the game client's scripting API (not the client): the inventory of stub.Scene (28 slots, one item a slot).
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.Item;
import stub.Scene;

public final class Inventory
{
	private static final int SIZE = 28;

	private Inventory()
	{
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return Scene.inventory.stream().filter(filter).findFirst().orElse(null);
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()));
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return getFirst(filter) != null;
	}

	public static int getCount(int id)
	{
		return (int) Scene.inventory.stream().filter(item -> item.getId() == id).count();
	}

	public static int getFreeSlots()
	{
		return SIZE - Scene.inventory.size();
	}

	public static boolean isFull()
	{
		return getFreeSlots() <= 0;
	}

	public static void interact(String action, int id)
	{
		Item item = getFirst(id);
		if (item != null)
		{
			item.interact(action);
		}
	}

	public static void dropAll(Predicate<Item> filter)
	{
		List<Item> dropped = Scene.inventory.stream().filter(filter).toList();
		dropped.forEach(item -> Scene.act("item " + item.getId() + " " + item.getName(), "drop"));
		Scene.inventory.removeAll(dropped);
	}
}
