/*
 * Lists three areas and returns the chosen dialing prefix to the calling activity. Tapping a row
 * puts "+86", "+852" or "+853" under the extra "key_area_code", sets RESULT_OK and finishes; the
 * back button finishes without a result. Each click handler first asks RepeatCallGuard about the
 * clicked view's id and returns at once when it reports a repeat.
 */
package cn.daltefen.solbevia.ui.mine.areacode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;

import util.throttle.RepeatCallGuard;

public class AreaCodeFragment extends BaseFragment {

    public ImageView backButton;
    public ViewGroup mainlandLayout;
    public ViewGroup hongKongLayout;
    public ViewGroup macaoLayout;
    public View statusBarView;

    /**
     * The argument bundle is empty because the screen needs no input.
     */
    public static AreaCodeFragment newInstance() {
        Bundle args = new Bundle();
        AreaCodeFragment fragment = new AreaCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each row gets its own handler, so the prefix is fixed by which layout was tapped rather than
     * read from the view.
     */
    @Override
    public void bindView(View parentView) {
        super.bindView(parentView);
        backButton = parentView.findViewById(R.id.activity_find_password_iv_back);
        mainlandLayout = parentView.findViewById(R.id.rl_china_mainland);
        hongKongLayout = parentView.findViewById(R.id.rl_china_hongkong);
        macaoLayout = parentView.findViewById(R.id.rl_china_macao);
        statusBarView = parentView.findViewById(R.id.fake_statues_bar);
        mainlandLayout.setOnClickListener(this::selectMainlandCode);
        hongKongLayout.setOnClickListener(this::selectHongKongCode);
        macaoLayout.setOnClickListener(this::selectMacaoCode);
        backButton.setOnClickListener(this::onViewClicked);
    }

    /**
     * Attaches the status bar styling to the placeholder view found in bindView and asks for dark
     * status bar text.
     */
    @Override
    protected void initImmersionBar() {
        mImmersionBar
                .statusBarView(statusBarView)
                .statusBarDarkFontOrAlpha(true)
                .init();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_area_code;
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
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * The result intent carries only the prefix string, which the caller reads from
     * "key_area_code".
     */
    private void selectMainlandCode(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("key_area_code", "+86");
        getActivity().setResult(Activity.RESULT_OK, intent);
        finishActivity();
    }

    private void selectHongKongCode(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("key_area_code", "+852");
        getActivity().setResult(Activity.RESULT_OK, intent);
        finishActivity();
    }

    private void selectMacaoCode(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("key_area_code", "+853");
        getActivity().setResult(Activity.RESULT_OK, intent);
        finishActivity();
    }

    /**
     * No setResult call is made here, so the caller gets the default RESULT_CANCELED and no data.
     */
    public void onViewClicked(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        finishActivity();
    }
}
