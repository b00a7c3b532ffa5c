// Stand-in for the game client's API (not the client): the item container ids that the plug-in names.
package net.runelite.api;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum InventoryID
{
	INVENTORY(93);

	private final int id;
}
