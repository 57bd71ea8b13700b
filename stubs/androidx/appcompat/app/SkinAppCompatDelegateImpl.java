// Stand-in for skin-support-appcompat (androidx.appcompat.app.SkinAppCompatDelegateImpl), which no registry
// serves: the AppCompat delegate of a skinnable activity, one per activity. Each view it inflates is first
// offered to skin-support's inflaters (SkinCompatManager), and each skinnable view is registered so that it
// applies the skins loaded later.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import skin.support.SkinCompatManager;
import skin.support.app.SkinLayoutInflater;
import skin.support.widget.SkinCompatSupportable;

public class SkinAppCompatDelegateImpl extends AppCompatDelegateImpl {
    private static final Map<Activity, AppCompatDelegate> sDelegates = new WeakHashMap<>();

    private SkinAppCompatDelegateImpl(Activity activity, AppCompatCallback callback) {
        super(activity, callback);
    }

    public static AppCompatDelegate get(Activity activity, AppCompatCallback callback) {
        synchronized (sDelegates) {
            AppCompatDelegate delegate = sDelegates.get(activity);
            if (delegate == null) {
                delegate = new SkinAppCompatDelegateImpl(activity, callback);
                sDelegates.put(activity, delegate);
            }
            return delegate;
        }
    }

    @Override
    public View createView(View parent, String name, Context context, AttributeSet attrs) {
        SkinCompatManager manager = SkinCompatManager.getInstance();
        View view = null;
        if (manager != null) {
            for (SkinLayoutInflater inflater : manager.getInflaters()) {
                view = inflater.createView(context, name, attrs);
                if (view != null) break;
            }
        }
        if (view == null) view = super.createView(parent, name, context, attrs);
        if (view instanceof SkinCompatSupportable && manager != null) {
            manager.addSkinnable((SkinCompatSupportable) view);
        }
        return view;
    }
}
