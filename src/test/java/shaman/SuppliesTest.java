/*
 * Checks supply handling through Harness ticks. It covers the eating and prayer potion thresholds,
 * leaving the room when supplies run out, walking to a bank, withdrawing a setup and restoring
 * prayer at a pool. Each test arranges Scene's inventory, bank, objects and skill levels, then
 * compares the logged actions and the current task name.
 */
package shaman;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.pvm.SquireShamanConfig.TeleportItem;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Scene;

import org.junit.jupiter.api.Test;

class SuppliesTest
{
	/**
	 * A spot near the booth the banking test places at (1252, 3742, 0), so no walk to the bank is
	 * needed.
	 */
	private static final WorldPoint BY_THE_BANK = new WorldPoint(1250, 3740, 0);

	@Test
	void eatingAtOrBelowHalfHitpoints() throws Exception
	{
		Harness host = new Harness().start();
		Scene.skill(Skill.HITPOINTS, 98, 50);
		assertTrue(host.tick().isEmpty());

		Scene.skill(Skill.HITPOINTS, 98, 49);
		assertEquals(List.of("interact Shark (385) x10 [Eat]"), host.tick());
		assertEquals("Eating", host.currentTask());
	}

	@Test
	void drinkingPrayerAtOrBelowHalfWithAnyDose() throws Exception
	{
		Harness host = new Harness().start();
		Scene.skill(Skill.PRAYER, 70, 36);
		assertFalse(host.tick().toString().contains("Drink"));

		Harness.removeInventory(2434);
		Scene.inventory.add(new Item(143, "Prayer potion(1)", 1, "Drink"));
		Scene.skill(Skill.PRAYER, 70, 35);
		assertEquals(List.of("interact Prayer potion(1) (143) x1 [Drink]"), host.tick());
		assertEquals("Drinking prayer potion", host.currentTask());
	}

	@Test
	void restockingLeavesWithTheTeleportItemWhenFoodOrPrayerRunsOut() throws Exception
	{
		Harness host = new Harness().start();
		Harness.removeInventory(385);
		// With no shark left but potions still carried, the tick breaks the house tablet.
		assertEquals(List.of("interact Teleport to house (8013) x1 [Break]"), host.tick());
		assertEquals("Restocking", host.currentTask());

		Scene.inventory.add(new Item(385, "Shark", 1, "Eat"));
		// One shark back is enough to stay in the room.
		assertTrue(host.tick().isEmpty());

		Harness.removeInventory(2434);
		host.config("teleportItem", TeleportItem.XERICS_TALISMAN);
		Scene.inventory.add(new Item(13393, "Xeric's talisman", 1, "Rub"));
		// The talisman needs a walk out, so the player heads to (1292, 10090, 0) instead of
		// rubbing it.
		assertEquals(List.of("Movement.walkTo (1292, 10090, 0)"), host.tick());
	}

	@Test
	void walkingToTheBankWhenShortAndFarFromIt() throws Exception
	{
		Harness host = new Harness().start();
		Scene.local.setWorldLocation(Harness.OUTSIDE);
		Scene.quickPrayer = false;
		Scene.inventory.clear();
		// Outside the room with an empty inventory and no booth in the scene, the player walks
		// toward (1247, 3739, 0).
		assertEquals(List.of("Movement.walkTo (1247, 3739, 0)"), host.tick());
		assertEquals("Walking to bank", host.currentTask());

		Scene.objects.add(new TileObject(26711, "Bank booth", new WorldPoint(1292, 10075, 0)));
		// A booth in the scene stops that long walk.
		assertFalse(host.tick().contains("Movement.walkTo (1247, 3739, 0)"));
	}

	@Test
	void bankingWieldsThenOpensThenWithdrawsWhatTheSetupLacks() throws Exception
	{
		Harness host = new Harness().start();
		host.config("boneCrusher", true);
		host.config("teleportItem", TeleportItem.ARDOUGNE_CLOAK);
		host.config("alch", true);
		Scene.local.setWorldLocation(BY_THE_BANK);
		Scene.quickPrayer = false;
		Scene.objects.add(new TileObject(26711, "Bank booth", new WorldPoint(1252, 3742, 0)));
		Scene.inventory.clear();
		Scene.inventory.add(new Item(9185, "Rune crossbow", 1, "Wield"));
		Scene.inventory.add(new Item(385, "Shark", 4, "Eat"));
		Scene.bank.addAll(List.of(new Item(385, "Shark", 500), new Item(2434, "Prayer potion(4)", 50),
				new Item(13116, "Bonecrusher", 1), new Item(9084, "Lunar staff", 1),
				new Item(554, "Fire rune", 9000), new Item(561, "Nature rune", 900)));
		Scene.equipment.clear();

		// With nothing worn, the first step wields the carried crossbow.
		assertEquals(List.of("interact Rune crossbow (9185) x1 []"), host.tick());
		assertEquals("Banking", host.currentTask());

		Harness.removeInventory(9185);
		// The next tick opens the booth.
		assertEquals(List.of("interact Bank booth (26711) at (1252, 3742, 0) []"), host.tick());

		Scene.bankOpen = true;
		// Sharks come to 10 configured minus 4 carried, so 6. Prayer potions come to 4, and one
		// each of bonecrusher, staff for the cloak, and fire and nature runes for alching.
		assertEquals(List.of("Bank.withdraw 385 6", "Bank.withdraw 2434 4", "Bank.withdraw 13116 1",
				"Bank.withdraw 9084 1", "Bank.withdraw 554 1", "Bank.withdraw 561 1"), host.tick());
	}

	@Test
	void restoringPrayerTurnsQuickPrayerOffThenUsesThePool() throws Exception
	{
		Harness host = new Harness().start();
		// A spot away from both the room and the bank.
		Scene.local.setWorldLocation(new WorldPoint(2600, 3200, 0));
		Scene.objects.add(new TileObject(29240, "Pool", new WorldPoint(2602, 3203, 0)));
		Scene.skill(Skill.PRAYER, 70, 50);
		// At 50 of 70 prayer with quick prayer on, the first tick does not use the pool, though
		// "Restoring Prayer" is current.
		assertFalse(host.tick().toString().contains("Pool"));
		assertEquals("Restoring Prayer", host.currentTask());

		Scene.quickPrayer = false;
		// With quick prayer off, the pool is used.
		assertEquals(List.of("interact Pool (29240) at (2602, 3203, 0) [null, null]"), host.tick());
	}
}
