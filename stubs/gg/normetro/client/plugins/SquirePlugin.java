// Stand-in for the client's script framework (not the client): a script plug-in and its task loop.
package gg.normetro.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Module;
import gg.normetro.client.Squire;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import javax.inject.Inject;
import net.runelite.client.eventbus.EventBus;

/**
 * The client installs a plug-in as a module of its own child injector. start() creates the tasks through that
 * injector, highest priority first, and registers the plug-in and the tasks that ask for it for events.
 */
public abstract class SquirePlugin implements Module
{
	@Inject
	private Injector injector;

	@Inject
	private EventBus eventBus;

	private final List<Task> tasks = new ArrayList<>();

	private boolean running;

	private int idleTicks;

	protected abstract Class<?>[] tasks();

	protected void onStart()
	{
	}

	protected void onStop()
	{
	}

	@Override
	public void configure(Binder binder)
	{
	}

	public void start()
	{
		for (Class<?> type : tasks())
		{
			tasks.add((Task) injector.getInstance(type));
		}
		tasks.sort(Comparator.comparingInt((Task task) -> desc(task).priority()).reversed());
		eventBus.register(this);
		tasks.stream().filter(task -> desc(task).register()).forEach(eventBus::register);
		running = true;
		Squire.setRunning(this);
		onStart();
	}

	public void stop()
	{
		if (!running)
		{
			return;
		}
		running = false;
		eventBus.unregister(this);
		tasks.forEach(eventBus::unregister);
		tasks.clear();
		onStop();
	}

	/** One tick of the task loop: each task in order, until a blocking one returns true. */
	public void runTasks()
	{
		if (running && idleTicks > 0)
		{
			idleTicks--;
			System.out.println("  idle");
			return;
		}
		for (Task task : List.copyOf(tasks))
		{
			boolean result;
			try
			{
				result = task.run();
			}
			catch (RuntimeException e)
			{
				System.out.println("    " + task.getClass().getSimpleName() + " threw " + e);
				result = false;
			}
			System.out.println("  " + desc(task).name() + ": " + result);
			idleTicks = Math.max(idleTicks, task.takeSleep());
			if (!running || result && desc(task).blocking())
			{
				return;
			}
		}
	}

	private static TaskDesc desc(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
