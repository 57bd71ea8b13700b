/*
 * Callback for cancelling a collected item, given the item and its list position.
 */
package app.collect;

import cn.daltefen.solbevia.bean.ListContObject;

public interface CollectCancelListener {
    void onCancelClick(ListContObject data,int pos);
}
