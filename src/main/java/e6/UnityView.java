package e6;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.AllNodes;

/**
 * The Unity tab: receives its member channels (allNodes type "4").
 */
public interface UnityView extends BaseView {
    void onAllNodesLoaded(AllNodes allNodes);
}
