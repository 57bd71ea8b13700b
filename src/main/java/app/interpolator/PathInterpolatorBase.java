/*
 * Maps animation time to progress along a path from (0,0) to (1,1), usually a cubic Bezier built
 * from two control points. The constructor samples the path at evenly spaced arc-length steps into
 * parallel x and y arrays. getInterpolation binary-searches the x array and interpolates linearly
 * between the two samples on either side of the input.
 */
package app.interpolator;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

class PathInterpolatorBase implements Interpolator {

    /**
     * This is the arc-length spacing between samples; a smaller value means more points and more
     * memory.
     */
    private static final float PRECISION = 0.002f;

    private final float[] xValues;
    private final float[] yValues;

    PathInterpolatorBase(float controlX1, float controlY1, float controlX2, float controlY2) {
        this(cubicPath(controlX1, controlY1, controlX2, controlY2));
    }

    PathInterpolatorBase(Path path) {
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float pathLength = pathMeasure.getLength();

        // For example, a path of length 1.5 gives 750 + 1 = 751 points, and the +1 keeps both
        // ends. The search below needs the x values to rise along the path.
        int numPoints = (int) (pathLength / PRECISION) + 1;
        xValues = new float[numPoints];
        yValues = new float[numPoints];
        float[] position = new float[2];
        for (int i = 0; i < numPoints; ++i) {
            float distance = (i * pathLength) / (numPoints - 1);
            pathMeasure.getPosTan(distance, position, null);
            xValues[i] = position[0];
            yValues[i] = position[1];
        }
    }

    private static Path cubicPath(float controlX1, float controlY1, float controlX2, float controlY2) {
        Path path = new Path();
        path.moveTo(0, 0);
        path.cubicTo(controlX1, controlY1, controlX2, controlY2, 1f, 1f);
        return path;
    }

    @Override
    public float getInterpolation(float input) {
        // Clamping returns exactly 0 and 1 at and beyond the ends, without searching.
        if (input <= 0) {
            return 0;
        } else if (input >= 1) {
            return 1;
        }

        int startIndex = 0;
        int endIndex = xValues.length - 1;

        // The loop keeps xValues[start] <= input < xValues[end] and halves the range until the two
        // indices are adjacent.
        while (endIndex - startIndex > 1) {
            int midIndex = (startIndex + endIndex) / 2;
            if (input < xValues[midIndex]) {
                endIndex = midIndex;
            } else {
                startIndex = midIndex;
            }
        }

        float xRange = xValues[endIndex] - xValues[startIndex];
        // Two samples with the same x would make the division below divide by zero.
        if (xRange == 0) {
            return yValues[startIndex];
        }

        float tInRange = input - xValues[startIndex];
        float fraction = tInRange / xRange;

        float startYValue = yValues[startIndex];
        float endYValue = yValues[endIndex];
        return startYValue + (fraction * (endYValue - startYValue));
    }
}
