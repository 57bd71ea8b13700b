package cn.daltefen.solbevia.custom.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * A header with no content. Its only work is calling d(0) on the layout once per pull.
 */
public class EmptyHeaderView extends FrameLayout implements RefreshHeader {

    private SmartRefreshLayout mRefreshLayout;
    private boolean mLoadTriggered;

    private EmptyHeaderView(Context context) {
        this(context, null);
    }

    private EmptyHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private EmptyHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This is the only public constructor. The layout must be non-null because its context is read
     * first. The private ones leave mRefreshLayout null, which b_ would dereference.
     */
    public EmptyHeaderView(SmartRefreshLayout refreshLayout) {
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
    public void a(float percent, int offset, int height, int extendHeight) {
        // Clear the flag so the next time b_ runs it calls the layout again.
        mLoadTriggered = false;
    }

    @Override
    public void b_(float percent, int offset, int height, int extendHeight) {
        // 只触发一次
        if (!mLoadTriggered) {
            // b_ can run many times during one pull. The flag limits this call to once until a
            // clears it.
            mRefreshLayout.d(0);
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
