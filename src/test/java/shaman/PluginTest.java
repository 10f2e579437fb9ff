/*
 * Checks the plug-in's life cycle and its two overlays through Harness. It covers what start and
 * stop add and reset, when an NPC despawn counts as a kill, what the info panel draws and what the
 * spawn overlay paints. Kill events use an NPC named with the plug-in's first string, read by
 * reflection. The panel is swapped for a recording one, and painted pixels are found by scanning a
 * transparent image.
 */
package shaman;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.pvm.overlay.ShamanInfoBox;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.NpcDespawned;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.components.LayoutableRenderableEntity;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.PanelComponent;
import net.unethicalite.api.Scene;

import org.junit.jupiter.api.Test;

import shaman.tasks.ShamanOverlay;

class PluginTest
{
	@Test
	void startAddsOverlaysAndKeepsWeaponStopUndoesIt() throws Exception
	{
		Harness host = new Harness().start();
		OverlayManager overlays = host.manager.getInjector().getInstance(OverlayManager.class);
		// Start registers two overlays and keeps the worn crossbow's id, 9185.
		assertEquals(2, overlays.getOverlays().size());
		assertEquals(9185, host.plugin.getWeaponId());

		// A despawn inside the room with the player there counts one kill.
		host.post(new NpcDespawned(killedNpc(new WorldPoint(1294, 10097, 0))));
		assertEquals(1, host.plugin.getKills());

		// Stop removes both overlays, zeroes kills, sets the weapon id back to -1, and later ticks
		// log nothing.
		host.manager.stopPlugin(host.plugin);
		assertTrue(overlays.getOverlays().isEmpty());
		assertEquals(0, host.plugin.getKills());
		assertEquals(-1, host.plugin.getWeaponId());
		assertTrue(host.tick().isEmpty());
	}

	@Test
	void startsWithTheWeaponCarriedInsteadOfWorn() throws Exception
	{
		Harness host = new Harness();
		Scene.equipment.clear();
		Scene.inventory.add(new Item(9185, "Rune crossbow", 1, "Wield"));
		host.start();
		// A crossbow carried rather than worn leaves the weapon id at -1, but both overlays are
		// still added.
		assertEquals(-1, host.plugin.getWeaponId());
		assertEquals(2, host.manager.getInjector().getInstance(OverlayManager.class).getOverlays().size());
	}

	@Test
	void killsCountOnlyInsideTheRoomWithThePlayerThere() throws Exception
	{
		Harness host = new Harness().start();
		// This despawn is at (1292, 10085, 0), outside the room, and the next one happens with the
		// player outside, so neither counts.
		host.post(new NpcDespawned(killedNpc(new WorldPoint(1292, 10085, 0))));
		Scene.local.setWorldLocation(Harness.OUTSIDE);
		host.post(new NpcDespawned(killedNpc(new WorldPoint(1294, 10097, 0))));
		assertEquals(0, host.plugin.getKills());
	}

	@Test
	void infoPanelShowsRuntimeTaskSelectionKillsAndRate() throws Exception
	{
		Harness host = new Harness().start();
		host.post(new NpcDespawned(killedNpc(new WorldPoint(1294, 10097, 0))));
		host.tick();
		ShamanInfoBox infoBox = overlay(host, ShamanInfoBox.class);
		List<LayoutableRenderableEntity> drawn = recordPanel(infoBox);

		assertTrue(infoBox.render(graphics()) != null);
		// Seven lines are drawn; index 2 is the elapsed time just after start, 3 the current task,
		// 4 a null selection, 5 the kill count and 6 a positive rate.
		assertEquals(7, drawn.size());
		assertTrue(right(drawn, 2).matches("00:00:0\\d"));
		assertEquals("Pray Flicking", right(drawn, 3));
		assertEquals("null", right(drawn, 4));
		assertEquals("1", right(drawn, 5));
		assertTrue(Long.parseLong(right(drawn, 6)) > 0);

		drawn.clear();
		// With paint disabled, render returns null before adding any line.
		host.plugin.setPaintDisabled(true);
		assertNull(infoBox.render(graphics()));
		assertTrue(drawn.isEmpty());
	}

	@Test
	void spawnOverlayOutlinesTheBlastAreaOfBurstingSpawnsOnly() throws Exception
	{
		Harness host = new Harness().start();
		ShamanOverlay overlay = overlay(host, ShamanOverlay.class);
		Harness.npc(Harness.SPAWN, 6768, 1, new WorldPoint(1290, 10099, 0));
		BufferedImage image = new BufferedImage(765, 503, BufferedImage.TYPE_INT_ARGB);
		overlay.render(image.createGraphics());
		// A spawn that is not animating leaves the image blank.
		assertNull(paintedBounds(image));

		// Harness.spawn sets animation 7159, which the overlay treats as bursting.
		Harness.spawn(new WorldPoint(1294, 10096, 0));
		overlay.render(image.createGraphics());
		// 3 x 3 tiles of 24 pixels, the spawn 2 tiles east of the player at the canvas centre (382, 251)
		assertEquals(new Rectangle(382 + 24 - 12, 251 - 24 - 12, 3 * 24 + 1, 3 * 24 + 1), paintedBounds(image));
	}

	private static NPC killedNpc(WorldPoint location) throws Exception
	{
		Field strings = gg.normetro.pvm.SquireShamansPlugin.class.getDeclaredField("strings");
		strings.setAccessible(true);
		// Index 0 of the plug-in's strings is the name it counts for kills.
		return new NPC(6766, ((String[]) strings.get(null))[0], 3, location);
	}

	private static <T extends Overlay> T overlay(Harness host, Class<T> type)
	{
		return host.manager.getInjector().getInstance(OverlayManager.class).getOverlays().stream()
				.filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
	}

	/** Puts a panel in place of the overlay's own that keeps what it is asked to draw. */
	private static List<LayoutableRenderableEntity> recordPanel(OverlayPanel overlay) throws Exception
	{
		List<LayoutableRenderableEntity> drawn = new ArrayList<>();
		Field panel = OverlayPanel.class.getDeclaredField("panelComponent");
		panel.setAccessible(true);
		// The subclass copies the children before delegating, so drawn holds every line added for
		// that render.
		panel.set(overlay, new PanelComponent()
		{
			@Override
			public Dimension render(Graphics2D graphics)
			{
				drawn.addAll(getChildren());
				return super.render(graphics);
			}
		});
		return drawn;
	}

	private static String right(List<LayoutableRenderableEntity> drawn, int index)
	{
		return ((LineComponent) drawn.get(index)).getRight();
	}

	private static Graphics2D graphics()
	{
		// A new canvas on each call keeps one render from seeing another's drawing.
		return new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB).createGraphics();
	}

	private static Rectangle paintedBounds(BufferedImage image)
	{
		Rectangle bounds = null;
		for (int x = 0; x < image.getWidth(); x++)
		{
			for (int y = 0; y < image.getHeight(); y++)
			{
				// An ARGB image starts with every pixel 0, so any other value was painted; the
				// union grows the box, and null means nothing was painted.
				if (image.getRGB(x, y) != 0)
				{
					Rectangle pixel = new Rectangle(x, y, 1, 1);
					bounds = bounds == null ? pixel : bounds.union(pixel);
				}
			}
		}
		return bounds;
	}
}
