// Stand-in for the news API server (NEWS-API) behind api.ApiService, which can't be had: a small working
// replacement on 127.0.0.1 that answers the paths the app calls, from the seed data it ships
// (stubs/server/news/seed.json) and the state it keeps while it runs. JSON envelopes for the Gson
// beans, XML for the SimpleXML beans (ads, upload), the static pages, uploaded files, placeholder images
// and voice versions (silent MP3).
package server.news;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class NewsApiServer {

    private static NewsApiServer running;

    final String baseUrl;
    final NewsStore store;
    private final HttpServer http;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();

    private NewsApiServer(HttpServer http) throws IOException {
        this.http = http;
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        this.store = NewsStore.load(baseUrl);
        ContentApi.register(this);
        SocialApi.register(this);
        AccountApi.register(this);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "news-api");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 = a free port) once per process and returns its base URL,
     * e.g. http://127.0.0.1:PORT/ . A second call returns the URL of the server already running.
     */
    public static synchronized String start(int port) throws IOException {
        if (running == null) {
            running = new NewsApiServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
            NewsStore.log("listening on " + running.baseUrl);
        }
        return running.baseUrl;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** java server.news.NewsApiServer [port] : starts the server and keeps it running. */
    public static void main(String[] args) throws Exception {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        Thread.currentThread().join();
    }

    void route(String path, Function<Req, Object> handler) {
        routes.put(path, handler);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // "clt//jsp/v2/newDetail.jsp" and "/clt/jsp/v2/newDetail.jsp" are the same path
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
            Req req = new Req(this, ex, path);
            Function<Req, Object> handler = routes.get(path);
            Object out;
            if (handler != null) {
                synchronized (store) {
                    out = handler.apply(req);
                }
            } else if (path.startsWith("img/")) {
                out = placeholder(path);
            } else if (path.startsWith("skin/") && path.endsWith(".zip")) {
                out = skin(store, path);
            } else if (path.startsWith("files/voice-") && path.endsWith(".mp3")) {
                out = store.conts.containsKey(path.substring(12, path.length() - 4)) ? voice() : null;
            } else if (path.startsWith("files/")) {
                out = store.uploadedFile(path.substring("files/".length()));
            } else if (path.startsWith("docs/") && path.endsWith(".pdf")) {
                out = ContentApi.pdf(path);
            } else if (path.startsWith("share/")) {
                synchronized (store) {
                    out = ContentApi.sharePage(store, path);
                }
            } else {
                out = null;
            }
            if (out == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (out instanceof JsonElement) {
                send(ex, 200, "application/json;charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
            } else if (out instanceof Xml) {
                send(ex, 200, "text/xml;charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
            } else if (out instanceof Html) {
                send(ex, 200, "text/html;charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                Blob blob = (Blob) out;
                send(ex, 200, blob.type, blob.bytes);
            }
        } catch (RuntimeException e) {
            NewsStore.log("error on " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** A solid PNG whose colour follows the file name, for the image URLs in the seed data. */
    private static Blob placeholder(String path) {
        return placeholder(path, 48);
    }

    private static Blob placeholder(String path, int height) {
        BufferedImage img = new BufferedImage(64, height, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Blob("image/png", out.toByteArray());
    }

    /**
     * The voice version getContentVoice.jsp names: one second of silence as MP3, 28 frames of MPEG-1
     * Layer III, mono, 32 kHz, 32 kbit/s (144 bytes each: the header, then zero side info and data).
     */
    private static Blob voice() {
        byte[] mp3 = new byte[28 * 144];
        for (int i = 0; i < mp3.length; i += 144) {
            mp3[i] = (byte) 0xFF;
            mp3[i + 1] = (byte) 0xFB;
            mp3[i + 2] = 0x18;
            mp3[i + 3] = (byte) 0xC0;
        }
        return new Blob("audio/mpeg", mp3);
    }

    /**
     * A skin zip as WelcomeInfo.config.skinPath names it (skin/NAME.zip, one of the seed's skins):
     * config.txt (the skin's colours of the bottom bar and the channel tabs), the bottom-bar icons
     * bottombar1..5_normal/_focus@3x.png and the line under the selected channel topBarBottomLine@2x/@3x.png.
     * An unknown name is not found.
     */
    private static Blob skin(NewsStore store, String path) {
        String skin = path.substring("skin/".length(), path.length() - ".zip".length());
        JsonObject skins = store.seed.getAsJsonObject("skins");
        if (!skins.has(skin)) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("config.txt"));
            zip.write(skins.get(skin).toString().getBytes(StandardCharsets.UTF_8));
            for (int tab = 1; tab <= 5; tab++) {
                for (String state : new String[] {"normal", "focus"}) {
                    String name = "bottombar" + tab + "_" + state + "@3x.png";
                    zip.putNextEntry(new ZipEntry(name));
                    zip.write(placeholder(path + name).bytes);
                }
            }
            for (String name : new String[] {"topBarBottomLine@2x.png", "topBarBottomLine@3x.png"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(placeholder(path + name, 6).bytes);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Blob("application/zip", out.toByteArray());
    }

    /** One request: its query and form parameters, body, and the user its token or cookie names. */
    static final class Req {
        final String path;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        final HttpExchange ex;
        final byte[] body;
        final JsonObject user;
        /** the session token the user came with */
        final String token;
        final String baseUrl;

        Req(NewsApiServer server, HttpExchange ex, String path) throws IOException {
            this.ex = ex;
            this.path = path;
            this.baseUrl = server.baseUrl;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
            List<String> cookieHeaders = ex.getRequestHeaders().get("Cookie");
            if (cookieHeaders != null) {
                for (String header : cookieHeaders) {
                    for (String c : header.split(";")) {
                        int eq = c.indexOf('=');
                        if (eq > 0) cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                    }
                }
            }
            // the app's interceptor sends WD-UUID always and WD-TOKEN while its session holds a user, so its
            // own login state decides; other clients (web pages, plain HTTP) are known by the session cookie
            token = header("WD-UUID").isEmpty() ? cookies.get(NewsStore.SESSION_COOKIE) : header("WD-TOKEN");
            synchronized (server.store) {
                user = server.store.userByToken(token);
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        /** The last non-empty value of a parameter ("/autoSuggest.msp?k=" plus @Query k sends k twice), else "". */
        String p(String name) {
            List<String> values = params.get(name);
            if (values == null) return "";
            for (int i = values.size() - 1; i >= 0; i--) {
                if (!values.get(i).isEmpty()) return values.get(i);
            }
            return "";
        }

        List<String> all(String name) {
            return params.getOrDefault(name, new ArrayList<>());
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }

        /** Who praises, reads or dislikes: the user when logged in, else the device (WD-UUID). */
        String viewer() {
            if (user != null) return "u" + user.get("userId").getAsString();
            String uuid = header("WD-UUID");
            return "d" + (uuid.isEmpty() ? ex.getRemoteAddress().getAddress().getHostAddress() : uuid);
        }

        String userId() {
            return user == null ? null : user.get("userId").getAsString();
        }

        void setCookie(String name, String value) {
            ex.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Path=/");
        }
    }

    static final class Xml {
        final String text;

        Xml(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + text;
        }
    }

    static final class Html {
        final String text;

        Html(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    static final class Blob {
        final String type;
        final byte[] bytes;

        Blob(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }
}
