package observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer of a permission request's result whose steps do nothing until a subclass overrides
 * the ones it needs.
 */
public abstract class PermissionResultObserver implements Observer<Boolean> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean granted) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
