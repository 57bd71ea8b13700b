/*
 * Loads one image set by id when subscribed and shows it in an ImageView2. A referer is added to
 * the request only when a ReportObject was supplied. The callbacks set state 1 at start, then
 * state 4 with the images. State 5 follows an empty set or a server error, and state 2 any other
 * failure.
 */
package app.image;

import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.bean.ImageAssemble;
import cn.daltefen.solbevia.bean.reprot.ReportObject;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class ImageSetPresenter extends BasePresenter<ImageView2> {
    protected String mImageSetId;
    /**
     * May be null, in which case the request is sent without a referer.
     */
    protected ReportObject mReportObject;

    public ImageSetPresenter(ImageView2 view, String imageSetId, ReportObject reportObject) {
        super(view);
        mImageSetId = imageSetId;
        mReportObject = reportObject;
    }

    @Override
    public void doSubscribe() {
        Observable<ImageAssemble> observable;
        if (mReportObject == null) {
            observable = mRemoteRepository.getImageSet(mImageSetId);
        } else {
            observable = mRemoteRepository.getImageSet(mImageSetId, mReportObject.getReferer());
        }
        // No transformer is composed here, so the callbacks run on whatever thread the repository
        // observable emits on.
        observable.subscribe(new RequestObserver<ImageAssemble>() {

            @Override
            protected void onRequestStart(Disposable disposable) {
                mCompositeDisposable.add(disposable);
                viewCall(view -> showLoading(view));
            }

            @Override
            protected void onRequestSuccess(ImageAssemble imageAssemble) {
                viewCall(view -> showAssemble(imageAssemble, view));
            }

            @Override
            protected void onRequestFailure(Throwable e, boolean serverError) {
                viewCall(view -> handleFailure(serverError, e, view));
            }
            private static void showLoading(ImageView2 view) {
                view.switchState(1);
            }

            private static void handleFailure(boolean serverError, Throwable e, ImageView2 view) {
                view.switchState(serverError ? 5 : 2, e);
            }

            private static void showAssemble(ImageAssemble imageAssemble, ImageView2 view) {
                // An empty image list is handled as state 5 and showImages is not called;
                // getContent() must not be null.
                if (imageAssemble.getContent().getImages().isEmpty()) {
                    view.switchState(5);
                } else {
                    view.showImages(imageAssemble);
                    view.switchState(4);
                }
            }

        });
    }
}
