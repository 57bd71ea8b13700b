/*
 * Binds PostMoreToolFragment's share view and four option rows: collect, theme, font change and
 * font size. Each row has an icon, a label and a clickable LinearLayout. The binding also covers a
 * cancel text and the content_layout area. Each row container gets its own debounced handler,
 * while cancel and content_layout share onCancelClick. One local, view, carries every clickable
 * lookup in turn, and each result is saved in its click-view field before reuse. That lets unbind
 * detach all six listeners after nulling the fragment's fourteen fields; a second unbind throws.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.post;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.lib.sharesdk.view.CommonShareView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * View层级绑定类
 */
public class PostMoreToolFragment_ViewBinding implements Unbinder {
    /**
     * mCollect 对应的点击View
     */
    private View collectClickView;
    /**
     * mTheme 对应的点击View
     */
    private View themeClickView;
    /**
     * mFontChange 对应的点击View
     */
    private View fontChangeClickView;
    /**
     * mFontSize 对应的点击View
     */
    private View fontSizeClickView;
    /**
     * mCancel 对应的点击View
     */
    private View cancelClickView;
    /**
     * content_layout 对应的点击View，点击时调用 onCancelClick
     */
    private View contentLayoutClickView;
    /**
     * Declared after the click-view fields but used the same way: set first in the constructor,
     * cleared first in unbind.
     */
    private PostMoreToolFragment target;

    /**
     * 绑定视图并注册点击事件
     *
     * @param target 绑定目标
     * @param source 根View
     */
    public PostMoreToolFragment_ViewBinding(final PostMoreToolFragment target, View source) {
        // Assigned before any lookup, so the listeners and unbind refer to the same fragment.
        this.target = target;
        /*分享*/
        target.mShareView = Utils.findRequiredViewAsType(source, R.id.share_view, "field 'mShareView'", CommonShareView.class);
        /* 收藏 */
        target.mCollectImg = Utils.findRequiredViewAsType(source, R.id.collect_img, "field 'mCollectImg'", ImageView.class);
        // Only the row container below gets a listener. A tap on the icon or this label reaches
        // onCollectClick only if the touch passes through to the parent.
        target.mCollectTxt = Utils.findRequiredViewAsType(source, R.id.collect_txt, "field 'mCollectTxt'", TextView.class);
        // Declared without a value; each use below assigns it before reading.
        View view;
        view = Utils.findRequiredView(source, R.id.collect, "field 'mCollect' and method 'onCollectClick'");
        target.mCollect = Utils.castView(view, R.id.collect, "field 'mCollect'", LinearLayout.class);
        // Saved before view is reassigned for the theme row; otherwise this listener could not be
        // removed in unbind.
        collectClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The row container, not its icon or label, is passed as v.
                target.onCollectClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        /* 换主题 */
        target.mThemeImg = Utils.findRequiredViewAsType(source, R.id.theme_img, "field 'mThemeImg'", ImageView.class);
        target.mThemeTxt = Utils.findRequiredViewAsType(source, R.id.theme_txt, "field 'mThemeTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.theme, "field 'mTheme' and method 'onThemeClick'");
        target.mTheme = Utils.castView(view, R.id.theme, "field 'mTheme'", LinearLayout.class);
        // Same save-before-reuse step for the theme row.
        themeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Each row has its own method, so none of these handlers needs to branch on v.
                target.onThemeClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        /* 换字体 */
        target.mFontChangeImg = Utils.findRequiredViewAsType(source, R.id.font_change_img, "field 'mFontChangeImg'", ImageView.class);
        target.mFontChangeTxt = Utils.findRequiredViewAsType(source, R.id.font_change_txt, "field 'mFontChangeTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.font_change, "field 'mFontChange' and method 'onFontChangeClick'");
        target.mFontChange = Utils.castView(view, R.id.font_change, "field 'mFontChange'", LinearLayout.class);
        // Keeps the font-change row reachable after view moves on to the font-size row.
        fontChangeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Runs only for taps on the font-change container.
                target.onFontChangeClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        /* 换字号 */
        target.mFontSizeImg = Utils.findRequiredViewAsType(source, R.id.font_size_img, "field 'mFontSizeImg'", ImageView.class);
        target.mFontSizeTxt = Utils.findRequiredViewAsType(source, R.id.font_size_txt, "field 'mFontSizeTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.font_size, "field 'mFontSize' and method 'onFontSizeClick'");
        target.mFontSize = Utils.castView(view, R.id.font_size, "field 'mFontSize'", LinearLayout.class);
        // Saved so unbind can detach the font-size listener.
        fontSizeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Runs only for taps on the font-size container.
                target.onFontSizeClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Both the cancel text here and content_layout below reach onCancelClick.
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onCancelClick'");
        target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
        // Stored before view is reassigned to content_layout.
        cancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onCancelClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        /* 关闭事件 */
        view = Utils.findRequiredView(source, R.id.content_layout, "method 'onCancelClick'");
        // content_layout gets a listener but no fragment field, so this stored reference is its
        // only handle for unbind.
        contentLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Here v is content_layout; in the cancel listener it is the TextView.
                target.onCancelClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Reverses the constructor: all fields first, then the listeners in the order they were set.
     */
    @Override
    public void unbind() {
        PostMoreToolFragment target = this.target;
        // A second call throws here, since the first one left this.target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mShareView = null;
        target.mCollectImg = null;
        target.mCollectTxt = null;
        target.mCollect = null;
        target.mThemeImg = null;
        target.mThemeTxt = null;
        target.mTheme = null;
        target.mFontChangeImg = null;
        target.mFontChangeTxt = null;
        target.mFontChange = null;
        target.mFontSizeImg = null;
        target.mFontSizeTxt = null;
        target.mFontSize = null;
        target.mCancel = null;
        // Each listener is detached before its field is nulled; the reverse order would throw
        // NullPointerException.
        collectClickView.setOnClickListener(null);
        collectClickView = null;
        themeClickView.setOnClickListener(null);
        themeClickView = null;
        fontChangeClickView.setOnClickListener(null);
        fontChangeClickView = null;
        fontSizeClickView.setOnClickListener(null);
        fontSizeClickView = null;
        cancelClickView.setOnClickListener(null);
        cancelClickView = null;
        // The last listener removed. After this the binding holds no view or fragment reference.
        contentLayoutClickView.setOnClickListener(null);
        contentLayoutClickView = null;
    }
}
