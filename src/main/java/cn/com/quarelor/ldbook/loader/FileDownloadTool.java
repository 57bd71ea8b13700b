package cn.com.quarelor.ldbook.loader;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.model.FileMsgItem;
import cn.com.quarelor.ldbook.tools.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 文件下载的工具类
 * */
public class FileDownloadTool
{

    private List<FileDownloadListener> listeners;

    private File baseFile;

    private FileMsgItem fileMsgItem;

    /**
     * A 4 KB read buffer; progress is reported once per read, so at most every 4096 bytes.
     */
    private byte[] buffer = new byte[4 * 1024];

    private HttpURLConnection conn = null;

    /**
     * Volatile because the caller writes it while the executor thread reads it after the wait.
     */
    private volatile boolean cancelled = false;

    public FileDownloadTool(List<FileDownloadListener> listeners,
            File baseFile)
    {
        this.listeners = listeners;
        this.baseFile = baseFile;
    }

    private void toDownload()
    {
        InputStream input = null;
        RandomAccessFile output = null;
        try
        {
            String fileName = fileMsgItem.getFileName();
            File file =
                    new File(baseFile, fileName);
            // Rejects a file name whose canonical path leaves the base folder, such as "../x.txt",
            // reporting failure before any file is created.
            if (!isInsideBase(baseFile, file))
            {
                // 通知下载失败
                for (FileDownloadListener listener : listeners)
                {
                    listener.downloadFail(fileMsgItem);
                }
                return;
            }
            // offset stays 0 and any old file is replaced by an empty one, so every download
            // writes from the first byte.
            long offset = 0;
            if (file.exists())
            {
                file.delete();
                file.createNewFile();
            }
            else
            {
                file.createNewFile();
            }

            URL url = new URL(fileMsgItem.getFileUri());
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(30 * 1000);
            conn.setInstanceFollowRedirects(true);

            // Only status 200 is accepted; any other code, such as 206 or 404, is reported as a
            // failure without reading the body.
            if (conn.getResponseCode() != 200)
            {
                // 通知下载失败
                for (FileDownloadListener listener : listeners)
                {
                    listener.downloadFail(fileMsgItem);
                }
                return;
            }
            input = conn.getInputStream();
            output = new RandomAccessFile(file, "rw");
            input.skip(offset);
            output.seek(offset);

            // Listeners first get 0, then the running total after each read, e.g. a 10,000-byte
            // body read in full buffers gives 4096, 8192 and 10000.
            long currentLength = 0;
            // 通知下载开始
            for (FileDownloadListener listener : listeners)
            {
                listener.setProgress(this.fileMsgItem, 0);
            }
            int realLen = 0;
            // cancelled is not read inside the loop; once reading has begun, only the disconnect
            // from cancelDownload acts on the transfer.
            while ((realLen = input.read(buffer, 0, buffer.length)) != -1)
            {
                currentLength += realLen;
                // 通知下载进度刷新
                for (FileDownloadListener listener : listeners)
                {
                    listener.setProgress(this.fileMsgItem,
                            currentLength);
                }

                output.write(buffer, 0, realLen);
            }

            // 通知下载结束
            for (FileDownloadListener listener : listeners)
            {
                listener.downloadSuccess(this.fileMsgItem);
            }
        }
        catch (Exception e)
        {
            // Any exception, from file creation through the last write, is reported once to every
            // listener as a failure.
            e.printStackTrace();
            Logger.e(e.getMessage());
            // 通知下载失败
            for (FileDownloadListener listener : listeners)
            {
                listener.downloadFail(this.fileMsgItem);
            }

        }
        finally
        {
            if (input != null)
            {
                try
                {
                    input.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    Logger.e(e.getMessage());
                }
            }
            if (output != null)
            {
                try
                {
                    output.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    Logger.e(e.getMessage());
                }
            }
            // The connection is disconnected and cleared on a separate executor task rather than
            // on this thread.
            if (conn != null)
            {

                MyApp.getInstance()
                        .getExcutorService()
                        .execute(new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                try
                                {
                                    conn.disconnect();
                                    conn = null;
                                }
                                catch (Exception e)
                                {
                                }

                            }

                        });
            }
        }
    }

    /**
     * The separator is appended before the prefix check so a sibling folder is refused, e.g. base
     * /d/files gives /d/files/, which /d/files2/a does not start with.
     */
    private static boolean isInsideBase(File base, File file)
            throws IOException
    {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator))
        {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * conn is null until the connection opens, including during the 3-second wait, so a call then
     * only marks the download as cancelled and it is not started.
     */
    public void cancelDownload()
    {
        cancelled = true;
        fileMsgItem.setDownload(0);

        if (conn != null)
        {
            MyApp.getInstance()
                    .getExcutorService()
                    .execute(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            try
                            {
                                conn.disconnect();
                                conn = null;
                            }
                            catch (Exception e)
                            {
                            }

                        }

                    });
        }
    }

    public FileMsgItem getFileMsgItem()
    {
        return fileMsgItem;
    }

    public List<FileDownloadListener> getListeners()
    {
        return listeners;
    }

    public void setDataSource(FileMsgItem fileMsgItem)
    {
        this.fileMsgItem = fileMsgItem;
    }

    public void setListeners(List<FileDownloadListener> listeners)
    {
        this.listeners = listeners;
    }

    /**
     * Resetting cancelled here means a cancel made before this call does not stop the new run.
     */
    public void startDownload()
    {
        cancelled = false;
        MyApp.getInstance()
                .getExcutorService()
                .execute(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        try
                        {
                            Thread.sleep(3 * 1000);
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        if (!cancelled)
                        {
                            toDownload();
                        }
                    }

                });
    }
}
