// Stand-in for the game client (not the client): the item ids of a gear setup in slot order, -1 for an empty slot.
package net.runelite.client.plugins.squire.equipment;

import lombok.Value;
import net.runelite.api.EquipmentInventorySlot;

@Value
public class EquipmentSetup
{
	int[] ids;

	public int get(EquipmentInventorySlot slot)
	{
		return slot.ordinal() < ids.length ? ids[slot.ordinal()] : -1;
	}
}
