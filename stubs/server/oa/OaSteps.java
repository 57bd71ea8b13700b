package server.oa;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The pedometer part of the OA-WEB stand-in (not the product's code): each user's steps a day
 * (the latest upload of the day counts), day and week rankings, department rankings, totals.
 */
class OaSteps {
    private final OaWebServer web;
    /** user id → date (yyyy-MM-dd) → steps. */
    private final Map<String, TreeMap<String, Integer>> steps = new TreeMap<>();

    OaSteps(OaWebServer web) {
        this.web = web;
    }

    synchronized OaServer.Reply handle(String api, OaServer.Request r) throws Exception {
        JSONObject ok = new JSONObject().put("success", "true");
        switch (api) {
            case "step_post": {
                if (find(r.param("user_id")) == null || r.param("upload_date").isEmpty()) {
                    return OaServer.Reply.json(new JSONObject().put("success", "false"));
                }
                steps.computeIfAbsent(r.param("user_id"), k -> new TreeMap<>())
                        .put(r.param("upload_date"), Integer.parseInt(r.param("step")));
                return OaServer.Reply.json(ok);
            }
            case "my_step": {
                JSONArray data = new JSONArray();
                TreeMap<String, Integer> mine = steps.getOrDefault(r.param("user_id"), new TreeMap<>());
                for (Map.Entry<String, Integer> day : mine.headMap(r.param("date"), true).entrySet()) {
                    List<String> ranking = ranking(day.getKey(), null);
                    JSONObject champion = find(ranking.get(0));
                    data.put(new JSONObject().put("date", day.getKey()).put("step", day.getValue())
                            .put("champion_name", champion.getString("name"))
                            .put("user_seq", ranking.indexOf(r.param("user_id")) + 1));
                }
                return OaServer.Reply.json(ok.put("data", data));
            }
            case "step_day_list":
            case "step_depart_list": {
                JSONArray data = new JSONArray();
                String dept = api.equals("step_depart_list") ? r.param("depart_id") : null;
                for (String user : ranking(r.param("date"), dept)) data.put(row(user, r.param("date")));
                return OaServer.Reply.json(ok.put("data", data));
            }
            case "step_week_list": {
                LocalDate monday = LocalDate.parse(r.param("date")).with(DayOfWeek.MONDAY);
                List<JSONObject> rows = new ArrayList<>();
                for (String user : steps.keySet()) {
                    int week = 0;
                    for (int d = 0; d < 7; d++) week += steps.get(user).getOrDefault(monday.plusDays(d).toString(), 0);
                    rows.add(row(user, r.param("date")).put("week_step", week));
                }
                rows.sort((a, b) -> b.optInt("week_step") - a.optInt("week_step"));
                return OaServer.Reply.json(ok.put("data", new JSONArray(rows)));
            }
            case "step_user":
                if (find(r.param("user_id")) == null) return OaServer.Reply.json(new JSONObject().put("success", "false"));
                return OaServer.Reply.json(ok.put("data", row(r.param("user_id"), r.param("date"))));
            default:
                return OaServer.Reply.notFound();
        }
    }

    /** Users with steps that day (of the department, when given), most steps first. */
    private List<String> ranking(String date, String dept) throws Exception {
        List<String> users = new ArrayList<>();
        for (Map.Entry<String, TreeMap<String, Integer>> e : steps.entrySet()) {
            if (!e.getValue().containsKey(date)) continue;
            if (dept != null && !dept.equals(find(e.getKey()).getString("deptId"))) continue;
            users.add(e.getKey());
        }
        users.sort((a, b) -> steps.get(b).get(date) - steps.get(a).get(date));
        return users;
    }

    private JSONObject row(String user, String date) throws Exception {
        TreeMap<String, Integer> mine = steps.getOrDefault(user, new TreeMap<>());
        int all = 0, top = 0;
        for (int s : mine.values()) {
            all += s;
            top = Math.max(top, s);
        }
        JSONObject emp = find(user);
        JSONObject dept = OaServer.find(web.seed.getJSONArray("depts"), "did", emp.getString("deptId"));
        return new JSONObject().put("user_id", user).put("step", mine.getOrDefault(date, 0))
                .put("all_step", all).put("top_step", top).put("depart_name", dept == null ? "" : dept.getString("dname"));
    }

    private JSONObject find(String user) throws Exception {
        return OaServer.find(web.seed.getJSONArray("emps"), "userId", user);
    }
}
