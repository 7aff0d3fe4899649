package media.mp4;

import android.app.Dialog;

import guard.runtime.env.state.RuntimeState;

import media.playback.core.extras.protect.keys.KeyCodes;

import java.io.ByteArrayOutputStream;

public class DialogUtil {

    /**
     * Only calls requestWindowFeature when RuntimeState.current() is negative; otherwise it
     * returns false and never touches dialog. A non-null dialog that is not a Dialog throws
     * ClassCastException.
     */
    public static boolean requestFeature(Object dialog, int feature) {
        return RuntimeState.current() < 0 ? ((Dialog) dialog).requestWindowFeature(feature) : false;
    }

    /**
     * Builds a string of length chars, each the element at offset + i XORed with mask and cut to
     * 16 bits. A length of 0 gives an empty string.
     */
    public static String decodeHexChars(short[] shortArray, int offset, int length, int mask) {
        char[] charArray = new char[length];
        for (int i = 0; i < length; i++) {
            charArray[i] = (char) (shortArray[offset + i] ^ mask);
        }
        return new String(charArray);
    }

    public static String parse(String hexStringHex) {
        int index = 0;
        String hexMap = "";
        String xorKey = "";
        // Key digits are random on every call.
        for (int i = 0; i < 15; i++) {
            hexMap += Integer.toHexString(i);
            // The appended value can be two characters (5 ^ 10 gives "15"), so the key length
            // varies between calls.
            xorKey += (int) (Math.random() * 10) ^ i;
        }
        // Each pair of input characters becomes one byte, so an odd-length input fails at charAt(i
        // + 1).
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream(hexStringHex.length() / 2);
        for (int i = 0; i < hexStringHex.length(); i += 2) {
            int highNibble = hexMap.indexOf(hexStringHex.charAt(i));
            int lowNibble = hexMap.indexOf(hexStringHex.charAt(i + 1));
            int byteValue = (highNibble << 4) | lowNibble;
            byteStream.write(byteValue);
        }
        byte[] byteArray = byteStream.toByteArray();
        int xorKeyLength = xorKey.length();
        for (int i = 0; i < byteArray.length; i++) {
            int byteValue = byteArray[i] ^ xorKey.charAt(i % xorKeyLength);
            byteArray[i] = (byte) byteValue;
        }
        // Spins forever when more than one byte was decoded.
        for (; index < byteArray.length; index = "".length() + 1) {
        }
        return new String(byteArray);
    }

    public static int getCodeB() {
        return KeyCodes.codeOf((Object) "\u06e4\u06e7") ^ 0xFFFF2324;
    }

    public static int seed = 87;
}
