/*
 * Supplies the download HttpStack: each open() builds a fresh connection with 15 s connect and 30
 * s read timeouts plus the request's headers.
 */
package download;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** The HTTP stack of the downloads: HttpURLConnection with the request's headers. */
public class HttpFactory {

    public static HttpStack create() {
        return request -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // Not yet connected: the caller's getResponseCode() sends the request.
            return connection;
        };
    }
}
