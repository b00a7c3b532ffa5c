/*
 * Walks the player to the next brother's location and digs there, one step per call to run. run
 * returns false and leaves the turn to other tasks in four cases: SquireBarrows reports busy, the
 * player is in the crypt, the player is in an instanced region, or no brother is left. Otherwise
 * it turns on run, swaps to the gear GearProvider gives for that brother, and fetches item ints[3]
 * from the ground if the inventory lacks it. Within range it digs, then calls onDig before
 * markDug, so SquireBarrows sees the dig before the brother is marked.
 */
package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Digging next brother", priority = 100, blocking = true)
public class DigNextBrotherTask extends Task {
	private final SquireBarrows barrows;
	private final GearProvider gearProvider;
	private final Client client;

	@Inject
	public DigNextBrotherTask(final SquireBarrows barrows, final GearProvider gearProvider, final Client client) {
		this.barrows = barrows;
		this.gearProvider = gearProvider;
		this.client = client;
	}
	
	/**
	 * Three decoded texts: slot 0 is the ground pick-up action, slot 1 the message logged when the
	 * item is nowhere, and slot 2 the inventory action used to dig.
	 */
	private static final String[] strings;
	
	/**
	 * Shared constants: 0 and 20 in slots 0 and 1 double as false and true through "!= 0", slot 3
	 * is the item id, and slot 4 holds 2.
	 */
	private static final int[] ints;
	
	// Constant table first, then the strings decoded with it
	static {
		// 0x4A ^ 0x42 is 8, so the table has eight slots.
		ints = new int[0x4A ^ 0x42];
		ints[0] = 0;
		ints[1] = 20;
		ints[2] = 1;
		ints[3] = 952;
		ints[4] = 2;
		ints[5] = 4;
		ints[6] = 3;
		ints[7] = 8;
		strings = new String[ints[6]];
		strings[ints[0]] = DigNextBrotherTask.decrypt("", "");
		strings[ints[2]] = DigNextBrotherTask.decrypt("", "");
		// 0xE8 ^ 0xEC is 4, and ints[4] is 2, so this fills the third string slot.
		strings[ints[0xE8 ^ 0xEC]] = desDecrypt("", "");
	}
	
	private static boolean isLess(int a, int b) {
		return a < b;
	}
	
	private static boolean isNull(final Object o) {
		return o == null;
	}
 
	private static boolean isGreater(final int a, final int b) {
		return a > b;
	}
	
	private static boolean isNotNull(final Object o) {
		return o != null;
	}
	
	private static boolean isEqual(final int a, final int b) {
		return a == b;
	}
	
	// Key is the digest of the given key string; decrypts Base64 input
	private static String decrypt(final String encoded, final String key) {
		try {
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			// ints[4] is 2, the value of Cipher.DECRYPT_MODE. Any failure prints the trace and
			// leaves null in that string slot.
			cipher.init(ints[4], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	@Override
	public boolean run() {
		if(barrows.isBusy()) {
			// ints[0] is 0, so every early exit here returns false.
			return ints[0] != 0;
		}
		
		if(barrows.isInCrypt()) {
			return ints[0] != 0;
		}
		
		if(client.isInInstancedRegion()) {
			return ints[0] != 0;
		}
		
		if (!barrows.hasNextBrother()) {
			return ints[0] != 0;
		}
		final Brother nextBrother = barrows.getNextBrother();
		// ints[1] is 20, so run is switched on only when it is off and energy is above 20.
		if (!Movement.isRunEnabled() && isGreater(Movement.getRunEnergy(), ints[" ".length()])) {
			Movement.toggleRun();
		}
		final WorldPoint target = nextBrother.getLocation();
		final WorldPoint playerLocation = Players.getLocal().getWorldLocation();
		if (!Gear.isEquipped(gearProvider.getGearIds(nextBrother))) {
			Gear.swapTo(gearProvider.getGearIds(nextBrother));
		}
		// If the item is carried by no one and lies nowhere nearby, the task logs and returns
		// false. A successful pick-up returns true so the next call finds the item in the
		// inventory.
		if (isNull(Inventory.getFirst(ints[3]))) {
			final TileItem groundItem = TileItems.getNearest(ints[3]);
			if (isNotNull(groundItem)) {
				groundItem.interact(DigNextBrotherTask.strings[ints[0]]);
				sleep(ints[4]);
				return ints[" ".length()] != 0;
			}
			Log.info(DigNextBrotherTask.strings[" ".length()]);
			return ints[0] != 0;
		}
		else {
			// 0x6 ^ 0x2 is 4, so a 2D distance of 3 digs and a distance of 4 keeps walking.
			if (isLess(target.distanceTo2D(playerLocation), ints[0x6 ^ 0x2])) {
				Inventory.interact(DigNextBrotherTask.strings[ints[4]], ints[3]);
				// 0xBC ^ 0xB9 is 5, and ints[5] is 4.
				sleep(ints[0xBC ^ 0xB9]);
				barrows.onDig();
				barrows.markDug(nextBrother);
				if (-" ".length() >= ("   ".length() ^ ">".length() ^ (0x91 ^ 0xBE))) {
					return ((0xAE ^ 0xAF) & ~(0xA0 ^ 0xAD)) != 0x0;
				}
			}
			else if (isEqual(playerLocation.getRegionID(), target.getRegionID())) {
				// The task walks only when the player is in the target's region; otherwise it
				// returns true without moving.
				Movement.setDestination(target);
			}
			return ints[" ".length()] != 0;
		}
	}
	
	// DES with the first 8 digest bytes of the given key string; decrypts Base64 input
	private static String desDecrypt(final String encoded, final String key) {
		try {
			// The first ints[7] = 8 digest bytes are kept, the key length DES requires. Decrypt
			// mode is ints[4] = 2.
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[7]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(ints[4], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception cause) {
			final Exception ex = cause;
			ex.printStackTrace();
			return null;
		}
	}

}
