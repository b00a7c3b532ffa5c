// Stand-in for the game client's scripting API (not the client): widgets by group and child, from stub.Scene.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public final class Widgets
{
	private Widgets()
	{
	}

	public static Widget get(int group, int child)
	{
		return Static.getClient().getWidget(group << 16 | child);
	}
}
