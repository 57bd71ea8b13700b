/*
 * Connects to a service in the caller's own package through Android Messengers, and passes account
 * requests and their replies between that service and the plugin's listeners. bindService starts
 * the binding. When the connection arrives, the service Messenger is stored, a 300 handshake is
 * sent and the bind listener is told. The send methods build messages with what codes 302, 303 or
 * 305 and pass them to sendToService, which sets replyMessenger as replyTo so that answers reach
 * IncommingHandler. recycle runs on disconnect and in unbindService, and drops the handler, both
 * Messengers and both listeners.
 */
package com.dalralia.plug.book;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.dalralia.plug.api.ZYReaderPluginApi;
import com.dalralia.plug.tools.LOG;

import java.lang.ref.WeakReference;

import app.zip.PluginUtils;

/**
 * 和主app通信
 */
public class IPCManager
{

    /**
     * Stored by bindService and read by the handler when a 305 reply arrives.
     */
    private Context context;
    private ZYReaderPluginApi.OnServiceBindListener bindListener;
    /**
     * Replaced on each sendBindPlugLocalAccountMsg call, and used for both the success and the
     * error replies of that request.
     */
    private ZYReaderPluginApi.OnAccountBindListener callback;
    private Messenger serviceMessenger = null;
    /**
     * connected is true only between onServiceConnected and a disconnect or unbind, while bound
     * holds what Context.bindService returned; unbindService checks bound.
     */
    private boolean connected;
    private boolean bound;
    /**
     * Handler is built with no Looper argument, so it takes the looper of the thread that builds
     * this object, and that thread must have one.
     */
    private Handler handler = new IncommingHandler(this);
    /**
     * Wraps handler so the service can reply through it; it is created only here, so once recycle
     * nulls it, replies can no longer be received.
     */
    private Messenger replyMessenger = new Messenger(handler);

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LOG.d("iReaderPro-plugin", "IPCManager onServiceConnect");
            serviceMessenger = new Messenger(service);
            connected = true;

            // Must run after serviceMessenger is set, because initConnect sends through it with no
            // bound check.
            initConnect();

            if (bindListener != null) {
                bindListener.onServiceBind(IPCManager.this, true);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LOG.d("iReaderPro-plugin", "IPCManager onServiceDisConnect");
            serviceMessenger = null;
            connected = false;

            // The listener is told before recycle, since recycle nulls bindListener.
            if (bindListener != null) {
                bindListener.onServiceBind(IPCManager.this, false);
            }

            recycle();
        }
    };

    /**
     * Static and holding only a weak reference, so queued messages do not keep the manager alive;
     * each case checks the reference before use.
     */
    private static class IncommingHandler extends Handler {
        private WeakReference<IPCManager> managerRef = null;

        public IncommingHandler(IPCManager manager) {
            this.managerRef = new WeakReference<IPCManager>(manager);
        }

        private boolean isManagerAlive() {
            if (managerRef.get() == null) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Handshake reply to initConnect; it is only logged.
                case 300:
                    LOG.d("plugin2", "connect and communicate success");
                    break;

                case 301:
                    if (isManagerAlive()) {
                        managerRef.get().handleError(msg);
                    }
                    break;

                case 302:
                    if (isManagerAlive()) {
                        managerRef.get().handleBindSuccess(msg);
                    }
                    break;

                case 305:
                    if (isManagerAlive()) {
                        PluginUtils.handleFirstInstallSdk29(managerRef.get().context);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Passes the uid and zyId strings from the reply Bundle to the account callback; a reply with
     * no Bundle is ignored.
     */
    private void handleBindSuccess(Message msg) {
        Bundle data = msg.getData();
        if (data == null) {
            return;
        }

        String uid = data.getString("uid");
        String zyId = data.getString("zyId");

        LOG.d("iReaderPro-plugin", "handleBindPlugLocalAccountSuccess uid: " + uid
            + " ireaderId: " + zyId);

        if (callback != null) {
            callback.onBindSuccess(uid, zyId);
        }
    }

    private boolean isServiceBound() {
        return serviceMessenger != null && connected;
    }

    /**
     * Forwards only when arg1 is 304 or 302, and passes arg2 as the code. For example, arg1 302
     * with arg2 7 calls onError(7, msg), while arg1 301 is dropped.
     */
    private void handleError(Message msg) {
        Bundle data = msg.getData();
        if (data == null) {
            return;
        }
        String errorMsg = data.getString("msg");
        int errorCode = msg.arg1;
        if (errorCode == 304
                || errorCode == 302) {
            if (callback != null) {
                callback.onError(msg.arg2, errorMsg);
            }
        }
    }

    /**
     * Returns false when not connected or when the send throws RemoteException; the public send
     * methods ignore the result.
     */
    private boolean sendToService(Message msg) {
        if (!isServiceBound()) {
            LOG.d("plugin2", "bind2 ipcmanager sendMsg2Service, service not bind, so return");
            return false;
        }

        boolean sendSuccess = false;
        // 将客户端的Handler交个server
        msg.replyTo = replyMessenger;
        try {
            LOG.d("iReaderPro-plugin", "sendMsg2Service what: " + msg.what);
            serviceMessenger.send(msg);
            sendSuccess = true;
            LOG.d("iReaderPro-plugin", "sendMsg2Service send done------");
        } catch (RemoteException e1) {
            e1.printStackTrace();
            LOG.d("iReaderPro-plugin", "sendMsg2Service send error");
        }

        return sendSuccess;
    }

    public void bindService(Context context) {
        bindService(context, null);
    }

    public void bindService(Context context,
                            ZYReaderPluginApi.OnServiceBindListener listener) {
        // Stored before binding so the connection callbacks and the handler can use them.
        this.context = context;
        this.bindListener = listener;

        Intent serviceIntent = new Intent();
        // The service class is resolved inside the calling context's own package.
        serviceIntent.setClassName(context.getPackageName(), "com.torbedor.iReader.out.PluginService");

        try {
            // If bindService throws, the exception is logged and bound keeps its old value.
            bound = context.bindService(serviceIntent, serviceConnection,
                Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("iReaderPro-plugin", "service2 bindService error");
        }

        LOG.d("iReaderPro-plugin", "service2 start bindService");
    }

    /**
     * Precondition: serviceMessenger must already be set, which holds when it is called from
     * onServiceConnected.
     */
    public void initConnect() {
        final Message msg =
            Message.obtain(null, 300, 0, 0);
        msg.replyTo = replyMessenger;
        try {
            serviceMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void recycle() {
        if (handler != null) {
            // Clears queued replies before the handler is dropped.
            handler.removeCallbacksAndMessages(null);
        }

        handler = null;
        serviceMessenger = null;
        replyMessenger = null;
        callback = null;
        bindListener = null;

        LOG.d("iReaderPro-plugin", "IPCManager recycle");
    }

    public void sendBindPlugLocalAccountMsg(String uid, String token, String platform, String ext,
                                            ZYReaderPluginApi.OnAccountBindListener callback) {
        // Stored before sending, so a send that fails leaves this callback in place without ever
        // invoking it.
        this.callback = callback;

        Message msg = new Message();
        msg.what = 302;
        Bundle data = new Bundle();
        data.putString("uid", uid);
        data.putString("token", token);
        data.putString("platform", platform);
        data.putString("ext", ext);
        msg.setData(data);

        sendToService(msg);
    }

    public void sendPlugAccountLogoutMsg() {
        Message msg = Message.obtain();
        // Logout request with an empty Bundle and no reply handling.
        msg.what = 303;
        msg.setData(new Bundle());
        sendToService(msg);
    }

    public void sendPlugFirstInstallSdk29Msg() {
        Message msg = Message.obtain();
        // The service's 305 reply makes the handler call PluginUtils.handleFirstInstallSdk29.
        msg.what = 305;
        msg.setData(new Bundle());
        sendToService(msg);
    }



    public void unbindService(Context mContext) {
        try {
            LOG.d("iReaderPro-plugin",
                "service2 unbindService mIsBound: " + connected + " context: "
                    + mContext);

            // Explicit unbinding does not trigger onServiceDisconnected, so recycle is called here
            // directly, even when nothing was bound.
            if (bound && mContext != null) {
                mContext.unbindService(serviceConnection);
                bound = false;
                connected = false;
            }

            recycle();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("iReaderPro-plugin", "service2 bindService error");
        }

    }
}
