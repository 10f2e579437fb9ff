// Stand-in for the scripting API's world list over the stand-in scene; hopping is logged.
package net.unethicalite.api.game;

import java.util.function.Predicate;
import net.runelite.api.World;
import net.unethicalite.api.Scene;

public class Worlds
{
	public static int getCurrentId()
	{
		return Scene.currentWorld;
	}

	public static World getFirst(Predicate<World> filter)
	{
		return Scene.worlds.stream().filter(filter).findFirst().orElse(null);
	}

	public static World getFirst(int id)
	{
		return getFirst(world -> world.getId() == id);
	}

	public static void hopTo(World world)
	{
		Scene.act("Worlds.hopTo", world);
	}
}
