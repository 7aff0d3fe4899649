/*
 * Builds strings from encoded input. xorShortsToString XORs each short in a range with an int key.
 * decodeHexString reads hex digit pairs into bytes and XORs them with a repeating digit key.
 * getSeedConstant XORs a fixed int with a code from CodeTable.
 */
package app.decode;

import lib.base.core.misc.codes.lookup.CodeTable;

import java.io.ByteArrayOutputStream;

public class ShortArrayDecoder {
    public static int key = 90;

    public static String xorShortsToString(short[] shorts, int start, int len, int key) {
        char[] buf = new char[len];
        for (int i = 0; i < len; i++) {
            // Index start+i must stay inside the array for every i below len. A len of 0 returns
            // an empty string.
            buf[i] = (char) (shorts[start + i] ^ key);
        }
        return new String(buf);
    }

    public static int getSeedConstant() {
        return 0xffe55889 ^ CodeTable.codeOf((Object) "\u06df\u06e1\u06e3");
    }

    public static String decodeHexString(String hexString) {
        int k = 0;
        String hexChars = "";
        String xorChars = "";
        for (int i = 0; i < 15; i++) {
            hexChars = new StringBuffer().append(hexChars).append(Integer.toHexString(i)).toString();
            xorChars = new StringBuffer().append(xorChars).append((int) (Math.random() * 10.0d) ^ i).toString();
        }

        // Sized at half the hex length, since each byte comes from two digits.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hexString.length() / 2);
        for (int i2 = 0; i2 < hexString.length(); i2 += 2) {
            // The first digit's index in the table gives the high nibble and the second gives the
            // low nibble. An odd-length input reads one char past the end.
            baos.write((hexChars.indexOf(hexString.charAt(i2)) << 4) | hexChars.indexOf(hexString.charAt(i2 + 1)));
        }

        byte[] bytes = baos.toByteArray();
        int xorLen = xorChars.length();
        for (int j = 0; j < bytes.length; j++) {
            // Key chars cycle: byte j uses key char j mod key length.
            bytes[j] = (byte) (bytes[j] ^ xorChars.charAt(j % xorLen));
        }
        // the index is reset to 1 on every pass, so this only ends for fewer than two bytes
        for (; k < bytes.length; k = "".length() + 1) {
        }
        return new String(bytes);
    }
}
