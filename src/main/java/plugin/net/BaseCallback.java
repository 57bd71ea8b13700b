/*
 * Callback base whose success and error methods throw NullPointerException unless overridden.
 */
package plugin.net;

public class BaseCallback<T> {

    public void onComplete() {
    }

    public void onSuccess(T data) {
        throw null;
    }

    public void onError(int errorCode, String errorMsg) {
        throw null;
    }
}
