/*
 * Reads the install channel once through ChannelReaderUtil, puts a fixed default in its place when
 * the package carries none, and caches the result for all later calls.
 */
package app.util;

import android.text.TextUtils;

import cn.daltefen.solbevia.app.PaperApp;

import com.tencent.vasdolly.helper.ChannelReaderUtil;

/**
 * description: 渠道信息工具类
 */

public class ChannelHelper {

    private static String channelId;

    public static String getChannelId() {
        if (channelId == null) {
            String cId = ChannelReaderUtil.getChannel(PaperApp.appContext);
            // 渠道信息为空时使用默认值
            channelId = TextUtils.isEmpty(cId) ?"theicppcccn": cId;
        }
        System.out.println("sChannelId:"+channelId);
        return channelId;
    }

}
