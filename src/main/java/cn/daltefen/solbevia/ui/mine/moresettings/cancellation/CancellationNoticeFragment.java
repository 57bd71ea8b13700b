/*
 * Shows the account-cancellation notice and lets the user agree to start cancelling. The presenter
 * is built in onCreate, and initViewComponent asks it for the notice. The notice comes back
 * through showNotice, and loading or error states come back through switchState, where the error
 * view's retry repeats the same request. Tapping agree asks the presenter to cancel. The reply
 * arrives in showCancelResult, which either moves on to the verification screen or explains the
 * refusal in a dialog.
 */
package cn.daltefen.solbevia.ui.mine.moresettings.cancellation;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cancellation.CancellationNoticePresenter;
import cancellation.CancellationNoticeView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.AboutInfo;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.CancellationNotice;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.StringUtils;
import com.bribetec.stateswitchlayout.StateSwitchLayout;

import util.throttle.RepeatCallGuard;

/**
 * Description 注销须知Fragment
 */
public class CancellationNoticeFragment extends BaseFragment implements CancellationNoticeView {

    private View fakeStatusBar;
    private StateSwitchLayout stateSwitchLayout;
    private View backButton;
    private TextView titleView;
    private TextView noticeTitle;
    private TextView noticeContent;
    private TextView agreeCancellationNotice;
    /**
     * Built in onCreate; initViewComponent, the retry handler and the agree handler all call it.
     */
    private CancellationNoticePresenter presenter;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_cancellation_notice;
    }

    /**
     * The arguments bundle is empty; it exists only so the fragment has arguments set.
     */
    public static CancellationNoticeFragment newInstance() {
        Bundle args = new Bundle();
        CancellationNoticeFragment fragment = new CancellationNoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        fakeStatusBar = view.findViewById(R.id.fake_statues_bar);
        stateSwitchLayout = view.findViewById(R.id.state_switch_layout);
        backButton = view.findViewById(R.id.iv_back);
        titleView = view.findViewById(R.id.tv_title);
        noticeTitle = view.findViewById(R.id.notice_title);
        noticeContent = view.findViewById(R.id.notice_content);
        agreeCancellationNotice = view.findViewById(R.id.agree_cancellation_notice);

        backButton.setOnClickListener(v -> onBackPressed());

        // Routed through onAgreeClick so the throttle check runs before any cancel request.
        agreeCancellationNotice.setOnClickListener(this::onAgreeClick);
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar
                .statusBarView(fakeStatusBar)
                .statusBarDarkFontOrAlpha(true)
                .init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        // Starts loading the notice; the error view's retry button repeats this same call.
        this.presenter.doSubscribe();
        this.stateSwitchLayout.setErrorClickListener(this::onRetryClick);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new CancellationNoticePresenter(this);
    }

    @Override
    public void switchState(int mode, Object data) {
        super.switchState(mode, data);
        // The layout shows the panel for the given mode whatever the mode is; the error text below
        // is filled in only for mode 5 with a Throwable.
        stateSwitchLayout.switchToState(mode);
        // 5: error state, show the server message
        if (mode == 5 && data instanceof Throwable) {
            stateSwitchLayout.setSvrMsgContent(((Throwable) data).getMessage());
        }
    }

    private void onRetryClick(View v) {
        presenter.doSubscribe();
    }

    @Override
    public void showNotice(CancellationNotice data) {
        AboutInfo aboutInfo = data.getAboutInfo();
        // If the notice has no about info, the views keep their layout text.
        if (aboutInfo != null) {
            // Html.fromHtml ignores plain line breaks, so each newline becomes a br tag; "a\nb"
            // becomes "a<br>b" and shows on two lines.
            String content = aboutInfo.getIntroduction().replace("\n", "<br>");
            titleView.setText(aboutInfo.getTopTitle());
            noticeTitle.setText(aboutInfo.getTitle());
            noticeContent.setText(Html.fromHtml(content));
        }
    }

    public void onAgreeClick(View view) {
        // Repeated taps on the same view id within the guard's window are dropped, so one tap
        // sends at most one cancel request.
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        presenter.cancel();
    }

    @Override
    public void showCancelResult(BaseInfo data) {
        // StringUtils.equals also accepts null, so only the code "1" counts as allowed; any other
        // code, or null, opens the failure dialog.
        if (StringUtils.equals(data.getResultCode(), "1")) {
            RouterUtils.switchToCancellationVerifyActivity();
        } else {
            showCancelFailDialog(data);
        }
    }

    /**
     * Shows the server's reason as the message, with a single button that only closes the dialog.
     */
    private void showCancelFailDialog(BaseInfo data) {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.can_not_cancellation)
                .setMessage(data.getResultMsg())
                .setNegativeButton(R.string.sure,
                        CancellationNoticeFragment::dismissDialog)
                .show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
