/*
 * Static string helpers. decodeChars XORs a slice of a short array with one key. computeKey mixes
 * a KeyTable lookup with a constant. unscramble reads hex character pairs into bytes and XORs each
 * byte with a key of decimal digits built from Math.random, so its output can differ between
 * calls. Nothing else in the class reads the salt field.
 */
package app.component;

import app.sdk.support.internal.guard.keys.KeyTable;

import java.io.ByteArrayOutputStream;

public class SeedHexDecoder {
    public static int salt = -86;

    /**
     * Reads chars[offset] to chars[offset+length-1], XORing each with key: 0x44 with key 5 gives
     * 'A'. Ranges past the array throw.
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
    public static int computeKey() {
        return KeyTable.lookup((Object) "\u06e5\u06e2\u06e6") ^ 0x1abdbe;
    }

    // Hex-decodes the input, then XORs it with a randomly built key.
    public static String unscramble(String encrypted) {
        int cursor = 0;
        String keys = "";
        String hexMap = keys;
        // Ends with hexMap "0123456789abcde", no 'f', and keys as fifteen decimal values, each i
        // XOR a random 0 to 9.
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
            // High nibble from the first character, low from the second: "5e" gives 5<<4|14 = 94.
            // 'f' and uppercase map to -1; odd-length input throws.
            byteBuf.write((hexMap.indexOf(encrypted.charAt(i2)) << 4) | hexMap.indexOf(encrypted.charAt(i2 + 1)));
        }
        byte[] decryptedBytes = byteBuf.toByteArray();
        int decryptedSize = decryptedBytes.length;
        int length = keys.length();
        // The key cycles by index, so byte i uses keys.charAt(i % length), a digit code from 48 to
        // 57.
        for (int i3 = 0; i3 < decryptedSize; i3++) {
            decryptedBytes[i3] = (byte) (decryptedBytes[i3] ^ keys.charAt(i3 % length));
        }
        // spins forever when two or more bytes were decoded
        for (; cursor < decryptedBytes.length; cursor = "".length() + 1) {
        }
        return new String(decryptedBytes);
    }
}
