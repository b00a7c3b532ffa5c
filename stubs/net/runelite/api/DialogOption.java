// Stand-in for the game client's API (not the client): the dialog options that the plug-in names.
package net.runelite.api;

public enum DialogOption
{
	PLAIN_CONTINUE,
	CHAT_OPTION_ONE
}
