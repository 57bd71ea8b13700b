/*
 * Turns a server message list into file rows, each with an icon, name, time and a download-or-open
 * button. reSet parses each message text into a FileMsgItem plus a parallel flag for images, both
 * indexed by position. The constructor registers the adapter with FileDownloadManager for download
 * callbacks; downloadSuccess ignores items this list does not hold. The callbacks post their work
 * to the handler from setShowSubFlag, so that must be called before any download reports.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.loader.FileDownloadListener;
import cn.com.quarelor.ldbook.loader.FileDownloadManager;
import cn.com.quarelor.ldbook.model.FileMsgItem;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.widget.LineProgress;
import cn.com.quarelor.spbook.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of FromFileActivity: the images and files the user sent (GetMsgByUserID), each with
 * its name, size and time, and a button that downloads it from the file server or opens it.
 * A message text is "path||name||size" for a file, and starts with the stored path for an image.
 */
public class FromFileAdapter extends RecyclerView.Adapter<FromFileAdapter.ViewHolder> implements FileDownloadListener {
    private final Context context;
    private final List<FileMsgItem> items = new ArrayList<>();
    /**
     * Parallel to items: images.get(i) tells whether items.get(i) is an image; the two lists are
     * cleared and filled together.
     */
    private final List<Boolean> images = new ArrayList<>();
    private Handler mHandler;
    private boolean showSub;

    public FromFileAdapter(Method.UserMsgInfoList3 list, Context context) {
        this.context = context;
        // Registered before the list is read, so this adapter receives the manager's download
        // callbacks.
        FileDownloadManager.getInstance().setListener(this);
        reSet(list);
    }

    /** Shows the list of another tab. */
    public void reSet(Method.UserMsgInfoList3 list) {
        items.clear();
        images.clear();
        for (Object o : list) {
            Method.UserMsgInfo3 info = (Method.UserMsgInfo3) o;
            // Split on a literal ||. Example: a file text a/b.pdf||b.pdf||2048 gives path a/b.pdf,
            // name b.pdf and size 2048; an image keeps parts[0] as its path.
            String[] parts = info.szText.split("\\|\\|");
            FileMsgItem item = new FileMsgItem();
            boolean image = info.typeMsg == Method.MessageType.MessageType_Image;
            // An image, or a file text without a name part, takes the last path segment as its
            // name.
            item.setFileName(!image && parts.length > 1 ? parts[1] : new File(parts[0]).getName());
            try {
                // Images always get size 0, and so does a missing or non-numeric size part; a size
                // of 0 hides the size text.
                item.setFileSize(!image && parts.length > 2 ? Long.parseLong(parts[2]) : 0);
            } catch (NumberFormatException e) {
                item.setFileSize(0);
            }
            // The download address is the file server base, then postdata/, then the stored path.
            item.setFileUri(MyApp.getInstance().getFileBaseUrl(0) + String.format("postdata/%s", parts[0]));
            item.setCreateTime(info.ulMsgTime);
            item.setSpeckId(info.szSrcUserID);
            item.setSendTo(info.szDstUserID);
            items.add(item);
            images.add(image);
        }
        notifyDataSetChanged();
    }

    /** The handler that refreshes the rows from download threads; the size line is shown from then on. */
    public void setShowSubFlag(Handler handler) {
        this.mHandler = handler;
        // From here on, rows with a known size show it before the time.
        this.showSub = true;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.fromfile_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FileMsgItem item = items.get(position);
        // Images show their remote picture as the icon; other files get an icon chosen from the
        // file name.
        if (images.get(position)) {
            AvatarUtil.displayNetIcon(item.getFileUri(), holder.icon);
        } else {
            holder.icon.setImageResource(FileUtil.getFileDrawable(item.getFileName()));
        }
        holder.name.setText(item.getFileName());
        String time = DateUtil.formatTime(Utils.getTrueTime(item.getCreateTime()));
        // Example: a 2048-byte file with showSub set shows its formatted size, two spaces, then
        // the time; otherwise only the time.
        holder.sub.setText(showSub && item.getFileSize() > 0 ? FileUtil.getFileLengthString(item.getFileSize()) + "  " + time : time);
        holder.progress.setTotalSize(item.getFileSize());
        // The manager sets the button text and progress for this item under tag "2"; the click
        // handler reads that text back.
        FileDownloadManager.getInstance().display(holder.progress, holder.button, item, "2");
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text picks the action: the downloaded label opens the local copy; any
                // other text starts a download and redraws to show the new state.
                if (context.getString(R.string.downloaded).contentEquals(((TextView) v).getText())) {
                    open(item);
                } else {
                    FileDownloadManager.getInstance().toDownload(item, "2");
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void open(FileMsgItem item) {
        // Opens the copy saved under the manager's base folder by file name, so two files with the
        // same name share one local path.
        UtilsHelper.openFile(context, item.getFileName(), new File(FileDownloadManager.getInstance().getBaseFile(), item.getFileName()));
    }

    @Override
    public void downloadSuccess(final FileMsgItem item) {
        // Uses the items' equals to drop callbacks for items not in this list.
        if (!items.contains(item)) {
            return;
        }
        // Marked downloaded before the posted redraw, so the rebound button shows the downloaded
        // label, and then the file opens.
        FileDownloadManager.getInstance().setHadDownload(item, "2");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
                open(item);
            }
        });
    }

    @Override
    public void downloadFail(FileMsgItem item) {
    }

    @Override
    public void setProgress(final FileMsgItem item, final long downloaded) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FileDownloadManager.getInstance().setProgress(item.getCreateTime() + "2", downloaded);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView sub;
        final TextView button;
        final LineProgress progress;

        ViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.icon);
            name = (TextView) view.findViewById(R.id.tri_text_name);
            sub = (TextView) view.findViewById(R.id.time);
            button = (TextView) view.findViewById(R.id.tri_text_time);
            progress = (LineProgress) view.findViewById(R.id.progress);
        }
    }
}
