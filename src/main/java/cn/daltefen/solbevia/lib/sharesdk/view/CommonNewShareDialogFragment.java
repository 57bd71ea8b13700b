/*
 * Concrete new-style share dialog whose only addition to BaseNewShareDialog is the
 * layout_new_share layout.
 */
package cn.daltefen.solbevia.lib.sharesdk.view;

import cn.daltefen.solbevia.R;

public class CommonNewShareDialogFragment extends BaseNewShareDialog {

    @Override
    protected int getFragmentLayout() {
        return R.layout.layout_new_share;
    }
}
