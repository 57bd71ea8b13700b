/*
 * View for TogglePresenter that adds a loading-state toggle to BaseView.
 */
package interaction;

import cn.daltefen.solbevia.base.BaseView;

public interface ToggleView extends BaseView {
  void setLoadingState(boolean show);
}
