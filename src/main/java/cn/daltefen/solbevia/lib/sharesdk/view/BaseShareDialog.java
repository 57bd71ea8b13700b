/*
 * Full-screen dialog fragment that holds a BaseShareView and hands it the ShareDialogHelper given
 * to showShareDialog. bindView wires up the view, the cancel button and the content area.
 * initViewComponent then passes shareCallback to the view, and onStart makes the window
 * transparent, full-size and animated. Calls that change option visibility are forwarded to
 * shareView, so they only work once bindView has run.
 */
package cn.daltefen.solbevia.lib.sharesdk.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.dialog.BaseDialogFragment;
import cn.daltefen.solbevia.lib.sharesdk.ShareOption;

import androidx.fragment.app.FragmentManager;

import app.share2.ShareDialogHelper;

public abstract class BaseShareDialog extends BaseDialogFragment {

    protected ShareDialogHelper shareCallback;

    public BaseShareView shareView;

    public FrameLayout contentLayout;
    protected View cancelView;


    @Override
    public void bindView(View v) {
        super.bindView(v);
        shareView = v.findViewById(R.id.shareView);
        contentLayout = v.findViewById(R.id.content_layout);
        cancelView = v.findViewById(R.id.cancel);
        cancelView.setOnClickListener(v1 -> closeDialog());
        // A tap on the content layout itself dismisses the dialog, just as the cancel button does.
        contentLayout.setOnClickListener(v2 -> closeDialog());
    }

    public void closeDialog() {
        dismiss();
    }

    protected int getAnimationStyle() {
        return R.style.bottom_dialog_animation_half;
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar.titleBar(contentLayout).init();
    }


    /**
     * 初始化View的代码写在这个方法中
     */
    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        // If shareCallback is still null at this point, the view's share buttons have no effect.
        shareView.setShareType(shareCallback);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(getAnimationStyle());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The layout fills the whole window, and the transparent background means only the
            // layout's own views are drawn.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }


    public void hideShareOptions(ShareOption... options) {
        shareView.hideShareOptions(options);
    }

    public void showShareDialog(FragmentManager fm, ShareDialogHelper shareCallback) {
        // Assigned before show() so the field is already set when initViewComponent forwards it to
        // the share view.
        this.shareCallback = shareCallback;
        // setStyle must be called before the dialog is created, and show() starts that creation.
        setStyle(STYLE_NO_TITLE, R.style.PaperNormDialog);
        // Every subclass is shown under the tag made from BaseShareDialog's simple name.
        show(fm, BaseShareDialog.class.getSimpleName());
    }


    public void showShareOptions(ShareOption... options) {
        shareView.showShareOptions(options);
    }

    /**
     * Name the share helpers use for showShareOptions (the QR tasks add SYSTEM and COPY, a
     * requested QR code adds QR).
     */
    public void addShareOptions(ShareOption... options) {
        showShareOptions(options);
    }

    /**
     * Name the share helpers use for hideShareOptions: LivingRoomShare takes QR away where
     * InfoShare adds it, TextShare takes COPY away after adding QR, SYSTEM and WEIBO.
     */
    public void setShareOptions(ShareOption... options) {
        hideShareOptions(options);
    }
}
