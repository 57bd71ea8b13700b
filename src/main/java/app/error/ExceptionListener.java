/*
 * Callback interface through which an Exception is handed to a listener via onException.
 */
package app.error;

public interface ExceptionListener {
    void onException(Exception e);
}
