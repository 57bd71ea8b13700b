/*
 * View contract that adds display of all node data to BaseView.
 */
package nodes;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.AllNodes;

public interface NodesView extends BaseView {

    //节点数据显示
    void showNodes(AllNodes allNodes);

}
