// Stand-in for the scripting API's game object queries over the stand-in scene.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Scene;

public class TileObjects
{
	public static TileObject getNearest(int... ids)
	{
		return Scene.objects.stream()
				.filter(object -> Arrays.stream(ids).anyMatch(id -> id == object.getId()))
				.min(Comparator.comparingInt(object -> object.distanceTo(Players.getLocal())))
				.orElse(null);
	}

	public static TileObject getFirstAt(WorldPoint point, String... names)
	{
		return Scene.objects.stream()
				.filter(object -> object.getWorldLocation().equals(point) && Arrays.asList(names).contains(object.getName()))
				.findFirst()
				.orElse(null);
	}
}
