package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.Squire;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc( name = "Banking", priority = 1337, blocking = true )
public class BankingTask extends AbstractBankTask {
	
	private static String[] strings;
	
	private CompletableFuture<Boolean> withdrawFuture = null;
	
	static {
		initStrings();
	}
	
	@Override
	public boolean execute() {
		BankLoadout loadout = gearProvider.getBankLoadout();
		if( isNull( loadout ) ) {
			Log.error(strings[0]);
			return false;
		}
		
		if(isFalse(Bank.isOpen())) {
			return Bank.open();
		}
		
		if( isTrue(Inventory.isFull()) ) {
			Bank.depositInventory();
		}
		
		// Make sure we actually need to be banking
		if( isFalse(needsBanking())) {
			barrows.setPaused(false);
			return false;
		}
		
		if( isNull(withdrawFuture)) {
			withdrawFuture = BankLoadouts.withdraw( loadout, true );
		}
		
		if( isTrue(withdrawFuture.isDone())) {
			if( isTrue(withdrawFuture.join())) {
				Log.error(strings[1]);
				barrows.setPaused(false);
				withdrawFuture = null;
				return true;
			}
			Log.info(strings[2]);
			Squire.stop();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Determines whether we actually need to be banking
	 * @return true if we need to bank, false otherwise
	 */
	protected boolean needsBanking() {
		BankLoadout loadout = config.bankLoadout().selected( BankLoadout.class );
		if( isNull(loadout) ) {
			return false;
		}
		
		InventorySetup inventorySetup = loadout.getInventorySetup();
		
		// Generate a map of the ids and what amounts we should have
		Map<Integer, Integer> requiredItems = new HashMap<>();
		for( int id : inventorySetup.getIds() ) {
			int amount = requiredItems.getOrDefault( id, 0 );
			requiredItems.put( id, amount + 1 );
		}
		
		// Check every item id
		for( int requiredId : requiredItems.keySet() ) {
			
			// Skip nothings
			if( isEqual(requiredId, -1) ) {
				continue;
			}
			
			int requiredCount = requiredItems.get( requiredId );
			
			if( isLess(Inventory.getCount( requiredId ), requiredCount) ) {
				Log.info( "Need to bank, we're missing " + ( requiredCount - Inventory.getCount( requiredId ) ) + " " + Static.getClient().getItemDefinition( requiredId ).getName() );
				return true;
			}
		}
		
		// We didn't discover anything, so we must not need to bank
		return false;
	}
	
	@Inject
	public BankingTask(SquireBarrows barrows, SquireBarrowsConfig config) {
		super(barrows, config);
	}
	
	// Decrypts the class's encrypted strings
	private static void initStrings() {
		strings = new String[3];
		strings[0] = decryptDes("", "");
		strings[1] = decryptBlowfish("", "");
		strings[2] = decryptDes("", "IrleB");
	}
	
	private static String decryptBlowfish(String encrypted, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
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
	
	private static boolean isEqual(int i, int i2) {
		return (i == i2);
	}

	private static boolean isNull(Object o) {
		return (o == null);
	}

	private static boolean isLess(int i, int i2) {
		return (i < i2);
	}

	private static boolean isFalse(boolean b) {
		return (b == false);
	}

	private static boolean isTrue(boolean b) {
		return (b == true);
	}

}
