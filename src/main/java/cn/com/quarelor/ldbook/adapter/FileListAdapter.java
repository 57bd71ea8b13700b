/*
 * Lists file messages; each row shows a type icon, the name, the size and sender, the send time, a
 * progress bar, and a button that opens or downloads the file. Each constructor registers the
 * adapter with the FileDownloadManager singleton, and onDestory removes it. Download callbacks
 * arrive through setProgress and downloadSuccess and are posted to mHandler. A button click checks
 * whether the URI is marked expired, then either opens a downloaded file or probes the URL off the
 * main thread before a download starts. setShowSubFlag enables expiry marking and sender names,
 * and it supplies the handler when the one-argument constructor was used.
 */
package cn.com.quarelor.ldbook.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.loader.DestoryListeren;
import cn.com.quarelor.ldbook.loader.FileDownloadListener;
import cn.com.quarelor.ldbook.loader.FileDownloadManager;
import cn.com.quarelor.ldbook.model.FileMsgItem;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.widget.LineProgress;
import cn.com.quarelor.spbook.R;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发送的文件列表 绘制单个文件item
 *
 */
public class FileListAdapter extends EnhancedAdapter<FileMsgItem> implements View.OnClickListener,DestoryListeren,FileDownloadListener{
    /**
     * Holds the size, then the localized "from" word, then the sender name. It is built once when
     * the class loads, so it uses the strings in effect at that moment.
     */
    private  static final String FILE_FORMAT = "%s " + MyApp.getContext().getString(R.string.from) + "%s";
    /**
     * Directory under the app base path where onClick looks for a downloaded copy to open. Both
     * constructors create it when it is missing.
     */
    private File baseFile;
    private Handler mHandler;
    private String otherName;
    private String myName;
    /**
     * Holds the file URIs whose probe returned a status other than 200. It stays null until
     * setShowSubFlag runs, and while it is null no row is treated as expired.
     */
    private Map<String,Boolean> hashMap;

    public FileListAdapter(Context context, Handler mHandler) {
        super(context);
        baseFile = new File(FileUtil.getBasePath(), "files");
        if (!baseFile.exists()) {
            baseFile.mkdirs();
        }
        this.mHandler=mHandler;
        FileDownloadManager.getInstance().setListener(this);
    }

    public FileListAdapter(Context context) {
        super(context);
        FileDownloadManager.getInstance().setListener(this);
        baseFile = new File(FileUtil.getBasePath(), "files");
        if (!baseFile.exists()) {
            baseFile.mkdirs();
        }
    }

    private static class ViewHolder {
        ImageView imgView;
        TextView nameView;
        TextView subView;
        TextView btnView;
        TextView timeView;
        LineProgress progressView;
    }

    /**
     * Replaces the current contents instead of appending to them, then refreshes the list.
     */
    @Override
    public void addAll(List<FileMsgItem> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Expired URIs get a gray "expired" label and are not passed to the download manager. For
     * every other row, the manager sets the progress bar and button for tag "1". The sender is
     * myName when the speaker id equals the logged-in user id, and otherName otherwise.
     */
    @Override
    protected void bindView(View view, Context mContext, int position) {
        FileMsgItem item = getItem(position);
        ViewHolder holder = (ViewHolder) view.getTag();
        // 文件类型图标
        holder.imgView.setImageResource(FileUtil.getFileDrawable(item.getFileName()));
        // 文件名
        holder.nameView.setText(item.getFileName());

        holder.progressView.setTotalSize(item.getFileSize());
        if ((hashMap!=null)&&hashMap.containsKey(item.getFileUri())){
            holder.btnView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
            holder.btnView.setText(R.string.expired);
        } else {
            holder.btnView.setTextColor(ContextCompat.getColor(getContext(), R.color.btn_file_blue));
            holder.btnView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_file_button));
            FileDownloadManager.getInstance().display(holder.progressView, holder.btnView, item, "1");
        }
        holder.btnView.setTag(item);
        String name;
        if (item.getSpeckId().equals(MyApp.getInstance().getAccount().getUserid())) {
            name = myName;
        } else {
            name = otherName;
        }
        // 文件大小和来源
        holder.subView.setText(String.format(FILE_FORMAT, FileUtil.getFileLengthString(item.getFileSize()), name));
        // 时间
        holder.timeView.setText(DateUtil.formatTime(Utils.getTrueTime(item.getCreateTime())));
    }

    /**
     * Marks the item as downloaded and broadcasts a refresh of the current message view. Then, on
     * the handler, it refreshes the rows and opens the file, resolved against the manager's base
     * directory rather than baseFile.
     */
    @Override
    public void downloadSuccess(final FileMsgItem item) {
        FileDownloadManager.getInstance().setHadDownload(item,"1");
        Intent intent = new Intent("zwtx_action_refersh_current_msg");
        getContext().sendBroadcast(intent);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FileListAdapter.this.notifyDataSetChanged();
                String fileName = item.getFileName();
                File file = resolveInBase(FileDownloadManager.getInstance().getBaseFile(), fileName);
                if (file != null) {
                    UtilsHelper.openFile(getContext(), item.getFileName(), file);
                }
            }
        });
    }

    /**
     * Returns the file only when its canonical path lies inside base, and null otherwise. Example:
     * base /a/files with name ../x resolves to /a/x and is rejected. The appended separator stops
     * a sibling such as /a/files2/x from matching the /a/files prefix. An IOException is logged
     * and also yields null.
     */
    private static File resolveInBase(File base, String name) {
        File file = new File(base, name);
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            if (filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
                return file;
            }
        } catch (IOException e) {
            Logger.e(e.getMessage());
        }
        return null;
    }

    @Override
    public void downloadFail(FileMsgItem item) {

    }

    /**
     * 查找最后的一个文件时间
     */
    public long getLastRow() {
        // Returns 0 for an empty list; otherwise returns the create time of the item at the last
        // position.
        if(isEmpty()){
            return 0;
        }
        return getItem(getCount()-1).getCreateTime();
    }
    /**
     * The num view is hidden first, but it is also bound as subView and made visible again below,
     * so it ends up shown.
     */
    @Override
    protected View newView(Context context, int position, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.telep_record_item, null);
        ViewHolder holder = new ViewHolder();
        view.findViewById(R.id.num).setVisibility(View.GONE);
        holder.imgView = (ImageView) view.findViewById(R.id.icon);
        holder.nameView = (TextView) view.findViewById(R.id.tri_text_name);
        holder.subView = (TextView) view.findViewById(R.id.num);
        holder.btnView = (TextView) view.findViewById(R.id.tri_text_time);
        holder.timeView = (TextView) view.findViewById(R.id.time);
        holder.progressView = ((LineProgress)view.findViewById(R.id.progress));
        holder.subView.setVisibility(View.VISIBLE);
        holder.timeView.setVisibility(View.VISIBLE);
        holder.progressView.setVisibility(View.VISIBLE);
        holder.btnView.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_color));
        holder.nameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // A single listener serves every row; onClick reads the row's item back from the tag that
        // bindView sets on the button.
        holder.btnView.setOnClickListener(this);
        view.setTag(holder);
        return view;
    }

    /**
     * Clicks on expired URIs are ignored. If the button text equals the "downloaded" string, the
     * local copy is opened from baseFile; any other state leads to a check of the URL.
     */
    @Override
    public void onClick(View v) {
        final FileMsgItem item = (FileMsgItem) v.getTag();
        if ((hashMap!=null)&&hashMap.containsKey(item.getFileUri())){
            //不能点击
            return;
        }
        TextView btnView = (TextView) v;
        String fileName = item.getFileName();
        if (MyApp.getContext().getResources().getString(R.string.downloaded).equals(btnView.getText())) {
            File file = resolveInBase(baseFile, fileName);
            if (file != null) {
                UtilsHelper.openFile(getContext(), item.getFileName(), file);
            }
        } else {
            MyApp.getInstance().getExcutorService().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs on the executor, off the main thread, and reads only the response
                        // code. The connection is closed before the result is used.
                        HttpURLConnection conn = (HttpURLConnection) new URL(item.getFileUri()).openConnection();
                        int code;
                        try {
                            code = conn.getResponseCode();
                        } finally {
                            conn.disconnect();
                        }
                        // Any status other than 200 marks the URI as expired on the UI thread and
                        // shows a toast. mContext is cast to Activity here, so the adapter must be
                        // created with an Activity context.
                        if (code != 200) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hashMap.put(item.getFileUri(), true);
                                    Toast.makeText(mContext, MyApp.getContext().getResources().getString(R.string.file_expired), Toast.LENGTH_SHORT).show();
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            notifyDataSetChanged();
                                        }
                                    });
                                }
                            });
                        }else{
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Clears the tip flag, then asks the manager to download under
                                    // tag "1", the same tag that bindView and setProgress use.
                                    item.setNeedTip(false);
                                    FileDownloadManager.getInstance().toDownload(item, "1");
                                    FileListAdapter.this.notifyDataSetChanged();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e(e.getMessage());
                    }
                }
            });

        }
    }

    /**
     * Removes this adapter from the download manager, undoing the setListener call made in the
     * constructors.
     */
    @Override
    public void onDestory() {
        FileDownloadManager.getInstance().removeListener(this);
    }

    /**
     * Forwards progress on the handler. The key is the create time with "1" appended as text: for
     * example, create time 1234 gives the key "12341".
     */
    @Override
    public void setProgress(final FileMsgItem item, final long progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FileDownloadManager.getInstance().setProgress(item.getCreateTime() + "1", progress);
            }
        });
    }

    /**
     * 是否显示 文件过期
     * @param handler 用于刷新列表的Handler
     * @param otherName 文件来源名
     */
    public void setShowSubFlag(Handler handler, String otherName) {
        // Each call starts a fresh set of expired URIs, which clears earlier marks, and reads the
        // current account name for rows this user sent.
        hashMap = new HashMap<>();
        this.mHandler=handler;
        myName = MyApp.getInstance().getAccount().getName();
        this.otherName = otherName;
    }

}
