/*
 * Drives the plug-in through Harness game ticks and checks fighting, prayer flicking, grabbing a
 * dragon warhammer and dodging spawn blasts. Each test starts from Harness's supplied player in
 * the room at (1292, 10096, 0). It then adds NPCs or items to Scene and compares the action log
 * lines one tick adds with the task the manager reports afterwards.
 */
package shaman;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Scene;

import org.junit.jupiter.api.Test;

class CombatTest
{
	/**
	 * Flicking logs this click twice per tick while quick prayer is on (off then on) and once when
	 * it starts off.
	 */
	private static final String QUICK_PRAYER_CLICK = "WidgetPackets.widgetFirstOption Widget MINIMAP_QUICK_PRAYER_ORB";

	private static NPC shamanTargetingPlayer(WorldPoint location) throws Exception
	{
		// Named with the plug-in's shaman name, size 3, and set to interact with the player so it
		// counts as targeting them.
		NPC shaman = Harness.npc(Harness.SHAMAN, 6766, 3, location);
		shaman.setInteracting(Scene.local);
		return shaman;
	}

	@Test
	void fightingWieldsTheWeaponElseAttacksTheShamanFromAClearTile() throws Exception
	{
		Harness host = new Harness().start();
		// With weapon 4587 configured and only carried, the first tick wields it; once it is gone
		// the next tick attacks the shaman.
		host.config("weapon", 4587);
		shamanTargetingPlayer(new WorldPoint(1294, 10096, 0));
		Scene.inventory.add(new Item(4587, "Dragon scimitar", 1, "Wield"));

		assertEquals(List.of("interact Dragon scimitar (4587) x1 [, null, null]"), host.tick());
		assertEquals("Fighting", host.currentTask());

		Harness.removeInventory(4587);
		assertEquals(List.of("interact NPC 6766 at (1294, 10096, 0) [null]"), host.tick());
	}

	@Test
	void fightingHoldsOffNextToTheShamanOrWhileTargetingOrMoving() throws Exception
	{
		Harness host = new Harness().start();
		shamanTargetingPlayer(new WorldPoint(1293, 10096, 0));
		// The shaman at (1293, 10096, 0) is one tile east of the player, so no attack is made.
		assertTrue(host.tick().isEmpty());

		Scene.npcs.clear();
		NPC shaman = shamanTargetingPlayer(new WorldPoint(1294, 10096, 0));
		Scene.local.setInteracting(shaman);
		// The player already interacting with the shaman also holds off the attack, as does moving
		// below.
		assertTrue(host.tick().isEmpty());

		Scene.local.setInteracting(null);
		Scene.local.setMoving(true);
		assertTrue(host.tick().isEmpty());
	}

	@Test
	void prayerFlickingKeepsQuickPrayerOnInTheRoomAndOffOutside() throws Exception
	{
		Harness host = new Harness().start();
		// Flicking off and quick prayer on: nothing is clicked, yet "Pray Flicking" is the current
		// task.
		assertTrue(host.tick().isEmpty());
		assertEquals("Pray Flicking", host.currentTask());

		host.config("prayFlick", true);
		assertEquals(List.of(QUICK_PRAYER_CLICK, QUICK_PRAYER_CLICK), host.tick());

		Scene.quickPrayer = false;
		assertEquals(List.of(QUICK_PRAYER_CLICK), host.tick());

		Scene.quickPrayer = true;
		Scene.local.setWorldLocation(Harness.OUTSIDE);
		// Outside the room the task turns quick prayer off.
		assertTrue(host.tick().contains("Prayers.toggleQuickPrayer false"));
	}

	@Test
	void grabbingTheWarhammerComesBeforeEating() throws Exception
	{
		Harness host = new Harness().start();
		Scene.skill(Skill.HITPOINTS, 98, 10);
		Scene.groundItems.add(new TileItem(13576, "Dragon warhammer", 1, false, new WorldPoint(1290, 10094, 0)));

		// At 10 of 98 hitpoints eating would apply, yet the tick only picks up the warhammer.
		assertEquals(List.of("interact Dragon warhammer (13576) x1 at (1290, 10094, 0) [null]"), host.tick());
		assertEquals("Grabbing DWH", host.currentTask());

		Scene.local.setWorldLocation(Harness.OUTSIDE);
		// Outside the room the warhammer is left where it lies.
		assertFalse(host.tick().toString().contains("Dragon warhammer"));
	}

	@Test
	void dodgingWalksToTheNearestClearTileOfTheRoom() throws Exception
	{
		Harness host = new Harness().start();
		Harness.spawn(new WorldPoint(1293, 10096, 0));
		// A spawn one tile east puts the player in its blast; (1291, 10095, 0) is the nearest
		// clear tile.
		assertEquals(List.of("Movement.walkTo (1291, 10095, 0)"), host.tick());
		assertEquals("Dodging", host.currentTask());

		// a clear tile with the shaman jumping: still moves, to another tile
		Scene.npcs.clear();
		Scene.local.setWorldLocation(new WorldPoint(1289, 10093, 0));
		shamanTargetingPlayer(new WorldPoint(1294, 10096, 0)).setAnimation(7152);
		assertEquals(List.of("Movement.walkTo (1289, 10094, 0)"), host.tick());

		// a clear tile and a calm shaman: stays
		Scene.npcs.get(0).setAnimation(-1);
		assertFalse(host.tick().toString().contains("walkTo"));
	}
}
