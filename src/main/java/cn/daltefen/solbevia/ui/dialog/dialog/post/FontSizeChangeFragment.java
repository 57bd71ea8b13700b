/*
 * Bottom dialog with a seek bar for the article font size, which is stored as an index from 0 to 2
 * in BaseSpApp. initSeekBar turns the stored index into a thumb position. onStopTrackingTouch
 * snaps wherever the thumb is released to one of five stops and writes the matching index back, so
 * the dialog reads and writes the same shared setting. Tapping the cancel view or the content
 * layout dismisses it.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.post;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.base.dialog.BaseDialogFragment;

import app.analytics.AnalyticsHelper;

public class FontSizeChangeFragment extends BaseDialogFragment implements SeekBar.OnSeekBarChangeListener {

    public SeekBar seekBar;
    public TextView cancelView;
    protected View contentLayout;

    private void initSeekBar() {
        // Bands of 375 in onStopTrackingTouch split the 0 to 1500 range; initSeekBar places the
        // thumb at (index + 1) times 375, the stop of that index's band.
        seekBar.setMax(1500);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setProgress((BaseSpApp.getFontSizeIndex() + 1) * 375);
        // Snaps the initial thumb position and writes the index back; each index's stop maps to
        // the same index, so opening the dialog keeps the stored size.
        onStopTrackingTouch(seekBar);
    }

    /**
     * The arguments Bundle is empty, and onCreate reads nothing from it.
     */
    public static FontSizeChangeFragment newInstance() {
        Bundle args = new Bundle();
        FontSizeChangeFragment fragment = new FontSizeChangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        seekBar = view.findViewById(R.id.seek_bar);
        cancelView = view.findViewById(R.id.cancel);
        contentLayout = view.findViewById(R.id.content_layout);

        cancelView.setOnClickListener(this::onCancelClick);
        contentLayout.setOnClickListener(this::onCancelClick);
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar.init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        initSeekBar();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This gives a title-less dialog with the PaperNormDialog theme. It is set in onCreate so
        // it applies before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PaperNormDialog);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_font_size_change_dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window setup waits for onStart, when the dialog exists. The window fills the screen with
        // a transparent background and uses bottom_dialog_animation.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.bottom_dialog_animation);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    public void onCancelClick(View view) {
        dismiss();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // There are five stops, at 0, 375, 750, 1125 and 1500, and each owns a range of progress.
        // Both 0 and 375 store index 0, and both 1125 and 1500 store index 2. Example: a release
        // at 600 falls in the range 570 to 944, so the thumb snaps to 750 and index 1 is stored.
        int progress = seekBar.getProgress();
        int postion = 0;
        if (progress < 195) {
            seekBar.setProgress(0);
            postion = 0;
        } else if (progress >= 195 && progress < 570) {
            seekBar.setProgress(375);
            postion = 0;
            // These events fire on every snap to 375 or 1125. That includes the snap initSeekBar
            // makes on open when the stored index is 0 or 2.
            AnalyticsHelper.logEvent("80");
        } else if (progress >= 570 && progress < 945) {
            seekBar.setProgress(750);
            postion = 1;
        } else if (progress >= 945 && progress < 1320) {
            seekBar.setProgress(1125);
            postion = 2;
            AnalyticsHelper.logEvent("25");
        } else if (progress >= 1320) {
            seekBar.setProgress(1500);
            postion = 2;
        }
        BaseSpApp.setFontSizeIndex(postion);
    }
}
