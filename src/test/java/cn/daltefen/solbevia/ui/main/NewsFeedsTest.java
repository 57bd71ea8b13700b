package cn.daltefen.solbevia.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.bean.AllNodes;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.bean.VersionInfo;
import cn.daltefen.solbevia.bean.WelcomeInfo;
import cn.daltefen.solbevia.data.source.remote.RemoteDataSource;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment;
import cn.daltefen.solbevia.ui.dialog.dialog.loseInterest.LoseInterestRcvFragment;
import cn.daltefen.solbevia.ui.main.content.MainContFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.ExperienceViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.NewsInfoItemViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.NewsInfoKnowledgeViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.NewsInfoPicsViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.PolsDefaultViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.RefreshCardViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.VideoViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.yaowTopBanner.HomeTopYaowBannerHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.Card40Holder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.Card41Holder;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.CommonRecViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.entry.EntryFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.entry.adpter.EntryPagerAdapter;
import cn.daltefen.solbevia.ui.main.content.fragment.entry.content.knowledge.KnowledgeFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.interact.InteractFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.interact.content.askAnswer.AskAnswerFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.interact.content.askAnswer.adapter.holder.InteractAskAnswerViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.interact.content.askAnswer.adapter.holder.InteractProposalViewHolder;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.common.CommonChannelFragment;
import cn.daltefen.solbevia.lib.video.PlayVideoListView;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.base.adapter.BaseChannelAdapter;
import cn.daltefen.solbevia.ui.main.content.fragment.news.NewsFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.recommend.RecChannelFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.unity.UnityFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.unity.content.pols.PolsFragment;
import cn.daltefen.solbevia.ui.main.section.SectionActivity;
import cn.daltefen.solbevia.ui.main.section.SectionFragment;
import cn.daltefen.solbevia.util.RouterUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.news.NewsApiServer;

/** The News and Unity tabs as MainActivity shows them, against the news API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedsTest {

    private org.robolectric.android.controller.ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        System.setProperty("news.api.url", NewsApiServer.start(0));
        // As on a device with animations off: the home banner's page indicator animates for as
        // long as the banner loops, so with animators running the main looper is never idle.
        ValueAnimator.setDurationScale(0f);
        forgetChannelOrder();
        // what the welcome screen keeps from loading.jsp: the search bar's default key
        BaseSpApp.setWelcomeInfo(new Gson().fromJson("{\"reqAddressInfo\":{},\"searchConfig\":{\"prefix\":\"Search: \",\"name\":\"budget\"}}", WelcomeInfo.class));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, this::state);
    }

    @After
    public void tearDown() {
        // the screens go as the user leaves: their presenters drop the requests still under way
        controller.pause().stop().destroy();
        forgetChannelOrder();
    }

    /** As after a fresh install: no channel order and no feed saved (CacheManager keeps the first test's folders). */
    private static void forgetChannelOrder() {
        for (java.io.File saved : new java.io.File[]{app.util.CacheManager.newsSectionNodesFile(), app.util.CacheManager.newsSectionNodesMoreFile(),
                app.util.CacheManager.unitySectionNodesFile()}) {
            saved.delete();
        }
        // a saved feed shows first and is then replaced by the server's, under the test's feet
        java.io.File[] feeds = app.util.CacheManager.channelContListFile("").getParentFile().listFiles();
        for (java.io.File saved : feeds == null ? new java.io.File[0] : feeds) {
            if (saved.getName().startsWith("key_channel_cont_list_")) saved.delete();
        }
    }

    static void waitFor(BooleanSupplier condition, java.util.function.Supplier<String> state) throws InterruptedException {
        // The tasks that are due, a bounded number at a time (the home banner keeps looping).
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 6000; i++) {
            if (condition.getAsBoolean()) return;
            for (int k = 0; k < 200 && !main.isIdle(); k++) main.runOneTask();
            Thread.sleep(10);
        }
        fail(state.get());
    }

    private String state() {
        StringBuilder s = new StringBuilder("url " + System.getProperty("news.api.url") + " api " + api.AppUrlConfig.getBaseUrl());
        NewsFragment news = find(NewsFragment.class);
        s.append(" news ").append(news);
        if (news != null) s.append(" tabs ").append(news.tabLayout.getTabCount()).append(" err ").append(news.stateSwitchLayout.isErrorState()).append(" empty ").append(news.stateSwitchLayout.isEmptyState()).append(" ok ").append(news.stateSwitchLayout.isSucceedState());
        RecChannelFragment rec = find(RecChannelFragment.class);
        if (rec != null) s.append(" rec rows ").append(rows(rec)).append(" vis ").append(rec.isSupportVisible()).append(" st ").append(rec.mStateSwitchLayout == null ? "-" : rec.mStateSwitchLayout.isErrorState() + "/" + rec.mStateSwitchLayout.isEmptyState());
        s.append(" toast ").append(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        return s.toString();
    }

    /** The first fragment of that class, searched through the child fragment managers. */
    static <F> F find(FragmentManager fm, Class<F> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            F child = f.getHost() == null ? null : find(f.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    private <F> F find(Class<F> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static int rows(RecyclerFragment<?, ?, ?> page) {
        RecyclerView list = page.mRecyclerView;
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static List<String> tabs(com.google.android.material.tabs.BetterTabLayout tabLayout) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) names.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        return names;
    }

    /** Lays the list out on a phone-sized screen, so that its rows exist as views. */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static <H> H holder(RecyclerView list, Class<H> type) {
        return holder(list, type, "");
    }

    /** The row of that holder type whose texts hold the given text. */
    private static <H> H holder(RecyclerView list, Class<H> type, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder h = list.getChildViewHolder(list.getChildAt(i));
            if (type.isInstance(h) && texts(h.itemView).contains(text)) return type.cast(h);
        }
        return null;
    }

    private static String texts(View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private RecChannelFragment recommend() throws InterruptedException {
        waitFor(() -> find(RecChannelFragment.class) != null && rows(find(RecChannelFragment.class)) > 3);
        return find(RecChannelFragment.class);
    }

    private Intent nextStarted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The News tab shows the channels of allNodes; the feed refreshes and pages through nextUrl. */
    @Test
    public void newsTabShowsChannelsAndPagesTheFeed() throws Exception {
        waitFor(() -> find(NewsFragment.class) != null && find(NewsFragment.class).tabLayout.getTabCount() > 0);
        NewsFragment news = find(NewsFragment.class);
        // the default channels of allNodes type 1, the others wait under "more"
        assertEquals(List.of("Recommend", "Following", "Headlines", "Politics", "Video"), tabs(news.tabLayout));
        RecChannelFragment feed = recommend();
        int first = rows(feed);

        feed.mRefreshLayout.autoRefresh(0);
        waitFor(() -> !feed.mRefreshLayout.getState().isOpening && rows(feed) == first);

        feed.mRecyclerView.scrollToPosition(first - 1);
        layout(feed.mRefreshLayout);
        pullUp(feed.mRefreshLayout);
        waitFor(() -> rows(feed) > first);
    }

    /** A tapped channel stays when the server's channels arrive again (after the kept ones, on a later start). */
    @Test
    public void tappedChannelStaysWhenTheChannelsArriveAgain() throws Exception {
        waitFor(() -> find(NewsFragment.class) != null && find(NewsFragment.class).tabLayout.getTabCount() > 0);
        NewsFragment news = find(NewsFragment.class);
        news.tabLayout.getTabAt(2).select();
        AllNodes[] again = new AllNodes[1];
        RemoteDataSource.getInstance().getAllNodes("1").subscribe(nodes -> again[0] = nodes);
        waitFor(() -> again[0] != null);
        news.onNodesLoaded(again[0]);
        assertEquals(2, news.pager.getCurrentItem());
        assertEquals("Headlines", news.tabLayout.getTabAt(news.tabLayout.getSelectedTabPosition()).getText());
    }

    /** The channels passed on in a parcel keep the server's result with them. */
    @Test
    public void channelsKeepTheirResultThroughAParcel() throws Exception {
        AllNodes[] nodes = new AllNodes[1];
        RemoteDataSource.getInstance().getAllNodes("1").subscribe(n -> nodes[0] = n);
        waitFor(() -> nodes[0] != null);
        Parcel parcel = Parcel.obtain();
        nodes[0].writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AllNodes back = AllNodes.CREATOR.createFromParcel(parcel);
        assertEquals("1", back.getResultCode());
        assertEquals(nodes[0].getSystemTime(), back.getSystemTime());
    }

    /** The feed of the News channel name, shown at tab, once it holds more than two rows. */
    private RecyclerView channel(int tab, String name) throws InterruptedException {
        waitFor(() -> find(NewsFragment.class) != null && find(NewsFragment.class).tabLayout.getTabCount() > tab);
        NewsFragment news = find(NewsFragment.class);
        news.pager.setCurrentItem(tab, false);
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : news.getChildFragmentManager().getFragments()) {
                if (f instanceof CommonChannelFragment && name.equals(((NodeObject) f.getArguments().get("key_node_object")).getName())
                        && rows((CommonChannelFragment) f) > 2) list[0] = ((CommonChannelFragment) f).mRecyclerView;
            }
            return list[0] != null;
        });
        return list[0];
    }

    /** A finger pulling the content up past its end. */
    static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1500, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 500, 1500 - i * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 500, 900, 0));
    }

    /** "not interested" with a reason removes the card from the recommended feed. */
    @Test
    public void notInterestedRemovesTheCard() throws Exception {
        RecChannelFragment feed = recommend();
        int before = rows(feed);
        NewsInfoItemViewHolder card = holder(feed.mRecyclerView, NewsInfoItemViewHolder.class);
        assertNotNull(card);
        int position = card.getAdapterPosition();
        card.itemView.findViewById(R.id.card_title_linear_img_cancel).performClick();
        waitFor(() -> find(LoseInterestRcvFragment.class) != null && find(LoseInterestRcvFragment.class).getView() != null);
        RecyclerView reasons = find(LoseInterestRcvFragment.class).getView().findViewById(R.id.recycler_view);
        layout(reasons);
        reasons.getChildAt(0).performClick();
        waitFor(() -> rows(feed) == before - 1, () -> "rows " + rows(feed) + " before " + before + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(find(LoseInterestRcvFragment.class));
    }

    /** Two reasons tapped before the answer comes: each is sent, and only that card goes. */
    @Test
    public void notInterestedWithTwoReasonsRemovesOnlyThatCard() throws Exception {
        RecChannelFragment feed = recommend();
        int before = rows(feed);
        // a card no other test looks for in the feeds: the server keeps the dislike
        holder(feed.mRecyclerView, NewsInfoItemViewHolder.class, "River clean-up reaches the lower valley").itemView
                .findViewById(R.id.card_title_linear_img_cancel).performClick();
        waitFor(() -> find(LoseInterestRcvFragment.class) != null && find(LoseInterestRcvFragment.class).getView() != null);
        RecyclerView reasons = find(LoseInterestRcvFragment.class).getView().findViewById(R.id.recycler_view);
        layout(reasons);
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        reasons.getChildAt(0).performClick();
        reasons.getChildAt(1).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowToast.shownToastCount() == toasts + 2);
        assertEquals(before - 1, rows(feed));
    }

    /** The search bar shows the configured default key and opens search with it. */
    @Test
    public void searchBarOpensSearchWithTheDefaultKey() throws Exception {
        waitFor(() -> find(NewsFragment.class) != null && find(NewsFragment.class).searchTip != null);
        NewsFragment news = find(NewsFragment.class);
        assertEquals("Search: budget", news.searchTip.getText().toString());
        news.searchContainer.performClick();
        Intent open = nextStarted();
        assertTrue(open.getComponent().getClassName().endsWith("SearchActivity"));
        assertEquals("budget", open.getStringExtra("key_search_default_key"));
        assertEquals("Search: ", open.getStringExtra("key_search_default_prefix"));
    }

    /** Channel management hides a channel and reorders the others; the News tabs follow. */
    @Test
    public void channelManagementReordersAndHidesTabs() throws Exception {
        waitFor(() -> find(NewsFragment.class) != null && find(NewsFragment.class).tabLayout.getTabCount() > 0);
        NewsFragment news = find(NewsFragment.class);
        news.getView().findViewById(R.id.node_more_invisible).performClick();
        Intent open = nextStarted();
        Activity sectionActivity = Robolectric.buildActivity(SectionActivity.class, open).setup().get();
        SectionFragment section = find(((FragmentActivity) sectionActivity).getSupportFragmentManager(), SectionFragment.class);
        waitFor(() -> section.recyclerView.getAdapter() != null && section.recyclerView.getAdapter().getItemCount() == 5);
        // the screen notes the order it opened with shortly after showing it
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(200));
        int[] passes = {0};
        waitFor(() -> passes[0]++ > 0);

        section.actionText.performClick();
        layout(section.recyclerView);
        // Politics goes under "more"; Video moves before Headlines (the drag's result)
        section.recyclerView.getChildAt(3).findViewById(R.id.fl_close).performClick();
        @SuppressWarnings("unchecked")
        List<NodeObject> mine = ((cn.daltefen.solbevia.ui.main.section.adapter.NewsSectionAllNodeAdapter) section.recyclerView.getAdapter()).getData();
        Collections.swap(mine, 2, 3);
        // "complete" again: the button ignores taps within 600 ms of the last one
        String complete = section.actionText.getText().toString();
        waitFor(() -> {
            section.actionText.performClick();
            return !complete.equals(section.actionText.getText().toString());
        });
        sectionActivity.finish();
        waitFor(() -> tabs(news.tabLayout).equals(List.of("Recommend", "Following", "Video", "Headlines")),
                () -> tabs(news.tabLayout) + " mine " + mine);
        assertEquals(4, news.pager.getAdapter().getCount());
    }

    /** The Unity tab shows the member channels and the first one's feed. */
    @Test
    public void unityTabShowsMemberChannels() throws Exception {
        waitFor(() -> find(MainContFragment.class) != null);
        find(MainContFragment.class).mBottomBar.setCurrentItem(1);
        waitFor(() -> find(UnityFragment.class) != null && find(UnityFragment.class).tabLayout.getTabCount() > 0);
        assertTrue(tabs(find(UnityFragment.class).tabLayout).contains("Members' Voices"));
        waitFor(() -> find(PolsFragment.class) != null && rows(find(PolsFragment.class)) > 0);
    }

    /** The Entry page shows the entry channels: a knowledge page and a common channel page. */
    @Test
    public void entryPageShowsKnowledgeAndCommonChannels() throws Exception {
        waitFor(() -> find(MainContFragment.class) != null);
        find(MainContFragment.class).start(new EntryFragment());
        waitFor(() -> find(EntryFragment.class) != null && find(EntryFragment.class).tabLayout.getTabCount() == 2);
        EntryFragment entry = find(EntryFragment.class);
        assertEquals(List.of("Encyclopedia", "Lectures"), tabs(entry.tabLayout));
        waitFor(() -> find(entry.getChildFragmentManager(), KnowledgeFragment.class) != null
                && rows(find(entry.getChildFragmentManager(), KnowledgeFragment.class)) > 0);
        entry.viewPager.setCurrentItem(1, false);
        waitFor(() -> find(entry.getChildFragmentManager(), CommonChannelFragment.class) != null
                && rows(find(entry.getChildFragmentManager(), CommonChannelFragment.class)) > 0);
    }

    /** The knowledge channel keeps the server time of its first page: the next page is asked for from there. */
    @Test
    public void knowledgeFirstPageKeepsTheServerTime() throws Exception {
        BaseSpApp.setKnowledgeLastReqTime("1");
        waitFor(() -> find(MainContFragment.class) != null);
        find(MainContFragment.class).start(new EntryFragment());
        waitFor(() -> find(KnowledgeFragment.class) != null && rows(find(KnowledgeFragment.class)) > 0);
        assertTrue(BaseSpApp.getKnowledgeLastReqTime(), Long.parseLong(BaseSpApp.getKnowledgeLastReqTime()) > 1);
    }

    /** The rule the Entry pages rest on when the channel list changes: a page follows its channel, a dropped channel's page goes. */
    @Test
    public void entryPagesFollowTheirChannels() {
        NodeObject[] nodes = new NodeObject[3];
        for (int i = 0; i < 3; i++) {
            nodes[i] = new NodeObject();
            nodes[i].setNodeId("4" + i);
            nodes[i].setNodeType(String.valueOf(i % 2));
        }
        EntryPagerAdapter pages = new EntryPagerAdapter(activity.getSupportFragmentManager(), new ArrayList<>(List.of(nodes)));
        Fragment first = pages.getItem(0), second = pages.getItem(1);
        assertTrue(second instanceof KnowledgeFragment);
        pages.updateNodes(new ArrayList<>(List.of(nodes[2], nodes[0])));
        assertEquals(1, pages.getItemPosition(first));
        assertEquals(androidx.viewpager.widget.PagerAdapter.POSITION_NONE, pages.getItemPosition(second));
    }

    /** The Interact page lists the questions under its ask/messages card; the card and an asker's avatar open their screens. */
    @Test
    public void interactPageListsQuestionsAndOpensItsEntries() throws Exception {
        waitFor(() -> find(MainContFragment.class) != null);
        find(MainContFragment.class).start(new InteractFragment());
        waitFor(() -> find(AskAnswerFragment.class) != null && rows(find(AskAnswerFragment.class)) > 2);
        assertEquals(List.of("Q&A", "Proposals"), tabs(find(InteractFragment.class).tabLayout));
        RecyclerView questions = find(AskAnswerFragment.class).mRecyclerView;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        InteractProposalViewHolder entries = holder(questions, InteractProposalViewHolder.class);
        entries.askView.performClick();
        assertTrue(nextStarted().getComponent().getClassName().endsWith("InteractMsgActivity"));
        // asking needs an account: a reader who is logged out is sent to log in first
        entries.proposalView.performClick();
        String login = nextStarted().getComponent().getClassName();
        assertTrue(login, login.contains("Login"));
        holder(questions, InteractAskAnswerViewHolder.class, "Who pays for the river clean-up?").userIcon.performClick();
        Intent member = nextStarted();
        assertTrue(member.getComponent().getClassName().endsWith("MemberMainPageActivity"));
        assertEquals("2001", member.getStringExtra("key_mine_user_id"));
    }

    /** An autoplay video card starts playing once the list comes to rest, and stops when scrolled out of full view (on a phone: the whole card fits). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void videoCardPlaysWhenTheListRests() throws Exception {
        RecyclerView[] list = {channel(4, "Video")};
        int position = 0;
        while (list[0].getAdapter().getItemViewType(position) != 41) position++;
        ((LinearLayoutManager) list[0].getLayoutManager()).scrollToPositionWithOffset(position, 0);
        int at = position;
        waitFor(() -> list[0].findViewHolderForAdapterPosition(at) instanceof Card41Holder && list[0].findViewHolderForAdapterPosition(at).itemView.isAttachedToWindow());
        View card = list[0].findViewHolderForAdapterPosition(at).itemView;
        PlayVideoListView player = card.findViewById(R.id.play_view);
        assertFalse(player.isPlaying());
        list[0].smoothScrollBy(0, 1);
        waitFor(player::isPlaying);
        // the card is the last one: the list moves back until part of the player is below its end
        list[0].scrollBy(0, -player.getHeight() / 2);
        waitFor(() -> !player.isPlaying());
    }

    /** A video card shows its title, picture and time; a tap opens the video. */
    @Test
    public void videoCardShowsItsVideoAndOpensIt() throws Exception {
        VideoViewHolder card = holder(channel(4, "Video"), VideoViewHolder.class, "Interview: the valley after the flood");
        assertTrue(texts(card.itemView), texts(card.itemView).contains("03:20|"));
        assertNotNull(card.ivVideo.getDrawable()); // its picture, loading
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        card.itemView.performClick();
        Intent open = nextStarted();
        assertTrue(open.getComponent().getClassName().endsWith("VideoNormActivity"));
        assertEquals("10010", open.getStringExtra("key_cont_id"));
    }

    /** A tapped card (the card itself, whatever it holds) opens the screen its forwordType names. */
    @Test
    public void tappedCardOpensItsScreen() throws Exception {
        RecChannelFragment feed = recommend();
        NewsInfoItemViewHolder card = holder(feed.mRecyclerView, NewsInfoItemViewHolder.class, "Spring session opens");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        card.itemView.findViewById(R.id.relate_topics_layout).performClick();
        Intent open = nextStarted();
        assertTrue(open.getComponent().getClassName(), open.getComponent().getClassName().endsWith("NewsNormActivity"));
        assertEquals("10002", open.getStringExtra("key_cont_id"));

        // a subject card is tapped anywhere on it
        RecyclerView list = channel(3, "Politics");
        int at = 0;
        while (list.getAdapter().getItemViewType(at) != 28) at++;
        list.scrollToPosition(at);
        layout(list);
        list.findViewHolderForAdapterPosition(at).itemView.performClick();
        assertTrue(nextStarted().getComponent().getClassName().endsWith("SubjectDetailActivity"));
    }

    /** The rule cards are routed by: forwordType names the screen; an unknown type offers the upgrade when one exists. */
    @Test
    public void forwordTypeNamesTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[][] routes = {{"2", "VideoNormActivity"}, {"3", "KnowNormActivity"}, {"6", "ImageAtlasActivity"}, {"7", "SubjectDetailActivity"}};
        for (String[] route : routes) {
            ListContObject card = new ListContObject();
            card.setContId("10001");
            card.setForwordType(route[0]);
            RouterUtils.switchObject2AllPage(card);
            Intent open = shadowOf(app).getNextStartedActivity();
            assertTrue(route[0] + " -> " + open, open != null && open.getComponent().getClassName().endsWith(route[1]));
        }
        ListContObject unknown = new ListContObject();
        unknown.setForwordType("99");
        WelcomeInfo welcome = new Gson().fromJson("{\"reqAddressInfo\":{}}", WelcomeInfo.class);
        BaseSpApp.setWelcomeInfo(welcome);
        RouterUtils.switchObject2AllPage(unknown);
        assertNull(shadowOf(app).getNextStartedActivity());
        welcome.setVersionInfo(new Gson().fromJson("{\"versionCode\":\"999\"}", VersionInfo.class));
        RouterUtils.switchObject2AllPage(unknown);
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().endsWith("ActiveUpgradeAppActivity"));
    }

    /** The rule a feed row rests on: the card's cardMode picks its holder (unknown modes the default one), which binds the card. */
    @Test
    public void cardModePicksTheHolder() throws Exception {
        Object[][] modes = {{"3", HomeTopYaowBannerHolder.class}, {"4", NewsInfoItemViewHolder.class},
                {"8", NewsInfoKnowledgeViewHolder.class}, {"10", NewsInfoPicsViewHolder.class},
                {"12", VideoViewHolder.class}, {"18", RefreshCardViewHolder.class}, {"77", PolsDefaultViewHolder.class},
                {"5", CommonRecViewHolder.class}, {"13", ExperienceViewHolder.class}};
        ArrayList<ListContObject> cards = new ArrayList<>();
        for (Object[] mode : modes) {
            ListContObject card = new Gson().fromJson("{\"contId\":\"1\",\"name\":\"Card\",\"forwordType\":\"1\",\"childList\":[{\"contId\":\"2\",\"name\":\"Child\",\"userInfo\":{\"userId\":\"1001\",\"name\":\"Lin Wei\",\"desc\":\"Member\"}},{\"contId\":\"3\",\"name\":\"Child\"}]}", ListContObject.class);
            card.setCardMode((String) mode[0]);
            cards.add(card);
        }
        ChannelContList list = new ChannelContList();
        list.setNodeId("25");
        list.setContList(cards);
        BaseChannelAdapter adapter = new BaseChannelAdapter(activity, list);
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        View experience = null;
        for (int i = 0; i < modes.length; i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            assertEquals((String) modes[i][0], modes[i][1], holder.getClass());
            adapter.onBindViewHolder(holder, i);
            if (holder instanceof ExperienceViewHolder) experience = holder.itemView;
        }
        // an experience card (13) shows its title, and a tap opens it
        assertTrue(texts(experience), texts(experience).contains("|Card|"));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        experience.performClick();
        assertTrue(nextStarted().getComponent().getClassName().endsWith("NewsNormActivity"));
        // laid out, the cards show what they hold (a recommendation card its members, with their follow buttons)
        parent.setAdapter(adapter);
        layout(parent);
        // a three-image card (40): a tap on one of its pictures opens it, as a tap on the card does
        ListContObject three = new Gson().fromJson("{\"contId\":\"1\",\"name\":\"Card\",\"forwordType\":\"1\",\"images\":[{\"url\":\"p.png\"}]}", ListContObject.class);
        Card40Holder card = (Card40Holder) adapter.onCreateViewHolder(parent, 40);
        card.bind(three);
        RecyclerView.Adapter pictures = ((RecyclerView) card.itemView.findViewById(R.id.rv_item)).getAdapter();
        RecyclerView.ViewHolder picture = pictures.createViewHolder(parent, 0);
        pictures.bindViewHolder(picture, 0);
        picture.itemView.performClick();
        assertTrue(nextStarted().getComponent().getClassName().endsWith("NewsNormActivity"));
    }
}
