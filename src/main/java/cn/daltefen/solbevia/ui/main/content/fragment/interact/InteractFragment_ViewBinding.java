/*
 * Wires an InteractFragment to its inflated layout: the constructor finds six required views by
 * id, stores them in the fragment's fields and sends debounced clicks on the top user icon to
 * onViewClicked, and unbind() clears all of it once.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.interact;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.bribetec.exttablayout.widget.TabLayout;
import com.bribetec.stateswitchlayout.StateSwitchLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class InteractFragment_ViewBinding implements Unbinder {
    private InteractFragment target;

    /**
     * Held so unbind() can detach the listener without depending on the fragment's own field.
     */
    private View topUserIconView;

    public InteractFragment_ViewBinding(final InteractFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws here with the quoted field name, so a
        // layout change fails at bind time rather than later with a null.
        target.mFakeStatuesBar = Utils.findRequiredViewAsType(source, R.id.fake_statues_bar, "field 'mFakeStatuesBar'", ViewGroup.class);
        target.mTopContainer = Utils.findRequiredViewAsType(source, R.id.top_bar_container, "field 'mTopContainer'", ViewGroup.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.top_user_icon, "field 'mTopUserIcon' and method 'onViewClicked'");
        target.mTopUserIcon = Utils.castView(view, R.id.top_user_icon, "field 'mTopUserIcon'", ImageView.class);
        topUserIconView = view;
        // A click arriving before the reset posted by an earlier debounced click runs is dropped,
        // so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onViewClicked(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mStateSwitchLayout = Utils.findRequiredViewAsType(source, R.id.state_switch_layout, "field 'mStateSwitchLayout'", StateSwitchLayout.class);
    }

    @Override
    public void unbind() {
        InteractFragment target = this.target;
        // A second unbind() fails here because this.target is nulled just below; the listener
        // holds the final parameter, not this field, hence the explicit detach at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFakeStatuesBar = null;
        target.mTopContainer = null;
        target.mTabLayout = null;
        target.mTopUserIcon = null;
        target.mViewPager = null;
        target.mStateSwitchLayout = null;

        topUserIconView.setOnClickListener(null);
        topUserIconView = null;
    }
}
