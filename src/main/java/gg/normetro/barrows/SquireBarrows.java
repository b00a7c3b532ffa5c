package gg.normetro.barrows;

import com.google.common.collect.ImmutableList;
import com.google.inject.Provides;

import gg.normetro.barrows.overlay.BarrowsInfoBox;
import gg.normetro.client.plugins.SquirePlugin;

import barrows.tasks.GearProvider;
import barrows.tasks.BarrowsTracker;
import barrows.tasks.Brother;
import barrows.tasks.SetupTask;
import barrows.tasks.DigNextBrotherTask;
import barrows.tasks.OpenSarcophagusTask;
import barrows.tasks.AttackBrotherTask;
import barrows.tasks.ExitCryptTask;
import barrows.tasks.WalkToChest;
import barrows.tasks.OpenChestTask;
import barrows.tasks.ClaimChestTask;
import barrows.tasks.HouseTravelTask;
import barrows.tasks.DrinkPoolTask;
import barrows.tasks.TeleportBarrowsTask;
import barrows.tasks.MonsterAttackTask;
import barrows.tasks.GoHouseMidTripTask;
import barrows.tasks.UseImbuedHeartTask;
import barrows.tasks.BankingTask;
import barrows.tasks.WalkToBankTask;
import barrows.tasks.CheckStateTask;
import barrows.tasks.RestorePrayerTask;
import barrows.tasks.EatFoodTask;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.WidgetClosed;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.chat.ChatColorType;
import net.runelite.client.chat.ChatMessageBuilder;
import net.runelite.client.chat.ChatMessageManager;
import net.runelite.client.chat.QueuedMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.plugins.loottracker.LootReceived;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.rs.api.RSClient;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@PluginDescriptor(
        name = "Squire Barrows",
        description = "Does the barrows minigame",
        enabledByDefault = false
)
public class SquireBarrows extends SquirePlugin
{
    @Inject
    private ChatMessageManager chatMessageManager;

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private BarrowsInfoBox infoBox;

    @Inject
    private GearProvider gearProvider;

    @Inject
    private Client client;

    private int messageCount;

    private int lootCount;

    private Brother currentBrother = Brother.DHAROK;

    private Brother selectedBrother = Brother.DHAROK;

    private Brother nextBrother;

    private Brother tunnelBrother;

    @Inject
    private BarrowsTracker barrowsTracker;

    private boolean ready;

    private Widget puzzleWidget;

    private NPC trackedNpc;

    private boolean paused;

    private boolean pendingInteract;

    private static final int barrowsRegion;

    private static final int barrowsMapRegion;

    private static final ImmutableList<Integer> lootItemIds;

    private static final ImmutableList<WidgetInfo> puzzleAnswerWidgets;

    private static String[] stringTable;

    private static int[] constants;

    @Override
    protected Class<?>[] tasks()
    {
        return new Class<?>[]
        {
            SetupTask.class,
            DigNextBrotherTask.class,
            OpenSarcophagusTask.class,
            AttackBrotherTask.class,
            ExitCryptTask.class,
            WalkToChest.class,
            OpenChestTask.class,
            ClaimChestTask.class,
            HouseTravelTask.class,
            DrinkPoolTask.class,
            TeleportBarrowsTask.class,
            MonsterAttackTask.class,
            GoHouseMidTripTask.class,
            UseImbuedHeartTask.class,
            BankingTask.class,
            WalkToBankTask.class,
            CheckStateTask.class,
            RestorePrayerTask.class,
            EatFoodTask.class,
        };

    }


    @Provides
    SquireBarrowsConfig provideConfig(ConfigManager configManager)
    {
        return configManager.getConfig(SquireBarrowsConfig.class);
    }

    @Override
    protected void onStart()
    {
        resetState();
        overlayManager.add(infoBox);
        // in testing mode the client exits after a random delay
        ExecutorService exitScheduler = Executors.newSingleThreadExecutor();
        exitScheduler.submit(SquireBarrows::scheduleExit);
        exitScheduler.shutdown();
    }

    @Override
    protected void onStop()
    {
        resetState();
        overlayManager.remove(infoBox);
    }

    private static String desDecryptKeyed(String encrypted, String key)
    {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String desDecryptUnkeyed(String encrypted, String key)
    {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] chars = key.toCharArray();
        int j = 0;
        for (char c : encoded.toCharArray()) {
            builder.append((char) (c ^ chars[j % chars.length]));
            j++;
        }
        encoded = String.valueOf(builder);
        return encoded;
    }


    private void resetState()
    {
        messageCount = 0;
        lootCount = 0;
        ready = false;
        currentBrother = Brother.DHAROK;
        selectedBrother = Brother.DHAROK;
        nextBrother = null;
        tunnelBrother = null;
        pendingInteract = false;
        puzzleWidget = null;
        trackedNpc = null;
        getClient().forcedLogoutWildy();
    }

    public Widget getPuzzleWidget()
    {
        return puzzleWidget;
    }

    public void setTrackedNpc(NPC npc)
    {
        trackedNpc = npc;
    }

    public NPC getTrackedNpc()
    {
        return trackedNpc;
    }

    @Subscribe
    public void onNpcDespawned(NpcDespawned event)
    {
        if (event.getNpc() == trackedNpc)
        {
            trackedNpc = null;
        }
    }

    public void setPaused(boolean paused)
    {
        this.paused = paused;
    }

    public boolean isPendingInteract()
    {
        return pendingInteract;
    }

    public boolean isPaused()
    {
        return paused;
    }

    public boolean isBusy()
    {
        return isPaused() || Players.getLocal().isMoving();
    }

    public boolean shouldTravel()
    {
        return !isPaused() && !isInBarrowsRegion() && !isInBarrowsMapRegion();
    }

    public boolean canContinueWithoutFood()
    {
        return isReady() || countKilledBrothers() == 6;
    }

    public boolean isFighting()
    {
        Actor interacting = Players.getLocal().getInteracting();
        if (interacting == null)
        {
            return false;
        }
        return Brother.isBrother(interacting) || barrowsTracker.getMonsterNames(getPotential()).contains(interacting.getName());
    }

    public boolean isNothingLeft()
    {
        return barrowsTracker.getMonsterNames(getPotential()).isEmpty();
    }

    public Brother getCurrentBrother()
    {
        return currentBrother;
    }

    public GearProvider getGearProvider()
    {
        return gearProvider;
    }

    public void setSelectedBrother(Brother brother)
    {
        this.selectedBrother = brother;
    }

    public void markNextBrother()
    {
        nextBrother = selectedBrother;
    }

    public Brother getNextBrother()
    {
        return nextBrother;
    }

    public boolean hasNextBrother()
    {
        return nextBrother != null && !isBrotherKilled(nextBrother);
    }

    public void onDig()
    {
        trackedNpc = null;
    }

    public void markDug(Brother brother)
    {
        currentBrother = brother;
        nextBrother = null;
    }

    public Brother getTunnelBrother()
    {
        return tunnelBrother;
    }

    // the dialog opened in a crypt is the tunnel's
    public void markTunnelBrother()
    {
        tunnelBrother = currentBrother;
    }

    public Brother getSelectedBrother()
    {
        return selectedBrother;
    }

    public int getLootCount()
    {
        return lootCount;
    }

    public int getMessageCount()
    {
        return messageCount;
    }

    public int getPotential()
    {
        return barrowsTracker.getPotential();
    }

    public boolean isInBarrowsRegion()
    {
        Player player = getClient().getLocalPlayer();
        return player != null && player.getWorldLocation().getRegionID() == barrowsRegion;
    }

    // the crypts lie on plane 3 of the underground region, the tunnels on plane 0
    public boolean isInCrypt()
    {
        return isInBarrowsRegion() && getClient().getLocalPlayer().getWorldLocation().getPlane() == 3;
    }

    public boolean isInBarrowsMapRegion()
    {
        getClient().forcedLogoutWildy();
        for (int region : getClient().getMapRegions())
        {
            if (region == barrowsMapRegion)
            {
                return true;
            }
        }
        return false;
    }

    public boolean isCurrentBrotherKilled()
    {
        if (selectedBrother == null)
        {
            return isBrotherKilled(this.currentBrother);
        }

        return isBrotherKilled(selectedBrother);
    }

    public boolean isBrothersWidgetOpen()
    {
        return getClient().getWidget(WidgetInfo.BARROWS_BROTHERS) != null;
    }

    public int countKilledBrothers()
    {
        int killedCount = 0;

        for (Brother brother : Brother.values())
        {
            if (isBrotherKilled(brother))
            {
                killedCount++;
            }
        }

        return killedCount;
    }

    public boolean isBrotherKilled(Brother brother)
    {
        return getClient().getVarbitValue(brother.getVarbitId()) > 0;
    }

    public boolean isKilled(Brother brother)
    {
        return brother != null && isBrotherKilled(brother);
    }

    @Subscribe
    public void onChatMessage(ChatMessage event)
    {
        String msg = event.getMessage();

        if (msg.contains(stringTable[4]))
        {
            pendingInteract = true;
        }

        if (msg.contains(stringTable[5]))
        {
            messageCount++;
        }
    }

    @Subscribe
    public void onLootReceived(LootReceived event)
    {
        if (event.getItems().stream().anyMatch(x -> lootItemIds.contains(x.getId())))
        {
            lootCount++;
        }
    }

    private void cycleBrother(int depth)
    {
        this.currentBrother = Brother.values()[(currentBrother.ordinal() + 1) % Brother.values().length];

        // make sure we aren't marked as completed already
        if (getClient().getVarbitValue(currentBrother.getVarbitId()) > 0 && depth < 6)
        {
            cycleBrother(depth +1);
        }
    }

    public void selectFirstBrother()
    {
        cycleBrother(0);
    }

    @Subscribe
    public void onWidgetLoaded(WidgetLoaded event)
    {
        if (event.getGroupId() != 25)
        {
            return;
        }


        int answerModelId = Static.getClient().getWidget(WidgetInfo.BARROWS_FIRST_PUZZLE).getModelId() - 3;
        puzzleWidget = null;

        for (WidgetInfo puzzleAnswer : puzzleAnswerWidgets)
        {
            // search for the correct widget in the puzzle
            Widget widget = Static.getClient().getWidget(puzzleAnswer);
            if (widget == null || widget.getModelId() != answerModelId)
            {
                continue;
            }

            puzzleWidget = Static.getClient().getWidget(puzzleAnswer);
            widget.interact(stringTable[3]);
            return;

        }
    }

    @Subscribe
    public void onWidgetClosed(WidgetClosed event)
    {
        if (event.getGroupId() != 25)
        {
            return;
        }

        puzzleWidget = null;
    }

    @Subscribe
    public void onGameTick(GameTick e)
    {
        if (!(isInBarrowsMapRegion() || isInBarrowsRegion()) && countKilledBrothers() == 6 && isReady()) {
            currentBrother = Brother.DHAROK;
            selectedBrother = Brother.DHAROK;
            nextBrother = null;
            tunnelBrother = null;
        }

        Widget puzzle = getPuzzleWidget();
        if (puzzle != null && !puzzle.isHidden()) {
            if (puzzle.getId() == 1638415) {
                ChatMessageBuilder message = new ChatMessageBuilder().append(ChatColorType.HIGHLIGHT).append(puzzle.getId() + "").append(ChatColorType.NORMAL);
                chatMessageManager.queue(QueuedMessage.builder()
                        .type(ChatMessageType.ITEM_EXAMINE)
                        .runeLiteFormattedMessage(message.build())
                        .build());
                Widgets.get(25,14).interact(0);
            }
            if (puzzle.getId() == 1638413) {
                ChatMessageBuilder message = new ChatMessageBuilder().append(ChatColorType.HIGHLIGHT).append(puzzle.getId() + "").append(ChatColorType.NORMAL);
                chatMessageManager.queue(QueuedMessage.builder()
                        .type(ChatMessageType.ITEM_EXAMINE)
                        .runeLiteFormattedMessage(message.build())
                        .build());
                Widgets.get(25,12).interact(0);
            }
            if (puzzle.getId() == 1638417) {
                ChatMessageBuilder message = new ChatMessageBuilder().append(ChatColorType.HIGHLIGHT).append(puzzle.getId() + "").append(ChatColorType.NORMAL);
                chatMessageManager.queue(QueuedMessage.builder()
                        .type(ChatMessageType.ITEM_EXAMINE)
                        .runeLiteFormattedMessage(message.build())
                        .build());
                Widgets.get(25,16).interact(0);
            }
        }


        if (pendingInteract)
        {
            TileObject obstacle = TileObjects.getNearest(stringTable[0]);
            if (obstacle != null)
            {
                obstacle.interact(stringTable[1]);
                pendingInteract = false;
            }
        }
    }

    public boolean interactInventoryItem()
    {
        Item first = Inventory.getFirst(item -> item.hasAction(stringTable[6]) && (item.getName().toLowerCase().contains(stringTable[7]) || item.getName().toLowerCase().contains(stringTable[8])));
        if (first == null)
        {
            return false;
        }

        first.interact(stringTable[2]);
        return true;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready)
    {
        this.ready = ready;
    }

    public Client getClient()
    {
        return client;
    }

    private static void scheduleExit()
    {
        if (((RSClient) Static.getClient()).isTesting())
        {
            int delay = Rand.nextInt(5, 35);
            Executors.newSingleThreadScheduledExecutor().schedule(() ->
            {
               System.exit(0);
            }, delay, TimeUnit.MINUTES);
        }
    }

    static
    {
        initConstants();
        initStringTable();
        barrowsRegion = constants[25];
        barrowsMapRegion = constants[26];
        puzzleAnswerWidgets = ImmutableList.of(WidgetInfo.BARROWS_PUZZLE_ANSWER1, WidgetInfo.BARROWS_PUZZLE_ANSWER2, WidgetInfo.BARROWS_PUZZLE_ANSWER3);
        lootItemIds = ImmutableList.of(
                constants[27],
                constants[28],
                constants[29],
                constants[30],
                constants[31],
                constants[32],
                constants[33],
                constants[34],
                constants[35],
                constants[36],
                constants[37],
                constants[38],
                new Integer[] {constants[39], constants[40], constants[41], constants[42],
                        constants[43], constants[44], constants[45], constants[46], constants[47], constants[48], constants[49], constants[50]}
        );
    }

    private static void initStringTable()
    {
        stringTable = new String[constants[18]];
        stringTable[constants[2]] = desDecryptKeyed("", "");
        stringTable[constants[11]] = desDecryptUnkeyed("", "");
        stringTable[constants[13]] = desDecryptKeyed("", "");
        stringTable[constants[14]] = xorDecode("", "");
        stringTable[constants[15]] = desDecryptUnkeyed("", "");
        stringTable[constants[0]] = xorDecode("", "");
        stringTable[constants[3]] = xorDecode("", "");
        stringTable[constants[16]] = desDecryptKeyed("", "");
        stringTable[constants[17]] = desDecryptUnkeyed("", "");
    }

    private static void initConstants()
    {
        constants = new int[51];
        constants[0] = 5;
        constants[1] = 35;
        constants[2] = 0;
        constants[3] = 6;
        constants[4] = 1638415;
        constants[5] = 25;
        constants[6] = 14;
        constants[7] = 1638413;
        constants[8] = 12;
        constants[9] = 1638417;
        constants[10] = 16;
        constants[11] = 1;
        constants[12] = 19;
        constants[13] = 2;
        constants[14] = 3;
        constants[15] = 4;
        constants[16] = 7;
        constants[17] = 8;
        constants[18] = 9;
        constants[19] = 10;
        constants[20] = 11;
        constants[21] = 13;
        constants[22] = 15;
        constants[23] = 17;
        constants[24] = 18;
        constants[25] = 14231;
        constants[26] = 14131;
        constants[27] = 4732;
        constants[28] = 4734;
        constants[29] = 4738;
        constants[30] = 4736;
        constants[31] = 4747;
        constants[32] = 4745;
        constants[33] = 4749;
        constants[34] = 4751;
        constants[35] = 4708;
        constants[36] = 4710;
        constants[37] = 4712;
        constants[38] = 4714;
        constants[39] = 4718;
        constants[40] = 4716;
        constants[41] = 4720;
        constants[42] = 4722;
        constants[43] = 4724;
        constants[44] = 4728;
        constants[45] = 4730;
        constants[46] = 4726;
        constants[47] = 4753;
        constants[48] = 4757;
        constants[49] = 4759;
        constants[50] = 4755;
    }
}
