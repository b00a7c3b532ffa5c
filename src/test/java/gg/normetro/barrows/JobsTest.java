/*
 * Runs each of the plug-in's jobs end to end through scenario lines, ticks and direct task runs.
 * It then checks the plug-in's state, the overlays and the list of recorded actions. Most jobs
 * play a tick so that the whole task loop picks what acts, while others run one task to test its
 * gates.
 */
package gg.normetro.barrows;

import static barrows.tasks.Brother.AHRIM;
import static barrows.tasks.Brother.DHAROK;
import static barrows.tasks.Brother.GUTHAN;
import static barrows.tasks.Brother.KARIL;
import static barrows.tasks.Brother.TORAG;
import static barrows.tasks.Brother.VERAC;
import static org.junit.jupiter.api.Assertions.*;

import barrows.tasks.*;
import example.ScenarioRunner;
import gg.normetro.barrows.overlay.BarrowsInfoBox;
import java.awt.image.BufferedImage;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import org.junit.jupiter.api.Test;
import stub.Scene;

/** One test a job of ../shared/jobs.md, numbered as there. */
class JobsTest extends PluginHarness
{
	private List<Overlay> overlays()
	{
		// Read anew on each call, so the list reflects adds and removals made since the last call.
		return get(OverlayManager.class).getOverlays();
	}

	private static long exitTimers()
	{
		// Counts live threads with a DelayedWorkQueue frame on their stack, such as idle
		// ScheduledThreadPoolExecutor workers, so a newly started scheduler thread raises the
		// count by one.
		return Thread.getAllStackTraces().values().stream()
			.filter(s -> Arrays.stream(s).anyMatch(f -> f.getClassName().endsWith("DelayedWorkQueue"))).count();
	}

	@Test
	void job01StartAndStop() throws InterruptedException
	{
		play(SURFACE, "regions 14131", "tick");
		// With nothing killed, the first tick on the surface chooses GUTHAN.
		assertEquals(GUTHAN, plugin.getNextBrother());
		assertInstanceOf(BarrowsInfoBox.class, overlays().get(0));
		plugin.setReady(true);
		// stop clears ready and removes the info box.
		plugin.stop();
		assertFalse(plugin.isReady());
		assertTrue(overlays().isEmpty());

		Thread.sleep(500); // the harness's plug-in has checked the testing mode by now
		// testing is set on the shared Scene before a second runner builds its own plug-in, whose
		// start then sees it.
		Scene.testing = true;
		long before = exitTimers();
		SquireBarrows tested = new ScenarioRunner().getPlugin();
		tested.start();
		// Polls at most 50 times at 100 ms, five seconds in all, for the scheduler thread to
		// appear; exactly one new thread must remain after stop.
		for (int i = 0; i < 50 && exitTimers() == before; i++)
		{
			Thread.sleep(100);
		}
		tested.stop();
		assertEquals(before + 1, exitTimers());
	}

	@Test
	void job02Settings() throws ReflectiveOperationException
	{
		SquireBarrowsConfig config = get(SquireBarrowsConfig.class);
		// Every declared getter, called on the injected config, returns a non-null default, the
		// empty boxes included.
		for (Method item : SquireBarrowsConfig.class.getDeclaredMethods())
		{
			assertNotNull(item.invoke(config), item.getName());
		}
		assertEquals(87, config.rewardPotential());
		assertFalse(config.useBank());
		config("rewardPotential", "60");
		config("useBank", "true");
		assertEquals(60, config.rewardPotential());
		assertTrue(config.useBank());
		// The tracker's potential follows the setting: 60 reads as 600.
		assertEquals(600, get(BarrowsTracker.class).getPotential());
	}

	@Test
	void job03InfoBox()
	{
		int[] before = draw();
		play("loot 4708");
		// One looted item changes the unique count and so the pixels drawn.
		assertFalse(Arrays.equals(before, draw()));
	}

	private int[] draw()
	{
		// Pixels are read row by row with a scan width of 200, the image width; the height check
		// proves that at least one line was measured.
		BufferedImage image = new BufferedImage(200, 50, BufferedImage.TYPE_INT_ARGB);
		assertTrue(overlays().get(0).render(image.createGraphics()).height > 0);
		return image.getRGB(0, 0, 200, 50, null, 0, 200);
	}

	@Test
	void job04ChestPuzzle()
	{
		// Widget 25's children hold 110, 100, 107 and 109, and loading the group gives exactly one
		// action, on child 15.
		play("widget 25 3 110", "widget 25 13 100", "widget 25 15 107", "widget 25 17 109", "widget 25 14 0",
			"widgetloaded 24", "widgetloaded 25");
		assertEquals(1, acted().size());
		assertTrue(acted("widget 25:15:"));
		play("tick");
		// 1638415 is 25 << 16 | 15, the packed id of that child.
		assertTrue(acted().containsAll(List.of("chat ITEM_EXAMINE: <highlight>1638415<normal>", "widget 25:14: action 0")));
		acted().clear();
		play("widgetclosed 25", "tick");
		// Closing the group clears the puzzle widget, and the next tick acts on no widget.
		assertNull(plugin.getPuzzleWidget());
		assertFalse(acted("widget"));
	}

	@Test
	void job05LootCount()
	{
		play("loot 995");
		// A loot of 995 alone adds nothing; with 4708 alongside it the count reaches 1.
		assertEquals(0, plugin.getLootCount());
		play("loot 995 4708");
		assertEquals(1, plugin.getLootCount());
	}

	@Test
	void job06ChatHandling()
	{
		// the hidden strings it looks for are null: the bus prints the failure and goes on
		assertTrue(printed("chat ITEM_EXAMINE \"Hello\"").contains("SquireBarrows.onChatMessage threw java.lang.NullPointerException"));
		// The failed handler leaves the message count at zero and no interaction pending.
		assertEquals(0, plugin.getMessageCount());
		assertFalse(plugin.isPendingInteract());
	}

	@Test
	void job07TrackedBrotherCleared()
	{
		play("npc \"Ahrim the Blighted\" 3551 9700 3", "npc \"Karil the Tainted\" 3552 9700 3");
		plugin.setTrackedNpc(Scene.npcs.get(0));
		play("despawn \"Karil the Tainted\"");
		// Despawning a different NPC leaves the tracked one in place.
		assertSame(Scene.npcs.get(0), plugin.getTrackedNpc());
		play("despawn \"Ahrim the Blighted\"");
		assertNull(plugin.getTrackedNpc());
	}

	@Test
	void job08EndOfRunReset()
	{
		plugin.markDug(KARIL);
		plugin.markTunnelBrother();
		plugin.setSelectedBrother(KARIL);
		plugin.markNextBrother();
		plugin.setReady(true);
		kill(Brother.values());
		play("player 3200 3200 0", "tick");
		// With ready set, the end-of-run tick clears the next and tunnel brothers and resets
		// current and selected to DHAROK.
		assertEquals(DHAROK, plugin.getCurrentBrother());
		assertEquals(DHAROK, plugin.getSelectedBrother());
		assertNull(plugin.getNextBrother());
		assertNull(plugin.getTunnelBrother());
	}

	@Test
	void job09ChooseNextBrother()
	{
		kill(GUTHAN);
		play(SURFACE, "regions 14131", "tick");
		// With GUTHAN already killed, the choice moves on to KARIL, which also becomes selected.
		assertEquals(KARIL, plugin.getNextBrother());
		assertEquals(KARIL, plugin.getSelectedBrother());
	}

	@Test
	void job10DigNextBrother()
	{
		config("mageGear", "WEAPON=4710");
		play(SURFACE, "regions 14131", "item 952 Spade Dig", "inventory 952", "tick");
		// One tick turns run on, swaps to the mage gear and heads for GUTHAN's dig tile, 3577
		// 3282.
		assertTrue(acted().containsAll(List.of("run: on", "gear: swap to [-1, -1, -1, 4710, -1, -1, -1, -1, -1, -1, -1]",
			"destination: WorldPoint(x=3577, y=3282, plane=0)")));
		play("player 3577 3282 0", "tick");
		// On the tile the spade is used, GUTHAN becomes current and next is cleared.
		assertTrue(acted("item 952 Spade:"));
		assertEquals(GUTHAN, plugin.getCurrentBrother());
		assertNull(plugin.getNextBrother());
	}

	@Test
	void job11SarcophagusAndTunnelDialog()
	{
		kill(AHRIM, GUTHAN, KARIL, TORAG, VERAC);
		play(CRYPT, "set dialogOpen true", "tick");
		// With five killed, the dialog is continued and its first option taken; DHAROK, the one
		// left, becomes the tunnel brother.
		assertTrue(acted().contains("dialog: [PLAIN_CONTINUE, CHAT_OPTION_ONE]"));
		assertEquals(DHAROK, plugin.getTunnelBrother());
	}

	@Test
	void job12FightBrother()
	{
		config("mageGear", "WEAPON=4710");
		play(CRYPT, "npc \"Dharok the Wretched\" 3552 9700 3 attacking", "tick");
		assertTrue(acted().contains("gear: swap to [-1, -1, -1, 4710, -1, -1, -1, -1, -1, -1, -1]"));
		assertTrue(acted("npc Dharok the Wretched:"));
		// The attacked NPC is kept as the tracked one, the same instance as in the scene.
		assertSame(Scene.npcs.get(0), plugin.getTrackedNpc());
	}

	@Test
	void job13LeaveCrypt()
	{
		// the staircase's name is hidden (null): every branch ends without acting, and no tunnel brother is no fault
		play(CRYPT);
		assertFalse(run(ExitCryptTask.class));
		plugin.markTunnelBrother();
		kill(AHRIM, GUTHAN);
		// With a tunnel brother and two kills, the task still returns false.
		assertFalse(run(ExitCryptTask.class));
		assertTrue(acted().isEmpty());
	}

	@Test
	void job14WalkToChest()
	{
		play(TUNNELS, "object Chest 3551 9694 0");
		assertFalse(run(WalkToChest.class));
		assertTrue(acted().isEmpty());
	}

	@Test
	void job15OpenChest()
	{
		play(TUNNELS, "object Chest 3551 9695 0");
		assertFalse(run(OpenChestTask.class));
		assertTrue(acted().isEmpty());
	}

	@Test
	void job16ClaimChest()
	{
		// A game message makes the task's chat handler fail; with all killed and varbit 463 at
		// 870, running the task records nothing.
		assertTrue(printed("chat GAMEMESSAGE \"Hello\"").contains("ClaimChestTask.onChatMessage threw java.lang.NullPointerException"));
		kill(Brother.values());
		play(TUNNELS, "varbit 463 870", "object Chest 3551 9695 0");
		assertFalse(run(ClaimChestTask.class));
		assertTrue(acted().isEmpty());
	}

	@Test
	void job17GoToHouse()
	{
		config("useHouse", "true");
		kill(Brother.values());
		plugin.setReady(true);
		play(TUNNELS, "set canEnterHouse true", "set runOn true", "tick");
		// With useHouse on, all killed and ready set, the tick's only action is entering the
		// house.
		assertEquals(List.of("house: enter"), acted());
	}

	@Test
	void job18DrinkFromPool()
	{
		plugin.setReady(true);
		config("useHouse", "true");
		play("set inHouse true", "set poolUseful true", "set runOn true", "tick");
		// Drinking from the pool clears ready.
		assertFalse(plugin.isReady());
		assertEquals(List.of("house: drink from pool"), acted());
	}

	@Test
	void job19TeleportToBarrows()
	{
		play("set runEnergy 50");
		assertTrue(run(TeleportBarrowsTask.class));
		// Run is switched on before the walk, and the walk target is the same tile job25 walks to.
		assertEquals(List.of("run: on", "walk: WorldPoint(x=3563, y=3313, plane=0)"), acted());
	}

	@Test
	void job20TunnelMonsters()
	{
		config("tunnelGear", "WEAPON=4587");
		play(TUNNELS, "npc Skeleton 3552 9694 0 attacking");
		assertTrue(run(MonsterAttackTask.class));
		// The tunnel gear swap comes before the attack.
		assertEquals("gear: swap to [-1, -1, -1, 4587, -1, -1, -1, -1, -1, -1, -1]", acted().get(0));
		assertTrue(acted("npc Skeleton:"));
	}

	@Test
	void job21LeaveMidTrip()
	{
		config("restoreMidTrip", "true");
		play(TUNNELS, "set prayer 0");
		assertTrue(run(GoHouseMidTripTask.class));
		assertEquals(List.of("house: enter"), acted());
		acted().clear();
		play("regions 14131", "npc Skeleton 3552 9694 0 attacking", "target Skeleton");
		// In region 14131, targeting an attacking skeleton with neverRisk left off, the task
		// stays.
		assertFalse(run(GoHouseMidTripTask.class));
		assertTrue(acted().isEmpty());
	}

	@Test
	void job22ImbuedHeart()
	{
		play("regions 14131", "inventory 20724", "varbit 5361 3");
		// Varbit 5361 at 3 blocks the heart; at 0 it is used.
		assertFalse(run(UseImbuedHeartTask.class));
		play("varbit 5361 0");
		assertTrue(run(UseImbuedHeartTask.class));
		assertTrue(acted("item 20724 "));
	}

	@Test
	void job23Bank()
	{
		config("useBank", "true");
		config("bankLoadout", "385", "385", "952");
		plugin.setPaused(true);
		play("set bankOpen true", "bankitems 385 952");
		assertTrue(run(BankingTask.class));
		// The three withdrawn items take three slots, and banking unpauses the plug-in.
		assertEquals(3, Scene.inventory.size());
		assertFalse(plugin.isPaused());
	}

	@Test
	void job24WalkToBank()
	{
		config("useBank", "true");
		plugin.setPaused(true);
		assertTrue(run(WalkToBankTask.class));
		// Paused with banking on, the walk goes to CANIFIS_BANK.
		assertEquals(List.of("walk: CANIFIS_BANK"), acted());
	}

	@Test
	void job25CheckState()
	{
		play("item 9085 Junk", "inventory 9085");
		assertTrue(run(CheckStateTask.class));
		// The junk is dropped first, and the next run walks to the same tile as job19.
		assertEquals(List.of("item 9085 Junk: drop"), acted());
		acted().clear();
		assertTrue(run(CheckStateTask.class));
		assertEquals(List.of("walk: WorldPoint(x=3563, y=3313, plane=0)"), acted());
	}

	@Test
	void job26RestorePrayer()
	{
		// the potion's action is hidden (null): nothing matches it
		play(TUNNELS, "set prayer 0", "item 3024 Potion", "inventory 3024", "npc \"Ahrim the Blighted\" 3552 9694 0");
		assertFalse(run(RestorePrayerTask.class));
		assertTrue(acted().isEmpty());
	}

	@Test
	void job27Eat()
	{
		// the food's action is hidden (""): nothing matches it
		play(TUNNELS, "set hp 20", "item 385 Shark", "inventory 385");
		assertFalse(run(EatFoodTask.class));
		assertTrue(acted().isEmpty());
	}
}
