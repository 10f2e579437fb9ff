package shaman;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.GameState;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.World;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameStateChanged;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.Scene;

import org.junit.jupiter.api.Test;

class TravelTest
{
	@Test
	void walkingToTheShamansHopsAwayFromAnotherPlayerElseWalksIn() throws Exception
	{
		Harness host = new Harness().start();
		Scene.local.setWorldLocation(Harness.OUTSIDE);
		Scene.quickPrayer = false;
		// Only 301 and 305 are both members and normal worlds. From world 304 the hop is expected
		// to go to 305; from 306, with none higher, it goes to 301.
		Scene.worlds.addAll(List.of(new World(301, true, true), new World(302, false, true),
				new World(303, true, false), new World(305, true, true)));
		Scene.currentWorld = 304;
		// This player stands one tile from the walk target asserted below, and while it is there
		// the tick hops instead of walking.
		Scene.players.add(new Player("Other", new WorldPoint(1290, 10095, 0)));
		assertEquals(List.of("Worlds.hopTo World 305"), host.tick());

		Scene.currentWorld = 306;
		assertEquals(List.of("Worlds.hopTo World 301"), host.tick());

		// With no other player left, the same tick walks to the target instead.
		Scene.players.clear();
		assertEquals(List.of("Movement.walkTo (1289, 10094, 0)"), host.tick());
		assertEquals("Walking to shamans", host.currentTask());
	}

	@Test
	void teleportingOutClearsBossActiveOnLoadingAndOnEachPass() throws Exception
	{
		Harness host = new Harness().start();
		host.plugin.setBossActive(true);
		host.post(new GameStateChanged(GameState.LOADING));
		assertFalse(host.plugin.isBossActive());

		host.plugin.setBossActive(true);
		// The pass records no action, yet the flag must still be cleared.
		assertTrue(host.tick().isEmpty());
		assertFalse(host.plugin.isBossActive());
	}

	@Test
	void runningTurnsRunOnAboveTwentyEnergy() throws Exception
	{
		Harness host = new Harness().start();
		Scene.run = false;
		// Run energy of exactly 20 is not enough; 21 is the lowest value expected to turn run on.
		Scene.runEnergy = 20;
		assertTrue(host.tick().isEmpty());

		Scene.runEnergy = 21;
		assertEquals(List.of("Movement.toggleRun on"), host.tick());
	}

	@Test
	void resettingClearsHiddenOutOfTheRoomWhileStoppingStopsInIt() throws Exception
	{
		Harness host = new Harness().start();
		// by the bank, short of supplies: nothing blocking acts before resetting
		Scene.local.setWorldLocation(new WorldPoint(1250, 3740, 0));
		Scene.objects.add(new TileObject(26711, "Bank booth", new WorldPoint(1252, 3742, 0)));
		// Leaving item 2444 out makes the supplies short, so the pass gets as far as resetting.
		Harness.removeInventory(2444);
		Scene.quickPrayer = false;
		host.plugin.setHidden(true);
		host.tick();
		assertFalse(host.plugin.isHidden());

		// The same flag set inside the room is kept, and the plug-in stops instead.
		Scene.local.setWorldLocation(Harness.IN_ROOM);
		host.plugin.setHidden(true);
		host.tick();
		assertTrue(host.plugin.isHidden());
		assertStopped(host);
	}

	@Test
	void dyingStopsThePlugin() throws Exception
	{
		Harness host = new Harness().start();
		// A zero in the last argument is the death case: no action, but the task is named Died.
		Scene.skill(Skill.HITPOINTS, 98, 0);
		assertTrue(host.tick().isEmpty());
		assertEquals("Died", host.currentTask());
		assertStopped(host);
	}

	private static void assertStopped(Harness host)
	{
		assertFalse(host.plugin.getManager().isRunning());
		assertTrue(host.manager.getInjector().getInstance(OverlayManager.class).getOverlays().isEmpty());
		// Hitpoints are restored before the extra tick, so a silent tick shows the stop holds
		// rather than that death is still detected.
		Scene.skill(Skill.HITPOINTS, 98, 10);
		assertTrue(host.tick().isEmpty());
	}
}
