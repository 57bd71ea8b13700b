package server.oa;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Starts the office HTTP stand-ins (not the product's code) on the ports that the app's settings
 * name, the asset config/config_zhengshi: OA-WEB (WEB_URL), OA-FUNC (FUNCTIONS), IDS (TrueIDS),
 * MOMENTS (FRIENDSCIRCLE), SIGNIN (QD_ADDRESS), CMS (CMS_URL). With free ports instead, the caller points the settings at them.
 */
public class OaServers {
    /** Setting key → the stand-in serving it, in start order. */
    public final Map<String, OaServer> servers = new LinkedHashMap<>();
    /**
     * Every set started in this JVM, oldest first: settings read once into constants (the app's
     * C.NEW_BASE_URL, C.CHANGE_NAME) stay with the set that was running then.
     */
    public static final java.util.List<OaServers> started = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static void main(String[] args) throws Exception {
        OaServers all = start(false);
        for (Map.Entry<String, OaServer> e : all.servers.entrySet()) {
            System.out.println(e.getKey() + " -> " + e.getValue().baseUrl());
        }
    }

    /** Starts every stand-in, each on its configured port or, with freePorts, on a free one. */
    public static OaServers start(boolean freePorts) throws Exception {
        Properties config = config();
        OaServers all = new OaServers();
        OaWebServer web = new OaWebServer();
        all.servers.put("WEB_URL", web);
        all.servers.put("FUNCTIONS", new OaFuncServer());
        all.servers.put("TrueIDS", new IdsServer());
        all.servers.put("FRIENDSCIRCLE", new MomentsServer(web));
        all.servers.put("QD_ADDRESS", new SignInServer(web));
        all.servers.put("CMS_URL", new CmsServer(web));
        for (Map.Entry<String, OaServer> e : all.servers.entrySet()) {
            e.getValue().start(freePorts ? 0 : URI.create(config.getProperty(e.getKey())).getPort());
        }
        started.add(all);
        return all;
    }

    /**
     * The settings of config_zhengshi that name one of these servers, pointed at where it now
     * listens (for the app's Constant.putValue when the servers run on free ports).
     */
    public Map<String, String> settings() throws Exception {
        Properties config = config();
        Map<String, String> out = new LinkedHashMap<>();
        for (String key : config.stringPropertyNames()) {
            String value = config.getProperty(key);
            for (Map.Entry<String, OaServer> e : servers.entrySet()) {
                URI configured = URI.create(config.getProperty(e.getKey()));
                String origin = configured.getScheme() + "://" + configured.getHost() + ":" + configured.getPort();
                if (value.startsWith(origin)) {
                    String base = e.getValue().baseUrl();
                    out.put(key, base.substring(0, base.length() - 1) + value.substring(origin.length()));
                }
            }
        }
        return out;
    }

    public void stop() {
        for (OaServer s : servers.values()) s.stop();
    }

    /** The app's settings file with its ${KEY} references replaced. */
    static Properties config() throws Exception {
        Properties p = new Properties();
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(
                System.getProperty("oa.config", "src/main/assets/config/config_zhengshi")), StandardCharsets.UTF_8)) {
            p.load(in);
        }
        for (String key : p.stringPropertyNames()) {
            String v = p.getProperty(key);
            for (int i = v.indexOf("${"); i >= 0; i = v.indexOf("${")) {
                String name = v.substring(i + 2, v.indexOf('}', i));
                v = v.replace("${" + name + "}", p.getProperty(name, ""));
            }
            p.setProperty(key, v);
        }
        return p;
    }
}
