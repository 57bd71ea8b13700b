package cn.daltefen.solbevia.ui.base;

import static cn.daltefen.solbevia.ui.base.Screens.click;
import static cn.daltefen.solbevia.ui.base.Screens.dialog;
import static cn.daltefen.solbevia.ui.base.Screens.login;
import static cn.daltefen.solbevia.ui.base.Screens.menuItem;
import static cn.daltefen.solbevia.ui.base.Screens.run;
import static cn.daltefen.solbevia.ui.base.Screens.shows;
import static cn.daltefen.solbevia.ui.base.Screens.tap;
import static cn.daltefen.solbevia.ui.base.Screens.textView;
import static cn.daltefen.solbevia.ui.base.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.session.LoginSession;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.dialog.dialog.input.comment.CommentInputFragment;
import cn.daltefen.solbevia.util.RouterUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Comments through the app's comment screens, against the news API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    private final Screens screens = new Screens();

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("news.api.url", server.news.NewsApiServer.start(0));
    }

    @After
    public void close() {
        screens.closeAll();
        LoginSession.logout();
    }

    /** All comments of an article, one thread from a comment's reply count, copy from the menu. */
    @Test
    public void readAllCommentsAndOneThread() {
        Activity all = allComments("10002");
        textView(all, "The meal plan needs a budget line too.");

        click(textView(all, "Good to see school buses on the list."));
        click(menuItem("复制"));
        ClipboardManager clipboard = all.getSystemService(ClipboardManager.class);
        assertEquals("Good to see school buses on the list.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(textView(all, "1条回复"));
        Activity thread = screens.open();
        textView(thread, "We will ask for a count of buses per county.");
        assertTrue(shows(thread, "Good to see school buses on the list."));
    }

    /** Post a comment and a reply in its thread (both seen on reload), then delete the comment. */
    @Test
    public void postReplyAndDeleteOwnComment() {
        login("8613900000001", "reader01");
        Activity all = allComments("10003");
        assertFalse(shows(all, "Clean banks at last."));

        click(all.findViewById(R.id.tv_comment_bottom));
        CommentInputFragment input = dialog(all, CommentInputFragment.class);
        input.editText.setText("Clean banks at last.");
        click(input.confirmView);
        textView(all, "Clean banks at last.");
        screens.back();
        all = allComments("10003");
        textView(all, "Clean banks at last.");

        // the new comment's thread is empty, so its input opens by itself
        click(textView(all, "回复"));
        Activity thread = screens.open();
        CommentInputFragment replyInput = dialog(thread, CommentInputFragment.class);
        replyInput.editText.setText("Upstream too, please.");
        run(700); // the app drops a second tap on the same button within 600 ms (RepeatCallGuard)
        click(replyInput.confirmView);
        waitFor(() -> !replyInput.isAdded()); // sent: the input closes
        screens.back();
        screens.back();
        all = allComments("10003");
        click(textView(all, "1条回复"));
        textView(screens.open(), "Upstream too, please.");
        all = screens.back();

        // The own comment's menu: delete, confirm
        click(textView(all, "Clean banks at last."));
        click(menuItem("删除"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        Activity shown = all;
        waitFor(() -> !shows(shown, "Clean banks at last."));
        screens.back();
        assertFalse(shows(allComments("10003"), "Clean banks at last."));
    }

    /** The input refuses an empty comment with the app's message and sends nothing; left with text, it asks to discard it (取消 keeps, 确定 discards). */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void emptyCommentIsRefused() {
        login("8613900000001", "reader01");
        Activity all = allComments("10004");
        int before = rows(all);
        click(all.findViewById(R.id.tv_comment_bottom));
        CommentInputFragment input = dialog(all, CommentInputFragment.class);
        input.editText.setText("");
        click(input.confirmView);
        run(500);
        assertEquals(all.getString(R.string.input_forbid_null), ShadowToast.getTextOfLatestToast());
        assertTrue(input.confirmView.isEnabled());
        input.editText.setText("Half a thought");
        for (String answer : new String[] {"取消", "确定"}) {
            run(700); // the input's cancel and the prompt's share an id, and a repeat within 600 ms is dropped
            tap(input.cancelView);
            View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue(Screens.first(ask, all.getString(R.string.is_sure_exit)) != null);
            run(700);
            tap(Screens.find(ask, answer));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        waitFor(() -> !input.isAdded());
        screens.back();
        assertEquals(before, rows(allComments("10004")));
    }

    private Activity allComments(String contId) {
        RouterUtils.switchToAllCommentActivity(contId);
        Activity all = screens.open();
        waitFor(() -> rows(all) > 0);
        return all;
    }

    private static int rows(Activity activity) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }
}
