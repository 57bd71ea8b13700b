/*
 * Holds a log tag taken from the scaling image view's class name, plus fixed lists of integer
 * orientation values.
 */
package app.image4;

import es.voghdev.pdfviewpager.library.subscaleview.SubsamplingScaleImageView;

import java.util.Arrays;
import java.util.List;

/**
 * 功能描述：方向常量
 */
public class OrientationConstants {

    public static final String TAG = SubsamplingScaleImageView.class.getSimpleName();

    /**
     * These are the four right-angle rotations in degrees, followed by -1.
     */
    public static final List<Integer> allOrientations = Arrays.asList(
            0, 90, 180, 270, -1);
    public static final List<Integer> orientations135 = Arrays.asList(1, 2, 3);
    public static final List<Integer> orientations31 = Arrays.asList(2, 1);

    public static final List<Integer> orientationsOdd = Arrays.asList(1, 2, 3);

    public static final List<Integer> orientationsWithFlip = Arrays.asList(2, 1, 3, 4);
}
