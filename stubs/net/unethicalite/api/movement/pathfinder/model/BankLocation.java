// Stand-in for the game client's scripting API (not the client): the banks that the stand-in knows.
package net.unethicalite.api.movement.pathfinder.model;

import java.util.Arrays;
import java.util.Comparator;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.runelite.api.coords.WorldPoint;
import stub.Scene;

@Getter
@RequiredArgsConstructor
public enum BankLocation
{
	CANIFIS_BANK(new WorldPoint(3512, 3480, 0)),
	VARROCK_WEST_BANK(new WorldPoint(3185, 3436, 0));

	private final WorldPoint location;

	public static BankLocation getNearestCommon()
	{
		return Arrays.stream(values()).min(Comparator.comparingInt(
			bank -> bank.location.distanceTo2D(Scene.local.getWorldLocation()))).orElseThrow();
	}
}
