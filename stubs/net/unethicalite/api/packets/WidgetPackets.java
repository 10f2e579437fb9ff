// Stand-in for the scripting API's widget packets: the click is logged.
package net.unethicalite.api.packets;

import net.runelite.api.widgets.Widget;
import net.unethicalite.api.Scene;

public class WidgetPackets
{
	public static void widgetFirstOption(Widget widget)
	{
		Scene.act("WidgetPackets.widgetFirstOption", widget);
	}
}
