// Stand-in for the scripting API's prayer state over the stand-in scene; the points are the boosted Prayer level.
package net.unethicalite.api.widgets;

import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.unethicalite.api.Scene;
import net.unethicalite.api.game.Skills;

public class Prayers
{
	public static int getPoints()
	{
		return Skills.getBoostedLevel(Skill.PRAYER);
	}

	public static boolean isQuickPrayerEnabled()
	{
		return Scene.quickPrayer;
	}

	public static void toggleQuickPrayer(boolean enabled)
	{
		Scene.act("Prayers.toggleQuickPrayer", enabled);
	}

	public static boolean isEnabled(Prayer prayer)
	{
		// the stand-in's Prayer has no constants, so no prayer of it can be on
		return false;
	}
}
