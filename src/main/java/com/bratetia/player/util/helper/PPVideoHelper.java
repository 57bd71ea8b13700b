/*
 * Static helpers tying a player view to Android audio focus, plus a MIUI layout check and a
 * thumbnail overlay. Focus loss pauses a started or preparing player and records that in a view
 * tag; focus gain restarts only when that tag is true and the player is paused or preparing.
 * clearAudioFocusTag sets the tag back to false.
 */
package com.bratetia.player.util.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gyf.barlibrary.OSUtils;
import com.bratetia.player.IPlayerView;
import com.bratetia.player.PPVideoManager;
import com.bratetia.player.R;

public class PPVideoHelper {

    public static void abandonAudioFocus(Context context,
                                         AudioManager.OnAudioFocusChangeListener changeListener) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (null != audioManager) {
            audioManager.abandonAudioFocus(changeListener);
        }
    }

    public static void clearAudioFocusTag(IPlayerView playerView) {
        if (playerView != null) {
            playerView.setTag(R.id.tag_pp_audio_focus_pause, false);
        }
    }

    public static boolean requestAudioFocus(Context context,
                                            AudioManager.OnAudioFocusChangeListener changeListener) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Asks for permanent music-stream focus; false when there is no AudioManager or the
        // request is not granted right away.
        return null != audioManager && audioManager.
                requestAudioFocus(changeListener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public static boolean needTiny2CardCompat(View view) {
        boolean needTiny2CardCompat = true;

        try {
            if (OSUtils.isMIUI()) {
                Rect rect = new Rect();
                view.getLocalVisibleRect(rect);
                Rect root = new Rect();
                ((View) view.getParent().getParent()).getGlobalVisibleRect(root);
                // Only on MIUI: if the grandparent's on-screen height is smaller than the view's
                // visible height, e.g. 400 versus 600 px, the result is false; otherwise, or when
                // the grandparent is missing or not a View, it stays true.
                if (root.bottom - root.top < rect.bottom - rect.top) {
                    needTiny2CardCompat = false;
                }
            }
        } catch (NullPointerException | ClassCastException e) {
            e.printStackTrace();
        }

        return needTiny2CardCompat;
    }

    public static boolean isPauseByFocusLoss(IPlayerView playerView) {
        if (null != playerView) {
            Object tag = playerView.getTag(R.id.tag_pp_audio_focus_pause);
            if (null != tag) {
                return (boolean) tag;
            }
        }
        // A missing tag counts as not paused by focus loss.
        return false;
    }

    public static void pauseByFocusLoss(IPlayerView playerView) {
        if (null == playerView) {
            return;
        }
        PPVideoManager videoManager = playerView.getVideoManager();
        if (videoManager.isStart(playerView) || videoManager.isPrepare(playerView)) {
            // The tag is set before pausing so a later focus gain knows to restart.
            playerView.setTag(R.id.tag_pp_audio_focus_pause, true);
            videoManager.pause(playerView);
        }
    }

    public static void startByFocusGain(IPlayerView playerView) {
        if (null == playerView) {
            return;
        }
        PPVideoManager videoManager = playerView.getVideoManager();
        // The tag stays true after restarting; only clearAudioFocusTag resets it.
        if (isPauseByFocusLoss(playerView) && (videoManager.isPause(playerView)
                || videoManager.isPrepare(playerView))) {
            videoManager.start(playerView);
        }
    }

    public static void thumbMask(IPlayerView playerView, Bitmap bitmap) {
        if (bitmap != null) {
            ViewGroup container = playerView.getVideoContainer();
            ImageView thumb = new ImageView(playerView.getContext());
            thumb.setImageBitmap(bitmap);
            // The bitmap is appended as a full-size ImageView after the container's existing
            // children; a null bitmap adds nothing.
            container.addView(thumb, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
