/*
 * Works out the state of a Barrows run for the task code: which crypt monster names count as
 * targets at a given combat level, how much reward potential is still needed, and which of those
 * monsters are targeting the local player. getInteractingNpcs builds on getMonsterNames, and
 * getPotential reads the minigame varbit together with the plugin's next brother and kill count.
 * The plugin and config come in through the injected constructor, and the class is bound as a
 * singleton.
 */
package barrows.tasks;

import static java.util.Objects.nonNull;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Vars;

@Singleton
public class BarrowsTracker
{
    private final SquireBarrows barrows;
    private final SquireBarrowsConfig config;

    public List<String> getMonsterNames(int combatLevel)
    {
        var names = new ArrayList<String>();
        var filtered = new ArrayList<String>();
        // Above level 80 these four fixed names are returned without consulting each monster's
        // combat level.
        if (combatLevel > 80)
        {
            names.add(CryptMonster.BLOODWORM.getName());
            names.add(CryptMonster.SKELETON.getName());
            names.add(CryptMonster.GIANT_CRYPT_RAT.getName());
            names.add(CryptMonster.GIANT_CRYPT_SPIDER.getName());
            return names;
        }
        for (CryptMonster monster : CryptMonster.values())
        {
            // The comparison is inclusive, so a monster whose level equals combatLevel is kept.
            if (monster.getCombatLevel() <= combatLevel)
            {
                filtered.add(monster.getName());
            }
        }
        return filtered;
    }

    public int getPotential()
    {
        int barrowsMinigameProgress = Vars.getBit(463);
        var brother = barrows.getNextBrother();
        // The next brother's potential is only subtracted while fewer than six brothers are
        // killed.
        if (nonNull(brother) && barrows.countKilledBrothers() != 6)
        {
            // With a config value of 80, progress 500 and a brother potential of 30, this gives
            // 800 - 500 - 30 + 2 = 272.
            return config.rewardPotential() * 10 - barrowsMinigameProgress - brother.getRewardPotential() + 2;
        }
        return config.rewardPotential() * 10 - barrowsMinigameProgress;
    }

    public List<NPC> getInteractingNpcs(int combatLevel)
    {
        // The name list is rebuilt for every NPC tested, and only NPCs whose target is the local
        // player object pass the check.
        return NPCs.getAll(x -> x.getInteracting() == Players.getLocal() && getMonsterNames(combatLevel).contains(x.getName()));
    }

    @Inject
    public BarrowsTracker(SquireBarrows barrows, SquireBarrowsConfig config)
    {
        this.barrows = barrows;
        this.config = config;
    }
}
