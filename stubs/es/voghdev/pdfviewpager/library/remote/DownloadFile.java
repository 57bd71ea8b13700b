// Stand-in for PdfViewPager (es.voghdev.pdfviewpager), which no registry serves: the download of a
// remote PDF and the listener told of its progress and result.
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {
    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
