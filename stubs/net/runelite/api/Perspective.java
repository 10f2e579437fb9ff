// Stand-in for the client API's projection: a plain top-down view, the local player's tile at the canvas centre.
package net.runelite.api;

import java.awt.Polygon;
import net.runelite.api.coords.LocalPoint;

public class Perspective
{
	public static final int TILE_SIZE = 24;
	public static final int CENTER_X = 382;
	public static final int CENTER_Y = 251;

	public static Polygon getCanvasTilePoly(Client client, LocalPoint point)
	{
		int left = CENTER_X + point.getX() / LocalPoint.TILE_UNITS * TILE_SIZE - TILE_SIZE / 2;
		int top = CENTER_Y - point.getY() / LocalPoint.TILE_UNITS * TILE_SIZE - TILE_SIZE / 2;
		return new Polygon(
				new int[]{left, left + TILE_SIZE, left + TILE_SIZE, left},
				new int[]{top, top, top + TILE_SIZE, top + TILE_SIZE},
				4);
	}
}
