/*
 * Shows a share panel that slides up from the bottom, with extra rows for collect, copy link, font
 * size and night mode. The "key_share_dialog_fragment_type" argument is read in onCreate. Once the
 * views are bound, initViewComponent uses it to hide rows: "1" drops the reading rows, and "2"
 * also drops the QR entry. onStart then sizes the window to full width and pins it to the bottom
 * with the half-height animation style.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.detailBottom;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.lib.sharesdk.view.BaseNewShareDialog;
import cn.daltefen.solbevia.ui.dialog.dialog.detailBottom.view.TypeFaceSizeSeekBar;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ToastUtils;

public class DetailBottomFragment extends BaseNewShareDialog {
    /**
     * This is overwritten in onCreate and becomes null if the argument is missing.
     * initViewComponent checks for empty before calling equals, so null is handled.
     */
    private String  fragmentType= "";

    public FrameLayout typefaceLayout;
    public TypeFaceSizeSeekBar typefaceSeekBar;


    public TextView qrView;
    public TextView collectView;
    public TextView copyLinkView;
    public TextView typefaceTipView;
    public CheckBox nightModeSwitch;

    public View dividerTwo;
    public View dividerThree;
    public View dividerFour;

    /**
     * The share-target TextViews are looked up only as locals. Only collectView and
     * nightModeSwitch get click listeners here, and both route to onViewClicked.
     */
    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        typefaceLayout = rootView.findViewById(R.id.fl_tyoeface);
        typefaceSeekBar = rootView.findViewById(R.id.sb_typeface);

        TextView CircleFriend = rootView.findViewById(R.id.circle_friend);
        TextView wechat = rootView.findViewById(R.id.wechat);
        TextView qq = rootView.findViewById(R.id.qq);
        TextView weibo = rootView.findViewById(R.id.weibo);
        qrView = rootView.findViewById(R.id.qr);
        TextView system = rootView.findViewById(R.id.system);
        collectView = rootView.findViewById(R.id.tv_collect);
        copyLinkView = rootView.findViewById(R.id.copy_link);
        typefaceTipView = rootView.findViewById(R.id.tv_typeface_tip);
        nightModeSwitch = rootView.findViewById(R.id.cb_night_mode_switch);
        dividerTwo = rootView.findViewById(R.id.v_horizental_two);
        dividerThree = rootView.findViewById(R.id.v_horizental_three);
        dividerFour = rootView.findViewById(R.id.v_horizental_four);

        collectView.setOnClickListener((view) -> onViewClicked(view));
        nightModeSwitch.setOnClickListener((view) -> onViewClicked(view));
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.dialog_detail_bottom;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.PaperNormDialog);
        Bundle arguments = getArguments();
        fragmentType = arguments.getString("key_share_dialog_fragment_type");
    }

    /**
     * Type "1" hides collect, copy link, the font-size block with its tip, and the three dividers,
     * but keeps the QR entry. Any other value, including null or "", leaves every row visible.
     */
    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        if (!EmptyUtils.isEmpty(fragmentType) && fragmentType.equals("1")) {
            collectView.setVisibility(View.GONE);
            copyLinkView.setVisibility(View.GONE);
            typefaceLayout.setVisibility(View.GONE);
            typefaceTipView.setVisibility(View.GONE);
            dividerTwo.setVisibility(View.GONE);
            dividerFour.setVisibility(View.GONE);
            dividerThree.setVisibility(View.GONE);
        } else if(!EmptyUtils.isEmpty(fragmentType) && fragmentType.equals("2")) {
            collectView.setVisibility(View.GONE);
            copyLinkView.setVisibility(View.GONE);
            typefaceLayout.setVisibility(View.GONE);
            qrView.setVisibility(View.GONE);
            typefaceTipView.setVisibility(View.GONE);
            dividerTwo.setVisibility(View.GONE);
            dividerFour.setVisibility(View.GONE);
            dividerThree.setVisibility(View.GONE);
        }

        // Each progress report from the font-size seek bar is shown as a short toast of the raw
        // number, for example "2".
        typefaceSeekBar.setResponseOnTouch(new TypeFaceSizeSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(int progress) {
                ToastUtils.showShort(progress + "");
            }
        });
    }

    /**
     * MATCH_PARENT width with Gravity.BOTTOM makes the window a full-width sheet anchored to the
     * screen bottom. Its height wraps the rows that remain visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(true);
        if (window != null) {
            window.setWindowAnimations(getAnimationStyle());
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.bottom_dialog_animation_half;
    }

    public void onViewClicked(View v) {
        v.getId();
    }
}
