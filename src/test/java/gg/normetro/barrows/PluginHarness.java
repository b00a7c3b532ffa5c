/*
 * Base for the plug-in tests: each test starts on a reset Scene with a fresh ScenarioRunner and
 * the plug-in it supplies already started, and that plug-in is stopped afterwards. The helpers
 * play scenario lines, set config values, fetch instances from the runner's injector, run one
 * task, set brother varbits, and read the actions Scene recorded or the output the lines printed.
 */
package gg.normetro.barrows;

import barrows.tasks.Brother;
import example.ScenarioRunner;
import gg.normetro.client.plugins.fw.Task;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import stub.Scene;

/** The plug-in loaded and started as the example loads it, on a fresh stand-in state. */
public abstract class PluginHarness
{
	protected static final String SURFACE = "player 3574 3297 0";
	protected static final String TUNNELS = "player 3551 9694 0";
	protected static final String CRYPT = "player 3551 9700 3";

	protected ScenarioRunner runner;
	protected SquireBarrows plugin;

	@BeforeEach
	void load()
	{
		// Scene's fields are static and shared by all tests, so they are reset before each test.
		Scene.reset();
		// RSClient.isTesting answers this flag, so the plug-in runs outside testing mode.
		Scene.testing = false;
		runner = new ScenarioRunner();
		plugin = runner.getPlugin();
		plugin.start();
	}

	@AfterEach
	void unload()
	{
		// Stop does nothing on a plug-in that is no longer running, so a test that already stopped
		// it is unaffected.
		plugin.stop();
	}

	protected void play(String... lines)
	{
		Arrays.stream(lines).forEach(runner::play);
	}

	protected void config(String key, String... values)
	{
		runner.config(key, List.of(values));
	}

	protected <T> T get(Class<T> type)
	{
		return runner.getInjector().getInstance(type);
	}

	protected boolean run(Class<? extends Task> task)
	{
		return get(task).run();
	}

	protected static void kill(Brother... brothers)
	{
		// Sets each brother's varbit to 1, which Client.getVarbitValue then returns in place of
		// its default 0.
		Arrays.stream(brothers).forEach(b -> Scene.varbits.put(b.getVarbitId(), 1));
	}

	protected static List<String> acted()
	{
		return Scene.actions;
	}

	protected static boolean acted(String prefix)
	{
		return Scene.actions.stream().anyMatch(a -> a.startsWith(prefix));
	}

	/** What the lines print. */
	protected String printed(String... lines)
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// The original stream is put back in the finally block, so an exception from a line still
		// leaves System.out as it was for later tests.
		System.setOut(new PrintStream(buffer, true));
		try
		{
			play(lines);
		}
		finally
		{
			System.setOut(out);
		}
		return buffer.toString();
	}
}
