// Stand-in for the game client's scripting API (not the client): the worn gear of stub.Scene; a swap wears the setup's items.
package net.unethicalite.api.game;

import java.util.Arrays;
import stub.Scene;

public final class Gear
{
	private Gear()
	{
	}

	/** Every item of the setup is worn (-1 is an empty slot). */
	public static boolean isEquipped(int... ids)
	{
		return Arrays.stream(ids).allMatch(id -> id == -1 || Scene.equipment.contains(id));
	}

	public static void swapTo(int... ids)
	{
		Scene.act("gear", "swap to " + Arrays.toString(ids));
		Scene.equipment.clear();
		Arrays.stream(ids).filter(id -> id != -1).forEach(Scene.equipment::add);
	}
}
