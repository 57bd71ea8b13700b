/*
 * Full-screen dialog fragment that holds a BaseNewShareView. bindView wires up the share view, the
 * cancel button and the content area. initViewComponent then passes shareCallback to the view, so
 * shareCallback must be assigned before that step or the buttons do nothing. onStart gives the
 * window the animation from getAnimationStyle, a transparent background and full-screen size.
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

import app.share2.ShareDialogHelper;

public abstract class BaseNewShareDialog extends BaseDialogFragment {

    protected ShareDialogHelper shareCallback;

    public BaseNewShareView shareView;

    public FrameLayout contentLayout;
    protected View cancelView;


    @Override
    public void bindView(View v) {
        super.bindView(v);
        shareView = v.findViewById(R.id.shareView);
        contentLayout = v.findViewById(R.id.content_layout);
        cancelView = v.findViewById(R.id.cancel);
        cancelView.setOnClickListener(v1 -> closeDialog());
        // A tap on the content layout itself also closes the dialog, the same as cancel.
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



    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        shareView.setShareType(shareCallback);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is set up in onStart, after the dialog exists; if the window is null the
        // setup is skipped.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(getAnimationStyle());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }


}
