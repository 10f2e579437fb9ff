/*
 * Uses an inventory item when Combat reports the player as poisoned. The item must have a
 * lowercased name that contains actions[1] and must offer the action actions[2]. run returns false
 * if the player is not poisoned or no such item is found, and otherwise interacts with the item
 * using actions[0] and returns true. The three strings are decrypted once, in the static
 * initializer, before any run.
 */
package shaman.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Curing Poison", priority = 2)
public class PoisonCureTask extends Task {


    @Override
    public boolean run() {

        // Not poisoned means there is nothing to do this run.
        if (isZero(Combat.isPoisoned() ? 1 : 0))
            return false;

        // The item name is lowercased but actions[1] is not, so a fragment with capitals never
        // matches; getFirst takes the first item passing both checks.
        Item antipoison = Inventory.getFirst(i -> nonZero(i.getName().toLowerCase().contains(actions[" ".length()]) ? 1 : 0) &&
                nonZero(i.hasAction(actions["  ".length() ^ 0x0]) ? 1 : 0));

        if (isNull(antipoison))
            return false;

        antipoison.interact(actions[0x0]);
        // " ".length() != 0 is always true, so every interaction reports that the task acted.
        return " ".length() != 0;
    }

    private static String[] actions;

    private static int[] constants;

    private static final Logger log;

    static {
        // Order matters: initActions reads constants[3] = 3 for the array size and constants[4] =
        // 8 for the key length.
        initConstants();
        initActions();
        log = LoggerFactory.getLogger(PoisonCureTask.class);
    }

    private static void initConstants() {
        constants = new int[5];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 8;
    }

    private static void initActions() {
        // 0x2 ^ 0x2 is 0 and 0x50 ^ 0x52 is 2, so the slots filled are 0, 1 and 2.
        actions = new String[constants["   ".length()]];
        actions[0x2 ^ 0x2] = decryptDes("", "");
        actions[1] = decryptXor("", "");
        actions[0x50 ^ 0x52] = decryptDes("", "");
    }

    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    // DES-decrypts Base64 input with a key cut from the digest of the password
    private static String decryptDes(final String string, final String string2) {
        try {
            // Only the first constants[4] = 8 digest bytes form the DES key; Arrays.copyOf cuts or
            // zero-pads to that length.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)),
                    constants[4]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // "  ".length() is 2, which is Cipher.DECRYPT_MODE.
            instance.init("  ".length(), key);
            return new String(instance.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any exception is printed and null is returned, leaving that actions slot null.
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean nonZero(final int n) {
        return n != 0;
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String decryptXor(final String string, final String string2) {
        String str = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = string2.toCharArray();
        int index = constants[0];
        final char[] charArray2 = str.toCharArray();
        final int length = charArray2.length;
        int i = constants[0];
        while (lessThan(i, length)) {
            final char c = charArray2[i];
            // The key repeats by index % key length; with a 2-char key, input chars 0, 2 and 4 all
            // use key char 0.
            sb.append((char)(c ^ charArray[index % charArray.length]));
            ++index;
            ++i;
            "  ".length();
            if (-"  ".length() >= 0) {
                return null;
            }
        }
        str = String.valueOf(sb);
        return str;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }
}
