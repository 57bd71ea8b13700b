/*
 * Event pairing a HomeHistoryKeyword with an int position, both held in public mutable fields.
 */
package app.event;

import cn.daltefen.solbevia.data.greendao.entity.HomeHistoryKeyword;

public class KeywordEntry {
    public HomeHistoryKeyword keyword;
    public int position;

    public KeywordEntry(HomeHistoryKeyword keyword, int position) {
        this.keyword = keyword;
        this.position = position;
    }
}
