/*
 * Caches app settings and device and location data in static fields so any code can read them
 * without touching storage. initBusiness installs crash logging and then fills most fields from
 * AppPrefs; until it runs, the getters return Java defaults. Most setters compare with the cached
 * value and, only on a change, update the field and write it through to AppPrefs; setWelcomeInfo
 * and setAdInfoList write unconditionally. Some setters also push the change onward:
 * setLongitudeLatitude and setLocationCity notify RequestHeaders, and setOnlyWifiShowPic and
 * setReadingModel switch DisplaySetting.
 */
package cn.daltefen.solbevia.app;

import android.text.TextUtils;

import app.session.RequestHeaders;
import app.util.CacheManager;
import cn.daltefen.solbevia.bean.AdInfoList;
import cn.daltefen.solbevia.bean.BraviDex;
import cn.daltefen.solbevia.bean.WelcomeInfo;
import cn.daltefen.solbevia.lib.image.display.DisplaySetting;
import cn.daltefen.solbevia.util.ConfigChecks;
import prefs.store.AppPrefs;

import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.LogUtils;

public abstract class BaseSpApp extends BaseApplication {
    /**
     * Compared against 3 in isShowGuide; it stays 0 until loadPreferences runs.
     */
    private static int guideVersion;
    private static String uuid;
    private static boolean hideHomeContentPush;
    private static BraviDex braviDex;
    private static String country;
    private static String province;
    private static String locationCity;
    private static String district;
    private static String latitude;
    private static String longitude;
    private static String longitudeLatitude;
    private static boolean hasAgreePrivacyPolicyGuide;
    private static String readingModel;
    private static String deviceToken;
    private static boolean onlyWifiShowPic;
    private static int fontSizeIndex;
    /**
     * Kept as a plain int separate from readingModel; setReadingModel does not touch it.
     */
    private static int displaySettingModel;
    private static boolean pushNotification;
    private static int appVersionCode;
    private static boolean firstRegisterLogin;
    private static String welcomeAdId;
    private static String mac;
    private static AdInfoList adInfoList;
    private static String imei;
    private static WelcomeInfo welcomeInfo;
    private static int ignoreAppVersion;
    private static boolean videoTiny;
    private static String subLastReqTime;
    private static String currentLocation;
    private static String knowledgeLastReqTime;
    private static String regionId;
    private static String regionProvince;
    private static String regionCity;
    /**
     * Public, so other code may assign it directly; getUA fills it from the http.agent property
     * only while it is null or empty.
     */
    public static String sUA;

    public static String getLongitudeLatitude() {
        return longitudeLatitude;
    }

    public static void setLongitudeLatitude(String longitudeLatitude) {
        // TextUtils.equals treats two nulls as equal, so setting null over null does nothing. The
        // field is assigned before RequestHeaders is notified, so a getter call made during that
        // notification already sees the new value.
        if (!TextUtils.equals(longitudeLatitude, BaseSpApp.longitudeLatitude)) {
            BaseSpApp.longitudeLatitude = longitudeLatitude;
            RequestHeaders.getInstance().onLongitudeLatitudeChanged();
            AppPrefs.setLongitudeLatitude(longitudeLatitude);
        }
    }

    public static boolean isOnlyWifiShowPic() {
        return onlyWifiShowPic;
    }

    public static void setOnlyWifiShowPic(boolean onlyWifiData) {
        // An unchanged value returns early, so DisplaySetting is not re-applied.
        if (BaseSpApp.onlyWifiShowPic != onlyWifiData) {
            BaseSpApp.onlyWifiShowPic = onlyWifiData;
            AppPrefs.setOnlyWifiShowPic(onlyWifiShowPic);
            // The display mode switches only when reading mode one is not active: true gives
            // INTELLIGENT and false gives IMAGE. In mode one the value is still saved, but the
            // display is left as it is.
            if (!ConfigChecks.isReadingModeOne()) {
                //非文字模式时，按是否仅 WiFi 显示图片切换为智能模式或图文模式
                DisplaySetting.applyModel(onlyWifiShowPic ? DisplaySetting.Model.INTELLIGENT : DisplaySetting.Model.IMAGE, false);
            }
        }
    }

    public static boolean getPushNotification() {
        return pushNotification;
    }

    public static void setPushNotification(boolean pushNotification) {
        if (BaseSpApp.pushNotification != pushNotification) {
            BaseSpApp.pushNotification = pushNotification;
            AppPrefs.setPushNotification(pushNotification);
        }
    }

    public static String getImei() {
        return imei;
    }

    public static void setImei(String str) {
        if (!TextUtils.equals(str, imei)) {
            imei = str;
            AppPrefs.setImei(imei);
        }
    }

    public static String getMac() {
        return mac;
    }

    @Override
    protected void initBusiness() {
        /*
           用于保存崩溃信息到文件中
         */
        CrashUtils.init(CacheManager.getCrashDir());
        // Crash handling is installed before loadPreferences, so a crash while loading is already
        // captured. CacheManager::initJsonStore is handed over as the crash-handling runnable.
        CrashUtils.setCrashHandleRunnable(CacheManager::initJsonStore);

        long t1 = System.currentTimeMillis();
        loadPreferences();
        long t2 = System.currentTimeMillis();
        // Logs the elapsed milliseconds; for example, t1 of 1000 and t2 of 1012 logs 12.
        LogUtils.d(TAG, "initPaperConfig, use times " + (t2 - t1));

    }

    /**
     * Fills the caches straight from AppPrefs without the setters' change checks or side effects,
     * so no RequestHeaders or DisplaySetting calls happen here. country, province, locationCity,
     * district, latitude, longitude and the three region fields are not read, and they stay null
     * until their setters run.
     */
    private void loadPreferences() {
        guideVersion = AppPrefs.getGuideVersion();
        braviDex = AppPrefs.getBraviDex();
        welcomeInfo = AppPrefs.getWelcomeInfo();
        loadDisplayPreferences();
        uuid = AppPrefs.getUuid();
        fontSizeIndex = AppPrefs.getFontSizeIndex();
        displaySettingModel = AppPrefs.getDisplaySettingModel();
        ignoreAppVersion = AppPrefs.getIgnoreAppVersion();
        appVersionCode = AppPrefs.getAppVersionCode();
        firstRegisterLogin = AppPrefs.getFirstRegisterLogin();
        welcomeAdId = AppPrefs.getWelcomeAdId();
        adInfoList = AppPrefs.getAdInfoList();
        mac = AppPrefs.getMac();
        imei = AppPrefs.getImei();
        videoTiny = AppPrefs.getVideoTiny();
        pushNotification = AppPrefs.getPushNotification();
        subLastReqTime = AppPrefs.getSubLastReqTime();
        knowledgeLastReqTime = AppPrefs.getKnowledgeLastReqTime();
        deviceToken = AppPrefs.getDeviceToken();
        currentLocation = AppPrefs.getCurrentLocation();
        longitudeLatitude = AppPrefs.getLongitudeLatitude();
        hasAgreePrivacyPolicyGuide = AppPrefs.getHasAgreePrivacyPolicyGuide();
        hideHomeContentPush = AppPrefs.getHideHomeContentPush();
    }

    /**
     * Also called from setWelcomeInfo; it overwrites the in-memory readingModel and
     * onlyWifiShowPic with what AppPrefs returns.
     */
    private static void loadDisplayPreferences() {
        readingModel = AppPrefs.getReadingModel();
        onlyWifiShowPic = AppPrefs.isOnlyWifiShowPic();
    }

    public static String getKnowledgeLastReqTime() {
        return knowledgeLastReqTime;
    }

    public static void setKnowledgeLastReqTime(String lastReqTime) {
        if (!TextUtils.equals(lastReqTime, knowledgeLastReqTime)) {
            knowledgeLastReqTime = lastReqTime;
            AppPrefs.setKnowledgeLastReqTime(knowledgeLastReqTime);
        }
    }

    public static boolean isShowGuide() {
        // Any stored version other than 3, including the default 0 before loading, shows the
        // guide.
        return guideVersion != 3;
    }

    public static void setGuideVersion(int guideVersion) {
        if (BaseSpApp.guideVersion != guideVersion) {
            BaseSpApp.guideVersion = guideVersion;
            AppPrefs.setGuideVersion(guideVersion);
        }
    }

    public static BraviDex getBraviDex() {
        return braviDex;
    }

    public static void setBraviDex(BraviDex braviDex) {
        // The argument is dereferenced, so it must be non-null; equality follows BraviDex.equals.
        if (!braviDex.equals(BaseSpApp.braviDex)) {
            BaseSpApp.braviDex = braviDex;
            AppPrefs.setBraviDex(braviDex);
        }
    }

    public static String getCountry() {
        return country;
    }

    public static void setCountry(String country) {
        if (!TextUtils.equals(country, BaseSpApp.country)) {
            BaseSpApp.country = country;
            AppPrefs.setCountry(country);
        }
    }

    public static String getProvince() {
        return province;
    }

    public static void setProvince(String province) {
        if (!TextUtils.equals(province, BaseSpApp.province)) {
            BaseSpApp.province = province;
            AppPrefs.setProvince(province);
        }
    }

    public static String getLocationCity() {
        return locationCity;
    }

    public static void setLocationCity(String city) {
        if (!TextUtils.equals(city, BaseSpApp.locationCity)) {
            BaseSpApp.locationCity = city;
            // As in setLongitudeLatitude, the field changes before RequestHeaders is notified.
            RequestHeaders.getInstance().onLocationCityChanged();
            AppPrefs.setLocationCity(locationCity);
        }
    }

    public static String getDistrict() {
        return district;
    }

    public static void setDistrict(String district) {
        if (!TextUtils.equals(district, BaseSpApp.district)) {
            BaseSpApp.district = district;
            AppPrefs.setDistrict(district);
        }
    }

    public static String getLatitude() {
        return latitude;
    }

    public static void setLatitude(String latitude) {
        if (!TextUtils.equals(latitude, BaseSpApp.latitude)) {
            BaseSpApp.latitude = latitude;
            AppPrefs.setLatitude(latitude);
        }
    }

    public static String getLongitude() {
        return longitude;
    }

    public static void setLongitude(String longitude) {
        if (!TextUtils.equals(longitude, BaseSpApp.longitude)) {
            BaseSpApp.longitude = longitude;
            AppPrefs.setLongitude(longitude);
        }
    }

    public static boolean getHasAgreePrivacyPolicyGuide() {
        return hasAgreePrivacyPolicyGuide;
    }

    public static void setHasAgreePrivacyPolicyGuide(boolean hasAgreePrivacyPolicyGuide) {
        if (BaseSpApp.hasAgreePrivacyPolicyGuide != hasAgreePrivacyPolicyGuide) {
            BaseSpApp.hasAgreePrivacyPolicyGuide = hasAgreePrivacyPolicyGuide;
            AppPrefs.setHasAgreePrivacyPolicyGuide(hasAgreePrivacyPolicyGuide);
        }
    }

    public static String getReadingModel() {
        return readingModel;
    }

    /**
     * 如果修改了图文设置，返回 true ，否则返回 false
     *
     * @param readingModel -- 图文模式
     * @return -- 如果修改了图文设置，返回 true ，否则返回 false
     */
    public static boolean setReadingModel(String readingModel) {
        // Returns true only when the value actually changes; the same string, or null over null,
        // returns false with no side effects. The new value is stored before
        // ConfigChecks.isReadingModeOne is consulted.
        if (!TextUtils.equals(BaseSpApp.readingModel, readingModel)) {
            BaseSpApp.readingModel = readingModel;
            AppPrefs.setReadingModel(readingModel);
            // The target is TEXT in reading mode one; otherwise it is INTELLIGENT when
            // onlyWifiShowPic is true, else IMAGE.
            DisplaySetting.Model targetModel = ConfigChecks.isReadingModeOne() ? DisplaySetting.Model.TEXT : onlyWifiShowPic ? DisplaySetting.Model.INTELLIGENT : DisplaySetting.Model.IMAGE;
            // In mode one, onlyWifiShowPic is cleared in memory only and not written to AppPrefs,
            // so a later loadDisplayPreferences re-reads the stored value. Outside mode one it
            // keeps its value.
            onlyWifiShowPic = !ConfigChecks.isReadingModeOne() && onlyWifiShowPic;
            // This call passes true, while setOnlyWifiShowPic passes false.
            DisplaySetting.applyModel(targetModel, true);
            return true;
        }
        return false;
    }

    public static int getFontSizeIndex() {
        return fontSizeIndex;
    }

    public static void setFontSizeIndex(int fontSizeIndex) {
        if (BaseSpApp.fontSizeIndex != fontSizeIndex) {
            BaseSpApp.fontSizeIndex = fontSizeIndex;
            AppPrefs.setFontSizeIndex(fontSizeIndex);
        }
    }

    public static int getDisplaySettingModel() {
        return displaySettingModel;
    }

    public static void setDisplaySettingModel(int displaySettingModel) {
        if (BaseSpApp.displaySettingModel != displaySettingModel) {
            BaseSpApp.displaySettingModel = displaySettingModel;
            AppPrefs.setDisplaySettingModel(displaySettingModel);
        }
    }

    public static String getCurrentLocation() {
        return currentLocation;
    }

    public static void setCurrentLocation(String currentLocation) {
        if (!TextUtils.equals(currentLocation, BaseSpApp.currentLocation)) {
            BaseSpApp.currentLocation = currentLocation;
            AppPrefs.setCurrentLocation(currentLocation);
        }
    }

    public static String getDeviceToken() {
        return deviceToken;
    }

    public static void setDeviceToken(String deviceToken) {
        if (!TextUtils.equals(deviceToken, BaseSpApp.deviceToken)) {
            BaseSpApp.deviceToken = deviceToken;
            AppPrefs.setDeviceToken(deviceToken);
        }
    }

    public static boolean getFirstRegisterLogin() {
        return firstRegisterLogin;
    }

    public static void setFirstRegisterLogin(boolean firstRegisterLogin) {
        if (firstRegisterLogin != BaseSpApp.firstRegisterLogin) {
            BaseSpApp.firstRegisterLogin = firstRegisterLogin;
            AppPrefs.setFirstRegisterLogin(firstRegisterLogin);
        }
    }

    public static int getIgnoreAppVersion() {
        return ignoreAppVersion;
    }

    public static void setIgnoreAppVersion(int ignoreAppVersion) {
        if (BaseSpApp.ignoreAppVersion != ignoreAppVersion) {
            BaseSpApp.ignoreAppVersion = ignoreAppVersion;
            AppPrefs.setIgnoreAppVersion(ignoreAppVersion);
        }
    }

    public static int getAppVersionCode() {
        return appVersionCode;
    }

    public static void setAppVersionCode(int appVersionCode) {
        if (BaseSpApp.appVersionCode != appVersionCode) {
            BaseSpApp.appVersionCode = appVersionCode;
            AppPrefs.setAppVersionCode(appVersionCode);
        }
    }

    public static WelcomeInfo getWelcomeInfo() {
        return welcomeInfo;
    }

    /**
     * Unlike most setters, this always stores and persists, even for an equal value. It then
     * reloads readingModel and onlyWifiShowPic from AppPrefs, which drops in-memory changes such
     * as the one setReadingModel makes to onlyWifiShowPic.
     */
    public static void setWelcomeInfo(WelcomeInfo welcomeInfo) {
        BaseSpApp.welcomeInfo = welcomeInfo;
        AppPrefs.setWelcomeInfo(welcomeInfo);
        loadDisplayPreferences();
    }

    public static boolean getVideoTiny() {
        return videoTiny;
    }

    public static void setVideoTiny(boolean isVideoTiny) {
        if (videoTiny != isVideoTiny) {
            videoTiny = isVideoTiny;
            AppPrefs.setVideoTiny(videoTiny);
        }
    }

    /**
     * Falls back to "3" when there is no welcome info or its pic card mode is empty. Only "2"
     * comes back as "2"; any other value, such as "1", maps to "3".
     */
    public static String getDefaultReadingModel() {
        String picCardMode = null;
        if (getWelcomeInfo() != null) {
            // Requires getReqAddressInfo() to be non-null whenever welcome info exists.
            picCardMode = getWelcomeInfo().getReqAddressInfo().getPicCardMode();
        }
        if (TextUtils.isEmpty(picCardMode)) {
            picCardMode = "3";
        }
        switch (picCardMode) {
            case "2":
                //流量模式
                return "2";
            default:
                //默认图文
                return "3";
        }
    }

    /**
     * 是否隐藏首页推荐内容
     *
     * @return -- 是否隐藏首页推荐内容
     */
    public static boolean getHideHomeContentPush() {
        return hideHomeContentPush;
    }

    /**
     * 是否隐藏首页推荐内容
     *
     * @param hideHomeContentPush -- 是否隐藏首页推荐内容
     */
    public static void setHideHomeContentPush(boolean hideHomeContentPush) {
        if (BaseSpApp.hideHomeContentPush != hideHomeContentPush) {
            BaseSpApp.hideHomeContentPush = hideHomeContentPush;
            AppPrefs.setHideHomeContentPush(BaseSpApp.hideHomeContentPush);
        }
    }

    public static String getWelcomeAdId() {
        return welcomeAdId;
    }

    public static void setWelcomeAdId(String id) {
        if (!TextUtils.equals(id, welcomeAdId)) {
            welcomeAdId = id;
            AppPrefs.setWelcomeAdId(welcomeAdId);
        }
    }

    public static AdInfoList getAdInfoList() {
        return adInfoList;
    }

    /**
     * There is no change check, so every call rewrites AppPrefs.
     */
    public static void setAdInfoList(AdInfoList adInfoList) {
        BaseSpApp.adInfoList = adInfoList;
        AppPrefs.setAdInfoList(BaseSpApp.adInfoList);
    }

    public static String getUuid() {
        return uuid;
    }

    public static void setUuid(String uuid) {
        if (!TextUtils.equals(BaseSpApp.uuid, uuid)) {
            BaseSpApp.uuid = uuid;
            AppPrefs.setUuid(uuid);
        }
    }

    public static String getSubLastReqTime() {
        return subLastReqTime;
    }

    public static void setSubLastReqTime(String time) {
        if (!TextUtils.equals(time, subLastReqTime)) {
            subLastReqTime = time;
            AppPrefs.setSubLastReqTime(subLastReqTime);
        }
    }

    /**
     * This and the next two methods are static pass-throughs to BaseApplication.
     */
    public static boolean needApplyWelcome() {
        return BaseApplication.needApplyWelcome();
    }

    public static boolean needInjectWelcome() {
        return BaseApplication.needInjectWelcome();
    }

    public static boolean isInBackground() {
        return BaseApplication.isInBackground();
    }

    public static String getRegionId() {
        return regionId;
    }

    public static void setRegionId(String regionId) {
        if (!TextUtils.equals(regionId, BaseSpApp.regionId)) {
            BaseSpApp.regionId = regionId;
            AppPrefs.setRegionId(regionId);
        }
    }

    public static String getRegionProvince() {
        return regionProvince;
    }

    public static void setRegionProvince(String existProvince) {
        if (!TextUtils.equals(existProvince, regionProvince)) {
            regionProvince = existProvince;
            AppPrefs.setRegionProvince(regionProvince);
        }
    }

    public static String getRegionCity() {
        return regionCity;
    }

    public static void setRegionCity(String existCity) {
        if (!TextUtils.equals(existCity, regionCity)) {
            regionCity = existCity;
            AppPrefs.setRegionCity(regionCity);
        }
    }

    public static String getUA() {
        // The http.agent system property is read only while sUA is null or empty. If that property
        // is unset, the lookup repeats on every call and null is returned.
        if (TextUtils.isEmpty(sUA)) {
            sUA = System.getProperty("http.agent");
        }
        return sUA;
    }

    public static void setShowWiFiOnlyDialog(boolean show) {
    }

}
