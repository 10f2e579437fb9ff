// Stand-in for the task framework's inventory setup: amounts of items wanted in the inventory, and withdrawing what is short.
package gg.normetro.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.Item;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

public class InventorySetup
{
	private final List<Predicate<Item>> filters = new ArrayList<>();
	private final List<Integer> amounts = new ArrayList<>();

	public InventorySetup add(int id, int amount)
	{
		return add(item -> item.getId() == id, amount);
	}

	public InventorySetup add(int id)
	{
		return add(id, 1);
	}

	public InventorySetup add(Predicate<Item> filter, int amount)
	{
		filters.add(filter);
		amounts.add(amount);
		return this;
	}

	public boolean matchesInventory()
	{
		for (int i = 0; i < filters.size(); i++)
		{
			if (shortfall(i) > 0)
			{
				return false;
			}
		}
		return true;
	}

	public void withdraw()
	{
		for (int i = 0; i < filters.size(); i++)
		{
			int missing = shortfall(i);
			Item item = missing > 0 ? Bank.getFirst(filters.get(i)) : null;
			if (item != null)
			{
				Bank.withdraw(item.getId(), missing);
			}
		}
	}

	private int shortfall(int entry)
	{
		int held = Inventory.getAll(filters.get(entry)).stream().mapToInt(Item::getQuantity).sum();
		return amounts.get(entry) - held;
	}
}
