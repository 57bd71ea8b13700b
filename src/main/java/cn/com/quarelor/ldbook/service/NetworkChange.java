package cn.com.quarelor.ldbook.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.util.UtilsHelper;

/**
 * Watches connectivity changes: when the network is back and the user is logged in, the IM
 * socket is checked so that it reconnects. Until the office part is set up (MyApp.setInstance)
 * there is no socket to check.
 */
public class NetworkChange extends BroadcastReceiver {
    private static final NetworkChange instance = new NetworkChange();

    public static NetworkChange getInstance() {
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (MyApp.getInstance() != null && UtilsHelper.haveInternet() && !MyApp.getInstance().isLoginOut()) {
            MyApp.getInstance().IMcheckSocket();
        }
    }
}
