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

import net.runelite.api.Item;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Restoring prayer", priority = 133337)
public class RestorePrayerTask extends Task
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
		int keyIdx = constants[0];
		for (final char c : input.toCharArray())
		{
			builder.append((char) (c ^ chars[keyIdx % chars.length]));
			"".length();
			keyIdx++;
			"".length();
			if ((0x9F ^ 0x9B) <= 0)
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
			final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(hash, constants[5]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[3], secretKey);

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
		constants = new int[6];
		constants[0] = 0;
		constants[1] = 4;
		constants[2] = " ".length();
		constants[3] = "  ".length();
		constants[4] = "   ".length();
		constants[5] = 8;
	}

	private static void initStrings()
	{
		decodedStrings = new String[constants[1]];

		decodedStrings[constants[0]] = decryptDes("", "");
		decodedStrings[constants[2]] = decryptDes("", "");
		decodedStrings[constants[3]] = xorDecode("", "");
		decodedStrings[constants[4]] = decryptDes("", "");
	}

	private final SquireBarrows barrows;

	@Inject
	public RestorePrayerTask(SquireBarrows barrows)
	{
		this.barrows = barrows;
	}

	@Override
	public boolean run()
	{
		if (!barrows.isInBarrowsRegion())
		{
			return constants[0] != 0;
		}

		if (isPositive(Prayers.getPoints()))
		{
			return constants[0] != 0;
		}

		Item prayerItem = Inventory.getFirst(item ->
		{
			final String[] actions = new String[constants[2]];
			actions[constants[0]] = decodedStrings[constants[2]];
			return (item.hasAction(actions)
					&&
					(item.getName().toLowerCase().contains(decodedStrings[constants[3]])
							|| item.getName().toLowerCase().contains(decodedStrings[constants[4]])));
		});

		if (isNull(prayerItem))
		{
			return constants[0] != 0;
		}

		var nearbyBrother = NPCs.getNearest(Brother::isBrother);

		if (isNotNull(nearbyBrother) && !nearbyBrother.isDead())
		{
			prayerItem.interact(decodedStrings[constants[0]]);
			sleep(constants[1]);
			return constants[2] != 0;
		}

		return constants[0] != 0;
	}

	private static boolean isNotNull(Object object)
	{
		return object != null;
	}

	private static boolean isNull(Object object)
	{
		return object == null;
	}

	private static boolean isPositive(int n)
	{
		return n > 0;
	}

}
