package shaman.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.pvm.SquireShamansPlugin;

import javax.inject.Inject;

import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;

/**
 * Calls forceStop on the plug-in once boosted hitpoints reach 0; its priority number, 1000, is the
 * highest of the tasks shown.
 */
@TaskDesc(name = "Died", priority = 1000, blocking = true)
public class DeathTask extends Task
{
	private final SquireShamansPlugin plugin;

	@Inject
	public DeathTask(SquireShamansPlugin plugin)
	{
		this.plugin = plugin;
	}

	@Override
	public boolean run()
	{
		// Any positive boosted level counts as alive, so the task yields without acting.
		if (Skills.getBoostedLevel(Skill.HITPOINTS) > 0)
		{
			return false;
		}
		Log.info("Died, stopping the plugin");
		plugin.forceStop();
		return true;
	}
}
