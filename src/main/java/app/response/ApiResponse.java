/*
 * Parses a JSON response string, keeping its code and msg fields and extracting its body object. A
 * parse error sets code 211 with PlugMsg's text for that code.
 */
package app.response;

import com.dalralia.plug.utils.PlugMsg;

import org.json.JSONObject;

public class ApiResponse<T> {

    /**
     * Starts at -1, so isSuccess stays false until a parsed response supplies 0.
     */
    public int code = -1;
    public String message;

    public JSONObject parseBody(String source) {
        JSONObject jsonObject = toJsonObject(source);
        return extractBody(jsonObject);
    }

    public JSONObject extractBody(JSONObject json){
        return json == null?null:json.optJSONObject("body");
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public void parse(String source) {
        JSONObject jsonObject = toJsonObject(source);
        if (jsonObject != null) {
            parseCodeAndMsg(jsonObject);
        }
    }

    public void parseCodeAndMsg(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            // optInt gives 0 when code is absent, so such a response counts as success; a missing
            // msg becomes an empty string.
            code = jsonObject.optInt("code");
            message = jsonObject.optString("msg");
        } catch (Exception e) {
            e.printStackTrace();
            code = 211;
            message = PlugMsg.getMsg(code);
        }

    }

    public JSONObject toJsonObject(String source) {
        JSONObject json = null;
        try {
            json = new JSONObject(source);
        } catch (Exception e) {
            code = 211;
            message = PlugMsg.getMsg(code);
            e.printStackTrace();
        }
        return json;
    }

}
