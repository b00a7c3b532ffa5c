// Stand-in for the client's script framework (not the client): the running script.
package gg.normetro.client;

import gg.normetro.client.plugins.SquirePlugin;
import stub.Scene;

public final class Squire
{
	private static SquirePlugin running;

	private Squire()
	{
	}

	public static void setRunning(SquirePlugin plugin)
	{
		running = plugin;
	}

	/** Stops the running script. */
	public static void stop()
	{
		Scene.act("script", "stop");
		if (running != null)
		{
			running.stop();
		}
	}
}
