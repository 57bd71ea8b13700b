package me.yokeyword.fragmentation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class TranslucentConverter {
    static Class<?> d;

    static Method a;
    static Method b;
    static Method c;

    @SuppressLint("PrivateApi")
    public static boolean convertFromTranslucent(Activity activity) {
        // Below API 19 this returns true without reflection, as if the conversion had succeeded.
        if (!isAtLeastKitKat()) return true;
        return invokeConvertFromTranslucent(activity);
    }

    @SuppressLint("PrivateApi")
    public static boolean invokeConvertFromTranslucent(Activity activity) {
        try {
            // The Method is looked up once and cached in a static field. setAccessible is still
            // called on every use.
            if (a == null) {
                a = Activity.class.getDeclaredMethod("convertFromTranslucent");
            }
            a.setAccessible(true);
            a.invoke(activity);
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return false;
    }

    public interface ConversionListener {
        void onConverted();
    }

    public static void convertToTranslucent(Activity activity, ConversionListener callback) {
        if (!isAtLeastKitKat()) return;
        // API 21 and above use the two-argument convertToTranslucent overload that takes
        // ActivityOptions. Older levels use the one-argument form.
        if (Build.VERSION.SDK_INT >= 21) {
            convertToTranslucentAfterL(activity, callback);
        } else {
            convertToTranslucentBeforeL(activity, callback);
        }
    }

    @SuppressLint("PrivateApi")
    private static void convertToTranslucentAfterL(Activity activity, ConversionListener callback) {
        try {
            if (b == null) {
                if (d == null) {
                    Class[] declaredClasses = Activity.class.getDeclaredClasses();
                    // Matches nested classes by part of their name. If several match, the last one
                    // wins. If none match, d stays null and the lookup below throws into the
                    // catch.
                    for (Class c : declaredClasses) {
                        if (c.getSimpleName().contains("TranslucentConversionListener")) {
                            d = c;
                        }
                    }
                }
                // convertToTranslucentAfterL() and convertToTranslucentBeforeL() cache into the same field b with different signatures. This holds
                // only because the SDK level, which picks the branch, never changes while the
                // process runs.
                b = Activity.class.getDeclaredMethod("convertToTranslucent",
                        d, ActivityOptions.class);
            }

            if (c == null) {
                c = Activity.class.getDeclaredMethod("getActivityOptions");
            }
            c.setAccessible(true);
            // Passes the activity's own options back into the conversion call.
            Object options = c.invoke(activity);

            ConversionListenerHandler handler = new ConversionListenerHandler(callback);
            // The proxy implements the hidden listener interface. Every method called on it runs
            // the callback.
            Object listener = Proxy.newProxyInstance(Activity.class.getClassLoader(), new Class[]{d}, handler);

            b.setAccessible(true);
            b.invoke(activity, listener, options);

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 反射Activity convertToTranslucent方法（只带一个参的，Callback).
     */
    @SuppressLint("PrivateApi")
    public static void convertToTranslucentBeforeL(Activity activity, ConversionListener callback) {
        try {
            if (b == null) {
                if (d == null) {
                    Class[] declaredClasses = Activity.class.getDeclaredClasses();
                    for (Class c : declaredClasses) {
                        if (c.getSimpleName().contains("TranslucentConversionListener")) {
                            d = c;
                        }
                    }
                }
                b = Activity.class.getDeclaredMethod("convertToTranslucent",
                        d);
            }

            ConversionListenerHandler handler = new ConversionListenerHandler(callback);
            Object listener = Proxy.newProxyInstance(Activity.class.getClassLoader(), new Class[]{d}, handler);
            b.setAccessible(true);
            b.invoke(activity, listener);

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static boolean isAtLeastKitKat() {
        return Build.VERSION.SDK_INT >= 19;
    }

    static class ConversionListenerHandler implements InvocationHandler {
        private WeakReference<ConversionListener> a;

        public ConversionListenerHandler(ConversionListener callback) {
            // Held weakly, so the caller must keep the callback strongly reachable. If it has been
            // collected, the proxy does nothing.
            a = new WeakReference<>(callback);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            ConversionListener callback = a.get();
            if (callback != null) {
                callback.onConverted();
            }
            // Returns null for every proxied method, whatever its declared return type.
            return null;
        }
    }
}
