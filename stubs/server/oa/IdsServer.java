package server.oa;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the identity server IDS (config key TrueIDS) and the SMS code gateway (config key
 * CODE_ADDRESS, under "sms/code") (not the product's code). It knows the staff of seed.json by
 * login name or mobile number, with their passwords; lists the demo users linked to a news
 * account ("testers"); checks and resets passwords (a reset takes the SMS code sent to the phone);
 * records login logs. A "sent" SMS code is printed and kept, since no text message can go out from
 * here; the reply does not carry it.
 */
public class IdsServer extends OaServer {
    final JSONObject seed;
    final Map<String, String> codes = new ConcurrentHashMap<>();
    final List<String> loginLog = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    public IdsServer() throws Exception {
        seed = seed();
    }

    public static void main(String[] args) throws Exception {
        System.out.println("IDS " + new IdsServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    /** The last code sent to the phone, as the text message would show it. */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The password the user now has. */
    public synchronized String password(String loginName) throws Exception {
        return user(loginName).getString("password");
    }

    @Override
    protected synchronized Reply handle(Request r) throws Exception {
        String path = r.path.substring(r.path.indexOf('/') + 1);
        switch (path) {
            case "loginIn": return Reply.json(new JSONObject().put("relationObject", testers(r.param("guid"))));
            case "user/checkLoginName": {
                JSONObject user = user(r.param("loginName"));
                return Reply.json(new JSONObject().put("isExist", String.valueOf(user != null))
                        .put("needReset", String.valueOf(user != null && user.optBoolean("needReset"))));
            }
            case "user/forgetPwd": {
                JSONObject user = user(r.param("loginName"));
                if (user == null || r.param("pwd").isEmpty() || !codes.remove(r.param("loginName"), r.param("code"))) {
                    return Reply.json(new JSONObject().put("success", false));
                }
                user.put("password", r.param("pwd")).put("needReset", false);
                return Reply.json(new JSONObject().put("success", true));
            }
            case "user/modifyPwd": {
                JSONObject user = user(r.param("loginName"));
                if (user == null || !user.getString("password").equals(r.param("oldPwd"))
                        || r.param("pwd").isEmpty() || !r.param("pwd").equals(r.param("rePwd"))) {
                    return Reply.json(new JSONObject().put("success", false));
                }
                user.put("password", r.param("pwd"));
                return Reply.json(new JSONObject().put("success", true));
            }
            case "user/setloginlog": {
                if (user(r.param("loginName")) == null) return Reply.json(new JSONObject().put("success", false));
                loginLog.add(r.param("loginName") + " " + r.param("type") + " " + r.param("deviceType"));
                return Reply.json(new JSONObject().put("success", true));
            }
            case "sms/code": {
                String phone = r.param("phone");
                if (user(phone) == null) return Reply.json(new JSONObject().put("result", ""));
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("IDS: SMS to " + phone + ": code " + code);
                return Reply.json(new JSONObject().put("result", ""));
            }
            default: return Reply.notFound();
        }
    }

    /** The staff member whose login name or mobile number this is, or null. */
    JSONObject user(String loginName) throws Exception {
        JSONObject emp = find(seed.getJSONArray("emps"), "uname", loginName);
        return emp != null ? emp : find(seed.getJSONArray("emps"), "mobile1", loginName);
    }

    /** The demo users linked to the account guid, as ChooseTesterActivity lists them. */
    JSONArray testers(String guid) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray ids = seed.getJSONObject("testers").optJSONArray(guid);
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject e = find(seed.getJSONArray("emps"), "userId", ids.getString(i));
            JSONObject dept = find(seed.getJSONArray("depts"), "did", e.getString("deptId"));
            out.put(new JSONObject().put("userid", e.getString("userId")).put("loginname", e.getString("uname"))
                    .put("name", e.getString("name")).put("nickName", e.getString("name"))
                    .put("work", dept.getString("dname") + " " + e.getString("job")).put("image", e.optString("icon"))
                    .put("deptflag", e.getString("deptId")).put("isFlagBooks", "1").put("typeNum", e.optString("level")));
        }
        return out;
    }
}
