// Stand-in for the game client's scripting API (not the client): the bank of stub.Scene; it opens when a reachable object with the Bank action is near.
package net.unethicalite.api.items;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import stub.Scene;

public final class Bank
{
	private Bank()
	{
	}

	public static boolean isOpen()
	{
		return Scene.bankOpen;
	}

	public static boolean open()
	{
		TileObject booth = TileObjects.getNearest(o -> o.hasAction("Bank") && o.isReachable()
			&& o.distanceTo(Players.getLocal().getWorldLocation()) <= 10);
		if (booth != null)
		{
			booth.interact("Bank");
			Scene.bankOpen = true;
		}
		return Scene.bankOpen;
	}

	public static void depositInventory()
	{
		Scene.act("bank", "deposit inventory");
		Scene.bank.addAll(Scene.inventory.stream().map(item -> item.getId()).toList());
		Scene.inventory.clear();
	}
}
