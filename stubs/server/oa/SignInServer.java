package server.oa;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Stand-in for the attendance sign-in server SIGNIN (config key QD_ADDRESS) (not the product's
 * code): tells the server time and keeps the sign-ins of known staff, with their photos stored
 * in the OA-WEB file store.
 */
public class SignInServer extends OaServer {
    final OaWebServer web;
    final List<JSONObject> signIns = new ArrayList<>();

    public SignInServer(OaWebServer web) {
        this.web = web;
    }

    @Override
    protected synchronized Reply handle(Request r) throws Exception {
        switch (r.path.substring(r.path.lastIndexOf('/') + 1)) {
            case "dkqd_getDkqdsj.do":
                return Reply.json(new JSONObject().put("dkdate",
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())));
            case "dkqd_saveDkqd.do": {
                if (find(web.seed.getJSONArray("emps"), "userId", r.param("qdrid")) == null || r.param("qdsj").isEmpty()) {
                    return Reply.json(new JSONObject().put("success", false).put("message", "unknown user or time"));
                }
                JSONObject signIn = new JSONObject(r.params);
                org.json.JSONArray photos = new org.json.JSONArray();
                for (Part p : r.files.values()) photos.put(web.store("sign", p.filename, p.data));
                signIns.add(signIn.put("photos", photos));
                return Reply.json(new JSONObject().put("success", true).put("count", signIns.size()));
            }
            default: return Reply.notFound();
        }
    }
}
