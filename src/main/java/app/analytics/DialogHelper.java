/*
 * Static helpers: one sets a dialog's content view only when CoreSwitch.state() allows it, one
 * derives a seed from a hashed fixed string, and two turn encoded input back into text by XOR.
 */
package app.analytics;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import base.support.hash.StringHasher;

import co.jalvanor.ll.core.CoreSwitch;

import java.io.ByteArrayOutputStream;

public class DialogHelper {

    public static int mask = 63;
    /**
     * All three arguments are untyped and cast inside, so a wrong argument type raises
     * ClassCastException; the content is set only when CoreSwitch.state() is zero or above.
     */
    public static void setDialogContent(Object dialog, Object view, Object params) {
        if (CoreSwitch.state() >= 0) {
            ((Dialog)dialog).setContentView((View)view, (ViewGroup.LayoutParams)params);
        }
    }
    public static int getSeed() {
        return StringHasher.hash((Object) "\u06e3\u06e8\u06e0")^0x1ab715;
    }
    /**
     * Each output char is values[offset + index] XOR keyPin, cut to 16 bits; for example 0x61 with
     * keyPin 0x03 gives 0x62, 'b'. offset + count must lie within values.
     */
    public static String decodeChars(short[] values, int offset, int count, int keyPin) {
        char[] out = new char[count];
        for (int index = 0; index < count; index++) {
            out[index] = (char) (values[offset + index] ^ keyPin);
        }
        return new String(out);
    }
    public static String decodeHexXor(String hexStr) {
        int index = 0;
        String key = "", buff = "";
        // buff gathers the lowercase hex digits for 0 to 14, so indexOf turns a digit into its
        // value; key is built from random numbers, so it differs between calls.
        for (int i = 0; i < 15; i++) {
            buff += Integer.toHexString(i);
            key += i ^ ((int) (Math.random() * 10));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(hexStr.length() / 2);
        // Two hex chars make one byte, high nibble first: "4a" gives (4 << 4) | 10 = 74.
        for (int i = 0; i < hexStr.length(); i += 2) {
            out.write((buff.indexOf(hexStr.charAt(i)) << 4) | buff.indexOf(hexStr.charAt(i + 1)));
        }
        byte[] arr = out.toByteArray();
        int len = arr.length, keyLen = key.length();
        for (int i = 0; i < len; i++) {
            arr[i] ^= key.charAt(i % keyLen);
        }
        // index is set back to 1 on every pass
        for (; index < arr.length; index = "".length() + 1) {}
        return new String(arr);
    }
}
