// Stand-in for the client API's game object (a bank booth, a pool) on a tile of the stand-in scene.
package net.runelite.api;

import java.util.Arrays;
import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Scene;

@Getter
public class TileObject implements Locatable
{
	private final int id;
	private final String name;
	private final WorldPoint worldLocation;

	public TileObject(int id, String name, WorldPoint worldLocation)
	{
		this.id = id;
		this.name = name;
		this.worldLocation = worldLocation;
	}

	public void interact(String... actions)
	{
		Scene.act("interact", this, Arrays.toString(actions));
	}

	@Override
	public String toString()
	{
		return name + " (" + id + ") at " + worldLocation;
	}
}
