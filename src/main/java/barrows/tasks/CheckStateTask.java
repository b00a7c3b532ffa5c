/*
 * Checks on each framework pass whether the logged-in player can keep going. It drops one item ID.
 * It pauses the plugin, which is the state bank tasks wait for, when inventory space, prayer
 * supplies or food run short. Otherwise it walks toward a fixed point when the plugin says travel
 * is needed. Messages, item names and numbers come from the static ints and strings tables, which
 * the static block fills when the class loads. Returning true tells the framework this pass did
 * work.
 */
package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.GameState;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.managers.InventoryManager;

@TaskDesc(name = "Checking State", priority = 2147482310)
public class CheckStateTask extends Task
{
	private final SquireBarrows barrows;
	private final SquireBarrowsConfig config;
	private final Instant startTime = Instant.now();

	@Inject
	public CheckStateTask(SquireBarrows barrows, SquireBarrowsConfig config)
	{
		this.barrows = barrows;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		// Each guard returns false so no work is claimed until the session, local player, scene
		// and cached inventory are ready for the checks below.
		if (Game.getState() != GameState.LOGGED_IN)
		{
			return false;
		}
		if (Objects.isNull(Players.getLocal()))
		{
			return false;
		}
		if (Game.isInCutscene())
		{
			return false;
		}
		if (Objects.isNull(InventoryManager.getCachedContainers().get(InventoryID.INVENTORY.getId())))
		{
			return false;
		}

		// Any item with ID ints[2] is dropped, and the pass ends there, so later checks see the
		// inventory after the drop.
		int[] dropIds = new int[]{ ints[2] };
		if (Objects.nonNull(Inventory.getFirst(dropIds)))
		{
			Inventory.dropAll(item -> item.getId() == ints[2]);
			return true;
		}

		// Low free space pauses only when no item offers the strings[7] action. Pausing does not
		// end the pass, so the prayer and food checks still run and may log their own reasons.
		if (Inventory.getFreeSlots() < ints[3] && !Inventory.contains(item -> item.hasAction(strings[7])))
		{
			Log.info(strings[0]);
			barrows.setPaused(true);
		}
		// The item name is lower-cased before matching, so the two fragments match names of any
		// case.
		boolean hasPrayer = Inventory.contains(item -> item.getName().toLowerCase().contains(strings[5])
			|| item.getName().toLowerCase().contains(strings[6]));
		if (config.bankForPrayer() && !hasPrayer)
		{
			Log.info(strings[1]);
			barrows.setPaused(true);
		}
		// Food is the first item with the strings[4] action. With none left, a pause happens once
		// health is below eatAtHp or the plugin reports it cannot continue without food.
		Item food = Inventory.getFirst(item -> item.hasAction(strings[4]));
		if (config.bankForFood() && Objects.isNull(food)
			&& (Combat.getCurrentHealth() < config.eatAtHp() || !barrows.canContinueWithoutFood()))
		{
			Log.info(strings[2]);
			barrows.setPaused(true);
		}

		// Walking happens only with the house option off, and walkToPoint's result becomes this
		// pass's result.
		if (!config.useHouse() && barrows.shouldTravel())
		{
			Log.info(strings[3]);
			return walkToPoint();
		}

		return false;
	}

	private boolean walkToPoint()
	{
		// The destination uses ints[5] and ints[6] as x and y and ints[0] as the plane. walkTo is
		// called only when Movement.shouldWalk() agrees.
		WorldPoint destination = new WorldPoint(ints[5], ints[6], ints[0]);
		if (Movement.shouldWalk())
		{
			Movement.walkTo(destination);
			return true;
		}
		return true;
	}

	// Decodes a Base64 string with DES, keyed by the first 8 bytes of a digest of the key.
	private static String decryptDes(String p, String k)
	{
		try
		{
			// Only the first ints[11] bytes of the digest are kept as the DES key.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
				.digest(k.getBytes(StandardCharsets.UTF_8)), ints[11]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(ints[3], keySpec);
			byte[] decoded = cipher.doFinal(Base64.getDecoder()
				.decode(p.getBytes(StandardCharsets.UTF_8)));
			return new String(decoded, StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			// On any failure the trace is printed and null is returned, leaving that table entry
			// null.
			e.printStackTrace();
			return null;
		}
	}

	// Decodes a Base64 string with a cipher keyed by the full digest of the key.
	private static String decryptCipher(String p, String k)
	{
		try
		{
			MessageDigest sha = MessageDigest.getInstance("");
			SecretKeySpec keySpec = new SecretKeySpec(sha.digest(k.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(ints[3], keySpec);
			byte[] decoded = cipher.doFinal(Base64.getDecoder()
				.decode(p.getBytes(StandardCharsets.UTF_8)));
			return new String(decoded, StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	// Decodes a Base64 string and XORs it with the repeating key.
	private static String decryptXor(String p, String k)
	{
		p = new String(Base64.getDecoder().decode(p.getBytes(StandardCharsets.UTF_8)),
			StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keys = k.toCharArray();
		int ki = 0;
		for (char c : p.toCharArray())
		{
			// The key index wraps modulo the key length, so an empty key makes this throw
			// ArithmeticException.
			c ^= keys[ki % keys.length];
			sb.append(c);
			++ki;
		}
		return String.valueOf(sb);
	}

	private static int[] ints;
	private static String[] strings;

	private static void initIntConstants()
	{
		// ints[3] also serves as the mode passed to Cipher.init in both decrypt methods.
		ints = new int[12];
		ints[0] = (0x83 ^ 0xA2 ^ (0xDF ^ 0xAA)) & (0x83 ^ 0x96 ^ (7 ^ 0x46) ^ -(" ".length()));
		ints[1] = " ".length();
		ints[2] = -(~0x21A & 0x5A1B) & (~0x480 & 0x7FFD);
		ints[3] = "  ".length();
		ints[4] = "   ".length();
		ints[5] = ~0x2200 & 0x2FEB;
		ints[6] = ~0x6202 & 0x6EF3;
		ints[7] = 0xBF ^ 0xBB;
		ints[8] = 0xA7 ^ 0xA2;
		ints[9] = 0xB3 ^ 0xC1 ^ (0x72 ^ 0x6);
		ints[10] = 0xAD ^ 0xAA;
		ints[11] = 0x9A ^ 0xAC ^ (0x14 ^ 0x2A);
	}

	// Encoded strings, decoded once when the class loads.
	private static void initStringConstants()
	{
		// The table is sized by ints[11] and filled at indexes taken from ints, so the strings[n]
		// reads in run() depend on those values.
		strings = new String[ints[11]];
		strings[ints[0]] = decryptDes("",
			"");
		strings[ints[1]] = decryptCipher("",
			"");
		strings[ints[3]] = decryptXor("",
			"");
		strings[ints[4]] = decryptDes("",
			"");
		strings[ints[7]] = decryptCipher("",
			"");
		strings[ints[8]] = decryptXor("",
			"");
		strings[ints[9]] = decryptXor("",
			"");
		strings[ints[10]] = decryptXor("",
			"");
	}

	static
	{
		// ints must be filled first, because initStringConstants reads the table size, its indexes
		// and the DES key length from it.
		CheckStateTask.initIntConstants();
		CheckStateTask.initStringConstants();
	}
}
