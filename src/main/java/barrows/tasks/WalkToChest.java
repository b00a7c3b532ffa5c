package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import lombok.RequiredArgsConstructor;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.CollisionMap;
import net.unethicalite.api.movement.pathfinder.GlobalCollisionMap;
import net.unethicalite.api.movement.pathfinder.LocalCollisionMap;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.client.Static;

@TaskDesc(name = "Walking to chest", priority = 50, blocking = true)
@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class WalkToChest extends Task
{

    private static final List<WorldPoint> approachTiles;
    private static final WorldPoint chestTile;

    private final SquireBarrows barrows;

    @Override
    public boolean run()
    {
        if (barrows.isPaused()) return constants[0] != 0;
        if (!barrows.isInBarrowsRegion()) return constants[0] != 0;

        TileObject chest = TileObjects.getFirstSurrounding(chestTile, constants[1], lookupStrings[constants[0]]);
        if (isNull(chest)) return constants[0] != 0;

        TileObject barrowsWall = TileObjects.getNearest(lookupStrings[constants[2]]);
        if (isNotNull(barrowsWall) && Reachable.isInteractable(barrowsWall)) return constants[0] != 0;

        Player player = Players.getLocal();
        if (isNotNull(player.getInteracting()) && barrows.isFighting() && !barrows.isNothingLeft())
            return constants[0] != 0;

        if (Reachable.isInteractable(chest))
            return constants[0] != 0;

        if (approachTiles.contains(player.getWorldLocation()))
        {
            TileObject stairs = TileObjects.getNearest(object ->
                (((object.hasAction(lookupStrings[constants[4]])
                    && Reachable.isInteractable(object))
                    ? constants[2] : constants[0]) & 1) != 0
            );
            if (isNotNull(stairs))
            {
                stairs.interact(lookupStrings[constants[3]]);
                sleep(constants[1]);
                return constants[2] != 0;
            }
        }

        CollisionMap map = Static.getGlobalWithLocalCollisions();
        CollisionMap globalMap = Static.getGlobalCollisionMap();
        if (globalMap instanceof GlobalCollisionMap)
        {
            map = new LocalCollisionMap((GlobalCollisionMap) globalMap, constants[0] != 0);
        }
        List<WorldPoint> path = Walker.calculateTilePath(
            List.of(player.getWorldLocation()),
            chest.getWorldLocation().toWorldArea(),
            map);
        Walker.walkAlong(path, Collections.emptyMap());
        return constants[2] != 0;
    }

    private static boolean isNotNull(Object value)
    {
        return value != null;
    }

    private static int[] constants;

    private static boolean isLess(int left, int right)
    {
        return left < right;
    }

    // Encrypted lookup strings, decoded once at class load
    private static String[] lookupStrings;

    private static boolean isNull(Object value)
    {
        return value == null;
    }

    private static String decryptDes(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                .digest(key.getBytes(StandardCharsets.UTF_8)), constants[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);
            byte[] data = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(data);
            return new String(decrypted, StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;

        for (int i = constants[0]; isLess(i, length); ++i)
        {
            char c = chars[i];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(result);
    }

    private static String decryptCipher(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static void initConstants()
    {
        constants = new int[ 12 ];
        constants[0] = (0xFD ^ 0x92 ^ (0xD8 ^ 0x91)) & (0x8A ^ 0xAF ^ "   ".length() ^ -" ".length());
        constants[1] = 0x5D ^ 0x2F ^ (0xBA ^ 0xC2);
        constants[2] = " ".length();
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = -(~0x5083 & 0x71BB) & (~0x5080 & 0x7FFF);
        constants[6] = -(~0x355C & 0x3F5F) & (~0x5000 & 0x7FEF);
        constants[7] = ~0x1200 & 0x1FED;
        constants[8] = -(~0x29C & 0x329D) & (~0x200 & 0x3FDF);
        constants[9] = -(~0x10 & 0x4A11) & (~0x21 & 0x6FFF);
        constants[10] = 38 + 110 - 46 + 73 ^ 136 + 71 - 127 + 91;
        constants[11] = 0x23 ^ 0x69 ^ (0x15 ^ 0x57);
    }

    private static void initStrings()
    {
        lookupStrings = new String[ constants[ 10 ] ];
        lookupStrings[ constants[ 0 ] ] = decryptCipher("",
                "");
        lookupStrings[ constants[ 2 ] ] = xorDecode("",
                "");
        lookupStrings[ constants[ 3 ] ] = decryptCipher("",
                "");
        lookupStrings[ constants[ 4 ] ] = decryptDes("",
                "");
    }

    static
    {
        initConstants();
        initStrings();
        approachTiles = List.of(
            new WorldPoint(constants[5], constants[6], constants[0]),
            new WorldPoint(constants[7], constants[6], constants[0])
        );
        chestTile = new WorldPoint(constants[8], constants[9], constants[0]);
    }
}
