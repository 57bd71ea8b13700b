/*
 * Builds and keeps the map of HTTP header values sent with requests. Device, app and screen values
 * are fixed at construction; user, location and network entries are refreshed on demand. The
 * single instance is created when the class loads, fills the map, then registers with LoginSession
 * so that login and logout rewrite the userId and WD-TOKEN entries. Refresh methods put a key when
 * a value exists and remove it when the value is empty, so missing data leaves no old entry
 * behind.
 */
package app.session;

import android.os.Build;
import android.text.TextUtils;

import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.bean.UserInfo;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.util.ChannelHelper;
import app.util.NotchHelper;

/**
 * 请求头保存
 *
 */
public class RequestHeaders implements LoginSession.LoginStateListener {

    private final static RequestHeaders INSTANCE = new RequestHeaders();

    private final Map<String, String> headers = new ConcurrentHashMap<>();

    private volatile String uuid;
    private final String clientType;
    private final String appVersion;
    private final String userAgent;
    private final String channel;
    private final String systemVersion;
    private final String packageName;
    private volatile String resolution;

    /**
     * A UUID is generated and saved only when none is stored, then read back from BaseSpApp, so a
     * saved id is reused rather than regenerated.
     */
    private RequestHeaders() {
        final String deviceId = BaseSpApp.getUuid();
        if (TextUtils.isEmpty(deviceId)) {
            BaseSpApp.setUuid(UUID.randomUUID().toString());
        }
        uuid = BaseSpApp.getUuid();
        clientType = "04";
        appVersion = "2.0.3";
        // Must come after appVersion is assigned, because buildUserAgent appends appVersion.
        userAgent = buildUserAgent();
        channel = ChannelHelper.getChannelId();
        systemVersion = Build.VERSION.RELEASE;
        // Height includes the notch: width 1080, height 2200 and notch 80 give "1080*2280".
        resolution = ScreenUtils.getScreenWidth()+"*"+(ScreenUtils.getScreenHeight() + NotchHelper.getNotchHeight());
        packageName = PaperApp.appContext.getPackageName();

        // Runs after every field is set, since it copies them into the map; a ConcurrentHashMap
        // throws on a null value.
        fillHeaders();

        LoginSession.addListener(this);
    }

    private void fillHeaders() {
        headers.put("WD-UUID", uuid);
        headers.put("WD-CLIENT-TYPE", clientType);
        headers.put("PAPER-CLIENT-TYPE", clientType);
        headers.put("WD-UA", userAgent);
        headers.put("WD-VERSION", appVersion);
        headers.put("WD-CHANNEL", channel);
        headers.put("WD-SYSTEM", systemVersion);
        headers.put("WD-RESOLUTION", resolution);

        headers.put("package_name", packageName);

        updateUserHeaders();
        onLongitudeLatitudeChanged();
        updateNetworkType();
        onLocationCityChanged();
    }

    public static RequestHeaders getInstance() {
        return INSTANCE;
    }

    /**
     * Wi-Fi maps to "1" and 2G, 3G and 4G to "2", "3" and "4". Unknown, ethernet, no network and
     * any type not listed keep "0".
     */
    private String getNetworkCode() {
        String networkType = "0";
        final NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        switch (type) {
            case NETWORK_WIFI:
                networkType = "1";
                break;
            case NETWORK_2G:
                networkType = "2";
                break;
            case NETWORK_3G:
                networkType = "3";
                break;
            case NETWORK_4G:
                networkType = "4";
                break;
            case NETWORK_UNKNOWN:
                networkType = "0";
                break;
            case NETWORK_ETHERNET:
                networkType = "0";
                break;
            case NETWORK_NO:
                networkType = "0";
                break;
        }

        return networkType;
    }

    private String buildUserAgent() {
        return BaseSpApp.getUA() + " 政协联线/" + appVersion;
    }

    /**
     * Both userId and WD-TOKEN are removed when no user is cached, so a logged-out request carries
     * neither.
     */
    private synchronized void updateUserHeaders() {
        final UserInfo userInfo = LoginSession.getUserInfo();
        if (null != userInfo) {
            headers.put("userId", userInfo.getUserId());
            headers.put("WD-TOKEN", userInfo.getToken());
        } else {
            headers.remove("userId");
            headers.remove("WD-TOKEN");
        }
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        updateUserHeaders();
    }

    /**
     * Returns the live map rather than a copy, so later refreshes show up for anyone holding it.
     */
    public synchronized Map<String, String> getHeaders() {
        return headers;
    }

    public synchronized void onLocationCityChanged() {
        final String location = BaseSpApp.getLocationCity();
        if (!TextUtils.isEmpty(location)) {
            headers.put("GPS-LOCATION", location);
        } else {
            headers.remove("GPS-LOCATION");
        }
    }

    public synchronized void onLongitudeLatitudeChanged() {
        final String longitudeLatitude = BaseSpApp.getLongitudeLatitude();
        if (!TextUtils.isEmpty(longitudeLatitude)) {
            headers.put("WD-LOCATION", longitudeLatitude);
        } else {
            headers.remove("WD-LOCATION");
        }
    }

    public synchronized void updateNetworkType() {
        headers.put("network", getNetworkCode());
    }
}
