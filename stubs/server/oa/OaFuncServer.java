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
 * the apps each user may open, feedback, device binding, reading times and confirmed PC logins, kept while it
 * runs; the help PDF, the notices page and the two schedule pages of the messages tab's bar.
 */
public class OaFuncServer extends OaServer {
    final JSONObject seed;
    final List<JSONObject> feedback = new ArrayList<>();
    final Map<String, String> boundDevices = new ConcurrentHashMap<>();
    /** Reading times of articles: id → {articleId, userId, start, end}. */
    final Map<String, JSONObject> readings = new ConcurrentHashMap<>();
    /** PC login codes confirmed on a phone: code → login name. */
    final Map<String, String> pcLogins = new ConcurrentHashMap<>();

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
            case "readingTime_record.do": {
                // the first call opens a reading (its id comes back), the call with that id closes it
                if (find(seed.getJSONArray("emps"), "userId", r.param("userId")) == null) return Reply.json(new JSONObject().put("success", false));
                JSONObject reading = r.param("id").isEmpty() ? null : readings.get(r.param("id"));
                if (reading == null) {
                    reading = new JSONObject(r.params).put("id", String.valueOf(readings.size() + 1)).put("start", System.currentTimeMillis());
                    readings.put(reading.getString("id"), reading);
                } else {
                    reading.put("end", System.currentTimeMillis());
                }
                return Reply.json(new JSONObject().put("success", true).put("id", reading.getString("id")));
            }
            case "employee_addCode.do": { // a PC login code confirmed on the phone by this user
                if (find(seed.getJSONArray("emps"), "uname", r.param("mobile")) == null || r.param("uuid").isEmpty()) {
                    return Reply.json(new JSONObject().put("success", false));
                }
                pcLogins.put(r.param("uuid"), r.param("mobile"));
                return Reply.json(new JSONObject().put("success", true));
            }
            case "shzx_help.pdf": return Reply.bytes(helpPdf(), "application/pdf");
            case "notice.html": { // the 通知公告 tile's page: the notices it keeps, and back through the screen's AOS bridge
                StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>通知公告</h3>");
                JSONArray notices = seed.getJSONArray("notices");
                for (int i = 0; i < notices.length(); i++) {
                    JSONObject n = notices.getJSONObject(i);
                    page.append("<div><h4>").append(n.getString("title")).append("</h4><p>").append(n.getString("date"))
                            .append("</p><p>").append(n.getString("text")).append("</p></div>");
                }
                return Reply.html(page.append("<button onclick=\"AOS.goBack()\">返回</button></body></html>").toString());
            }
            case "day-detail.html": return Reply.html("<html><head><meta charset=\"utf-8\"></head><body><h3>我的日程</h3><p>暂无日程</p></body></html>");
            case "msg-daylog.html": return Reply.html("<html><head><meta charset=\"utf-8\"></head><body><h3>政协日程</h3><p>暂无日程</p></body></html>");
            default: return Reply.notFound();
        }
    }

    /** The user guide: a one-page PDF with its title. */
    static byte[] helpPdf() {
        String text = "BT /F1 24 Tf 72 760 Td (User guide) Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
