// Stand-in for the client API's widget: an interface component the plug-in clicks.
package net.runelite.api.widgets;

public class Widget
{
	private final WidgetInfo info;

	public Widget(WidgetInfo info)
	{
		this.info = info;
	}

	@Override
	public String toString()
	{
		return "Widget " + info;
	}
}
