/*
 * Creates a cubic Bezier interpolator from two control points. It uses the platform
 * PathInterpolator on Lollipop and later, and the sampled path fallback below that.
 */
package app.interpolator;

import android.os.Build;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class PathInterpolators {
    public static Interpolator create(float controlX1, float controlY1, float controlX2, float controlY2) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
        } else {
            return new PathInterpolatorBase(controlX1, controlY1, controlX2, controlY2);
        }
    }
}
