/*
 * Shows the files shared in a discussion group as a paged list loaded over HTTP, and lets the user
 * pick a local file that is placed at the top of that list. onCreate registers with EventBus,
 * sends a role query through PushSDK, builds the adapter, and then either sets up the views and
 * requests the first page or shows a no-network dialog. A first-page request (empty time) sets
 * isFirst and first_fresh, shows the spinner and arms a 15-second timeOut on mHandler.
 * groupSharingHandler and the role events cancel that timeout. Load-more requests pass the
 * adapter's last row time to fetch further entries.
 */
package cn.com.quarelor.ldbook;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.quarelor.ldbook.adapter.GroupFileAdapter;
import cn.com.quarelor.ldbook.event.GetRoleFailedEvent;
import cn.com.quarelor.ldbook.event.GetRoleSuccessEvent;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.loader.FileDownloadManager;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.FileMsgItem;
import cn.com.quarelor.ldbook.model.TalkerRow;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.NetworkUtil;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.ldbook.widget.DownLoadMoreListView;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.oa.write.activity.ChooseFileActivity;
import cn.com.quarelor.spbook.R;

import com.koushikdutta.async.future.Future;
import com.loopj.android.http.JsonHttpResponseHandler;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.net.URLEncoder;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 讨论组文件
 */
public class GroupFileActivity extends BaseActivity implements ConfigureTitleBar, View.OnClickListener {

    /**
     * Built once when the class is initialised, from MyApp's context resources; each %s slot is
     * filled later by String.format.
     */
    private static final String FORMAT_NOTIFY = "[" + MyApp.getContext().getResources().getString(R.string.gg) + "]：" + MyApp.getContext().getResources().getString(R.string.from) + "%s" + MyApp.getContext().getResources().getString(R.string.dgxwj);
    private static final String FORMAT_TITLE = MyApp.getContext().getResources().getString(R.string.from) + "%s" + MyApp.getContext().getResources().getString(R.string.dgxwj);
    private static final String FORMAT_CONTENT = "%s" + MyApp.getContext().getResources().getString(R.string.share_le) + "%s" + MyApp.getContext().getResources().getString(R.string.file);
    private DownLoadMoreListView fileLV;
    private LinearLayout status;
    private TextView no_file;
    private ImageView loadImgView;
    private Button reLoadButton;
    private GroupFileAdapter groupSharingAdapter;
    private Handler mHandler;
    private TalkerRow target;
    /**
     * Stays true only until the first empty page of a fresh load, so the no-data toast and the
     * empty panel appear at most once per fresh load.
     */
    private boolean first_fresh;
    Future<String> uploading = null;
    /**
     * True from an empty-time request until its first successful reply; it decides whether a reply
     * clears the adapter and cancels the timeout.
     */
    private boolean isFirst;
    /**
     * Posted 15 seconds after a first-page request; unless a reply or role event removes it first,
     * it toasts a load failure and hides both the spinner and the reload button.
     */
    private Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            Toast.makeText(GroupFileActivity.this, MyApp.getContext().getResources().getString(R.string.load_fail), Toast.LENGTH_SHORT).show();
            loadImgView.setVisibility(View.GONE);
            reLoadButton.setVisibility(View.GONE);
        }
    };
    /**
     * The paging key is the time string of the adapter's last row, and because it is non-empty,
     * requestData skips the first-load setup.
     */
    private DownLoadMoreListView.DownOnLoadMoreListener loadListener = new DownLoadMoreListView.DownOnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            String time = groupSharingAdapter.getLastRow();
            requestData(time);
        }
    };
    /**
     * Shared by first-page and load-more requests; isFirst tells their replies apart.
     */
    private JsonHttpResponseHandler groupSharingHandler = new JsonHttpResponseHandler() {
        // The reload button appears only when a first-page request fails; a failed load-more just
        // resets the list footer.
        public void onFailure(Throwable error) {
            if (isFirst) {
                reLoadButton.setVisibility(View.VISIBLE);
                mHandler.removeCallbacks(timeOut);
            }
            fileLV.onLoadMoreComplete();

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
            // Called before any early return below, so the load-more footer is reset on every
            // path.
            fileLV.onLoadMoreComplete();
            if (isFirst) {
                isFirst = false;
                // Clearing only on the first reply of a fresh load replaces the old contents, for
                // example after reload; load-more replies append.
                groupSharingAdapter.clear();
                mHandler.removeCallbacks(timeOut);
                loadImgView.setVisibility(View.GONE);
            }
            try {
                // A missing or false success flag counts as a refresh failure, and nothing is
                // added.
                if (!json.has("success") || !json.getBoolean("success")) {
                    ToastUtil.showMessage(GroupFileActivity.this, getResources().getString(R.string.refresh_fail));
                    return;
                }
                if (!json.has("data")) {
                    ToastUtil.showMessage(GroupFileActivity.this, MyApp.getContext().getResources().getString(R.string.nodata));
                    return;
                }
                JSONArray datas = json.getJSONArray("data");
                int count = datas.length();
                // Only an empty page during a fresh load shows the empty panel; an empty page at
                // any other time adds nothing and shows no message.
                if (count == 0 && first_fresh) {
                    first_fresh = false;
                    Toast.makeText(GroupFileActivity.this, MyApp.getContext().getResources().getString(R.string.nodata_le), Toast.LENGTH_SHORT).show();
                    status.setVisibility(View.VISIBLE);
                    no_file.setText(R.string.no_share_file);
                    return;
                }
                for (int i = 0; i < count; i++) {
                    FileMsgItem item = new FileMsgItem();
                    // Parse errors are caught per row, so a malformed row is logged and skipped
                    // while the remaining rows still load.
                    try {
                        JSONObject row = datas.getJSONObject(i);
                        String createTime = row.getString("createtime");
                        item.setCreateTime(cn.com.quarelor.ldbook.tools.Utils.getDateTime(createTime));
                        item.setTime(createTime);
                        // For example, filepath "a/b.doc" becomes the getFileBaseUrl(0) prefix
                        // followed by "postdata/a/b.doc".
                        item.setFileUri(MyApp.getInstance().getFileBaseUrl(0) + String.format("postdata/%s", row.getString("filepath")));
                        long filesize = row.getLong("filesize");
                        item.setFileSize(filesize);
                        item.setSpeckId(row.getString("userid"));
                        item.setFileName(row.getString("filename"));
                        item.setFileId(row.getString("fileid"));
                        String filename = item.getFileName();
                        // Download state 2 is set when a file with the same name already exists in
                        // the download manager's base directory; the match is by name only.
                        String filePath = String.valueOf(FileDownloadManager.getInstance().getBaseFile());
                        String temp = filePath + "/" + filename;
                        File basePath = new File(temp);
                        if (basePath.exists()) {
                            item.setDownload(2);
                        }
                        item.setMsg(item.getFileName());
                        groupSharingAdapter.addItem(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.e(e.getMessage());
                    }
                    // Runs once per row inside the loop, so the list redraws after each item is
                    // added.
                    groupSharingAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.e(e.getMessage());
            }
        }
    };

    /**
     * overridePendingTransition comes after finish so that the slide-right animation applies to
     * this exit.
     */
    private void backClick() {
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * The request bytes are built on the calling thread and sent on the app executor; the reply
     * comes back as a GetRoleSuccessEvent or GetRoleFailedEvent, handled at the end of this class.
     */
    private void checkRole() {
        final byte[] dataBody = SendRequest.MobileGetRoleInGroup(MyApp.getInstance().getAccount().getUserid(), target.getPid());
        MyApp.getInstance().getExcutorService().submit(new Runnable() {
            @Override
            public void run() {
                PushSDK.getInstance().sendData(GroupFileActivity.this, dataBody);
            }
        });

    }

    /**
     * The list starts hidden and only the spinner shows until a role event reveals it;
     * groupSharingAdapter must already exist because it is attached here.
     */
    private void initView() {
        status = (LinearLayout) findViewById(R.id.status);
        status.setVisibility(View.GONE);
        no_file = (TextView) findViewById(R.id.no_file);
        reLoadButton = (Button) findViewById(R.id.btn_refersh);
        reLoadButton.setVisibility(View.GONE);
        reLoadButton.setOnClickListener(this);
        fileLV = (DownLoadMoreListView) findViewById(R.id.list);
        fileLV.setVisibility(View.GONE);
        loadImgView = (ImageView) findViewById(R.id.image);
        AnimationDrawable ad;
        // The loader animation has to be started explicitly; setting the drawable alone shows only
        // its first frame.
        ad = (AnimationDrawable) getResources().getDrawable(R.drawable.image_loader);
        loadImgView.setImageDrawable(ad);
        ad.start();
        fileLV.setOnLoadMoreListener(loadListener);
        fileLV.setAdapter(groupSharingAdapter);
    }

    /**
     * An empty or null time marks a fresh first-page load: it arms the spinner, the flags and the
     * 15-second timeout before the request is sent.
     */
    private void requestData(String time) {
        if (TextUtils.isEmpty(time)) {
            isFirst = true;
            first_fresh = true;
            loadImgView.setVisibility(View.VISIBLE);
            mHandler.postDelayed(timeOut, 15000);
        }
        MyApp.getInstance().getHttpBaseUrl();
        // The time value is URL-encoded, so an empty time gives "time=" and the server receives
        // the first-page query.
        String tempUrl = String.format("file/files?groupid=%s&time=%s", target.getPid(), URLEncoder.encode(time));
        MyApp.getInstance().getHttpClient().get(MyApp.getInstance().getHttpBaseUrl() + String.format("file/files?groupid=%s&time=%s", target.getPid(), URLEncoder.encode(time)), groupSharingHandler);

    }

    /**
     * OK closes the activity, because with no network the views were never initialised.
     */
    private void showHasnoNetwork() {
        new TwDialogBuilder(GroupFileActivity.this).setTitle(R.string.attention).setMessage(MyApp.getContext().getResources().getString(R.string.nonet)).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).create().show();
    }

    /**
     * OK hides the reload button and restarts a fresh load with its own timeout; Cancel closes the
     * activity.
     */
    private void showloadfaileddialog() {
        new TwDialogBuilder(GroupFileActivity.this).setTitle(R.string.notice).setMessage(MyApp.getContext().getResources().getString(R.string.load_fail_retry)).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reLoadButton.setVisibility(View.GONE);
                requestData("");
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GroupFileActivity.this.finish();
            }
        }).create().show();
    }

    /**
     * 选择要上传的文件
     */
    public void chooseFile() {
        Intent intent = new Intent(this, ChooseFileActivity.class);
        // onActivityResult does not check request code 3025; it handles any result that carries
        // data.
        startActivityForResult(intent, 3025);
    }

    @Override
    public String getBarTitle() {
        return MyApp.getContext().getResources().getString(R.string.group_share);
    }

    @Override
    public BarItem getLeft() {
        BarItem icon = new BarItem();
        icon.drawable = R.drawable.back;
        icon.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick();
            }
        };
        return icon;
    }

    @Override
    public BarItem getRight() {
        BarItem icon = new BarItem();
        icon.drawable = R.drawable.ic_add_local_contact70x70;
        icon.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseFile();
            }
        };
        return icon;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String fileToUpload = data.getStringExtra("path");
            File file = new File(fileToUpload);
            // File.length() returns 0 for a missing file, so a missing file passes this limit
            // check and is reported as empty by the next branch.
            if (file.length() > MyApp.defaultLimitSize) {
                ToastUtil.showMessage(this, R.string.file_size_limit_tip);
            } else if (!file.exists() || file.length() == 0) {
                ToastUtil.showMessage(this, R.string.file_empty_err);
            } else {
                if (!UtilsHelper.haveInternet()) {
                    ToastUtil.showMessage(this, R.string.network_not_available);
                    return;
                }

                // The chosen file is only added to the front of the list, with the upload flag set
                // and type 9; this method sends no request itself.
                final FileMsgItem tempItem = new FileMsgItem();
                tempItem.setLocalFile(file.getAbsolutePath());
                tempItem.setMsg(file.getName());
                tempItem.setFileName(file.getName());
                tempItem.setUploadFlag(true);
                tempItem.setFileSize(file.length());

                tempItem.setType(9);

                tempItem.setSendTo(target.getPid());
                tempItem.setSpeckId(MyApp.getInstance().getAccount().getUserid());
                tempItem.setTime(DateUtil.formatTimes(Utils.getTrueTime(MyApp.getInstance().getCurrentTime())));
                // The current millisecond time serves as the local item id.
                tempItem.setId(System.currentTimeMillis());

                groupSharingAdapter.addItemFirst(tempItem);
                // Hides the empty panel so the new item is visible even when the group had no
                // files.
                status.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_refersh) {
            reLoadButton.setVisibility(View.GONE);
            // Restarts a fresh load, which sets isFirst again and re-arms the 15-second timeout.
            requestData("");
            loadImgView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_list);
        // Registration happens before checkRole so the role reply event cannot arrive before this
        // activity is subscribed; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        target = (TalkerRow) getIntent().getSerializableExtra("user");
        checkRole();
        mHandler = new Handler();
        // mHandler must exist before the adapter and before requestData, since both use it.
        groupSharingAdapter = new GroupFileAdapter(this, mHandler, target.getName());
        if (NetworkUtil.isNetworkConnected(this)) {
            initView();
            requestData("");
        } else {
            showHasnoNetwork();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing the pending timeout keeps it from touching the views of a destroyed activity.
        if (timeOut != null) {
            mHandler.removeCallbacks(timeOut);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Delivered on the main thread; the Admin and Creater roles mark the adapter as admin, and any
     * other role leaves it unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(GetRoleSuccessEvent event) {
        Method.GroupRole eRole = event.geteRole();
        if (Method.GroupRole.Admin == eRole || Method.GroupRole.Creater == eRole) {
            groupSharingAdapter.setAdmin(true);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fileLV.setVisibility(View.VISIBLE);
            }
        });
        // The pending timeOut is also removed here, so once the role reply arrives a slow first
        // page no longer triggers the load-failure toast.
        mHandler.removeCallbacks(timeOut);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(GetRoleFailedEvent event) {
        // A failed role query still reveals the list, without admin rights, and cancels the
        // timeout.
        fileLV.setVisibility(View.VISIBLE);
        mHandler.removeCallbacks(timeOut);
    }
}
