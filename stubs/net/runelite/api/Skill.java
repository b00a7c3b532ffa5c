// Stand-in for the game client's API (not the client): the skills that the plug-in names.
package net.runelite.api;

public enum Skill
{
	PRAYER
}
