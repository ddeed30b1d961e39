/*
 * Decodes standard Base64 text into bytes. Each accepted character adds six bits to an
 * accumulator, and every complete group of four characters releases three bytes. Characters
 * outside the alphabet are skipped, and the first '=' ends decoding.
 */
package unnamed;

public final class ByteCodec {

    public static byte[] decode(String s) {
        int len = s.length();
        // Three bytes per four characters plus one is an upper bound on the output size, because
        // skipped characters and padding only make the output shorter; the array is trimmed at the
        // end.
        byte[] buf = new byte[len * 3 / 4 + 1];
        int out = 0;
        int bits = 0;
        int n = 0;
        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
            int v;
            if (c >= 'A' && c <= 'Z') {
                v = c - 'A';
            } else if (c >= 'a' && c <= 'z') {
                v = c - 'a' + 26;
            } else if (c >= '0' && c <= '9') {
                v = c - '0' + 52;
            } else if (c == '+') {
                v = 62;
            } else if (c == '/') {
                v = 63;
            } else if (c == '=') {
                break;
            } else {
                continue;
            }
            // With four characters the accumulator holds 24 bits, so shifts of 16, 8 and 0 yield
            // its three bytes in order.
            bits = (bits << 6) | v;
            if (++n == 4) {
                buf[out++] = (byte) (bits >> 16);
                buf[out++] = (byte) (bits >> 8);
                buf[out++] = (byte) bits;
                bits = 0;
                n = 0;
            }
        }
        // A trailing partial group is flushed here. Two characters carry 12 bits, so shifting by 4
        // drops the padding bits and leaves one byte; for example "TQ==" gives 19<<6|16 = 1232,
        // and 1232>>4 = 77. Three characters carry 18 bits, giving two bytes. A lone trailing
        // character produces nothing.
        if (n == 2) {
            buf[out++] = (byte) (bits >> 4);
        } else if (n == 3) {
            buf[out++] = (byte) (bits >> 10);
            buf[out++] = (byte) (bits >> 2);
        }
        byte[] result = new byte[out];
        System.arraycopy(buf, 0, result, 0, out);
        return result;
    }

}
