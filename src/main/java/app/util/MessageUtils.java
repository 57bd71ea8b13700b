/*
 * Every message method funnels into showToast(Context, String). The int overloads resolve the
 * resource first, and the other names only forward, so a single context-and-text check guards each
 * path. showLayoutToast is the one path that builds its toast from a layout instead of a text.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Toast;

/**
 * Short toasts with a text or a string resource; an empty text or a null context shows nothing.
 */
public class MessageUtils {

    public static void showToast(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            // The toast is made from the application context, not from the caller's context, so it
            // is not bound to the calling screen.
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            // The resolved string goes through the String overload, so a resource that holds an
            // empty string also shows nothing.
            showToast(context, context.getString(resId));
        }
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    public static void showMessage(Context context, int resId) {
        showToast(context, resId);
    }

    public static void show(Context context, String message) {
        showToast(context, message);
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showMessageText(Context context, String message) {
        showToast(context, message);
    }

    /** A toast whose whole view is the given layout. */
    public static void showLayoutToast(Context context, int layoutRes) {
        if (context != null) {
            Toast toast = new Toast(context.getApplicationContext());
            // The inflater uses the caller's context, so the layout is styled with that context's
            // theme. With a null root, the layout root's own layout params are not applied.
            toast.setView(LayoutInflater.from(context).inflate(layoutRes, null));
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
