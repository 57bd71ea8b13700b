/*
 * Connects an AnswerDetailFragment to its inflated layout. The constructor looks up each required
 * view by resource id inside source and stores it in one of the fragment's fields. It also
 * attaches debounced click listeners that forward to the fragment's topBackClick, askClick and
 * postShareClick methods. unbind reverses this, nulling every field the constructor set and
 * detaching the three listeners it kept references to. The constructor must run before the
 * fragment reads any of those fields, and unbind may run only once per binding instance.
 */
package cn.daltefen.solbevia.ui.activity.answerDetail;

import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.HorizontalDullViewPager;
import cn.daltefen.solbevia.custom.view.widget.PassTouchToolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.collect.PostCollectView;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.ui.base.share.PostShareView;

import com.bribetec.stateswitchlayout.StateSwitchLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AnswerDetailFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; null here marks the binding as already cleared.
     */
    private AnswerDetailFragment fragment;
    /**
     * The three clickable views are kept apart from the fragment's fields so unbind can still
     * reach them to remove their listeners after those fields are nulled.
     */
    private View topBackView;
    private View answerContainerView;
    private View postShareView;

    /**
     * Each lookup fails fast: if an id is absent from source, or its view has the wrong class,
     * ButterKnife's Utils throws IllegalStateException with the quoted description, for example
     * "field 'mTvTitle'", in its message. A layout change therefore surfaces at bind time instead
     * of as a later null.
     */
    public AnswerDetailFragment_ViewBinding(final AnswerDetailFragment fragment, View source) {
        this.fragment = fragment;
        // Bound as a plain View with no cast, so any view class under this id is accepted.
        fragment.mFakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'mFakeStatuesBar'");
        fragment.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        fragment.mTvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'mTvPublishTime'", TextView.class);
        fragment.mTvContentAnswer = Utils.findRequiredViewAsType(source, R.id.tv_content_answer, "field 'mTvContentAnswer'", TextView.class);
        fragment.mHeaderContainer = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'mHeaderContainer'", LinearLayout.class);
        fragment.mTopBackImage = Utils.findRequiredViewAsType(source, R.id.top_back_image, "field 'mTopBackImage'", ImageView.class);
        fragment.mTopBackTv = Utils.findRequiredViewAsType(source, R.id.top_back_tv, "field 'mTopBackTv'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler, and the description names both
        // so a missing id reports which member and method needed it.
        view = Utils.findRequiredView(source, R.id.top_back, "field 'mTopBack' and method 'topBackClick'");
        fragment.mTopBack = Utils.castView(view, R.id.top_back, "field 'mTopBack'", LinearLayout.class);
        topBackView = view;
        // The debouncing listener ignores further clicks until the re-enable it posts to the main
        // thread has run, so a quick double tap calls topBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler runs between the instrumentation enter and exit calls, so the
                // recorded click spans the fragment's own handling.
                NBSActionInstrumentation.onClickEventEnter(v, this);  fragment.topBackClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        fragment.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TextView.class);
        fragment.mUserOrder = Utils.findRequiredViewAsType(source, R.id.user_order, "field 'mUserOrder'", TextView.class);
        fragment.mTopBarContainer = Utils.findRequiredViewAsType(source, R.id.top_bar_container, "field 'mTopBarContainer'", LinearLayout.class);
        fragment.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", PassTouchToolbar.class);
        fragment.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        fragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", HorizontalDullViewPager.class);
        fragment.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
        // The container's listener calls askClick, not a method named after the field.
        view = Utils.findRequiredView(source, R.id.answer_container, "field 'mAnswerContainer' and method 'askClick'");
        fragment.mAnswerContainer = Utils.castView(view, R.id.answer_container, "field 'mAnswerContainer'", LinearLayout.class);
        answerContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);  fragment.askClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        fragment.mPostCollect = Utils.findRequiredViewAsType(source, R.id.post_collect, "field 'mPostCollect'", PostCollectView.class);
        fragment.mPostPraise = Utils.findRequiredViewAsType(source, R.id.post_praise, "field 'mPostPraise'", PostPraiseView.class);
        // mPostShare gets a click listener as well as a field, whereas mPostCollect and
        // mPostPraise above are bound as fields only.
        view = Utils.findRequiredView(source, R.id.post_share, "field 'mPostShare' and method 'postShareClick'");
        fragment.mPostShare = Utils.castView(view, R.id.post_share, "field 'mPostShare'", PostShareView.class);
        postShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);  fragment.postShareClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        fragment.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", LinearLayout.class);
        fragment.mStateSwitchLayout = Utils.findRequiredViewAsType(source, R.id.state_switch_layout, "field 'mStateSwitchLayout'", StateSwitchLayout.class);
        fragment.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
        fragment.mRbNew = Utils.findRequiredViewAsType(source, R.id.rb_new, "field 'mRbNew'", RadioButton.class);
        fragment.mRbHot = Utils.findRequiredViewAsType(source, R.id.rb_hot, "field 'mRbHot'", RadioButton.class);
        fragment.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
        // Like mFakeStatuesBar, bound as an untyped View.
        fragment.mOneLineView = Utils.findRequiredView(source, R.id.one_line, "field 'mOneLineView'");
    }

    @Override
    public void unbind() {
        AnswerDetailFragment fragment = this.fragment;
        // A second unbind on the same instance throws here, because the first call cleared
        // this.fragment.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the binding counts as cleared even if a later step in this
        // method fails.
        this.fragment = null;

        // Every field assigned in the constructor is nulled, releasing the fragment's references
        // to the view hierarchy; the fragment must not use these fields after unbind.
        fragment.mFakeStatuesBar = null;
        fragment.mTvTitle = null;
        fragment.mTvPublishTime = null;
        fragment.mTvContentAnswer = null;
        fragment.mHeaderContainer = null;
        fragment.mTopBackImage = null;
        fragment.mTopBackTv = null;
        fragment.mTopBack = null;
        fragment.mTopTitle = null;
        fragment.mUserOrder = null;
        fragment.mTopBarContainer = null;
        fragment.mToolbar = null;
        fragment.mAppBarLayout = null;
        fragment.mViewPager = null;
        fragment.mCoordinatorLayout = null;
        fragment.mAnswerContainer = null;
        fragment.mPostCollect = null;
        fragment.mPostPraise = null;
        fragment.mPostShare = null;
        fragment.mBottomBar = null;
        fragment.mStateSwitchLayout = null;
        fragment.mLlContainer = null;
        fragment.mRbNew = null;
        fragment.mRbHot = null;
        fragment.mRadioGroup = null;
        fragment.mOneLineView = null;

        // Removing the listeners detaches the anonymous listeners, which capture the fragment,
        // from views that may outlive this binding.
        topBackView.setOnClickListener(null);
        topBackView = null;
        answerContainerView.setOnClickListener(null);
        answerContainerView = null;
        postShareView.setOnClickListener(null);
        postShareView = null;
    }
}
