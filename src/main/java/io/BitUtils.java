package io;

public class BitUtils {
    /**
     * Test the value of the given byte at the given position
     *
     * @param b   a byte packed with bits as a 8-bit integer
     * @param pos a 0-based bit position
     * @return <code>true</code> if the bit at positions <code>pos</code> of
     * <code>b</code> is 1
     */
    public static boolean isBitSet(final byte b, final int pos) {
        // Did the (pos+1)-th bit set?
        return (b & (1L << (pos))) != 0;
    }
}
