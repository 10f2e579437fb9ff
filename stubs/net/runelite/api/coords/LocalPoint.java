// Stand-in for the client API's scene-local coordinate: 128 units a tile, counted from the local player's tile.
package net.runelite.api.coords;

import lombok.Getter;
import net.runelite.api.Client;

@Getter
public class LocalPoint
{
	public static final int TILE_UNITS = 128;

	private final int x;
	private final int y;

	public LocalPoint(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public static LocalPoint fromWorld(Client client, WorldPoint point)
	{
		WorldPoint origin = client.getLocalPlayer().getWorldLocation();
		if (origin.getPlane() != point.getPlane())
		{
			return null;
		}
		return new LocalPoint((point.getX() - origin.getX()) * TILE_UNITS, (point.getY() - origin.getY()) * TILE_UNITS);
	}
}
