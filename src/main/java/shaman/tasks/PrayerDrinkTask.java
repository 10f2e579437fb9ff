/*
 * Drinks the first prayer potion of any dose once prayer points fall to half the base prayer level
 * or lower; RestockTask reads the same id set.
 */
package shaman.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.Set;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Drinking prayer potion", priority = 49, blocking = true)
public class PrayerDrinkTask extends Task
{
	// Prayer potion (4), (3), (2) and (1)
	static final Set<Integer> PRAYER_POTIONS = Set.of(2434, 139, 141, 143);

	@Override
	public boolean run()
	{
		// At base 70, 36 points gives 72 > 70 and no drink; 35 gives 70, so a dose is drunk, even
		// a single one.
		if (Prayers.getPoints() * 2 > Skills.getLevel(Skill.PRAYER))
		{
			return false;
		}
		Item potion = Inventory.getFirst(i -> PRAYER_POTIONS.contains(i.getId()));
		if (potion == null)
		{
			return false;
		}
		potion.interact("Drink");
		return true;
	}
}
