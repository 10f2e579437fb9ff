// Stand-in for the task framework's task manager: one pass over the tasks, highest priority first, per game tick.
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskManager
{
	private static final Logger log = LoggerFactory.getLogger(TaskManager.class);

	private List<Task> tasks = new ArrayList<>();
	private boolean running;
	private int skippedPasses;
	private String currentTask = "";

	/** Orders the tasks by priority, highest first (list order on ties), and starts the passes. */
	public void start(List<Task> tasks)
	{
		this.tasks = new ArrayList<>(tasks);
		this.tasks.sort(Comparator.comparingInt((Task task) -> task.getDesc().priority()).reversed());
		this.tasks.forEach(task -> task.manager = this);
		running = true;
	}

	public void stop()
	{
		running = false;
	}

	public boolean isRunning()
	{
		return running;
	}

	/** The tasks that ask to be registered on the event bus. */
	public List<Task> getRegisteredTasks()
	{
		List<Task> registered = new ArrayList<>();
		for (Task task : tasks)
		{
			if (task.getDesc().register())
			{
				registered.add(task);
			}
		}
		return registered;
	}

	public String getCurrentTask()
	{
		return currentTask;
	}

	void sleep(int passes)
	{
		skippedPasses = passes;
	}

	/** Runs each task in order; one that acts becomes the current task, and a blocking one that acts ends the pass. */
	public void runPass()
	{
		if (skippedPasses > 0)
		{
			skippedPasses--;
			return;
		}
		for (Task task : tasks)
		{
			if (!running)
			{
				return;
			}
			try
			{
				if (task.run())
				{
					currentTask = task.getDesc().name();
					if (task.getDesc().blocking())
					{
						return;
					}
				}
			}
			catch (Exception e)
			{
				log.warn("Task {} failed", task.getDesc().name(), e);
			}
		}
	}
}
