/*
 * Supplies live-detail pages to the generic recycler presenter, saying where the next page's URL
 * comes from and when a page is empty. A page given to the constructor is shown on the first
 * doSubscribe without a request.
 */
package live.detail;

import cn.daltefen.solbevia.bean.LiveDetailPage;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;

public abstract class LiveDetailPresenter extends RecyclerPresenter<LiveDetailPage, LiveDetailView> {

    protected String url;
    protected LiveDetailPage initialPage;

    public LiveDetailPresenter(LiveDetailView view, String url, LiveDetailPage initialPage) {
        super(view);
        this.url = url;
        this.initialPage = initialPage;
    }

    @Override
    protected String getNextUrl(LiveDetailPage data) {
        return data.getNextUrl();
    }

    /**
     * Example: 0 top items and 3 dated items is not empty.
     */
    @Override
    protected boolean isContentEmpty(LiveDetailPage data) {
        // topList与dateList均为空时视为空
        return data.getTopList().size() + data.getDateList().size() == 0;
    }

    @Override
    public void doSubscribe() {
        if (initialPage != null) {
            // 已有初始数据时直接用于显示，不再请求
            mNextUrl = handleNextUrl(initialPage, false);
            viewCall(v -> checkAndSwitchState(true, initialPage, v));
            // Cleared so later doSubscribe calls go through requestData.
            initialPage = null;
            return;
        }
        requestData();
    }
}
