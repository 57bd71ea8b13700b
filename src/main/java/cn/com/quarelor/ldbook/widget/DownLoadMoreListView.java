/*
 * Extends ListView with a footer that appears, and triggers a load-more callback, when the user
 * scrolls to the end. The view registers itself as its own scroll listener and keeps any outside
 * scroll listener to forward events to. mIsLoadingMore blocks further triggers until the owner
 * calls onLoadMoreComplete, which also hides the footer. On detach it calls onDestory on the
 * DestoryListeren, which setAdapter fills in automatically when the adapter implements that
 * interface.
 */
package cn.com.quarelor.ldbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.quarelor.ldbook.loader.DestoryListeren;
import cn.com.quarelor.spbook.R;

public class DownLoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private static final String TAG = "LoadMoreListView";

    private LayoutInflater mInflater;

    private RelativeLayout mFooterView;

    private RelativeLayout relafoot;

    private DownOnLoadMoreListener mOnLoadMoreListener;

    private OnScrollListener mOnScrollListener;
    private DestoryListeren listeren;

    private boolean mIsLoadingMore = false;
    /**
     * Starts at 0, the value of SCROLL_STATE_IDLE, until the first state change arrives.
     */
    private int mCurrentScrollState;

    public DownLoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public DownLoadMoreListView(Context context,AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }
    
    public DownLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

   
    
    public DestoryListeren getListeren() {
		return listeren;
	}

	private void init(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFooterView = (RelativeLayout)mInflater.inflate(R.layout.load_more_footer, this, false);
        relafoot=(RelativeLayout)mFooterView.findViewById(R.id.rela);
       
        // The footer is one row of the list, so it counts in the totalItemCount that onScroll
        // compares against.
        addFooterView(mFooterView);
        // Registered through super, because the overridden setOnScrollListener below only stores
        // outside listeners.
        super.setOnScrollListener(this);
        
    }
    
    @Override
    protected void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	if (null!=listeren) {
			listeren.onDestory();
		}
    	
    }

    public void onLoadMore() {
        if (mOnLoadMoreListener != null) {
            mOnLoadMoreListener.onLoadMore();
        }
    }

    public void onLoadMoreComplete() {
        mIsLoadingMore = false;
        relafoot.setVisibility(View.GONE);
    }



    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	
        if (mOnScrollListener != null) {
        	
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        if (!mIsLoadingMore && mOnLoadMoreListener != null) {
            // Example: first visible 15, 6 visible and 21 in total (footer included) gives 21 >=
            // 21, so the last row is on screen.
            boolean loadMore =
                    firstVisibleItem + visibleItemCount >= totalItemCount;

            // Requiring a non-idle scroll state stops onScroll calls during layout, such as a
            // short list filling the screen, from triggering a load.
            if (!mIsLoadingMore && loadMore && mCurrentScrollState != SCROLL_STATE_IDLE) {
            	relafoot.setVisibility(View.VISIBLE);
                mIsLoadingMore = true;
                onLoadMore();
            }
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mCurrentScrollState = scrollState;
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void setListeren(DestoryListeren listeren) {
		this.listeren = listeren;
	}

	public void setOnLoadMoreListener(DownOnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Only stored for forwarding; replacing the real listener would stop load-more detection.
        mOnScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter that implements DestoryListeren replaces any listener set earlier with
        // setListeren.
        if (adapter instanceof DestoryListeren) {
        	this.listeren = (DestoryListeren) adapter;
		}
    }

    public static interface DownOnLoadMoreListener {

        /**
         * Called when the list is scrolled to its last item; call
         * onLoadMoreComplete() when the loading is done
         */
        public void onLoadMore();
    }


}
