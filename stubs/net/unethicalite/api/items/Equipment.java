// Stand-in for the game client's scripting API (not the client): the worn items of stub.Scene.
package net.unethicalite.api.items;

import java.util.Arrays;
import stub.Scene;

public final class Equipment
{
	private Equipment()
	{
	}

	/** Any of the items is worn. */
	public static boolean contains(int... ids)
	{
		return Arrays.stream(ids).anyMatch(Scene.equipment::contains);
	}
}
