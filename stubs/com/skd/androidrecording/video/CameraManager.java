// Stand-in for androidrecording's CameraManager (library not served): opens the back or front
// camera and shows its preview on a surface.
package com.skd.androidrecording.video;

import android.hardware.Camera;
import android.view.SurfaceHolder;

@SuppressWarnings("deprecation")
public class CameraManager {

    private Camera camera;
    private int cameraId;
    private SurfaceHolder holder;

    public Camera getCamera() {
        if (camera == null) {
            camera = Camera.open(cameraId);
        }
        return camera;
    }

    public boolean hasMultipleCameras() {
        return Camera.getNumberOfCameras() > 1;
    }

    /** The next camera is opened at the next preview. */
    public void switchCamera() {
        releaseCamera();
        cameraId = (cameraId + 1) % Math.max(1, Camera.getNumberOfCameras());
    }

    void startPreview(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        try {
            getCamera().setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            releaseCamera();
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    void setPreviewSize(Camera.Size size) {
        if (size == null) {
            return;
        }
        Camera.Parameters parameters = getCamera().getParameters();
        parameters.setPreviewSize(size.width, size.height);
        camera.setParameters(parameters);
    }

    void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
