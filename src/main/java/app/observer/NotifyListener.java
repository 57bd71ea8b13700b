/*
 * Callback given the notifying Notifier and its payload, which may be null.
 */
package app.observer;

public interface NotifyListener {
   void onNotify(Notifier notifier, Object data);
}
