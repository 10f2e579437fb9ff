import gg.normetro.pvm.SquireShamansPlugin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.Scene;

/**
 * Does the host's part: starts the plug-in through the stand-in plug-in manager, sets a scene, posts game ticks and
 * prints what the plug-in chose and did on each, renders the overlays into target/overlays.png and stops the plug-in.
 */
public class SquireShamansExample
{
	public static void main(String[] args) throws Exception
	{
		Scene.local = new Player("Example", new WorldPoint(1292, 10085, 0));
		Scene.equipment.put(EquipmentInventorySlot.WEAPON, new Item(9185, "Rune crossbow", 1));
		Scene.inventory.addAll(List.of(
				new Item(385, "Shark", 10, "Eat"),
				new Item(5952, "Antidote++(4)", 1, "Drink"),
				new Item(8013, "Teleport to house", 1, "Break"),
				new Item(2444, "Ranging potion(4)", 1, "Drink"),
				new Item(2434, "Prayer potion(4)", 4, "Drink")));
		Scene.skill(Skill.HITPOINTS, 99, 99);
		Scene.skill(Skill.PRAYER, 70, 70);
		Scene.run = true;
		Scene.runEnergy = 80;

		PluginManager pluginManager = new PluginManager();
		SquireShamansPlugin plugin = pluginManager.startPlugin(new SquireShamansPlugin());
		EventBus eventBus = pluginManager.getInjector().getInstance(EventBus.class);

		System.out.println("Outside the room with the configured inventory:");
		tick(eventBus, plugin, 1);

		// In the room beside an NPC about to burst. The plug-in's NPC names are hidden strings that the example
		// does not know, so its NPC is unnamed and the plug-in does not take it for a spawn.
		Scene.local.setWorldLocation(new WorldPoint(1292, 10096, 0));
		NPC spawn = new NPC(6768, "unnamed", 1, new WorldPoint(1293, 10096, 0));
		spawn.setAnimation(7159);
		Scene.npcs.add(spawn);
		Scene.skill(Skill.HITPOINTS, 99, 30);
		Scene.quickPrayer = false;
		System.out.println("In the room, low on hitpoints, quick prayer off:");
		tick(eventBus, plugin, 2);
		tick(eventBus, plugin, 3);

		BufferedImage image = new BufferedImage(765, 503, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(new Color(40, 34, 26));
		graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
		pluginManager.getInjector().getInstance(OverlayManager.class).render(graphics);
		graphics.dispose();
		File file = new File("target/overlays.png");
		ImageIO.write(image, "png", file);
		System.out.println("Overlays rendered into " + file);

		pluginManager.stopPlugin(plugin);
		System.out.println("Stopped; weapon id " + plugin.getWeaponId() + ", kills " + plugin.getKills());
	}

	private static void tick(EventBus eventBus, SquireShamansPlugin plugin, int number)
	{
		int logged = Scene.actions.size();
		eventBus.post(new GameTick());
		System.out.println("  tick " + number + ": current task \"" + plugin.getManager().getCurrentTask() + "\"");
		for (String action : Scene.actions.subList(logged, Scene.actions.size()))
		{
			System.out.println("    " + action);
		}
	}
}
