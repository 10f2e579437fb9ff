// Stand-in for the client API's game states.
package net.runelite.api;

public enum GameState
{
	LOADING
}
