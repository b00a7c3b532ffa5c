package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(
        name = "Attacking monster for potential",
        priority = 200
)
public class MonsterAttackTask extends Task {

    private final BarrowsTracker barrowsTracker;
    private final GearProvider gearProvider;
    private final SquireBarrows barrows;

    @Override
    public boolean run() {
        if (barrows.isReady()) return false;
        if (!barrows.isInBarrowsRegion()) return false;

        Actor interacting = Players.getLocal().getInteracting();
        if (Objects.nonNull(interacting) && Brother.isBrother(interacting)) {
            return false;
        }
        if (barrows.isNothingLeft()) return false;

        int potential = barrowsTracker.getPotential();
        Player local = Players.getLocal();
        List<NPC> attackingMonsters = NPCs.getAll(npc -> npc.getInteracting() == local && barrowsTracker.getMonsterNames(potential).contains(npc.getName()));

        NPC nearestAttacker = NPCs.getNearest(npc -> npc.getInteracting() == local && Reachable.isInteractable(npc));

        if (Objects.nonNull(nearestAttacker) && attackingMonsters.contains(nearestAttacker)) {

            if (!Gear.isEquipped(gearProvider.getTunnelGearIds())) {
                Gear.swapTo(gearProvider.getTunnelGearIds());
            }

            if (local.getInteracting() != nearestAttacker) {
                nearestAttacker.interact(stringTable[0]);
                sleep(2);


                return true;
            }

            return false;
        }

        NPC nearestMonster = NPCs.getNearest(npc -> attackingMonsters.contains(npc) && Reachable.isInteractable(npc));

        if (Objects.nonNull(nearestMonster) && !(Objects.nonNull(nearestAttacker)
                && !Reachable.isInteractable(nearestAttacker)
        )) {
            nearestMonster.interact(stringTable[2]);
            return false;
        } else {
            TileObject nearest2 = TileObjects.getNearest(object -> object.getName().equals(stringTable[5]) &&
                    object.hasAction(stringTable[6], stringTable[7]));

            if (Objects.nonNull(nearest2) && !Reachable.isInteractable(nearest2)) {
                return false;
            }
        }


        TileObject nearest3 = TileObjects.getNearest(object -> object.getName().equals(stringTable[3]) &&
                object.hasAction(stringTable[4]));

        if (Objects.isNull(nearest3)) {
            return false;
        }
        nearest3.interact(stringTable[1]);
        sleep(3);
        return true;
    }

    @Inject
    public MonsterAttackTask(SquireBarrows barrows, GearProvider gearProvider, BarrowsTracker barrowsTracker) {
        this.barrows = barrows;
        this.gearProvider = gearProvider;
        this.barrowsTracker = barrowsTracker;
    }
    // Decoded once at class load; entries are indexed through intTable
    private static String[] stringTable;
    private static int[] intTable;
    
    static {
        initIntTable();
        initStringTable();
    }
    
    private static boolean isLessThan(int a, int b) {
        return a < b;
    }
    
    private static boolean isNull(Object obj) {
        return obj == null;
    }
    
    private static boolean isNotNull(Object obj) {
        return obj != null;
    }
    
    private static void initIntTable() {
        intTable = new int[9];
        intTable[0] = (0x51 ^ 0x68) & ~(0x8c ^ 0xb5);
        intTable[1] = "  ".length();
        intTable[2] = " ".length();
        intTable[3] = "   ".length();
        intTable[4] = 186 + 161 - 269 + 112 ^ 7 + 154 - 34 + 59;
        intTable[5] = 9 ^ 0xc;
        intTable[6] = 0x77 ^ 0x71;
        intTable[7] = 0xaf ^ 0xa8;
        intTable[8] = 0xe0 ^ 0x86 ^ (0xe ^ 0x60);
    }
    
    private static String decryptAes(String encoded, String string) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest
                    .getInstance("")
                    .digest(string.getBytes(StandardCharsets.UTF_8)), "");
            Cipher instance = Cipher.getInstance("");
            instance.init(intTable[1], secretKeySpec);
            return new String(instance
                    .doFinal(Base64.getDecoder().decode(encoded
                            .getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static String xorDecode(String s, String key) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] c = key.toCharArray();
        int i = intTable[0];
        for (char ch : s.toCharArray()) {
            sb.append((char) (ch ^ c[i % c.length]));
            ++i;
        }
        return String.valueOf(sb);
    }
    
    private static boolean isSame(Object o1, Object o2) {
        return o1 == o2;
    }
    
    private static boolean isNotSame(Object o1, Object o2) {
        return o1 != o2;
    }
    
    private static void initStringTable() {
        stringTable = new String[intTable[8]];
        stringTable[intTable[0]] = decryptDes("", "");
        stringTable[intTable[2]] = xorDecode("", "");
        stringTable[intTable[1]] = decryptAes("", "");
        stringTable[intTable[3]] = xorDecode("", "");
        stringTable[intTable[4]] = decryptDes("", "");
        stringTable[intTable[5]] = xorDecode("", "");
        stringTable[intTable[6]] = xorDecode("", "");
        stringTable[intTable[7]] = decryptDes("", "");
    }
    
    private static String decryptDes(String encoded, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays
                    .copyOf(MessageDigest
                                    .getInstance("")
                                    .digest(string2.getBytes(StandardCharsets.UTF_8)),
                            intTable[8]), "DES");
            Cipher instance = Cipher.getInstance("DES");
            instance.init(intTable[1], secretKeySpec);
            return new String(instance
                    .doFinal(Base64.getDecoder().decode(encoded
                            .getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
