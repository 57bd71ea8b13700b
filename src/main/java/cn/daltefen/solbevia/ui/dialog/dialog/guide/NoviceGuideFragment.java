/*
 * Dialog fragment that shows a guide layout whose resource id comes from its arguments, and keeps
 * per-key "still needs showing" flags in a preferences file through SPUtils. The static fields
 * sHasShowSet and mKey are shared by all instances and subclasses. As a result, the key passed to
 * the latest show call decides how the next created dialog positions its content. onCreate applies
 * a transparent no-title style, and bindView finds cl_guide. initViewComponent then pushes
 * cl_guide below the status bar by an offset chosen from mKey and makes a tap anywhere dismiss the
 * dialog.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.guide;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.dialog.BaseDialogFragment;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashSet;
import java.util.Set;

public class NoviceGuideFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Name of the preferences file that holds one boolean per guide key.
     */
    private static final String NOVICE_GUIDE_PROP = "NoviceGuide.prop";
    /**
     * Lives only in memory for the process and is shared with every subclass, so it is empty again
     * after a restart, when the persisted flags take over.
     */
    protected static Set<String> sHasShowSet = new HashSet<>();
    /**
     * Instances store no key of their own; initViewComponent reads whatever value this holds at
     * that moment.
     */
    protected static String mKey;

    private static final int NOVICE_POLS_FOLLOW_MARGIN_TOP = 48;
    private static final int NOVICE_ASK_MARGIN_TOP = 60;
    private static final int NOVICE_RECOMMEND_MAIN_MARGIN_TOP = 10;
    public ConstraintLayout mClGuide;
    protected Fragment mTargetFragment;

    /**
     * The layout id goes into the arguments so that it survives fragment recreation.
     * getFragmentLayout reads it back, so an instance built without arguments fails there.
     */
    protected static NoviceGuideFragment newInstance(int resId) {
        Bundle args = new Bundle();
        args.putInt("key_guide_res", resId);
        NoviceGuideFragment noviceGuideFragment = new NoviceGuideFragment();
        noviceGuideFragment.setArguments(args);
        return noviceGuideFragment;
    }

    protected static boolean getNeedShowGuide(String key) {
        // A key that was never written reads as true, so each new key counts as not yet shown.
        return SPUtils.getInstance(NOVICE_GUIDE_PROP).getBoolean(key, true);
    }

    protected static void setNoNeedShowGuide(String key) {
        SPUtils.getInstance(NOVICE_GUIDE_PROP).put(key, false);
    }

    protected static void initNeedShowGuide(String key) {
        // Writing true makes the guide eligible to show again on a later call.
        SPUtils.getInstance(NOVICE_GUIDE_PROP).put(key, true);
    }

    public static void show(Fragment fragment, int resId, String key) {
    }

    @Override
    protected int getFragmentLayout() {
        return getArguments().getInt("key_guide_res");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置样式
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PaperTransparentDialog);

    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        // adapterView reads this view's layout parameters, so any guide layout whose key
        // adapterView handles must contain cl_guide.
        mClGuide = v.findViewById(R.id.cl_guide);
    }

    @Override
    protected void initViewComponent(Bundle state) {
        super.initViewComponent(state);
        // Uses the static mKey, which is the key from the most recent show call.
        adapterView(mKey);
        if (getView() != null) {
            // Any tap on the root view reaches onClick, which closes the guide.
            getView().setOnClickListener(this);
        }
    }

    /**
     * 适配视图
     */
    private void adapterView(String key) {
        // Since && binds tighter than ||, this reads as (non-empty and pols) or (non-empty and
        // follow). Each branch casts to the parent layout type that cl_guide has in that guide's
        // layout, so a mismatch throws ClassCastException. An empty or unknown key leaves the
        // margin unchanged.
        if (!TextUtils.isEmpty(key) && key.equals("guide_pols_pager") || !TextUtils.isEmpty(key) && key.equals("guide_follow_pager")) {
            //政要页面和关注页面适配
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mClGuide.getLayoutParams();
            // For example, with a 72 px status bar and 48dp equal to 144 px, the top margin
            // becomes 216 px.
            layoutParams.topMargin = getStatusBarHeight() + SizeUtils.dp2px(NOVICE_POLS_FOLLOW_MARGIN_TOP);
            mClGuide.setLayoutParams(layoutParams);
        }else if(!TextUtils.isEmpty(key) && key.equals("guide_recommend_pager")){
            //推荐页
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mClGuide.getLayoutParams();
            layoutParams.topMargin = getStatusBarHeight() + SizeUtils.dp2px(NOVICE_RECOMMEND_MAIN_MARGIN_TOP);
            mClGuide.setLayoutParams(layoutParams);
        }else if (!TextUtils.isEmpty(key) && key.equals("guide_news_norm")) {
            //首页入口适配
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mClGuide.getLayoutParams();
            // The home entry guide is offset by the status bar height alone, with no extra dp.
            layoutParams.topMargin = getStatusBarHeight();
            mClGuide.setLayoutParams(layoutParams);
        } else if (!TextUtils.isEmpty(key) && key.equals("guide_ask_pager")) {
            //答主页
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mClGuide.getLayoutParams();
            layoutParams.topMargin = getStatusBarHeight() + SizeUtils.dp2px(NOVICE_ASK_MARGIN_TOP);
            mClGuide.setLayoutParams(layoutParams);
        } else if (!TextUtils.isEmpty(key) && key.equals("guide_main_pager")) {
            //首页
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mClGuide.getLayoutParams();
            layoutParams.topMargin = getStatusBarHeight() + SizeUtils.dp2px(NOVICE_RECOMMEND_MAIN_MARGIN_TOP);
            mClGuide.setLayoutParams(layoutParams);
        }
    }

    protected int getStatusBarHeight() {
        // When immersion is off this returns 0, so each margin is just its dp offset.
        if (ImmersionBar.enableImmersionBar()) {
            return ImmersionBar.getStatusBarHeight(getActivity());
        }
        return 0;
    }

    protected void setTargetFragment(Fragment fragment) {
        mTargetFragment = fragment;
    }


    @Override
    public void onClick(View view) {
        dismiss();
    }
}
