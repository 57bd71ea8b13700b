/*
 * An audio player view that inflates a layout with a play button, a loading spinner, a seek bar
 * and time labels, and drives playback through the inherited mPPVideoManager, passing itself on
 * every call. The manager reports state back through onPrepare, onStart, onPause, onBuffering,
 * onComplete, onError and onNormal. Each of these sets the button, spinner and seek bar, starts or
 * stops the progress timer, and forwards a PlayState to the registered OnPlayListeners. A Timer
 * task polls the manager every 200 ms and posts the position to the UI thread. While attached to a
 * window the view is registered with the PPAudioNotification singleton.
 */
package com.bratetia.player.audio;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bratetia.player.IPlayerView;
import com.bratetia.player.R;
import com.bratetia.player.listener.OnPlayListener;
import com.bratetia.player.util.PPVideoUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class PPAudioView extends IPlayerView
    implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, PPAudioNotification.AudioNotificationListener {

    /**
     * Holds the view only weakly, so a timer that is still scheduled does not keep a discarded
     * view alive. run executes on the Timer thread, which is why the UI update is posted to the
     * view.
     */
    static class ProgressTask extends TimerTask {

        WeakReference<PPAudioView> videoReference;

        ProgressTask(PPAudioView player) {
            videoReference = new WeakReference<>(player);
        }

        @Override
        public void run() {
            // Null once the view has been collected; the tick then does nothing.
            PPAudioView player = videoReference.get();
            if (player != null) {
                player.post(() -> {
                    int progress = (int) player.mPPVideoManager.getProgress(player);
                    int duration = (int) player.mPPVideoManager.getDuration(player);

                    // A value of -1 from the manager means there is nothing to show yet, so the
                    // bar and labels keep their previous values.
                    if (progress != -1 && duration != -1) {
                        player.setProgress(progress, duration);
                    }
                });
            }
        }
    }

    /**
     * Empty implementations of every callback, so a caller can subclass this and override only the
     * events it needs.
     */
    public static class SimplePlayListener implements OnPlayListener<PPAudioView> {

        @Override
        public void beforeStart(PPAudioView player) {

        }

        @Override
        public void onPlayBuffering(PPAudioView player) {

        }

        @Override
        public void onPlayCompleted(PPAudioView player) {

        }

        @Override
        public void onPlayError(PPAudioView player) {

        }

        @Override
        public void onPlayNormal(PPAudioView player) {

        }

        @Override
        public void onPlayPause(PPAudioView player) {

        }

        @Override
        public void onPlayPrepare(PPAudioView player) {

        }

        @Override
        public void onPlayReset(PPAudioView player) {

        }

        @Override
        public void onPlayStart(PPAudioView player) {

        }
    }

    /**
     * Listeners are notified in insertion order. Duplicates are allowed, so a listener added twice
     * receives each callback twice.
     */
    protected ArrayList<OnPlayListener<PPAudioView>> mPlayListeners = new ArrayList<>();

    public String mUrl;
    protected String mTitle;
    /**
     * Set by setUp, updated by setProgress whenever the manager reports a positive duration, and
     * copied over in switchToOther.
     */
    protected long mDuration = 0;

    protected Context mContext;

    protected FrameLayout layout_container;
    protected ImageView bt_start;
    protected TextView tv_title;
    protected TextView tv_time;
    protected TextView tv_duration;
    protected ProgressBar loading;
    protected SeekBar seekBar;

    protected Timer mProgressTimer;
    protected ProgressTask mProgressTask;

    public PPAudioView(Context context) {
        this(context, null);
    }

    public PPAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs inside the constructor, so a subclass that overrides getLayout or initView
     * runs before its own field initializers have executed.
     */
    public PPAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = getContext();

        initView();
    }

    public void addPlayListener(ArrayList<OnPlayListener<PPAudioView>> listeners) {
        mPlayListeners.addAll(listeners);
    }

    public void addPlayListener(OnPlayListener<PPAudioView> listener) {
        mPlayListeners.add(listener);
    }

    protected void cancelAudioNotification() {
        PPAudioNotification.instance().cancelAudioNotification(this);
    }

    /**
     * The task reference is cleared so that startProgressTask's guard lets a new task be created.
     * A cancelled Timer cannot schedule again, so startProgressTask always builds a new Timer.
     */
    protected void cancelProgressTask() {
        if (mProgressTask != null) {
            mProgressTask.cancel();
            mProgressTask = null;
        }
        if (mProgressTimer != null) {
            mProgressTimer.cancel();
        }
    }

    @Override
    public void clickStartBottom() {
        continuePlay();
    }

    @Override
    public void continuePlay() {
        mPPVideoManager.start(this);
    }

    @Override
    public boolean enableShow4GTip() {
        return true;
    }

    /**
     * The notification is given the hosting activity's class; when the context is not inside an
     * activity, the view's own class is used instead.
     */
    protected Class getActivityClass() {
        Activity activity = PPVideoUtils.getActivity(mContext);

        return activity != null ? activity.getClass() : this.getClass();
    }

    @Override
    public Uri getUri() {
        return null;
    }

    public int getLayout() {
        return R.layout.pp_layout_audio;
    }

    @Override
    public ViewGroup getVideoContainer() {
        return layout_container;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public String getVideoSize() {
        return "";
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean haveNext() {
        return false;
    }

    @Override
    public boolean isWindowFocusPause() {
        return false;
    }

    protected void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // The layout is inflated with this view as parent so its root layout params are resolved,
        // but attachToRoot is false, so it is added explicitly on the next line.
        View view = layoutInflater.inflate(getLayout(), this, false);
        addView(view);

        layout_container = view.findViewById(R.id.pp_audio_container);
        bt_start = view.findViewById(R.id.pp_audio_start);
        tv_title = view.findViewById(R.id.pp_audio_title);
        tv_time = view.findViewById(R.id.pp_audio_time);
        tv_duration = view.findViewById(R.id.pp_audio_duration);
        loading = view.findViewById(R.id.pp_audio_loading);
        seekBar = view.findViewById(R.id.pp_audio_seekBar);

        // A 0–10000 scale gives 0.01% resolution. setProgress maps playback position onto it, and
        // onBufferingUpdate scales buffer percent onto the same range.
        seekBar.setMax(10000);
        // Stays disabled until onStart or onPause enables it, so the user cannot drag before
        // playback exists.
        seekBar.setEnabled(false);

        seekBar.setOnSeekBarChangeListener(this);
        bt_start.setOnClickListener(this);
    }

    @Override
    public void interruptFocusChanged() {
    }

    public boolean isCurrent(PPAudioView audioPlayer) {
        return mPPVideoManager.isCurrent(audioPlayer);
    }

    @Override
    public boolean isNormal() {
        return mPPVideoManager.isNormal(this);
    }

    public boolean isPause() {
        return mPPVideoManager.isPause(this);
    }

    public boolean isPrepare() {
        return mPPVideoManager.isPrepare(this);
    }

    public boolean isStart() {
        return mPPVideoManager.isStart(this);
    }

    /**
     * COMPLETE, and any state not listed, falls to the default branch. The loop iterates the list
     * directly, so adding or removing a listener from inside a callback can throw
     * ConcurrentModificationException.
     */
    protected void notifyPlayCallback(PlayState state) {
        for (OnPlayListener<PPAudioView> callback : mPlayListeners) {
            switch (state) {
                case NORMAL:
                    callback.onPlayNormal(this);
                    break;
                case BEFORE:
                    callback.beforeStart(this);
                    break;
                case PREPARE:
                    callback.onPlayPrepare(this);
                    break;
                case START:
                    callback.onPlayStart(this);
                    break;
                case BUFFER:
                    callback.onPlayBuffering(this);
                    break;
                case PAUSE:
                    callback.onPlayPause(this);
                    break;
                case ERROR:
                    callback.onPlayError(this);
                    break;
                case RESET:
                    callback.onPlayReset(this);
                    break;
                default:
                    callback.onPlayCompleted(this);
                    break;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Paired with the unregister in onDetachedFromWindow, so notification callbacks only reach
        // views that are on screen.
        PPAudioNotification.instance().register(this);
    }

    @Override
    public void onAudioFocusLoss(boolean transience) {
        // A transient loss only pauses and keeps the prepared resources, so playback can resume
        // later. A permanent loss goes through reset, which releases the player.
        if (transience) {
            mPPVideoManager.pause(this);
        } else {
            // 失去焦点，释放掉播放资源
            reset();
        }
    }

    @Override
    public void onBufferEnd() {
        //缓冲结束后，按是否在播放恢复按钮状态
        bt_start.setSelected(mPPVideoManager.isStart(this));

        bt_start.setVisibility(VISIBLE);
        loading.setVisibility(GONE);
    }

    @Override
    public void onBuffering() {
        bt_start.setSelected(false);

        bt_start.setVisibility(GONE);
        loading.setVisibility(VISIBLE);

        notifyPlayCallback(PlayState.BUFFER);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // The percent is 0–100 and the bar max is 10000, so it is multiplied by 100; for example,
        // 45% becomes 4500.
        seekBar.setSecondaryProgress(percent * 100);
    }

    @Override
    public void onClick(View view) {
        // Resumes when paused and pauses when playing. Otherwise it starts only if not already
        // preparing, so taps during preparation are ignored rather than starting a second prepare.
        if (mPPVideoManager.isPause(this)) {
            continuePlay();
        } else if (mPPVideoManager.isStart(this)) {
            //暂停播放状态
            mPPVideoManager.pause(this);
        } else if (!mPPVideoManager.isPrepare(this)) {
            //未在准备中，开始播放
            start();
        }
    }

    @Override
    public void onComplete() {
        cancelProgressTask();

        bt_start.setSelected(false);

        bt_start.setVisibility(VISIBLE);
        loading.setVisibility(GONE);

        mPPVideoManager.release(this);

        seekBar.setSecondaryProgress(0);
        seekBar.setProgress(0);
        tv_time.setText(PPVideoUtils.stringForTime(0L));

        // Listeners are notified while the seek bar is still enabled; it is disabled only
        // afterwards.
        notifyPlayCallback(PlayState.COMPLETE);

        seekBar.setEnabled(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        PPAudioNotification.instance().unregister(this);
    }

    @Override
    public void onError() {
        cancelProgressTask();

        bt_start.setSelected(false);

        bt_start.setVisibility(VISIBLE);
        loading.setVisibility(GONE);

        mPPVideoManager.release(this);

        seekBar.setSecondaryProgress(0);

        System.out.println("onError cancelAudioNotification");
        cancelAudioNotification();

        notifyPlayCallback(PlayState.ERROR);

        seekBar.setEnabled(false);
    }

    @Override
    protected void onNetDisconnect() {
        // Only interrupts playback that is running or being prepared; an idle or paused view gets
        // no toast.
        if (mPPVideoManager.isStart(this) || mPPVideoManager.isPrepare(this)) {
            mPPVideoManager.pause(this);

            toast(R.string.player_try_again);
        }
    }

    @Override
    public void onNormal() {
        cancelProgressTask();

        bt_start.setSelected(false);

        bt_start.setVisibility(VISIBLE);
        loading.setVisibility(GONE);

        seekBar.setSecondaryProgress(0);
        seekBar.setProgress(0);
        tv_time.setText(PPVideoUtils.stringForTime(0L));

        notifyPlayCallback(PlayState.NORMAL);

        seekBar.setEnabled(false);
    }

    @Override
    public void onNotificationClickStart(PPAudioView player) {
        // The callback names its target player; any other view receiving it ignores it. A match is
        // handled exactly like a tap on the play button.
        if (this == player) {
            this.onClick(bt_start);
        }
    }

    @Override
    public void onNotificationClose(PPAudioView player) {
        if (this == player) {
            this.reset();
        }
    }

    @Override
    public void onNotificationNext(PPAudioView player) {

    }

    @Override
    public void onPause() {
        // The progress timer keeps running while paused. startProgressTask returns early if a task
        // already exists, so an existing timer simply continues.
        this.startProgressTask();

        bt_start.setSelected(false);

        bt_start.setVisibility(VISIBLE);
        loading.setVisibility(GONE);

        System.out.println("onPause updateAudioNotification true");
        // true puts the notification into its paused appearance; onStart passes false.
        updateAudioNotification(true);

        notifyPlayCallback(PlayState.PAUSE);

        seekBar.setEnabled(true);
    }

    @Override
    public void onPrepare() {
        // Hides the button behind the spinner and disables seeking until the manager reports start
        // or pause.
        bt_start.setSelected(false);

        bt_start.setVisibility(GONE);
        loading.setVisibility(VISIBLE);

        notifyPlayCallback(PlayState.PREPARE);

        seekBar.setEnabled(false);
    }

    @Override
    public void onPrepareEnd() {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onSeekComplete() {
        // Seeking while paused resumes playback once the seek finishes.
        if (mPPVideoManager.isPause(this)) {
            continuePlay();
        }
    }

    @Override
    public void onStart() {
        this.startProgressTask();

        bt_start.setSelected(true);

        bt_start.setVisibility(VISIBLE);
        loading.setVisibility(GONE);

        System.out.println("onStart updateAudioNotification false");
        updateAudioNotification(false);

        notifyPlayCallback(PlayState.START);

        seekBar.setEnabled(true);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While playable, every ancestor is stopped from intercepting the drag, for example a
        // scrolling parent. The progress task is cancelled so timer ticks do not move the thumb
        // under the user's finger.
        if (isStart() || isPause()) {
            requestDisallowInterceptTouchEvent(seekBar, true);
        }

        this.cancelProgressTask();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (isStart() || isPause()) {
            requestDisallowInterceptTouchEvent(seekBar, false);
        }

        // Passes the thumb position as read from the bar, on its 0–10000 scale, then restarts
        // polling.
        mPPVideoManager.seekTo(this, seekBar.getProgress());

        this.startProgressTask();
    }

    public void pauseWhenLoseFocus(Context ctx) {
        // Compares by identity, so only a view created with exactly that context pauses.
        if (ctx == mContext) {
            mPPVideoManager.pause(this);
        }
    }

    public void removePlayListener(OnPlayListener<PPAudioView> listener) {
        // Removes every occurrence, matching by reference rather than equals.
        Iterator it = mPlayListeners.iterator();
        while (it.hasNext()) {
            OnPlayListener<PPAudioView> l = (OnPlayListener<PPAudioView>) it.next();
            if (l == listener) {
                it.remove();
            }
        }
    }

    protected void requestDisallowInterceptTouchEvent(View view, boolean disallowIntercept) {
        ViewParent parent = view.getParent();
        // Walks up to the root, so every ancestor, not just the direct parent, stops intercepting.
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
            parent = parent.getParent();
        }
    }

    @Override
    public void reset() {
        cancelProgressTask();
        mPPVideoManager.release(this);

        bt_start.setSelected(false);

        bt_start.setVisibility(VISIBLE);
        loading.setVisibility(GONE);

        notifyPlayCallback(PlayState.RESET);

        seekBar.setProgress(0);

        seekBar.setEnabled(false);
    }

    protected void setProgress(int currentProgress, long duration) {
        // The long cast avoids int overflow: 300000 * 10000 exceeds Integer.MAX_VALUE. For
        // example, 30000 and 120000 give 30000 * 10000 / 120000 = 2500, a quarter of the bar. A
        // zero duration divides by 1 to avoid an ArithmeticException, and the next line shows 0
        // for it.
        long progress = ((long) currentProgress) * 10000 / (duration == 0 ? 1 : duration);

        seekBar.setProgress(duration > 0 ? (int) progress : 0);
        tv_time.setText(PPVideoUtils.stringForTime((long) currentProgress));

        // Only a positive duration overwrites mDuration and its label, so the value from setUp
        // survives until the manager knows better.
        if (duration > 0) {
            mDuration = duration;
            tv_duration.setText(PPVideoUtils.stringForTime(duration));
        }
    }

    /**
     * After storing the data, the UI is re-synced with the manager. If the manager already reports
     * this view as preparing or buffering, those callbacks are replayed, so the spinner shows and
     * listeners are notified again.
     */
    public void setUp(String url, String title, int duration) {
        mUrl = url;
        mTitle = title;
        mDuration = duration;

        tv_title.setText(title);
        tv_time.setText(PPVideoUtils.stringForTime(0L));
        tv_duration.setText(PPVideoUtils.stringForTime((long) duration));

        if (mPPVideoManager.isPrepare(this)) {
            onPrepare();
        }
        if (mPPVideoManager.isBuffering(this)) {
            onBuffering();
        }
    }

    @Override
    public void start() {
        start(false);
    }

    @Override
    public void start(boolean soloPlay) {
        // Offline, the only effect is a toast: no state change and no BEFORE callback. Online,
        // listeners hear BEFORE before the manager starts preparing.
        if (PPVideoUtils.isConnected(mContext)) {
            notifyPlayCallback(PlayState.BEFORE);
            //准备播放
            mPPVideoManager.prepare(this, soloPlay);
        } else {
            toast(R.string.player_try_again);
        }
    }

    /**
     * Keeps at most one polling task alive; a repeated call while one is running does nothing.
     */
    protected void startProgressTask() {
        if (mProgressTask != null) {
            return;
        }

        cancelProgressTask();

        mProgressTimer = new Timer();
        mProgressTask = new ProgressTask(this);
        // The first tick runs immediately, then one every 200 ms.
        mProgressTimer.schedule(mProgressTask, 0, 200);
    }

    /**
     * Hands playback to another view, but only while this view is the current one. The URL, title,
     * duration and visible progress are copied first, then the manager switches. The other view
     * then replays the callback for the manager's state, checking buffering only while started,
     * and this view is reset last.
     */
    public void switchToOther(PPAudioView other) {
        if (!isCurrent(this)) {
            return;
        }

        other.mUrl = mUrl;
        other.mTitle = mTitle;
        other.mDuration = mDuration;

        other.syncProgress(this);

        mPPVideoManager.switchToOther(other);

        if (mPPVideoManager.isPrepare(other)) {
            other.onPrepare();
        } else if (mPPVideoManager.isStart(other)) {
            other.onStart();
            if (mPPVideoManager.isBuffering(other)) {
                other.onBuffering();
            }
        } else if (mPPVideoManager.isPause(other)) {
            other.onPause();
        } else if (mPPVideoManager.isError(other)) {
            other.onError();
        } else if (mPPVideoManager.isComplete(other)) {
            other.onComplete();
        } else {
            other.onNormal();
        }

        this.reset();
    }

    protected void syncProgress(PPAudioView oldPlayer) {
        // Raw bar values are copied as they are, which relies on both views using the same seek
        // bar max.
        seekBar.setProgress(oldPlayer.seekBar.getProgress());
        seekBar.setSecondaryProgress(oldPlayer.seekBar.getSecondaryProgress());

        tv_time.setText(oldPlayer.tv_time.getText());
        tv_duration.setText(oldPlayer.tv_duration.getText());
    }

    @Override
    public void toast(int resId) {
        toast(getResources().getString(resId));
    }

    @Override
    public void toast(String msg) {
        // Without a global toast callback, messages are dropped silently.
        PPVideoUtils.VideoToastCallback sVideoToastCallback = PPVideoUtils.sVideoToastCallback;
        if (sVideoToastCallback != null) {
            sVideoToastCallback.showToast(msg);
        }
    }

    protected void updateAudioNotification(boolean isPause) {
        // The activity class is passed so the notification has an activity to refer to. isPause
        // picks between the paused and playing appearance.
        PPAudioNotification.instance().updateAudioNotification(this, isPause, getActivityClass());
    }
}
