/*
 * Saves searched keywords into local history and fetches auto-suggestions for the view. showHint
 * runs saveKeyword via fromCallable through the default and empty-on-error transformers, then
 * ignores the result. showEmpty calls unSubscribe and then requests suggestions for the key,
 * passing each result to the view through viewCall. Both subscriptions are added to
 * mCompositeDisposable.
 */
package cn.daltefen.solbevia.ui.activity.search;

import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.bean.AutoSuggest;
import cn.daltefen.solbevia.data.greendao.entity.HomeHistoryKeyword;
import cn.daltefen.solbevia.data.greendao.entity.HomeHistoryKeywordDao;
import cn.daltefen.solbevia.data.greendao.manager.HomeHistoryKeywordManager;
import cn.daltefen.solbevia.util.RxTransformers;

import autosuggest.AutoSuggestView;
import autosuggest.SuggestView;

import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.List;

public class SearchKeywordPresenter extends BasePresenter<AutoSuggestView> implements SuggestView {
    private HomeHistoryKeywordManager historyManager;

    public SearchKeywordPresenter(AutoSuggestView view, HomeHistoryKeywordManager manager) {
        super(view);
        historyManager = manager;
    }

    @Override
    public void showHint(String hint) {
        Disposable subscribe = RxTransformers.fromCallable(() -> saveKeyword(hint))
                .compose(RxTransformers.defaultTransformer())
                .compose(RxTransformers.emptyOnErrorTransformer())
                .subscribe(SearchKeywordPresenter::onSaveResult);
        mCompositeDisposable.add(subscribe);
    }

    /**
     * 更新历史关键字db
     */
    private Boolean saveKeyword(String hint) {
        // Exact-match lookup decides between adding a new row and refreshing an existing one.
        List<HomeHistoryKeyword> keywords = historyManager
                .getQueryBuilder()
                .where(HomeHistoryKeywordDao.Properties.Keyword.eq(hint))
                .list();
        if (keywords == null || keywords.isEmpty()) {
            HomeHistoryKeyword keyword = new HomeHistoryKeyword();
            keyword.setKeyword(hint);
            keyword.setDate(new Date());
            historyManager.insert(keyword);

            // After the insert, all rows are read oldest first so the excess can be cut from the
            // front.
            keywords = historyManager
                    .getQueryBuilder()
                    .orderAsc(HomeHistoryKeywordDao.Properties.Date)
                    .list();
            // Keeps the 10 newest rows. Example: with 12 rows, subList(0, 2) deletes the two
            // oldest.
            if (keywords != null && keywords.size() > 10) {
                historyManager.deleteList(keywords.subList(0, keywords.size() - 10));
            }
        } else {
            // A repeat keyword keeps its row with the date renewed, so it counts as newest and no
            // trimming is needed.
            HomeHistoryKeyword keyword = keywords.get(0);
            keyword.setDate(new Date());
            historyManager.insertOrReplace(keyword);
        }
        return Boolean.TRUE;
    }

    private static void onSaveResult(Boolean aBoolean) throws Exception {
    }

    @Override
    public void showEmpty(String key) {
        // unSubscribe runs before each new request, so the earlier request is not left running
        // alongside.
        unSubscribe();
        Disposable subscribe = mRemoteRepository
                .getAutoSuggest(key)
                .compose(RxTransformers.emptyOnErrorTransformer())
                .subscribe(this::notifySuggest);
        mCompositeDisposable.add(subscribe);
    }

    private void notifySuggest(AutoSuggest autoSuggest) throws Exception {
        viewCall(view -> showSuggest(autoSuggest, view));
    }

    private static void showSuggest(AutoSuggest autoSuggest, AutoSuggestView view) {
        view.showAutoSuggest(autoSuggest);
    }

}
