// Stand-in for the client API's game world, one of the stand-in scene's world list.
package net.runelite.api;

import lombok.Getter;

@Getter
public class World
{
	private final int id;
	private final boolean members;
	private final boolean normal;

	public World(int id, boolean members, boolean normal)
	{
		this.id = id;
		this.members = members;
		this.normal = normal;
	}

	@Override
	public String toString()
	{
		return "World " + id;
	}
}
