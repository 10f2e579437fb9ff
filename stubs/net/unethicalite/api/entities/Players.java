// Stand-in for the scripting API's player queries over the stand-in scene.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.runelite.api.Player;
import net.unethicalite.api.Scene;

public class Players
{
	public static Player getLocal()
	{
		return Scene.local;
	}

	public static Player getNearest(Predicate<Player> filter)
	{
		return Stream.concat(Stream.of(Scene.local), Scene.players.stream())
				.filter(filter)
				.min(Comparator.comparingInt(player -> player.distanceTo(Scene.local)))
				.orElse(null);
	}
}
