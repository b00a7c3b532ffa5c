/*
 * Leaves the crypt by interacting with the nearest object named by the first decoded string, using
 * the second decoded string as the action. run returns false in three cases: the player is outside
 * the crypt, the tunnel brother is alive while no brother or another brother is current, or the
 * tunnel brother is current with five brothers killed. In every other case it tries the exit,
 * returning true once the interaction is issued and false if no such object is near.
 */
package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Exiting crypt", priority = 150, blocking = true)
public class ExitCryptTask extends Task {
	private final SquireBarrows barrows;

	@Inject
	public ExitCryptTask(final SquireBarrows barrows) {
		this.barrows = barrows;
	}
	
	private static final String[] strings;
	
	private static final int[] ints;
	
	// Constant table first, then the strings decoded with it
	static {
		// 0xB ^ 0xF gives four slots. ints[0] = 0 and ints[2] = 1 serve as false and true through
		// "!= 0".
		ints = new int[0xB ^ 0xF];
		ints[0] = 0;
		ints[1] = 5;
		ints[2] = 1;
		ints[3] = 2;
		strings = new String[ints[3]];
		strings[ints[0]] = decrypt("", "");
		strings[ints[2]] = decrypt("", "");
	}
	
	private static boolean isEqual(final int a, final int b) {
		return a == b;
	}
	
	private static boolean isLess(final int a, final int b) {
		return a < b;
	}
	
	private static boolean isNotSame(final Object o, final Object other) {
		return o != other;
	}
	
	@Override
	public boolean run() {
		if (!barrows.isInCrypt()) {
			return ints[0] != 0;
		}
		// While the tunnel brother lives, a null current brother means there is nothing to leave
		// yet.
		if (!barrows.isKilled(barrows.getTunnelBrother()) && isNull(barrows.getCurrentBrother())) {
			return ints[0xB9 ^ 0xB9] != 0;
		}
		if (!barrows.isKilled(barrows.getTunnelBrother()) && isNotSame(barrows.getCurrentBrother(), barrows.getTunnelBrother())) {
			return ints[0] != 0;
		}
		if (isSame(barrows.getCurrentBrother(), barrows.getTunnelBrother())) {
			// Count the brothers already killed
			int killed = ints[0xB ^ 0xB];
			final Brother[] brothers = Brother.values();
			final int length = brothers.length;
			int index = ints[0];
			while (isLess(index, length)) {
				final Brother brother = brothers[index];
				if (barrows.isKilled(brother)) {
					++killed;
				}
				++index;
				if (((0x84 ^ 0x80) & ~(0x69 ^ 0x6d)) != ((0x95 ^ 0x85) & ~(0x36 ^ 0x26))) {
					return ((0x8d ^ 0x9f) & ~(0xa7 ^ 0xb5)) != 0;
				}
			}
			// ints[1] is 5. With the tunnel brother current, five kills keep the player inside
			// (false), while four kills fall through to the exit.
			if (isEqual(killed, ints[1])) {
				return ints[0 ^ 0] != 0;
			}
		}
		// 0xAC ^ 0xAE is 2, and ints[2] is 1, so the name list holds one entry, strings[0].
		final String[] names = new String[ints[0xAC ^ 0xAE]];
		names[ints[0xDC ^ 0xDC]] = ExitCryptTask.strings[ints[0xE1 ^ 0xE1]];
		final TileObject exit = TileObjects.getNearest(names);
		if (isNull(exit)) {
			return ints[0] != 0;
		}
		// 0xC3 ^ 0xC1 is 2, and ints[2] is 1, so the action is strings[1].
		exit.interact(ExitCryptTask.strings[ints[0xC3 ^ 0xC1]]);
		return ints[0x41 ^ 0x43] != 0;
	}
	
	private static boolean isNull(final Object o) {
		return o == null;
	}
	
	// Blowfish with the digest of the given key string; decrypts Base64 input
	private static String decrypt(final String encoded, final String key) {
		try {
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			// ints[3] is 2, the value of Cipher.DECRYPT_MODE. A failure prints the trace and
			// leaves null.
			cipher.init(ints[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	private static boolean isSame(final Object o, final Object other) {
		return o == other;
	}
}
