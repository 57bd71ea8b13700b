package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab strip: Material's TabLayout (its Tab, OnTabSelectedListener and
 * TabLayoutOnPageChangeListener types are used under this name); the extended tab layout builds
 * on it.
 */
public class BetterTabLayout extends TabLayout {

    public BetterTabLayout(Context context) {
        super(context);
    }

    public BetterTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BetterTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
