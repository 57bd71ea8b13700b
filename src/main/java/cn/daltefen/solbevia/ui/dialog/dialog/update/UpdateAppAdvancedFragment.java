/*
 * Shows an app-update dialog that lists the new version's changes as bullets and lets the user
 * upgrade, cancel, or tick a "don't remind" toggle. The binding class fills the views when
 * bindView runs. initViewComponent then reads versionInfo to set the texts and attaches the
 * upgrade and cancel handlers. Both handlers store the skipped version code when the toggle is
 * selected and then dismiss; only upgrade also calls doUpgrade.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.update;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.bean.VersionInfo;
import util.throttle.RepeatCallGuard;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;

public class UpdateAppAdvancedFragment extends UpdateAppBaseFragment {

    /**
     * Passing VersionInfo as a Parcelable argument lets it be restored with the fragment after
     * recreation.
     */
    public static UpdateAppAdvancedFragment newInstance(VersionInfo versionInfo) {
        Bundle args = new Bundle();
        UpdateAppAdvancedFragment fragment = new UpdateAppAdvancedFragment();
        args.putParcelable("version_info_key", versionInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.update_tip)
    TextView mUpdateTip;

    @BindView(R.id.update_info)
    TextView mUpdateInfo;

    @BindView(R.id.no_tip)
    ImageButton mNoTipBtn;

    @BindView(R.id.update)
    TextView mOk;

    @BindView(R.id.cancel)
    TextView mCancel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Window settings are applied here because the dialog and its window exist by onStart.
        // Touches outside the dialog no longer dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
        Window win = getDialog().getWindow();
        if (win != null) {
            View view = win.getDecorView();
            // The 15 dp side padding on the decor view keeps the full-width window off the screen
            // edges. dimAmount 0.5 half-darkens what lies behind it.
            view.setPadding(SizeUtils.dp2px(15), 0, SizeUtils.dp2px(15), 0);

            WindowManager.LayoutParams params = win.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.5f;
            win.setAttributes(params);
        }
    }

    /** The fields and clicks are bound by UpdateAppAdvancedFragment_ViewBinding. */
    @Override
    public void bindView(View view) {
        super.bindView(view);
        new UpdateAppAdvancedFragment_ViewBinding(this, view);
    }

    @Override
    protected void initViewComponent(Bundle saveInstanceState) {
        super.initViewComponent(saveInstanceState);
        mUpdateTip.setText(getString(R.string.discover_new_version_with, versionInfo.getVersionName()));
        ArrayList<String> descList = versionInfo.getUpdateDesc();
        StringBuilder sb = new StringBuilder();
        int size = descList.size();
        // Each entry gets a bullet and all but the last get a newline, so ["Fix crash", "Faster"]
        // becomes "• Fix crash\n• Faster" with no trailing blank line. An empty list leaves the
        // text empty.
        for (int i = 0; i < size; i++) {
            sb.append("\u2022 ");
            sb.append(descList.get(i));
            sb.append(i != size - 1 ? "\n" : "");
        }
        mUpdateInfo.setText(sb.toString());
        // This compares the entry count, not the wrapped line count, with maxLines. With maxLines
        // 3 and four entries, scrolling is turned on.
        if (size > mUpdateInfo.getMaxLines()) {
            mUpdateInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        mOk.setOnClickListener(this::onOkClick);
        mCancel.setOnClickListener(this::onCancelClick);
    }

    private void onOkClick(View view) {
        // Taps that RepeatCallGuard reports as too quick for this view id are ignored.
        if (RepeatCallGuard.isFastClick(view.getId())) return;
        doUpgrade();
        saveNoTipVersion();
        dismiss();
    }

    private void onCancelClick(View view) {
        if (RepeatCallGuard.isFastClick(view.getId())) return;
        saveNoTipVersion();
        dismiss();
    }

    @OnClick
    void noTipClick(View view) {
        mNoTipBtn.setSelected(!mNoTipBtn.isSelected());
    }

    private void saveNoTipVersion() {
        // Only an all-digit code is saved, so "120" stores 120, while "1.2.0" or an empty code
        // saves nothing.
        if (mNoTipBtn.isSelected()) {
            String sCode = versionInfo.getVersionCode();
            if (!TextUtils.isEmpty(sCode) && TextUtils.isDigitsOnly(sCode)) {
                PaperApp.setIgnoreAppVersion(Integer.valueOf(sCode));
            }
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.dialog_update_version_advanced;
    }
}
