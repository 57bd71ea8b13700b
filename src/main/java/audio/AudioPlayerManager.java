/*
 * Singleton front end that passes playback requests from screens to a bound audio service and
 * sends the service's callbacks on to registered listeners. A play request either asks the service
 * to handle the current item in place or builds a playlist from the per-activity lists and hands
 * it over. When no service is held, it first starts and binds the service, and the list waits in
 * the connection until onServiceConnected delivers it. The service is held only through a weak
 * reference, and each query or control method returns a default or does nothing while that
 * reference is empty. Listeners are also held weakly, so cleared entries are skipped during
 * dispatch rather than removed. onVoiceDone unbinds and stops the service, then sends a start
 * event with a null item so listeners can reset.
 */
package audio;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import androidx.collection.ArrayMap;

import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.VoiceInfo;
import cn.daltefen.solbevia.lib.audio.audio.global.service.AudioGlobalService;

import com.blankj.utilcode.util.StringUtils;
import com.bratetia.player.core.MediaPlayerImpl;

import player.ActivityTracker;
import player.VoiceActivityCallback;
import player.VoiceListener;
import player.VoicePlayerListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class AudioPlayerManager implements VoicePlayerListener{

    /**
     * Published through double-checked locking in getInstance; volatile ensures no thread sees a
     * partly constructed instance.
     */
    private static volatile AudioPlayerManager instance;

    // Activity播放的列表
    private ArrayMap<String, ArrayList<VoiceInfo>> activityPlaylists;

    // Activity播放回调的弱引用
    private ArrayList<WeakReference<VoiceActivityCallback>> playerListeners;

    // Content播放回调的弱引用
    private ArrayList<WeakReference<VoiceListener>> contentListeners;

    /**
     * Starts empty, so get() returns null until onServiceConnected stores the service; callers
     * test get() before each use instead of tracking connection state.
     */
    private WeakReference<AudioGlobalService> serviceRef = new WeakReference<>(null);
    /**
     * One connection object for the manager's lifetime, because unbindService must receive the
     * same object that was passed to bindService.
     */
    private final AudioServiceConnection serviceConnection = new AudioServiceConnection();
    /**
     * Result of the last bindService call; unbindAudioService only unbinds and stops when this is
     * true.
     */
    private boolean bound;
    /**
     * Public static list; playForActivity declares a local variable of the same name that hides it
     * inside that method.
     */
    public static ArrayList<VoiceInfo> playList;

    //与服务链接表示
    class AudioServiceConnection implements ServiceConnection {
        /**
         * Playlist captured while the service is still connecting; it is handed over on connection
         * and then cleared, so a later reconnect does not send it again.
         */
        ArrayList<VoiceInfo> pendingList;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works only for the in-process binder returned by AudioGlobalService; a
            // binder of any other type throws ClassCastException.
            AudioGlobalService.LocalBinder binder = (AudioGlobalService.LocalBinder) service;
            serviceRef = new WeakReference<>(binder.getService());
            // Registering the manager as the service's listener routes the service's playback
            // events back through the onVoice methods below.
            serviceRef.get().setAudioListener(AudioPlayerManager.this);

            if (pendingList != null) {
                serviceRef.get().setPlayList(pendingList);
            }
            pendingList = null;
        }

        /**
         * Left empty, so serviceRef still points at the service after an unexpected disconnect
         * until the weak reference clears or onVoiceDone resets it.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private AudioPlayerManager() {

    }

    /**
     * 播放方法
     */
    private void playForActivity(Activity activity, VoiceInfo voiceInfo) {
        // Created lazily and set back to null by removeActivityPlaylist when its last entry goes,
        // so null means no activity has a stored list.
        if (activityPlaylists == null) {
            activityPlaylists = new ArrayMap<>();
        }

        // Lists are keyed by activity.toString(), the same key setActivityPlaylist and
        // removeActivityPlaylist use.
        ArrayList<VoiceInfo> playList = activityPlaylists.get(activity.toString());
        // The stored list is used only when it starts with the requested item; otherwise a
        // one-item list is built. Example: stored [A, B, C] with request A plays all three, while
        // request B plays just [B].
        if (playList == null || playList.size() == 0 || !StringUtils.equals(voiceInfo.getContId(), playList.get(0).getContId())) {
            playList = new ArrayList<>();
            playList.add(voiceInfo);
        }

        // 如果服务尚未启动或绑定，就先保存列表，并启动服务
        if (serviceRef.get() == null) {
            // The list waits in the connection and is delivered by onServiceConnected once binding
            // completes.
            serviceConnection.pendingList = playList;
            startAndBindService();
        } else {
            // 如果服务已经绑定，直接播放
            serviceRef.get().setPlayList(playList);
        }
    }

    private void unbindAudioService() {
        if (bound) {
            // The application context is used for start, bind, unbind and stop, so the binding is
            // not tied to any activity's lifecycle.
            Context context = PaperApp.appContext;
            Intent intent = new Intent(context, AudioGlobalService.class);
            // Unbinds before stopping: a service that is both started and bound is destroyed only
            // once it is stopped and has no bound clients, so both calls are needed.
            context.unbindService(serviceConnection);
            context.stopService(intent);
            bound = false;
        }
    }

    /**
     * Starting and binding together keeps the service alive apart from the binding;
     * BIND_AUTO_CREATE creates it if the start has not already done so.
     */
    private void startAndBindService() {
        Context context = PaperApp.appContext;
        Intent intent = new Intent(context, AudioGlobalService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O, starting a service from the background requires
            // startForegroundService, and the service must then call startForeground within a
            // short time limit.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }



    /**
     * Shuts playback down through the same path the service uses to report that it is done.
     */
    public static void destroy() {
        AudioPlayerManager.getInstance().onVoiceDone();
    }

    /**
     * Hooks the tracker into the lifecycle callbacks of every activity in the application.
     */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
    }

    public static AudioPlayerManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two racing threads from both
            // constructing an instance.
            synchronized (MediaPlayerImpl.class) {
                if (instance == null)
                    instance = new AudioPlayerManager();
            }
        }
        return instance;
    }

    public void addPlayerListener(VoiceActivityCallback listener) {
        if (playerListeners == null){
            playerListeners = new ArrayList<>();
        }
        // Stored weakly, so a listener that is never removed does not keep its screen alive;
        // duplicates are not filtered out.
        playerListeners.add(new WeakReference<>(listener));
    }

    /**
     * Uses the same toString() key as setActivityPlaylist; the map is reset to null when it
     * becomes empty, matching the lazy creation elsewhere.
     */
    public void removeActivityPlaylist(Activity activity) {
        if (activityPlaylists != null) {
            activityPlaylists.remove(activity.toString());
            if (activityPlaylists.size() == 0) {
                activityPlaylists = null;
            }
        }
    }

    public void pause() {
        if (serviceRef.get() != null){
            serviceRef.get().pauseAudio();
        }
    }

    public void resume() {
        // Resume is skipped while the app is in the background, so audio restarts only if resume
        // is called again after returning to the foreground.
        if (serviceRef.get() != null && !app.activity.ActivityTracker.isInBackground()) {
            serviceRef.get().resumeAudio();
        }
    }

    /**
     * Does nothing before the service is bound; otherwise the item and position are passed
     * straight to updateProgress.
     */
    public void seekTo(VoiceInfo voiceInfo, int progress) {
        if (serviceRef.get() != null){
            serviceRef.get().updateProgress(voiceInfo, progress);
        }
    }

    public void removePlayerListener(VoiceActivityCallback listener) {
        if (playerListeners != null) {
            // An explicit Iterator is used because removing from an ArrayList inside a for-each
            // loop throws ConcurrentModificationException.
            Iterator<WeakReference<VoiceActivityCallback>> iterator = playerListeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<VoiceActivityCallback> weakRef = iterator.next();
                VoiceActivityCallback l = weakRef.get();
                // Compares by identity; passing null also removes entries whose referent has
                // already been collected.
                if (l == listener) {
                    iterator.remove(); // 移除引用
                    // The iterator still walks the old list object, which is now empty, so the
                    // loop ends normally after this reset.
                    if (playerListeners.size() == 0) {
                        playerListeners = null;
                    }
                }
            }
        }
    }

    /**
     * Content listeners are notified before activity callbacks; voiceInfo is null when this is
     * called from onVoiceDone.
     */
    @Override
    public void onVoiceStart(VoiceInfo voiceInfo, boolean isInBackground) {
        // 分发给内容回调
        if (contentListeners != null) {
            for (WeakReference<VoiceListener> weakRef : contentListeners) {
                VoiceListener listener = weakRef.get();
                if (listener != null) {
                    listener.onVoiceStateChanged(voiceInfo, isInBackground);
                }
            }
        }

        // 分发给 Activity 回调
        if (playerListeners != null) {
            for (WeakReference<VoiceActivityCallback> weakRef : playerListeners) {
                VoiceActivityCallback listener = weakRef.get();
                if (listener != null) {
                    listener.onVoiceStateChanged(voiceInfo, isInBackground);
                }
            }
        }
    }

    /**
     * Pause events reach activity callbacks through onVoicePlay; content listeners receive no
     * pause event.
     */
    @Override
    public void onVoicePause(VoiceInfo voiceInfo, boolean isInBackground) {
        // 分发给 Activity 回调
        if (playerListeners != null) {
            for (WeakReference<VoiceActivityCallback> weakRef : playerListeners) {
                VoiceActivityCallback listener = weakRef.get();
                if (listener != null) {
                    listener.onVoicePlay(voiceInfo, isInBackground);
                }
            }
        }

    }

    /**
     * Seek progress reaches activity callbacks as onVoiceProgress.
     */
    @Override
    public void onVoiceSeek(VoiceInfo voiceInfo, int progress) {
        // 分发给 Activity 回调
        if (playerListeners != null) {
            for (WeakReference<VoiceActivityCallback> weakRef : playerListeners) {
                VoiceActivityCallback listener = weakRef.get();
                if (listener != null) {
                    listener.onVoiceProgress(voiceInfo, progress);
                }
            }
        }
    }

    /**
     * Completion is passed to activity callbacks only, as onVoiceComplete.
     */
    @Override
    public void onVoiceStop(VoiceInfo voiceInfo) {
        // 分发给 Activity 回调
        if (playerListeners != null) {
            for (WeakReference<VoiceActivityCallback> weakRef : playerListeners) {
                VoiceActivityCallback listener = weakRef.get();
                if (listener != null) {
                    listener.onVoiceComplete(voiceInfo);
                }
            }
        }
    }

    /**
     * Errors reach activity callbacks through onVoiceLoading, with isPlaying passed on unchanged.
     */
    @Override
    public void onVoiceError(VoiceInfo voiceInfo, boolean isPlaying) {
        // 分发给 Activity 回调
        if (playerListeners != null) {
            for (WeakReference<VoiceActivityCallback> weakRef : playerListeners) {
                VoiceActivityCallback listener = weakRef.get();
                if (listener != null) {
                    listener.onVoiceLoading(voiceInfo, isPlaying);
                }
            }
        }
    }

    /**
     * Clearing serviceRef after unbinding makes every later call treat the service as absent, so
     * the next play starts and binds it again. The final start event with a null item lets
     * listeners clear their playing state.
     */
    @Override
    public void onVoiceDone() {
        unbindAudioService();
        serviceRef = new WeakReference<>(null);
        onVoiceStart(null, false);
    }



    /**
     * Replaces any list stored for this activity; playForActivity uses it only when the requested
     * item is its first element.
     */
    public void setActivityPlaylist(Activity activity, ArrayList<VoiceInfo> playList) {
        if (activityPlaylists == null) {
            activityPlaylists = new ArrayMap<>();
        }
        activityPlaylists.put(activity.toString(), playList);
    }

    public void play(Activity activity, VoiceInfo voiceInfo) {
        // If the requested item is the service's current one, the service handles it in place
        // instead of receiving a new playlist; with no service, the check stops before
        // getCurrentContId and playForActivity starts one.
        if (serviceRef.get() != null && StringUtils.equals(voiceInfo.getContId(), getCurrentContId())) {
            serviceRef.get().playIfCurrent(voiceInfo.getContId());
        } else {
            playForActivity(activity, voiceInfo);
        }
    }

    public String getCurrentContId() {
        if (serviceRef.get() != null) {
            return serviceRef.get().getCurrentContId();
        }
        // An empty string means no service; it matches only a contId that is also empty.
        return "";
    }

    /**
     * Collects the activities whose listeners report this contId, from both listener lists; an
     * activity that matches in both lists is added twice.
     */
    public ArrayList<Activity> getActivitiesForContId(String contId) {
        ArrayList<Activity> activities = new ArrayList<>();
        if (contentListeners != null) {
            for (WeakReference<VoiceListener> weakRef : contentListeners) {
                VoiceListener activitiesListener = weakRef.get();
                if (activitiesListener != null) {
                    if (StringUtils.equals(contId, activitiesListener.getContId())) {
                        if (activitiesListener instanceof BaseFragment) {
                            activities.add(((BaseFragment) activitiesListener).getActivity());
                        }
                    }
                }
            }
        }

        if (playerListeners != null) {
            for (WeakReference<VoiceActivityCallback> weakRef : playerListeners) {
                VoiceActivityCallback voiceActivityCallback = weakRef.get();
                if (voiceActivityCallback != null) {
                    if (StringUtils.equals(contId, voiceActivityCallback.getContId())) {
                        activities.add(voiceActivityCallback.getActivity());
                    }
                }
            }
        }
        return activities;
    }

    /**
     * Asks whether the service's current item is playing; returns false whenever no service is
     * bound.
     */
    public boolean isPlaying() {
        if (serviceRef.get() != null){
            return serviceRef.get().isPlayingCont(getCurrentContId());
        }
        return false;
    }

    public boolean isCurrentlyPlaying(String contId) {
        if (serviceRef.get() != null){
            return serviceRef.get().isLoadingCont(contId);
        }
        return false;
    }

    /**
     * Passes uid to isPausedCont as it stands; like the neighbouring queries, it returns false
     * without a bound service.
     */
    public boolean isFollowing(String uid) {
        if (serviceRef.get() != null) {
            return serviceRef.get().isPausedCont(uid);
        }
        return false;
    }

    public boolean isLiked(String contId) {
        if (serviceRef.get() != null){
            return serviceRef.get().isPlayingCont(contId);
        }
        return false;
    }

    public boolean isFavored(String contId) {
        if (serviceRef.get() != null){
            return serviceRef.get().isStartedCont(contId);
        }
        return false;
    }

    /**
     * Has no effect before binding completes, so an activity opened while the service is still
     * connecting is not attached.
     */
    public void bindActivity(Activity activity) {
        if (serviceRef.get() != null){
            serviceRef.get().attachToActivity(activity);
        }
    }

    /**
     * 播放上一个
     */
    public void playPrevious() {
        if (serviceRef.get() != null){
            serviceRef.get().playPrevious();
        }
    }

    /**
     * 播放下一个
     */
    public void playNext() {
        if (serviceRef.get() != null){
            serviceRef.get().playNext();
        }
    }

    public void stopPlayback() {
        if (serviceRef.get() != null) {
            // Both flags passed to the service's stopPlayback are false.
            serviceRef.get().stopPlayback(false, false);
        }
    }

    public void closePlayer() {
        if (serviceRef.get() != null){
            // Delegates to the service's checkPrevious.
            serviceRef.get().checkPrevious();
        }
    }
}
