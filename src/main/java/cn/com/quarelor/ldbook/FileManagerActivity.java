/*
 * Lists the files kept in the app's "files" and "logs" folders under the base path, and lets the
 * user open, forward, share, delete or clear them. initData builds FileMsgItem rows from both
 * folders into FileManagerAdapter, and each row's open button reaches openListener through the
 * item stored in its tag. A long press on a row goes through onCreateContextMenu, which shows a
 * full-screen popup instead of a menu, and its buttons act on that row's item. Deleting one file
 * or clearing all updates the adapter, the empty-state view and the right bar button together,
 * then calls FileDownloadManager.clearAll.
 */
package cn.com.quarelor.ldbook;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.ldbook.adapter.EnhancedAdapter;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.loader.FileDownloadManager;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.FileMsgItem;
import cn.com.quarelor.ldbook.util.FileSizeUtil;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FileManagerActivity extends BaseActivity implements ConfigureTitleBar {

    private ListView listView;
    private FileManagerAdapter adapter;
    private View popupWindowView;
    private PopupWindow popupWindow;

    private LinearLayout nofileTV;

    /**
     * Turns a byte count into a short label using 1024-based units, with a decimal place only
     * below 100 units. For example, 1536 gives 1.5 KB, 200 × 1024 × 1024 gives "200 MB", and 500
     * gives "500 B". The GB branch needs a size strictly greater than 1 GiB, so exactly 1073741824
     * falls through to MB and prints "1024 MB". String.format uses the default locale, so the
     * decimal separator can vary.
     */
    public static String converFileSize(long size) {
        String result = "B";
        if (size > 1024 * 1024 * 1024) {
            result = "GB";
            float f = (float) size / (float) (1024 * 1024 * 1024);
            return String.format("%.1f " + result, f);
        } else if (size >= 1024 * 1024) {
            result = "MB";
            float f = (float) size / (float) (1024 * 1024);
            if (f > 100) {
                return String.format("%.0f " + result, f);
            } else {
                return String.format("%.1f " + result, f);
            }
        } else if (size >= 1024) {
            result = "KB";
            float f = (float) size / (float) (1024);
            if (f > 100) {
                return String.format("%.0f " + result, f);
            } else {
                return String.format("%.1f " + result, f);
            }
        } else {
            return String.format("%d " + result, size);
        }
    }

    /**
     * Shared by every row to show each file's last-modified time, to the minute.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /**
     * Rebuilds the list from the two folders, creating either one if it is missing so that
     * listFiles has a directory to read. Rows from "files" come first and rows from "logs" follow,
     * each group in whatever order listFiles returns. The clear button is made visible as soon as
     * either folder has at least one entry.
     */
    private void initData() {
        adapter = new FileManagerAdapter(this);
        listView.setAdapter(adapter);

        File fileB = new File(FileUtil.getBasePath(), "files");
        File fileC = new File(FileUtil.getBasePath(), "logs");

        if (!fileB.exists()) {
            fileB.mkdirs();
        }

        if (!fileC.exists()) {
            fileC.mkdirs();
        }

        File[] filesB = fileB.listFiles();
        File[] filesC = fileC.listFiles();
        if (filesB != null && filesB.length > 0) {
            findViewById(R.id.btn_right).setVisibility(View.VISIBLE);
            for (File file : filesB) {
                FileMsgItem item = new FileMsgItem();
                item.setFileName(file.getName());
                // The row's time is the file's last-modified time, not a creation time.
                item.setCreateTime(file.lastModified());
                item.setFileUri(file.getAbsolutePath());
                adapter.addItem(item);
            }
        }

        if (filesC != null && filesC.length > 0) {
            findViewById(R.id.btn_right).setVisibility(View.VISIBLE);
            for (File file : filesC) {
                FileMsgItem item = new FileMsgItem();
                item.setFileName(file.getName());
                item.setCreateTime(file.lastModified());
                item.setFileUri(file.getAbsolutePath());
                adapter.addItem(item);
            }
        }

        adapter.notifyDataSetChanged();

        listView.setVisibility(View.VISIBLE);

        // The empty state appears only when both listings are empty or unreadable.
        if ((filesC == null || filesC.length == 0) && (filesB == null || filesB.length == 0)) {
            findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
            nofileTV.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before initData, which writes to listView and nofileTV.
     */
    private void initView() {
        listView = (ListView) findViewById(android.R.id.list);
        // Registering the activity lets a long press on a row reach onCreateContextMenu.
        listView.setOnCreateContextMenuListener(this);
        nofileTV = (LinearLayout) findViewById(R.id.status);
        nofileTV.setVisibility(View.GONE);
    }

    /**
     * Shared by every row's open button, which carries its FileMsgItem as the view tag. The folder
     * is chosen by checking whether the stored absolute path contains the "/quarelorIM/files/"
     * segment; any other path is opened from the "logs" folder. The file is then rebuilt from that
     * folder and the item's name.
     */
    private View.OnClickListener openListener = new View.OnClickListener() {

        public void onClick(View view) {
            FileMsgItem item = (FileMsgItem) view.getTag();
            if (item.getFileUri().indexOf("/quarelorIM/files/") != -1) {
                File dir = new File(FileUtil.getBasePath(), "files");
                UtilsHelper.openFile(FileManagerActivity.this, item.getFileName(), new File(dir, item.getFileName()));
            } else {
                File dir = new File(FileUtil.getBasePath(), "logs");
                UtilsHelper.openFile(FileManagerActivity.this, item.getFileName(), new File(dir, item.getFileName()));
            }
        }
    };

    @Override
    public String getBarTitle() {
        return getResources().getString(R.string.file_manage);
    }

    @Override
    public BarItem getLeft() {
        BarItem left = new BarItem();
        left.drawable = R.drawable.back;
        return left;
    }

    // 删除所有
    private void toRemoveAll() {
        TwDialogBuilder dialog = new TwDialogBuilder(this);
        dialog.setTitle(R.string.attention).setMessage(getResources().getString(R.string.clear_all_localfiles))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < adapter.getCount(); i++) {
                            File f = new File(adapter.getItem(i).getFileUri());
                            f.delete();
                        }
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        nofileTV.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);

                        findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
                        FileDownloadManager.getInstance().clearAll();
                    }
                }).setNegativeButton(R.string.cancel, null).create().show();
    }

    @Override
    public BarItem getRight() {
        if (findViewById(R.id.btn_right).getVisibility() == View.GONE) {
            return null;
        }
        BarItem right = new BarItem();
        right.title = getResources().getString(R.string.clear);
        right.listener = new View.OnClickListener() {

            public void onClick(View v) {
                toRemoveAll();
            }
        };
        return right;
    }

    /**
     * Builds one explicit ACTION_SEND intent for each activity that accepts any MIME type.
     * Activities whose package name contains this app's own package string are left out. The list
     * is empty when no other activity matches.
     */
    public List<Intent> gettargetintent() {
        Intent it = new Intent(Intent.ACTION_SEND);
        it.setType("*/*");
        PackageManager pm = getPackageManager();
        List<ResolveInfo> lst = pm.queryIntentActivities(it, 0);
        List<Intent> its = new ArrayList<Intent>();
        if (its.size() > 0) {
            its.clear();
        }
        if (!lst.isEmpty()) {
            for (ResolveInfo rInfo : lst) {
                Intent manager = new Intent(Intent.ACTION_SEND);
                manager.setType("*/*");
                ActivityInfo ActivityInfo = rInfo.activityInfo;
                if (ActivityInfo.packageName.contains("cn.com.quarelor.spbook")) {
                    continue;
                }
                // 设置要分享到的包名,它代表了唯一的应用
                manager.setPackage(ActivityInfo.packageName);
                manager.setClassName(ActivityInfo.packageName, ActivityInfo.name);
                its.add(manager);
            }
        }
        return its;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_manager);

        initView();
        // Views must be bound first, because initData fills the list and toggles visibility.
        initData();
    }

    /**
     * Binds FileMsgItem rows to a reused record-row layout. newView builds each row's holder once,
     * and bindView refills it for each position.
     */
    private class FileManagerAdapter extends EnhancedAdapter<FileMsgItem> {

        public FileManagerAdapter(Context context) {
            super(context);
        }

        @Override
        protected void bindView(View v, Context context, int position) {

            FileMsgItem item = (FileMsgItem) getItem(position);

            ViewHolder holder = (ViewHolder) v.getTag();
            // Only the part after the first underscore is shown, so "abc_report.pdf" displays as
            // "report.pdf". The icon is still chosen from the full name.
            if (item.getFileName().indexOf("_") != -1) {
                holder.nameView.setText(item.getFileName().substring(item.getFileName().indexOf("_") + 1, item.getFileName().length()));
            } else {
                holder.nameView.setText(item.getFileName());
            }
            holder.imgView.setImageResource(FileUtil.getFileDrawable(item.getFileName()));
            holder.timeView.setText(dateFormat.format(new Date(item.getCreateTime())));
            holder.btnView.setText("打开");
            // The tag is how openListener finds which file this row's button belongs to.
            holder.btnView.setTag(item);
            // 打开文件
            holder.btnView.setOnClickListener(openListener);

        }

        @Override
        protected View newView(Context context, int position, ViewGroup parent) {
            // The row layout is borrowed from another screen. Its time text acts as the blue
            // "open" button, and its number view is hidden.
            final View v = LayoutInflater.from(context).inflate(R.layout.telep_record_item, null);
            ViewHolder holder = new ViewHolder();
            holder.btnView = (TextView) v.findViewById(R.id.tri_text_time);
            holder.btnView.setTextColor(ContextCompat.getColor(getContext(), R.color.btn_file_blue));
            holder.timeView = (TextView) v.findViewById(R.id.time);
            holder.nameView = (TextView) v.findViewById(R.id.tri_text_name);
            v.findViewById(R.id.num).setVisibility(View.GONE);
            holder.imgView = (ImageView) v.findViewById(R.id.icon);

            v.setTag(holder);
            return v;
        }

        private class ViewHolder {
            ImageView imgView; // 图标
            TextView nameView; // 名字
            TextView timeView; // 发送时间
            TextView btnView; // 打开按钮
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        final FileMsgItem msgItem = (FileMsgItem) this.adapter.getItem(info.position);
        popupWindowView = LayoutInflater.from(this).inflate(R.layout.pick_window, null);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popupAnimation);
        Button fwBtn = (Button) popupWindowView.findViewById(R.id.button1);
        fwBtn.setVisibility(View.VISIBLE);
        fwBtn.setText(R.string.forward);
        Button button = (Button) popupWindowView.findViewById(R.id.button2);
        button.setVisibility(View.VISIBLE);
        button.setText(R.string.open_otherapp);
        Button cancel = (Button) popupWindowView.findViewById(R.id.button3);
        cancel.setVisibility(View.VISIBLE);
        cancel.setText(R.string.cancel);

        Button del = (Button) popupWindowView.findViewById(R.id.button4);
        del.setVisibility(View.VISIBLE);
        del.setText(R.string.delete);

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        del.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // After removing the file from disk and from the adapter, the code switches to the
                // empty state once the last row is gone.
                popupWindow.dismiss();
                File f = new File(msgItem.getFileUri());
                f.delete();

                adapter.remove(msgItem);

                adapter.notifyDataSetChanged();

                if (adapter.getCount() == 0) {
                    nofileTV.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);

                    findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
                }

                FileDownloadManager.getInstance().clearAll();
            }
        });

        fwBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Fills the item in as a type-3 file message labelled as coming from the file
                // manager, then passes it to ForwardActivity. If the size cannot be read, the
                // error is only printed and the forward still goes ahead without it.
                popupWindow.dismiss();
                msgItem.setType(3);
                msgItem.setSenderName(getResources().getString(R.string.file_manager_forward));
                msgItem.setMsg(msgItem.getFileName());
                msgItem.setLocalFile(msgItem.getFileUri());
                try {
                    msgItem.setFileSize(FileSizeUtil.getFileSize(new File(msgItem.getFileUri())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(FileManagerActivity.this, ForwardActivity.class);
                intent.putExtra("model", "forward");
                intent.putExtra("checked", false);
                intent.putExtra("filetype", "filemanager");
                intent.putExtra("msg", msgItem);
                FileManagerActivity.this.startActivity(intent);
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
                // The first external target becomes the chooser's base intent. The rest of the
                // same list become the extra targets.
                List<Intent> targets = gettargetintent();
                Uri uri = Uri.fromFile(new File(msgItem.getFileUri()));
                for (Intent target : targets) {
                    target.putExtra(Intent.EXTRA_STREAM, uri);
                }
                Intent it = targets.remove(0);
                Intent chooser = Intent.createChooser(it, getResources().getString(R.string.sel_useapp));
                if (chooser == null)
                    return;
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targets.toArray(new Parcelable[] {}));
                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(FileManagerActivity.this, getResources().getString(R.string.app_notfind), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Centred on screen; the list view supplies the anchor.
        popupWindow.showAtLocation(listView, Gravity.CENTER, 0, 0);
    }
}
