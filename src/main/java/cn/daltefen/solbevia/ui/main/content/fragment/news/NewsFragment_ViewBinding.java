/*
 * Binds a NewsFragment to its inflated header and pager layout. Seven views go into fragment
 * fields, taps on the home logo go to homeLogoClick, and taps on a separate home_people_invisible
 * view go to homePeopleClick. mPeopleLogo is bound as a field only, while the people click handler
 * sits on that separate view, which has no field. unbind() clears the fields and both listeners,
 * once.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.news;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.bribetec.exttablayout.widget.TabLayout;
import com.bribetec.stateswitchlayout.StateSwitchLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NewsFragment_ViewBinding implements Unbinder {
    private NewsFragment target;

    private View homeLogoView;
    /**
     * This is the only reference to home_people_invisible, kept so unbind() can detach its
     * listener.
     */
    private View peopleInvisibleView;

    public NewsFragment_ViewBinding(final NewsFragment target, View source) {
        this.target = target;

        target.mFakeStatuesBar = Utils.findRequiredViewAsType(source, R.id.fake_statues_bar, "field 'mFakeStatuesBar'", ViewGroup.class);
        target.mTopContainer = Utils.findRequiredViewAsType(source, R.id.top_bar_container, "field 'mTopContainer'", ViewGroup.class);

        View view;
        // Looked up untyped first so one instance both fills mHomeLogo, cast to ImageButton, and
        // receives the listener; a different view type throws from castView.
        view = Utils.findRequiredView(source, R.id.home_logo, "field 'mHomeLogo' and method 'homeLogoClick'");
        target.mHomeLogo = Utils.castView(view, R.id.home_logo, "field 'mHomeLogo'", ImageButton.class);
        homeLogoView = view;
        // A tap arriving before the reset posted by an earlier debounced tap is dropped, so a
        // double tap on the logo runs homeLogoClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.homeLogoClick(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        target.mPeopleLogo = Utils.findRequiredViewAsType(source, R.id.home_people, "field 'mPeopleLogo'", ImageButton.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.home_tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mViewPager'", ViewPager.class);
        target.mStateSwitchLayout = Utils.findRequiredViewAsType(source, R.id.state_switch_layout, "field 'mStateSwitchLayout'", StateSwitchLayout.class);
        // Only the method is named in the failure text because no field receives this view;
        // binding fails if the layout lacks home_people_invisible.
        view = Utils.findRequiredView(source, R.id.home_people_invisible, "method 'homePeopleClick'");
        peopleInvisibleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.homePeopleClick(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        NewsFragment target = this.target;
        // A second call throws here, since this.target is set to null right after the check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFakeStatuesBar = null;
        target.mTopContainer = null;
        target.mHomeLogo = null;
        target.mPeopleLogo = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mStateSwitchLayout = null;

        homeLogoView.setOnClickListener(null);
        homeLogoView = null;
        peopleInvisibleView.setOnClickListener(null);
        peopleInvisibleView = null;
    }
}
