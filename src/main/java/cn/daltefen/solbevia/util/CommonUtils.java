package cn.daltefen.solbevia.util;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.bean.ChannelContList;

/**
 * Small checks on channel data and on the device shared by the channel pages and the ad web view.
 */
public class CommonUtils {

    /**
     * A loaded channel with at least one card.
     */
    public static boolean hasContent(ChannelContList channelContList) {
        return channelContList != null && channelContList.getContList() != null
                && !channelContList.getContList().isEmpty();
    }

    /**
     * Whether an app with this package name is installed; an empty name is never installed.
     */
    public static boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            PaperApp.appContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
