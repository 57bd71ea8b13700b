/*
 * Hosts the message centre as tabs over a view pager, with a badge for unread notices and replies
 * to comments. The unread count travels from newInstance arguments into initViewComponent, which
 * builds the tabs and sets the badge on the second tab. While the fragment is visible it listens
 * on EventBus. A CommentHolder event opens a reply input, and a PostCommentEvent is handed to
 * PostCommentPresenter. The presenter reports through commentSuccess or showError, and both close
 * the input that showReplyDialog opened, so a reply dialog must have been shown first.
 */
package cn.daltefen.solbevia.ui.mine.mymessage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.BetterViewPager;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.CommentObject;
import cn.daltefen.solbevia.bean.CommentResource;
import cn.daltefen.solbevia.custom.view.BadgeView;
import cn.daltefen.solbevia.ui.dialog.dialog.input.comment.CommentInputFragment;
import cn.daltefen.solbevia.ui.mine.mymessage.adapter.MyMessagePagerAdapter;
import cn.daltefen.solbevia.util.RouterUtils;

import com.google.android.material.tabs.BetterTabLayout;
import com.bribetec.exttablayout.widget.TabLayout;

import app.comment.post.PostCommentPresenter;
import app.comment.post.PostCommentView;

import app.event.CommentHolder;
import app.event.PostCommentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.session.LoginSession;

import app.util.MessageUtils;

/**
 * Description 我的消息
 */

public class MyMessageFragment extends BaseFragment implements PostCommentView, BetterTabLayout.OnTabSelectedListener {

    public View fakeStatusBar;
    public TextView backButton;
    public TabLayout tabLayout;
    public BetterViewPager viewPager;
    protected View bottomLayout;
    /**
     * Set only in showReplyDialog; commentSuccess and showError dismiss it.
     */
    private CommentInputFragment inputFragment;
    private MyMessagePagerAdapter pagerAdapter;
    private PostCommentPresenter presenter;
    /**
     * Unread-notice count for the badge, read from the arguments in initViewComponent.
     */
    private int noticeNum = 0;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_my_news;
    }

    /**
     * The count is stored under the same key that MyMessageActivity reads from its intent.
     */
    public static MyMessageFragment newInstance(int noticeNum) {
        Bundle args = new Bundle();
        MyMessageFragment fragment = new MyMessageFragment();
        args.putInt("key_notice_num", noticeNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        backButton = view.findViewById(R.id.fragment_my_news_iv_back);
        tabLayout = view.findViewById(R.id.fragment_my_news_tab);
        viewPager = view.findViewById(R.id.fragment_my_news_viewPager);
        fakeStatusBar = view.findViewById(R.id.fake_statues_bar);
        bottomLayout = view.findViewById(R.id.ll_bottom);

        backButton.setOnClickListener(v -> onBackClick());
        // Tapping the bottom bar opens the question-input screen rather than a comment reply.
        bottomLayout.setOnClickListener(v -> openInputQuestion());
    }

    @Override
    public void commentSuccess(CommentResource data) {
        // 关闭输入框
        this.inputFragment.dismiss();
        if (data != null) {
            MessageUtils.showToast(mContext, data.getResultMsg());
        } else {
            MessageUtils.showToast(mContext, R.string.reply_success);
        }
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar
                .statusBarView(fakeStatusBar)
                .statusBarDarkFontOrAlpha(true)
                .init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        // Arguments are always set when the fragment comes from newInstance, so the count is
        // present; it falls back to 0 if the key is missing.
        noticeNum = getArguments().getInt("key_notice_num");

        this.pagerAdapter = new MyMessagePagerAdapter(getChildFragmentManager(), mContext);
        viewPager.setAdapter(pagerAdapter);
        // Keeps two pages on each side of the current one alive, so switching tabs does not
        // rebuild their lists.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            BetterTabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Each tab gets the adapter's custom view, which holds the title and badge views
                // that the tab listeners look up.
                tab.setCustomView(this.pagerAdapter.createTabView(i));
            }
        }

        // Tab 0 starts selected, but no listener is attached yet, so only the view's selected flag
        // is set here and its colour is not changed.
        tabLayout.getTabAt(0).getCustomView().setSelected(true);

        // The unread badge is on the second tab, so this code needs at least two pages.
        BadgeView tvTabNotice = tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_tab_notice);
        if (noticeNum > 0) {
            tvTabNotice.setVisibility(View.VISIBLE);
            // Counts above 99 show a fixed string instead of the number, so 100 shows that string
            // and 99 shows "99".
            if (noticeNum > 99) {
                tvTabNotice.setText(getString(R.string.letter_num));
            } else {
                tvTabNotice.setText(String.valueOf(noticeNum));
            }
        } else {
            tvTabNotice.setVisibility(View.GONE);
        }

        // Added after setup so the forced selection above does not trigger the colour and badge
        // handling.
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void showError() {
        this.inputFragment.dismiss();
        MessageUtils.showToast(mContext, R.string.reply_fail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new PostCommentPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter's work when the view goes away, so no result arrives for views that
        // no longer exist.
        this.presenter.unSubscribe();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Unregistering when hidden and registering when shown keeps event handling to the visible
        // fragment; the calls must stay paired or EventBus rejects a second registration.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onTabReselected(BetterTabLayout.Tab tab) {
        // Tapping the current tab again scrolls its list back to the top.
        this.pagerAdapter.scrollToTop();
    }

    @Override
    public void onTabSelected(BetterTabLayout.Tab tab) {
        TextView tvTab = tab.getCustomView().findViewById(R.id.tv_tab_title);
        tvTab.setTextColor(getColor(R.color.FF222222));

        BadgeView tvNum = tab.getCustomView().findViewById(R.id.tv_tab_notice);
        // Selecting a tab hides its badge for good; unselecting it does not bring the badge back.
        tvNum.setVisibility(View.GONE);
    }

    @Override
    public void onTabUnselected(BetterTabLayout.Tab tab) {
        TextView tvTab = tab.getCustomView().findViewById(R.id.tv_tab_title);
        tvTab.setTextColor(getColor(R.color.FF999999));
    }

    @Subscribe
    public void postComment(PostCommentEvent data) {
        this.presenter.postComment(data);
    }

    @Subscribe
    public void showReplyDialog(CommentHolder holder) {
        CommentObject commentObject = holder.comment;
        // The tapped comment becomes the quoted one. The reply then attaches to its parent if it
        // has one, otherwise to the comment itself. For id "c2" with parent "c1", quoteId becomes
        // "c2" and commentId becomes "c1", so replies stay under the top-level comment.
        commentObject.setQuoteId(commentObject.getCommentId());
        commentObject.setCommentId(TextUtils.isEmpty(commentObject.getParentId()) ? holder.comment.getCommentId() : holder.comment.getParentId());
        this.inputFragment = CommentInputFragment.newInstance(holder.comment.getContId(), holder.comment);
        // Shown with the fragment manager this fragment is attached to, not the child manager.
        inputFragment.show(getFragmentManager(), CommentInputFragment.class.getSimpleName());
    }

    public void openInputQuestion() {
        // Passes the logged-in user's info to the question-input screen.
        RouterUtils.switchToInputQuestionActivity(LoginSession.getUserInfo());
    }

    public void onBackClick() {
        finishActivity();
    }
}
