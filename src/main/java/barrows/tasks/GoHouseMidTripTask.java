package barrows.tasks;

import com.google.inject.Inject;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.pathfinder.TeleportLoader;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(
	name = "Going to house (mid trip)",
	priority = 300,
	blocking = true
)
public class GoHouseMidTripTask extends Task
{
	private static final String LOG_MESSAGE = decrypt("UBHNEZ4IaeUWd9wD0o2b4PdR1lfnEcOx1SOw5MCJYtE=", "rhxyI");
	private static final String ITEM_NAME_PREFIX = decrypt("AM1ux/uVSbA=", "NIDST");

	private final SquireBarrows barrows;
	private final SquireBarrowsConfig config;
	private final BarrowsTracker barrowsTracker;
	private final Client client;

	@Inject
	public GoHouseMidTripTask(SquireBarrows barrows, SquireBarrowsConfig config, BarrowsTracker barrowsTracker, Client client)
	{
		this.barrows = barrows;
		this.config = config;
		this.barrowsTracker = barrowsTracker;
		this.client = client;
	}

	private boolean handleCombat()
	{
		if (config.neverRisk())
		{
			return false;
		}

		if (barrows.isInBarrowsMapRegion() && barrows.isInBarrowsRegion())
		{
			Actor localPlayerInteracting = Players.getLocal().getInteracting();

			// No interacting actor
			if (localPlayerInteracting == null)
			{
				NPC closestInteractingNpc = NPCs.getNearest(npc -> npc.getInteracting() == Players.getLocal());

				if (closestInteractingNpc == null)
				{
					return true;
				}

				if (Brother.isBrother(closestInteractingNpc) && !lessOrEqual(closestInteractingNpc.getHealthRatio(), 10))
				{
					return false;
				}

				return true;
			}

			// If interacting with a player
			if (localPlayerInteracting instanceof Player)
			{
				return false;
			}

			if (barrowsTracker.getInteractingNpcs(barrows.getPotential()).contains(localPlayerInteracting))
			{
				return true;
			}

			// If attacking Dharok
			if (localPlayerInteracting.getName().equals(Brother.DHAROK.getName()))
			{
				return false;
			}

			// If attacking a brother npc
			if (Brother.isBrother(localPlayerInteracting) && !lessOrEqual(localPlayerInteracting.getHealthRatio(), 10))
			{
				return false;
			}

			return true;
		}

		return false;
	}

	@Override
	public boolean run()
	{
		if (notSame(Game.getState(), GameState.LOGGED_IN))
		{
			return false;
		}

		if (!config.restoreMidTrip())
		{
			return false;
		}

		if (client.isInInstancedRegion())
		{
			return false;
		}

		if (intsEqual(barrows.countKilledBrothers(), 6))
		{
			return false;
		}

		if (handleCombat())
		{
			return false;
		}

		int prayerPoints = Prayers.getPoints();
		int missingPrayerPoints = Skills.getLevel(Skill.PRAYER) - prayerPoints;

		if (intsEqual(barrows.countKilledBrothers(), 5) && greaterOrEqual(missingPrayerPoints, 25) && !barrows.isInBarrowsRegion())
		{
			Log.info(LOG_MESSAGE);
			TeleportLoader.enterHouse();
			return true;
		}

		if (isPositive(prayerPoints))
		{
			return false;
		}

		Item matchingItem = Inventory.getFirst(item -> item.getName().startsWith(ITEM_NAME_PREFIX));

		NPC closestInteractingNpc = NPCs.getNearest(npc -> npc.getInteracting() == Players.getLocal() && Brother.isBrother(npc));

		if (isNotNull(matchingItem) && isNotNull(closestInteractingNpc))
		{
			return false;
		}

		TeleportLoader.enterHouse();
		return true;
	}

	private static boolean notSame(Object a, Object b)
	{
		return a != b;
	}

	private static boolean isPositive(int value)
	{
		return value > 0;
	}

	private static boolean intsEqual(int a, int b)
	{
		return a == b;
	}

	private static boolean lessOrEqual(final int n, final int n2) {
		return n <= n2;
	}

	private static boolean greaterOrEqual(final int n, final int n2) {
		return n >= n2;
	}

	private static boolean isNotNull(final Object n) {
		return n != null;
	}

	private static String decrypt(String encrypted, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
