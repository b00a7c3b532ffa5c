/*
 * Holds the plug-in's settings in group squirebarrows; each default applies until a value is
 * stored under the item's keyName. Switches default to off and numbers to fixed values, while
 * every gear and loadout item defaults to an empty ConfigStorageBox, which the gear provider turns
 * into a zero-length id array. Scenario config lines find an item by its method name and choose
 * the value's form from the return type: boolean, int, or the box's type argument.
 */
package gg.normetro.barrows;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

@ConfigGroup("squirebarrows")
public interface SquireBarrowsConfig extends Config
{
    @ConfigItem(
            keyName = "useBank",
            name = "Use bank",
            description = "Walk to a bank for supplies when they run out"
    )
    default boolean useBank()
    {
        return false;
    }

    @ConfigItem(
            keyName = "useHouse",
            name = "Use house",
            description = "Restore at the house pool after a run"
    )
    default boolean useHouse()
    {
        return false;
    }

    /**
     * The only loadout item; the tests show its ids counted one by one against the inventory, with
     * -1 entries skipped, when deciding whether banking is needed.
     */
    @ConfigItem(
            keyName = "bankLoadout",
            name = "Bank loadout",
            description = "What to withdraw at the bank"
    )
    default ConfigStorageBox<BankLoadout> bankLoadout()
    {
        return new ConfigStorageBox<>();
    }

    /**
     * AHRIM reads this box and KARIL reads karilGear, while the other four brothers fall back to
     * mageGear.
     */
    @ConfigItem(
            keyName = "ahrimGear",
            name = "Ahrim gear",
            description = "Gear worn against Ahrim"
    )
    default ConfigStorageBox<EquipmentSetup> ahrimGear()
    {
        return new ConfigStorageBox<>();
    }

    @ConfigItem(
            keyName = "karilGear",
            name = "Karil gear",
            description = "Gear worn against Karil"
    )
    default ConfigStorageBox<EquipmentSetup> karilGear()
    {
        return new ConfigStorageBox<>();
    }

    @ConfigItem(
            keyName = "mageGear",
            name = "Mage gear",
            description = "Gear worn against the other brothers"
    )
    default ConfigStorageBox<EquipmentSetup> mageGear()
    {
        return new ConfigStorageBox<>();
    }

    /**
     * Only Ahrim and Karil have a special-attack setup; asking for another brother's spec gear
     * gives an empty array.
     */
    @ConfigItem(
            keyName = "ahrimSpecGear",
            name = "Ahrim spec gear",
            description = "Gear for a special attack on Ahrim"
    )
    default ConfigStorageBox<EquipmentSetup> ahrimSpecGear()
    {
        return new ConfigStorageBox<>();
    }

    @ConfigItem(
            keyName = "karilSpecGear",
            name = "Karil spec gear",
            description = "Gear for a special attack on Karil"
    )
    default ConfigStorageBox<EquipmentSetup> karilSpecGear()
    {
        return new ConfigStorageBox<>();
    }

    /**
     * Read on its own for the tunnel monsters, apart from any brother's gear.
     */
    @ConfigItem(
            keyName = "tunnelGear",
            name = "Tunnel gear",
            description = "Gear worn against the tunnel monsters"
    )
    default ConfigStorageBox<EquipmentSetup> tunnelGear()
    {
        return new ConfigStorageBox<>();
    }

    /**
     * Job02 expects the tracker's potential to read 600 once this is set to 60.
     */
    @ConfigItem(
            keyName = "rewardPotential",
            name = "Reward potential",
            description = "The reward potential to reach, in percent"
    )
    default int rewardPotential()
    {
        return 87;
    }

    @ConfigItem(
            keyName = "eatAtHp",
            name = "Eat at HP",
            description = "Eat at or below these hit points"
    )
    default int eatAtHp()
    {
        return 50;
    }

    @ConfigItem(
            keyName = "neverRisk",
            name = "Never risk",
            description = "Leave mid-trip even while fighting"
    )
    default boolean neverRisk()
    {
        return false;
    }

    /**
     * With this on, the tests expect a house entry at prayer 0 in the tunnels, and on the surface
     * before the last brother at prayer 74 but not at 75.
     */
    @ConfigItem(
            keyName = "restoreMidTrip",
            name = "Restore mid trip",
            description = "Go to the house when out of prayer during a run"
    )
    default boolean restoreMidTrip()
    {
        return false;
    }

    @ConfigItem(
            keyName = "bankForPrayer",
            name = "Bank for prayer",
            description = "Bank when no prayer restore is left"
    )
    default boolean bankForPrayer()
    {
        return false;
    }

    @ConfigItem(
            keyName = "bankForFood",
            name = "Bank for food",
            description = "Bank when no food is left"
    )
    default boolean bankForFood()
    {
        return false;
    }

    /**
     * The spec test sets this together with ahrimSpecGear and expects the spec weapon to be worn
     * once special energy reaches 50, but not at 40.
     */
    @ConfigItem(
            keyName = "specOnAhrim",
            name = "Spec on Ahrim",
            description = "Use the special attack on Ahrim"
    )
    default boolean specOnAhrim()
    {
        return false;
    }

    @ConfigItem(
            keyName = "specOnKaril",
            name = "Spec on Karil",
            description = "Use the special attack on Karil"
    )
    default boolean specOnKaril()
    {
        return false;
    }
}
