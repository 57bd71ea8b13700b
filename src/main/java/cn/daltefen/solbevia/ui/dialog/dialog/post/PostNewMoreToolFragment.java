/*
 * Bottom dialog for an article that combines sharing, a collect view, a copy-link action and a
 * three-step font size seek bar. newInstance packs the ContentObject into the arguments and
 * onCreate unpacks it. initViewComponent wires the share view from a target fragment that
 * implements ShareInfoProvider, sets up the seek bar and hands the ContentObject to the collect
 * view. The seek bar reads and writes the same BaseSpApp font size index as
 * FontSizeChangeFragment. scheduleHideTypeface lets a caller remove the font size controls.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.post;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.base.dialog.BaseDialogFragment;
import cn.daltefen.solbevia.bean.ContentObject;
import cn.daltefen.solbevia.lib.sharesdk.view.CommonNewShareView;
import cn.daltefen.solbevia.ui.base.collect.PostCollectView;
import cn.daltefen.solbevia.ui.dialog.dialog.detailBottom.view.TypeFaceSizeSeekBar;

import com.blankj.utilcode.util.ToastUtils;

import app.analytics.AnalyticsHelper;

import app.util.AppHelper;

import app.share.ui.CommonShareProvider;

/**
 * 文章更多功能
 */
public class PostNewMoreToolFragment extends BaseDialogFragment {

    public CommonNewShareView shareView;
    protected View contentLayout;
    public TypeFaceSizeSeekBar typefaceSeekBar;
    public PostCollectView collectView;
    public TextView copyLinkView;
    public View dividerTwo;
    public TextView typefaceTipView;
    public FrameLayout typefaceLayout;
    public View dividerFour;
    private ShareInfoProvider shareProvider;
    /**
     * 当前正在展示的页面
     */
    private ContentObject contentObject;

    private void initTypefaceSeekBar() {
        // Each stored index from 0 to 2 maps to the same progress value. Any other stored value
        // leaves the seek bar where it was.
        switch (BaseSpApp.getFontSizeIndex()) {
            case 0:
                typefaceSeekBar.setProgress(0);
                break;
            case 1:
                typefaceSeekBar.setProgress(1);
                break;
            case 2:
                typefaceSeekBar.setProgress(2);
                break;
        }
        typefaceSeekBar.setResponseOnTouch(new TypeFaceSizeSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(int progress) {
                // Progress outside 0 to 2 falls back to index 1, the middle size. Example:
                // progress 2 stores index 2 and logs its event, while progress 1 stores 1 and logs
                // nothing.
                int fontSizeIndex = 1;
                switch (progress) {
                    case 0:
                        fontSizeIndex = 0;
                        //小号字
                        AnalyticsHelper.logEvent("24");
                        break;
                    case 1:
                        fontSizeIndex = 1;
                        break;
                    case 2:
                        fontSizeIndex = 2;
                        //大号字号
                        AnalyticsHelper.logEvent("55");
                        break;
                }
                BaseSpApp.setFontSizeIndex(fontSizeIndex);
            }
        });
    }

    /**
     * The tip, the seek bar container and the divider are hidden together as one group.
     */
    private void hideTypefaceViews() {
        typefaceTipView.setVisibility(View.GONE);
        typefaceLayout.setVisibility(View.GONE);
        dividerFour.setVisibility(View.GONE);
    }

    public static PostNewMoreToolFragment newInstance(ContentObject contentObject) {
        Bundle args = new Bundle();
        // The ContentObject is stored as a Parcelable in the arguments, so onCreate can read it
        // back even after the fragment is recreated.
        args.putParcelable("key_node_object", contentObject);
        PostNewMoreToolFragment fragment = new PostNewMoreToolFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        shareView = view.findViewById(R.id.share_view);
        typefaceSeekBar = view.findViewById(R.id.sb_typeface);
        collectView = view.findViewById(R.id.tv_collect);
        copyLinkView = view.findViewById(R.id.copy_link);
        dividerTwo = view.findViewById(R.id.v_horizental_two);
        typefaceTipView = view.findViewById(R.id.tv_typeface_tip);
        typefaceLayout = view.findViewById(R.id.fl_tyoeface);
        dividerFour = view.findViewById(R.id.v_horizental_four);
        contentLayout = view.findViewById(R.id.content_layout);

        contentLayout.setOnClickListener(this::onViewClick);
        copyLinkView.setOnClickListener(this::onViewClick);
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar.init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        // Without a ShareInfoProvider target, shareProvider stays null and setShareType is never
        // called.
        Fragment targetFragment = getTargetFragment();
        if (targetFragment instanceof ShareInfoProvider) {
            shareProvider = (ShareInfoProvider) targetFragment;
            shareView.setShareType(shareProvider.getShareInfo());
        }

        initTypefaceSeekBar();
        // contentObject was set in onCreate and is null when the fragment was created without
        // arguments.
        collectView.setCollectState(contentObject);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PaperNormDialog);
        if (getArguments() != null) {
            contentObject = getArguments().getParcelable("key_node_object");
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_new_imgtxt_dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.bottom_dialog_animation);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    public void scheduleHideTypeface() {
        // postNow comes from the base dialog. hideTypefaceViews touches views found in bindView,
        // so it must not run before they are bound.
        postNow(this::hideTypefaceViews);
    }

    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.content_layout) {
            dismiss();
        } else if (id == R.id.copy_link) {
            // This needs contentObject from the arguments, as newInstance supplies it. The share
            // URL is copied and a short toast confirms it.
            AppHelper.copyToClipboard(contentObject.getShareUrl());
            ToastUtils.showShort(mContext.getText(R.string.share_video_copy_tip));
        }
    }

    /**
     * Unlike PostMoreToolFragment.ShareInfoProvider, this interface supplies only share data;
     * PostCollectView gets the collect state from contentObject instead.
     */
    public interface ShareInfoProvider {
        CommonShareProvider getShareInfo();
    }
}
