// Stand-in for the game client's scripting API (not the client): paths are straight lines of tiles; walking one is printed.
package net.unethicalite.api.movement.pathfinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import stub.Scene;

public final class Walker
{
	private Walker()
	{
	}

	/** The tiles from the first start to the area's corner, a step at a time; the map is not read. */
	public static List<WorldPoint> calculateTilePath(List<WorldPoint> starts, WorldArea area, CollisionMap map)
	{
		List<WorldPoint> path = new ArrayList<>();
		WorldPoint at = starts.get(0);
		while (at.getX() != area.getX() || at.getY() != area.getY())
		{
			at = new WorldPoint(at.getX() + Integer.signum(area.getX() - at.getX()),
				at.getY() + Integer.signum(area.getY() - at.getY()), at.getPlane());
			path.add(at);
		}
		return path;
	}

	public static boolean walkAlong(List<WorldPoint> path, Map<?, ?> transports)
	{
		Scene.act("walk along", path.size() + " tiles to " + (path.isEmpty() ? "here" : path.get(path.size() - 1)));
		return true;
	}
}
