package answerdetail;

/**
 * An answer's "more replies" was tapped: the next page (nextUrl) belongs to the item at position.
 */
public interface TabSwitchListener {
    void onTabChanged(String nextUrl, int position);
}
