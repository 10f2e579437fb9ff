// Stand-in for the client's panel component: its children drawn one under another inside a border.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

public class PanelComponent implements LayoutableRenderableEntity
{
	@Getter
	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	@Setter
	private Rectangle border = new Rectangle();
	@Setter
	private Dimension preferredSize = new Dimension();

	/**
	 * Draws just a grey outline with no filled background, unlike RuneLite's panel, which fills a
	 * background behind its children.
	 */
	@Override
	public Dimension render(Graphics2D graphics)
	{
		int width = preferredSize.width;
		int height = border.y;
		for (LayoutableRenderableEntity child : children)
		{
			child.setPreferredSize(new Dimension(width - border.x - border.width, 0));
			graphics.translate(border.x, height);
			Dimension size = child.render(graphics);
			graphics.translate(-border.x, -height);
			height += size.height;
		}
		height += border.height;
		graphics.setColor(Color.GRAY);
		graphics.drawRect(0, 0, width, height);
		return new Dimension(width, height);
	}
}
