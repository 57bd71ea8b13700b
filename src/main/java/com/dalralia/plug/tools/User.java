package com.dalralia.plug.tools;

import android.text.TextUtils;

import app.response.ApiResponse;

import org.json.JSONObject;

/** The reader account a token request answers with: {code, msg, body: {uid, token}}. */
public class User extends ApiResponse<User> {
    public String uid;
    public String token;

    @Override
    public void parse(String source) {
        super.parse(source);
        JSONObject body = parseBody(source);
        if (body != null) {
            uid = body.optString("uid");
            token = body.optString("token");
        }
    }

    public boolean isOk() {
        return isSuccess() && !TextUtils.isEmpty(token);
    }
}
