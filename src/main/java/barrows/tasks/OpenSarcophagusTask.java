/*
 * Inside the crypt, run either answers an open dialog or interacts with the nearest object named
 * by the first decoded string. An open dialog first makes SquireBarrows mark the tunnel brother.
 * With five or more kills the dialog gets continue and then option one, and run returns true; with
 * fewer kills run returns false. Without a dialog the task returns false in three cases: the
 * current brother is killed and the count is not six, the tunnel brother is current with under
 * five kills, or a brother NPC is interacting with the player. Otherwise it opens the object.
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

import net.runelite.api.DialogOption;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Opening sarcophagus", priority = 250, blocking = true)
public class OpenSarcophagusTask extends Task {
	private final SquireBarrows barrows;

	@Inject
	public OpenSarcophagusTask(SquireBarrows barrows) {
		this.barrows = barrows;
	}
	
	private static final String[] strings;
	
	private static final int[] ints;
	
	// Constant table first, then the strings decoded with it
	static {
		// 0x6 ^ 0x0 gives six slots. Here ints[0] is 1 and ints[1] is 0, so ints[0] != 0 means
		// true and ints[1] != 0 means false.
		ints = new int[0x6 ^ 0x0];
		ints[0] = 1;
		ints[1] = 0;
		ints[2] = 2;
		ints[3] = 5;
		ints[4] = 6;
		ints[5] = 3;
		strings = new String[ints[5]];
		strings[ints[1]] = OpenSarcophagusTask.xorDecrypt("", "");
		strings[ints[0]] = OpenSarcophagusTask.decrypt("", "");
		strings[ints[2]] = OpenSarcophagusTask.decrypt("", "");
	}
	
	// Base64-decodes the input, then XORs it with the repeated key
	private static String xorDecrypt(final String encoded, final String key) {
		// Character i is XORed with key character i modulo the key length. With a two-character
		// key, characters 0, 2 and 4 use key[0], and characters 1, 3 and 5 use key[1].
		final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder builder = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = ints[1];
		final char[] chars = decoded.toCharArray();
		final int length = chars.length;
		int index = ints[1];
		while (isLess(index, length)) {
			final char c = chars[index];
			builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			" ".length();
			keyIndex++;
			++index;
			" ".length();
			if (") ".length() < ")".length()) {
				return null;
			}
		}
		return String.valueOf(builder);
	}
	
	private static boolean isSame(final Object o, final Object other) {
		return o == other;
	}
	
	private static boolean isLess(final int a, final int b) {
		return a < b;
	}
	
	// Key is the digest of the given key string; decrypts Base64 input
	private static String decrypt(final String encoded, final String key) {
		try {
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			// ints[2] is 2, the value of Cipher.DECRYPT_MODE. A failure prints the trace and
			// leaves null.
			cipher.init(ints[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	private static boolean isNotNull(final Object o) {
		return o != null;
	}
	
	private static boolean isGreaterOrEqual(final int a, final int b) {
		return a >= b;
	}
	
	private static boolean isNull(final Object o) {
		return o == null;
	}

	private static boolean intNotEqual(int a, int b) {
		return a != b;
	}

	@Override
	public boolean run() {
		if (!barrows.isInCrypt()) {
			return ints[1] != 0;
		}
		if (Dialog.isOpen()) {
			barrows.markTunnelBrother();
			// ints[3] is 5. The two-entry option array lists PLAIN_CONTINUE first, then
			// CHAT_OPTION_ONE.
			if (isGreaterOrEqual(barrows.countKilledBrothers(), ints[3])) {
				final DialogOption[] options = new DialogOption[ints[2]];
				options[ints[1]] = DialogOption.PLAIN_CONTINUE;
				options[ints[0]] = DialogOption.CHAT_OPTION_ONE;
				Dialog.invokeDialog(options);
				return ints[0] != 0;
			}
			// 0x48 ^ 0x49 is 1 and ints[1] is 0, so an open dialog with fewer than five kills
			// returns false.
			return ints[0x48 ^ 0x49] != 0;
		}
		else if (barrows.isCurrentBrotherKilled() && intNotEqual(barrows.countKilledBrothers(), ints[4])) {
			return ints[1] != 0;
		}
		else if (isSame(barrows.getCurrentBrother(), barrows.getTunnelBrother()) && isLess(barrows.countKilledBrothers(), ints[3])) {
			return ints[1] != 0;
		}
		// Brother::isBrother selects the nearest brother NPC. If that NPC's interaction target is
		// the local player, the task yields with false.
		final NPC brotherNpc = NPCs.getNearest(Brother::isBrother);
		if (isNotNull(brotherNpc) && isSame(brotherNpc.getInteracting(), Players.getLocal())) {
			return ints[1] != 0;
		}
		return openSarcophagus();
	}
	
	private static boolean openSarcophagus() {
		final String[] names = new String[ints[0]];
		// 0x83 ^ 0x82 is 1, and ints[1] is 0, so the single name is strings[0].
		names[ints[1]] = OpenSarcophagusTask.strings[ints[0x83 ^ 0x82]];
		final TileObject sarcophagus = TileObjects.getNearest(names);
		if (isNull(sarcophagus)) {
			// 0x13 ^ 0x12 is 1, and ints[1] is 0, so a missing object returns false.
			return ints[0x13 ^ 0x12] != 0;
		}
		final String[] actions = new String[ints[2]];
		// 0x7A ^ 0x7B is 1, and ints[1] is 0, so slot 0 takes strings[1] and slot 1 takes
		// strings[2]. Both actions go to one interact call.
		actions[ints[0x7A ^ 0x7B]] = OpenSarcophagusTask.strings[ints[0]];
		actions[ints[0]] = OpenSarcophagusTask.strings[ints[2]];
		sarcophagus.interact(actions);
		return ints[0] != 0;
	}

}
