/*
 * A single-fragment activity that fades in and out, has a transparent window background and turns
 * swipe-back off.
 */
package cn.daltefen.solbevia.ui.base.ui;

import android.os.Bundle;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;

public abstract class SingleFragmentFadeActivity<FF extends BaseFragment>
        extends BaseSingleFragmentActivity<FF> {

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The transition is set before super.onCreate, and the screen beneath plays activity_stay.
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_stay);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected boolean enableSwipeBack() {
        return false;
    }
}
