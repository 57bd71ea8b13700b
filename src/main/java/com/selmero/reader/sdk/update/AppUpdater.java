/*
 * Checks a server for a newer plugin version and downloads it. checkUpdate schedules queryVersion
 * on the executor. queryVersion POSTs the current version name and code plus the tenant id as
 * JSON. It then looks for code, data, appVersion and url in the reply. When a url is found and the
 * device is on Wi-Fi or the check is forced, downloadUpdate queues a DownloadTask on the same
 * executor. When the task completes, PluginManager updates.
 */
package com.selmero.reader.sdk.update;

import android.text.TextUtils;
import android.util.Log;

import com.selmero.reader.sdk.AppUtil;
import com.selmero.reader.sdk.LOG;
import com.selmero.reader.sdk.PluginManager;
import com.selmero.reader.sdk.PluginPaths;
import com.selmero.reader.sdk.tools.SchemeUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class AppUpdater {

    private static final String DEBUG_HOST = "http://192.168.1.26";
    private static final String API_HOST = "https://api.books.example";

    /**
     * Core size 0 with an unbounded queue means the queue never fills. Only one worker thread is
     * ever started, so tasks run one at a time in submission order. A download queued from
     * queryVersion therefore starts after that query returns.
     */
    private static Executor executor  = new ThreadPoolExecutor(0,Integer.MAX_VALUE,0L, TimeUnit.MILLISECONDS,new LinkedBlockingQueue());

    /**
     * Synchronized so that only one executor is created if the field is ever null.
     */
    private static synchronized Executor getExecutor() {
        if (executor == null) {
            executor = new ThreadPoolExecutor(0,Integer.MAX_VALUE,0L, TimeUnit.MILLISECONDS,new LinkedBlockingQueue());
        }
        return executor;
    }


    /**
     * Saves to PluginPaths.getPluginPath(). Only onComplete is overridden, so start, progress,
     * cancel and error pass silently.
     */
    private static void downloadUpdate(String url) {
        String saveFile = PluginPaths.getPluginPath();
        getExecutor().execute(new DownloadTask(saveFile, url, new DownloadTask.DownloadListener() {
            @Override
            void onComplete(DownloadTask task) {
                Log.e("sdk测试", "测试更新=下载完成=" + task.getSavePath());
                PluginManager.getInstance().update();
            }

        }));
    }

    /**
     * Returns at once; the network work runs on the executor. force allows the download even when
     * not on Wi-Fi.
     */
    public static synchronized void checkUpdate(boolean force) {
        getExecutor().execute(() -> queryVersion(force));
    }

    private static String getVersionUrl() {
        return getApiHost() + "/api/front/anyTenant/app/version";
    }

    private static void queryVersion(boolean isForceCheck) {
        HttpsURLConnection conn = null;
        try {
            
            conn = (HttpsURLConnection)new URL(getVersionUrl()).openConnection();
            
            // Connect and read each time out after 5 seconds. A timeout ends up in the catch below
            // and is only logged.
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(5 * 1000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-type","application/json");
            conn.setRequestProperty("Platform", "14");
            JSONObject json = new JSONObject();
            PluginManager.getInstance().getVersionCode();
            
            json.put("version", PluginManager.getInstance().getVersionName());
            json.put("versionCode", PluginManager.getInstance().getVersionCode());
            json.put("cpuBit", 0);
            json.put("tenantId", SchemeUtil.sTenantId);
            json.put("type", 1);
            // The JSON body is written as bytes before the response code is read, because reading
            // the code sends the request.
            try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
                out.writeBytes(json.toString());
                out.flush();
            }
            Log.e("sdk测试", "测试更新=" + conn.getResponseCode());
            // Only codes 200 through 300 inclusive are read; any other code ends the check without
            // a download.
            if (conn.getResponseCode() >= 200 && conn.getResponseCode() <= 300) {
                StringBuilder builder = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                }
                json = new JSONObject(builder.toString());
                
                // Each missing piece ends the check silently: code must be 0, and data, appVersion
                // and a non-empty url must all be present.
                if (json.optInt("code") != 0) {
                    return;
                }
                JSONObject jData = json.optJSONObject("data");
                if (jData == null) {
                    return;
                }
                JSONObject appVersion = jData.optJSONObject("appVersion");
                if (appVersion == null) {
                    return;
                }

                String url = appVersion.optString("url");
   
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                // download automatically only on Wi-Fi unless forced
                if (AppUtil.isWifiConnected(PluginPaths.context) || isForceCheck) {
                    downloadUpdate(url);
                }
            }

        } catch (Throwable e) {
            // Any failure, from JSON building to reading the response, is logged; the finally
            // block still disconnects.
            LOG.e(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String getApiHost() {
           return API_HOST;
    }
}
