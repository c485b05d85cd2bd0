/*
 * Builds static lookup tables once, at class load, for turning a byte into two hex characters and
 * a hex character back into its digit value.
 */
package app.util.hex;

public abstract class HexCodec
{
    public static final int[] BYTE_TO_LOWER_HEX;
    public static final long[] LOWER_HEX_DIGIT_VALUES;

    static {
        BYTE_TO_LOWER_HEX = new int[256];
        for (int i = 0; i < 256; i++) {
            int[] iArr = BYTE_TO_LOWER_HEX;
            // Each entry packs the high-nibble character into bits 8-15 and the low-nibble
            // character into bits 0-7; for 171 (0xAB) that is ('a' << 8) | 'b'.
            iArr[i] = ("0123456789abcdef".charAt(i >> 4) << 8) | "0123456789abcdef".charAt(i & 15);
        }

        int[] byteToUpperHex = new int[256];
        for (int i = 0; i < 256; i++) {
            byteToUpperHex[i] = ("0123456789ABCDEF".charAt(i >> 4) << 8) | "0123456789ABCDEF".charAt(i & 15);
        }

        int[] hexDigitValues = new int[256];
        for (int i = 0; i < 256; i++) {
            hexDigitValues[i] = -1;
        }
        for (int i = 0; i < "0123456789abcdef".length(); i++) {
            hexDigitValues["0123456789abcdef".charAt(i)] = i;
        }
        for (int i = 0; i < "0123456789ABCDEF".length(); i++) {
            hexDigitValues["0123456789ABCDEF".charAt(i)] = i;
        }

        // Indexed by character code below 256: '0'-'9', 'a'-'f' and 'A'-'F' all map to 0-15, so
        // 'F' (70) gives 15, and every other code stays -1.
        LOWER_HEX_DIGIT_VALUES = new long[256];
        for (int i2 = 0; i2 < 256; i2++) {
            LOWER_HEX_DIGIT_VALUES[i2] = -1;
        }
        for (int i3 = 0; i3 < "0123456789abcdef".length(); i3++) {
            LOWER_HEX_DIGIT_VALUES["0123456789abcdef".charAt(i3)] = i3;
        }
        for (int i4 = 0; i4 < "0123456789ABCDEF".length(); i4++) {
            LOWER_HEX_DIGIT_VALUES["0123456789ABCDEF".charAt(i4)] = i4;
        }
    }
}
