// Stand-in for the game client's API (not the client): an item's definition in stub.Scene.
package net.runelite.api;

import java.util.List;
import lombok.Value;

@Value
public class ItemComposition
{
	String name;
	List<String> actions;
}
