// Stand-in for the game client's scripting API (not the client): the open dialog of stub.Scene.
package net.unethicalite.api.widgets;

import java.util.Arrays;
import net.runelite.api.DialogOption;
import stub.Scene;

public final class Dialog
{
	private Dialog()
	{
	}

	public static boolean isOpen()
	{
		return Scene.dialogOpen;
	}

	public static void invokeDialog(DialogOption... options)
	{
		Scene.act("dialog", Arrays.toString(options));
	}
}
