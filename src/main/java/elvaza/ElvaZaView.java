/*
 * Recycler view contract specialised to PolsUserObject pages, adding no members of its own.
 */
package elvaza;

import cn.daltefen.solbevia.bean.PolsUserObject;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

public interface ElvaZaView extends RecyclerContract.View<PolsUserObject> {

}
