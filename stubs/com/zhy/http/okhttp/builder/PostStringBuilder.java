// Stand-in for zhy okhttputils' PostStringBuilder (library not served): POSTs a text body
// (text/plain;charset=utf-8).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private String content;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        // Unlike the library's builder, the type is fixed: no mediaType setter.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), content == null ? "" : content);
        return new RequestCall(new Request.Builder().url(url).post(body).build(), id);
    }
}
