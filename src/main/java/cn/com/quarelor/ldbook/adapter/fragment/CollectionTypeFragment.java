/*
 * Shows the user's stored messages of one message type in a paging list, and lets the user open,
 * delete or forward an entry, or send it to a chat target. Requests are built as byte packets and
 * sent through PushSDK on the app executor. Replies arrive on the main thread as
 * CollectTypeListEvent and DeleteStoreEvent, which fill or prune the list that backs
 * CollectionAdapter. Each request shows one shared ProgressDialog and posts a 15-second timeout
 * Runnable on mHandler; each reply dismisses the dialog and removes that Runnable. A stored entry
 * packs its parts into one string joined by "||", and notice2Simple unpacks it into a typed item
 * before it is opened, forwarded or sent.
 */
package cn.com.quarelor.ldbook.adapter.fragment;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.com.quarelor.ldbook.ForwardActivity;
import cn.com.quarelor.ldbook.ImageViewActivity;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.VideoPlaybackActivity;
import cn.com.quarelor.ldbook.WebViewActivity;
import cn.com.quarelor.ldbook.adapter.CollectionAdapter;
import cn.com.quarelor.ldbook.event.CollectTypeListEvent;
import cn.com.quarelor.ldbook.event.DeleteStoreEvent;
import cn.com.quarelor.ldbook.loader.RecordLoader;
import cn.com.quarelor.ldbook.model.ChannelPojo;
import cn.com.quarelor.ldbook.model.ConversationPojo;
import cn.com.quarelor.ldbook.model.FileMsgItem;
import cn.com.quarelor.ldbook.model.ImageMsgItem;
import cn.com.quarelor.ldbook.model.MapMsgItem;
import cn.com.quarelor.ldbook.model.MergeMsgItem;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.PersonModel;
import cn.com.quarelor.ldbook.model.RecordMsgItem;
import cn.com.quarelor.ldbook.model.SimpleMsgItem;
import cn.com.quarelor.ldbook.model.VideoMsgItem;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.service.MediaPlayService;
import cn.com.quarelor.ldbook.util.ActivityCollector;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.DownloadUtil;
import cn.com.quarelor.ldbook.util.TimeBasedUUIDGenerator;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.RequestTCPMessage;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.ldbook.widget.DownLoadMoreListView;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;
import com.daimajia.swipe.util.Attributes;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs the arguments "title" and "type"; when "targetID" is also given, a tap on an entry offers
 * to send it to that target instead of opening it.
 */
public class CollectionTypeFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Paging list whose load-more callback asks for the next page, starting from the adapter's
     * last row.
     */
    public DownLoadMoreListView listView;
    private ProgressBar progressBar;
    /**
     * Built over the same instance as list, so after the event handlers change list they only need
     * to call notifyDataSetChanged.
     */
    public CollectionAdapter collectionAdapter;
    protected ProgressDialog progressDialog;
    /**
     * Backing data for the adapter; both EventBus handlers that change it are delivered on the
     * main thread.
     */
    public List<SimpleMsgItem> list = new ArrayList<>();
    /**
     * Passed to MediaPlayService as the view that shows voice playback.
     */
    private ImageView record_btn;
    private AsyncHttpClient httpClient;
    /**
     * Resolves a voice file name to its local file; it is built in onCreate with mHandler.
     */
    protected RecordLoader recorderLoader;
    String title = "";
    /**
     * App-level integer type code from the "type" argument; getMessageType turns it into the
     * protocol type for list requests.
     */
    int messageType = 0;
    private DownLoadMoreListView.DownOnLoadMoreListener loadListener =
            new DownLoadMoreListView.DownOnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Pagination continues after the last row the adapter currently holds.
                    long lastRow = collectionAdapter.getLastRow();
                    getCollectList(lastRow);
                }
            };
    /**
     * Created in onCreate on the calling thread, so posted timeouts run on that thread's looper.
     */
    private Handler mHandler;
    /**
     * One Runnable shared by the list, search and delete requests. removeCallbacks drops every
     * pending post of it, so a single reply cancels all timeouts armed before it.
     */
    private Runnable setadmingrouptimeOut = new Runnable() {
        @Override
        public void run() {
            dismissProgressDialog();
            Toast.makeText(getActivity(), getString(R.string.request_fail_retry), Toast.LENGTH_SHORT)
                    .show();
        }
    };
    /**
     * Stays false until the first list reply arrives, and picks which "empty" toast that reply
     * shows.
     */
    private boolean isFirst;
    /**
     * Server total from the latest list reply.
     */
    private int totalnum = 0;
    private List<String> imageList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life and unregistered in onDestroy, so replies reach
        // it while it exists.
        EventBus.getDefault().register(this);
        // Registers the host activity so that toSend's ActivityCollector.finishAll can close it.
        ActivityCollector.addActivity(getActivity());
        mHandler = new Handler();
        recorderLoader = new RecordLoader(mHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.collecttype_layout, null);
        progressBar = (ProgressBar) root.findViewById(R.id.progress);
        // getArguments() is dereferenced without a check, so this fragment must be created with an
        // arguments bundle.
        title = getArguments().getString("title");
        ((TextView) root.findViewById(R.id.tv)).setText(title);
        messageType = getArguments().getInt("type");
        ((TextView) root.findViewById(R.id.btn_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        // Must run before the first request, because the reply handler touches listView and
        // collectionAdapter.
        initview(root);
        // First page, starting from row 0.
        getCollectList(0);
        return root;
    }

    public void initview(View root) {
        // The 30-second timeout applies to the group file upload POST in chatTo.
        httpClient = new AsyncHttpClient();
        httpClient.setTimeout(30 * 1000);
        listView = (DownLoadMoreListView) root.findViewById(R.id.list);
        record_btn = (ImageView) root.findViewById(R.id.record_btn);
        listView.setOnItemClickListener(this);
        collectionAdapter = new CollectionAdapter(getActivity(), list);
        // The swipe library's Single mode keeps at most one row swiped open at a time.
        collectionAdapter.setMode(Attributes.Mode.Single);
        listView.setAdapter(collectionAdapter);
        listView.setOnLoadMoreListener(loadListener);
        // The row view's tag carries its SimpleMsgItem. One server id is sent for deletion, and
        // the DeleteStoreEvent reply removes the matching rows.
        collectionAdapter.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final SimpleMsgItem tag = (SimpleMsgItem) view.getTag();
                final Method.StrList deleteMsgIds = new Method.StrList();
                deleteMsgIds.add(tag.getServerId());
                // Clicks arrive on the UI thread, where runOnUiThread runs the Runnable at once,
                // so the dialog shows before the request is queued.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgressDialog(R.string.geting_request_tip);
                    }
                });
                mHandler.postDelayed(setadmingrouptimeOut, 15 * 1000);
                // The packet is built and sent on the executor, keeping network work off the UI
                // thread.
                MyApp.getInstance().getExcutorService().submit(new Runnable() {
                    @Override
                    public void run() {
                        byte[] deleteStoreMsgList = SendRequest.DeleteStoreMsgList(MyApp.getInstance().getAccount().getUserid(),
                                deleteMsgIds, Method.TerminalType.TerminalType_Android);
                        PushSDK.getInstance().sendData(getActivity(), deleteStoreMsgList);
                    }
                });

            }
        });
        // The packed entry is unpacked into its typed item first, so ForwardActivity receives the
        // fields it reads by type.
        collectionAdapter.setForWordListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleMsgItem msgItem = (SimpleMsgItem) view.getTag();
                Intent intent = new Intent(getActivity(), ForwardActivity.class);
                intent.putExtra("model", "forward");
                intent.putExtra("checked", false);
                intent.putExtra("msg", notice2Simple(msgItem));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        final SimpleMsgItem item = (SimpleMsgItem) parent.getItemAtPosition(position);
        // A send target is present, so a confirm dialog is shown and chatTo runs on confirm. The
        // return stops the viewer branches below from running.
        if (getArguments().getString("targetID") != null) {
            final String name = getArguments().getString("name");
            final String targetID = getArguments().getString("targetID");
            final boolean ischannel = getArguments().getBoolean("ischannel");

            // The prompt ends with the label for the entry and has the target name appended. For
            // example, a text entry "hi" sent to "Li" ends with "【hi】给Li".
            String msg = getMessagenotarget(notice2Simple(item));
            String message = msg + name;
            new TwDialogBuilder(getActivity())
                    .setTitle("发送消息")
                    .setMessage(message)
                    .setPositiveButton(R.string.to_send, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            chatTo(notice2Simple(item), ischannel, targetID, name);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).create().show();
            return;
        }
        // Codes come from getIntMsgType: 0 text, 13 article, 1 image, 5 video, 2 voice, 3 file.
        // Any other code, such as 9 or 99, does nothing on tap.
        if (item.getType() == 0) {
            final PopupWindow fullWindow = new PopupWindow(
                    LayoutInflater.from(getContext()).inflate(R.layout.menu_text, null),
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            // Overrides the MATCH_PARENT height with 500 pixels. Because the window is focusable,
            // a tap on the text dismisses it.
            fullWindow.setHeight(500);
            fullWindow.setAnimationStyle(R.style.popupAnimation);
            TextView content = (TextView) fullWindow.getContentView().findViewById(R.id.content);
            content.setText(item.getMsg());
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fullWindow.dismiss();
                }
            });
            fullWindow.showAtLocation(parent,
                    Gravity.CENTER, 0, 0);
        } else if (item.getType() == 13) {
            //分享
            JSONObject jsonObject = null;
            try {
                // The article body is JSON. Only its "url" key is used, and it is opened in
                // WebViewActivity. Malformed JSON is just printed.
                jsonObject = new JSONObject(item.getMsg());
                if (!jsonObject.isNull("url")) {
                    String title = jsonObject.getString("url");
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", "详情");
                    intent.putExtra("actionbar", true);
                    intent.putExtra("url", title);
                    getActivity().startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (item.getType() == 1) {
            // After unpacking, msg holds the part before the first "||", which getDownloadUrl
            // turns into a full server URL.
            final ImageMsgItem item1 = (ImageMsgItem) notice2Simple(item);
            Intent intent = new Intent(getActivity(), ImageViewActivity.class);
            String url = getDownloadUrl(item1.getMsg());
            intent.putExtra("avatar", url);
            startActivity(intent);
        } else if (item.getType() == 5) {
            playActivity((VideoMsgItem) notice2Simple(item));

        } else if (item.getType() == 2) {
            // The record path is the part before "||". For "voice/abc.amr", splitting on "/" gives
            // "abc.amr" at index 1. A path with no "/" skips playback, and with more segments only
            // the second is used.
            final RecordMsgItem recordMsgItem = (RecordMsgItem) notice2Simple(item);
            AnimationDrawable anim = (AnimationDrawable) getActivity()
                    .getResources().getDrawable(
                            R.drawable.right_voice);
            if (recordMsgItem.getRecordFilePath().split("/").length >= 2) {
                String name1 = recordMsgItem.getRecordFilePath().split("/")[1];

                MediaPlayService.getInstance().palyRecord(record_btn, anim, true,
                        recorderLoader.getRecordFile(name1));
            }
            if (getActivity() != null)
                ToastUtil.showMessage(getActivity(), "播放中... ");

        } else if (item.getType() == 3) {
            final FileMsgItem item1 = (FileMsgItem) notice2Simple(item);
            // A URI prefixed with "||" is treated as a local path once every "||" is removed.
            // Otherwise an existing local copy is opened; failing both, the file is downloaded.
            if (item1.getFileUri().startsWith("||")) {
                UtilsHelper.openFile(getContext(), item1.getFileName(), new File(item1.getFileUri().replaceAll("\\|\\|", "")));
            } else if (!TextUtils.isEmpty(item1.getLocalFile()) && new File(item1.getLocalFile()).exists()) {
                UtilsHelper.openFile(getContext(), item1.getMsg(), new File(item1.getLocalFile()));
            } else {
                beginDownload(item1);
            }

        }
    }

    /**
     * Builds the confirm-prompt prefix. Text and notice text show their own content, and file
     * codes show the file name. Voice, location, video and share use fixed labels, and every other
     * code falls back to the image label.
     */
    private String getMessagenotarget(SimpleMsgItem item) {

        String type = "图片";
        if (item.getType() == 0 || item.getType() == 8) {
            type = item.getMsg();
        } else if (item.getType() == 2) {
            type = "语音";
        } else if (
                item.getType() == 3 || item.getType() == 9) {
            // The cast holds because notice2Simple builds a FileMsgItem for codes 3 and 9.
            type = ((FileMsgItem) item).getMsg();
        } else if (item.getType() == 4) {
            type = "位置信息";
        } else if (item.getType() == 5) {
            type = "微视频";
        } else if (item.getType() == 13) {
            type = "分享信息";
        }
        return String.format("是否发送消息：【%s】给", type);
    }

    public void beginDownload(final FileMsgItem msgItem) {
        // The saved name is the last path segment of the display name, so "docs/report.pdf"
        // becomes "report.pdf". A null name, an empty name, "." and ".." are turned away with a
        // failure toast before any download starts.
        final String fileName = msgItem.getMsg() == null ? "" : new File(msgItem.getMsg()).getName();
        if (fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
            if(getActivity() != null){
                ToastUtil.showMessage(getActivity(),"下载失败");
            }
            return;
        }
        // The progress and success callbacks switch to the UI thread through the activity before
        // they touch views. Each checks getActivity() first, so a detached fragment ignores them.
        DownloadUtil.get().download(msgItem.getFileUri(),fileName, "download", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        try {
                            if(getActivity() != null){
                                // The local path is rebuilt as <external
                                // storage>/download/<fileName>, using the same folder name that
                                // was passed to DownloadUtil.
                                msgItem.setLocalFile(makeExternalDir("download") + "/" + fileName);
                                UtilsHelper.openFile(getContext(),msgItem.getMsg(),new File(msgItem.getLocalFile()));
                                ToastUtil.showMessage(getActivity(),"下载完成");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onDownloading(final int progress) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(progress);
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                if(getActivity() != null){
                    ToastUtil.showMessage(getActivity(),"下载失败");
                }
            }
        });
    }

    /**
     * mkdirs returns false both when the folder already exists and when it cannot be made. In the
     * first case createNewFile finds the path taken and creates nothing. The absolute path is
     * returned either way.
     */
    private String makeExternalDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(Environment.getExternalStorageDirectory(), saveDir);
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        return downloadFile.getAbsolutePath();
    }

    /**
     * Splits the packed msg on "||" into a new typed item; the input item is not modified. Image
     * and face codes give thumbnail||big image, voice gives path||duration text, and video gives
     * text||video URL. File codes give uri||name||size, so "f/1.pdf||report.pdf||2048" yields size
     * 2048. A missing part throws ArrayIndexOutOfBoundsException, and a non-numeric size throws
     * NumberFormatException.
     */
    private SimpleMsgItem notice2Simple(SimpleMsgItem item) {
        SimpleMsgItem item1 = null;
        if (item.getType() == 1 ||
                item.getType() == 99) {
            item1 = new ImageMsgItem();
            ((ImageMsgItem) item1).setMsg(item.getMsg().split("\\|\\|")[0]);
            ((ImageMsgItem) item1).setTime(DateUtil.currentTime());
            ((ImageMsgItem) item1).setType(item.getType());
            ((ImageMsgItem) item1).setBigImg(item.getMsg().split("\\|\\|")[1]);
        } else if (item.getType() == 2) {
            item1 = new RecordMsgItem();
            ((RecordMsgItem) item1).setMsg(item.getMsg().split("\\|\\|")[1]);
            ((RecordMsgItem) item1).setTime(DateUtil.currentTime());
            ((RecordMsgItem) item1).setType(item.getType());
            ((RecordMsgItem) item1).setRecordFilePath(item.getMsg().split("\\|\\|")[0]);
        } else if (item.getType() == 5) {
            item1 = new VideoMsgItem();
            ((VideoMsgItem) item1).setMsg(item.getMsg().split("\\|\\|")[0]);
            ((VideoMsgItem) item1).setTime(DateUtil.currentTime());
            ((VideoMsgItem) item1).setType(item.getType());
            ((VideoMsgItem) item1).setVideoUrl(item.getMsg().split("\\|\\|")[1]);
        } else if (item.getType() == 3 || item.getType() == 9) {
            item1 = new FileMsgItem();
            ((FileMsgItem) item1).setMsg(item.getMsg().split("\\|\\|")[1]);
            ((FileMsgItem) item1).setTime(DateUtil.currentTime());
            ((FileMsgItem) item1).setType(item.getType());
            ((FileMsgItem) item1).setFileUri(item.getMsg().split("\\|\\|")[0]);
            ((FileMsgItem) item1).setFileName(item.getMsg().split("\\|\\|")[1]);
            ((FileMsgItem) item1).setFileSize(Long.parseLong(item.getMsg().split("\\|\\|")[2]));
        } else {
            // Every other code, text and article included, is wrapped unchanged. chatTo branches
            // on the type code, so the wrapper class does not matter for those codes.
            item1 = new RecordMsgItem();
            ((RecordMsgItem) item1).setMsg(item.getMsg());
            ((RecordMsgItem) item1).setTime(DateUtil.currentTime());
            ((RecordMsgItem) item1).setType(item.getType());
        }
        return item1;
    }

    protected void dismissProgressDialog() {
        // Safe to call when no dialog was ever created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the dialog, arms the timeout, and then sends the type query on the executor. The reply
     * comes back as CollectTypeListEvent.
     */
    public void getCollectList(final long lastrow) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog(R.string.geting_request_tip);
            }
        });
        mHandler.postDelayed(setadmingrouptimeOut, 15 * 1000);
        MyApp.getInstance().getExcutorService().submit(new Runnable() {
            @Override
            public void run() {
                // The protocol type comes from the fragment's messageType argument.
                byte[] typeStoreMsg = SendRequest.GetTypeStoreMsg(MyApp.getInstance().getAccount().getUserid(),
                        getMessageType(messageType), Method.TerminalType.TerminalType_Android);
                PushSDK.getInstance().sendData(getActivity(), typeStoreMsg);
            }
        });

    }

    /**
     * 获取收藏记录的搜索结果
     */
    public void getCollectSearchList(final String searchTx) {
        // Same dialog-and-timeout pattern as the list request, but it sends a text match query.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog(R.string.geting_request_tip);
            }
        });
        mHandler.postDelayed(setadmingrouptimeOut, 15 * 1000);
        MyApp.getInstance().getExcutorService().submit(new Runnable() {
            @Override
            public void run() {
                byte[] GetStoreMatchMsg = SendRequest.GetStoreMatchMsg(MyApp.getInstance().getAccount().getUserid(),
                        searchTx, Method.TerminalType.TerminalType_Android);
                PushSDK.getInstance().sendData(getActivity(), GetStoreMatchMsg);
            }
        });

    }

    /**
     * Maps app codes to protocol types. Code 4 and every unlisted code, image code 1 included,
     * fall back to MessageType_Image; for example 9 gives MessageType_File and 1 gives
     * MessageType_Image.
     */
    public Method.MessageType getMessageType(int type) {
        if (type == 0 || type == 8) {
            return Method.MessageType.MessageType_Text;
        } else if (type == 2) {
            return Method.MessageType.MessageType_Sound;
        } else if (type == 3 || type == 9) {
            return Method.MessageType.MessageType_File;
        } else if (type == 4) {
            return Method.MessageType.MessageType_Image;
        } else if (type == 99) {
            return Method.MessageType.MessageType_Face;
        }else if (type == 5){
            return Method.MessageType.MessageType_MicroVideo;
        }else if (type == 11) {
            return Method.MessageType.MessageType_Merger;
        }else if (type == 13) {
            return Method.MessageType.MessageType_Article;
        }
        return Method.MessageType.MessageType_Image;
    }

    @Override
    public void onDestroy() {
        // Drops pending timeouts so that the Runnable cannot call getString on a fragment that is
        // no longer attached.
        mHandler.removeCallbacks(setadmingrouptimeOut);
        dismissProgressDialog();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static String getDownloadUrl(String fileName) {
        // The server file URL is the base from getFileBaseUrl(0), then "postdata/", then the name.
        return String.format(MyApp.getInstance().getFileBaseUrl(0) + "postdata/%s", fileName);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(CollectTypeListEvent CollectEvent) {
        // A request count of -1 marks a fresh result, so existing rows are cleared. Any other
        // value appends the rows as the next page.
        if (CollectEvent.getiRequestMsgNum() == -1) {
            list.clear();
        }
        dismissProgressDialog();
        mHandler.removeCallbacks(setadmingrouptimeOut);
        String szUserID = CollectEvent.getSzUserID();
        int iTotalMsgNum = CollectEvent.getiTotalMsgNum();
        totalnum = iTotalMsgNum;

        SimpleMsgItem simpleMsgItem;

        // Each StoreMsgInfo becomes a SimpleMsgItem that keeps the protocol type and also its app
        // integer code, which the tap and send logic branch on.
        for (int i = 0; i < CollectEvent.getvStoreMsgInfoList().size(); i++) {
            Method.StoreMsgInfo item = CollectEvent.getvStoreMsgInfoList().get(i);
            simpleMsgItem = new SimpleMsgItem();
            simpleMsgItem.setrName(item.szShowName);
            simpleMsgItem.setServerId(item.szMsgID);
            simpleMsgItem.setMid(item.szUserID);
            simpleMsgItem.setUltime(item.ulTime);
            simpleMsgItem.setMsg(item.szMsgContent);
            simpleMsgItem.setTypeMsg(item.typeMsg);
            simpleMsgItem.setType(getIntMsgType(item.typeMsg));
            list.add(simpleMsgItem);
        }
        // Lets the list accept another load-more trigger.
        listView.onLoadMoreComplete();

        collectionAdapter.notifyDataSetChanged();
        // An empty first reply shows the no-records toast, and an empty later reply shows the
        // no-more toast. isFirst flips on the first reply whatever its size.
        if (!isFirst) {
            isFirst = true;
            if (CollectEvent.getvStoreMsgInfoList().size() == 0)
                Toast.makeText(getActivity(), getString(R.string.no_system_info), Toast.LENGTH_SHORT).show();
        } else {
            if (CollectEvent.getvStoreMsgInfoList().size() == 0)
                Toast.makeText(getActivity(), getString(R.string.no_more_info), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(DeleteStoreEvent CollectEvent) {
        dismissProgressDialog();
        mHandler.removeCallbacks(setadmingrouptimeOut);

        // Only the first id in the reply is matched, which fits the delete listener sending a
        // single id.
        String szMsgID = CollectEvent.getSzMsgIDList().get(0).toString();
        for (int i = 0; i < list.size(); i++) {
            SimpleMsgItem item = list.get(i);
            if (item.getServerId().equals(szMsgID)) {
                list.remove(item);
            }
        }
        collectionAdapter.notifyDataSetChanged();
    }

    /**
     * The inverse of getMessageType, extended to more types. Mixed and NoticeMixed both map to 6,
     * and any unlisted type gives -1, which onItemClick ignores.
     */
    private int getIntMsgType(Method.MessageType type) {
        int msgType = -1;
        if (type == Method.MessageType.MessageType_Text) {
            msgType = 0;
        } else if (type == Method.MessageType.MessageType_Image) {
            msgType = 1;
        } else if (type == Method.MessageType.MessageType_Face) {
            msgType = 99;
        } else if (type == Method.MessageType.MessageType_Sound) {
            msgType = 2;
        } else if (type == Method.MessageType.MessageType_Mixed) {
            msgType = 6;
        } else if (type == Method.MessageType.MessageType_File) {
            msgType = 3;
        } else if (type == Method.MessageType.MessageType_NoticeText) {
            msgType = 8;
        } else if (type == Method.MessageType.MessageType_NoticeMixed) {
            msgType = 6;
        } else if (type == Method.MessageType.MessageType_MicroVideo) {
            msgType = 5;
        }else if (type == Method.MessageType.MessageType_Tip) {
            msgType = 7;
        }else if (type == Method.MessageType.MessageType_NoticeFile) {
            msgType = 9;
        }else if (type == Method.MessageType.MessageType_ThirdText) {
            msgType = 10;
        }else if (type == Method.MessageType.MessageType_Merger) {
            msgType = 11;
        }else if (type == Method.MessageType.MessageType_Signed) {
            msgType = 59;
        }
        else if (type == Method.MessageType.MessageType_Article) {
            msgType = 13;
        }
        return msgType;
    }

    protected void playActivity(VideoMsgItem video_msg) {
        // A video URL that still contains "||" returns without opening the player.
        if (video_msg.getVideoUrl().contains("||")) {
            return;
        }
        Intent intent = new Intent(getActivity(), VideoPlaybackActivity.class);
        intent.putExtra("video_msg", video_msg);
        getActivity().startActivity(intent);
    }

    /**
     * The dialog is created once with the current activity. The message is updated only while the
     * dialog is hidden, so a second call while it is showing changes nothing.
     */
    protected void showProgressDialog(int resid) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(resid));
        }

        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(getString(resid));
            progressDialog.show();
        }
    }

    /**
     * Stores the entry as a new outgoing MessagePojo, sends it as a person, self or group packet,
     * records the conversation preview, and then closes via toSend. The item must already be
     * unpacked by notice2Simple so that the typed casts below hold.
     */
    public void chatTo(final SimpleMsgItem simpleMsgItem, boolean ischannel, final String targetID, final String targetName) {
        final MessagePojo messagePojo = new MessagePojo();
        messagePojo.setIssend(1);
        messagePojo.setCreateTime(MyApp.getInstance().getCurrentTime());
        messagePojo.setSender(MyApp.getInstance().getAccount().getUserid() + "");
        messagePojo.setMsgType(simpleMsgItem.getType());
        String lastmsg;
        final Method.MessageType mType;
        // Holds the wire content and starts empty, so an unmatched type is sent with empty
        // content.
        final String[] content = new String[]{""};
        // Text and notice text both go out as MessageType_Text, with the local record's type
        // forced to 0.
        if (simpleMsgItem.getType() == 0 || simpleMsgItem.getType() == 8) {
            messagePojo.setContent(simpleMsgItem.getMsg());
            content[0] = simpleMsgItem.getMsg();
            mType = Method.MessageType.MessageType_Text;
            lastmsg = content[0];
            messagePojo.setMsgType(0);
        } else if (simpleMsgItem.getType() == 13) {
            messagePojo.setContent(simpleMsgItem.getMsg());
            content[0] = simpleMsgItem.getMsg();
            mType = Method.MessageType.MessageType_Article;
            messagePojo.setMsgType(13);
            lastmsg = "分享信息";
        } else if (simpleMsgItem.getType() == 2) {
            final RecordMsgItem simpleMsgItem1 = (RecordMsgItem) simpleMsgItem;
            messagePojo.setContent(simpleMsgItem1.getMsg());
            messagePojo.setFilePath(simpleMsgItem1.getRecordFilePath());
            // A duration written as "12''" is cut to "12", giving content "path||12". Without the
            // quote marks the whole msg follows the path.
            if (simpleMsgItem1.getMsg() != null && simpleMsgItem1.getMsg().contains("\'\'")) {
                final String voiceTime = simpleMsgItem1.getMsg()
                        .substring(0, simpleMsgItem1.getMsg().indexOf("\'\'"));
                content[0] = simpleMsgItem1.getRecordFilePath() + "||" + voiceTime;
            } else {
                content[0] = simpleMsgItem1.getRecordFilePath() + "||" + simpleMsgItem1.getMsg();
            }
            mType = Method.MessageType.MessageType_Sound;
            lastmsg = "语音信息";
        } else if (simpleMsgItem.getType() == 3 || simpleMsgItem.getType() == 9) {
            final FileMsgItem fileMsgItem = (FileMsgItem) simpleMsgItem;
            // The server base prefix is stripped, so "<base>postdata/x.pdf" with name "report.pdf"
            // and size 2048 gives "x.pdf||report.pdf||2048".
            content[0] = fileMsgItem.getFileUri().replace(MyApp.getInstance().getFileBaseUrl(0) + "postdata/", "") + "||" + fileMsgItem.getMsg() + "||" + fileMsgItem.getFileSize();
            messagePojo.setFilePath(fileMsgItem.getFileUri().replace(MyApp.getInstance().getFileBaseUrl(0) + "postdata/", ""));
            messagePojo.setContent(fileMsgItem.getMsg() + "||" + fileMsgItem.getFileSize());
            // A channel target sends the file as a shared notice file with code 9, and a person
            // target sends it as code 3.
            if (ischannel) {
                mType = Method.MessageType.MessageType_NoticeFile;
                messagePojo.setMsgType(9);
                lastmsg = "文件共享";
            } else {
                mType = Method.MessageType.MessageType_File;
                messagePojo.setMsgType(3);
                lastmsg = "文件信息";
            }

        } else if (simpleMsgItem.getType() == 4) {
            final MapMsgItem simpleMsgItem1 = (MapMsgItem) simpleMsgItem;
            messagePojo.setContent(simpleMsgItem1.getMsg());
            messagePojo.setFilePath("map");
            // Location content is the message text followed by "||map".
            content[0] = simpleMsgItem1.getMsg() + "||" + messagePojo.getFilePath();
            mType = Method.MessageType.MessageType_Image;
            lastmsg = "位置信息";
        } else if (simpleMsgItem.getType() == 5) {
            final VideoMsgItem simpleMsgItem1 = (VideoMsgItem) simpleMsgItem;
            messagePojo.setContent(simpleMsgItem1.getMsg());
            messagePojo.setFilePath(simpleMsgItem1.getVideoUrl());
            content[0] = simpleMsgItem1.getMsg() + "||" + messagePojo.getFilePath();
            mType = Method.MessageType.MessageType_MicroVideo;
            lastmsg = "微视频";
        }  else if (simpleMsgItem.getType() == 11) {
            SimpleMsgItem simpleMsgItem1 = simpleMsgItem;
            messagePojo.setContent(simpleMsgItem1.getMsg());
            content[0] = simpleMsgItem1.getMsg();
            mType = Method.MessageType.MessageType_Merger;
            lastmsg = "合并消息";
        }
        else if (simpleMsgItem instanceof ImageMsgItem) {
            final ImageMsgItem simpleMsgItem1 = (ImageMsgItem) simpleMsgItem;
            messagePojo.setContent(simpleMsgItem1.getMsg());
            messagePojo.setFilePath(simpleMsgItem1.getBigImg());
            content[0] = simpleMsgItem1.getMsg() + "||" + simpleMsgItem1.getBigImg();
            mType = Method.MessageType.MessageType_Image;
            lastmsg = "图片信息";
        } else {
            lastmsg = "";
            mType = null;
        }
        // Every preview except plain text is bracketed, so a voice entry shows "[语音信息]".
        if (simpleMsgItem.getType() != 0) {
            lastmsg = "[" + lastmsg + "]";
        }
        final PersonModel account = MyApp.getInstance().getAccount();
        messagePojo.setMid(account.getUserid());
        messagePojo.setVid(account.getVid());
        final Method.FontInfo fontInfo = new Method.FontInfo();
        fontInfo.fontColor = 0;
        fontInfo.szFontType = "";
        messagePojo.setTalker(targetID);
        messagePojo.setCid(MyApp.getInstance().getAccount().getCid());
        // The same time-based id goes into the saved record and into the outgoing packet.
        messagePojo.setServerId(TimeBasedUUIDGenerator.generateId().toString());
        // The record is saved before any send, so it stays stored even when a later step returns
        // early or fails.
        messagePojo.save();
        // The application context is captured so that the background send does not depend on the
        // activity still being alive.
        final Application application = getActivity().getApplication();

        if (ischannel == false) {

            final byte[] msg;
            // A message to one's own user id goes out as an Android-to-PC device message rather
            // than as a user message.
            if (targetID.equals(account.getUserid())) {
                msg = SendRequest.UserDeviceMessage(account.getUserid(), Method.TerminalType.TerminalType_Android, Method.TerminalType.TerminalType_PC,
                        account.getName(), mType, content[0], fontInfo, messagePojo.getServerId());
            } else {
                msg = RequestTCPMessage.UserMessage2(targetID, account.getUserid(), account.getName(), mType, content[0], fontInfo,
                        messagePojo.getServerId());
            }
            MyApp.getInstance().getExcutorService().submit(new Runnable() {
                @Override
                public void run() {
                    PushSDK.getInstance().sendData(application, msg);
                }
            });
            // The last argument is 0 for a person conversation and 1 for a channel conversation.
            ConversationPojo.saveBatch(String.valueOf(account.getUserid()), targetID, simpleMsgItem.getType(), lastmsg,
                    0);

            toSend(targetID);
        } else {
            final PersonModel finalAccount = account;
            final String finalLastmsg = lastmsg;
            // A channel found locally with a closed flag of 0 stops the send with a toast and
            // finishes the activity; the saved record stays.
            ChannelPojo channelPojo = new Select().from(ChannelPojo.class).where("cid=?", targetID).executeSingle();
            if (channelPojo != null && channelPojo.getClosed() == 0) {
                Toast.makeText(getActivity(), "【" + channelPojo.getChannelName() + "】已被关闭", Toast.LENGTH_SHORT).show();
                getActivity().finish();
                return;
            }
            // A shared file's metadata is first POSTed to the group upload URL. The group packet
            // is sent and the conversation saved only in onSuccess; a failure only shows a toast.
            if (mType == Method.MessageType.MessageType_NoticeFile) {
                String url = MyApp.getInstance().getFileBaseUrl(1) + "uploadGroup";
                RequestParams params = new RequestParams();
                params.put("groupid", targetID);
                // The name and size are the two parts of the content stored above,
                // "report.pdf||2048".
                params.put("filename", messagePojo.getContent().split("\\|\\|")[0]);
                params.put("userid", account.getUserid());
                params.put("attachment", messagePojo.getFilePath());
                params.put("filesize", messagePojo.getContent().split("\\|\\|")[1]);
                params.put("create_time", DateUtil.formatTimes(Utils.getTrueTime(messagePojo.getCreateTime())));
                final String finalContent = content[0];
                httpClient.post(getActivity(), url, params, new JsonHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        Toast.makeText(getActivity(), "发送到群组失败，请重试！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        final byte[] msg = RequestTCPMessage.GroupMessage3(targetID, targetName, finalAccount.getUserid(), finalAccount.getName(), mType, finalContent,
                                fontInfo, messagePojo.getServerId(), userIds);
                        MyApp.getInstance().getExcutorService().submit(new Runnable() {
                            @Override
                            public void run() {
                                PushSDK.getInstance().sendData(application, msg);
                            }
                        });
                        ConversationPojo.saveBatch(String.valueOf(account.getUserid()), targetID, simpleMsgItem.getType(),
                                finalAccount.getName() + ":" + finalLastmsg, 1);
                        toSend(targetID);
                    }
                });
            } else {
                // All other group types skip the upload and send at once.
                final byte[] msg = RequestTCPMessage.GroupMessage3(targetID, targetName, account.getUserid(), account.getName(), mType, content[0],
                        fontInfo, messagePojo.getServerId(), userIds);
                MyApp.getInstance().getExcutorService().submit(new Runnable() {
                    @Override
                    public void run() {
                        PushSDK.getInstance().sendData(application, msg);
                    }
                });
                ConversationPojo.saveBatch(String.valueOf(account.getUserid()), targetID, simpleMsgItem.getType(),
                        finalAccount.getName() + ":" + finalLastmsg, 1);
                toSend(targetID);
            }
        }
    }

    /**
     * Passed to every GroupMessage3 call; nothing in this class adds to it, so it stays empty.
     */
    private Method.StrList userIds = new Method.StrList();

    private void toSend(String targetID) {
        // Broadcasts a reload, plus a refresh of the open chat when the target is the current
        // conversation. An exception from that check is ignored so that sending still finishes.
        getActivity().sendBroadcast(new Intent("zwtx_action_load"));
        try {
            if (targetID.equals(MyApp.getInstance().getCurrentConversationId())) {
                Intent intent = new Intent("zwtx_action_refersh_current_msg");
                getActivity().sendBroadcast(intent);
            }
        } catch (Exception e) {

        }
        // Without arguments only the host activity finishes. Otherwise every activity registered
        // with ActivityCollector is closed, including the host registered in onCreate.
        if (getArguments() == null) {
            getActivity().finish();
        } else {
            ActivityCollector.finishAll();
        }
    }

}
