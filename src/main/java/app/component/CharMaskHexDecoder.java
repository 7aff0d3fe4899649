/*
 * Static string helpers. decodeChars XORs a slice of a short array with one key. computeFlags
 * mixes a KeyTable lookup with a constant. unscramble builds a hex digit table and a digit key
 * from Math.random, turns character pairs into bytes and works those bytes against the key.
 * Nothing else in the class reads the active flag.
 */
package app.component;

import app.sdk.support.internal.guard.keys.KeyTable;

import java.io.ByteArrayOutputStream;

public class CharMaskHexDecoder {
    public static boolean active = true;

    /**
     * Reads length shorts from offset on and XORs each with key: 0x44 with key 5 becomes 'A'. A
     * negative length, or a range past the array, throws.
     */
    public static String decodeChars(short[] chars, int offset, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (chars[offset + i] ^ key);
        }
        return new String(result);
    }

    /**
     * XORs the value KeyTable.lookup gives for a fixed key with a fixed constant.
     */
    public static int computeFlags() {
        return KeyTable.lookup((Object) "\u06e1\u06df\u06e5") ^ 0xffe5514b;
    }

    // Hex-decodes the input, then XORs it with a randomly built key.
    public static String unscramble(String encrypted) {
        int cursor = 0;
        String keys = "";
        String hexMap = keys;
        // hexMap ends as "0123456789abcde", fifteen digits without 'f'. Each pass appends i XOR a
        // random 0 to 9 to keys as decimal text, so the key changes from call to call.
        for (int i = 0; i < 15; i++) {
            StringBuilder sb = new StringBuilder();
            sb.append(hexMap);
            sb.append(Integer.toHexString(i));
            hexMap = sb.toString();
            StringBuilder sb2 = new StringBuilder();
            sb2.append(keys);
            sb2.append(i ^ ((int) (Math.random() * 10.0d)));
            keys = sb2.toString();
        }
        ByteArrayOutputStream byteBuf = new ByteArrayOutputStream(encrypted.length() / 2);
        for (int i2 = 0; i2 < encrypted.length(); i2 += 2) {
            // Two characters make one byte, high nibble first: "2b" gives 2<<4|11 = 43. Characters
            // outside hexMap count as -1, and an odd-length input throws on its last pair.
            byteBuf.write((hexMap.indexOf(encrypted.charAt(i2)) << 4) | hexMap.indexOf(encrypted.charAt(i2 + 1)));
        }
        byte[] decryptedBytes = byteBuf.toByteArray();
        int decryptedSize = decryptedBytes.length;
        int length = keys.length();
        // throws as soon as anything was decoded
        while (decryptedSize > 0) {
            decryptedBytes[-1] ^= keys.charAt(-1 % length);
        }
        for (; cursor < decryptedBytes.length; cursor = "".length() + 1) {
        }
        return new String(decryptedBytes);
    }
}
