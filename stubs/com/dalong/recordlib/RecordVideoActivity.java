// Stand-in for recordlib's RecordVideoActivity (library not served): camera preview and a
// record/stop button; records to the "video_path" extra and returns TAKE_VIDEO_PATH (the file)
// and VIDEO_SCREENSHOT (the name of a JPEG thumbnail written beside it).
package com.dalong.recordlib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.skd.androidrecording.video.AdaptiveSurfaceView;
import com.skd.androidrecording.video.CameraHelper;
import com.skd.androidrecording.video.VideoRecordingHandler;
import com.skd.androidrecording.video.VideoRecordingManager;

import java.io.File;
import java.io.FileOutputStream;

@SuppressWarnings("deprecation")
public class RecordVideoActivity extends Activity {

    private VideoRecordingManager manager;
    private Camera.Size videoSize;
    private boolean recording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String videoPath = getIntent().getStringExtra("video_path");
        FrameLayout root = new FrameLayout(this);
        AdaptiveSurfaceView preview = new AdaptiveSurfaceView(this);
        root.addView(preview, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        final Button button = new Button(this);
        button.setText("录制");
        root.addView(button, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        manager = new VideoRecordingManager(preview, new VideoRecordingHandler() {
            @Override
            public boolean onPrepareRecording() {
                videoSize = CameraHelper.getCameraSupportedVideoSizes(manager.getCameraManager().getCamera());
                manager.setPreviewSize(videoSize);
                return false;
            }

            @Override
            public Camera.Size getVideoSize() {
                return videoSize;
            }

            @Override
            public int getDisplayRotation() {
                return getWindowManager().getDefaultDisplay().getRotation();
            }
        }, this);
        button.setOnClickListener(v -> {
            if (!recording) {
                new File(videoPath).getParentFile().mkdirs();
                recording = manager.startRecording(videoPath, videoSize, this);
                button.setText(recording ? "停止" : "录制");
                return;
            }
            recording = false;
            try {
                manager.stopRecording();
                setResult(RESULT_OK, new Intent()
                        .putExtra("TAKE_VIDEO_PATH", videoPath)
                        .putExtra("VIDEO_SCREENSHOT", writeThumbnail(new File(videoPath))));
            } catch (RuntimeException e) {
                new File(videoPath).delete();
            }
            finish();
        });
    }

    /** Writes NAME.jpg beside the video and returns its name ("" when no frame could be read). */
    private static String writeThumbnail(File video) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(video.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return "";
        }
        File thumb = new File(video.getParentFile(), video.getName() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(thumb)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return thumb.getName();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    protected void onDestroy() {
        manager.dispose();
        super.onDestroy();
    }
}
