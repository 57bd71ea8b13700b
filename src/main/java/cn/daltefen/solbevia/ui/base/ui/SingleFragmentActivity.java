/*
 * A single-fragment activity whose finish plays no enter animation and uses activity_out_right for
 * the leaving screen.
 */
package cn.daltefen.solbevia.ui.base.ui;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;

public abstract class SingleFragmentActivity<FF extends BaseFragment>
        extends BaseSingleFragmentActivity<FF> {

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_out_right);
    }

}
