/*
 * A view contract that adds display of a loaded node content list.
 */
package app.nodelist;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.NodeContList;

public interface NodeContListView extends BaseView {

    void showNodeContList(NodeContList nodeContList);
}
