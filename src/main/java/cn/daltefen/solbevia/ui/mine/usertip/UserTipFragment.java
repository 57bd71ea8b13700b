/*
 * Shows a text page chosen by the tipType argument: "user_notice" and "user_tip" load the
 * agreement through AboutPresenter.getTipContent, and any other value loads the about page through
 * loadAbout. onCreate reads the argument and builds the presenter, then initViewComponent picks
 * the branch and title, and the presenter answers through showTipContent or showAbout. Both
 * results are rendered as HTML with each newline turned into two line breaks. onDestroyView
 * unsubscribes the presenter.
 */
package cn.daltefen.solbevia.ui.mine.usertip;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.AboutInfo;
import cn.daltefen.solbevia.bean.UserInstruction;

import com.blankj.utilcode.util.StringUtils;

import about.AboutPresenter;
import about.AboutView;

/**
 * 用户须知
 */
public class UserTipFragment extends BaseFragment implements AboutView {

    public View fakeStatusBar;

    public TextView userTipBack;

    public TextView userTipContent;

    public TextView userTipTitle;

    public TextView titleText;

    private AboutPresenter presenter;

    /**
     * Empty until onCreate replaces it with the argument value.
     */
    private String tipType = "";

    /**
     * Stores tipType under "key_mine_user_id", the same key that UserTipActivity reads from its
     * intent and onCreate reads back.
     */
    public static UserTipFragment newInstance(String tipType) {
        Bundle args = new Bundle();
        args.putString("key_mine_user_id", tipType);
        UserTipFragment fragment = new UserTipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        fakeStatusBar = rootView.findViewById(R.id.fake_statues_bar);
        userTipBack = rootView.findViewById(R.id.activity_user_tip_iv_back);
        userTipContent = rootView.findViewById(R.id.activity_user_tip_tv_content);
        userTipTitle = rootView.findViewById(R.id.activity_user_tip_tv_title);
        titleText = rootView.findViewById(R.id.tv_title);
        // The back view finishes the host activity instead of popping the fragment.
        userTipBack.setOnClickListener(v -> goBack());
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar.statusBarView(fakeStatusBar).statusBarDarkFontOrAlpha(true).init();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_user_tip;
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        // Both known types make the same getTipContent call and differ only in the title text.
        if (tipType.equals("user_notice")) {
            presenter.getTipContent();
            titleText.setText(getString(R.string.user_instructions));
        } else if (tipType.equals("user_tip")) {
            presenter.getTipContent();
            titleText.setText(getString(R.string.fragment_about_user_tip));
        } else {
            titleText.setText(getString(R.string.fragment_about_instruction));
            presenter.loadAbout();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        tipType = getArguments().getString("key_mine_user_id");
        // Creates the presenter here, together with reading tipType, so both are ready when
        // initViewComponent uses them.
        presenter = new AboutPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter's subscriptions together with the view hierarchy.
        presenter.unSubscribe();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void showAbout(AboutInfo result) {
        // An empty title hides the title view instead of leaving a blank line.
        if (StringUtils.isEmpty(result.getTitle())) {
            userTipTitle.setVisibility(View.GONE);
        } else {
            userTipTitle.setVisibility(View.VISIBLE);
            userTipTitle.setText(StringUtils.isNull(result.getTitle()));
        }
        // Each newline becomes two break tags, so "a\nb" renders as two paragraphs separated by a
        // blank line.
        String content = StringUtils.isNull(result.getIntroduction()).replace("\n", "<br /><br />");
        userTipContent.setText(Html.fromHtml(content));
    }

    @Override
    public void showTipContent(UserInstruction result) {
        // Sets the title text without changing the title view's visibility, unlike showAbout.
        userTipTitle.setText(StringUtils.isNull(result.getTitle()));
        String content = StringUtils.isNull(result.getContent()).replace("\n", "<br /><br />");
        userTipContent.setText(Html.fromHtml(content));
    }

    public void goBack() {
        finishActivity();
    }
}
