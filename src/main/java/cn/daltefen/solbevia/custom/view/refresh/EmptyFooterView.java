/*
 * A footer with no content whose only work is one call to e(0) on its layout per cycle. b makes
 * the call and sets mLoadTriggered, and a_ clears the flag so a later b can call again. The other
 * callbacks are empty or return fixed values.
 */
package cn.daltefen.solbevia.custom.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class EmptyFooterView extends FrameLayout implements RefreshFooter {

    private SmartRefreshLayout mRefreshLayout;
    private boolean mLoadTriggered;

    /**
     * These constructors are private, so only the public one below can create the view, and it is
     * the only one that sets mRefreshLayout, which b dereferences.
     */
    private EmptyFooterView(Context context) {
        this(context, null);
    }

    private EmptyFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private EmptyFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EmptyFooterView(SmartRefreshLayout refreshLayout) {
        this(refreshLayout.getContext());
        mRefreshLayout = refreshLayout;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void a_(float percent, int offset, int height, int extendHeight) {
        // Clearing the flag here re-arms b for its next call.
        mLoadTriggered = false;
    }

    @Override
    public void b(float percent, int offset, int height, int extendHeight) {
        // 只触发一次
        if (!mLoadTriggered) {
            mRefreshLayout.e(0);
            mLoadTriggered = true;
        }
    }

    @Override
    public void a(RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void a(RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    @Override
    public void a(float percent, int offset, int height) {
    }

    @Override
    public int a(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    @Override
    public void a(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    @Override
    public boolean a() {
        return false;
    }

}
