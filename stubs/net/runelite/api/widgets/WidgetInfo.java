// Stand-in for the client API's widget names: those the plug-in uses, with their game interface ids.
package net.runelite.api.widgets;

public enum WidgetInfo
{
	INVENTORY(149, 0),
	MINIMAP_QUICK_PRAYER_ORB(160, 19);

	private final int groupId;
	private final int childId;

	WidgetInfo(int groupId, int childId)
	{
		this.groupId = groupId;
		this.childId = childId;
	}

	public int getId()
	{
		return groupId << 16 | childId;
	}
}
