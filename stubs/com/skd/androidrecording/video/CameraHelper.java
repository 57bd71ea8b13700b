// Stand-in for androidrecording's CameraHelper (library not served): picks the camera's video size
// closest to 640x480.
package com.skd.androidrecording.video;

import android.hardware.Camera;

import java.util.List;

@SuppressWarnings("deprecation")
public final class CameraHelper {

    private CameraHelper() {
    }

    public static Camera.Size getCameraSupportedVideoSizes(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedVideoSizes();
        if (sizes == null || sizes.isEmpty()) {
            sizes = parameters.getSupportedPreviewSizes();
        }
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (best == null || Math.abs(size.width * size.height - 640 * 480) < Math.abs(best.width * best.height - 640 * 480)) {
                best = size;
            }
        }
        return best;
    }
}
