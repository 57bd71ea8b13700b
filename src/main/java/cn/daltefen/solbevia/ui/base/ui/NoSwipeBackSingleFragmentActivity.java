/*
 * A single-fragment activity that turns swipe-back off with setSwipeBackEnable(false) after the
 * base initViewComponent setup has run.
 */
package cn.daltefen.solbevia.ui.base.ui;

import android.os.Bundle;

import cn.daltefen.solbevia.base.BaseFragment;

public abstract class NoSwipeBackSingleFragmentActivity<FF extends BaseFragment> extends BaseSingleFragmentActivity<FF> {
    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        setSwipeBackEnable(false);
    }
}
