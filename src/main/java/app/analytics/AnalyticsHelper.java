/*
 * Sends analytics events through MobclickAgent. trackChannelClick turns a clicked item's channel
 * node into event ids, and the lifecycle methods forward pause, resume and process kill. logEvent
 * and logEventWithValue post against PaperApp.appContext rather than a caller's context. DebugMode
 * sets the agent's debug logging once, turning it on only for non-product builds.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.util.ConfigChecks;

import com.umeng.analytics.MobclickAgent;

import app.util.BuildFlavors;

public class AnalyticsHelper {

    /**
     * A null item or a null channel node logs nothing. The node id must not be null, since
     * switching on a null String throws NullPointerException.
     */
    public static void trackChannelClick(ListContObject listObject) {
        if (listObject == null) {
            return;
        }
        NodeObject channelNodeObject = listObject.getChannelNodeObject();
        if (channelNodeObject != null) {
            // Each listed node id maps to one event id; any other id logs nothing here but still
            // reaches the new-node check after the switch.
            switch (channelNodeObject.getNodeId()) {
                case "-8":
                    logEvent("199");
                    break;
                case "25950":
                    logEvent("120");
                    break;
                case "25951":
                    logEvent("121");
                    break;
                case "25952":
                    logEvent("122");
                    break;
                case "25953":
                    logEvent("123");
                    break;
                case "27553":
                    String mode;
                    // The reading-mode checks run in the order one, three, two, and the first that
                    // passes picks the label sent with event 156; if none passes, an empty string
                    // is sent.
                    if (ConfigChecks.isReadingModeOne()) {
                        mode = "无图模式";
                    } else if (ConfigChecks.isReadingModeThree()) {
                        mode = "小图模式";
                    } else if (ConfigChecks.isReadingModeTwo()) {
                        mode = "大图模式";
                    } else {
                        mode = "";
                    }
                    logEventWithValue("156", mode);
                    // Only a corner label equal to "2" logs a tab event, and a null label fails
                    // the match. Tab positions 0 to 3 map to events 145 to 148, so position 2 logs
                    // "147" and other positions log nothing.
                    if (TextUtils.equals(listObject.getCornerLabel(), "2")) {
                        if (listObject.getTabPosition() == 0) {
                            logEvent("145");
                        } else if (listObject.getTabPosition() == 1) {
                            logEvent("146");
                        } else if (listObject.getTabPosition() == 2) {
                            logEvent("147");
                        } else if (listObject.getTabPosition() == 3) {
                            logEvent("148");
                        }
                    }
                    break;
                default:
                    break;
            }
            // Runs for every non-null channel node whatever its id, sending the node name with
            // event 278.
            if (ConfigChecks.isNodeNew(channelNodeObject)) {
                logEventWithValue("278", channelNodeObject.getName());
            }
        }
    }

    public static void trackProcessKill(Context context) {
        MobclickAgent.onKillProcess(context);
    }

    public static void trackPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void trackResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void logEvent(String eventId) {
        MobclickAgent.onEvent(PaperApp.appContext, eventId);
    }

    public static void logEventWithValue(String eventId, String value) {
        MobclickAgent.onEvent(PaperApp.appContext, eventId, value);
    }

    public static class DebugMode {
        private static boolean enabled = false;

        public static void enableDebug() {
            // The flag is never cleared, so only the first call takes effect.
            if (enabled) {
                return;
            }
            enabled = true;
            if (BuildFlavors.isNotProductBuildFlag()) {
                MobclickAgent.setDebugMode(true);
            } else {
                MobclickAgent.setDebugMode(false);
            }
        }
    }
}
