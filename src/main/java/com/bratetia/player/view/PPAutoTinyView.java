package com.bratetia.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bratetia.player.PPVideoManager;
import com.bratetia.player.video.PPVideoViewCard;
import com.bratetia.player.video.PPVideoViewTiny;

/**
 * The frame around a list of video cards: when a playing card scrolls away, its video goes on in a
 * small window in the frame's corner, and comes back to the card when the card is shown again.
 */
public class PPAutoTinyView extends FrameLayout {
    private PPVideoViewTiny mTinyView;
    private PPVideoViewCard mCardView;

    public PPAutoTinyView(Context context) {
        super(context);
    }

    public PPAutoTinyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isShowTiny() {
        return mTinyView != null && mTinyView.getVisibility() == VISIBLE;
    }

    public void switchToTinyView(PPVideoViewCard card) {
        if (isShowTiny() || !PPVideoManager.instance().isCurrent(card)) {
            return;
        }
        if (mTinyView == null) {
            mTinyView = new PPVideoViewTiny(getContext());
            int margin = dp(12);
            LayoutParams params = new LayoutParams(dp(192), dp(108), Gravity.BOTTOM | Gravity.END);
            params.setMargins(margin, margin, margin, margin);
            addView(mTinyView, params);
            mTinyView.addCloseClickListener(v -> reset());
        }
        mTinyView.setVisibility(VISIBLE);
        mCardView = card;
        card.switchToOther(mTinyView);
    }

    public void switchToCardView(PPVideoViewCard card) {
        if (!isShowTiny() || card != mCardView) {
            return;
        }
        if (PPVideoManager.instance().isCurrent(mTinyView)) {
            mTinyView.switchToOther(card);
        }
        mTinyView.setVisibility(GONE);
        mCardView = null;
    }

    /** Closes the small window and stops its video. */
    public void reset() {
        if (mTinyView != null) {
            mTinyView.reset();
            mTinyView.setVisibility(GONE);
        }
        mCardView = null;
    }

    /** The list got new data: the card of the small window is gone. */
    public void onDataRefresh() {
        reset();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
