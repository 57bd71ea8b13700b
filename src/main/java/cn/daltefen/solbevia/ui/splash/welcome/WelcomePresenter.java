/*
 * Drives the splash screen. On subscribe it starts three independent requests (welcome info, the
 * BraviDex data from getMsgMark, and the user info) and passes each result to the WelcomeView.
 * Afterwards it serves the view's calls to fetch ad lists, single ads and ad files, and to time
 * the exit. Subscriptions go into the inherited mCompositeDisposable, but the delayed jump from
 * scheduleJump is held in countdownDisposable, so unSubscribe clears both. The view leaves the
 * splash through onSkip, which is reached from a finished countdown, a delayed jump, or an ad
 * request that produced no ad. Remote failures for welcome info and BraviDex become empty streams,
 * which then fall back to the local repository.
 */
package cn.daltefen.solbevia.ui.splash.welcome;

import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.bean.AdInfo;
import cn.daltefen.solbevia.bean.AdInfoList;
import cn.daltefen.solbevia.bean.MineUsers;
import cn.daltefen.solbevia.bean.BraviDexData;
import cn.daltefen.solbevia.bean.WelcomeInfo;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.util.AdFileCache;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RxTransformers;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

import prefs.store.AppPrefs;

public class WelcomePresenter extends BasePresenter<WelcomeView> {
    /**
     * Handle of the pending scheduleJump timer. It is kept apart from mCompositeDisposable so
     * cancelCountdown can stop just that jump; unSubscribe also disposes it through
     * cancelCountdown.
     */
    private Disposable countdownDisposable;

    public WelcomePresenter(WelcomeView view) {
        super(view);
    }

    @Override
    public void doSubscribe() {
        // The three requests run independently and none waits for another, so the view may receive
        // their results in any order.
        requestData();
        loadBraviDex();
        loadMineUsers();
    }

    @Override
    public void unSubscribe() {
        // clear() disposes what has been added so far but leaves the composite usable for later
        // subscriptions. countdownDisposable is not in it, hence the separate cancel.
        mCompositeDisposable.clear();
        cancelCountdown();
    }

    public void cancelCountdown() {
        // The guard makes the call a no-op before any scheduleJump (field still null) and when the
        // timer is already disposed.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    protected void requestData() {
        // The remote error is swallowed into an empty completion, and switchIfEmpty then
        // subscribes to the local source. Local welcome info is therefore used whenever the remote
        // call fails or returns nothing.
        mRemoteRepository.getLoading()
                .compose(RxTransformers.emptyOnErrorTransformer())
                .switchIfEmpty(mLocalRepository.getLoading())
                .subscribe(new RequestObserver<WelcomeInfo>() {
                    @Override
                    protected void onRequestSuccess(WelcomeInfo data) {
                        viewCall(view -> applyWelcomeInfo(data, view));
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean notNetwork) {
                        // Failures that still arrive here are only logged; the splash carries on
                        // without welcome info.
                        LogUtils.w(throwable.getMessage());
                    }

                    @Override
                    protected void onRequestStart(Disposable d) {
                        // Registering the request here lets unSubscribe cancel it while it is
                        // still running.
                        mCompositeDisposable.add(d);
                    }
                });
    }

    private static void applyWelcomeInfo(WelcomeInfo data, WelcomeView view) {
        view.onWelcomeInfo(data);
    }

    private void loadBraviDex() {
        // Same remote-then-local fallback as requestData, but failures are ignored, so the view
        // just gets no BraviDex data.
        mRemoteRepository.getMsgMark()
                .compose(RxTransformers.emptyOnErrorTransformer())
                .switchIfEmpty(mLocalRepository.getMsgMark())
                .subscribe(new RequestObserver<BraviDexData>() {
                    @Override
                    protected void onRequestSuccess(BraviDexData data) {
                        viewCall(view -> applyBraviDex(data, view));
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean notNetwork) {
                    }

                    @Override
                    protected void onRequestStart(Disposable d) {
                        mCompositeDisposable.add(d);
                    }
                });
    }

    private static void applyBraviDex(BraviDexData data, WelcomeView view) {
        // Only the inner getData() part of the response is handed to the view.
        view.onBraviDex(data.getData());
    }

    private void loadMineUsers() {
        // Unlike the two calls above, this one has no error-to-empty step and no local source to
        // fall back on, and its onRequestFailure does nothing.
        mRemoteRepository.getMineUsers()
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<MineUsers>() {
                    @Override
                    protected void onRequestSuccess(MineUsers data) {
                        viewCall(view -> applyMineUsers(data, view));
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean notNetwork) {
                    }

                    @Override
                    protected void onRequestStart(Disposable d) {
                        mCompositeDisposable.add(d);
                    }
                });
    }

    private static void applyMineUsers(MineUsers data, WelcomeView view) {
        view.onUserInfo(data.getUserInfo());
    }

    public void loadAdInfoList(String adid) {
        // subscribe receives only an onNext consumer, so the error-to-empty step is what keeps a
        // failed request away from RxJava's global error handler. On failure showAds is simply not
        // called.
        Disposable disposable = mRemoteRepository.getAdInfoList(adid)
                .compose(RxTransformers.emptyOnErrorTransformer())
                .subscribe(this::showAds);
        mCompositeDisposable.add(disposable);
    }

    public void showAds(AdInfoList info) {
        // Each ad is handed to applyAd on the main thread, and once the list is exhausted
        // onComplete stores the whole list in BaseSpApp. An empty list completes at once and is
        // still stored, as is a stream whose error the last transformer turned into completion.
        Observable.fromIterable(info.getAdList())
                .compose(RxTransformers.ioToMainTransformer())
                .compose(RxTransformers.emptyOnErrorTransformer())
                .subscribe(new Observer<AdInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(AdInfo adInfo) {
                        viewCall(view -> applyAd(adInfo, view));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        BaseSpApp.setAdInfoList(info);
                    }
                });
    }

    private static void applyAd(AdInfo adInfo, WelcomeView view) {
        // adtype "1" makes the view prepare the ad and "0" preload it. Any other type, null
        // included, is skipped.
        if (ConfigChecks.isAdTypeOne(adInfo.getAdtype())) {
            view.prepareAd(adInfo);
        } else if (ConfigChecks.isTypeZero(adInfo.getAdtype())) {
            view.preloadAd(adInfo);
        }
    }

    public void loadAdCreative(AdInfo info) {
        // The lookup inside AdFileCache stores a found file in the ad cache. Errors there already
        // end as an empty stream, so only a found file reaches onCreativeLoaded.
        Disposable disposable = AdFileCache.getCreativeFile(info)
                .subscribe(file -> onCreativeLoaded(file));
        mCompositeDisposable.add(disposable);
    }

    public void loadAdVideo(AdInfo info) {
        // Same flow as loadAdCreative, driven by the ad's video URL.
        Disposable disposable = AdFileCache.getVideoFile(info)
                .subscribe(file -> onVideoLoaded(file));
        mCompositeDisposable.add(disposable);
    }

    private static void onCreativeLoaded(File file) throws Exception {
    }

    private static void onVideoLoaded(File file) throws Exception {
    }

    public void loadAdInfo(String adInfoId, String adid, String token) {
        // Appends the ad id as a query parameter: adInfoId "list?id=5" with adid "7" gives
        // "list?id=5&ad=7".
        String url = adInfoId + "&ad=" + adid;
        mRemoteRepository.getAdInfo(url)
                .compose(RxTransformers.emptyOnErrorTransformer())
                .subscribe(new Observer<AdInfo>() {
                    // Each loadAdInfo call creates a new observer, so this flag belongs to one
                    // request only.
                    boolean hasAd = false;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(AdInfo info) {
                        hasAd = true;
                        // The ad id is stored globally before the view receives the ad together
                        // with the caller's token.
                        BaseSpApp.setWelcomeAdId(info.getAd());
                        viewCall(view -> applyAdInfo(info, token, view));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // A failed request has already been turned into completion, so this branch
                        // covers both an error and an empty reply: the stored ad is cleared and
                        // the splash is skipped.
                        if (!hasAd) {
                            AppPrefs.clearAd();
                            viewCall(WelcomeView::onSkip);
                        }
                    }
                });
    }

    private static void applyAdInfo(AdInfo info, String token, WelcomeView view) {
        view.onAdData(info, token);
    }

    public void scheduleJump(int delay) {
        // After delay seconds jumpToMain runs on the main thread, unless cancelCountdown or
        // unSubscribe disposes the timer first.
        countdownDisposable = RxTransformers.scheduleSeconds(delay, this::jumpToMain);
    }

    private void jumpToMain() {
        viewCall(WelcomeView::onSkip);
    }

    public void startCountdown(int totalSeconds) {
        // Stops a pending scheduleJump so it cannot fire during the countdown. The interval itself
        // goes into mCompositeDisposable rather than countdownDisposable, so cancelCountdown does
        // not stop it and unSubscribe does.
        cancelCountdown();
        // interval emits 0 at once and then one tick per second. take(totalSeconds + 1) keeps
        // ticks 0 through totalSeconds, and each is mapped to totalSeconds - tick. For 3 the view
        // shows 3, 2, 1, 0 over three seconds and then onComplete skips; for 0 it shows 0 and
        // skips at once.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(totalSeconds + 1)
                .map(tick -> countdownValue(totalSeconds, tick))
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Long tick) {
                        viewCall(view -> applyCountdown(tick, view));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        viewCall(WelcomeView::onSkip);
                    }
                });
    }

    private static void applyCountdown(Long tick, WelcomeView view) {
        // The view receives the remaining seconds as text, for example "2".
        view.onCountDownTick(String.valueOf(tick));
    }

    private static Long countdownValue(int totalSeconds, Long tick) throws Exception {
        // int minus Long unboxes to long arithmetic. Because take stops at tick totalSeconds, the
        // result is zero or more for every emitted tick.
        return totalSeconds - tick;
    }
}
