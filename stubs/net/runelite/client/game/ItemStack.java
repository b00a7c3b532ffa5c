// Stand-in for the game client (not the client): an amount of one item.
package net.runelite.client.game;

import lombok.Value;

@Value
public class ItemStack
{
	int id;
	int quantity;
}
