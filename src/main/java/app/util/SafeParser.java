/*
 * Parses numbers and colors from strings, returning 0 or a caller-supplied default instead of
 * throwing on malformed text, and prints the stack trace of each failure.
 */
package app.util;

import android.graphics.Color;
import android.text.TextUtils;

public class SafeParser {
    public static long parseLongOrZero(String raw) {
        long result;
        try {
            // Long.parseLong and Integer.parseInt throw NumberFormatException for null, empty,
            // non-numeric and out-of-range text, so each of those gives 0 here.
            result = Long.parseLong(raw);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            result = 0L;
        }
        return result;
    }

    public static int parseIntOrZero(String raw) {
        int result;
        try {
            result = Integer.parseInt(raw);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    public static float parseFloatOrZero(String raw) {
        float result;
        try {
            result = Float.parseFloat(raw);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            result = 0.0f;
        }
        return result;
    }

    public static int parseColorOrDefault(String raw, int defaultColor) {
        // Null or empty text returns the default without parsing; any other text that
        // Color.parseColor cannot read, such as an unknown color name, also falls back to it.
        if (TextUtils.isEmpty(raw)) {
            return defaultColor;
        }
        int parsedColor = defaultColor;
        try {
            parsedColor = Color.parseColor(raw);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parsedColor;
    }
}
