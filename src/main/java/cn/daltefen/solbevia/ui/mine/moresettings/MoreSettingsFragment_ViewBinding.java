/*
 * Wires a MoreSettingsFragment to its inflated layout. The constructor looks up each required view
 * under source, stores it in the fragment's fields, and attaches debounced click listeners that
 * forward to the fragment's handler methods. The five clickable views are also kept in this
 * binder's own fields so that unbind can detach their listeners later. Construction must happen
 * after the layout exists, and unbind must run at most once. After unbind, the fragment's view
 * fields are null and must not be used.
 */
package cn.daltefen.solbevia.ui.mine.moresettings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MoreSettingsFragment_ViewBinding implements Unbinder {

    /**
     * Fragment receiving the bindings. unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    private MoreSettingsFragment target;

    /**
     * Kept only so unbind can remove the back view's click listener; the four View fields below
     * serve the same purpose for their own views.
     */
    private View backView;

    private View clearCacheView;

    private View userTipView;

    private View aboutView;

    private View cancelView;

    public MoreSettingsFragment_ViewBinding(final MoreSettingsFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing under source, so each lookup here fails
        // fast on a layout that lacks the view instead of leaving a null field behind.
        target.fakeStatuesBar = butterknife.internal.Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'fakeStatuesBar'");
        View view;
        // The lookup and the cast are split because this one view fills both a field and a click
        // handler. The description string names both, so a missing view reports which binding
        // needed it.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.activity_personal_iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = butterknife.internal.Utils.castView(view, R.id.activity_personal_iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        // Butterknife's debouncing listener drops any click that arrives before its posted reset
        // runs, so a fast double tap calls onViewClicked only once. The enter/exit pair around the
        // call brackets the handler for NBSActionInstrumentation and must stay balanced.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void a(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // These views are display-only: they are bound to fields with no listener, so unbind only
        // needs to null their fields.
        target.mTvReadSetting = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.activity_personal_tv_read_setting, "field 'mTvReadSetting'", TextView.class);
        target.mIvRight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.activity_personal_iv_right, "field 'mIvRight'", ImageView.class);
        target.mRlReadSetting = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.activity_personal_rl_read_setting, "field 'mRlReadSetting'", RelativeLayout.class);
        target.oneLine = butterknife.internal.Utils.findRequiredView(source, R.id.one_line, "field 'oneLine'");
        target.mRlNightSetting = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.activity_personal_rl_night_setting, "field 'mRlNightSetting'", RelativeLayout.class);
        target.mTvClearCache = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.activity_personal_tv_clear_cache, "field 'mTvClearCache'", TextView.class);
        // The clear-cache handler takes no argument, unlike the user-tip and about handlers below,
        // which receive the clicked view v.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.activity_personal_rl_clear_cache, "field 'mRlClearCache' and method 'onMActivityPersonalRlClearCacheClicked'");
        target.mRlClearCache = butterknife.internal.Utils.castView(view, R.id.activity_personal_rl_clear_cache, "field 'mRlClearCache'", RelativeLayout.class);
        clearCacheView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void a(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onMActivityPersonalRlClearCacheClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.activity_personal_rl_user_tip, "field 'mRlUserTip' and method 'onMActivityPersonalRlUserTipClicked'");
        target.mRlUserTip = butterknife.internal.Utils.castView(view, R.id.activity_personal_rl_user_tip, "field 'mRlUserTip'", RelativeLayout.class);
        userTipView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void a(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onMActivityPersonalRlUserTipClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.activity_personal_rl_about, "field 'mRlAbout' and method 'onMActivityPersonalRlAboutClicked'");
        target.mRlAbout = butterknife.internal.Utils.castView(view, R.id.activity_personal_rl_about, "field 'mRlAbout'", RelativeLayout.class);
        aboutView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void a(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onMActivityPersonalRlAboutClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The cancel row follows the same pattern: a field plus a no-argument handler, with the
        // view kept in cancelView for unbind.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.activity_personal_rl_cancel, "field 'mRlCancel' and method 'onMActivityPersonalRlCancelClicked'");
        target.mRlCancel = butterknife.internal.Utils.castView(view, R.id.activity_personal_rl_cancel, "field 'mRlCancel'", RelativeLayout.class);
        cancelView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void a(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onMActivityPersonalRlCancelClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local and the field is nulled before anything is cleared. A second
        // call therefore hits the null check and throws IllegalStateException instead of running
        // again.
        MoreSettingsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields stops the fragment from holding the old view tree
        // while the fragment instance itself lives on.
        target.fakeStatuesBar = null;
        target.mIvBack = null;
        target.mTvReadSetting = null;
        target.mIvRight = null;
        target.mRlReadSetting = null;
        target.oneLine = null;
        target.mRlNightSetting = null;
        target.mTvClearCache = null;
        target.mRlClearCache = null;
        target.mRlUserTip = null;
        target.mRlAbout = null;
        target.mRlCancel = null;

        // Each listener captures target, so removing them drops the views' references to the
        // fragment. These fields are non-null here because the constructor assigned all five
        // before returning.
        backView.setOnClickListener(null);
        backView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        userTipView.setOnClickListener(null);
        userTipView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }

}
