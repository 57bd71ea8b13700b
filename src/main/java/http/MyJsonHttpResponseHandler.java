/*
 * Adapts the JSON response handler by forwarding each library callback to an overload without
 * status or headers. All three failure variants (text body, JSON object, JSON array) reach
 * onFailure(Throwable), which drops the error body. Success calls go to the object, array or
 * string overload that matches the body type. The short overloads are empty by default, so
 * subclasses override only the shapes they expect.
 */
package http;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyJsonHttpResponseHandler extends JsonHttpResponseHandler {
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFailure(throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        onFailure(throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        onFailure(throwable);
    }

    public void onFailure(Throwable throwable) {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        onSuccess(response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        onSuccess(response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        onSuccess(responseString);
    }

    public void onSuccess(String responseString) {

    }

    public void onSuccess(JSONObject response) {

    }

    public void onSuccess(JSONArray response) {

    }
}
