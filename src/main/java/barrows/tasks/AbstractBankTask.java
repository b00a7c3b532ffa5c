/*
 * Base for bank-time tasks. run() calls the subclass's execute() only when three conditions hold:
 * banking is enabled in the config, the plugin is paused, and the bank interface is open.
 * Otherwise it returns false so the framework moves on.
 */
package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;

import net.unethicalite.api.items.Bank;

public abstract class AbstractBankTask extends Task
{
	protected final GearProvider gearProvider;
	protected final SquireBarrowsConfig config;
	protected final SquireBarrows barrows;

	protected AbstractBankTask(SquireBarrows barrows, SquireBarrowsConfig config)
	{
		this.barrows = barrows;
		this.config = config;
		// The gear provider is read from the plugin once, at construction, and shared with
		// subclasses.
		gearProvider = barrows.getGearProvider();
	}

	public abstract boolean execute();

	@Override
	public boolean run()
	{
		if (!this.config.useBank())
		{
			return false;
		}
		if (!this.barrows.isPaused())
		{
			return false;
		}
		if (!Bank.isOpen())
		{
			return false;
		}
		return this.execute();
	}
}
