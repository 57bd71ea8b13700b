/*
 * Loads one letter through the remote repository and reports each stage to the view. When the
 * request starts, the view switches to state 1. On success showLetter gets the result. On failure
 * the view switches to state 5 for server errors or state 2 otherwise, with the error attached.
 * The disposable is added to mCompositeDisposable, so unSubscribe can cancel a request that is
 * still running.
 */
package cn.daltefen.solbevia.ui.mine.mymessage.content.system.details;

import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.bean.PersonalLetter;

import letter.PersonalLetterView;

import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;

import io.reactivex.disposables.Disposable;

class LetterDetailsPresenter extends BasePresenter<PersonalLetterView> {

    public LetterDetailsPresenter(PersonalLetterView view) {
        super(view);
    }

    public void loadLetterDetails(String letterId) {
        mRemoteRepository.getLetterDetails(letterId).subscribe(new RequestObserver<PersonalLetter>() {
            @Override
            protected void onRequestStart(Disposable disposable) {
                // The disposable is added at start rather than on completion, so an unSubscribe
                // made while the request runs can still cancel it.
                mCompositeDisposable.add(disposable);
                viewCall(view -> view.switchState(1));
            }

            @Override
            protected void onRequestSuccess(PersonalLetter personalLetter) {
                viewCall(view -> view.showLetter(personalLetter));
            }

            @Override
            protected void onRequestFailure(Throwable e, boolean isServerException) {
                // Server errors and other failures go to different states, and the error is
                // passed along.
                viewCall(view -> view.switchState(isServerException ? 5 : 2, e));
            }
        });
    }
}
