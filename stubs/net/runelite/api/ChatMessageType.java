// Stand-in for the client API's chat message types.
package net.runelite.api;

public enum ChatMessageType
{
	GAMEMESSAGE
}
