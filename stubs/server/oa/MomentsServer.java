package server.oa;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the work-circle server MOMENTS, "trueMoments" under config key FRIENDSCIRCLE (not
 * the product's code): posts moments, lists a person's pictures (contact card), sets cover
 * images, serves the events page and records event invitations and sign-ins, and merges member
 * avatars into a group avatar. Images live in the OA-WEB file store, avatars under "picpath/" and group avatars under
 * "groupIcon/".
 */
public class MomentsServer extends OaServer {
    final OaWebServer web;
    final List<JSONObject> moments = new ArrayList<>();
    final List<JSONObject> invites = new ArrayList<>();
    final List<JSONObject> signIns = new ArrayList<>();

    static {
        System.setProperty("java.awt.headless", "true");
    }

    public MomentsServer(OaWebServer web) {
        this.web = web;
    }

    @Override
    protected synchronized Reply handle(Request r) throws Exception {
        switch (r.path) {
            case "trueMoments/moments/mergeImg": return Reply.json(mergeImg(r));
            case "trueMoments/moments/shareMoment": {
                if (find(web.seed.getJSONArray("emps"), "userId", r.param("userid")) == null || r.param("content").isEmpty() && r.files.isEmpty()) {
                    return Reply.json(new JSONObject().put("result", "failed"));
                }
                JSONObject moment = new JSONObject(r.params);
                JSONArray images = new JSONArray();
                for (Part p : r.files.values()) images.put(web.store("moments", p.filename, p.data));
                moments.add(0, moment.put("images", images).put("id", UUID.randomUUID().toString()));
                return Reply.json(new JSONObject().put("result", "success").put("id", moment.getString("id")));
            }
            case "trueMoments/moments/userMoments": return Reply.json(userMoments(r.param("userId")));
            case "trueMoments/moments/updateBackImg": {
                Part file = r.files.get("files");
                JSONObject emp = find(web.seed.getJSONArray("emps"), "userId", r.param("userid"));
                if (file == null || emp == null) return Reply.json(new JSONObject().put("success", false).put("message", "no image"));
                String url = web.baseUrl() + "postdata/" + web.store("cover", file.filename, file.data);
                emp.put("backUrl", url);
                return Reply.json(new JSONObject().put("success", true).put("backUrl", url));
            }
            case "trueMoments/event/toInvite": {
                if (r.param("eventId").isEmpty()) return Reply.json(new JSONObject().put("success", false));
                for (String uid : r.param("userId").split(",")) {
                    if (!uid.isEmpty()) invites.add(new JSONObject().put("eventId", r.param("eventId")).put("userId", uid));
                }
                return Reply.json(new JSONObject().put("success", true).put("invited", invites.size()));
            }
            case "trueMoments/event/toSignIn": {
                if (r.param("eventId").isEmpty() || r.param("userId").isEmpty()) return Reply.json(new JSONObject().put("success", false));
                signIns.add(new JSONObject(r.params).put("photos", r.files.size()));
                return Reply.json(new JSONObject().put("success", true));
            }
            case "trueMoments/sign/": return Reply.html(signPage());
            default: return Reply.notFound();
        }
    }

    /**
     * The events page of the "会议签到" tile (NewAppWebViewActivity): each seed event with its invitations and
     * sign-ins, inviting colleagues and taking a photo through the app's bridge AOS; the app calls getFriends(eventId)
     * once an invitation is recorded.
     */
    String signPage() throws Exception {
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>会议签到</title>"
                + "<script>function getFriends(eventId) { location.reload(); }</script></head><body>");
        JSONArray events = web.seed.getJSONArray("events");
        for (int i = 0; i < events.length(); i++) {
            JSONObject e = events.getJSONObject(i);
            String id = e.getString("eventId");
            int invited = 0, signed = 0;
            for (JSONObject invite : invites) invited += invite.getString("eventId").equals(id) ? 1 : 0;
            for (JSONObject signIn : signIns) signed += signIn.optString("eventId").equals(id) ? 1 : 0;
            page.append("<div><h3>").append(e.getString("title")).append("</h3><p>").append(e.getString("time"))
                    .append("</p><p>已邀请 ").append(invited).append(" 人，已签到 ").append(signed).append(" 人</p>")
                    .append("<button onclick=\"AOS.invitefriend('").append(id).append("', '").append(e.getString("title"))
                    .append("')\">邀请同事</button> <button onclick=\"AOS.takephoto()\">拍照</button></div>");
        }
        return page.append("</body></html>").toString();
    }

    /** A person's moments with pictures, newest first, as one group: each with its pictures' URLs. */
    JSONObject userMoments(String userId) throws Exception {
        JSONArray simple = new JSONArray();
        for (JSONObject m : moments) {
            if (!m.optString("userid").equals(userId) || m.getJSONArray("images").length() == 0) continue;
            JSONArray photos = new JSONArray();
            JSONArray images = m.getJSONArray("images");
            for (int i = 0; i < images.length(); i++) {
                photos.put(new JSONObject().put("thumbnail", web.baseUrl() + "postdata/" + images.getString(i)));
            }
            simple.put(new JSONObject().put("id", m.getString("id")).put("photos", photos));
        }
        return new JSONObject().put("momentGroup", new JSONArray().put(new JSONObject().put("simpleMoments", simple)));
    }

    /**
     * Draws up to imgSize avatars (grey where one is missing) in a grid into groupIcon/TARGET.png
     * (the app passes the group id and shows static/groupIcon/ID.png).
     */
    JSONObject mergeImg(Request r) throws Exception {
        String target = new File(r.param("targetFile")).getName();
        if (target.isEmpty()) return new JSONObject().put("success", false);
        String[] names = r.param("imgPath").isEmpty() ? new String[0] : r.param("imgPath").split(",");
        int count = Math.max(1, Math.min(9, Math.max(names.length, parse(r.param("imgSize")))));
        int cols = count == 1 ? 1 : count <= 4 ? 2 : 3;
        int cell = 60, gap = 4, size = cols * cell + (cols + 1) * gap;
        BufferedImage out = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setColor(new Color(0xDDDDDD));
        g.fillRect(0, 0, size, size);
        for (int i = 0; i < count; i++) {
            int x = gap + (i % cols) * (cell + gap), y = gap + (i / cols) * (cell + gap);
            File f = i < names.length ? new File(web.store, "picpath/" + new File(names[i]).getName()) : null;
            BufferedImage img = f != null && f.isFile() ? ImageIO.read(f) : null;
            if (img != null) {
                g.drawImage(img, x, y, cell, cell, null);
            } else {
                g.setColor(new Color(0x9E9E9E));
                g.fillRect(x, y, cell, cell);
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        File dest = new File(web.store, "groupIcon/" + target + ".png");
        dest.getParentFile().mkdirs();
        java.nio.file.Files.write(dest.toPath(), png.toByteArray());
        return new JSONObject().put("success", true).put("path", "groupIcon/" + target + ".png");
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
