/*
 * Routed activity whose single fragment is a new CollectManagerFragment, handed to the base class
 * together with that fragment's class.
 */
package cn.daltefen.solbevia.ui.activity.collect;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Path that ARouter uses to open this screen.
 */
@Route(path = "/ui/home/CollectManagerActivity")
public class CollectManagerActivity extends SingleFragmentActivity<CollectManagerFragment> {
    @Override
    protected CollectManagerFragment createFragmentInstance() {
        return CollectManagerFragment.newInstance();
    }

    @Override
    protected Class<CollectManagerFragment> getFragmentClass() {
        return CollectManagerFragment.class;
    }
}
