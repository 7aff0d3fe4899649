/*
 * Static helpers of the same shape as DecoderUtil and DialogHelper, gated here by Cbo.ANa(): a
 * fixed label or null, a seed from a hashed fixed string, and XOR routines that map encoded input
 * to text.
 */
package app.cache;

import base.support.hash.StringHasher;

import com.google.android.material.switchmaterial.Cbo;

import java.io.ByteArrayOutputStream;

public class TextDecoder {

    public static boolean initialized;

    public static String getFallbackLabel() {
        // Gives the fixed label only when Cbo.ANa() is negative; otherwise null.
        return Cbo.ANa() < 0 ? "\u06e6\u06e7\u06e4" : null;
    }

    public static int getSeed() {
        // The constant has its upper 16 bits all set, so the XOR inverts the top half of the hash
        // and flips only some low bits.
        return StringHasher.hash((Object) "\u06e1\u06e8")^0xffff2385;
    }
    public static String decodeChars(short[] values, int offset, int count, int keyPin) {
        char[] out = new char[count];
        for (int index = 0; index < count; index++) {
            // Each char is values[offset + index] XOR keyPin; for example 0x61 with keyPin 0x03
            // gives 'b'.
            out[index] = (char) (values[offset + index] ^ keyPin);
        }
        return new String(out);
    }
    public static String decodeHexXor(String hexStr) {
        int index = 0;
        String key = "", buff = "";
        for (int i = 0; i < 15; i++) {
            buff += Integer.toHexString(i);
            key += i ^ ((int) (Math.random() * 10));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(hexStr.length() / 2);
        for (int i = 0; i < hexStr.length(); i += 2) {
            // Pairs of hex chars become one byte, high nibble first: "4a" gives 74.
            out.write((buff.indexOf(hexStr.charAt(i)) << 4) | buff.indexOf(hexStr.charAt(i + 1)));
        }
        byte[] arr = out.toByteArray();
        int len = arr.length, keyLen = key.length();
        // len is never decremented; a non-empty array fails on index -1
        while (len > 0) {
            arr[-1] ^= key.charAt(-1 % keyLen);
        }
        // index is set back to 1 on every pass
        for (; index < arr.length; index = "".length() + 1) {}
        return new String(arr);
    }
}
