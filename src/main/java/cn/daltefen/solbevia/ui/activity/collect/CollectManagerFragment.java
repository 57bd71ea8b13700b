/*
 * Builds the collect screen: a title bar, a tab strip and a pager of collected content. bindView
 * finds the views and wires the back and other buttons. initViewComponent then sets the title,
 * hides the other button, connects tabs to the pager and shows a one-time guide. setupTabs reads
 * the tab and pager fields that bindView assigns, so bindView must run first. A selected tab's
 * title is redrawn bold and an unselected one plain.
 */
package cn.daltefen.solbevia.ui.activity.collect;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.NoScrollViewPager;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.ui.activity.collect.adapter.CollectManagerPagerAdapter;
import cn.daltefen.solbevia.ui.dialog.dialog.guide.NoviceGuideFragment;

import com.google.android.material.tabs.BetterTabLayout;
import com.bribetec.exttablayout.widget.TabLayout;

import util.throttle.RepeatCallGuard;

public class CollectManagerFragment extends BaseFragment {
    public View fakeStatusBar;
    public TextView titleView;
    public ImageView otherButton;
    public TabLayout tabLayout;
    public NoScrollViewPager viewPager;

    private void setupTabs() {
        // The child fragment manager ties the page fragments to this fragment's lifecycle instead
        // of the activity's.
        CollectManagerPagerAdapter pagerAdapter = new CollectManagerPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(2);
        // Creates one tab per pager page, titled from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new BetterTabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(BetterTabLayout.Tab tab) {
                if (tab != null && tab.getText() != null) {
                    // The title is rebuilt from plain trimmed text, so no earlier style span
                    // carries over; an empty title gives a span from 0 to 0.
                    String text = tab.getText().toString().trim();
                    SpannableString spannableString = new SpannableString(text);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tab.setText(spannableString);
                }
            }

            @Override
            public void onTabUnselected(BetterTabLayout.Tab tab) {
                if (tab != null && tab.getText() != null) {
                    String text = tab.getText().toString().trim();
                    SpannableString spannableString = new SpannableString(text);
                    // Typeface.NORMAL on fresh plain text undoes the bold applied when the tab was
                    // selected.
                    spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tab.setText(spannableString);
                }
            }

            @Override
            public void onTabReselected(BetterTabLayout.Tab tab) {

            }
        });
    }

    public static CollectManagerFragment newInstance() {
        // An empty Bundle is attached so getArguments returns an object rather than null.
        Bundle bundle = new Bundle();
        CollectManagerFragment fragment = new CollectManagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_collect_total_tab;
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        fakeStatusBar = rootView.findViewById(R.id.fake_statues_bar);
        titleView = rootView.findViewById(R.id.top_title);
        otherButton = rootView.findViewById(R.id.top_other);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.view_pager);
        // Assigned here even though the field is declared further down the class.
        backButton = rootView.findViewById(R.id.top_back);
        backButton.setOnClickListener(this::onBackClick);
        otherButton.setOnClickListener(this::onOtherClick);
    }

    @Override
    protected void initImmersionBar() {
        // Makes the fake status bar view stand in for the system status bar and asks for dark
        // status-bar icons.
        mImmersionBar.statusBarView(fakeStatusBar).statusBarDarkFontOrAlpha(true).init();
    }

    protected View backButton;

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        titleView.setText(getResources().getString(R.string.collect));
        otherButton.setVisibility(View.GONE);
        setupTabs();
        // Shows the collection guide layout, tracked under its own key string.
        NoviceGuideFragment.show(this, R.layout.novice_guide_collection, "guide_collection_pager");
    }

    public void onBackClick(View v) {
        // ignore repeated clicks on the same view
        if (RepeatCallGuard.isRepeatClick(v.getId())) {
            return;
        }
        getActivity().onBackPressed();
    }

    public void onOtherClick(View v) {
        RepeatCallGuard.isRepeatClick(v.getId());
    }
}
