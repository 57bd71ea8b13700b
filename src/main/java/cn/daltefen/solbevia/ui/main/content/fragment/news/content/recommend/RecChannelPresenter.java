/*
 * Adds the dislike request to the channel presenter. disLike sends the content id and tags to the
 * remote repository. On success it hands the result to the view's disLikeSuccess and then calls
 * switchState(4); on failure it passes the error message to disLikeFail.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.news.content.recommend;

import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.base.ChannelPresenter;
import cn.daltefen.solbevia.util.RxTransformers;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class RecChannelPresenter extends ChannelPresenter<RecChannelContract.View> implements
        RecChannelContract.Presenter {

    RecChannelPresenter(RecChannelContract.View view, String nodeId) {
        super(view, nodeId);
    }

    @Override
    public void disLike(String contId, List<String> tag) {
        mRemoteRepository.recDislike(contId, tag)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<BaseInfo>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {
                    }

                    @Override
                    protected void onRequestSuccess(BaseInfo data) {
                        viewCall(view -> {
                            view.disLikeSuccess(data);
                            // Runs after disLikeSuccess has removed the row and dismissed the
                            // dialog.
                            view.switchState(4);
                        });
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean net) {
                        // The message of any failure is passed on as it is, whether or not the
                        // failure came from the network.
                        viewCall(view -> view.disLikeFail(throwable.getMessage()));
                    }

                    @Override
                    protected void onRequestEnd() {

                    }
                });
    }
}
