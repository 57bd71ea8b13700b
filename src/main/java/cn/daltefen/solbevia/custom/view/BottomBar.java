package cn.daltefen.solbevia.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The bottom tab bar of the home screen: a row of {@link BottomBarTab}s, one selected at a time.
 * Tapping the selected tab again reports a reselection instead.
 */
public class BottomBar extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    private OnTabSelectedListener mListener;
    private int mCurrentPosition = 0;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * Appends a tab that shares the row equally with the others.
     */
    public BottomBar addItem(BottomBarTab tab) {
        final int position = getChildCount();
        tab.setTabPosition(position);
        tab.setOnClickListener(this::onTabClick);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    /**
     * Removes every tab; the first tab added afterwards is selected.
     */
    public void removeAllTabs() {
        removeAllViews();
        mCurrentPosition = 0;
    }

    private void onTabClick(View view) {
        int position = ((BottomBarTab) view).getTabPosition();
        if (mCurrentPosition == position) {
            if (mListener != null) {
                mListener.onTabReselected(position);
            }
        } else {
            select(position);
        }
    }

    private void select(int position) {
        int prePosition = mCurrentPosition;
        mCurrentPosition = position;
        getItem(prePosition).setSelected(false);
        getItem(position).setSelected(true);
        if (mListener != null) {
            mListener.onTabSelected(position, prePosition);
            mListener.onTabUnselected(prePosition);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Selects the tab. The selected tab and positions outside the bar are ignored.
     */
    public void setCurrentItem(int position) {
        if (position >= 0 && position < getChildCount() && position != mCurrentPosition) {
            select(position);
        }
    }

    public int getCurrentItemPosition() {
        return mCurrentPosition;
    }

    public BottomBarTab getItem(int position) {
        return (BottomBarTab) getChildAt(position);
    }
}
