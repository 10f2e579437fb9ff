/*
 * Lists the three rooms, each pairing the area whose tiles the dodging and restock checks use with
 * a target point taken from ShamanHelper's static fields; the config picks PRIMARY by default.
 */
package shaman.tasks;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public enum ShamanRoom
{
	PRIMARY(ShamanHelper.primaryArea, ShamanHelper.primaryPoint),
	SECONDARY(ShamanHelper.secondaryArea, ShamanHelper.secondaryPoint),
	TERTIARY(ShamanHelper.tertiaryArea, ShamanHelper.tertiaryPoint);

	private final WorldArea area;
	private final WorldPoint target;

	ShamanRoom(WorldArea area, WorldPoint target)
	{
		this.area = area;
		this.target = target;
	}

	public WorldArea getArea()
	{
		return area;
	}

	public WorldPoint getTarget()
	{
		return target;
	}
}
