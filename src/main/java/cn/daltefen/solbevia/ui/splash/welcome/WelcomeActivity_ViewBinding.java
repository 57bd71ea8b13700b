/*
 * Binds a WelcomeActivity's six views from the given root into its fields, and routes clicks on
 * the count-down layout and the count_miss button to countDownClick and countMissClick. Both
 * clickable views are found once as plain Views, cast for their fields, and kept here so unbind
 * can remove their listeners after clearing the activity fields. unbind relies on the constructor
 * having completed. A null target field marks the bindings as already cleared.
 */
package cn.daltefen.solbevia.ui.splash.welcome;

import androidx.annotation.CallSuper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.advertise.view.WelcomeAdvertiseView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import mehdi.sakout.fancybuttons.FancyButton;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    /**
     * Both are held only for detaching listeners in unbind; each is set to null once its listener
     * is removed.
     */
    private View countDownLayoutView;
    private View countMissView;

    public WelcomeActivity_ViewBinding(final WelcomeActivity target, View view) {
        this.target = target;

        target.mAdvertiseImage = Utils.findRequiredViewAsType(view, R.id.advertise_image, "field 'mAdvertiseImage'", ImageView.class);
        target.mCountDown = Utils.findRequiredViewAsType(view, R.id.count_down, "field 'mCountDown'", TextView.class);
        // The description names both the field and the handler, so a missing id reports which
        // binding failed.
        View countDownLayoutView = Utils.findRequiredView(view, R.id.count_down_layout, "field 'mCountDownLayout' and method 'countDownClick'");
        target.mCountDownLayout = Utils.castView(countDownLayoutView, R.id.count_down_layout, "field 'mCountDownLayout'", LinearLayout.class);
        this.countDownLayoutView = countDownLayoutView;
        countDownLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.countDownClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mWelcomeAdvertiseView = Utils.findRequiredViewAsType(view, R.id.advertise_view, "field 'mWelcomeAdvertiseView'", WelcomeAdvertiseView.class);
        View countMissView = Utils.findRequiredView(view, R.id.count_miss, "field 'mCountMiss' and method 'countMissClick'");
        target.mCountMiss = Utils.castView(countMissView, R.id.count_miss, "field 'mCountMiss'", FancyButton.class);
        this.countMissView = countMissView;
        countMissView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.countMissClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mBottomLayout = Utils.findRequiredViewAsType(view, R.id.bottom_layout, "field 'mBottomLayout'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the other fields so a repeat call hits the check above.
        this.target = null;

        target.mAdvertiseImage = null;
        target.mCountDown = null;
        target.mCountDownLayout = null;
        target.mWelcomeAdvertiseView = null;
        target.mCountMiss = null;
        target.mBottomLayout = null;

        // Each anonymous listener holds the final target, so removing them drops the views'
        // references to the activity.
        countDownLayoutView.setOnClickListener(null);
        countDownLayoutView = null;
        countMissView.setOnClickListener(null);
        countMissView = null;
    }
}
