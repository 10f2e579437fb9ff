// Stand-in for the client API's prayers. The plug-in names none; only its unused prayer clicker needs the type.
package net.runelite.api;

import net.runelite.api.widgets.WidgetInfo;

public enum Prayer
{
	;

	public WidgetInfo getWidgetInfo()
	{
		throw new UnsupportedOperationException("the stand-in has no prayers");
	}
}
