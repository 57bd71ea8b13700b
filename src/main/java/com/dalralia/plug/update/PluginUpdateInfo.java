package com.dalralia.plug.update;

import org.json.JSONObject;

/**
 * The update API's answer body: {hasUpdate, forceUpdate, supportDiff, version, downloadUrl,
 * diffUrl}.
 */
public class PluginUpdateInfo {
    public boolean hasUpdate;
    public boolean forceUpdate;
    public boolean supportDiff;
    public int version;
    public String downloadUrl;
    public String diffUrl;

    /** False when there is no body, or an update without a version or a download URL. */
    public boolean parseJson(JSONObject body) {
        if (body == null) {
            return false;
        }
        hasUpdate = body.optBoolean("hasUpdate");
        forceUpdate = body.optBoolean("forceUpdate");
        supportDiff = body.optBoolean("supportDiff");
        version = body.optInt("version");
        downloadUrl = body.optString("downloadUrl", null);
        diffUrl = body.optString("diffUrl", null);
        return !hasUpdate || (version > 0 && downloadUrl != null);
    }
}
