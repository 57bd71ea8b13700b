/*
 * Hosts the reading-history screen as one HistoryFragment. The base activity asks
 * createFragmentInstance for the fragment and getFragmentClass for its type.
 */
package cn.daltefen.solbevia.ui.mine.history;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ui/HistoryActivity")
public class HistoryActivity extends SingleFragmentActivity<HistoryFragment> {

    /**
     * Pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected HistoryFragment createFragmentInstance() {
        return HistoryFragment.newInstance();
    }

    @Override
    protected Class<HistoryFragment> getFragmentClass() {
        return HistoryFragment.class;
    }
}
