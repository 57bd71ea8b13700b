// Part of the news API stand-in (see NewsApiServer): comments and replies, questions to members and
// their answers, praise, favourites, follows, member pages, reading history, dislikes, messages,
// letters and the red-dot counts.
package server.news;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.news.ContentApi.array;
import static server.news.NewsStore.fail;
import static server.news.NewsStore.notLoggedIn;
import static server.news.NewsStore.ok;
import static server.news.NewsStore.page;
import static server.news.NewsStore.parseInt;
import static server.news.NewsStore.set;
import static server.news.NewsStore.str;

final class SocialApi {

    private SocialApi() {
    }

    static final Comparator<JsonObject> NEWEST = Comparator.comparing((JsonObject c) -> str(c, "pubTime")).reversed()
            .thenComparing(c -> -c.get("commentId").getAsInt());

    static void register(NewsApiServer s) {
        NewsStore st = s.store;
        // ---- comments ----
        s.route("clt/jsp/v2/contCommentList.jsp", r -> commentList(st, r, r.p("c")));
        s.route("clt/jsp/v2/livingCommentList.jsp", r -> commentList(st, r, r.p("c")));
        s.route("clt/jsp/v2/contCommentReplyList.jsp", r -> {
            JsonObject parent = st.comments.get(parseInt(r.p("parentId"), -1));
            if (parent == null) return fail("5", "This comment has been deleted");
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject c : st.comments.values()) if (str(c, "parentId").equals(r.p("parentId"))) replies.add(st.comment(c, r));
            JsonObject o = ok();
            o.add("commentInfo", st.comment(parent, r));
            return page(o, "commentList", replies, r);
        });
        s.route("clt/v1/comment.msp", r -> postComment(st, r));
        s.route("clt/v1/askGovQuestion.msp", r -> {
            if (r.user == null) return notLoggedIn();
            return ask(st, r, r.p("c"), r.p("content"));
        });
        s.route("clt/v1/removeComment.msp", r -> {
            if (r.user == null) return notLoggedIn();
            int removed = 0;
            for (String id : r.p("commentIds").split(",")) {
                JsonObject c = st.comments.get(parseInt(id, -1));
                if (c != null && str(c, "_userId").equals(r.userId())) {
                    st.comments.remove(parseInt(id, -1));
                    // replies go with the comment they answer
                    st.comments.values().removeIf(x -> str(x, "parentId").equals(id.trim()));
                    removed++;
                }
            }
            return removed > 0 ? ok() : fail("0", "Only your own comments can be deleted");
        });
        // ---- praise ----
        s.route("clt/v1/contPraise.msp", r -> praise(st, r, r.p("c"), st.conts.get(r.p("c")), "praiseTimes"));
        s.route("clt/v1/contCoverPraise.msp", r -> praise(st, r, "cover" + r.p("c"), st.conts.get(r.p("c")), "praiseTimes"));
        s.route("clt/v1/commentPraise.msp", r -> praise(st, r, "c" + r.p("commentId"), st.comments.get(parseInt(r.p("commentId"), -1)), "praiseTimes"));
        s.route("clt/v1/govQuestionPraise.msp", r -> praise(st, r, "c" + r.p("quesId"), st.comments.get(parseInt(r.p("quesId"), -1)), "praiseTimes"));
        s.route("clt/v1/commentOppose.msp", r -> praise(st, r, "oppose" + r.p("commentId"), st.comments.get(parseInt(r.p("commentId"), -1)), "opposeTimes"));
        s.route("clt/v1/optTopic.msp", r -> praise(st, r, "topic" + r.p("topicId"), new JsonObject(), "praiseTimes"));
        // ---- favourites ----
        s.route("clt/v1/addFavorite.msp", r -> {
            if (r.user == null) return notLoggedIn();
            Map<String, String> fav = st.favourites.computeIfAbsent(r.userId(), k -> new LinkedHashMap<>());
            for (String id : r.p("cids").split(",")) {
                String kind = favouriteKind(st, id.trim());
                if (kind == null) return fail("5", "This content is no longer available");
                fav.remove(id.trim());
                fav.put(id.trim(), kind);
            }
            return ok();
        });
        s.route("clt/v1/deleteFavorite.msp", r -> {
            if (r.user == null) return notLoggedIn();
            Map<String, String> fav = st.favourites.computeIfAbsent(r.userId(), k -> new LinkedHashMap<>());
            for (String id : r.p("cids").split(",")) fav.remove(id.trim());
            JsonObject o = ok();
            o.addProperty("cid", r.p("cids"));
            return o;
        });
        s.route("clt/jsp/v2/myFavoriteList.jsp", r -> {
            if (r.user == null) return notLoggedIn();
            List<String> ids = new ArrayList<>();
            for (Map.Entry<String, String> e : st.favourites.getOrDefault(r.userId(), Map.of()).entrySet()) {
                if (r.p("type").isEmpty() || e.getValue().equals(r.p("type"))) ids.add(e.getKey());
            }
            Collections.reverse(ids);
            return page(ok(), "contList", cardsOf(st, r, ids), r);
        });
        // ---- follows ----
        s.route("clt/v1/orderNode.msp", r -> {
            if (r.user == null) return notLoggedIn();
            if (!st.nodes.containsKey(r.p("n"))) return fail("0", "No such column");
            if ("2".equals(r.p("oType"))) set(st.orderedNodes, r.userId()).remove(r.p("n"));
            else set(st.orderedNodes, r.userId()).add(r.p("n"));
            return ok();
        });
        s.route("clt/v1/followUser.msp", r -> follow(st, r, true));
        s.route("clt/v1/unFollowUser.msp", r -> follow(st, r, false));
        s.route("clt/jsp/v2/myOrder.jsp", r -> {
            if (r.user == null) return notLoggedIn();
            JsonObject o = ok();
            JsonArray nodes = new JsonArray();
            for (String id : st.orderedNodes.getOrDefault(r.userId(), Set.of())) nodes.add(ContentApi.node(st, id, r));
            o.add("nodeList", nodes);
            o.addProperty("userFollowNum", String.valueOf(st.followedUsers.getOrDefault(r.userId(), Set.of()).size()));
            return page(o, "userList", followedUsers(st, r), r);
        });
        s.route("clt/jsp/v2/myOrderUsers.jsp", r -> {
            if (r.user == null) return notLoggedIn();
            return page(ok(), "userList", followedUsers(st, r), r);
        });
        s.route("clt/jsp/v2/orderUserContList.jsp", r -> {
            if (r.user == null) return notLoggedIn();
            List<JsonObject> records = new ArrayList<>();
            Set<String> followed = st.followedUsers.getOrDefault(r.userId(), Set.of());
            for (JsonObject c : st.conts.values()) if (followed.contains(str(c, "_userId"))) records.add(c);
            records.sort(ContentApi.NEWEST_FIRST);
            return page(ok(), "contList", st.cards(records, r), r);
        });
        s.route("clt/jsp/v2/moreUser.jsp", r -> {
            JsonObject o = ok();
            o.addProperty("title", "Members");
            List<JsonObject> members = members(st, r, r.p("userName"));
            o.addProperty("total", String.valueOf(members.size()));
            return page(o, "userList", members, r);
        });
        s.route("clt/jsp/v2/moreSparker.jsp", r -> page(ok(), "userList", members(st, r, r.p("userName")), r));
        s.route("clt/jsp/v2/userDetails.jsp", r -> {
            JsonObject u = st.users.get(r.p("userId"));
            if (u == null) return fail("5", "This member page is not available");
            JsonObject o = ok();
            JsonObject info = r.p("userId").equals(r.userId()) ? st.ownUserInfo(u) : st.userInfo(u, r.userId());
            o.add("userInfo", info);
            JsonObject share = new JsonObject();
            share.addProperty("title", str(u, "sname"));
            share.addProperty("shareUrl", st.base + "about.html");
            o.add("shareInfo", share);
            return o;
        });
        s.route("clt/jsp/v2/userDetailsList.jsp", r -> userContents(st, r));
        s.route("clt/jsp/v2/govUserDetailsList.jsp", r -> userContents(st, r));
        s.route("clt/jsp/v2/userContList.jsp", r -> {
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject c : st.conts.values()) if (str(c, "_userId").equals(r.p("uid"))) records.add(c);
            records.sort(ContentApi.NEWEST_FIRST);
            return page(ok(), "contList", st.cards(records, r), r);
        });
        // ---- history and dislikes ----
        s.route("clt/jsp/v2/myReadHisList.jsp", r -> {
            List<String> ids = new ArrayList<>(st.history.getOrDefault(r.viewer(), new LinkedHashSet<>()));
            Collections.reverse(ids);
            return page(ok(), "contList", cardsOf(st, r, ids), r);
        });
        s.route("clt/v1/recDislike.msp", r -> {
            if (!st.conts.containsKey(r.p("c"))) return fail("5", "This content is no longer available");
            set(st.dislikes, r.viewer()).add(r.p("c"));
            NewsStore.log("not interested in " + r.p("c") + ": " + r.all("tag"));
            return ok();
        });
        // ---- questions and answers ----
        s.route("clt/jsp/v2/qaContent.jsp", r -> qaContent(st, r));
        s.route("clt/jsp/v2/discussContent.jsp", r -> qaContent(st, r));
        s.route("clt/jsp/v2/myWaitAnswerList.jsp", r -> {
            if (r.user == null) return notLoggedIn();
            return page(ok(), "qaList", questionCards(st, r, r.userId()), r);
        });
        s.route("clt/jsp/v2/myQaList.jsp", r -> {
            if (r.user == null) return notLoggedIn();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject q : questionCards(st, r, null)) if (r.userId().equals(str(q.getAsJsonObject("userInfo"), "userId"))) mine.add(q);
            return page(ok(), "qaList", mine, r);
        });
        s.route("clt/v1/addAsk.msp", r -> {
            if (r.user == null) return notLoggedIn();
            JsonObject q = st.comments.get(parseInt(r.p("quesId"), -1));
            if (q == null) return fail("5", "This question has been deleted");
            set(st.praises, "ask" + r.p("quesId")).add(r.viewer());
            JsonObject o = ok();
            o.addProperty("askNum", String.valueOf(st.praises.get("ask" + r.p("quesId")).size()));
            return o;
        });
        // ---- messages ----
        s.route("clt/v1/getMsgMark.msp", r -> msgMark(st, r));
        s.route("clt/jsp/v2/userNews.jsp", r -> {
            if (r.user == null) return notLoggedIn();
            List<JsonObject> items = new ArrayList<>();
            if ("2".equals(r.p("type"))) {
                for (JsonElement l : st.seed.getAsJsonArray("letters")) items.add(letterCard(st, r, l.getAsJsonObject()));
            } else if ("3".equals(r.p("type"))) {
                items = questionCards(st, r, r.userId());
            } else {
                for (JsonObject c : repliesToMe(st, r)) {
                    JsonObject item = new JsonObject();
                    JsonObject cont = st.conts.get(str(c, "contId"));
                    item.addProperty("contId", str(c, "contId"));
                    item.addProperty("name", cont == null ? "" : str(cont, "name"));
                    item.addProperty("forwordType", cont == null ? "1" : str(cont, "forwordType"));
                    item.addProperty("cardMode", "1");
                    item.addProperty("status", set(st.repliesSeen, r.userId()).contains(str(c, "commentId")) ? "1" : "0");
                    item.add("comment", st.comment(c, r));
                    items.add(item);
                    set(st.repliesSeen, r.userId()).add(str(c, "commentId"));
                }
            }
            return page(ok(), "contList", items, r);
        });
        s.route("clt/jsp/v2/getReplyedMe.jsp", r -> {
            if (r.user == null) return notLoggedIn();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : repliesToMe(st, r)) items.add(st.comment(c, r));
            return page(ok(), "qaList", items, r);
        });
        s.route("clt/jsp/v2/letterGrpList.jsp", r -> letters(st, r));
        s.route("clt/jsp/v2/letterList.jsp", r -> letters(st, r));
        s.route("clt/jsp/v2/letterInfo.jsp", r -> {
            if (r.user == null) return notLoggedIn();
            for (JsonElement l : st.seed.getAsJsonArray("letters")) {
                if (str(l, "letterId").equals(r.p("letterId"))) {
                    set(st.lettersRead, r.userId()).add(r.p("letterId"));
                    JsonObject o = ok();
                    o.add("letter", letter(st, l.getAsJsonObject()));
                    return o;
                }
            }
            return fail("5", "This letter has been deleted");
        });
        s.route("clt/jsp/v2/getMsgPushList.jsp", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement l : st.seed.getAsJsonArray("letters")) {
                JsonObject m = new JsonObject();
                m.addProperty("title", str(l, "title"));
                m.addProperty("summary", str(l, "detail"));
                m.addProperty("cid", str(l, "letterId"));
                m.addProperty("pubTime", str(l, "pubTime"));
                m.addProperty("linkType", "0");
                items.add(m);
            }
            return page(ok(), "msgList", items, r);
        });
    }

    /** BraviDexData: the red-dot counts of unread letters, unseen replies and questions waiting for an answer. */
    static JsonObject msgMark(NewsStore st, NewsApiServer.Req r) {
        JsonObject o = ok();
        JsonObject data = new JsonObject();
        int letters = 0, replies = 0, questions = 0;
        if (r.user != null) {
            for (JsonElement l : st.seed.getAsJsonArray("letters")) if (!set(st.lettersRead, r.userId()).contains(str(l, "letterId"))) letters++;
            for (JsonObject c : repliesToMe(st, r)) if (!set(st.repliesSeen, r.userId()).contains(str(c, "commentId"))) replies++;
            questions = questionCards(st, r, r.userId()).size();
        }
        data.addProperty("letterMark", letters);
        data.addProperty("newLetterMark", letters);
        data.addProperty("replyedMark", replies);
        data.addProperty("questionMark", questions);
        data.addProperty("status", r.user == null ? 0 : 1);
        data.addProperty("lastTime", System.currentTimeMillis());
        o.add("data", data);
        return o;
    }

    // ---- comments ----

    private static JsonObject commentList(NewsStore st, NewsApiServer.Req r, String contId) {
        JsonObject cont = st.conts.get(contId);
        if (cont == null) return fail("5", "This content is no longer available");
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject c : st.commentsOf(contId, false)) if (str(c, "parentId").isEmpty()) top.add(c);
        top.sort(NEWEST);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : top) list.add(st.comment(c, r));
        JsonObject o = ok();
        List<JsonObject> hot = new ArrayList<>(list);
        hot.removeIf(c -> parseInt(str(c, "praiseTimes"), 0) < 3);
        hot.sort(Comparator.comparingInt((JsonObject c) -> -parseInt(str(c, "praiseTimes"), 0)));
        o.add("hotCommentList", r.p("pageidx").isEmpty() ? array(hot.subList(0, Math.min(3, hot.size()))) : new JsonArray());
        JsonObject objInfo = new JsonObject();
        objInfo.addProperty("contId", contId);
        objInfo.addProperty("name", str(cont, "name"));
        objInfo.addProperty("forwordType", str(cont, "forwordType"));
        objInfo.addProperty("shareUrl", st.base + "share/" + contId + ".html");
        o.add("objInfo", objInfo);
        return page(o, "commentList", list, r);
    }

    private static JsonObject postComment(NewsStore st, NewsApiServer.Req r) {
        if (r.user == null) return notLoggedIn();
        String content = r.p("content").trim();
        if (content.isEmpty()) return fail("0", "The comment is empty");
        if (content.length() > 1000) return fail("0", "A comment holds 1000 characters at most");
        if ("6".equals(r.p("ot"))) {
            if ("2".equals(r.p("commentType"))) return ask(st, r, r.p("c"), content);
            // an answer (or a supplement) to a question
            JsonObject question = st.comments.get(parseInt(r.p("parentId"), -1));
            if (question == null) question = st.comments.get(parseInt(r.p("c"), -1));
            if (question == null) return fail("5", "This question has been deleted");
            return created(st, r, newComment(st, r, str(question, "contId"), str(question, "commentId"), "", content, "6"));
        }
        if ("4".equals(r.p("ot"))) {
            // a supplement under an answer (c = the answer)
            JsonObject answer = st.comments.get(parseInt(r.p("c"), -1));
            if (answer == null) return fail("5", "This answer has been deleted");
            return created(st, r, newComment(st, r, str(answer, "contId"), str(answer, "commentId"), "", content, "6"));
        }
        String contId = r.p("c");
        if (!st.conts.containsKey(contId)) return fail("5", "This content is no longer available");
        String parentId = r.p("parentId");
        if (!parentId.isEmpty() && !st.comments.containsKey(parseInt(parentId, -1))) return fail("5", "The comment you reply to has been deleted");
        return created(st, r, newComment(st, r, contId, parentId, r.p("quoteId"), content, r.p("ot")));
    }

    private static JsonObject ask(NewsStore st, NewsApiServer.Req r, String userIds, String content) {
        if (content.trim().isEmpty()) return fail("0", "The question is empty");
        JsonArray to = new JsonArray();
        for (String id : userIds.split(",")) {
            JsonObject u = st.users.get(id.trim());
            if (u == null || !"1".equals(str(u, "isGovUser"))) return fail("0", "Pick members to ask");
            to.add(id.trim());
        }
        if (to.size() > 3) return fail("0", "Ask three members at most");
        JsonObject q = newComment(st, r, "", "", "", content.trim(), "6");
        q.add("_toUserIds", to);
        return created(st, r, q);
    }

    private static JsonObject newComment(NewsStore st, NewsApiServer.Req r, String contId, String parentId, String quoteId, String content, String ot) {
        JsonObject c = new JsonObject();
        int id = st.nextCommentId++;
        c.addProperty("commentId", id);
        c.addProperty("contId", contId);
        if (!parentId.isEmpty()) c.addProperty("parentId", parseInt(parentId, 0));
        if (!quoteId.isEmpty()) c.addProperty("quoteId", parseInt(quoteId, 0));
        c.addProperty("ot", ot);
        c.addProperty("_userId", r.userId());
        c.addProperty("content", content);
        c.addProperty("pubTime", NewsStore.now());
        c.addProperty("praiseTimes", 0);
        st.comments.put(id, c);
        return c;
    }

    /** CommentResource: the new comment as the CommentInfo bean reads it. */
    private static JsonObject created(NewsStore st, NewsApiServer.Req r, JsonObject c) {
        JsonObject info = new JsonObject();
        info.addProperty("commentId", c.get("commentId").getAsInt());
        info.addProperty("contId", parseInt(str(c, "contId"), 0));
        info.addProperty("parentId", parseInt(str(c, "parentId"), 0));
        info.addProperty("quoteId", parseInt(str(c, "quoteId"), 0));
        info.addProperty("content", str(c, "content"));
        info.addProperty("createTime", str(c, "pubTime"));
        info.addProperty("userId", parseInt(r.userId(), 0));
        info.addProperty("userName", str(r.user, "sname"));
        info.addProperty("sName", str(r.user, "sname"));
        info.addProperty("pic", str(r.user, "pic"));
        info.addProperty("status", 1);
        JsonObject cont = st.conts.get(str(c, "contId"));
        info.addProperty("contName", cont == null ? "" : str(cont, "name"));
        JsonObject o = ok();
        o.addProperty("resultMsg", "Posted");
        o.add("commentInfo", info);
        return o;
    }

    private static JsonObject praise(NewsStore st, NewsApiServer.Req r, String key, JsonObject record, String field) {
        if (record == null) return fail("5", "This content is no longer available");
        set(st.praises, key).add(r.viewer());
        JsonObject o = ok();
        o.addProperty(field, String.valueOf(st.praiseCount(key, record)));
        o.addProperty("voteTimes", String.valueOf(st.praiseCount(key, record))); // the total, read by content praise
        return o;
    }

    /** Favourite lists: 1 news, 2 questions and answers, 3 knowledge. */
    private static String favouriteKind(NewsStore st, String id) {
        JsonObject cont = st.conts.get(id);
        if (cont != null) return "3".equals(str(cont, "forwordType")) ? "3" : "1";
        return st.comments.containsKey(parseInt(id, -1)) ? "2" : null;
    }

    private static List<JsonObject> cardsOf(NewsStore st, NewsApiServer.Req r, List<String> ids) {
        List<JsonObject> cards = new ArrayList<>();
        for (String id : ids) {
            if (st.conts.containsKey(id)) cards.add(st.card(st.conts.get(id), r));
            else if (st.comments.containsKey(parseInt(id, -1))) cards.add(questionCard(st, r, st.comments.get(parseInt(id, -1))));
        }
        return cards;
    }

    // ---- follows and members ----

    private static JsonObject follow(NewsStore st, NewsApiServer.Req r, boolean follow) {
        if (r.user == null) return notLoggedIn();
        String target = r.p("followUserId");
        if (!st.users.containsKey(target)) return fail("5", "No such member");
        if (target.equals(r.userId())) return fail("0", "You can't follow yourself");
        if (follow) set(st.followedUsers, r.userId()).add(target);
        else set(st.followedUsers, r.userId()).remove(target);
        JsonObject info = st.userInfo(st.users.get(target), r.userId());
        JsonObject o = ok();
        o.addProperty("isFollow", follow ? "1" : "0");
        o.addProperty("followNum", String.valueOf(st.followedUsers.get(r.userId()).size()));
        o.addProperty("concernNum", str(info, "fansNum"));
        return o;
    }

    private static List<JsonObject> followedUsers(NewsStore st, NewsApiServer.Req r) {
        List<JsonObject> users = new ArrayList<>();
        for (String id : st.followedUsers.getOrDefault(r.userId(), Set.of())) users.add(st.userInfo(st.users.get(id), r.userId()));
        return users;
    }

    private static List<JsonObject> members(NewsStore st, NewsApiServer.Req r, String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : st.users.values()) {
            if ("1".equals(str(u, "isGovUser")) && str(u, "sname").toLowerCase().contains(name.toLowerCase())) list.add(st.userInfo(u, r.userId()));
        }
        return list;
    }

    /** A member's tabs: 1 articles, 2 lectures, 3 answers, 4 comments. */
    private static JsonObject userContents(NewsStore st, NewsApiServer.Req r) {
        String userId = r.p("userId");
        if (!st.users.containsKey(userId)) return fail("5", "This member page is not available");
        List<JsonObject> items = new ArrayList<>();
        String type = r.p("type");
        if ("3".equals(type) || "4".equals(type)) {
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject c : st.comments.values()) {
                boolean answer = "6".equals(str(c, "ot")) && !str(c, "parentId").isEmpty();
                boolean plain = !"6".equals(str(c, "ot"));
                if (str(c, "_userId").equals(userId) && ("3".equals(type) ? answer : plain)) own.add(c);
            }
            own.sort(NEWEST);
            for (JsonObject c : own) {
                JsonObject item = new JsonObject();
                JsonObject cont = st.conts.get(str(c, "contId"));
                JsonObject question = st.comments.get(parseInt(str(c, "parentId"), -1));
                item.addProperty("contId", "3".equals(type) && question != null ? str(question, "commentId") : str(c, "contId"));
                item.addProperty("name", "3".equals(type) && question != null ? str(question, "content") : cont == null ? "" : str(cont, "name"));
                item.addProperty("forwordType", "3".equals(type) ? "4" : cont == null ? "1" : str(cont, "forwordType"));
                item.addProperty("cardMode", "3".equals(type) ? "21" : "4");
                item.addProperty("pubTime", str(c, "pubTime"));
                item.add("comment", st.comment(c, r));
                item.add("userInfo", st.userInfo(st.users.get(userId), r.userId()));
                items.add(item);
            }
        } else {
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject c : st.conts.values()) {
                boolean lecture = "9".equals(str(c, "cardMode"));
                if (str(c, "_userId").equals(userId) && lecture == "2".equals(type)) records.add(c);
            }
            records.sort(ContentApi.NEWEST_FIRST);
            items = st.cards(records, r);
        }
        JsonObject o = ok();
        o.add("userInfo", st.userInfo(st.users.get(userId), r.userId()));
        return page(o, "contList", items, r);
    }

    // ---- questions ----

    /** Question cards, newest first; for a member, only the questions asked to them that they have not answered. */
    static List<JsonObject> questionCards(NewsStore st, NewsApiServer.Req r, String waitingFor) {
        List<JsonObject> questions = new ArrayList<>();
        for (JsonObject c : st.comments.values()) {
            if (!"6".equals(str(c, "ot")) || !str(c, "parentId").isEmpty()) continue;
            if (waitingFor != null) {
                boolean asked = false;
                for (JsonElement id : c.getAsJsonArray("_toUserIds")) asked |= id.getAsString().equals(waitingFor);
                if (!asked || answered(st, c, waitingFor)) continue;
            }
            questions.add(c);
        }
        questions.sort(NEWEST);
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject q : questions) cards.add(questionCard(st, r, q));
        return cards;
    }

    private static boolean answered(NewsStore st, JsonObject question, String userId) {
        for (JsonObject c : st.comments.values()) {
            if (str(c, "parentId").equals(str(question, "commentId")) && str(c, "_userId").equals(userId)) return true;
        }
        return false;
    }

    static JsonObject questionCard(NewsStore st, NewsApiServer.Req r, JsonObject q) {
        JsonObject card = new JsonObject();
        String id = str(q, "commentId");
        card.addProperty("contId", id);
        card.addProperty("cardMode", "6");
        card.addProperty("forwordType", "4");
        card.addProperty("name", str(q, "content"));
        card.addProperty("title", str(q, "content"));
        card.addProperty("content", str(q, "content"));
        card.addProperty("parentId", id);  // what "answer" sends back as the question id
        card.addProperty("isRead", "1");
        card.addProperty("pubTime", str(q, "pubTime"));
        card.addProperty("praiseTimes", String.valueOf(st.praiseCount("c" + id, q)));
        card.addProperty("isPraised", st.praises.getOrDefault("c" + id, Set.of()).contains(r.viewer()));
        card.addProperty("closePraise", "0");
        card.addProperty("praiseStyle", "1");
        card.addProperty("isFavorited", r.userId() != null && st.favourites.getOrDefault(r.userId(), Map.of()).containsKey(id) ? "1" : "0");
        // "1": the question was put to the viewer, who may answer it
        card.addProperty("myAnswer", r.userId() != null && q.has("_toUserIds") && q.getAsJsonArray("_toUserIds").toString().contains("\"" + r.userId() + "\"") ? "1" : "0");
        JsonObject asker = st.users.get(str(q, "_userId"));
        if (asker != null) card.add("userInfo", st.userInfo(asker, r.userId()));
        JsonArray answers = new JsonArray();
        JsonObject latest = null;
        for (JsonObject c : st.comments.values()) {
            if (str(c, "parentId").equals(id)) {
                answers.add(st.comment(c, r));
                latest = c;
            }
        }
        card.addProperty("interactionNum", String.valueOf(answers.size()));
        card.addProperty("commentNum", String.valueOf(answers.size()));
        if (latest != null) card.add("hotQaInfo", st.comment(latest, r));
        card.add("comment", st.comment(q, r));
        JsonArray to = new JsonArray();
        for (JsonElement u : q.getAsJsonArray("_toUserIds") == null ? new JsonArray() : q.getAsJsonArray("_toUserIds")) {
            JsonObject child = new JsonObject();
            child.add("userInfo", st.userInfo(st.users.get(u.getAsString()), r.userId()));
            to.add(child);
        }
        card.add("childList", to);
        return card;
    }

    /**
     * A question (the one item of contList) with its answers (its answerList; sort 1 newest, 2 most praised), each with
     * its first two supplements; with answerId, the rest of one answer's supplements ("read more").
     */
    private static JsonObject qaContent(NewsStore st, NewsApiServer.Req r) {
        if (!r.p("answerId").isEmpty()) {
            List<JsonObject> more = supplements(st, r, r.p("answerId"));
            JsonObject o = ok();
            o.add("contList", array(more.subList(Math.min(2, more.size()), more.size())));
            o.addProperty("surplusCount", "0");
            o.addProperty("nextUrl", "");
            return o;
        }
        JsonObject q = st.comments.get(parseInt(r.p("commentId"), -1));
        if (q == null || !str(q, "parentId").isEmpty()) return fail("5", "This question has been deleted");
        List<JsonObject> answers = new ArrayList<>();
        for (JsonObject c : st.comments.values()) if (str(c, "parentId").equals(str(q, "commentId"))) answers.add(c);
        if ("2".equals(r.p("sort"))) answers.sort(Comparator.comparingInt((JsonObject c) -> -st.praiseCount("c" + str(c, "commentId"), c)));
        else answers.sort(NEWEST);
        JsonArray answerList = new JsonArray();
        for (JsonObject a : answers) {
            JsonObject item = st.comment(a, r);
            item.addProperty("contId", str(a, "commentId"));
            item.addProperty("name", str(a, "content"));
            item.addProperty("cardMode", "22");
            List<JsonObject> sup = supplements(st, r, str(a, "commentId"));
            item.addProperty("commentNum", String.valueOf(sup.size()));
            JsonObject info = new JsonObject();
            info.add("commentList", array(sup.subList(0, Math.min(2, sup.size()))));
            info.addProperty("surplusCount", String.valueOf(Math.max(0, sup.size() - 2)));
            info.addProperty("nextUrl", sup.size() > 2 ? r.baseUrl + "clt/jsp/v2/qaContent.jsp?answerId=" + str(a, "commentId") : "");
            item.add("commentInfo", info);
            answerList.add(item);
        }
        JsonObject o = ok();
        JsonObject card = questionCard(st, r, q);
        card.add("answerList", answerList);
        JsonArray contList = new JsonArray();
        contList.add(card);
        o.add("contList", contList);
        o.addProperty("nextUrl", "");
        JsonObject share = new JsonObject();
        share.addProperty("title", str(q, "content"));
        share.addProperty("shareUrl", st.base + "about.html");
        o.add("shareInfo", share);
        return o;
    }

    /** The supplements under an answer, oldest first, as cards. */
    private static List<JsonObject> supplements(NewsStore st, NewsApiServer.Req r, String answerId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : st.comments.values()) {
            if (str(c, "parentId").equals(answerId)) {
                JsonObject item = st.comment(c, r);
                item.addProperty("contId", str(c, "commentId"));
                item.addProperty("name", str(c, "content"));
                list.add(item);
            }
        }
        list.sort(Comparator.comparing((JsonObject c) -> str(c, "pubTime")));
        return list;
    }

    // ---- messages ----

    private static List<JsonObject> repliesToMe(NewsStore st, NewsApiServer.Req r) {
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject c : st.comments.values()) {
            JsonObject parent = st.comments.get(parseInt(str(c, "parentId"), -1));
            if (parent != null && str(parent, "_userId").equals(r.userId()) && !str(c, "_userId").equals(r.userId())) replies.add(c);
        }
        replies.sort(NEWEST);
        return replies;
    }

    private static JsonObject letter(NewsStore st, JsonObject l) {
        JsonObject o = NewsStore.visible(l);
        JsonObject sender = new JsonObject();
        sender.addProperty("userId", "0");
        sender.addProperty("sname", "Solbevia");
        sender.addProperty("pic", st.base + "img/logo.png");
        o.add("userInfo", sender);
        return o;
    }

    private static JsonObject letterCard(NewsStore st, NewsApiServer.Req r, JsonObject l) {
        JsonObject item = new JsonObject();
        item.addProperty("id", str(l, "letterId"));
        item.addProperty("contId", str(l, "letterId"));
        item.addProperty("name", str(l, "title"));
        item.addProperty("summary", str(l, "detail"));
        item.addProperty("pubTime", str(l, "pubTime"));
        item.addProperty("status", set(st.lettersRead, r.userId()).contains(str(l, "letterId")) ? "1" : "0");
        return item;
    }

    private static JsonObject letters(NewsStore st, NewsApiServer.Req r) {
        if (r.user == null) return notLoggedIn();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement l : st.seed.getAsJsonArray("letters")) {
            JsonObject o = letter(st, l.getAsJsonObject());
            o.addProperty("isRead", set(st.lettersRead, r.userId()).contains(str(l, "letterId")) ? "1" : "0");
            list.add(o);
        }
        Collections.reverse(list);
        return page(ok(), "letterList", list, r);
    }
}
