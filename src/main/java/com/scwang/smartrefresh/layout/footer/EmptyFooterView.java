/*
 * A footer that, when the user releases a drag, calls the super-class release handling and then
 * asks an attached RecyclerContract.View to show its no-more state.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class EmptyFooterView extends FalsifyFooter{

    /**
     * Set only by the constructor that takes a view; it stays null with the other two
     * constructors, so release then does nothing extra.
     */
    private RecyclerContract.View mView;

    public EmptyFooterView(Context context) {
        super(context);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        super.onReleased(refreshLayout, height, maxDragHeight);
        if (mView != null) {
            mView.showNoMore();
        }
    }

    public EmptyFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyFooterView(Context context, RecyclerContract.View view) {
        super(context);
        mView = view;
    }
}
