// Stand-in for the client's script framework (not the client): one step of a script, run once a tick.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	private int sleepTicks;

	public abstract boolean run();

	/** The task loop idles for that many ticks. */
	protected void sleep(int ticks)
	{
		sleepTicks = ticks;
	}

	/** The ticks asked for by sleep since the last call. */
	public int takeSleep()
	{
		int ticks = sleepTicks;
		sleepTicks = 0;
		return ticks;
	}
}
