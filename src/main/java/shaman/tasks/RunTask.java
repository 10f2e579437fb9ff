/*
 * Turns run on when it is off and energy is above 20; at 20 or less it leaves run off.
 */
package shaman.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Enabling run", priority = 1)
public class RunTask extends Task
{
	@Override
	public boolean run()
	{
		if (Movement.isRunEnabled() || Movement.getRunEnergy() <= 20)
		{
			return false;
		}
		Movement.toggleRun();
		return true;
	}
}
