package shaman.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.pvm.SquireShamanConfig;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.items.Inventory;

import static java.nio.charset.StandardCharsets.UTF_8;

// Selects loot items based on their value.
@Singleton
public class LootSelector {
    public static final List<String> lootItems;

    private static String decryptDesHashed(String cipherText, String keyText) {
        try {
            // Hash keyText
            MessageDigest md = MessageDigest.getInstance("");
            // DES takes in an 8-byte key so here we create one from the hash
            byte[] hashedKeyText = md.digest(keyText.getBytes(UTF_8));
            hashedKeyText = Arrays.copyOf(hashedKeyText, 8); // DES keys are 8 bytes
            SecretKeySpec keySpec = new SecretKeySpec(hashedKeyText, "DES");

            // Instantiate the cipher
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            // Decrypt the cipher text
            byte[] plainText = cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(UTF_8)));
            return new String(plainText, UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String cipherText, String keyText) {
        try {
            MessageDigest md = MessageDigest.getInstance("");

            byte[] hashedKeyText = md.digest(keyText.getBytes(UTF_8));

            SecretKeySpec keySpec = new SecretKeySpec(hashedKeyText, "");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            byte[] plainText = cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(UTF_8)));
            return new String(plainText, UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String xorDecode(String input, String key)
    {
        input = new String(Base64.getDecoder().decode(input.getBytes(UTF_8)), UTF_8);
        StringBuilder output = new StringBuilder();

        for(int i = 0, j = 0; i < input.length(); ++i, ++j)
        {
            output.append((char)(input.charAt(i) ^ key.toCharArray()[j % key.toCharArray().length]));
        }

        return String.valueOf(output);
    }

    private final SquireShamanConfig config;
    private final ShamanHelper helper;

    @Getter
    @Setter
    private boolean looting;

    // Name of the loot item found last, null when none
    @Getter
    private String selection;

    // Item names mapped to their value
    private static final HashMap<String, Integer> itemValues;

    private static final List<String> pickupItems;

    // Items that are only picked up when alching is enabled
    public static final List<String> alchableItems;

    @Inject
    public LootSelector(ShamanHelper helper, SquireShamanConfig config) {
        this.config = config;
        this.helper = helper;
    }

    public Optional<Item> findLowestValueItem() {
        return Inventory.getAll(item -> item.getName() != null && itemValues.containsKey(item.getName()))
                .stream()
                .filter(i -> !i.getName().equals(decodedStrings[0]))
                .min(Comparator.comparingInt(item -> itemValues.get(item.getName()) * item.getQuantity()));
    }

    public boolean compareByValue(Item item, TileItem tileItem) {
        return ((itemValues.get(item.getName()) * item.getQuantity()) < (itemValues.get(tileItem.getName()) * tileItem.getQuantity()));
    }

    // Find the most valuable loot tile item in the room, preferring the closer one on ties
    public Optional<TileItem> findHighestValueLootTile() {
        return TileItems.getAll(item -> this.helper.getRoom().getArea().contains(item.getWorldLocation()) && item.getName() != null && lootItems.contains(item.getName()))
                    .stream()
                    .filter(i -> NPCs.getNearest(n -> n.getName().equals(decodedStrings[1]) && n.getWorldArea().contains(i)) == null)
                    .filter(i -> !(!config.alch() && alchableItems.contains(i.getName())))
                    .max(Comparator
                        .comparingInt((TileItem i) -> Prices.getItemPrice(i.getId()) * i.getQuantity())
                        .thenComparingDouble(i -> -i.getWorldLocation().distanceToHypotenuse(Players.getLocal().getWorldLocation()))
                    );
    }

    public Optional<TileItem> findLoot() {
        Optional<TileItem> loot = findHighestValueLootTile();
        selection = loot.map(TileItem::getName).orElse(null);
        return loot;
    }

    // Take a pickup item, or a known item worth more than the least valuable one held
    public boolean shouldLoot(TileItem item) {
        if (isPickupItem(item)) {
            return true;
        }
        if (!itemValues.containsKey(item.getName())) {
            return false;
        }
        return findLowestValueItem().map(lowest -> compareByValue(lowest, item)).orElse(false);
    }

    public boolean isPickupItem(TileItem item) {
        return pickupItems.contains(item.getName());
    }

    // Decrypted names used by the item lists and lookups
    private static String[] decodedStrings;


    static {
        initStrings();
        alchableItems = Arrays.asList(Arrays.copyOfRange(decodedStrings, 2, 15));
        lootItems = Arrays.asList(Arrays.copyOfRange(decodedStrings, 15, 152));
        itemValues = new StringKeyTable();
        pickupItems = Arrays.asList(decodedStrings[152], decodedStrings[153], decodedStrings[154]);
    }

    private static void initStrings() {
        decodedStrings = new String[155];
        decodedStrings[0] = decryptDesHashed("", "");
        decodedStrings[1] = decryptDesHashed("", "");
        decodedStrings[2] = decryptDes("", "");
        decodedStrings[3] = xorDecode("", "");
        decodedStrings[4] = xorDecode("", "");
        decodedStrings[5] = decryptDes("", "");
        decodedStrings[6] = decryptDesHashed("", "");
        decodedStrings[7] = xorDecode("", "");
        decodedStrings[8] = xorDecode("", "");
        decodedStrings[9] = decryptDesHashed("", "");
        decodedStrings[10] = decryptDesHashed("", "");
        decodedStrings[11] = decryptDesHashed("", "");
        decodedStrings[12] = decryptDesHashed("", "");
        decodedStrings[13] = xorDecode("", "");
        decodedStrings[14] = decryptDesHashed("", "");
        decodedStrings[15] = decryptDes("", "");
        decodedStrings[16] = decryptDesHashed("", "");
        decodedStrings[17] = decryptDesHashed("", "");
        decodedStrings[18] = xorDecode("", "");
        decodedStrings[19] = decryptDes("", "");
        decodedStrings[20] = xorDecode("", "");
        decodedStrings[21] = decryptDesHashed("", "");
        decodedStrings[22] = decryptDesHashed("", "");
        decodedStrings[23] = decryptDes("", "");
        decodedStrings[24] = xorDecode("", "");
        decodedStrings[25] = xorDecode("", "");
        decodedStrings[26] = xorDecode("", "");
        decodedStrings[27] = decryptDesHashed("", "");
        decodedStrings[28] = decryptDes("", "");
        decodedStrings[29] = xorDecode("", "");
        decodedStrings[30] = decryptDesHashed("", "");
        decodedStrings[31] = decryptDes("", "");
        decodedStrings[32] = decryptDesHashed("", "");
        decodedStrings[33] = xorDecode("", "");
        decodedStrings[34] = xorDecode("", "");
        decodedStrings[35] = decryptDes("", "");
        decodedStrings[36] = xorDecode("", "");
        decodedStrings[37] = decryptDes("", "");
        decodedStrings[38] = decryptDesHashed("", "");
        decodedStrings[39] = decryptDes("", "");
        decodedStrings[40] = decryptDesHashed("", "");
        decodedStrings[41] = xorDecode("", "");
        decodedStrings[42] = xorDecode("", "");
        decodedStrings[43] = decryptDes("", "");
        decodedStrings[44] = xorDecode("", "");
        decodedStrings[45] = decryptDes("", "");
        decodedStrings[46] = decryptDesHashed("", "");
        decodedStrings[47] = decryptDes("", "");
        decodedStrings[48] = decryptDes("", "");
        decodedStrings[49] = decryptDes("", "");
        decodedStrings[50] = xorDecode("", "");
        decodedStrings[51] = xorDecode("", "");
        decodedStrings[52] = xorDecode("", "");
        decodedStrings[53] = decryptDes("", "");
        decodedStrings[54] = xorDecode("", "");
        decodedStrings[55] = xorDecode("", "");
        decodedStrings[56] = decryptDesHashed("", "");
        decodedStrings[57] = decryptDes("", "");
        decodedStrings[58] = decryptDesHashed("", "");
        decodedStrings[59] = xorDecode("", "");
        decodedStrings[60] = xorDecode("", "");
        decodedStrings[61] = decryptDesHashed("", "");
        decodedStrings[62] = decryptDes("", "");
        decodedStrings[63] = decryptDesHashed("", "");
        decodedStrings[64] = xorDecode("", "");
        decodedStrings[65] = xorDecode("", "");
        decodedStrings[66] = xorDecode("", "");
        decodedStrings[67] = xorDecode("", "");
        decodedStrings[68] = decryptDes("", "");
        decodedStrings[69] = xorDecode("", "");
        decodedStrings[70] = decryptDes("", "");
        decodedStrings[71] = xorDecode("", "");
        decodedStrings[72] = decryptDesHashed("", "");
        decodedStrings[73] = xorDecode("", "");
        decodedStrings[74] = decryptDes("", "");
        decodedStrings[75] = xorDecode("", "");
        decodedStrings[76] = xorDecode("", "");
        decodedStrings[77] = decryptDesHashed("", "");
        decodedStrings[78] = xorDecode("", "");
        decodedStrings[79] = decryptDesHashed("", "");
        decodedStrings[80] = xorDecode("", "");
        decodedStrings[81] = decryptDesHashed("", "");
        decodedStrings[82] = xorDecode("", "");
        decodedStrings[83] = xorDecode("", "");
        decodedStrings[84] = decryptDes("", "");
        decodedStrings[85] = xorDecode("", "");
        decodedStrings[86] = xorDecode("", "");
        decodedStrings[87] = xorDecode("", "");
        decodedStrings[88] = decryptDesHashed("", "");
        decodedStrings[89] = decryptDes("", "");
        decodedStrings[90] = xorDecode("", "");
        decodedStrings[91] = decryptDesHashed("", "");
        decodedStrings[92] = xorDecode("", "");
        decodedStrings[93] = xorDecode("", "");
        decodedStrings[94] = decryptDesHashed("", "");
        decodedStrings[95] = decryptDes("", "");
        decodedStrings[96] = xorDecode("", "");
        decodedStrings[97] = xorDecode("", "");
        decodedStrings[98] = xorDecode("", "");
        decodedStrings[99] = xorDecode("", "");
        decodedStrings[100] = xorDecode("", "");
        decodedStrings[101] = decryptDes("", "");
        decodedStrings[102] = decryptDesHashed("", "");
        decodedStrings[103] = decryptDes("", "");
        decodedStrings[104] = decryptDesHashed("", "");
        decodedStrings[105] = decryptDesHashed("", "");
        decodedStrings[106] = decryptDes("", "");
        decodedStrings[107] = xorDecode("", "");
        decodedStrings[108] = decryptDes("", "");
        decodedStrings[109] = xorDecode("", "");
        decodedStrings[110] = decryptDesHashed("", "");
        decodedStrings[111] = xorDecode("", "");
        decodedStrings[112] = xorDecode("", "");
        decodedStrings[113] = decryptDes("", "");
        decodedStrings[114] = decryptDes("", "");
        decodedStrings[115] = decryptDes("", "");
        decodedStrings[116] = decryptDes("", "");
        decodedStrings[117] = xorDecode("", "");
        decodedStrings[118] = decryptDesHashed("", "");
        decodedStrings[119] = decryptDes("", "");
        decodedStrings[120] = decryptDes("", "");
        decodedStrings[121] = decryptDesHashed("", "");
        decodedStrings[122] = decryptDes("", "");
        decodedStrings[123] = decryptDes("", "");
        decodedStrings[124] = decryptDes("", "");
        decodedStrings[125] = xorDecode("", "");
        decodedStrings[126] = decryptDesHashed("", "");
        decodedStrings[127] = xorDecode("", "");
        decodedStrings[128] = decryptDes("", "");
        decodedStrings[129] = decryptDes("", "");
        decodedStrings[130] = xorDecode("", "");
        decodedStrings[131] = decryptDes("", "");
        decodedStrings[132] = decryptDesHashed("", "");
        decodedStrings[133] = decryptDes("", "");
        decodedStrings[134] = decryptDes("", "");
        decodedStrings[135] = decryptDes("", "");
        decodedStrings[136] = xorDecode("", "");
        decodedStrings[137] = xorDecode("", "");
        decodedStrings[138] = decryptDesHashed("", "");
        decodedStrings[139] = decryptDesHashed("", "");
        decodedStrings[140] = decryptDesHashed("", "");
        decodedStrings[141] = decryptDesHashed("", "");
        decodedStrings[142] = xorDecode("", "");
        decodedStrings[143] = decryptDes("", "");
        decodedStrings[144] = xorDecode("", "");
        decodedStrings[145] = decryptDes("", "");
        decodedStrings[146] = decryptDes("", "");
        decodedStrings[147] = decryptDes("", "");
        decodedStrings[148] = xorDecode("", "");
        decodedStrings[149] = decryptDes("", "");
        decodedStrings[150] = xorDecode("", "");
        decodedStrings[151] = decryptDesHashed("", "");
        decodedStrings[152] = decryptDes("", "");
        decodedStrings[153] = xorDecode("", "");
        decodedStrings[154] = decryptDes("", "");
    }
}
