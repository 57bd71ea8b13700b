// Stand-in for blankj utilcode's ToastUtils: shows android.widget.Toast on the main thread.
package com.blankj.utilcode.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Toast toast;

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        show(Utils.getApp(), text, Toast.LENGTH_SHORT);
    }

    /** The string resource, formatted with the arguments when there are any. */
    public static void showShort(int resId, Object... args) {
        CharSequence text = args.length == 0 ? Utils.getApp().getText(resId) : Utils.getApp().getString(resId, args);
        show(Utils.getApp(), text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(Utils.getApp(), text, Toast.LENGTH_LONG);
    }

    /** A plain system toast from the given context, not the shared one. */
    public static void showShortOrigin(int resId, Context context) {
        HANDLER.post(() -> Toast.makeText(context, resId, Toast.LENGTH_SHORT).show());
    }

    private static void show(Context context, CharSequence text, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable show = () -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(context, text, duration);
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            HANDLER.post(show);
        }
    }
}
