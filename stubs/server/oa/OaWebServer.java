package server.oa;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the office web server OA-WEB (config key WEB_URL) and its file server under
 * "file/" (not the product's code). It serves the company in seed.json: login, address-book
 * versions, departments and staff (AES-encrypted as the app's AESUtils decrypts them), user
 * lists, avatars and group icons, banners, temporary meeting accounts, pedometer steps (OaSteps),
 * and stores uploaded files, which download back from "postdata/PATH". State lives while it runs.
 */
public class OaWebServer extends OaServer {
    /** The key and cipher that the app's cn.com.quarelor.ldbook.util.AESUtils decrypts with. */
    static final String AES_KEY = "officeDirectory1";

    final JSONObject seed;
    final File store;
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    final Map<String, String> groupIcons = new ConcurrentHashMap<>();
    final List<JSONObject> groupFiles = new ArrayList<>();
    /** Profile change requests (api/editinfo), oldest first. */
    final List<JSONObject> profileEdits = new ArrayList<>();
    /** Temporary outside accounts of net meetings: id ("#" + n) → {userid, nickname, meetingId}. */
    final Map<String, JSONObject> tmpUsers = new ConcurrentHashMap<>();
    int contactsVersion = 1;
    final OaSteps steps = new OaSteps(this);

    public OaWebServer() throws Exception {
        seed = seed();
        store = Files.createTempDirectory("oa-files").toFile();
    }

    public static void main(String[] args) throws Exception {
        System.out.println("OA-WEB " + new OaWebServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    @Override
    protected Reply handle(Request r) throws Exception {
        if (r.path.startsWith("postdata/")) return download(r.path.substring(9));
        if (r.path.matches("api/(my_step|step_\\w+)")) return steps.handle(r.path.substring(4), r);
        if (r.path.startsWith("static/groupIcon/")) return download("groupIcon/" + r.path.substring(17));
        if (r.path.matches("ads/[^/]+\\.html")) {
            JSONObject ad = find(seed.getJSONArray("ads"), "id", r.path.substring(4, r.path.length() - 5));
            return ad == null ? Reply.notFound() : Reply.html(ad.getString("page"));
        }
        switch (r.path) {
            case "api/userlogin": return Reply.json(login(r));
            case "api/versionslist": return Reply.json(versions(r.param("uid")));
            case "api/emps":
                if (!"POST".equals(r.method)) return Reply.json(new JSONObject().put("emps", emps(r.param("vid"))));
                return Reply.text(aesEncode(new JSONObject().put("depts", depts(r.param("vid"))).put("emps", emps(r.param("vid")))));
            case "api/depart": {
                JSONArray depts = depts(r.param("vid"));
                return Reply.json(new JSONObject().put("depts", depts).put("count", emps(r.param("vid")).length()));
            }
            case "api/userlist": return Reply.text(aesEncode(userList(r)));
            case "api/contactslist": return Reply.json(new JSONObject().put("data", contacts(r.param("vid"))));
            case "api/findims": return Reply.json(findIms(r.param("uid")));
            case "api/savephoto": return Reply.json(savePhoto(r));
            case "api/changename": return Reply.json(changeName(r));
            case "api/editinfo": return Reply.json(editInfo(r));
            case "api/groupIcon":
                groupIcons.put(r.param("gid"), r.param("name"));
                return Reply.json(new JSONObject().put("success", true).put("icon", r.param("gid")));
            case "api/levelDetail": {
                JSONObject level = find(seed.getJSONArray("levels"), "level", r.param("level"));
                if (level == null) return Reply.json(new JSONObject().put("success", "false").put("message", "no such level"));
                return Reply.json(new JSONObject().put("success", "true").put("data", level));
            }
            case "api/resigning_list": return Reply.json(new JSONObject().put("success", true).put("data", seed.getJSONArray("resigned")));
            case "api/adlist": return Reply.json(ads());
            case "api/tmpusers_register": return Reply.json(registerTmpUsers(r.param("meetingId"), r.param("name")));
            case "api/tmpusers_remove":
                return Reply.json(new JSONObject().put("success", tmpUsers.remove(r.param("userid")) != null));
            case "api/meeting_users": return Reply.json(new JSONObject().put("success", true).put("data", meetingUsers(r.param("meetingId"))));
            case "api/version": return Reply.json(seed.getJSONObject("appVersion"));
            case "download": return Reply.html(seed.getJSONObject("appVersion").getString("page"));
            case "file/postdata": return Reply.text(upload(r));
            case "file/uploadGroup": return Reply.json(uploadGroup(r));
            case "file/files": return Reply.json(groupFiles(r.param("groupid"), r.param("time")));
            case "file/deletefile": { // a shared group file, by its id
                boolean removed;
                synchronized (groupFiles) {
                    removed = groupFiles.removeIf(f -> f.optString("fileid").equals(r.param("fid")));
                }
                return Reply.json(new JSONObject().put("success", removed));
            }
            case "file/file_remove": {
                boolean removed = new File(store, r.param("filepath")).delete();
                synchronized (groupFiles) {
                    groupFiles.removeIf(f -> f.optString("filepath").equals(r.param("filepath")));
                }
                return Reply.json(new JSONObject().put("success", removed));
            }
            default: return Reply.notFound();
        }
    }

    /** The company's banners: a picture drawn in the banner's colour, its page, its seconds. */
    synchronized JSONArray ads() throws Exception {
        JSONArray out = new JSONArray();
        JSONArray ads = seed.getJSONArray("ads");
        for (int i = 0; i < ads.length(); i++) {
            JSONObject ad = ads.getJSONObject(i);
            File image = new File(store, "ads/" + ad.getString("id") + ".png");
            if (!image.isFile()) {
                image.getParentFile().mkdirs();
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(720, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = img.createGraphics();
                g.setColor(java.awt.Color.decode(ad.getString("color")));
                g.fillRect(0, 0, 720, 240);
                g.dispose();
                javax.imageio.ImageIO.write(img, "png", image);
            }
            out.put(new JSONObject().put("imgUrl", baseUrl() + "postdata/ads/" + ad.getString("id") + ".png")
                    .put("adUrl", baseUrl() + "ads/" + ad.getString("id") + ".html").put("delay", ad.getInt("delay")));
        }
        return out;
    }

    /** Makes an account for each comma-separated name, "#1", "#2", ... */
    synchronized JSONObject registerTmpUsers(String meetingId, String names) throws Exception {
        JSONArray data = new JSONArray();
        for (String name : names.split(",")) {
            if (name.trim().isEmpty() || meetingId.isEmpty()) continue;
            String id = "#" + (tmpUsers.size() + 1);
            while (tmpUsers.containsKey(id)) id = id + "0";
            JSONObject user = new JSONObject().put("userid", id).put("nickname", name.trim()).put("meetingId", meetingId);
            tmpUsers.put(id, user);
            data.put(user);
        }
        return new JSONObject().put("success", data.length() > 0 ? "true" : "false").put("data", data);
    }

    JSONArray meetingUsers(String meetingId) throws Exception {
        JSONArray data = new JSONArray();
        for (JSONObject u : tmpUsers.values()) if (u.getString("meetingId").equals(meetingId)) data.put(u);
        return data;
    }

    JSONObject login(Request r) throws Exception {
        JSONObject fail = new JSONObject().put("success", false);
        if (r.param("username").isEmpty() || r.param("cid").isEmpty()) return fail.put("error", -1).put("message", "missing parameters");
        if (!r.param("cid").equals(seed.getJSONObject("company").optString("cid"))) return fail.put("error", -1).put("message", "unknown company");
        JSONObject emp = find(seed.getJSONArray("emps"), "uname", r.param("username"));
        if (emp == null) return fail.put("error", -5).put("message", "wrong user name");
        if ("0".equals(emp.optString("s"))) return fail.put("error", -4).put("message", "account disabled");
        String token = UUID.randomUUID().toString();
        tokens.put(token, emp.getString("userId"));
        JSONObject level = find(seed.getJSONArray("levels"), "level", emp.optString("level"));
        JSONObject user = new JSONObject()
                .put("uid", emp.getString("userId")).put("urealname", emp.getString("name"))
                .put("uname", emp.getString("uname")).put("cid", seed.getJSONObject("company").getInt("cid"))
                .put("csid", seed.getJSONObject("company").getInt("csid")).put("icon", emp.optString("icon"))
                .put("vid", emp.getInt("vid")).put("level", emp.optInt("level"))
                .put("levels", level == null ? "" : level.getString("levels"))
                .put("olevels", level == null ? "" : level.getString("olevels"))
                .put("vtype", version(emp.getInt("vid")).optInt("vtype")).put("g", emp.optString("g"))
                .put("token", token);
        return new JSONObject().put("success", true).put("data", new JSONArray().put(user));
    }

    JSONObject versions(String uid) throws Exception {
        JSONObject emp = find(seed.getJSONArray("emps"), "userId", uid);
        if (emp == null) return new JSONObject().put("success", false).put("message", "unknown user");
        return new JSONObject().put("success", true).put("data", new JSONArray().put(version(emp.getInt("vid"))));
    }

    JSONObject version(int vid) throws Exception {
        return find(seed.getJSONArray("versions"), "vid", String.valueOf(vid));
    }

    JSONArray depts(String vid) throws Exception {
        return select(seed.getJSONArray("depts"), vid);
    }

    synchronized JSONArray emps(String vid) throws Exception {
        return select(seed.getJSONArray("emps"), vid);
    }

    /** The rows of the address-book version vid, without the fields only the servers keep. */
    static JSONArray select(JSONArray rows, String vid) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = new JSONObject(rows.getJSONObject(i).toString());
            row.remove("password");
            row.remove("needReset");
            if (row.optString("vid").equals(vid)) out.put(row);
        }
        return out;
    }

    /** The IM user record of an employee, as api/userlist and api/findims send it. */
    JSONObject person(JSONObject emp) throws Exception {
        return new JSONObject().put("uid", emp.getString("userId")).put("uname", emp.getString("uname"))
                .put("urealname", emp.getString("name")).put("icon", emp.optString("icon"))
                .put("cid", seed.getJSONObject("company").optString("cid")).put("csid", seed.getJSONObject("company").optString("csid"))
                .put("rid", emp.optString("rid")).put("g", emp.optString("g")).put("s", emp.optString("s"))
                .put("l", emp.optString("aletter").toLowerCase()).put("vid", emp.optString("vid"));
    }

    synchronized JSONObject userList(Request r) throws Exception {
        if (find(seed.getJSONArray("emps"), "uname", r.param("username")) == null) {
            return new JSONObject().put("success", false).put("code", 3);
        }
        JSONArray data = new JSONArray();
        JSONArray emps = seed.getJSONArray("emps");
        for (int i = 0; i < emps.length(); i++) {
            if (emps.getJSONObject(i).optString("vid").equals(r.param("vid"))) data.put(person(emps.getJSONObject(i)));
        }
        return new JSONObject().put("success", true).put("data", data).put("version", contactsVersion).put("code", 0);
    }

    synchronized JSONObject findIms(String uids) throws Exception {
        JSONArray data = new JSONArray();
        for (String uid : uids.split(",")) {
            JSONObject emp = find(seed.getJSONArray("emps"), "userId", uid.trim());
            if (emp != null) data.put(person(emp));
        }
        return new JSONObject().put("success", true).put("data", data);
    }

    /** The staff of a version in the older contact-card layout that api/contactslist serves. */
    JSONArray contacts(String vid) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray emps = emps(vid);
        for (int i = 0; i < emps.length(); i++) {
            JSONObject e = emps.getJSONObject(i);
            JSONObject dept = find(seed.getJSONArray("depts"), "did", e.getString("deptId"));
            JSONObject parent = dept == null ? null : find(seed.getJSONArray("depts"), "did", dept.getString("dpid"));
            out.put(new JSONObject().put("employeeGuid", e.getString("userId")).put("Name", e.getString("name"))
                    .put("Spell", e.getString("aletter")).put("SpellL", e.getString("jletter"))
                    .put("NameFirstLetter", e.getString("jletter").substring(0, 1)).put("Position", e.getString("job"))
                    .put("Mobile", e.getString("mobile1")).put("Email", e.getString("mail"))
                    .put("Office", e.getString("officetel")).put("HomePhone", e.getString("hometel"))
                    .put("Isleader", e.getString("leader")).put("Tabindex", e.getInt("userindex"))
                    .put("GroupName", dept == null ? "" : dept.getString("dname"))
                    .put("GroupTabindex", dept == null ? 0 : dept.getInt("mindex"))
                    .put("SuperDepartment", parent == null ? "" : parent.getString("dname"))
                    .put("superDepartmentTabindex", parent == null ? 0 : parent.getInt("mindex"))
                    .put("versionNumber", vid).put("QQ", "").put("LianTong", "").put("LianTongShort", "")
                    .put("NumberShort", "").put("OfficeOther", "").put("OfficeShort", "").put("OfficeShortOther", "")
                    .put("Officeaddress", "").put("TelecomPhone", ""));
        }
        return out;
    }

    synchronized JSONObject savePhoto(Request r) throws Exception {
        JSONObject emp = find(seed.getJSONArray("emps"), "userId", r.param("uid"));
        if (emp == null) return new JSONObject().put("success", false).put("message", "unknown user");
        String icon = "";
        Part file = r.files.get("iconfile");
        if (!"delete".equals(r.param("icontype")) && file != null) icon = baseUrl() + "postdata/" + store("picpath", file.filename, file.data);
        emp.put("icon", icon);
        contactsVersion++;
        return new JSONObject().put("success", true).put("message", "ok").put("icon", icon);
    }

    synchronized JSONObject changeName(Request r) throws Exception {
        JSONObject emp = find(seed.getJSONArray("emps"), "userId", r.param("uuid"));
        if (emp == null || r.param("name").isEmpty()) return new JSONObject().put("success", false);
        emp.put("name", r.param("name"));
        contactsVersion++;
        return new JSONObject().put("success", true);
    }

    /**
     * A request to change one's profile (text and photos), kept for the office to review; the token is
     * MD5(yyyyMMdd + salt) of the day, as the app's EditInfoFragment makes it.
     */
    synchronized JSONObject editInfo(Request r) throws Exception {
        String day = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.CHINA).format(new java.util.Date());
        byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest((day + "YOUR_TOKEN_SALT").getBytes(StandardCharsets.UTF_8));
        if (find(seed.getJSONArray("emps"), "userId", r.param("userid")) == null
                || !String.format("%032x", new java.math.BigInteger(1, md5)).equalsIgnoreCase(r.param("token"))) {
            return new JSONObject().put("success", false).put("message", "unknown user or token");
        }
        JSONArray photos = new JSONArray();
        for (Part p : r.files.values()) photos.put(store("editinfo", p.filename, p.data));
        profileEdits.add(new JSONObject(r.params).put("photos", photos));
        return new JSONObject().put("success", true);
    }

    /** Stores the multipart "attachment" or the raw body; answers "PATH" or "PATH||other". */
    String upload(Request r) throws Exception {
        Part file = r.files.get("attachment");
        String name = file != null ? file.filename : r.param("other").split("\\|\\|")[0];
        String path = store(r.param("type").isEmpty() ? "file" : r.param("type"), name, file != null ? file.data : r.body);
        // a notice or group picture is answered "thumbnail||picture"; one copy serves as both here
        if (r.param("type").equals("notify_img")) return path + "||" + path;
        return r.param("other").isEmpty() ? path : path + "||" + r.param("other");
    }

    /** Writes the bytes under TYPE/UUID.EXT and returns that path. */
    String store(String type, String name, byte[] data) throws Exception {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String path = type + "/" + UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? "" : name.substring(dot));
        File f = new File(store, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), data);
        return path;
    }

    Reply download(String path) throws Exception {
        File f = new File(store, path).getCanonicalFile();
        if (!f.getPath().startsWith(store.getCanonicalPath()) || !f.isFile()) return Reply.notFound();
        return Reply.bytes(Files.readAllBytes(f.toPath()), "application/octet-stream");
    }

    JSONObject uploadGroup(Request r) throws Exception {
        JSONObject row = new JSONObject().put("fileid", UUID.randomUUID().toString())
                .put("groupid", r.param("groupid")).put("filename", r.param("filename"))
                .put("filepath", r.param("attachment")).put("filesize", Long.parseLong(r.param("filesize")))
                .put("userid", r.param("userid")).put("createtime", r.param("create_time"));
        synchronized (groupFiles) {
            groupFiles.add(0, row);
        }
        return new JSONObject().put("success", true).put("message", row);
    }

    /** A group's shared files, newest first, 20 a page; "time" pages on from that creation time. */
    JSONObject groupFiles(String groupId, String time) throws Exception {
        JSONArray data = new JSONArray();
        synchronized (groupFiles) {
            for (JSONObject f : groupFiles) {
                if (data.length() == 20) break;
                if (!f.getString("groupid").equals(groupId)) continue;
                if (!time.isEmpty() && f.getString("createtime").compareTo(time) >= 0) continue;
                data.put(f);
            }
        }
        return new JSONObject().put("success", true).put("data", data);
    }

    static String aesEncode(JSONObject json) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(json.toString().getBytes(StandardCharsets.UTF_8)));
    }
}
