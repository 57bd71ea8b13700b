// Stand-in for skin-support-appcompat (androidx.appcompat.app.SkinAppCompatDelegateImpl), which no registry
// serves: the AppCompat delegate of a skinnable activity, one per activity. Views are inflated as AppCompat
// inflates them; no skin is applied at inflation here.
package androidx.appcompat.app;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public class SkinAppCompatDelegateImpl {
    private static final Map<Activity, AppCompatDelegate> sDelegates = new WeakHashMap<>();

    public static AppCompatDelegate get(Activity activity, AppCompatCallback callback) {
        synchronized (sDelegates) {
            AppCompatDelegate delegate = sDelegates.get(activity);
            if (delegate == null) {
                delegate = AppCompatDelegate.create(activity, callback);
                sDelegates.put(activity, delegate);
            }
            return delegate;
        }
    }
}
