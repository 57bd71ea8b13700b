/*
 * Event wrapper carrying one SearchHotInfo in the public hotSearch field.
 */
package app.event;

import cn.daltefen.solbevia.bean.SearchHotInfo;

public class HotSearchHolder {
    public SearchHotInfo hotSearch;
    public HotSearchHolder(SearchHotInfo searchHotInfo) {
        this.hotSearch = searchHotInfo;
    }
}
