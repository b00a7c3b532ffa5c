// Stand-in, not the game: the one game state that every stand-in query reads and a scenario sets,
// and the printer of what the plug-in asks the game to do.
package stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Stream;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.ItemComposition;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.client.Static;

public final class Scene
{
	public static GameState gameState;
	public static Player local;
	public static final Map<Integer, Integer> varbits = new HashMap<>();
	public static int[] mapRegions;
	public static boolean instanced, cutscene, bankOpen, dialogOpen, inHouse, poolUseful, canEnterHouse, autocasting;
	public static int hp, prayer, specEnergy, runEnergy;
	public static boolean specOn, runOn;
	public static final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
	public static final Map<Integer, ItemComposition> itemDefinitions = new HashMap<>();
	public static final List<Item> inventory = new ArrayList<>();
	public static final List<Integer> equipment = new ArrayList<>();
	public static final List<Integer> bank = new ArrayList<>();
	public static final List<NPC> npcs = new ArrayList<>();
	public static final List<TileObject> objects = new ArrayList<>();
	public static final List<TileItem> groundItems = new ArrayList<>();
	public static final List<Widget> widgets = new ArrayList<>();
	public static final Set<SpellBook.Standard> castable = new HashSet<>();
	public static final Map<Integer, Map<Integer, Integer>> enums = new HashMap<>();
	/** The client's testing mode: true unless a test's own call sets it false. */
	public static boolean testing = true;
	/** Every action asked of the game, in order. */
	public static final List<String> actions = new ArrayList<>();

	static
	{
		reset();
	}

	private Scene()
	{
	}

	/** A logged-in player with full stats and nothing else; no map region is loaded. */
	public static void reset()
	{
		gameState = GameState.LOGGED_IN;
		local = new Player("Player", new WorldPoint(3565, 3300, 0));
		mapRegions = new int[0];
		instanced = cutscene = bankOpen = dialogOpen = inHouse = poolUseful = canEnterHouse = autocasting = false;
		specOn = runOn = false;
		hp = prayer = 99;
		specEnergy = runEnergy = 100;
		for (Skill skill : Skill.values())
		{
			levels.put(skill, 99);
		}
		for (Collection<?> c : List.<Collection<?>>of(varbits.keySet(), itemDefinitions.keySet(), inventory, equipment,
			bank, npcs, objects, groundItems, widgets, castable, enums.keySet(), actions))
		{
			c.clear();
		}
	}

	/** Names and actions match by equality, so a null or "" one matches nothing. */
	public static boolean matches(String wanted, String have)
	{
		return wanted != null && !wanted.isEmpty() && wanted.equals(have);
	}

	/** One of the wanted actions is among those that a thing has. */
	public static boolean hasAny(List<String> actions, String... wanted)
	{
		return Arrays.stream(wanted).anyMatch(a -> actions.stream().anyMatch(have -> matches(a, have)));
	}

	/** An item as the client's definition names it. */
	public static Item item(int id)
	{
		ItemComposition def = Static.getClient().getItemDefinition(id);
		return new Item(id, def.getName(), def.getActions());
	}

	/** The list from the one nearest to the local player on. */
	public static <T> Stream<T> nearestFirst(List<T> list, Function<T, WorldPoint> location)
	{
		return list.stream().sorted(Comparator.comparingInt(t -> location.apply(t).distanceTo(local.getWorldLocation())));
	}

	/** Prints and records one action that the plug-in asks of the game. */
	public static void act(Object target, Object action)
	{
		String line = target + ": " + action;
		actions.add(line);
		System.out.println("    game> " + line);
	}
}
