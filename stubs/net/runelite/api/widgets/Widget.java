// Stand-in for the game client's API (not the client): a widget of stub.Scene; interacting prints what is asked.
package net.runelite.api.widgets;

import lombok.Value;
import stub.Scene;

@Value
public class Widget
{
	/** The group in the high 16 bits, the child in the low ones. */
	int id;
	int modelId;
	boolean hidden;

	public void interact(String action)
	{
		Scene.act(this, action);
	}

	public void interact(int action)
	{
		Scene.act(this, "action " + action);
	}

	public void interact(int identifier, int opcode, int param0, int param1)
	{
		Scene.act(this, "menu " + identifier + "," + opcode + "," + param0 + "," + param1);
	}

	@Override
	public String toString()
	{
		return "widget " + (id >> 16) + ":" + (id & 0xFFFF);
	}
}
