/*
 * Keeps a list of listeners that rejects null and ignores duplicates, and calls each with an
 * optional payload. Adding and removing lock the notifier. Delivery works on a copied array, so
 * callbacks may add or remove listeners.
 */
package app.observer;

import java.util.ArrayList;

public class Notifier {
   private final ArrayList<NotifyListener> listeners = new ArrayList<>();

   public Notifier() {
   }

   public synchronized void addListener(NotifyListener listener) {
      if (listener == null) {
         throw new NullPointerException();
      } else {
         if (!listeners.contains(listener)) {
            listeners.add(listener);
         }
      }
   }

   public synchronized void removeListener(NotifyListener listener) {
      listeners.remove(listener);
   }

   public void notifyListeners() {
      notifyListeners(null);
   }

   public void notifyListeners(Object data) {
      NotifyListener[] ls;
      synchronized (this) {
         // Copying under the lock lets the callbacks below run unlocked while other threads change
         // the list.
         ls = listeners.toArray(new NotifyListener[listeners.size()]);
      }

      // Notified in reverse order of registration, outside the lock
      for (int i = ls.length - 1; i >= 0; i--) {
         ls[i].onNotify(this, data);
      }
   }
}
