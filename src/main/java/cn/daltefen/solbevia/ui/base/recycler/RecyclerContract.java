/*
 * Pairs a presenter that refreshes, pages and schedules delayed work with a view that toggles
 * pull-to-refresh and load-more and renders list data of a BaseInfo subtype B. The view receives
 * each page through loadContent, flagged as refresh or not, and has showNoMore for the end-of-list
 * screen.
 */
package cn.daltefen.solbevia.ui.base.recycler;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.BaseInfo;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.callback2.DismissListener;

/**
 * recycler约定
 *
 */
public interface RecyclerContract {
    interface Presenter extends cn.daltefen.solbevia.base.Presenter {

        /**
         * 刷新
         */
        void refreshContent();

        /**
         * 加载更多
         */
        void loadMoreContent();

        /**
         * 是否能加载更多
         */
        boolean canLoadMore();

        /**
         * Takes the same kind of tag string as the tagged delayRun overload; the untagged overload
         * below has no tag to pass here.
         */
        void disposeDelay(String tag);

        @Override
        void delayRun(String tag, long delay, Runnable delayRun);

        void delayRun(long delay, Runnable delayRun);

        @Override
        void doSubscribe();

        @Override
        void unSubscribe();
    }

    /**
     * B is the BaseInfo subtype passed to loadContent and showContent.
     */
    interface View<B extends BaseInfo> extends BaseView {

        /**
         * 使能刷新
         */
        void enableRefresh(OnRefreshListener refreshListener);

        void disableRefresh();

        /**
         * 使能加载更多
         */
        void enableLoadMore(OnLoadMoreListener loadMoreListener);

        void disableLoadMore();

        /**
         * 刷新加载切换的状态
         */
        void switchLoadMore(boolean refreshLayoutEnabled, boolean loadMoreEnable);

        /**
         * 展示无更多界面
         */
        void showNoMore();

        /**
         * 加载列表数据
         *
         * @param isRefresh 是否为刷新
         */
        void loadContent(boolean isRefresh, B content);


        @Override
        void showLoadingDialog();

        @Override
        void showLoadingDialog(DismissListener dismissListener);

        @Override
        void hideLoadingDialog();



        @Override
        void switchState(int state);

        @Override
        void switchState(int state, Object object);

        /**
         * view是否挂载
         */
        @Override
        boolean viewAdded();

        /**
         * Takes the same B type as loadContent, but without the refresh flag.
         */
        void showContent(B content);

        @Override
        void showPromptMsg(int resId);

        /**
         * Takes a string resource id plus format arguments, unlike the single-argument overloads
         * declared here.
         */
        void showPromptMsg(int messageId, Object... args);

        @Override
        void showPromptMsg(String message);
    }

}
