package server.oa;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the article publishing server CMS (config key CMS_URL) (not the product's code):
 * lists the forum columns of seed.json, stores the articles posted with their pictures and
 * videos, and gives an article back as the editor reads it. Files are served under "cms/files/".
 */
public class CmsServer extends OaServer {
    final OaWebServer web;
    final Map<String, JSONObject> articles = new ConcurrentHashMap<>();

    public CmsServer(OaWebServer web) {
        this.web = web;
    }

    @Override
    protected synchronized Reply handle(Request r) throws Exception {
        if (r.path.startsWith("cms/files/")) return web.download(r.path.substring(10));
        switch (r.path) {
            case "cms/bbsController/getForumColumnList.do":
                return Reply.json(new JSONObject().put("info", web.seed.getJSONArray("cmsColumns")));
            case "TrueCMS/activityController/saveMobileActivity.do": return Reply.json(save(r));
            case "cms/articleController/getArticleContent.do": {
                JSONObject article = articles.get(r.param("messageId"));
                if (article == null) return Reply.json(new JSONObject().put("success", false));
                return Reply.json(new JSONObject().put("success", true)
                        .put("msgAll", new JSONObject().put("headImg", article.getString("headImg")))
                        .put("msgAllMap", new JSONObject().put("msgtitle", article.getString("msg_title"))
                                .put("introduction", article.getString("introduction"))
                                .put("msgcontentarr", article.getJSONArray("content").toString())));
            }
            default: return Reply.notFound();
        }
    }

    /**
     * msg_content is "@cover@" (the first file is the cover), then "#paragraph#TEXT", "#paragraph#@img@#text#CAPTION" or "#paragraph#@video@..."
     * paragraphs; the attached files (file0.jpg, file1.mp4, ... by paragraph order) go to the
     * picture and video paragraphs in turn.
     */
    JSONObject save(Request r) throws Exception {
        if (find(web.seed.getJSONArray("emps"), "userId", r.param("userId")) == null || r.param("msg_title").isEmpty()) {
            return new JSONObject().put("success", false).put("message", "unknown user or no title");
        }
        List<String> files = new ArrayList<>();
        for (Part p : new TreeMap<>(r.files).values()) files.add("/cms/files/" + web.store("cms", p.filename, p.data));
        JSONArray content = new JSONArray();
        String head = "";
        int next = 0;
        String text = r.param("msg_content");
        if (text.startsWith("@cover@")) { // the first file is the cover
            head = files.isEmpty() ? "" : files.get(next++);
            text = text.substring(7);
        }
        for (String paragraph : text.split("#paragraph#")) {
            if (paragraph.isEmpty()) continue;
            String type = paragraph.startsWith("@img@") ? "img" : paragraph.startsWith("@video@") ? "video" : "text";
            JSONObject item = new JSONObject().put("type", type);
            if (type.equals("text")) {
                item.put("text", paragraph);
            } else {
                int caption = paragraph.indexOf("#text#");
                item.put("text", caption < 0 ? "" : paragraph.substring(caption + 6));
                item.put("img", next < files.size() ? files.get(next++) : "");
                if (head.isEmpty() && type.equals("img")) head = item.getString("img");
            }
            content.put(item);
        }
        String id = String.valueOf(articles.size() + 1);
        JSONObject article = new JSONObject(r.params).put("content", content).put("headImg", head).put("messageId", id);
        articles.put(id, article);
        return new JSONObject().put("success", true).put("messageId", id);
    }
}
