// Stand-in for the game client's API (not the client): a rectangle of tiles.
package net.runelite.api.coords;

import lombok.Value;

@Value
public class WorldArea
{
	int x;
	int y;
	int width;
	int height;
	int plane;
}
