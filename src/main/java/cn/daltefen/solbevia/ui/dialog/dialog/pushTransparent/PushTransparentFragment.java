/*
 * Shows one push message as a transparent, undimmed popup with a picture and text. newInstance
 * parcels the PushData into the arguments, onCreate unparcels it, and initViewComponent fills the
 * views and schedules an automatic dismiss five seconds later. A tap on the content block routes
 * to the push target and dismisses, and a tap on the close icon or on the root area outside the
 * content only dismisses.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.pushTransparent;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.dialog.BaseDialogFragment;
import cn.daltefen.solbevia.lib.push.PushHelper;
import cn.daltefen.solbevia.util.RouterUtils;

import image.ImageLoader2;
import options.ImageOptions;

/**
 * <p/>
 * 推送弹窗
 */
public class PushTransparentFragment extends BaseDialogFragment {
    public RelativeLayout rootLayout;
    public RelativeLayout contentLayout;
    public ImageView logoView;
    public TextView contentView;
    public ImageView closeView;

    private PushHelper.PushData pushData;

    /**
     * Target of the delayed post in initViewComponent.
     */
    private void autoDismiss() {
        dismiss();
    }

    public static PushTransparentFragment newInstance(PushHelper.PushData pushData) {
        Bundle args = new Bundle();
        args.putParcelable("key_push_data", pushData);

        PushTransparentFragment fragment = new PushTransparentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        rootLayout = v.findViewById(R.id.rl_push_transparent_root);
        contentLayout = v.findViewById(R.id.rl_push_transparent);
        logoView = v.findViewById(R.id.iv_push_logo);
        contentView = v.findViewById(R.id.tv_push_content);
        closeView = v.findViewById(R.id.iv_push_close);

        closeView.setOnClickListener(this::onViewClicked);
        contentLayout.setOnClickListener(this::onViewClicked);
        // The content and close views have their own click listeners and take taps made on them,
        // so this root listener only fires for taps on the surrounding area.
        rootLayout.setOnClickListener(this::onViewClicked);
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        fillContent();
        // 5 * 1000 gives 5000 ms, so the popup closes itself after five seconds if nobody taps it.
        postDelayed(this::autoDismiss, 5 * 1000);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.PaperTransparentDialog);
        // Relies on newInstance having set the arguments; a fragment created another way has none,
        // and getArguments() returns null here.
        pushData = getArguments().getParcelable("key_push_data");
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.dialog_push_transparent;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(true);
        if (window == null) {
            return;
        }
        window.setWindowAnimations(getAnimationStyle());
        // The transparent background, together with the zero dim amount below, keeps the screen
        // behind fully visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected int getAnimationStyle() {
        return R.style.bottom_dialog_animation_half;
    }

    private void fillContent() {
        // pushData must be non-null; it comes from the argument parcel read in onCreate.
        contentView.setText(pushData.message);
        ImageOptions options = ImageLoader2.pushPicOptions();

        ImageLoader2.getInstance()
                .loadUrlWithOptions(pushData.pic, logoView, options);
    }

    @Override
    protected float getDimAmount() {
        // Zero means the area behind the popup is not darkened.
        return 0.0f;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_push_transparent_root:
                if (getDialog().isShowing()) {
                    dismiss();
                }
                break;
            case R.id.iv_push_close:
                if (getDialog().isShowing()) {
                    dismiss();
                }
                break;
            case R.id.rl_push_transparent:
                if (getDialog().isShowing()) {
                    // Routing runs before dismiss, while the fragment is still attached.
                    RouterUtils.switchByPush(pushData);
                    dismiss();
                }
                break;
        }
    }
}
