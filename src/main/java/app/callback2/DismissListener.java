/*
 * Declares one no-argument callback, onDismiss, for implementers to receive.
 */
package app.callback2;

public interface DismissListener {
    void onDismiss();
}
