// Stand-in for the scripting API's inventory queries over the stand-in scene's 28 slots.
package net.unethicalite.api.items;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Item;
import net.unethicalite.api.Scene;

public class Inventory
{
	public static List<Item> getAll(Predicate<Item> filter)
	{
		return Scene.inventory.stream().filter(filter).collect(Collectors.toList());
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return Scene.inventory.stream().filter(filter).findFirst().orElse(null);
	}

	public static boolean contains(int id)
	{
		return getFirst(item -> item.getId() == id) != null;
	}

	public static boolean isFull()
	{
		return Scene.inventory.size() >= Scene.INVENTORY_SIZE;
	}
}
