/*
 * Robolectric tests drive the app's social actions: praise, collect and follow on an article
 * screen, praise on a comment list, follow on a column in the follow manager, the share sheet's
 * link copy and its handoff to a ShareSDK platform, and dialogs shown straight on a bare activity.
 * Server answers arrive asynchronously, so each step polls with waitFor until the screen shows the
 * result, and reopening a screen checks that the server kept it. The server starts once per class
 * and its address goes into the news.api.url property. Open screens and the login are shared
 * state, so both are cleared after every test.
 */
package cn.daltefen.solbevia.ui.base;

import static cn.daltefen.solbevia.ui.base.Screens.click;
import static cn.daltefen.solbevia.ui.base.Screens.login;
import static cn.daltefen.solbevia.ui.base.Screens.textView;
import static cn.daltefen.solbevia.ui.base.Screens.waitFor;
import static cn.daltefen.solbevia.ui.base.Screens.run;
import static cn.daltefen.solbevia.ui.base.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ReceivingPlatform;
import cn.sharesdk.wechat.friends.Wechat;

import com.bratetia.player.video.PPVideoView;
import com.google.gson.Gson;

import app.event.RefreshEvent;
import app.session.LoginSession;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.VersionInfo;
import cn.daltefen.solbevia.data.source.remote.RemoteDataSource;
import cn.daltefen.solbevia.ui.dialog.dialog.detailBottom.DetailBottomFragment;
import cn.daltefen.solbevia.ui.dialog.dialog.input.ask.AskInputFragment;
import cn.daltefen.solbevia.ui.dialog.dialog.loseInterest.LoseInterestFragment;
import cn.daltefen.solbevia.ui.dialog.dialog.post.FontSizeChangeFragment;
import cn.daltefen.solbevia.ui.dialog.dialog.post.PostMoreToolFragment;
import cn.daltefen.solbevia.ui.dialog.dialog.pushAdvise.PushMsgAdviseFragment;
import cn.daltefen.solbevia.ui.dialog.dialog.update.UpdateAppAdvancedFragment;
import cn.daltefen.solbevia.ui.dialog.dialog.update.UpdateAppSimpleFragment;
import cn.daltefen.solbevia.ui.dialog.dialog.upload.UploadImageDialog;
import cn.daltefen.solbevia.ui.dialog.dialog.video.Warning4GFragment;
import cn.daltefen.solbevia.ui.base.collect.PostCollectView;
import cn.daltefen.solbevia.ui.base.order.FollowNodeView;
import cn.daltefen.solbevia.ui.base.order.FollowUserView;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.util.RouterUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/** Praise, collect and follow from an article's screen and the follow manager, share, against the news API stand-in; the unused dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    /**
     * Each test gets screens from open() right after a RouterUtils switch; closeAll() after the
     * test ends them all.
     */
    private final Screens screens = new Screens();

    @BeforeClass
    public static void startServer() throws Exception {
        // The returned address becomes news.api.url once, before any test opens a screen that
        // sends a request.
        System.setProperty("news.api.url", server.news.NewsApiServer.start(0));
    }

    @After
    public void close() {
        // Closing the screens before logging out keeps one test's open screens and session from
        // reaching the next; the share tests never log in.
        screens.closeAll();
        LoginSession.logout();
    }

    /** Praise the article, collect it, follow its author; after a reload all three stay. */
    @Test
    public void praiseCollectAndFollowStayAfterReload() {
        // Praise, collect and follow need an account, so the tests that use them log in first.
        login("8613900000001", "reader01");
        Activity article = article("10006");
        PostPraiseView praise = article.findViewById(R.id.post_praise);
        // The count read before the click is the baseline; a label without digits counts as 0.
        int before = count(praise.praiseText);
        click(praise);
        // The count changes only after the server answers, and the wait checks it rose by exactly
        // one, not just that it changed.
        waitFor(() -> count(praise.praiseText) == before + 1);

        tap(article.findViewById(R.id.post_collect)); // where a finger would: the button has its size
        waitFor(() -> article.getString(R.string.collect_success).equals(ShadowToast.getTextOfLatestToast()));

        FollowUserView follow = article.findViewById(R.id.user_order);
        click(follow);
        waitFor(() -> follow.orderedText.isShown());
        // Leaving the article makes the next article() call build a new screen, which reads
        // praise, collect and follow back from the server.
        screens.back();

        Activity again = article("10006");
        PostPraiseView praised = again.findViewById(R.id.post_praise);
        assertEquals(before + 1, count(praised.praiseText));
        click(praised);
        // A second praise on a praised article is refused with a toast, which shows the praised
        // state came back from the server.
        assertEquals(again.getString(R.string.praise_already), ShadowToast.getTextOfLatestToast());
        assertEquals(true, ((FollowUserView) again.findViewById(R.id.user_order)).orderedText.isShown());

        // Collected on the server, so the same tap now uncollects
        click(again.findViewById(R.id.post_collect));
        waitFor(() -> again.getString(R.string.uncollect_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A comment's praise in the comment list; the count stays after a reload. */
    @Test
    public void praiseACommentStaysAfterReload() {
        login("8613900000001", "reader01");
        // The comment row is found by its text, so the same row is found again after the reload.
        PostPraiseView praise = commentPraise(allComments(), "The meal plan needs a budget line too.");
        int before = count(praise.praiseText);
        click(praise);
        waitFor(() -> count(praise.praiseText) == before + 1);
        screens.back();
        assertEquals(before + 1, count(commentPraise(allComments(), "The meal plan needs a budget line too.").praiseText));
    }

    /**
     * A followed column in the follow manager is unfollowed and followed again through its
     * FollowNodeView (each change posts a RefreshEvent) and stays followed after a reload.
     */
    @Test
    public void followAColumn() {
        login("8613900000001", "reader01");
        // the column was followed earlier (the app's order request, as the follow button sends it)
        AtomicReference<BaseInfo> ordered = new AtomicReference<>();
        // subscribe fills the reference when the server answers, and the wait holds the test until
        // then, so the column is followed before the follow manager opens.
        RemoteDataSource.getInstance().getOrderNode("62", "1").subscribe(ordered::set);
        waitFor(() -> ordered.get() != null);
        FollowNodeView column = columnFollow("Regions");
        assertTrue(column.orderedText.isShown());
        // With any earlier sticky RefreshEvent removed, the assertNotNull below can only pass if
        // this click posted one.
        EventBus.getDefault().removeStickyEvent(RefreshEvent.class);
        click(column);
        waitFor(() -> column.orderText.isShown());
        assertNotNull(EventBus.getDefault().getStickyEvent(RefreshEvent.class));
        // The pause lets the guard's interval run out, so the second click is handled and not
        // dropped as a repeat.
        run(700); // the tap guard (RepeatCallGuard)
        click(column);
        waitFor(() -> column.orderedText.isShown());
        screens.back();
        // columnFollow opens a new manager screen, so this reads the follow state back from the
        // server.
        assertTrue(columnFollow("Regions").orderedText.isShown());
    }

    /** The follow button of the column named name in the follow manager. */
    private FollowNodeView columnFollow(String name) {
        // Every call opens a new follow manager, so a caller gets fresh state from the server each
        // time.
        RouterUtils.switchToUserFollow();
        Activity manager = screens.open();
        textView(manager, name);
        // Starts at the first view showing the name and climbs parents to the row that is a direct
        // child of the RecyclerView; the name must sit in such a row, or the climb never stops
        // there.
        View row = Screens.first(manager.getWindow().getDecorView(), name);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row.findViewById(R.id.user_order);
    }

    /**
     * The article's share sheet copies the article's link; with WeChat on the device, the
     * chosen platform gets the article's title, summary, link and picture (the ShareSDK stand-in's
     * WeChat answers with an error).
     */
    @Test
    public void shareSheetCopiesTheLinkAndHandsOnToAPlatform() throws Exception {
        // Installed before the article opens; its received(...) values are what the asserts below
        // read.
        ReceivingPlatform platform = ReceivingPlatform.install(Wechat.NAME);
        Activity article = article("10002");
        tap(article.findViewById(R.id.post_share));
        click(inDialog(article.getString(R.string.share_to_copy_link)));
        ClipboardManager clipboard = article.getSystemService(ClipboardManager.class);
        // The copied text must hold the content id 10002, the same id the article was opened with.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("10002"));

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers the package with the shadow package manager only now, so the first share ran
        // without it and the second runs with it.
        shadowOf(article.getPackageManager()).installPackage(wechat);
        click(article.findViewById(R.id.post_share));
        click(inDialog(article.getString(R.string.share_to_wechat)));
        // Waiting for the error toast means the platform has been handed the share before its
        // received values are read.
        waitFor(() -> article.getString(R.string.share_tip_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(platform.hasReceived());
        assertEquals("Spring session opens with a focus on rural schools", platform.received("title"));
        assertEquals("Members met for five days to discuss teachers, buses and school meals.", platform.received("text"));
        assertTrue(((String) platform.received("url")).endsWith("share/10002.html"));
        // File.length() is 0 for a file that does not exist, so this checks that a non-empty
        // picture file was written.
        assertTrue(new File((String) platform.received("imagePath")).length() > 0);
        assertEquals(Platform.SHARE_WEBPAGE, platform.received("shareType"));
    }

    /**
     * The calendar issue's poster is drawn and shown, and WeChat gets it as a picture (the
     * poster's pictures are decoded from files, as on a device: the host's native graphics).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void calendarIssuePosterIsDrawnAndHandedToAPlatform() throws Exception {
        ReceivingPlatform platform = ReceivingPlatform.install(Wechat.NAME);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        RouterUtils.switchToZxqzdNewsNorm("10021");
        Activity issue = screens.open();
        // A filled praise label is the sign that the issue's data has arrived, the same signal
        // article() waits for.
        waitFor(() -> ((PostPraiseView) issue.findViewById(R.id.post_praise)).praiseText.getText().length() > 0);
        shadowOf(issue.getPackageManager()).installPackage(wechat);
        click(issue.findViewById(R.id.post_share));
        click(inDialog(issue.getString(R.string.share_to_qr)));
        // Both checks are needed: the image view can be missing while the dialog builds, and the
        // drawable is set only once the poster is drawn.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.image_view) != null
                && ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.image_view)).getDrawable() != null);
        click(inDialog(issue.getString(R.string.share_to_wechat)));
        waitFor(() -> issue.getString(R.string.share_tip_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Platform.SHARE_IMAGE, platform.received("shareType"));
        assertTrue(new File((String) platform.received("imagePath")).length() > 0);
    }

    /** The view showing text in the dialog shown last. */
    private static View inDialog(String text) {
        // Waits until the latest dialog exists and holds the text, then looks again; the second
        // find returns the view the wait already saw, as long as no other dialog opens in between.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /**
     * The dialogs no screen opens still show, each given the arguments its code reads, and the
     * mobile network warning a video player on a mobile network shows; their two buttons are 48dp high.
     */
    @Test
    public void unusedDialogsShow() {
        // A plain AppCompatActivity is enough to host the dialogs, since none of them needs an app
        // screen.
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        Bundle args = new Bundle();
        // One Bundle carries every key any of the dialogs reads and is shared by all nine.
        args.putString("key_cont_id", "10002");
        args.putString("key_message_dialog_content", "Turn on notices?");
        args.putString("key_dialog_type", "1");
        args.putString("key_share_dialog_fragment_type", "1");
        args.putParcelable("version_info_key", new Gson().fromJson(
                "{\"versionCode\":\"99\",\"versionName\":\"9.9\",\"updateDesc\":[\"Faster\"]}", VersionInfo.class));
        DialogFragment[] dialogs = {new AskInputFragment(), new PostMoreToolFragment(), FontSizeChangeFragment.newInstance(),
                new LoseInterestFragment(), new DetailBottomFragment(), new PushMsgAdviseFragment(), new UploadImageDialog(),
                new UpdateAppSimpleFragment(), new UpdateAppAdvancedFragment()};
        for (DialogFragment dialog : dialogs) {
            // putAll keeps arguments a dialog built itself, such as through newInstance(), and
            // adds the shared ones; a shared key overwrites a key with the same name.
            if (dialog.getArguments() == null) dialog.setArguments(args);
            else dialog.getArguments().putAll(args);
            dialog.show(host.getSupportFragmentManager(), dialog.getClass().getSimpleName());
            // The short run lets the fragment transaction commit and the dialog show before the
            // check.
            run(100);
            // The class name is the failure message, so a failing assert names the dialog that did
            // not show.
            assertTrue(dialog.getClass().getSimpleName(), dialog.getDialog() != null && dialog.getDialog().isShowing());
            // The heights are checked while the dialog is still showing and laid out, before
            // dismiss().
            if (dialog instanceof PushMsgAdviseFragment) assertHigh48dp(dialog.getDialog(), R.id.tv_push_advise_cancel, R.id.tv_push_advise_certain);
            dialog.dismiss();
        }
        // The active network becomes a connected mobile network, which showWarning then sees when
        // it is called.
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(Warning4GFragment.showWarning(new PPVideoView(host)));
        run(100);
        // The warning's dialog is the latest one shown, so its buttons are read from there.
        assertHigh48dp(ShadowDialog.getLatestDialog(), R.id.cancel, R.id.ok);
    }

    /** The font size dialog opens on the stored size and keeps it; its far end stays on the largest size. */
    @Test
    public void fontSizeDialogKeepsTheStoredSize() {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        // The stored index is set before the dialog opens, so the check below shows that opening
        // the dialog did not change it.
        BaseSpApp.setFontSizeIndex(2);
        FontSizeChangeFragment dialog = FontSizeChangeFragment.newInstance();
        dialog.show(host.getSupportFragmentManager(), "font");
        run(100);
        assertEquals(2, BaseSpApp.getFontSizeIndex());
        dialog.seekBar.setProgress(1500);
        // setProgress alone does not call the listener's onStopTrackingTouch, which a user's drag
        // would, so the test calls it directly.
        dialog.onStopTrackingTouch(dialog.seekBar);
        assertEquals(2, BaseSpApp.getFontSizeIndex());
    }

    private static void assertHigh48dp(Dialog dialog, int... buttons) {
        // Expected height in pixels is 48 times the density, for example 96 px at density 2; the
        // 0.5 tolerance allows for rounding to whole pixels.
        for (int id : buttons) assertEquals(48 * dialog.getContext().getResources().getDisplayMetrics().density, dialog.findViewById(id).getHeight(), 0.5f);
    }

    private Activity allComments() {
        // Opens the full comment list of article 10002, the article whose comment the praise test
        // looks for.
        RouterUtils.switchToAllCommentActivity("10002");
        return screens.open();
    }

    private static PostPraiseView commentPraise(Activity comments, String text) {
        // Climbs from the comment's text to its RecyclerView row, so the praise view found belongs
        // to that comment and not to another row.
        View row = textView(comments, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row.findViewById(R.id.post_praise);
    }

    private Activity article(String contId) {
        RouterUtils.switchToNewsNorm(contId);
        Activity article = screens.open();
        // The praise label fills only when the article's data has arrived, so callers get a loaded
        // screen.
        waitFor(() -> ((PostPraiseView) article.findViewById(R.id.post_praise)).praiseText.getText().length() > 0);
        return article;
    }

    private static int count(TextView text) {
        // Removes every non-digit, so "12 likes" gives 12, and an empty result gives 0 instead of
        // a parse error.
        String digits = text.getText().toString().replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
