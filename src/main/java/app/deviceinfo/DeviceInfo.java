/*
 * Gathers device, app, location, network and login facts as strings through static methods, each
 * read fresh on every call with no state held here. The operator, location and IP getters turn an
 * empty value from their source into null, so callers get either a non-empty string or null.
 * Stored location and uuid come from BaseSpApp, user data from LoginSession, the channel from the
 * installed package through ChannelReaderUtil, and the rest from Build, Locale and the Blankj
 * utility classes.
 */
package app.deviceinfo;

import android.os.Build;
import android.text.TextUtils;

import app.session.LoginSession;

import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.bean.UserInfo;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.util.Locale;

/**
 * 设备信息辅助类
 */
public class DeviceInfo {

    public static String getOsName() {
        return "android";
    }

    public static String getOsVersion() {
        // Uses the API level number rather than the release name, e.g. SDK_INT 30 gives android30.
        return "android" + Build.VERSION.SDK_INT;
    }

    public static String getAppVersion() {
        return "2.1.1";
    }

    public static String getSimOperator() {
        // A null or empty operator name is returned as null, so callers only need a null check.
        String operator = PhoneUtils.getSimOperatorName();
        return TextUtils.isEmpty(operator) ? null : operator;
    }

    public static String getLongitude() {
        String longitude = BaseSpApp.getLongitude();
        return TextUtils.isEmpty(longitude) ? null : longitude;
    }

    public static String getLatitude() {
        String latitude = BaseSpApp.getLatitude();
        return TextUtils.isEmpty(latitude) ? null : latitude;
    }

    public static String getProvince() {
        String province = BaseSpApp.getProvince();
        return TextUtils.isEmpty(province) ? null : province;
    }

    public static String getCity() {
        // Reads the stored location city, the same value HeaderManager sends as GPS-LOCATION.
        String city = BaseSpApp.getLocationCity();
        return TextUtils.isEmpty(city) ? null : city;
    }

    public static String getDistrict() {
        String district = BaseSpApp.getDistrict();
        return TextUtils.isEmpty(district) ? null : district;
    }

    public static String getCountry() {
        String country = BaseSpApp.getCountry();
        return TextUtils.isEmpty(country) ? null : country;
    }

    public static String getIpAddress(boolean useIPv4) {
        // useIPv4 chooses the address family; an empty lookup result is returned as null.
        String ipAddress = NetworkUtils.getIPAddress(useIPv4);
        return TextUtils.isEmpty(ipAddress) ? null : ipAddress;
    }

    /**
     * 返回网络类型的描述字符串
     */
    public static String getNetworkTypeName() {
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        String result;
        // Only the five listed types get their own names; every other NetworkType constant falls
        // to default and reports 5g.
        switch (networkType) {
            case NETWORK_NO:
                result = "no";
                break;
            case NETWORK_WIFI:
                result = "wifi";
                break;
            case NETWORK_2G:
                result = "2g";
                break;
            case NETWORK_3G:
                result = "3g";
                break;
            case NETWORK_4G:
                result = "4g";
                break;
            default:
                result = "5g";
                break;
        }
        return result;
    }

    /**
     * 新闻客户端的渠道
     *
     * @return 渠道
     */
    public static String getChannel() {
        // Reads the channel from the installed package using the application context; unlike the
        // location getters, an empty result is not turned into null.
        return ChannelReaderUtil.getChannel(PaperApp.appContext);
    }

    public static String getUserId() {
        return LoginSession.getUserId();
    }

    public static String getLocale() {
        Locale locale = Locale.getDefault();
        // Joins language and country, e.g. Chinese for mainland China gives zh_CN; with no country
        // set the result ends in a bare underscore, like en_.
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static String getLoginType() {
        UserInfo userInfo = LoginSession.getUserInfo();
        // Reports normal whenever a user is logged in and null otherwise; no other login kind is
        // told apart.
        return userInfo == null ? null : "normal";
    }

    public static String getDeviceName() {
        String brand = Build.BRAND;
        // An empty brand or model becomes null, which the concatenation writes as the text null,
        // e.g. brand X with an empty model gives X_null.
        brand = TextUtils.isEmpty(brand) ? null : brand;
        String model = Build.MODEL;
        model = TextUtils.isEmpty(model) ? null : model;
        return brand + "_" + model;
    }

    public static String getUuid() {
        // Reads the same stored uuid that HeaderManager generates and saves when none exists.
        return BaseSpApp.getUuid();
    }
}
