// Part of the news API stand-in (see NewsApiServer): the seed data and the state kept while the server
// runs (users and sessions, codes, comments, praise, favourites, follows, history, dislikes, letters read,
// feedback, applications, uploads, push tokens), and the JSON shapes built from them.
package server.news;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class NewsStore {

    static final String SESSION_COOKIE = "PAPER_SESSION";
    static final int PAGE_SIZE = 6;

    final String base;
    final JsonObject seed;
    final SecureRandom random = new SecureRandom();

    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> nodes = new LinkedHashMap<>();
    final Map<String, JsonObject> conts = new LinkedHashMap<>();
    final Map<Integer, JsonObject> comments = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    int nextCommentId = 800000;
    int nextUserId = 3000;
    int nextUploadId = 1;

    /** contId or commentId -> viewers who praised it */
    final Map<String, Set<String>> praises = new HashMap<>();
    /** userId -> contId -> favourite type */
    final Map<String, Map<String, String>> favourites = new HashMap<>();
    /** userId -> followed node ids / followed user ids */
    final Map<String, Set<String>> orderedNodes = new HashMap<>();
    final Map<String, Set<String>> followedUsers = new HashMap<>();
    /** viewer -> contIds read, most recent last */
    final Map<String, LinkedHashSet<String>> history = new HashMap<>();
    /** viewer -> contIds marked not interesting */
    final Map<String, Set<String>> dislikes = new HashMap<>();
    /** userId -> letter ids read / comment ids of replies seen */
    final Map<String, Set<String>> lettersRead = new HashMap<>();
    final Map<String, Set<String>> repliesSeen = new HashMap<>();
    final Map<String, Integer> searchCounts = new HashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> applications = new ArrayList<>();
    final List<JsonObject> knowledgePosts = new ArrayList<>();
    final Map<String, JsonObject> pushTokens = new HashMap<>();
    final Map<String, NewsApiServer.Blob> uploads = new HashMap<>();
    /** upload key (from getUploadUrl) -> {userId, oType} */
    final Map<String, String[]> uploadKeys = new HashMap<>();
    /** phone -> {code, verType, issued millis}; salts issued by getVericodek; the last picture code */
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Set<String> salts = new LinkedHashSet<>();
    String pictureCode;
    /** phones whose find-password reset asks for the picture code (a second code within a minute) */
    final Set<String> pictureForReset = new HashSet<>();

    private NewsStore(String base, JsonObject seed) {
        this.base = base;
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("users")) users.put(str(e, "userId"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("nodes")) nodes.put(str(e, "nodeId"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("conts")) conts.put(str(e, "contId"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            comments.put(e.getAsJsonObject().get("commentId").getAsInt(), e.getAsJsonObject());
        }
    }

    static NewsStore load(String base) throws IOException {
        String text;
        try (InputStream in = NewsStore.class.getResourceAsStream("seed.json")) {
            text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    : new String(Files.readAllBytes(Paths.get("stubs/server/news/seed.json")), StandardCharsets.UTF_8);
        }
        return new NewsStore(base, JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject());
    }

    static void log(String message) {
        System.out.println("NEWS-API: " + message);
    }

    static String str(JsonElement e, String key) {
        JsonElement v = e.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    // ---- envelopes ----

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", "1");
        o.addProperty("resultMsg", "success");
        o.addProperty("systemTime", String.valueOf(System.currentTimeMillis()));
        return o;
    }

    static JsonObject fail(String code, String message) {
        JsonObject o = ok();
        o.addProperty("resultCode", code);
        o.addProperty("resultMsg", message);
        return o;
    }

    static JsonObject notLoggedIn() {
        return fail("2", "Please log in first");
    }

    /** A copy without the seed's own keys (those starting with "_"). */
    static JsonObject visible(JsonObject o) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) copy.add(e.getKey(), e.getValue().deepCopy());
        }
        return copy;
    }

    /**
     * Puts one page of items into the envelope under listKey. The page is pageidx (from 1); when more
     * follow, nextUrl repeats this request with the next pageidx.
     */
    static JsonObject page(JsonObject envelope, String listKey, List<? extends JsonElement> items, NewsApiServer.Req r) {
        int pageIdx = Math.max(1, parseInt(r.p("pageidx"), 1));
        int from = Math.min(items.size(), (pageIdx - 1) * PAGE_SIZE);
        int to = Math.min(items.size(), from + PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (JsonElement e : items.subList(from, to)) list.add(e);
        envelope.add(listKey, list);
        envelope.addProperty("recordTotal", String.valueOf(items.size()));
        envelope.addProperty("pageidx", String.valueOf(pageIdx));
        envelope.addProperty("pagesize", String.valueOf(PAGE_SIZE));
        if (to < items.size()) {
            StringBuilder url = new StringBuilder(r.baseUrl).append(r.path).append("?pageidx=").append(pageIdx + 1);
            for (Map.Entry<String, List<String>> p : r.params.entrySet()) {
                if (!p.getKey().equals("pageidx") && !r.p(p.getKey()).isEmpty()) {
                    url.append('&').append(p.getKey()).append('=')
                            .append(java.net.URLEncoder.encode(r.p(p.getKey()), StandardCharsets.UTF_8));
                }
            }
            envelope.addProperty("nextUrl", url.toString());
        } else {
            envelope.addProperty("nextUrl", "");
        }
        return envelope;
    }

    static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---- users ----

    JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        String userId = sessions.get(token);
        return userId == null ? null : users.get(userId);
    }

    JsonObject userByMobile(String mobile) {
        for (JsonObject u : users.values()) {
            if (str(u, "mobile").equals(mobile)) return u;
        }
        return null;
    }

    /** A new session for the user; the token goes back in userInfo and in the session cookie. */
    JsonObject login(JsonObject user, NewsApiServer.Req r) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, str(user, "userId"));
        r.setCookie(SESSION_COOKIE, token);
        JsonObject info = ownUserInfo(user);
        info.addProperty("token", token);
        info.addProperty("isLogin", "1");
        return info;
    }

    void logout(String userId) {
        sessions.values().removeIf(userId::equals);
    }

    JsonObject createUser(String mobile, String password, String sname) {
        JsonObject u = new JsonObject();
        String id = String.valueOf(nextUserId++);
        u.addProperty("userId", id);
        u.addProperty("mobile", mobile);
        u.addProperty("password", password);
        u.addProperty("sname", sname.isEmpty() ? "Reader " + mobile.substring(Math.max(0, mobile.length() - 4)) : sname);
        u.addProperty("pic", base + "img/u" + id + ".png");
        u.addProperty("perDesc", "");
        u.addProperty("isGovUser", "0");
        users.put(id, u);
        return u;
    }

    /** What anyone may see of a user, with counts and whether the viewer follows them. */
    JsonObject userInfo(JsonObject user, String viewerUserId) {
        JsonObject info = new JsonObject();
        for (String k : new String[]{"userId", "sname", "pic", "perDesc", "isGovUser", "isAuth", "userLable", "desc", "background"}) {
            if (user.has(k)) info.add(k, user.get(k));
        }
        info.addProperty("name", str(user, "sname"));
        String id = str(user, "userId");
        int fans = 0;
        for (Set<String> s : followedUsers.values()) if (s.contains(id)) fans++;
        info.addProperty("fansNum", String.valueOf(fans));
        info.addProperty("subscriptCount", String.valueOf(fans));
        info.addProperty("subscriptCountStr", "Followers");
        info.addProperty("followNum", String.valueOf(followedUsers.getOrDefault(id, Set.of()).size()));
        info.addProperty("concernNum", String.valueOf(fans));
        info.addProperty("isOrder", viewerUserId != null && followedUsers.getOrDefault(viewerUserId, Set.of()).contains(id) ? "1" : "0");
        return info;
    }

    /** The logged-in user's own view: public info plus phone and the flags the Mine tab reads. */
    JsonObject ownUserInfo(JsonObject user) {
        JsonObject info = userInfo(user, null);
        String mobile = str(user, "mobile");
        info.addProperty("mobile", mobile);
        info.addProperty("mail", mobile);
        // the number is kept with its area code: what stands before the 11-digit national number
        info.addProperty("mobileRegionCode", mobile.length() > 11 ? "+" + mobile.substring(0, mobile.length() - 11) : "");
        info.addProperty("suffixMobile", mobile.substring(Math.max(0, mobile.length() - 4)));
        info.addProperty("isSetPwd", str(user, "password").isEmpty() ? "0" : "1");
        info.addProperty("sex", str(user, "sex"));
        info.addProperty("area", str(user, "area"));
        info.addProperty("birthday", str(user, "birthday"));
        info.addProperty("isShowZxt", str(user, "isShowZxt").isEmpty() ? "0" : str(user, "isShowZxt"));
        info.addProperty("isShowGssy", str(user, "isShowGssy").isEmpty() ? "0" : str(user, "isShowGssy"));
        // the office identity (OA account) a member may switch to
        if (user.has("zxUser")) {
            info.add("zxUser", user.get("zxUser").deepCopy());
            info.addProperty("zjkUserId", str(user.get("zxUser"), "zjkUserId"));
        }
        return info;
    }

    // ---- codes ----

    String issueSmsCode(String mobile, String verType) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, new String[]{code, verType, String.valueOf(System.currentTimeMillis())});
        log("SMS code for " + mobile + " (verType " + verType + "): " + code);
        return code;
    }

    /**
     * True when the code is the last one sent to this phone, for this verType, within 10 minutes; a used
     * code stays valid until replaced.
     */
    boolean checkSmsCode(String mobile, String code, String verType) {
        String[] issued = smsCodes.get(mobile);
        return issued != null && !code.isEmpty() && issued[0].equals(code) && issued[1].equals(verType)
                && System.currentTimeMillis() - Long.parseLong(issued[2]) < 10 * 60_000L;
    }

    // ---- content ----

    int praiseCount(String key, JsonObject record) {
        return parseInt(str(record, "praiseTimes"), 0) + praises.getOrDefault(key, Set.of()).size();
    }

    List<JsonObject> commentsOf(String contId, boolean questions) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments.values()) {
            if (str(c, "contId").equals(contId) && "6".equals(str(c, "ot")) == questions) list.add(c);
        }
        return list;
    }

    /** A list card for a content record, with the live counts and the viewer's marks. */
    JsonObject card(JsonObject cont, NewsApiServer.Req r) {
        JsonObject card = visible(cont);
        for (String heavy : new String[]{"html", "images", "live", "subject"}) card.remove(heavy);
        String contId = str(cont, "contId");
        card.addProperty("praiseTimes", String.valueOf(praiseCount(contId, cont)));
        card.addProperty("isPraised", praises.getOrDefault(contId, Set.of()).contains(r.viewer()));
        int commentNum = commentsOf(contId, false).size();
        card.addProperty("commentNum", String.valueOf(commentNum));
        card.addProperty("interactionNum", String.valueOf(commentNum));
        card.addProperty("isFavorited", r.userId() != null && favourites.getOrDefault(r.userId(), Map.of()).containsKey(contId) ? "1" : "0");
        card.addProperty("shareUrl", base + "share/" + contId + ".html");
        card.addProperty("link", base + "share/" + contId + ".html");
        card.addProperty("isOutForword", "0");
        if (cont.has("videos")) card.add("videoInfo", cont.getAsJsonObject("videos").deepCopy());
        if (cont.has("images")) {
            card.add("images", cont.get("images").deepCopy());
        }
        if (!card.has("picNew") && card.has("pic")) card.add("picNew", card.get("pic"));
        JsonObject node = nodes.get(str(cont, "nodeId"));
        if (node != null) {
            card.add("nodeInfo", visible(node));
            card.addProperty("topName", str(node, "name"));
        }
        JsonObject author = users.get(str(cont, "_userId"));
        if (author != null) card.add("userInfo", userInfo(author, r.userId()));
        if (cont.has("_childIds")) {
            JsonArray children = new JsonArray();
            for (JsonElement id : cont.getAsJsonArray("_childIds")) {
                JsonObject child = conts.get(id.getAsString());
                if (child != null) children.add(card(child, r));
            }
            card.add("childList", children);
        }
        return card;
    }

    List<JsonObject> cards(Iterable<JsonObject> records, NewsApiServer.Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : records) list.add(card(c, r));
        return list;
    }

    /** The detail object (ContentObject) of a content record: the card plus body, media and share fields. */
    JsonObject content(JsonObject cont, NewsApiServer.Req r) {
        JsonObject content = card(cont, r);
        content.remove("childList");
        content.addProperty("html", str(cont, "html"));
        content.addProperty("closePraise", "0");
        content.addProperty("praiseStyle", "1");
        content.addProperty("praised", content.get("isPraised").getAsBoolean());
        content.addProperty("qrCodeShareUrl", base + "share/" + str(cont, "contId") + ".html");
        content.addProperty("sharePic", str(cont, "pic"));
        content.addProperty("shareSummary", str(cont, "summary"));
        content.addProperty("copyright", "Solbevia");
        content.addProperty("coverPic", str(cont, "pic"));
        content.addProperty("coverPicNew", str(cont, "pic"));
        content.addProperty("status", "1");
        if (cont.has("images")) content.add("images", cont.get("images").deepCopy());
        if (cont.has("audios")) content.add("audios", cont.get("audios").deepCopy());
        if (cont.has("videos")) {
            JsonArray videos = new JsonArray();
            videos.add(cont.getAsJsonObject("videos").deepCopy());
            content.add("videos", videos);
        }
        JsonObject shareInfo = new JsonObject();
        shareInfo.addProperty("title", str(cont, "name"));
        shareInfo.addProperty("name", str(cont, "name"));
        shareInfo.addProperty("desc", str(cont, "summary"));
        shareInfo.addProperty("shareUrl", base + "share/" + str(cont, "contId") + ".html");
        shareInfo.addProperty("qrCodeShareUrl", base + "share/" + str(cont, "contId") + ".html");
        shareInfo.addProperty("sharePic", str(cont, "pic"));
        content.add("shareInfo", shareInfo);
        return content;
    }

    void recordRead(String contId, NewsApiServer.Req r) {
        LinkedHashSet<String> read = history.computeIfAbsent(r.viewer(), k -> new LinkedHashSet<>());
        read.remove(contId);
        read.add(contId);
    }

    /** A comment as the lists show it (CommentObject), with live praise and reply counts. */
    JsonObject comment(JsonObject c, NewsApiServer.Req r) {
        JsonObject o = visible(c);
        String key = "c" + str(c, "commentId");
        o.addProperty("praiseTimes", String.valueOf(praiseCount(key, c)));
        boolean praised = praises.getOrDefault(key, Set.of()).contains(r.viewer());
        o.addProperty("isPraised", praised);
        o.addProperty("praised", praised);
        o.addProperty("praiseStyle", "1");
        int children = 0;
        for (JsonObject x : comments.values()) if (str(x, "parentId").equals(str(c, "commentId"))) children++;
        o.addProperty("childNums", String.valueOf(children));
        JsonObject author = users.get(str(c, "_userId"));
        if (author != null) {
            o.add("userInfo", userInfo(author, r.userId()));
            o.addProperty("userName", str(author, "sname"));
            o.addProperty("userId", str(author, "userId"));
        }
        JsonObject quoted = comments.get(parseInt(str(c, "quoteId"), -1));
        if (quoted != null && !str(c, "quoteId").equals(str(c, "commentId"))) {
            JsonObject q = visible(quoted);
            q.addProperty("quoteId", str(c, "quoteId")); // the quote names the comment it quotes
            JsonObject qa = users.get(str(quoted, "_userId"));
            if (qa != null) {
                q.addProperty("userName", str(qa, "sname"));
                q.add("userInfo", userInfo(qa, r.userId()));
            }
            o.add("quoteInfo", q);
        }
        return o;
    }

    NewsApiServer.Blob uploadedFile(String id) {
        synchronized (this) {
            return uploads.get(id);
        }
    }

    static Set<String> set(Map<String, Set<String>> map, String key) {
        return map.computeIfAbsent(key, k -> new HashSet<>());
    }
}
