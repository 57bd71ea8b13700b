package searchhistory;

import java.util.List;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.SearchHotInfo;
import cn.daltefen.solbevia.data.greendao.entity.HomeHistoryKeyword;

/**
 * What the search history presenter shows: the keywords, the list after one was removed, the
 * emptied list, and the hot searches.
 */
public interface SearchHistoryView extends BaseView {
    void displayKeywords(List<HomeHistoryKeyword> keywords);

    void displayKeywordsAfterRemove(int deletedPosition, List<HomeHistoryKeyword> keywords);

    void onAllKeywordsDeleted();

    void displayHotInfo(SearchHotInfo hotInfo);
}
