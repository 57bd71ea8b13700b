package news;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.AllNodes;

/**
 * The News tab: receives the channel list (allNodes type "1").
 */
public interface NewsView extends BaseView {
    void onNodesLoaded(AllNodes allNodes);
}
