// Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves: keeps a SupportFragment's
// visibility to the user and tells it through onLazyInitView/onSupportVisible/onSupportInvisible.
package me.yokeyword.fragmentation;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public class SupportFragmentDelegate {
    private final Fragment fragment;
    private final ISupportFragment support;
    private boolean visible;
    private boolean lazyInitDone;
    private Bundle savedState;

    SupportFragmentDelegate(ISupportFragment support) {
        this.support = support;
        this.fragment = (Fragment) support;
    }

    /** Gives a content view without a background the window background, so a view under it does not show through. */
    public void setBackground(View view) {
        if (view == null || view.getBackground() != null) return;
        TypedArray a = view.getContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        if (background != 0) view.setBackgroundResource(background);
    }

    void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
    }

    boolean isSupportVisible() {
        return visible;
    }

    /** Whether the fragment is shown to the user now: resumed, not hidden, its page selected and its parent visible. */
    boolean shouldBeVisible() {
        if (!fragment.isResumed() || fragment.isHidden() || !fragment.getUserVisibleHint()) return false;
        Fragment parent = fragment.getParentFragment();
        return !(parent instanceof ISupportFragment) || ((ISupportFragment) parent).isSupportVisible();
    }

    void updateVisibility() {
        boolean now = shouldBeVisible();
        if (now == visible) return;
        visible = now;
        if (now) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                support.onLazyInitView(savedState);
            }
            support.onSupportVisible();
        } else {
            support.onSupportInvisible();
        }
        if (fragment.getHost() == null) return;
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) {
                ((SupportFragment) child).getSupportDelegate().updateVisibility();
            }
        }
    }
}
