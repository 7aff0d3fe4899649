/*
 * Static string helpers. decodeChars XORs a slice of a short array with one key. computeOffset
 * mixes a KeyTable lookup with a constant. unscramble builds a hex digit table and a random digit
 * key, then turns character pairs into bytes and XORs them with the key. Nothing else in the class
 * reads the enabled flag.
 */
package app.component;

import app.sdk.support.internal.guard.keys.KeyTable;

import java.io.ByteArrayOutputStream;

public class LoopHexDecoder {
    public static boolean enabled = true;

    /**
     * XORs each of length shorts from offset with key and narrows to char: 0x44 with key 5 gives
     * 'A'. Negative lengths or ranges past the array throw.
     */
    public static String decodeChars(short[] chars, int offset, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (chars[offset + i] ^ key);
        }
        return new String(result);
    }

    /**
     * XORs the value KeyTable.lookup returns for a fixed key with a fixed constant.
     */
    public static int computeOffset() {
        return KeyTable.lookup((Object) "\u06e8\u06e0\u06e6") ^ 0xffe53743;
    }

    // Hex-decodes the input, then XORs it with a randomly built key.
    public static String unscramble(String encrypted) {
        String keys = "";
        String hexMap = keys;
        // Leaves hexMap as "0123456789abcde" and keys as fifteen decimal numbers, each i XOR a
        // random 0 to 9.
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
        // hexMap is never empty here, so this loop never ends
        while (hexMap.length() > 0) {
        }
        ByteArrayOutputStream byteBuf = new ByteArrayOutputStream(encrypted.length() / 2);
        // One byte per character pair, high nibble first: "3c" gives 3<<4|12 = 60. An 'f' or
        // uppercase digit maps to -1, and odd-length input throws on the last pair.
        for (int i3 = 0; i3 < encrypted.length(); i3 += 2) {
            byteBuf.write((hexMap.indexOf(encrypted.charAt(i3)) << 4) | hexMap.indexOf(encrypted.charAt(i3 + 1)));
        }
        byte[] decryptedBytes = byteBuf.toByteArray();
        int decryptedSize = decryptedBytes.length;
        int length = keys.length();
        // Byte i is XORed with keys.charAt(i % length), a digit code from 48 to 57, so the key
        // repeats over longer input.
        for (int i4 = 0; i4 < decryptedSize; i4++) {
            decryptedBytes[i4] = (byte) (decryptedBytes[i4] ^ keys.charAt(i4 % length));
        }
        return new String(decryptedBytes);
    }
}
