// Stand-in for the game client's scripting API (not the client): the NPCs of stub.Scene, nearest first.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.NPC;
import stub.Scene;

public final class NPCs
{
	private NPCs()
	{
	}

	public static NPC getNearest(Predicate<NPC> filter)
	{
		return Scene.nearestFirst(Scene.npcs, NPC::getWorldLocation).filter(filter).findFirst().orElse(null);
	}

	public static List<NPC> getAll(Predicate<NPC> filter)
	{
		return Scene.npcs.stream().filter(filter).collect(Collectors.toList());
	}
}
