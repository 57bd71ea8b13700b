/*
 * View contract for the subject detail page: the generic recycler view typed to SpecialObject,
 * with nothing added.
 */
package special;

import cn.daltefen.solbevia.bean.SpecialObject;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

public interface SpecialDetailView extends RecyclerContract.View<SpecialObject> {
}
