/*
 * Binds the atlas fragment's layout into its fields and wires its click handlers. The constructor
 * looks up each required view by resource id in the given source view, checks it against the
 * field's type and stores it on the target. For the six clickable views it also keeps its own
 * reference and installs a debouncing listener. That listener forwards to a target method between
 * instrumentation enter and exit calls. unbind must follow, once, after which the target's view
 * fields are null and those six views hold no listeners.
 */
package cn.daltefen.solbevia.post.atlas;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.collect.PostCollectView;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.ui.base.share.PostShareView;
import cn.daltefen.solbevia.ui.base.toggle.PostToggleView;

import com.bribetec.stateswitchlayout.StateSwitchLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * <p>
 * 组图
 */
public class ImageAtlasFragment_ViewBinding implements Unbinder {
    /**
     * Target whose fields are filled; unbind sets it to null, and that null marks the binding as
     * already cleared.
     */
    private ImageAtlasFragment target;
    /**
     * Kept only so unbind can detach the click listener from the back button; the other five view
     * fields below exist for the same reason.
     */
    private View topBackView;
    private View postCommentView;
    private View postToggleView;
    private View postShareView;
    private View userImageView;
    private View userNameView;

    public ImageAtlasFragment_ViewBinding(final ImageAtlasFragment target, View source) {
        this.target = target;

        // Reused for each view that needs both a target field and a click listener.
        View view;
        // Throws with a message naming this field and method if the layout has no view with this
        // id, so a missing id stops binding here rather than leaving a null field.
        view = Utils.findRequiredView(source, R.id.top_back, "field 'mTopBack' and method 'topBackClick'");
        // castView checks the view against ImageView and throws with the field description if it
        // is another type.
        target.mTopBack = Utils.castView(view, R.id.top_back, "field 'mTopBack'", ImageView.class);
        topBackView = view;
        // Each listener is an anonymous class that captures target, so the view keeps the fragment
        // reachable until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The enter and exit calls bracket the target's handler so the instrumentation
                // sees each debounced click.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.topBackClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Fields without a click handler use findRequiredViewAsType, which does the lookup and the
        // type check in one call.
        target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", LinearLayout.class);
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", RelativeLayout.class);
        target.mTopBarContainer = Utils.findRequiredViewAsType(source, R.id.top_bar_container, "field 'mTopBarContainer'", LinearLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mImageDescText = Utils.findRequiredViewAsType(source, R.id.image_desc, "field 'mImageDescText'", TextView.class);
        target.mImageAtlas = Utils.findRequiredViewAsType(source, R.id.image_atlas, "field 'mImageAtlas'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.post_comment, "field 'mPostComment' and method 'onViewClicked'");
        target.mPostComment = Utils.castView(view, R.id.post_comment, "field 'mPostComment'", LinearLayout.class);
        postCommentView = view;
        // post_comment, post_toggle and post_share all forward to onViewClicked with the clicked
        // view, so that one target method receives all three clicks and only the view argument
        // tells them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.post_toggle, "field 'mPostToggle' and method 'onViewClicked'");
        target.mPostToggle = Utils.castView(view, R.id.post_toggle, "field 'mPostToggle'", PostToggleView.class);
        postToggleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mPostCollect = Utils.findRequiredViewAsType(source, R.id.post_collect, "field 'mPostCollect'", PostCollectView.class);
        target.mPostPraise = Utils.findRequiredViewAsType(source, R.id.post_praise, "field 'mPostPraise'", PostPraiseView.class);
        view = Utils.findRequiredView(source, R.id.post_share, "field 'mPostShare' and method 'onViewClicked'");
        target.mPostShare = Utils.castView(view, R.id.post_share, "field 'mPostShare'", PostShareView.class);
        postShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mImageDescContain = Utils.findRequiredViewAsType(source, R.id.image_desc_contain, "field 'mImageDescContain'", RelativeLayout.class);
        target.mImageAuthor = Utils.findRequiredViewAsType(source, R.id.image_author, "field 'mImageAuthor'", TextView.class);
        target.mBanReproduce = Utils.findRequiredViewAsType(source, R.id.ban_reproduce, "field 'mBanReproduce'", TextView.class);
        target.mStateSwitchLayout = Utils.findRequiredViewAsType(source, R.id.state_switch_layout, "field 'mStateSwitchLayout'", StateSwitchLayout.class);
        // The avatar and the user name both call onUserViewClick, so a tap on either runs the same
        // handler with the tapped view.
        view = Utils.findRequiredView(source, R.id.user_image, "field 'mUserImage' and method 'onUserViewClick'");
        target.mUserImage = Utils.castView(view, R.id.user_image, "field 'mUserImage'", ImageView.class);
        userImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onUserViewClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_name, "field 'mUserName' and method 'onUserViewClick'");
        target.mUserName = Utils.castView(view, R.id.user_name, "field 'mUserName'", TextView.class);
        userNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onUserViewClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Last lookup; because every lookup here is required, a constructor that returns has set
        // all nineteen target fields to non-null views.
        target.mPageNum = Utils.findRequiredViewAsType(source, R.id.page_num, "field 'mPageNum'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local so the field can be cleared before the work below; a second
        // unbind then finds null and throws.
        ImageAtlasFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views once its layout is gone; these
        // assignments and the listener removals below do not depend on each other's order.
        target.mTopBack = null;
        target.mBottomBar = null;
        target.mTopBar = null;
        target.mTopBarContainer = null;
        target.mViewPager = null;
        target.mImageDescText = null;
        target.mImageAtlas = null;
        target.mPostComment = null;
        target.mPostToggle = null;
        target.mPostCollect = null;
        target.mPostPraise = null;
        target.mPostShare = null;
        target.mImageDescContain = null;
        target.mImageAuthor = null;
        target.mBanReproduce = null;
        target.mStateSwitchLayout = null;
        target.mUserImage = null;
        target.mUserName = null;
        target.mPageNum = null;
        // Removing each listener drops the view's reference to the captured target; these six
        // fields are non-null on the first unbind because the constructor either set all of them
        // or threw.
        topBackView.setOnClickListener(null);
        topBackView = null;
        postCommentView.setOnClickListener(null);
        postCommentView = null;
        postToggleView.setOnClickListener(null);
        postToggleView = null;
        postShareView.setOnClickListener(null);
        postShareView = null;
        userImageView.setOnClickListener(null);
        userImageView = null;
        userNameView.setOnClickListener(null);
        userNameView = null;

    }
}
