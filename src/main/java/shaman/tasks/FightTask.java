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

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(
        name = "Fighting"
)
public class FightTask extends Task
{
    private static final Logger log = LoggerFactory.getLogger(FightTask.class);
    // Menu actions, stored encrypted and decoded once on class load
    private static final String[] ACTIONS;
    private final SquireShamansPlugin plugin;
    private final SquireShamanConfig config;
    private final ShamanHelper helper;

    static
    {
        ACTIONS = new String[4];
        ACTIONS[0] = decodeXor("", "");
        ACTIONS[1] = decodeDes("", "");
        ACTIONS[2] = decodeDes("", "");
        ACTIONS[3] = decodeCipher("", "");
    }

    @Inject
    public FightTask(SquireShamansPlugin plugin, ShamanHelper helper, SquireShamanConfig config)
    {
        this.plugin = plugin;
        this.helper = helper;
        this.config = config;
    }

    @Override
    public boolean run()
    {
        NPC npc = helper.getNearestInteractingNpc();
        Player local = Players.getLocal();

        if (npc == null || !config.room().getArea().contains(local) || local.isMoving())
        {
            return false;
        }

        Item weapon = Inventory.getFirst(i -> i.getId() == config.weapon() || i.getId() == plugin.getWeaponId());

        if (weapon != null)
        {
            weapon.interact(ACTIONS[0], ACTIONS[1], ACTIONS[2]);
            return true;
        }

        if (local.getInteracting() != null)
        {
            return false;
        }

        WorldPoint localLocation = local.getWorldLocation();

        if (!helper.isPointUnoccupied(localLocation))
        {
            return false;
        }

        if (npc.getAnimation() == ShamanHelper.jumpAnimation)
        {
            return false;
        }

        int distance = helper.nearestPointTo(localLocation, npc).distanceTo(localLocation);

        if (distance > 1)
        {
            npc.interact(ACTIONS[3]);
            return true;
        }
        return false;
    }

    private static String decodeXor(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char ch : encoded.toCharArray())
        {
            sb.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(sb);
    }

    private static String decodeDes(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeCipher(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
