// Stand-in for reader plug-in A's update server (READER-API A, plugin.net.PluginUrlBuilder), which can't be had:
// a small working replacement on 127.0.0.1 that the app reaches through the "reader.api.url" setting. It keeps
// the plug-in releases published to it while it runs, answers the update check (Act=meizuGetParam) with the
// newest release for the asked channel in the SDK's envelope {code, msg, body}, and serves the release packages
// (a zip of plugin.meta and plug.apk, as the SDK installs them).
package server.reader;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReaderApiServer {
    /** The channel the SDK is published for (Constants.CUSTOMER_ID). */
    public static final String CHANNEL = "122040";

    private final HttpServer http;
    public final String baseUrl;
    /** version -> [package, forceUpdate] */
    private final TreeMap<Integer, Object[]> releases = new TreeMap<>();

    public ReaderApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** Publishes a release of the reader plug-in. */
    public synchronized void publish(int version, boolean forceUpdate) throws IOException {
        JSONObject meta = new JSONObject();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            meta.put("name", "iReader").put("cfgName", "plugin_ireader").put("version", version)
                    .put("minVersion", version / 10000 * 10000).put("maxVersion", version / 10000 * 10000 + 9999)
                    .put("mainClass", "com.chaozh.iReader.ui.activity.WelcomeActivity")
                    .put("fileList", new JSONArray().put(new JSONObject().put("fileName", "plug.apk").put("fileMD5", "")));
            out.putNextEntry(new ZipEntry("plugin.meta"));
            out.write(meta.toString().getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("plug.apk"));
            out.write(("reader plug-in " + version).getBytes(StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        releases.put(version, new Object[] {zip.toByteArray(), forceUpdate});
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        byte[] body;
        int status = 200;
        try {
            if (path.equals("/zyfm/u/p/api.php") && "meizuGetParam".equals(query.get("Act"))) {
                JSONObject answer = new JSONObject();
                if (!CHANNEL.equals(query.get("channel_id"))) {
                    answer.put("code", 1).put("msg", "unknown channel");
                } else {
                    JSONObject info = new JSONObject().put("hasUpdate", !releases.isEmpty());
                    if (!releases.isEmpty()) {
                        int version = releases.lastKey();
                        info.put("version", version).put("forceUpdate", releases.get(version)[1])
                                .put("supportDiff", false).put("downloadUrl", baseUrl + "/plugins/" + version + ".zip");
                    }
                    answer.put("code", 0).put("msg", "ok").put("body", info);
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/plugins/") && path.endsWith(".zip")
                    && releases.containsKey(Integer.valueOf(path.substring(9, path.length() - 4)))) {
                body = (byte[]) releases.get(Integer.valueOf(path.substring(9, path.length() - 4)))[0];
            } else {
                status = 404;
                body = "not found".getBytes(StandardCharsets.UTF_8);
            }
        } catch (org.json.JSONException | NumberFormatException e) {
            status = 400;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
