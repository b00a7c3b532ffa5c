/*
 * Lists the six brothers with what the tasks need about each: the in-game name, the kill varbit,
 * the dig tile and the reward value, all read through Lombok getters.
 */
package barrows.tasks;

import java.util.Arrays;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.Actor;
import net.runelite.api.coords.WorldPoint;

@Getter
@RequiredArgsConstructor
public enum Brother
{
	AHRIM("Ahrim the Blighted", 457, new WorldPoint(3565, 3289, 0), 98),
	DHAROK("Dharok the Wretched", 458, new WorldPoint(3575, 3298, 0), 115),
	GUTHAN("Guthan the Infested", 459, new WorldPoint(3577, 3282, 0), 115),
	KARIL("Karil the Tainted", 460, new WorldPoint(3566, 3275, 0), 98),
	TORAG("Torag the Corrupted", 461, new WorldPoint(3553, 3283, 0), 115),
	VERAC("Verac the Defiled", 462, new WorldPoint(3557, 3298, 0), 115);

	// the NPC's name in the game
	private final String name;
	// set when this brother is killed
	private final int varbitId;
	// the surface tile where the mound is dug
	private final WorldPoint location;
	// the combat level that a kill adds to the reward potential
	private final int rewardPotential;

	public static boolean isBrother(Actor actor)
	{
		// Matching is by exact, case-sensitive name; an actor whose name is null matches no
		// brother, because equals is called on the brother's name.
		return Arrays.stream(values()).anyMatch(brother -> brother.name.equals(actor.getName()));
	}
}
