/*
 * Integer helpers that scale a length by the ratio of two other lengths, or shrink a value by a
 * power-of-two divisor until it fits a limit.
 */
package app.util;

public class ScaleUtils {

    public static int scaleFromStrings(int value, String heightString, String widthString) {
        int h = Integer.valueOf(heightString);
        int w = Integer.valueOf(widthString);
        // The result is value * width / height. For example, value 300 with width "100" and height
        // "200" gives 150. Text that is not a number throws NumberFormatException.
        return scaleByRatio(value, h, w);
    }

    public static int shrinkToLimit(int value, int limit) {
        int sampleSize = 1;
        // Example: 1000 with limit 300 tries divisors 1, 2 and 4 and stops because 1000/4 = 250 ≤
        // 300; 1000 % 4 = 0, so the result is 250. For 1001 the remainder is 1, the divisor
        // doubles to 8, and the result is 125.
        if (value > limit) {
            int halfValue = value;
            while (halfValue / sampleSize > limit) {
                sampleSize *= 2;
            }
            int remainder = halfValue % sampleSize;
            if (remainder != 0) {
                sampleSize *= 2;
            }
            value = value / sampleSize;
        }
        return value;
    }

    public static int scaleByRatio(int value, int oh, int nh) {
        // value * nh is multiplied as int before conversion to float, so large products wrap. The
        // cast to int truncates toward zero.
        float scaleW = value * nh * 1.0f / oh;
        return (int) scaleW;
    }

    public static int computeScaledValue(int width, int oldHeight, int newHeight) {
        return (int) (width * newHeight * 1.0f / oldHeight);
    }
}
