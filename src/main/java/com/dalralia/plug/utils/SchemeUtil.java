package com.dalralia.plug.utils;

import android.net.Uri;

/**
 * Links into the reader plug-in: zyreaderplugin://HOST/..., HOST being the host's package. The
 * link without a path opens the reader's home.
 */
public class SchemeUtil {
    public static final String SCHEME = "zyreaderplugin";
    public static String SCHEME_HOST = "";

    public static Uri getHomePageUri() {
        return Uri.parse(SCHEME + "://" + SCHEME_HOST);
    }
}
