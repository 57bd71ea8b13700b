package bravidex;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.BraviDex;

/**
 * 描述 红点View
 */
public interface BraviDexView extends BaseView {
    /**
     * 显示红点数量
     */
    void showBraviDex(BraviDex result);
}
