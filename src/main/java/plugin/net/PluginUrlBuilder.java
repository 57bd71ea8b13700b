/*
 * Builds the plugin parameter request URL from a base host chosen at run time, plus fixed query
 * fields for the plugin version, channel and tool version.
 */
package plugin.net;

import com.dalralia.plug.api.ZYReaderPluginApi;
import com.dalralia.plug.utils.Constants;

/**
 * 源头URL处理
 */
public class PluginUrlBuilder {
    /**
     * 获取host
     */
    private static String getBaseUrl() {
        // A host (the start command, the tests) points the SDK at a server on this machine.
        String hostUrl = System.getProperty("reader.api.url");
        // A non-empty system property overrides both the network type check and the default HTTPS
        // host.
        if (hostUrl != null && !hostUrl.isEmpty()) {
            return hostUrl;
        }
        if (ZYReaderPluginApi.mNetworkType == 352) {
            return "http://203.0.113.10:12345";
        }

        return "https://ah2.novels.example";
    }

    /**
     * URL拼接处理
     */
    public static String buildPluginUrl(int version, String params) {
        StringBuffer strurl = new StringBuffer();
        strurl.append(PluginUrlBuilder.getBaseUrl());
        strurl.append("/zyfm/u/p/api.php?Act=meizuGetParam");
        // The fixed path already contains '?', so '&' is always appended; version 3 gives
        // "...Act=meizuGetParam&plug_version=3&channel_id=...".
        if (strurl.toString().contains("?")) {
            strurl.append("&");
        }else {
            strurl.append("?");
        }
        strurl.append("plug_version=" + version);
        strurl.append("&channel_id=" + Constants.CUSTOMER_ID);
        strurl.append("&plug_tool_version=" + Constants.TOOL_VERSIOON);
        return strurl.toString();
    }

}
