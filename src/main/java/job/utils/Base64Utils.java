/*
 * Converts between bytes and standard Base64 text that uses the "+" and "/" alphabet with "="
 * padding. encode packs each three input bytes into a 24-bit value, emits four characters for it
 * and inserts a space after every 60 characters. decode hands the text to decodeToStream, which
 * skips whitespace before each four-character group and writes up to three bytes per group into an
 * in-memory buffer.
 */
package job.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Utils {

    // mapping table from 6-bit nibbles to BASE64 characters
    private static final char alphabet[] =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    // encode array of bytes to BASE64 string
    public static String encode(final byte input[]) {
        final int inputLength = input.length;
        final StringBuffer output = new StringBuffer(inputLength * 3 / 2);
        final int lastCharIndex = inputLength - 3;
        int charCount = 0;
        int counter = 0;

        // Runs while at least three bytes remain, so the 0, 1 or 2 leftover bytes go to the
        // padding branches below. For bytes 0x4D 0x61 0x6E, b is 0x4D616E, and its 6-bit fields
        // 19, 22, 5 and 46 give "TWFu".
        while (counter <= lastCharIndex) {
            final int b = ((input[counter++] & 0xFF) << 16)
                    | ((input[counter++] & 0xFF) << 8)
                    | (input[counter++] & 0xFF);

            char str[] = new char[]{
                    alphabet[(b >> 18) & 0X3F],
                    alphabet[(b >> 12) & 0X3F],
                    alphabet[(b >> 6) & 0X3F],
                    alphabet[b & 0X3F],
            };

            // append four output characters, eventually mark end of line
            output.append(str[0]);
            output.append(str[1]);
            output.append(str[2]);
            output.append(str[3]);

            // The post-increment makes the test true on every 15th group, so a space follows each
            // 60 characters; decodeToStream skips it because it falls between whole groups.
            if (charCount++ >= 14) {
                charCount = 0;
                output.append(" ");
            }
        }

        int remainder = inputLength - counter;

        // Leftover bits are zero-filled on the right. Two bytes 0x4D 0x61 give fields 19, 22 and
        // 4, or "TWE="; one byte 0x4D gives 19 and 16, or "TQ==".
        if (remainder == 2) {
            final int b = ((input[counter++] & 0xFF) << 16)
                    | ((input[counter++] & 0xFF) << 8);
            output.append(alphabet[(b >> 18) & 0X3F]);
            output.append(alphabet[(b >> 12) & 0X3F]);
            output.append(alphabet[(b >> 6) & 0X3F]);
            output.append("=");
        } else if (remainder == 1) {
            final int b = ((input[counter++] & 0xFF) << 16);
            output.append(alphabet[(b >> 18) & 0X3F]);
            output.append(alphabet[(b >> 12) & 0X3F]);
            output.append("==");
        }

        return output.toString();
    }

    /**
     * '=' maps to 0 so that a padded group still forms a 24-bit value. Any character outside the
     * alphabet, including whitespace inside a group, throws a RuntimeException.
     */
    private static int decodeChar(final char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        }
        if (c >= 'a' && c <= 'z') {
            return c - 'a' + 26;
        }
        if (c >= '0' && c <= '9') {
            return c - '0' + 26 + 26;
        }

        switch (c) {
            case '+':
                return 62;
            case '/':
                return 63;
            case '=': // padding
                return 0;
            default:
                throw new RuntimeException("unexpected code: " + c);
        }
    }

    /**
     * Decodes the given Base64 string to a byte array.
     *
     * @param strBASE64
     * @return a byte array that represents the given BASE64 encoded string.
     */
    public static byte[] decode(final String strBASE64) {
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            decodeToStream(strBASE64, buf);
        } catch (IOException e) {
            throw new RuntimeException();
        }
        final byte result[] = buf.toByteArray();
        try {
            buf.close();
        } catch (IOException e) {
            System.err.println("Error while decoding BASE64: " + e.toString());
        }
        return result;
    }

    /**
     * Decodes the given Base64 string into the given OutputStream.
     *
     * @param s
     * @param out
     * @throws IOException
     */
    private static void decodeToStream(String s, OutputStream out)
            throws IOException {
        int i = 0;

        int len = s.length();

        while (true) {
            // Whitespace is skipped only at group boundaries, and the next four characters are
            // read unchecked, so the text without separators must have a length that is a multiple
            // of four.
            while (i < len && s.charAt(i) <= ' ') {
                i++;
            }

            if (i == len) {
                break;
            }

            int tri = (decodeChar(s.charAt(i)) << 18)
                    + (decodeChar(s.charAt(i + 1)) << 12)
                    + (decodeChar(s.charAt(i + 2)) << 6)
                    + (decodeChar(s.charAt(i + 3)));

            out.write((tri >> 16) & 255);
            // '=' in the third position means the group held one byte, and in the fourth position
            // two bytes; either case ends decoding.
            if (s.charAt(i + 2) == '=') {
                break;
            }
            out.write((tri >> 8) & 255);
            if (s.charAt(i + 3) == '=') {
                break;
            }
            out.write(tri & 255);

            i += 4;
        }
    }
}
