/*
 * A single-fragment activity that opens with activity_bottom_enter over a screen playing
 * activity_stay, leaves with activity_out_right, and uses a transparent window background.
 */
package cn.daltefen.solbevia.ui.base.ui;

import android.os.Bundle;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;

public abstract class SingleFragmentSpecialActivity<F extends BaseFragment>
        extends BaseSingleFragmentActivity<F> {

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.activity_bottom_enter, R.anim.activity_stay);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

}
