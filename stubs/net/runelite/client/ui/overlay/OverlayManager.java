// Stand-in for the client's overlay manager: keeps the added overlays and renders them onto a canvas.
package net.runelite.client.ui.overlay;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

public class OverlayManager
{
	private final List<Overlay> overlays = new ArrayList<>();

	public boolean add(Overlay overlay)
	{
		return overlays.add(overlay);
	}

	public boolean remove(Overlay overlay)
	{
		return overlays.remove(overlay);
	}

	public List<Overlay> getOverlays()
	{
		return overlays;
	}

	public void render(Graphics2D graphics)
	{
		for (Overlay overlay : overlays)
		{
			overlay.render(graphics);
		}
	}
}
