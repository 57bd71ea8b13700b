/*
 * Serves two purposes: static helpers that format timestamps as strings, and instance wrappers
 * around one SharedPreferences file addressed by the key constants. The getDateHHmm,
 * getDateMMdd(long), getDateMMddHHmm and getDateYyyyMMddHHmm helpers first pass the time through
 * Utils.getTrueTime, while getDateHHmm_, the no-argument getDateMMdd and the instance date helpers
 * use raw device time. Getters return false, 0 or "" for a missing key. Every put opens its own
 * editor and commits synchronously, returning whether the write succeeded.
 */
package cn.com.quarelor.ldbook.pedometer.tools;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.spbook.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 此类用于sharepreference及本地的持久化存储
 */

public class NameKeyStorage {
    /**
     * Stored data is found by each constant's value, not its name, and a few differ (this one
     * holds "DEVIOCE_24_DATE", and FACE_IMG_PATH holds "FACE_IAMGE_PATH"). Changing a value would
     * orphan entries already saved under the old string.
     */
    public static final String DEVIOCE_D24_DATE = "DEVIOCE_24_DATE";// 24小时刻日期
    public static final String DEVICE_D24_STEPS = "DEVICE_24_STEPS";// 24小时刻步数
    public static final String DEVICE_ALLWALKS = "DEVICE_ALLWALKS";// 计步器总步数
    public static final String LAST_UPLOAD_STEPS = "LAST_UPLOAD_STEPS";// 最后一次上传的步数
    public static final String LAST_UPLOAD_STEPS_DATE = "LAST_UPLOAD_STEPS_DATE";// 最后一次上传的日期
    public static final String LAST_UPLOAD_ALL_STEPS = "LAST_UPLOAD_ALL_STEPS";// 最后一次上传的总步数
    public static final String LBSOPEN = "LBSOPEN";// 记录位置是否开启
    public static final String TEMP_SAVE_BOOLEAN = "TEMP_SAVE_BOOLEAN";// 临时保存状态
    public static final String TEMP_SAVE_INT = "TEMP_SAVE_INT";// 临时保存数字
    public static final String TEMP_SAVE_INT222 = "TEMP_SAVE_INT222";// 临时保存数字
    public static final String DAY_WALKS = "DAY_WALKS";// 当日步数
    public static final String FACE_ID = "FACE_ID";//人脸id
    public static final String FACE_LOGIN_NAME = "FACE_LOGIN_NAME";//人脸登陆名
    public static final String FACE_PASSWORD = "FACE_PASSWORD";//人脸登陆密码
    public static final String FACE_IMG_PATH = "FACE_IAMGE_PATH";//人脸头像路径
    public static final String IS_NOT_FIRST_IN = "IS_NOT_FIRST_IN";//是否不是第一次登陆
    /**
     * 获取经Utils.getTrueTime换算后的HH:mm时间
     *
     * @param now
     * @return
     */
    public static String getDateHHmm(long now) {

        // The adjusted value is formatted, unlike getDateHHmm_, which formats its argument as
        // given.
        now = Utils.getTrueTime(now);
        Date date = new Date(now);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return format.format(date);
    }
    /**
     * Same HH:mm output, but from the millisecond value unchanged.
     */
    public static String getDateHHmm_(long now) {
        Date date = new Date(now);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return format.format(date);
    }

    /**
     * Uses the current device clock with no getTrueTime adjustment.
     */
    public static String getDateMMdd() {

        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.CHINA);
        return format.format(date);
    }


    /**
     * 获取经Utils.getTrueTime换算后的MM-dd日期
     * @param now
     * @return
     */
    public static String getDateMMdd(long now) {

        // Formatting uses the default time zone, so the day shown depends on the device's zone
        // after adjustment.
        now = Utils.getTrueTime(now);
        Date date = new Date(now);
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.CHINA);
        return format.format(date);
    }

    /**
     * 获取经Utils.getTrueTime换算后的MM-dd HH:mm日期
     * @param now
     * @return
     */
    public static String getDateMMddHHmm(long now) {

        now = Utils.getTrueTime(now);
        Date date = new Date(now);
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(date);
    }

    /**
     * 获取经Utils.getTrueTime换算后的yyyy-MM-dd HH:mm日期
     * @param now
     * @return
     */
    public static String getDateYyyyMMddHHmm(long now) {

        // Only this helper adds the year, giving a result such as yyyy-MM-dd HH:mm.
        now = Utils.getTrueTime(now);
        Date date = new Date(now);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return format.format(date);
    }


    /**
     * 根据天获取星期
     *
     * @param sdate 这里的日期格式必须是yyyy-MM-dd
     * @return 星期，解析失败时返回原字符串
     */

    public static String getWeekOfDate(String sdate) {

        // 再转换为时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = sdf.parse(sdate);
        } catch (ParseException e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
            return sdate;
        }

        // The names are resolved through the app context on every call, so they follow the current
        // locale's resources.
        String[] weekDays = {
                MyApp.getContext().getResources().getString(R.string.sunday),
                MyApp.getContext().getResources().getString(R.string.monday),
                MyApp.getContext().getResources().getString(R.string.tuesday),
                MyApp.getContext().getResources().getString(R.string.wednesday),
                MyApp.getContext().getResources().getString(R.string.thursday),
                MyApp.getContext().getResources().getString(R.string.friday),
                MyApp.getContext().getResources().getString(R.string.saturday)};
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);

        // Calendar's DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one
        // indexes the array from 0; for example, Saturday 7 becomes index 6, the saturday string.
        int index = calendar.get(Calendar.DAY_OF_WEEK)-1;
        if (index < 0) {
            index = 0;
        }
        return weekDays[index];
    }

    private Context context;
    private MyApp app;
    /**
     * Set by both constructors to the same file in MODE_PRIVATE, so separate instances read and
     * write the same values.
     */
    private SharedPreferences sp;

    /**
     * Both constructors open the same file in MODE_PRIVATE, so every instance shares the
     * same stored values.
     */
    public NameKeyStorage() {
        // MyApp.getInstance() must already return a live instance, or this constructor fails
        // before sp is set.
        app = MyApp.getInstance();
        sp = app.getAPP().getSharedPreferences("truewayjbqsy", Context.MODE_PRIVATE);
    }

    public NameKeyStorage(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("truewayjbqsy", Context.MODE_PRIVATE);
    }

    /**
     * Returns every stored entry; the platform contract forbids modifying the returned map.
     */
    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public float getFloat(String key) {
        return sp.getFloat(key, 0);
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    /**
     * Gives today's date as yyyyMMdd from the device clock, with no separators and no getTrueTime
     * adjustment.
     */
    public String getNowDateStr() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(date);
    }

    /**
     * Gives the yyyy-MM-dd form, the same pattern getWeekOfDate parses.
     */
    public String getNowDateStrMH() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * A missing key gives the empty string, so callers cannot tell an absent entry from one stored
     * as "".
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public long getlong(String key) {
        return sp.getLong(key, 0);
    }

    /**
     * commit blocks the calling thread until the write finishes and returns false on failure;
     * several puts in a row are separate writes.
     */
    public boolean putBoolean(String key, boolean value) {
        return sp.edit().putBoolean(key, value).commit();
    }

    public boolean putFloat(String key, float value) {
        return sp.edit().putFloat(key, value).commit();
    }

    public boolean putInt(String key, int value) {
        return sp.edit().putInt(key, value).commit();
    }

    public boolean putString(String key, String value) {
        return sp.edit().putString(key, value).commit();
    }

    public boolean putlong(String key, long value) {
        return sp.edit().putLong(key, value).commit();
    }

}
