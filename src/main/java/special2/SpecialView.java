/*
 * Base view plus one callback that receives the loaded NodeContList for display.
 */
package special2;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.NodeContList;

public interface SpecialView extends BaseView {
    void showContentList(NodeContList response);
}
