/*
 * Clears the plug-in's hidden flag once the player is outside the room. While the flag is already
 * clear, or the player is still inside, it returns false and does nothing.
 */
package shaman.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamansPlugin;

import javax.inject.Inject;

@TaskDesc(name = "Resetting", priority = 1)
public class ResetTask extends Task
{
	private final SquireShamansPlugin plugin;
	private final ShamanHelper helper;

	@Inject
	public ResetTask(SquireShamansPlugin plugin, ShamanHelper helper)
	{
		this.plugin = plugin;
		this.helper = helper;
	}

	@Override
	public boolean run()
	{
		if (!plugin.isHidden() || helper.isPlayerInRoom())
		{
			return false;
		}
		plugin.setHidden(false);
		return true;
	}
}
