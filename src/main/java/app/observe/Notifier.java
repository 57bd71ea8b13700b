/*
 * Keeps a duplicate-free list of listeners, compared with equals, and calls each with itself and
 * an info object. Registration is synchronized; dispatch copies the list under the lock and then
 * calls listeners outside it, newest first, so a listener may add or remove listeners during a
 * call without affecting that dispatch.
 */
package app.observe;

import java.util.ArrayList;

/**
 * 消息通知器，一个可以通知多个，自动去重
 */
public class Notifier {
    private final ArrayList<Listener> listeners = new ArrayList();

    public synchronized void addListener(Listener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }

        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * 通知所有人
     * */
    public void notifyListeners() {
        dispatch(null);
    }

    /**
     * 将消息倒序分发给所有监听者
     * */
    public void dispatch(Object info) {
        Listener[] removeList;
        synchronized (this) {
            removeList = listeners.toArray(new Listener[listeners.size()]);
        }
        for (int i = removeList.length - 1; i >= 0; i--) {
            removeList[i].onNotify(this, info);
        }
    }
}
