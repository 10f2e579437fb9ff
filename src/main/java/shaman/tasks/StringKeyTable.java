/*
 * Builds a HashMap from strings to Integer values whose keys are recovered when the class loads.
 * The static block first fills intConstants, then uses it to size and index decodedStrings. Each
 * entry comes from one of three decoders: a Base64-plus-XOR routine, a DES decryption with a
 * digest-derived key, and a second Cipher-based decryption. Each constructor call then puts every
 * decoded string as a key, with a value taken from intConstants. The decoders read intConstants
 * too, so initIntConstants must run before initDecodedStrings.
 */
package shaman.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Every new instance starts with the same pairs, copied from the shared static arrays. Because
 * each instance is a separate HashMap, later puts or removals on one instance leave the others
 * unchanged.
 */
class StringKeyTable extends HashMap<String, Integer> {
    /**
     * Sized by intConstants[47], which is 0x99 ^ 0x84 = 29, and written and read only through
     * intConstants values rather than literal positions.
     */
    private static String[] decodedStrings;
    /**
     * Shared table of array indices, the cipher mode, the key length and the map values; every
     * other static member reads it, so it has to be filled first.
     */
    private static int[] intConstants;

    // Base64-decodes the input, then XORs each char with the repeating key
    private static String xorDecode(String encoded, String key) {
        // The decoded bytes are turned back into UTF-8 text, so the XOR works on each char of that
        // text, not on each raw byte.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // intConstants[0] evaluates to 0, because 0xB4 ^ 0x87 and 0x9A ^ 0xA9 are both 0x33, and
        // ~0x33 & 0x33 clears every bit; the key index and the loop index therefore both start at
        // zero.
        int keyIndex = intConstants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = intConstants[0];

        while (isLessThan(i, length)) {
            char c = chars[i];
            // The modulo wraps the key; with a 3-char key, input chars 0, 1, 2 and 3 use key chars
            // 0, 1, 2 and 0.
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if (" ".length() > "  ".length()) {
                return null;
            }
        }
        return String.valueOf(result);
    }

    private static void initDecodedStrings() {
        // The array is created before any decoder runs. Its indices trace to small numbers; for
        // example intConstants[2] is 1 and intConstants[5] is 2 ^ (0xC2 ^ 0xC4) = 2 ^ 6 = 4.
        decodedStrings = new String[intConstants[47]];
        // desDecrypt and cipherDecrypt return null on any failure, and the slot then holds null,
        // which the constructor later uses as a map key.
        decodedStrings[intConstants[0]] = xorDecode("", "");
        decodedStrings[intConstants[2]] = desDecrypt("", "");
        decodedStrings[intConstants[3]] = desDecrypt("", "");
        decodedStrings[intConstants[4]] = desDecrypt("", "");
        decodedStrings[intConstants[5]] = desDecrypt("", "");
        decodedStrings[intConstants[7]] = xorDecode("", "");
        decodedStrings[intConstants[8]] = xorDecode("", "");
        decodedStrings[intConstants[9]] = desDecrypt("", "");
        decodedStrings[intConstants[10]] = cipherDecrypt("", "");
        decodedStrings[intConstants[12]] = xorDecode("", "");
        decodedStrings[intConstants[14]] = cipherDecrypt("", "");
        decodedStrings[intConstants[16]] = xorDecode("", "");
        decodedStrings[intConstants[18]] = cipherDecrypt("", "");
        decodedStrings[intConstants[20]] = cipherDecrypt("", "");
        decodedStrings[intConstants[22]] = desDecrypt("", "");
        decodedStrings[intConstants[24]] = desDecrypt("", "");
        decodedStrings[intConstants[25]] = desDecrypt("", "");
        decodedStrings[intConstants[26]] = xorDecode("", "");
        decodedStrings[intConstants[27]] = desDecrypt("", "");
        decodedStrings[intConstants[28]] = cipherDecrypt("", "");
        decodedStrings[intConstants[30]] = cipherDecrypt("", "");
        decodedStrings[intConstants[32]] = desDecrypt("", "");
        decodedStrings[intConstants[34]] = cipherDecrypt("", "");
        decodedStrings[intConstants[36]] = xorDecode("", "");
        decodedStrings[intConstants[38]] = cipherDecrypt("", "");
        decodedStrings[intConstants[39]] = cipherDecrypt("", "");
        decodedStrings[intConstants[41]] = xorDecode("", "");
        decodedStrings[intConstants[43]] = cipherDecrypt("", "");
        decodedStrings[intConstants[45]] = cipherDecrypt("", "");
    }

    private static void initIntConstants() {
        // + binds tighter than ^, so a line like intConstants[10] evaluates as 160 ^ 168 = 8;
        // intConstants[3] is 2 and intConstants[4] is 3.
        intConstants = new int[48];
        intConstants[0] = (0xB4 ^ 0x87) & ~(0x9A ^ 0xA9);
        // -1 & 0x7FFFFFFF keeps every bit except the sign bit, giving Integer.MAX_VALUE. The
        // constructor stores this value for the first four keys.
        intConstants[1] = -" ".length() & (~0 & 0x7FFFFFFF);
        intConstants[2] = " ".length();
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = "  ".length() ^ (0xC2 ^ 0xC4);
        // ~0 is all ones, so this is 0x7FFFFFFE, one less than intConstants[1]; three keys get
        // this value.
        intConstants[6] = ~0 & 0x7FFFFFFE;
        intConstants[7] = 0x9E ^ 0x9B;
        intConstants[8] = 0x61 ^ 0x67;
        intConstants[9] = 0x9E ^ 0x99;
        intConstants[10] = (6 + 43 - -23 + 88 ^ 111 + 153 - 182 + 86);
        intConstants[11] = -(~0x4776 & 0x777F) & (~0x107 & 0x1FDFF);
        intConstants[12] = (33 + 20 - 17 + 155 ^ 49 + 80 - 119 + 172);
        intConstants[13] = ~0x3D44 & 0x1BFFC;
        intConstants[14] = (0xAB ^ 0x93 ^ (0x70 ^ 0x42));
        intConstants[15] = -(~0x8A & 0x418B) & (~0x2800 & 0x98FF7F);
        intConstants[16] = (0xB7 ^ 0xB9 ^ (0x45 ^ 0x40));
        intConstants[17] = -(~0x4228 & 0x4AAA) & (~0x100 & 0x989FFF);
        intConstants[18] = 0x3D ^ 0x31;
        intConstants[19] = -(~0x12C4 & 0x3BC7) & (~0x4080 & 0x98FFFF);
        intConstants[20] = (0xBA ^ 0xAA ^ (0x46 ^ 0x5B));
        intConstants[21] = -(~0x7014 & 0x7996) & (~0x2002 & 0x98BFFF);
        intConstants[22] = (33 + 40 - 49 + 159 ^ 95 + 59 - -16 + 15);
        intConstants[23] = ~0x3149 & 0x1B7E9;
        intConstants[24] = (0x52 ^ 0x8 ^ (0x2E ^ 0x7B));
        intConstants[25] = 0x52 ^ 0x42;
        intConstants[26] = 0xB1 ^ 0xA0;
        intConstants[27] = 0x74 ^ 0x66;
        intConstants[28] = (0x69 ^ 0x7E ^ (0x84 ^ 0x80));
        intConstants[29] = -(17 + 96 - 44 + 65) & (~0x1672 & 0x1DFFF);
        intConstants[30] = (75 + 141 - 133 + 68 ^ 128 + 20 - 134 + 117);
        intConstants[31] = -(~0x5842 & 0x5953) & (~0x404 & 0x17FFC);
        intConstants[32] = (0x43 ^ 0x61 ^ (2 ^ 0x35));
        intConstants[33] = ~0x14 & 0x17714;
        intConstants[34] = 0xD7 ^ 0xC1;
        intConstants[35] = ~0xCF & 0x16FFF;
        intConstants[36] = 0xB7 ^ 0xA0;
        intConstants[37] = ~0x10B4 & 0x17BFC;
        intConstants[38] = (0x34 ^ 0x51 ^ (0x3E ^ 0x43));
        intConstants[39] = (0xE ^ 0x5A ^ (0xC2 ^ 0x8F));
        intConstants[40] = ~0x40A8 & 0x5FE8;
        intConstants[41] = 0x30 ^ 0x2A;
        intConstants[42] = ~0x2806 & 0x2BEE;
        intConstants[43] = (0x5C ^ 0x2D ^ (0x4F ^ 0x25));
        intConstants[44] = -(~0x186A & 0x7B7A) & (~0x800 & 0x6FBF);
        intConstants[45] = (0x70 ^ 0x33 ^ (0x38 ^ 0x67));
        intConstants[46] = ~0x74D8 & 0x77F8;
        intConstants[47] = 0x99 ^ 0x84;
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    private static String desDecrypt(String encoded, String key) {
        try {
            // Arrays.copyOf truncates the digest, or pads it with zeros, to intConstants[10],
            // which is 8 bytes, the key length DES requires.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intConstants[3] is 2, the value of Cipher.DECRYPT_MODE, so the cipher is set up to
            // decrypt.
            cipher.init(intConstants[3], keySpec);
            // The input is treated as Base64 text, and the plaintext bytes are read as UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as bad Base64, an unknown algorithm or a padding error, is printed
            // and turned into null. A bad entry therefore does not stop class loading; it becomes
            // a null key later.
            e.printStackTrace();
            return null;
        }
    }

    private static String cipherDecrypt(String encoded, String key) {
        try {
            // Unlike desDecrypt, the full digest is used as the key without being cut to 8 bytes,
            // so the key length equals the digest's output length.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        // Swapping these two calls would make initDecodedStrings read a null intConstants and
        // throw a NullPointerException during class initialization.
        initIntConstants();
        initDecodedStrings();
    }

    StringKeyTable() {
        // Keys and values are both reached through intConstants; this first entry maps
        // decodedStrings[0] to Integer.MAX_VALUE. If two slots decode to equal strings, or both
        // are null, the later put replaces the earlier value, because HashMap allows one null key.
        this.put(decodedStrings[intConstants[0]], intConstants[1]);
        "".length();
        this.put(decodedStrings[intConstants[2]], intConstants[1]);
        "".length();
        this.put(decodedStrings[intConstants[3]], intConstants[1]);
        "".length();
        this.put(decodedStrings[intConstants[4]], intConstants[1]);
        "".length();
        this.put(decodedStrings[intConstants[5]], intConstants[6]);
        "".length();
        this.put(decodedStrings[intConstants[7]], intConstants[6]);
        "".length();
        this.put(decodedStrings[intConstants[8]], intConstants[6]);
        "".length();
        this.put(decodedStrings[intConstants[9]], intConstants[2]);
        "".length();
        this.put(decodedStrings[intConstants[10]], intConstants[11]);
        "".length();
        this.put(decodedStrings[intConstants[12]], intConstants[13]);
        "".length();
        this.put(decodedStrings[intConstants[14]], intConstants[15]);
        "".length();
        this.put(decodedStrings[intConstants[16]], intConstants[17]);
        "".length();
        this.put(decodedStrings[intConstants[18]], intConstants[19]);
        "".length();
        this.put(decodedStrings[intConstants[20]], intConstants[21]);
        "".length();
        // This put and the four after it all share intConstants[23] as their value.
        this.put(decodedStrings[intConstants[22]], intConstants[23]);
        "".length();
        this.put(decodedStrings[intConstants[24]], intConstants[23]);
        "".length();
        this.put(decodedStrings[intConstants[25]], intConstants[23]);
        "".length();
        this.put(decodedStrings[intConstants[26]], intConstants[23]);
        "".length();
        this.put(decodedStrings[intConstants[27]], intConstants[23]);
        "".length();
        this.put(decodedStrings[intConstants[28]], intConstants[29]);
        "".length();
        this.put(decodedStrings[intConstants[30]], intConstants[31]);
        "".length();
        this.put(decodedStrings[intConstants[32]], intConstants[33]);
        "".length();
        this.put(decodedStrings[intConstants[34]], intConstants[35]);
        "".length();
        this.put(decodedStrings[intConstants[36]], intConstants[37]);
        "".length();
        // This key reuses intConstants[37], the same value as the put just above it.
        this.put(decodedStrings[intConstants[38]], intConstants[37]);
        "".length();
        this.put(decodedStrings[intConstants[39]], intConstants[40]);
        "".length();
        this.put(decodedStrings[intConstants[41]], intConstants[42]);
        "".length();
        this.put(decodedStrings[intConstants[43]], intConstants[44]);
        "".length();
        this.put(decodedStrings[intConstants[45]], intConstants[46]);
        "".length();
    }
}
