// Stand-in for the game client (not the client): the item ids of an inventory, -1 for an empty slot.
package net.runelite.client.plugins.squire.inventory;

import lombok.Value;

@Value
public class InventorySetup
{
	int[] ids;
}
