// Stand-in for the game client's API (not the client): a tile of the world.
package net.runelite.api.coords;

import lombok.Value;

@Value
public class WorldPoint
{
	int x;
	int y;
	int plane;

	/** A region is a square of 64 by 64 tiles. */
	public int getRegionID()
	{
		return ((x >> 6) << 8) | (y >> 6);
	}

	/** Tiles between the two on one plane; no way between planes. */
	public int distanceTo(WorldPoint other)
	{
		return plane != other.plane ? Integer.MAX_VALUE : distanceTo2D(other);
	}

	public int distanceTo2D(WorldPoint other)
	{
		return Math.max(Math.abs(x - other.x), Math.abs(y - other.y));
	}

	public WorldArea toWorldArea()
	{
		return new WorldArea(x, y, 1, 1, plane);
	}
}
