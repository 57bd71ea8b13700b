/*
 * Shows a state layout under a fake status bar as a placeholder page. BaseFragment drives the
 * lifecycle: bindView finds both views, and initImmersionBar then attaches the immersion bar to
 * statusBarView. The fragment subscribes to EventBus only while it is visible. onSupportVisible
 * and onSupportInvisible register and unregister it, and onTabReselected is its subscriber method.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.empty;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.event.PositionHolder;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;

import com.bribetec.stateswitchlayout.StateSwitchLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmptyFragment extends BaseFragment {

    public ViewGroup statusBarView;
    public StateSwitchLayout stateSwitchLayout;

    /**
     * The arguments bundle is empty; it only gives the fragment a non-null arguments object.
     */
    public static EmptyFragment newInstance() {
        Bundle args = new Bundle();
        EmptyFragment fragment = new EmptyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);

        statusBarView = view.findViewById(R.id.fake_statues_bar);
        stateSwitchLayout = view.findViewById(R.id.state_switch_layout);
    }

    @Override
    protected void initImmersionBar() {
        // statusBarView must already be bound here, so this depends on bindView running first.
        mImmersionBar
                .statusBarView(statusBarView)
                .statusBarDarkFontOrAlpha(true)
                .init();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_empty;
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // EventBus rejects registering the same subscriber twice, so visible and invisible
        // callbacks must alternate for these calls to stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void switchState(int state, Object switchException) {
        super.switchState(state, switchException);

        // The state is always forwarded to the layout. Only state 5 with a Throwable also shows
        // that throwable's message.
        stateSwitchLayout.switchToState(state);
        if (state == 5 && switchException instanceof Throwable) {
            Throwable throwable = (Throwable) switchException;
            stateSwitchLayout.setSvrMsgContent(throwable.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabReselected(PositionHolder holder) {

    }
}
