/*
 * Umeng notification-click activity that parses the tapped message, builds a PushData from it and
 * routes through RouterUtils, then closes itself.
 */
package cn.daltefen.solbevia.lib.push;

import android.content.Intent;
import android.os.Bundle;

import app.util.BuildFlavors;

import cn.daltefen.solbevia.util.RouterUtils;
import cn.daltefen.solbevia.util.RxTransformers;

import com.blankj.utilcode.util.LogUtils;
import com.umeng.message.UmengNotifyClickActivity;

import java.util.Map;

import org.json.JSONObject;

public class PaperPushActivity extends UmengNotifyClickActivity {

    private void delayFinish(int seconds) {
        // Finishing is scheduled the given number of seconds later rather than at once.
        RxTransformers.scheduleSeconds(seconds, this::finish);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        try {
            String message = intent.getStringExtra("body");
            PushMessage msg = new PushMessage(new JSONObject(message));
            // Non-product builds pretty-print the whole JSON, while product builds log the message
            // and its main fields as plain lines.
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
            data.pushOrgBody = message;
            // thirdSdkType and thirdSdkPushObject are copied only when the extra map has entries,
            // and otherwise they stay as the constructor left them.
            if (extras != null && !extras.isEmpty()) {
                data.thirdSdkType = extras.get("thirdSdkType");
                data.thirdSdkPushObject = extras.get("thirdSdkPushObject");
            }
            RouterUtils.switchByPush(data);
        } catch (Exception e) {
            LogUtils.e(PushHelper.TAG, e.getMessage());
        } finally {
            // Placed in finally, so the activity closes one second later even when the body fails
            // to parse, and onPause schedules the same.
            delayFinish(1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        delayFinish(1);
    }
}
