/*
 * Supplies the observables a RecyclerPresenter pages through for PolsUserObject pages, either the
 * plain list or a keyword search. A refresh picks its source from searchKeyword. Loading more
 * fetches by the id the base class passes in. getNextUrl and isContentEmpty tell the base class
 * how to read each page.
 */
package elvaza;

import cn.daltefen.solbevia.bean.PolsUserObject;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;

import com.blankj.utilcode.util.EmptyUtils;

import io.reactivex.Observable;

public class ElvaZaPresenter extends RecyclerPresenter<PolsUserObject, ElvaZaView> {
    /**
     * Null until search is called; while null or empty, refreshes use the unfiltered list.
     */
    private String searchKeyword;
    public ElvaZaPresenter(ElvaZaView view) {
        super(view);
    }

    @Override
    public void doSubscribe() {
        requestData();
    }

    @Override
    protected Observable<PolsUserObject> getContentLoadMoreObservable(String topicId) {
        return mRemoteRepository.getPolsItemList(topicId);
    }

    @Override
    protected Observable<PolsUserObject> getContentRefreshObservable() {
        if (EmptyUtils.isEmpty(searchKeyword)) {
            return mRemoteRepository.getPolsItemList();
        }
        return mRemoteRepository.getSearchPolsItemList(searchKeyword);
    }

    public void search(String keyword) {
        // Must be set before requestData so the refresh picks the search source; an empty keyword
        // switches back to the plain list.
        searchKeyword = keyword;
        getContentRefreshObservable();
        requestData();
    }

    @Override
    protected String getNextUrl(PolsUserObject polsUserObject) {
        return polsUserObject.getNextUrl();
    }

    @Override
    protected boolean isContentEmpty(PolsUserObject polsUserObject) {
        // A page counts as empty when its user list has no entries.
        return polsUserObject.getUserList().isEmpty();
    }

}
