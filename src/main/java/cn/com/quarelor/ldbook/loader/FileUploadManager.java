/*
 * Keeps one upload tool and one progress bar per file item, keyed by the item's id. uploadFile
 * starts a FileUploadTool or rebinds an existing one, and updateProgress moves the bar.
 * uploadSuccess or uploadFail remove both entries, so a later uploadFile starts a new tool. Both
 * maps are wrapped as synchronized maps.
 */
package cn.com.quarelor.ldbook.loader;

import android.view.View;

import cn.com.quarelor.ldbook.model.FileMsgItem;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.widget.LineProgress;

import com.activeandroid.query.Select;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FileUploadManager
{
    private static FileUploadManager instance;

    /**
     * Handed to each tool when it is created; a later setListener or removeListener does not
     * change tools already made.
     */
    private FileUploadListener listener;

    /**
     * Keyed by the item's id (a primitive long, boxed anew on each call); entries leave on success,
     * failure or clearAll.
     */
    private Map<Long, LineProgress> progressMap;

    private Map<Long, FileUploadTool> uploadTool;

    private FileUploadManager()
    {
        progressMap =
                Collections.synchronizedMap(new HashMap<Long, LineProgress>());

        uploadTool =
                Collections.synchronizedMap(new HashMap<Long, FileUploadTool>());
    }

    public static FileUploadManager getInstance()
    {
        if (instance == null)
        {
            instance = new FileUploadManager();
        }
        return instance;
    }

    /**
     * Cancels every tool and clears the upload flag of the MessagePojo row whose Id matches,
     * saving it, before emptying the tool map.
     */
    public void clearAll()
    {

        progressMap.clear();
        for (Long id : uploadTool.keySet())
        {
            uploadTool.get(id).cancel();

            MessagePojo mp =
                    new Select().from(MessagePojo.class)
                            .where("Id=?", id)
                            .executeSingle();

            if (mp != null)
            {
                mp.setUploadflag(false);
                mp.save();
            }
        }

        uploadTool.clear();

    }

    public void removeListener()
    {
        this.listener = null;
    }

    public void setListener(FileUploadListener listener)
    {
        this.listener = listener;
    }

    /**
     * Expects uploadFile to have registered a bar for this id; the bar shows downloaded bytes out
     * of total.
     */
    public void updateProgress(FileMsgItem item, long downloaded,
            long total)
    {
        LineProgress progress = progressMap.get(item.getId());
        progress.setProgress(downloaded, total);
        progress.validate();
    }

    public void uploadFail(FileMsgItem item)
    {
        progressMap.remove(item.getId());

        uploadTool.remove(item.getId());
    }

    public void uploadFile(FileMsgItem item, LineProgress progress)
    {
        progress.setUpload(true);
        progressMap.put(item.getId(), progress);
        progress.setVisibility(View.VISIBLE);
        // The bar is replaced either way, but an id already in the map keeps its running tool and
        // only gets the new item.
        if (!uploadTool.containsKey(item.getId()))
        {
            FileUploadTool tool = new FileUploadTool(listener);
            tool.setDataSource(item);
            tool.startUpload();
            uploadTool.put(item.getId(), tool);
        }
        else
        {
            uploadTool.get(item.getId()).setDataSource(item);
        }
    }

    public void uploadSuccess(FileMsgItem item)
    {

        LineProgress progress = progressMap.get(item.getId());
        if (progress != null)
        {
            progress.setVisibility(View.INVISIBLE);
        }
        progressMap.remove(item.getId());

        uploadTool.remove(item.getId());
    }
}
