package shaman.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.pvm.SquireShamanConfig;
import gg.normetro.pvm.SquireShamansPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.ChatMessageType;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameStateChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Prayers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(
        name = "Teleporting out",
        priority = 8,
        register = true
)
public class TeleportOutTask extends Task
{

    private static int[] ints;
    private static String[] strings;

    private static final Logger logger;
    static final WorldPoint walkTarget;

    static {
        initInts();
        initStrings();
        logger = LoggerFactory.getLogger(TeleportOutTask.class);
        walkTarget = new WorldPoint(ints[7], ints[8], ints[1]);
    }

    private final ShamanHelper helper;

    private final SquireShamansPlugin plugin;
    private final SquireShamanConfig config;

    @Inject
    public TeleportOutTask(final SquireShamansPlugin plugin, final SquireShamanConfig config, final ShamanHelper helper)
    {
        this.plugin = plugin;
        this.config = config;
        this.helper = helper;
    }

    private static void initInts() {
        ints = new int[11];
        ints[0] = 1;
        ints[1] = 0;
        ints[2] = 2;
        ints[3] = 3;
        ints[4] = 4;
        ints[5] = 5;
        ints[6] = 6;
        // coordinates of the walk target
        ints[7] = 1292;
        ints[8] = 10090;
        ints[9] = 7;
        ints[10] = 8;
    }

    // string table, decoded once when the class is loaded
    private static void initStrings() {
        strings = new String[ints[9]];
        strings[ints[1]] = decryptDes("", "");
        strings[ints[0]] = decodeXor("", "");
        strings[ints[2]] = decryptAes("", "");
        strings[ints[3]] = decryptDes("", "");
        strings[ints[4]] = decryptDes("", "");
        strings[ints[5]] = decryptAes("", "");
        strings[ints[6]] = decodeXor("", "");
    }

    private static String decryptAes(final String text, final String key) {
        try {
            final MessageDigest instance = MessageDigest.getInstance("");
            final SecretKeySpec secretKeySpec = new SecretKeySpec(instance.digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance2 = Cipher.getInstance("");
            instance2.init(ints[2], secretKeySpec);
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
            instance2.init(ints[2], secretKeySpec);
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
        int n = ints[1];
        for (final char c : s3.toCharArray()) {
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return String.valueOf(sb);
    }

    @Override
    public boolean run()
    {
        if (isNull(NPCs.getNearest(new String[] { strings[ints[1]] }))) {
            this.plugin.setBossActive(ints[1] != 0);
            return ints[1] != 0;
        }
        final Item first = Inventory.getFirst(item -> isNonZero(item.getName().toLowerCase().contains(TeleportOutTask.strings[ints[5]]) ? 1 : 0) && isNonZero(item.hasAction(new String[] { TeleportOutTask.strings[ints[6]] }) ? 1 : 0));
        if (isNotNull(Inventory.getFirst(item -> {
            final String action = TeleportOutTask.strings[ints[4]];
            return item.hasAction(given -> action.equals(given));
        })) && isNotNull(first)) {
            if (isZero(this.plugin.isHidden() ? 1 : 0) && isPositive(Prayers.getPoints())) {
                return ints[1] != 0;
            }
        }
        final Item teleportItem = Inventory.getFirst(this.config.teleportItem().itemFilter());
        if (isNull(teleportItem)) {
            return ints[1] != 0;
        }
        this.plugin.setBossActive(ints[0] != 0);
        if (isNonZero(this.helper.isPlayerInRoom() ? 1 : 0) && isNonZero(this.config.teleportItem().needsWalkOut() ? 1 : 0)) {
            Movement.walkTo(TeleportOutTask.walkTarget);
            return ints[0] != 0;
        }
        this.config.teleportItem().teleportAction().accept(teleportItem);
        return ints[0] != 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    @Subscribe
    public void onGameStateChanged(final GameStateChanged gameStateChanged) {
        if (isSame(gameStateChanged.getGameState(), GameState.LOADING)) {
            this.plugin.setBossActive(ints[1] != 0);
        }
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    @Subscribe
    public void onChatMessage(final ChatMessage chatMessage) {
        if (isDifferent(chatMessage.getType(), ChatMessageType.GAMEMESSAGE)) {
            return;
        }
        if (isNonZero(chatMessage.getMessage().contains(TeleportOutTask.strings[ints[0]]) ? 1 : 0)) {
            this.plugin.setHidden(" ".length() != 0);
        }
        if (isNonZero(chatMessage.getMessage().contains(TeleportOutTask.strings["  ".length()]) ? 1 : 0)) {
            Log.info(TeleportOutTask.strings["   ".length()]);
            this.plugin.forceStop();
        }
    }

    private static boolean isDifferent(final Object o, final Object o2) {
        return o != o2;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }
}
