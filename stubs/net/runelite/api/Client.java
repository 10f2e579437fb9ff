// Stand-in for the game client, as far as the stand-in tile projection needs it: whose view it is.
package net.runelite.api;

public interface Client
{
	Player getLocalPlayer();
}
