/*
 * Reads the channel through ChannelReaderUtil once, caches it in a static field, and falls back to
 * "defaultchannel" when the result is empty.
 */
package app.solbevia.helper;

import android.text.TextUtils;

import cn.daltefen.solbevia.app.PaperApp;

import com.tencent.vasdolly.helper.ChannelReaderUtil;

public class ChannelIdHelper {
    private static String channelId;

    public static String getChannelId() {
        if (channelId == null) {
            channelId = ChannelReaderUtil.getChannel(PaperApp.appContext);
            if (TextUtils.isEmpty(channelId)) {
                channelId = "defaultchannel";
            }
        }
        System.out.println("sChannelId:" + channelId);
        return channelId;
    }
}
