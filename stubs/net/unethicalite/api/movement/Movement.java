// Stand-in for the game client's scripting API (not the client): running and walking; a walk is printed, the player does not move.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;
import stub.Scene;

public final class Movement
{
	private Movement()
	{
	}

	public static boolean isRunEnabled()
	{
		return Scene.runOn;
	}

	public static int getRunEnergy()
	{
		return Scene.runEnergy;
	}

	public static void toggleRun()
	{
		Scene.runOn = !Scene.runOn;
		Scene.act("run", Scene.runOn ? "on" : "off");
	}

	/** A new walk is due when the player stands still. */
	public static boolean shouldWalk()
	{
		return !Scene.local.isMoving();
	}

	public static void setDestination(WorldPoint point)
	{
		Scene.act("destination", point);
	}

	public static void walkTo(WorldPoint point)
	{
		Scene.act("walk", point);
	}

	public static void walkTo(BankLocation bank)
	{
		Scene.act("walk", bank);
	}
}
