/*
 * Drives audio listening under Robolectric: a voice item's parcel round trip, and a full play
 * session started from the main screen. The session test starts a local news API server and wires
 * the global player service into binding by hand. It then plays a two-item playlist and waits for
 * the floating player's play-start callback. After that it pauses with a touch, skips with headset
 * keys and stops through the service. Main-looper time is advanced explicitly throughout, and with
 * the choreographer paused, frame work runs only as that clock moves.
 */
package cn.daltefen.solbevia.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import audio.AudioPlayerManager;

import cn.daltefen.solbevia.bean.VoiceInfo;
import cn.daltefen.solbevia.lib.audio.audio.global.service.AudioGlobalService;
import cn.daltefen.solbevia.lib.audio.audio.global.view.AudioGlobalView;
import cn.daltefen.solbevia.lib.audio.audio.receiver.HeadsetButtonReceiver;
import cn.daltefen.solbevia.ui.main.MainActivity;

import com.bratetia.player.audio.PPAudioView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

/** Listening to articles: the global player service and its headset controls. */
@RunWith(RobolectricTestRunner.class)
public class ListenTest {

    /**
     * Delivers a media-button key release straight to a new HeadsetButtonReceiver, then advances
     * the main looper 400 ms so any main-thread work it posts within that time runs before the
     * caller asserts.
     */
    private static void press(int keyCode) {
        new HeadsetButtonReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        KeyEvent.ACTION_UP, keyCode, 0)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * Relies on the floating player being the last child added to the activity's content frame;
     * any view added after it would make this cast fail.
     */
    private static AudioGlobalView floatingPlayer(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (AudioGlobalView) content.getChildAt(content.getChildCount() - 1);
    }

    /** Binds the global player service as the app's first play starts it; the URLs its floating player starts. */
    public static List<String> recordGlobalPlays(Activity activity) {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created directly and its binder registered for its component, so a later
        // bindService to AudioGlobalService connects to this instance rather than getting nothing.
        AudioGlobalService service = Robolectric.buildService(AudioGlobalService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioGlobalService.class),
                service.onBind(new Intent(app, AudioGlobalService.class)));
        List<String> played = new ArrayList<>();
        // Each play start appends the playing URL, so the returned list grows as the player starts
        // items; callers poll it for the first entry.
        floatingPlayer(activity).addPlayListener(new PPAudioView.SimplePlayListener() {
            @Override
            public void onPlayStart(PPAudioView audio) {
                played.add(audio.getUrl());
            }
        });
        return played;
    }

    /** A voice item passed on in a parcel keeps its audio source, length and voice flag. */
    @Test
    public void aVoiceItemKeepsItsSourceThroughAParcel() {
        VoiceInfo voice = new VoiceInfo("", "One", "10001", "files/voice-10001.mp3", null);
        voice.setDuration(95000);
        voice.setIsHaveVoice("1");
        Parcel parcel = Parcel.obtain();
        voice.writeToParcel(parcel, 0);
        // Rewinds the parcel so the CREATOR reads from the start of what writeToParcel wrote; left
        // at the end, it would read nothing.
        parcel.setDataPosition(0);
        VoiceInfo back = VoiceInfo.CREATOR.createFromParcel(parcel);
        assertEquals("files/voice-10001.mp3", back.getSrc());
        assertEquals(95000, back.getDuration());
        assertTrue(back.haveVoice());
    }

    @Test
    public void aPlaylistPlaysAndTheHeadsetKeysMoveThroughIt() throws Exception {
        // Port 0 lets the server take any free port; the returned base URL is kept in a system
        // property and later prefixes the expected audio URL.
        System.setProperty("news.api.url", server.news.NewsApiServer.start(0));
        ShadowChoreographer.setPaused(true);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Activity article = screen.get();
        // the service is started from the screen in front, as the app's first play starts it
        List<String> played = recordGlobalPlays(article);
        ArrayList<VoiceInfo> voices = new Gson().fromJson("[{contId:'10001',title:'One'},{contId:'10003',title:'Two'}]",
                new TypeToken<ArrayList<VoiceInfo>>() { }.getType());

        AudioPlayerManager player = AudioPlayerManager.getInstance();
        player.setActivityPlaylist(article, voices);
        player.play(article, voices.get(0));
        // Polls for up to 20 s of real time: each pass advances the main looper 20 ms and sleeps
        // 20 ms so background work can finish, failing with "plays" if no play start arrives.
        for (long end = System.currentTimeMillis() + 20000; played.isEmpty(); Thread.sleep(20)) {
            assertTrue("plays", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The playlist JSON carries only contId and title, so this expects the URL the player
        // obtained for contId 10001, joined to the server's base URL.
        assertEquals(System.getProperty("news.api.url") + "files/voice-10001.mp3", played.get(0));
        assertEquals(View.VISIBLE, floatingPlayer(article).getVisibility());
        assertEquals("10001", player.getCurrentContId());
        // the floating player's pause, tapped where a finger would
        View start = floatingPlayer(article).startView;
        int[] at = new int[2];
        start.getLocationInWindow(at);
        // A view not yet laid out has zero size, and the touch below could then land outside it.
        assertTrue("pause has a size", start.getWidth() > 0 && start.getHeight() > 0);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down then up at the view's centre, sent through the root view so the touch passes
            // the whole hierarchy; the coordinates are window-relative, matching
            // getLocationInWindow.
            start.getRootView().dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    action, at[0] + start.getWidth() / 2f, at[1] + start.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(floatingPlayer(article).isPause());

        // Next moves from the first item to the second and previous moves back, so the current
        // contId shows that each key followed the playlist order.
        press(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("10003", player.getCurrentContId());
        press(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals("10001", player.getCurrentContId());
        // stopped, the player plays nothing
        AudioGlobalService service = ((WeakReference<AudioGlobalService>) ReflectionHelpers.getField(player, "serviceRef")).get();
        service.stopAudio();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(floatingPlayer(article).isStart());
        // its window goes, so a feed that answers after the test lays nothing out in the next one
        screen.pause().stop().destroy();
    }
}
