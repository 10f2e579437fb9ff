// Stand-in for the task framework's plug-in base: creates the plug-in's tasks at start and runs one pass of them per game tick.
package gg.normetro.client.plugins;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;
import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;
import lombok.Getter;
import lombok.Setter;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin
{
	@Inject
	private EventBus eventBus;

	@Getter
	private final TaskManager manager = new TaskManager();

	@Getter
	@Setter
	private boolean paintDisabled;

	protected abstract Class<?>[] tasks();

	protected void onStart()
	{
	}

	protected void onStop()
	{
	}

	@Override
	protected void startUp()
	{
		List<Task> tasks = new ArrayList<>();
		for (Class<?> type : tasks())
		{
			tasks.add((Task) getInjector().getInstance(type));
		}
		manager.start(tasks);
		manager.getRegisteredTasks().forEach(eventBus::register);
		onStart();
	}

	@Override
	protected void shutDown()
	{
		forceStop();
	}

	public void forceStop()
	{
		if (!manager.isRunning())
		{
			return;
		}
		manager.stop();
		manager.getRegisteredTasks().forEach(eventBus::unregister);
		onStop();
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		if (manager.isRunning())
		{
			manager.runPass();
		}
	}
}
