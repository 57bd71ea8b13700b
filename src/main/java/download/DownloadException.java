package download;

/** A download that failed: the HTTP status when the server answered (0 otherwise). */
public class DownloadException extends Exception {
    public final int statusCode;

    public DownloadException(int statusCode, String message, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "DownloadException(" + statusCode + "): " + getMessage();
    }
}
