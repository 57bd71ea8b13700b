/*
 * Extends Presenter, not BaseView, and adds two callbacks that each take the keyword concerned.
 */
package autosuggest;

import cn.daltefen.solbevia.base.Presenter;

public interface SuggestView extends Presenter {
    void showHint(String keyword);

    void showEmpty(String keyword);

}
