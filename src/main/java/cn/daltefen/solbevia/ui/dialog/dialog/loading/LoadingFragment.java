/*
 * Full-screen, transparent loading dialog kept under the single tag "LOADING_TAG". The static
 * helpers show it synchronously and dismiss it with state loss allowed, so they also work after
 * the host has saved its state. findByTag looks it up by the same tag. Cancelability comes from
 * the arguments, and an optional listener hears each dismiss.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.loading;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.dialog.BaseDialogFragment;

import app.callback2.DismissListener;

public class LoadingFragment extends BaseDialogFragment {

    private DismissListener dismissListener;

    public static LoadingFragment newInstance(boolean cancelData) {
        LoadingFragment fragment = new LoadingFragment();
        Bundle args = new Bundle();
        args.putBoolean("key_cancelable", cancelData);
        fragment.setArguments(args);
        return fragment;
    }

    public static LoadingFragment findByTag(FragmentManager fragmentManager) {
        // Returns null when no fragment is under the tag.
        return (LoadingFragment) fragmentManager.findFragmentByTag("LOADING_TAG");
    }

    public static void dismissFragment(LoadingFragment frag) {
        frag.dismissAllowingStateLoss();
    }

    public static void showFragment(FragmentManager fragmentManager,
            LoadingFragment fragment) {
        // showNow commits at once, so findByTag finds the fragment right after this call.
        fragment.showNowAllowingStateLoss(fragmentManager, "LOADING_TAG");
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.loading_view;
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar
                .statusBarDarkFontOrAlpha(true)
                .navigationBarAlpha(getDimAmount())
                .init();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.PaperNormDialog);
        // Applies only on first creation; on recreation, DialogFragment restores its own
        // cancelable flag from saved state.
        if (savedInstanceState == null) {
            Bundle bundle = getArguments();
            setCancelable(bundle.getBoolean("key_cancelable"));
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener is called after the base dismiss handling, and only if one was set.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.loading_dialog_animation);
            // Colour 0 is fully transparent, so only the layout's own content is visible.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            // Fills the whole screen, covering the content beneath.
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
