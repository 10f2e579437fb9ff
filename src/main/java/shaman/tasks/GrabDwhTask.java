package shaman.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Grabbing DWH",
        priority = 100,
        blocking = true
)
public class GrabDwhTask extends Task {

    private static int[] ints;
    private static String[] strings;

    private final SquireShamanConfig config;

    static {
        initInts();
        initStrings();
    }

    private static void initInts() {
        ints = new int[11];
        ints[0] = 0;
        ints[1] = 2;
        // item ids searched for on the ground
        ints[2] = 13576;
        ints[3] = 1;
        ints[4] = 20785;
        ints[5] = 3;
        ints[6] = 4;
        ints[7] = 5;
        ints[8] = 6;
        ints[9] = 7;
        ints[10] = 8;
    }

    // string table, decoded once when the class is loaded
    private static void initStrings() {
        strings = new String[ints[9]];
        strings[ints[0]] = decryptDes("", "");
        strings[ints[3]] = decryptDes("", "");
        strings[ints[1]] = decryptDes("", "");
        strings[ints[5]] = decryptDes("", "");
        strings[ints[6]] = decodeXor("", "");
        strings[ints[7]] = decodeXor("", "");
        strings[ints[8]] = decryptAes("", "");
    }

    private static String decryptAes(final String text, final String key) {
        try {
            final MessageDigest instance = MessageDigest.getInstance("");
            final SecretKeySpec secretKeySpec = new SecretKeySpec(instance.digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance2 = Cipher.getInstance("");
            instance2.init(ints[1], secretKeySpec);
            return new String(instance2.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception obj) {
            obj.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String text, final String key) {
        try {
            final MessageDigest instance = MessageDigest.getInstance("");
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(instance.digest(key.getBytes(StandardCharsets.UTF_8)), ints[10]), "DES");
            final Cipher instance2 = Cipher.getInstance("DES");
            instance2.init(ints[1], secretKeySpec);
            return new String(instance2.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception obj) {
            obj.printStackTrace();
            return null;
        }
    }

    // base64-decodes the text and xors it with the repeating key
    private static String decodeXor(final String s, final String s2) {
        final String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = ints[0];
        for (final char c : s3.toCharArray()) {
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return String.valueOf(sb);
    }

    @Override
    public boolean run() {
        final ShamanRoom room = this.config.room();
        if (isZero(room.getArea().contains(Players.getLocal()) ? 1 : 0)) {
            return ints[0] != 0;
        }
        final TileItem nearest = TileItems.getNearest(new int[] { ints[2], ints[4] });
        if (isNull(nearest)) {
            return ints[0] != 0;
        }
        // make room in a full inventory before picking the item up
        if (isNonZero(Inventory.isFull() ? 1 : 0)) {
            final Item first = Inventory.getFirst(item -> {
                final String action = strings[ints[8]];
                return item.hasAction(given -> action.equals(given));
            });
            if (isNotNull(first)) {
                first.interact(strings[ints[0]]);
            }
            else {
                final Item first2 = Inventory.getFirst(item -> {
                    final String action = strings[ints[7]];
                    return item.hasAction(given -> action.equals(given));
                });
                if (isNotNull(first2)) {
                    first2.interact(strings[ints[3]]);
                }
                else {
                    final Item first3 = Inventory.getFirst(item -> item.hasAction(new String[] { strings[ints[6]] }));
                    if (!isNotNull(first3)) {
                        return ints[0] != 0;
                    }
                    first3.interact(strings[ints[1]]);
                }
            }
        }
        nearest.interact(strings[ints[5]]);
        return ints[3] != 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    @Inject
    public GrabDwhTask(final SquireShamanConfig config) {
        this.config = config;
    }
}
