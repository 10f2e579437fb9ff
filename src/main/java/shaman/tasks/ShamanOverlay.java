/*
 * Paints the tile lists from ShamanHelper.getNpcAreaPoints, one list per NPC, as red tile polygons
 * on the game view. In PluginTest a bursting spawn gives a 3 by 3 square and a calm spawn paints
 * nothing.
 */
package shaman.tasks;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;

// Outlines the tiles where a spawn is about to burst.
public class ShamanOverlay extends Overlay
{
	private final Client client;
	private final ShamanHelper helper;

	@Inject
	public ShamanOverlay(Client client, ShamanHelper helper)
	{
		this.client = client;
		this.helper = helper;
		// A dynamic overlay draws in scene coordinates, so polygons stay on their tiles.
		setPosition(OverlayPosition.DYNAMIC);
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		for (List<WorldPoint> points : helper.getNpcAreaPoints())
		{
			for (WorldPoint point : points)
			{
				LocalPoint localPoint = LocalPoint.fromWorld(client, point);
				// Points outside the loaded scene give no local point and are skipped.
				if (localPoint != null)
				{
					OverlayUtil.renderPolygon(graphics, Perspective.getCanvasTilePoly(client, localPoint), Color.RED);
				}
			}
		}
		// Null reports no size to lay out for this overlay.
		return null;
	}
}
