/*
 * Walks the player to the assigned shaman room, as one step in a task framework. Each call to run
 * does one of three things: it drinks a stamina potion, hops worlds when another player is in the
 * room area, or sends a walk toward the room's target. It returns false when the player is already
 * in the room, when the inventory doesn't match the helper's setup, or after a hop. Otherwise it
 * returns true. Hopping works with the plugin through its target world field, which is cleared
 * once that world is reached. The potion's name prefix and action come from a static string table
 * that is filled when the class loads.
 */
package shaman.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamansPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.World;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Worlds;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking to shamans", priority = 10, blocking = true)
public class WalkToShamans extends Task
{
	private final ShamanHelper helper;
	private final SquireShamansPlugin shamansPlugin;

	@Override
	public boolean run()
	{
		if (helper.isPlayerInRoom())
		{
			return false;
		}

		// The name is matched by prefix, so any dose of the potion counts. strings[1] holds the
		// prefix and strings[0] the action used below.
		Item staminaPotion = Inventory.getFirst(i -> i.getName().startsWith(strings[1]));
		// It drinks only when no stamina boost is active and run energy is at most 20. For
		// example, energy 20 drinks, but energy 21 goes on walking.
		if (isNotNull(staminaPotion) && isZero(Movement.isStaminaBoosted() ? 1 : 0) && isIntLessOrEqual(Movement.getRunEnergy(), 20))
		{
			staminaPotion.interact(strings[0]);
			return true;
		}

		// Nothing below runs until the inventory matches, so a wrong inventory stalls this task
		// with false on every call.
		boolean inventoryCorrect = helper.buildInventorySetup().matchesInventory();
		if (!inventoryCorrect)
		{
			return false;
		}

		ShamanRoom room = helper.getRoom();

		// Another player already standing in the room's area
		Player otherPlayer = Players.getNearest(p -> room.getArea().contains(p) && isNotSame(p, Players.getLocal()));
		if (isNotNull(otherPlayer))
		{
			hopToShamanWorld();
			return false;
		}

		// Both branches return true, so the walk is only reissued when shouldWalk allows it.
		if (isNonZero(Movement.shouldWalk() ? 1 : 0))
		{
			Movement.walkTo(room.getTarget());
			return true;
		}

		return true;
	}

	@Inject
	public WalkToShamans(ShamanHelper helper, SquireShamansPlugin shamansPlugin)
	{
		this.helper = helper;
		this.shamansPlugin = shamansPlugin;
	}

	private void hopToShamanWorld()
	{
		int targetWorld = shamansPlugin.getTargetWorld();
		// Reaching the plugin's target world resets it to -1, meaning no target, and the method
		// returns without hopping again.
		if (isIntEqual(Worlds.getCurrentId(), targetWorld))
		{
			shamansPlugin.setTargetWorld(-1);
			return;
		}

		World destination;

		if (isIntNotEqual(targetWorld, -1))
		{
			destination = Worlds.getFirst(targetWorld);
		}
		else
		{
			// With no target, it takes the first normal members world that getFirst returns with
			// an id above the current one.
			destination = Worlds.getFirst(world ->
				isNonZero(world.isNormal() ? 1 : 0) &&
				isNonZero(world.isMembers() ? 1 : 0) &&
				isIntGreater(world.getId(), Worlds.getCurrentId()
			));
		}

		// If neither lookup found a world, including a target id that resolves to nothing, it
		// falls back to any normal members world. If there is none, the player stays on the
		// current world.
		if (isNull(destination))
		{
			destination = Worlds.getFirst(world ->
				isNonZero(world.isNormal() ? 1 : 0) &&
				isNonZero(world.isMembers() ? 1 : 0)
			);

			if (isNull(destination))
			{
				return;
			}

		}

		Worlds.hopTo(destination);
	}




	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isIntEqual(int a, int b) {
		return a == b;
	}

	private static boolean isNull(Object obj) {
		return obj == null;
	}

	private static boolean isNotNull(Object obj) {
		return !isNull(obj);
	}

	private static boolean isIntNotEqual(int a, int b) {
		return a != b;
	}

	private static boolean isIntGreater(int a, int b) {
		return a > b;
	}

	private static boolean isNotSame(Object x, Object y) {
		return x != y;
	}

	private static boolean isIntLessOrEqual(int a, int b) {
		return a <= b;
	}

	private static boolean isZero(int val) {
		return val == 0;
	}
	private static final int[] CONSTANTS = new int[5];
	static {
		CONSTANTS[0] = 0;
		CONSTANTS[1] = 0x26 ^ 0x32;
		CONSTANTS[2] = 0x0001;
		CONSTANTS[3] = -" ".length();
		CONSTANTS[4] = 2;
	}
	// Base64-decodes the input and decrypts it with a key taken from the digest of the given key
	private static String decryptCipher(String base64, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			// Mode 2 is Cipher.DECRYPT_MODE, and the key bytes are the digest of the key string.
			cipher.init(CONSTANTS[4], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Any failure prints the stack trace, and the method returns null instead of throwing.
			e.printStackTrace();
		}
		return null;
	}
	// Fills the string table used by run()
	private static void initStrings() {
		// The table has two slots: index 0 comes from decryptCipher and index 1 from decodeXor.
		strings = new String[CONSTANTS[4]];
		strings[CONSTANTS[0]] = decryptCipher("", "");
		strings[CONSTANTS[2]] = decodeXor("", "");
	}
	// Base64-decodes the input and XORs it with the repeating key
	private static String decodeXor(String base64, String key) {
		base64 = new String(Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = CONSTANTS[0];
		for (char c : base64.toCharArray()) {
			// The key index wraps by modulo, so a 3-character key XORs positions 0, 1, 2, 0, 1 and
			// so on.
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}
	private static String[] strings;
	static {
		// Static initializers run in textual order, so CONSTANTS is already filled when
		// initStrings reads it.
		initStrings();
	}}
