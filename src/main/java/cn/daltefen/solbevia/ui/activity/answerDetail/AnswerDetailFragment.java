/*
 * Shows one question and the answers to it. onCreate reads three arguments and builds the
 * presenter, initViewComponent asks it for data, and the presenter answers through showContent or
 * switchState. showContent fills the header, praise, collect and share controls, then builds one
 * or two tab nodes for the pager. The sort radio group and the pager keep each other in step, and
 * each page change is posted on EventBus. Comment requests arrive over EventBus while the fragment
 * is visible, go to the presenter, and come back through showComment.
 */
package cn.daltefen.solbevia.ui.activity.answerDetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.HorizontalDullViewPager;
import androidx.viewpager.widget.ViewPager;

import app.answer.AnswerDetailPresenter;
import app.answer.CommentDetailView;
import app.event.CommentRequest;
import app.event.TextHolder;
import app.share.NewsShare;
import app.share.ShareTexts;
import app.share.ui.CommonShareProvider;
import app.util.MessageUtils;
import app.util.NotchHelper;
import util.throttle.RepeatCallGuard;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.CommentResource;
import cn.daltefen.solbevia.bean.ContentObject;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.bean.ShareInfo;
import cn.daltefen.solbevia.bean.personal.UpdateContentEvent;
import cn.daltefen.solbevia.custom.view.widget.PassTouchToolbar;
import cn.daltefen.solbevia.lib.sharesdk.ResultCallback;
import cn.daltefen.solbevia.ui.base.collect.PostCollectView;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.ui.base.share.PostShareView;
import cn.daltefen.solbevia.ui.dialog.dialog.input.comment.CommentInputFragment;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.bribetec.stateswitchlayout.StateSwitchLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AnswerDetailFragment extends BaseFragment implements CommentDetailView, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    //答题id
    private String mineUserId = "";
    // 判断哪种答题模式
    private String answerSkipType = "";
    /**
     * When non-empty, every showContent call opens the comment input for this id.
     */
    private String mineSupplyId;
    /**
     * First entry of the last loaded list; stays null until showContent finds a non-null first
     * entry, and onReplyClick reads it.
     */
    private ListContObject listContObject;
    /**
     * The adapter stores this same list object, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final ArrayList<NodeObject> nodeList = new ArrayList<>();

    /**
     * The argument keys here are the ones onCreate reads back; any value may be null.
     */
    public static AnswerDetailFragment newInstance(String mineUserId, String answerSkipType , String mineSupplyId) {
        AnswerDetailFragment fragment = new AnswerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_mine_user_id", mineUserId);
        bundle.putString("key_answer_skip_type", answerSkipType);
        bundle.putString("key_mine_supply_id",mineSupplyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private AnswerDetailPresenter presenter;

    /**
     * Stays null until showContent receives share info; onShareClick then does nothing.
     */
    protected CommonShareProvider<ShareInfo> shareProvider; //分享帮助类
    private ShareInfo shareInfo;  //粗略的分享信息

    /*=================================== view =====================================*/
    public View fakeStatusBar;
    public TextView authorNameText;
    public TextView publishTimeText;
    private AnswerDetailViewPagerAdapter viewPagerAdapter;
    public TextView contentText;
    public ImageView topBackImage;
    public TextView topBackText;
    public LinearLayout topBackLayout;
    public TextView topTitleText;
    public TextView userOrderText;
    public LinearLayout topBarContainer;
    public AppBarLayout appBarLayout;
    public HorizontalDullViewPager viewPager;
    public LinearLayout answerContainer;
    public PostCollectView collectView;
    public PostPraiseView praiseView;
    public PostShareView shareView;
    public StateSwitchLayout stateSwitchLayout;
    public LinearLayout contentContainer;
    public RadioGroup sortRadioGroup;
    public View oneLineView;
    /**
     * Kept so setTitleBarTransparent can read the title of the first entry long after showContent
     * returns.
     */
    private ChannelContList channelContList;

    /**
     * Views found only as locals are looked up but not kept; only the three click listeners are
     * wired here.
     */
    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        this.fakeStatusBar = rootView.findViewById(R.id.fake_statues_bar);
        authorNameText = rootView.findViewById(R.id.tv_title);
        publishTimeText = rootView.findViewById(R.id.tv_publish_time);
        contentText = rootView.findViewById(R.id.tv_content_answer);
        LinearLayout headerContainer = rootView.findViewById(R.id.header_container);
        topBackImage = rootView.findViewById(R.id.top_back_image);
        topBackText = rootView.findViewById(R.id.top_back_tv);
        topBackLayout = rootView.findViewById(R.id.top_back);
        topTitleText = rootView.findViewById(R.id.top_title);
        userOrderText = rootView.findViewById(R.id.user_order);
        topBarContainer = rootView.findViewById(R.id.top_bar_container);
        PassTouchToolbar toolbar = rootView.findViewById(R.id.toolbar);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
        viewPager = rootView.findViewById(R.id.view_pager);
        CoordinatorLayout coordinatorLayout = rootView.findViewById(R.id.coordinator_layout);
        answerContainer = rootView.findViewById(R.id.answer_container);
        collectView = rootView.findViewById(R.id.post_collect);
        praiseView = rootView.findViewById(R.id.post_praise);
        shareView = rootView.findViewById(R.id.post_share);
        LinearLayout bottomBar = rootView.findViewById(R.id.bottom_bar);
        stateSwitchLayout = rootView.findViewById(R.id.state_switch_layout);
        contentContainer = rootView.findViewById(R.id.ll_container);
        RadioButton rbNew = rootView.findViewById(R.id.rb_new);
        RadioButton rbHot = rootView.findViewById(R.id.rb_hot);
        sortRadioGroup = rootView.findViewById(R.id.radioGroup);
        oneLineView = rootView.findViewById(R.id.one_line);

        topBackLayout.setOnClickListener(this::onBackClick);
        shareView.setOnClickListener(this::onShareClick);
        answerContainer.setOnClickListener(this::onReplyClick);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_answer_detail;
    }

    /**
     * Without a notch, the top bar container is handed to titleBar; with a notch, the fake status
     * bar view is given as the status-bar view instead.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        if (!NotchHelper.hasNotch()) {
            mImmersionBar
                    .titleBar(topBarContainer)
                    .statusBarDarkFontOrAlpha(true)
                    .init();
        } else {
            mImmersionBar
                    .statusBarView(fakeStatusBar)
                    .statusBarDarkFontOrAlpha(true)
                    .init();
        }
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        stateSwitchLayout.setErrorClickListener(this::onErrorClick);
        stateSwitchLayout.setBackListener(true, this::onBackClick);
        ImageView svrMsgBackImage = stateSwitchLayout.getSvrMsgView().findViewById(R.id.ssl_back);
        svrMsgBackImage.setVisibility(View.VISIBLE);
        // Each scroll of the app bar decides whether the title bar is drawn transparent or opaque.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> onAppBarOffsetChanged(appBarLayout, i));
        //订阅时调用列表里方法
        presenter.doSubscribe();
    }

    /**
     * Returns without showing anything when hasLogin(true) fails; otherwise it opens the input
     * dialog with type 1 for the given id.
     */
    private void showCommentInput(String supplyId){
        if (!hasLogin(true)) {
            return;
        }
        CommentInputFragment.newInstanceForType(supplyId,1).show(getChildFragmentManager(), CommentInputFragment.class.getSimpleName());
    }

    /**
     * Every state is passed to the layout; only state 5 that carries a Throwable also shows that
     * throwable's message in the server-message view.
     */
    @Override
    public void switchState(int state, Object extra) {
        super.switchState(state, extra);
        stateSwitchLayout.switchToState(state);
        if (state == 5 && extra instanceof Throwable) {
            //请求错误
            Throwable throwable = (Throwable) extra;
            //后台原因的错误，提示后台的错误
            stateSwitchLayout.setSvrMsgContent(throwable.getMessage());
        }
    }

    /**
     * A throttled tap does nothing; otherwise the whole load is requested again through the
     * presenter.
     */
    private void onErrorClick(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        presenter.doSubscribe();
    }

    @Override
    public void showContent(ChannelContList channelContList) {
        this.channelContList = channelContList;
        // The header, praise, collect and share parts run only when the first list entry exists;
        // the pager below is built in every case.
        if (channelContList.getContList() != null && !channelContList.getContList().isEmpty() && channelContList.getContList().get(0) != null) {
            listContObject = channelContList.getContList().get(0);
            //判断是否回答过
            if (StringUtils.equals(listContObject.getMyAnswer(), "0")) {
                answerContainer.setVisibility(View.GONE);
            } else {
                answerContainer.setVisibility(View.VISIBLE);
            }
            authorNameText.setText(StringUtils.isNull(listContObject.getUserInfo().getName()));
            contentText.setText(StringUtils.isNull(listContObject.getName()));
            publishTimeText.setText(StringUtils.isNull(listContObject.getPubTime()));

            //赞
            praiseView.setListContObject(listContObject);
            // Only Boolean.TRUE counts as praised, so a null flag shows as not praised.
            praiseView.bind(listContObject.getContId(), Boolean.TRUE.equals(listContObject.getPraised()), listContObject.getPraiseTimes(),
                    ConfigChecks.isFlagOneN(listContObject.getClosePraise()), 1, listContObject.getPraiseStyle());

            //收藏
            ContentObject contentObject = new ContentObject();
            contentObject.setContId(StringUtils.isNull(listContObject.getContId()));
            contentObject.setIsFavorited(StringUtils.isNull(listContObject.getIsFavorited()));
            contentObject.setAnswerType("2");
            collectView.setCollectTypeState(contentObject);

            //分享
            if (this.channelContList.getShareInfo() != null) {
                shareInfo = this.channelContList.getShareInfo();
                shareInfo.setTitle(ShareTexts.buildAskTitle(contentText.getText().toString()));
                shareProvider = new NewsShare(mContext, shareInfo, new ResultCallback() {
                    @Override
                    public void success(String hashMap) {

                    }

                });
            }
        }

        /*==========================viewPager======================*/
        NodeObject nodeObject = new NodeObject();
        // Both tab nodes use the same id and differ only in node type, "1" for the first tab and
        // "2" for the second.
        nodeObject.setNodeId(mineUserId);
        nodeObject.setNodeType("1");
        NodeObject nodeObjectComplex = new NodeObject();
        nodeObjectComplex.setNodeId(mineUserId);
        nodeObjectComplex.setNodeType("2");
        // "member_answer_simple" gives one tab with the sort group hidden and the single line
        // shown; any other value gives two tabs with the sort group shown.
        if (StringUtils.equals(answerSkipType, "member_answer_simple")) {
            sortRadioGroup.setVisibility(View.GONE);
            oneLineView.setVisibility(View.VISIBLE);
            nodeObject.setForwordType("member_answer_simple");
            // Clearing first keeps nodes from building up when showContent runs again, for example
            // after an error retry.
            nodeList.clear();
            nodeList.add(nodeObject);
        } else {
            sortRadioGroup.setVisibility(View.VISIBLE);
            oneLineView.setVisibility(View.GONE);
            nodeObject.setForwordType("member_answer_complex");
            nodeObjectComplex.setForwordType("member_answer_complex");
            nodeList.clear();
            nodeList.add(nodeObject);
            nodeList.add(nodeObjectComplex);
        }

        //判断补充问题并强行弹出评论框进行输入
        if (!TextUtils.isEmpty(mineSupplyId)){
            showCommentInput(mineSupplyId);
        }

        // A new adapter over the refilled list replaces the old one on every call.
        viewPagerAdapter = new AnswerDetailViewPagerAdapter(getChildFragmentManager(), nodeList);
        viewPager.setAdapter(viewPagerAdapter);
        // With at most two tabs, a limit of 2 keeps every tab alive while the user switches.
        viewPager.setOffscreenPageLimit(2);
        sortRadioGroup.setOnCheckedChangeListener(this);
        // Removing before adding keeps this listener registered once, however many times
        // showContent runs.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    //RadioGroup  onCheckedChanged监听
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Pages switch without animation: rb_new selects page 0 and rb_hot page 1.
        if(checkedId == R.id.rb_new) {
            viewPager.setCurrentItem(0, false);
        } else if(checkedId == R.id.rb_hot) {
            viewPager.setCurrentItem(1, false);
        }
    }

    //viewPager  onPageSelected监听
    @Override
    public void onPageSelected(int position) {
        // Checking the button fires onCheckedChanged, which asks for the page that is already
        // selected. The second TextHolder argument, "1" or "2", matches the node type of that tab.
        if (position == 0) {
            sortRadioGroup.check(R.id.rb_new);
            EventBus.getDefault().post(new TextHolder("","1"));

        } else if (position == 1) {
            sortRadioGroup.check(R.id.rb_hot);
            EventBus.getDefault().post(new TextHolder("","2"));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Threshold is the content height minus the top bar height. For example, with 600 and 150 the
     * threshold is 450: an offset of -300 gives 300, below 450, so the bar is transparent; -450
     * gives 450, so it turns opaque. The two conditions are complements, so exactly one branch
     * runs.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (Math.abs(verticalOffset) < contentContainer.getHeight() - topBarContainer.getHeight()) {
            setTitleBarTransparent(true);
        } else if (Math.abs(verticalOffset) >= (contentContainer.getHeight() - topBarContainer.getHeight())) {
            setTitleBarTransparent(false);
        }
    }

    /**
     * 设置标题栏透明
     *
     * @param transparent 是否透明
     */
    protected void setTitleBarTransparent(boolean transparent) {
        // Transparent: white back text, no background, empty title and the user order shown.
        // Opaque: black back text, white background and the user order made invisible, which still
        // keeps its space.
        if (transparent) {
            topBackImage.setImageResource(R.drawable.img_back);
            topBackText.setTextColor(getResources().getColor(R.color.COLOR_FFFFFFFF));
            topTitleText.setVisibility(View.VISIBLE);
            userOrderText.setVisibility(View.VISIBLE);
            // Resource 0 removes the background.
            topBarContainer.setBackgroundResource(0);
            topTitleText.setText("");
        } else {
            topBackImage.setImageResource(R.drawable.img_back);
            topBackText.setTextColor(getResources().getColor(R.color.COLOR_FF000000));
            topTitleText.setVisibility(View.VISIBLE);
            userOrderText.setVisibility(View.INVISIBLE);
            topBarContainer.setBackgroundResource(R.color.white);
            // The title reads the first list entry, so it is set only once showContent has stored one.
            if (channelContList != null && channelContList.getContList() != null && !channelContList.getContList().isEmpty()) {
                topTitleText.setText(StringUtils.isNull(channelContList.getContList().get(0).getName()));
            }
        }
    }

    public void onShareClick(View view) {
        // Throttled per view id; before share info has loaded the tap is ignored.
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        if (shareProvider == null) {
            return;
        }
        shareProvider.show(mContext, true);
    }

    /**
     * Also the back action of the state layout, so it works on the error screens too.
     */
    public void onBackClick(View view) {
        //“返回”防重复调用
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        getActivity().onBackPressed();
    }

    /**
     * Requires both a passed throttle check and a login, then routes with the first entry's name
     * and content id.
     */
    public void onReplyClick(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        if (!hasLogin(true)) {
            return;
        }
        RouterUtils.switchToReplyQuestionActivity(listContObject.getName() , listContObject.getContId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mineUserId = getArguments().getString("key_mine_user_id");
        // Bundle returns the default for an absent key or a null value, so a missing type means
        // the simple one-tab mode.
        answerSkipType = getArguments().getString("key_answer_skip_type","member_answer_simple");
        mineSupplyId = getArguments().getString("key_mine_supply_id");
        // The presenter must exist before initViewComponent calls doSubscribe.
        presenter = new AnswerDetailPresenter(this, mineUserId, answerSkipType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the doSubscribe calls made from initViewComponent and onErrorClick.
        presenter.unSubscribe();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Registration follows visibility and is paired with the unregister in onSupportInvisible,
        // so events are handled only while the fragment is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void postComment(UpdateContentEvent eventHelper) {
        // Only events of type "answer_reply_detail" are handled; their message is used as the
        // supply id for the input.
        if (StringUtils.equals(eventHelper.getType(), "answer_reply_detail")) {
            showCommentInput(eventHelper.getMsg());
        }
    }

    @Subscribe
    public void postComment(CommentRequest commentRequest){
        // Passes each field of the request to the presenter; a successful commit returns through
        // showComment.
        presenter.commitSupplementQuestion(commentRequest.objectId,commentRequest.objectType,commentRequest.content , commentRequest.replyId);
    }

    @Override
    public void showComment(CommentResource commentResource) {
        MessageUtils.showToast(mContext,R.string.fragment_answer_reply_success);
    }
}
