// Stand-in for the game client's scripting API (not the client): the game objects of stub.Scene, nearest first; names match by equality.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.function.Predicate;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import stub.Scene;

public final class TileObjects
{
	private TileObjects()
	{
	}

	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return Scene.nearestFirst(Scene.objects, TileObject::getWorldLocation).filter(filter).findFirst().orElse(null);
	}

	public static TileObject getNearest(String... names)
	{
		return getNearest(named(names));
	}

	public static TileObject getFirstSurrounding(WorldPoint center, int radius, String... names)
	{
		return Scene.objects.stream().filter(named(names))
			.filter(o -> o.getWorldLocation().distanceTo(center) <= radius).findFirst().orElse(null);
	}

	private static Predicate<TileObject> named(String... names)
	{
		return o -> Arrays.stream(names).anyMatch(name -> Scene.matches(name, o.getName()));
	}
}
