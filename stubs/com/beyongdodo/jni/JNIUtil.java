// Stand-in for the native com.beyongdodo.jni.JNIUtil (library not served): reads the ABI list of
// android.os.Build instead of native code.
package com.beyongdodo.jni;

import android.os.Build;

import java.util.Arrays;

public final class JNIUtil {

    private JNIUtil() {
    }

    public static boolean isArm64V8a() {
        return Arrays.asList(Build.SUPPORTED_ABIS).contains("arm64-v8a");
    }
}
