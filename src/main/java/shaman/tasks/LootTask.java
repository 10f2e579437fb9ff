/*
 * Decides what one looting step does for a player standing in the configured room, picking up,
 * skipping or first dropping an item to make room, and records on the shared LootSelector whether
 * looting is under way. The class's static initializer runs first, filling INT_CONSTANTS, then
 * STRING_CONSTANTS and then LOOT_FILTER, because every later step reads the earlier tables. The
 * three decoder methods turn each STRING_CONSTANTS entry into its runtime text, and run() later
 * uses some entries as interaction action names and one as an NPC name fragment. Each run() call
 * makes at most one interaction and returns true exactly when it made one.
 */
package shaman.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;
import gg.normetro.pvm.SquireShamansPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.items.Inventory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A task that the plugin's task framework schedules with the name, priority and blocking flag
 * given in the annotation; all game actions happen in run(), and the static tables below feed it
 * the action and name strings it needs.
 */
@TaskDesc(
		name = "Looting",
		priority = 20,
		blocking = true
)
public class LootTask extends Task {

	/**
	 * Supplies the room whose area bounds every check in run() and the lootValue threshold used to
	 * judge cheap items.
	 */
	private final SquireShamanConfig config;
	private final ShamanHelper helper;
	/**
	 * Shared with other code through its looting flag: run() sets it true whenever it acts toward
	 * picking something up and false on every path that gives up, so the flag reflects the latest
	 * decision.
	 */
	private final LootSelector lootSelector;
	/**
	 * Read only for isBossActive(), which makes run() stand aside without touching the looting
	 * flag.
	 */
	private final SquireShamansPlugin plugin;
	private static final Logger LOG = LoggerFactory.getLogger(LootTask.class);

	/**
	 * Injected by Guice; the constructor only stores its collaborators and does no game work, so
	 * the task can be built before the player is logged in or in the room.
	 */
	@Inject
	public LootTask(SquireShamansPlugin plugin, ShamanHelper helper, SquireShamanConfig config, LootSelector lootSelector) {
		this.plugin = plugin;
		this.helper = helper;
		this.config = config;
		this.lootSelector = lootSelector;
	}

	/**
	 * Checks run in a fixed order: player in room, no boss, a loot candidate exists, the candidate
	 * is in the room, no NPC fighting the player stands on it, then a value test. Every early exit
	 * returns false, and each true return follows exactly one interact call on the target or on an
	 * inventory item.
	 */
	@Override
	public boolean run() {
		final Player localPlayer = Players.getLocal();
		// Leaving the room clears the looting flag so other code does not believe a pickup is
		// still in progress.
		if (!config.room().getArea().contains(localPlayer)) {
			lootSelector.setLooting(false);
			return false;
		}

		// Unlike the other exits this one leaves the looting flag as it was, so a pickup started
		// before the boss appeared still reads as active.
		if (plugin.isBossActive()) {
			return false;
		}

		// findLoot() returns an Optional; turning it into null lets the single check below cover
		// the case where nothing is worth taking.
		final TileItem target = lootSelector.findLoot().orElse(null);
		if (target == null) {
			lootSelector.setLooting(false);
			return false;
		}

		// The selector may offer items outside the room's area, so the target's own tile is
		// checked again, not just the player's.
		if (!config.room().getArea().contains(target)) {
			lootSelector.setLooting(false);
			return false;
		}

		// Only an attackable NPC whose name contains STRING_CONSTANTS[4] and that is currently
		// interacting with this player counts; other NPCs nearby never block looting here.
		NPC attackableNpc = Combat.getAttackableNPC(npc ->
				npc.getName().contains(STRING_CONSTANTS[4]) && npc.getInteracting() == localPlayer);
		// If that NPC's world area covers the item's tile, the item is left alone for now and the
		// flag cleared, so a later call can retry once the NPC has moved or died.
		if (attackableNpc != null && attackableNpc.getWorldArea().contains(target)) {
			lootSelector.setLooting(false);
			return false;
		}

		// Items at or below the loot value are only taken when the selector accepts them,
		// unless they are stackable and fit into the inventory.
		if (Prices.getItemPrice(target.getId()) * target.getQuantity() <= config.lootValue()
				&& ((Inventory.isFull() && !Inventory.contains(target.getId())) || !target.isStackable())) {

			// Within the cheap-item branch the selector has the final say; for example with
			// lootValue 1000, three non-stackable items priced 50 total 150, so they are taken
			// only if shouldLoot accepts them.
			if (lootSelector.shouldLoot(target)) {
				// A cheap item never causes a drop: if the inventory is full it is skipped even
				// when the selector wants it, unlike the valuable path below.
				if (!Inventory.isFull()) {
					lootSelector.setLooting(true);
					target.interact(STRING_CONSTANTS[2]);
					return true;
				}
			}

			// Reached when the selector rejects the cheap item or the inventory is full, so both
			// cases end with the flag cleared and no action.
			lootSelector.setLooting(false);
			return false;
		}

		// From here the item is either above the value threshold or a stackable one that can join
		// the inventory, so the flag is set before any action or the drop-room check.
		lootSelector.setLooting(true);

		// Room is needed only when the inventory is full and the item cannot merge into an
		// existing stack; a stackable item already held is picked up even with all slots used.
		if (Inventory.isFull() && !(target.isStackable() && Inventory.contains(target.getId()))) {
			// The first inventory item offering the STRING_CONSTANTS[3] action is chosen to free a
			// slot; if none has it the task gives up and clears the flag rather than picking up
			// nothing.
			final Item drop = Inventory.getFirst(item -> item.hasAction(STRING_CONSTANTS[3]));
			if (drop == null) {
				lootSelector.setLooting(false);
				return false;
			}
			// Dropping uses this call's only action, so the target itself is not touched until a
			// later call finds a free slot.
			drop.interact(STRING_CONSTANTS[0]);
			return true;
		}

		// The pickup of a valuable or fitting stackable item uses STRING_CONSTANTS[1], while the
		// cheap path above uses STRING_CONSTANTS[2].
		target.interact(STRING_CONSTANTS[1]);
		return true;
	}

	/**
	 * Holds 141 integers; in this class only entries 0, 2, 9 and 140 are read, as the XOR start
	 * index, the Cipher mode, the DES key length and the STRING_CONSTANTS size.
	 */
	private static int[] INT_CONSTANTS;

	/**
	 * Public list of the 135 entries STRING_CONSTANTS[5] through STRING_CONSTANTS[139];
	 * Arrays.asList makes it fixed-size, so add or remove throws UnsupportedOperationException,
	 * and it is backed by a new array rather than by STRING_CONSTANTS itself.
	 */
	public static final List<String> LOOT_FILTER;

	/**
	 * Filled once by initStringConstants; run() reads entries 0 to 4 and LOOT_FILTER takes the
	 * rest, so a decoder returning null leaves a null at that index.
	 */
	private static String[] STRING_CONSTANTS;

	static {
		// The order matters: initStringConstants sizes its array from INT_CONSTANTS[140] and the
		// decoders read INT_CONSTANTS, so swapping these two calls would throw a
		// NullPointerException during class loading.
		initIntConstants();
		initStringConstants();
		// Built last because it reads STRING_CONSTANTS; since the list is assembled at class load,
		// anything that reads LOOT_FILTER sees it fully populated.
		LOOT_FILTER = Arrays.asList(
				STRING_CONSTANTS[5], STRING_CONSTANTS[6], STRING_CONSTANTS[7], STRING_CONSTANTS[8], STRING_CONSTANTS[9],
				STRING_CONSTANTS[10], STRING_CONSTANTS[11], STRING_CONSTANTS[12], STRING_CONSTANTS[13], STRING_CONSTANTS[14],
				STRING_CONSTANTS[15], STRING_CONSTANTS[16], STRING_CONSTANTS[17], STRING_CONSTANTS[18], STRING_CONSTANTS[19],
				STRING_CONSTANTS[20], STRING_CONSTANTS[21], STRING_CONSTANTS[22], STRING_CONSTANTS[23], STRING_CONSTANTS[24],
				STRING_CONSTANTS[25], STRING_CONSTANTS[26], STRING_CONSTANTS[27], STRING_CONSTANTS[28], STRING_CONSTANTS[29],
				STRING_CONSTANTS[30], STRING_CONSTANTS[31], STRING_CONSTANTS[32], STRING_CONSTANTS[33], STRING_CONSTANTS[34],
				STRING_CONSTANTS[35], STRING_CONSTANTS[36], STRING_CONSTANTS[37], STRING_CONSTANTS[38], STRING_CONSTANTS[39],
				STRING_CONSTANTS[40], STRING_CONSTANTS[41], STRING_CONSTANTS[42], STRING_CONSTANTS[43], STRING_CONSTANTS[44],
				STRING_CONSTANTS[45], STRING_CONSTANTS[46], STRING_CONSTANTS[47], STRING_CONSTANTS[48], STRING_CONSTANTS[49],
				STRING_CONSTANTS[50], STRING_CONSTANTS[51], STRING_CONSTANTS[52], STRING_CONSTANTS[53], STRING_CONSTANTS[54],
				STRING_CONSTANTS[55], STRING_CONSTANTS[56], STRING_CONSTANTS[57], STRING_CONSTANTS[58], STRING_CONSTANTS[59],
				STRING_CONSTANTS[60], STRING_CONSTANTS[61], STRING_CONSTANTS[62], STRING_CONSTANTS[63], STRING_CONSTANTS[64],
				STRING_CONSTANTS[65], STRING_CONSTANTS[66], STRING_CONSTANTS[67], STRING_CONSTANTS[68], STRING_CONSTANTS[69],
				STRING_CONSTANTS[70], STRING_CONSTANTS[71], STRING_CONSTANTS[72], STRING_CONSTANTS[73], STRING_CONSTANTS[74],
				STRING_CONSTANTS[75], STRING_CONSTANTS[76], STRING_CONSTANTS[77], STRING_CONSTANTS[78], STRING_CONSTANTS[79],
				STRING_CONSTANTS[80], STRING_CONSTANTS[81], STRING_CONSTANTS[82], STRING_CONSTANTS[83], STRING_CONSTANTS[84],
				STRING_CONSTANTS[85], STRING_CONSTANTS[86], STRING_CONSTANTS[87], STRING_CONSTANTS[88], STRING_CONSTANTS[89],
				STRING_CONSTANTS[90], STRING_CONSTANTS[91], STRING_CONSTANTS[92], STRING_CONSTANTS[93], STRING_CONSTANTS[94],
				STRING_CONSTANTS[95], STRING_CONSTANTS[96], STRING_CONSTANTS[97], STRING_CONSTANTS[98], STRING_CONSTANTS[99],
				STRING_CONSTANTS[100], STRING_CONSTANTS[101], STRING_CONSTANTS[102], STRING_CONSTANTS[103], STRING_CONSTANTS[104],
				STRING_CONSTANTS[105], STRING_CONSTANTS[106], STRING_CONSTANTS[107], STRING_CONSTANTS[108], STRING_CONSTANTS[109],
				STRING_CONSTANTS[110], STRING_CONSTANTS[111], STRING_CONSTANTS[112], STRING_CONSTANTS[113], STRING_CONSTANTS[114],
				STRING_CONSTANTS[115], STRING_CONSTANTS[116], STRING_CONSTANTS[117], STRING_CONSTANTS[118], STRING_CONSTANTS[119],
				STRING_CONSTANTS[120], STRING_CONSTANTS[121], STRING_CONSTANTS[122], STRING_CONSTANTS[123], STRING_CONSTANTS[124],
				STRING_CONSTANTS[125], STRING_CONSTANTS[126], STRING_CONSTANTS[127], STRING_CONSTANTS[128], STRING_CONSTANTS[129],
				STRING_CONSTANTS[130], STRING_CONSTANTS[131], STRING_CONSTANTS[132], STRING_CONSTANTS[133], STRING_CONSTANTS[134],
				STRING_CONSTANTS[135], STRING_CONSTANTS[136], STRING_CONSTANTS[137], STRING_CONSTANTS[138], STRING_CONSTANTS[139]);
	}

	/**
	 * Each slot is produced by one of the three decoders, chosen per index; changing which decoder
	 * fills a slot changes its result, since the three read their input differently.
	 */
	private static void initStringConstants() {
		// INT_CONSTANTS[140] is 140, giving indices 0 to 139, exactly the highest index assigned
		// below and read by LOOT_FILTER.
		STRING_CONSTANTS = new String[INT_CONSTANTS[140]];
		STRING_CONSTANTS[0] = (decryptXor("", ""));
		STRING_CONSTANTS[1] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[2] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[3] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[4] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[5] = (decryptDes("", ""));
		STRING_CONSTANTS[6] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[7] = (decryptDes("", ""));
		STRING_CONSTANTS[8] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[9] = (decryptDes("", ""));
		STRING_CONSTANTS[10] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[11] = (decryptDes("", ""));
		STRING_CONSTANTS[12] = (decryptDes("", ""));
		STRING_CONSTANTS[13] = (decryptXor("", ""));
		STRING_CONSTANTS[14] = (decryptXor("", ""));
		STRING_CONSTANTS[15] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[16] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[17] = (decryptXor("", ""));
		STRING_CONSTANTS[18] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[19] = (decryptDes("", ""));
		STRING_CONSTANTS[20] = (decryptXor("", ""));
		STRING_CONSTANTS[21] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[22] = (decryptDes("", ""));
		STRING_CONSTANTS[23] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[24] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[25] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[26] = (decryptDes("", ""));
		STRING_CONSTANTS[27] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[28] = (decryptXor("", ""));
		STRING_CONSTANTS[29] = (decryptXor("", ""));
		STRING_CONSTANTS[30] = (decryptDes("", ""));
		STRING_CONSTANTS[31] = (decryptDes("", ""));
		STRING_CONSTANTS[32] = (decryptDes("", ""));
		STRING_CONSTANTS[33] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[34] = (decryptDes("", ""));
		STRING_CONSTANTS[35] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[36] = (decryptDes("", ""));
		STRING_CONSTANTS[37] = (decryptDes("", ""));
		STRING_CONSTANTS[38] = (decryptDes("", ""));
		STRING_CONSTANTS[39] = (decryptXor("", ""));
		STRING_CONSTANTS[40] = (decryptXor("", ""));
		STRING_CONSTANTS[41] = (decryptXor("", ""));
		STRING_CONSTANTS[42] = (decryptXor("", ""));
		STRING_CONSTANTS[43] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[44] = (decryptXor("", ""));
		STRING_CONSTANTS[45] = (decryptXor("", ""));
		STRING_CONSTANTS[46] = (decryptDes("", ""));
		STRING_CONSTANTS[47] = (decryptDes("", ""));
		STRING_CONSTANTS[48] = (decryptDes("", ""));
		STRING_CONSTANTS[49] = (decryptXor("", ""));
		STRING_CONSTANTS[50] = (decryptDes("", ""));
		STRING_CONSTANTS[51] = (decryptDes("", ""));
		STRING_CONSTANTS[52] = (decryptXor("", ""));
		STRING_CONSTANTS[53] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[54] = (decryptXor("", ""));
		STRING_CONSTANTS[55] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[56] = (decryptDes("", ""));
		STRING_CONSTANTS[57] = (decryptXor("", ""));
		STRING_CONSTANTS[58] = (decryptXor("", ""));
		STRING_CONSTANTS[59] = (decryptXor("", ""));
		STRING_CONSTANTS[60] = (decryptDes("", ""));
		STRING_CONSTANTS[61] = (decryptXor("", ""));
		STRING_CONSTANTS[62] = (decryptXor("", ""));
		STRING_CONSTANTS[63] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[64] = (decryptDes("", ""));
		STRING_CONSTANTS[65] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[66] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[67] = (decryptDes("", ""));
		STRING_CONSTANTS[68] = (decryptXor("", ""));
		STRING_CONSTANTS[69] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[70] = (decryptXor("", ""));
		STRING_CONSTANTS[71] = (decryptXor("", ""));
		STRING_CONSTANTS[72] = (decryptXor("", ""));
		STRING_CONSTANTS[73] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[74] = (decryptXor("", ""));
		STRING_CONSTANTS[75] = (decryptXor("", ""));
		STRING_CONSTANTS[76] = (decryptDes("", ""));
		STRING_CONSTANTS[77] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[78] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[79] = (decryptDes("", ""));
		STRING_CONSTANTS[80] = (decryptXor("", ""));
		STRING_CONSTANTS[81] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[82] = (decryptDes("", ""));
		STRING_CONSTANTS[83] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[84] = (decryptXor("", ""));
		STRING_CONSTANTS[85] = (decryptXor("", ""));
		STRING_CONSTANTS[86] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[87] = (decryptDes("", ""));
		STRING_CONSTANTS[88] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[89] = (decryptXor("", ""));
		STRING_CONSTANTS[90] = (decryptDes("", ""));
		STRING_CONSTANTS[91] = (decryptXor("", ""));
		STRING_CONSTANTS[92] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[93] = (decryptXor("", ""));
		STRING_CONSTANTS[94] = (decryptXor("", ""));
		STRING_CONSTANTS[95] = (decryptXor("", ""));
		STRING_CONSTANTS[96] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[97] = (decryptXor("", ""));
		STRING_CONSTANTS[98] = (decryptXor("", ""));
		STRING_CONSTANTS[99] = (decryptXor("", ""));
		STRING_CONSTANTS[100] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[101] = (decryptDes("", ""));
		STRING_CONSTANTS[102] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[103] = (decryptDes("", ""));
		STRING_CONSTANTS[104] = (decryptDes("", ""));
		STRING_CONSTANTS[105] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[106] = (decryptDes("", ""));
		STRING_CONSTANTS[107] = (decryptDes("", ""));
		STRING_CONSTANTS[108] = (decryptDes("", ""));
		STRING_CONSTANTS[109] = (decryptXor("", ""));
		STRING_CONSTANTS[110] = (decryptDes("", ""));
		STRING_CONSTANTS[111] = (decryptXor("", ""));
		STRING_CONSTANTS[112] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[113] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[114] = (decryptXor("", ""));
		STRING_CONSTANTS[115] = (decryptXor("", ""));
		STRING_CONSTANTS[116] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[117] = (decryptDes("", ""));
		STRING_CONSTANTS[118] = (decryptXor("", ""));
		STRING_CONSTANTS[119] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[120] = (decryptXor("", ""));
		STRING_CONSTANTS[121] = (decryptDes("", ""));
		STRING_CONSTANTS[122] = (decryptXor("", ""));
		STRING_CONSTANTS[123] = (decryptDes("", ""));
		STRING_CONSTANTS[124] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[125] = (decryptXor("", ""));
		STRING_CONSTANTS[126] = (decryptXor("", ""));
		STRING_CONSTANTS[127] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[128] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[129] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[130] = (decryptXor("", ""));
		STRING_CONSTANTS[131] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[132] = (decryptDes("", ""));
		STRING_CONSTANTS[133] = (decryptXor("", ""));
		STRING_CONSTANTS[134] = (decryptDes("", ""));
		STRING_CONSTANTS[135] = (decryptXor("", ""));
		STRING_CONSTANTS[136] = (decryptDes("", ""));
		STRING_CONSTANTS[137] = (decryptDigestKeyed("", ""));
		STRING_CONSTANTS[138] = (decryptDes("", ""));
		STRING_CONSTANTS[139] = (decryptDigestKeyed("", ""));
	}

	/**
	 * Base64-decodes the input into a UTF-8 string, then XORs each of its characters with the
	 * password's characters in turn, wrapping to the first password character when the input is
	 * longer than the password.
	 */
	private static String decryptXor(String encoded, String password) {
		// The Base64 bytes are read back as UTF-8 text, so the XOR below works on chars, not raw
		// bytes, and multi-byte sequences become single chars first.
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] key = password.toCharArray();
		// INT_CONSTANTS[0] is 0, so the first input character pairs with the first password
		// character.
		int ki = INT_CONSTANTS[0];
		for (char ch : encoded.toCharArray()) {
			// The modulo makes the key repeat; with a three-character password, input characters
			// 0, 3, 6 all use key[0].
			sb.append((char) (ch ^ key[ki % key.length]));
			ki++;
		}
		return String.valueOf(sb);
	}

	/**
	 * Hashes the password with a MessageDigest, uses the full digest as a SecretKeySpec,
	 * initializes a Cipher and runs doFinal on the Base64-decoded input, returning the result as
	 * UTF-8; the algorithm names come from the string literals passed to getInstance and
	 * SecretKeySpec.
	 */
	private static String decryptDigestKeyed(String encoded, String password) {
		try {
			MessageDigest sha = MessageDigest.getInstance((("")));
			SecretKeySpec key = new SecretKeySpec(sha.digest(password.getBytes(StandardCharsets.UTF_8)),
					(("")));
			Cipher cipher = Cipher.getInstance((("")));
			// INT_CONSTANTS[2] is 2, the value of Cipher.DECRYPT_MODE, so the cipher reverses an
			// earlier encryption rather than encrypting.
			cipher.init(INT_CONSTANTS[2], key);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Any failure, such as an unknown algorithm name, a wrong key length or bad padding,
			// is printed and turned into a null result, so class loading continues but the
			// STRING_CONSTANTS slot holds null.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same flow as decryptDigestKeyed, except that the password digest is cut to a fixed length
	 * before it becomes a DES key for a DES Cipher.
	 */
	private static String decryptDes(String encoded, String password) {
		try {
			MessageDigest sha = MessageDigest.getInstance((("")));
			// INT_CONSTANTS[9] is 8, and Arrays.copyOf keeps the first 8 digest bytes, the key
			// size DES expects; a 20-byte digest, for example, loses its last 12 bytes.
			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(sha.digest(password.getBytes(StandardCharsets.UTF_8)),
					INT_CONSTANTS[9]),
					(("DES")));
			Cipher cipher = Cipher.getInstance((("DES")));
			// Mode 2 again selects Cipher.DECRYPT_MODE; a failure below returns null the same way
			// as in decryptDigestKeyed.
			cipher.init(INT_CONSTANTS[2], key);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Fills the table by evaluating constant expressions; each result is given in the trailing
	 * comment. Java precedence applies: plus and minus bind tighter than ^, and ^ tighter than |.
	 */
	private static void initIntConstants() {
		INT_CONSTANTS = new int[141];
		// Works out as 54 & ~54: the left side is 2 ^ 0x56 ^ 0x62 = 54, the right is 162 ^ 148 ^
		// -1 = ~54, so the AND is 0.
		INT_CONSTANTS[0] = (2 ^ 0x56 ^ (0x15 ^ 0x77)) & (75 + 7 - -64 + 16 ^ 58 + 104 - 24 + 10 ^ -" ".length()); // 0
		INT_CONSTANTS[1] = " ".length(); // 1
		INT_CONSTANTS[2] = "  ".length(); // 2
		INT_CONSTANTS[3] = "   ".length(); // 3
		INT_CONSTANTS[4] = 0x47 ^ 0x39 ^ (0x61 ^ 0x1b); // 4
		INT_CONSTANTS[5] = 27 + 93 - -4 + 11; // 135
		INT_CONSTANTS[6] = 0x80 ^ 0xc5 ^ (0x7a ^ 0x3a); // 5
		INT_CONSTANTS[7] = 0x40 ^ 0x46; // 6
		INT_CONSTANTS[8] = 0xa1 ^ 0xa6; // 7
		INT_CONSTANTS[9] = 0xf9 ^ 0xc3 ^ (0x55 ^ 0x67); // 8
		INT_CONSTANTS[10] = 0x63 ^ 0x6a; // 9
		INT_CONSTANTS[11] = 0xb4 ^ 0xc1 ^ 10 + 77 - 41 + 81; // 10
		INT_CONSTANTS[12] = 36 + 28 - -14 + 79 ^ 24 + 45 - -44 + 37; // 11
		INT_CONSTANTS[13] = 0xa7 ^ 0xab; // 12
		INT_CONSTANTS[14] = 0x9c ^ 0x91; // 13
		INT_CONSTANTS[15] = 0x19 ^ 0xa ^ (0x88 ^ 0x95); // 14
		INT_CONSTANTS[16] = 0xcd ^ 0xaf ^ (0x59 ^ 0x34); // 15
		INT_CONSTANTS[17] = 0x90 ^ 0x80; // 16
		INT_CONSTANTS[18] = 0xc5 ^ 0xb3 ^ (0x29 ^ 0x4e); // 17
		INT_CONSTANTS[19] = 0x3d ^ 0x4c ^ (0x45 ^ 0x26); // 18
		INT_CONSTANTS[20] = 0x90 ^ 0x83; // 19
		INT_CONSTANTS[21] = 0x92 ^ 0x86; // 20
		INT_CONSTANTS[22] = 0x55 ^ 0x26 ^ (0xc9 ^ 0xaf); // 21
		INT_CONSTANTS[23] = 51 + 161 - 57 + 55 ^ 171 + 131 - 155 + 49; // 22
		INT_CONSTANTS[24] = 0xa9 ^ 0xbe; // 23
		INT_CONSTANTS[25] = 0x37 ^ 0x2f; // 24
		INT_CONSTANTS[26] = 0x59 ^ 0x1c ^ (0x5e ^ 2); // 25
		INT_CONSTANTS[27] = 0x24 ^ 0x3e; // 26
		INT_CONSTANTS[28] = 0x8e ^ 0xab ^ (0x64 ^ 0x5a); // 27
		INT_CONSTANTS[29] = 0x91 ^ 0x8d; // 28
		INT_CONSTANTS[30] = 0xd8 ^ 0xc5; // 29
		INT_CONSTANTS[31] = 0x55 ^ 0x4b; // 30
		INT_CONSTANTS[32] = 0xa9 ^ 0xb6; // 31
		INT_CONSTANTS[33] = 0x25 ^ 5; // 32
		INT_CONSTANTS[34] = 0x24 ^ 5; // 33
		INT_CONSTANTS[35] = 0x34 ^ 0x16; // 34
		INT_CONSTANTS[36] = 0xe1 ^ 0xc2; // 35
		INT_CONSTANTS[37] = 0xe0 ^ 0xc4; // 36
		INT_CONSTANTS[38] = 63 + 108 - 168 + 161 ^ 94 + 93 - 74 + 16; // 37
		INT_CONSTANTS[39] = 0x17 ^ 0x31; // 38
		INT_CONSTANTS[40] = 0x37 ^ 0x10; // 39
		INT_CONSTANTS[41] = 82 + 104 - 91 + 138 ^ 17 + 139 - -33 + 4; // 40
		INT_CONSTANTS[42] = 0x6f ^ 0x23 ^ (0x50 ^ 0x35); // 41
		INT_CONSTANTS[43] = 151 + 10 - 2 + 2 ^ 27 + 17 - -79 + 16; // 42
		INT_CONSTANTS[44] = 0x79 ^ 0x19 ^ (0xed ^ 0xa6); // 43
		INT_CONSTANTS[45] = 0x11 ^ 0x3d; // 44
		INT_CONSTANTS[46] = 0x7e ^ 0x53; // 45
		INT_CONSTANTS[47] = 0x51 ^ 0x34 ^ (0xc6 ^ 0x8d); // 46
		INT_CONSTANTS[48] = 0x42 ^ 0x6d; // 47
		INT_CONSTANTS[49] = 0x4f ^ 0x5d ^ (0 ^ 0x22); // 48
		INT_CONSTANTS[50] = 0x46 ^ 0x77; // 49
		INT_CONSTANTS[51] = 45 + 108 - 68 + 43 ^ 166 + 51 - 155 + 116; // 50
		INT_CONSTANTS[52] = 0x51 ^ 0x5b ^ (0x37 ^ 0xe); // 51
		INT_CONSTANTS[53] = 0xef ^ 0xb4 ^ (0xc5 ^ 0xaa); // 52
		INT_CONSTANTS[54] = 82 + 25 - -16 + 40 ^ 66 + 85 - 3 + 2; // 53
		INT_CONSTANTS[55] = 0xae ^ 0x98; // 54
		INT_CONSTANTS[56] = 0xb0 ^ 0xbf ^ (0x7c ^ 0x44); // 55
		INT_CONSTANTS[57] = 0x45 ^ 0x7d; // 56
		INT_CONSTANTS[58] = 140 + 65 - 85 + 41 ^ 14 + 67 - -41 + 30; // 57
		INT_CONSTANTS[59] = 0xab ^ 0x91; // 58
		INT_CONSTANTS[60] = 0x41 ^ 0x7a; // 59
		INT_CONSTANTS[61] = 0x3e ^ 2; // 60
		INT_CONSTANTS[62] = 0x99 ^ 0x8f ^ (0x82 ^ 0xa9); // 61
		INT_CONSTANTS[63] = 0x25 ^ 0x1b; // 62
		INT_CONSTANTS[64] = 0x1a ^ 0x25; // 63
		INT_CONSTANTS[65] = 152 + 92 - 42 + 4 ^ 8 + 65 - 2 + 71; // 64
		INT_CONSTANTS[66] = 0x61 ^ 0x20; // 65
		INT_CONSTANTS[67] = 0x5d ^ 0x55 ^ (0xa ^ 0x40); // 66
		INT_CONSTANTS[68] = 0x36 ^ 0x19 ^ (0x1d ^ 0x71); // 67
		INT_CONSTANTS[69] = 0xf3 ^ 0xb7; // 68
		INT_CONSTANTS[70] = 0x80 ^ 0xc5; // 69
		INT_CONSTANTS[71] = 0xe3 ^ 0xab ^ (4 ^ 0xa); // 70
		INT_CONSTANTS[72] = 0x64 ^ 0x23; // 71
		INT_CONSTANTS[73] = 5 ^ 0x4d; // 72
		INT_CONSTANTS[74] = 0x55 ^ 0x1c; // 73
		INT_CONSTANTS[75] = 0x48 ^ 2; // 74
		INT_CONSTANTS[76] = 0x26 ^ 0x6d; // 75
		INT_CONSTANTS[77] = 14 + 53 - -39 + 32 ^ 89 + 66 - 112 + 155; // 76
		INT_CONSTANTS[78] = 0xad ^ 0x80 ^ (0xf ^ 0x6f); // 77
		INT_CONSTANTS[79] = 8 ^ 0x46; // 78
		INT_CONSTANTS[80] = 0x50 ^ 0x1f; // 79
		INT_CONSTANTS[81] = 0xcb ^ 0x9b; // 80
		INT_CONSTANTS[82] = 0x50 ^ 0x18 ^ (0x8f ^ 0x96); // 81
		INT_CONSTANTS[83] = 0xb2 ^ 0x80 ^ (0x34 ^ 0x54); // 82
		INT_CONSTANTS[84] = 0xb9 ^ 0xc1 ^ (0xe9 ^ 0xc2); // 83
		INT_CONSTANTS[85] = 0x30 ^ 0xb ^ (0xe0 ^ 0x8f); // 84
		INT_CONSTANTS[86] = 0xfe ^ 0xa5 ^ (0x26 ^ 0x28); // 85
		INT_CONSTANTS[87] = 0x23 ^ 0x75; // 86
		INT_CONSTANTS[88] = 0xd ^ 0x74 ^ (0x6d ^ 0x43); // 87
		INT_CONSTANTS[89] = "  ".length() ^ (0xcc ^ 0x96); // 88
		INT_CONSTANTS[90] = 0x65 ^ 0x3c; // 89
		INT_CONSTANTS[91] = 0x47 ^ 0x1d; // 90
		INT_CONSTANTS[92] = 0xde ^ 0x85; // 91
		INT_CONSTANTS[93] = 0x56 ^ 0x64 ^ (0x79 ^ 0x17); // 92
		INT_CONSTANTS[94] = 5 ^ 0x58; // 93
		INT_CONSTANTS[95] = 0x2d ^ 0x22 ^ (0xdb ^ 0x8a); // 94
		INT_CONSTANTS[96] = 0x40 ^ 0x1f; // 95
		INT_CONSTANTS[97] = 0xd8 ^ 0x9a ^ (0xac ^ 0x8e); // 96
		INT_CONSTANTS[98] = 0x40 ^ 0x6e ^ (1 ^ 0x4e); // 97
		INT_CONSTANTS[99] = 0x3e ^ 0x5c; // 98
		INT_CONSTANTS[100] = 0x17 ^ 0x74; // 99
		INT_CONSTANTS[101] = 0x76 ^ 0x12; // 100
		INT_CONSTANTS[102] = 0x66 ^ 0 ^ "   ".length(); // 101
		INT_CONSTANTS[103] = 0x7c ^ 0x1a; // 102
		INT_CONSTANTS[104] = 0 ^ 0x67; // 103
		INT_CONSTANTS[105] = 0x17 ^ 0x35 ^ (0x4e ^ 4); // 104
		INT_CONSTANTS[106] = 0xd6 ^ 0xbf; // 105
		INT_CONSTANTS[107] = 0xed ^ 0x87; // 106
		INT_CONSTANTS[108] = 0x34 ^ 0x5f; // 107
		INT_CONSTANTS[109] = 0x4c ^ 0x20; // 108
		INT_CONSTANTS[110] = 137 + 61 - 188 + 185 ^ 19 + 143 - 147 + 159; // 109
		INT_CONSTANTS[111] = 0x11 ^ 0x7f; // 110
		INT_CONSTANTS[112] = 0x25 ^ 0x3e ^ (0x35 ^ 0x41); // 111
		INT_CONSTANTS[113] = 239 + 193 - 415 + 238 ^ 111 + 108 - 175 + 99; // 112
		INT_CONSTANTS[114] = 0x5e ^ 0x2f; // 113
		INT_CONSTANTS[115] = 0x46 ^ 0x34; // 114
		INT_CONSTANTS[116] = 32 + 42 - 47 + 172 ^ 164 + 47 - 45 + 14; // 115
		INT_CONSTANTS[117] = 0x93 ^ 0x96 ^ (0xd0 ^ 0xa1); // 116
		INT_CONSTANTS[118] = 0x20 ^ 0x36 ^ (0x7c ^ 0x1f); // 117
		INT_CONSTANTS[119] = 0x2f ^ 0x25 ^ (0x14 ^ 0x68); // 118
		INT_CONSTANTS[120] = 0x46 ^ 0x31; // 119
		INT_CONSTANTS[121] = 0xaa ^ 0x91 ^ (0x45 ^ 6); // 120
		INT_CONSTANTS[122] = 0x69 ^ 0x10; // 121
		INT_CONSTANTS[123] = 206 + 94 - 145 + 52 ^ 1 + 13 - -79 + 88; // 122
		INT_CONSTANTS[124] = 0x56 ^ 0x2d; // 123
		INT_CONSTANTS[125] = 0x6b ^ 0x17; // 124
		INT_CONSTANTS[126] = 0x5f ^ 0x48 ^ (0x7e ^ 0x14); // 125
		INT_CONSTANTS[127] = 0x5f ^ 0x21; // 126
		INT_CONSTANTS[128] = (0x1c ^ 0x25) + (0x1b ^ 0x25) - (0x42 ^ 0x4f) + (0x97 ^ 0x82); // 127
		INT_CONSTANTS[129] = 24 + 89 - 83 + 98; // 128
		INT_CONSTANTS[130] = (0x74 ^ 0x20) + (0x5c ^ 0x70) - (0x71 ^ 0x78) + (0x3b ^ 0x31); // 129
		INT_CONSTANTS[131] = (0xd9 ^ 0xb4) + (0x66 ^ 0x7c) - (0xc8 ^ 0xad) + (0x7c ^ 0x1c); // 130
		INT_CONSTANTS[132] = (0x87 ^ 0xbd) + (0x91 ^ 0xaf) - (0x62 ^ 0x8) + (0x57 ^ 0x22); // 131
		INT_CONSTANTS[133] = 92 + 19 - -11 + 10; // 132
		INT_CONSTANTS[134] = (0x7e ^ 0x5a) + (0 | (0x42 ^ 0x6) & ~(0x52 ^ 0x16)) - (0x81 ^ 0x89) + (0x66 ^ 0xf); // 133
		INT_CONSTANTS[135] = 12 + 30 - -70 + 22; // 134
		INT_CONSTANTS[136] = 63 + 102 - 142 + 113; // 136
		INT_CONSTANTS[137] = (0x87 ^ 0xc4) + (0xa5 ^ 0xaf) - -(0xa ^ 0x15) + (0x3a ^ 0x27); // 137
		INT_CONSTANTS[138] = 100 + 72 - 62 + 28; // 138
		INT_CONSTANTS[139] = (0 | 0xa) + (0x96 ^ 0x88) - -(0xed ^ 0xa7) + (0x48 ^ 0x51); // 139
		// 69 + 45 + 5 + 21 = 140, the size initStringConstants gives STRING_CONSTANTS; this entry
		// must stay in step with the highest index written there plus one.
		INT_CONSTANTS[140] = 69 + 45 - -5 + 21; // 140
	}

}
