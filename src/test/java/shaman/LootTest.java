/*
 * Checks LootSelector's looting flag and the high alching task through Harness ticks. Ground items
 * and their prices go into Scene. Item names are read at run time from LootSelector's own lists,
 * so only those names count as loot or as alchable.
 */
package shaman;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Objects;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Scene;

import org.junit.jupiter.api.Test;

import shaman.tasks.LootSelector;

class LootTest
{
	@Test
	void lootingClearsTheFlagAndTakesNothingItDoesNotCountAsLoot() throws Exception
	{
		Harness host = new Harness().start();
		LootSelector selector = host.plugin.getInjector().getInstance(LootSelector.class);
		Scene.groundItems.add(new TileItem(1319, "Rune 2h sword", 1, false, new WorldPoint(1293, 10097, 0)));
		// Priced at 38000 but not named in the loot list, the sword is not picked up; the tick
		// logs nothing and the flag is cleared.
		Scene.prices.put(1319, 38000);

		selector.setLooting(true);
		assertTrue(host.tick().isEmpty());
		assertFalse(selector.isLooting());

		selector.setLooting(true);
		Scene.local.setWorldLocation(Harness.OUTSIDE);
		// Leaving the room clears the flag too.
		host.tick();
		assertFalse(selector.isLooting());
	}

	@Test
	void lootingWithAFullInventoryAndNothingToDropLeavesTheLoot() throws Exception
	{
		Harness host = new Harness().start();
		LootSelector selector = host.plugin.getInjector().getInstance(LootSelector.class);
		host.config("alch", true);
		// an item named as the plug-in's own loot list names it at run time
		String loot = LootSelector.lootItems.stream().filter(Objects::nonNull).findFirst().orElseThrow();
		Scene.groundItems.add(new TileItem(1319, loot, 1, false, new WorldPoint(1293, 10097, 0)));
		Scene.prices.put(1319, 38000);
		// Fills every slot with bones, which the next tick does not drop to make room.
		while (Scene.inventory.size() < Scene.INVENTORY_SIZE)
		{
			Scene.inventory.add(new Item(526, "Bones", 1, "Bury"));
		}

		// No action is logged: the loot stays on the ground and the flag still clears.
		assertTrue(host.tick().isEmpty());
		assertFalse(selector.isLooting());
	}

	@Test
	void highAlchingOnlyWhenEnabled() throws Exception
	{
		Harness host = new Harness().start();
		// an item named as the plug-in's own alch list names it at run time
		String alchable = LootSelector.alchableItems.stream().filter(Objects::nonNull).findFirst().orElseThrow();
		Scene.skill(Skill.MAGIC, 99, 99);
		Scene.inventory.addAll(List.of(new Item(554, "Fire rune", 100), new Item(561, "Nature rune", 20),
				new Item(1319, alchable, 1)));
		// Even with magic 99, runes and an alchable item, nothing happens while alch is off.
		assertTrue(host.tick().isEmpty());

		host.config("alch", true);
		// The spell is cast first, then the item is clicked with the widget arguments that logging
		// records.
		assertEquals(List.of("Magic.cast HIGH_LEVEL_ALCHEMY", "interact  (1319) x1 0 58 7 9764864"), host.tick());
		assertEquals("High alching", host.currentTask());
	}
}
