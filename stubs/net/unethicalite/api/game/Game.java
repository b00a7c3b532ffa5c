// Stand-in for the game client's scripting API (not the client): the game state, from stub.Scene.
package net.unethicalite.api.game;

import net.runelite.api.GameState;
import stub.Scene;

public final class Game
{
	private Game()
	{
	}

	public static GameState getState()
	{
		return Scene.gameState;
	}

	public static boolean isInCutscene()
	{
		return Scene.cutscene;
	}
}
