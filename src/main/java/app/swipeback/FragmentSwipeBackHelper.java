/*
 * Adds swipe-back to a fragment by wrapping its view in a SwipeBackLayout. The fragment forwards
 * its lifecycle: onCreate builds the layout, attachToView wraps the created view and returns the
 * wrapper, and onViewCreated sets the delegate's background on the content. onDestroyView and
 * onDestroy then release the layout. Most methods use swipeLayout without a null check, so they
 * depend on onCreate having built it.
 */
package app.swipeback;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SwipeBackLayout;

public class FragmentSwipeBackHelper {

    private final Fragment fragment;
    private final ISupportFragment iSupportFragment;

    /**
     * Stays null if the fragment had no context when onCreate ran.
     */
    private SwipeBackLayout swipeLayout;

    public FragmentSwipeBackHelper(FragmentSwipeBackCapable swipeBackInfo) {
        if (!(swipeBackInfo instanceof Fragment
                && swipeBackInfo instanceof ISupportFragment)) {
            throw new RuntimeException("Must extends Fragment and implements ISupportFragment!");
        }

        this.fragment = (Fragment) swipeBackInfo;
        this.iSupportFragment = (ISupportFragment) swipeBackInfo;
    }

    private void initSwipeLayout() {
        // Without a context no layout is created, so the fragment must be attached at onCreate for
        // the other methods to work.
        if (fragment.getContext() == null) return;
        swipeLayout = new SwipeBackLayout(fragment.getContext());
        swipeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The wrapper stays transparent; onViewCreated gives the background to the wrapped content
        // instead.
        swipeLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    public void onDestroy() {
        swipeLayout.onDestroy();
    }

    public View attachToView(View view) {
        swipeLayout.attachToFragment(iSupportFragment, view);
        // The returned view is the SwipeBackLayout, not the view passed in.
        return swipeLayout;
    }

    public SwipeBackLayout getSwipeLayout() {
        return swipeLayout;
    }

    public void onCreate(Bundle savedInstanceState) {
        initSwipeLayout();
    }

    public void onDestroyView() {
        swipeLayout.internalCallOnDestroyView();
    }

    public void onEnterAnimationEnd(boolean isShared) {
        // Only a shared-element entry reaches the layout, and the null check keeps this call
        // harmless when no layout was built.
        if (isShared && swipeLayout != null) {
            swipeLayout.hiddenFragment();
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        // When the fragment's view is the wrapper, its first child is the content, so the
        // background goes there and the wrapper stays transparent.
        if (view instanceof SwipeBackLayout) {
            view = ((SwipeBackLayout) view).getChildAt(0);
            iSupportFragment.getSupportDelegate().setBackground(view);
        } else {
            iSupportFragment.getSupportDelegate().setBackground(view);
        }
    }

    /**
     * Set the edge level by index
     */
    public void setEdgeLevelIndex(int index) {
        swipeLayout.setEdgeLevel(index);
    }

    /**
     * Set the edge level
     */
    public void setEdgeLevel(SwipeBackLayout.EdgeLevel edgeLevel) {
        swipeLayout.setEdgeLevel(edgeLevel);
    }

    /**
     * Set the offset for the parallax layout
     */
    public void setParallaxOffset(float offset) {
        swipeLayout.setParallaxOffset(offset);
    }

    /**
     * Set the gesture available or not
     */
    public void setGestureEnabled(boolean enable) {
        swipeLayout.setEnableGesture(enable);
    }
}
