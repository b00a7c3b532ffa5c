// Stand-in for the game client's API (not the client): the game states.
package net.runelite.api;

public enum GameState
{
	LOGIN_SCREEN,
	LOGGED_IN
}
