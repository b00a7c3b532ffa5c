/*
 * Turns the plugin's config boxes into the bank loadout and equipment item-id arrays, choosing a
 * setup for each brother. Every id lookup goes through getSetupIds, which returns an empty array
 * when no setup is selected.
 */
package barrows.tasks;

import static java.util.Objects.nonNull;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.barrows.SquireBarrowsConfig;

import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

@Singleton
public class GearProvider
{
    private final SquireBarrowsConfig config;

    public BankLoadout getBankLoadout()
    {
        return config.bankLoadout().selected(BankLoadout.class);
    }

    public int[] getSpecGearIds(Brother brother)
    {
        switch (brother)
        {
            case AHRIM:
                return getSetupIds(config.ahrimSpecGear());
            case KARIL:
                return getSetupIds(config.karilSpecGear());
            // Only Ahrim and Karil have special-attack setups, so every other brother gets no
            // items.
            default:
                return new int[0];
        }
    }

    public int[] getTunnelGearIds()
    {
        return getSetupIds(config.tunnelGear());
    }

    @Inject
    public GearProvider(SquireBarrowsConfig config)
    {
        this.config = config;
    }

    public int[] getGearIds(Brother brother)
    {
        switch (brother)
        {
            case AHRIM:
                return getSetupIds(config.ahrimGear());
            case KARIL:
                return getSetupIds(config.karilGear());
            default:
                // Every brother other than Ahrim and Karil falls back to the mage setup.
                return getSetupIds(config.mageGear());
        }
    }

    public int[] getSetupIds(ConfigStorageBox<EquipmentSetup> box)
    {
        var selected = box.selected(EquipmentSetup.class);
        // An empty array stands in for an unselected setup, so callers can loop over the result
        // without a null check.
        return nonNull(selected) ? selected.getIds() : new int[0];
    }
}
