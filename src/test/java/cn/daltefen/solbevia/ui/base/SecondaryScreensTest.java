package cn.daltefen.solbevia.ui.base;

import static cn.daltefen.solbevia.ui.base.Screens.click;
import static cn.daltefen.solbevia.ui.base.Screens.login;
import static cn.daltefen.solbevia.ui.base.Screens.run;
import static cn.daltefen.solbevia.ui.base.Screens.shows;
import static cn.daltefen.solbevia.ui.base.Screens.tap;
import static cn.daltefen.solbevia.ui.base.Screens.textView;
import static cn.daltefen.solbevia.ui.base.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.session.LoginSession;

import com.google.gson.Gson;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.CommentResource;
import cn.daltefen.solbevia.data.greendao.entity.HomeHistoryKeyword;
import cn.daltefen.solbevia.lib.sharesdk.view.CommonShareDialogFragment;
import cn.daltefen.solbevia.ui.activity.follow.adapter.FollowManagerAdapter;
import cn.daltefen.solbevia.data.greendao.entity.HomeHistoryKeywordDao;
import cn.daltefen.solbevia.data.greendao.manager.AbstractDatabaseManager;
import cn.daltefen.solbevia.data.greendao.manager.HomeHistoryKeywordManager;
import cn.daltefen.solbevia.data.source.remote.RemoteDataSource;
import cn.daltefen.solbevia.ui.dialog.dialog.input.comment.CommentInputFragment;
import cn.daltefen.solbevia.util.RouterUtils;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The secondary screens of the news app through the app's own screens, against the news API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a tall screen, so whole lists are laid out
public class SecondaryScreensTest {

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

    /** Collected news and knowledge are listed by tab; a cancelled item leaves the list and stays gone. */
    @Test
    public void collectionsListAndCancel() {
        login("8613800000003", "member03");
        await(RemoteDataSource.getInstance().getAddFavorite("10007,10008,10017", "1"));
        RouterUtils.switchToUserCollect();
        Activity collect = screens.open();
        textView(collect, "Libraries to open on Sundays");
        click(row(collect, "Bus lines to the new hospital").findViewById(R.id.btnCancel));
        waitFor(() -> !shows(collect, "Bus lines to the new hospital"));
        assertTrue(shows(collect, "Libraries to open on Sundays"));
        click(textView(collect, "知识"));
        textView(collect, "Public hearing");
        screens.back();

        RouterUtils.switchToUserCollect();
        Activity again = screens.open();
        textView(again, "Libraries to open on Sundays");
        assertFalse(shows(again, "Bus lines to the new hospital"));
    }

    /** A gov member's page shows the articles tab and follows (its follower count follows); a reader's page shows comments to reply to. */
    @Test
    public void memberPageFollowAndReply() {
        // the reader's comment, in a thread of its own (no other test's counts change)
        login("8613900000001", "reader01");
        comment("10023", "", "A calendar of April would help.");
        LoginSession.logout();
        login("8613800000003", "member03");
        RouterUtils.switchToMemberMainPage("1001");
        Activity member = screens.open();
        textView(member, "Works on rural schools and teacher training.");
        textView(member, "Spring session opens with a focus on rural schools");
        TextView fans = member.findViewById(R.id.fan_number);
        waitFor(() -> fans.getText().length() > 0);
        int before = Integer.parseInt(fans.getText().toString());
        boolean following = shows(member, "已关注");
        click(member.findViewById(R.id.user_order));
        waitFor(() -> shows(member, following ? "关注" : "已关注"));
        waitFor(() -> fans.getText().toString().equals(String.valueOf(before + (following ? -1 : 1))));
        screens.back();

        // a reader's page lists the reader's comments to reply to
        RouterUtils.switchToMemberMainPage("2001");
        Activity reader = screens.open();
        click(row(reader, "A calendar of April would help.").findViewById(R.id.tv_reply));
        CommentInputFragment input = input(reader);
        input.editText.setText("It is planned for May.");
        click(input.confirmView);
        waitFor(() -> "Posted".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The follow manager lists followed columns and members; unfollowing a member drops its follower count; "more" opens the member directory. */
    @Test
    public void followManagerListsAndUnfollows() {
        login("8613800000003", "member03");
        await(RemoteDataSource.getInstance().getOrderNode("61", "1"));
        await(RemoteDataSource.getInstance().getFollowUser("1002"));
        RouterUtils.switchToUserFollow();
        Activity follow = screens.open();
        textView(follow, "Committees");
        View member = row(follow, "Zhao Min");
        assertTrue(Screens.texts(member).contains("1人关注|已关注|"));
        click(member.findViewById(R.id.user_order));
        waitFor(() -> Screens.texts(member).contains("0人关注|关注|"));
        click(follow.findViewById(R.id.label_follow_more));
        assertEquals("MoreSolbeviaActivity", screens.open().getClass().getSimpleName());
    }

    /** The follow manager shows followed members three at a time; "load more" shows the rest and says none are left. */
    @Test
    public void followedMembersShowThreeAtATime() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        ChannelContList followed = new Gson().fromJson("{\"nodeList\":[],\"userFollowNum\":\"4\",\"userList\":["
                + "{\"userId\":\"1\",\"sname\":\"A\"},{\"userId\":\"2\",\"sname\":\"B\"},"
                + "{\"userId\":\"3\",\"sname\":\"C\"},{\"userId\":\"4\",\"sname\":\"D\"}]}", ChannelContList.class);
        FollowManagerAdapter adapter = new FollowManagerAdapter(host, followed, () -> { });
        View members = membersRow(host, adapter);
        RecyclerView shown = members.findViewById(R.id.cont_recycler_view);
        View loadMore = members.findViewById(R.id.label_follow_more_load);
        assertEquals(3, shown.getAdapter().getItemCount());
        loadMore.performClick();
        assertEquals(4, shown.getAdapter().getItemCount());
        assertEquals(host.getString(R.string.no_more_contents), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, loadMore.getVisibility());
    }

    /** Members of the next page that arrive after a tap has shown the last ones bring "load more" back, which shows them. */
    @Test
    public void followedMembersArrivingAfterTheLastAreShown() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        Gson gson = new Gson();
        ChannelContList followed = gson.fromJson("{\"nodeList\":[],\"userFollowNum\":\"8\",\"userList\":["
                + "{\"userId\":\"1\"},{\"userId\":\"2\"},{\"userId\":\"3\"},{\"userId\":\"4\"},"
                + "{\"userId\":\"5\"},{\"userId\":\"6\"},{\"userId\":\"7\"}]}", ChannelContList.class);
        FollowManagerAdapter adapter = new FollowManagerAdapter(host, followed, () -> { });
        View members = membersRow(host, adapter);
        RecyclerView shown = members.findViewById(R.id.cont_recycler_view);
        View loadMore = members.findViewById(R.id.label_follow_more_load);
        loadMore.performClick(); // 6 shown, the next page is asked for
        loadMore.performClick(); // tapped again before it came
        assertEquals(7, shown.getAdapter().getItemCount());
        adapter.appendUsers(gson.fromJson("{\"userList\":[{\"userId\":\"8\"}]}", ChannelContList.class).getUserList());
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        loadMore.performClick();
        assertEquals(8, shown.getAdapter().getItemCount());
    }

    /** The follow manager's members row, made and bound as its list does. */
    private static View membersRow(FragmentActivity host, FollowManagerAdapter adapter) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        RecyclerView.ViewHolder members = adapter.onCreateViewHolder(list, 1);
        adapter.onBindViewHolder(members, 1);
        return members.itemView;
    }

    /** The member directory searches members by name (an empty search is refused, no match shows the empty list) and follows one. */
    @Test
    public void memberDirectorySearchesAndFollows() {
        login("8613800000003", "member03");
        await(RemoteDataSource.getInstance().getUnFollowUser("1001"));
        RouterUtils.switchToMoreCppccActivity();
        Activity members = screens.open();
        textView(members, "Zhao Min");
        click(members.findViewById(R.id.search_layout));
        EditText search = members.findViewById(R.id.et_search_solbevia);
        assertTrue(search.isShown());
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> members.getString(R.string.search_solbevia_empty).equals(ShadowToast.getTextOfLatestToast()));
        search.setText("nobody");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        textView(members, members.getString(R.string.ssl_str_empty));
        search.setText("lin");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !shows(members, "Zhao Min"));
        View lin = row(members, "Lin Wei");
        click(lin.findViewById(R.id.user_order));
        waitFor(() -> Screens.texts(lin).contains("已关注|"));
    }

    /** My messages: reply to a comment on the comments tab; the system tab's letter opens its detail. */
    @Test
    public void myMessagesReplyAndOpenLetter() {
        // a reply to my comment, in a thread of its own
        login("8613800000003", "member03");
        int mine = comment("10023", "", "The April issue missed the market story.").getCommentInfo().getCommentId();
        LoginSession.logout();
        login("8613800000002", "member02");
        comment("10023", String.valueOf(mine), "It ran on page two.");
        LoginSession.logout();
        login("8613800000003", "member03");
        RouterUtils.switchToMyNews(1);
        Activity messages = screens.open();
        // the comments tab opens selected: its title dark, the other grey
        View decor = messages.getWindow().getDecorView();
        assertEquals(0xFF222222, ((TextView) Screens.first(decor, messages.getString(R.string.fragment_my_news_comment))).getCurrentTextColor());
        assertEquals(0xFF999999, ((TextView) Screens.first(decor, messages.getString(R.string.fragment_my_news_system))).getCurrentTextColor());
        click(row(messages, "It ran on page two.").findViewById(R.id.tv_reply));
        CommentInputFragment input = input(messages);
        input.editText.setText("Thank you, please do.");
        click(input.confirmView);
        waitFor(() -> "Posted".equals(ShadowToast.getTextOfLatestToast()));
        click(textView(messages, messages.getString(R.string.fragment_my_news_system)));
        // the letter without a picture: sizing a picture asks EGL, which the host lacks
        click(textView(messages, "New: daily issues"));
        textView(screens.open(), "Morning and evening issues now have a calendar. Open the Daily column to pick a day.");
    }

    /** A question put to a member waits in the member's list; tapping it opens the answer screen. 全部已读 asks first. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void waitingQuestionOpensReply() {
        login("8613900000001", "reader01");
        await(RemoteDataSource.getInstance().getPostComment("6", "2", "1002", "", "", "When do the river works end?", "", ""));
        LoginSession.logout();
        login("8613800000002", "member02");
        RouterUtils.switchToInteractMsgActivity();
        Activity waiting = screens.open();
        // 全部已读 asks on a card, with answers a finger can hit (48dp)
        tap(textView(waiting, waiting.getString(R.string.fragment_interact_msg_all_read)));
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View sure = Screens.find(ask, waiting.getString(R.string.sure));
        assertNotNull(((View) Screens.first(ask, waiting.getString(R.string.comment_read_title)).getParent()).getBackground());
        assertTrue(sure.getHeight() >= 48 * sure.getResources().getDisplayMetrics().density);
        tap(sure);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(row(waiting, "When do the river works end?").findViewById(R.id.tv_question));
        assertEquals("ReplyQuestionActivity", screens.open().getClass().getSimpleName());
    }

    /**
     * Hot keys show under the search field; typing brings suggestions, and one searches; the
     * keyword stays in the history after a restart and searches again; a hot key searches too; each
     * tab lists its kind.
     */
    @Test
    public void searchWithSuggestionsHistoryAndHotKeys() {
        RouterUtils.switchToSearchActivity("budget", "Search ");
        Activity search = screens.open();
        textView(search, "school meals");
        ((EditText) search.findViewById(R.id.edit)).setText("valley");
        click(textView(search, "River clean-up reaches the lower valley"));
        waitFor(() -> !search.findViewById(R.id.smart_search_layout).isShown());
        row(search, "River clean-up reaches the lower valley");
        screens.back();

        AbstractDatabaseManager.closeDbConnections();
        RouterUtils.switchToSearchActivity("budget", "Search ");
        Activity again = screens.open();
        click(textView(again, "River clean-up reaches the lower valley"));
        row(again, "River clean-up reaches the lower valley");
        again.findViewById(R.id.edit).requestFocus();
        click(textView(again, "budget"));
        row(again, "Budget hearing: what small firms asked for");

        // the video tab (the third) shows a video found as a video card
        EditText edit = again.findViewById(R.id.edit);
        edit.setText("valley");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        click(textView(again, "视频"));
        waitFor(() -> searchTab(again, 2).contains("Interview: the valley after the flood|03:20|"));
        // the members tab (the fifth) lists the members found
        edit.setText("committee");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        click(textView(again, "委员"));
        waitFor(() -> searchTab(again, 4).contains("Lin Wei|"));
    }

    /** The texts of the search results tab that sends searchType type. */
    private static String searchTab(Activity search, int type) {
        for (Fragment screen : ((FragmentActivity) search).getSupportFragmentManager().getFragments()) {
            for (Fragment page : screen.getChildFragmentManager().getFragments()) {
                if (page.getView() != null && page.getArguments().getInt("key_home_search_type", -1) == type) return Screens.texts(page.getView());
            }
        }
        return "";
    }

    /** The search history keeps the ten newest keywords; a keyword searched again becomes the newest, once. */
    @Test
    public void searchHistoryKeepsTenNewestOnce() {
        RouterUtils.switchToSearchActivity("budget", "Search ");
        EditText edit = screens.open().findViewById(R.id.edit);
        HomeHistoryKeywordManager history = HomeHistoryKeywordManager.getInstance();
        for (String keyword : "k1 k2 k3 k4 k5 k6 k7 k8 k9 k10 k11 k5".split(" ")) {
            edit.setText(keyword);
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitFor(() -> !newest(history).isEmpty() && keyword.equals(newest(history).get(0).getKeyword()));
            run(25);
        }
        List<HomeHistoryKeyword> kept = newest(history);
        assertEquals(10, kept.size());
        assertFalse(kept.stream().anyMatch(k -> k.getKeyword().equals("k1")));
        assertEquals(1, kept.stream().filter(k -> k.getKeyword().equals("k5")).count());
    }

    /** A keyword deleted from the search history stays gone when the whole history is expanded. */
    @Test
    public void deletedHistoryKeywordStaysGoneWhenExpanded() {
        // five stored keywords (not searched: the stand-in counts searches into its hot keys)
        HomeHistoryKeywordManager history = HomeHistoryKeywordManager.getInstance();
        history.deleteAll();
        for (int i = 1; i <= 5; i++) {
            HomeHistoryKeyword keyword = new HomeHistoryKeyword();
            keyword.setKeyword("hist" + i);
            keyword.setDate(new Date(i * 1000L));
            history.insert(keyword);
        }
        RouterUtils.switchToSearchActivity("budget", "Search ");
        Activity search = screens.open();
        View shown = row(search, "hist4");
        View list = (View) shown.getParent(); // the history list
        click(shown.findViewById(R.id.delete_iv));
        waitFor(() -> !Screens.texts(list).contains("hist4|"));
        click(Screens.find(list, search.getString(R.string.search_all_history)));
        waitFor(() -> Screens.texts(list).contains("hist1|"));
        assertFalse(Screens.texts(list).contains("hist4|"));
    }

    private static List<HomeHistoryKeyword> newest(HomeHistoryKeywordManager history) {
        return history.getQueryBuilder().orderDesc(HomeHistoryKeywordDao.Properties.Date).list();
    }

    /** A subject shows its cover and a tab and section per node; "more" loads a node's next page, kept when the node is bound again; share opens the share sheet. */
    @Test
    public void subjectShowsNodesAndMore() {
        RouterUtils.switchToSubjectDetail("10018");
        Activity subject = screens.open();
        textView(subject, "River clean-up reaches the lower valley");
        View plans = row(subject, "Plans");
        assertFalse(Screens.texts(plans).contains("New rules for public hearings|"));
        click(plans.findViewById(R.id.ll_more));
        waitFor(() -> Screens.texts(plans).contains("New rules for public hearings|"));
        ((RecyclerView) plans.getParent()).getAdapter().notifyDataSetChanged();
        run(100);
        assertTrue(Screens.texts(row(subject, "Plans")).contains("New rules for public hearings|"));
        click(subject.findViewById(R.id.top_other));
        waitFor(() -> ((FragmentActivity) subject).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CommonShareDialogFragment && f.isResumed()));
    }

    /** The reply input the screen has opened. */
    private static CommentInputFragment input(Activity activity) {
        FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentByTag("CommentInputFragment") != null
                && fragments.findFragmentByTag("CommentInputFragment").isResumed());
        return (CommentInputFragment) fragments.findFragmentByTag("CommentInputFragment");
    }

    /** The shown list row that holds text, after waiting for it. */
    private static View row(Activity activity, String text) {
        AtomicReference<View> found = new AtomicReference<>();
        try {
            waitFor(() -> {
                found.set(row(activity.getWindow().getDecorView(), text + "|"));
                return found.get() != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no row \"" + text + "\" in " + Screens.texts(activity.getWindow().getDecorView()));
        }
        return found.get();
    }

    private static View row(View view, String text) {
        if (!(view instanceof ViewGroup) || !view.isShown()) return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (view instanceof RecyclerView && Screens.texts(child).contains(text)) return child;
            View found = row(child, text);
            if (found != null) return found;
        }
        return null;
    }

    /** Posts a comment on contId (a reply when parentId is given) through the app's request. */
    private static CommentResource comment(String contId, String parentId, String content) {
        return await(RemoteDataSource.getInstance().getPostComment("1", "", contId, parentId, parentId, content, "", ""));
    }

    private static <T> T await(io.reactivex.Observable<T> request) {
        AtomicReference<T> result = new AtomicReference<>();
        request.subscribe(result::set);
        waitFor(() -> result.get() != null);
        return result.get();
    }
}
