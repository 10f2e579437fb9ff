// Stand-in for the client API's item, in the inventory, equipment or bank of the stand-in scene.
package net.runelite.api;

import java.util.Arrays;
import java.util.function.Predicate;
import lombok.Getter;
import net.unethicalite.api.Scene;

public class Item
{
	@Getter
	private final int id;
	@Getter
	private final String name;
	@Getter
	private final int quantity;
	private final String[] actions;

	public Item(int id, String name, int quantity, String... actions)
	{
		this.id = id;
		this.name = name;
		this.quantity = quantity;
		this.actions = actions;
	}

	public int getSlot()
	{
		return Scene.inventory.indexOf(this);
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(Arrays.asList(actions)::contains);
	}

	public boolean hasAction(Predicate<String> filter)
	{
		return Arrays.stream(actions).anyMatch(filter);
	}

	/**
	 * Only appends one line to the scene's action log, where the client's item performs the menu
	 * action in game.
	 */
	public void interact(String... actions)
	{
		Scene.act("interact", this, Arrays.toString(actions));
	}

	public void interact(int identifier, int opcode, int param0, int param1)
	{
		Scene.act("interact", this, identifier, opcode, param0, param1);
	}

	@Override
	public String toString()
	{
		return name + " (" + id + ") x" + quantity;
	}
}
