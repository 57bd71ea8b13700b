package cn.com.quarelor.ldbook.loader;

import android.view.View;
import android.widget.TextView;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.model.FileMsgItem;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.widget.LineProgress;
import cn.com.quarelor.spbook.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件下载器管理类
 * */
public class FileDownloadManager
{
    private static FileDownloadManager instance;

    private File baseFileFolder;

    /**
     * 用于管理下载任务
     * */
    private Map<Long, FileDownloadTool> downloadTask;

    /**
     * 缓存下载状态
     * */
    private Map<Long, Boolean> downloadFlag;

    /**
     * 进度条缓存，用于界面更新
     * */
    private Map<String, LineProgress> progressBar;

    /**
     * 下载事件监听，当文件下载时，缓存附件的进度
     * */
    private List<FileDownloadListener> listeners;

    private FileDownloadManager()
    {
        downloadTask = new HashMap<Long, FileDownloadTool>();
        downloadFlag = new HashMap<Long, Boolean>();
        progressBar = new HashMap<String, LineProgress>();

        baseFileFolder = new File(FileUtil.getBasePath(),
                "files");
        if (!baseFileFolder.exists())
        {
            baseFileFolder.mkdirs();
        }
        listeners = new ArrayList<FileDownloadListener>();
    }

    public static FileDownloadManager getInstance()
    {
        if (instance == null)
        {
            instance = new FileDownloadManager();
        }
        return instance;
    }

    /**
     * Every tool is cancelled before its entry goes; since the tools hold this same listener list,
     * clearing it also leaves any tool still finishing with no one to notify.
     */
    public void clearAll()
    {
        for (Long id : downloadTask.keySet())
        {
            downloadTask.get(id).cancelDownload();
        }

        downloadTask.clear();
        downloadFlag.clear();
        progressBar.clear();
        listeners.clear();
    }

    public void display(LineProgress progress, TextView fileCheck,
            FileMsgItem fileMsgItem, String pos)
    {
        // The bar is registered first, under create time followed by position, e.g. 1700 and "0"
        // give "17000", so a running task's progress can reach it.
        progressBar.put(
                String.valueOf(fileMsgItem.getCreateTime()) + pos,
                progress);
        // A running task's own item replaces the one passed in, so the row reads the state the
        // task is updating.
        if (downloadTask.containsKey(fileMsgItem.getCreateTime()))
        {
            fileMsgItem =
                    downloadTask.get(fileMsgItem.getCreateTime()).getFileMsgItem();
            if (fileMsgItem.isDownloading())
            {
                downloadFlag.put(fileMsgItem.getCreateTime(),
                        true);
            }
        }
        if (fileMsgItem.isDownloading())
        {
            downloadFlag.put(fileMsgItem.getCreateTime(), true);
        }
        progress.setUpload(false);
        // A null flag means this item has not been checked yet; false means missing or incomplete
        // on disk, true means complete or downloading.
        Boolean isDown =
                downloadFlag.get(fileMsgItem.getCreateTime());
        // A downloaded item shows downloaded whatever its flag, and its bar is dropped.
        if (fileMsgItem.isDownload())
        {// 如果已下载
            fileCheck.setText(R.string.downloaded);
            progress.setVisibility(View.INVISIBLE);
            progressBar.remove(String.valueOf(fileMsgItem.getCreateTime())
                    + pos);
        }
        else
        {
            // The first check reads the disk: a 2048-byte file for a 2048-byte attachment counts
            // as complete and sets state 2, while 1000 bytes counts as not downloaded and resets
            // state 0.
            if (isDown == null)
            {// 如果不在下载的队列中
                String fileName = fileMsgItem.getFileName();
                File file =
                        new File(baseFileFolder, fileName);
                if (!file.exists())
                {// 如果没有下载过
                    fileCheck.setText(R.string.undownloaded);
                    downloadFlag.put(fileMsgItem.getCreateTime(), false);

                }
                else if (file.length() == fileMsgItem.getFileSize())
                {// 如果已经下载过
                    // A complete file shows sent instead when the current user is the speaker and
                    // the position is "0".
                    if (fileMsgItem.getSpeckId().equals(
                            MyApp.getInstance()
                                    .getAccount()
                                    .getUserid())
                            && "0".equals(pos))
                    {
                        fileCheck.setText(R.string.sended);
                    }
                    else
                    {
                        fileCheck.setText(R.string.downloaded);
                    }
                    downloadFlag.put(fileMsgItem.getCreateTime(), true);
                    fileMsgItem.setDownload(2);
                }
                else
                {// 本地文件存在，但大小与附件大小不一致
                    fileCheck.setText(R.string.undownloaded);
                    downloadFlag.put(fileMsgItem.getCreateTime(), false);
                    fileMsgItem.setDownload(0);
                }
                progress.setVisibility(View.INVISIBLE);
                progressBar.remove(String.valueOf(fileMsgItem.getCreateTime())
                        + pos);
            }
            else
            {// 在下载队列中
                // Once a flag exists, later calls skip the disk and go by the item's downloading
                // state, the flag and whether it was sent.
                if (fileMsgItem.isDownloading())
                {
                    progress.setVisibility(View.VISIBLE);
                    fileCheck.setText(R.string.cancel);
                }
                else
                {
                    // isDown is non-null in this branch, so the unboxing cannot throw.
                    if (isDown && fileMsgItem.getIsSend())
                    {// 下载过，且已发送
                        fileCheck.setText(R.string.downloaded);
                        fileMsgItem.setDownload(2);
                    }
                    else
                    {
                        fileCheck.setText(R.string.undownloaded);
                        fileMsgItem.setDownload(0);
                    }
                    progress.setVisibility(View.INVISIBLE);
                    progressBar.remove(String.valueOf(fileMsgItem.getCreateTime())
                            + pos);
                }
            }
        }

    }

    public File getBaseFile()
    {
        return this.baseFileFolder;
    }

    public void removeListener(FileDownloadListener listener)
    {
        listeners.remove(listener);
    }

    /**
     * Drops the task, flag and bar and sets state 2, the value display also sets when it finds a
     * complete file.
     */
    public void setHadDownload(FileMsgItem fileMsgItem, String pos)
    {
        downloadFlag.remove(fileMsgItem.getCreateTime());
        downloadTask.remove(fileMsgItem.getCreateTime());
        progressBar.remove(String.valueOf(fileMsgItem.getCreateTime())
                + pos);
        fileMsgItem.setDownload(2);

    }

    public void setListener(FileDownloadListener listener)
    {
        listeners.add(listener);
    }

    /**
     * pos here is the combined key built in display; unknown keys and any error from the bar are
     * ignored.
     */
    public void setProgress(String pos, long downloaded)
    {
        try
        {
            if (progressBar.containsKey(pos) && progressBar.get(pos) != null)
            {
                progressBar.get(pos).setProgress(downloaded);
            }
        }
        catch (Exception e)
        {
        }
       
    }

    /**
     * Acts as a toggle: a call for a create time that already has a task cancels it and drops its
     * task, flag and bar instead of starting again.
     */
    public void toDownload(FileMsgItem fileMsgItem, String pos)
    {
        if (downloadTask.containsKey(fileMsgItem.getCreateTime()))
        {// 如果任务在执行中（可能是暂停，可能是执行）
            downloadTask.get(fileMsgItem.getCreateTime()).cancelDownload();
            FileMsgItem temp =
                    downloadTask.get(fileMsgItem.getCreateTime()).getFileMsgItem();

            downloadTask.remove(temp.getCreateTime());
            downloadFlag.remove(temp.getCreateTime());
            progressBar.remove(String.valueOf(temp.getCreateTime())
                    + pos);
        }
        else
        {// 不在队列中
            if (!downloadTask.containsKey(fileMsgItem.getCreateTime()))
            {
                // The item is set to state 1 before the tool starts; the tool then waits three
                // seconds on the executor before connecting.
                FileDownloadTool tool =
                        new FileDownloadTool(listeners,
                                baseFileFolder);
                fileMsgItem.setDownload(1);
                tool.setDataSource(fileMsgItem);
                tool.startDownload();
                downloadTask.put(fileMsgItem.getCreateTime(), tool);
            }
            else
            {// 队列中存在该任务，将进度条等重新绑定
                downloadTask.get(fileMsgItem.getCreateTime())
                        .setDataSource(fileMsgItem);
                downloadTask.get(fileMsgItem.getCreateTime()).setListeners(listeners);
            }
        }
    }
}
