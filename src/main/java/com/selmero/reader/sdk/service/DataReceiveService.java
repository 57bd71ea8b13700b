/*
 * Bound service that returns one binder for the DataReceiveInterface stub. Each remote
 * onDataReceive call is passed to every listener held in the IpcController singleton, so listeners
 * added there get the data.
 */
package com.selmero.reader.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.selmero.reader.sdk.DataReceiveInterface;
import com.selmero.reader.sdk.IreaderApi;
import com.selmero.reader.sdk.update.IpcController;

import java.util.List;

public class DataReceiveService extends Service {

    private Binder binder = new DataReceiveInterface.Stub() {

        @Override
        public void onDataReceive(int action, String params, String data) throws RemoteException {
            // This is IpcController's shared static list. Listeners run on the thread that
            // delivers the binder call, in the order they were added.
            List listeners = IpcController.getInstance().getListeners();
            if (listeners != null && listeners.size() > 0) {
                for (IreaderApi.OnDataReceiveListener listener : (List<IreaderApi.OnDataReceiveListener>) listeners) {
                    listener.onDataReceive(action, params, data);
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }
}
