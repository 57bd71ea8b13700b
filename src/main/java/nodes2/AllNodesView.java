/*
 * View that receives an AllNodes result through showNodes.
 */
package nodes2;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.AllNodes;

public interface AllNodesView extends BaseView {
  void showNodes(AllNodes data);
}
