/*
 * Keeps one shared, thread-safe map of HTTP request headers describing the app, device, user,
 * location and network. A single eagerly created instance fills the map in its constructor from
 * stored preferences, Build, screen size and the package name, then registers with SessionManager
 * so login and logout refresh the user headers. Location and network headers change only when a
 * caller invokes the public update methods, and getHeaders hands out the live map so holders see
 * each update.
 */
package app.session;

import android.os.Build;
import android.text.TextUtils;

import app.sysutil.ChannelProvider;
import app.sysutil.NavBarHeight;

import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.bean.UserInfo;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 使用Map结构管理请求header信息
 */
public class HeaderManager implements SessionManager.SessionListener {

    /**
     * Built when the class is first loaded, so the constructor's preference, screen and context
     * reads happen then and PaperApp.appContext must already be set.
     */
    private static final HeaderManager instance = new HeaderManager();

    /**
     * ConcurrentHashMap accepts no null keys or values, so every value put here, including user id
     * and token, must be non-null or put throws NullPointerException; missing headers are removed
     * instead.
     */
    private final Map<String, String> headers = new ConcurrentHashMap<>();

    private volatile String uuid;

    private final String clientType;

    private final String appVersion;

    private final String channel;

    private final String systemVersion;

    private volatile String resolution;

    private final String packageName;

    private final String userAgent;

    private HeaderManager() {
        // 初始化uuid
        if (TextUtils.isEmpty(BaseSpApp.getUuid())) {
            // Creates and saves a random uuid only when none is stored, then reads it back so this
            // header and DeviceInfo.getUuid agree.
            BaseSpApp.setUuid(UUID.randomUUID().toString());
        }
        this.uuid = BaseSpApp.getUuid();
        this.clientType = "04";
        this.appVersion = "2.1.1";
        // Must run after appVersion is assigned because buildUserAgent reads that field; placed
        // earlier it would produce DemoClient/null.
        this.userAgent = buildUserAgent();
        this.channel = ChannelProvider.getChannel();
        this.systemVersion = Build.VERSION.RELEASE;
        // Adds the navigation bar height to the screen height, e.g. width 1080, height 2160 and a
        // 120 bar give 1080*2280.
        this.resolution = ScreenUtils.getScreenWidth() + "*" + (ScreenUtils.getScreenHeight() + NavBarHeight.getNavBarHeight());
        this.packageName = PaperApp.appContext.getPackageName();

        // All fields are set before the map is filled, and the listener is added last so no
        // user-state callback can arrive before the headers exist.
        populateHeaders();
        SessionManager.addListener(this);
    }

    public static HeaderManager getInstance() {
        return instance;
    }

    private void populateHeaders() {
        headers.put("WD-UUID", uuid);
        headers.put("WD-CLIENT-TYPE", clientType);
        // The same client type is sent under two header names.
        headers.put("PAPER-CLIENT-TYPE", clientType);
        headers.put("WD-UA", userAgent);
        headers.put("WD-VERSION", appVersion);
        headers.put("WD-CHANNEL", channel);
        headers.put("WD-SYSTEM", systemVersion);
        headers.put("WD-RESOLUTION", resolution);
        headers.put("package_name", packageName);
        updateUserHeaders();

        updateLongitudeLatitude();
        updateNetwork();
        updateLocation();
    }

    private String getNetworkCode() {
        String result;
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        switch (networkType) {
            case NETWORK_WIFI:
                result = "1";
                break;
            case NETWORK_2G:
                result = "2";
                break;
            case NETWORK_3G:
                result = "3";
                break;
            case NETWORK_4G:
                result = "4";
                break;
            // NETWORK_NO and any type not listed above map to 0.
            case NETWORK_NO:
            default:
                result = "0";
        }
        return result;
    }

    private String buildUserAgent() {
        String ua = BaseSpApp.getUA();
        return ua + " DemoClient/" + appVersion;
    }

    private synchronized void updateUserHeaders() {
        // Mirrors the current session: when logged in it puts userId and WD-TOKEN, when logged out
        // it removes both so old credentials are not sent after logout.
        UserInfo userInfo = SessionManager.getUserInfo();
        if (userInfo != null) {
            headers.put("userId", userInfo.getUserId());
            headers.put("WD-TOKEN", userInfo.getToken());
        } else {
            headers.remove("userId");
            headers.remove("WD-TOKEN");
        }
    }

    @Override
    public void onUserStateChanged(boolean isLogin) {
        // Ignores isLogin and re-reads SessionManager, so the headers follow the session itself.
        updateUserHeaders();
    }

    public synchronized Map<String, String> getHeaders() {
        // Returns the live map, not a copy; later updates show through it, and changes a caller
        // makes are seen by every other holder.
        return headers;
    }

    public synchronized void updateLocation() {
        String gpsLocation = BaseSpApp.getLocationCity();
        // An empty city removes GPS-LOCATION instead of sending an empty value.
        if (!TextUtils.isEmpty(gpsLocation)) {
            headers.put("GPS-LOCATION", gpsLocation);
        } else {
            headers.remove("GPS-LOCATION");
        }

    }

    public synchronized void updateLongitudeLatitude() {
        String location = BaseSpApp.getLongitudeLatitude();
        if (!TextUtils.isEmpty(location)) {
            headers.put("WD-LOCATION", location);
        } else {
            headers.remove("WD-LOCATION");
        }
    }

    public synchronized void updateNetwork() {
        // Reads the network type at call time; the header keeps that value until this method runs
        // again.
        headers.put("network", getNetworkCode());
    }
}
