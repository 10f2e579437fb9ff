// Stand-in for the scripting API's bank over the stand-in scene: reads whether it is open and what it holds; withdrawing is logged.
package net.unethicalite.api.items;

import java.util.function.Predicate;
import net.runelite.api.Item;
import net.unethicalite.api.Scene;

public class Bank
{
	public static boolean isOpen()
	{
		return Scene.bankOpen;
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return Scene.bank.stream().filter(filter).findFirst().orElse(null);
	}

	public static void withdraw(int id, int amount)
	{
		Scene.act("Bank.withdraw", id, amount);
	}
}
