/*
 * Decides on each run whether to restock from a bank, and if so takes one step toward that. It
 * gives up while an NPC named by actions[0] is nearby, while the helper says the player is in the
 * room, or while the inventory already matches the helper's setup. Otherwise it needs an object
 * with id BANK_OBJECT_ID within 10 tiles and the walk check to pass. It then uses a carried weapon
 * with actions[1], or opens the bank with actions[2], or withdraws the setup. Only one of these
 * happens per call, and the action strings are decrypted once, in the static initializer.
 */
package shaman.tasks;

import com.google.inject.Inject;

import gg.normetro.api.InventorySetup;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;
import gg.normetro.pvm.SquireShamansPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Banking")
public class BankingTask extends Task {

    private final SquireShamansPlugin plugin;

    @Inject
    public BankingTask(SquireShamansPlugin plugin, ShamanHelper helper, SquireShamanConfig config) {
        this.plugin = plugin;
        this.helper = helper;
        this.config = config;
    }



    /**
     * Assigned in the second static block from constants[2]. Java runs static initializers in
     * textual order, so constants is already filled when this is set.
     */
    public static final int BANK_OBJECT_ID;

    private final ShamanHelper helper;
    private final SquireShamanConfig config;


    @Override
    public boolean run() {
        // Returning false means this run took no action.
        if (nonNull(NPCs.getNearest(actions[0])) || helper.isPlayerInRoom())
            return false;


        InventorySetup setup = helper.buildInventorySetup();
        if (setup.matchesInventory())
            return false;

        final TileObject bankObj = TileObjects.getNearest(BANK_OBJECT_ID);

        // A bank 11 tiles away makes run give up here instead of walking toward it.
        if (isNull(bankObj) || bankObj.distanceTo(Players.getLocal()) > 10)
            return false;

        if (!Movement.shouldWalk())
            return false;
        // An inventory item matching the configured weapon or the plugin's weapon id
        Item weapon = Inventory.getFirst(i -> !(notEqual(i.getId(),config.weapon()) && !isEqual(i.getId(), plugin.getWeaponId())) );
        // isZero(b ? 1 : 0) reads as "not b". So the weapon is used only when it is carried but
        // not already equipped, and that one action ends the run with true.
        if (nonNull(weapon) && isZero(Equipment.contains(weapon.getId()) ? 1 : 0))
        {
            weapon.interact(actions[1]);
            return true;
        }
        // Opening the bank uses up this run; the withdrawal happens on a later call, once
        // Bank.isOpen is true.
        if (isZero(Bank.isOpen() ? 1 : 0)) {
            bankObj.interact(actions[2]);
            return true;
        }


        // Reached only when the inventory mismatches, the bank is open and no unequipped weapon is
        // carried.
        setup.withdraw();
        sleep(2);
        return true;
    }
    private static String[] actions;

    private static int[] constants;

    private static final Logger log;

    static {
        // initConstants must come first, because initActions sizes the array from constants[5] = 3
        // and picks its slots from constants.
        initConstants();
        initActions();
        log = LoggerFactory.getLogger(BankingTask.class);
    }

    private static void initConstants() {
        // Slots [1] = 0, [0] = 1 and [4] = 2 index actions, and [2] becomes BANK_OBJECT_ID. [4] is
        // also the cipher mode, and [6] = 8 is the DES key length in bytes.
        constants = new int[7];
        constants[0] = 1;
        constants[1] = 0;
        constants[2] = 26711;
        constants[3] = 10;
        constants[4] = 2;
        constants[5] = 3;
        constants[6] = 8;
    }

    private static void initActions() {
        actions = new String[constants[5]];
        actions[constants[1]] = decryptDes("", "");
        actions[constants[0]] = decryptXor("", "");
        actions[constants[4]] = decryptXor("", "");
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String decryptXor(final String string, final String string2) {
        String str = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = string2.toCharArray();
        int index = constants[1];
        final char[] charArray2 = str.toCharArray();
        final int length = charArray2.length;
        int i = constants[1];
        while (lessThan(i, length)) {
            final char c = charArray2[i];
            // The key repeats by index % key length, so with a 3-char key the fourth input char is
            // XORed with key char 0 again.
            sb.append((char)(c ^ charArray[index % charArray.length]));
            ++index;
            ++i;
            " ".length();
            if (" ".length() < 0) {
                return null;
            }
        }
        str = String.valueOf(sb);
        return str;
    }

    // DES-decrypts Base64 input with a key cut from the digest of the password
    private static String decryptDes(final String string, final String string2) {
        try {
            // Only the first constants[6] = 8 digest bytes form the DES key; Arrays.copyOf cuts
            // longer digests and zero-pads shorter ones.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(constants[4], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure, from the digest lookup to the padding check, is printed and gives null,
            // which is then stored in actions.
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean nonNull(final Object o) {
        return o != null;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean greaterThan(final int n, final int n2) {
        return n > n2;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean nonZero(final int n) {
        return n != 0;
    }

    private static boolean notEqual(final int n, final int n2) {
        return n != n2;
    }
    static {
        // This must stay below the first static block; placed above it, constants would still be
        // null here.
        BANK_OBJECT_ID = constants[2];
    }


}
