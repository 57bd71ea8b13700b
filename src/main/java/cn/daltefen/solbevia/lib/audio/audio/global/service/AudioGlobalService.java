package cn.daltefen.solbevia.lib.audio.audio.global.service;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.VoiceInfo;
import cn.daltefen.solbevia.lib.audio.audio.global.view.AudioGlobalView;
import cn.daltefen.solbevia.lib.audio.audio.receiver.HeadsetButtonReceiver;
import cn.daltefen.solbevia.util.RouterUtils;
import cn.daltefen.solbevia.util.RxTransformers;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bratetia.player.audio.PPAudioNotification;

import app.activity.ActivityTracker;
import audio.AudioPlayerManager;
import player.VoicePlayerListener;
import player.VoicePlayerView;
import voice.VoicePlayerPresenter;
import voice.VoicePresenter;
import voice.VoiceView;

import app.callback2.DismissListener;

import java.util.ArrayList;

/**
 * Audio service that manages a floating player UI (AudioGlobalView) and controls audio playback.
 * It displays the player over the contents of the currently shown activity.
 */
public class AudioGlobalService extends Service implements VoiceView, VoicePlayerView {

    /**
     * Returned from onBind so that bound clients can reach this instance through getService().
     */
    private final LocalBinder binder = new LocalBinder();

    /**
     * Local binder that returns this service class to any bound activity.
     */
    public class LocalBinder extends Binder {

        public AudioGlobalService getService() {
            return AudioGlobalService.this;
        }
    }

    /**
     * Set in onCreate and cleared in onDestroy. viewAdded() reports this flag.
     */
    private boolean serviceCreated;

    /**
     * 播放列表
     */
    private final ArrayList<VoiceInfo> playList = new ArrayList<>();
    /**
     * 当前播放的位置
     */
    private int currentIndex = 0;
    /**
     * The activity currently attached to this service to display the UI onto.
     */
    private Activity currentActivity;

    private AudioGlobalView audioView;

    /**
     * Created in onCreate with this service as its view, and unsubscribed in onDestroy.
     */
    private VoicePresenter queueManager;

    /**
     * Whether or not the audio view has finished sliding in.
     */
    private boolean sliderShown;

    /**
     * Set through setAudioListener. It may be null, so every callback that forwards to it checks
     * first.
     */
    private VoicePlayerListener audioListener;

    /**
     * The receiver that listens for headset button input.
     */
    private final HeadsetButtonReceiver headsetReceiver = new HeadsetButtonReceiver();

    /**
     * Returns if the audio for the given {@code contId} is the current one and is loading.
     *
     * @param contId the content ID
     * @return true if the current audio has the same {@code contId} and is loading, false otherwise
     */
    public boolean isLoadingCont(final String contId) {
        // audioView is created in onCreate, so calling any of these queries earlier throws a
        // NullPointerException.
        return audioView.isLoading() && StringUtils.equals(contId, getCurrentContId());
    }

    /**
     * Returns if the audio for the given {@code contId} is the current one and is paused.
     *
     * @param contId the content ID
     * @return true if the current audio has the same {@code contId} and is paused, false otherwise
     */
    public boolean isPausedCont(final String contId) {
        return audioView.isPause() && StringUtils.equals(contId, getCurrentContId());
    }

    /**
     * Returns if the audio for the given {@code contId} is the current one and is playing.
     *
     * @param contId the content ID
     * @return true if the current audio has the same {@code contId} and is playing, false otherwise
     */
    public boolean isPlayingCont(final String contId) {
        return audioView.isPlaying() && StringUtils.equals(contId, getCurrentContId());
    }

    /**
     * Returns if the audio for the given {@code contId} is the current one and has started.
     *
     * @param contId the content ID
     * @return true if the current audio has the same {@code contId} and has started, false otherwise
     */
    public boolean isStartedCont(final String contId) {
        return audioView.isStart() && StringUtils.equals(contId, getCurrentContId());
    }

    /**
     * Updates the progress of the given audio if and only if its content ID
     * matches the one in the playlist at the currently pointed index.
     *
     * @param contId the audio
     * @param value  the position or offset
     */
    public void updateProgress(final VoiceInfo contId, final int value) {
        // Only content IDs are compared. The argument must be non-null because getContId() is
        // called on it.
        if (StringUtils.equals(contId.getContId(), getCurrentContId())) {
            audioView.seekTo(value);
        }
    }

    /**
     * Moves the audio view onto the given activity.
     *
     * @param activity the activity to attach to
     */
    public void attachToActivity(final Activity activity) {
        updateActivity(activity);
        audioView.setIntentActivity(activity);
    }

    public void checkPrevious() {
        hasPrevious();
    }

    public void stopAudio() {
        audioView.reset();
    }


    /**
     * Pauses playing the audio.
     */
    public void pauseAudio() {
       audioView.pausePlay();
    }


    /**
     * Resumes playing the audio.
     */
    public void resumeAudio() {
       audioView.toggleStart();
    }

    /**
     * audio callbacks
     */
    @Override
    public void onVoiceReady(VoiceInfo voiceInfo) {
        // Reached from playVoice directly when src is already set, which bypasses the presenter.
        audioView.setUp(voiceInfo);
        audioView.start();
    }

    @Override
    public void onPlayError() {
        if (audioListener != null) {
            audioListener.onVoiceDone();
        }
    }

    @Override
    public void showVoiceInfo(VoiceInfo voiceInfo) {
        if (audioListener != null) {
            audioListener.onVoiceStop(voiceInfo);
        }
    }

    @Override
    public void onPlayFinished() {

    }

    @Override
    public void switchState(int what) {

    }

    @Override
    public void switchState(int what, Object obj) {

    }

    @Override
    public void setPlayerVisible(boolean visible) {
        if (audioListener != null) {
            // Callbacks are forwarded only while currentIndex points inside playList. An empty
            // list sends nothing.
            if (playList.size() > currentIndex) {
                audioListener.onVoicePause(playList.get(currentIndex), visible);
            }
        }

    }

    @Override
    public void setCollapsed(boolean isCollapse) {
        if (audioListener != null) {
            if (playList.size() > currentIndex) {
                audioListener.onVoiceStart(playList.get(currentIndex), isCollapse);
            }
        }
    }

    @Override
    public void resetView() {

    }

    @Override
    public void setProgress(int progress) {
        if (audioListener != null) {
            if (playList.size() > currentIndex) {
                audioListener.onVoiceSeek(playList.get(currentIndex), progress);
            }
        }
    }

    @Override
    public void setBuffering(boolean isBuffering) {
        // When buffering ends, the current item is played again through playVoice, which reroutes
        // it if src is empty.
        if (isBuffering) {
            audioView.resetToNormal();

        } else {
            if (playList.size() > currentIndex) {
                VoiceInfo voiceBean = playList.get(currentIndex);
                playVoice(playList, voiceBean);
            }
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (audioListener != null) {
            if (playList.size() > currentIndex) {
                audioListener.onVoiceError(playList.get(currentIndex), isLoading);
            }
        }
    }


    @Override
    public void showPromptMsg(String msg) {

    }

    @Override
    public void showPromptMsg(int strId) {

    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void showLoadingDialog(DismissListener dismissListener) {

    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public void updateTime(int position, int duration) {

    }

    @Override
    public void showRetry() {
        audioView.resetToNormal();
    }

    public void setAudioListener(VoicePlayerListener listener) {
        this.audioListener = listener;
    }

    @Override
    public boolean viewAdded() {
        return serviceCreated;
    }

    @Override
    public boolean isRequestActive(String requestedUrl) {
        // The playlist's hashCode serves as the request key. ArrayList hashing depends on the
        // elements and their order, so any change to the list changes the key.
        if (TextUtils.equals(requestedUrl, String.valueOf(playList.hashCode()))) {
            return true;
        }
        return false;
    }

    /**
     * Opens the page of the current audio unless one of its activities is already in front.
     *
     * @param enabled whether to open the page
     */
    @Override
    public void setPlaybackEnabled(boolean enabled) {
        // false does nothing. When true, the content page opens unless an activity registered for
        // this contId is already in front.
        if (enabled) {
            if (playList.size() > currentIndex) {
                VoiceInfo voiceInfo = playList.get(currentIndex);
                ArrayList<Activity> activities = AudioPlayerManager.getInstance().getActivitiesForContId(voiceInfo.getContId());
                if (activities != null) {
                    for (Activity activity : activities) {
                        if (activity == ActivityTracker.getCurrentActivity()) {
                            return;
                        }
                    }
                }
                RouterUtils.switchObject2AllPage(voiceInfo.getListContObject());
            }
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        serviceCreated = true;
        // The presenter must exist before any playback starts, because prepareVoice and onDestroy
        // use it unconditionally.
        queueManager = new VoicePlayerPresenter(this);

        initView();

        //手机各种事件
        final IntentFilter filter = new IntentFilter();
        // The filter covers media buttons, headset plug changes and Bluetooth adapter connection
        // changes.
        filter.addAction(Intent.ACTION_MEDIA_BUTTON);
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");

        // The receiver is linked to the service before registration. onDestroy unregisters it
        // first and then unlinks it.
        headsetReceiver.registerSelf(this);
        registerReceiver(headsetReceiver, filter);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        //启动前台服务，此为利用Notification创建的前台服务。
        startForeground(2, PPAudioNotification.instance().
                getAudioNotification(getApplicationContext()));

        // START_NOT_STICKY: if the system kills the service, it is not recreated unless new start
        // intents are pending.
        return START_NOT_STICKY;
    }

    private void addViewToActivity(Activity activity) {
        View root = activity.getWindow().getDecorView().getRootView();
        FrameLayout content = root.findViewById(android.R.id.content);
        // The player is placed under android.R.id.content so it overlays the activity's content. A
        // view with an existing parent cannot be added, so it must first be removed from the
        // previous activity.
        content.addView(audioView);
    }

    public void logState() {
        LogUtils.d();
    }

    public String getCurrentContId() {
        // Guards against an empty list or an out-of-range index instead of throwing.
        return playList.size() > currentIndex ? playList.get(currentIndex).getContId() : "";
    }

    /**
     * Initializes the views.
     */
    private void initView() {
        LogUtils.d();
        // With a null parent, the layout_* attributes of the XML root are not applied until the
        // view is added to a container.
        audioView = (AudioGlobalView) LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.view_simple_audio_global_view, null);

        audioView.setAudioListener(this);


        // This is a one-shot listener. It removes itself, so the slide-in runs only on the first
        // layout, when the child width is known.
        audioView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        audioView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        slideInView();
                    }
                });

        audioView.setVisibility(View.INVISIBLE);

        Activity activity = ActivityTracker.getCurrentActivity();
        currentActivity = activity;
        // If no activity is in front, the view stays unattached.
        if (currentActivity == null) return;
        addViewToActivity(activity);
    }

    /**
     * Checks if there's a next audio to play on the playlist.
     *
     * @return true if there's a next audio, false otherwise
     */
    public boolean hasNext() {
        // Example: with 3 items, index 1 returns true and index 2 returns false.
        return playList.size() > currentIndex + 1;
    }

    /**
     * Checks if there's a previous audio on the playlist.
     *
     * @return true if there's a previous audio, false otherwise
     */
    public boolean hasPrevious() {
        // True only for an index from 1 to size - 1, e.g. index 1 or 2 in a list of 3.
        return playList.size() > 1 && currentIndex > 0 && playList.size() > currentIndex;
    }

    /**
     * Starts playing the audio at {@code currentIndex} position of the playlist.
     */
    private void playCurrent() {
        // Requires currentIndex to be inside playList. An empty list throws
        // IndexOutOfBoundsException.
        playVoice(playList, playList.get(currentIndex));
    }

    /**
     * Plays the next position of the playlist.
     */
    public void playNext() {
        LogUtils.d();
        if (!hasNext()) {
            return;
        }

        // The index advances before the lookup, so callers must check hasNext() first.
        playVoice(playList, playList.get(++currentIndex));

        audioView.setNextState(hasNext());
    }

    /**
     * Plays the previous position of the playlist; nothing when there is none.
     */
    public void playPrevious() {
        if (!hasPrevious()) {
            return;
        }
        currentIndex--;
        playCurrent();
        audioView.setNextState(hasNext());
    }

    /**
     * Stops the audio: the player is reset; hideView also slides the player view out, clearList
     * also forgets the playlist.
     */
    public void stopPlayback(boolean hideView, boolean clearList) {
        audioView.pausePlay();
        audioView.reset();
        if (hideView) {
            hideAudioView();
        }
        if (clearList) {
            playList.clear();
            currentIndex = 0;
        }
    }

    /**
     * Fetches the UI to display according to the given audio.
     *
     * @param audio audio to play
     */

    private void prepareVoice(ArrayList<VoiceInfo> voicelist, VoiceInfo audio) {
        audioView.setUp(audio);
        audioView.playCurrent();
        notifyPlayChanged(voicelist, audio);

    }

    private void playVoice(ArrayList<VoiceInfo> voicelist, VoiceInfo audio) {
        // If src is set, the item plays at once. If src is empty, it goes through prepareVoice and
        // the presenter.
        if (!StringUtils.isEmpty(audio.getSrc())) {
            onVoiceReady(audio);
        } else {
            prepareVoice(voicelist, audio);
        }
    }

    /**
     * Restarts the audio if the given {@code contId} is the current one.
     *
     * @param contId content ID of the audio
     */
    public void playIfCurrent(String contId) {
        if (StringUtils.equals(contId, getCurrentContId())) {
            pausePlayback();
            audioView.clickStart();
        }

        if (audioView.getVisibility() != View.VISIBLE) {
            logState();
        }
    }

    /**
     * 暂停正在播放的音频
     */
    public void pausePlayback() {
        audioView.showOptions();
    }

    /**
     * 设置列表
     *
     * @param audios audio list to set as the current playlist
     */
    public void setPlayList(ArrayList<VoiceInfo> audios) {
        // A null list leaves the current list and index unchanged.
        if (audios == null) {
            return;
        }

        currentIndex = 0;
        playList.clear();
        playList.addAll(audios);
        // the player made invisible in initView shows while a list is read aloud
        audioView.setVisibility(View.VISIBLE);

        final Runnable task = () -> playCurrent();

        // Until the slide-in has finished, playback is delayed by 300 ms, the same length as the
        // slide animation.
        if (sliderShown) {
            pausePlayback();
            task.run();
        } else {
            postDelayedRun(task, 300);
        }

        // The next button is enabled only for lists with at least 2 items, since the index was
        // reset to 0.
        audioView.setNextState(audios.size() > 1);
    }

    /**
     * Plays the tip audio that comes before the next audio in the playlist.
     */
    private void playNextTip() {
        LogUtils.d();

        VoiceInfo audio = playList.get(currentIndex);
        VoiceInfo tip = new VoiceInfo();
        // The tip copies the current item's title and image. updateState recognizes the tip by
        // comparing this URL.
        tip.setSrc("asset:///media/next_tip.mp3").
                setTitle(audio.getTitle()).setImgSrc(audio.getImgSrc());
        audioView.setUp(tip);
        audioView.start();
    }

    /**
     * Posts the given {@code task} to be executed after {@code delayed} millisecond has elapsed.
     *
     * @param task    the task to run
     * @param delayed the delay in millisecond
     */
    public void postDelayedRun(final Runnable task, final int delayed) {
        // The task runs through audioView's message queue, on the UI thread.
        audioView.postDelayed(task, delayed);
    }

    private void removeViewFromActivity(Activity activity) {
        if (activity == null) return;
        View root = activity.getWindow().getDecorView().getRootView();
        FrameLayout content = root.findViewById(android.R.id.content);
        content.removeView(audioView);
    }

    private void removeFromCurrentActivity() {
        removeViewFromActivity(currentActivity);
    }

    private void hideAudioView() {
        LogUtils.d();
        // The view is removed from the activity only after the slide-out animation ends.
        slideOutView(this::removeFromCurrentActivity);
    }

    private void notifyPlayChanged(ArrayList<VoiceInfo> audios, VoiceInfo selected) {
        queueManager.playVoice(audios, selected);
    }

    public boolean hideAudioViewIfShown() {
        LogUtils.d();
        if (audioView.getVisibility() != View.INVISIBLE) {
            audioView.setVisibility(View.INVISIBLE);
            return true;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        audioView.reset();
        unregisterReceiver(headsetReceiver);
        headsetReceiver.unregisterSelf(this);
        hideAudioView();

        queueManager.unSubscribe();
        serviceCreated = false;
        PPAudioNotification.instance().cancelAudioNotification(audioView);

        // The refresh runs 100 ms later through a static method, so it does not capture this
        // destroyed instance.
        RxTransformers.scheduleMillis(100L, AudioGlobalService::updateNotification);
    }


    private void updateActivity(Activity visibleActivity) {
        // A null view or activity is ignored. Passing the same activity again changes nothing.
        if (audioView == null || visibleActivity == null) return;
        Activity previous = currentActivity;
        if (previous != visibleActivity) {
            removeViewFromActivity(previous);
            addViewToActivity(visibleActivity);
            currentActivity = visibleActivity;
        }
    }

    private static void updateNotification() {
        PPAudioNotification.instance().updateAudioNotification();
    }

    /*
     #*************************************************************************************#
     #                                      Animation                                      #
     #*************************************************************************************#
     */

    /**
     * Slides the view into the viewport.
     */
    private void slideInView() {
        // The animation targets the second child, so the layout must keep at least two children.
        final View view = audioView.getChildAt(1);
        // The slide starts one width to the left. For example, a width of 200 moves from -200 to
        // 0.
        final ObjectAnimator slide = ObjectAnimator.ofFloat(view, "translationX",
                -view.getWidth(), 0);
        slide.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // Set only when the animation ends, so setPlayList calls made before then are
                // deferred.
                sliderShown = true;
            }
        });
        slide.setInterpolator(new DecelerateInterpolator());
        slide.setDuration(300L);
        slide.start();
    }

    /**
     * Slides the view out of the viewport and runs {@code runnable} when done.
     */
    private void slideOutView(final Runnable runnable) {
        final View view = audioView.getChildAt(1);
        final ObjectAnimator slideOut = ObjectAnimator.ofFloat(view, "translationX",
                0, -view.getWidth());
        slideOut.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                runnable.run();

            }
        });
        slideOut.setInterpolator(new DecelerateInterpolator());
        slideOut.setDuration(300L);
        slideOut.start();
    }

    @Override
    public void updateState(boolean isFinished, boolean isUserStop) {
        // At the last item, finishing plays nothing further.
        if (!hasNext()) {
            return;
        }
        boolean isComplete = StringUtils.equals("asset:///media/next_tip.mp3", audioView.getUrl());
        // A finished item plays the tip first. When the tip itself finishes, isComplete is true
        // and the next item plays.
        if (isFinished && !isComplete) {
            playNextTip();
        } else {
            playNext();
        }
    }

    @Override
    public boolean isPlaying() {
        boolean playedNext = false;
        if (hasNext() && currentIndex != 0 && NetworkUtils.isConnected()) {
            playedNext = true;
            playNext();
        }
        return playedNext;
    }
}
