/*
 * Reports ad events by firing tracking requests and ignoring their outcome. Click, close and
 * exposure each send the ad's own monitor URL through RemoteDataSource when that URL is not blank.
 * Click and exposure then also split the ad's comma-separated impression URLs, expand each with
 * replaceMacros and issue it as a plain GET through HttpClientUtils. Nothing is returned or
 * stored.
 */
package app.ad;

import android.text.TextUtils;

import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.bean.AdInfo;
import cn.daltefen.solbevia.data.source.remote.RemoteDataSource;
import cn.daltefen.solbevia.util.RxTransformers;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AdTracker {

    /**
     * The click monitor carries the stored uuid, and the click impressions are sent even when the
     * monitor URL is blank.
     */
    public static void trackClick(AdInfo adInfo){
        if (!StringUtils.isTrimEmpty(adInfo.getClickMonitor())){
            RemoteDataSource.getInstance()
                    .advertiseMonitor(adInfo.getClickMonitor(), BaseSpApp.getUuid())
                    .compose(RxTransformers.emptyOnErrorTransformer())
                    .subscribe();
        }
        trackClickImpressions(adInfo);
    }


    /**
     * Close sends an empty second argument and, unlike click and exposure, fires no impression
     * URLs.
     */
    public static void trackClose(AdInfo adInfo){
        if (!StringUtils.isTrimEmpty(adInfo.getCloseMonitor())){
            RemoteDataSource.getInstance()
                    .advertiseMonitor(adInfo.getCloseMonitor(), "")
                    .compose(RxTransformers.emptyOnErrorTransformer())
                    .subscribe();
        }
    }

    public static void trackExposure(AdInfo adInfo){
        if (!StringUtils.isTrimEmpty(adInfo.getExposureMonitor())){
            RemoteDataSource.getInstance()
                    .advertiseMonitor(adInfo.getExposureMonitor(), "")
                    .compose(RxTransformers.emptyOnErrorTransformer())
                    .subscribe();
        }
        trackImpressions(adInfo);


    }


    /**
     * Fire-and-forget GET: failures are dropped, and a successful body is closed at once so the
     * connection is released without reading it.
     */
    public static void requestTrackUrl(String url){
        HttpClientUtils.enqueueGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (body!=null){
                    body.close();
                }
            }
        });
    }

    public static void trackClickImpressions(AdInfo adInfo){
        String clickImpression = adInfo.getClickImpression();
        if (!StringUtils.isEmpty(clickImpression)){
            // split drops trailing empty strings, so "," yields no entries and the guard below
            // skips it; an inner empty entry, as in "a,,b", still reaches enqueueGet, which drops
            // it as an invalid URL.
            String[] imps = clickImpression.split(",");
            if (imps.length>0){
                for (String imp:imps){
                    requestTrackUrl(replaceMacros(imp));
                }
            }
        }
    }

    public static void trackImpressions(AdInfo adInfo){
        String impression = adInfo.getImpression();
        if (!StringUtils.isEmpty(impression)){
            String[] imps = impression.split(",");
            if (imps.length>0){
                for (String imp:imps){
                    requestTrackUrl(replaceMacros(imp));
                }
            }
        }
    }

    /**
     * Replaces each known placeholder in turn and leaves any placeholder whose source value is
     * empty in place. __OS__ becomes 0 and __TS__ the current time in milliseconds; MAC, IMEI and
     * Android ID go in as MD5 hex digests, while __UA__ is inserted as is. For _MAC_ the MAC is
     * upper-cased and its colons removed before hashing, so aa:bb:cc hashes as AABBCC; __MAC1__
     * hashes the upper-cased value with colons kept, AA:BB:CC.
     */
    public static String replaceMacros(String url){
        if (url.contains("__OS__")){
            url = url.replace("__OS__","0");
        }
        if (url.contains("_MAC_") && !TextUtils.isEmpty(BaseSpApp.getMac())){
            url = url.replace("_MAC_",
                    EncryptUtils.encryptMD5ToString(BaseSpApp.getMac().toUpperCase()
                    .replace(":", "").getBytes()));

        }
        if (url.contains("__MAC1__") && !TextUtils.isEmpty(BaseSpApp.getMac())){
            url = url.replace("__MAC1__",EncryptUtils.encryptMD5ToString(BaseSpApp.getMac().toUpperCase()
                    .getBytes()));
        }
        if (url.contains("__TS__")){
            url = url.replace("__TS__",String.valueOf(TimeUtils.getNowMills()));
        }
        if (url.contains("__IMEI__") && !TextUtils.isEmpty(BaseSpApp.getImei())){
            url = url.replace("__IMEI__",EncryptUtils.encryptMD5ToString(BaseSpApp.getImei().getBytes()));
        }
        if (url.contains("__UA__")){
            url = url.replace("__UA__",BaseSpApp.getUA());
        }
        if (url.contains("__ANDROIDID__")&& !TextUtils.isEmpty(DeviceUtils.getAndroidID())){
            url = url.replace("__ANDROIDID__",EncryptUtils.encryptMD5ToString(DeviceUtils.getAndroidID().getBytes()));
        }
        return url;
    }
}
