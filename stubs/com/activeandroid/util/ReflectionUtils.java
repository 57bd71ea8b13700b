// Stand-in for ActiveAndroid's ReflectionUtils (library not served): reads application meta-data.
package com.activeandroid.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /** The application's meta-data value for name, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T getMetaData(Context context, String name) {
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData == null ? null : (T) ai.metaData.get(name);
        } catch (Exception e) {
            Log.e("Couldn't read meta-data " + name, e);
            return null;
        }
    }
}
