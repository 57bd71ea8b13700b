/*
 * Umeng background message handler that parses each message body into a PushData tagged with the
 * Umeng source and hands it to PaperNotificationService to show.
 */
package cn.daltefen.solbevia.lib.push;

import android.content.Context;
import android.content.Intent;

import app.util.BuildFlavors;

import com.blankj.utilcode.util.LogUtils;
import com.umeng.message.UmengMessageService;

import java.util.Map;

import org.json.JSONObject;

public class UMengParseMessageService extends UmengMessageService {

    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            String message = intent.getStringExtra("body");
            PushMessage msg = new PushMessage(new JSONObject(message));
            if (BuildFlavors.isNotProductBuildFlag()) {
                LogUtils.json(PushHelper.TAG, message);
            } else {
                LogUtils.d(PushHelper.TAG, "message=" + message);
                LogUtils.d(PushHelper.TAG, "title=" + msg.title);
                LogUtils.d(PushHelper.TAG, "text=" + msg.text);
                LogUtils.d(PushHelper.TAG, "custom=" + msg.custom);
            }
            Map<String, String> extras = msg.extra;
            PushHelper.PushData data = new PushHelper.PushData(msg.title, msg.text, msg.custom);
            data.userId = msg.userId;
            // NotificationBroadcast passes sourceSdk to PushHelper.isUmengSource before sending
            // click or dismiss tracking.
            data.sourceSdk = "SOURCE_UMENG";
            // The raw JSON is kept so the tracking call can rebuild a UMessage from it.
            data.pushOrgBody = message;
            if (extras != null && !extras.isEmpty()) {
                data.thirdSdkType = extras.get("thirdSdkType");
                data.thirdSdkPushObject = extras.get("thirdSdkPushObject");
            }
            Intent serviceIntent = new Intent();
            serviceIntent.setClass(context, PaperNotificationService.class);
            // The service reads this same key_push_data extra in onStartCommand, and PushData
            // travels in the intent as a Parcelable.
            serviceIntent.putExtra("key_push_data", data);
            context.startService(serviceIntent);
        } catch (Exception e) {
            // A body that is not valid JSON or has no body object ends here, and no notification
            // is shown.
            LogUtils.e(PushHelper.TAG, e.getMessage());
        }
    }
}
