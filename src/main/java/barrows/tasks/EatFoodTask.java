package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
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
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc( name = "Eating food", priority = 133337 )
public class EatFoodTask extends Task {
	
	private static String[] strings;
	
	private final SquireBarrows barrows;
	private final SquireBarrowsConfig config;
	
	static {
		initStrings();
	}
	
	public boolean run() {
		// Only run when in barrows
		if(isFalse(barrows.isInBarrowsRegion())) {
			return false;
		}
		
		// Only eat when health is at or below our hitpoint threshold
		if(isGreater(Combat.getCurrentHealth(), config.eatAtHp())) {
			return false;
		}
		
		// Find the first inventory item with the matching action
		Item foodItem = Inventory.getFirst(item -> item.hasAction(strings[1]));
		if( isNull(foodItem) ) {
			return false;
		}
		
		// Use the food item
		foodItem.interact(strings[0]);
		return true;
	}
	
	@Inject
	public EatFoodTask(SquireBarrows barrows, SquireBarrowsConfig config) {
		super();
		this.barrows = barrows;
		this.config = config;
	}
	
	// Decrypts the class's encrypted strings
	private static void initStrings() {
		strings = new String[2];
		strings[0] = decryptDes("", "");
		strings[1] = decryptXor("", "");
	}
	
	private static String decryptXor(String encrypted, String key) {
		encrypted = new String(Base64.getDecoder()
				.decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encrypted.toCharArray()) {
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}
	
	private static String decryptDes(String encrypted, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	private static boolean isFalse(boolean b) {
		return (b == false);
	}


	private static boolean isNull(Object o) {
		return (o == null);
	}


	private static boolean isGreater(int i, int i2) {
		return (i > i2);
	}

}
