/*
 * Moves the player when its tile is in a bursting spawn's blast, or when the nearest NPC is busy
 * even though the tile is clear. It walks to the closest other room tile that ShamanHelper reports
 * unoccupied. It returns false when the player is outside the room or no such tile exists, leaving
 * the tick to other tasks.
 */
package shaman.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.Comparator;

import javax.inject.Inject;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Dodging", priority = 30, blocking = true)
public class ArenaTask extends Task
{
	private final ShamanHelper helper;

	@Inject
	public ArenaTask(ShamanHelper helper)
	{
		this.helper = helper;
	}

	@Override
	public boolean run()
	{
		if (!helper.isPlayerInRoom())
		{
			return false;
		}

		WorldPoint local = Players.getLocal().getWorldLocation();
		// In CombatTest a clear tile beside a shaman playing animation 7152 still sends the player
		// to (1289, 10094, 0); at animation -1 it stays.
		if (helper.isPointUnoccupied(local) && !helper.isNearestNpcBusy())
		{
			return false;
		}

		// The nearest other tile of the room that no spawn's blast reaches
		WorldPoint safe = helper.getRoom().getArea().toWorldPointList().stream()
				.filter(point -> !point.equals(local) && helper.isPointUnoccupied(point))
				.min(Comparator.comparingInt(point -> point.distanceTo(local)))
				.orElse(null);
		// Null when every other room tile lies in a blast; the player then stays put.
		if (safe == null)
		{
			return false;
		}
		Movement.walkTo(safe);
		return true;
	}
}
