// Stand-in for PageIndicatorView (com.rd.utils), which no registry serves: dp to pixels.
package com.rd.utils;

import android.content.res.Resources;

public class DensityUtils {
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
