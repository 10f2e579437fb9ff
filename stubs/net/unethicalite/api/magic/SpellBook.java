// Stand-in for the scripting API's spell book: the spell the plug-in casts, castable with its level and runes in the inventory.
package net.unethicalite.api.magic;

import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

public class SpellBook
{
	public enum Standard
	{
		HIGH_LEVEL_ALCHEMY(55, 554, 5, 561, 1);

		private final int level;
		private final int[] runes;

		Standard(int level, int... runes)
		{
			this.level = level;
			this.runes = runes;
		}

		public boolean canCast()
		{
			if (Skills.getBoostedLevel(Skill.MAGIC) < level)
			{
				return false;
			}
			for (int i = 0; i < runes.length; i += 2)
			{
				int rune = runes[i];
				int held = Inventory.getAll(item -> item.getId() == rune).stream().mapToInt(item -> item.getQuantity()).sum();
				if (held < runes[i + 1])
				{
					return false;
				}
			}
			return true;
		}
	}
}
