// Stand-in for the task framework's task: one step that a pass runs, true when it acted.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	TaskManager manager;

	public abstract boolean run();

	/** Makes the manager skip its next passes. */
	protected void sleep(int passes)
	{
		manager.sleep(passes);
	}

	TaskDesc getDesc()
	{
		return getClass().getAnnotation(TaskDesc.class);
	}
}
