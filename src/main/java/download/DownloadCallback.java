package download;

/** What happens to a download, reported on the main thread. */
public interface DownloadCallback<T> {
    void onStart();

    void onProgress(long loadedBytes, long totalBytes);

    void onSuccess(T result);

    void onError(DownloadException e);

    /** Last, after onSuccess or onError. */
    void onComplete();
}
