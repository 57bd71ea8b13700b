package app.download;

/**
 * 功能描述：下载器
 */
public interface Downloader {
    /**
     * Callbacks for one download; HttpDownloader delivers them on its Handler's thread.
     */
    interface DownloadListener2 {

        /**
         * totalLength is passed through unchanged from the server's reported content length.
         */
        void onProgressUpdate(int currentLength, int totalLength);

        /**
         * 下载成功
         *
         * @param filePath 本地文件路径
         */
        void onSuccess(String url, String filePath);

        /**
         * 下载失败
         */
        void onFailure(Exception e);
    }

    /**
     * 下载文件
     *
     * @param url               文件网络路径
     * @param downloadFilePath  本地文件路径
     */
    void download(String url, String downloadFilePath);
}
