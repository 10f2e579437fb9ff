// Stand-in for the client API's skills: those the plug-in and the stand-ins read.
package net.runelite.api;

public enum Skill
{
	HITPOINTS,
	PRAYER,
	MAGIC
}
