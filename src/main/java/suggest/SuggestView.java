/*
 * Base view plus a callback fired once a suggestion submission succeeds.
 */
package suggest;

import cn.daltefen.solbevia.base.BaseView;

public interface SuggestView extends BaseView {

    void onSubmitSuccess();
}
