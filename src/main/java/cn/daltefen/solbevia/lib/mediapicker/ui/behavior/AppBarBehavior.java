/*
 * Extends the Material app bar behavior so that a PreviewLayout can take over the app bar's nested
 * scrolling. While scrollLocked is set, pre-scroll and scroll events skip the default handling and
 * the app bar does not move. When a nested scroll is accepted, the preview is unlocked, and for a
 * touch drag it is made unclamped or not depending on whether it sits at the top. When nested
 * scrolling stops, the preview settles. setPreviewLayout must be called before scrolling starts,
 * because the accept and stop callbacks use the preview without a null check.
 */
package cn.daltefen.solbevia.lib.mediapicker.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import cn.daltefen.solbevia.lib.mediapicker.ui.view.PreviewLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarBehavior extends AppBarLayout.Behavior {

    @Nullable
    private PreviewLayout previewLayout;

    private boolean scrollLocked;
    /**
     * Set when a touch nested scroll is accepted and cleared on the first non-touch pre-scroll, so
     * the fling hand-off runs once per gesture.
     */
    private boolean touchScrolling;

    @SuppressWarnings("unused")
    public AppBarBehavior() {
        super();
    }

    @SuppressWarnings("unused")
    public AppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        new StringBuilder().append("onNestedPreScroll() ").append(type);

        // When a touch scroll turns into a fling, control goes back to the app bar.
        // setScrollLocked(false) stops the preview scrollers and unlocks this behavior.
        if(type == ViewCompat.TYPE_NON_TOUCH && touchScrolling){
            touchScrolling = false;

            previewLayout.setScrollLocked(false);
        }

        // scrollLocked is true while the preview drives the app bar offset, via
        // setScrollLocked(true).
        if(!scrollLocked){
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if(!scrollLocked) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);

        if(type == ViewCompat.TYPE_TOUCH){
            // 开始垂直滑动
            previewLayout.setUnclamped(previewLayout.isAtTop());

            new StringBuilder().append("isRelated: ").append(previewLayout.isAtTop());
        }


        // Runs for touch and non-touch scrolls alike, so each newly accepted nested scroll starts
        // with the preview unlocked.
        previewLayout.setScrollLocked(false);

        if(type == ViewCompat.TYPE_TOUCH){
            touchScrolling = true;
        }

        new StringBuilder().append("onNestedScrollAccepted() ").append(type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        // Runs after the default stop handling for every stopped scroll, whether it came from a
        // touch or a fling.
        previewLayout.settle();

        new StringBuilder().append("onStopNestedScroll() ").append(type);
    }

    public void setPreviewLayout(PreviewLayout previewLayout) {
        this.previewLayout = previewLayout;
    }

    public void setScrollLocked(boolean scrollLocked) {
        this.scrollLocked = scrollLocked;
    }
}
