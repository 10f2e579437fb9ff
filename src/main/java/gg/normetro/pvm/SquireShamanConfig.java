/*
 * Declares the settings of the "squireshamans" config group that the plug-in's tasks read. They
 * cover the room to fight in and which food, poison cure, ranging potion and teleport item to
 * carry, with how many of each. They also cover optional extras (bonecrusher, stamina, high
 * alching, rune pouch), a weapon id, a loot value and prayer flicking. Each setting is a default
 * method, so the value shown is what a lookup gives until the user stores another. The nested
 * enums turn each choice into an item id. TeleportItem also says whether a staff must come along,
 * whether the player walks out before using it, and which menu action teleports.
 */
package gg.normetro.pvm;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.runelite.api.Item;
import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

import shaman.tasks.ShamanRoom;

@ConfigGroup("squireshamans")
public interface SquireShamanConfig extends Config
{
	@ConfigItem(keyName = "room", name = "Room", description = "The shaman room to fight in")
	default ShamanRoom room()
	{
		return ShamanRoom.PRIMARY;
	}

	@ConfigItem(keyName = "food", name = "Food", description = "The food to bring and eat")
	default Food food()
	{
		return Food.SHARK;
	}

	@ConfigItem(keyName = "foodAmount", name = "Food amount", description = "How much food to bring")
	default int foodAmount()
	{
		return 10;
	}

	@ConfigItem(keyName = "cure", name = "Cure", description = "The poison cure to bring")
	default Cure cure()
	{
		return Cure.ANTIDOTE_PLUS_PLUS;
	}

	@ConfigItem(keyName = "amountOfRemedies", name = "Amount of cures", description = "How many poison cures to bring")
	default int amountOfRemedies()
	{
		return 1;
	}

	@ConfigItem(keyName = "teleportItem", name = "Teleport item", description = "The item to leave the room with")
	default TeleportItem teleportItem()
	{
		return TeleportItem.HOUSE_TABLET;
	}

	@ConfigItem(keyName = "rangePotion", name = "Ranging potion", description = "The ranging potion to bring")
	default RangePotion rangePotion()
	{
		return RangePotion.RANGING_POTION;
	}

	@ConfigItem(keyName = "rangePotionAmount", name = "Ranging potion amount", description = "How many ranging potions to bring")
	default int rangePotionAmount()
	{
		return 1;
	}

	@ConfigItem(keyName = "prayerPotionAmount", name = "Prayer potion amount", description = "How many prayer potions to bring")
	default int prayerPotionAmount()
	{
		return 4;
	}

	@ConfigItem(keyName = "boneCrusher", name = "Bonecrusher", description = "Bring a bonecrusher")
	default boolean boneCrusher()
	{
		return false;
	}

	@ConfigItem(keyName = "stamina", name = "Stamina", description = "Bring a stamina potion")
	default boolean stamina()
	{
		return false;
	}

	@ConfigItem(keyName = "alch", name = "High alch", description = "High alch the loot that is worth alching")
	default boolean alch()
	{
		return false;
	}

	@ConfigItem(keyName = "runePouch", name = "Rune pouch", description = "Take the alching runes from a rune pouch")
	default boolean runePouch()
	{
		return false;
	}

	/**
	 * -1 selects the weapon worn at start; PluginTest shows the plug-in then keeps 9185 for a worn
	 * crossbow and stays at -1 when the crossbow is only carried.
	 */
	@ConfigItem(keyName = "weapon", name = "Weapon id", description = "The weapon to wield, -1 for the one worn at start")
	default int weapon()
	{
		return -1;
	}

	@ConfigItem(keyName = "lootValue", name = "Loot value", description = "Loot worth more than this is always taken")
	default int lootValue()
	{
		return 5000;
	}

	@ConfigItem(keyName = "prayFlick", name = "Prayer flick", description = "Flick the quick prayers every tick")
	default boolean prayFlick()
	{
		return false;
	}

	/**
	 * Ids are the inventory item ids EatTask and RestockTask look for, so a different food means
	 * only a different constant here.
	 */
	enum Food
	{
		SHARK(385),
		MONKFISH(7946),
		KARAMBWAN(3144),
		MANTA_RAY(391),
		ANGLERFISH(13441);

		private final int id;

		Food(int id)
		{
			this.id = id;
		}

		public int getId()
		{
			return id;
		}
	}

	enum Cure
	{
		ANTIDOTE_PLUS_PLUS(5952),
		SUPERANTIPOISON(2448),
		SANFEW_SERUM(10925);

		private final int itemId;

		Cure(int itemId)
		{
			this.itemId = itemId;
		}

		public int getItemId()
		{
			return itemId;
		}
	}

	enum RangePotion
	{
		RANGING_POTION(2444),
		DIVINE_RANGING_POTION(23733),
		BASTION_POTION(22461);

		private final int itemId;

		RangePotion(int itemId)
		{
			this.itemId = itemId;
		}

		public int getItemId()
		{
			return itemId;
		}
	}

	enum TeleportItem
	{
		/**
		 * Arguments are id, staff, walkOut and action: the tablet needs neither flag, the talisman
		 * is used only after walking out of the room, and the cloak needs a staff.
		 */
		HOUSE_TABLET(8013, false, false, "Break"),
		XERICS_TALISMAN(13393, false, true, "Rub"),
		ARDOUGNE_CLOAK(13121, true, false, "Monastery Teleport");

		private final int itemId;
		private final boolean staff;
		private final boolean walkOut;
		private final String action;

		TeleportItem(int itemId, boolean staff, boolean walkOut, String action)
		{
			this.itemId = itemId;
			this.staff = staff;
			this.walkOut = walkOut;
			this.action = action;
		}

		public int getItemId()
		{
			return itemId;
		}

		/** A fairy ring staff must come along. */
		public boolean requiresStaff()
		{
			return staff;
		}

		/** The item is used only once out of the room. */
		public boolean needsWalkOut()
		{
			return walkOut;
		}

		/**
		 * Matches on id alone, so name and quantity of the stack play no part.
		 */
		public Predicate<Item> itemFilter()
		{
			return item -> item.getId() == itemId;
		}

		/**
		 * RestockTask hands this the item its filter found, and the consumer clicks the enum's
		 * action on it.
		 */
		public Consumer<Item> teleportAction()
		{
			return item -> item.interact(action);
		}
	}
}
