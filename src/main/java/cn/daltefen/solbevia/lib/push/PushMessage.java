/*
 * Umeng message that also reads user_id from the body object. optString gives an empty string when
 * it is absent, while a missing body throws.
 */
package cn.daltefen.solbevia.lib.push;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage extends UMessage {
    public String userId;

    public PushMessage(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        userId = jsonObject.getJSONObject("body").optString("user_id");
    }
}
