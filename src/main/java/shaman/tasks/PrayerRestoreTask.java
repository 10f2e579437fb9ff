/*
 * Restores prayer at an object whenever the boosted prayer level differs from the base level. It
 * looks for an object named actions[0] on one fixed tile, or else the nearest object with one of
 * three ids, and returns false if neither exists. If quick prayer is on, it only switches it off
 * and returns. On a later run it interacts with the object using actions[1] or actions[2]. Each
 * acting branch returns true, so a call makes at most one game action.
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

import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.widgets.Prayers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Restoring Prayer", priority = 11, blocking = true)
public class PrayerRestoreTask extends Task {


    @Override
    public boolean run() {

        // Only exact equality exits; any difference, including a boost above the base level, goes
        // on to restore.
        if (isEqual(Skills.getBoostedLevel(Skill.PRAYER), Skills.getLevel(Skill.PRAYER)))
            return false;



        WorldPoint shrine = new WorldPoint(2604, 3208, 0);


        TileObject shrineObj = null;

        // A one-element name filter (constants[3] = 1) holding actions[0], checked only at that
        // tile.
        final String[] array = new String[constants[3]];
        array[constants[0x6C ^ 0x6C]] = actions[0];
        shrineObj = TileObjects.getFirstAt(shrine, array);
        if (isNull(shrineObj)) {
            // Fall back to the nearest of the known object ids
            final int[] array2 = new int[constants[0x98 ^ 0x9C]];
            array2[constants[0x7A ^ 0x7A]] = constants[5];
            array2[constants[3]] = constants[6];
            array2[constants[7]] = constants[0xA5 ^ 0xAD];
            shrineObj = TileObjects.getNearest(array2);
            if (isNull(shrineObj)) {
                return false;
            }
        }

        if (nonZero(Prayers.isQuickPrayerEnabled() ? 1 : 0)) {
            // constants[0] is 0, so the argument is false and quick prayer is switched off; the
            // object interaction waits for the next run.
            Prayers.toggleQuickPrayer(constants[0x30 ^ 0x30] != 0);
            return " ".length() != 0;
        }

        // Two slots (constants[7] = 2): actions[1] and actions[0x35 ^ 0x37 = 2], both passed to
        // interact.
        final String[] array3 = new String[constants[7]];
        array3[constants[0x91 ^ 0x91]] = actions[1];
        array3[" ".length()] = actions[0x35 ^ 0x37];
        shrineObj.interact(array3);
        return " ".length() != 0;
    }

    private static String[] actions;

    private static int[] constants;

    private static final Logger log;

    static {
        // initConstants must come first, because initActions takes its size from constants[4] = 3
        // and its slots from constants[0], [3] and [7].
        initConstants();
        initActions();
        log = LoggerFactory.getLogger(PrayerRestoreTask.class);
    }

    private static void initConstants() {
        // constants[1] and constants[2] equal the tile coordinates written literally in run. [9] =
        // 8 is the DES key length, and [7] = 2 is both a slot index and the decrypt mode.
        constants = new int[10];
        constants[0] = 0;
        constants[1] = 2604;
        constants[2] = 3208;
        constants[3] = 1;
        constants[4] = 3;
        constants[5] = 29239;
        constants[6] = 29240;
        constants[7] = 2;
        constants[8] = 29241;
        constants[9] = 8;


    }

    private static void initActions() {
        actions = new String[constants[4]];
        actions[constants[0x2A ^ 0x2A]] = decryptDes("", "");
        actions[constants[0x3 ^ 0x0]] = decryptDes("", "");
        actions[constants[7]] = decryptWithDigest("", "");
    }

    // Decrypts Base64 input with the full digest of the password as key
    private static String decryptWithDigest(final String string, final String string2) {
        try {
            // The whole digest becomes the key, and the algorithm and transformation come from the
            // strings given. Mode constants[7] = 2 is Cipher.DECRYPT_MODE.
            final SecretKeySpec key = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(constants[0x60 ^ 0x67], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Failures are printed and give null, which is then stored in actions[2].
            ex.printStackTrace();
            return null;
        }
    }


    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    // DES-decrypts Base64 input with a key cut from the digest of the password
    private static String decryptDes(final String string, final String string2) {
        try {
            // Only the first constants[9] = 8 digest bytes form the DES key; Arrays.copyOf cuts or
            // zero-pads to that length.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), constants[0x57 ^ 0x5E]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(constants[7], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Failures are printed and give null, which is then stored in the actions slot.
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean nonZero(final int n) {
        return n != 0;
    }
}
