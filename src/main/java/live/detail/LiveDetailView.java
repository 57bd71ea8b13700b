/*
 * Binds the recycler view contract to LiveDetailPage data.
 */
package live.detail;

import cn.daltefen.solbevia.bean.LiveDetailPage;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

public interface LiveDetailView extends RecyclerContract.View<LiveDetailPage> {

}
