/*
 * Callbacks for showing a message and turning a loading indicator on or off.
 */
package follow;

public interface FollowListener {
    void showMessage(String message);

    void setLoading(boolean loading);
}
