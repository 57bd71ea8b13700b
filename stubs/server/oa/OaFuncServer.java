package server.oa;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the OA function server OA-FUNC (config key FUNCTIONS) (not the product's code):
 * the apps each user may open, feedback, and device binding, kept while it runs.
 */
public class OaFuncServer extends OaServer {
    final JSONObject seed;
    final List<JSONObject> feedback = new ArrayList<>();
    final Map<String, String> boundDevices = new ConcurrentHashMap<>();

    public OaFuncServer() throws Exception {
        seed = seed();
    }

    public static void main(String[] args) throws Exception {
        System.out.println("OA-FUNC " + new OaFuncServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    @Override
    protected synchronized Reply handle(Request r) throws Exception {
        String path = r.path.substring(r.path.lastIndexOf('/') + 1);
        switch (path) {
            case "mobileApp_getApps4Mobile.do": {
                if (find(seed.getJSONArray("emps"), "userId", r.param("userId")) == null) {
                    return Reply.json(new JSONObject().put("apps", new JSONArray()));
                }
                JSONArray apps = new JSONArray();
                JSONArray all = seed.getJSONArray("apps");
                for (int i = 0; i < all.length(); i++) {
                    JSONObject app = new JSONObject(all.getJSONObject(i).toString());
                    if (app.has("androidUrl") && !app.getString("androidUrl").contains("://")) app.put("androidUrl", baseUrl() + app.optString("androidUrl"));
                    apps.put(app);
                }
                return Reply.json(new JSONObject().put("apps", apps));
            }
            case "employeeRight_addFeedBack.do": {
                JSONObject item = new JSONObject(new String(r.body, StandardCharsets.UTF_8));
                feedback.add(item);
                return Reply.json(new JSONObject().put("success", true).put("count", feedback.size()));
            }
            case "settings_saveMobileId.do": {
                if ("1".equals(r.param("type"))) boundDevices.put(r.param("userId"), r.param("mobileId"));
                else boundDevices.remove(r.param("userId"));
                return Reply.json(new JSONObject().put("success", true));
            }
            default: return Reply.notFound();
        }
    }
}
