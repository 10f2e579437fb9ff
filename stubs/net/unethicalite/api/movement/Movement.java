// Stand-in for the scripting API's movement over the stand-in scene: reads run state; walking and toggling run are logged.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Scene;
import net.unethicalite.api.entities.Players;

public class Movement
{
	public static boolean walkTo(WorldPoint destination)
	{
		Scene.act("Movement.walkTo", destination);
		return true;
	}

	public static boolean shouldWalk()
	{
		return !Players.getLocal().isMoving();
	}

	public static boolean isRunEnabled()
	{
		return Scene.run;
	}

	public static void toggleRun()
	{
		Scene.act("Movement.toggleRun", Scene.run ? "off" : "on");
	}

	public static int getRunEnergy()
	{
		return Scene.runEnergy;
	}

	public static boolean isStaminaBoosted()
	{
		return Scene.staminaBoosted;
	}
}
