// Stand-in for the game client's API (not the client): answers from stub.Scene.
package net.runelite.api;

import java.util.List;
import java.util.Map;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import stub.Scene;

public class Client
{
	public Player getLocalPlayer()
	{
		return Scene.local;
	}

	public int[] getMapRegions()
	{
		return Scene.mapRegions;
	}

	public int getVarbitValue(int varbit)
	{
		return Scene.varbits.getOrDefault(varbit, 0);
	}

	public Widget getWidget(WidgetInfo info)
	{
		return getWidget(info.getId());
	}

	public Widget getWidget(int packedId)
	{
		return Scene.widgets.stream().filter(w -> w.getId() == packedId).findFirst().orElse(null);
	}

	public boolean isInInstancedRegion()
	{
		return Scene.instanced;
	}

	public GameState getGameState()
	{
		return Scene.gameState;
	}

	public EnumComposition getEnum(int id)
	{
		return new EnumComposition(Scene.enums.getOrDefault(id, Map.of()));
	}

	/** An unknown id has a null name and no actions. */
	public ItemComposition getItemDefinition(int id)
	{
		return Scene.itemDefinitions.getOrDefault(id, new ItemComposition(null, List.of()));
	}

	/** The client's own guard against a forced logout: nothing for the stand-in to do. */
	public void forcedLogoutWildy()
	{
	}
}
