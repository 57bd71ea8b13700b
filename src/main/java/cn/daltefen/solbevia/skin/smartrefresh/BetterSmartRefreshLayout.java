/*
 * A SmartRefreshLayout that turns automatic load-more off when it is constructed and exposes the
 * inherited mEnableLoadMore flag for reading.
 */
package cn.daltefen.solbevia.skin.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BetterSmartRefreshLayout extends SmartRefreshLayout {
    public BetterSmartRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end here, since the one-argument form passes null attributes. Auto
     * load-more is therefore off for every instance unless it is re-enabled later.
     */
    public BetterSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnableAutoLoadMore(false);
    }

    public boolean enableLoadMore() {
        return mEnableLoadMore;
    }

}
