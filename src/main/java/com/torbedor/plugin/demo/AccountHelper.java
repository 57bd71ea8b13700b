/*
 * Holds the static account values used to launch the reader plugin, each computed once when the
 * class loads.
 */
package com.torbedor.plugin.demo;

import com.dalralia.plug.api.ZYReaderPluginApi;

public class AccountHelper {

    //用户ID
    public static String sUid = "YOUR_USER_ID";
    public static String sPlatform = getsPlatform();
    public static String sAccountExt = "";
    public static String sKey = getsKey();
    /**
     * Must stay below sKey, sUid and sPlatform, or getToken would read them while still null; it
     * is not recomputed if they change later.
     */
    public static String sToken = getToken();

    // token生成
    public static String getToken() {
        return ZYReaderPluginApi.getToken(sKey, sUid, sPlatform);
    }

    public static String getsKey() {
        return "YOUR_PRIVATE_KEY";
    }

    public static String getsPlatform() {
        return "YOUR_PLATFORM_ID";
    }
}
