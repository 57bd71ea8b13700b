/*
 * Supplies pages of users to the recycler base presenter. The first page comes from the full list
 * or, once a keyword is set, from a search. Later pages follow the nextUrl that each page carries.
 */
package cn.daltefen.solbevia.ui.activity.moreSolbeVia;

import cn.daltefen.solbevia.bean.PolsUserObject;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;

import com.blankj.utilcode.util.EmptyUtils;

import io.reactivex.Observable;

public class MoreSolbeviaPresenter extends RecyclerPresenter<PolsUserObject, MoreSolbeviaView> implements RecyclerContract {
    private String keyword;//搜索用的

    MoreSolbeviaPresenter(MoreSolbeviaView mView) {
        super(mView);
    }

    @Override
    public void doSubscribe() {
        requestData();
    }

    @Override
    protected Observable<PolsUserObject> getContentRefreshObservable() {
        // A null or empty keyword, which is the starting state, selects the full list.
        if (EmptyUtils.isEmpty(keyword)) {
            return mRemoteRepository.getPolsItemList();

        } else {
            return mRemoteRepository.getSearchPolsItemList(keyword);
        }

    }

    @Override
    protected String getNextUrl(PolsUserObject content) {
        return content.getNextUrl();
    }

    @Override
    protected Observable<PolsUserObject> getContentLoadMoreObservable(String nextUrl) {
        // Load-more always uses getPolsItemList with the next URL, whether or not a keyword is
        // set.
        return mRemoteRepository.getPolsItemList(nextUrl);
    }

    @Override
    protected boolean isContentEmpty(PolsUserObject content) {
        // An empty user list marks the page as empty; getUserList must not return null, or this
        // throws.
        return content.getUserList().isEmpty();
    }

    public void search(String keyword) {
        // Once stored, the keyword makes getContentRefreshObservable return the search request
        // until another keyword replaces it.
        this.keyword=keyword;
        getContentRefreshObservable();
        requestData();
    }
}
