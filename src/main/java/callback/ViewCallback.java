package callback;

/**
 * A step a presenter runs on its view once the view is still attached (BasePresenter.viewCall).
 */
public interface ViewCallback<V> {
    void call(V view);
}
