/*
 * Replaces the alpha byte of a packed ARGB color, keeping its red, green and blue bits unchanged.
 */
package app.color;

/**
 * 功能描述：颜色工具
 */
public final class ColorUtils {
    public static int withAlpha(int color, int alpha) {
        if(alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }

        int baseColor = color & 0x00FFFFFF;
        return baseColor | alpha << 24;
    }
}
