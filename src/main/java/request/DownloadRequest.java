package request;

import java.util.LinkedHashMap;
import java.util.Map;

/** A file to fetch: its URL, where it goes, and the headers sent; prepare() runs before sending. */
public class DownloadRequest {
    private final String url;
    private final String destFilePath;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public DownloadRequest(String url, String destFilePath) {
        this.url = url;
        this.destFilePath = destFilePath;
    }

    public void prepare() {
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public String getUrl() {
        return url;
    }

    public String getDestFilePath() {
        return destFilePath;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
