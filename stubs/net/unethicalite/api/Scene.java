// Stand-in for the game itself: the one scene that the scripting API's facades read, and the log of what they were asked to do.
// Only the example or a test changes the scene; a call that would act in the game just appends one line to the action log.
package net.unethicalite.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.World;

public final class Scene
{
	public static final int INVENTORY_SIZE = 28;

	public static Player local;
	public static final List<Player> players = new ArrayList<>();
	public static final List<NPC> npcs = new ArrayList<>();
	public static final List<TileItem> groundItems = new ArrayList<>();
	public static final List<TileObject> objects = new ArrayList<>();
	public static final List<Item> inventory = new ArrayList<>();
	public static final Map<EquipmentInventorySlot, Item> equipment = new EnumMap<>(EquipmentInventorySlot.class);
	public static boolean bankOpen;
	public static final List<Item> bank = new ArrayList<>();
	public static final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
	public static final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
	public static boolean quickPrayer;
	public static boolean run;
	public static int runEnergy;
	public static boolean staminaBoosted;
	public static boolean poisoned;
	public static final List<World> worlds = new ArrayList<>();
	public static int currentWorld;
	public static final Map<Integer, Integer> prices = new HashMap<>();
	public static final List<String> actions = new ArrayList<>();

	private Scene()
	{
	}

	public static void reset()
	{
		local = null;
		players.clear();
		npcs.clear();
		groundItems.clear();
		objects.clear();
		inventory.clear();
		equipment.clear();
		bankOpen = false;
		bank.clear();
		levels.clear();
		boostedLevels.clear();
		quickPrayer = false;
		run = false;
		runEnergy = 0;
		staminaBoosted = false;
		poisoned = false;
		worlds.clear();
		currentWorld = 0;
		prices.clear();
		actions.clear();
	}

	/** Sets a skill's level and its boosted (current) level. */
	public static void skill(Skill skill, int level, int boosted)
	{
		levels.put(skill, level);
		boostedLevels.put(skill, boosted);
	}

	/** Appends one line to the action log: the call, its target and its arguments (null shows as "null"). */
	public static void act(String call, Object target, Object... arguments)
	{
		String line = call + " " + target;
		if (arguments.length > 0)
		{
			line += " " + Arrays.stream(arguments).map(String::valueOf).collect(Collectors.joining(" "));
		}
		actions.add(line);
	}
}
