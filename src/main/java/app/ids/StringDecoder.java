/*
 * Builds strings from encoded input. Hex text is split into digit pairs that become bytes, and
 * each byte is XORed with a repeating digit key. Separately, a range of shorts is XORed with an
 * int key to give chars. getSeedConstant XORs a fixed int with the code CodeTable returns for a
 * given string.
 */
package app.ids;

import lib.base.core.misc.codes.lookup.CodeTable;

import java.io.ByteArrayOutputStream;

public class StringDecoder {
    public static int offset = -97;

    public static String decodeHexString(String hexString) {
        int index = 0;
        String hexChars = "";
        String xorChars = "";
        for (int i = 0; i < 15; i++) {
            hexChars = new StringBuffer().append(hexChars).append(Integer.toHexString(i)).toString();
            xorChars = new StringBuffer().append(xorChars).append((int) (Math.random() * 10.0d) ^ i).toString();
        }
        // The capacity is half the input length because one byte comes from each pair of hex
        // digits.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hexString.length() / 2);
        for (int i2 = 0; i2 < hexString.length(); i2 += 2) {
            // The high nibble comes from the first digit's table index and the low nibble from the
            // second. The loop steps by two, so an odd length reads past the end.
            baos.write((hexChars.indexOf(hexString.charAt(i2)) << 4) | hexChars.indexOf(hexString.charAt(i2 + 1)));
        }
        byte[] bytes = baos.toByteArray();
        int xorLen = xorChars.length();
        for (int i3 = 0; i3 < bytes.length; i3++) {
            // The key is reused cyclically: byte i takes key char i mod key length.
            bytes[i3] = (byte) (bytes[i3] ^ xorChars.charAt(i3 % xorLen));
        }
        // the index is reset to 1 on every pass, so this only ends for fewer than two bytes
        for (; index < bytes.length; index = "".length() + 1) {
        }
        return new String(bytes);
    }

    public static String xorShortsToString(short[] shorts, int start, int len, int key) {
        char[] buf = new char[len];
        for (int i = 0; i < len; i++) {
            // Needs start+len within the array. Example: with key 90, a short of 59 becomes char
            // 59 ^ 90 = 97.
            buf[i] = (char) (shorts[start + i] ^ key);
        }
        return new String(buf);
    }

    public static int getSeedConstant() {
        return 0x1aaf91 ^ CodeTable.codeOf((Object) "\u06e1\u06e8\u06e3");
    }
}
