/*
 * BaseNewShareView built on layout_new_share_view, whose QR button can be forced shown or hidden
 * from XML through the first NewShareView attribute.
 */
package cn.daltefen.solbevia.lib.sharesdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import cn.daltefen.solbevia.R;

public class CommonNewShareView extends BaseNewShareView {
    private int visibilityMode;

    public CommonNewShareView(Context context) {
        super(context);
    }

    public CommonNewShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonNewShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NewShareView);
        // Mode 0 is the default and is also what the one-argument constructor keeps; it leaves the
        // QR button as the layout defines it.
        visibilityMode = typedArray.getInteger(0, 0);
        typedArray.recycle();
        // Safe to call here because the super constructor has already bound qrView.
        applyVisibilityMode();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_new_share_view;
    }

    private void applyVisibilityMode() {
        if (visibilityMode == 1) {
            // 显示二维码分享图标
            qrView.setVisibility(VISIBLE);
        } else if (visibilityMode == 2) {
            // 隐藏二维码分享图标
            qrView.setVisibility(GONE);
        }
    }

}
