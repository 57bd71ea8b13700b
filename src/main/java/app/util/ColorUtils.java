/*
 * Replaces a color's alpha with a clamped fraction (0.5 gives 0x7F) and formats colors as
 * uppercase hex.
 */
package app.util;

public class ColorUtils {
    public static int withAlphaFraction(int color, float fraction) {
        int alpha = Math.min(255, Math.max(0, (int) (fraction * 255)));
        return alpha << 24 | color & 0x00FFFFFF;
    }

    public static String toHexString(int color) {
        return String.format("#%X", color);
    }
}
