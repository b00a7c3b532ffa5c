package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Opening chest", priority = 220, blocking = true)
public class OpenChestTask extends Task {
    private final SquireBarrowsConfig config;
    private static int[] lookupInts;
    private final SquireBarrows barrows;
    private static String[] lookupStrings;

    static {
        initInts();
        initStrings();
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    // Lookup table of small constants used throughout the class
    private static void initInts() {
        lookupInts = new int[5];
        lookupInts[0] = (0x12 ^ 0x77 ^ (0xff ^ 0xb5)) & (0xe9 ^ 0xc7 ^ " ".length() ^ -" ".length());
        lookupInts[1] = " ".length();
        lookupInts[2] = 0x93 ^ 0x9a ^ (0x51 ^ 0x5e);
        lookupInts[3] = "  ".length();
        lookupInts[4] = "   ".length();
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String decodeXor(final String encoded, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = lookupInts[0];
        final char[] chars = decoded.toCharArray();
        final int length = chars.length;
        int i = lookupInts[0];
        while (isLess(i, length)) {
            final char c = chars[i];
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if (((0x7e ^ 0x51 ^ (0x29 ^ 2)) & (0x17 ^ 0x7e ^ (0xda ^ 0xb7) ^ -" ".length())) > "   ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    @Inject
    public OpenChestTask(final SquireBarrows barrows, final SquireBarrowsConfig config) {
        this.barrows = barrows;
        this.config = config;
    }

    public boolean run()
    {
        if (!barrows.isInBarrowsRegion()) return lookupInts[0] != 0;

        final TileObject chest = TileObjects.getNearest(lookupStrings[lookupInts[0]]);

        if (isNull(chest)) return lookupInts[0] != 0;

        if (chest.hasAction(lookupStrings[lookupInts[1]]) && Reachable.isInteractable(chest) && !isGreater(chest.distanceTo(Players.getLocal().getWorldLocation()), lookupInts[2]))
        {
            chest.interact(lookupStrings[lookupInts[3]]);

            return lookupInts[1] != 0;
        }

        return lookupInts[0] != 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    private static void initStrings() {
        lookupStrings = new String[lookupInts[4]];
        lookupStrings[lookupInts[0]] = decryptBlowfish("", "");
        lookupStrings[lookupInts[1]] = decodeXor("", "");
        lookupStrings[lookupInts[3]] = decodeXor("", "");
    }

    // Blowfish decryption with the passphrase digest as key
    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(lookupInts[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
