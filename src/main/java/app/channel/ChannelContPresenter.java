/*
 * Loads a paged channel content list for one user and pushes it to a ChannelContView. Whether
 * ConfigChecks.isZeroStrict(userType) holds picks between the getUserDetailList and
 * getGovUserDetailList endpoints. doSubscribe sets state 1 and fetches the first page; on success
 * it stores mNextUrl and calls showContent. loadNextPage fetches later pages by URL and calls
 * showChannelList instead. The refresh and load-more hooks return the same observables for the
 * RecyclerPresenter base to subscribe to. Each request adds its Disposable to mCompositeDisposable
 * and reaches the view only through viewCall, after ioToMainTransformer.
 */
package app.channel;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RxTransformers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class ChannelContPresenter extends RecyclerPresenter<ChannelContList, ChannelContView> {


    /**
     * Identifies whose content is requested, and is passed unchanged to every repository call
     * here.
     */
    private String userId;
    /**
     * Only tested through ConfigChecks.isZeroStrict: true selects the getUserDetailList endpoints
     * and anything else the getGovUserDetailList ones, at all four branch points.
     */
    private String userType;

    public ChannelContPresenter(ChannelContView view, String userId, String userType) {
        super(view);
        this.userId = userId;
        this.userType = userType;
    }

    /**
     * Uses the same userType test as doSubscribe, so pages after the first come from the same
     * endpoint family as the first page.
     */
    public void loadNextPage(String nextUrl) {
        if (ConfigChecks.isZeroStrict(userType)) {
            loadUserNextPage(nextUrl);
        } else {
            loadGovNextPage(nextUrl);
        }
    }


    /**
     * Refresh asks for the first page without a URL, as doSubscribe does; the constant "2" is
     * passed unchanged to both endpoints.
     */
    @Override
    protected Observable<ChannelContList> getContentRefreshObservable() {
        if (ConfigChecks.isZeroStrict(userType)) {
            return mRemoteRepository.getUserDetailList(userId, "2");
        }
        return mRemoteRepository.getGovUserDetailList(userId, "2");
    }

    /**
     * Fetches the first page from the user endpoint. On success it stores the next-page URL in
     * mNextUrl through handleNextUrl with false as its flag, then updates the view.
     */
    public void loadUserFirstPage() {
        Observable<ChannelContList> channelContListObservable = mRemoteRepository.getUserDetailList(userId, "2");
        channelContListObservable.compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<ChannelContList>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        // Adding the Disposable to the composite lets the presenter cancel this
                        // request when the composite is cleared or disposed.
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    protected void onRequestSuccess(ChannelContList contList) {
                        mNextUrl = handleNextUrl(contList, false);
                        viewCall(view -> showContentList(contList, view));
                    }

                    @Override
                    protected void onRequestFailure(Throwable e, boolean serverError) {
                        viewCall(view -> handleFailure(serverError, e, view));
                    }

                    // Shows the whole list with showContent first, then switches the view to state
                    // 4.
                    private static void showContentList(ChannelContList contList, ChannelContView view) {
                        view.showContent(contList);
                        view.switchState(4);
                    }

                    // A server error selects state 5 and any other failure state 2; the Throwable
                    // is passed to the view in both cases.
                    private static void handleFailure(boolean serverError, Throwable e, ChannelContView view) {
                        view.switchState(serverError ? 5 : 2, e);
                    }

                });
    }

    /**
     * Fetches the page at nextUrl from the user endpoint. Unlike the first-page loader, it leaves
     * mNextUrl as it is and hands the result to showChannelList.
     */
    public void loadUserNextPage(String nextUrl) {
        Observable<ChannelContList> channelContListObservable = mRemoteRepository.getUserDetailList(nextUrl, userId, "2");
        channelContListObservable.compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<ChannelContList>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    protected void onRequestSuccess(ChannelContList channelContList) {
                        viewCall(view -> showChannelList(channelContList, view));
                    }

                    @Override
                    protected void onRequestFailure(Throwable e, boolean serverError) {
                        viewCall(view -> handleFailure(serverError, e, view));
                    }

                    private static void showChannelList(ChannelContList channelContList, ChannelContView view) {
                        view.showChannelList(channelContList);
                        view.switchState(4);
                    }

                    private static void handleFailure(boolean serverError, Throwable e, ChannelContView view) {
                        view.switchState(serverError ? 5 : 2, e);
                    }
                });
    }

    /**
     * Gov counterpart of loadUserFirstPage, with the same callbacks and the same mNextUrl update
     * but a different repository call.
     */
    public void loadGovFirstPage() {
        Observable<ChannelContList> channelContListObservable = mRemoteRepository.getGovUserDetailList(userId, "2");
        channelContListObservable.compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<ChannelContList>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    protected void onRequestSuccess(ChannelContList contList) {
                        mNextUrl = handleNextUrl(contList, false);
                        viewCall(view -> showContentList(contList, view));
                    }

                    @Override
                    protected void onRequestFailure(Throwable e, boolean serverError) {
                        viewCall(view -> handleFailure(serverError, e, view));
                    }

                    private static void showContentList(ChannelContList contList, ChannelContView view) {
                        view.showContent(contList);
                        view.switchState(4);
                    }

                    private static void handleFailure(boolean serverError, Throwable e, ChannelContView view) {
                        view.switchState(serverError ? 5 : 2, e);
                    }

                });
    }

    /**
     * Gov counterpart of loadUserNextPage, with the same view calls and failure states.
     */
    public void loadGovNextPage(String nextUrl) {
        Observable<ChannelContList> channelContListObservable = mRemoteRepository.getGovUserDetailList(nextUrl, userId, "2");
        channelContListObservable.compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<ChannelContList>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);

                    }

                    @Override
                    protected void onRequestSuccess(ChannelContList channelContList) {
                        viewCall(view -> showChannelList(channelContList, view));
                    }

                    @Override
                    protected void onRequestFailure(Throwable e, boolean serverError) {
                        viewCall(view -> handleFailure(serverError, e, view));
                    }

                    private static void showChannelList(ChannelContList channelContList, ChannelContView view) {
                        view.showChannelList(channelContList);
                        view.switchState(4);
                    }

                    private static void handleFailure(boolean serverError, Throwable e, ChannelContView view) {
                        view.switchState(serverError ? 5 : 2, e);
                    }
                });
    }

    /**
     * State 1 is set before the first-page request is subscribed, so it comes before any success
     * or failure state that the request sets later.
     */
    @Override
    public void doSubscribe() {
        viewCall(ChannelContPresenter::showLoadingState);
        if (ConfigChecks.isZeroStrict(userType)) {
            loadUserFirstPage();
        } else {
            loadGovFirstPage();
        }

    }

    private static void showLoadingState(ChannelContView view) {
        view.switchState(1);
    }

    /**
     * getContList() must not be null here; a zero-size list is what counts as empty.
     */
    @Override
    protected boolean isContentEmpty(ChannelContList channelContList) {
        return channelContList.getContList().isEmpty();
    }

    /**
     * The next-page URL is taken directly from the response body.
     */
    @Override
    protected String getNextUrl(ChannelContList channelContList) {
        return channelContList.getNextUrl();
    }

    /**
     * Load-more uses the same URL-taking overloads as loadNextPage, chosen by the same userType
     * test.
     */
    @Override
    protected Observable<ChannelContList> getContentLoadMoreObservable(String nextUrl) {
        if (ConfigChecks.isZeroStrict(userType)) {
            return mRemoteRepository.getUserDetailList(nextUrl, userId, "2");
        }
        return mRemoteRepository.getGovUserDetailList(nextUrl, userId, "2");
    }
}
