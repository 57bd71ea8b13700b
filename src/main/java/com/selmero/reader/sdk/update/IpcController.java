/*
 * Singleton that holds the listener list read by DataReceiveService and sends login, logout and
 * exit commands. Each command starts the service named by SERVICE_CLASS_NAME inside the caller's
 * own package, with the command in the KEY_ACTION extra.
 */
package com.selmero.reader.sdk.update;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selmero.reader.sdk.IreaderApi;

import java.util.ArrayList;
import java.util.List;

public class IpcController {

    private static IpcController INSTANCE = new IpcController();
    /**
     * Static, so every access shares it. addListener skips nulls and duplicates.
     */
    private static List listeners = new ArrayList();

    private IpcController() {

    }

    public static IpcController getInstance() {
        return INSTANCE;
    }

    public List getListeners() {
        return listeners;
    }

    /**
     * Resolved within context.getPackageName(), so the service must be declared in the host app's
     * own package.
     */
    public static final String SERVICE_CLASS_NAME = "com.torbedor.iReader.core.download.plug.IPCService";

    public void sendExit(Context context) {
        Intent intent = new Intent();
        intent.putExtra("KEY_ACTION", "ACTION_EXIT");
        intent.setClassName(context.getPackageName(), SERVICE_CLASS_NAME);
        context.startService(intent);
    }

    public void sendLogout(Context context) {
        Intent intent = new Intent();
        intent.putExtra("KEY_ACTION", "ACTION_LOGOUT");
        intent.setClassName(context.getPackageName(), SERVICE_CLASS_NAME);
        context.startService(intent);
    }


    /**
     * uid, token and platform travel as strings in a Bundle under KEY_DATA, next to KEY_ACTION.
     */
    public void sendLogin(Context context, String uid, String token, String platform) {
        Bundle data = new Bundle();
        data.putString("KEY_UID", uid);
        data.putString("KEY_TOKEN", token);
        data.putString("KEY_PLATFORM", platform);
        Intent intent = new Intent();
        intent.putExtra("KEY_ACTION", "ACTION_LOGIN");
        intent.putExtra("KEY_DATA", data);
        intent.setClassName(context.getPackageName(), SERVICE_CLASS_NAME);
        context.startService(intent);
    }

    public void addListener(IreaderApi.OnDataReceiveListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IreaderApi.OnDataReceiveListener listener) {
        // Removing a listener that was never added does nothing.
        listeners.remove(listener);
    }

}
