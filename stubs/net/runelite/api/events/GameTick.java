// Stand-in for the game client's API (not the client): the event of a game tick.
package net.runelite.api.events;

public class GameTick
{
}
