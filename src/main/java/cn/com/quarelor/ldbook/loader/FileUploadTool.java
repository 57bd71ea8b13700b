/*
 * Uploads one file item as a multipart POST through Ion and reports progress, end, success or
 * failure to one FileUploadListener. startUpload runs beginUpload on the app executor. cancel
 * stops the upload either before the request is built or through the returned future.
 * setDataSource must come before startUpload, since beginUpload reads the item.
 */
package cn.com.quarelor.ldbook.loader;

import android.text.TextUtils;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.model.FileMsgItem;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.koushikdutta.ion.future.ResponseFuture;

import java.io.File;
import java.net.URLEncoder;

public class FileUploadTool
{
    private FileUploadListener uploadListener;

    private ResponseFuture<String> stringFuture;

    private FileMsgItem fileMsgItem;

    /**
     * Volatile since cancel may run on the caller's thread while beginUpload reads it on the
     * executor.
     */
    private volatile boolean cancelled;

    public FileUploadTool(FileUploadListener listener)
    {
        this.uploadListener = listener;
    }

    private void beginUpload()
    {
        if (cancelled)
        {
            return;
        }
        // The name and size are joined with || and URL-encoded into the other parameter, e.g. "a
        // b.txt" of 120 bytes gives other=a+b.txt%7C%7C120 after postdata?type=file.
        String upLodUrl =
                String.format(MyApp.getInstance()
                        .getFileBaseUrl(1)
                        + "postdata"
                        + "?type=%s&other=%s", "file",
                        URLEncoder.encode(fileMsgItem.getFileName()
                                + "||"
                                + fileMsgItem.getFileSize()));

        File file;
        // With no local file set, the file URI is used as the path after every "||" in it is
        // removed.
        if (TextUtils.isEmpty(fileMsgItem.getLocalFile()))
        {
            file =
                    new File(fileMsgItem.getFileUri()
                            .replaceAll("\\|\\|", ""));
        }
        else
        {
            file = new File(fileMsgItem.getLocalFile());
        }

        // The file is sent as the "attachment" part, and the response is read as a String.
        stringFuture =
                Ion.with(MyApp.getInstance().getAPP()
                        .getApplicationContext(), upLodUrl)
                        .uploadProgress(new ProgressCallback()
                        {
                            @Override
                            public void onProgress(int downloaded,
                                    int total)
                            {

                                // Like the completion callback, this call checks for a
                                // null listener.
                                if (uploadListener != null)
                                {
                                    uploadListener.uploadProgress(fileMsgItem, downloaded, total);
                                }

                            }
                        })
                        .setMultipartFile("attachment", file)
                        .asString();

        // Checked again because cancel may have run while the request was being built, before
        // stringFuture was assigned.
        if (cancelled)
        {
            stringFuture.cancel();
        }

        stringFuture.setCallback(new FutureCallback<String>()
        {

            @Override
            public void onCompleted(Exception e, String result)
            {

                // On success the server's string reply goes to uploadEnd before uploadSuccess; any
                // exception leads to uploadFail only.
                if (e == null)
                {

                    if (uploadListener != null)
                    {
                        uploadListener.uploadEnd(fileMsgItem, result);
                        uploadListener.uploadSuccess(fileMsgItem);
                    }

                }
                else
                {
                    if (uploadListener != null)
                    {
                        uploadListener.uploadFail(fileMsgItem);
                    }
                }
            }
        });

    }

    /**
     * If the upload has not yet been issued on the executor, it will not be issued.
     */
    public void cancel()
    {
        cancelled = true;

        if (stringFuture != null)
        {
            stringFuture.cancel();
        }
    }

    public void setDataSource(FileMsgItem fileMsgItem)
    {
        this.fileMsgItem = fileMsgItem;
    }

    /**
     * Clearing cancelled here means a cancel issued before this call is undone by it.
     */
    public void startUpload()
    {
        cancelled = false;
        MyApp.getInstance()
                .getExcutorService()
                .execute(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        beginUpload();
                    }

                });

    }
}
