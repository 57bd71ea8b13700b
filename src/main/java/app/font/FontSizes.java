/*
 * Three selectable text sizes as floats, read from the static list by index 0 to 2.
 */
package app.font;

import java.util.ArrayList;

public class FontSizes {
    public static ArrayList<Float> sizes =new ArrayList<>(3);
    // 小 15 / 中 16 / 大 18
    static {
        sizes.add(15f);
        sizes.add(16f);
        sizes.add(18f);
    }
}
