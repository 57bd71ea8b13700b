package download;

import java.io.IOException;
import java.net.HttpURLConnection;

import request.DownloadRequest;

/** Opens the connection of a download request. */
public interface HttpStack {
    HttpURLConnection open(DownloadRequest request) throws IOException;
}
