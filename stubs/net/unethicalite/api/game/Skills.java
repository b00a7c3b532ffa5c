// Stand-in for the game client's scripting API (not the client): skill levels, from stub.Scene.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import stub.Scene;

public final class Skills
{
	private Skills()
	{
	}

	public static int getLevel(Skill skill)
	{
		return Scene.levels.get(skill);
	}
}
