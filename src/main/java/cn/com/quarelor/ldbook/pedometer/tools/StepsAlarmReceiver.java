package cn.com.quarelor.ldbook.pedometer.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The pedometer's daily alarms (MyApp.uploadAlarmEveryday, sendAlarmEveryday): the step counter
 * is read; at 23:58 ("uploadsteps") the day's steps are uploaded, at 0:01 ("stepsalarm") the
 * reading starts the new day.
 */
public class StepsAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PedometerHttpUpload.upLoadMyStep(context);
    }
}
