/*
 * Looks up the live video fragment's required views by id from a source view and stores them on
 * the target, including the normal, small top and content video players, the tab layout, pager and
 * tip text. Six views also get debouncing click listeners that call into the target between
 * instrumentation enter and exit calls. clickBack is reached from two back buttons and clickExpand
 * from two expand views, while performCommit and clickBackContentVideo receive no view. Each
 * clickable view is also held here so unbind, which may run only once, can null the target's
 * fields and remove all six listeners.
 */
package cn.daltefen.solbevia.post.live.video.base;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.bribetec.exttablayout.widget.TabLayout;
import com.bribetec.stateswitchlayout.StateSwitchLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.bratetia.player.video.PPVideoView;
import com.bratetia.player.video.PPVideoViewLive;
import com.bratetia.player.video.PPVideoViewTiny;

/**
 * <p>
 * 视频直播
 */
public class BaseLiveFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses the null value to reject a repeat call.
     */
    private BaseLiveFragment target;
    private View backTopView;
    private View backContentVideoView;
    private View expandView;
    private View expandTextView;
    private View backNormalView;
    private View postCommentView;

    public BaseLiveFragment_ViewBinding(final BaseLiveFragment target, View source) {
        this.target = target;

        View view;
        // The fake status bar, layout_normal and layout_title_top are stored as plain Views, so
        // findRequiredView is enough and no type check runs.
        target.mFakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'mFakeStatuesBar'");
        target.player_normal = Utils.findRequiredViewAsType(source, R.id.vlp_video_normal, "field 'player_normal'", PPVideoViewLive.class);
        target.layout_normal = Utils.findRequiredView(source, R.id.layout_video_normal, "field 'layout_normal'");
        // This small top back button and the vlp_back_normal button below both call clickBack with
        // the clicked view, so the handler receives which of them fired.
        view = Utils.findRequiredView(source, R.id.top_back_small, "field 'back_top' and method 'clickBack'");
        target.back_top = Utils.castView(view, R.id.top_back_small, "field 'back_top'", ImageView.class);
        backTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.clickBack(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.title_top = Utils.findRequiredViewAsType(source, R.id.top_title_small, "field 'title_top'", TextView.class);
        target.player_top = Utils.findRequiredViewAsType(source, R.id.top_player_small, "field 'player_top'", PPVideoViewTiny.class);
        target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top_small, "field 'layout_top'", LinearLayout.class);
        target.layout_title_top = Utils.findRequiredView(source, R.id.layout_title_top, "field 'layout_title_top'");
        target.mLayoutContentVideo = Utils.findRequiredViewAsType(source, R.id.layout_content_video, "field 'mLayoutContentVideo'", FrameLayout.class);
        target.mContentVideoView = Utils.findRequiredViewAsType(source, R.id.content_video, "field 'mContentVideoView'", PPVideoView.class);
        // The chained assignment stores the same found view on the target and in
        // backContentVideoView; it is held as a plain View, so no castView step is needed, and
        // expand below follows the same pattern.
        backContentVideoView = target.mBackContentVideo = Utils.findRequiredView(source, R.id.video_player_back, "field 'mBackContentVideo' and method 'clickBackContentVideo'");
        backContentVideoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.clickBackContentVideo();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        expandView = target.expand = Utils.findRequiredView(source, R.id.expand, "field 'expand' and method 'clickExpand'");
        expandView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.clickExpand(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // expand and expand_text both call clickExpand, so tapping either runs the same handler
        // with the tapped view.
        view = Utils.findRequiredView(source, R.id.expand_text, "field 'expand_txt' and method 'clickExpand'");
        target.expand_txt = Utils.castView(view, R.id.expand_text, "field 'expand_txt'", TextView.class);
        expandTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.clickExpand(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mStateSwitchLayout = Utils.findRequiredViewAsType(source, R.id.state_switch_layout, "field 'mStateSwitchLayout'", StateSwitchLayout.class);
        target.mTipToast = Utils.findRequiredViewAsType(source, R.id.tip_toast, "field 'mTipToast'", TextView.class);
        // This back button has no target field; backNormalView is its only reference here and
        // exists for unbind.
        view = Utils.findRequiredView(source, R.id.vlp_back_normal, "method 'clickBack'");
        backNormalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.clickBack(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // post_comment likewise has no target field, and performCommit gets no view argument,
        // which works because it is bound to this one view only.
        view = Utils.findRequiredView(source, R.id.post_comment, "method 'performCommit'");
        postCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.performCommit();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the field be cleared first, so a second call throws instead of
        // running the clearing again on the fragment.
        BaseLiveFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these lines the fragment's view fields are null, so target code that reads them
        // after unbind gets null.
        target.mFakeStatuesBar = null;
        target.player_normal = null;
        target.layout_normal = null;
        target.back_top = null;
        target.title_top = null;
        target.player_top = null;
        target.layout_top = null;
        target.layout_title_top = null;
        target.mLayoutContentVideo = null;
        target.mContentVideoView = null;
        target.mBackContentVideo = null;
        target.expand = null;
        target.expand_txt = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mStateSwitchLayout = null;
        target.mTipToast = null;
        // Detaches the listener from each of the six views the constructor wired; each field was
        // set there or the constructor threw, so none is null on the first unbind.
        backTopView.setOnClickListener(null);
        backTopView = null;
        backContentVideoView.setOnClickListener(null);
        backContentVideoView = null;
        expandView.setOnClickListener(null);
        expandView = null;
        expandTextView.setOnClickListener(null);
        expandTextView = null;
        backNormalView.setOnClickListener(null);
        backNormalView = null;
        postCommentView.setOnClickListener(null);
        postCommentView = null;

    }
}
