/*
 * Connects the views of the detail bottom share dialog to DetailBottomFragment's fields and wires
 * two of them to its click handler. The constructor runs the base share-dialog binding first. It
 * then looks up each id in source with ButterKnife's required lookups, which throw if an id is
 * absent or the view has the wrong type, so the layout must contain every id listed here. The
 * collect text and the night-mode checkbox both send debounced clicks to target.onViewClicked.
 * Each passes the clicked view, so the handler can tell the two apart.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.detailBottom;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.lib.sharesdk.view.BaseNewShareDialog_ViewBinding;
import cn.daltefen.solbevia.ui.dialog.dialog.detailBottom.view.TypeFaceSizeSeekBar;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 详情分享弹窗 View层级绑定类
 */
public class DetailBottomFragment_ViewBinding extends BaseNewShareDialog_ViewBinding {
    /**
     * The fragment whose fields this binding fills; it is assigned once, right after the base
     * binding has run.
     */
    private DetailBottomFragment target;
    /**
     * mTvCollect 对应的点击View
     */
    private View collectClickView;
    /**
     * mCbNightModeSwitch 对应的点击View
     */
    private View nightModeClickView;

    /**
     * 绑定视图并注册点击事件
     *
     * @param target 绑定目标
     * @param source 根View
     */
    public DetailBottomFragment_ViewBinding(final DetailBottomFragment target, View source) {
        // Must come first: the base binding fills the shared share-dialog fields of the same
        // target. A missing base id therefore fails here, before any field below is touched.
        super(target, source);
        // Only recorded here. The listeners below capture the final parameter target, not this
        // field.
        this.target = target;
        //关联mFlTyoeface字段与id R.id.fl_tyoeface
        target.mFlTyoeface = Utils.findRequiredViewAsType(source, R.id.fl_tyoeface, "field 'mFlTyoeface'", FrameLayout.class);
        //关联mSbTypeface字段与id R.id.sb_typeface
        target.mSbTypeface = Utils.findRequiredViewAsType(source, R.id.sb_typeface, "field 'mSbTypeface'", TypeFaceSizeSeekBar.class);
        //关联mTvFriendCircleShare字段与id R.id.circle_friend
        target.mTvFriendCircleShare = Utils.findRequiredViewAsType(source, R.id.circle_friend, "field 'mTvFriendCircleShare'", TextView.class);
        //关联mTvWeixinShare字段与id R.id.wechat
        target.mTvWeixinShare = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'mTvWeixinShare'", TextView.class);
        //关联mTvQqShare字段与id R.id.qq
        target.mTvQqShare = Utils.findRequiredViewAsType(source, R.id.qq, "field 'mTvQqShare'", TextView.class);
        //关联mTvSinaShare字段与id R.id.weibo
        target.mTvSinaShare = Utils.findRequiredViewAsType(source, R.id.weibo, "field 'mTvSinaShare'", TextView.class);
        //关联mTvPrintPoster字段与id R.id.qr
        target.mTvPrintPoster = Utils.findRequiredViewAsType(source, R.id.qr, "field 'mTvPrintPoster'", TextView.class);
        //关联mTvSystemShare字段与id R.id.system
        target.mTvSystemShare = Utils.findRequiredViewAsType(source, R.id.system, "field 'mTvSystemShare'", TextView.class);
        //初始化局部变量 view = R.id.tv_collect 对应的View
        View view = Utils.findRequiredView(source, R.id.tv_collect, "field 'mTvCollect' and method 'onViewClicked'");
        //关联mTvCollect字段与id R.id.tv_collect
        target.mTvCollect = Utils.castView(view, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
        //保存view的引用
        collectClickView = view;
        //view的点击事件监听器，执行（target,v）。
        view.setOnClickListener(new DebouncingOnClickListener() {
            /**
             * 点击回调
             * @param v 被点击的View
             */
            @Override
            public void doClick(View v) {
                // Opens the NBS click instrumentation for v and this listener before the
                // fragment's code runs.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same handler as the night-mode switch, so onViewClicked has to branch on the id
                // of v, here R.id.tv_collect.
                target.onViewClicked(v);
                // Closes the instrumentation entry opened above once the handler has returned.
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //关联mTvCopyLink字段与id R.id.copy_link
        target.mTvCopyLink = Utils.findRequiredViewAsType(source, R.id.copy_link, "field 'mTvCopyLink'", TextView.class);
        //关联mTvTypefaceTip字段与id R.id.tv_typeface_tip
        target.mTvTypefaceTip = Utils.findRequiredViewAsType(source, R.id.tv_typeface_tip, "field 'mTvTypefaceTip'", TextView.class);
        //初始化局部变量 nightModeView = R.id.cb_night_mode_switch 对应的View
        View nightModeView = Utils.findRequiredView(source, R.id.cb_night_mode_switch, "field 'mCbNightModeSwitch' and method 'onViewClicked'");
        //关联mCbNightModeSwitch字段与id R.id.cb_night_mode_switch
        target.mCbNightModeSwitch = Utils.castView(nightModeView, R.id.cb_night_mode_switch, "field 'mCbNightModeSwitch'", CheckBox.class);
        //保存nightModeView的引用
        nightModeClickView = nightModeView;
        //nightModeView的点击事件监听器，执行（target,v）。
        nightModeView.setOnClickListener(new DebouncingOnClickListener() {
            /**
             * 点击回调
             * @param v 被点击的View
             */
            @Override
            public void doClick(View v) {
                // Same enter/handler/exit bracket as the collect listener.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // v is the CheckBox. Its performClick toggles the checked state before calling the
                // listener, so onViewClicked already sees the new value.
                target.onViewClicked(v);
                // Ends the instrumentation entry for the night-mode click.
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //关联mVHorizentalTwo字段与id R.id.v_horizental_two
        target.mVHorizentalTwo = Utils.findRequiredView(source, R.id.v_horizental_two, "field 'mVHorizentalTwo'");
        //关联mVHorizentalThree字段与id R.id.v_horizental_three
        target.mVHorizentalThree = Utils.findRequiredView(source, R.id.v_horizental_three, "field 'mVHorizentalThree'");
        //关联mVHorizentalFour字段与id R.id.v_horizental_four
        target.mVHorizentalFour = Utils.findRequiredView(source, R.id.v_horizental_four, "field 'mVHorizentalFour'");
    }
}
