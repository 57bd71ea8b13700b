/*
 * Reports screen lifecycle and process shutdown to MobclickAgent, and turns a shown channel into
 * numeric event ids passed to recordEvent and recordEventWithValue. DebugModeInitializer sets the
 * SDK's debug mode from DebugConfig once per process. onChannelShown reads the list item's channel
 * node, maps a few known node ids to fixed event ids, and then adds a channel-name event for any
 * channel that AdUtils reports as tracked.
 */
package plugin.analytics;

import android.content.Context;
import android.text.TextUtils;

import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.util.AdUtils;

import com.umeng.analytics.MobclickAgent;

import app.solbevia.helper.DebugConfig;

/**
 * 埋点统计
 */
public class StatsTracker {
    public static class DebugModeInitializer {
        /**
         * Static guard, so a second or later init() returns without touching the SDK again.
         */
        private static boolean initialized;

        public static void init() {
            if (!initialized) {
                initialized = true;
                MobclickAgent.setDebugMode(DebugConfig.isDebug());
            }
        }
    }

    public static void trackResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void trackPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void recordEvent(String id) {
    }

    public static void recordEventWithValue(String id, String value) {
    }

    /**
     * 栏目展现埋点
     *
     * @param listContObject 栏目数据对象
     */
    public static void onChannelShown(ListContObject listContObject) {
        if (listContObject == null) {
            return;
        }
        NodeObject channelNode = listContObject.getChannelNodeObject();
        if (channelNode == null) {
            return;
        }
        // getNodeId() must be non-null, because a switch on a null String throws
        // NullPointerException. Node ids not listed fall to default and record nothing here.
        switch (channelNode.getNodeId()) {
            case "-8":
                recordEvent("199");
                break;
            case "25950":
                recordEvent("120");
                break;
            case "25951":
                recordEvent("121");
                break;
            case "25952":
                recordEvent("122");
                break;
            case "25953":
                recordEvent("123");
                break;
            // The view-mode value is chosen in order: no-image first, then small, then large,
            // otherwise an empty value. If both no-image and small report true, "无图模式" wins.
            case "27553": {
                // 栏目视图模式
                recordEventWithValue("156", AdUtils.isNoImageMode() ? "无图模式" : AdUtils.isSmallImageMode() ? "小图模式" : AdUtils.isLargeImageMode() ? "大图模式" : "");
                // TextUtils.equals is null-safe, so a null corner label skips this block. Tab
                // positions 0 to 3 map to events 145 to 148, and any other position records
                // nothing.
                if (TextUtils.equals(listContObject.getCornerLabel(), "2")) {
                    // 按所在tab记录
                    if (listContObject.getTabPosition() == 0) {
                        recordEvent("145");
                    } else if (listContObject.getTabPosition() == 1) {
                        recordEvent("146");
                    } else if (listContObject.getTabPosition() == 2) {
                        recordEvent("147");
                    } else if (listContObject.getTabPosition() == 3) {
                        recordEvent("148");
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
        // This runs after the switch for every node id, so a matched node can emit both its own
        // event and "278".
        if (AdUtils.isTrackedChannel(channelNode)) {
            recordEventWithValue("278", channelNode.getName());
        }
    }

    /**
     * 通知统计SDK进程即将结束
     *
     * @param context 上下文
     */
    public static void trackKillProcess(Context context){
        MobclickAgent.onKillProcess(context);
    }
}
