/*
 * QR share dialog that shows a spinner until a QR image file is ready, then displays the image
 * above a share row. If shareView is a CoverQrShareView, its buttons only become usable when
 * showQrImage runs, because that class refuses shares until setEnableClick(true). It replaces the
 * base bottom animation with a fade and dims the screen behind the dialog at 0.7.
 */
package cn.daltefen.solbevia.lib.sharesdk.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.daltefen.solbevia.R;

import java.io.File;

/**
 * 属于分享页面的二维码
 */
public class CoverQrShareDialogFragment extends BaseShareDialog {
    public ImageView imageView;
    public ProgressBar loadingView;

    public static CoverQrShareDialogFragment newInstance() {
        Bundle args = new Bundle();
        CoverQrShareDialogFragment fragment = new CoverQrShareDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.layout_share_qr;
    }


    @Override
    public void bindView(View v) {
        super.bindView(v);
        imageView = v.findViewById(R.id.image_view);
        loadingView = v.findViewById(R.id.loading_view);
    }


    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the image's space, so the layout does not shift when the image appears.
        imageView.setVisibility(View.INVISIBLE);
    }

    public void showQrImage(File qrImageFile) {
        loadingView.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageURI(Uri.fromFile(qrImageFile));
        if (shareView instanceof CoverQrShareView) {
            ((CoverQrShareView) shareView).setEnableClick(true);
        }
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.alpha_dialog_animation_half;
    }

    @Override
    protected boolean needInterruptFocusChanged() {
        return false;
    }

    @Override
    protected float getDimAmount() {
        return 0.7f;
    }
}
