/*
 * Records a video with the legacy Camera and MediaRecorder APIs, showing a live preview, an
 * elapsed-time display and pinch-to-zoom, and returns the saved file path to the caller. onCreate
 * opens the camera, applies preview size, frame rate, zoom and focus, and attaches the preview
 * view. Starting a recording reopens the camera, unlocks it for a newly prepared MediaRecorder and
 * starts a timer task whose ticks reach the UI through a Handler. Stopping stops and releases the
 * recorder, locks the camera again and asks whether to keep the file. The camera, its parameters,
 * the recorder, the recording flag and the output file are shared by all these steps.
 */
package org.apache.cordova.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.quarelor.oa.tools.FileUtil;
import cn.com.quarelor.oa.tools.Utils;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;
import cn.com.quarelor.spbook.R.id;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class VideoRecordActivity extends Activity {

    private Camera mCamera;
    private CameraPreview mPreview;
    private MediaRecorder mMediaRecorder;
    private Button captureButton;
    private boolean isRecording = false;

    public final static int MEDIA_TYPE_VIDEO = 2;

    /**
     * Preview pixel format applied to the camera parameters.
     */
    private int PIXEL_FORMAT = ImageFormat.NV21;// YUV_420
    Timer timer = null;
    private static final int UPDATETIME = 0x1;
    private TextView tv_recorderTime;
    private LinearLayout timerLayout;
    /**
     * Requested preview size; 352x288 stays unless the camera lacks it, in which case
     * handleSurfaceChanged replaces it.
     */
    private int screenWidth = 352;
    private int screenHeight = 288;
    /**
     * Touch modes; only NONE and ZOOM are ever assigned to mode.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * Finger distance at the last zoom step, the baseline for measuring the next pinch movement.
     */
    float oldDist = 1f;
    private int mode = NONE;
    /**
     * Directions passed to setVideoZoom.
     */
    private static final int BIGGER = 0;
    private static final int SMALLER = 1;
    /**
     * Current zoom index, kept between 1 and the camera's maximum zoom by setVideoZoom.
     */
    private int zoom = 1;
    private Camera.Parameters cameraParameters;
    private File videoFile;
    private String videoFolderPath;

    /**
     * Names the file VID_ plus a millisecond timestamp plus .mp4, so two recordings only collide
     * if started in the same millisecond. It goes in the folder from the folderPath extra when
     * that is non-empty, otherwise in a video folder under the base path, which is created first
     * if missing.
     */
    private void createOutputMediaFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS")
                .format(new Date());
        if (TextUtils.isEmpty(videoFolderPath)) {
            File mediaStorageDir = new File(FileUtil.getBasePath(), "video");
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
            videoFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
        } else {
            videoFile = new File(videoFolderPath + File.separator + "VID_" + timeStamp + ".mp4");
        }
    }

    /**
     * Returns null instead of throwing when the camera cannot be opened.
     */
    public static Camera getCameraInstance() {
        Camera c = null;
        try {
            c = Camera.open();
        } catch (Exception e) {
        }
        return c;
    }

    @Override
    public void onBackPressed() {
        // The base call already finishes the activity; the file is then deleted so leaving with
        // Back discards any recording.
        super.onBackPressed();
        finish();
        if (videoFile != null && videoFile.exists()) {
            videoFile.delete();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_video_record);

        videoFolderPath = getIntent().getStringExtra("folderPath");

        // With no camera the activity shows a message and closes before any view or listener is
        // set up.
        mCamera = getCameraInstance();
        if (mCamera == null) {
            Toast.makeText(VideoRecordActivity.this, getString(R.string.oa_camera_not_available), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        cameraParameters = mCamera.getParameters();
        // Parameters must be read and applied before the preview view is created for this camera.
        handleSurfaceChanged();

        mPreview = new CameraPreview(this, mCamera);
        FrameLayout preview = (FrameLayout) findViewById(id.camera_preview);
        preview.addView(mPreview);

        tv_recorderTime = (TextView) findViewById(id.tv_recorderTime);
        timerLayout = (LinearLayout) findViewById(id.ll_timer);

        captureButton = (Button) findViewById(id.button_capture);
        Button exitButton = (Button) findViewById(id.button_exit);

        captureButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stop branch: the timer is cancelled first so the shown time freezes at
                        // its last value.
                        if (isRecording) {//判断是否正在录制中
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            timerLayout.setVisibility(View.GONE);
                            // stop recording and release camera
                            try {
                                // If any step throws, the recorder is released, the file is
                                // discarded and recording ends.
                                mMediaRecorder.stop();  // stop the recording
                                releaseMediaRecorder(); // release the MediaRecorder object
                                // MediaRecorder was given an unlocked camera, so it must be locked
                                // again before this activity restarts the preview.
                                mCamera.lock();         // take camera access back from MediaRecorder
                                mCamera.stopPreview();
                                mCamera.startPreview();
                                isRecording = false;
                            } catch (Exception e) {
                                releaseMediaRecorder();
                                isRecording = false;
                                if (videoFile != null) {
                                    videoFile.delete();
                                }
                                setCaptureButtonText(getString(R.string.oa_begin_record));
                                return;
                            }

                            // The timer writes its first value at 0 ms and then once a second, so
                            // 00:00 here means the recording lasted under one second; the file is
                            // kept on disk but not offered for saving.
                            if (tv_recorderTime.getText().toString().equals("00:00")) {
                                //说明录制时间太短
                                Utils.showToast(getString(R.string.oa_time_too_short), VideoRecordActivity.this);
                                isRecording = false;
                                setCaptureButtonText(getString(R.string.oa_begin_record));
                                return;
                            }

                            // On OK the absolute path goes back under the filepath extra with
                            // RESULT_OK and the activity closes; on Cancel the file is deleted and
                            // the activity stays open for another try.
                            new TwDialogBuilder(VideoRecordActivity.this).setTitle(R.string.oa_attention)
                                    .setMessage(R.string.oa_is_save_video)
                                    .setPositiveButton(R.string.oa_ok, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent();
                                            intent.putExtra("filepath", videoFile.getAbsolutePath());
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    })
                                    .setNegativeButton(R.string.oa_cancel, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            videoFile.delete();
                                            setCaptureButtonText(getString(R.string.oa_transcribe));
                                        }
                                    })
                                    .create().show();
                        } else {
                            // initialize video camera
                            if (prepareVideoRecorder()) {
                                // Camera is available and unlocked, MediaRecorder is prepared,
                                // now you can start recording
                                mMediaRecorder.start();

                                // inform the user that recording has started
                                setCaptureButtonText(getString(R.string.oa_stop_recording));
                                // The task is scheduled at once and then every 1000 ms on the
                                // Timer's own thread.
                                isRecording = true;
                                timer = new Timer();
                                timer.schedule(new mTimerTask(), 0, 1000);
                            } else {
                                // prepare didn't work, release the camera
                                releaseMediaRecorder();
                            }
                        }
                    }
                }
        );

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped before the recorder and camera are released; failures during
        // release are ignored here.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        try {
            releaseMediaRecorder();
            releaseCamera();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The recorder goes first because releasing it locks the camera, which needs mCamera to
        // still be set.
        releaseMediaRecorder();       // if you are using MediaRecorder, release it first
        releaseCamera();              // release the camera immediately on pause event
    }

    /**
     * Keeps the default 352x288 if that size is supported. Otherwise it uses 480x320 if that
     * size is supported, else 640x480.
     */
    private void handleSurfaceChanged() {
        // Scans every supported preview size for the two preferred sizes before choosing.
        List<Camera.Size> sizes = cameraParameters.getSupportedPreviewSizes();
        boolean hasSize_288 = false;
        boolean hasSize_480 = false;
        for (Camera.Size size : sizes) {
            if (size.width == 352 && size.height == 288) {
                hasSize_288 = true;
            }
            if (size.width == 480 && size.height == 320) {
                hasSize_480 = true;
            }
        }
        if (!hasSize_288) {
            if (hasSize_480) {
                screenWidth = 480;
                screenHeight = 320;
            } else {
                screenWidth = 640;
                screenHeight = 480;
            }
        }
        cameraParameters.setPreviewSize(screenWidth, screenHeight);
        // 设置帧数（每秒传输）
        cameraParameters.setPreviewFormat(PIXEL_FORMAT);
        // Frame-rate ranges are in frames per second times 1000. Starting from the first listed
        // range, a range replaces the current pick only if it spans 10 fps and is strictly
        // narrower on both ends. For example, with 7000-30000 listed first and 8000-15000 after
        // it, 8000 is above 7000 and 15000 is below 30000, so 8000-15000 is chosen.
        List<int[]> fpsList = cameraParameters.getSupportedPreviewFpsRange();
        int[] maxFps = fpsList.get(0);
        for (int[] fps : fpsList) {
            if (fps[0] < 10000 && fps[1] > 10000) {
                if (fps[0] > maxFps[0] && fps[1] < maxFps[1]) {
                    maxFps = fps;
                }
            }
        }
        cameraParameters.setPreviewFpsRange(maxFps[0], maxFps[1]);
        // Rotates the preview by 90 degrees for portrait display; the recorder gets a matching
        // orientation hint in prepareVideoRecorder.
        mCamera.setDisplayOrientation(90);
        // 调整焦距
        cameraParameters.setZoom(zoom);
        // 设置自动聚焦的模式
        cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        // 将设置写入到mCamera
        mCamera.setParameters(cameraParameters);
    }

    /**
     * Returns true only once prepare succeeds; on failure the recorder is released and false is
     * returned, leaving the camera locked again. The camera is closed, reopened and reconfigured
     * first, so recording starts from freshly applied parameters.
     */
    private boolean prepareVideoRecorder() {
        releaseCamera();

        mCamera = getCameraInstance();
        cameraParameters = mCamera.getParameters();
        handleSurfaceChanged();

        mMediaRecorder = new MediaRecorder();

        // Step 1: Unlock and set camera to MediaRecorder
        mCamera.unlock();
        // The camera must be unlocked before it is handed to MediaRecorder, which cannot use a
        // locked camera.
        mMediaRecorder.setCamera(mCamera);

        // Step 2: Set sources
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // Sources must be set before setProfile, which sets the output format, encoders and frame
        // rate from the 480p profile.
        mMediaRecorder.setOrientationHint(90);
        // Step 3: Set a CamcorderProfile
        mMediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));


        // Step 4: Set output file
        createOutputMediaFile();
        // The output file is created fresh for each recording, and setOutputFile must be called
        // before prepare.
        mMediaRecorder.setOutputFile(videoFile.toString());


        // Called after setProfile, so 15 fps replaces the profile's frame rate.
        mMediaRecorder.setVideoFrameRate(15);
        // Step 6: Prepare configured MediaRecorder
        mMediaRecorder.setPreviewDisplay(mPreview.getHolder().getSurface());

        try {
            mMediaRecorder.prepare();
        } catch (IllegalStateException e) {
            releaseMediaRecorder();
            return false;
        } catch (IOException e) {
            releaseMediaRecorder();
            return false;
        }
        return true;
    }

    /**
     * Does nothing when no recorder exists, so it may be called again after an earlier release.
     */
    private void releaseMediaRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();   // clear recorder configuration
            mMediaRecorder.release(); // release the recorder object
            mMediaRecorder = null;
            mCamera.lock();           // lock camera for later use
        }
    }

    /**
     * After this, mCamera is null and the camera must be reopened with getCameraInstance.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();        // release the camera for other applications
            mCamera = null;
        }
    }

    /**
     * Moves zoom by one step per call and ignores the request when there is no camera or zoom is
     * unsupported. For example, with a maximum of 30 and zoom at 30, BIGGER keeps 30; with zoom at
     * 1, SMALLER keeps 1.
     */
    private void setVideoZoom(int zoomType) {
        if (mCamera == null || !cameraParameters.isZoomSupported()) {
            return;
        }
        int maxZoom = cameraParameters.getMaxZoom();
        if (zoomType == BIGGER) {
            zoom++;
            if (zoom > maxZoom) {
                zoom = maxZoom;
            }
        } else {
            zoom--;
            if (zoom < 1) {
                zoom = 1;
            }
        }
        cameraParameters.setZoom(zoom);
        mCamera.setParameters(cameraParameters);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index bits so second-finger down and up events match their
        // cases.
        int action = event.getAction()
                & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == ZOOM
                        && spacing(event) > 10f) {
                    float newDist = spacing(event);
                    // if > 0 means fingers expand apart; otherwise fingers pinch
                    float zoom = newDist - oldDist;
                    if (zoom != 0) {
                        // just ignore tiny movements
                        if (Math.abs(zoom) > 5f) {
                            if (zoom > 0) {
                                setVideoZoom(BIGGER);
                            } else {
                                setVideoZoom(SMALLER);
                            }
                            oldDist = newDist;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends pinch mode until two fingers touch again.
            case MotionEvent.ACTION_POINTER_UP: // Multi finger events type
                mode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger starts pinch mode only if the two fingers are more than 10
                // pixels apart.
                float dist = spacing(event);
                // 如果连续两点距离大于10，则判定为多点模式
                if (dist > 10f) {
                    mode = ZOOM;
                    oldDist = dist;
                }
                break;
        }
        return true;
    }

    /**
     * Distance between the first two pointers of the event.
     */
    private float spacing(MotionEvent event) {
        // Needs at least two pointers; onTouchEvent calls it only for second-finger down and for
        // moves while in zoom mode.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    protected void setCaptureButtonText(String title) {
        captureButton.setText(title);
    }

    /**
     * TimerTask runs on a background thread, so it sends the time here and the text view is
     * updated on the thread that created the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATETIME:
                    tv_recorderTime.setText(msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * Built on the UI thread inside the click handler, so the constructor can show the timer
     * layout directly.
     */
    private class mTimerTask extends TimerTask {
        private long start_time;
        private long end_time;
        private SimpleDateFormat spf = new SimpleDateFormat("mm:ss");

        public mTimerTask() {
            timerLayout.setVisibility(View.VISIBLE);
            start_time = System.currentTimeMillis();
            // elapsed time must not be shifted by the device time zone
            spf.setTimeZone(TimeZone.getTimeZone("GMT"));
        }

        @Override
        public void run() {
            end_time = System.currentTimeMillis();
            // Elapsed milliseconds are treated as a date in GMT and formatted as minutes and
            // seconds; for example 65000 ms shows as 01:05.
            Date ds = new Date(end_time - start_time);
            Message msg = new Message();
            msg.what = UPDATETIME;
            msg.obj = spf.format(ds);
            handler.sendMessage(msg);
        }
    }
}
