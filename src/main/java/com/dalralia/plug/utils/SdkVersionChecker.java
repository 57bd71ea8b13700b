package com.dalralia.plug.utils;

import android.os.Build;

/** The plug-in needs Android 4.4 (API 19) or newer. */
public class SdkVersionChecker {
    public static final int MIN_SDK_VERSION = 19;

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= MIN_SDK_VERSION;
    }
}
