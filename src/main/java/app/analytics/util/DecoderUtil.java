/*
 * Static helpers of the same shape as those in DialogHelper: a fixed label or null chosen by
 * GuardSwitch.state(), a seed from hashing a fixed string, and two XOR-based routines that turn
 * encoded input back into text.
 */
package app.analytics.util;

import base.support.hash.StringHasher;

import java.io.ByteArrayOutputStream;

import guard.probe.GuardSwitch;

public class DecoderUtil {
    public static boolean debugEnabled;

    public static String getFallbackLabel() {
        // Returns the fixed label only when GuardSwitch.state() is negative; otherwise null.
        return GuardSwitch.state() < 0 ? "\u06e2\u06e3\u06e1" : null;
    }

    public static int getSeed() {
        return StringHasher.hash((Object) "\u06e0\u06e2\u06e6") ^ 0x1aab6d;
    }

    public static String decodeHexXor(String hexStr) {
        int index = 0;
        String key = "", buff = "";
        for (int i = 0; i < 15; i++) {
            buff += Integer.toHexString(i);
            // key is built from random numbers, so it differs between calls.
            key += i ^ ((int) (Math.random() * 10));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(hexStr.length() / 2);
        // reads negative positions; a non-empty input fails here
        while (hexStr.length() > 0) {
            out.write((buff.indexOf(hexStr.charAt(-2)) << 4) | buff.indexOf(hexStr.charAt(-1)));
        }
        byte[] arr = out.toByteArray();
        int len = arr.length, keyLen = key.length();
        for (; index < len; index++) {
            // Cycles through key: byte i is XORed with key char i % keyLen.
            arr[index] ^= key.charAt(index % keyLen);
        }
        return new String(arr);
    }

    public static String decodeChars(short[] values, int offset, int count, int keyPin) {
        char[] out = new char[count];
        for (int index = 0; index < count; index++) {
            // Each char is the short XOR keyPin, truncated to 16 bits; offset + count must stay
            // within values.
            out[index] = (char) (values[offset + index] ^ keyPin);
        }
        return new String(out);
    }
}
