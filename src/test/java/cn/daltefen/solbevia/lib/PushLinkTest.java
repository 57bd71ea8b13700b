/*
 * Follows push messages and app links from arrival to the screen they open. A push body goes
 * through the parse service, which starts PaperNotificationService, and the test runs that service
 * by hand. It then reads the posted notification and its tap intent, and replays the tap with and
 * without a running main screen, where a banner fragment also appears. The app-link tests start
 * PaperLinkActivity or MobLinkActivity with a URI and read the next started activity; a cold-start
 * link is traced through WelcomeActivity. The last test feeds a token into the push agent's
 * registration callback and reads the local server's store by reflection to see that it was sent.
 */
package cn.daltefen.solbevia.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.activity.ActivityTracker;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.lib.link.LinkHelper;
import cn.daltefen.solbevia.lib.link.PaperLinkActivity;
import cn.daltefen.solbevia.lib.push.NotificationBroadcast;
import cn.daltefen.solbevia.lib.push.PaperNotificationService;
import cn.daltefen.solbevia.lib.push.PushHelper;
import cn.daltefen.solbevia.lib.push.UMengParseMessageService;
import cn.daltefen.solbevia.ui.base.Screens;
import cn.daltefen.solbevia.ui.dialog.dialog.pushTransparent.PushTransparentFragment;
import cn.daltefen.solbevia.ui.main.MainActivity;
import cn.daltefen.solbevia.ui.splash.welcome.LaunchActivity;
import cn.daltefen.solbevia.ui.splash.welcome.WelcomeActivity;

import com.google.gson.JsonObject;
import com.mob.moblink.MobLinkActivity;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** Push messages and app links: parsed, shown, tapped and routed. */
@RunWith(RobolectricTestRunner.class)
public class PushLinkTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Every test gets a fresh local news API server on a free port, and a paused choreographer
        // so frame work runs only as the main looper's clock advances.
        System.setProperty("news.api.url", server.news.NewsApiServer.start(0));
        app = RuntimeEnvironment.getApplication();
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Idles first so activities started from posted main-thread work are recorded, then takes the
     * oldest one not yet read.
     */
    private Intent nextStartedActivity() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        return intent;
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void aPushIsShownAndItsTapReentersThroughTheWelcomeScreen() {
        // By the field order noted below, custom gives linkType 1, contId 10003, an empty cid,
        // isOutForward 0 and no pic; user_id becomes the data's userId.
        String body = "{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{\"title\":\"Session opens\","
                + "\"text\":\"Rural schools first\",\"custom\":\"1|10003||0\",\"user_id\":\"2001\"}}";
        new UMengParseMessageService().onMessage(app, new Intent().putExtra("body", body));
        // Robolectric records the service start without running it, so the test builds the service
        // with that intent and runs one start command.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PaperNotificationService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(PaperNotificationService.class, start).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Session opens", shown.extras.getString(Notification.EXTRA_TITLE));
        // the custom field is linkType|contId|cid|isOutForward|pic
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        PushHelper.PushData data = tap.getParcelableExtra("MSG");
        assertEquals("1", data.linkType);
        assertEquals("10003", data.contId);
        assertEquals("2001", data.userId);

        // the app is not running: the tap starts it at the welcome screen, which then opens the article
        new NotificationBroadcast().onReceive(app, tap);
        Intent welcome = nextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertTrue(welcome.getBooleanExtra("key_push_handle", false));

        // while the app runs the push also shows the banner: a finger on its words opens the article, on its close shuts it
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();
        // Each start command uses a fresh service instance with the same push intent and a new
        // start id, which shows the banner again.
        Robolectric.buildService(PaperNotificationService.class, start).create().startCommand(0, 2);
        Screens.tap(banner().requireDialog().findViewById(R.id.tv_push_content));
        assertEquals("10003", nextStartedActivity().getStringExtra("key_cont_id"));
        Robolectric.buildService(PaperNotificationService.class, start).create().startCommand(0, 3);
        PushTransparentFragment banner = banner();
        Screens.tap(banner.requireDialog().findViewById(R.id.iv_push_close));
        // A dialog that is gone and one that is no longer showing both count as shut.
        assertTrue(banner.getDialog() == null || !banner.getDialog().isShowing());
    }

    private PushTransparentFragment banner() {
        // Idling 100 ms lets the fragment transaction commit; the banner is looked up by its
        // simple class name as tag in the activity currently tracked, which must be a
        // FragmentActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (PushTransparentFragment) ((FragmentActivity) ActivityTracker.getCurrentActivity()).getSupportFragmentManager()
                .findFragmentByTag(PushTransparentFragment.class.getSimpleName());
    }

    @Test
    public void anAppLinkOpensItsContentPage() {
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();
        // contType 1 with contId 10003 in the app scheme is expected to open a NewsNormActivity,
        // matched by class-name suffix.
        Robolectric.buildActivity(PaperLinkActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("app.theicppcc.cn://open?contType=1&optType=1&contId=10003"))).setup();
        Intent article = nextStartedActivity();
        assertTrue(article.getComponent().getClassName(), article.getComponent().getClassName().endsWith("NewsNormActivity"));
        assertEquals("10003", article.getStringExtra("key_cont_id"));
    }

    @Test
    public void aMobLinkSceneIsRestoredAsALink() {
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();
        // MobLinkActivity should hand the scene to PaperLinkActivity; that intent is then run to
        // reach the article.
        Robolectric.buildActivity(MobLinkActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://link.example/scene?contType=1&contId=10003"))).setup();
        Intent restore = nextStartedActivity();
        assertEquals(PaperLinkActivity.class.getName(), restore.getComponent().getClassName());
        Robolectric.buildActivity(PaperLinkActivity.class, restore).setup();
        assertEquals("10003", nextStartedActivity().getStringExtra("key_cont_id"));
    }

    @Test
    public void aLinkBeforeTheAppRunsGoesThroughTheWelcomeScreen() {
        // No screen runs yet, so the link is not opened directly but passed to the welcome screen
        // as key_link_data.
        Robolectric.buildActivity(PaperLinkActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("app.theicppcc.cn://open?contType=1&contId=10003"))).setup();
        Intent welcome = nextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        LinkHelper.LinkData link = welcome.getParcelableExtra("key_link_data");
        assertEquals("10003", link.contId);

        // the welcome screen reads the link from its intent and, past the launch ad, opens the article
        BaseSpApp.setHasAgreePrivacyPolicyGuide(true);
        BaseSpApp.setGuideVersion(3);
        Robolectric.buildActivity(WelcomeActivity.class, welcome).setup();
        // Each pass advances the main looper 200 ms and takes one started activity, skipping any
        // that is not the article, for up to 60 s of real time.
        for (long end = System.currentTimeMillis() + 60_000; ; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().endsWith("NewsNormActivity")) {
                assertEquals("10003", next.getStringExtra("key_cont_id"));
                break;
            }
            assertTrue("the article was not opened", System.currentTimeMillis() < end);
        }
    }

    /** After consent the launcher registers push; the token the push service hands back is stored and sent. */
    @Test
    public void consentRegistersPushAndTheDeviceTokenIsStoredAndSent() throws Exception {
        BaseSpApp.setHasAgreePrivacyPolicyGuide(true);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // the push service's answer to the registration (its servers are not rebuilt)
        PushAgent.getInstance(app).getRegisterCallback().onSuccess("token-" + System.nanoTime());
        String token = BaseSpApp.getDeviceToken();
        assertTrue(token, token.startsWith("token-"));
        // Follows the running server to its pushTokens map: the static running field, then that
        // object's store, then the store's pushTokens.
        Map<?, ?> registered = (Map<?, ?>) field(field(field(null, server.news.NewsApiServer.class, "running"), null, "store"), null, "pushTokens");
        // Sending is asynchronous, so the loop idles the main looper and sleeps until the token
        // appears or 20 s pass.
        for (long end = System.currentTimeMillis() + 20_000; !registered.containsKey(token); Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("token not sent", System.currentTimeMillis() < end);
        }
        assertEquals("add", ((JsonObject) registered.get(token)).get("operateType").getAsString());
    }

    /**
     * A null owner reads a static field of type; with type null the field is looked up on the
     * owner's own class only, not its superclasses.
     */
    private static Object field(Object owner, Class<?> type, String name) throws ReflectiveOperationException {
        Field field = (type != null ? type : owner.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
