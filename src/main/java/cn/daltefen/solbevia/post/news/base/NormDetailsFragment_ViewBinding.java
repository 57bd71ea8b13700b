/*
 * Binds the news details fragment's header, toolbar, bottom bar, video and refresh views into its
 * fields on top of the recycler binding, and releases them again in unbind. Seven views also get
 * debounced click listeners that forward taps to the fragment's handlers, with each call wrapped
 * in instrumentation enter and exit calls. Those seven views are kept in fields because unbind
 * must detach their listeners after nulling the fragment's fields and before handing over to the
 * recycler binding's unbind. The app bar is the only view the layout may leave out.
 */
package cn.daltefen.solbevia.post.news.base;

import com.google.android.material.appbar.AppBarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.collect.PostCollectView;
import cn.daltefen.solbevia.ui.base.order.FollowUserView;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment_ViewBinding;
import cn.daltefen.solbevia.ui.base.share.PostShareView;
import cn.daltefen.solbevia.ui.base.toggle.PostToggleView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.bratetia.player.video.PPVideoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NormDetailsFragment_ViewBinding  extends RecyclerFragment_ViewBinding{

    /**
     * Set in the constructor and cleared at the start of unbind, so a null value means the
     * bindings were already released.
     */
    private NormDetailsFragment target;
    /**
     * Each of these fields holds a view that has a click listener, so unbind can remove that
     * listener after the fragment's own field is nulled.
     */
    private View authorOrderContainerView;
    private View topBackView;
    private View topOtherView;
    private View postCommentView;
    private View postToggleView;
    private View postShareView;
    private View closeVideoView;

    public NormDetailsFragment_ViewBinding(final NormDetailsFragment target, View source) {
        // The recycler binding fills its fields first, and unbind reverses this by calling its
        // unbind last.
        super(target, source);
        this.target = target;

        target.mFakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'mFakeStatuesBar'");
        // Looked up as a plain view so the listener can be set, then cast to ViewGroup for the
        // fragment's field. A wrong type fails with the description given here.
        authorOrderContainerView = Utils.findRequiredView(source, R.id.author_order_container, "field 'mAuthorOrderContainer' and method 'userIconClick'");
        target.mAuthorOrderContainer = Utils.castView(authorOrderContainerView, R.id.author_order_container, "field 'mAuthorOrderContainer'", ViewGroup.class);
        authorOrderContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                NBSActionInstrumentation.onClickEventEnter(v,this);
                target.userIconClick(v );
                NBSActionInstrumentation.onClickEventExit();

            }
        });
        target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUserIcon'", ImageView.class);
        target.mUserIconVip = Utils.findRequiredViewAsType(source, R.id.user_icon_vip, "field 'mUserIconVip'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
        target.mUserOrder = Utils.findRequiredViewAsType(source, R.id.user_order, "field 'mUserOrder'", FollowUserView.class);
        topBackView = Utils.findRequiredView(source, R.id.top_back, "field 'mTopBack' and method 'topBackClick'");
        target.mTopBack = Utils.castView(topBackView, R.id.top_back, "field 'mTopBack'", ImageView.class);
        topBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                NBSActionInstrumentation.onClickEventEnter(v,this);
                target.topBackClick(v );
                NBSActionInstrumentation.onClickEventExit();

            }
        });
        // The top-right view is stored as mTopMore, but its taps go to topShareClick.
        topOtherView = Utils.findRequiredView(source, R.id.top_other, "field 'mTopMore' and method 'topShareClick'");
        target.mTopMore = Utils.castView(topOtherView, R.id.top_other, "field 'mTopMore'", ImageView.class);
        topOtherView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                NBSActionInstrumentation.onClickEventEnter(v,this);
                target.topShareClick(v );
                NBSActionInstrumentation.onClickEventExit();

            }
        });
        target.mTheTopBarContainer = Utils.findRequiredViewAsType(source, R.id.the_top_bar_container, "field 'mTheTopBarContainer'", ViewGroup.class);
        target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", LinearLayout.class);
        target.mTopBarContainer = Utils.findRequiredViewAsType(source, R.id.top_bar_container, "field 'mTopBarContainer'", ViewGroup.class);
        postCommentView = Utils.findRequiredView(source, R.id.post_comment, "field 'mPostComment' and method 'postCommentClick'");
        target.mPostComment = Utils.castView(postCommentView, R.id.post_comment, "field 'mPostComment'", ViewGroup.class);
        postCommentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                NBSActionInstrumentation.onClickEventEnter(v,this);
                target.postCommentClick(v );
                NBSActionInstrumentation.onClickEventExit();

            }
        });
        // Taps on the toggle view are routed to postSwitchClick.
        postToggleView = Utils.findRequiredView(source, R.id.post_toggle, "field 'mPostToggle'");
        target.mPostToggle = Utils.castView(postToggleView, R.id.post_toggle, "field 'mPostToggle'", PostToggleView.class);
        postToggleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                NBSActionInstrumentation.onClickEventEnter(v,this);
                target.postSwitchClick(v );
                NBSActionInstrumentation.onClickEventExit();

            }
        });
        target.mPostCollect = Utils.findRequiredViewAsType(source, R.id.post_collect, "field 'mPostCollect'", PostCollectView.class);
        target.mPostPraise = Utils.findRequiredViewAsType(source, R.id.post_praise, "field 'mPostPraise'", PostPraiseView.class);
        // Taps on the share view are routed to the fragment's postCollectClick.
        postShareView = Utils.findRequiredView(source, R.id.post_share, "field 'mPostShare' and method 'postCollectClick'");
        target.mPostShare = Utils.castView(postShareView, R.id.post_share, "field 'mPostShare'", PostShareView.class);
        postShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                NBSActionInstrumentation.onClickEventEnter(v,this);
                target.postCollectClick(v );
                NBSActionInstrumentation.onClickEventExit();

            }
        });
        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", PPVideoView.class);
        target.layoutVideo = Utils.findRequiredView(source, R.id.layout_video_player, "field 'layoutVideo'");
        // closeVideo is already typed as a View, so no cast is needed, and the same reference is
        // kept in closeVideoView for unbind.
        target.closeVideo = Utils.findRequiredView(source, R.id.close_video, "field 'closeVideo' and method 'clickClose'");
        closeVideoView = target.closeVideo;
        closeVideoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                NBSActionInstrumentation.onClickEventEnter(v,this);
                // clickClose takes no argument, so the clicked view is not passed on.
                target.clickClose();
                NBSActionInstrumentation.onClickEventExit();

            }
        });
        // Optional lookup: mAppBarLayout stays null when the layout has no app_bar_layout, so
        // fragment code must check it before use.
        target.mAppBarLayout = Utils.findOptionalViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mHoveringAdvertise = Utils.findRequiredViewAsType(source, R.id.hovering_advertise, "field 'mHoveringAdvertise'", ImageView.class);
        target.mDetailsContentLayout = Utils.findRequiredViewAsType(source, R.id.details_content_layout, "field 'mDetailsContentLayout'", ViewGroup.class);

    }

    /**
     * Meant to run once. The target is copied to a local and the field is cleared first, so a
     * second call throws instead of working on a released fragment.
     */
    @Override
    public void unbind() {
        NormDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, so the fragment keeps no references to the bound
        // views.
        target.mFakeStatuesBar = null;
        target.mAuthorOrderContainer = null;
        target.mUserIcon = null;
        target.mUserIconVip = null;
        target.mUserName = null;
        target.mUserOrder = null;
        target.mTopBack = null;
        target.mTopMore = null;
        target.mTheTopBarContainer = null;
        target.mBottomBar = null;
        target.mTopBarContainer = null;
        target.mPostComment = null;
        target.mPostToggle = null;
        target.mPostCollect = null;
        target.mPostPraise = null;
        target.mPostShare = null;
        target.mVideoPlayer = null;
        target.layoutVideo = null;
        target.closeVideo = null;
        target.mAppBarLayout = null;
        target.mRefreshLayout = null;
        target.mHoveringAdvertise = null;
        target.mDetailsContentLayout = null;

        // The listeners are removed from the stored views so they stop calling into the fragment,
        // and each holder field is then nulled.
        authorOrderContainerView.setOnClickListener(null);
        authorOrderContainerView = null;
        topBackView.setOnClickListener(null);
        topBackView = null;
        topOtherView.setOnClickListener(null);
        topOtherView = null;
        postCommentView.setOnClickListener(null);
        postCommentView = null;
        postToggleView.setOnClickListener(null);
        postToggleView = null;
        postShareView.setOnClickListener(null);
        postShareView = null;
        closeVideoView.setOnClickListener(null);
        closeVideoView = null;

        // The recycler binding is released last, the reverse of the constructor order.
        super.unbind();
    }
}
