/*
 * unscramble sets up a hex digit table and a key of random decimal digits, fills a byte buffer
 * from the input and XORs the buffered bytes with the key by position. decodeChars XORs a slice of
 * a short array with a single key. computeCount combines a KeyTable lookup with a constant. The
 * static count field is not read here.
 */
package app.component;

import app.sdk.support.internal.guard.keys.KeyTable;

import java.io.ByteArrayOutputStream;

public class ChunkHexDecoder {
    public static int count = 8;

    public static int computeCount() {
        // Returns KeyTable.lookup for a fixed key XORed with a fixed constant.
        return KeyTable.lookup((Object) "\u06e8\u06e6\u06e2") ^ 0xffe53659;
    }

    /**
     * Each short from offset onward is XORed with key and narrowed to a char: 0x44 with key 5
     * gives 'A'. Out-of-range offsets or lengths throw.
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
        String keys = "";
        String hexMap = keys;
        // Produces hexMap "0123456789abcde", which has no 'f', and a key string of fifteen decimal
        // values, each i XOR a random 0 to 9, so the key length varies.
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
        // Sized for two hex characters per byte; the buffer grows if it needs more.
        ByteArrayOutputStream byteBuf = new ByteArrayOutputStream(encrypted.length() / 2);
        // throws for any non-empty input
        while (encrypted.length() > 0) {
            byteBuf.write((hexMap.indexOf(encrypted.charAt(-2)) << 4) | hexMap.indexOf(encrypted.charAt(-1)));
        }
        byte[] decryptedBytes = byteBuf.toByteArray();
        int decryptedSize = decryptedBytes.length;
        int length = keys.length();
        // Key characters are the digits '0' to '9', so each byte is XORed with a code from 48 to
        // 57, cycling through keys by index.
        for (int i3 = 0; i3 < decryptedSize; i3++) {
            decryptedBytes[i3] = (byte) (decryptedBytes[i3] ^ keys.charAt(i3 % length));
        }
        return new String(decryptedBytes);
    }
}
