/*
 * BaseShareView built on layout_share_one_line_qr whose buttons ignore every share until
 * setEnableClick(true). canShare returns enableClick, which starts false, and each share method in
 * BaseShareView returns early when canShare is false.
 */
package cn.daltefen.solbevia.lib.sharesdk.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.daltefen.solbevia.R;

public class CoverQrShareView extends BaseShareView {
    private boolean enableClick;

    public CoverQrShareView(Context context) {
        super(context);
    }

    public CoverQrShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverQrShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_share_one_line_qr;
    }

    @Override
    protected boolean canShare() {
        return enableClick;
    }

    public void setEnableClick(boolean enableClick) {
        this.enableClick = enableClick;
    }
}
