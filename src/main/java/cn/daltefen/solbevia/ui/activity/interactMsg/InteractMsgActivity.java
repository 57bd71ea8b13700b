/*
 * Routed screen that hosts one InteractMsgFragment and passes it no arguments.
 */
package cn.daltefen.solbevia.ui.activity.interactMsg;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ui/InteractMsgActivity")
public class InteractMsgActivity extends SingleFragmentActivity<InteractMsgFragment> {

    @Override
    protected InteractMsgFragment createFragmentInstance() {
        // A fresh fragment carries no state; everything it shows comes from its presenter's
        // refresh call.
        return InteractMsgFragment.newInstance();
    }

    @Override
    protected Class<InteractMsgFragment> getFragmentClass() {
        return InteractMsgFragment.class;
    }
}
