/*
 * Stand-in for the reader plug-in's service (the reader engine is not part of this project). It
 * speaks the host SDK's Messenger protocol (IPCManager): 300 handshake, 302 bind account (answered
 * with the uid), 303 logout, 305 first install on Android 10+ (answered so the host starts it up),
 * and takes the start commands (ACTION_LAUNCH_PLUGIN_ACCELERATE, ACTION_EXIT_APP,
 * ACTION_UPLOAD_LOCAL_READ_INFO), remembering the last one.
 */
package com.torbedor.iReader.out;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class PluginService extends Service {
    /** The last start command, e.g. "ACTION_LAUNCH_PLUGIN_ACCELERATE". */
    public static String lastAction;
    /** The account bound by the host (302), or null after a logout (303). */
    public static String boundUid;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Message reply = Message.obtain(null, msg.what);
            switch (msg.what) {
                case 302:
                    boundUid = msg.getData().getString("uid");
                    Bundle data = new Bundle();
                    data.putString("uid", boundUid);
                    data.putString("zyId", "zy" + boundUid);
                    reply.setData(data);
                    break;
                case 303:
                    boundUid = null;
                    break;
                default:
                    break;
            }
            if (msg.replyTo != null) {
                try {
                    msg.replyTo.send(reply);
                } catch (RemoteException ignored) {
                }
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            lastAction = intent.getStringExtra("key_action");
        }
        return START_NOT_STICKY;
    }
}
