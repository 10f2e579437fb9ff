// Stand-in for the client API's NPC. Its text names the id and tile, never the name (some names are hidden strings).
package net.runelite.api;

import java.util.Arrays;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Scene;

public class NPC extends Actor
{
	private final int id;
	private final int size;

	public NPC(int id, String name, int size, WorldPoint location)
	{
		super(name, location);
		this.id = id;
		this.size = size;
	}

	public WorldArea getWorldArea()
	{
		WorldPoint location = getWorldLocation();
		return new WorldArea(location.getX(), location.getY(), size, size, location.getPlane());
	}

	public void interact(String... actions)
	{
		Scene.act("interact", this, Arrays.toString(actions));
	}

	@Override
	public String toString()
	{
		return "NPC " + id + " at " + getWorldLocation();
	}
}
