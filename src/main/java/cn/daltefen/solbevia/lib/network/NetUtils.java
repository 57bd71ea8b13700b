/*
 * Static helpers that classify the active network as Wi-Fi, mobile or none, and test whether it is
 * available.
 */
package cn.daltefen.solbevia.lib.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.daltefen.solbevia.app.PaperApp;

public class NetUtils {
    public enum NetType {
        WIFI,
        MOBILE,
        NONE;
    }

    public static NetType getNetType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        // A missing connectivity service and a missing active network both count as NONE.
        if (activeInfo == null) {
            return NetType.NONE;
        }
        switch (activeInfo.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                return NetType.MOBILE;
            case ConnectivityManager.TYPE_WIFI:
                return NetType.WIFI;
        }
        // Any other transport, such as Ethernet or Bluetooth, also maps to NONE.
        return NetType.NONE;
    }

    public static boolean isMobileConnected() {
        return getNetType(PaperApp.appContext) == NetType.MOBILE;
    }

    public static boolean isNetworkAvailable() {
        boolean isAvailable = false;
        // Uses the app-wide context, so PaperApp.appContext must be set before this call.
        // NetworkInfo.isAvailable reports that connectivity is possible, not that it is
        // established.
        ConnectivityManager connectivityManager = (ConnectivityManager) PaperApp.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        if (networkInfo != null) {
            isAvailable = networkInfo.isAvailable();
        }
        return isAvailable;
    }

    public static boolean isWifiConnected() {
        return getNetType(PaperApp.appContext) == NetType.WIFI;
    }
}
