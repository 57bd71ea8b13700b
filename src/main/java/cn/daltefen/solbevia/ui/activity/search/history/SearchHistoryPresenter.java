/*
 * Runs keyword history and hot search work for SearchHistoryFragment. Each history operation wraps
 * a keywordManager call in RxTransformers.fromCallable, applies the defaultTransformer and
 * emptyOnErrorTransformer transformers, and hands the outcome to the view through viewCall. Every
 * subscription goes into mCompositeDisposable. Hot info is read from the local repository first
 * and then from the remote one.
 */
package cn.daltefen.solbevia.ui.activity.search.history;

import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.bean.SearchHotInfo;
import cn.daltefen.solbevia.data.greendao.entity.HomeHistoryKeyword;
import cn.daltefen.solbevia.data.greendao.entity.HomeHistoryKeywordDao;
import cn.daltefen.solbevia.data.greendao.manager.HomeHistoryKeywordManager;
import cn.daltefen.solbevia.util.RxTransformers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import searchhistory.SearchHistoryPresenterApi;
import searchhistory.SearchHistoryView;

import java.util.List;

public class SearchHistoryPresenter extends BasePresenter<SearchHistoryView> implements SearchHistoryPresenterApi {
    private HomeHistoryKeywordManager keywordManager;

    public SearchHistoryPresenter(SearchHistoryView view, HomeHistoryKeywordManager keywordManager) {
        super(view);
        this.keywordManager = keywordManager;
    }

    @Override
    public void removeKeyword(HomeHistoryKeyword keyword, int position) {
        // Delete and re-query run in one chain, so the view receives the whole list as stored
        // after the delete, newest first, and does not patch its own copy.
        Disposable disposable = RxTransformers.fromCallable(() -> deleteKeyword(keyword))
                .map(this::queryKeywords)
                .compose(RxTransformers.defaultTransformer())
                .compose(RxTransformers.emptyOnErrorTransformer())
                .subscribe(data -> onKeywordDeleted(position, data));
        mCompositeDisposable.add(disposable);
    }

    private Boolean deleteKeyword(HomeHistoryKeyword keyword) {
        return keywordManager.delete(keyword);
    }

    /**
     * The delete's Boolean is ignored; the list is re-read whatever it was.
     */
    private List queryKeywords(Boolean data) throws Exception {
        return keywordManager.getQueryBuilder()
                .orderDesc(HomeHistoryKeywordDao.Properties.Date)
                .list();
    }

    private void onKeywordDeleted(int deletedPosition, List data) throws Exception {
        viewCall(view -> showKeywordsAfterRemove(deletedPosition, data, view));
    }

    private static void showKeywordsAfterRemove(int deletedPosition, List data, SearchHistoryView view) {
        // Shifted down by one on the way to the view: position 3 arrives as 2, the adapter row
        // that displayKeywordsAfterRemove removes.
        view.displayKeywordsAfterRemove(deletedPosition - 1, data);
    }

    @Override
    public void clearAll() {
        // The view is told every keyword is gone once deleteAll returns; its Boolean result is not
        // checked.
        Disposable disposable = RxTransformers.fromCallable(this::deleteAllKeywords)
                .compose(RxTransformers.defaultTransformer())
                .compose(RxTransformers.emptyOnErrorTransformer())
                .subscribe(this::onAllDeleted);
        mCompositeDisposable.add(disposable);
    }

    private Boolean deleteAllKeywords() {
        return keywordManager.deleteAll();
    }

    private void onAllDeleted(Boolean aBoolean) throws Exception {
        viewCall(SearchHistoryView::onAllKeywordsDeleted);
    }

    @Override
    public void fetchKeywords() {
        Disposable disposable = RxTransformers.fromCallable(this::loadKeywords)
                .compose(RxTransformers.defaultTransformer())
                .compose(RxTransformers.emptyOnErrorTransformer())
                .subscribe(this::onKeywordsLoaded);
        mCompositeDisposable.add(disposable);
    }

    private List loadKeywords() {
        // Newest first by Date, the order the history list shows and limitToThree trims.
        return keywordManager.getQueryBuilder()
                .orderDesc(HomeHistoryKeywordDao.Properties.Date)
                .list();
    }

    private void onKeywordsLoaded(List data) throws Exception {
        viewCall(view -> showKeywords(data, view));
    }

    private static void showKeywords(List data, SearchHistoryView view) {
        view.displayKeywords(data);
    }

    @Override
    public void fetchHotInfo() {
        // concat subscribes to the remote source only after the local one completes, so a local
        // value can reach the view before the network result; the error transformer covers only
        // the remote source.
        Disposable disposable = Observable.concat(
                mLocalRepository.getHotSearchKey(),
                mRemoteRepository.getHotSearchKey().compose(RxTransformers.emptyOnErrorTransformer()))
                .subscribe(this::onHotInfoLoaded);
        mCompositeDisposable.add(disposable);
    }

    /**
     * Called once for each SearchHotInfo either source emits, so the view may be updated more than
     * once.
     */
    private void onHotInfoLoaded(SearchHotInfo info) throws Exception {
        viewCall(view -> showHotInfo(info, view));
    }

    private static void showHotInfo(SearchHotInfo info, SearchHistoryView view) {
        view.displayHotInfo(info);
    }
}
