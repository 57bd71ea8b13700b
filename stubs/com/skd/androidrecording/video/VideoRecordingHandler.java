// Stand-in for androidrecording's VideoRecordingHandler (library not served): what the recorder
// asks of its screen.
package com.skd.androidrecording.video;

import android.hardware.Camera;

public interface VideoRecordingHandler {
    boolean onPrepareRecording();

    Camera.Size getVideoSize();

    int getDisplayRotation();
}
