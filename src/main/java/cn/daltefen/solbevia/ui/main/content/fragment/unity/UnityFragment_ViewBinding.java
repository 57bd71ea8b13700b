/*
 * Attaches a UnityFragment to its inflated layout, filling six view fields by id and sending
 * debounced clicks on the top user icon to onViewClicked; unbind() nulls those fields, removes the
 * listener and throws if called again.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.unity;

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

public class UnityFragment_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound flag: it stays non-null until unbind(), which nulls it before clearing
     * the fields.
     */
    private UnityFragment target;

    private View topUserIconView;

    public UnityFragment_ViewBinding(final UnityFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is missing or the view is not of
        // the requested class.
        target.mFakeStatuesBar = Utils.findRequiredViewAsType(source, R.id.fake_statues_bar, "field 'mFakeStatuesBar'", ViewGroup.class);
        target.mTopContainer = Utils.findRequiredViewAsType(source, R.id.top_bar_container, "field 'mTopContainer'", ViewGroup.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        View view;
        // Fetched as a plain View so the same object can be cast into mTopUserIcon and also be
        // given the click listener.
        view = Utils.findRequiredView(source, R.id.top_user_icon, "field 'mTopUserIcon' and method 'onViewClicked'");
        target.mTopUserIcon = Utils.castView(view, R.id.top_user_icon, "field 'mTopUserIcon'", ImageView.class);
        topUserIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The instrumentation's enter and exit calls wrap onViewClicked; a throw from the
                // handler skips the exit call.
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
        UnityFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFakeStatuesBar = null;
        target.mTopContainer = null;
        target.mTabLayout = null;
        target.mTopUserIcon = null;
        target.mViewPager = null;
        target.mStateSwitchLayout = null;

        // Detached through the saved view because the listener captured the fragment itself and
        // would still call onViewClicked after its fields are nulled.
        topUserIconView.setOnClickListener(null);
        topUserIconView = null;
    }
}
