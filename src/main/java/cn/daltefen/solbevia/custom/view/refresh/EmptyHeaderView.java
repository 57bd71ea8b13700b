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
 * A header with no content. Its only work is closing the refresh once per pull: when the layout
 * starts refreshing after a release, the header finishes it at once (the 1.0 library's d(0)).
 */
public class EmptyHeaderView extends FrameLayout implements RefreshHeader {

    private RefreshLayout mRefreshLayout;
    private boolean mLoadTriggered;

    /**
     * The layout is taken from onInitialized when it adds this header.
     */
    public EmptyHeaderView(Context context) {
        this(context, null);
    }

    public EmptyHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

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
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        if (mRefreshLayout == null) {
            mRefreshLayout = kernel.getRefreshLayout();
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // A new pull by the user clears the flag, so the next refresh start closes again.
        if (isDragging) {
            mLoadTriggered = false;
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // 只触发一次
        if (!mLoadTriggered) {
            (mRefreshLayout != null ? mRefreshLayout : refreshLayout).finishRefresh(true);
            mLoadTriggered = true;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }
}
