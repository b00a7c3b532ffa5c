// Stand-in for the game client (not the client): chat colours.
package net.runelite.client.chat;

public enum ChatColorType
{
	NORMAL,
	HIGHLIGHT
}
