// Stand-in for the game client (not the client): withdraws a loadout from the bank of stub.Scene.
package net.runelite.client.plugins.squire;

import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import stub.Scene;

public final class BankLoadouts
{
	private BankLoadouts()
	{
	}

	/**
	 * Completes true, with the loadout's items put in the inventory, when the bank holds every one of them; else
	 * false. The stand-in does not use the flag.
	 */
	public static CompletableFuture<Boolean> withdraw(BankLoadout loadout, boolean flag)
	{
		Scene.act("bank", "withdraw loadout");
		int[] ids = Arrays.stream(loadout.getInventorySetup().getIds()).filter(id -> id != -1).toArray();
		boolean all = Arrays.stream(ids).allMatch(Scene.bank::contains);
		if (all)
		{
			Arrays.stream(ids).forEach(id -> Scene.inventory.add(Scene.item(id)));
		}
		return CompletableFuture.completedFuture(all);
	}
}
