package searchhistory;

import cn.daltefen.solbevia.base.Presenter;
import cn.daltefen.solbevia.data.greendao.entity.HomeHistoryKeyword;

/**
 * The search page's history: the stored keywords, the hot searches, and removing one keyword or
 * all of them.
 */
public interface SearchHistoryPresenterApi extends Presenter {
    void fetchKeywords();

    void fetchHotInfo();

    void removeKeyword(HomeHistoryKeyword keyword, int position);

    void clearAll();
}
