/*
 * Opens detail screens the way the app routes them and checks what they show and start. Each test
 * asks RouterUtils for a screen. open() then takes the intent the app started and builds that
 * activity. waitFor polls a condition while it advances the main looper in 20 ms steps, for up to
 * 20 s. The view helpers walk the tree depth-first. texts joins the shown texts with '|', so one
 * assertion can match neighbouring texts in order. finishPages replays onPageFinished on WebViews
 * loaded from data. click, drag, tap and pullUp dispatch synthetic touches. A news API server is
 * started once per class, and its base URL is shared through the news.api.url system property.
 */
package cn.daltefen.solbevia.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.Manifest;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import audio.AudioPlayerManager;

import app.util.CacheManager;
import app.util.GlTextureSize;
import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.bean.ImageObject;
import cn.daltefen.solbevia.bean.VoiceInfo;
import cn.daltefen.solbevia.lib.ListenTest;
import cn.daltefen.solbevia.lib.video.IPCVideoView;
import cn.daltefen.solbevia.post.atlas.recommend.ImageAtlasRecActivity;
import cn.daltefen.solbevia.post.preview.ImagePreviewFragment;
import cn.daltefen.solbevia.post.video.nom.VideoNormActivity;
import cn.daltefen.solbevia.post.web.WebActivity;
import cn.daltefen.solbevia.util.RouterUtils;

import com.bratetia.player.video.PPVideoView;
import com.bribetec.stateswitchlayout.StateSwitchLayout;
import com.haibin.calendarview.CalendarView;

import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Detail screens opened as the app routes them, against the news API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    /**
     * Port 0 lets the server pick a free port. Tests append paths such as "files/..." directly to
     * the returned base URL.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("news.api.url", server.news.NewsApiServer.start(0));
    }

    /** What a device's GL driver reports as its largest texture (the JVM has no EGL). */
    @Before
    public void deviceTextureSize() throws Exception {
        // The field is private and static, so it is opened by reflection and written with a null
        // owner before each test.
        Field size = GlTextureSize.class.getDeclaredField("cachedMaxTextureSize");
        size.setAccessible(true);
        size.setInt(null, 4096);
    }

    @Test
    public void articleShowsBodyRelatedAndHotComments() throws Exception {
        // The router only starts an intent; open() takes that intent and builds its activity.
        RouterUtils.switchToNewsNorm("10002");
        Activity activity = open();
        View screen = activity.getWindow().getDecorView();
        // Each poll also fires onPageFinished on WebViews that hold loaded HTML, as a device's
        // engine would after a load, until the article body appears.
        waitFor(() -> finishPages(screen).contains("rural schools"));
        waitFor(() -> texts(screen).contains("Good to see school buses"));
        String texts = texts(screen);
        assertTrue(texts, texts.contains("Spring session opens with a focus on rural schools"));
        // R.string.detail_related shows that the related section was rendered.
        assertTrue(texts, texts.contains(RuntimeEnvironment.getApplication().getString(R.string.detail_related)));
        // read online, the article is kept for reading offline
        assertEquals("Spring session opens with a focus on rural schools",
                CacheManager.getCachedCommentList("10002").getFenlaNiaPage().getContent().getName());

        // the more-tools sheet copies the article's link
        activity.findViewById(R.id.top_other).performClick();
        // The more-tools sheet is a fragment found by its tag in the activity's support manager.
        FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
        // Clicking before the sheet is resumed could miss its view, so the test waits for both its
        // presence and its resumed state.
        waitFor(() -> fragments.findFragmentByTag("PostNewMoreToolFragment") != null
                && fragments.findFragmentByTag("PostNewMoreToolFragment").isResumed());
        // click finds the shown "copy link" text and climbs to its nearest clickable parent.
        click(fragments.findFragmentByTag("PostNewMoreToolFragment").getView(), activity.getString(R.string.share_to_copy_link));
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // The copied link must carry the article id.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("10002"));
    }

    /** The article's audio shows as a card where its page reports it, and the card plays it. */
    @Test
    public void articleAudioCardShowsAndPlays() throws Exception {
        RouterUtils.switchToNewsNorm("10003");
        Activity activity = open();
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> finishPages(screen).contains("audio0"));
        // The shadow returns the object the screen registered under the JavaScript name "media".
        Object media = shadowOf(webView(screen)).getJavascriptInterface("media");
        // The method is looked up on the object's runtime class and made accessible before it is
        // invoked.
        java.lang.reflect.Method newsClicked = media.getClass().getMethod("newsClicked", String.class);
        newsClicked.setAccessible(true);
        // The call passes media type 1 and index 0 with the card's position rectangle.
        newsClicked.invoke(media, "{mediaType:1,index:0,pos_x:16,pos_y:120,pos_w:320,pos_h:72}"); // as the page's script does
        waitFor(() -> texts(screen).contains("River clean-up: the crews speak"));

        // the service the card's first play starts
        List<String> played = ListenTest.recordGlobalPlays(activity);
        // The start button inside the audio card begins the first play.
        activity.findViewById(R.id.ini_audio_view).findViewById(R.id.pp_audio_start).performClick();
        // recordGlobalPlays fills this list as plays start.
        waitFor(() -> !played.isEmpty());
        // The played URL is the server's base plus the article's voice file.
        assertEquals(System.getProperty("news.api.url") + "files/voice-10003.mp3", played.get(0));
    }

    @Test
    public void knowledgeShowsItsTextAndPullingPastTheEndOpensTheNext() throws Exception {
        RouterUtils.switchToKnowNorm("10015");
        Activity activity = open();
        View screen = activity.getWindow().getDecorView();
        // The HTML must be loaded and finished before the knowledge text is laid out.
        waitFor(() -> finishPages(screen).contains("A proposal is a written idea"));
        waitFor(() -> texts(screen).contains("What does a committee do?"));
        // Scrolling far past the end clamps the nested scroll view at its bottom, so the pull that
        // follows goes to the refresh layout.
        activity.findViewById(R.id.nested_scroll_view).scrollTo(0, 100000);
        // Pulling up past the end starts the next knowledge item.
        pullUp(activity.findViewById(R.id.refresh_layout));
        Intent next = waitForStarted();
        // The next item follows 10015.
        assertEquals("10016", next.getStringExtra("key_cont_id"));
    }

    @Test
    public void calendarIssueOfAPickedDayOpens() throws Exception {
        RouterUtils.switchToZxqzdNewsNorm("10021");
        Activity activity = open();
        View screen = activity.getWindow().getDecorView();
        // The issue for 20 May loads first.
        waitFor(() -> finishPages(screen).contains("20 May"));
        // The calendar button slides the calendar container in.
        activity.findViewById(R.id.click_calender).performClick();
        CalendarView calendar = activity.findViewById(R.id.calendar_view);
        // A translation of 0 means the slide-in animation has ended.
        waitFor(() -> activity.findViewById(R.id.calendar_container).getTranslationY() == 0);
        // the month grid as drawn: seven columns, May 2024 begins on a Wednesday (Sunday first)
        View month = calendar.getChildAt(1);
        // The grid is drawn once into a throwaway bitmap, as a device draws it on screen.
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)));
        // a list read aloud, at its second item, stops as the day's issue opens (no earlier item starts)
        List<String> played = ListenTest.recordGlobalPlays(activity);
        // Gson reads the single-quoted, unquoted-key JSON into two VoiceInfo items.
        ArrayList<VoiceInfo> voices = new Gson().fromJson("[{contId:'10001',title:'One'},{contId:'10003',title:'Two'}]",
                new TypeToken<ArrayList<VoiceInfo>>() { }.getType());
        // The two voices become this activity's playlist; the first is played, and playNext moves
        // to the second, which makes two recorded plays.
        AudioPlayerManager.getInstance().setActivityPlaylist(activity, voices);
        AudioPlayerManager.getInstance().play(activity, voices.get(0));
        waitFor(() -> !played.isEmpty());
        AudioPlayerManager.getInstance().playNext();
        waitFor(() -> played.size() == 2);
        // Taps the centre of column 3 of 7 and row 4 of 5. With a 700-pixel width, x is 700 × 2.5
        // / 7 = 250. May 2024 starts on a Wednesday, so row 4 holds 19 to 25 and its Tuesday is
        // the 21st.
        tap(month, month.getWidth() * 2.5f / 7, month.getHeight() * 3.5f / 5); // 21 May: fourth row, Tuesday
        waitFor(() -> finishPages(screen).contains("21 May"));
        // The wait of two more seconds gives any delayed play time to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Still two plays, so opening the new issue started nothing.
        assertEquals(played.toString(), 2, played.size());
    }

    @Test
    public void liveRoomShowsItsCamerasHallAndCommentTab() throws Exception {
        RouterUtils.switchToVideoLive("10014");
        Activity activity = open();
        View screen = activity.getWindow().getDecorView();
        // The title, two camera names and two tabs appear in this order, each followed by '|'.
        waitFor(() -> texts(screen).contains("Live: closing day of the spring session|Main hall|Press room|直播|评论|"));
        assertTrue(texts(screen), texts(screen).contains("2024-05-21"));
        // a tap on the other camera plays its source
        PPVideoView player = activity.findViewById(R.id.vlp_video_normal);
        click(screen, "Press room");
        // Tapping "Press room" switches the player to that camera's stream URL.
        waitFor(() -> (System.getProperty("news.api.url") + "files/live-press.m3u8").equals(player.getUrl()));
        ViewPager tabs = activity.findViewById(R.id.view_pager);
        click(screen, "评论");
        // The comment tab is page 1 of the view pager.
        waitFor(() -> tabs.getCurrentItem() == 1);
    }

    @Test
    public void imageSetSwipesWithCaptionsAndOpensMoreSetsAtTheEnd() throws Exception {
        RouterUtils.switchToImageAtlas("10012");
        Activity activity = open();
        View screen = activity.getWindow().getDecorView();
        // The counter "1/3" is followed directly by the first caption.
        waitFor(() -> texts(screen).contains("1/3|Volunteers arrive before sunrise."));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The pager jumps to the last of three pictures without animation.
        pager.setCurrentItem(2, false);
        waitFor(() -> texts(screen).contains("3/3|The slope at the end of the day."));
        // A negative dx drags leftwards past the last page. For a width of 1000 the drag runs from
        // x 750 to 250.
        drag(pager, -pager.getWidth() / 2f); // past the last picture
        // Dragging past the end starts the page of more image sets.
        Intent more = waitForStarted();
        assertEquals(ImageAtlasRecActivity.class.getName(), more.getComponent().getClassName());
        // the end page shows six other image sets, the sixth alone in the last row; each opens as an image set
        View end = Robolectric.buildActivity(ImageAtlasRecActivity.class, more).setup().get().getWindow().getDecorView();
        ((RecyclerView) end.findViewById(R.id.recycler_view)).scrollToPosition(3);
        // Scrolling to position 3 lays out the later items, so the wanted title can be found among
        // the shown texts.
        waitFor(() -> texts(end).contains("Pictures: picking tea in the hills|"));
        ((ViewGroup) find(end, "Pictures: picking tea in the hills").getParent()).getChildAt(0).performClick();
        Intent set = waitForStarted();
        // Only the class name's ending is checked here.
        assertTrue(set.getComponent().getClassName().endsWith(".ImageAtlasActivity"));
        // The tapped set opens with its own content id.
        assertEquals("10031", set.getStringExtra("key_cont_id"));
    }

    @Test
    public void videoPlaysTheStandInsMediaAndOpensARelatedVideo() throws Exception {
        RouterUtils.switchToVideoNorm("10010");
        Activity activity = open();
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("Interview: the valley after the flood"));
        IPCVideoView player = activity.findViewById(R.id.video_player);
        // The player is given the video file from the server.
        assertEquals(System.getProperty("news.api.url") + "files/v10010.mp4", player.getUrl());
        // Tapping a related video's title opens it as a normal video screen.
        click(screen, "Explained: how a proposal becomes a rule");
        Intent related = waitForStarted();
        assertEquals(VideoNormActivity.class.getName(), related.getComponent().getClassName());
        // The related video's id.
        assertEquals("10011", related.getStringExtra("key_cont_id"));
    }

    @Test
    public void inAppWebLoadsThePageAndAPdfLinkOpensInTheReader() throws Exception {
        // The privacy agreement is set as accepted before the in-app web screen opens.
        BaseSpApp.setHasAgreePrivacyPolicyGuide(true);
        String base = System.getProperty("news.api.url");
        RouterUtils.switchToInsideWeb(base + "about.html");
        Activity activity = open();
        // The routed inside-web URL opens in WebActivity.
        assertEquals(WebActivity.class, activity.getClass());
        WebView web = webView(activity.getWindow().getDecorView());
        // The shadow records the URL passed to loadUrl.
        waitFor(() -> (base + "about.html").equals(shadowOf(web).getLastLoadedUrl()));
        // The test waits until the WebView's parent has been laid out with a height.
        waitFor(() -> ((View) web.getParent()).getHeight() > 0); // the page (the web engine's view) has room
        // a tap on a PDF link of the page
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "docs/hearing-rules.pdf"));
        Activity reader = open();
        ViewPager pages = reader.findViewById(R.id.pdf_viewpager);
        // The pager gets its adapter once the PDF is ready.
        waitFor(() -> pages.getAdapter() != null);
        // the file is kept in the cache under the MD5 of its URL (the device's PdfRenderer draws its pages)
        File cached = new File(reader.getExternalCacheDir(), EncryptUtils.encryptMD5ToString(base + "docs/hearing-rules.pdf") + ".pdf");
        // ISO-8859-1 maps each byte to one char, so the binary file's "%PDF" header can be checked
        // as text.
        assertTrue(new String(Files.readAllBytes(cached.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
    }

    /** A PDF whose file is gone shows the retry page, and the server's answer is not kept as the PDF. */
    @Test
    public void missingPdfShowsTheRetryAndKeepsNothing() throws Exception {
        String url = System.getProperty("news.api.url") + "files/gone.pdf";
        // The reader is opened directly for a URL that the server does not have.
        RouterUtils.switchPDFRead(url);
        Activity reader = open();
        StateSwitchLayout state = reader.findViewById(R.id.state_switch_layout);
        // isErrorState serves as the Callable<Boolean>.
        waitFor(state::isErrorState);
        // The failed download leaves no file under the MD5 name.
        assertFalse(new File(reader.getExternalCacheDir(), EncryptUtils.encryptMD5ToString(url) + ".pdf").exists());
    }

    @Test
    public void previewSavesThePictureShownAfterStorageIsAllowed() throws Exception {
        String base = System.getProperty("news.api.url");
        ArrayList<ImageObject> images = new ArrayList<>();
        // Two images are built with PNG URLs on the server.
        for (String name : new String[]{"c10012-1", "c10012-2"}) {
            ImageObject image = new ImageObject();
            image.setUrl(base + "img/" + name + ".png");
            images.add(image);
        }
        // The preview opens at index 1, the second picture.
        RouterUtils.switchToImgPreview(1, images);
        Activity activity = open();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The test waits until the pager shows index 1.
        waitFor(() -> pager.getCurrentItem() == 1);
        // Storage is granted before the save is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the device's gallery: the first picture added to it is written here
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Writes to this content URI are captured in the gallery buffer.
        shadowOf(activity.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        activity.findViewById(R.id.top_save).performClick();
        String saved = RuntimeEnvironment.getApplication().getString(R.string.image_save_success);
        // The success toast marks the end of the save.
        waitFor(() -> saved.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The last insert statement is the gallery entry the save just made.
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        ContentValues entry = inserts.get(inserts.size() - 1).getContentValues();
        // The display name is the shown picture's file name, so the second image was saved.
        assertEquals("c10012-2.png", entry.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // PNG files carry "PNG" in bytes 1 to 3 of their signature.
        assertEquals("PNG", new String(gallery.toByteArray(), 1, 3, StandardCharsets.ISO_8859_1));
    }

    @Test
    public void previewHidesItsLoadingOnceTheSaveEnds() throws Exception {
        ImageObject image = new ImageObject();
        image.setUrl(System.getProperty("news.api.url") + "img/c10012-1.png");
        // List.of is wrapped in an ArrayList to match switchToImgPreview's parameter.
        RouterUtils.switchToImgPreview(0, new ArrayList<>(List.of(image)));
        FragmentActivity activity = (FragmentActivity) open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.top_save).performClick();
        // Any toast shows that the save has ended.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Idling runs the pending main-thread work, such as dismissing the loading dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // The preview fragment is tagged with its class name, and its loading dialog lives in its
        // child fragment manager.
        FragmentManager preview = activity.getSupportFragmentManager().findFragmentByTag(ImagePreviewFragment.class.getName()).getChildFragmentManager();
        // No loading fragment is left once the save has ended.
        assertNull(preview.findFragmentByTag("LOADING_TAG"));
    }

    /**
     * Depth-first; returns the first WebView found, or null if there is none.
     */
    static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the shown text's clickable view (or the nearest clickable parent). */
    static void click(View root, String text) {
        // find matches only shown TextViews whose text equals the given string.
        View view = find(root, text);
        // The message names the missing text.
        assertTrue(text, view != null);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    static View find(View view, String text) {
        // contentEquals compares the CharSequence itself, so styled text still matches. Hidden
        // views are skipped.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger dragging across the view by dx and lifting. */
    static void drag(View view, float dx) {
        // All events share one down time; each later event's time runs from it.
        long t = SystemClock.uptimeMillis();
        // The drag starts half of dx before the centre and ends half of dx after it, centred on
        // the view.
        float x = view.getWidth() / 2f - dx / 2;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 16 ms apart, each add a tenth of dx.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /**
     * A down and an up at one point, 50 ms apart.
     */
    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger pulling the content up past its end. */
    static void pullUp(View layout) {
        // The pull starts at 80% of the height.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() * 0.8f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves go up 40 pixels each, 400 pixels in all, before the lift.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    /** The screen the app asked to start, created as the system would create it. */
    static Activity open() throws Exception {
        // The intent's component names the class, which is loaded by name and built with that
        // intent.
        Intent next = waitForStarted();
        // setup() runs the activity through create, start, resume and visible.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    static Intent waitForStarted() throws Exception {
        // A one-element array carries the result out of the lambda.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each start is taken once.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits on the condition while the main thread's clock runs as a device's would. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The 20-second deadline is on wall-clock time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeping lets background threads, such as network calls, make progress; idleFor then
            // moves the main looper's clock 20 ms and runs the tasks that are due.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * What the device's web engine does with a loaded page: its client hears that it finished.
     * Returns the pages' HTML.
     */
    static String finishPages(View v) {
        // Only WebViews given HTML through loadDataWithBaseURL contribute their HTML and are
        // finished.
        StringBuilder html = new StringBuilder();
        if (v instanceof WebView && shadowOf((WebView) v).getLastLoadDataWithBaseURL() != null) {
            WebView web = (WebView) v;
            html.append(shadowOf(web).getLastLoadDataWithBaseURL().data);
            // The URL passed to onPageFinished is the view's current URL.
            shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        }
        if (v instanceof ViewGroup) {
            // The children's HTML is appended in depth-first order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) html.append(finishPages(((ViewGroup) v).getChildAt(i)));
        }
        return html.toString();
    }

    /** The texts shown on screen, '|' between them. */
    static String texts(View view) {
        // Hidden TextViews are skipped; each shown text ends with '|', so the result ends with '|'
        // whenever any text is shown.
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
