package app.mine;

/**
 * A home tab page whose channel tabs can be selected from outside by node id (MainContFragment
 * passes on the child tab of a "switch to main tab" request).
 */
public interface ToastView {
    void showToast(String nodeId);
}
