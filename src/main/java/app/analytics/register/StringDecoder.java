/*
 * Static helpers that turn encoded data into strings. unscramble reads a hex string into bytes and
 * XORs them with a key of decimal digits. decodeChars XORs a slice of a short array with one key.
 * Two small methods return values drawn from StateCounter and KeyTable.
 */
package app.analytics.register;

import shared.common.core.state.StateCounter;

import app.sdk.support.internal.guard.keys.KeyTable;

import java.io.ByteArrayOutputStream;

public class StringDecoder {
    public static boolean isEnabled = true;

    /**
     * Returns a fixed string only while StateCounter.count() is positive, otherwise null, so
     * callers must handle null.
     */
    public static String getDecodedKey() {
        if (StateCounter.count() > 0) {
            return "\u06e4\u06e3\u06e8";
        }
        return null;
    }

    /**
     * XORs the value KeyTable.lookup gives for a fixed key with a fixed constant.
     */
    public static int computeSeed() {
        return KeyTable.lookup((Object) "\u06e1\u06df\u06e2") ^ 0x1aaedc;
    }

    // Hex-decodes the input, then XORs it with a randomly built key.
    public static String unscramble(String encrypted) {
        int cursor = 0;
        String keys = "";
        String hexMap = keys;
        // After fifteen passes hexMap is "0123456789abcde", with no 'f'. keys holds fifteen
        // decimal numbers, each i XOR a random 0 to 9, so its length and content can differ
        // between calls.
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
            // Each character pair gives one byte, high nibble first: "1a" gives 1<<4|10 = 26. A
            // character not in hexMap, such as 'f' or an uppercase digit, maps to -1. Odd-length
            // input throws StringIndexOutOfBoundsException on the last pair.
            byteBuf.write((hexMap.indexOf(encrypted.charAt(i2)) << 4) | hexMap.indexOf(encrypted.charAt(i2 + 1)));
        }
        byte[] decryptedBytes = byteBuf.toByteArray();
        int decryptedSize = decryptedBytes.length;
        int length = keys.length();
        for (int i3 = 0; i3 < decryptedSize; i3++) {
            decryptedBytes[i3] = (byte) (decryptedBytes[i3] ^ keys.charAt(i3 % length));
        }
        // spins forever when two or more bytes were decoded
        for (; cursor < decryptedBytes.length; cursor = "".length() + 1) {
        }
        return new String(decryptedBytes);
    }

    /**
     * Each short is XORed with key and cut to a char: 0x44 with key 5 gives 0x41, 'A'. Reads
     * chars[offset] to chars[offset+length-1]; a range past the array throws.
     */
    public static String decodeChars(short[] chars, int offset, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (chars[offset + i] ^ key);
        }
        return new String(result);
    }
}
