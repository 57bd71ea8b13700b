/*
 * Callback reporting a cancel click on one list item and its position.
 */
package app.favorite;

import cn.daltefen.solbevia.bean.ListContObject;

public interface CancelClickListener {
    void onCancelClick(ListContObject object, int position);
}
