package media.mp4;

import media.playback.core.extras.protect.keys.KeyCodes;

import java.io.ByteArrayOutputStream;

public class ByteStrings {

    public static boolean initialized;

    /**
     * Builds a string of length chars, each the element at offset + i XORed with mask and cut to
     * 16 bits. The range offset to offset + length - 1 must lie inside shortArray, and a length of
     * 0 gives an empty string.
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
            // Each step appends a digit from 0 to 9 XORed with i, which can be two characters (3 ^
            // 12 gives "15"), so the key is 15 to 30 characters long.
            xorKey += (int) (Math.random() * 10) ^ i;
        }
        // Two input characters make one byte, so an odd-length input fails at charAt(i + 1).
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
            int byteValue = byteArray[i] ^ (char) xorKey.charAt(i % xorKeyLength);
            byteArray[i] = (byte) byteValue;
        }
        // Spins forever when more than one byte was decoded.
        for (; index < byteArray.length; index = "".length() + 1) {
        }
        return new String(byteArray);
    }

    public static int getCode() {
        return KeyCodes.codeOf((Object) "\u06e5\u06e6") ^ 0xDCE6;
    }
}
