// Stand-in for the scripting API's combat queries over the stand-in scene.
package net.unethicalite.api.game;

import java.util.function.Predicate;
import net.runelite.api.NPC;
import net.unethicalite.api.Scene;
import net.unethicalite.api.entities.NPCs;

public class Combat
{
	public static boolean isPoisoned()
	{
		return Scene.poisoned;
	}

	public static NPC getAttackableNPC(Predicate<NPC> filter)
	{
		return NPCs.getNearest(filter);
	}
}
