package app.swipeback;

/**
 * Implemented by the host passed to FragmentSwipeBackHelper's constructor.
 */
public interface FragmentSwipeBackCapable {
}
