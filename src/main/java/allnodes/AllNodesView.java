/*
 * View contract that extends BaseView with a callback receiving the loaded AllNodes.
 */
package allnodes;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.AllNodes;

public interface AllNodesView extends BaseView {
    void showAllNodes(AllNodes allNodes);
}
