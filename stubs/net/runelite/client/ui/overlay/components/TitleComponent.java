// Stand-in for the client's title component: one centred coloured text (null draws as empty).
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.Objects;
import lombok.Builder;
import lombok.Setter;

@Builder
public class TitleComponent implements LayoutableRenderableEntity
{
	private final String text;
	/**
	 * Has no default here, unlike RuneLite's title component, where an unset colour is white.
	 */
	private final Color color;
	@Setter
	private Dimension preferredSize;

	@Override
	public Dimension render(Graphics2D graphics)
	{
		FontMetrics metrics = graphics.getFontMetrics();
		String title = Objects.toString(text, "");
		graphics.setColor(color);
		graphics.drawString(title, (preferredSize.width - metrics.stringWidth(title)) / 2, metrics.getAscent());
		return new Dimension(preferredSize.width, metrics.getHeight());
	}
}
