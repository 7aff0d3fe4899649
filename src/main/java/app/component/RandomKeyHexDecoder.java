/*
 * Static string helpers. decodeChars XORs a slice of a short array with one key. computeMask mixes
 * a KeyTable lookup with a constant. unscramble builds a hex digit table and a digit key from
 * Math.random, then works the decoded bytes against that key. Nothing else in the class reads the
 * static offset field, which the decodeChars parameter of the same name hides.
 */
package app.component;

import app.sdk.support.internal.guard.keys.KeyTable;

import java.io.ByteArrayOutputStream;

public class RandomKeyHexDecoder {
    public static int offset = 72;

    /**
     * The parameter offset, not the static field, picks the first short; each short is XORed with
     * key: 0x44 with key 5 gives 'A'.
     */
    public static String decodeChars(short[] chars, int offset, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (chars[offset + i] ^ key);
        }
        return new String(result);
    }

    // Hex-decodes the input, then XORs it with a randomly built key.
    public static String unscramble(String encrypted) {
        int cursor = 0;
        String keys = "";
        String hexMap = keys;
        // hexMap becomes "0123456789abcde", lacking 'f'. Each pass appends i XOR a random 0 to 9
        // as decimal text to keys, so the key varies per call.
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
        // Pairs become bytes, high nibble first: "4d" gives 4<<4|13 = 77. Unknown characters give
        // -1, and odd-length input throws on the last pair.
        for (int i2 = 0; i2 < encrypted.length(); i2 += 2) {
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

    /**
     * Combines KeyTable.lookup for a fixed key with a fixed constant by XOR.
     */
    public static int computeMask() {
        return KeyTable.lookup((Object) "\u06e2\u06e1\u06e0") ^ 0xffe54d42;
    }
}
