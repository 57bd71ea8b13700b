/*
 * Adapts the text response handler so subclasses override short callbacks. On success, only the
 * body string is forwarded. On failure, the two-argument overload with the throwable and body runs
 * first, then the throwable-only overload. Each short callback does nothing by default.
 */
package http;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class MyAsyncHttpResponseHandler extends TextHttpResponseHandler {
    //对TextHttpResponseHandler报厂了一层返回全转为String类型，
    // 请求失败的情况下，在onFailure(Throwable throwable)基础上增加一个参数返回String信息
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFailure(throwable, responseString);
        onFailure(throwable);
    }

    public void onFailure(Throwable throwable) {

    }

    public void onFailure(Throwable throwable, String responseString) {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        onSuccess(responseString);
    }

    public void onSuccess(String responseString) {

    }

}
