// Stand-in for the game client's scripting API (not the client): prayer points, from stub.Scene.
package net.unethicalite.api.widgets;

import stub.Scene;

public final class Prayers
{
	private Prayers()
	{
	}

	public static int getPoints()
	{
		return Scene.prayer;
	}
}
