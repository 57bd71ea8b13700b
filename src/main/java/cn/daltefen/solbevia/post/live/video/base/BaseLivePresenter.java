/*
 * Runs the timers behind a live screen: a repeating comment poll for danmaku and an idle timer
 * after pauses, each held both in a field and in mCompositeDisposable. A null field means the task
 * is not running, so start calls made while it runs do nothing and stop calls clear the field.
 * Polled comments go to the view's showHotComments, and the next-page link is kept for the
 * following tick.
 */
package cn.daltefen.solbevia.post.live.video.base;

import android.text.TextUtils;

import app.function.ThrowingConsumer;
import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.bean.reprot.ReportObject;
import cn.daltefen.solbevia.util.RxTransformers;

import comment.CommentView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class BaseLivePresenter<V extends CommentView> extends BasePresenter<V> {
    protected String contId;
    protected ReportObject reportObject;

    protected Disposable idleTimerDisposable;
    protected Disposable danmakuDisposable;
    protected Disposable commentDisposable;
    protected String nextCommentUrl;

    public BaseLivePresenter(V view, String contId) {
        this(view, contId, null);
    }

    public BaseLivePresenter(V view, String contId, ReportObject reportObject) {
        super(view);
        this.contId = contId;
        this.reportObject = reportObject;
    }

    /**
     * Empty here, so this class starts nothing on subscribe.
     */
    @Override
    public void doSubscribe() {

    }

    public void stopDanmaku() {
        if (danmakuDisposable != null) {
            mCompositeDisposable.remove(danmakuDisposable);
            danmakuDisposable = null;
        }
    }

    /**
     * Cancels any pending idle timer and tells the view playback runs, which clears its resume
     * flag.
     */
    public void onPlaying() {
        if (idleTimerDisposable != null) {
            mCompositeDisposable.remove(idleTimerDisposable);
            idleTimerDisposable = null;
        }
        viewCall(v -> v.setHasMore(false));
    }

    /**
     * The first tick comes at once, then one every interval seconds, and each tick calls
     * loadComments.
     */
    public void startDanmaku(long interval) {
        if (danmakuDisposable == null) {
            danmakuDisposable = Observable.interval(0, interval, TimeUnit.SECONDS)
                    .subscribe(this::loadComments);
            mCompositeDisposable.add(danmakuDisposable);
        }
    }

    /**
     * After 120 seconds onIdleTimeout tells the view to restart on resume. The field is not
     * cleared when it fires, so later pauses start no new timer until onPlaying runs.
     */
    public void startIdleTimer() {
        if (idleTimerDisposable == null) {
            idleTimerDisposable = RxTransformers.scheduleSeconds(120, this::onIdleTimeout);
            mCompositeDisposable.add(idleTimerDisposable);
        }
    }

    /**
     * 加载评论列表
     */
    private void loadComments(Long aLong) throws Exception {
        // Removing from the composite also disposes it, so an earlier request cannot deliver after
        // a newer one starts.
        if (commentDisposable != null) {
            mCompositeDisposable.remove(commentDisposable);
        }
        ThrowingConsumer<CommentList> consumer = this::onCommentsLoaded;
        // An empty nextCommentUrl, including a null one stored from the last page, sends this tick
        // back to the first page by contId.
        if (TextUtils.isEmpty(nextCommentUrl)) {
            // 首次加载
            commentDisposable = mRemoteRepository.getLivingCommentList(contId)
                    .compose(RxTransformers.emptyOnErrorTransformer())
                    .subscribe(consumer);
        } else {
            commentDisposable = mRemoteRepository.getLivingCommentListNextUrl(nextCommentUrl, contId)
                    .compose(RxTransformers.emptyOnErrorTransformer())
                    .subscribe(consumer);
        }
        mCompositeDisposable.add(commentDisposable);
    }

    /**
     * The link is stored after delivery and is used on the next tick.
     */
    private void onCommentsLoaded(CommentList commentList) throws Exception {
        viewCall(v -> deliverComments(commentList, v));
        nextCommentUrl = commentList.getNextUrl();
    }

    private static void deliverComments(CommentList commentList, CommentView v) {
        v.showHotComments(commentList);
    }

    private void onIdleTimeout() {
        viewCall(v -> v.setHasMore(true));
    }

}
