/*
 * View contract that extends BaseView with one callback receiving an AutoSuggest result.
 */
package autosuggest;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.AutoSuggest;

public interface AutoSuggestView extends BaseView {
    void showAutoSuggest(AutoSuggest autoSuggest);
}
