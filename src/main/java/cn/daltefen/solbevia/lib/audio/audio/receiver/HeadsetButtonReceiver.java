/*
 * Turns headset plug, Bluetooth connection and media-button broadcasts into player commands.
 * onReceive maps each event to a MediaButtonAction code and sends it as an empty message to a
 * ButtonHandler, whose handleMessage calls the matching AudioPlayerManager method. Presses of key
 * 79 are not sent at once: a static counter gathers them, and a delayed task started by the first
 * press turns the count into play/pause, next or previous. The static helpers register and
 * unregister this class with AudioManager, by component name, as the media-button receiver.
 */
package cn.daltefen.solbevia.lib.audio.audio.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import audio.AudioPlayerManager;
import cn.daltefen.solbevia.util.RxTransformers;

import media.MediaButtonAction;

public class HeadsetButtonReceiver extends BroadcastReceiver {
    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that creates this receiver.
     */
    private final Handler handler = new ButtonHandler();
    /**
     * Static, so presses are counted across all receiver instances; 0 means no counting window is
     * open.
     */
    private static int clickCount = 0;

    // 1 秒内统计按键次数后再分发
    private void dispatchClicks() {
        // Runs once after the 1000 ms delay and reads whatever count has built up by then. For
        // example, presses at 0 ms and 400 ms leave clickCount at 2, so NEXT is sent; three or
        // more presses send PREVIOUS.
        RxTransformers.scheduleMillis(1000L, new Runnable() {
            @Override
            public void run() {
                if (clickCount == 1) {
                    handler.sendEmptyMessage(MediaButtonAction.PLAY_PAUSE);
                } else if (clickCount == 2) {
                    handler.sendEmptyMessage(MediaButtonAction.NEXT);
                } else if (clickCount >= 3) {
                    handler.sendEmptyMessage(MediaButtonAction.PREVIOUS);
                }
                // Reset after dispatch so the next press opens a fresh window in onReceive.
                clickCount = 0;
            }
        });
    }

    public static void registerMediaButtonReceiver(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The component name combines the caller's package with this class name;
        // unregisterMediaButtonReceiver builds the same name to undo this.
        am.registerMediaButtonEventReceiver(new ComponentName(context.getPackageName(), HeadsetButtonReceiver.class.getName()));
    }

    public static void unregisterMediaButtonReceiver(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.unregisterMediaButtonEventReceiver(new ComponentName(context.getPackageName(), HeadsetButtonReceiver.class.getName()));
    }

    /**
     * Instance wrappers that use only the context and no state of this receiver.
     */
    public void registerSelf(Context context) {
        HeadsetButtonReceiver.registerMediaButtonReceiver(context);
    }

    public void unregisterSelf(Context context) {
        HeadsetButtonReceiver.unregisterMediaButtonReceiver(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.e("HeadsetButtonReceiver", "----------onReceive------------" + action);
        if (TextUtils.equals(action, Intent.ACTION_HEADSET_PLUG)) {
            // 插入/拔出耳机事件
            if (intent.hasExtra("state")) {
                // The default of 2 matches neither branch, so only 0 or 1 act, and only 0 pauses.
                if (intent.getIntExtra("state", 2) == 0) {
                    // 耳机拔出
                    handler.sendEmptyMessage(MediaButtonAction.PAUSE);
                } else if (intent.getIntExtra("state", 2) == 1) {
                }
            }
        } else if (TextUtils.equals(action, BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {
            // 蓝牙耳机插入/拔出事件
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 0) == 0) {
                // A missing extra also defaults to 0, so it pauses too.
                handler.sendEmptyMessage(MediaButtonAction.PAUSE);
            }
        } else if (TextUtils.equals(action, Intent.ACTION_MEDIA_BUTTON)) {
            // 耳机按键事件
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            Log.e("HeadsetButtonReceiver", "----------onReceive------------" + keyEvent);
            // Only key-up events count, so each press is handled once rather than on both down and
            // up.
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                if (keyEvent.getKeyCode() == 79) {
                    // 播放/暂停
                    clickCount++;
                    // Only the first press in a window schedules the dispatch; later presses just
                    // raise the count that the delayed task will read.
                    if (clickCount == 1) {
                        dispatchClicks();
                    }
                } else if (keyEvent.getKeyCode() == 87) {
                    // 下一首
                    handler.sendEmptyMessage(MediaButtonAction.NEXT);
                } else if (keyEvent.getKeyCode() == 88) {
                    // 上一首
                    handler.sendEmptyMessage(MediaButtonAction.PREVIOUS);
                } else if (keyEvent.getKeyCode() == 127) {
                    // 暂停
                    handler.sendEmptyMessage(MediaButtonAction.PAUSE);
                } else if (keyEvent.getKeyCode() == 126) {
                    // 播放
                    handler.sendEmptyMessage(MediaButtonAction.PLAY);
                }
            }
        }
    }

    /**
     * Static nested class, so it holds no reference to the receiver instance.
     */
    static class ButtonHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Exceptions from the player are printed and swallowed, so one failed command does not
            // escape handleMessage.
            try {
                if (msg.what == MediaButtonAction.PLAY_PAUSE) {
                    if (AudioPlayerManager.getInstance().isPlaying()) {
                        AudioPlayerManager.getInstance().pause();
                    } else {
                        AudioPlayerManager.getInstance().resume();
                    }
                } else if (msg.what == MediaButtonAction.NEXT) {
                    AudioPlayerManager.getInstance().playNext();
                } else if (msg.what == MediaButtonAction.PREVIOUS) {
                    AudioPlayerManager.getInstance().playPrevious();
                } else if (msg.what == MediaButtonAction.PAUSE) {
                    AudioPlayerManager.getInstance().pause();
                } else if (msg.what == MediaButtonAction.PLAY) {
                    AudioPlayerManager.getInstance().resume();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
