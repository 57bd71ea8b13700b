/*
 * Downloads one image into the save directory and forwards the loader's loading callbacks to its
 * ToggleView.
 */
package interaction;

import app.util.SaveDirectory;
import app.view.LoadingView;
import cn.daltefen.solbevia.base.BasePresenter;

import image.ImageLoader2;

import io.reactivex.disposables.Disposable;

public class TogglePresenter extends BasePresenter<ToggleView> {

  public TogglePresenter(ToggleView v) {
    super(v);
  }

  public void requestData(String pic) {

    // Each LoadingView callback goes through viewCall rather than calling the view directly.
    // setRefreshEnabled is forwarded as setLoadingState.
    Disposable disposable = ImageLoader2.getInstance()
        .downloadImage(
            SaveDirectory.getSavePath(),
            pic,
            new LoadingView() {
              @Override
              public void hideLoading() {
                viewCall(ToggleView::hideLoadingDialog);
              }

              @Override
              public void showLoading() {
                viewCall(ToggleView::showLoadingDialog);
              }

              @Override
              public void setRefreshEnabled(boolean b) {
                viewCall(v -> v.setLoadingState(b));
              }
            });
    // The subscription is added to the presenter's composite so it can be disposed along with the
    // others.
    mCompositeDisposable.add(disposable);
  }
}
