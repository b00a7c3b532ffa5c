package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.widgets.Widget;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.client.Static;

@TaskDesc(name = "Attacking brother", priority = 13337, blocking = true)
public class AttackBrotherTask extends Task
{
	private static int[] constants;
	private static String[] decodedStrings;

	static
	{
		initConstants();
		initStrings();
	}

	private static String xorDecode(String input, String key)
	{
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder builder = new StringBuilder();
		final char[] chars = key.toCharArray();
		int keyIdx = constants[4];
		for (final char c : input.toCharArray())
		{
			builder.append((char) (c ^ chars[keyIdx % chars.length]));
			"".length();
			keyIdx++;
			"".length();
			if ((0x4D ^ 0x49) <= 0)
			{
				return null;
			}
		}
		return String.valueOf(builder);
	}

	private static String decryptDes(String input, String key)
	{
		try
		{
			final MessageDigest digest = MessageDigest.getInstance("");
			final byte[] hash = digest.digest(key.getBytes(StandardCharsets.UTF_8));
			final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(hash, constants[16]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[9], secretKey);

			final byte[] decoded = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private static String decryptWithDigest(String input, String key)
	{
		try
		{
			final MessageDigest digest = MessageDigest.getInstance("");
			final byte[] hash = digest.digest(key.getBytes(StandardCharsets.UTF_8));
			final SecretKeySpec secretKey = new SecretKeySpec(hash, "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[9], secretKey);

			final byte[] decoded = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private static void initConstants()
	{
		constants = new int[17];
		constants[0] = -" ".length();
		constants[1] = 1337;
		constants[2] = 906;
		constants[3] = 10;
		constants[4] = 0;
		constants[5] = "   ".length();
		constants[6] = 1409;
		constants[7] = " ".length();
		constants[8] = 12658;
		constants[9] = "  ".length();
		constants[10] = 1410;
		constants[11] = 0x251001A;
		constants[12] = 57;
		constants[13] = 0xC90001;
		constants[14] = 47;
		constants[15] = 4;
		constants[16] = 8;
	}

	private static void initStrings()
	{
		decodedStrings = new String[constants[15]];

		decodedStrings[constants[4]] = decryptDes("", "");
		decodedStrings[constants[7]] = decryptWithDigest("", "");
		decodedStrings[constants[9]] = xorDecode("", "");
		decodedStrings[constants[5]] = decryptDes("", "");
	}

	private final SquireBarrows barrows;
	private final SquireBarrowsConfig config;
	private final GearProvider gearProvider;

	@Inject
	public AttackBrotherTask(SquireBarrows barrows, SquireBarrowsConfig config, GearProvider gearProvider)
	{
		this.barrows = barrows;
		this.config = config;
		this.gearProvider = gearProvider;
	}

	@Override
	public boolean run()
	{
		Brother brother = barrows.getSelectedBrother();
		if (isNull(brother))
		{
			return constants[4] != 0;
		}

		if (
				barrows.isCurrentBrotherKilled()
						||
						!barrows.isInBarrowsRegion()
		)
		{
			return constants[4] != 0;
		}

		var brotherNpc = NPCs.getNearest(npc ->
		{
			int n;
			if (!npc.isDead() && npc.getName().contains(brother.getName())
					&& (isSame(npc.getInteracting(), Players.getLocal())))
			{
				n = constants[7];
			}
			else
			{
				n = constants[4];
			}
			return (n & " ".length()) != 0;
		});

		if (isNull(brotherNpc))
		{
			return constants[4] != 0;
		}

		var ibanIds = new int[]{
				constants[6],
				constants[8],
				constants[10]
		};
		var ibanCast = SpellBook.Standard.IBAN_BLAST;

		if (Equipment.contains(ibanIds) && Magic.canCast(ibanCast) && !Magic.isAutoCasting())
		{
			Log.info(decodedStrings[constants[4]]);
			final Widget spellbookWidget = Static.getClient().getWidget(constants[11]);
			if (isNotNull(spellbookWidget))
			{
				spellbookWidget.interact(constants[7], constants[12], constants[0], constants[11]);
			}
			final Widget spellWidget = Static.getClient().getWidget(constants[13]);
			if (isNotNull(spellWidget))
			{
				spellWidget.interact(constants[7], constants[12], constants[14], constants[13]);
			}
			return constants[7] != 0;
		}

		boolean specReady;
		if ((isAtLeast(Combat.getSpecEnergy(), getSpecCostFor(brother))) && (isSpecEnabledFor(brother)))
		{
			specReady = " ".length() != 0;
		}
		else
		{
			specReady = ((0 + " ".length() - " ".length() + " ".length()) & ((" ".length() & -" ".length()) ^ -" ".length()) & -" ".length()) != 0;
		}

		if (specReady)
		{
			if (!Gear.isEquipped(gearProvider.getSpecGearIds(brother)))
			{
				Log.info(decodedStrings[constants[7]]);
				Gear.swapTo(gearProvider.getSpecGearIds(brother));
				return constants[7] != 0;
			}

			if (!Combat.isSpecEnabled())
			{
				Log.info(decodedStrings[constants[9]]);
				Combat.toggleSpec();
				return constants[7] != 0;
			}
		}
		else
		{
			if (!Gear.isEquipped(gearProvider.getGearIds(brother)))
			{
				Gear.swapTo(gearProvider.getGearIds(brother));
			}
		}

//      check if we're already interacting with the brother
		if (isSame(Players.getLocal().getInteracting(), brotherNpc))
		{
			return constants[7] != 0;
		}

		brotherNpc.interact(decodedStrings[constants[5]]);
		barrows.setTrackedNpc(brotherNpc);
		return constants[7] != 0;
	}

	private static boolean isNotNull(Object object)
	{
		return object != null;
	}

	private static boolean isNull(Object object)
	{
		return object == null;
	}

	private int getSpecCostFor(Brother brother) {
		if (isNotSame(brother, Brother.AHRIM) && isNotSame(brother, Brother.KARIL))
		{
			return constants[1];
		}
		EquipmentSetup karilSpecGear = config.karilSpecGear().selected(EquipmentSetup.class);
		EquipmentSetup ahrimSpecGear = config.ahrimSpecGear().selected(EquipmentSetup.class);
		int ahrimWeaponId = -(" ".length());
		int karilWeaponId = -(" ".length());
		if (isNotNull(ahrimSpecGear))
		{
			ahrimWeaponId = ahrimSpecGear.get(EquipmentInventorySlot.WEAPON);
		}

		if (isNotNull(karilSpecGear))
		{
			karilWeaponId = karilSpecGear.get(EquipmentInventorySlot.WEAPON);
		}
		int weaponId;
		if (isSame(brother, Brother.AHRIM))
		{
			weaponId = ahrimWeaponId;
			if (-"  ".length() >= 0)
			{
				return (0x62 ^ 0x3E) & ~(0xC5 ^ 0xBB);
			}
		}
		else
		{
			weaponId = karilWeaponId;
		}
		return getSpecCostForWeapon(weaponId);
	}

	private static boolean isEqual(int n, int n2)
	{
		return n == n2;
	}

	public static int getSpecCostForWeapon(int weaponId) {
		if (isEqual(weaponId, constants[0]))
		{
			return constants[1];
		}
		return (Static.getClient().getEnum(ENUM_ID).getIntValue(weaponId) / constants[3]);
	}

	private boolean isSpecEnabledFor(Brother brother)
	{
		if (isSame(brother, Brother.AHRIM) && config.specOnAhrim())
		{
			return constants[7] != 0;
		}
		int n2;
		if (isSame(brother, Brother.KARIL) && config.specOnKaril())
		{
			n2 = constants[7];
			if (-" ".length() >= ((0xE5 ^ 0x81) & ~(0x2C ^ 0x69)))
			{
				return ((0x62 ^ 0x6D) & ~(0xCA ^ 0xC7) & " ".length()) != 0;
			}
		}
		else
		{
			n2 = constants[4];
		}
		return (n2 & " ".length()) != 0;
	}

	private static boolean isNotSame(Object o, Object o2)
	{
		return o != o2;
	}

	private static boolean isSame(Object object, Object obj2)
	{
		return object == obj2;
	}

	private static boolean isAtLeast(int n, int n2)
	{
		return n >= n2;
	}

	private static final int ENUM_ID = constants[2];
}
