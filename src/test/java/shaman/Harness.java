package shaman;

import gg.normetro.pvm.SquireShamansPlugin;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginManager;
import net.unethicalite.api.Scene;

import shaman.tasks.ShamanHelper;

/** Sets a scene, starts the plug-in through the stand-in plug-in manager as the client would, and posts game ticks. */
final class Harness
{
	static final WorldPoint IN_ROOM = new WorldPoint(1292, 10096, 0);
	static final WorldPoint OUTSIDE = new WorldPoint(1292, 10085, 0);
	static final int SHAMAN = 1;
	static final int SPAWN = 2;

	final PluginManager manager = new PluginManager();
	SquireShamansPlugin plugin;

	/** A player in the room, fully supplied, quick prayer on, run on, nothing else around. */
	Harness()
	{
		Scene.reset();
		Scene.local = new Player("Tester", IN_ROOM);
		Scene.equipment.put(EquipmentInventorySlot.WEAPON, new Item(9185, "Rune crossbow", 1));
		Scene.skill(Skill.HITPOINTS, 98, 98);
		Scene.skill(Skill.PRAYER, 70, 70);
		Scene.quickPrayer = true;
		Scene.run = true;
		Scene.runEnergy = 80;
		Scene.inventory.addAll(List.of(
				new Item(385, "Shark", 10, "Eat"),
				new Item(5952, "Antidote++(4)", 1, "Drink"),
				new Item(8013, "Teleport to house", 1, "Break"),
				new Item(2444, "Ranging potion(4)", 1, "Drink"),
				new Item(2434, "Prayer potion(4)", 4, "Drink")));
	}

	Harness start() throws Exception
	{
		plugin = manager.startPlugin(new SquireShamansPlugin());
		return this;
	}

	void config(String key, Object value)
	{
		manager.getInjector().getInstance(ConfigManager.class).setConfiguration("squireshamans", key, value);
	}

	void post(Object event)
	{
		manager.getInjector().getInstance(EventBus.class).post(event);
	}

	/** Posts one game tick and gives the action log lines it added. */
	List<String> tick()
	{
		int logged = Scene.actions.size();
		post(new GameTick());
		return new ArrayList<>(Scene.actions.subList(logged, Scene.actions.size()));
	}

	String currentTask()
	{
		return plugin.getManager().getCurrentTask();
	}

	static void removeInventory(int id)
	{
		Scene.inventory.removeIf(item -> item.getId() == id);
	}

	/** An NPC named with one of the plug-in's own decoded names, read at run time and never written out. */
	static NPC npc(int nameIndex, int id, int size, WorldPoint location) throws Exception
	{
		Field names = ShamanHelper.class.getDeclaredField("npcNames");
		names.setAccessible(true);
		NPC npc = new NPC(id, ((String[]) names.get(null))[nameIndex], size, location);
		Scene.npcs.add(npc);
		return npc;
	}

	/** A spawn about to burst. */
	static NPC spawn(WorldPoint location) throws Exception
	{
		NPC spawn = npc(SPAWN, 6768, 1, location);
		spawn.setAnimation(7159);
		return spawn;
	}
}
