/*
 * Started with a PushData under the extra key_push_data, it posts a system notification for that
 * data and also posts the data on the default EventBus. The notification's tap and swipe-away
 * intents both target NotificationBroadcast, carrying the same PushData and an ACTION code that
 * tells the two apart.
 */
package cn.daltefen.solbevia.lib.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import app.event.PushDataHolder;

import cn.daltefen.solbevia.R;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class PaperNotificationService extends Service {

    private void showNotification(PushHelper.PushData pushData) {
        // A random id seeded from the nanosecond clock, so each push usually gets its own
        // notification instead of replacing the previous one.
        int id = (new Random(System.nanoTime())).nextInt();
        Notification notification;
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            String appName = getString(R.string.app_name);
            Notification.Builder builder;
            // From Android 8.0 a notification must name a channel, and creating one whose id
            // already exists does not change its importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelid = "theicppcccn";
                NotificationChannel channel = new NotificationChannel(channelid, appName,
                        NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
                builder = new Notification.Builder(this, channelid);
            } else {
                builder = new Notification.Builder(this);
            }
            builder.setContentTitle(pushData.title).setContentText(pushData.message).setTicker(pushData.title)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_logo_small)
                    .setAutoCancel(true);
            notification = builder.build();
            // Set after build as public fields, and the delete intent fires when the user clears
            // the notification.
            notification.deleteIntent = buildDeleteIntent(this, pushData);
            notification.contentIntent = buildContentIntent(this, pushData);
            notificationManager.notify(id, notification);
        }
    }

    public PendingIntent buildContentIntent(Context context, PushHelper.PushData message) {
        Intent intent = new Intent();
        intent.setClass(context, NotificationBroadcast.class);
        intent.putExtra("MSG", message);
        intent.putExtra("ACTION", 10);
        // The request code comes from the clock. Because PendingIntent matching ignores extras, a
        // matching code would let FLAG_CANCEL_CURRENT cancel the earlier intent.
        return PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public PendingIntent buildDeleteIntent(Context context, PushHelper.PushData message) {
        Intent intent = new Intent();
        intent.setClass(context, NotificationBroadcast.class);
        intent.putExtra("MSG", message);
        intent.putExtra("ACTION", 11);
        // Adding one keeps this code distinct from a content intent built in the same millisecond.
        return PendingIntent.getBroadcast(context, (int) (System.currentTimeMillis() + 1), intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            PushHelper.PushData pushData = intent.getParcelableExtra("key_push_data");
            if (pushData != null) {
                showNotification(pushData);
                EventBus.getDefault().post(new PushDataHolder(pushData));
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
