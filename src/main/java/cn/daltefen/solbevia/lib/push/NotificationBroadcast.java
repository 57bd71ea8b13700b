/*
 * Handles the tap and swipe-away intents that PaperNotificationService attaches to notifications.
 * A tap reports to Umeng tracking when the push came from Umeng and then routes by the push data,
 * while a dismissal only reports.
 */
package cn.daltefen.solbevia.lib.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.LogUtils;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * 通知点击/清除广播接收器
 */
public class NotificationBroadcast extends BroadcastReceiver {

    public static final String TAG = NotificationBroadcast.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        PushHelper.PushData pushData = intent.getParcelableExtra("MSG");
        // The values 10 and 11 match the ACTION extras set in buildContentIntent and
        // buildDeleteIntent. A missing extra gives -1, which matches neither case.
        int action = intent.getIntExtra("ACTION", -1);
        try {
            switch (action) {
                case 10: {
                    LogUtils.d(TAG, "click notification");
                    if (PushHelper.isUmengSource(pushData.sourceSdk)) {
                        // pushOrgBody holds the raw message JSON, which is rebuilt here into a
                        // UMessage for tracking.
                        UTrack.getInstance(context).trackMsgClick(new UMessage(new JSONObject(pushData.pushOrgBody)));
                    }
                    RouterUtils.switchByPush(pushData);
                    break;
                }
                case 11: {
                    LogUtils.d(TAG, "dismiss notification");
                    if (PushHelper.isUmengSource(pushData.sourceSdk)) {
                        UTrack.getInstance(context).trackMsgDismissed(new UMessage(new JSONObject(pushData.pushOrgBody)));
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
