/*
 * Callbacks a list card uses for channel type, refresh and cancel.
 */
package listcard;

import cn.daltefen.solbevia.bean.ListContObject;

public interface ListCardActions {

    String getChannelType();

    void onRefreshClickCard();

    void onCancelClick(ListContObject listContObject, int position);
}
