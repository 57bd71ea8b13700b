/*
 * Reports whether the active network is connected, and whether that connection is Wi-Fi, using
 * ConnectivityManager's active network info.
 */
package cn.com.quarelor.ldbook.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = info(context);
        return info != null && info.isConnected();
    }

    public static boolean isWIFIOn(Context context) {
        NetworkInfo info = info(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo info(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both give null, which both public methods treat
        // as not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
