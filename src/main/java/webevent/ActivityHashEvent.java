package webevent;

/**
 * Posted (sticky) when a pooled web page finished loading, with the hash code of the activity that
 * shows it (-1 when none); the detail page of that activity then finishes its layout.
 */
public class ActivityHashEvent {
    private final int activityHashCode;

    public ActivityHashEvent(int activityHashCode) {
        this.activityHashCode = activityHashCode;
    }

    public int getActivityHashCode() {
        return activityHashCode;
    }
}
