package com.loopj.android.http;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The office screens' callback for okhttputils requests that answer text: the body goes to
 * onResponse(String) and from there to onSuccess(String); a failed request to
 * onFailure(Throwable).
 */
public class MyAsyncHttpResponseHandler extends StringCallback {

    @Override
    public void onError(Call call, Exception e, int id) {
        onFailure(e);
    }

    @Override
    public void onResponse(String response, int id) {
        onResponse(response);
    }

    public void onResponse(String response) {
        onSuccess(response);
    }

    public void onFailure(Throwable error) {
    }

    public void onSuccess(String response) {
    }
}
