/*
 * Static application-wide state for the word module: the context, display metrics, a worker pool,
 * font faces, per-key role-to-name maps and several shared values set by one screen and read by
 * another. init must run first, since most methods use the context or maps it creates. Fonts are
 * loaded from assets by setFontFace and served by the two getFontFace overloads. The version check
 * in releaseBefore is applied to both font getters, so older releases get no custom face.
 */
package cn.com.quarelor.word.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.com.quarelor.word.util.CWordLib;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyApplication {

    private static DisplayMetrics dMetrics;
    private static PointF screenPointF;
    /**
     * Maps a key to its own role-to-name map; exit reads the "relation" entry.
     */
    private static Map<String, Map<String, String>> handlerPerson;
    private static Context context;
    private static int paddingTop;
    private static PointF pointF;
    private static Bundle parentBundle;
    private static ExecutorService mExecutorService;
    private static Bundle processParentBundle;
    private static String appName;
    private static boolean isChanged;
    private static CWordLib.Mode mMode;

    private static Map<String, Typeface> faceMap;

    public static boolean exit() {
        // Confirmation is needed unless a "relation" map exists and holds the value "0". The exit
        // broadcast is sent in every case.
        boolean needConfirm = !handlerPerson.containsKey("relation") || !handlerPerson.get("relation").containsValue("0");
        Intent dialogIntent = new Intent();
        dialogIntent.setAction("cn.com.quarelor.word.exit");
        context.sendBroadcast(dialogIntent);
        return needConfirm;
    }

    public static String getAppName() {
        return appName;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Never returns null: a missing key gets an empty map, which is stored so that later writes to
     * it are kept.
     */
    public static Map<String, String> getCurrentHandler(String key) {
        if (!handlerPerson.containsKey(key)) {
            handlerPerson.put(key, new HashMap<String, String>());
        }
        return handlerPerson.get(key);
    }

    public static DisplayMetrics getDispalyMetrics() {
        // A fresh DisplayMetrics is filled on each call, so the size reflects the current display
        // and not the one seen at init.
        dMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dMetrics);
        return dMetrics;
    }

    public static ExecutorService getExecutor() {
        if (mExecutorService == null) {
            // Created lazily with five threads. init and shutDown shut it down and clear it, so
            // the next call builds a new pool.
            mExecutorService = Executors.newFixedThreadPool(5);
        }
        return mExecutorService;
    }

    public static Typeface getFontFace() {
        // The version check compares release strings numerically, part by part. Releases before
        // "4.4.4" get null and fall back to the default font.
        if (releaseBefore("4.4.4")) {
            return null;
        }
        if (faceMap != null && faceMap.containsKey("sun")) {
            return faceMap.get("sun");
        } else {
            return null;
        }
    }

    public static int getPaddingTop() {
        return paddingTop;
    }

    private static boolean releaseBefore(String min) {
        // Parts are compared left to right. For "4.4.2" against "4.4.4" the first two parts match
        // and 2 < 4 gives true. For "10" the first part already differs, so 10 < 4 gives false.
        String[] cur = Build.VERSION.RELEASE.split("\\.");
        String[] ref = min.split("\\.");
        try {
            for (int i = 0; i < ref.length; i++) {
                // Trailing non-digits are cut from each part, and a missing part counts as 0, so
                // "4.4" is before "4.4.4". A part that has no leading digit fails to parse, and
                // the method then returns false.
                int c = i < cur.length ? Integer.parseInt(cur[i].replaceAll("\\D.*", "")) : 0;
                int r = Integer.parseInt(ref[i]);
                if (c != r) {
                    return c < r;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    public static Bundle getParentBundle() {
        return parentBundle;
    }

    public static PointF getPointF() {
        return pointF;
    }

    public static Bundle getProcessParentBundle() {
        return processParentBundle;
    }

    public static PointF getScreenPointF() {
        return screenPointF;
    }

    public static CWordLib.Mode getmMode() {
        return mMode;
    }

    public static void init(Context context, String appName) {
        faceMap = new HashMap<String, Typeface>();
        MyApplication.context = context;
        dMetrics = new DisplayMetrics();
        handlerPerson = new HashMap<String, Map<String, String>>();
        WindowManager windowManager = (WindowManager) MyApplication.context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dMetrics);
        // A pool left from an earlier init is shut down so that tasks are not kept on the old
        // context.
        if(mExecutorService!=null){
            mExecutorService.shutdown();
            mExecutorService = null;
        }
        MyApplication.appName = appName;
    }

    public static boolean isChanged() {
        return isChanged;
    }

    public static void setChanged(boolean isChanged) {
        MyApplication.isChanged = isChanged;
    }

    public static void setFontFace() {
        // Fonts load only once; later calls return at once while the map has entries.
        if (faceMap == null || faceMap.size() == 0) {
            try {
                faceMap = new HashMap<String, Typeface>();
                String[] namelist = context.getAssets().list("fonts");
                if (namelist != null) {
                    for (String name : namelist) {
                        Typeface face = Typeface.createFromAsset(context.getAssets(),
                                "fonts/" + name);
                        // The key is the file name up to its first dot, such as "sun" for
                        // "sun.ttf". A name with no dot throws here, and the catch ends loading
                        // for the remaining files.
                        faceMap.put(name.substring(0, name.indexOf(".")), face);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    public static void setHandlerPerson(String key, String role, String name) {
        if (!handlerPerson.containsKey(key)) {
            handlerPerson.put(key, new HashMap<String, String>());
        }
        handlerPerson.get(key).put(role, name);
    }

    public static void setPaddingTop(int top) {
        MyApplication.paddingTop = top;
    }

    public static void setParentBundle(Bundle b) {
        parentBundle = b;
    }

    public static void setPointF(PointF pointF) {
        MyApplication.pointF = pointF;
    }

    public static void setProcessParentBundle(Bundle bundle) {
        processParentBundle = bundle;
    }

    public static void setScreenPointF(PointF pointF) {
        screenPointF = pointF;
    }

    public static void setmMode(CWordLib.Mode mMode) {
        MyApplication.mMode = mMode;
    }

    public static void shutDown(){
        if(mExecutorService!=null){
            mExecutorService.shutdown();
            mExecutorService = null;
        }
    }

    public static Typeface getFontFace(String key) {
        if (releaseBefore("4.4.4")) {
            return null;
        }

        // The key is first mapped through CWordLib.fontMap to a face name. An empty or unknown
        // result falls back to the "sun" face, which may itself be null.
        String endsWith = CWordLib.fontMap.get(key);
        if(!TextUtils.isEmpty(endsWith)&&faceMap.containsKey(endsWith)){
            return faceMap.get(endsWith);
        }else{
            return getFontFace();
        }
    }

}
