/*
 * Presenter that loads a content item's answer list into a CommentDetailView and submits
 * supplementary questions. doSubscribe puts the view into state 1, then
 * ConfigChecks.isMemberAnswerSimple(cursor) picks either getAnswerDetailList or
 * getAnswerDetailMoreList for contId. Both list paths end in showList on success or showFailure on
 * error. Every view update goes through viewCall from BasePresenter. The list requests add their
 * Disposable to mCompositeDisposable when they start, while commitSupplementQuestion runs its
 * request through RxTransformers.ioToMainTransformer and reports through showComment or
 * showFailure.
 */
package app.answer;

import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.CommentResource;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RxTransformers;

import io.reactivex.disposables.Disposable;

public class AnswerDetailPresenter extends BasePresenter<CommentDetailView> {
    /**
     * Content id used by all three requests; it is fixed for the presenter's lifetime.
     */
    private final String contId;
    /**
     * Read only in doSubscribe, where it selects which list request runs.
     */
    private final String cursor;

    public AnswerDetailPresenter(CommentDetailView view, String contId, String cursor) {
        super(view);
        this.contId = contId;
        this.cursor = cursor;
    }

    @Override
    public void doSubscribe() {
        viewCall(AnswerDetailPresenter::showLoading);
        // Only the cursor check differs between the branches; both pass contId and the literal "1"
        // and render results through the same helpers.
        if(ConfigChecks.isMemberAnswerSimple(cursor)) {
            loadDetailList();
        } else {
            loadMoreDetailList();
        }
    }

    /**
     * Called before either request starts, so the view stays in state 1 until a success or failure
     * callback replaces it.
     */
    private static void showLoading(CommentDetailView view) {
        view.switchState(1);
    }

    public void loadDetailList() {
        mRemoteRepository.getAnswerDetailList(contId, "1").subscribe(new RequestObserver<ChannelContList>() {

            @Override
            protected void onRequestStart(Disposable disposable) {
                // Keeps the subscription in mCompositeDisposable alongside the presenter's other
                // subscriptions.
                mCompositeDisposable.add(disposable);
            }

            @Override
            protected void onRequestSuccess(ChannelContList channelContList) {
                viewCall(view -> showList(channelContList, view));
            }

            @Override
            protected void onRequestFailure(Throwable e, boolean flag) {
                viewCall(view -> showFailure(flag, e, view));
            }
        });
    }

    public void loadMoreDetailList() {
        mRemoteRepository.getAnswerDetailMoreList(contId, "1").subscribe(new RequestObserver<ChannelContList>() {

            @Override
            protected void onRequestStart(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            protected void onRequestSuccess(ChannelContList channelContList) {
                viewCall(view -> showList(channelContList, view));
            }

            @Override
            protected void onRequestFailure(Throwable e, boolean flag) {
                viewCall(view -> showFailure(flag, e, view));
            }
        });
    }

    private static void showFailure(boolean flag, Throwable e, CommentDetailView view) {
        // The flag picks the state: true gives state 5, false gives state 2, and the throwable is
        // passed along in both cases.
        view.switchState(flag ? 5 : 2, e);
    }

    /**
     * The content reaches the view before it switches to state 4.
     */
    private static void showList(ChannelContList channelContList, CommentDetailView view) {
        view.showContent(channelContList);
        view.switchState(4);
    }

    /**
     * The fourth argument to commitQuestion is always an empty string, and failures reuse
     * showFailure, so the error flag picks state 5 or 2 just as for list loads.
     */
    public void commitSupplementQuestion(String cont_id, String obj_type, String comment_content, String comment) {
        mRemoteRepository.commitQuestion(cont_id, obj_type, comment_content, "", comment)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<CommentResource>() {

                    @Override
                    protected void onRequestStart(Disposable disposable) {
                    }

                    @Override
                    protected void onRequestSuccess(CommentResource commentResource) {
                        viewCall(view -> showComment(commentResource, view));
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean isJuHeError) {
                        viewCall(view -> showFailure(isJuHeError, throwable, view));
                    }

                    @Override
                    protected void onRequestEnd() {

                    }
                });
    }

    /**
     * Mirrors showList: the returned comment is delivered first, then the view moves to state 4.
     */
    private static void showComment(CommentResource commentResource, CommentDetailView view) {
        view.showComment(commentResource);
        view.switchState(4);
    }
}
