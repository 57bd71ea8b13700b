/*
 * Static accessors over SPUtils key-value stores, holding no state of their own. Most settings
 * live in the paper.prop store, while the ad list alone goes in paper.ad, which clearAd empties as
 * a whole. Object values are written as Gson JSON and parsed back on each read, and simple values
 * use SPUtils' typed put and get. Each getter supplies its own default, and the defaults differ
 * from key to key, so a setter and its getter must agree on key name, store and type.
 */
package prefs.store;

import android.text.TextUtils;

import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.bean.AdInfoList;
import cn.daltefen.solbevia.bean.BraviDex;
import cn.daltefen.solbevia.bean.WelcomeInfo;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

public class AppPrefs {

    public static boolean isOnlyWifiShowPic() {
        // Uses the one-argument getBoolean, so the library default applies when the key is unset.
        return SPUtils.getInstance("paper.prop").getBoolean("only_wifi_show_pic_key");
    }

    /**
     * Stored as Gson JSON, and getAdInfoList parses it back into the same class.
     */
    public static void setAdInfoList(AdInfoList adInfoListBean) {

        // A null argument serializes to the text null, which getAdInfoList treats as non-empty and
        // parses back to null.
        Gson gson = new Gson();
        String json = gson.toJson(adInfoListBean);
        // Stored in paper.ad rather than paper.prop, so clearAd removes it.
        SPUtils.getInstance("paper.ad").put("advertise_list_key", json);

    }

    public static void setWelcomeAdId(String str) {
        SPUtils.getInstance("paper.prop").put("advertising_ad_key", str);
    }

    public static void setAppVersionCode(int i) {
        SPUtils.getInstance("paper.prop").put("app_version_key", i);
    }

    public static void setCountry(String str) {
        SPUtils.getInstance("paper.prop").put("country_key", str);
    }

    public static void setDeviceToken(String str) {
        SPUtils.getInstance("paper.prop").put("device_token", str);
    }

    public static void setDisplaySettingModel(int i) {
        SPUtils.getInstance("paper.prop").put("display_setting_key", i);
    }

    public static void setDistrict(String str) {
        SPUtils.getInstance("paper.prop").put("district_key", str);
    }

    public static void setFirstRegisterLogin(boolean z) {
        // The third argument is SPUtils' commit flag. False applies the write asynchronously, the
        // same as the two-argument put used elsewhere.
        SPUtils.getInstance("paper.prop").put("first_register_login_key", z, false);
    }

    public static void setFontSizeIndex(int i) {
        SPUtils.getInstance("paper.prop").put("font_size_key", i);
    }

    public static void setGuideVersion(int i) {
        SPUtils.getInstance("paper.prop").put("guide_version_key", i);
    }

    public static void setHasAgreePrivacyPolicyGuide(boolean isAgree) {
        SPUtils.getInstance("paper.prop").put("has_agree_privacy_policy_guide", isAgree);
    }

    public static void setHideHomeContentPush(boolean isHide) {
        SPUtils.getInstance("paper.prop").put("hide_home_content_push", isHide);
    }

    public static void setIgnoreAppVersion(int i) {
        // If this is never written, getIgnoreAppVersion falls back to the running app's version
        // code.
        SPUtils.getInstance("paper.prop").put("ignore_app_version_key", i);
    }

    public static void setImei(String str) {
        SPUtils.getInstance("paper.prop").put("imei_key", str);
    }

    public static void setKnowledgeLastReqTime(String str) {
        SPUtils.getInstance("paper.prop").put("knowledge_last_req_time", str);
    }

    public static void setLongitudeLatitude(String longitudeLatitude) {
        SPUtils.getInstance("paper.prop").put("longitude_latitude_key", longitudeLatitude);
    }

    public static void setLocationCity(String str) {
        // Despite the method name, the key is gps_location_key, which is separate from the
        // location_key written by setCurrentLocation.
        SPUtils.getInstance("paper.prop").put("gps_location_key", str);
    }

    /**
     * Writes its own key, separate from setLongitudeLatitude and setLongitude.
     */
    public static void setLatitude(String str) {
        SPUtils.getInstance("paper.prop").put("latitude_key", str);
    }

    public static void setLongitude(String str) {
        SPUtils.getInstance("paper.prop").put("longitude_key", str);
    }

    public static void setOnlyWifiShowPic(boolean z) {
        SPUtils.getInstance("paper.prop").put("only_wifi_show_pic_key", z);
    }

    public static void setCurrentLocation(String location) {
        SPUtils.getInstance("paper.prop").put("location_key", location);
    }

    public static void setProvince(String str) {
        SPUtils.getInstance("paper.prop").put("province_key", str);
    }

    public static void setPushNotification(boolean z) {
        SPUtils.getInstance("paper.prop").put("push_notification", z);
    }

    public static void setReadingModel(String str) {
        SPUtils.getInstance("paper.prop").put("reading_model_key", str);
    }

    public static void setBraviDex(BraviDex braviDex) {
        // Stored in paper.prop beside plain settings, so clearAd does not remove it.
        SPUtils.getInstance("paper.prop").put("red_mark_json_key", new Gson().toJson(braviDex));
    }

    public static void clearAd() {
        // Empties every key in paper.ad. In this class that is only the ad list, so paper.prop
        // entries such as the welcome ad id are kept.
        SPUtils.getInstance("paper.ad").clear();
    }

    public static void setRegionCity(String str) {
        SPUtils.getInstance("paper.prop").put("region_city", str);
    }

    public static AdInfoList getAdInfoList() {
        // SPUtils returns an empty string for a missing key, and the isEmpty check treats that the
        // same as stored empty data.
        String json = SPUtils.getInstance("paper.ad").getString("advertise_list_key");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            // A stored string that is not valid JSON for AdInfoList makes fromJson throw, and the
            // exception reaches the caller.
            return gson.fromJson(json, AdInfoList.class);
        } else {
            return null;
        }
    }

    public static void setRegionId(String str) {
        SPUtils.getInstance("paper.prop").put("region_id", str);
    }

    public static String getWelcomeAdId() {
        return SPUtils.getInstance("paper.prop").getString("advertising_ad_key");
    }

    public static void setRegionProvince(String str) {
        SPUtils.getInstance("paper.prop").put("region_province", str);
    }

    public static int getAppVersionCode() {
        return SPUtils.getInstance("paper.prop").getInt("app_version_key");
    }

    public static void setSubLastReqTime(String str) {
        SPUtils.getInstance("paper.prop").put("sub_last_req_time", str);
    }

    public static String getCurrentLocation() {
        // Returns an empty string, not null, when no location has been stored.
        return SPUtils.getInstance("paper.prop").getString("location_key", "");
    }

    public static void setThemeSkin(String themeSkin) {
        // The key ends in an underscore, and getThemeSkin reads the same exact name.
        SPUtils.getInstance("paper.prop").put("theme_skin_key_", themeSkin);
    }

    public static String getDeviceToken() {
        return SPUtils.getInstance("paper.prop").getString("device_token", "");
    }

    public static void setUuid(String uuid) {
        SPUtils.getInstance("paper.prop").put("uuid_key", uuid);
    }

    public static int getDisplaySettingModel() {
        return SPUtils.getInstance("paper.prop").getInt("display_setting_key");
    }

    public static void setVideoTiny(boolean z) {
        SPUtils.getInstance("paper.prop").put("video_tiny", z);
    }

    public static boolean getFirstRegisterLogin() {
        return SPUtils.getInstance("paper.prop").getBoolean("first_register_login_key");
    }

    public static void setVoiceSwitch(boolean z) {
        SPUtils.getInstance("paper.prop").put("voice_switch", z);
    }

    public static int getFontSizeIndex() {
        // Defaults to index 1 when no font size was ever stored, not to 0.
        return SPUtils.getInstance("paper.prop").getInt("font_size_key", 1);
    }

    public static void setWelcomeInfo(WelcomeInfo welcomeInfo) {
        SPUtils.getInstance("paper.prop").put("welcome_info_json_key", new Gson().toJson(welcomeInfo));
    }

    public static int getGuideVersion() {
        return SPUtils.getInstance("paper.prop").getInt("guide_version_key", 0);
    }

    public static boolean getHasAgreePrivacyPolicyGuide() {
        // Delegates to hasAgreePrivacyPolicyGuide, so both methods read the same key with the same
        // default of false.
        return hasAgreePrivacyPolicyGuide();
    }

    public static boolean hasAgreePrivacyPolicyGuide() {
        return SPUtils.getInstance("paper.prop").getBoolean("has_agree_privacy_policy_guide", false);
    }

    public static boolean getHideHomeContentPush() {
        return SPUtils.getInstance("paper.prop").getBoolean("hide_home_content_push", false);
    }

    public static int getIgnoreAppVersion() {
        // The default is computed at call time from AppUtils.getAppVersionCode(). With nothing
        // stored, an app at version code 120 gets 120 back, equal to the running version.
        return SPUtils.getInstance("paper.prop").getInt("ignore_app_version_key", AppUtils.getAppVersionCode());
    }

    public static String getImei() {
        return SPUtils.getInstance("paper.prop").getString("imei_key", "");
    }

    public static String getKnowledgeLastReqTime() {
        return SPUtils.getInstance("paper.prop").getString("knowledge_last_req_time", "");
    }

    public static String getLongitudeLatitude() {
        return SPUtils.getInstance("paper.prop").getString("longitude_latitude_key", "");
    }

    public static String getMac() {
        return SPUtils.getInstance("paper.prop").getString("mac_key", "");
    }

    /**
     * Defaults to on, as does getVideoTiny. isVoiceSwitch and getHideHomeContentPush default to off.
     */
    public static boolean getPushNotification() {
        return SPUtils.getInstance("paper.prop").getBoolean("push_notification", true);
    }

    public static String getReadingModel() {
        // The default comes from BaseSpApp.getDefaultReadingModel() on each call rather than from
        // a constant.
        return SPUtils.getInstance("paper.prop").getString("reading_model_key", BaseSpApp.getDefaultReadingModel());
    }

    /**
     * Never returns null: an empty entry yields a fresh BraviDex, unlike getWelcomeInfo and
     * getAdInfoList.
     */
    public static BraviDex getBraviDex() {
        BraviDex braviDex;
        String braviDexJson = SPUtils.getInstance("paper.prop").getString("red_mark_json_key");
        if (!TextUtils.isEmpty(braviDexJson)) {
            // Parsed anew on every call, so the caller gets a fresh object, and changes last only
            // once passed back to setBraviDex.
            braviDex = new Gson().fromJson(braviDexJson, BraviDex.class);
        } else {
            braviDex = new BraviDex();
        }
        return braviDex;
    }

    public static String getSubLastReqTime() {
        return SPUtils.getInstance("paper.prop").getString("sub_last_req_time", "");
    }

    public static String getThemeSkin() {
        // The one-argument getString yields SPUtils' empty-string default when no skin is stored.
        return SPUtils.getInstance("paper.prop").getString("theme_skin_key_");
    }

    public static String getUuid() {
        return SPUtils.getInstance("paper.prop").getString("uuid_key", "");
    }

    public static boolean getVideoTiny() {
        return SPUtils.getInstance("paper.prop").getBoolean("video_tiny", true);
    }

    public static boolean isVoiceSwitch() {
        return SPUtils.getInstance("paper.prop").getBoolean("voice_switch", false);
    }

    public static WelcomeInfo getWelcomeInfo() {
        WelcomeInfo welcomeInfo;
        String welcomeJson = SPUtils.getInstance("paper.prop").getString("welcome_info_json_key");
        if (!TextUtils.isEmpty(welcomeJson)) {
            // Same Gson round trip as getAdInfoList, but read from paper.prop, so clearAd leaves
            // it in place.
            welcomeInfo = new Gson().fromJson(welcomeJson, WelcomeInfo.class);
        } else {
            welcomeInfo = null;
        }
        return welcomeInfo;
    }
}
