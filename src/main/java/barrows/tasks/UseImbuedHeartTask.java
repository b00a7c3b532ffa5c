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
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
	name = "Using imbued heart",
	priority = 13337,
	blocking = true
)
public class UseImbuedHeartTask extends Task
{
	private static final String ITEM_ACTION = decrypt("0r0PpWbyhW2HohCqrH3Q9w==", "NLetV");
	private static final int COOLDOWN_VARBIT = 5361;

	private final SquireBarrows barrows;

	@Inject
	public UseImbuedHeartTask(SquireBarrows barrows)
	{
		this.barrows = barrows;
	}

	@Override
	public boolean run()
	{
		if (!(barrows.isInBarrowsMapRegion() | barrows.isInBarrowsRegion()))
		{
			return false;
		}

		// Heart item ids
		Item item = Inventory.getFirst(20724, 27641);

		if (item == null)
		{
			return false;
		}

		if (Vars.getBit(COOLDOWN_VARBIT) > 0)
		{
			return false;
		}

		item.interact(ITEM_ACTION);

		return true;
	}

	private static String decrypt(String encrypted, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
