/*
 * Loads a video live room by requesting its live detail and its comment list and zipping the two
 * results into one CommentList. attachLiveDetail accepts the pair only when the live detail
 * reports success; otherwise it throws a ServerException, which ends the stream as an error. The
 * observer then drives the view: a loading state on subscribe, content and then state 4 on
 * success, and an error state on failure.
 */
package cn.daltefen.solbevia.post.live.video.video;

import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.bean.LiveDetailPage;
import cn.daltefen.solbevia.data.source.remote.net.rx.ServerException;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.post.live.video.base.BaseLivePresenter;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RxTransformers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import shared.SharedView;

class VideoLivePresenter extends BaseLivePresenter<SharedView> {

    public VideoLivePresenter(SharedView baseView, String contId) {
        super(baseView, contId);
    }

    @Override
    public void doSubscribe() {
        super.doSubscribe();
        // When a reportObject exists, its referer is sent along with the content id.
        Observable.zip(
                reportObject == null
                        ? mRemoteRepository.getVideoLive(contId)
                        : mRemoteRepository.getVideoLive(contId, reportObject.getReferer()),
                mRemoteRepository.getCommentList(contId),
                VideoLivePresenter::attachLiveDetail
        ).compose(RxTransformers.ioToMainTransformer()).subscribe(new RequestObserver<CommentList>() {
            @Override
            protected void onRequestStart(Disposable d) {
                // Keeping the disposable in mCompositeDisposable groups this request with the
                // presenter's other subscriptions.
                mCompositeDisposable.add(d);
                showLoading();
            }

            @Override
            protected void onRequestSuccess(CommentList commentList) {
                showResult(commentList);
            }

            @Override
            protected void onRequestFailure(Throwable throwable, boolean isServerException) {
                handleFailure(isServerException, throwable);
            }

            private void showLoading() {
                // switchState codes used here: 1 while loading, 4 once content is shown, and 5 or
                // 2 on failure depending on isServerException.
                viewCall(view -> view.switchState(1));
            }

            private void handleFailure(boolean isServerException, Throwable throwable) {
                viewCall(view -> view.switchState(isServerException ? 5 : 2, throwable));
            }

            private void showResult(CommentList commentList) {
                viewCall(view -> {
                    // Content is filled in before the switch to state 4, so the view shows
                    // populated data.
                    view.showContent(commentList);
                    view.switchState(4);
                });
            }
        });
    }

    private static CommentList attachLiveDetail(LiveDetailPage liveDetailPage, CommentList commentList) throws Exception {
        // A failed live detail throws instead of returning, so the comment list is never delivered
        // on its own.
        if (ConfigChecks.isResultOk(liveDetailPage)) {
            commentList.setLiveDetailPage(liveDetailPage);
            return commentList;
        } else {
            throw new ServerException(liveDetailPage.getResultCode(), liveDetailPage.getResultMsg());
        }
    }
}
