/*
 * Rejects calls that arrive within 600 ms of the last allowed call for the same key. The key is
 * the invoker's toString or, when no invoker is given, the calling method's name. Timing is kept
 * in ThrottleEntry objects held in a 20-slot BoundedQueue. Only the 20 most recently added keys
 * are tracked, and a key that has been pushed out starts fresh.
 */
package util.throttle;

import android.text.TextUtils;

import java.util.ArrayList;

public class RepeatCallGuard {

    private static BoundedQueue<ThrottleEntry> recentCalls = new BoundedQueue<>(20);

    public static boolean shouldThrottle(Object invoker) {

        // 未传入调用者时使用调用方法名
        String key;
        if (invoker == null) {
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            // The walk starts at index 2, past the stack-walking frames, and skips frames of this
            // class such as the alias methods below, so the key is the first outside method name.
            // Methods with the same name in different classes therefore share one key.
            int i = 2;
            while (i < trace.length - 1 && RepeatCallGuard.class.getName().equals(trace[i].getClassName())) {
                i++;
            }
            key = trace[i].getMethodName();
        } else {
            key = invoker.toString();
        }

        // The copy holds the same entry objects, so calling isThrottled on one updates the stored
        // timing.
        ArrayList<ThrottleEntry> queue = recentCalls.snapshot();

        for (ThrottleEntry entry : queue) {
            if (TextUtils.equals(entry.getKey(), key)) {
                return entry.isThrottled();
            }
        }
        ThrottleEntry newEntry = new ThrottleEntry(key);
        recentCalls.add(newEntry);
        // A new entry starts with lastTime 0, so its first check always passes.
        return newEntry.isThrottled();
    }

    // Callers use these names for the same check (a view id, a view or a content id as the key).
    public static boolean isFastClick(Object invoker) { return shouldThrottle(invoker); }

    public static boolean isRepeatClick(Object invoker) { return shouldThrottle(invoker); }

    public static boolean shouldThrottleKey(Object invoker) { return shouldThrottle(invoker); }

    public static boolean shouldThrottleView(Object invoker) { return shouldThrottle(invoker); }
}
