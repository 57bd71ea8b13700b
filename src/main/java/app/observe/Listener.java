/*
 * Callback a Notifier invokes with itself and the dispatched info.
 */
package app.observe;

/**
 * 注意到此处实现了自动去重功能，前提是Object的需要自解决好去重的equals()方法实现
 * */
public interface Listener {
    void onNotify(Notifier notifier, Object info);
}
