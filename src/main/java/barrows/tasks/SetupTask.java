/*
 * Picks the next brother to dig, acting only on the surface inside the Barrows region when no
 * brother is due and fewer than six are killed, then records the pick as both selected and next.
 */
package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

@TaskDesc(name = "Choosing next brother", priority = 101)
public class SetupTask extends Task
{
	private final SquireBarrows barrows;

	@Inject
	public SetupTask(SquireBarrows barrows)
	{
		this.barrows = barrows;
	}

	@Override
	public boolean run()
	{
		if (!barrows.isInBarrowsMapRegion() || barrows.isInCrypt() || barrows.hasNextBrother()
			|| barrows.countKilledBrothers() >= 6)
		{
			return false;
		}

		barrows.selectFirstBrother();
		// the tunnel brother is left for last
		while (barrows.getCurrentBrother() == barrows.getTunnelBrother() && barrows.countKilledBrothers() < 5)
		{
			barrows.selectFirstBrother();
		}
		barrows.setSelectedBrother(barrows.getCurrentBrother());
		barrows.markNextBrother();
		return true;
	}
}
