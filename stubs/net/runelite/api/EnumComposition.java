// Stand-in for the game client's API (not the client): a game enum's values, from stub.Scene.
package net.runelite.api;

import java.util.Map;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class EnumComposition
{
	private final Map<Integer, Integer> values;

	public int getIntValue(int key)
	{
		return values.getOrDefault(key, -1);
	}
}
