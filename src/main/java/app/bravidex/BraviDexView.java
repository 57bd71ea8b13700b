/*
 * Contract for a screen receiving red-dot data from BraviDexPresenter.
 */
package app.bravidex;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.BraviDex;

/**
 * 描述：红点
 */
public interface BraviDexView extends BaseView {

	void showBraviDex(BraviDex braviDex);
}
