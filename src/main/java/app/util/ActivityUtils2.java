package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;

import cn.daltefen.solbevia.base.BaseActivity;

/**
 * Finds the Activity behind a Context (views and dialogs may hold a ContextWrapper) and tells
 * whether it may still show something.
 */
public class ActivityUtils2 {

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** False for a null context and for an Activity that is finishing or destroyed. */
    public static boolean isValidContext(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return context != null;
        }
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isContextValid(Context context) {
        return isValidContext(context);
    }

    public static FragmentActivity findFragmentActivity(Context context) {
        Activity activity = findActivity(context);
        return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
    }

    public static BaseActivity getActivity(Context context) {
        Activity activity = findActivity(context);
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }
}
