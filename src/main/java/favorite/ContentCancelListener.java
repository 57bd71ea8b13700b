/*
 * Callback that receives the content item and its list position when a cancel action is clicked.
 */
package favorite;

import cn.daltefen.solbevia.bean.ListContObject;

public interface ContentCancelListener {
    void onCancelClick(ListContObject contObject,int position);
}
