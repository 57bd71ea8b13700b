/*
 * Lets the user browse external storage and pick a file, returning its absolute path in the "path"
 * extra; in mode 0 it lists folders only and shows the current folder path as the title. onCreate
 * checks that storage is mounted, then builds one Runnable that re-lists mDirectory into the
 * adapter. That Runnable is posted to the Handler at start, after each folder click, and on create
 * or delete events from a FileObserver. Rows run in a fixed order: an optional parent row, then
 * sorted folders, then sorted files in file mode. onItemClick maps a row index back through that
 * same order, and mPositions remembers each folder's scroll position.
 */
package cn.com.quarelor.oa.write.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.oa.adapter.ChoosePDFAdapter;
import cn.com.quarelor.oa.widgets.ActionBar;
import cn.com.quarelor.spbook.R;
import cn.com.quarelor.spbook.R.id;
import cn.com.quarelor.word.model.ChoosePDFItem;
import cn.com.quarelor.word.util.FileUtil;

import com.githang.statusbar.StatusBarCompat;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class ChooseFileActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Folder being listed; it starts at the external storage root and changes on each folder or
     * parent click.
     */
    private File mDirectory;
    /**
     * Null when mDirectory is the storage root, which hides the parent row so navigation never
     * goes above the root.
     */
    private File mParent;
    /**
     * Snapshots from the last refresh; onItemClick indexes into mDirs and mFiles, so they must
     * match the adapter rows.
     */
    private File[] mDirs;
    private File[] mFiles;
    private Handler mHandler;
    private Runnable mUpdateFiles;
    /**
     * Maps a folder's absolute path to the first visible row when the user left it; lastPosition
     * reads it back.
     */
    private Map<String, Integer> mPositions = new HashMap<String, Integer>();
    private ListView listView;
    private ChoosePDFAdapter adapter;

    /**
     * 0 means folder mode; any other value means file mode, and a missing extra gives 1.
     */
    private int mode;
    private FileObserver mObserver;

    /**
     * Returns "" when the extension is allowed and a non-empty message otherwise; onItemClick
     * shows that message as a toast and refuses the file. The extension is the text after the last
     * dot, lower-cased, so "/sdcard/Report.PDF" gives "pdf" and passes, while "a.psd" or a path
     * with no dot gets the message. Only bmp, jpg, png, jpeg, doc, docx, pdf, xls, xlsx and txt
     * return ""; any other extension reaches the final return.
     */
    public static String getFileDrawable(String path) {
        if (TextUtils.isEmpty(path) || !path.contains(".")) {
            return "文件格式不支持上传";
        }
        String e = path.substring(path.lastIndexOf(".")+1, path.length()).toLowerCase();

        if ("ai".equals(e)) {
            return "文件格式不支持上传";
        } else if ("bmp".equals(e) || "jpg".equals(e) || "png".equals(e) ||"jpeg".equals(e)) {
            return "";
        } else if ("doc".equals(e) || "docx".equals(e)) {
            return "";
        } else if ("pdf".equals(e)) {
            return "";
        } else if ("psd".equals(e)) {
            return "文件格式不支持上传";
        } else if ("xls".equals(e) || "xlsx".equals(e)) {
            return "";
        } else if ("ppt".equals(e) || "pptx".equals(e)) {
            return "文件格式不支持上传";
        } else if ("zip".equals(e) || "rar".equals(e)) {
            return "文件格式不支持上传";
        } else if ("txt".equals(e)) {
            return "";
        } else if ("mp3".equals(e) || "ogg".equals(e) || "rmvb".equals(e) ||"3gb".equals(e) || "mp4".equals(e) || "avi".equals(e)) {
            return "文件格式不支持上传";
        }
        return "文件格式不支持上传";
    }

    /**
     * Runs at the end of each refresh so that returning to a folder restores the scroll it had; a
     * folder with no stored entry is left as is.
     */
    private void lastPosition() {
        String path = mDirectory.getAbsolutePath();
        if (mPositions.containsKey(path)) {
            listView.setSelection(mPositions.get(path));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and up, the status bar follows the "bg_mode" preference: 0 uses the title
        // colour with the flag true, and any other value uses a fixed dark colour with false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int bgMode = getSharedPreferences("oa_preference", MODE_PRIVATE).getInt("bg_mode", 0);
            if (bgMode == 0) {
                StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.title_bg), true);
            } else {
                StatusBarCompat.setStatusBarColor(this, Color.parseColor("#001830"), false);
            }
        }

        Intent intent = getIntent();
        setContentView(R.layout.oa_my_pdf);

        mode = intent.getIntExtra("mode", 1);

        final ActionBar actionBar = (ActionBar) findViewById(id.actionBar);
        if (mode == 1) {
            actionBar.setTitle(R.string.oa_choose_file_upload);
        }
        actionBar.setHomeAction(new ActionBar.Action() {
            @Override
            public String getTitle() {
                return null;
            }

            @Override
            public int getDrawable() {
                return R.drawable.oa_icon_back;
            }

            @Override
            public String getTitleMsg() {
                return null;
            }

            @Override
            public void performAction(View view) {
                finish();
            }
        });
        listView = (ListView) findViewById(android.R.id.list);

        // Storage counts as usable when mounted or mounted read-only. Otherwise a dialog's button
        // finishes the activity, and the return skips the adapter, handler and observer, leaving
        // mDirectory and mObserver null, which onPause and onDestroy check.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(R.string.word_no_media_warning);
            alert.setMessage(R.string.word_no_media_hint);
            AlertDialog alertDialog = alert.create();
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Dismiss",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ChooseFileActivity.this.finish();
                        }
                    });
            alertDialog.show();
            return;
        }
        if (mDirectory == null) {
            mDirectory = Environment.getExternalStorageDirectory();
        }

        // mode 0 picks a folder, any other mode picks a file
        if (mode == 0) {
            // The assignment inside the call both records the path and shows it as the title.
            actionBar.setTitle(currentFolderPath = mDirectory.getAbsolutePath());
        }

        adapter = new ChoosePDFAdapter(getLayoutInflater());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // onCreate runs on the main thread, so this Handler posts there; clicks and observer
        // events refresh through it, keeping all list changes on that thread.
        mHandler = new Handler();

        mUpdateFiles = new Runnable() {
            public void run() {
                if (mode == 0) {
                    currentFolderPath = mDirectory.getAbsolutePath();
                    actionBar.setTitle(currentFolderPath);
                }

                // Compared by absolute path with the storage root; at the root mParent becomes
                // null and no parent row is added.
                if (mDirectory.getAbsolutePath()
                        .equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                    mParent = null;
                } else {
                    mParent = mDirectory.getParentFile();
                }
                // update directories.
                mDirs = mDirectory.listFiles(new FileFilter() {
                    public boolean accept(File file) {
                        return file.isDirectory();
                    }
                });
                // listFiles returns null when the directory cannot be read
                if (mDirs == null) mDirs = new File[0];

                // update documents.
                mFiles = mDirectory.listFiles(new FileFilter() {
                    // In mode 0 this keeps folders, the same entries as mDirs, but they are never
                    // shown because the file loop below is skipped; other modes keep only
                    // non-folders.
                    public boolean accept(File file) {
                        if (mode == 0) {
                            if (file.isDirectory()) {
                                return true;
                            }
                        } else {
                            return !file.isDirectory();
                        }
                        return false;
                    }
                });

                // listFiles returns null when the directory cannot be read
                if (mFiles == null) mFiles = new File[0];

                // sort files.
                Arrays.sort(mFiles, new Comparator<File>() {
                    // Case-insensitive name order, so "A.pdf" sorts before "b.txt".
                    public int compare(File object1, File object2) {
                        return object1.getName().compareToIgnoreCase(object2.getName());
                    }
                });

                // sort dirs.
                Arrays.sort(mDirs, new Comparator<File>() {
                    public int compare(File object1, File object2) {
                        return object1.getName().compareToIgnoreCase(object2.getName());
                    }
                });

                // This row order fixes the index arithmetic in onItemClick: parent if present,
                // then each of mDirs, then each of mFiles.
                adapter.clear();
                if (mParent != null) adapter.add(new ChoosePDFItem(ChoosePDFItem.Type.PARENT, getString(R.string.oa_back_up)));
                for (File dir : mDirs) {
                    adapter.add(new ChoosePDFItem(ChoosePDFItem.Type.DIR, dir.getName()));
                }

                if (mode != 0) {
                    for (File file : mFiles) {
                        // Each file row shows the name and, on a second line, the size text from
                        // FileUtil.
                        adapter.add(new ChoosePDFItem(ChoosePDFItem.Type.DOC, file.getName()
                                + " \n[" + getString(R.string.oa_size) + FileUtil.getFileLengthString(file)
                                + "]"));
                    }
                }

                lastPosition();
            }
        };
        mHandler.post(mUpdateFiles);

        // Watches the starting directory's path for creations and deletions. onEvent runs off the
        // main thread, hence the post, and each event refreshes whatever folder is current.
        mObserver = new FileObserver(mDirectory.getPath(),
                FileObserver.CREATE | FileObserver.DELETE) {
            public void onEvent(int event, String path) {
                mHandler.post(mUpdateFiles);
            }
        };
        mObserver.startWatching();
    }

    private String currentFolderPath;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The scroll position is saved before any navigation so the folder being left can be
        // restored later.
        mPositions.put(mDirectory.getAbsolutePath(), listView.getFirstVisiblePosition());
        // Row 0 is the parent row only when mParent is non-null. With a parent and three folders:
        // row 0 goes up; row 2 becomes 1 and opens mDirs[1]; row 5 becomes 4, not below 3, so it
        // becomes 1 and picks mFiles[1].
        if (position < (mParent == null ? 0 : 1)) {
            mDirectory = mParent;
            mHandler.post(mUpdateFiles);
        } else if ((position -= (mParent == null ? 0 : 1)) < mDirs.length) {
            mDirectory = mDirs[position];
            mHandler.post(mUpdateFiles);
        } else {
            position -= mDirs.length;
            String path = mFiles[position].getAbsolutePath();
            // A non-empty reply means the extension is rejected, so a toast is shown and the
            // activity stays open.
            String str = getFileDrawable(path);
            if (!TextUtils.isEmpty(str)) {
                Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
                return;
            }
            // Reuses the launching intent, adds "path", and returns it with result code 1 rather
            // than RESULT_OK.
            Intent intent = getIntent();
            intent.putExtra("path", mFiles[position].getAbsolutePath());
            setResult(1, intent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mDirectory is still null here when onCreate returned early on unmounted storage.
        if (mDirectory != null) {
            mPositions.put(mDirectory.getAbsolutePath(), listView.getFirstVisiblePosition());
        }
    }

    @Override
    protected void onDestroy() {
        // mObserver is null after the early return; otherwise watching stops so no refresh is
        // posted after destroy.
        if (mObserver != null) {
            mObserver.stopWatching();
        }
        super.onDestroy();
    }

}
