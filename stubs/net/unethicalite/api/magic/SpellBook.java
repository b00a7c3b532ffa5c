// Stand-in for the game client's scripting API (not the client): the spells that the plug-in names.
package net.unethicalite.api.magic;

public final class SpellBook
{
	private SpellBook()
	{
	}

	public enum Standard
	{
		IBAN_BLAST
	}
}
