/*
 * Binds the seek bar and cancel text of FontSizeChangeFragment and makes both the cancel text and
 * the content_layout view call onCancelClick. content_layout is looked up only to attach its
 * listener and has no field on the fragment, so its view lives only in contentLayoutClickView. One
 * local, view, is reused for both lookups, and each listener is set before view is overwritten.
 * unbind nulls the two fields and detaches both listeners.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.post;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * View层级绑定类
 */
public class FontSizeChangeFragment_ViewBinding implements Unbinder {
    private FontSizeChangeFragment target;
    /**
     * mCancel 对应的点击View
     */
    private View cancelClickView;
    /**
     * content_layout 对应的点击View，点击时调用 onCancelClick
     */
    private View contentLayoutClickView;

    public FontSizeChangeFragment_ViewBinding(final FontSizeChangeFragment target, View source) {
        this.target = target;
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
        // Reused for both lookups. After the cancel listener is attached, view is pointed at
        // content_layout, and the cancel view stays reachable through cancelClickView.
        View view;
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onCancelClick'");
        target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
        // Stored before view is reassigned; otherwise the cancel listener could not be removed in
        // unbind.
        cancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onCancelClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The description names only the method, so a missing content_layout id fails with a
        // message saying onCancelClick needed it.
        view = Utils.findRequiredView(source, R.id.content_layout, "method 'onCancelClick'");
        contentLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same handler as the cancel text. Here v is the content_layout view; in the first
                // listener it is the cancel TextView.
                target.onCancelClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
    @Override
    public void unbind() {
        FontSizeChangeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSeekBar = null;
        target.mCancel = null;
        // Each listener is detached before its reference is dropped; the opposite order would
        // throw NullPointerException.
        cancelClickView.setOnClickListener(null);
        cancelClickView = null;
        // content_layout has no fragment field, so only its listener needs clearing.
        contentLayoutClickView.setOnClickListener(null);
        contentLayoutClickView = null;
    }
}
