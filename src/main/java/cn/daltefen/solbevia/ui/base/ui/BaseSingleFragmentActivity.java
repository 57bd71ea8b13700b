/*
 * Base activity that hosts one fragment in fl_container of activity_single_fragment. Subclasses
 * supply the fragment instance and its class.
 */
package cn.daltefen.solbevia.ui.base.ui;

import android.os.Bundle;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseActivity;
import cn.daltefen.solbevia.base.BaseFragment;

public abstract class BaseSingleFragmentActivity<F extends BaseFragment> extends BaseActivity {
    protected F mFragment;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_single_fragment;
    }

    @Override
    protected boolean onlyOneClassActivity() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh launch creates and loads the fragment. After recreation, the restored fragment
        // is found by class instead of a second one being added.
        if (savedInstanceState == null) {
            mFragment = createFragmentInstance();
            loadRootFragment(R.id.fl_container, mFragment);
        } else {
            mFragment = (F) findFragment(getFragmentClass());
        }
    }

    protected abstract F createFragmentInstance();

    protected abstract Class<F> getFragmentClass();
}
