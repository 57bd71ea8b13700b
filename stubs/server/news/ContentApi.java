// Part of the news API stand-in (see NewsApiServer): start-up config, node lists, channel feeds, content
// details (article, knowledge, video, live, image set, calendar issue, subject), search, ads and the
// static pages.
package server.news;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.news.NewsStore.fail;
import static server.news.NewsStore.ok;
import static server.news.NewsStore.page;
import static server.news.NewsStore.str;

final class ContentApi {

    private ContentApi() {
    }

    static void register(NewsApiServer s) {
        NewsStore st = s.store;
        s.route("clt/jsp/v2/loading.jsp", r -> merge(ok(), st.seed.getAsJsonObject("welcome")));
        s.route("clt/jsp/v2/allNodes.jsp", r -> allNodes(st, r));
        s.route("clt/jsp/v2/childNodes.jsp", r -> {
            JsonObject o = ok();
            JsonArray list = new JsonArray();
            JsonObject subject = st.conts.get(r.p("n"));
            if (subject != null && subject.has("subject")) {
                for (String id : subject.getAsJsonObject("subject").getAsJsonObject("nodes").keySet()) list.add(node(st, id, r));
            }
            o.add("nodeList", list);
            return o;
        });
        s.route("clt/jsp/v2/channelContList.jsp", r -> channel(st, r));
        s.route("clt/jsp/v2/getNodeList.jsp", r -> channel(st, r));
        s.route("clt/jsp/v2/sparkerSpecial.jsp", r -> channel(st, r));
        s.route("clt/jsp/v2/sparkerSpecialNode.jsp", r -> channel(st, r));
        s.route("clt/jsp/v2/sparkerSecondFloor.jsp", r -> allNodes(st, r));
        s.route("clt/jsp/v2/newDetail.jsp", r -> detail(st, r, r.p("c")));
        s.route("clt/jsp/v2/knowledgeContent.jsp", r -> detail(st, r, r.p("c")));
        s.route("clt/jsp/v2/videoContent.jsp", r -> detail(st, r, r.p("c")));
        s.route("clt/jsp/v2/dailyNewsDetail.jsp", r -> {
            JsonObject page = detail(st, r, r.p("n"));
            JsonObject cont = st.conts.get(r.p("n"));
            if (cont != null) page.add("dateInfo", dateInfo(str(cont, "_day")));
            return page;
        });
        s.route("clt/v2/dailyNewsCalendar.msp", r -> calendar(st, r));
        s.route("clt/jsp/v2/imageSet.jsp", r -> {
            JsonObject cont = st.conts.get(r.p("c"));
            if (cont == null || !cont.has("images")) return fail("5", "This content is no longer available");
            st.recordRead(r.p("c"), r);
            JsonObject o = ok();
            o.add("content", st.content(cont, r));
            // the six the end page shows: other image sets, each opened as an image set
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject c : st.conts.values()) if (c.has("images") && c != cont && others.size() < 6) others.add(st.card(c, r));
            o.add("recommendConts", array(others));
            return o;
        });
        s.route("clt/jsp/v2/live.jsp", r -> live(st, r));
        s.route("clt/jsp/v2/special_details.jsp", r -> subject(st, r));
        s.route("clt/jsp/v2/specialNodeCont.jsp", r -> {
            JsonObject subject = st.conts.get(r.p("c"));
            if (subject == null || !subject.has("subject") || !subject.getAsJsonObject("subject").getAsJsonObject("nodes").has(r.p("n"))) {
                return fail("5", "This subject is no longer available");
            }
            // ICCResultBody<NodeObject>
            JsonObject o = ok();
            o.add("data", subjectNode(st, r, subject, r.p("n"), Math.max(1, NewsStore.parseInt(r.p("pageidx"), 1))));
            return o;
        });
        s.route("clt/jsp/v6/getContentVoice.jsp", r -> {
            JsonObject o = ok();
            JsonArray list = new JsonArray();
            for (String id : r.p("c").split(",")) {
                if (!st.conts.containsKey(id)) continue;
                JsonObject v = new JsonObject();
                v.addProperty("contId", id);
                v.addProperty("voiceSrc", st.base + "files/voice-" + id + ".mp3");
                list.add(v);
            }
            o.add("dataList", list);
            return o;
        });
        s.route("clt/jsp/v2/search.jsp", r -> search(st, r, r.p("searchType")));
        s.route("clt/jsp/v2/newsearch.jsp", r -> search(st, r, r.p("type")));
        s.route("clt/v1/autoSuggest.msp", r -> {
            JsonObject o = ok();
            JsonArray list = new JsonArray();
            String k = r.p("k").toLowerCase();
            for (JsonObject c : st.conts.values()) {
                if (!k.isEmpty() && str(c, "name").toLowerCase().contains(k) && list.size() < 8) {
                    JsonObject sug = new JsonObject();
                    sug.addProperty("text", str(c, "name"));
                    list.add(sug);
                }
            }
            o.add("suggests", list);
            return o;
        });
        s.route("clt/jsp/v2/getHotSearchKey.jsp", r -> {
            List<String> keys = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("hotKeys")) keys.add(e.getAsString());
            for (String k : st.searchCounts.keySet()) if (!keys.contains(k)) keys.add(k);
            // the keys searched most come first; the seed's order breaks ties
            List<String> seedOrder = new ArrayList<>(keys);
            keys.sort(Comparator.comparingInt((String k) -> -st.searchCounts.getOrDefault(k, 0)).thenComparingInt(seedOrder::indexOf));
            JsonObject o = ok();
            JsonArray hot = new JsonArray();
            for (String k : keys.subList(0, Math.min(8, keys.size()))) hot.add(k);
            o.add("keys", hot);
            o.add("hotkeys", hot.deepCopy());
            JsonArray members = new JsonArray();
            for (JsonObject u : st.users.values()) if ("1".equals(str(u, "isGovUser"))) members.add(str(u, "sname"));
            o.add("sparkerKeys", members);
            o.add("govkeys", members.deepCopy());
            o.addProperty("suggestOpenFlag", "1");
            return o;
        });
        // ads: XML read by the SimpleXML beans AdInfo (<link>) and AdInfoList (<links><link/>...</links>)
        s.route("clt/v1/adInfo.msp", r -> ads(st, r));
        s.route("clt/v1/adMonitor.msp", r -> {
            NewsStore.log("ad " + r.p("ad") + " " + r.p("kind") + " from " + r.p("IMEI"));
            return ok();
        });
        s.route("clt/v1/statAd.msp", r -> ok());
        s.route("clt/v1/statPush.msp", r -> ok());
        // analytics logs (AnalyticsPostHelper posts {"logList":[...]} as text/plain): accepted
        s.route("clt/v1/uploadLogs.msp", r -> ok());
        s.route("clt/v1/shareLog.msp", r -> ok());
        s.route("clt/v1/addPlayTimes.msp", r -> ok());
        // static pages, as JSON for the screens that show them and as HTML for the web views
        JsonObject pages = st.seed.getAsJsonObject("pages");
        s.route("clt/jsp/v2/agreement.jsp", r -> merge(ok(), pages.getAsJsonObject("agreement")));
        s.route("clt/jsp/v2/discussAgreement.jsp", r -> merge(ok(), pages.getAsJsonObject("discussAgreement")));
        s.route("clt/jsp/v2/sparkerAgreement.jsp", r -> merge(ok(), pages.getAsJsonObject("sparkerAgreement")));
        s.route("clt/jsp/v2/about.jsp", r -> {
            JsonObject o = ok();
            o.add("aboutInfo", pages.getAsJsonObject("about").deepCopy());
            return o;
        });
        s.route("clt/jsp/v2/cancellationNotice.jsp", r -> {
            JsonObject o = ok();
            o.add("aboutInfo", pages.getAsJsonObject("cancellation").deepCopy());
            return o;
        });
        s.route("agreement.html", r -> html(str(pages.getAsJsonObject("agreement"), "title"), str(pages.getAsJsonObject("agreement"), "content")));
        s.route("privacy_policy.jsp", r -> html("Privacy policy", pages.get("privacy").getAsString()));
        s.route("about.html", r -> html(str(pages.getAsJsonObject("about"), "title"), "<p>" + str(pages.getAsJsonObject("about"), "introduction") + "</p>"));
        s.route("beian.html", r -> html("Website record", "<p>" + str(st.seed.getAsJsonObject("welcome").getAsJsonObject("config"), "websiteRecordName") + "</p>"));
        s.route("epaper.html", r -> {
            StringBuilder b = new StringBuilder();
            for (JsonObject c : st.conts.values()) {
                if (c.has("_day")) b.append("<p><a href=\"share/").append(str(c, "contId")).append(".html\">").append(str(c, "name")).append("</a></p>");
            }
            return html("Daily issues", b.toString());
        });
    }

    /** docs/NAME.pdf: a one-page PDF naming the document, for the PDF links in article pages. */
    static NewsApiServer.Blob pdf(String path) {
        String title = path.substring("docs/".length()).replace(".pdf", "").replace('-', ' ').replaceAll("[()\\\\]", "");
        String stream = "BT /F1 18 Tf 72 720 Td (" + title + ") Tj 0 -28 Td /F1 12 Tf (Solbevia documents) Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) b.append(String.format("%010d 00000 n \n", offset));
        b.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return new NewsApiServer.Blob("application/pdf", b.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
    }

    /** share/ID.html: the page behind the share and copy-link URLs. */
    static Object sharePage(NewsStore st, String path) {
        JsonObject cont = st.conts.get(path.substring("share/".length()).replace(".html", ""));
        if (cont == null) return null;
        return html(str(cont, "name"), "<p><i>" + str(cont, "pubTime") + "</i></p>" + str(cont, "html") + "<p>" + str(cont, "summary") + "</p>");
    }

    static NewsApiServer.Html html(String title, String body) {
        return new NewsApiServer.Html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    static JsonObject merge(JsonObject target, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) target.add(e.getKey(), e.getValue().deepCopy());
        return target;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    static JsonObject node(NewsStore st, String nodeId, NewsApiServer.Req r) {
        JsonObject n = NewsStore.visible(st.nodes.get(nodeId));
        boolean ordered = r.userId() != null && st.orderedNodes.getOrDefault(r.userId(), Set.of()).contains(nodeId);
        n.addProperty("isOrder", ordered ? "1" : "0");
        n.addProperty("channelIndex", nodeId);
        if (!n.has("forwordType")) n.addProperty("forwordType", "0");
        return n;
    }

    private static JsonObject allNodes(NewsStore st, NewsApiServer.Req r) {
        JsonObject lists = st.seed.getAsJsonObject("allNodes").getAsJsonObject(r.p("type").isEmpty() ? "1" : r.p("type"));
        if (lists == null) return fail("0", "Unknown node type " + r.p("type"));
        JsonObject o = ok();
        for (String key : new String[]{"nodeList", "defaultNodeList", "zxhDefaultNodeList"}) {
            JsonArray list = new JsonArray();
            if (lists.has(key)) for (JsonElement id : lists.getAsJsonArray(key)) list.add(node(st, id.getAsString(), r));
            o.add(key, list);
        }
        o.add("sparkerTopic", new JsonArray());
        o.addProperty("isSparker", r.user != null && "1".equals(str(r.user, "isGovUser")) ? "1" : "0");
        return o;
    }

    static final Comparator<JsonObject> NEWEST_FIRST =
            Comparator.comparing((JsonObject c) -> "3".equals(str(c, "cardMode")) ? 1 : 0).reversed()
                    .thenComparing(c -> str(c, "pubTime"), Comparator.reverseOrder());

    private static JsonObject channel(NewsStore st, NewsApiServer.Req r) {
        String n = r.p("n");
        JsonObject node = st.nodes.get(n);
        List<JsonObject> records = new ArrayList<>();
        Set<String> disliked = st.dislikes.getOrDefault(r.viewer(), Set.of());
        if ("-1".equals(n)) {
            if (r.user == null) return NewsStore.notLoggedIn();
            Set<String> nodesFollowed = st.orderedNodes.getOrDefault(r.userId(), Set.of());
            Set<String> usersFollowed = st.followedUsers.getOrDefault(r.userId(), Set.of());
            if (nodesFollowed.isEmpty() && usersFollowed.isEmpty()) return fail("6", "Follow columns or members to fill this page");
            for (JsonObject c : st.conts.values()) {
                if (nodesFollowed.contains(str(c, "nodeId")) || usersFollowed.contains(str(c, "_userId"))) records.add(c);
            }
        } else if ("-2".equals(n)) {
            List<String> news = new ArrayList<>();
            for (JsonElement id : st.seed.getAsJsonObject("allNodes").getAsJsonObject("1").getAsJsonArray("nodeList")) news.add(id.getAsString());
            for (JsonObject c : st.conts.values()) {
                if (news.contains(str(c, "nodeId")) && !disliked.contains(str(c, "contId")) && !c.has("_day")) records.add(c);
            }
        } else if (node != null && "2D".equals(str(node, "nodeType"))) {
            return page(channelEnvelope(st, n, r), "contList", SocialApi.questionCards(st, r, null), r);
        } else {
            for (JsonObject c : st.conts.values()) {
                if (str(c, "nodeId").equals(n) && !disliked.contains(str(c, "contId"))) records.add(c);
            }
            for (JsonObject c : st.conts.values()) {
                if (c.has("subject") && c.getAsJsonObject("subject").getAsJsonObject("nodes").has(n)) {
                    for (JsonElement id : c.getAsJsonObject("subject").getAsJsonObject("nodes").getAsJsonArray(n)) records.add(st.conts.get(id.getAsString()));
                }
            }
        }
        records.sort(NEWEST_FIRST);
        List<JsonObject> cards = st.cards(records, r);
        if ("-2".equals(n)) {
            // the reasons offered under "not interested"
            for (JsonObject card : cards) {
                JsonArray tags = new JsonArray();
                for (String tag : new String[]{"Not interested", "Seen it already", card.has("nodeInfo") ? str(card.get("nodeInfo"), "name") : "This column"}) {
                    JsonObject t = new JsonObject();
                    t.addProperty("tag", tag);
                    tags.add(t);
                }
                card.add("recTags", tags);
            }
        }
        return page(channelEnvelope(st, n, r), "contList", cards, r);
    }

    private static JsonObject channelEnvelope(NewsStore st, String n, NewsApiServer.Req r) {
        JsonObject o = ok();
        o.addProperty("nodeId", n);
        if (st.nodes.containsKey(n)) {
            o.add("nodeInfo", node(st, n, r));
            o.addProperty("nodeName", str(st.nodes.get(n), "name"));
        }
        JsonObject scroll = new JsonObject();
        scroll.addProperty("firFreq", "5");
        scroll.addProperty("secFreg", "5");
        o.add("scrollConf", scroll);
        JsonObject share = new JsonObject();
        share.addProperty("title", st.nodes.containsKey(n) ? str(st.nodes.get(n), "name") : "Solbevia");
        share.addProperty("shareUrl", st.base + "epaper.html");
        o.add("shareInfo", share);
        o.add("knowledgeShareInfo", share.deepCopy());
        return o;
    }

    private static JsonObject detail(NewsStore st, NewsApiServer.Req r, String contId) {
        JsonObject cont = st.conts.get(contId);
        if (cont == null || !cont.has("html") && !cont.has("videos")) return fail("5", "This content is no longer available");
        st.recordRead(contId, r);
        JsonObject o = ok();
        JsonObject content = st.content(cont, r);
        if ("3".equals(str(cont, "forwordType"))) {
            // the next knowledge item of the same column, for "pull past the end"
            JsonObject next = null;
            for (JsonObject c : st.conts.values()) {
                if (c != cont && "3".equals(str(c, "forwordType")) && str(c, "pubTime").compareTo(str(cont, "pubTime")) < 0
                        && (next == null || str(c, "pubTime").compareTo(str(next, "pubTime")) > 0)) next = c;
            }
            if (next != null) content.add("nextKnowledge", st.card(next, r));
        }
        o.add("content", content);
        List<JsonObject> related = new ArrayList<>();
        for (JsonObject c : st.conts.values()) {
            if (c != cont && str(c, "nodeId").equals(str(cont, "nodeId")) && !"3".equals(str(c, "cardMode")) && related.size() < 3) related.add(st.card(c, r));
        }
        o.add("relateConts", array(related));
        o.add("strongRelateConts", new JsonArray());
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject c : st.commentsOf(contId, false)) hot.add(st.comment(c, r));
        hot.sort(Comparator.comparingInt((JsonObject c) -> -Integer.parseInt(str(c, "praiseTimes"))));
        o.add("hotcomments", array(hot.subList(0, Math.min(3, hot.size()))));
        o.addProperty("cltWaterMarkFlag", "0");
        o.addProperty("coverPic", str(cont, "pic"));
        return o;
    }

    static JsonObject dateInfo(String day) {
        JsonObject d = new JsonObject();
        if (day.length() < 10) return d;
        d.addProperty("year", day.substring(0, 4));
        d.addProperty("month", String.valueOf(Integer.parseInt(day.substring(5, 7))));
        d.addProperty("day", String.valueOf(Integer.parseInt(day.substring(8, 10))));
        d.addProperty("date", day.substring(0, 7));
        d.addProperty("yearMonthDay", day);
        d.addProperty("week", new java.text.SimpleDateFormat("EEEE").format(java.sql.Date.valueOf(day)));
        return d;
    }

    private static JsonObject calendar(NewsStore st, NewsApiServer.Req r) {
        JsonObject issue = st.conts.get(r.p("n"));
        String nodeId = issue != null ? str(issue, "nodeId") : r.p("n");
        String month = r.p("dateStr");
        if (month.isEmpty() && issue != null) month = str(issue, "_day").replace("-", "").substring(0, 6);
        JsonObject o = ok();
        JsonArray days = new JsonArray();
        for (JsonObject c : st.conts.values()) {
            String day = str(c, "_day");
            if (str(c, "nodeId").equals(nodeId) && day.length() == 10 && day.replace("-", "").startsWith(month)) {
                JsonObject d = new JsonObject();
                d.addProperty("day", String.valueOf(Integer.parseInt(day.substring(8))));
                d.addProperty("contId", str(c, "contId"));
                JsonArray list = new JsonArray();
                list.add(st.card(c, r));
                d.add("contList", list);
                days.add(d);
            }
        }
        o.add("calendar", days);
        if (month.length() == 6) o.add("dateInfo", dateInfo(month.substring(0, 4) + "-" + month.substring(4) + "-01"));
        return o;
    }

    private static JsonObject live(NewsStore st, NewsApiServer.Req r) {
        JsonObject cont = st.conts.get(r.p("c"));
        if (cont == null || !cont.has("live")) return fail("5", "This live room is closed");
        st.recordRead(r.p("c"), r);
        JsonObject liveSeed = cont.getAsJsonObject("live");
        JsonObject info = st.content(cont, r);
        info.remove("html");
        info.add("videoLivingRoomSrcs", liveSeed.get("videoLivingRoomSrcs").deepCopy());
        info.addProperty("videoLivingRoomDes", str(liveSeed, "videoLivingRoomDes"));
        info.addProperty("videoLivingRoomImage", str(cont, "pic"));
        info.addProperty("closeComment", "0");
        info.addProperty("showBulletComments", "1");
        JsonObject o = ok();
        o.add("liveInfo", info);
        // posts grouped by day, newest day first
        Map<String, JsonArray> byDay = new java.util.TreeMap<>(Comparator.reverseOrder());
        for (JsonElement e : liveSeed.getAsJsonArray("posts")) {
            JsonObject post = e.getAsJsonObject().deepCopy();
            post.addProperty("contType", "1");
            post.addProperty("praiseTimes", String.valueOf(st.praiseCount(str(post, "contId"), post)));
            byDay.computeIfAbsent(str(post, "pubDate"), k -> new JsonArray()).add(post);
        }
        List<JsonObject> dates = new ArrayList<>();
        for (Map.Entry<String, JsonArray> e : byDay.entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("pubDate", e.getKey());
            d.add("contList", e.getValue());
            dates.add(d);
        }
        o.add("topList", new JsonArray()); // no pinned posts (the hall lists them before the days)
        return page(o, "dateList", dates, r);
    }

    private static JsonObject subject(NewsStore st, NewsApiServer.Req r) {
        JsonObject cont = st.conts.get(r.p("c"));
        if (cont == null || !cont.has("subject")) return fail("5", "This subject is no longer available");
        st.recordRead(r.p("c"), r);
        JsonObject subject = cont.getAsJsonObject("subject");
        JsonObject o = ok();
        JsonObject info = st.card(cont, r);
        info.addProperty("desc", str(subject, "desc"));
        JsonObject share = new JsonObject();
        share.addProperty("title", str(cont, "name"));
        share.addProperty("shareUrl", st.base + "share/" + str(cont, "contId") + ".html");
        info.add("shareInfo", share);
        o.add("specialInfo", info);
        List<JsonObject> children = new ArrayList<>();
        for (String nodeId : subject.getAsJsonObject("nodes").keySet()) children.add(subjectNode(st, r, cont, nodeId, 1));
        return page(o, "childNodeList", children, r);
    }

    static final int SUBJECT_PAGE = 2;

    /** One column of a subject with one page of its cards; nextUrl (specialNodeCont.jsp) gives the next page. */
    private static JsonObject subjectNode(NewsStore st, NewsApiServer.Req r, JsonObject subject, String nodeId, int pageIdx) {
        JsonObject n = node(st, nodeId, r);
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement id : subject.getAsJsonObject("subject").getAsJsonObject("nodes").getAsJsonArray(nodeId)) records.add(st.conts.get(id.getAsString()));
        int from = Math.min(records.size(), (pageIdx - 1) * SUBJECT_PAGE), to = Math.min(records.size(), from + SUBJECT_PAGE);
        n.add("contList", array(st.cards(records.subList(from, to), r)));
        n.addProperty("nextUrl", to < records.size() ? st.base + "clt/jsp/v2/specialNodeCont.jsp?c=" + str(subject, "contId") + "&n=" + nodeId + "&pageidx=" + (pageIdx + 1) : "");
        n.addProperty("hasMore", to < records.size() ? "1" : "0");
        return n;
    }

    /** Search tabs (searchType, the app's home_search order): 0 all, 1 news, 2 video, 3 knowledge, 4 members, 5 questions, 6 pictures and subjects. */
    static final String[] SEARCH_TYPES = {"", "1 5 15", "2", "3", "", "4", "6 7"};

    private static JsonObject search(NewsStore st, NewsApiServer.Req r, String type) {
        String k = r.p("k").trim();
        if (k.isEmpty()) return fail("0", "Type something to search for");
        if (r.p("pageidx").isEmpty()) st.searchCounts.merge(k, 1, Integer::sum);
        String needle = k.toLowerCase();
        int tab = Math.max(0, Math.min(6, NewsStore.parseInt(type, 0)));
        List<JsonObject> found = new ArrayList<>();
        if (tab == 0 || tab == 4) {
            for (JsonObject u : st.users.values()) {
                if ("1".equals(str(u, "isGovUser")) && (str(u, "sname") + " " + str(u, "perDesc")).toLowerCase().contains(needle)) {
                    JsonObject card = new JsonObject();
                    card.addProperty("cardMode", "16");
                    card.add("userInfo", st.userInfo(u, r.userId()));
                    card.addProperty("forwordType", "10");
                    card.addProperty("contId", str(u, "userId"));
                    card.addProperty("name", str(u, "sname"));
                    found.add(card);
                }
            }
        }
        if (tab != 4) {
            List<JsonObject> conts = new ArrayList<>();
            for (JsonObject c : st.conts.values()) {
                String text = (str(c, "name") + " " + str(c, "summary") + " " + str(c, "html")).toLowerCase();
                boolean typeMatches = tab == 0 || (" " + SEARCH_TYPES[tab] + " ").contains(" " + str(c, "forwordType") + " ");
                if (typeMatches && !" 3 20 24 ".contains(" " + str(c, "cardMode") + " ") && text.contains(needle)) {
                    JsonObject card = st.card(c, r);
                    card.addProperty("hitTitle", str(c, "name"));
                    card.addProperty("hitSummary", str(c, "summary"));
                    conts.add(card);
                }
            }
            if (tab == 0 || tab == 5) {
                for (JsonObject q : SocialApi.questionCards(st, r, null)) if (str(q, "name").toLowerCase().contains(needle)) conts.add(q);
            }
            conts.sort(Comparator.comparing((JsonObject c) -> str(c, "pubTime")).reversed());
            found.addAll(conts);
        }
        JsonObject o = page(ok(), "contList", found, r);
        o.add("searchList", o.get("contList").deepCopy());
        return o;
    }

    private static Object ads(NewsStore st, NewsApiServer.Req r) {
        String slot = r.p("slot");
        StringBuilder xml = new StringBuilder();
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("ads")) {
            if (str(e, "slot").equals(slot)) matching.add(e.getAsJsonObject());
        }
        if ("launch".equals(slot)) {
            // one ad: the one after the ad shown last time (&ad=), so the launch ads take turns
            if (matching.isEmpty()) return null;
            int next = 0;
            for (int i = 0; i < matching.size(); i++) if (str(matching.get(i), "ad").equals(r.p("ad"))) next = (i + 1) % matching.size();
            return new NewsApiServer.Xml(adXml(matching.get(next)));
        }
        xml.append("<links>");
        for (JsonObject ad : matching) xml.append(adXml(ad));
        return new NewsApiServer.Xml(xml.append("</links>").toString());
    }

    private static String adXml(JsonObject ad) {
        StringBuilder b = new StringBuilder("<link>");
        for (Map.Entry<String, JsonElement> e : ad.entrySet()) {
            if (e.getKey().equals("slot")) continue;
            b.append('<').append(e.getKey()).append('>').append(escape(e.getValue().getAsString())).append("</").append(e.getKey()).append('>');
        }
        return b.append("</link>").toString();
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
