/*
 * Presenter interface that adds no methods to Presenter.
 */
package nodes2;

import cn.daltefen.solbevia.base.Presenter;

public interface NodePresenter extends Presenter {

}
