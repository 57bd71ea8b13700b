/*
 * Shows a compact update dialog with only upgrade and cancel buttons. The binding class fills both
 * fields, then initViewComponent attaches handlers that ignore repeated taps and dismiss the
 * dialog; upgrade calls doUpgrade first.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.update;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.daltefen.solbevia.R;
import util.throttle.RepeatCallGuard;

public class UpdateAppSimpleFragment extends UpdateAppBaseFragment {

    @BindView(R.id.update)
    TextView mOk;

    @BindView(R.id.cancel)
    TextView mCancel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the style in onCreate, before the dialog is built, gives it no title bar and the
        // PaperRoundDialog theme.
        setStyle(STYLE_NO_TITLE, R.style.PaperRoundDialog);
    }

    /** The fields and clicks are bound by UpdateAppSimpleFragment_ViewBinding. */
    @Override
    public void bindView(View view) {
        super.bindView(view);
        new UpdateAppSimpleFragment_ViewBinding(this, view);
    }

    @Override
    protected void initViewComponent(Bundle saveInstanceState) {
        super.initViewComponent(saveInstanceState);

        mOk.setOnClickListener(this::onOkClick);
        mCancel.setOnClickListener(this::onCancelClick);
    }

    private void onOkClick(View view) {
        if (RepeatCallGuard.isFastClick(view.getId())) return;
        doUpgrade();
        dismiss();
    }

    private void onCancelClick(View view) {
        if (RepeatCallGuard.isFastClick(view.getId())) return;
        // Unlike the advanced dialog, cancelling here stores no skipped version.
        dismiss();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.dialog_update_version_simple;
    }
}
