// Part of the news API stand-in (see NewsApiServer): verification codes (SMS and picture codes are written to the
// log), login, register, passwords, profile, logout and account cancellation, uploads (XML), feedback,
// applications, knowledge posts and push tokens.
package server.news;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static server.news.NewsStore.fail;
import static server.news.NewsStore.notLoggedIn;
import static server.news.NewsStore.ok;
import static server.news.NewsStore.str;

final class AccountApi {

    private AccountApi() {
    }

    /** verType of getVerCode: 1 register, 3 find password, 6 login, 8 account cancellation. */
    static final String REGISTER = "1", FIND_PASSWORD = "3", LOGIN = "6", CANCEL = "8";

    static void register(NewsApiServer s) {
        NewsStore st = s.store;
        s.route("clt/v1/getVericodek.msp", r -> {
            // the salt of the getVerCode signature; with a 4-character picture code it makes a 16-byte AES key
            String salt = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            st.salts.add(salt);
            JsonObject o = ok();
            o.addProperty("vericodek", salt);
            return o;
        });
        s.route("clt/v1/getGraphicalCode.msp", r -> {
            st.pictureCode = String.valueOf(1000 + st.random.nextInt(9000));
            NewsStore.log("picture code: " + st.pictureCode);
            return new NewsApiServer.Blob("image/png", pictureOf(st.pictureCode));
        });
        s.route("clt/v1/getVerCode.msp", r -> sendCode(st, r));
        s.route("clt/v1/checkVerCode.msp", r -> {
            String mail = phone(r, "mail");
            boolean cancel = CANCEL.equals(r.p("verType"));
            if (cancel && r.user == null) return notLoggedIn();
            if (cancel && !mail.equals(str(r.user, "mobile"))) return fail("0", "Use the phone number of this account");
            if (cancel && cancellationRefusal(r.user) != null) return fail("0", cancellationRefusal(r.user));
            if (!st.checkSmsCode(mail, r.p("verCode"), r.p("verType"))) return fail("0", "The code is wrong or has expired");
            JsonObject o = ok();
            o.addProperty("mail", mail);
            o.addProperty("verCode", r.p("verCode"));
            o.addProperty("verType", NewsStore.parseInt(r.p("verType"), 0));
            JsonObject user = st.userByMobile(mail);
            if (cancel) {
                cancelAccount(st, str(user, "userId"));
                o.addProperty("resultMsg", "Your account has been cancelled");
            } else if (user != null) {
                o.add("userInfo", st.login(user, r));
            }
            return o;
        });
        s.route("clt/v2/login.msp", r -> {
            String mobile = phone(r, "loginName");
            JsonObject user = st.userByMobile(mobile);
            if (!r.p("verCode").isEmpty()) {
                if (!st.checkSmsCode(mobile, r.p("verCode"), LOGIN)) return fail("0", "The code is wrong or has expired");
                // a first login by SMS code opens the account
                if (user == null) user = st.createUser(mobile, r.p("pwd"), "");
            } else if (user == null || r.p("pwd").isEmpty() || !str(user, "password").equals(r.p("pwd"))) {
                return fail("0", "Wrong phone number or password");
            }
            return loginResult(st, r, user, "Logged in");
        });
        s.route("clt/v1/register.msp", r -> {
            String mobile = phone(r, "mail");
            if (st.userByMobile(mobile) != null) return fail("0", "This phone number is already registered");
            if (!st.checkSmsCode(mobile, r.p("verCode"), REGISTER)) return fail("0", "The code is wrong or has expired");
            if (r.p("pwd").length() < 6) return fail("0", "The password needs at least 6 characters");
            String nameProblem = nicknameProblem(st, r.p("sname"), null);
            if (nameProblem != null) return fail("0", nameProblem);
            return loginResult(st, r, st.createUser(mobile, r.p("pwd"), r.p("sname")), "Registered");
        });
        s.route("clt/v1/modifyPwd.msp", r -> {
            if (!r.p("oldPwd").isEmpty() || phone(r, "mail").isEmpty()) {
                // change password while logged in
                if (r.user == null) return notLoggedIn();
                if (!str(r.user, "password").equals(r.p("oldPwd"))) return fail("0", "The old password is wrong");
                if (r.p("pwd").length() < 6) return fail("0", "The new password needs at least 6 characters");
                r.user.addProperty("password", r.p("pwd"));
                return ok();
            }
            // find password: reset by SMS code, then log in
            JsonObject user = st.userByMobile(phone(r, "mail"));
            if (user == null) return fail("0", "This phone number is not registered");
            if (st.pictureForReset.contains(phone(r, "mail")) && (st.pictureCode == null || !st.pictureCode.equals(r.p("gCode")))) {
                return fail("7", r.p("gCode").isEmpty() ? "Enter the picture code" : "The picture code is wrong");
            }
            if (!st.checkSmsCode(phone(r, "mail"), r.p("verCode"), FIND_PASSWORD)) return fail("0", "The code is wrong or has expired");
            if (r.p("pwd").length() < 6) return fail("0", "The new password needs at least 6 characters");
            user.addProperty("password", r.p("pwd"));
            st.pictureForReset.remove(phone(r, "mail"));
            JsonObject o = loginResult(st, r, user, "Password changed");
            o.addProperty("gcodeRequired", "0");
            return o;
        });
        s.route("clt/v1/resetPwd.msp", r -> {
            JsonObject user = st.userByMobile(phone(r, "mail"));
            if (user == null) return fail("0", "This phone number is not registered");
            if (!st.checkSmsCode(phone(r, "mail"), r.p("verCode"), FIND_PASSWORD)) return fail("0", "The code is wrong or has expired");
            user.addProperty("password", r.p("pwd"));
            return ok();
        });
        s.route("clt/v1/userInfo.msp", r -> {
            if (r.user == null) return notLoggedIn();
            JsonObject o = ok();
            o.add("userInfo", sessionUserInfo(st, r));
            o.add("braviDexData", SocialApi.msgMark(st, r));
            return o;
        });
        s.route("clt/v1/userEdit.msp", r -> {
            if (r.user == null) return notLoggedIn();
            if (r.params.containsKey("sname")) {
                String problem = nicknameProblem(st, r.p("sname"), str(r.user, "userId"));
                if (problem != null) return fail("0", problem);
            }
            for (String key : new String[]{"sname", "perDesc", "sex", "area", "birthday", "pic", "background", "desc"}) {
                if (r.params.containsKey(key)) r.user.addProperty(key, r.p(key));
            }
            JsonObject o = ok();
            o.add("userInfo", sessionUserInfo(st, r));
            return o;
        });
        s.route("clt/v1/logout.msp", r -> {
            if (r.user != null) st.logout(str(r.user, "userId"));
            return ok();
        });
        // whether this account may be cancelled; the cancellation itself follows the SMS code check (verType 8)
        s.route("clt/v2/checkCancellation.msp", r -> r.user == null ? notLoggedIn()
                : cancellationRefusal(r.user) != null ? fail("0", cancellationRefusal(r.user)) : ok());
        s.route("clt/v1/societyFromSDK.msp", r -> fail("0", "Third-party login is not available"));
        s.route("clt/jsp/v2/personInfoDict.jsp", r -> ok());
        s.route("clt/v2/getPhoneRegion.msp", r -> ok());
        // ---- uploads: getUploadUrl and the upload answer are XML (UploadInfo, UploadResult) ----
        s.route("clt/v1/getUploadUrl.msp", r -> {
            if (r.user == null) return new NewsApiServer.Xml("<RESULT><STATUS>02</STATUS><DESC>Please log in first</DESC></RESULT>");
            long length = NewsStore.parseInt(r.p("C_LEN"), -1);
            if (length <= 0 || length > 10 * 1048576) {
                return new NewsApiServer.Xml("<RESULT><STATUS>03</STATUS><DESC>Files up to 10 MB can be uploaded</DESC></RESULT>");
            }
            String key = UUID.randomUUID().toString().replace("-", "");
            st.uploadKeys.put(key, new String[]{str(r.user, "userId"), r.p("O_TYPE"), r.p("C_TYPE")});
            return new NewsApiServer.Xml("<RESULT><STATUS>01</STATUS><URL>" + st.base + "clt/v1/upload.msp</URL><PARAM>key=" + key
                    + "&amp;expires=600</PARAM><DESC>ok</DESC></RESULT>");
        });
        s.route("clt/v1/upload.msp", r -> {
            String[] grant = st.uploadKeys.remove(r.p("FILE_NAME"));
            if (grant == null) return new NewsApiServer.Xml("<RESULT><STATUS>14</STATUS><DESC>The upload key is unknown or used</DESC></RESULT>");
            if (r.body.length == 0) return new NewsApiServer.Xml("<RESULT><STATUS>15</STATUS><DESC>The file is empty</DESC></RESULT>");
            String id = String.valueOf(st.nextUploadId++);
            String type = r.ex.getRequestHeaders().getFirst("Content-Type");
            st.uploads.put(id, new NewsApiServer.Blob(type == null ? "application/octet-stream" : type, r.body));
            String url = st.base + "files/" + id;
            JsonObject owner = st.users.get(grant[0]);
            if ("0".equals(grant[1]) && owner != null) owner.addProperty("pic", url);  // O_TYPE 0: the avatar
            boolean video = grant[2].toLowerCase().matches("mp4|mov|3gp|avi");
            return new NewsApiServer.Xml("<RESULT><STATUS>13</STATUS>" + (video ? "<VIDEOID>" + id + "</VIDEOID><VIDEOURL>" + url + "</VIDEOURL>"
                    : "<IMAGEID>" + id + "</IMAGEID><IMAGEURL>" + url + "</IMAGEURL>") + "<LENGTH>" + r.body.length + "</LENGTH><DESC>ok</DESC></RESULT>");
        });
        // ---- feedback, applications, knowledge posts, push ----
        s.route("clt/v1/userSuggest.msp", r -> {
            if (r.p("suggest").trim().isEmpty()) return fail("0", "Write your feedback first");
            JsonObject f = new JsonObject();
            for (String key : new String[]{"title", "suggest", "email", "mobile", "imageIds", "videoIds", "infoType", "isAnonymous"}) f.addProperty(key, r.p(key));
            f.addProperty("userId", r.userId() == null ? "" : r.userId());
            f.addProperty("time", NewsStore.now());
            st.feedback.add(f);
            NewsStore.log("feedback #" + st.feedback.size() + ": " + r.p("suggest"));
            JsonObject o = ok();
            o.addProperty("resultMsg", "Thank you for your feedback");
            return o;
        });
        s.route("clt/v1/zxhApply.msp", r -> apply(st, r, "enter", "nickname"));
        s.route("clt/v1/forumApply.msp", r -> apply(st, r, "lecture", "title"));
        s.route("clt/v1/sparkerApply.msp", r -> apply(st, r, "member", "name"));
        s.route("clt/v1/addKnowledge.msp", r -> {
            if (r.user == null) return notLoggedIn();
            String content = r.p("content").trim();
            if (content.isEmpty()) return fail("0", "Write something first");
            if (content.length() > 800) return fail("0", "A knowledge post holds 800 characters at most");
            JsonObject k = new JsonObject();
            k.addProperty("userId", r.userId());
            k.addProperty("content", content);
            k.addProperty("time", NewsStore.now());
            st.knowledgePosts.add(k);
            JsonObject o = ok();
            o.addProperty("resultMsg", "Posted; it appears after review");
            return o;
        });
        s.route("clt/v1/topicLiveContent.msp", r -> r.user == null ? notLoggedIn()
                : r.p("content").trim().isEmpty() ? fail("0", "Write something first") : apply(st, r, "topic", "content"));
        s.route("clt/v1/msgPushApn.msp", r -> {
            if (r.p("token").isEmpty()) return fail("0", "No device token");
            JsonObject t = new JsonObject();
            t.addProperty("mac", r.p("mac"));
            t.addProperty("operateType", r.p("operateType"));
            t.addProperty("userId", r.userId() == null ? "" : r.userId());
            st.pushTokens.put(r.p("token"), t);
            return ok();
        });
        // paid rewards and the shop are billing: this stand-in answers unpaid
        s.route("clt/v1/rewardForPay.msp", r -> fail("0", "Payment is not available"));
        s.route("clt/jsp/v2/rewardList.jsp", r -> NewsStore.page(ok(), "rewardList", new java.util.ArrayList<>(), r));
        s.route("clt/jsp/v2/mallRule.jsp", r -> ok());
    }

    /** Why this account may not be cancelled here, or null: a member's account is kept by the committee office. */
    static String cancellationRefusal(JsonObject user) {
        return "1".equals(str(user, "isGovUser")) ? "A member's account is kept by the committee office and can't be cancelled here" : null;
    }

    /** Deletes the account and what belongs to it: sessions, favourites, follows, comments and history. */
    static void cancelAccount(NewsStore st, String id) {
        st.logout(id);
        st.users.remove(id);
        st.favourites.remove(id);
        st.orderedNodes.remove(id);
        st.followedUsers.remove(id);
        for (Set<String> followed : st.followedUsers.values()) followed.remove(id);
        st.comments.values().removeIf(c -> str(c, "_userId").equals(id));
        st.history.remove("u" + id);
        NewsStore.log("account " + id + " cancelled");
    }

    /** The user's own info with the token of this session, as the app's session update requires. */
    private static JsonObject sessionUserInfo(NewsStore st, NewsApiServer.Req r) {
        JsonObject info = st.ownUserInfo(r.user);
        info.addProperty("token", r.token);
        info.addProperty("isLogin", "1");
        return info;
    }

    private static JsonObject loginResult(NewsStore st, NewsApiServer.Req r, JsonObject user, String message) {
        JsonObject o = ok();
        o.addProperty("resultMsg", message);
        o.add("userInfo", st.login(user, r));
        return o;
    }

    /** The phone number without the "+" of the area code the app puts before it (+86 138... = 86138...). */
    static String phone(NewsApiServer.Req r, String name) {
        return r.p(name).replaceFirst("^\\+", "");
    }

    static String nicknameProblem(NewsStore st, String name, String ownId) {
        if (name.trim().isEmpty()) return "Enter a nickname";
        if (name.length() > 16) return "A nickname holds 16 characters at most";
        for (JsonObject u : st.users.values()) {
            if (str(u, "sname").equalsIgnoreCase(name.trim()) && !str(u, "userId").equals(ownId)) return "This nickname is taken";
        }
        return null;
    }

    private static Object sendCode(NewsStore st, NewsApiServer.Req r) {
        String mail = phone(r, "mail"), verType = r.p("verType"), gCode = r.params.containsKey("gCode") ? r.p("gCode") : "";
        if (!mail.matches("\\d{6,15}")) return fail("0", "Enter a valid phone number");
        if (!signed(st, r.p("verType"), r.p("mail"), gCode, r.p("codeParam"))) return fail("0", "The request is not signed; reload the page");
        // a picture code sent ("0000" stands for none) must be the one the picture showed
        if (!gCode.isEmpty() && !"0000".equals(gCode) && !gCode.equals(st.pictureCode)) return fail("7", "The picture code is wrong");
        JsonObject user = st.userByMobile(mail);
        if (REGISTER.equals(verType) && user != null) return fail("0", "This phone number is already registered");
        if ((FIND_PASSWORD.equals(verType) || CANCEL.equals(verType)) && user == null) return fail("0", "This phone number is not registered");
        String[] last = st.smsCodes.get(mail);
        boolean recent = last != null && last[1].equals(verType) && System.currentTimeMillis() - Long.parseLong(last[2]) < 60_000L;
        if (recent && (st.pictureCode == null || !st.pictureCode.equals(gCode))) {
            // a second code of the same kind within a minute needs the picture code; the find-password screen
            // reads that request from the reset (modifyPwd): the code is sent, and the reset asks for the picture's
            if (!FIND_PASSWORD.equals(verType)) return fail("7", "Enter the picture code");
            st.pictureForReset.add(mail);
        }
        st.pictureCode = null;
        st.issueSmsCode(mail, verType);
        JsonObject o = ok();
        o.addProperty("resultMsg", "The code has been sent");
        return o;
    }

    /**
     * The signature the app computes: MD5 (upper-case hex) of the upper-case hex AES/ECB/PKCS5Padding
     * ciphertext of "verType=..mail=..gCode=..", keyed by a salt from getVericodek followed by gCode
     * ("0000" when empty).
     */
    static boolean signed(NewsStore st, String verType, String mail, String gCode, String sign) {
        String plain = "verType=" + verType + "mail=" + mail + "gCode=" + gCode;
        for (String salt : st.salts) {
            for (String code : new String[]{gCode, "0000"}) {
                byte[] key = (salt + code).getBytes(StandardCharsets.UTF_8);
                if (key.length != 16 && key.length != 24 && key.length != 32) continue;
                try {
                    Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
                    aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
                    String hex = hex(aes.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
                    String md5 = hex(MessageDigest.getInstance("MD5").digest(hex.getBytes(StandardCharsets.UTF_8)));
                    if (md5.equalsIgnoreCase(sign)) return true;
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return false;
    }

    static String hex(byte[] bytes) {
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) b.append(String.format("%02X", x));
        return b.toString();
    }

    private static JsonObject apply(NewsStore st, NewsApiServer.Req r, String kind, String requiredField) {
        if (r.p(requiredField).trim().isEmpty()) return fail("0", "Fill in the form first");
        String tel = r.p("tel");
        if (!tel.isEmpty() && !tel.matches("\\d{6,15}") && !tel.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("0", "Enter a phone number or an e-mail address");
        }
        JsonObject a = new JsonObject();
        a.addProperty("kind", kind);
        for (java.util.Map.Entry<String, java.util.List<String>> e : r.params.entrySet()) a.addProperty(e.getKey(), r.p(e.getKey()));
        a.addProperty("userId", r.userId() == null ? "" : r.userId());
        a.addProperty("time", NewsStore.now());
        st.applications.add(a);
        NewsStore.log(kind + " application #" + st.applications.size() + " from " + a.get("userId").getAsString());
        JsonObject o = ok();
        o.addProperty("resultMsg", "Your application has been sent");
        return o;
    }

    /** 3x5 pixel digits, row by row, for the picture code (no font is needed). */
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001010010010", "111101111101111", "111101111001111"};

    /** The picture code as a small PNG with its digits drawn on it. */
    private static byte[] pictureOf(String code) {
        BufferedImage img = new BufferedImage(80, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 80; x++) for (int y = 0; y < 32; y++) img.setRGB(x, y, 0xEEF2F7);
        for (int i = 0; i < code.length(); i++) {
            String pattern = DIGITS[code.charAt(i) - '0'];
            for (int p = 0; p < 15; p++) {
                if (pattern.charAt(p) != '1') continue;
                for (int dx = 0; dx < 4; dx++) for (int dy = 0; dy < 4; dy++) img.setRGB(8 + i * 17 + (p % 3) * 4 + dx, 6 + (p / 3) * 4 + dy, 0x1F3A5F);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
