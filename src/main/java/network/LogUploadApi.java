package network;

import api.AppUrlConfig;

import cn.daltefen.android.analytics.AnalyticsConfig;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Sends stored analytics logs (a JSON {"logList": [...]}) to the news API server. The caller runs
 * the call and reads only whether it succeeded.
 */
public class LogUploadApi {
    private final Service service;

    public LogUploadApi(AnalyticsConfig config) {
        service = new Retrofit.Builder()
                .baseUrl(AppUrlConfig.getBaseUrl())
                .build()
                .create(Service.class);
    }

    public Call<ResponseBody> uploadLogs(RequestBody logs) {
        return service.uploadLogs(logs);
    }

    interface Service {
        @POST("clt/v1/uploadLogs.msp")
        Call<ResponseBody> uploadLogs(@Body RequestBody logs);
    }
}
