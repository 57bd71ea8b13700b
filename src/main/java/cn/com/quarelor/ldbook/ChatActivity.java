/*
 * Runs the chat screen for one conversation: a one-to-one chat (row type 0, which includes
 * chatting with the user's own device), a group channel (1) or a meeting (2). onCreate reads the
 * TalkerRow from the "user" extra and builds the input bar, tool grid and list adapter for that
 * row type. It then loads stored messages from the local database in the background and asks the
 * server through PushSDK for roaming messages, guarded by a 15-second timeout. Every outgoing item
 * passes through savePojo, which stores a MessagePojo, shows it in the list and, for text-like
 * types, builds and sends the packet. Incoming changes arrive through broadcasts on receiverMsg
 * and through EventBus subscribers. Both are registered in onCreate and released in onDestroy, and
 * the two paths share state such as the @-mention lists and timeOutRunable.
 */
package cn.com.quarelor.ldbook;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import androidx.viewpager.widget.ViewPager;

import cn.com.quarelor.ldbook.adapter.BaseChatAdapter;
import cn.com.quarelor.ldbook.adapter.ChannelAdapter;
import cn.com.quarelor.ldbook.adapter.ChatAdapter;
import cn.com.quarelor.ldbook.adapter.MeetingAdapter;
import cn.com.quarelor.ldbook.adapter.EmojiPagerAdapter;
import cn.com.quarelor.ldbook.adapter.ToolGridAdapter;
import cn.com.quarelor.ldbook.adapter.fragment.CollectionFragment;
import cn.com.quarelor.ldbook.event.DeleteMsgSuccessEvent;
import cn.com.quarelor.ldbook.event.LocationSignEvent;
import cn.com.quarelor.ldbook.event.NewNotifyMsgEvent;
import cn.com.quarelor.ldbook.event.NotifyEvent;
import cn.com.quarelor.ldbook.event.RecvAVConnectStateEvent;
import cn.com.quarelor.ldbook.event.RedBagEvent;
import cn.com.quarelor.ldbook.event.RefreshConverEvent;
import cn.com.quarelor.ldbook.event.RomaMsgSuccessEvent;
import cn.com.quarelor.ldbook.event.StartMoreActionActivityEvent;
import cn.com.quarelor.ldbook.listener.EmojiListener;
import cn.com.quarelor.ldbook.loader.FileUploadManager;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.loader.ImageLoaderPro;
import cn.com.quarelor.ldbook.loader.OnlineCache;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.ContactModel;
import cn.com.quarelor.ldbook.model.ConversationPojo;
import cn.com.quarelor.ldbook.model.DepartPojo;
import cn.com.quarelor.ldbook.model.DraftPojo;
import cn.com.quarelor.ldbook.model.Emoji;
import cn.com.quarelor.ldbook.model.EmpRow;
import cn.com.quarelor.ldbook.model.FileMsgItem;
import cn.com.quarelor.ldbook.model.ImageMsgItem;
import cn.com.quarelor.ldbook.model.ItemRow;
import cn.com.quarelor.ldbook.model.MapMsgItem;
import cn.com.quarelor.ldbook.model.MeetingPojo;
import cn.com.quarelor.ldbook.model.MergeMsgItem;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.NotifyItem;
import cn.com.quarelor.ldbook.model.NotifyPojo;
import cn.com.quarelor.ldbook.model.PersonModel;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.model.RecordMsgItem;
import cn.com.quarelor.ldbook.model.RedBugInfo;
import cn.com.quarelor.ldbook.model.SimpleMsgItem;
import cn.com.quarelor.ldbook.model.TalkerRow;
import cn.com.quarelor.ldbook.model.VideoMsgItem;
import cn.com.quarelor.ldbook.pedometer.tools.NameKeyStorage;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.service.MediaPlayService;
import cn.com.quarelor.ldbook.tools.EmojiEvent;
import cn.com.quarelor.ldbook.tools.ExpandAsyncTask;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.tools.MessageTracker;
import cn.com.quarelor.ldbook.tools.QueryTools;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.util.FragmentUtil;
import cn.com.quarelor.ldbook.util.LocalLogUtil;
import cn.com.quarelor.ldbook.util.Md5;
import cn.com.quarelor.ldbook.util.MessageFrequence;
import cn.com.quarelor.ldbook.util.NetworkUtil;
import cn.com.quarelor.ldbook.util.PermissionUtils;
import cn.com.quarelor.ldbook.util.ScrollLayout;
import cn.com.quarelor.ldbook.util.SensitivewordFilter;
import cn.com.quarelor.ldbook.util.Smilies;
import cn.com.quarelor.ldbook.util.TimeBasedUUIDGenerator;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.RequestTCPMessage;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.ldbook.widget.ChatListView;
import cn.com.quarelor.ldbook.widget.CircleIndicator;
import cn.com.quarelor.ldbook.widget.GifView;
import cn.com.quarelor.ldbook.widget.RecordingView;
import cn.com.quarelor.ldbook.widget.RedBagWindow;
import cn.com.quarelor.ldbook.widget.SlidingDrawerUp;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.ldbook.zwhb.RedBagListActivity;
import cn.com.quarelor.ldbook.zwhb.RedBagSendActivity;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.oa.write.activity.ChooseFileActivity;
import cn.com.quarelor.oa.write.activity.DrawActivity;
import cn.com.quarelor.spbook.R;
import cn.com.quarelor.word.model.FileObjectWordLib;
import cn.com.quarelor.word.widget.WaterMarkWidget;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.dalong.recordlib.RecordVideoActivity;
import com.githang.statusbar.StatusBarCompat;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.CancellationException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.entity.FileEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息窗口Activity
 * <p>
 * 包含消息接收发送，录音发送，表情发送，文件发送
 * </p>
 */
@SuppressLint("NewApi")
public class ChatActivity extends BaseActivity implements OnTouchListener, OnClickListener, OnScrollListener {

    /**
     * Key for the picked image list. Case 3040 in onActivityResult reads the same string, written
     * there as a literal.
     */
    public static final String EXTRA_RESULT = "select_result";
    public static final int SIP_MENU = 2;

    private ChatListView listView;
    private TextView title;
    private BaseChatAdapter adapter;
    private EditText msgText;
    private ScrollLayout scrollLayoutView;
    private LinearLayout layoutBottom;
    /**
     * Voice item whose upload is in flight. sendRecordMsg sets it just before posting the file,
     * and recordResponseHandler reads it back to finish the message. Only the latest recording is
     * kept here.
     */
    private RecordMsgItem mSendMsg;
    private RecordMsgItem mFileMsg;

    /**
     * Conversation partner from the "user" extra. getPid() is the user, group or meeting id.
     * getRowType() is 0, 1 or 2 and selects the chat, channel or meeting behaviour across the
     * whole class, so it must be non-null before initViews runs.
     */
    private TalkerRow target;

    private Handler handler;
    private Dialog loadDialog;
    private RecordingView recordingView;
    /**
     * record() keeps this updated while the finger moves. It is true inside the record button and
     * false once the finger goes left of or above it, and dismissListener uses it to decide
     * between sending and deleting the recording.
     */
    private boolean isSend;
    private boolean loadStatue;
    private View bottomBar;
    /**
     * -1 means the input bar's top has not been measured yet. The first global layout pass stores
     * the real value, and later passes compare against it to detect the keyboard pushing the bar
     * up.
     */
    private int originTop = -1;
    /**
     * Keeps the list from jumping to the last message more than once per input bar shift. Any
     * touch on the list sets it back to false, so the next keyboard opening scrolls again.
     */
    private boolean showFlag;
    private PowerManager powerManager;
    private PowerManager.WakeLock mWakeLock;
    NameKeyStorage nameKeyStorage = new NameKeyStorage();
    private RelativeLayout connecterror;
    private boolean doesfromreconnect = false;
    private FrameLayout chattip;
    private LinearLayout tipmessage;
    private TextView tipcontext;
    /**
     * @-messages found among the unread rows of a channel by getAtmessage. onScroll shows the
     * first one in the tip banner and clears the list once that row scrolls into view.
     */
    private ArrayList<MessagePojo> atmsg = new ArrayList<MessagePojo>();
    private ImageButton tipclose;
    private TextView connectext;
    private int lvIndex = 0;
    /**
     * Set while a 2-second timer that clears flag is pending, so repeated rejected clicks do not
     * queue more timers.
     */
    private boolean isFirstFlag;
    private GifView firstloadImgView;
    /**
     * Adapter source positions of the rows in atmsg, in the same order. Clicking the tip jumps to
     * the first entry.
     */
    private ArrayList<Integer> indexoffirstAtmsg = new ArrayList<Integer>();
    /**
     * Once true, onScroll stops showing or updating the @ tip. Closing the tip or jumping to the
     * mention sets it.
     */
    private boolean doestipdismiss = false;
    private SlidingDrawerUp drawerUp;
    private FrameLayout localchat_text;
    private Timer locTimer;
    private TimerTask trackerTask;
    private TimeCount time;
    private String chatLocal;
    /**
     * userIds and AtpersonNames are parallel: the name at index i was picked for the id at index
     * i. getAtlistatlast prunes both lists to the mentions still in the text, and savePojo sends
     * userIds with channel messages and then clears both.
     */
    private Method.StrList userIds = new Method.StrList();
    private ArrayList<String> AtpersonNames = new ArrayList<String>();
    private String groupId;
    private PersonModel account;
    /**
     * Notice page count derived in the NewNotifyMsgEvent handler at 15 notices per page.
     */
    private int totalPageNum;
    /**
     * Private "auto" preferences. The int "autos" becomes 1 once the record permission request
     * (code 300) is granted, and onTouch then skips the permission helper.
     */
    SharedPreferences auto;
    SharedPreferences.Editor editor;
    private MeetingPojo meetingPojo;
    /**
     * True after MessageFrequence refused a send. While it is set, sendMsgClick only shows the
     * "too fast" toast and returns.
     */
    private boolean flag;

    private View maybeImgPop;

    String pathMImg = null;
    /**
     * Path of the empty file doTakePhoto hands to the camera. A camera result without data is read
     * back from this path.
     */
    private String tempImgPath;
    /**
     * Font settings sent with every message packet. onCreate sets an empty font type and colour 0.
     */
    private Method.FontInfo fontInfo;
    String newnotif_time;
    String newnotify_content;
    String newnotify_name;
    String newnotify_title;
    /**
     * Mention callback given to ChannelAdapter. A message with what == 1 carries "name" and
     * "userid" in its data and appends that person as an @ mention.
     */
    private Handler medithandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            String name_select = msg.getData().getString("name");
            String userid_select = msg.getData().getString("userid");
            if (msg.what == 1) {
                // Only a non-null name records the id/name pair. The text is appended in both
                // cases.
                if (name_select != null) {
                    userIds.add(userid_select);
                    AtpersonNames.add(name_select);
                }
                // Appends "@name " and puts the caret at the end, so typing continues after the
                // mention. The keyboard is then shown on the input field.
                msgText.setText(msgText.getText() + "@" + name_select + " ");
                Selection.setSelection(msgText.getText(), msgText.getText().length());
                msgText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(msgText, 0);
            }
        }
    };

    /**
     * 录音窗口关闭回调
     */
    private OnClickListener dismissListener = new OnClickListener() {


        // Runs when the recording popup closes, either from record() on finger up or from onPause.
        // It stops the recorder and then, depending on isSend and the recorded length, uploads the
        // voice message or deletes the file.
        @Override
        public void onClick(View v) {

            // A close with no recording in progress is ignored.
            if (!recordingView.isRecording())
                return;
            // The auto flag means the recorder stopped itself at its time limit. The timeout toast
            // is shown, but the recording is still processed below.
            if (recordingView.isAutoFlag()) {
                Toast.makeText(ChatActivity.this, getResources().getString(R.string.audio_outtime), Toast.LENGTH_SHORT).show();
            }
            recordingView.stopRecording();

            // With no network the method returns here, after recording has stopped and before the
            // file is checked or uploaded.
            if (!UtilsHelper.haveInternet()) {
                ToastUtil.showMessage(ChatActivity.this, R.string.network_not_available);
                return;
            }

            Log.e("OnDismissListener", "onDismiss");
            // A null info bundle is treated as a recording that is too short.
            Bundle recordInfo = (Bundle) recordingView.getRecordInfo();
            if (recordInfo == null) {
                Toast.makeText(ChatActivity.this, getResources().getString(R.string.audio_short), Toast.LENGTH_SHORT).show();
                return;
            }
            File recordFile = (File) recordInfo.getSerializable("record_file");

            // A zero-length file means nothing was captured. The audio_author message is shown and
            // nothing is sent.
            if (recordFile.length() == 0) {
                Toast.makeText(ChatActivity.this, getResources().getString(R.string.audio_author), Toast.LENGTH_SHORT).show();
                return;
            }

            // time_count is the recorded duration. It is formatted by DateUtil.formatTimeByS as
            // the visible text and stored as the record time, and it also goes into the upload URL
            // in sendRecordMsg.
            int timeCount = recordInfo.getInt("time_count");
            if (isSend) {
                if (timeCount > 0) {
                    RecordMsgItem item = new RecordMsgItem();
                    item.setIsSend(true);
                    item.setMsg(DateUtil.formatTimeByS(timeCount));
                    // Only the file name is kept. sendRecordMsg resolves the full path through the
                    // adapter's recorder loader, and recordResponseHandler later replaces this
                    // name with the server path.
                    item.setRecordFilePath(recordFile.getName());
                    item.setRecordTime(timeCount);
                    item.setSendTo(target.getPid());
                    item.setTime(DateUtil.currentTime());
                    // Type 2 maps to MessageType_Sound in savePojo.
                    item.setType(2);
                    sendRecordMsg(item);
                } else {
                    Log.e("ChatActivity", "文件太短，删除文件是否成功：" + FileUtil.deleteFile(recordFile));
                    Toast.makeText(ChatActivity.this, getResources().getString(R.string.audio_short), Toast.LENGTH_SHORT).show();
                }
            } else {
                // isSend false means the finger was released outside the button, so the recording
                // is discarded.
                Log.e("ChatActivity", "取消发送，删除文件是否成功：" + FileUtil.deleteFile(recordFile));
            }
        }
    };

    /**
     * 判断是否为频道消息
     */
    private boolean isChannel() {
        // Row type 1 is a group channel. Channels get @-mention picking, unread @ tips, notices
        // and red bags.
        return (target.getRowType() == 1);
    }

    /**
     * Row type 2 is a meeting. Meetings use MeetingAdapter and the sliding file drawer.
     */
    private boolean isMeeting() {
        return (target.getRowType() == 2);
    }

    private TextWatcher textWatcher = new TextWatcher() {

        // Watches the input for a trailing '@' in channels and swaps the send button with the tool
        // toggle button according to whether any text is present.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            char temp = 0;
            // temp is the last character of the whole text, not of the inserted range. Typing '@'
            // therefore opens the picker only when it ends the text.
            if (s != null && s.length() >= 1) {
                temp = s.charAt(s.length() - 1);
            }
            // Emptying the field forgets the picked names. userIds is kept until getAtlistatlast
            // or a send clears it.
            if (s.length() == 0 && AtpersonNames != null && AtpersonNames.size() > 0) {
                AtpersonNames.clear();
            }
            // before == 0 means characters were only inserted. Deleting back to a trailing '@'
            // does not reopen the picker.
            if (temp == '@' && isChannel() && before == 0) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(msgText.getWindowToken(), 0);
                Intent intent = new Intent(ChatActivity.this, ForwardActivity.class);
                intent.putExtra("user", target);
                intent.putExtra("pid", target.getPid());
                intent.putExtra("model", "atperson");
                intent.putExtra("checked", true);
                // ForwardActivity in "atperson" mode returns "personids" and "names" lists, which
                // case 3042 of onActivityResult appends after this '@'.
                startActivityForResult(intent, 3042);


            }
            // A non-empty field shows the send button and hides the tool toggle, and an empty
            // field reverses that.
            if (s.length() > 0) {

                findViewById(R.id.send).setVisibility(View.VISIBLE);
                findViewById(R.id.showToolClickk).setVisibility(View.GONE);
            } else {
                findViewById(R.id.send).setVisibility(View.GONE);
                findViewById(R.id.showToolClickk).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * File path from the "imgPath" extra. fileTransmit URL-decodes it, sends it as a file message
     * and sets it back to null.
     */
    private String imgPath;
    private View popupWindowView;
    public View popupWindowNotify;
    private PopupWindow notifyPopupWindow;

    EmpRow rowItem = null;
    /**
     * mmhander and mgetrunnable show the notice popup 500 ms after getpopWindowNotify fills it.
     * onDestroy removes the pending runnable.
     */
    private Handler mmhander = new Handler();

    /**
     * The null check covers a post that runs before the popup window exists.
     */
    private Runnable mgetrunnable = new Runnable() {

        @Override
        public void run() {
            if (notifyPopupWindow != null)
                notifyPopupWindow.showAtLocation((View) popupWindowNotify.findViewById(R.id.button1), Gravity.CENTER, 0, 0);
        }
    };


    /**
     * Set by onBackClick so that onBackPressed does not run the exit steps a second time.
     */
    private boolean finishing = false;
    /**
     * imagePath, localThumb and isGif pass a picked or captured image from onActivityResult to
     * sendImageMsg.
     */
    private String imagePath = null;
    /**
     * Ion future of the running meeting-file upload. The dialog's cancel button cancels it and
     * sets it to null.
     */
    Future<String> uploading = null;
    private ImageLoaderPro.LocalThumb localThumb = null;
    private boolean isGif = false;
    /**
     * Intent of the latest activity result, stored before the RESULT_CANCELED check. Case 3030
     * reads its "modle" flag.
     */
    Intent resultData = null;

    /**
     * Posted 15 s after each roaming request by requestRomaMsg and removed by the
     * RomaMsgSuccessEvent handler. When it fires, it stops the pull-to-refresh spinner and the
     * loading gif and clears doesfromreconnect.
     */
    private Runnable timeOutRunable = new Runnable() {

        @Override
        public void run() {
            swipeLayout.setRefreshing(false);
            if (!doesfromreconnect) {
                doesfromreconnect = false;
            }
            doesfromreconnect = false;
            showloading(false);

            // The device reports a network, but the server did not answer in time, so the error
            // bar is shown with the nonet text.
            if (NetworkUtil.isNetworkConnected(ChatActivity.this)) {
                chattip.setVisibility(View.VISIBLE);
                connecterror.setVisibility(View.VISIBLE);
                connectext.setText(R.string.nonet);

            }
        }
    };

    private SwipeRefreshLayout swipeLayout;

    /**
     * Callbacks from the meeting drawer. Ending a meeting and deleting a file are sent over
     * PushSDK, and uploading opens the file chooser.
     */
    private SlidingDrawerUp.SlidingCallback slidingCB = new SlidingDrawerUp.SlidingCallback() {

        @Override
        public void endMeeting() {
            // Ends the meeting in the creator's name. The reply arrives as a
            // zwtx_action_refersh_meeting_detail broadcast with model "end".
            byte[] data = SendRequest.EndMeeting(meetingPojo.getCreaterId(), meetingPojo.getMeetId(), "");
            PushSDK.getInstance().sendData(ChatActivity.this, data);
        }

        @Override
        public void uploadFile() {
            // Request 3038 is handled in onActivityResult with a progress dialog, and
            // uploadMeetingFile then announces the file.
            Intent intent = new Intent(ChatActivity.this, ChooseFileActivity.class);
            startActivityForResult(intent, 3038);
        }

        @Override
        public void delete(Method.AttachFile file) {
            // The server is told about the deletion first. The stored file is then removed by its
            // download path, with the HTTP reply ignored because no handler is given.
            byte[] data = SendRequest.DelFileInMeet(MyApp.getInstance().getAccount().getUserid(), target.getPid(), file.szFileID);
            PushSDK.getInstance().sendData(ChatActivity.this, data);
            String url = String.format(MyApp.getInstance().getFileBaseUrl(0) + "file/file_remove?filepath=%s", file.szDownPath);
            MyApp.getInstance().getHttpClient().get(ChatActivity.this, url, null);
        }
    };

    /**
     * Number of tool grid pages actually added, between 0 and 3. setCurPage draws this many dots.
     */
    int PageCount = 0;//当前页数

    private ArrayList<String> mSelectPaths;
    /**
     * Posted 30 s after showRedBagLoading. If no red bag answer reaches redBagInfo first, it
     * closes the loading dialog and shows the send_redbag_fail toast.
     */
    private Runnable timeOut = new Runnable() {

        @Override
        public void run() {
            if (loadDialog != null) {
                loadDialog.dismiss();
                loadDialog = null;
            }
            UtilsHelper.showToast(getResources().getString(R.string.send_redbag_fail));
        }
    };

    /**
     * Sets the connection bar to one of three states. No network shows nonet. A network but no
     * server connection shows netcannotuse, unless the account was kicked. Otherwise the bar is
     * hidden and the title restored.
     */
    private void Showtipbarofnetwork() {
        // isKick is read from LOGIN_PREFERENCE. A kicked account never gets the netcannotuse bar.
        boolean isKick = MyApp.getContext().getSharedPreferences("LOGIN_PREFERENCE", 0)
                .getBoolean("isKick", false);
        if (connecterror != null && chattip != null) {
            if (!NetworkUtil.isNetworkConnected(ChatActivity.this)) {
                chattip.setVisibility(View.VISIBLE);
                connecterror.setVisibility(View.VISIBLE);
                connectext.setText(R.string.nonet);
            } else if (NetworkUtil.isNetworkConnected(this) && !MyApp.getInstance().isConnected() && !isKick) {
                chattip.setVisibility(View.VISIBLE);
                connecterror.setVisibility(View.VISIBLE);
                connectext.setText(getResources().getString(R.string.netcannotuse));
            } else {
                // Meetings keep their title. For other conversations the own id shows the
                // mycomputer title and any other id shows the partner's name.
                if (target.getRowType() != 2) {
                    if (target.getPid().equals(MyApp.getInstance().getAccount().getUserid())) {
                        ((TextView) findViewById(R.id.title)).setText(R.string.mycomputer);
                    } else {
                        ((TextView) findViewById(R.id.title)).setText(target.getName());
                    }
                }

                chattip.setVisibility(View.GONE);
                connecterror.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles app broadcasts for this screen: new or cleared messages, list refresh, group rename,
     * meeting detail, connection changes and a conversation-list update. The receiver is
     * registered in onCreate with the same action names.
     */
    BroadcastReceiver receiverMsg = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // im_receive_msg checks its flags in order: isClear empties the list, finish closes
            // the chat, and otherwise one new message is loaded by its messageid.
            if ("im_receive_msg".equals(action)) {
                boolean isClear = intent.getBooleanExtra("isClear", false);
                if (isClear) {
                    clearAllMsg();
                    return;
                }
                boolean isFinish = intent.getBooleanExtra("finish", false);
                if (isFinish) {
                    onBackClick();
                    return;
                }

                // Without a messageid nothing is loaded.
                long messageId = intent.getLongExtra("messageid", -1);
                if (messageId == -1) {
                    return;
                }

                List<MessagePojo> source = null;
                // Offset -1 with a message id loads that stored message. Channels and meetings use
                // the channel table, and one-to-one chats query by both user ids.
                if (isChannel() || isMeeting()) {
                    source = QueryTools.queryChannelMsg(target.getPid(),
                            -1, messageId);
                } else {
                    source = QueryTools.queryChatMsg(String.valueOf(account
                            .getUserid()), target.getPid(), -1, messageId);
                }

                // New rows are appended at the bottom and the list scrolls to the last row.
                if (source != null && source.size() > 0) {
                    adapter.addLastContents(source);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(listView.getCount() - 1);
                }

            } else if ("zwtx_action_notify_listview".equals(action)) {
                // Redraws the rows without reloading data.
                adapter.notifyDataSetChanged();
            } else if ("zwtx_action_refersh_current_msg".equals(action)) {//会话页面刷新
                // Reloads the first page from the database off the main thread, then replaces the
                // adapter contents on the UI thread.
                new ExpandAsyncTask<Object, Void, List<MessagePojo>>() {

                    @Override
                    protected List<MessagePojo> doInBackground(Object... params) {
                        // 查询当前页面
                        List<MessagePojo> source = null;
                        if (isChannel() || isMeeting()) {
                            source = QueryTools.queryChannelMsg(target.getPid(),
                                    0, -1);
                        } else {
                            source = QueryTools.queryChatMsg(String.valueOf(account
                                    .getUserid()), target.getPid(), 0, -1);
                        }

                        return source;
                    }

                    @Override
                    protected void onPostExecute(List<MessagePojo> result) {
                        super.onPostExecute(result);
                        adapter.clear();
                        adapter.addLoadContents(result);
                        adapter.notifyDataSetChanged();

                    }

                }.executeExpand();
            } else if ("zwtx_action_refersh_group_name".equals(action)) {
                // Group renames apply only when the broadcast's groupid is this conversation.
                String name = intent.getStringExtra("newName");
                String groupid = intent.getStringExtra("groupid");
                if (groupid == null || !groupid.equals(target.getPid())) {
                    return;
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        TextView title = (TextView) findViewById(R.id.title);
                        title.setText(name);
                        // The new name is also written to target, so later channel packets from
                        // savePojo carry it, since GroupMessage3 reads target.getName().
                        target.setName(name);
                        adapter.notifyDataSetChanged();

                    }
                });
            } else if ("zwtx_action_refersh_meeting_detail".equals(action)) {//会议

                // "refersh" true reloads the MeetingPojo. Otherwise model "del" closes the chat,
                // and "end" sets drawer state 0 and status 0 and drops the meeting from
                // OnlineCache, returning before the drawer is refreshed.
                if (intent.getBooleanExtra("refersh", false)) {
                    meetingPojo = new Select()
                            .from(MeetingPojo.class)
                            .where("meetingId=?", target.getPid())
                            .executeSingle();
                } else {
                    String model = intent.getStringExtra("model");
                    if ("del".equals(model)) {
                        onBackClick();
                        return;
                    } else if ("end".equals(model)) {
                        drawerUp.setState(0);
                        meetingPojo.setStatus(0);
                        OnlineCache.getInstance().removeMeeting(meetingPojo.getMeetId());
                        return;
                    }

                }

                // The drawer's file list comes from IMCache when it holds files for this meeting.
                if (IMCache.getInstance().containsMeeting(target.getPid())) {
                    drawerUp.setData(IMCache.getInstance().getFileByMeetingId(target.getPid()));
                }

                // The MeetingPojo is loaded lazily if no earlier broadcast set it. The detail
                // button's click listener also needs it.
                if (meetingPojo == null) {
                    meetingPojo = new Select()
                            .from(MeetingPojo.class)
                            .where("meetingId=?", target.getPid())
                            .executeSingle();
                }

                if (meetingPojo != null) {
                    drawerUp.setCreateID(meetingPojo.getCreaterId());
                    // Start time is multiplied by 1000, from seconds to the milliseconds the
                    // drawer title expects.
                    drawerUp.setTitle(meetingPojo.getMeetingName(), meetingPojo.getStartTime() * 1000);
                    drawerUp.setState(meetingPojo.getStatus());
                }
            } else if ("zwtx_action_reconnect".equals(action)) {
                // After a reconnect the bar is refreshed and the newest page is requested again.
                // doesfromreconnect records that this request came from a reconnect.
                Showtipbarofnetwork();
                doesfromreconnect = true;
                requestRomaMsg(0);
            } else if ("zwtx_action_disconnect".equals(action)
                    || "zwtx_action_connected".equals(action)) {
                Showtipbarofnetwork();
            } else if ("zwtx_action_refersh_conversation222".equals(action)) {
                // Off the main thread, updates the conversation row for the chat id held in
                // MyApp's temporary fields with MyApp's last message text and time.
                MyApp.getInstance().getExcutorService().execute(new Runnable() {

                    @Override
                    public void run() {
                        ConversationPojo pojo = new Select()
                                .from(ConversationPojo.class)
                                .where("pid = ? and tid = ? and cid=?",
                                        MyApp.getInstance().getAccount().getUserid(),
                                        MyApp.getInstance().getSzChatIdTMPStr(), MyApp.getInstance().getAccount().getCid())
                                .executeSingle();

                        if (pojo != null) {
                            pojo.setLastMsg(MyApp.getInstance().getLastMsgTmpStr());
                            pojo.setCreateTime(MyApp.getInstance().getLastMsgTime());
                            pojo.updateTime(true, pojo.getTid(), pojo.getCreateTime());
                        }
                    }
                });
            }
        }
    };
    EmojiPagerAdapter mAdapter;
    ViewPager mPager;
    private RelativeLayout emojiLinearLayout;
    /**
     * Handles taps in the emoji pager: deletion, the manager, favourite images, picture emoji sent
     * at once, and text codes inserted at the caret.
     */
    private EmojiListener emojiListener = new EmojiListener() {

        @Override
        public void addEmoji(Emoji emoji) {
            // A value of 0 marks an empty cell, which does nothing.
            if (emoji.value == 0)
                return;

            // The delete key removes the last smiley or character through Smilies.delEditText and
            // keeps the caret at the end.
            if (emoji.value == R.drawable.emoji_del) {
                msgText.setText(Smilies.delEditText(msgText.getText().toString()));
                Selection.setSelection(msgText.getText(), msgText.getText().length());
                msgText.requestFocus();
            } else {
                // "add##add" opens the emoji manager for result 3099, which rebuilds the pager.
                // "manage" opens it without a result.
                if (emoji.key.equals("add##add")) {
                    Intent intent = new Intent(ChatActivity.this, ChatEmojiMangeActivity.class);
                    startActivityForResult(intent, 3099);
                } else if (emoji.key.equals("manage")) {
                    Intent intent = new Intent(ChatActivity.this, ChatEmojiMangeActivity.class);
                    startActivity(intent);
                } else if (emoji.key.equals("fav##fav")) {
                    sendFavImojiMsg(emoji);
                } else {//表情列表
                    // Keys not starting with "/" are sent immediately as one text message made of
                    // the current input plus the key. Keys starting with "/" are inserted at the
                    // caret and wait for the send button.
                    if (!emoji.key.startsWith("/")) {
                        // The input is cleared and the mention lists are pruned against the
                        // combined text. savePojo then stores, shows and, as type 0, sends the
                        // item.
                        SimpleMsgItem item = new SimpleMsgItem();
                        if (msgText.getText().toString() != null) {
                            item.setMsg(msgText.getText()
                                    .toString() + emoji.key);
                            msgText.setText("");
                            msgText.requestFocus();
                            if (item.getMsg() != null) {
                                getAtlistatlast(item.getMsg());
                            }
                        } else {
                            item.setMsg(emoji.key);
                        }
                        item.setSendTo(target.getPid());
                        item.setIsSend(true);
                        item.setTime(DateUtil.currentTime());
                        item.setType(0);
                        savePojo(item, 1, null, false);
                    } else {
                        int loc = msgText.getSelectionStart();
                        msgText.getText().insert(loc, emoji.key);
                    }
                }
            }
        }
    };
    /**
     * 录音文件上传回调
     */
    private AsyncHttpResponseHandler recordResponseHandler = new TextHttpResponseHandler() {

        // Handles the reply to the voice upload started in sendRecordMsg. A reply of at most one
        // character is ignored, and then no message is stored or sent.
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (responseString.length() > 1) {
                // The reply is split on "||". Its first part replaces the local file name with the
                // server path, and the whole reply becomes the sent body (msgstr) for the type-2
                // message in savePojo.
                String[] finalResult = responseString.split("\\|\\|");
                mSendMsg.setRecordFilePath(finalResult[0]);
                savePojo(mSendMsg, 1, responseString, true);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // On failure only a toast is shown. The voice item was never added to the list, so
            // nothing is left half-sent.
            Toast.makeText(ChatActivity.this, getResources().getString(R.string.uploadfail), Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * Adds one page of tool icons to scrollLayoutView. The column count is the screen width in
     * pixels divided by 90 dp in pixels. For example, 1080 px at density 3 gives 1080 / 270 = 4
     * columns.
     */
    private void setGrid(ToolGridAdapter adapter) {

        // 计算列数
        int Columns = getWindow().getWindowManager().getDefaultDisplay().getWidth() / Utils.convertDIP2PX(this, 90);

        gridView = new GridView(this);
        gridView.setAdapter(adapter);
        gridView.setNumColumns(Columns);
        gridView.setHorizontalSpacing(15);
        gridView.setVerticalSpacing(15);
        gridView.setColumnWidth(60);
        gridView.setSelector(R.drawable.tmtp);

        gridView.setOnItemClickListener(toolClickListener);
        scrollLayoutView.addView(gridView);
    }

    /**
     * 快捷工具ClickListener
     */
    private GridView gridView;
    /**
     * Dispatches a tool grid tap by the BarItem's drawable id, which initViews assigned to each
     * item.
     */
    private AdapterView.OnItemClickListener toolClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Object data = parent.getItemAtPosition(position);
            BarItem item = (BarItem) data;

            // The emoji panel replaces the tool grid and its page dots.
            if (item.drawable == R.drawable.emoji) {
                scrollLayoutView.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.GONE);
                emojiLinearLayout.setVisibility(View.VISIBLE);
            } else if (item.drawable == R.drawable.yysr) {
                // 语音输入暂未处理
            } else if (item.drawable == R.drawable.image) {
                // Before leaving for the picker, the meeting drawer is closed and the static
                // MainTabActivity.KEEPFLAG is set. The picked images return as request 3040.
                if (drawerUp != null) {
                    drawerUp.close();
                }
                MainTabActivity.KEEPFLAG = true;

                doSelectMultiPhoto();
            } else if (item.drawable == R.drawable.photo) {
                // On API 23 and later, a missing camera permission is requested with code 1001.
                // onRequestPermissionsResult then resumes doTakePhoto.
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    String[] needPermissions = new String[]{
                            Manifest.permission.CAMERA
                    };
                    for (String p : needPermissions) {
                        if (checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(needPermissions, 1001);
                            return;
                        }
                    }
                }
                if (drawerUp != null) {
                    drawerUp.close();
                }
                MainTabActivity.KEEPFLAG = true;
                doTakePhoto();
            } else if (item.drawable == R.drawable.media_video) {
                // requestAV(0) requests video and requestAV(1) audio. The request is sent only
                // while the peer is in OnlineCache.
                requestAV(0);
            } else if (item.drawable == R.drawable.media_audio) {
                requestAV(1);
            } else if (item.drawable == R.drawable.video_play) {
                // Short video needs camera and microphone. Code 1005 resumes toRecordVideo after
                // the permission dialog.
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    String[] needPermissions = new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO
                    };
                    for (String p : needPermissions) {
                        if (checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(needPermissions, 1005);
                            return;
                        }
                    }
                }
                toRecordVideo();
            } else if (item.drawable == R.drawable.darw) {
                // The drawing is written to a file in the image folder named by the MD5 of the
                // current time. Mode 3 and the sbty title go in a FileObjectWordLib, and result
                // 3024 is handled like a photo.
                Intent intent = new Intent(ChatActivity.this, DrawActivity.class);
                File imageFile = new File(FileUtil.getBasePath(), "image");
                File imgCamera = new File(imageFile, Md5.encode("" + System.currentTimeMillis()));
                FileObjectWordLib fileobj = new FileObjectWordLib();
                fileobj.setMode(3);
                fileobj.setFileTitle(getResources().getString(R.string.sbty));
                intent.putExtra("img", imgCamera.getAbsolutePath());
                intent.putExtra("fileobj", fileobj);
                startActivityForResult(intent, 3024);
            } else if (item.drawable == R.drawable.file) {
                chooseFile();
            } else if (item.drawable == R.drawable.map_loc) {

            } else if (item.drawable == R.drawable.icon_redbag) {// 发红包
                // Red bags are offered only in channels with the REDBAG setting on.
                Intent intent = new Intent(ChatActivity.this, RedBagSendActivity.class);
                intent.putExtra("user", target);
                startActivity(intent);
            } else if (item.drawable == R.drawable.chat_collect) {// 收藏
                // Opens the collection fragment for this chat, marked as a channel or not.
                Bundle bundle = new Bundle();
                bundle.putString("type", "chat");
                bundle.putString("targetID", target.getPid());
                bundle.putString("name", target.getName());
                bundle.putBoolean("ischannel", isChannel());
                FragmentUtil.navigateToInNewFragment(ChatActivity.this, CollectionFragment.class, bundle);
            }
        }
    };

    /**
     * Asks the server for page 0 of the group's notices. The answer arrives as NewNotifyMsgEvent.
     * An empty cid sends nothing.
     */
    private void loadDataList(String cid) {
        if (!TextUtils.isEmpty(cid)) {
            byte[] data = SendRequest.GetNoticeMessageByGroupID(MyApp.getInstance().getAccount().getUserid(), cid, 0);
            PushSDK.getInstance().sendData(this, data);
        }
    }

    /**
     * Returns the live mention id list, not a copy.
     */
    public Method.StrList getuserlist() {
        return userIds;
    }

    /**
     * Empties the conversation row's last message and the visible list. Stored message rows are
     * not deleted here.
     */
    private void clearAllMsg() {
        ConversationPojo pojo = new Select()
                .from(ConversationPojo.class)
                .where("pid = ? and tid = ? and cid = ?",
                        MyApp.getInstance().getAccount().getUserid(),
                        target.getPid(),
                        MyApp.getInstance().getAccount().getCid())
                .executeSingle();
        if (pojo != null) {
            pojo.setLastMsg("");
            pojo.save();
        }

        adapter.clear();
        adapter.notifyDataSetChanged();
    }

    public void outanimation() {
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.safety_out);

    }

    /**
     * Request 3025 sends the chosen file as a file message. The meeting drawer's upload uses 3038
     * instead.
     */
    public void chooseFile() {
        Intent intent = new Intent(this, ChooseFileActivity.class);
        startActivityForResult(intent, 3025);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status bar colour follows "bg_mode" in oa_preference: 0 uses the title colour with the
        // light-status-bar flag, and any other value uses a fixed dark colour.
        super.onCreate(savedInstanceState);

        if (android.os.Build.VERSION.SDK_INT >= 23) {
            SharedPreferences preferences = getSharedPreferences("oa_preference", Context.MODE_PRIVATE);
            int mode = preferences.getInt("bg_mode", 0);
            if (mode == 0) {
                StatusBarCompat.setStatusBarColor(ChatActivity.this, ContextCompat.getColor(ChatActivity.this, R.color.title_bg), true);
            } else {
                StatusBarCompat.setStatusBarColor(ChatActivity.this, Color.parseColor("#001830"), false);
            }
        }


        // The smiley list is refreshed off the main thread, before the emoji pager is built in
        // initViews.
        MyApp.getInstance().getExcutorService().execute(new Runnable() {
            @Override
            public void run() {
                Smilies.updateImojiList();
            }
        });
        // Registered here and unregistered in onDestroy, so the onUserEvent subscribers only run
        // while this screen exists.
        EventBus.getDefault().register(this);

        // Each action here has a branch in receiverMsg. zwtx_action_refersh_conversation is only
        // sent by this class, not received.
        IntentFilter filter = new IntentFilter();
        filter.addAction("im_receive_msg");
        filter.addAction("zwtx_action_refersh_current_msg");
        filter.addAction("zwtx_action_refersh_group_name");
        filter.addAction("zwtx_action_refersh_meeting_detail");
        filter.addAction("zwtx_action_reconnect");
        filter.addAction("zwtx_action_disconnect");
        filter.addAction("zwtx_action_connected");
        filter.addAction("zwtx_action_notify_listview");
        filter.addAction("zwtx_action_refersh_conversation222");
        registerReceiver(receiverMsg, filter);

        // target is required: initViews and everything after it dereference it. A "localChat"
        // extra later makes chatLocal hide the input bar.
        target = (TalkerRow) getIntent().getSerializableExtra("user");
        if (getIntent().getStringExtra("localChat") != null) {
            chatLocal = getIntent().getStringExtra("localChat");
        }
        auto = getSharedPreferences("auto", Context.MODE_PRIVATE);
        editor = auto.edit();
        // 设置当前会话ID
        MyApp.getInstance().setCurrentConversationId(target.getPid());
        // The current conversation id set just above marks this chat as on screen. The
        // DeleteMsgSuccessEvent handler compares against it, and onBackClick clears it. The @ tip
        // state is reset here for a fresh start.
        if (atmsg != null && atmsg.size() > 0) {
            atmsg.clear();
        }
        if (indexoffirstAtmsg != null && indexoffirstAtmsg.size() > 0) {
            indexoffirstAtmsg.clear();
        }
        doestipdismiss = false;
        // An "imgPath" extra names a file to send as soon as the chat opens (see fileTransmit).
        imgPath = getIntent().getStringExtra("imgPath");

        handler = new Handler();
        // The wake lock is not reference-counted, so one release in onBackClick frees it however
        // many times it was acquired.
        powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.ON_AFTER_RELEASE,
                "com.csipsimple.onIncomingCall");
        mWakeLock.setReferenceCounted(false);

        // The screen stays on while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // These font defaults go into every message packet built in savePojo.
        fontInfo = new Method.FontInfo();
        fontInfo.szFontType = "";
        fontInfo.fontColor = 0;
        // 初始化View
        initViews();

        // The sensitive-word filter exists only when keyword type is 1. sendMsgClick then masks
        // matches with "*".
        if (MyApp.getInstance().getKeywordType() == 1) {
            wordFilter = new SensitivewordFilter();
        }
        // The order matters: initViews creates the bar views used here, account must be set before
        // initData queries by user id, and requestRomaMsg(0) asks for the newest page after the
        // online cache is cleared.
        Showtipbarofnetwork();
        account = MyApp.getInstance().getAccount();
        // 初始化数据
        initData();
        fileTransmit();
        // 清理在线缓存
        IMCache.getInstance().clearRequest();
        // 请求漫游消息
        requestRomaMsg(0);

        // With a "localChat" extra the input bar is hidden and the localchat_text view is shown.
        chatLocal();

        "gctx".equals(MyApp.getInstance().getCustomizedID());
        MyApp.getInstance().initFontScale(this);
    }


    private void initViews() {
        // A one-to-one chat with the user's own id uses the device layout.
        if (target.getPid().equals(MyApp.getInstance().getAccount().getUserid()) && target.getRowType() == 0) {
            setContentView(R.layout.chat_mydevice);
        } else {
            setContentView(R.layout.chat);
        }

        // Pull-to-refresh loads older messages through beginLoad, from the database when offline
        // or from the server when online.
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                beginLoad();
            }

        });

        // 初始化标题栏
        setTitle();


        // 初始化左侧按钮
        setLeftButton();

        // 初始化右侧菜单
        setRightMenu();

        // The watermark shows the account's name and username over the chat.
        WaterMarkWidget markWidget = (WaterMarkWidget) findViewById(R.id.mark);
        markWidget.setVisibility(View.VISIBLE);
        markWidget.setMark(MyApp.getInstance().getAccount().getName() + " " + MyApp.getInstance().getAccount().getUsername());

        bottomBar = findViewById(R.id.input_edit);
        // The first layout pass records the input bar's top. A later change, such as the keyboard
        // opening, scrolls to the last message once, and a touch on the list re-arms this.
        bottomBar.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (originTop == -1) {
                    originTop = bottomBar.getTop();
                    return;
                }
                if (originTop != bottomBar.getTop()) {
                    if (!showFlag) {
                        listView.setSelection(listView.getCount() - 1);
                        showFlag = true;
                    }
                }
            }
        });

        connecterror = (RelativeLayout) findViewById(R.id.connecterror);
        connectext = (TextView) findViewById(R.id.connecttext);
        // Tapping the connection error bar opens the system settings.
        connecterror.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(Settings.ACTION_SETTINGS);
                startActivity(i);
            }
        });
        chattip = (FrameLayout) findViewById(R.id.chattip);
        tipmessage = (LinearLayout) findViewById(R.id.tipmessage);
        tipcontext = (TextView) findViewById(R.id.tipcontext);
        tipclose = (ImageButton) findViewById(R.id.tipdelete);
        tipclose.setClickable(true);
        // Closing the tip hides both views and stops onScroll from reopening it.
        tipclose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {


                if (chattip.getVisibility() == View.VISIBLE && tipmessage.getVisibility() == View.VISIBLE) {
                    chattip.setVisibility(View.GONE);
                    tipmessage.setVisibility(View.GONE);
                    doestipdismiss = true;
                }
            }
        });

        // Tapping the @ tip jumps to the first unread @ message, when the adapter holds at least
        // that many rows.
        tipmessage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tipmessage.setVisibility(View.GONE);

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (indexoffirstAtmsg != null && indexoffirstAtmsg.size() > 0) {

                            if (listView != null && listView.getAdapter() != null
                                    && listView.getAdapter().getCount() >= indexoffirstAtmsg.get(0)) {
                                doestipdismiss = true;

                                if (chattip != null && tipmessage != null) {
                                    if (chattip.getVisibility() == View.VISIBLE && tipmessage.getVisibility() == View.VISIBLE) {
                                        chattip.setVisibility(View.GONE);
                                        tipmessage.setVisibility(View.GONE);
                                    }
                                }
                                // The adapter is reset before the selection, so the list lays out
                                // again and the jump lands on the @ message.
                                listView.setAdapter(adapter);
                                listView.setSelection(indexoffirstAtmsg.get(0));
                                adapter.notifyDataSetInvalidated();

                            }

                        }

                    }
                });


            }
        });

        msgText = (EditText) findViewById(R.id.msg_box);
        // DEL with the caret at the end deletes a whole smiley code at once and consumes the key.
        // DEL elsewhere and other key-downs fall through, while key-up events of any key are
        // consumed.
        msgText.setOnKeyListener(new OnKeyListener() {


            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        if (msgText.getSelectionEnd() == msgText.getText().toString().length()) {
                            msgText.setText(Smilies.delEditText(msgText.getText().toString().substring(0, msgText.getSelectionEnd())));
                            Selection.setSelection(msgText.getText(), msgText.getText().length());
                            msgText.requestFocus();
                            return true;
                        }

                    }
                    return false;
                }
                return true;
            }
        });
        msgText.addTextChangedListener(textWatcher);
        // Touches on the record button go to this activity's onTouch, which checks permission and
        // passes them to record().
        findViewById(R.id.record_btn).setOnTouchListener(this);
        listView = (ChatListView) findViewById(android.R.id.list);
        listView.setOnScrollListener(this);
        // The loading gif stays hidden until showloading(true) runs for a first-page request.
        firstloadImgView = (GifView) findViewById(R.id.chatprogress);
        firstloadImgView.setMovieResource(R.drawable.chatbottom);
        firstloadImgView.setVisibility(View.GONE);
        // Touching the input closes the emoji panel, the tool grid and the meeting drawer.
        // Returning false lets the field take focus normally.
        msgText.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                findViewById(R.id.showToolClickk).setBackgroundResource(R.drawable.skin_aio_more_nor);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    if (emojiLinearLayout.getVisibility() == View.VISIBLE) {
                        emojiLinearLayout.setVisibility(View.GONE);
                    }

                    if (scrollLayoutView.getVisibility() == View.VISIBLE) {
                        scrollLayoutView.setVisibility(View.GONE);
                        layoutBottom.setVisibility(View.GONE);
                    }
                    if (drawerUp != null) {
                        drawerUp.close();
                    }
                }
                return false;
            }
        });
        View recordRootView = getLayoutInflater().inflate(R.layout.recording_view, null, false);

        // The 150 dp square recording popup reports its closing to dismissListener.
        recordingView = new RecordingView(this, recordRootView, DisplayUtil.dip2px(150), DisplayUtil.dip2px(150),
                true);
        recordingView.setListener(dismissListener);


        // scrollLayoutView holds the tool pages, and layoutBottom holds their page dots.
        scrollLayoutView = (ScrollLayout) findViewById(R.id.menu_gridView);
        layoutBottom = (LinearLayout) findViewById(R.id.layout_scr_bottom);
        ToolGridAdapter toolGridAdapter = new ToolGridAdapter(this);
        BarItem toolItem = new BarItem();
        toolItem.drawable = R.drawable.emoji;
        toolItem.title = getString(R.string.emoji);

        BarItem toolItem2 = new BarItem();
        toolItem2.drawable = R.drawable.image;
        toolItem2.title = getString(R.string.image);

        BarItem toolItem3 = new BarItem();
        toolItem3.drawable = R.drawable.photo;
        toolItem3.title = getString(R.string.take_photo);

        // Only items added to this list appear in the grid, in this order: image, photo, then per
        // row type audio, video and short video, then file, collection and red bag when enabled.
        List<BarItem> items = new ArrayList<BarItem>();
        items.add(toolItem2);
        items.add(toolItem3);
        if (target.getRowType() == 0) {
            // Audio and video calls are offered only when the account's vid is "1".
            if ("1".equals(MyApp.getInstance().getAccount().getVid())) {


                BarItem toolItem4 = new BarItem();
                toolItem4.drawable = R.drawable.media_audio;
                toolItem4.title = getString(R.string.audio);
                items.add(toolItem4);

                BarItem toolItem11 = new BarItem();
                toolItem11.drawable = R.drawable.media_video;
                toolItem11.title = getString(R.string.video);
                items.add(toolItem11);

            }
            // In one-to-one chats btn_more becomes the file list button, and onClick opens
            // FileListActivity for it.
            Button by = (Button) findViewById(R.id.btn_more);
            by.setBackgroundResource(R.drawable.icon_files);
            by.setVisibility(View.VISIBLE);
            by.setOnClickListener(this);
            BarItem toolItem12 = new BarItem();
            toolItem12.drawable = R.drawable.video_play;
            toolItem12.title = getResources().getString(R.string.mvideo);
            items.add(toolItem12);


            // ChatAdapter gets myHandler for opening links, ChannelAdapter gets medithandler for
            // mentions, and meetings get a MeetingAdapter without a handler.
            adapter = new ChatAdapter(this, new ArrayList<>(), target.getPid(),
                    myHandler);
            ((ChatAdapter) adapter).setOtherIcon(target.getIcon());
        } else if (target.getRowType() == 1) {
            adapter = new ChannelAdapter(this, new ArrayList<>(), target.getPid(), medithandler);
            ((ChannelAdapter) adapter).setGroupname(target.getName());

            BarItem toolItem12 = new BarItem();
            toolItem12.drawable = R.drawable.video_play;
            toolItem12.title = getResources().getString(R.string.mvideo);
            items.add(toolItem12);

        } else {
            adapter = new MeetingAdapter(this, new ArrayList<>(), target.getPid());
        }

        if (target.getRowType() == 1) {
            if (Constant.getValue("SET_SIGN_IN", 0) == 1) {
                BarItem toolItem12 = new BarItem();
                toolItem12.drawable = R.drawable.dwkq_item;
                toolItem12.title = "签到";

            }
        }
        // The adapter keeps the list view it renders into.
        adapter.setListView(listView);
        // Only chats and channels can send files. Meetings upload through the drawer instead.
        if (target.getRowType() == 0
                || target.getRowType() == 1) {
            BarItem toolItem6 = new BarItem();
            toolItem6.drawable = R.drawable.file;
            toolItem6.title = getString(R.string.file);
            items.add(toolItem6);
        }

        if (Constant.getValue("IM_SHARE_LOCATION", 0) == 1) {
            BarItem toolItem7 = new BarItem();
            toolItem7.drawable = R.drawable.map_loc;
            toolItem7.title = getString(R.string.my_loc);
        }
        BarItem toolItem13 = new BarItem();
        toolItem13.drawable = R.drawable.chat_collect;
        toolItem13.title = getString(R.string.favorite_icon);
        // The collection item is added only when IF_VISIBLE_COLLECT is 1.
        if (Constant.getValue("IF_VISIBLE_COLLECT", 0) == 1) {
            items.add(toolItem13);
        }
        BarItem toolItem14 = new BarItem();
        toolItem14.drawable = R.drawable.yysr;
        toolItem14.title = "语音输入";

        BarItem toolItem9 = new BarItem();
        toolItem9.drawable = R.drawable.darw;
        toolItem9.title = getString(R.string.draws);

        if (target.getRowType() == 1 && Constant.getValue("REDBAG", 0) == 1) {
            BarItem redBagItem = new BarItem();
            redBagItem.drawable = R.drawable.icon_redbag;
            redBagItem.title = getResources().getString(R.string.redbag);
            items.add(redBagItem);
        }
        // Each page holds two rows of Columns icons. For example, with 3 columns a page holds 6:
        // seven items give page 1 items 0 to 5 and page 2 item 6, and the third loop adds nothing.
        int Columns = getWindow().getWindowManager().getDefaultDisplay().getWidth() / Utils.convertDIP2PX(this, 90);

        int spinnerWidth = Columns * 2;
        ToolGridAdapter gridAdapter = new ToolGridAdapter(this);

        for (int i = 0; i < spinnerWidth; i++) {
            if (items != null && items.size() > i) {
                gridAdapter.addItem(items.get(i));
            }
        }
        if (gridAdapter.getCount() > 0) {
            setGrid(gridAdapter);
            PageCount++;
        }

        // The second page takes the items from index spinnerWidth to the end.
        gridAdapter = new ToolGridAdapter(this);
        for (int i = spinnerWidth; i < items.size(); i++) {
            gridAdapter.addItem(items.get(i));
        }
        if (gridAdapter.getCount() > 0) {
            setGrid(gridAdapter);
            PageCount++;
        }
        // The third page takes the items from index 2 × spinnerWidth to the end.
        gridAdapter = new ToolGridAdapter(this);

        for (int i = spinnerWidth * 2; i < items.size(); i++) {
            gridAdapter.addItem(items.get(i));
        }
        if (gridAdapter.getCount() > 0) {
            setGrid(gridAdapter);
            PageCount++;
        }
        // Page 0 is marked at start, and the page listener moves the highlighted dot on each
        // swipe.
        setCurPage(0);
        scrollLayoutView.setPageListener(new ScrollLayout.PageListener() {
            public void page(int page) {

                setCurPage(page);


            }

        });


        // Rows fade in and slide down on layout. Normal transcript mode keeps the list at the
        // bottom only when it was already there.
        listView.setLayoutAnimation(getAnimationController());
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listView.setAdapter(adapter);
        // The recording popup and the adapter share one recorder loader, so sendRecordMsg resolves
        // recorded file names through the same loader.
        recordingView.setLoader(adapter.getRecorderLoader());
        // Touching the list re-arms the auto scroll, closes the panels and hides the keyboard.
        // Returning false keeps scrolling working.
        listView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showFlag = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (emojiLinearLayout.getVisibility() == View.VISIBLE) {
                        emojiLinearLayout.setVisibility(View.GONE);
                    }
                    if (scrollLayoutView.getVisibility() == View.VISIBLE) {
                        scrollLayoutView.setVisibility(View.GONE);
                        layoutBottom.setVisibility(View.GONE);
                    }
                    findViewById(R.id.showToolClickk).setBackgroundResource(R.drawable.skin_aio_more_nor);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(msgText.getWindowToken(), 0);
                }

                return false;
            }
        });


        emojiLinearLayout = (RelativeLayout) findViewById(R.id.emoji);

        mPager = (ViewPager) findViewById(R.id.pager);

        // The pager starts with last argument 0. It is rebuilt with 4 after the emoji manager
        // returns.
        mAdapter = new EmojiPagerAdapter(getSupportFragmentManager(),
                emojiListener,
                mPager,
                (LinearLayout) findViewById(R.id.emoji_tab),
                (CircleIndicator) findViewById(R.id.circle),
                0);
        mPager.setAdapter(mAdapter);

        // The saved draft is read in the background. If one exists, it is put in the field and the
        // send button is shown on the UI thread.
        MyApp.getInstance().getExcutorService().execute(new Runnable() {
            @Override
            public void run() {
                final DraftPojo draftPojo = DraftPojo.getDraft(target.getPid(), MyApp.getInstance().getAccount().getUserid());
                if (draftPojo != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            msgText.setText(draftPojo.getContent());
                            // 更新按钮状态
                            findViewById(R.id.send).setVisibility(View.VISIBLE);
                            findViewById(R.id.showToolClickk).setVisibility(View.GONE);
                        }
                    });

                }
            }
        });

        // This hint rule recurs in changeInputClick, sendMsgClick and showToolClick. getLevel()
        // returns 0 as shown, so the condition is false whatever the customized ID is.
        String customizedID = MyApp.getInstance().getCustomizedID();
        if (!"tztx".equals(customizedID) && !"tzhlq".equals(customizedID)
                && !"ntrsj".equals(customizedID) && !"zwtx".equals(customizedID)
                && !"tongztx".equals(customizedID) && getLevel() != 0
                && !isLeader()) {
            msgText.setHint("您没有权限操作");
        }

    }

    /**
     * Collects the listed permissions not yet granted and requests only those, with code 123.
     * Nothing is requested when all are granted.
     */
    private void initPermission() {
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ArrayList<String> toApply = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                toApply.add(permission);
            }
        }
        String[] applyArray = new String[toApply.size()];
        if (!toApply.isEmpty()) {
            ActivityCompat.requestPermissions(this, toApply.toArray(applyArray), 123);
        }
    }

    /**
     * A user counts as a leader when the LINDAO_USERID preferences contain this conversation's pid
     * as a key.
     */
    public boolean isLeader() {
        SharedPreferences preferences = MyApp.getContext().getSharedPreferences("LINDAO_USERID", MODE_PRIVATE);
        if (preferences.contains(target.getPid())) {
            return true;
        }
        return false;
    }

    public void getAtlistatlast(String atItem) {

        // Captures each "@name " token that ends in a space. \p{L} adds the letters of any
        // script to [a-zA-Z_0-9], '/' and '.', so Chinese names are captured too.
        Pattern pattern = Pattern.compile("@([\\w\\p{L}/\\.]*) ");
        // alluserlist receives every matched name, in text order.
        ArrayList alluserlist = new ArrayList();
        Method.StrList userlist = new Method.StrList();
        ArrayList afterNames = new ArrayList();

        if (atItem != null) {

            Matcher matcher = pattern.matcher(atItem);
            // Each match stops at the first character outside the class, so a name is captured
            // only if a space directly follows it. "@name" at the very end of the text is not
            // captured.
            while (!matcher.hitEnd() && matcher.find()) {
                alluserlist.add(matcher.group(1));
            }

            // Both lists are rebuilt from the text. For example, picked names [A, B] with ids [1,
            // 2] and text "@B hi " leave names [B] and ids [2].
            if (AtpersonNames != null && AtpersonNames.size() > 0
                    && alluserlist.size() > 0 && userIds != null && userIds.size() > 0) {
                for (int i = 0; i < alluserlist.size(); i++) {
                    if (AtpersonNames.contains(alluserlist.get(i))) {
                        // lastIndexOf takes the most recent pick of a name. A name written twice
                        // adds its id twice.
                        int position = AtpersonNames.lastIndexOf(alluserlist.get(i));
                        userlist.add(userIds.get(position));
                        afterNames.add(AtpersonNames.get(position));
                    }
                }
                AtpersonNames.clear();
                userIds.clear();
                AtpersonNames = afterNames;
                userIds = userlist;
            } else {
                // With nothing picked or no mention in the text, both lists are emptied, so the
                // send carries no mentions.
                if (AtpersonNames != null && AtpersonNames.size() > 0) {
                    AtpersonNames.clear();
                }
                if (userIds != null && userIds.size() > 0) {
                    userIds.clear();
                }

            }
        }
    }

    /**
     * Switches between the text field and the hold-to-record button, after closing the emoji and
     * tool panels. The same permission rule as the hint applies.
     */
    public void changeInputClick(View v) {

        String customizedID = MyApp.getInstance().getCustomizedID();
        if (!"tztx".equals(customizedID) && !"tzhlq".equals(customizedID)
                && !"ntrsj".equals(customizedID) && !"zwtx".equals(customizedID)
                && !"tongztx".equals(customizedID) && getLevel() != 0
                && !isLeader()) {

            ToastUtil.showMessage(ChatActivity.this,
                    "您没有权限操作！");
            return;
        }
        emojiLinearLayout.setVisibility(View.GONE);
        scrollLayoutView.setVisibility(View.GONE);
        layoutBottom.setVisibility(View.GONE);


        if (msgText.getVisibility() == View.VISIBLE) {
            msgText.setVisibility(View.GONE);
            findViewById(R.id.record_btn).setVisibility(View.VISIBLE);
        } else {
            msgText.setVisibility(View.VISIBLE);
            msgText.setCursorVisible(true);
            msgText.requestFocus();
            findViewById(R.id.record_btn).setVisibility(View.GONE);
        }
    }

    /**
     * With a "localChat" extra the whole input bar is hidden, so messages cannot be sent from this
     * screen.
     */
    public void chatLocal() {
        if (chatLocal != null) {
            if (bottomBar != null) {
                bottomBar.setVisibility(View.GONE);
            } else {
                bottomBar = findViewById(R.id.input_edit);
                bottomBar.setVisibility(View.GONE);
            }
            localchat_text = (FrameLayout) findViewById(R.id.localchat_text);
            localchat_text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the title. The meeting text is set first and then replaced by the check below: the own
     * id shows mycomputer, and any other id shows the target's name.
     */
    public void setTitle() {
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        if (target.getRowType() == 2) {
            title.setText(R.string.internet_meet);
        }

        if (target.getPid().equals(MyApp.getInstance().getAccount().getUserid())) {
            title.setText(R.string.mycomputer);
        } else {
            title.setText(target.getName());
        }
    }

    /**
     * Sets up the title bar's right-hand buttons by conversation kind: member list for channels,
     * detail and drawer for meetings, and contact card plus file list for one-to-one chats.
     */
    @SuppressWarnings("deprecation")
    public void setRightMenu() {
        Button btn_right = (Button) findViewById(R.id.btn_right);
        Button btn_more = (Button) findViewById(R.id.btn_more);
        // Channels show the group info button. btn_more is invisible here.
        if (isChannel()) {
            btn_right.setBackgroundResource(R.drawable.groupinfo);
            btn_more.setVisibility(View.INVISIBLE);
            btn_right.setVisibility(View.VISIBLE);

            btn_right.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(msgText.getWindowToken(), 0);
                    Intent intent = null;
                    // For the "lyg" customized ID the member screen class is loaded by name at run
                    // time.
                    if ("lyg".equals(MyApp.getInstance().getCustomizedID())) {
                        try {
                            @SuppressWarnings("rawtypes")
                            Class newcls = Class.forName("cn.com.quarelor.ChannelMemberActivity");
                            intent = new Intent(ChatActivity.this, newcls);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        intent = new Intent(ChatActivity.this, ChannelMemberActivity.class);
                    }
                    intent.putExtra("user", target);
                    // Result 3030 in onActivityResult passes the result up with code 1 unless
                    // "modle" is true, and then closes the chat.
                    startActivityForResult(intent, 3030);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                }
            });
        } else if (isMeeting()) {
            // The meeting's detail is asked for as its chat opens: the answer, broadcast as
            // zwtx_action_refersh_meeting_detail, sets meetingPojo and the drawer (state, files,
            // the creator's end).
            drawerUp = (SlidingDrawerUp) findViewById(R.id.drawer);
            drawerUp.setVisibility(View.VISIBLE);
            drawerUp.setCallback(slidingCB);
            PushSDK.getInstance().sendData(this, SendRequest.GetMeetingDetailInfo(
                    MyApp.getInstance().getAccount().getUserid(), target.getPid()));
            btn_right.setVisibility(View.VISIBLE);
            btn_more.setVisibility(View.INVISIBLE);
            btn_right.setText(R.string.detail);
            btn_right.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChatActivity.this, MeetingDetailActivity.class);
                    // The detail screen gets meetingPojo's id, so the meeting detail must have
                    // loaded before this button is used.
                    intent.putExtra("mId", meetingPojo.getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
        } else {
            // One-to-one chats show the contact button, except when chatting with the user's own
            // id.
            btn_right.setVisibility(View.VISIBLE);
            if (target.getPid().equals(MyApp.getInstance().getAccount().getUserid())) {
                btn_right.setVisibility(View.GONE);
            }
            // The contact is looked up off the main thread, and the button changes are posted back
            // to the UI thread.
            MyApp.getInstance().getExcutorService().execute(new Runnable() {

                @Override
                public void run() {
                    // 查看通讯录中此联系人详细信息
                    PersonPojo person = new Select().from(PersonPojo.class)
                            .where("pid=? and cid=? and vid=?", target.getPid(),
                                    MyApp.getInstance().getAccount().getCid(),
                                    MyApp.getInstance().getAccount().getVid()).executeSingle();
                    // Version types 4 and 5 also look up the employee row by username. Any
                    // exception, including one caused by a missing person, leaves rowItem null.
                    if (MyApp.getInstance().getVersionType() == 4 || MyApp.getInstance().getVersionType() == 5) {
                        try {
                            if (!TextUtils.isEmpty(person.getUname())) {

                                rowItem = DepartPojo.findEmployeeRow(person.getUname());
                            }
                        } catch (Exception e) {
                            rowItem = null;
                        }
                    }
                    // The employee row's fields are copied into a ContactModel for the detail
                    // screen. Without a row there is no model and no click listener.
                    final ContactModel contactModel;
                    if (rowItem != null) {
                        contactModel = new ContactModel();
                        contactModel.setPname(rowItem.getName());
                        contactModel.setPpost(rowItem.getSubtitle());
                        contactModel.setEmployeehomephone(rowItem.getHomephone());
                        contactModel.setUname(rowItem.getUname());
                        contactModel.setPofficenumber(rowItem.getOfficephone());
                        contactModel.setPphonenumber_1(rowItem.getMobile1());
                        contactModel.setPphonenumber_2(rowItem.getMobileshort1());
                        contactModel.setEmployeetelecomphone(rowItem.getMobile3());
                        contactModel.setEmployeetelecomphoneshort(rowItem.getMobileshort3());
                        contactModel.setLiantong(rowItem.getMobile2());
                        contactModel.setLiantongshort(rowItem.getMobileshort2());
                        contactModel.setPsecgroupname(rowItem.getDepartId());
                        contactModel.setEmail(rowItem.getMail());
                        contactModel.setLevel(rowItem.getLevel());
                        contactModel.setR(rowItem.getR());
                        contactModel.setRid(rowItem.getRid());
                    } else {
                        contactModel = null;
                    }

                    // A contact missing from the address book hides the detail button. btn_more is
                    // shown in both cases.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (person == null) {
                                btn_right.setVisibility(View.GONE);
                            }
                            btn_more.setVisibility(View.VISIBLE);
                            btn_right.setBackgroundResource(R.drawable.contact_detail);
                        }
                    });

                    if (contactModel != null) {

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                btn_right.setOnClickListener(new OnClickListener() {

                                    public void onClick(View v) {
                                        Intent intent;
                                        // CONTACT_DETAIL_TRUE set to 1 selects
                                        // ContactTrueDetailActivity instead of
                                        // ContactDetailActivity.
                                        if (Constant.getValue("CONTACT_DETAIL_TRUE", 0) == 1) {
                                            intent = new Intent(ChatActivity.this, ContactTrueDetailActivity.class);
                                        } else {
                                            intent = new Intent(ChatActivity.this, ContactDetailActivity.class);
                                        }
                                        intent.putExtra("back", true);
                                        intent.putExtra("obj", contactModel);
                                        intent.putExtra("pid", target.getPid());
                                        intent.putExtra("contactId", contactModel.getId());
                                        intent.putExtra("showChatBotton", false);
                                        intent.putExtra("level", getLevel());
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    public void setLeftButton() {
        ImageView btn_left = (ImageView) findViewById(R.id.btn_left);
        btn_left.setImageResource(R.drawable.back);
        btn_left.setOnClickListener(this);
    }

    /**
     * Each row fades from 0 to 1 while sliding down from one row height above, over 300 ms.
     */
    protected LayoutAnimationController getAnimationController() {
        int duration = 300;

        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(duration);
        set.addAnimation(animation);

        // 从上方滑入
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(duration);
        set.addAnimation(animation);

        // Child start times are spaced by 0.35 × 300 = 105 ms. Reverse order starts with the last
        // row, so the newest message appears first.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.35f);
        controller.setOrder(LayoutAnimationController.ORDER_REVERSE);
        return controller;
    }

    /**
     * 从服务器请求离线消息
     *
     * @param timestamp
     */
    private void requestRomaMsg(long timestamp) {//
        // Any pending timeout is cancelled first, so only the latest request can time out.
        if (timeOutRunable != null)
            handler.removeCallbacks(timeOutRunable);

        if (connecterror != null && chattip != null) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    Showtipbarofnetwork();
                }
            });

        }

        // Without a network or a server connection the loading gif is hidden and nothing is sent.
        // No timeout is posted in that case.
        if (!UtilsHelper.haveInternet() || !MyApp.getInstance().isConnected()) {
            if (!MyApp.getInstance().isConnected()) {

                showloading(false);
            } else {

                showloading(false);

            }
            return;
        } else {

            // Only the first-page request shows the loading gif.
            if (timestamp != 0) {
                showloading(false);
            } else {
                showloading(true);
            }
        }
        // The requested timestamp is saved under "toptimemsg" in LOGIN_PREFERENCE.
        SharedPreferences preferences = MyApp.getContext().getSharedPreferences("LOGIN_PREFERENCE", MODE_PRIVATE);
        preferences.edit().putLong("toptimemsg", timestamp).commit();
        byte[] data = null;
        // One-to-one chats ask for 8 messages. The own id uses the device roaming request, and
        // other ids use UserRoamMessage2. The last argument is 2 for the first page and 0 for
        // older pages.
        if (!isChannel() && !isMeeting()) {
            if (timestamp == 0) {
                if (target.getPid().equals(MyApp.getInstance().getAccount().getUserid())) {
                    data = SendRequest.UserRoamDeviceMessage(MyApp.getInstance().getAccount().getUserid(), 0, 8, 2);
                } else {
                    data = SendRequest.UserRoamMessage2(MyApp.getInstance().getAccount().getUserid(), target.getPid(), 0, 8, 2);
                }
            } else {
                if (target.getPid().equals(MyApp.getInstance().getAccount().getUserid())) {
                    data = RequestTCPMessage.UserRoamDeviceMessage(MyApp.getInstance().getAccount().getUserid(), timestamp, 8, 0);
                } else {
                    data = SendRequest.UserRoamMessage2(MyApp.getInstance().getAccount().getUserid(), target.getPid(),
                            timestamp, 8, 0);
                }
            }
        } else {
            if (timestamp == 0) {
                int count;
                // A channel's first page follows getIsRead(). For example, 5 gives 8, 12 gives 12,
                // 25 gives 20, and 0 gives 8.
                if (isChannel()) {
                    if (target.getIsRead() > 8 || target.getIsRead() <= 0) {
                        if (target.getIsRead() >= 20) {
                            count = 20;
                        } else if (target.getIsRead() != 0) {
                            count = target.getIsRead();
                        } else {
                            count = 8;
                        }
                    } else {
                        count = 8;
                    }
                    data = RequestTCPMessage.GroupRoamMessage5(MyApp.getInstance().getAccount().getUserid(), target.getPid(), 0, count, 2);
                } else {
                    data = RequestTCPMessage.GroupRoamMessage5(MyApp.getInstance().getAccount().getUserid(), target.getPid(), 0, 8, 2);
                }
            } else {
                // Older pages in channels and meetings always ask for 8 messages.
                data = RequestTCPMessage.GroupRoamMessage5(MyApp.getInstance().getAccount().getUserid(), target.getPid(), timestamp, 8, 0);
            }

        }
        PushSDK.getInstance().sendData(this, data);
        // If no RomaMsgSuccessEvent arrives within 15 s, timeOutRunable shows the error bar.
        handler.postDelayed(timeOutRunable, 15000);
    }


    /**
     * Posts to the main-thread handler, so threads other than the UI thread can call it as well.
     */
    private void showloading(final boolean b) {

        handler.post(new Runnable() {

            @Override
            public void run() {
                if (b) {

                    firstloadImgView.setVisibility(View.VISIBLE);


                } else {
                    if (firstloadImgView.getVisibility() == View.VISIBLE) {

                        firstloadImgView.setVisibility(View.GONE);

                    }


                }

            }
        });

    }

    /**
     * Offers a retry that cancels the timeout, clears the reconnect mark and requests the newest
     * page again. Cancel does nothing.
     */
    private void showloadfiledialog() {
        new TwDialogBuilder(ChatActivity.this.getParent())
                .setTitle(R.string.notice)
                .setMessage(getResources().getString(R.string.load_fail))
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (timeOutRunable != null)
                            handler.removeCallbacks(timeOutRunable);
                        doesfromreconnect = false;
                        showloading(false);

                        requestRomaMsg(0);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    /**
     * Adds a time separator row before a new item when the list's last row is more than 5 apart by
     * DateUtil.getIntervalTime, or when there is no last row. savePojo calls this before adding
     * the item itself.
     */
    public void addChatMsg(ItemRow item) {
        ItemRow last = (ItemRow) adapter.getItem(adapter.getCount() - 1);
        if (last != null) {
            String laststr = last.getTime();
            String curStr = item.getTime();

            long interval = DateUtil.getIntervalTime(laststr, curStr);
            if (interval > 5) {
                adapter.addItem(new ItemRow(item.getTime()));
            }
        } else {
            adapter.addItem(new ItemRow(item.getTime()));
        }
    }

    /**
     * Pull-to-refresh. Offline, the next page is read from the database at the current row count.
     * Online, older messages are requested from the server.
     */
    public void beginLoad() {
        int loadPos = adapter.getCurrentCount();
        if (!UtilsHelper.haveInternet()) {
            List<MessagePojo> source = null;
            if (isChannel()) {
                source = QueryTools.queryChannelMsg(
                        target.getPid(), loadPos, -1);
            } else if (isMeeting()) {
                source = QueryTools.queryChannelMsg(
                        target.getPid(), loadPos, -1);
            } else {
                source = QueryTools.queryChatMsg(String.valueOf(account
                        .getUserid()), target.getPid(), loadPos, -1);
            }
            // Older rows go at the top, and selecting index size keeps the row that was on top in
            // view. For example, 8 added rows select row 8.
            if (source != null && !source.isEmpty()) {
                adapter.addLoadContents(source);
                int size = source.size();
                adapter.notifyDataSetChanged();
                listView.setSelection(size);
            }
            // Offline the spinner stops at once. Online, RomaMsgSuccessEvent or timeOutRunable
            // stops it.
            swipeLayout.setRefreshing(false);

        } else {
            requestRomaMsg(adapter.getTopTime());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each registration made in onCreate is undone here, with the upload listener and any
        // pending popup post.
        EventBus.getDefault().unregister(this);
        if (receiverMsg != null) {
            unregisterReceiver(receiverMsg);
        }
        FileUploadManager.getInstance().removeListener();
        mmhander.removeCallbacks(mgetrunnable);
    }

    /**
     * Adds MyApp's time difference to the given time and then shortens the result. Text before the
     * first '-' and from the last ':' on is dropped, and the remaining '-' becomes 月. For example,
     * "Y-M-D h:m:s" becomes "M月D h:m".
     */
    public String getRealTime(String date) {
        // 根据服务器和手机时间差，计算上传信息的时间

        String dateTime = null;
        dateTime = Utils.getFormatDateTime(Utils.getDateTime(date)
                + MyApp.getInstance().getTimeDiff());

        if (dateTime != null) {
            dateTime = dateTime
                    .substring(dateTime.indexOf("-") + 1, dateTime.length());
            dateTime = dateTime.substring(0, dateTime.lastIndexOf(":"));
            dateTime = dateTime.replaceAll("-", "月");
        }
        return dateTime;

    }

    private PopupWindow popupWindow;

    /**
     * Fills the notice popup and shows it after 500 ms, unless the current user sent the notice.
     * The popup is built once and reused, with its texts and listeners replaced on each call.
     */
    private void getpopWindowNotify(final String souid, final String ptitle, final String pname, final String ptime, final String pcontent) {
        // Callers run on an executor thread, so all view work is moved to the UI thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (notifyPopupWindow == null) {
                    LayoutInflater mLayoutInflater = LayoutInflater.from(ChatActivity.this);
                    popupWindowNotify = mLayoutInflater.inflate(R.layout.notify_window,
                            null);
                    notifyPopupWindow = new PopupWindow(popupWindowNotify, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, true);
                    notifyPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                    notifyPopupWindow.setAnimationStyle(R.style.popupAnimation);
                }
                Button button = (Button) popupWindowNotify.findViewById(R.id.button1);
                TextView more_notify = (TextView) popupWindowNotify.findViewById(R.id.more_notify);
                button.setText(R.string.iknown);
                TextView newnotify_title = (TextView) popupWindowNotify.findViewById(R.id.newnotify_title);
                TextView newnotify_name = (TextView) popupWindowNotify.findViewById(R.id.newnotify_name);
                TextView newnotif_time = (TextView) popupWindowNotify.findViewById(R.id.newnotify_time);
                TextView newnotify_content = (TextView) popupWindowNotify.findViewById(R.id.newnotify_content);
                newnotify_title.setText(ptitle);
                newnotify_name.setText(pname);
                newnotif_time.setText(ptime);
                newnotify_content.setText(pcontent);
                button.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        notifyPopupWindow.dismiss();
                    }
                });
                // "More" opens the full notice list for this group and closes the popup.
                more_notify.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ChatActivity.this, NotifyActivity.class);
                        intent.putExtra("user", target);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in,
                                R.anim.push_left_out);
                        notifyPopupWindow.dismiss();
                    }
                });

                if (!souid.equals(MyApp.getInstance().getAccount().getUserid())) {
                    mmhander.postDelayed(mgetrunnable, 500);
                }
            }
        });
    }


    /**
     * 加载数据集合
     */
    private void initData() {

        // Loads the first page of stored messages in the background and then replaces the list. In
        // channels it also finds unread @ messages for the tip.
        new ExpandAsyncTask<Object, Void, List<MessagePojo>>() {

            @Override
            protected List<MessagePojo> doInBackground(Object... params) {
                // 查询当前页面
                List<MessagePojo> source = null;

                // A channel's page size follows getIsRead(). For example, 3 gives 8, 15 gives 15,
                // and 30 keeps the default 20.
                if (isChannel()) {
                    int offset = 20;
                    if (target.getIsRead() > 8 || target.getIsRead() <= 0) {
                        if (target.getIsRead() < 20) {
                            if (target.getIsRead() != 0) {
                                offset = target.getIsRead();
                            } else {
                                offset = 8;
                            }
                        }
                    } else {
                        offset = 8;
                    }
                    source = QueryTools.queryChannelMsg2(target.getPid(), 0, -1,
                            offset);
                } else if (isMeeting()) {
                    // Meetings and chats use the query's default page size.
                    source = QueryTools.queryChannelMsg(target.getPid(), 0, -1);
                } else {

                    source = QueryTools.queryChatMsg(String.valueOf(account
                            .getUserid()), target.getPid(), 0, -1);

                }
                return source;
            }

            @Override
            protected void onPostExecute(List<MessagePojo> result) {
                // An empty result for a chat that IMCache knows shows the no_msg_info toast.
                super.onPostExecute(result);
                // 判断是否是新会话
                if (target.getPid() != null && IMCache.getInstance().containsBychatKey(target.getPid())
                        && result.size() == 0) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(ChatActivity.this, R.string.no_msg_info, Toast.LENGTH_SHORT).show();

                        }
                    });
                }
                // 添加当前页面消息数据
                adapter.clear();
                // Any rows shown before are replaced by this page.
                adapter.addLoadContents(result);
                adapter.notifyDataSetChanged();


                if (isChannel()) {
                    if (target.getIsRead() > 0) {
                        int mesNum = target.getIsRead();
                        // At most the last 20 loaded rows are scanned. Fewer loaded rows than
                        // unread ones hide the tip.
                        if (mesNum > 20)
                            mesNum = 20;
                        if (adapter.getSource() != null && adapter.getSource().size() >= mesNum) {
                            // Rows with the @ mark become atmsg and their positions
                            // indexoffirstAtmsg. onScroll then shows the tip. Without marks the
                            // tip is hidden.
                            if (getAtmessage(adapter.getSource(), mesNum).size() > 0) {
                                if (atmsg != null && atmsg.size() > 0) {
                                    atmsg.clear();
                                }

                                atmsg = getAtmessage(adapter.getSource(), mesNum);
                            } else {
                                chattip.setVisibility(View.GONE);
                            }

                        } else {

                            chattip.setVisibility(View.GONE);

                        }
                    } else {

                        chattip.setVisibility(View.GONE);

                    }

                } else {
                    // Only channels use the @ tip, so chats and meetings hide it.
                    chattip.setVisibility(View.GONE);


                    tipmessage.setVisibility(View.GONE);


                }

                // The connection bar is refreshed after the load.
                Showtipbarofnetwork();

            }
        }.executeExpand();
    }

    /**
     * Scans the last tnum rows of source and collects those whose getatmessage() is 1, recording
     * each row's position. For example, 30 rows and tnum 5 scan positions 25 to 29. The caller
     * ensures that tnum is not larger than source.size().
     */
    private ArrayList<MessagePojo> getAtmessage(List<MessagePojo> source, int tnum) {
        ArrayList<MessagePojo> message = new ArrayList<MessagePojo>();
        if (message.size() > 0) {
            message.clear();
        }

        // Positions from an earlier scan are cleared first, so they stay parallel to the returned
        // list.
        if (indexoffirstAtmsg != null && indexoffirstAtmsg.size() > 0) {
            indexoffirstAtmsg.clear();
        }
        for (int i = source.size() - tnum; i < source.size(); i++) {


            if (source.get(i).getatmessage() == 1) {
                System.out.println("source.size():===" + source.size() + "----i====" + i);


                message.add(source.get(i));
                indexoffirstAtmsg.add(i);


            }
        }
        return message;
    }

    private MessagePojo getUnreadAtMessage(int tnum) {
        return null;
    }


    /**
     * Sends the typed text, after checking in order: the permission rule, empty text, 1000
     * characters, network and the send-rate throttle.
     */
    public void sendMsgClick(View v) {
        String customizedID = MyApp.getInstance().getCustomizedID();
        if (!"tztx".equals(customizedID)
                && !"tzhlq".equals(customizedID)
                && !"ntrsj".equals(customizedID)
                && !"zwtx".equals(customizedID)
                && !"tongztx".equals(customizedID)
                && getLevel() != 0
                && !isLeader()) {

            msgText.setHint("您没有权限操作");
            ToastUtil.showMessage(ChatActivity.this,
                    "您没有权限操作！");
            return;
        }

        // Sending an empty field shows enter_sth and forgets the picked mentions.
        if (TextUtils.isEmpty(msgText.getText())) {
            Toast.makeText(this, getResources().getString(R.string.enter_sth), Toast.LENGTH_SHORT).show();
            if (userIds != null && userIds.size() > 0) {
                userIds.clear();
            }
            if (AtpersonNames != null && AtpersonNames.size() > 0) {
                AtpersonNames.clear();
            }
            return;
        }
        if (msgText.getText().length() > 1000) {
            Toast.makeText(this, getResources().getString(R.string.enter_sth_maxlen), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!UtilsHelper.haveInternet()) {
            ToastUtil.showMessage(ChatActivity.this, R.string.network_not_available);
            return;
        }


        // While flag is set, the click only shows the "too fast" toast. One 2-second timer then
        // clears flag and isFirstFlag.
        if (flag) {
            ToastUtil.showMessage(this,
                    getResources().getString(R.string.sofast));
            if (!isFirstFlag) {
                isFirstFlag = true;
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        flag = false;
                        isFirstFlag = false;
                    }
                }, 2000);
            }
            return;
        }

        // btnClick is checked only when flag is clear. A refusal sets flag but still sends this
        // message, so it is the next click that is blocked.
        boolean pass = MessageFrequence.getInstance().btnClick(System.currentTimeMillis());

        if (pass == false) {
            flag = true;
        } else {
            flag = false;
        }


        SimpleMsgItem item = new SimpleMsgItem();
        // With the filter on, sensitive words in the sent text are replaced by "*". The field's
        // own text is not changed.
        if (wordFilter != null) {
            item.setMsg(wordFilter.replaceSensitiveWord(msgText.getText().toString(), 1, "*"));
        } else {
            item.setMsg(msgText.getText().toString());

        }

        // Mentions are pruned before savePojo, so a channel packet carries only ids still named in
        // the text.
        if (msgText.getText().toString() != null) {
            getAtlistatlast(msgText.getText().toString());
        }

        item.setSendTo(target.getPid());
        item.setIsSend(true);
        item.setTime(DateUtil.currentTime());
        item.setType(0);
        savePojo(item, 1, null, true);

        // The field is cleared after sending, which also resets the send button through
        // textWatcher.
        msgText.setText("");
    }

    /**
     * Opens the emoji panel in place of the tool grid and hides the keyboard.
     */
    public void showEmojClick(View view) {
        scrollLayoutView.setVisibility(View.GONE);
        layoutBottom.setVisibility(View.GONE);
        emojiLinearLayout.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The same permission rule as the hint guards the tool grid.
     */
    public void showToolClick(View view) {

        String customizedID = MyApp.getInstance().getCustomizedID();
        if (!"tztx".equals(customizedID)
                && !"tzhlq".equals(customizedID)
                && !"ntrsj".equals(customizedID)
                && !"zwtx".equals(customizedID)
                && !"tongztx".equals(customizedID)
                && getLevel() != 0
                && !isLeader()) {

            ToastUtil.showMessage(ChatActivity.this,
                    "您没有权限操作！");
            return;
        }
        shootoolClick();
    }

    /**
     * Shows the text field and toggles the tool grid. Closing the grid toggles the keyboard, and
     * opening it hides the keyboard. Any exception is ignored.
     */
    public void shootoolClick() {
        try {
            findViewById(R.id.record_btn).setVisibility(View.GONE);
            msgText.setVisibility(View.VISIBLE);
            msgText.setCursorVisible(true);
            msgText.requestFocus();

            if (emojiLinearLayout.getVisibility() == View.VISIBLE) {
                emojiLinearLayout.setVisibility(View.GONE);
            }
            if (scrollLayoutView.getVisibility() == View.VISIBLE) {
                findViewById(R.id.showToolClickk).setBackgroundResource(R.drawable.skin_aio_more_nor);
                scrollLayoutView.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                scrollLayoutView.setVisibility(View.VISIBLE);
                layoutBottom.setVisibility(View.VISIBLE);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(msgText.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Redraws one dot per tool page. The dot whose view id equals page gets the qie_01 background,
     * and the others keep iqe_02.
     */
    public void setCurPage(int page) {
        layoutBottom.removeAllViews();
        // Dots are 6 dp square with a 5 dp right margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.convertDIP2PX(this, 6), Utils.convertDIP2PX(this, 6));
        params.rightMargin = Utils.convertDIP2PX(this, 5);

        for (int i = 0; i < PageCount; i++) {
            ImageView view = new ImageView(this);
            view.setLayoutParams(params);
            view.setBackgroundResource(R.drawable.iqe_02);
            view.setId(i);
            if (view.getId() == page) {
                view.setBackgroundResource(R.drawable.qie_01);
            }

            layoutBottom.addView(view);

        }
    }


    /**
     * Handles button1 to button4 of the group popup menu, the file list button and the back
     * button. The popup buttons close popupWindow after acting.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button1) {

            Intent intent = null;

            // As in setRightMenu, "lyg" loads the member screen class by name, and its result is
            // handled as request 3030.
            if ("lyg".equals(MyApp.getInstance().getCustomizedID())) {
                try {
                    @SuppressWarnings("rawtypes")
                    Class newcls = Class.forName("cn.com.quarelor.ChannelMemberActivity");
                    intent = new Intent(ChatActivity.this, newcls);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                intent = new Intent(ChatActivity.this, ChannelMemberActivity.class);
            }
            intent.putExtra("user", target);
            startActivityForResult(intent, 3030);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            popupWindow.dismiss();

        } else if (id == R.id.button2) {
            Intent intent = new Intent(ChatActivity.this, NotifyActivity.class);
            intent.putExtra("user", target);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            popupWindow.dismiss();
        } else if (id == R.id.button4) {
            Intent intent = new Intent(ChatActivity.this, GroupFileActivity.class);
            intent.putExtra("user", target);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            popupWindow.dismiss();
        } else if (id == R.id.button3) {

            popupWindow.dismiss();

        } else if (id == R.id.btn_more) {
            // Opens the list of files exchanged with this contact.
            Intent in = new Intent(ChatActivity.this, FileListActivity.class);
            in.putExtra("targetId", target.getPid());
            in.putExtra("targetName", target.getName());
            startActivity(in);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else if (id == R.id.btn_left) {
            onBackClick();
        }
    }

    /**
     * Performs the exit steps before finishing: timeout removal, wake lock release, chat state 0
     * to the server, stop playback, destroy the drawer, and save the draft. It returns early,
     * without finishing, when account is still null.
     */
    private void onBackClick() {
        // finishing keeps onBackPressed from running this a second time after onKeyDown already
        // did.
        finishing = true;

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(msgText.getWindowToken(), 0);

        try {
            if (timeOutRunable != null) {
                handler.removeCallbacks(timeOutRunable);
            }
        } catch (Exception e) {
        }
        if (account == null) {
            return;
        }
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
        // Clearing the current conversation id marks that no chat is on screen.
        MyApp.getInstance().setCurrentConversationId("");
        // State 0 is sent only while connected to the server.
        if (MyApp.getInstance().isConnected()) {
            byte[] data = RequestTCPMessage.SetClientUserChatState(account.getUserid(), target.getPid(),
                    0);
            PushSDK.getInstance().sendData(this, data);
        }

        MessageFrequence.getInstance().clearQueue();
        MediaPlayService.getInstance().stopPlay();
        if (drawerUp != null) {
            drawerUp.destory();
        }
        // The trimmed input is saved as the draft, along with the conversation's last message.
        // initViews reads the draft back on the next visit.
        DraftPojo.DraftData(this, msgText.getText().toString().trim(), target.getPid(), target.getLastMsg());
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Back first closes the emoji panel, then the tool grid, and only then leaves the chat.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (emojiLinearLayout != null && emojiLinearLayout.getVisibility() == View.VISIBLE) {
                emojiLinearLayout.setVisibility(View.GONE);
                return true;
            }
            if (scrollLayoutView != null && scrollLayoutView.getVisibility() == View.VISIBLE) {
                scrollLayoutView.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.GONE);
                return true;
            }
            // onBackClick runs before super, so the later onBackPressed sees finishing set and
            // skips it.
            onBackClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity. onBackClick then runs only if back arrived here without
        // passing through onKeyDown.
        super.onBackPressed();
        if (!finishing) {
            onBackClick();
        }
    }

    /**
     * File base URL index used for voice and chat file uploads. The meeting file delete uses index
     * 0.
     */
    static final int PUBLIC_FILE = 1;

    /**
     * 发送录音消息
     *
     * @param mSendMsg
     */
    private void sendRecordMsg(RecordMsgItem mSendMsg) {
        // The URL tells the file server the upload is "sound" and passes the record time as
        // "other". The voice item appears in the list only after recordResponseHandler gets a
        // reply longer than one character.
        String url = String.format(MyApp.getInstance().getFileBaseUrl(PUBLIC_FILE) + "postdata?type=%s&other=%s", "sound",
                mSendMsg.getRecordTime());
        try {
            // The full path comes from the recorder loader, since the item holds only the file
            // name.
            FileEntity entity = new FileEntity(new File(adapter.getRecorderLoader().getRecordFile(mSendMsg.getRecordFilePath())),
                    "binary/octet-stream");
            // Stored before the post so the response handler can reach the item. A second
            // recording before the reply replaces it.
            this.mSendMsg = mSendMsg;
            MyApp.getInstance().getHttpClient().post(this, url, entity, null, recordResponseHandler);
        } catch (Exception e) {

            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }

    /**
     * 保存数据库
     *
     * @param item
     */
    public void savePojo(ItemRow item, int sendState, String msgstr, boolean isNeedSend) {
        // Common path for every outgoing item: it adds a time separator, stores a MessagePojo and,
        // for text-like types, sends the packet. It then shows the item. Any exception is printed
        // and swallowed, so a failure after save leaves a stored row that is not shown.
        try {

            Logger.e("-----------> check map msg bug : savePojo row type : " + item.getType() + " <-------------");

            addChatMsg(item);

            MessagePojo pojo = new MessagePojo();
            // The sender is the account and the talker is the conversation pid. sendState is the
            // stored send flag, and callers here always pass 1.
            pojo.setCreateTime(MyApp.getInstance().getCurrentTime());
            pojo.setSender(String.valueOf(account.getUserid()));
            pojo.setTalker(target.getPid());
            pojo.setIssend(sendState);
            pojo.setMsgType(item.getType());

            Logger.e("-----------> check map msg bug : target id : " + target.getPid() + " <-------------");

            // Types map as: 0 text, 7 tip, 2 sound, 3 or 9 file, 4 map, 5 micro video, 99 face, 59
            // signed and 11 merger. Any other type, such as 1, is an image. msg becomes the sent
            // body, and summary the conversation list preview.
            Method.MessageType msgType = Method.MessageType.MessageType_Text;
            String summary = null;
            String msg = null;
            if (item.getType() == 0) {
                msgType = Method.MessageType.MessageType_Text;
                SimpleMsgItem smi = (SimpleMsgItem) item;
                pojo.setContent(smi.getMsg());
                msg = smi.getMsg();
                summary = msg;
            } else if (item.getType() == 7) {
                msgType = Method.MessageType.MessageType_Tip;
                SimpleMsgItem smi = (SimpleMsgItem) item;
                pojo.setContent(smi.getMsg());
                msg = smi.getMsg();
                summary = msg;
            } else if (item.getType() == 2) {
                msgType = Method.MessageType.MessageType_Sound;
                RecordMsgItem rmi = (RecordMsgItem) item;
                // Voice stores its duration as content and the file path separately. Its body is
                // msgstr, the upload reply.
                pojo.setContent(rmi.getRecordTime() + "");
                pojo.setFilePath(rmi.getRecordFilePath());
                summary = "[" + getResources().getString(R.string.audio_info) + "]";
                msg = msgstr;
            } else if (item.getType() == 3
                    || item.getType() == 9) {
                FileMsgItem fmi = (FileMsgItem) item;
                // File content is "name||size", for example "a.pdf||2048". Type 9 is the channel
                // notice file.
                pojo.setContent(fmi.getMsg() + "||" + fmi.getFileSize());
                pojo.setFilePath(fmi.getFileUri());
                pojo.setUploadflag(true);
                pojo.setLocalPath(fmi.getLocalFile());

                if (item.getType() == 9) {
                    msgType = Method.MessageType.MessageType_NoticeFile;
                } else {
                    msgType = Method.MessageType.MessageType_File;
                }
                // The item's display time is converted with Utils.getTrueTime from the pojo's
                // creation time.
                fmi.setCreateTime(Utils.getTrueTime(pojo.getCreateTime()));

                summary = "[" + getResources().getString(R.string.file_info) + "]";
                msg = msgstr;
            } else if (item.getType() == 4) {
                Logger.e("-----------> check map msg bug : type_map <-------------");
                msgType = Method.MessageType.MessageType_Image;
                MapMsgItem mmi = (MapMsgItem) item;
                pojo.setContent(mmi.getMsg());
                pojo.setFilePath("map");
                summary = "[" + getResources().getString(R.string.mlocationinfo) + "]";
                // A map's body is its content followed by "||map".
                msg = mmi.getMsg() + "||" + pojo.getFilePath();
            } else if (item.getType() == 5) {
                msgType = Method.MessageType.MessageType_MicroVideo;
                VideoMsgItem vmi = (VideoMsgItem) item;
                pojo.setContent(vmi.getMsg());
                pojo.setFilePath(vmi.getVideoUrl());
                summary = "[" + getResources().getString(R.string.video_info) + "]";
                msg = msgstr;
            } else if (item.getType() == 99) {
                msgType = Method.MessageType.MessageType_Face;
                ImageMsgItem imi = (ImageMsgItem) item;
                pojo.setContent(imi.getMsg());
                pojo.setFilePath(imi.getBigImg());
                pojo.setLocalPath(imi.getLocalPath());
                summary = "[表情信息]";
                msg = msgstr;
            } else if (item.getType() == 59) {
                msgType = Method.MessageType.MessageType_Signed;
                SimpleMsgItem si = (SimpleMsgItem) item;
                pojo.setContent(si.getMsg());
                summary = si.getMsg();
                msg = si.getMsg();
            } else if (item.getType() == 11) {
                msgType = Method.MessageType.MessageType_Merger;
                MergeMsgItem mer = (MergeMsgItem) item;
                pojo.setContent(mer.getMsg());
                summary = mer.getMsg();
                msg = mer.getMsg();
            } else {
                msgType = Method.MessageType.MessageType_Image;
                ImageMsgItem imi = (ImageMsgItem) item;
                pojo.setContent(imi.getMsg());
                pojo.setFilePath(imi.getBigImg());
                pojo.setLocalPath(imi.getLocalPath());
                summary = "[" + getResources().getString(R.string.image_info) + "]";
                msg = msgstr;
            }

            // Database and packet share the body. The account's cid and vid scope the row.
            pojo.setSendBody(msg);
            pojo.setCid(MyApp.getInstance().getAccount().getCid());
            pojo.setVid(MyApp.getInstance().getAccount().getVid());
            pojo.setSuccess(true);
            pojo.setMid(MyApp.getInstance().getAccount().getUserid());

            // The server id is generated here, before sending. It names the message in the packet,
            // in MessageTracker and in later delete events.
            pojo.setServerId(TimeBasedUUIDGenerator.generateId().toString());
            pojo.save();


            // The saved row id and the sender are copied back into the item, so the adapter can
            // match it to its row.
            item.setSpeckId(pojo.getSender());
            item.setId(pojo.getId());

            // 视频、表情、图片和文件消息不在此处发送
            if (item.getType() != 5
                    && item.getType() != 99
                    && item.getType() != 1
                    && item.getType() != 3
                    && item.getType() != 9) {

                // The packet kind follows the row type: a meeting message, a group message with
                // mentions, or a user message.
                byte[] data = null;
                if (target.getRowType() == 2) {
                    Logger.e("-----------> check map msg bug : meeting <-------------");
                    data = SendRequest.MeetMessage(target.getPid(), target.getName(),
                            account.getUserid(), account.getName(), msgType,
                            msg, fontInfo, pojo.getServerId());

                } else if (target.getRowType() == 1) {
                    Logger.e("-----------> check map msg bug : group <-------------");
                    // Channel packets carry the pruned mention ids. Both mention lists are cleared
                    // right after.
                    data = RequestTCPMessage.GroupMessage3(target.getPid(),
                            target.getName(), account.getUserid(),
                            account.getName(), msgType, msg, fontInfo,
                            pojo.getServerId(), userIds);
                    if (userIds != null && userIds.size() > 0) {
                        userIds.clear();
                    }
                    if (AtpersonNames != null && AtpersonNames.size() > 0) {
                        AtpersonNames.clear();
                    }
                } else {
                    Logger.e("-----------> check map msg bug : user <-------------");
                    // Messages to the user's own id go from Android to PC as device messages.
                    if (target.getPid().equals(account.getUserid())) {
                        data = SendRequest.UserDeviceMessage(target.getPid(), Method.TerminalType.TerminalType_Android,
                                Method.TerminalType.TerminalType_PC, account.getName(), msgType, msg, fontInfo,
                                pojo.getServerId());
                    } else {
                        data = RequestTCPMessage.UserMessage2(target.getPid(), account.getUserid(),
                                account.getName(), msgType, msg, fontInfo,
                                pojo.getServerId());
                    }

                }

                // The message is tracked from its creation time under its server id.
                MessageTracker.getInstance().trackMsg(pojo.getServerId(), pojo.getCreateTime(), 0);


                // The conversation list gets the packet and summary through RefreshConverEvent,
                // even when no packet was built.
                EventBus.getDefault().post(
                        new RefreshConverEvent(data, target.getPid(), summary, target.getRowType()));
                // A packet of at most one byte is not sent. Sending runs on the app's executor,
                // off the main thread.
                if (data != null && data.length > 1) {
                    final byte[] finalMsgBody = data;
                    MyApp.getInstance().getExcutorService().submit(new Runnable() {
                        @Override
                        public void run() {
                            PushSDK.getInstance().sendData(ChatActivity.this, finalMsgBody);
                        }
                    });
                }

            }

            // The display time is converted only after save, so the stored row keeps the original
            // creation time.
            pojo.setCreateTime(Utils.getTrueTime(pojo.getCreateTime()));
            item.setServerId(pojo.getServerId());

            // The item and its pojo are added together at the bottom of the list.
            adapter.addItem(item, pojo);
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen stops any recording and closes its popup.
        super.onPause();
        // 停止录音
        if (recordingView != null) {
            if (recordingView.isRecording()) {
                recordingView.stopRecording();
                recordingView.dismiss();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Showtipbarofnetwork();
        // A kicked account opens DialogActivity by class name in a new task, single top.
        if (getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).getBoolean("isKick", false)) {
            Intent intent = new Intent();
            intent.setClassName(getPackageName(), "cn.com.quarelor.ldbook.DialogActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    private MotionEvent eventauto;

    /**
     * 点击录音按钮
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The record button records straight away once "autos" shows permission was granted.
        // Otherwise PermissionUtils.autoPermission with code 300 decides. Returning false keeps
        // the button's normal touch handling.
        if (v.getId() == R.id.record_btn) {
            if (auto.getInt("autos", 0) > 0) {
                record(event);
            } else {
                if (PermissionUtils.autoPermission(this, 300))
                    record(event);
            }
        }

        return false;
    }

    /**
     * Drives the hold-to-record popup from raw touches: down opens it, moves outside switch it to
     * cancel mode, and up or cancel closes it. Any exception is treated as a missing record
     * permission.
     */
    @SuppressLint("NewApi")
    public void record(MotionEvent event) {
        try {
            int action = event.getAction();
            // A finger down stops any playing audio and opens the recording popup, but only when
            // external storage is mounted.
            if (action == MotionEvent.ACTION_DOWN) {
                isSend = true;

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    MediaPlayService.getInstance().stopPlay();
                    recordingView.showAtLocation((View) findViewById(R.id.chat_layout), Gravity.CENTER, 0, 0);
                } else {
                    ToastUtil.showMessage(this, R.string.sdcard_not_avaliable);
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Closing the popup runs dismissListener. When the popup is not showing, the
                // audio_short toast is shown.
                if (recordingView.isShowing()) {
                    recordingView.dismiss();
                } else {
                    Toast.makeText(ChatActivity.this, getResources().getString(R.string.audio_short), Toast.LENGTH_SHORT).show();
                    recordingView.dismiss();
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // Only the left and top edges are checked: x or y below 0 switches to cancel
                    // mode, and moving back inside switches back to send.
                    if (!(event.getX() < 0) && !(event.getY() < 0)) {
                        isSend = true;
                        recordingView.changRecordInfo(getString(R.string.cancel_send_nor), false);
                    } else {
                        isSend = false;
                        recordingView.changRecordInfo(getString(R.string.cancel_send_up), true);
                    }
                }
            }
        } catch (Exception e) {
            ToastUtil.showMessage(this, "请打开录音权限！");
        }
    }

    /**
     * Resolves a content URI to a file path through MediaStore's DATA column, reading the first
     * row. A null cursor throws with the URI in the message.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                System.out.println(cursor.getCount());
                return cursor.getString(0);
            } finally {
                cursor.close();
            }
        } else {
            throw new RuntimeException(String.format("Could not resolve file name for url: %s", uri.toString()));
        }


    }

    private static final String IMAGE_JPEG = "image/jpeg";

    /**
     * Gallery picking returns as 3021. A missing picker app is silently ignored.
     */
    protected void doPickPhotoFromGallery() {
        try {
            final Intent photoPickerIntent = getPhotoPickIntent();
            startActivityForResult(photoPickerIntent, 3021);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Up to 5 images, without the camera tile. The last selection is preselected, and the result
     * returns as 3040.
     */
    protected void doSelectMultiPhoto() {
        final Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示相机
        intent.putExtra("show_camera", false);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 5);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        if (mSelectPaths != null && mSelectPaths.size() > 0) {
            intent.putExtra("default_list", mSelectPaths);
        }
        startActivityForResult(intent, 3040);
    }

    /**
     * Single-image picking returns as 3099, the same code as the emoji manager, so its result also
     * rebuilds the emoji pager.
     */
    protected void doSelectOnePhoto() {
        final Intent intent = new Intent(this, OneImageSelectorActivity.class);
        // 是否显示照相
        intent.putExtra("show_camera", false);
        // 选择图片数量
        intent.putExtra("max_select_count", 1);
        // 选择
        intent.putExtra("select_count_mode", 1);
        // 往上次选择的界面传入路径
        if (mSelectPaths != null && mSelectPaths.size() > 0) {
            intent.putExtra("default_list", mSelectPaths);
        }
        startActivityForResult(intent, 3099);

    }

    /**
     * 调用照相机拍照
     */
    protected void doTakePhoto() {
        try {
            // The camera writes into an empty file created at tempImgPath. On API 23 and later the
            // file is shared through a FileProvider URI, and earlier through a file URI.
            final Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            pictureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            tempImgPath = FileUtil.tempPicPath();
            File file = new File(tempImgPath);
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Logger.e(e.getMessage());
                LocalLogUtil.saveLog2SD("chat", e.getMessage());
            }
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= 23) {
                uri = FileProvider.getUriForFile(MyApp.getInstance().getAPP().getApplicationContext(),
                        "cn.com.quarelor.MyProvider.fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }

            LocalLogUtil.saveLog2SD("chat", "uri == " + uri);

            // Result 3023 usually has no data. onActivityResult then reads tempImgPath.
            pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(pictureIntent, 3023);
        } catch (Exception e) {
            e.printStackTrace();
            LocalLogUtil.saveLog2SD("chat", e.getMessage());
        }
    }

    /**
     * Sends a favourite image, type 99, from its local path in value2. Nothing is sent when value2
     * is empty.
     */
    private void sendFavImojiMsg(Emoji emoji) {
        if (!TextUtils.isEmpty(emoji.value2)) {
            ImageMsgItem item = new ImageMsgItem();
            item.setIsSend(true);
            // 加载本地缩略图
            ImageLoaderPro.LocalThumb thumb = new ImageLoaderPro.LocalThumb();
            // GIFs get an empty thumbnail. Other images take the stored size and thumbnail path.
            if (!emoji.isGif) {
                thumb.w = emoji.w;
                thumb.h = emoji.h;
                thumb.thumbPath = emoji.thumbPath;
            }
            item.setLocalThumb(thumb);
            item.setIsGif(emoji.isGif);
            item.setSendTo(target.getPid());
            item.setTime(DateUtil.currentTime());
            item.setLocalPath(emoji.value2);
            item.setType(99);

            savePojo(item, 1, "", true);
        }
    }

    /**
     * 显示图片消息
     */
    private void sendImageMsg() {

        // Sends the image held in imagePath and localThumb as type 1. savePojo stores and shows it
        // without building a packet.
        if (imagePath != null && !TextUtils.isEmpty(imagePath)) {
            ImageMsgItem item = new ImageMsgItem();
            item.setIsSend(true);
            item.setLocalThumb(localThumb);
            item.setIsGif(isGif);
            // isGif is reset after use, so the next image is not marked as a GIF.
            isGif = false;
            item.setSendTo(target.getPid());
            item.setTime(DateUtil.currentTime());
            item.setLocalPath(imagePath);

            item.setType(1);

            savePojo(item, 1, "", true);
        }
    }

    /**
     * 赋值intent
     *
     * @return
     */

    public Intent getPhotoPickIntent() {
        // Gallery pick intent used by doPickPhotoFromGallery.
        return new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Channels fetch their notices each time the screen becomes visible.
        if (target.getRowType() == 1) {
            loadDataList(target.getPid());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // Request 521 puts the first string of "results" into the input field.
        if (resultCode == RESULT_OK && requestCode == 521) {
            ArrayList<String> result = data.getStringArrayListExtra("results");
            String sayResult = "";
            if (result != null && result.size() > 0) {
                sayResult += result.get(0);
            }
            msgText.setText(sayResult);
            return;
        }
        // Request 3099 rebuilds the emoji pager with argument 4 and moves to item 8. This happens
        // before the RESULT_CANCELED check, so it happens for every result code.
        if (requestCode == 3099) {
            mAdapter = null;
            mAdapter = new EmojiPagerAdapter(getSupportFragmentManager(),
                    emojiListener,
                    mPager,
                    (LinearLayout)findViewById(R.id.emoji_tab),
                    (CircleIndicator) findViewById(R.id.circle),
                    4);
            mPager.setAdapter(mAdapter);
            mPager.setCurrentItem(8);
        }
        // The result intent is stored before the cancel check. Case 3030 reads it.
        resultData = data;
        if (resultCode == RESULT_CANCELED) {
            return; // 如果没成功，直接返回
        }
        switch (requestCode) {

            case 3021:
            case 3023:
            case 3024:

                try {
                    // Gallery and drawing results carry data. A camera result without a URI takes
                    // the else branch and uses tempImgPath.
                    if (data != null && (data.getData() != null || requestCode != 3023)) {
                        Uri uri = data.getData();
                        // Drawings set "drawFlag", and their URI string is the image path.
                        boolean local = data.getBooleanExtra("drawFlag", false);
                        if (local) {
                            imagePath = uri.toString();
                            localThumb = ImageLoaderPro.createThumbImage(imagePath);
                        } else {
                            if (uri == null) {
                                return;
                            }
                            if (uri.toString().startsWith("file:///")) {
                                imagePath = uri.toString().substring(7);
                            } else {
                                imagePath = getPath(uri);
                            }
                        }
                    } else {//无Data返回，需要处理原图
                        // A captured photo needs a thumbnail. If none can be made, the cjsltsb
                        // toast is shown and nothing is sent.
                        localThumb = ImageLoaderPro.createThumbImage(tempImgPath);
                        if (localThumb == null) {
                            ToastUtil.showMessage(ChatActivity.this,
                                    getResources().getString(R.string.cjsltsb));
                            return;
                        }
                        imagePath = tempImgPath;
                    }
                    String MIMEType = null;
                    if (imagePath != null) {
                        MIMEType = Utils.getMIMEType(new File(imagePath));
                    }
                    // Drawings and files whose MIME type starts with "image" are sent. Anything
                    // else shows chose_img_tip.
                    if ((data != null && data.getBooleanExtra("drawFlag", false)) || (MIMEType != null && MIMEType.startsWith("image"))) {
                        sendImageMsg();
                    } else {
                        ToastUtil.showMessage(this, R.string.chose_img_tip);
                        return;
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    LocalLogUtil.saveLog2SD("chat", e.getMessage());
                }

                break;

            case 3025:
            case 3038: {
                // The chosen path must be within MyApp.defaultLimitSize, exist, be non-empty and
                // have a network, in that order.
                String path = data.getStringExtra("path");
                File uploadFile = new File(path);
                if (uploadFile.length() > MyApp.defaultLimitSize) {
                    ToastUtil.showMessage(this, R.string.file_size_limit_tip);
                    return;
                }
                if (!uploadFile.exists() || uploadFile.length() == 0) {
                    ToastUtil.showMessage(this, R.string.file_empty_err);
                    return;
                }
                if (!UtilsHelper.haveInternet()) {
                    ToastUtil.showMessage(this, R.string.network_not_available);
                    return;
                }

                // The upload URL's "other" is the URL-encoded "name||length".
                String encode = URLEncoder.encode(uploadFile.getName() + "||" + uploadFile.length());
                String url = String.format(MyApp.getInstance().getFileBaseUrl(PUBLIC_FILE) + "postdata?type=%s&other=%s",
                        "file", encode);

                // Meeting files (3038) upload at once with a progress dialog. Chat files (3025)
                // become file messages instead.
                if (3038 == requestCode)

                {
                    TwDialogBuilder progressDialog = new TwDialogBuilder(ChatActivity.this).setTitle(R.string.attention)
                            .setMessage(R.string.upload_file).setCancelable(false).showProgress().setPositiveButton(R.string.canel_upload,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Cancelling makes the Ion callback receive a
                                            // CancellationException, which shows uploadcancel.
                                            uploading.cancel();
                                            uploading = null;
                                        }
                                    });
                    final Dialog progressDialog2 = progressDialog.create();

                    try {
                        progressDialog2.show();

                        ProgressBar progressBar = progressDialog.getProgressBar();

                        progressBar.setProgress(0);

                        // The file goes as multipart field "attachment". The string reply goes to
                        // uploadMeetingFile.
                        uploading = ((Builders.Any.M) Ion.with(this, url).uploadProgressBar(progressBar)
                                .setMultipartFile("attachment", uploadFile)).asString()
                                .setCallback(new FutureCallback<String>() {

                                    @Override
                                    public void onCompleted(Exception e, String result) {

                                        if (e == null) {
                                            progressDialog2.dismiss();
                                            uploadMeetingFile(result, uploadFile);
                                        } else if (e instanceof CancellationException) {
                                            Toast.makeText(ChatActivity.this, getResources().getString(R.string.uploadcancel), Toast.LENGTH_SHORT).show();
                                            progressDialog2.dismiss();
                                        } else {
                                            e.printStackTrace();
                                            Logger.e(e.getMessage());
                                            Toast.makeText(ChatActivity.this, getResources().getString(R.string.uploadfail), Toast.LENGTH_SHORT).show();
                                            progressDialog2.dismiss();
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e(e.getMessage());
                    }
                } else {

                    // The URI "||path" has an empty server part. The upload flag marks the item
                    // for uploading, and savePojo does not send file packets.
                    FileMsgItem item = new FileMsgItem();
                    item.setIsSend(true);
                    item.setMsg(uploadFile.getName());
                    item.setFileName(uploadFile.getName());
                    item.setLocalFile(path);
                    item.setFileUri("||" + path);
                    item.setFileSize(uploadFile.length());
                    item.setSendTo(target.getPid());
                    item.setTime(DateUtil.currentTime());
                    // Channel files are type 9 (notice file), and chat files type 3.
                    if (isChannel()) {
                        item.setType(9);
                    } else {
                        item.setType(3);
                    }
                    item.setUploadFlag(true);
                    savePojo(item, 1, "", true);
                }

                break;
            }
            case 3030:
                // Unless "modle" is true, the member screen's result is passed up with code 1. The
                // chat then closes in either case.
                if (!resultData.getBooleanExtra("modle", false)) {

                    setResult(1, resultData);
                }
                onBackClick();
                break;
            case 3035:
                String videoPath = data.getStringExtra("TAKE_VIDEO_PATH");
                // The name is the text after the first "video" in the path, for example
                // "/x/video/1.mp4" gives "/1.mp4".
                String viduioName = videoPath.split("video")[1];
                if (!TextUtils.isEmpty(videoPath)) {
                    VideoMsgItem item = new VideoMsgItem();
                    item.setIsSend(true);
                    // The screenshot and video name each end with "||". Type 5 is micro video.
                    item.setMsg(data.getStringExtra("VIDEO_SCREENSHOT") + "||");
                    item.setVideoUrl(viduioName + "||");
                    item.setSendTo(target.getPid());
                    item.setTime(DateUtil.currentTime());

                    item.setType(5);

                    savePojo(item, 1, "", true);
                }
                break;
            case 3040:
                if (data != null) {
                    mSelectPaths = data.getStringArrayListExtra("select_result");
                    // Each picked path becomes its own image message. A path whose thumbnail fails
                    // is skipped, and GIFs need no thumbnail.
                    for (String path : mSelectPaths) {
                        if (path == null) continue;
                        imagePath = path;
                        if (!imagePath.endsWith(".gif")) {
                            localThumb = ImageLoaderPro.createThumbImage(imagePath);
                            if (localThumb == null) {
                                ToastUtil.showMessage(ChatActivity.this,
                                        getResources().getString(R.string.cjsltsb));
                                continue;
                            }
                        } else {
                            isGif = true;
                            localThumb = null;
                        }
                        sendImageMsg();
                    }

                    // The selection is cleared after sending, so the next picker opens with
                    // nothing preselected.
                    if (mSelectPaths != null && mSelectPaths.size() > 0) {
                        mSelectPaths.clear();
                    }
                }
                break;
            case 3042:

                if (data != null) {
                    // "personids" and "names" are parallel. Only ids not already picked are added.
                    ArrayList<String> userids = data.getStringArrayListExtra("personids");
                    ArrayList<String> userNames = data.getStringArrayListExtra("names");
                    if (userids != null && userids.size() > 0) {
                        String name_select = null;
                        for (int i = 0; i < userids.size(); i++) {
                            if (!userIds.contains(userids.get(i))) {

                                userIds.add(userids.get(i));
                                AtpersonNames.add(userNames.get(i));
                                // name_select starts null, so the text becomes "null@A @B ". The
                                // substring after the first '@' appends "A @B " right after the
                                // '@' the user typed, giving "@A @B ".
                                name_select = name_select + "@" + userNames.get(i) + " ";
                            }
                        }
                        if (name_select != null) {
                            int index = name_select.indexOf("@");
                            msgText.setText(msgText.getText() + name_select.substring(index + 1, name_select.length()));
                        }
                        Selection.setSelection(msgText.getText(), msgText.getText().length());
                        msgText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(msgText, 0);
                    }
                }
                break;
            // Redraws the emoji pager after the manager returns.
            case 3099:
                mAdapter.notifyDataSetChanged();
                break;
            case 3043:

                if (data != null) {

                    // deleteitems2 points to the same list, which is cleared below.
                    ArrayList<SimpleMsgItem> deleteitems = (ArrayList<SimpleMsgItem>) data.getSerializableExtra("deleteitems");
                    deleteitems2 = deleteitems;
                    long toptime = data.getLongExtra("toptime", -1);
                    final Dialog deletedialog = new TwDialogBuilder(ChatActivity.this)
                            .setRotate().setTitle(R.string.attention)
                            .setMessage(getResources().getString(R.string.scsjz))
                            .create();

                    deletedialog.show();
                    // The chosen rows are deleted through the adapter while a dialog is shown.
                    adapter.multideleteandsavetolocalforall(deleteitems);
                    deletedialog.dismiss();
                    if (deleteitems != null && deleteitems.size() > 0) {
                        deleteitems.clear();
                    }
                    // When fewer than 8 rows remain and a top time was given, older messages are
                    // requested to refill the list.
                    if ((adapter.getCurrentCount() < 8) && toptime > 0) {

                        requestRomaMsg(toptime);

                    }

                }
                break;
            default:
                break;
        }
    }


    /**
     * Announces an uploaded meeting file. The server reply is "downPath||name||size", and must
     * have at least three parts.
     */
    private void uploadMeetingFile(String url, File attachFile) {
        String[] arr = url.split("\\|\\|");
        Method.AttachFile file = new Method.AttachFile();
        file.szUpUserID = MyApp.getInstance().getAccount().getUserid();
        file.szFileName = arr[1];
        file.ulFileSize = Long.parseLong(arr[2]);

        // Upload time is in seconds.
        file.ulUpTime = System.currentTimeMillis() / 1000;
        // A local copy is made in "files" under the server's file name.
        FileUtil.copyFile(attachFile.getAbsolutePath(),
                "files", file.szFileName);

        // 设置下载地址
        file.szDownPath = arr[0];
        // The file id is a random UUID. The drawer's delete sends it back to the server.
        file.szFileID = UUID.randomUUID().toString();
        byte[] bs = SendRequest.UpFileFinishInMeet(MyApp.getInstance().getAccount().getUserid(), target.getPid(), file);
        PushSDK.getInstance().sendData(this, bs);

        // A type-7 tip "<name> sclwj【file】" is stored and sent as a meeting message through
        // savePojo.
        SimpleMsgItem smItem = new SimpleMsgItem();
        smItem.setMsg(MyApp.getInstance().getAccount().getName() + getResources().getString(R.string.sclwj) + "【" + file.szFileName + "】");
        smItem.setSendTo(target.getPid());
        smItem.setIsSend(true);
        smItem.setTime(DateUtil.currentTime());
        smItem.setType(7);
        savePojo(smItem, 1, null, true);

    }

    /**
     * Wraps each packet detail in a RedBugInfo, in list order, for RedBagListActivity.
     */
    private ArrayList<RedBugInfo> convertRed(Method.PacketDetailList vPacketDetailList) {
        ArrayList<RedBugInfo> lists = new ArrayList<RedBugInfo>();
        int size = vPacketDetailList.size();
        for (int i = 0; i < size; i++) {
            Method.PacketDetailInfo info = (Method.PacketDetailInfo) vPacketDetailList.get(i);
            RedBugInfo redBugInfo = new RedBugInfo(info);
            lists.add(redBugInfo);
        }
        return lists;
    }

    /**
     * Returns 0, which makes every level check above pass.
     */
    public int getLevel() {


        return 0;
    }

    /**
     * Count-down whose only effect is calling outanimation() when it finishes. Ticks do nothing.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            outanimation();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * ChatAdapter sends a URL string in msg.obj, and it is opened with ACTION_VIEW.
     */
    Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String url = (String) msg.obj;
            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(it);

        }

    };
    ArrayList<SimpleMsgItem> deleteitems2 = new ArrayList<SimpleMsgItem>();

    public void inanimation() {

    }

    /**
     * Asks the server for a call (0 video, 1 audio), only while the peer is in OnlineCache.
     * Otherwise the not_on_line toast is shown.
     */
    private void requestAV(int type) {
        if (!UtilsHelper.haveInternet()) {
            ToastUtil.showMessage(ChatActivity.this, R.string.network_not_available);
            return;
        }
        if (OnlineCache.getInstance().getCache(target.getPid()) != null) {
            byte[] msgbody = SendRequest.RequestAV(MyApp.getInstance().getAccount().getUserid(), target.getPid(), type);
            MyApp.getInstance().sendTCPRequest(msgbody);
        } else {
            ToastUtil.showMessage(ChatActivity.this, R.string.not_on_line);
        }
    }

    private void msgClick() {
    }

    private void openRedBag(String packetId) {
    }

    private SensitivewordFilter wordFilter;

    /**
     * Codes 1001 and 1005 resume the photo or video action whenever any result comes back. Code
     * 300 stores the granted record permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && requestCode == 1001) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (drawerUp != null) {
                        drawerUp.close();
                    }
                    MainTabActivity.KEEPFLAG = true;
                    doTakePhoto();
                }
            });
        } else if (grantResults.length > 0 && requestCode == 1005) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toRecordVideo();
                }
            });
        }
        // Code 200 opens the tool grid when granted, and also after an exception while reading the
        // result.
        switch (requestCode) {
            case 200:
                try {
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        shootoolClick();
                    }
                } catch (Exception e) {
                    shootoolClick();
                }
                break;
            case 300:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // "autos" = 1 lets onTouch record without asking for permission again.
                    editor.putInt("autos", 1);
                    editor.commit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the file named by the "imgPath" extra as a file message. It uses the same size, empty
     * and network checks as a chosen file.
     */
    private void fileTransmit() {
        if (imgPath != null && !TextUtils.isEmpty(imgPath)) {
            // The extra is URL-decoded first, since it arrives encoded.
            imgPath = URLDecoder.decode(imgPath);
            final File chooseMeetingFile = new File(imgPath);
            if (chooseMeetingFile.length() > MyApp.defaultLimitSize) {
                ToastUtil.showMessage(this, R.string.file_size_limit_tip);
                return;
            }
            if (!chooseMeetingFile.exists() || chooseMeetingFile.length() == 0) {
                ToastUtil.showMessage(this, R.string.file_empty_err);
                return;
            }
            if (!UtilsHelper.haveInternet()) {
                ToastUtil.showMessage(this, R.string.network_not_available);
                return;
            }
            final FileMsgItem fmi = new FileMsgItem();
            fmi.setIsSend(true);
            fmi.setMsg(chooseMeetingFile.getName());
            fmi.setFileName(chooseMeetingFile.getName());
            fmi.setLocalFile(imgPath);
            fmi.setFileSize(chooseMeetingFile.length());
            fmi.setSendTo(target.getPid());

            // "||path" leaves the server part empty until upload. Channels use type 9 and chats
            // type 3.
            fmi.setFileUri("||" + imgPath);
            fmi.setTime(DateUtil.currentTime());
            fmi.setCreateTime(MyApp.getInstance().getCurrentTime());
            if (isChannel()) {
                fmi.setType(9);
            } else {
                fmi.setType(3);
            }
            fmi.setUploadFlag(true);

            // The path is cleared so the file is not sent twice.
            imgPath = null;
            // savePojo runs 2 seconds later on the main handler.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    savePojo(fmi, 1, "", true);
                }
            }, 2000);
        }

    }


    /**
     * Checks camera and microphone again, with code 1004. It then records to a new timestamp-named
     * .mp4 in the video folder, and the result returns as 3035.
     */
    private void toRecordVideo() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            String[] needPermissions = new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA
            };
            for (String p : needPermissions) {
                if (checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(needPermissions, 1004);
                    return;
                }
            }
        }
        String videoPath = FileUtil.getVideoPath().getAbsolutePath();
        Intent intent = new Intent(this, RecordVideoActivity.class);
        intent.putExtra("video_path", videoPath + File.separator + System.currentTimeMillis() + ".mp4");
        startActivityForResult(intent, 3035);
    }

    /**
     * Handles a red bag answer on the main thread. It closes the loading dialog, cancels the 30 s
     * timeout and then acts on the type.
     */
    public void redBagInfo(final String szSendID, final int iPacketMenoy,
                           final int iPacketCount, final int iPacketType, final int iPacketTotalMenoy,
                           final Method.PacketDetailList vPacketDetailList, final String szPacketText, final String szPacketID, final int curRedBarTotalMonel) {

        handler.post(new Runnable() {

            @Override
            public void run() {
                if (loadDialog != null) {
                    loadDialog.dismiss();
                    loadDialog = null;
                }
                handler.removeCallbacks(timeOut);

                // Type 0 opens the window with a grab action sending RobRedPacket. Type 1 goes
                // straight to the list, and other types open a window whose button opens the list.
                if (iPacketType == 0) {
                    openWindow(szSendID, szPacketText, 0, new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            byte[] msgBody = SendRequest.RobRedPacket(account.getUserid(), account.getName(), target.getPid(), target.getName(), szPacketID);
                            PushSDK.getInstance().sendData(ChatActivity.this, msgBody);
                        }
                    });
                } else if (iPacketType == 1) {
                    jumpActivity(szSendID, vPacketDetailList, iPacketCount, iPacketTotalMenoy, szPacketText, iPacketMenoy, curRedBarTotalMonel);
                } else {
                    openWindow(szSendID, szPacketText, 1, new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            jumpActivity(szSendID, vPacketDetailList, iPacketCount, iPacketTotalMenoy, szPacketText, iPacketMenoy, curRedBarTotalMonel);
                        }
                    });
                }
            }
        });

    }

    /**
     * Passes the red bag details and its converted claim list to RedBagListActivity.
     */
    private void jumpActivity(String szSendID,
                              Method.PacketDetailList vPacketDetailList, int iPacketCount,
                              int iPacketTotalMenoy, String szPacketText, int iPacketMenoy, int curRedBarTotalMonel) {
        Intent intent = new Intent(ChatActivity.this, RedBagListActivity.class);
        intent.putExtra("list", convertRed(vPacketDetailList));
        intent.putExtra("count", iPacketCount);
        intent.putExtra("total", iPacketTotalMenoy);
        intent.putExtra("senderId", szSendID);
        intent.putExtra("szPacketText", szPacketText);
        intent.putExtra("iPacketMenoy", iPacketMenoy);
        intent.putExtra("curRedBarTotalMonel", curRedBarTotalMonel);
        vPacketDetailList.size();
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Creates the red bag window with the text, sender, window type and button action.
     */
    private void openWindow(String szSendID, String szPacketText, int type, OnClickListener listener) {
        new RedBagWindow(ChatActivity.this, szPacketText, szSendID,
                type, listener);
    }

    /**
     * Shows a loading dialog, left cancellable by the second setCancelable call. The 30 s timeout
     * is posted, and redBagInfo removes it.
     */
    public void showRedBagLoading() {
        loadDialog = new TwDialogBuilder(ChatActivity.this).setTitle(R.string.attention)
                .setMessage(R.string.request_server).setRotate().setCancelable(false)
                .create();

        loadDialog.setCancelable(true);
        loadDialog.show();
        handler.postDelayed(timeOut, 30 * 1000);
    }

    /**
     * Until the tip is dismissed, each visible text row is checked. When the first unread @
     * message scrolls into view, the tip is hidden and atmsg cleared. Otherwise the tip shows that
     * message's name and content.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!doestipdismiss) {
            for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
                ItemRow item = (ItemRow) listView.getAdapter().getItem(i);
                if (item.getType() == 0) {
                    if (atmsg != null && atmsg.size() > 0) {
                        // 滚动到第一条@消息时隐藏提示
                        if (item.getId() == atmsg.get(0).getId().longValue()) {
                            tipmessage.setVisibility(View.GONE);
                            atmsg.clear();
                            return;
                        }
                        tipmessage.setVisibility(View.VISIBLE);
                        if (atmsg != null && atmsg.size() > 0) {
                            tipcontext.setText(atmsg.get(0).getName() + ":" + atmsg.get(0).getContent());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Sends a location sign-in as a type-59 signed message. The JSON holds time, place, detail,
     * remark, coordinates and attachments. A JSON error shows a toast and sends nothing.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(LocationSignEvent event) {
        if (!UtilsHelper.haveInternet()) {
            ToastUtil.showMessage(this, R.string.network_not_available);
            return;
        }
        JSONObject signInfo = new JSONObject();
        try {
            signInfo.put("time", event.getQdsj());
            // Only the place text before the first comma is kept.
            String[] places = event.getQddd().split(",");
            signInfo.put("location", places[0]);
            signInfo.put("detaillocation", event.getQddddetail());
            signInfo.put("remark", event.getBz());
            signInfo.put("longitude", event.getLantitude());
            signInfo.put("latitude", event.getLongtitude());
            new JSONArray();
            for (int i = 0; i < event.getFjArr().length(); i++) {
            }
            // The attachments array is stored as its JSON string.
            signInfo.put("files", event.getFjArr().toString());
            signInfo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showMessage(getApplicationContext(), "发送失败");
            return;
        }
        SimpleMsgItem item = new SimpleMsgItem();
        item.setMsg(signInfo.toString());
        item.setSendTo(target.getPid());
        item.setIsSend(true);
        item.setTime(DateUtil.currentTime());
        item.setType(59);
        savePojo(item, 1, null, true);
    }

    /**
     * A notice event makes channels fetch their notice list again.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(NotifyEvent event) {
        if (target.getRowType() == 1) {
            loadDataList(target.getPid());
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(NewNotifyMsgEvent event) {
        // Works on the executor thread, because the notice lookups hit the database. The popup
        // itself is shown through runOnUiThread.
        MyApp.getInstance().getExcutorService().execute(new Runnable() {

            @Override
            public void run() {
                final int mnum = event.getmNum();
                int totalnum = event.getTotalNum();
                groupId = event.getGroupId();
                // 15 notices per page. For example, 14 gives 1, 30 gives 2, and 31 gives 3.
                if (totalnum < 15) {
                    totalPageNum = 1;
                } else if (totalnum % 15 == 0) {
                    totalPageNum = totalnum / 15;
                } else {
                    totalPageNum = totalnum / 15 + 1;
                }
                String mgroupid = event.getGroupId();
                Vector notifyList = event.getInfoList();
                Map<String, String> senderNames = new HashMap<String, String>();
                for (int i = 0; i < notifyList.size(); i++) {
                    Method.NoticeMsgInfo info = (Method.NoticeMsgInfo) notifyList.get(0);
                    NotifyItem item = new NotifyItem();
                    item.setContent(info.szText);
                    item.setTitle(info.szTitle);
                    item.setSzImgUrl(info.szImgUrl);
                    item.setSzMsgTime(info.szMsgTime);
                    item.setiSrcUserID(info.szSrcUserID);
                    item.setNoticeId(info.szNoticeID);
                    // senderNames caches sender names for this event, so each sender is looked up only
                    // once. A sender missing from PersonPojo gets no name.
                    if (!senderNames.containsKey(info.szSrcUserID)) {
                        PersonPojo person = new Select().from(PersonPojo.class)
                                .where("pid = ? and cid = ? and vid =?", info.szSrcUserID, MyApp.getInstance().getAccount().getCid(),
                                        MyApp.getInstance().getAccount().getVid())
                                .executeSingle();
                        if (person != null) {
                            senderNames.put(info.szSrcUserID, person.getName());
                        }
                    }
                    if (senderNames.containsKey(info.szSrcUserID)) {
                        item.setName(senderNames.get(info.szSrcUserID));
                    }

                    // Only the first iteration stores or shows anything. The notice is inserted
                    // when there are no notices at all or none for this group and sender, and
                    // updated when the stored notice id differs. Each of these cases shows the
                    // popup.
                    if (i == 0) {
                        if (NotifyPojo.getAll().size() == 0) {
                            NotifyPojo.insert(info.szText, mgroupid, info.szSrcUserID, senderNames.get(info.szSrcUserID),
                                    info.szNoticeID, info.szImgUrl, info.szMsgTime, info.szTitle, MyApp.getInstance().getAccount().getUserid());
                            newnotify_title = info.szTitle;
                            newnotify_name = senderNames.get(info.szSrcUserID);
                            newnotif_time = info.szMsgTime;
                            newnotify_content = info.szText;
                            getpopWindowNotify(info.szSrcUserID, newnotify_title, newnotify_name, getRealTime(newnotif_time), newnotify_content);
                        } else {
                            NotifyPojo notifyPojos = new Select().from(NotifyPojo.class)
                                    .where("cid = ? and uid=? and userid=?", mgroupid, info.szSrcUserID, MyApp.getInstance().getAccount().getUserid())
                                    .executeSingle();
                            if (notifyPojos == null) {
                                NotifyPojo.insert(info.szText, mgroupid, info.szSrcUserID, senderNames.get(info.szSrcUserID),
                                        info.szNoticeID, info.szImgUrl, info.szMsgTime, info.szTitle, MyApp.getInstance().getAccount().getUserid());
                                newnotify_title = info.szTitle;
                                newnotify_name = senderNames.get(info.szSrcUserID);
                                newnotif_time = info.szMsgTime;
                                newnotify_content = info.szText;
                                getpopWindowNotify(info.szSrcUserID, newnotify_title, newnotify_name, getRealTime(newnotif_time), newnotify_content);
                            } else if (!info.szNoticeID.equals(notifyPojos.getNoticeId())) {
                                NotifyPojo.updateLastnotifyId(mgroupid, info.szSrcUserID, MyApp.getInstance().getAccount().getUserid(), info.szTitle, info.szText, info.szImgUrl, info.szMsgTime, senderNames.get(info.szSrcUserID), info.szNoticeID);
                                newnotify_title = info.szTitle;
                                newnotify_name = senderNames.get(info.szSrcUserID);
                                newnotif_time = info.szMsgTime;
                                newnotify_content = info.szText;
                                getpopWindowNotify(info.szSrcUserID, newnotify_title, newnotify_name, getRealTime(newnotif_time), newnotify_content);
                            }
                        }
                    }
                }
            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(DeleteMsgSuccessEvent event) {
        // The shown rows are copied on the main thread before the worker thread starts, so the
        // thread never reads the adapter's live list.
        final List<MessagePojo> shown = adapter.getSource() == null ? null : new ArrayList<MessagePojo>(adapter.getSource());
        new Thread(new Runnable() {

            @Override
            public void run() {
                String msgId = event.getMsgId();
                final String szSrcUserID = event.getSzSrcUserID();
                String conversationId = event.getConversationId();
                Method.ChatType eChatType = event.geteChatType();
                String resultInfo = event.getLastMsg();
                int num = event.getiMsgCount();
                if (msgId != null) {
                    // The open conversation matches by its id or by the sender's id. Its shown row
                    // with that server id is then found by re-reading each row from the database.
                    if (conversationId.equals(MyApp.getInstance().getCurrentConversationId()) ||
                            szSrcUserID.equals(MyApp.getInstance().getCurrentConversationId())) {
                        final List<MessagePojo> source = shown;
                        if (source != null && source.size() > 0) {
                            for (int i = 0; i < source.size(); i++) {
                                MessagePojo pojos = new Select().from(MessagePojo.class)
                                        .where("Id = ? ", source.get(i).getId()).executeSingle();
                                if (pojos.getServerId() != null && pojos.getServerId().equals(msgId)) {
                                    final SimpleMsgItem msgitem = new SimpleMsgItem();
                                    msgitem.setId(pojos.getId());
                                    msgitem.setSendTo(pojos.getTalker());
                                    msgitem.setSpeckId(pojos.getSender());

                                    // The row is removed from the adapter on the UI thread. The
                                    // search stops at the first match.
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            adapter.deleteItem(msgitem);
                                        }
                                    });
                                    break;

                                }
                            }

                            // In the database every row with that server id is deleted, whether or
                            // not a shown row matched.
                            new Delete().from(MessagePojo.class).where("server_id=?", msgId).execute();
                            // For user chats the conversation key is the other party:
                            // conversationId when the user deleted their own message, otherwise
                            // the sender.
                            ConversationPojo pojos = new Select()
                                    .from(ConversationPojo.class)
                                    .where("pid = ? and tid = ? and cid=?",
                                            MyApp.getInstance().getAccount().getUserid(),
                                            (eChatType == Method.ChatType.User_Chat ? (szSrcUserID.equals(MyApp.getInstance().getAccount().getUserid()) ? conversationId : szSrcUserID) : conversationId),
                                            MyApp.getInstance().getAccount().getCid())
                                    .executeSingle();
                            if (pojos != null) {
                                // An empty last message means the conversation has no messages
                                // left, so its row is deleted. Otherwise the row's last message
                                // and time are updated. Both cases broadcast a conversation
                                // refresh.
                                if ("".equals(resultInfo)) {
                                    new Delete()
                                            .from(ConversationPojo.class)
                                            .where("tid=?",
                                                    (eChatType == Method.ChatType.User_Chat ? szSrcUserID : conversationId)).execute();
                                    pojos.delete();
                                    sendBroadcast(new Intent("zwtx_action_refersh_conversation"));
                                } else {
                                    pojos.setLastMsg(resultInfo);
                                    pojos.updateTime(true, pojos.getTid(),pojos.getCreateTime());
                                    sendBroadcast(new Intent("zwtx_action_refersh_conversation"));
                                }

                            }
                        }
                    } else {
                        // 非当前会话：只更新数据库和会话列表
                        new Delete().from(MessagePojo.class).where("server_id=?", msgId).execute();
                        // For other conversations only the database row and the unread count are
                        // updated, and the conversation list is refreshed.
                        ConversationPojo conversation = new Select()
                                .from(ConversationPojo.class)
                                .where("pid = ? and tid = ? and cid=?",
                                        MyApp.getInstance().getAccount().getUserid(),
                                        (eChatType != Method.ChatType.User_Chat ? conversationId : szSrcUserID),
                                        MyApp.getInstance().getAccount().getCid())
                                .executeSingle();
                        if (conversation != null) {
                            conversation.setIsRead(num);
                            conversation.update(true, conversation.getTid());
                        }
                        sendBroadcast(new Intent("zwtx_action_refersh_conversation"));
                    }


                }
            }
        }).start();
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(RecvAVConnectStateEvent event) {
        if (event.getAvConnectState() == 1 && event.getAvFlag() != 1) {
            event.getAvFlag();
        }
    }

    /**
     * Passes the red bag event's fields to redBagInfo.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(RedBagEvent event) {
        redBagInfo(event.getSzSendID(), event.getiPacketMenoy(), event.getiPacketCount(), event.getiPacketType(),
                event.getiPacketTotalMenoy(), event.getvPacketDetailList(), event.getSzPacketText(),
                event.getSzPacketID(), event.getCurRedBarTotalMonel());
    }

    /**
     * Opens the multi-select screen for this chat. Its result 3043 deletes the chosen rows.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(StartMoreActionActivityEvent event) {
        Intent intent = new Intent(this, ChooseMoreActivity.class);
        intent.putExtra("moretitle", target.getName());
        intent.putExtra("ischannel", event.isChannel());
        intent.putExtra("chattype", event.getChatType());
        intent.putExtra("pid", target.getPid());
        intent.putExtra("checkid", event.getCheckid());
        intent.putExtra("querycount", event.getQuerycount());
        startActivityForResult(intent, 3043);
    }


    /**
     * A "gridview" event rebuilds the emoji pager, as after the emoji manager.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EmojiEvent event) {
        if (event.getMsg().equals("gridview")) {
            mAdapter = null;
            mAdapter = new EmojiPagerAdapter(getSupportFragmentManager(),
                    emojiListener,
                    mPager,
                    (LinearLayout) findViewById(R.id.emoji_tab),
                    (CircleIndicator) findViewById(R.id.circle),
                    4);
            mPager.setAdapter(mAdapter);
            mPager.setCurrentItem(8);
        }
    }

    /**
     * Handles the end of a roaming request: it stops the spinner, gif and timeout, then refreshes
     * the bar and broadcasts zwtx_action_connected, which this receiver also handles.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(RomaMsgSuccessEvent event) {
        swipeLayout.setRefreshing(false);
        boolean isInit = event.isFlag();
        final int count = event.getSize();
        showloading(false);
        handler.removeCallbacks(timeOutRunable);


        if (connecterror != null && chattip != null) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Showtipbarofnetwork();
                    Intent intent = new Intent("zwtx_action_connected");
                    sendBroadcast(intent);
                }
            });

        }

        // No new messages while rows are already shown means the history is exhausted, so the
        // last_msg_info toast is shown.
        if (count == 0 && adapter.getCount() != 0) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    firstloadImgView.setVisibility(View.GONE);
                    Toast.makeText(ChatActivity.this, R.string.last_msg_info, Toast.LENGTH_SHORT).show();

                }
            });

        } else if (!isInit) {
            // A later page reads the newly stored rows from the database at the current count. In
            // channels it reads exactly the returned count.
            int loadPos = adapter.getCurrentCount();
            List<MessagePojo> result = null;
            if (isChannel()) {
                result = QueryTools.queryChannelMsg3(target.getPid(), loadPos, -1, count);
            } else if (isMeeting()) {
                result = QueryTools.queryChannelMsg(target.getPid(), loadPos, -1);
            } else {
                result = QueryTools.queryChatMsg(String.valueOf(account.getUserid()), target.getPid(), loadPos, -1);
            }

            final List<MessagePojo> results = result;

            runOnUiThread(new Runnable() {
                public void run() {
                    if (results != null && results.size() > 0) {
                        int prePosition = adapter.getdatalist().size();
                        adapter.addLoadContents(results);
                        results.size();
                        adapter.notifyDataSetChanged();
                        // The selection keeps the previous top row in view. For example, 20 rows
                        // plus 8 new ones select 8.
                        int pos = adapter.getdatalist().size() - prePosition;
                        listView.setSelection(pos);
                    }
                }
            });

        } else {
            // A first-page answer reloads the whole list through initData.
            initData();
            inanimation();
        }
    }

    /**
     * Builds an id list holding only this conversation's pid.
     */
    private Method.StrList getIdList() {
        Method.StrList idList = new Method.StrList();
        idList.add(target.getPid());
        return idList;
    }

}
