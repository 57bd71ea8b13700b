/*
 * Binds a UserTipFragment's views from a given root view into its fields at construction, and
 * attaches a click handler on the back view that calls goBack. The back view is kept in a field so
 * unbind can detach that handler after nulling the fragment's view fields. The target field
 * doubles as the bound flag: non-null means the bindings are live.
 */
package cn.daltefen.solbevia.ui.mine.usertip;

import androidx.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Wires the layout's views into UserTipFragment fields and routes the back view's click to
 * goBack. unbind undoes both and may run only once.
 */
public class UserTipFragment_ViewBinding implements Unbinder {
    private UserTipFragment target;

    /**
     * Kept only so unbind can remove the click listener; the fragment's userTipBack field is
     * cleared separately.
     */
    private View backButtonView;

    public UserTipFragment_ViewBinding(final UserTipFragment target, View view) {
        this.target = target;

        target.fakeStatusBar = Utils.findRequiredView(view, R.id.fake_statues_bar, "field 'fakeStatusBar'");
        // Looked up once as a plain View, then cast for the field and reused for the listener, so
        // one lookup serves both.
        View backButtonView = Utils.findRequiredView(view, R.id.activity_user_tip_iv_back, "field 'userTipBack' and method 'goBack'");
        target.userTipBack = Utils.castView(backButtonView, R.id.activity_user_tip_iv_back, "field 'userTipBack'", TextView.class);
        this.backButtonView = backButtonView;
        // The anonymous listener captures the final target, so it keeps the fragment reachable
        // from the view until unbind removes it.
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.goBack();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.userTipContent = Utils.findRequiredViewAsType(view, R.id.activity_user_tip_tv_content, "field 'userTipContent'", TextView.class);
        target.userTipTitle = Utils.findRequiredViewAsType(view, R.id.activity_user_tip_tv_title, "field 'userTipTitle'", TextView.class);
        target.titleText = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'titleText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserTipFragment target = this.target;
        // A second unbind throws rather than silently passing, because target was nulled by the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fakeStatusBar = null;
        target.userTipBack = null;
        target.userTipContent = null;
        target.userTipTitle = null;
        target.titleText = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
