// Stand-in for the scripting API's equipment queries over the stand-in scene.
package net.unethicalite.api.items;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.unethicalite.api.Scene;

public class Equipment
{
	public static Item fromSlot(EquipmentInventorySlot slot)
	{
		return Scene.equipment.get(slot);
	}

	public static boolean contains(int id)
	{
		return Scene.equipment.values().stream().anyMatch(item -> item.getId() == id);
	}
}
