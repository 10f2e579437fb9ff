// Stand-in for the client API's item lying on a tile of the stand-in scene.
package net.runelite.api;

import java.util.Arrays;
import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Scene;

@Getter
public class TileItem implements Locatable
{
	private final int id;
	private final String name;
	private final int quantity;
	private final boolean stackable;
	private final WorldPoint worldLocation;

	public TileItem(int id, String name, int quantity, boolean stackable, WorldPoint worldLocation)
	{
		this.id = id;
		this.name = name;
		this.quantity = quantity;
		this.stackable = stackable;
		this.worldLocation = worldLocation;
	}

	/**
	 * Only logs one action-log line; the client's ground item gets clicked in game.
	 */
	public void interact(String... actions)
	{
		Scene.act("interact", this, Arrays.toString(actions));
	}

	@Override
	public String toString()
	{
		return name + " (" + id + ") x" + quantity + " at " + worldLocation;
	}
}
