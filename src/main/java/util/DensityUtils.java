package util;

import android.content.Context;

/**
 * dp to pixels as a float, for sizes that are drawn (dash lengths, stroke widths).
 */
public class DensityUtils {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
