/*
 * BaseShareView that inflates layout_share_one_line. Each constructor forwards to the matching
 * super constructor, which inflates the layout and binds all eight buttons, so the layout must
 * contain every id that bindViews looks up.
 */
package cn.daltefen.solbevia.lib.sharesdk.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.daltefen.solbevia.R;

public class CommonShareView extends BaseShareView {
    public CommonShareView(Context context) {
        super(context);
    }

    public CommonShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_share_one_line;
    }
}
