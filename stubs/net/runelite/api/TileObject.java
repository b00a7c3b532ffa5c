// Stand-in for the game client's API (not the client): a game object of stub.Scene; interacting prints what is asked.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import lombok.Value;
import net.runelite.api.coords.WorldPoint;
import stub.Scene;

@Value
public class TileObject
{
	String name;
	WorldPoint worldLocation;
	List<String> actions;
	boolean reachable;

	public boolean hasAction(String... wanted)
	{
		return Scene.hasAny(actions, wanted);
	}

	public int distanceTo(WorldPoint point)
	{
		return worldLocation.distanceTo(point);
	}

	public void interact(String... action)
	{
		Scene.act("object " + name, action.length == 1 ? action[0] : Arrays.toString(action));
	}
}
