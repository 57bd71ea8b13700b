/*
 * Runs a paged search over NodeContList results. search records the keyword, category and API
 * flag, then calls the inherited requestData. getContentRefreshObservable reads those fields for
 * the first page. getNextUrl exposes the next URL carried in each result, and
 * getContentLoadMoreObservable loads whatever URL it is given. The flag picks the new or the old
 * repository call for both kinds of request.
 */
package search;

import cn.daltefen.solbevia.bean.NodeContList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;

import io.reactivex.Observable;

public class SearchPresenter extends RecyclerPresenter<NodeContList, ChannelContView> {
    protected String keyword;
    protected String category;
    private boolean useNewApi; //是否使用新搜索接口

    public SearchPresenter(ChannelContView baseView) {
        super(baseView);
    }

    @Override
    protected boolean isContentEmpty(NodeContList nodeContList) {
        // A null result, a null list and a zero-size list all count as no content.
        return nodeContList == null || nodeContList.getContList() == null || nodeContList.getContList().size() == 0;
    }

    @Override
    protected String getNextUrl(NodeContList nodeContList) {
        return nodeContList.getNextUrl();
    }

    @Override
    protected Observable<NodeContList> getContentLoadMoreObservable(String loadUrl) {
        return useNewApi ? mRemoteRepository.getNewSearchNextUrl(loadUrl) : mRemoteRepository.getSearchNextUrl(loadUrl);
    }

    @Override
    protected Observable<NodeContList> getContentRefreshObservable() {
        return useNewApi ? mRemoteRepository.getNewSearch(keyword, category) : mRemoteRepository.getSearch(keyword, category);
    }

    public void search(String keyword, String category, boolean useNewApi) {
        this.keyword = keyword;
        this.category = category;
        this.useNewApi = useNewApi;
        requestData();
    }


}
