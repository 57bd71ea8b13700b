package com.loopj.android.http;

import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;
import org.json.JSONTokener;

import okhttp3.Call;

/**
 * The office screens' callback for okhttputils requests that answer JSON: a body that is a JSON
 * object goes to onSuccess(JSONObject), any other body to onSuccess(String); a failed request
 * or an unreadable body goes to onFailure(Throwable). Overriding onResponse(String) sees the raw
 * body first.
 */
public class MyJsonHttpResponseHandler extends StringCallback {

    @Override
    public void onError(Call call, Exception e, int id) {
        onFailure(e);
    }

    @Override
    public void onResponse(String response, int id) {
        onResponse(response);
    }

    public void onResponse(String response) {
        Object json;
        try {
            json = new JSONTokener(response.trim()).nextValue();
        } catch (Exception e) {
            onFailure(e);
            return;
        }
        if (json instanceof JSONObject) {
            onSuccess((JSONObject) json);
        } else {
            onSuccess(response);
        }
    }

    public void onFailure(Throwable error) {
    }

    public void onSuccess(JSONObject response) {
    }

    public void onSuccess(String response) {
    }
}
