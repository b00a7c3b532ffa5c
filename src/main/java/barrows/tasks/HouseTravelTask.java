package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.unethicalite.api.movement.pathfinder.TeleportLoader;

@TaskDesc(name = "Going to house", priority = 50)
public class HouseTravelTask extends Task
{
    private final SquireBarrows barrows;
    private final SquireBarrowsConfig config;
    private static int[] lookupInts;

    static
    {
        initInts();
    }

    public boolean run()
    {
        if (!config.useHouse()) return lookupInts[0] != 0;
        if (!barrows.isInBarrowsRegion()) return lookupInts[0] != 0;
        if (isLess(barrows.countKilledBrothers(), lookupInts[1])) return lookupInts[0] != 0;
        if (!barrows.isReady()) return lookupInts[0] != 0;
        if (!TeleportLoader.canEnterHouse()) return lookupInts[0] != 0;

        TeleportLoader.enterHouse();
        return lookupInts[2] != 0;
    }

    @Inject
    public HouseTravelTask(final SquireBarrows barrows, final SquireBarrowsConfig config) {
        this.barrows = barrows;
        this.config = config;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    // Lookup table of small constants used by run()
    private static void initInts() {
        lookupInts = new int[3];
        lookupInts[0] = (5 ^ 0x56) & ~(0xda ^ 0x89);
        lookupInts[1] = 81 + 2 - -30 + 24 ^ 91 + 1 - 18 + 69;
        lookupInts[2] = " ".length();
    }
}
