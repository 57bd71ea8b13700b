package com.bratetia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.PowerManager;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bratetia.player.core.ExoPlayerImpl;
import com.bratetia.player.source.PPVideoObject;
import com.bratetia.player.video.PPVideoView;
import com.bratetia.player.view.ResizeTextureView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

/** The in-house player as the app's screens use it. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private static final String URL = "http://127.0.0.1/video/news.mp4";

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A video on the activity, started and showing its first frame. */
    private static PPVideoView startedVideo(Activity activity) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        PPVideoView video = new PPVideoView(activity);
        activity.setContentView(video, new FrameLayout.LayoutParams(640, 360));
        video.setUp(URL);

        video.getStartButton().performClick();
        // The screen's texture view is where the video goes; on a device its surface comes from
        // the display.
        ResizeTextureView texture = (ResizeTextureView) video.layout_surface.getChildAt(0);
        TextureView.SurfaceTextureListener listener = texture.getSurfaceTextureListener();
        listener.onSurfaceTextureAvailable(new SurfaceTexture(false), 640, 360);
        idle();
        // The device reports the first frame drawn.
        players.get(players.size() - 1).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        idle();
        assertTrue(video.isStart());
        return video;
    }

    /** Set up, start, pause, resume, seek and go fullscreen. */
    @Test
    public void videoPlaysPausesSeeksAndGoesFullscreen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PPVideoView video = startedVideo(activity);

        PPVideoManager.instance().pause(video);
        idle();
        assertTrue(video.isPause());
        video.clickStartBottom();
        idle();
        assertTrue(video.isStart());

        PPVideoManager.instance().seekTo(video, 30_000L);
        idle();
        assertEquals(30_000L, PPVideoManager.instance().getProgress(video));

        video.clickFullscreen();
        idle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        assertNotNull(decor.findViewById(R.id.tag_id_fullscreen));
    }

    /** A playing video that is muted gives the audio focus back, so other apps may sound again. */
    @Test
    public void mutingAPlayingVideoGivesUpAudioFocus() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PPVideoView video = startedVideo(activity);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener abandoned = shadowOf(audio).getLastAbandonedAudioFocusListener();

        PPVideoManager.instance().mute(video);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(video.isStart());
        assertNotSame(abandoned, shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    /**
     * The global audio's player, prepared for a second piece without a release, lets the first
     * one go: it no longer holds the device awake. A release before a prepare still works.
     */
    @Test
    public void preparingAgainReleasesTheEarlierPlayer() {
        Context context = RuntimeEnvironment.getApplication();
        ExoPlayerImpl player = ExoPlayerImpl.instance();
        player.prepare(context, null, URL, false, 4, 0, false);
        PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
        assertTrue(first.isHeld());

        player.prepare(context, null, URL, false, 4, 0, false);
        assertFalse(first.isHeld());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        player.release();
        player.prepare(context, null, URL, false, 4, 0, false);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        player.release();
    }

    /** A piece prepared with looping asked for repeats; one without it plays once. */
    @Test
    public void loopingIsPassedToThePlayer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ExoPlayerImpl player = ExoPlayerImpl.instance();
        Field exoPlayer = ExoPlayerImpl.class.getDeclaredField("mSimpleExoPlayer");
        exoPlayer.setAccessible(true);
        player.prepare(context, null, URL, false, 4, 0, true);
        assertEquals(Player.REPEAT_MODE_ONE, ((SimpleExoPlayer) exoPlayer.get(player)).getRepeatMode());
        player.prepare(context, null, URL, false, 4, 0, false);
        assertEquals(Player.REPEAT_MODE_OFF, ((SimpleExoPlayer) exoPlayer.get(player)).getRepeatMode());
        player.release();
    }

    /** A video passed through a parcel keeps its title and content address. */
    @Test
    public void videoKeepsTitleAndUriThroughAParcel() {
        PPVideoObject video = new PPVideoObject();
        video.setUrl(URL);
        video.setTitle("News");
        video.setUri(Uri.parse(URL));
        Parcel parcel = Parcel.obtain();
        video.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        PPVideoObject copy = PPVideoObject.CREATOR.createFromParcel(parcel);
        assertEquals(URL, copy.getUrl());
        assertEquals("News", copy.getTitle());
        assertEquals(Uri.parse(URL), copy.getUri());
    }
}
