package shaman.tasks;

import gg.normetro.api.InventorySetup;
import gg.normetro.pvm.SquireShamanConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;

@Singleton
public class ShamanHelper
{
	@Inject
	private SquireShamanConfig config;

	private static String[] npcNames;

	public static final int jumpAnimation = 7152;
	public static final int anchorY = 7157;
	public static final int burstAnimation = 7159;

	public final static WorldArea primaryArea = new WorldArea(1289, 10093, 8, 8, 0);
	public final static WorldArea secondaryArea = new WorldArea(1309, 10093, 8, 8, 0);
	public final static WorldArea tertiaryArea = new WorldArea(1326, 10093, 8, 8, 0);
	public final static WorldPoint primaryPoint = new WorldPoint(1289, 10094, 0);
	public final static WorldPoint secondaryPoint = new WorldPoint(1309, 10094, 0);
	public final static WorldPoint tertiaryPoint = new WorldPoint(1326, 10095, 0);
	public final static WorldPoint originPoint = new WorldPoint(1292, 10096, 0);
	public final static WorldPoint finalPoint = new WorldPoint(1313, 10097, 0);
	public final static WorldPoint altOriginPoint = new WorldPoint(1292, 10096, 0);


	public boolean isPlayerInRoom()
	{
		return config.room().getArea().contains(Players.getLocal());
	}

	public NPC getNearestInteractingNpc()
	{
		return NPCs.getNearest(npc -> npc.getName().equals(npcNames[1]) && npc.getInteracting() == Players.getLocal());
	}

	public boolean isNearestNpcBusy()
	{
		NPC npc = getNearestInteractingNpc();
		if (npc == null)
		{
			return false;
		}
		return npc.getAnimation() == jumpAnimation;
	}

	public ShamanRoom getRoom()
	{
		return config.room();
	}

	public InventorySetup buildInventorySetup()
	{
		InventorySetup inventorySetup = new InventorySetup().add(config.food().getId(), config.foodAmount())
				.add(config.cure().getItemId(), config.amountOfRemedies())
				.add(config.teleportItem().getItemId(), 1)
				.add(config.rangePotion().getItemId(), config.rangePotionAmount())
				.add(2434, config.prayerPotionAmount());

		if (config.boneCrusher())
		{
			inventorySetup.add(13116, 1);
		}

		if (config.stamina())
		{
			inventorySetup.add(item -> item.getId() >= 12625 && item.getId() <= 12631, 1);
		}

		if (config.teleportItem().requiresStaff())
		{
			inventorySetup.add(item -> item.getId() == 772 || item.getId() == 9084, 1);
		}

		if (config.alch())
		{
			if (config.runePouch())
			{
				inventorySetup.add(item -> item.getName().toLowerCase().contains(npcNames[0]), 1);
			}
			else
			{
				inventorySetup.add(554);
				inventorySetup.add(561);
			}
		}

		return inventorySetup;
	}

	public boolean isPointUnoccupied(WorldPoint worldPoint)
	{
		return getNpcAreaPoints().stream().noneMatch(points -> points.contains(worldPoint));
	}

	public Set<List<WorldPoint>> getNpcAreaPoints()
	{
		Set<List<WorldPoint>> occupiedPoints = new HashSet<>();
		List<NPC> npcs = NPCs.getAll(x -> x.getName().equals(npcNames[2]) && x.getAnimation() == burstAnimation);
		for (NPC npc : npcs)
		{
			WorldPoint location = npc.getWorldLocation();
			List<WorldPoint> areaPoints = new WorldArea(location.getX() - 1, location.getY() - 1, 3, 3, 0).toWorldPointList();
			occupiedPoints.add(areaPoints);
		}
		return occupiedPoints;
	}

	public List<WorldPoint> getNpcPoints(NPC npc)
	{
		return npc == null
				? null
				: npc.getWorldArea().toWorldPointList();
	}

	public WorldPoint nearestPointTo(WorldPoint source, NPC npc)
	{
		return getNpcPoints(npc) == null
				? null
				: getNpcPoints(npc).stream().min(Comparator.comparingInt((p) -> p.distanceTo(source))).orElse(null);
	}

	public WorldArea getPlayerArea()
	{
		WorldPoint worldPoint = Players.getLocal().getWorldLocation();
		return new WorldArea(worldPoint.getX() - 1, worldPoint.getY() - 1, 3, 3, 0);
	}

	private static void initNames()
	{
		npcNames = new String[] {
				decryptDes("gtC/HXDSLQlxEFGYnbM5/Q==", "njgsc"),
				decryptBlowfish("GNojLNmOSSlERd2OUpzAKTxvx1MuHn5G", "EjVOG"),
				decryptBlowfish("M8CJEEUMb7Q=", "gCRqc"),
		};
	}

	private static String decryptBlowfish(String encryptedString, String key)
	{
		try
		{
			// Hash the key with MD5
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] keyBytes = md5.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKey secretKey = new SecretKeySpec(keyBytes, "Blowfish");

			// Initialize the cipher for decryption
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			// Decode the base64 encoded string
			byte[] decodedBytes = Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(decodedBytes);
			return new String(decryptedBytes, StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String encryptedString, String key)
	{
		try
		{
			// Hash the key with MD5
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] keyBytes = md5.digest(key.getBytes(StandardCharsets.UTF_8));

			// Adjust the key to 8 bytes for DES
			keyBytes = Arrays.copyOf(keyBytes, 8);
			SecretKey secretKey = new SecretKeySpec(keyBytes, "DES");

			// Initialize the cipher for decryption
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			// Decode the base64 encoded string
			byte[] decodedBytes = Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(decodedBytes);
			return new String(decryptedBytes, StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	static
	{
		initNames();
	}

}
