// Stand-in for the game client's API (not the client): the chat message types that the plug-in names.
package net.runelite.api;

public enum ChatMessageType
{
	GAMEMESSAGE,
	ITEM_EXAMINE
}
