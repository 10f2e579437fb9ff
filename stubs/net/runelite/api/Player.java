// Stand-in for the client API's player: the local player or another one in the stand-in scene.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player extends Actor
{
	public Player(String name, WorldPoint location)
	{
		super(name, location);
	}

	@Override
	public String toString()
	{
		return "Player " + getName();
	}
}
