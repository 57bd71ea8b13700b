/*
 * Bottom dialog offering share, collect and font size actions for an article. onCreate reads from
 * the arguments whether the article is collected and whether to show the font size row.
 * initViewComponent then applies those flags to the views found in bindView. It also links to the
 * target fragment when that fragment implements ShareInfoProvider, which feeds the share view and
 * handles collect taps. The font size row hands off to FontSizeChangeFragment, and tapping cancel
 * or the content layout dismisses the dialog.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.post;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.dialog.BaseDialogFragment;
import cn.daltefen.solbevia.lib.sharesdk.view.CommonShareView;

import app.function.ThrowingConsumer;
import app.share.ui.CommonShareProvider;

/**
 * 文章更多功能
 */
public class PostMoreToolFragment extends BaseDialogFragment {


    public CommonShareView shareView;
    public ImageView collectIcon;
    public TextView collectText;
    public LinearLayout collectLayout;
    public LinearLayout themeLayout;
    public ImageView fontChangeIcon;
    public TextView fontChangeText;
    public LinearLayout fontChangeLayout;
    public LinearLayout fontSizeLayout;
    public TextView cancelView;
    protected View contentLayout;

    private ShareInfoProvider shareProvider;

    /**
     * These flags are read only in initViewComponent, so changing them after start-up does not
     * update the views.
     */
    private boolean collected;
    private String fontPath;
    private boolean showFontChange = true;
    private boolean showFontSize = false;

    /**
     * The icon and the label are switched together so they always match. This method serves both
     * at start-up and as the callback passed to ShareInfoProvider.bindCollectState.
     */
    private void updateCollectState(boolean collect) {
        collectIcon.setImageResource(collect ? R.drawable.yishoucang : R.drawable.shoucang);
        collectText.setText(collect ? R.string.collected : R.string.collect);
    }

    private void updateFontState(boolean option) {
        fontChangeIcon.setImageResource(option ? R.drawable.xitongziti : R.drawable.songtiziti);
        fontChangeText.setText(option ? R.string.font_system : R.string.font_song);
    }

    /**
     * Returns true only on an exact match with this asset path. TextUtils.equals accepts null, so
     * a null font returns false here instead of throwing.
     */
    private boolean isSystemFont(String font) {
        return TextUtils.equals(font, "fonts/FZBIAOYSK.TTF");
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        shareView = view.findViewById(R.id.share_view);
        collectIcon = view.findViewById(R.id.collect_img);
        collectText = view.findViewById(R.id.collect_txt);
        collectLayout = view.findViewById(R.id.collect);
        ImageView themeIcon = view.findViewById(R.id.theme_img);
        TextView themeText = view.findViewById(R.id.theme_txt);
        themeLayout = view.findViewById(R.id.theme);
        fontChangeIcon = view.findViewById(R.id.font_change_img);
        fontChangeText = view.findViewById(R.id.font_change_txt);
        fontChangeLayout = view.findViewById(R.id.font_change);
        ImageView fontSizeIcon = view.findViewById(R.id.font_size_img);
        TextView fontSizeText = view.findViewById(R.id.font_size_txt);
        fontSizeLayout = view.findViewById(R.id.font_size);
        cancelView = view.findViewById(R.id.cancel);
        contentLayout = view.findViewById(R.id.content_layout);

        cancelView.setOnClickListener(this::onCancelClick);
        contentLayout.setOnClickListener(this::onCancelClick);
        collectLayout.setOnClickListener(this::onCollectClick);
        fontChangeLayout.setOnClickListener(this::onFontChangeClick);
        themeLayout.setOnClickListener(this::onThemeClick);
        fontSizeLayout.setOnClickListener(this::onFontSizeClick);
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar.init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);

        //update font state
        updateFontState(isSystemFont(fontPath));

        // shareProvider is set only when the target fragment implements ShareInfoProvider.
        // Otherwise setShareType is never called and collect taps are ignored.
        Fragment targetFragment = getTargetFragment();
        if (targetFragment instanceof ShareInfoProvider) {
            shareProvider = (ShareInfoProvider) targetFragment;
            shareView.setShareType(shareProvider.getShareInfo());
        }

        //update collect state
        updateCollectState(collected);

        fontChangeLayout.setVisibility(showFontChange ? View.VISIBLE : View.GONE);
        fontSizeLayout.setVisibility(showFontSize ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PaperNormDialog);

        // fontPath is assigned here, before initViewComponent passes it to isSystemFont.
        fontPath = "";
        if (getArguments() != null) {
            // A missing key reads as false. Without these keys the article shows as not collected
            // and the font size row stays hidden.
            collected = getArguments().getBoolean("key_is_collected");
            showFontSize = getArguments().getBoolean("key_show_font_size");

        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_imgtxt_dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This window setup runs in onStart because the dialog window does not exist earlier. It
        // spans the full screen with a transparent background.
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

    public void onCollectClick(View view) {
        // The provider receives updateCollectState as its receiver and decides the new state
        // itself; this dialog only redraws whatever state it is handed.
        if (shareProvider != null)
            shareProvider.bindCollectState(this::updateCollectState);
    }

    public void onThemeClick(View view) {

    }

    public void onFontChangeClick(View view) {

    }

    public void onFontSizeClick(View view) {
        // The size dialog is shown on the same fragment manager before this one dismisses, so one
        // bottom dialog replaces the other. If there is no manager, the dialog just closes.
        if (getFragmentManager() != null) {
            FontSizeChangeFragment changeFragment = FontSizeChangeFragment.newInstance();
            changeFragment.show(getFragmentManager(), FontSizeChangeFragment.class.getSimpleName());
        }
        dismiss();
    }

    /**
     * The target fragment implements this interface. getShareInfo supplies the share view's data,
     * and bindCollectState takes the callback that receives the resulting collected state.
     */
    public interface ShareInfoProvider {
        CommonShareProvider getShareInfo();

        void bindCollectState(ThrowingConsumer<Boolean> receiver);
    }
}
