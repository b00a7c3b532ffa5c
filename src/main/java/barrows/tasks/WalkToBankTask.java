package barrows.tasks;

import com.google.inject.Inject;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc( name = "Walking to Bank", priority = 2147470310 )
public class WalkToBankTask extends Task {
	
	private BankLocation bankLocation;
	
	private final SquireBarrows barrows;
	private final SquireBarrowsConfig config;
	private final Client client;
	
	@Override
	public boolean run() {
		
		// Only use banks when we need to
		if( isFalse(config.useBank())) {
			return false;
		}
		
		// We must be logged in
		if( isNotSame(client.getGameState(), GameState.LOGGED_IN) ) {
			return false;
		}
		
		// Must be in our paused state
		if( isFalse(barrows.isPaused()) ) {
			return false;
		}
		
		// Must not be open already
		if( isTrue(Bank.isOpen()) ) {
			return false;
		}
		
		// Find the nearest bank
		if( isNull(bankLocation) ) {
			bankLocation = BankLocation.getNearestCommon();
		}
		
		// Open the bank if it's not already open
		if(isFalse(Bank.open())) {
			
			// Walk to the bank
			Log.info("Walking to bank: " + bankLocation.toString() );
			Movement.walkTo( bankLocation );
			
		}
		
		return true;
	}
	
	@Inject
	public WalkToBankTask( Client client, SquireBarrows barrows, SquireBarrowsConfig config ) {
		super();
		this.client = client;
		this.barrows = barrows;
		this.config = config;
	}

	private static boolean isNotSame(Object o, Object o1) {
		return (o != o1);
	}

	private static boolean isNull(Object o) {
		return (o == null);
	}

	private static boolean isFalse(boolean b) {
		return (b == false);
	}


	private static boolean isTrue(boolean b) {
		return (b == true);
	}

}
