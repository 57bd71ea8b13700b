/*
 * Loads red-dot marker data from the remote message-mark call and passes it to BraviDexView. Only
 * a result that carries data reaches the view; failures surface as the server message or a network
 * error string.
 */
package app.bravidex;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.BraviDexData;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;

import io.reactivex.disposables.Disposable;

/**
 * 描述：红点
 */
public class BraviDexPresenter extends BasePresenter<BraviDexView> {

	public BraviDexPresenter(BraviDexView view) {
		super(view);
	}

	public void loadBraviDex() {
		mRemoteRepository.getMsgMark().subscribe(new RequestObserver<BraviDexData>() {

			@Override
			protected void onRequestStart(Disposable disposable) {
				// The disposable joins the shared composite; no loading dialog is opened at the
				// start of this request.
				mCompositeDisposable.add(disposable);
			}

			@Override
			protected void onRequestSuccess(BraviDexData result) {
				viewCall(view -> showMark(result, view));
			}

			@Override
			protected void onRequestFailure(Throwable e, boolean isServerError) {
				viewCall(view -> showFailure(isServerError, e, view));
			}

			@Override
			protected void onRequestEnd() {
				viewCall(BaseView::hideLoadingDialog);
			}

			// When getData() returns null no view call is made at all.
			private static void showMark(BraviDexData result, BraviDexView view) {
				//result里面是否包含了data
				if (null != result.getData()) {
					view.showBraviDex(result.getData());
				}
			}

			// A server error shows its own message; any other failure shows network_error.
			private void showFailure(boolean isServerError, Throwable e, BraviDexView view) {
				view.showPromptMsg(isServerError ? e.getMessage() : getString(R.string.network_error));
			}
		});
	}
}
