// Stand-in for the game client's API (not the client): an item held in stub.Scene; interacting prints what is asked.
package net.runelite.api;

import java.util.List;
import lombok.Value;
import stub.Scene;

/**
 * Unlike RuneLite's Item, it holds no quantity.
 */
@Value
public class Item
{
	int id;
	String name;
	List<String> actions;

	public boolean hasAction(String... wanted)
	{
		return Scene.hasAny(actions, wanted);
	}

	public void interact(String action)
	{
		Scene.act("item " + id + " " + name, action);
	}
}
