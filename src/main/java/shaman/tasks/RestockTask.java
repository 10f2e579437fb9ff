/*
 * While in the room, leaves once the configured food or every prayer potion dose is gone. Items
 * that need a walk out send the player to TeleportOutTask's walk target; others are used on the
 * spot with their teleport action.
 */
package shaman.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;

import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Restocking", priority = 9, blocking = true)
public class RestockTask extends Task
{
	private final ShamanHelper helper;
	private final SquireShamanConfig config;

	@Inject
	public RestockTask(ShamanHelper helper, SquireShamanConfig config)
	{
		this.helper = helper;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (!helper.isPlayerInRoom())
		{
			return false;
		}

		boolean hasFood = Inventory.contains(config.food().getId());
		boolean hasPrayerPotion = Inventory.getFirst(i -> PrayerDrinkTask.PRAYER_POTIONS.contains(i.getId())) != null;
		if (hasFood && hasPrayerPotion)
		{
			return false;
		}

		Item teleport = Inventory.getFirst(config.teleportItem().itemFilter());
		if (teleport == null)
		{
			// Without the configured teleport item the task yields and the player stays in the
			// room.
			return false;
		}
		if (config.teleportItem().needsWalkOut())
		{
			// SuppliesTest shows the talisman case walking to (1292, 10090, 0) without rubbing the
			// talisman that tick.
			Movement.walkTo(TeleportOutTask.walkTarget);
			return true;
		}
		config.teleportItem().teleportAction().accept(teleport);
		return true;
	}
}
