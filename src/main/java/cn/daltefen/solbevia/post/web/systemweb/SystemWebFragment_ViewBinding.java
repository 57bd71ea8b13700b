/*
 * Connects a SystemWebFragment to the views of its layout. The constructor looks up each required
 * view by id in the source view and stores it in the fragment's field, cast where a specific type
 * is needed. For four views it also attaches a debounced click listener that forwards to the
 * matching fragment handler. Those four views are kept in this object's own fields so unbind can
 * detach their listeners. unbind clears every bound field and listener, and a second call throws.
 */
package cn.daltefen.solbevia.post.web.systemweb;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.collect.PostCollectView;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.ui.base.toggle.PostToggleView;

import com.bribetec.stateswitchlayout.StateSwitchLayout;

public class SystemWebFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; null afterwards marks the bindings as already cleared.
     */
    private SystemWebFragment target;

    /**
     * This field and the next three keep the views that got click listeners, so unbind can reach
     * them after the fragment's own fields are nulled.
     */
    private View viewPostShare;

    private View viewTopBack;

    private View viewPostComment;

    private View viewNetErrorContainer;

    public SystemWebFragment_ViewBinding(final SystemWebFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the source, and the description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.post_share, "field 'mPostShare' and method 'onPostShareClicked'");
        target.mPostShare = view;
        viewPostShare = view;
        // The debouncing listener ignores a second tap that arrives before the first has been
        // handled, so the fragment handler is not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPostShareClicked(view);
            }
        });
        target.mTopContainer = Utils.findRequiredViewAsType(source, R.id.top_bar_container, "field 'mTopContainer'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.top_back, "field 'mTopBack' and method 'onTopBackClicked'");
        // castView checks that the view is an ImageView and reports the field description if it is
        // not; the untyped view is still used for the listener.
        target.mTopBack = Utils.castView(view, R.id.top_back, "field 'mTopBack'", ImageView.class);
        viewTopBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTopBackClicked(view);
            }
        });
        // The post_toggle id is bound to mPostComment, and its clicks go to onPostCommentClicked.
        view = Utils.findRequiredView(source, R.id.post_toggle, "field 'mPostComment' and method 'onPostCommentClicked'");
        target.mPostComment = Utils.castView(view, R.id.post_toggle, "field 'mPostComment'", PostToggleView.class);
        viewPostComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPostCommentClicked(view);
            }
        });
        // Views bound without a listener are only stored, but unbind still nulls them.
        target.mPostCollect = Utils.findRequiredViewAsType(source, R.id.post_collect, "field 'mPostCollect'", PostCollectView.class);
        target.mPostPraise = Utils.findRequiredViewAsType(source, R.id.post_praise, "field 'mPostPraise'", PostPraiseView.class);
        target.mLayoutTools = Utils.findRequiredViewAsType(source, R.id.ptb_layout_tools, "field 'mLayoutTools'", ViewGroup.class);
        target.mWebContainer = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'mWebContainer'", ViewGroup.class);
        target.mStateSwitchLayout = Utils.findRequiredViewAsType(source, R.id.state_switch_layout, "field 'mStateSwitchLayout'", StateSwitchLayout.class);
        view = Utils.findRequiredView(source, R.id.net_error_container, "field 'mNetErrorContainer' and method 'onNetErrorClicked'");
        target.mNetErrorContainer = Utils.castView(view, R.id.net_error_container, "field 'mNetErrorContainer'", ViewGroup.class);
        viewNetErrorContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNetErrorClicked(view);
            }
        });
        target.mSslIdSvrMsg = Utils.findRequiredViewAsType(source, R.id.ssl_id_svr_msg, "field 'mSslIdSvrMsg'", TextView.class);
        target.mTvWebTitle = Utils.findRequiredViewAsType(source, R.id.tv_web_title, "field 'mTvWebTitle'", TextView.class);
        target.mErrorImg = Utils.findRequiredViewAsType(source, R.id.error_img, "field 'mErrorImg'", ImageView.class);
        // Bound as a plain View, so no type check is made.
        target.fakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'fakeStatuesBar'");
    }

    @Override
    public void unbind() {
        SystemWebFragment target = this.target;
        // A repeated unbind fails here instead of dereferencing the already-nulled view fields
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fakeStatuesBar = null;
        target.mTvWebTitle = null;
        target.mPostShare = null;
        target.mTopContainer = null;
        target.mTopBack = null;
        target.mPostComment = null;
        target.mPostCollect = null;
        target.mPostPraise = null;
        target.mLayoutTools = null;
        target.mWebContainer = null;
        target.mStateSwitchLayout = null;
        target.mNetErrorContainer = null;
        target.mSslIdSvrMsg = null;
        target.mErrorImg = null;

        // Each anonymous listener captured the fragment, so removing it drops the view's reference
        // back to the fragment.
        viewPostShare.setOnClickListener(null);
        viewPostShare = null;
        viewTopBack.setOnClickListener(null);
        viewTopBack = null;
        viewPostComment.setOnClickListener(null);
        viewPostComment = null;
        viewNetErrorContainer.setOnClickListener(null);
        viewNetErrorContainer = null;
    }
}
