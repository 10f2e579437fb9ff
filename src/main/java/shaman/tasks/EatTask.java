package shaman.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;

import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

/**
 * Eats one piece of the configured food when boosted hitpoints fall to half the base level or
 * lower.
 */
@TaskDesc(name = "Eating", priority = 50, blocking = true)
public class EatTask extends Task
{
	private final SquireShamanConfig config;

	@Inject
	public EatTask(SquireShamanConfig config)
	{
		this.config = config;
	}

	@Override
	public boolean run()
	{
		// Doubling avoids integer division: at base 98, 50 gives 100 > 98 and no eating, while 49
		// gives 98, so the shark is eaten as SuppliesTest checks.
		if (Skills.getBoostedLevel(Skill.HITPOINTS) * 2 > Skills.getLevel(Skill.HITPOINTS))
		{
			return false;
		}
		Item food = Inventory.getFirst(i -> i.getId() == config.food().getId());
		if (food == null)
		{
			return false;
		}
		food.interact("Eat");
		return true;
	}
}
