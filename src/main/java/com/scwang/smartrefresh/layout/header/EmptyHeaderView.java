package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Header that keeps FalsifyHeader's behaviour: it can be pulled, but releasing it refreshes nothing.
 */
public class EmptyHeaderView extends FalsifyHeader {

    public EmptyHeaderView(Context context) {
        super(context);
    }

    public EmptyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
