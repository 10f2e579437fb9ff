package gg.normetro.pvm;

import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.util.Log;
import gg.normetro.pvm.overlay.ShamanInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcDespawned;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;

import org.pf4j.Extension;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import shaman.tasks.BankingTask;
import shaman.tasks.DeathTask;
import shaman.tasks.EatTask;
import shaman.tasks.FightTask;
import shaman.tasks.GrabDwhTask;
import shaman.tasks.HighAlchTask;
import shaman.tasks.LootTask;
import shaman.tasks.ArenaTask;
import shaman.tasks.PoisonCureTask;
import shaman.tasks.PrayerFlickTask;
import shaman.tasks.PrayerRestoreTask;
import shaman.tasks.RestockTask;
import shaman.tasks.ResetTask;
import shaman.tasks.RunTask;
import shaman.tasks.ShamanOverlay;
import shaman.tasks.StopPluginTask;
import shaman.tasks.TeleportOutTask;
import shaman.tasks.WalkToBankTask;
import shaman.tasks.WalkToShamans;
import shaman.tasks.PrayerDrinkTask;

@PluginDescriptor(
		name = "Squire Shamans"
)

@Extension
public class SquireShamansPlugin extends SquirePlugin
{
	private static final Logger log = LoggerFactory.getLogger(SquireShamansPlugin.class);

	@Inject
	private OverlayManager overlayManager;

	@Getter
	@Setter
	private boolean waiting;
	@Getter
	@Setter
	private boolean inCombat;
	@Getter
	@Setter
	private boolean paused;
	@Getter
	@Setter
	private boolean bossActive;
	@Getter
	@Setter
	private boolean enabled;

	@Inject
	private ShamanOverlay overlay;

	@Inject
	@Getter
	private SquireShamanConfig config;

	@Inject
	private ShamanInfoBox infoBox;

	@Getter
	private int kills;
	@Getter
	@Setter
	private int weaponId;
	@Getter
	private Instant started;

	@Provides
	SquireShamanConfig provideConfig(ConfigManager manager)
	{
		return manager.getConfig(SquireShamanConfig.class);
	}

	private boolean stopRequested;

	@Getter
	@Setter
	private boolean hidden;
	@Getter
	@Setter
	private int targetWorld;

	@Override
	protected Class<?>[] tasks()
	{
		return new Class<?>[]{
				FightTask.class,
				PrayerFlickTask.class,
				RestockTask.class,
				EatTask.class,
				PoisonCureTask.class,
				LootTask.class,
				DeathTask.class,
				TeleportOutTask.class,
				StopPluginTask.class,
				WalkToBankTask.class,
				WalkToShamans.class,
				BankingTask.class,
				PrayerRestoreTask.class,
				ResetTask.class,
				ArenaTask.class,
				RunTask.class,
				HighAlchTask.class,
				GrabDwhTask.class,
				PrayerDrinkTask.class
		};
	}

	@Override
	protected void onStart()
	{
		this.setTargetWorld(-1);
		overlayManager.add(infoBox);
		overlayManager.add(overlay);

		started = Instant.now();

		Item weapon = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
		weaponId = weapon == null ? -1 : weapon.getId();
	}

	@Override
	protected void onStop()
	{
		overlayManager.remove(infoBox);
		overlayManager.remove(overlay);
		kills = 0;
		weaponId = -1;
	}

	@Subscribe
	public void onNpcDespawned(NpcDespawned despawned)
	{
		if (stopRequested)
		{
			this.forceStop();
		}

		NPC npc = despawned.getNpc();
		if (strings[0].equals(npc.getName()))
		{
			// Only count kills of NPCs inside the room while the player is there too
			if (config.room().getArea().contains(despawned.getNpc().getWorldLocation()) && config.room().getArea().contains(Players.getLocal()))
			{
				kills++;
			}
		}
	}

	@Subscribe
	public void onChatMessage(ChatMessage message)
	{
		if (message.getMessage().contains(strings[1]))
		{
			stopRequested = true;
			Log.info(strings[2]);
			this.forceStop();
		}
	}

	// Encoded string table, decoded once on class load
	private static String[] strings;

	static
	{
		initStrings();
	}

	private static void initStrings()
	{
		strings = new String[3];
		strings[0] = decodeXor("", "");
		strings[1] = decryptDes("", "");
		strings[2] = decodeXor("",
				"");
	}

	// Base64-decodes the input and XORs it with the repeating key
	private static String decodeXor(String input, String key)
	{
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder output = new StringBuilder();

		char[] keyArr = key.toCharArray();
		int keyIndex = 0;

		for (char c : input.toCharArray())
		{
			c ^= keyArr[keyIndex++ % keyArr.length];
			output.append(c);
		}

		return String.valueOf(output);
	}

	// Decrypts Base64 DES ciphertext with a key taken from the first 8 bytes of the key's digest
	private static String decryptDes(String encrypted, String key)
	{
		try
		{
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return null;
	}
}
