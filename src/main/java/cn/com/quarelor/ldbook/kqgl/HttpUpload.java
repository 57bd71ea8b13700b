/*
 * Builds one multipart form, runs it with a blocking OkHttp call and reports through the callback
 * on the calling thread. It passes the response text on a 2xx status, the status code otherwise,
 * and the exception message on any error.
 */
package cn.com.quarelor.ldbook.kqgl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a form with photos, waiting for the answer (call it off the main thread): each key of
 * params is a field, each photo ({path, type}) a file field "file0", "file1", ...
 */
public class HttpUpload {

    public interface UpBackInterface {
        void upFailed(String status);

        void upSuccess(String result);
    }

    public static void upLoad(String url, JSONObject params, JSONArray photos, UpBackInterface back) {
        try {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Every value is sent as a string; optString turns numbers and booleans into text.
                body.addFormDataPart(key, params.optString(key));
            }
            for (int i = 0; i < photos.length(); i++) {
                File file = new File(photos.getJSONObject(i).getString("path"));
                // Only each photo's path is read, and every file is labelled image/jpeg.
                body.addFormDataPart("file" + i, file.getName(),
                        RequestBody.create(MediaType.parse("image/jpeg"), file));
            }
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(body.build()).build()).execute()) {
                String text = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    back.upSuccess(text);
                } else {
                    // A failed status arrives as its code, for example "404"; the body has been
                    // read but is dropped.
                    back.upFailed(String.valueOf(response.code()));
                }
            }
        } catch (Exception e) {
            // Bad JSON, a missing path or a network error all end up here, and the message can be
            // null.
            back.upFailed(e.getMessage());
        }
    }
}
