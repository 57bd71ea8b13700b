/*
 * Binds PostNewMoreToolFragment's share view, font-size seek bar, collect view, copy-link text,
 * typeface tip and frame, plus the views mVHorizentalTwo and mVHorizentalFour. It connects two
 * views to onCancelClick: the copy-link text and content_layout. Only those two get listeners, so
 * only they are kept here for unbind to detach. unbind nulls all eight fragment fields, then
 * removes both listeners, and throws if run twice.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.post;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.lib.sharesdk.view.CommonNewShareView;
import cn.daltefen.solbevia.ui.base.collect.PostCollectView;
import cn.daltefen.solbevia.ui.dialog.dialog.detailBottom.view.TypeFaceSizeSeekBar;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * View层级绑定类
 */
public class PostNewMoreToolFragment_ViewBinding implements Unbinder {
    private PostNewMoreToolFragment target;
    /**
     * mCopyLink 对应的点击View
     */
    private View copyLinkClickView;
    /**
     * content_layout 对应的点击View，点击时调用 onCancelClick
     */
    private View contentLayoutClickView;

    public PostNewMoreToolFragment_ViewBinding(final PostNewMoreToolFragment target, View source) {
        this.target = target;

        // Each required lookup throws if its id is missing or the view is not of the given class.
        target.mShareView = Utils.findRequiredViewAsType(source, R.id.share_view, "field 'mShareView'", CommonNewShareView.class);
        target.mSbTypeface = Utils.findRequiredViewAsType(source, R.id.sb_typeface, "field 'mSbTypeface'", TypeFaceSizeSeekBar.class);
        // R.id.tv_collect must inflate to PostCollectView or a subclass; any other type fails the
        // cast with mCollectView named in the message.
        target.mCollectView = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mCollectView'", PostCollectView.class);
        View view;
        // The copy-link view is wired to onCancelClick, so tapping it runs the same handler as
        // content_layout.
        view = Utils.findRequiredView(source, R.id.copy_link, "field 'mCopyLink' and method 'onCancelClick'");
        target.mCopyLink = Utils.castView(view, R.id.copy_link, "field 'mCopyLink'", TextView.class);
        // Saved before view is reassigned below, so unbind can still detach this listener.
        copyLinkClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // v is the copy-link TextView here and the content_layout view in the second
                // listener.
                target.onCancelClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // A plain View lookup with no cast, so any view type at this id is accepted.
        target.mVHorizentalTwo = Utils.findRequiredView(source, R.id.v_horizental_two, "field 'mVHorizentalTwo'");
        target.mTvTypefaceTip = Utils.findRequiredViewAsType(source, R.id.tv_typeface_tip, "field 'mTvTypefaceTip'", TextView.class);
        target.mFlTyoeface = Utils.findRequiredViewAsType(source, R.id.fl_tyoeface, "field 'mFlTyoeface'", FrameLayout.class);
        target.mVHorizentalFour = Utils.findRequiredView(source, R.id.v_horizental_four, "field 'mVHorizentalFour'");
        // Reuses view now that copyLinkClickView holds the copy-link reference.
        view = Utils.findRequiredView(source, R.id.content_layout, "method 'onCancelClick'");
        contentLayoutClickView = view;
        // The second and last listener in this binding, matching the second detach in unbind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onCancelClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        PostNewMoreToolFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeat call is stopped by the null check above.
        this.target = null;

        target.mShareView = null;
        target.mSbTypeface = null;
        target.mCollectView = null;
        target.mCopyLink = null;
        target.mVHorizentalTwo = null;
        target.mTvTypefaceTip = null;
        target.mFlTyoeface = null;
        target.mVHorizentalFour = null;

        // Listeners are removed only after all fields are nulled. Each stored view is detached
        // before it is dropped, since the reverse order would throw NullPointerException.
        copyLinkClickView.setOnClickListener(null);
        copyLinkClickView = null;
        contentLayoutClickView.setOnClickListener(null);
        contentLayoutClickView = null;
    }
}
