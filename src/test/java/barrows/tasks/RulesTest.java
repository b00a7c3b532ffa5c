/*
 * Checks the plug-in's decisions one rule at a time. Scenario lines and config calls build the
 * scene, then a single task's run or a plug-in method is called. The test asserts the returned
 * flag, the plug-in's state and the recorded actions.
 */
package barrows.tasks;

import static barrows.tasks.Brother.AHRIM;
import static barrows.tasks.Brother.DHAROK;
import static barrows.tasks.Brother.GUTHAN;
import static barrows.tasks.Brother.KARIL;
import static barrows.tasks.Brother.TORAG;
import static barrows.tasks.Brother.VERAC;
import static org.junit.jupiter.api.Assertions.*;

import gg.normetro.barrows.PluginHarness;
import java.util.List;
import net.runelite.api.NPC;
import net.runelite.client.ui.overlay.OverlayManager;
import org.junit.jupiter.api.Test;
import stub.Scene;

/** The rules and branches that the jobs rest on. */
class RulesTest extends PluginHarness
{
	@Test
	void potentialLessTheNextBrotherUntilAllAreKilled()
	{
		// Varbit 463 at 500 reads as 370, and marking AHRIM as next lowers that to 274; killing
		// all six brings back 370, as no brother is left to count as next.
		BarrowsTracker tracker = get(BarrowsTracker.class);
		play("varbit 463 500");
		assertEquals(370, tracker.getPotential());
		plugin.setSelectedBrother(AHRIM);
		plugin.markNextBrother();
		assertEquals(274, tracker.getPotential());
		kill(Brother.values());
		assertEquals(370, tracker.getPotential());
	}

	@Test
	void monstersWorthPoints()
	{
		BarrowsTracker tracker = get(BarrowsTracker.class);
		// The names don't follow declaration order; 80 gives all six, 43 only Crypt rat and 42
		// none.
		assertEquals(List.of("Bloodworm", "Skeleton", "Giant crypt rat", "Giant crypt spider"), tracker.getMonsterNames(81));
		assertEquals(6, tracker.getMonsterNames(80).size());
		assertEquals(List.of("Crypt rat"), tracker.getMonsterNames(43));
		assertTrue(tracker.getMonsterNames(42).isEmpty());
		play(TUNNELS, "npc Skeleton 3552 9694 0 attacking", "npc \"Crypt rat\" 3553 9694 0", "npc Bloodworm 3554 9694 0 attacking");
		// Only NPCs flagged attacking count, so the Crypt rat at index 1 is left out.
		assertEquals(List.of(Scene.npcs.get(0), Scene.npcs.get(2)), tracker.getInteractingNpcs(81));
		assertTrue(tracker.getInteractingNpcs(43).isEmpty());
	}

	@Test
	void gearSetupsByBrother()
	{
		GearProvider gear = get(GearProvider.class);
		assertEquals(0, gear.getGearIds(AHRIM).length);
		config("ahrimGear", "WEAPON=1");
		config("karilGear", "WEAPON=2");
		config("mageGear", "WEAPON=3");
		config("karilSpecGear", "WEAPON=4");
		config("tunnelGear", "WEAPON=5");
		// Index 3 is the weapon slot, where WEAPON=N lands; TORAG has no box of his own and reads
		// mageGear.
		assertEquals(1, gear.getGearIds(AHRIM)[3]);
		assertEquals(2, gear.getGearIds(KARIL)[3]);
		assertEquals(3, gear.getGearIds(TORAG)[3]);
		assertEquals(4, gear.getSpecGearIds(KARIL)[3]);
		// An unset box and a brother without a spec setting both give an empty array rather than
		// null.
		assertEquals(0, gear.getSpecGearIds(AHRIM).length);
		assertEquals(0, gear.getSpecGearIds(DHAROK).length);
		assertEquals(5, gear.getTunnelGearIds()[3]);
	}

	@Test
	void bankTaskGates()
	{
		config("bankLoadout", "385");
		play("bankitems 385");
		// Fails until all three gates hold: useBank on, the plug-in paused and the bank open;
		// nothing is recorded before that.
		assertFalse(run(BankingTask.class));
		config("useBank", "true");
		assertFalse(run(BankingTask.class));
		plugin.setPaused(true);
		assertFalse(run(BankingTask.class));
		assertTrue(acted().isEmpty());
		play("set bankOpen true");
		assertTrue(run(BankingTask.class));
	}

	@Test
	void needsBankingCountsEachItemAndSkipsEmptySlots()
	{
		BankingTask banking = get(BankingTask.class);
		assertFalse(banking.needsBanking());
		// The loadout needs two 385s and one 952, with the -1 skipped; inventory 385 952 lacks one
		// 385, and the second inventory line appends it.
		config("bankLoadout", "385", "385", "-1", "952");
		play("inventory 385 952");
		assertTrue(banking.needsBanking());
		play("inventory 385");
		assertFalse(banking.needsBanking());
	}

	@Test
	void bankingDepositsAFullInventoryAndStopsWhenTheWithdrawFails()
	{
		config("useBank", "true");
		config("bankLoadout", "385");
		plugin.setPaused(true);
		// Twenty-eight items fill the inventory, so the task deposits first; no bankitems line
		// gives the bank a 385, so the withdraw fails, the script stops and no overlays remain.
		play("set bankOpen true", "inventory 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1");
		assertFalse(run(BankingTask.class));
		assertEquals(List.of("bank: deposit inventory", "bank: withdraw loadout", "script: stop"), acted());
		assertTrue(get(OverlayManager.class).getOverlays().isEmpty());
	}

	@Test
	void brotherState()
	{
		// A null brother is never reported as killed.
		assertFalse(plugin.isKilled(null));
		plugin.setSelectedBrother(AHRIM);
		plugin.markNextBrother();
		assertTrue(plugin.hasNextBrother());
		kill(AHRIM);
		assertFalse(plugin.hasNextBrother());
		play(TUNNELS);
		assertFalse(plugin.isInCrypt());
		play(CRYPT);
		assertTrue(plugin.isInCrypt());
		plugin.setTrackedNpc(new NPC("Ahrim the Blighted", null));
		plugin.onDig();
		// Digging drops the tracked NPC.
		assertNull(plugin.getTrackedNpc());
	}

	@Test
	void busyTravelAndFood()
	{
		assertFalse(plugin.isBusy());
		assertTrue(plugin.shouldTravel());
		// Without food the run can't continue until all six are killed.
		assertFalse(plugin.canContinueWithoutFood());
		play("moving true");
		assertTrue(plugin.isBusy());
		plugin.setPaused(true);
		assertFalse(plugin.shouldTravel());
		plugin.setPaused(false);
		play("regions 14131");
		assertFalse(plugin.shouldTravel());
		kill(Brother.values());
		assertTrue(plugin.canContinueWithoutFood());
	}

	@Test
	void endOfRunResetWaitsForTheChest()
	{
		plugin.markDug(KARIL);
		kill(Brother.values());
		// After all kills the player leaves, yet the dug brother KARIL stays current; in job08,
		// with the plug-in also ready, current resets instead.
		play("player 3200 3200 0", "tick");
		assertEquals(KARIL, plugin.getCurrentBrother());
	}

	@Test
	void setupLeavesTheTunnelBrotherForLast()
	{
		plugin.markDug(GUTHAN);
		plugin.markTunnelBrother();
		plugin.markDug(DHAROK);
		play(SURFACE, "regions 14131");
		assertTrue(run(SetupTask.class));
		assertEquals(KARIL, plugin.getNextBrother());
		kill(AHRIM, DHAROK, KARIL, TORAG, VERAC);
		assertTrue(run(SetupTask.class));
		assertEquals(GUTHAN, plugin.getNextBrother());
	}

	@Test
	void setupOnlyOnTheSurfaceWithNoBrotherDue()
	{
		// Three refusals: inside a crypt, in a region other than 14131, and with all six killed,
		// where no next brother is set either.
		play(CRYPT, "regions 14131");
		assertFalse(run(SetupTask.class));
		play(SURFACE, "regions 14231");
		assertFalse(run(SetupTask.class));
		play("regions 14131");
		kill(Brother.values());
		assertFalse(run(SetupTask.class));
		assertNull(plugin.getNextBrother());
	}

	@Test
	void ibanIsSetToAutocast()
	{
		play(CRYPT, "npc \"Dharok the Wretched\" 3552 9700 3 attacking", "equipment 12658", "castable IBAN_BLAST",
			"widget 593 26 0", "widget 201 1 0");
		assertTrue(run(AttackBrotherTask.class));
		// Both menu calls carry packed widget ids: 593 << 16 | 26 = 38862874 and 201 << 16 | 1 =
		// 13172737.
		assertEquals(List.of("widget 593:26: menu 1,57,-1,38862874", "widget 201:1: menu 1,57,47,13172737"), acted());
		acted().clear();
		play("set autocasting true");
		// Once autocasting is set, the same run goes straight to attacking Dharok.
		assertTrue(run(AttackBrotherTask.class));
		assertTrue(acted("npc Dharok the Wretched:"));
	}

	@Test
	void specGearThenSpecThenAttack()
	{
		config("specOnAhrim", "true");
		config("ahrimSpecGear", "WEAPON=11802");
		config("ahrimGear", "WEAPON=4675");
		plugin.setSelectedBrother(AHRIM);
		play(CRYPT, "npc \"Ahrim the Blighted\" 3552 9700 3 attacking", "enum 906 11802 500", "set specEnergy 40");
		// At 40 special energy the normal Ahrim gear is worn; at 50 the spec weapon replaces it,
		// and the next two runs turn the special attack on and attack.
		assertTrue(run(AttackBrotherTask.class));
		assertEquals("gear: swap to [-1, -1, -1, 4675, -1, -1, -1, -1, -1, -1, -1]", acted().get(0));
		acted().clear();
		play("set specEnergy 50");
		assertTrue(run(AttackBrotherTask.class));
		assertEquals(List.of("gear: swap to [-1, -1, -1, 11802, -1, -1, -1, -1, -1, -1, -1]"), acted());
		assertTrue(run(AttackBrotherTask.class));
		assertTrue(run(AttackBrotherTask.class));
		assertEquals("special attack: on", acted().get(1));
		assertTrue(acted("npc Ahrim the Blighted:"));
	}

	@Test
	void noFightOnceTheBrotherIsKilledOrWhenAlreadyFighting()
	{
		play(CRYPT, "npc \"Dharok the Wretched\" 3552 9700 3 attacking", "target \"Dharok the Wretched\"");
		// Already targeting Dharok, the task returns true without recording an action; after the
		// kill it returns false.
		assertTrue(run(AttackBrotherTask.class));
		kill(DHAROK);
		assertFalse(run(AttackBrotherTask.class));
		assertTrue(acted().isEmpty());
	}

	@Test
	void digTakesASpadeFromTheGroundAndWaitsWhileBusy()
	{
		plugin.setSelectedBrother(GUTHAN);
		plugin.markNextBrother();
		play(SURFACE, "set runOn true", "ground 952 3575 3297 0");
		// The spade lies on the ground, so the first action picks it up, and while the player is
		// moving the task waits without acting.
		assertTrue(run(DigNextBrotherTask.class));
		assertTrue(acted("ground item 952:"));
		acted().clear();
		play("moving true");
		assertFalse(run(DigNextBrotherTask.class));
		assertTrue(acted().isEmpty());
	}

	@Test
	void tunnelDialogBeforeFiveKills()
	{
		kill(AHRIM);
		play(CRYPT, "set dialogOpen true");
		// With only one kill the tunnel dialog isn't answered, but the tunnel brother is still
		// recorded.
		assertFalse(run(OpenSarcophagusTask.class));
		assertEquals(DHAROK, plugin.getTunnelBrother());
		assertTrue(acted().isEmpty());
	}

	@Test
	void checkStatePausesForTheBank()
	{
		config("useHouse", "true");
		config("bankForPrayer", "true");
		// Each of three reasons pauses the plug-in: prayer banking on, food banking with a shark
		// in the inventory, and 26 rocks in the inventory with both switches off.
		assertFalse(run(CheckStateTask.class));
		assertTrue(plugin.isPaused());
		plugin.setPaused(false);
		config("bankForPrayer", "false");
		config("bankForFood", "true");
		play("item 385 Shark", "inventory 385");
		assertFalse(run(CheckStateTask.class));
		assertTrue(plugin.isPaused());
		plugin.setPaused(false);
		config("bankForFood", "false");
		play("item 1 Rock", "inventory 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1");
		assertFalse(run(CheckStateTask.class));
		assertTrue(plugin.isPaused());
	}

	@Test
	void leaveBeforeTheLastBrotherWhenPrayerIsLow()
	{
		config("restoreMidTrip", "true");
		kill(AHRIM, DHAROK, GUTHAN, KARIL, TORAG);
		play(SURFACE, "set prayer 75");
		// With five brothers killed, prayer 75 is enough to stay and 74 is not.
		assertFalse(run(GoHouseMidTripTask.class));
		play("set prayer 74");
		assertTrue(run(GoHouseMidTripTask.class));
		assertEquals(List.of("house: enter"), acted());
	}
}
