// Stand-in for androidrecording's VideoRecordingManager (library not served): camera preview on an
// AdaptiveSurfaceView and MPEG-4 recording through MediaRecorder.
package com.skd.androidrecording.video;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.Surface;
import android.view.SurfaceHolder;

@SuppressWarnings("deprecation")
public class VideoRecordingManager implements SurfaceHolder.Callback {

    private final CameraManager cameraManager = new CameraManager();
    private final VideoRecordingHandler handler;
    private AdaptiveSurfaceView surfaceView;
    private MediaRecorder recorder;

    public VideoRecordingManager(AdaptiveSurfaceView surfaceView, VideoRecordingHandler handler, Context context) {
        this.handler = handler;
        changeSurfaceView(surfaceView);
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void changeSurfaceView(AdaptiveSurfaceView view) {
        if (surfaceView != null) {
            surfaceView.getHolder().removeCallback(this);
        }
        surfaceView = view;
        view.getHolder().addCallback(this);
    }

    public void setPreviewSize(Camera.Size size) {
        cameraManager.setPreviewSize(size);
        if (size != null) {
            surfaceView.setPreviewSize(size.width, size.height);
        }
    }

    public boolean startRecording(String fileName, Camera.Size size, Context context) {
        try {
            Camera camera = cameraManager.getCamera();
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            if (size != null) {
                recorder.setVideoSize(size.width, size.height);
            }
            recorder.setVideoEncodingBitRate(1024 * 1024);
            recorder.setOrientationHint(handler.getDisplayRotation() == Surface.ROTATION_0 ? 90 : 0);
            recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            recorder.setOutputFile(fileName);
            recorder.prepare();
            recorder.start();
            return true;
        } catch (Exception e) {
            releaseRecorder();
            return false;
        }
    }

    public void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } finally {
                releaseRecorder();
            }
        }
    }

    public void stopPreview() {
        cameraManager.stopPreview();
    }

    public void dispose() {
        releaseRecorder();
        cameraManager.releaseCamera();
        surfaceView.getHolder().removeCallback(this);
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
            try {
                cameraManager.getCamera().lock();
            } catch (Exception ignored) {
                // the camera is gone already
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            handler.onPrepareRecording();
        } catch (Exception ignored) {
            // no camera: the preview stays empty
        }
        cameraManager.startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        cameraManager.stopPreview();
    }
}
