/*
 * Keeps a single process-wide owner of audio focus for players. requestAudioFocus makes the caller
 * the current listener, held through a weak reference. If another listener held that role, it
 * first gets onFocusLoss(true). The platform is asked for focus only when the flag shows it isn't
 * already held. Platform callbacks reach the inner listener, which passes transient loss, gain and
 * permanent loss on to the current listener. The request, abandon and callback paths all read and
 * update the shared mHasAudioFocus flag.
 */
package com.bratetia.player.focus;

import android.content.Context;
import android.media.AudioManager;

import com.bratetia.player.util.helper.PPVideoHelper;

import java.lang.ref.WeakReference;

public class AudioFocusManager {

    /**
     * Volatile so the double-checked lock in get() never hands out a partly built instance.
     */
    private static volatile AudioFocusManager manager;

    /**
     * Weak so a discarded player isn't kept alive; it starts empty, so get() on it returns null
     * rather than failing.
     */
    private WeakReference<PPAudioFocusChangeListener> mFocusListenerReference = new WeakReference<>(null);

    /**
     * True only after the helper reports a granted request; cleared on abandon and on permanent
     * loss.
     */
    private boolean mHasAudioFocus;

    /**
     * Replaced on each fresh request, and callbacks from earlier instances are dropped by the
     * identity check in onAudioFocusChange.
     */
    private AudioFocusChangeListener mAudioFocusChangeListener = new AudioFocusChangeListener();

    private AudioFocusManager() {

    }

    public static AudioFocusManager get() {
        if (manager == null) {
            synchronized (AudioFocusManager.class) {
                if (manager == null) {
                    manager = new AudioFocusManager();
                }
            }
        }
        return manager;
    }

    public void abandonAudioFocus(Context context, PPAudioFocusChangeListener focusListener) {
        // A caller that is no longer the current listener cannot release focus held for another
        // player; once the weak reference has been cleared, any caller may release it.
        if (focusListener == mFocusListenerReference.get()
                || mFocusListenerReference.get() == null) {
            mFocusListenerReference = new WeakReference<>(null);
            if (mHasAudioFocus) {
                PPVideoHelper.abandonAudioFocus(context, mAudioFocusChangeListener);
                mHasAudioFocus = false;
            }
        }
    }

    public void requestAudioFocus(Context context, PPAudioFocusChangeListener focusListener) {
        // A repeat request from the same listener skips the loss notification, so re-requesting
        // never makes a player stop itself.
        if (focusListener != mFocusListenerReference.get()) {
            if (mFocusListenerReference.get() != null) {
                // force=true tells the previous owner that another player took over, not the
                // system.
                mFocusListenerReference.get().onFocusLoss(true);
            }
            mFocusListenerReference = new WeakReference<>(focusListener);
        }
        if (!mHasAudioFocus) {
            // Drops the old registration before registering a new listener object, so late
            // callbacks from the old one are ignored.
            PPVideoHelper.abandonAudioFocus(context, mAudioFocusChangeListener);
            mAudioFocusChangeListener = new AudioFocusChangeListener();
            mHasAudioFocus = PPVideoHelper.requestAudioFocus(context, mAudioFocusChangeListener);
        }
    }

    class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Ignores callbacks from a listener that has since been replaced.
            if (this != mAudioFocusChangeListener) return;
            // Both transient kinds, ducking included, are reported the same way, as
            // onFocusChangeTransient(false).
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
                    || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                if (mFocusListenerReference.get() != null)
                    mFocusListenerReference.get().onFocusChangeTransient(false);
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                if (mFocusListenerReference.get() != null)
                    mFocusListenerReference.get().onFocusLoss(false);
                // Only permanent loss clears the flag, so the next requestAudioFocus asks the
                // platform again; a transient loss leaves it set.
                mHasAudioFocus = false;
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                if (mFocusListenerReference.get() != null)
                    mFocusListenerReference.get().onFocusChangeTransient(true);
            }
        }
    }

    /**
     * onFocusChangeTransient(gained) reports a temporary loss or a regain; onFocusLoss(force)
     * passes true when another listener took over and false when the system took focus.
     */
    public interface PPAudioFocusChangeListener {
        void onFocusChangeTransient(boolean gained);

        void onFocusLoss(boolean force);
    }

}
