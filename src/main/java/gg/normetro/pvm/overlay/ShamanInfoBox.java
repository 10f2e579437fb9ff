/*
 * Draws a bottom-left status panel for the shaman plugin with a title, seven label/value rows and
 * a fixed width. The label texts are decoded once in a static initializer, which must fill the
 * constants table first because every decoder and array index reads from it. On each frame, render
 * returns nothing when painting is disabled. Otherwise it pulls the elapsed time, current task
 * name, loot selection and kill count from the injected plugin and helpers, and derives a
 * kills-per-hour figure from the kill count and the plugin's start instant.
 */
package gg.normetro.pvm.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.pvm.SquireShamansPlugin;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

import shaman.tasks.LootSelector;
import shaman.tasks.ShamanHelper;

public class ShamanInfoBox extends OverlayPanel {

    private final ShamanHelper shamanHelper;
    private final TaskManager taskManager;
    private final SquireShamansPlugin plugin;

    @Inject
    private ShamanInfoBox(SquireShamansPlugin plugin, ShamanHelper shamanHelper, LootSelector lootSelector) {
        this.plugin = plugin;
        // The task manager is taken from the plugin once here, so render reads the current task
        // through this cached reference.
        this.taskManager = plugin.getManager();
        this.shamanHelper = shamanHelper;
        this.lootSelector = lootSelector;
        setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    /**
     * Eight entries, indexed 0 to 7 through constants[1] to constants[8]; index 0 is the title,
     * index 2 is shown as the right side of the first row, and the others are left-side captions.
     */
    private static String[] labels;

    /**
     * Index and size table: constants[1..8] hold 0 to 7 for the label slots, constants[11] is 8
     * (the label count and the DES key length), constants[0] is the 10-pixel border, and
     * constants[9] plus constants[10] give the 278-pixel width.
     */
    private static int[] constants;

    static {
        // Order matters: loadLabels and the decoders it calls index into constants, which stays
        // null until loadConstants runs.
        loadConstants();
        loadLabels();
    }

    // Decodes the overlay label texts
    private static void loadLabels() {
        // The array size comes from constants[11], which is 8, matching the eight slots filled
        // below.
        labels = new String[constants[11]];
        labels[constants[1]] = decodeXor("", "");
        labels[constants[2]] = decryptWithKey("", "");
        labels[constants[3]] = decryptWithKey("", "");
        labels[constants[4]] = decodeXor("", "");
        labels[constants[5]] = decodeXor("", "");
        labels[constants[6]] = decryptDes("", "");
        labels[constants[7]] = decodeXor("", "");
        labels[constants[8]] = decryptWithKey("", "");
    }

    private static String decodeXor(String encoded, String secret) {
        // The input is Base64 text that decodes to UTF-8, and the XOR below is applied to each
        // char, not each byte.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = secret.toCharArray();
        // keyIndex starts at 0 and grows with each char, so the modulo cycles through the secret;
        // with a 3-char secret, chars 0, 3 and 6 all use key char 0.
        int keyIndex = constants[1];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        for (int index = constants[1]; isLess(index, length); index++) {
            char ch = chars[index];
            builder.append((char) (ch ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return String.valueOf(builder);
    }

    private static boolean isLess(int first, int second) {
        return first < second;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static String decryptWithKey(String encoded, String secret) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            // The secret is hashed and the whole digest becomes the key bytes, so the key length
            // equals the digest length.
            byte[] keyBytes = digest.digest(secret.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static String decryptDes(String encoded, String secret) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            // The digest is cut or padded to constants[11], 8 bytes, which is the key length DES
            // requires.
            byte[] keyBytes = Arrays.copyOf(digest.digest(secret.getBytes(StandardCharsets.UTF_8)), constants[11]);
            SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    private static void loadConstants() {
        constants = new int[12];
        constants[0] = 10;
        constants[1] = 0;
        constants[2] = 1;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = 4;
        constants[6] = 5;
        constants[7] = 6;
        constants[8] = 7;
        constants[9] = 258;
        constants[10] = 20;
        constants[11] = 8;
    }

    @Override
    public Dimension render(Graphics2D graphics) {

        // When painting is disabled, returning null draws nothing and skips all the lookups below.
        if (isNonZero(plugin.isPaintDisabled() ? 1 : 0 )) {
            return null;
        }

        // Elapsed time since the plugin's start instant; Time.format turns it into the text of the
        // runtime row.
        Duration runTime = Duration.between(plugin.getStarted(), Instant.now());

        // 10 pixels of padding on every side, all four values taken from constants[0].
        panelComponent.setBorder(new Rectangle(constants[0], constants[0], constants[0], constants[0]));
        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(labels[constants[1]])
                .build());
        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constants[2]])
                .right(labels[constants[3]])
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constants[4]])
                .right(Time.format(runTime))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constants[5]])
                .right(taskManager.getCurrentTask())
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constants[6]])
                .right(String.valueOf(lootSelector.getSelection()))
                .build());
        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constants[7]])
                .right(String.valueOf(plugin.getKills()))
                .build());
        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constants[8]])
                .right(calculateHourlyRate(plugin.getKills()) + "")
                .build());
        int baseWidth = constants[9];
        // The width is 258 + 20 = 278 pixels, and the height given is 0.
        panelComponent.setPreferredSize(new Dimension(baseWidth + constants[10], constants[1]));
        return super.render(graphics);
    }

    /**
     * Scales kills to a one-hour window: 30 kills over 30 minutes gives 30 * 3,600,000 / 1,800,000
     * = 60. The int cast truncates toward zero before the value widens to long.
     */
    public long calculateHourlyRate(int kills) {
        Duration duration = Duration.between(plugin.getStarted(), Instant.now());
        // Divides only when some time has passed; a zero duration returns 0 instead of dividing by
        // zero.
        if (isZero(duration.isZero() ? 1 : 0)) {
            return (int) ((kills) * (double) Duration.ofHours(1).toMillis() / duration.toMillis());
        }
        return 0;
    }

    /**
     * Assigned only in the constructor; render reads its current selection for the loot row.
     */
    private LootSelector lootSelector;
}
