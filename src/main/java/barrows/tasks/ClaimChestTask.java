package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Claiming chest", priority = 150, blocking = true, register = true)
public class ClaimChestTask extends Task
{
    private static String[] lookupStrings;
    private final SquireBarrows barrows;
    private static int[] lookupInts;

    static
    {
        initInts();
        initStrings();
    }

    @Subscribe
    public void onChatMessage(ChatMessage chatMessage) {
        if (notSame(chatMessage.getType(), ChatMessageType.GAMEMESSAGE)) {
            return;
        }

        if (chatMessage.getMessage().contains(lookupStrings[lookupInts[6]]) || chatMessage.getMessage().contains(lookupStrings[lookupInts[7]])) {
            barrows.setReady(lookupInts[1] != 0);
        }
    }

    public boolean run()
    {
        if (barrows.isInBarrowsRegion() && !barrows.isReady())
        {
            if (!barrows.isNothingLeft()) return lookupInts[0] != 0;

            TileObject chest = TileObjects.getNearest(lookupStrings[lookupInts[0]]);
            if (isNull(chest)) return lookupInts[0] != 0;

            Item note = Inventory.getFirst(x -> x.hasAction(lookupStrings[lookupInts[5]]));
            if (isLess(Inventory.getFreeSlots(), lookupInts[2]) && isNotNull(note))
            {
                note.interact(lookupStrings[lookupInts[1]]);
                sleep(lookupInts[2]);
                return lookupInts[1] != 0;
            }

            if (!chest.hasAction(lookupStrings[lookupInts[3]]) && Reachable.isInteractable(chest) && !isGreater(chest.distanceTo(Players.getLocal().getWorldLocation()), lookupInts[4]))
            {
                if (isLess(barrows.countKilledBrothers(), lookupInts[5])) return lookupInts[0] != 0;

                if (isNotNull(barrows.getTrackedNpc())) return lookupInts[0] != 0;

                chest.interact(lookupStrings[lookupInts[2]]);

                return lookupInts[1] != 0;
            }

            return lookupInts[0] != 0;
        }

        return lookupInts[0] != 0;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    // Lookup table of small constants used throughout the class
    private static void initInts() {
        lookupInts = new int[9];
        lookupInts[0] = (106 + 123 - 37 + 3 ^ 50 + 111 - 158 + 146) & (153 + 102 - 119 + 92 ^ 88 + 176 - 174 + 88 ^ -" ".length());
        lookupInts[1] = " ".length();
        lookupInts[2] = "   ".length();
        lookupInts[3] = "  ".length();
        lookupInts[4] = 3 ^ 0x23 ^ (7 ^ 0x2f);
        lookupInts[5] = 0x3b ^ 0x3d;
        lookupInts[6] = 2 ^ 0x72 ^ (0xff ^ 0x8b);
        lookupInts[7] = 0x9f ^ 0xa9 ^ (0x4b ^ 0x78);
        lookupInts[8] = 130 + 63 - 106 + 100 ^ 39 + 127 - 71 + 93;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    @Inject
    public ClaimChestTask(final SquireBarrows barrows) {
        this.barrows = barrows;
    }

    private static void initStrings() {
        lookupStrings = new String[lookupInts[8]];
        lookupStrings[lookupInts[0]] = decryptSafe("", "");
        lookupStrings[lookupInts[1]] = decryptDes("", "");
        lookupStrings[lookupInts[3]] = decryptSafe("", "");
        lookupStrings[lookupInts[2]] = decryptDes("", "");
        lookupStrings[lookupInts[6]] = decryptSafe("", "");
        lookupStrings[lookupInts[7]] = decryptDes("", "");
        lookupStrings[lookupInts[5]] = decryptXor("", "");
    }

    // Decrypts a Base64 string with a key derived from the digest of the given passphrase
    private static String decryptSafe(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(lookupInts[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean notSame(final Object o, final Object o2) {
        return o != o2;
    }

    // DES decryption with the first 8 bytes of the passphrase digest as key
    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), lookupInts[4]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(lookupInts[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String decryptXor(final String encoded, final String key) {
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
            if (-(0x97 ^ 0x92) >= 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
}
