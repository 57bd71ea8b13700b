package cn.com.quarelor.ldbook.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.quarelor.ldbook.MyApp;

/**
 * The IM service's 30 s alarm (AutostartServer.openAlarm): the socket is checked, so that a lost
 * connection is made again and a live one sends its heartbeat.
 */
public class AlarmTaskReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MyApp.getInstance().IMcheckSocket();
    }
}
