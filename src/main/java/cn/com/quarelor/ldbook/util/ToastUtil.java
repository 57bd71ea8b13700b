/*
 * showMessage toasts directly when on the main looper and otherwise goes through getUiToast, which
 * posts the same call to one shared main-thread Handler; the resId overload resolves the string
 * first.
 */
package cn.com.quarelor.ldbook.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts, shown on the main thread whichever thread asks.
 */
public class ToastUtil {
    /**
     * Bound to the main looper when the class loads, so posting works from any thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showMessage(final Context context, final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            getUiToast(context, msg);
        }
    }

    public static void showMessage(Context context, int resId) {
        showMessage(context, context.getString(resId));
    }

    /** Posts the toast to the main thread. */
    public static void getUiToast(final Context context, final String msg) {
        // The Runnable holds on to context and msg until the main thread runs it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
