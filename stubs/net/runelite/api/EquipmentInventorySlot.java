// Stand-in for the client API's equipment slots: the one the plug-in reads.
package net.runelite.api;

public enum EquipmentInventorySlot
{
	WEAPON
}
