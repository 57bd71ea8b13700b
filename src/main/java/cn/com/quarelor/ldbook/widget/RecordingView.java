/*
 * Popup that records audio while it is shown. showAtLocation asks the loader for a file and starts
 * the MediaRecorder. A 500 ms timer then feeds a 0-20 volume level to the volume bar and closes
 * the popup after about two minutes. dismiss notifies the click listener through the handler. The
 * caller stops recording with stopRecording, then gets the duration and the MD5-named file from
 * getRecordInfo, so setLoader and setListener must come before showing.
 */
package cn.com.quarelor.ldbook.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.loader.RecordLoader;
import cn.com.quarelor.ldbook.util.Md5;
import cn.com.quarelor.ldbook.util.MediaRecorderUtil;
import cn.com.quarelor.spbook.R;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class RecordingView extends PopupWindow implements Handler.Callback {
    /**
     * Ringer mode read at construction and handed to stopRecord when recording stops.
     */
    private int currentRingerMode;
    private MediaRecorder mediaRecorder;
    public static String SUFFIX = ".amr";
    private AudioManager audioManager;
    private Context context;
    private TextView recordInfo;
    private View recordView;
    private View recordCancelBtn;
    private Handler handler;
    private RecordingVolumnView demoLayout;
    private View.OnClickListener dismissListener;
    private boolean autoFlag;
    private boolean isRecording;
    private RecordLoader loader;
    private Timer timer;
    private TimerTask timerTask;
    private File recordFile;
    /**
     * Recorded seconds in half-second steps; countTime holds the raw tick count.
     */
    private float count;
    int countTime = 0;

    public RecordingView(Context context, View contentView, int width,
                         int height, boolean focusable) {
        super(contentView, width, height, focusable);
        this.context = context;
        recordView = contentView
                .findViewById(R.id.recording_view_voice);
        recordInfo = (TextView) contentView
                .findViewById(R.id.recording_view_info);
        demoLayout = (RecordingVolumnView) contentView
                .findViewById(R.id.demo_layout);
        recordCancelBtn = contentView.findViewById(R.id.button1);
        initValue();
    }

    private void initValue() {
        audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        currentRingerMode = audioManager.getRingerMode();
        // The handler binds to the looper of the constructing thread, so timer callbacks post back
        // to that thread.
        handler = new Handler(this);
    }

    private boolean startRecording() {
        // A null file means no recording starts and the popup is dismissed, yet true is still
        // returned; showAtLocation then skips showing because recordFile is null.
        recordFile = loader.createFile();
        if (recordFile != null) {
            try {
                mediaRecorder = new MediaRecorder();
            } catch (Exception e) {
                // Returning false makes showAtLocation show a toast instead of the popup.
                return false;
            }
            isRecording = true;
            MediaRecorderUtil.startRecorder(audioManager, mediaRecorder,
                    recordFile);
            startTime();
        } else {
            dismiss();
        }
        return true;
    }

    private void startTime() {
        countTime = 0;
        timer = new Timer();
        count = 0;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Ticks are ignored until the recorder has written data, so the count and the auto
                // stop only start once the file is non-empty.
                if (recordFile.length() == 0) {
                    return;
                }
                countTime++;
                count += 0.5;
                // Amplitude is scaled to levels of 16384/40: 4095 gives 4096*40/16384 = 10, and
                // anything from 8191 up is capped at 20.
                int voice = (mediaRecorder.getMaxAmplitude() + 1) * 40 / 16384;
                if (voice > 20) {
                    voice = 20;
                }
                demoLayout.setValue(voice);
                Log.e("RecordingView", "demoLayout.invalidate();");
                demoLayout.postInvalidateDelayed(0);
                // 每500毫秒计一次，超过240次自动结束录音
                if (countTime > 240) {
                    // Dismissing is posted to the handler's thread rather than run on the timer
                    // thread, and autoFlag lets the caller tell an auto stop from a manual close.
                    // The post repeats on each later tick until the timer stops.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            autoFlag = true;
                            dismiss();
                        }
                    });
                }
            }
        };
        timer.schedule(timerTask, 0, 500);
    }

    private void stopTime() {
        if (timer != null) {
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            timer.cancel();
            timer = null;
        }
    }

    public void changRecordInfo(String text, boolean showRecording) {
        // true shows the message with the cancel button and hides the voice view and volume bar;
        // false does the reverse and clears the background.
        if (showRecording) {
            recordInfo.setBackgroundResource(R.drawable.record_info_bg);
            recordCancelBtn.setVisibility(View.VISIBLE);
            recordView.setVisibility(View.GONE);
            demoLayout.setVisibility(View.GONE);
        } else {
            recordInfo.setBackgroundResource(0);
            recordCancelBtn.setVisibility(View.GONE);
            recordView.setVisibility(View.VISIBLE);
            demoLayout.setVisibility(View.VISIBLE);
        }
        recordInfo.setText(text);
    }

    @Override
    public void dismiss() {
        // The listener gets a null view and, being posted, runs after this dismiss finishes.
        if (isShowing()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismissListener.onClick(null);
                }
            }

            );
        }
        super.dismiss();
    }

    public Bundle getRecordInfo() {
        Bundle bundle = new Bundle();
        // The duration truncates to whole seconds, so 7.5 becomes 7.
        bundle.putInt("time_count", (int) count);
        if (!recordFile.exists()) {
            return null;
        } else {
            String MD5 = Md5.getMD5(recordFile);
            // The bundle holds the MD5-named path in the same folder as the recording.
            File dest = new File(recordFile.getParent() + "/" + MD5);
            recordFile.renameTo(dest);
            bundle.putSerializable("record_file", dest);
        }
        return bundle;
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves every message unhandled; the handler is used only for posted
        // runnables.
        return false;
    }

    public boolean isAutoFlag() {
        return autoFlag;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void setListener(View.OnClickListener listener) {
        this.dismissListener = listener;
    }

    public void setLoader(RecordLoader loader) {
        this.loader = loader;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (!startRecording()) {
            Toast.makeText(context, MyApp.getContext().getResources().getString(R.string.audio_author), Toast.LENGTH_SHORT).show();
        } else if (recordFile != null) {
            super.showAtLocation(parent, gravity, x, y);
        }
        // autoFlag is reset after every show attempt, whether or not the popup appeared.
        autoFlag = false;
        Log.e("RecordingView", "showAtLocation");
    }

    public void stopRecording() {
        isRecording = false;
        // This stops the recorder and the timer but does not close the popup.
        MediaRecorderUtil.stopRecord(audioManager, mediaRecorder,
                currentRingerMode);
        stopTime();
    }

}
