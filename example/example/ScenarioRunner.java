// The start: does the client's part (and no more) with the stand-in of stubs/: loads SquireBarrows as the client
// loads a plug-in, starts it, and plays a scenario file on it. See the README for the scenario's lines.
package example;

import com.google.inject.Guice;
import com.google.inject.Injector;
import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.ItemComposition;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.WidgetClosed;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.api.widgets.Widget;
import net.runelite.client.chat.ChatMessageManager;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.game.ItemStack;
import net.runelite.client.plugins.loottracker.LootReceived;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.runelite.client.plugins.squire.inventory.InventorySetup;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.client.Static;
import stub.Scene;

public final class ScenarioRunner
{
	/**
	 * A word is either a double-quoted run, taken without its quotes and possibly holding spaces,
	 * or a run of non-space characters; for example, npc "Crypt rat" 3553 9694 0 gives the five
	 * words npc, Crypt rat, 3553, 9694 and 0.
	 */
	private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");

	/**
	 * post, config and png look their services up in this injector on every call, so they all work
	 * against the plug-in's child injector and its parent.
	 */
	private final Injector injector;
	private final SquireBarrows plugin;
	/**
	 * Counts ticks over the runner's whole life, so the printed tick numbers carry on across tick
	 * lines instead of starting again at 1.
	 */
	private int ticks;

	/**
	 * Only builds the graph and takes the plug-in from it; starting it is left to the caller, as
	 * main does before the first line.
	 */
	public ScenarioRunner()
	{
		injector = load();
		plugin = injector.getInstance(SquireBarrows.class);
	}

	/**
	 * As the client loads a plug-in: the plug-in's own child injector binds its instance and installs it as a
	 * module, so that its @Provides methods serve, and every task and tracker gets that one instance.
	 */
	public static Injector load()
	{
		// Client is bound to the instance Static.getClient() returns; the three managers get
		// untargeted bindings, so Guice builds them through their own constructors.
		Injector client = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(Static.getClient());
			binder.bind(ConfigManager.class);
			binder.bind(OverlayManager.class);
			binder.bind(ChatMessageManager.class);
		});
		// The plug-in is made with new, not by Guice, but binding it with toInstance still makes
		// Guice inject its members when the child injector is created.
		SquireBarrows plugin = new SquireBarrows();
		return client.createChildInjector(binder ->
		{
			binder.bind(SquireBarrows.class).toInstance(plugin);
			binder.install(plugin);
		});
	}

	public static void main(String[] args)
	{
		// Anything but exactly one argument ends the program with status 2 before the plug-in is
		// built.
		if (args.length != 1)
		{
			System.err.println("usage: ScenarioRunner SCENARIO_FILE");
			System.exit(2);
		}
		ScenarioRunner runner = new ScenarioRunner();
		runner.plugin.start();
		int status = 0;
		try
		{
			for (String line : Files.readAllLines(Path.of(args[0])))
			{
				// Blank lines and lines whose first non-space character is # are skipped and not
				// echoed; the echo shows the stripped line while play gets the raw one, which the
				// tokenizer splits the same way.
				if (!line.isBlank() && !line.strip().startsWith("#"))
				{
					System.out.println("> " + line.strip());
					runner.play(line);
				}
			}
		}
		catch (Throwable e)
		{
			// a wrong line ends the scenario there
			e.printStackTrace();
			// Status 1 covers any Throwable from reading the file or from a line, parse errors
			// such as NumberFormatException included.
			status = 1;
		}
		// Reached after a failure too, because the catch doesn't rethrow.
		runner.plugin.stop();
		// the testing mode's scheduled exit would keep the program waiting
		System.exit(status);
	}

	/** One scenario line; a "quoted name" is one word. */
	public void play(String line)
	{
		List<String> t = new ArrayList<>();
		Matcher matcher = TOKEN.matcher(line);
		while (matcher.find())
		{
			t.add(matcher.group(1) != null ? matcher.group(1) : matcher.group(2));
		}
		// rest is a view of the words after the first; a line with no words makes this call throw,
		// which is why main drops blank lines first.
		List<String> rest = t.subList(1, t.size());
		// A line with too few words fails with IndexOutOfBoundsException from get, and a
		// non-number where a number is read fails in num.
		switch (t.get(0))
		{
			case "set":
				set(t.get(1), t.get(2));
				break;
			case "player":
				Scene.local.setWorldLocation(point(t, 1));
				break;
			case "moving":
				Scene.local.setMoving(Boolean.parseBoolean(t.get(1)));
				break;
			case "target":
				// The NPC is found by exact name among those added by earlier npc lines; an
				// unknown name sets null, which clears the target.
				Scene.local.setInteracting(npc(t.get(1)));
				break;
			case "varbit":
				// A second varbit line for the same id replaces the earlier value.
				Scene.varbits.put(num(t.get(1)), num(t.get(2)));
				break;
			case "regions":
				// Replaces the whole region list, while the list-filling lines below append
				// instead.
				Scene.mapRegions = ids(rest);
				break;
			case "level":
				Scene.levels.put(Skill.valueOf(t.get(1)), num(t.get(2)));
				break;
			case "item":
				// The words after the name are the item's actions, possibly none: item 952 Spade
				// Dig gives the name Spade and the actions [Dig].
				Scene.itemDefinitions.put(num(t.get(1)), new ItemComposition(t.get(2), List.copyOf(t.subList(3, t.size()))));
				break;
			case "inventory":
				// Appends, so inventory lines accumulate: inventory 385 952 followed by inventory
				// 385 leaves 385, 952, 385.
				Arrays.stream(ids(rest)).forEach(id -> Scene.inventory.add(Scene.item(id)));
				break;
			case "equipment":
				Arrays.stream(ids(rest)).forEach(Scene.equipment::add);
				break;
			case "bankitems":
				Arrays.stream(ids(rest)).forEach(Scene.bank::add);
				break;
			case "npc":
				NPC npc = new NPC(t.get(1), point(t, 2));
				// Flags start after the name and the three coordinates, at word 5.
				for (String flag : t.subList(5, t.size()))
				{
					switch (flag)
					{
						case "attacking":
							npc.setInteracting(Scene.local);
							break;
						case "dead":
							npc.setDead(true);
							break;
						case "unreachable":
							npc.setReachable(false);
							break;
						default:
							// Any other flag is read as health=N by dropping its first seven
							// characters, so health=30 gives 30.
							npc.setHealthRatio(num(flag.substring("health=".length())));
					}
				}
				Scene.npcs.add(npc);
				break;
			case "object":
				List<String> actions = new ArrayList<>(t.subList(5, t.size()));
				// The actions are copied, so removing unreachable doesn't touch t; remove returns
				// true when the word was present, and its negation becomes the reachable argument.
				Scene.objects.add(new TileObject(t.get(1), point(t, 2), actions, !actions.remove("unreachable")));
				break;
			case "ground":
				Scene.groundItems.add(new TileItem(num(t.get(1)), point(t, 2)));
				break;
			case "widget":
				// The first two numbers are packed as group << 16 | child (shift binds tighter
				// than |), so widget 593 26 gives 593 × 65536 + 26 = 38862874; hidden may appear
				// anywhere among the words.
				Scene.widgets.add(new Widget(num(t.get(1)) << 16 | num(t.get(2)), num(t.get(3)), t.contains("hidden")));
				break;
			case "castable":
				rest.forEach(spell -> Scene.castable.add(SpellBook.Standard.valueOf(spell)));
				break;
			case "enum":
				// The inner map for an enum id is created with its first entry, and a repeated key
				// replaces the earlier value.
				Scene.enums.computeIfAbsent(num(t.get(1)), id -> new HashMap<>()).put(num(t.get(2)), num(t.get(3)));
				break;
			case "config":
				config(t.get(1), t.subList(2, t.size()));
				break;
			case "chat":
				post(new ChatMessage(ChatMessageType.valueOf(t.get(1)), t.get(2)));
				break;
			case "loot":
				// Each id becomes its own stack of quantity 1, so a repeated id gives two stacks.
				post(new LootReceived(Arrays.stream(ids(rest)).mapToObj(id -> new ItemStack(id, 1)).toList()));
				break;
			case "despawn":
				// The NPC stays in the scene's list and only the event is posted, with null when
				// no NPC has that name.
				post(new NpcDespawned(npc(t.get(1))));
				break;
			case "widgetloaded":
				post(new WidgetLoaded(num(t.get(1))));
				break;
			case "widgetclosed":
				post(new WidgetClosed(num(t.get(1))));
				break;
			case "tick":
				// A bare tick plays one tick.
				tick(t.size() > 1 ? num(t.get(1)) : 1);
				break;
			case "png":
				png(t.get(1));
				break;
			default:
				throw new IllegalArgumentException("unknown scenario line: " + String.join(" ", t));
		}
	}

	/** A game tick: the event, then the plug-in's task loop. */
	public void tick(int count)
	{
		for (int i = 0; i < count; i++)
		{
			// Pre-increment, so the first tick prints 1.
			System.out.println("-- tick " + ++ticks);
			// Handlers of the tick event run before any task in the same tick.
			post(new GameTick());
			plugin.runTasks();
		}
	}

	public void post(Object event)
	{
		injector.getInstance(EventBus.class).post(event);
	}

	/** The stand-in's plain fields: numbers, switches and the game state; never the testing mode. */
	private static void set(String field, String value)
	{
		// testing is refused before any reflection is done.
		if (field.equals("testing"))
		{
			throw new IllegalArgumentException("the testing mode is the client's");
		}
		try
		{
			// getField finds public fields only; the field is static, hence set(null, …).
			var f = Scene.class.getField(field);
			Class<?> type = f.getType();
			// int and boolean fields are parsed from the text, where anything but true (in any
			// case) is false; any other type is treated as an enum and looked up by constant name.
			f.set(null, type == int.class ? (Object) num(value) : type == boolean.class
				? (Object) Boolean.parseBoolean(value) : Enum.valueOf(type.asSubclass(Enum.class), value));
		}
		catch (ReflectiveOperationException e)
		{
			// Covers both an unknown field and one that can't be written.
			throw new IllegalArgumentException("no such state: " + field, e);
		}
	}

	/** A setting as the user sets it: a number or switch, gear as SLOT=ID, a loadout as item ids. */
	public void config(String key, List<String> values)
	{
		Method item;
		try
		{
			// The key is the getter's method name; every getter in SquireBarrowsConfig uses the
			// same keyName, so the value lands where the getter reads it.
			item = SquireBarrowsConfig.class.getMethod(key);
		}
		catch (NoSuchMethodException e)
		{
			throw new IllegalArgumentException("no such setting: " + key, e);
		}
		Object value;
		if (item.getReturnType() == boolean.class)
		{
			value = Boolean.parseBoolean(values.get(0));
		}
		else if (item.getReturnType() == int.class)
		{
			value = num(values.get(0));
		}
		else if (((ParameterizedType) item.getGenericReturnType()).getActualTypeArguments()[0] == BankLoadout.class)
		{
			// The ids keep their order and may include -1.
			value = new ConfigStorageBox<>(new BankLoadout(new InventorySetup(ids(values))));
		}
		else
		{
			// One entry per equipment slot, -1 where unset: WEAPON=4710 gives 4710 at index 3 of
			// 11, as the tests' gear strings show.
			int[] gear = new int[EquipmentInventorySlot.values().length];
			Arrays.fill(gear, -1);
			// Each value is SLOT=ID; a later entry for the same slot overwrites an earlier one.
			values.forEach(v -> gear[EquipmentInventorySlot.valueOf(v.split("=")[0]).ordinal()] = num(v.split("=")[1]));
			value = new ConfigStorageBox<>(new EquipmentSetup(gear));
		}
		// Stored under the @ConfigGroup name, squirebarrows, with the method name as key.
		injector.getInstance(ConfigManager.class).setConfiguration(
			SquireBarrowsConfig.class.getAnnotation(ConfigGroup.class).value(), key, value);
	}

	private void png(String file)
	{
		// Overlays paint in the order the overlay manager returns them, all onto one graphics
		// context at its origin, over a dark grey backdrop with white as the starting colour.
		BufferedImage image = new BufferedImage(240, 120, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		// the game under the overlays
		graphics.setColor(Color.DARK_GRAY);
		graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
		graphics.setColor(Color.WHITE);
		for (Overlay overlay : injector.getInstance(OverlayManager.class).getOverlays())
		{
			overlay.render(graphics);
		}
		graphics.dispose();
		try
		{
			ImageIO.write(image, "png", new File(file));
		}
		catch (IOException e)
		{
			// Rethrown unchecked, so main's catch ends the scenario on a write failure.
			throw new UncheckedIOException(e);
		}
		System.out.println("  overlays written to " + file);
	}

	private static NPC npc(String name)
	{
		// The first NPC with an equal name, or null.
		return Scene.npcs.stream().filter(n -> n.getName().equals(name)).findFirst().orElse(null);
	}

	private static WorldPoint point(List<String> t, int from)
	{
		// Reads three consecutive words as x, y and plane.
		return new WorldPoint(num(t.get(from)), num(t.get(from + 1)), num(t.get(from + 2)));
	}

	private static int[] ids(List<String> values)
	{
		// Every word must be an integer; -1 passes.
		return values.stream().mapToInt(ScenarioRunner::num).toArray();
	}

	private static int num(String value)
	{
		return Integer.parseInt(value);
	}

	public SquireBarrows getPlugin()
	{
		return plugin;
	}

	public Injector getInjector()
	{
		return injector;
	}
}
