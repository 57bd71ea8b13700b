/*
 * Receives system connectivity broadcasts, records the current network type and availability in
 * static fields, and passes a change to each registered NetStateListener. register must be called
 * to attach the shared receiver to the application context.
 */
package cn.daltefen.solbevia.lib.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import java.util.ArrayList;

public class NetStateReceiver extends BroadcastReceiver {
    /**
     * Built lazily with double-checked locking, and volatile keeps the published reference visible
     * across threads.
     */
    private static volatile BroadcastReceiver instance = null;
    private static boolean connected = false;
    /**
     * Starts as NONE, so a first broadcast that also reports NONE triggers no notification.
     */
    private static NetUtils.NetType netType = NetUtils.NetType.NONE;
    private static ArrayList<NetStateListener> listeners = new ArrayList<>();

    private static BroadcastReceiver getInstance() {
        if (instance == null) {
            synchronized (NetStateReceiver.class) {
                if (instance == null) {
                    instance = new NetStateReceiver();
                }
            }
        }
        return instance;
    }

    private void notifyListeners() {
        if (!listeners.isEmpty()) {
            // The size is read once, so a listener added during notification is not called in this
            // pass.
            for (int i = 0, size = listeners.size(); i < size; i++) {
                NetStateListener listener = listeners.get(i);
                if (listener != null) {
                    if (connected) {
                        listener.onNetStateChanged(netType);
                    } else {
                        listener.onNetDisconnected();
                    }
                }
            }
        }
    }

    public static void register(Context context) {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registering on the application context ties the receiver to the process rather than to
        // one activity.
        context.getApplicationContext().registerReceiver(getInstance(), mFilter);
    }

    public static void addListener(NetStateListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Whichever receiver instance the system delivers to becomes the shared one.
        instance = this;
        NetUtils.NetType type = NetUtils.getNetType(context);
        connected = NetUtils.isNetworkAvailable();
        if (connected) {
            Log.e(getClass().getName(), "<--- network connected --->");
        } else {
            Log.e(getClass().getName(), "<--- network disconnected --->");
        }
        // Listeners are only notified when the network type changes
        if (netType != type) {
            netType = type;
            notifyListeners();
        }
    }

}
