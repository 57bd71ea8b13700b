/*
 * Switches an Activity's window between opaque and translucent by calling hidden Activity methods
 * through reflection. The hidden listener class and each Method are looked up once and cached in
 * static fields, then made accessible and invoked on every call. Converting to translucent builds
 * a dynamic proxy for the hidden listener interface whose calls are forwarded to a
 * ConversionListener held by weak reference, using the variant with ActivityOptions on API 21 and
 * above and the one-argument variant on API 19 and 20. Each reflective failure is caught and
 * printed, so no exception reaches the caller.
 */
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
    static Class<?> conversionListenerClass;

    static Method convertFromTranslucentMethod;
    static Method convertToTranslucentMethod;
    static Method getActivityOptionsMethod;

    @SuppressLint("PrivateApi")
    public static boolean convertFromTranslucent(Activity activity) {
        // Below API 19 nothing is invoked and success is still reported.
        if (!isAtLeastKitKat()) return true;
        return invokeConvertFromTranslucent(activity);
    }

    @SuppressLint("PrivateApi")
    public static boolean invokeConvertFromTranslucent(Activity activity) {
        // Returns true only when the hidden method was found and invoked without throwing; any
        // failure prints the trace and returns false.
        try {
            if (convertFromTranslucentMethod == null) {
                convertFromTranslucentMethod = Activity.class.getDeclaredMethod("convertFromTranslucent");
            }
            convertFromTranslucentMethod.setAccessible(true);
            convertFromTranslucentMethod.invoke(activity);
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
        // Below API 19 nothing is invoked and the callback never runs.
        if (!isAtLeastKitKat()) return;
        if (Build.VERSION.SDK_INT >= 21) {
            convertToTranslucentAfterL(activity, callback);
        } else {
            convertToTranslucentBeforeL(activity, callback);
        }
    }

    @SuppressLint("PrivateApi")
    private static void convertToTranslucentAfterL(Activity activity, ConversionListener callback) {
        try {
            if (convertToTranslucentMethod == null) {
                if (conversionListenerClass == null) {
                    Class[] declaredClasses = Activity.class.getDeclaredClasses();
                    // Matches nested classes by part of their name. If several match, the last one
                    // wins. If none match, conversionListenerClass stays null and the lookup below throws into the
                    // catch.
                    for (Class c : declaredClasses) {
                        if (c.getSimpleName().contains("TranslucentConversionListener")) {
                            conversionListenerClass = c;
                        }
                    }
                }
                // convertToTranslucentAfterL() and convertToTranslucentBeforeL() cache into the same field convertToTranslucentMethod with different signatures. This holds
                // only because the SDK level, which picks the branch, never changes while the
                // process runs.
                convertToTranslucentMethod = Activity.class.getDeclaredMethod("convertToTranslucent",
                        conversionListenerClass, ActivityOptions.class);
            }

            if (getActivityOptionsMethod == null) {
                getActivityOptionsMethod = Activity.class.getDeclaredMethod("getActivityOptions");
            }
            getActivityOptionsMethod.setAccessible(true);
            // Fetches the activity's own ActivityOptions to pass as the second argument of the
            // two-argument method looked up above.
            Object options = getActivityOptionsMethod.invoke(activity);

            ConversionListenerHandler handler = new ConversionListenerHandler(callback);
            // If conversionListenerClass is still null this throws, the catch prints it, and the
            // callback never runs.
            Object listener = Proxy.newProxyInstance(Activity.class.getClassLoader(), new Class[]{conversionListenerClass}, handler);

            convertToTranslucentMethod.setAccessible(true);
            convertToTranslucentMethod.invoke(activity, listener, options);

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
            if (convertToTranslucentMethod == null) {
                if (conversionListenerClass == null) {
                    Class[] declaredClasses = Activity.class.getDeclaredClasses();
                    // Same lookup as the API 21 branch; both share the cached class and Method
                    // fields.
                    for (Class c : declaredClasses) {
                        if (c.getSimpleName().contains("TranslucentConversionListener")) {
                            conversionListenerClass = c;
                        }
                    }
                }
                convertToTranslucentMethod = Activity.class.getDeclaredMethod("convertToTranslucent",
                        conversionListenerClass);
            }

            ConversionListenerHandler handler = new ConversionListenerHandler(callback);
            Object listener = Proxy.newProxyInstance(Activity.class.getClassLoader(), new Class[]{conversionListenerClass}, handler);
            convertToTranslucentMethod.setAccessible(true);
            convertToTranslucentMethod.invoke(activity, listener);

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static boolean isAtLeastKitKat() {
        return Build.VERSION.SDK_INT >= 19;
    }

    static class ConversionListenerHandler implements InvocationHandler {
        /**
         * Weak so the proxy handed to the framework does not keep the callback and what it
         * references alive; once it is collected, the conversion is simply not reported.
         */
        private WeakReference<ConversionListener> callbackRef;

        public ConversionListenerHandler(ConversionListener callback) {
            callbackRef = new WeakReference<>(callback);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Every method invoked on the proxy, whatever its name or arguments, is taken as the
            // conversion finishing and returns null.
            ConversionListener callback = callbackRef.get();
            if (callback != null) {
                callback.onConverted();
            }
            return null;
        }
    }
}
