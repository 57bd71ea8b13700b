/*
 * Shows one ad, either a story or a poster, full screen inside the welcome layout, and routes ad
 * clicks that arrive over EventBus. newInstance puts the AdInfo into the arguments.
 * initViewComponent reads it back, hands it to the advertise view and hides the bottom bar when
 * the ad's full-show flag is set. The fragment subscribes to EventBus only while it is visible, so
 * the page on screen handles the clicks. The back button is throttled per view id before it calls
 * the activity's back handling.
 */
package cn.daltefen.solbevia.ui.mine.cover.content;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.event.Placeholder;
import app.event.ViewModelFactory;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.AdInfo;
import cn.daltefen.solbevia.ui.advertise.view.WelcomeAdvertiseView;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RouterUtils;

import util.throttle.RepeatCallGuard;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe: 纯故事或海报
 */
public class CoverContentFragment extends BaseFragment {

    protected View backButton;
    public View fakeStatusBar;
    public WelcomeAdvertiseView advertiseView;
    public FrameLayout backLayout;
    public View backShadow;
    public ViewGroup bottomLayout;

    private AdInfo adInfo;

    /**
     * The Placeholder event carries nothing that is used here. The jump uses the ad stored in
     * initViewComponent and does nothing until that has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void advertiseClickJump(Placeholder messageEvent) {
        if (adInfo != null) {
            RouterUtils.switchAdToOther(adInfo);
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        fakeStatusBar = view.findViewById(R.id.fake_statues_bar);
        advertiseView = view.findViewById(R.id.advertise_view);
        backLayout = view.findViewById(R.id.back_layout);
        backShadow = view.findViewById(R.id.back_shadow);
        ImageView cutDownText = view.findViewById(R.id.advertise_image);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        //返回
        this.backButton = view.findViewById(R.id.back);
        this.backButton.setOnClickListener(this::onBackClick);
    }

    @Override
    public void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        backLayout.setVisibility(View.VISIBLE);
        Bundle bundle = getArguments();
        // Must use the same key that newInstance writes.
        adInfo = bundle.getParcelable("key_ad_info");
        advertiseView.showAd(adInfo, "advertising_paper_story");
        if (ConfigChecks.isFlagOneI(adInfo.getFullShow())) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * H5 click events pass their string list to the router unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onH5ClickEvent(ViewModelFactory.StringListHolder stringEvent) {
        RouterUtils.switchH5AdToOther(stringEvent.strings);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Unregistering when hidden keeps a page that the pager holds off screen from reacting to
        // the same events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().register(this);
    }

    public void onBackClick(View view) {
        // When the guard reports a recent call for this view id, the tap is ignored, so a quick
        // double tap does not go back twice.
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        getActivity().onBackPressed();
    }

    public static CoverContentFragment newInstance(AdInfo adInfo) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("key_ad_info", adInfo);
        final CoverContentFragment fragment = new CoverContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
