// Stand-in for the scripting API's skill levels, read from the stand-in scene.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import net.unethicalite.api.Scene;

public class Skills
{
	public static int getLevel(Skill skill)
	{
		return Scene.levels.getOrDefault(skill, 1);
	}

	public static int getBoostedLevel(Skill skill)
	{
		return Scene.boostedLevels.getOrDefault(skill, getLevel(skill));
	}
}
