package cn.com.quarelor.ldbook.push;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import cn.com.quarelor.IMinterface.UnreadCountPrefs;
import cn.com.quarelor.IMinterface.CornerMarChange;
import cn.com.quarelor.ldbook.LoginActivity;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.event.AddGroupMumberSuccessEvent;
import cn.com.quarelor.ldbook.event.AddMeetingMemberSuccessEvent;
import cn.com.quarelor.ldbook.event.ClearnSystemEvent;
import cn.com.quarelor.ldbook.event.CollectTypeListEvent;
import cn.com.quarelor.ldbook.event.CollectionEvent;
import cn.com.quarelor.ldbook.event.CollectionListEvent;
import cn.com.quarelor.ldbook.event.ConnectEvent;
import cn.com.quarelor.ldbook.event.ConnectStatusEvent;
import cn.com.quarelor.ldbook.event.CreateGroupFailedEvent;
import cn.com.quarelor.ldbook.event.CreateGroupSuccessEvent;
import cn.com.quarelor.ldbook.event.CreateMeetingEvent;
import cn.com.quarelor.ldbook.event.DelGroupMumberSuccessEvent;
import cn.com.quarelor.ldbook.event.DelMeetingMemberEvent;
import cn.com.quarelor.ldbook.event.DeleteGroupHeadEvent;
import cn.com.quarelor.ldbook.event.DeleteMsgEvent;
import cn.com.quarelor.ldbook.event.DeleteMsgSuccessEvent;
import cn.com.quarelor.ldbook.event.DeleteSelfGroupEvent;
import cn.com.quarelor.ldbook.event.DeleteStoreEvent;
import cn.com.quarelor.ldbook.event.DeleteSystemEvent;
import cn.com.quarelor.ldbook.event.DisconnectEvent;
import cn.com.quarelor.ldbook.event.DismissMeetingevent;
import cn.com.quarelor.ldbook.event.EndMeetingSuccessEvent;
import cn.com.quarelor.ldbook.event.FollowEvent;
import cn.com.quarelor.ldbook.event.FollowTipEvent;
import cn.com.quarelor.ldbook.event.GetGroupInfoSuccessEvent;
import cn.com.quarelor.ldbook.event.GetMsgByUserIDEvent;
import cn.com.quarelor.ldbook.event.GetPushListEvent;
import cn.com.quarelor.ldbook.event.GetReadEvent;
import cn.com.quarelor.ldbook.event.GetRoleFailedEvent;
import cn.com.quarelor.ldbook.event.GetRoleSuccessEvent;
import cn.com.quarelor.ldbook.event.GroupCreatorChangeEvent;
import cn.com.quarelor.ldbook.event.GroupHeadImageEvent;
import cn.com.quarelor.ldbook.event.GroupListEvent;
import cn.com.quarelor.ldbook.event.GroupNotifyEvent;
import cn.com.quarelor.ldbook.event.GroupTransferEvnet;
import cn.com.quarelor.ldbook.event.ManagerGroupEvent;
import cn.com.quarelor.ldbook.event.MeetingFailEvent;
import cn.com.quarelor.ldbook.event.MyRouteEvent;
import cn.com.quarelor.ldbook.event.NewNotifyMsgEvent;
import cn.com.quarelor.ldbook.event.NewUserEvent;
import cn.com.quarelor.ldbook.event.NotifyEvent;
import cn.com.quarelor.ldbook.event.NotifyMsgEvent;
import cn.com.quarelor.ldbook.event.OnthirdEvent;
import cn.com.quarelor.ldbook.event.ReceiveMsgEvent;
import cn.com.quarelor.ldbook.event.RecvAVConnectStateEvent;
import cn.com.quarelor.ldbook.event.RedBagEvent;
import cn.com.quarelor.ldbook.event.RefershGroupEvent;
import cn.com.quarelor.ldbook.event.RefershMeetingEvent;
import cn.com.quarelor.ldbook.event.RenameGroupEvent;
import cn.com.quarelor.ldbook.event.RequestEvent;
import cn.com.quarelor.ldbook.event.RomaMsgSuccessEvent;
import cn.com.quarelor.ldbook.event.SearchGroupOrMeetMsgEvent;
import cn.com.quarelor.ldbook.event.SearchUserMsgEvent;
import cn.com.quarelor.ldbook.event.SendDataEvent;
import cn.com.quarelor.ldbook.event.SendStatusSuccessEvent;
import cn.com.quarelor.ldbook.event.SetPushStateSuccessEvent;
import cn.com.quarelor.ldbook.event.SystemEvent;
import cn.com.quarelor.ldbook.event.SystemNotificaDelEvent;
import cn.com.quarelor.ldbook.event.SystemSeachEvent;
import cn.com.quarelor.ldbook.event.UserNotifyEvent;
import cn.com.quarelor.ldbook.event.UserOnlineEvent;
import cn.com.quarelor.ldbook.event.WorkBoxEvent;
import cn.com.quarelor.ldbook.listener.FileRoamListener;
import cn.com.quarelor.ldbook.listener.MergedMsgListener;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.loader.OnlineCache;
import cn.com.quarelor.ldbook.model.ChannelPojo;
import cn.com.quarelor.ldbook.model.ConversationPojo;
import cn.com.quarelor.ldbook.model.MeetingPojo;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.pedometer.PedometerMainActivity;
import cn.com.quarelor.ldbook.service.MediaPlayService;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.tools.MessageTracker;
import cn.com.quarelor.ldbook.tools.Utils;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.PreferencesUtils;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.web.BotConnection;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.Method.AttachFile;
import cn.com.quarelor.ldbook.web.Method.AttachFileList;
import cn.com.quarelor.ldbook.web.Method.ChatType;
import cn.com.quarelor.ldbook.web.Method.FollowMsgInfoList;
import cn.com.quarelor.ldbook.web.Method.FontInfo;
import cn.com.quarelor.ldbook.web.Method.GroupInfo2;
import cn.com.quarelor.ldbook.web.Method.GroupInfoList;
import cn.com.quarelor.ldbook.web.Method.GroupInfoList2;
import cn.com.quarelor.ldbook.web.Method.GroupInfoList3;
import cn.com.quarelor.ldbook.web.Method.GroupInfoList_Kubo;
import cn.com.quarelor.ldbook.web.Method.GroupMsgInfoList4;
import cn.com.quarelor.ldbook.web.Method.GroupMsgInfoList5;
import cn.com.quarelor.ldbook.web.Method.GroupRole;
import cn.com.quarelor.ldbook.web.Method.GroupUserExitRecordList;
import cn.com.quarelor.ldbook.web.Method.MeetingInfo;
import cn.com.quarelor.ldbook.web.Method.MeetingInfoList;
import cn.com.quarelor.ldbook.web.Method.MeetingState;
import cn.com.quarelor.ldbook.web.Method.MessageType;
import cn.com.quarelor.ldbook.web.Method.NoticeMsgInfo;
import cn.com.quarelor.ldbook.web.Method.NoticeMsgInfoList;
import cn.com.quarelor.ldbook.web.Method.PacketDetailList;
import cn.com.quarelor.ldbook.web.Method.PushProjectInfoList;
import cn.com.quarelor.ldbook.web.Method.StoreMsgList;
import cn.com.quarelor.ldbook.web.Method.StrList;
import cn.com.quarelor.ldbook.web.Method.SystemNotifyMsgList;
import cn.com.quarelor.ldbook.web.Method.SystemNotifyMsgList2;
import cn.com.quarelor.ldbook.web.Method.TerminalType;
import cn.com.quarelor.ldbook.web.Method.UserDeviceMsgList;
import cn.com.quarelor.ldbook.web.Method.UserLogInfoList;
import cn.com.quarelor.ldbook.web.Method.UserMsgInfoList2;
import cn.com.quarelor.ldbook.web.Method.UserMsgInfoList3;
import cn.com.quarelor.ldbook.web.Method.UserRecentChatInfoList;
import cn.com.quarelor.ldbook.web.Method.UserRecentChatInfoList3;
import cn.com.quarelor.ldbook.web.RequestTCPMessage;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.ldbook.workgroup.utils.RedEvent;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.activeandroid.Cache;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "unchecked", "unused" })
public class AutostartServer extends AbstractCallBackServer implements SocketListener {

    private static final String TAG = "AutostartServer";
    public static final int FOREGROUND_NOTIFICATION = 1;
    private static final int VIDEO_NOTIFICATION = 2;
    private static final int FILE_NOTIFICATION = 3;
    private static final String HEART_MSG = "heart beat from android";
    // True from the start of a socket connect until login completes or disConnectIM runs.
    // checkBeforeConn refuses while it is set. It is written from several threads.
    private volatile boolean connecting = false;
    // The LED blinks 300 ms on and 1000 ms off when a notification asks for lights.
    private static final int NOTIFICATION_LED_COLOR = Color.GREEN;
    private static final int NOTIFICATION_LED_ON_MS = 300;
    private static final int NOTIFICATION_LED_OFF_MS = 1000;
    private ServerHandler handler;
    public static int message;
    private HeartThread heartThread;

    // Results are forwarded only while these are non-null.
    public static FileRoamListener fileListener;
    public static MergedMsgListener mergedMsgListener;

    private BotConnection clientConnection;
    //Threads
    private class HeartThread extends Thread {
        /**
         * Liveness check for one logged-in session. Each pass sends a heartbeat, adds 1 to
         * receiveFlag and sleeps 30 s. OnHeartBeat puts receiveFlag back to 0. If the flag is
         * still non-zero when the loop wakes, no reply came within that 30 s window, so the
         * handler is told to drop and rebuild the connection. Example: a beat is sent at 0 s (flag
         * 1) and no reply comes. The loop wakes at 30 s, sees 1, posts message 0 and ends.
         */
        private boolean beating;
        /**
         * Three places share this counter. The binder's checkSocket adds 1 after its own
         * heartbeat, and OnHeartBeat clears it. Any reply therefore clears every pending beat at
         * once.
         */
        public int receiveFlag;

        @Override
        public void run() {
            super.run();
            beating = true;
            try {
                // beating is only read between 30 s sleeps. stopBeating ends the loop when the
                // current sleep finishes, and the thread is never interrupted.
                while (beating)
                    if (receiveFlag != 0) {
                        // The message goes to ServerHandler, which runs on the thread that created
                        // it in onCreate. Disconnect and reconnect therefore do not run on this
                        // heartbeat thread.
                        handler.sendEmptyMessage(0);
                        // The thread ends here. A fresh HeartThread is only started by the next
                        // successful login.
                        break;
                    } else {
                        byte[] data = SendRequest.HeartBeat(MyApp.getInstance().getAccount().getUserid(), HEART_MSG);
                        clientConnection.sendMessage(data);
                        receiveFlag += 1;
                        Thread.sleep(30000L);
                    }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * The sleep is not interrupted. An older HeartThread can still be sleeping when
         * startHeartBeat creates a new one after a quick re-login.
         */
        public void stopBeating() {
            beating = false;
        }
    }

    //Handlers
    private class ServerHandler extends Handler {

        /**
         * Every message, whatever its what, means a heartbeat went unanswered. The socket is
         * closed and the flags reset first. Then reConnect clears the caches and tries again, but
         * only if checkBeforeConn allows it.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.w("== not received heartbeat from server over 30s --> disConnectIM ==");
            disConnectIM();
            reConnect();
        }
    }

    // Only a bind whose action is this class's name gets the ISocketService binder. Any other
    // action gets null, so that bind yields no interface.
    @Override
    public IBinder onBind(Intent intent) {
        String action = intent.getAction();
        if (AutostartServer.class.getName().equals(action)) {
            return mBinder;
        }
        return null;
    }

    // Runs on the main thread, so the no-argument ServerHandler is tied to the main looper; the
    // toasts posted through handler rely on that. Connected is forced to false so the first
    // checkBeforeConn allows a connect.
    @Override
    public void onCreate() {
        super.onCreate();
        handler = new ServerHandler();
        clientConnection = new BotConnection();
        MyApp.getInstance().setConnected(false);
        //start check alarm service
        openAlarm();
        // Undone in onDestroy. EventBus refuses a second register of the same object.
        EventBus.getDefault().register(this);
    }

    // Cancels the repeating alarm set in openAlarm. The PendingIntent matches because the action
    // and request code 0 are the same; flags and extras take no part in the match.
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.w("service: 被销毁");
        Intent intent = new Intent("AlarmTaskReceiver");
        PendingIntent p = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
        alarmManager.cancel(p);
        EventBus.getDefault().unregister(this);
        System.out.println();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is what the system passes when it restarts a sticky service. No connect is
        // attempted then, and the service stays up for the alarm or a ConnectEvent to start one.
        if (intent == null) {
            return START_STICKY;
        }
        if (checkBeforeConn()) {
            connect();
        }
        return START_STICKY;
    }


    // Fires the AlarmTaskReceiver broadcast every 30 * 1000 = 30000 ms from now, waking the device
    // (RTC_WAKEUP). It is skipped for version type 5, which checkBeforeConn also refuses to
    // connect.
    private void openAlarm() {
        if (MyApp.getInstance().getVersionType() != 5) {
            Intent intent = new Intent("AlarmTaskReceiver");
            PendingIntent p = PendingIntent.getBroadcast(this, 0, intent, 0);
            AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 30 * 1000, p);
        }
    }

    // Gate used before every connect attempt. Returns true only when there is network, no connect
    // is in progress or done, version type is not 5, chat is not 0, the user has not logged out
    // and the socket host is not empty. No network is the only refusal that posts a
    // ConnectStatusEvent; the others only log.
    private boolean checkBeforeConn() {
        if (!UtilsHelper.haveInternet()) {
            Logger.w( "== checkBeforeConn : no network ==");
            EventBus.getDefault().post(new ConnectStatusEvent(ConnectStatusEvent.ConnectStatus.NO_NETWORK, null));
            return false;
        } else if (connecting || MyApp.getInstance().isConnected()) {
            Logger.w("== checkBeforeConn : connected ："+MyApp.getInstance().isConnected()+" connecting : "+connecting);
            return false;
        } else if (MyApp.getInstance().getVersionType() == 5) {
            Logger.w("== checkBeforeConn : versionType is 5");
            return false;
        } else if (Constant.getValue("chat", 1) == 0) {
            Logger.w("== checkBeforeConn : versionType is 5");
            return false;
        } else if (MyApp.getInstance().isLoginOut()) {
            Logger.w("== checkBeforeConn : "+" loginouted");
            return false;
        } else if (TextUtils.isEmpty(MyApp.getInstance().getSocketHost())) {
            Logger.w("== checkBeforeConn : "+" host is empty");
            return false;
        }
        return true;
    }

    // Runs the gate and marks a connect as started in one step, so two callers cannot both pass.
    private synchronized boolean beginConnecting() {
        if (!checkBeforeConn()) {
            return false;
        }
        connecting = true;
        return true;
    }

    // Connects on a new thread so the caller does not block on the socket. The caller may be the
    // main thread or an EventBus thread. The gate is checked again inside the thread because
    // another caller may have started a connect since the outer check.
    private void connect() {
        new Thread() {

            @Override
            public void run() {
                super.run();
                try {
                    Logger.w("== connect --> checkBeforeConn ==");
                    if (beginConnecting()) {
                        // Reads as true when never written. OnUserKickNotify,
                        // OnUserExitForIosSuccess and exit store false, and a successful login
                        // stores true again.
                        boolean self = PreferencesUtils.getBoolean(AutostartServer.this, "login_action_self", true);
                        clientConnection.connect(MyApp.getInstance().getSocketHost(),AutostartServer.this ,AutostartServer.this,self);
                    } else if(!MyApp.getInstance().isConnected()) {
                        Logger.w("== connect --> disConnectIM ==");
                        disConnectIM();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(e.getMessage());
                }
            }
        } .start();
    }

    private void clearCache() {
        Logger.w("== clearCache ==");
        IMCache.getInstance().clearRequest();
        OnlineCache.getInstance().clearOnLineCache();
    }

    // Called by ServerHandler after a missed heartbeat. The request and online caches are cleared
    // before the gate so a new session starts without entries from the dropped one.
    @Override
    public void reConnect() {
        Logger.w("== reConnect ==");
        clearCache();
        Logger.w("== reConnect --> checkBeforeConn ==");
        if (checkBeforeConn()) {
            connect();
        }
    }

    // True when the top activity of the first running task belongs to this package.
    // getRunningTasks(1) returns at most one task, and on recent Android versions it lists only
    // the caller's own tasks. Callers use the result to choose between a sound (foreground) and a
    // notification (background).
    public boolean isForeground() {
        ActivityManager manager=(ActivityManager)getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos.isEmpty()) {
            return false;
        }else {
            String topActivityName = runningTaskInfos.get(0).topActivity.getPackageName();
            return topActivityName.equalsIgnoreCase(getPackageName());
        }
    }

    // Flags are cleared before the socket is closed, so a checkBeforeConn running at the same time
    // already sees the connection as gone. stopHeartBeat only ends the heartbeat loop after its
    // current sleep.
    @Override
    public void disConnectIM() {
        connecting = false;
        MyApp.getInstance().setConnected(false);
        stopHeartBeat();
        if (clientConnection != null) {
            clientConnection.close();
        }
    }


    // bOK false is handled as being kicked off: the dialog is shown and the socket closed, with no
    // reconnect scheduled here. On success the heartbeat starts before connected is set. The
    // online list request that follows leads to OnUserOnlineList, which sends the rest of the
    // start-up requests.
    @Override
    public void OnUserLoginSuccess(boolean bOK) {
        super.OnUserLoginSuccess(bOK);
        // Stored as true in both branches, so the next connect counts as a self-initiated login.
        MyApp.getContext().getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("login_action_self", true).commit();
        if (!bOK) {
            Logger.w("== OnUserLoginSuccess  kick off ==");
            Intent intent = new Intent();
            intent.setClassName(getPackageName(), "cn.com.quarelor.ldbook.DialogActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            Logger.w("== OnUserLoginSuccess : kick off --> disConnectIM ==");
            disConnectIM();
        } else {
            startHeartBeat();
            MyApp.getInstance().setConnected(true);
            connecting = false;
            // Status goes to RECEIVING here and back to NOMAL in OnGetRecentChatMsgSuccess3, once
            // the recent chat list has arrived.
            EventBus.getDefault().post(new ConnectStatusEvent(ConnectStatusEvent.ConnectStatus.RECEIVING, "收取中..."));
            clientConnection.sendMessage(SendRequest.UserOnlineList(
                    MyApp.getInstance().getAccount().getUserid(), Method.TerminalType.TerminalType_Android));
            byte[] data = SendRequest.GetServTime(MyApp.getInstance().getAccount().getUserid());
            clientConnection.sendMessage(data);
            sendBroadcast(new Intent("zwtx_action_reconnect"));
            saveCount();
        }
    }

    // Second step of start-up. Requests groups, meetings, the packet balance and the send-status
    // lists, then resets IMCache. It registers the push client id when one is stored, and finally
    // asks for recent chats and the last login time. The send-status request goes out through
    // sendRawLine, unlike the others.
    @Override
    public void OnUserOnlineList(UserLogInfoList vUserLogInfoList) {
        super.OnUserOnlineList(vUserLogInfoList);
        MyApp.getInstance().setToLogin(false);
        String uid = MyApp.getInstance().getAccount().getUserid();
        clientConnection.sendMessage(RequestTCPMessage.GroupDataList2(uid));
        clientConnection.sendMessage(RequestTCPMessage.MeetingDataList(uid));
        clientConnection.sendMessage(SendRequest.GetUserPacket(uid));
        clientConnection.sendRawLine(SendRequest.GetUserSendStatusList(uid));
        IMCache.getInstance().clearRequest();
        IMCache.getInstance().clearAll();
        SharedPreferences preferences = getSharedPreferences("LOGIN_PREFERENCE",MODE_PRIVATE);
        String clientId = preferences.getString("client_id", "");
        int clientType = preferences.getInt("client_type", 1);
        // With an empty client id the two device requests are skipped. They go out on the next
        // login that finds one stored.
        if (!TextUtils.isEmpty(clientId)) {
            clientConnection.sendMessage(SendRequest.SetAndoridDeviceType(MyApp.getInstance().getAccount().getUserid(),
                    clientId, clientType));
            clientConnection.sendMessage(SendRequest.AndroidSetDeviceID(MyApp.getInstance().getAccount().getUserid(),
                    clientId));
            Logger.w( " send clientId : "+clientId);
        }
        // The online cache is filled from the server's list before UserNotifyEvent, so subscribers
        // read the new state.
        OnlineCache.getInstance().initCache(vUserLogInfoList);
        EventBus.getDefault().post(new UserNotifyEvent());
        clientConnection.sendMessage(RequestTCPMessage.GetRecentChatMsg3(uid));
        clientConnection.sendMessage(SendRequest.UserLastLoginTime(uid));
    }

    // Handles a message with szSrcUserID as pid and szDestUserID as tid of the conversation. The
    // unread count is set to 0 instead of raised, and no notification is posted. Only a sound
    // plays, and only when the app is in front.
    @Override
    public void OnUserMessageSync(String szSrcUserID, String szDestUserID, ChatType eChatType,
                                  MessageType eMsgType, long tTime, String szMsg, FontInfo vFontInfo, String msgid) {
        super.OnUserMessageSync(szSrcUserID, szDestUserID, eChatType, eMsgType, tTime, szMsg, vFontInfo, msgid);
        // The receipt goes out before anything is stored, so it is sent even when storing fails
        // below.
        clientConnection.sendMessage(SendRequest.MsgHasRecved(szDestUserID, msgid));
        try {
            MessagePojo messagePojo;
            messagePojo = MessagePojo.save2(szMsg,eMsgType,szDestUserID,szSrcUserID,
                    MyApp.getInstance().getAccount().getCid(),MyApp.getInstance().getAccount().getVid(),tTime,false,msgid);
            // Messages whose stored content is empty get no conversation update, event or badge
            // recount.
            if (!TextUtils.isEmpty(messagePojo.getContent())) {

                PersonPojo personPojo = new Select().from(PersonPojo.class).where("pid = ? and cid = ? and vid=?",
                        szDestUserID,MyApp.getInstance().getAccount().getCid(),MyApp.getInstance().getAccount().getVid()).executeSingle();

                boolean result = isForeground();
                if (result) {
                    MediaPlayService.getInstance().playMsg();
                }

                ConversationPojo conversationPojo;
                conversationPojo = new Select().from(ConversationPojo.class).where("pid = ? and tid = ? and cid=?",
                        szSrcUserID,szDestUserID,MyApp.getInstance().getAccount().getCid()).executeSingle();
                // conversation type: 1 group, 2 meeting, 3 system notify, 4 follow, 0 user
                int cType;
                if (eChatType == ChatType.Group_Chat) {
                    cType = 1;
                } else if (eChatType == ChatType.Meet_Chat) {
                    cType = 2;
                } else if (eChatType == ChatType.SystemNotify_Chat) {
                    cType = 3;
                } else if (eChatType == ChatType.Follow_Chat) {
                    cType = 4;
                } else {
                    cType = 0;
                }
                if (conversationPojo == null) {
                    conversationPojo = new ConversationPojo();
                    conversationPojo.setPid(szSrcUserID);
                    conversationPojo.setTid(szDestUserID);
                    conversationPojo.setcType(cType);
                    conversationPojo.setCid(MyApp.getInstance().getAccount().getCid());
                }

                // is_read holds the unread count, not a flag. saveCount sums it over all
                // conversations for the badge.
                conversationPojo.setIsRead(0);
                conversationPojo.setIsatmsg(0);
                String lastMsg = messagePojo.getContent();
                // The conversation list preview replaces non-text content with a bracketed label.
                // The label is only used on the prefixed path below; the plain path keeps the
                // stored message content.
                if(eMsgType == MessageType.MessageType_Mixed)
                {
                    lastMsg = "["+MyApp.getContext().getResources().getString(R.string.mimageandmsg)+"]";
                }else if(eMsgType == MessageType.MessageType_Sound)
                {
                    lastMsg = "["+MyApp.getContext().getResources().getString(R.string.maudioinfo)+"]";
                }else if(eMsgType == MessageType.MessageType_Image)
                {
                    String[] msgs = lastMsg.split("\\|\\|");
                    // Image messages whose text contains "map" are shown as location messages.
                    if(lastMsg.contains("map"))
                    {
                        lastMsg = "["+MyApp.getContext().getResources().getString(R.string.mlocationinfo)+"]";
                    }else {
                        lastMsg = "["+MyApp.getContext().getResources().getString(R.string.mimageinfo)+"]";
                    }
                }else if (eMsgType == MessageType.MessageType_Face)
                {
                    String[] msg = lastMsg.split("\\|\\|");
                    lastMsg = "[表情信息]";
                }else if (eMsgType == MessageType.MessageType_Signed) {
                    lastMsg = "[签到信息]";
                }else if(eMsgType == MessageType.MessageType_Article)
                {
                    lastMsg = "[应用链接]";
                }else if(eMsgType == MessageType.MessageType_File)
                {
                    String[] msg = lastMsg.split("\\|\\|");
                    lastMsg = "["+MyApp.getContext().getResources().getString(R.string.mfileinfo)+"]";
                }
                else if(eMsgType == MessageType.MessageType_MicroVideo)
                {
                    String[] msg = lastMsg.split("\\|\\|");
                    lastMsg = "["+MyApp.getContext().getResources().getString(R.string.mvideo)+"]";
                }else if(eMsgType == MessageType.MessageType_Tip)
                {

                }else if(eMsgType == MessageType.MessageType_NoticeFile)
                {

                    lastMsg = "["+MyApp.getContext().getResources().getString(R.string.mfileshare)+"]";

                }else if(eMsgType == MessageType.MessageType_NoticeText)
                {

                }else if(eMsgType == MessageType.MessageType_PacketTip)
                {
                    // Packet tips carry their visible text after the five-character marker
                    // "#!@$#". Example: "x#!@$#got it" gives "got it". Without the marker the
                    // preview is empty.
                    if(lastMsg.contains("#!@$#"))
                    {
                        lastMsg = lastMsg.substring(lastMsg.indexOf("#!@$#") + 5, lastMsg.length());
                    }
                    else
                    {
                        lastMsg = "";
                    }

                }else if(eMsgType == MessageType.MessageType_Packet)
                {
                    // Packets use the same marker. The label is followed by whatever text comes
                    // after the marker, or stands alone when there is none.
                    if(lastMsg.contains("#!@$#"))
                    {
                        lastMsg = "["+MyApp.getContext().getResources().getString(R.string.mtrueredbag)+"]"+lastMsg.substring(lastMsg.indexOf("#!@$#") + 5, lastMsg.length());
                    }
                    else
                    {
                        lastMsg = "["+MyApp.getContext().getResources().getString(R.string.mtrueredbag)+"]";
                    }
                }
                else if (eMsgType == MessageType.MessageType_Merger)
                {
                    lastMsg = "["+MyApp.getContext().getResources().getString(R.string.mtogetherinfo)+"]";
                }

                // Group, meeting, system and follow chats between two different ids get the own
                // account name as speaker, e.g. "Name:[Image]". The stored message content gets
                // the same prefix.
                if(cType != 0 && !szSrcUserID.equals(szDestUserID))
                {
                    conversationPojo.setLastMsg(MyApp.getInstance().getAccount().getName()+":"+lastMsg);
                    messagePojo.setContent(MyApp.getInstance().getAccount().getName()+":"+lastMsg);
                }
                else {
                    conversationPojo.setLastMsg(messagePojo.getContent());
                }
                // New rows here get pid, tid, cType and cid before this write, which is keyed by
                // the target id.
                conversationPojo.update(true, szDestUserID);

                if(personPojo != null)
                {
                    messagePojo.setIcon(personPojo.getIcon());
                }
                messagePojo.setTalker(szDestUserID);

                // cType is passed on so subscribers can tell user, group, meeting, system and
                // follow messages apart.
                EventBus.getDefault().post(new ReceiveMsgEvent(messagePojo,null,conversationPojo.getIsRead(),0,cType,tTime));
                saveCount();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }

    // Incoming one-to-one message. The receipt goes to the sender before any storage. In the
    // foreground only a sound plays. In the background a notification and a sendToGear broadcast
    // go out instead.
    @Override
    public void OnUserMessage(String szSrcUserID, String szDestUserID,
                              MessageType eMsgType, long tTime, String szMsg, FontInfo vFontInfo, String msgId) {
        super.OnUserMessage(szSrcUserID, szDestUserID, eMsgType, tTime, szMsg, vFontInfo, msgId);
        clientConnection.sendMessage(SendRequest.MsgHasRecved(szSrcUserID, msgId));
        // Messages containing the true_health string go to pedometerNotification. They are never
        // stored, counted or posted as events.
        if (szMsg.contains(MyApp.getContext().getResources().getString(R.string.true_health))) {
            pedometerNotification(true, true, true, 1);
            return;
        }
        try {
            MessagePojo messagePojo;
            messagePojo = MessagePojo.save(szMsg,eMsgType,szSrcUserID,szDestUserID,
                    MyApp.getInstance().getAccount().getCid(),MyApp.getInstance().getAccount().getVid(),tTime,false,msgId);
            if (!TextUtils.isEmpty(messagePojo.getContent())) {

                PersonPojo personPojo = new Select().from(PersonPojo.class).where("pid = ? and cid = ? and vid=?",
                        szDestUserID,MyApp.getInstance().getAccount().getCid(),MyApp.getInstance().getAccount().getVid()).executeSingle();

                boolean result = isForeground();
                if (result) {
                    MediaPlayService.getInstance().playMsg();
                }

                ConversationPojo conversationPojo;
                conversationPojo = new Select().from(ConversationPojo.class).where("pid = ? and tid = ? and cid=?",
                        szSrcUserID,szDestUserID,MyApp.getInstance().getAccount().getCid()).executeSingle();
                if (conversationPojo == null) {
                    conversationPojo = new ConversationPojo();
                    conversationPojo.setPid(szSrcUserID);
                    conversationPojo.setTid(szDestUserID);
                    conversationPojo.setCid(MyApp.getInstance().getAccount().getCid());
                }

                // An open conversation keeps its unread count at 0, and any other conversation
                // gets one more. The @ flag is always cleared for direct messages.
                if (szDestUserID.equals(MyApp.getInstance().getCurrentConversationId())) {
                    conversationPojo.setIsRead(0);
                    conversationPojo.setIsatmsg(0);
                } else {
                    conversationPojo.setIsRead(conversationPojo.getIsRead() + 1);
                    conversationPojo.setIsatmsg(0);
                }
                conversationPojo.setLastMsg(messagePojo.getContent());
                conversationPojo.update(true, szDestUserID);

                if (!result) {

                    // Notification errors are swallowed so they do not stop the ReceiveMsgEvent
                    // and badge recount below.
                    try {
                        String title;
                        // Without a local person record, the title falls back to the tourist
                        // string.
                        if(personPojo == null)
                            title = MyApp.getContext().getResources().getString(R.string.tourist);
                        else
                        {
                            title = personPojo.getName();
                        }

                        sendToGear(szDestUserID, szSrcUserID, title, eMsgType, messagePojo.getContent());
                        String name = messagePojo.getContent();
                        // The notification body is "[title]content", which updateNotification then
                        // cuts to 50 characters.
                        name = "["+title+"]"+name;

                        updateNotification(title, name, true, true, true);
                    } catch (Exception e) {
                    }

                }

                if(personPojo != null)
                {
                    messagePojo.setIcon(personPojo.getIcon());
                }

                EventBus.getDefault().post(new ReceiveMsgEvent(messagePojo,null,conversationPojo.getIsRead(),0,0,tTime));
                saveCount();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }

    }

    @Override
    public void OnUserMessageFailed(String szDestUser, String szMsgID) {
        super.OnUserMessageFailed(szDestUser, szMsgID);
    }

    // Message from another device of the same account. Both pid and tid of the conversation are
    // szDestUserID, and the same id is used as source and target when saving. Unread, sound and
    // notification rules match OnUserMessage.
    @Override
    public void OnUserDeviceRecv(String szDestUserID, MessageType eMsgType,
                                 long tTime, String szMsg, FontInfo vFontInfo, String msgId) {
        super.OnUserDeviceRecv(szDestUserID, eMsgType, tTime, szMsg, vFontInfo, msgId);
        clientConnection.sendMessage(SendRequest.MsgHasRecved(szDestUserID, msgId));
        try{
            MessagePojo messagePojo;
            messagePojo = MessagePojo.save(szMsg,eMsgType,szDestUserID,szDestUserID,
                    MyApp.getInstance().getAccount().getCid(),MyApp.getInstance().getAccount().getVid(),tTime,false,msgId);
            if (!TextUtils.isEmpty(messagePojo.getContent())) {
                PersonPojo personPojo = new Select().from(PersonPojo.class).where("pid = ? and cid = ? and vid=?",
                        szDestUserID,MyApp.getInstance().getAccount().getCid(),MyApp.getInstance().getAccount().getVid()).executeSingle();

                boolean result = isForeground();
                if (result) {
                    MediaPlayService.getInstance().playMsg();
                }

                ConversationPojo conversationPojo;
                conversationPojo = new Select().from(ConversationPojo.class).where("pid = ? and tid = ? and cid=?",
                        szDestUserID,szDestUserID,MyApp.getInstance().getAccount().getCid()).executeSingle();
                if (conversationPojo == null) {
                    conversationPojo = new ConversationPojo();
                    conversationPojo.setPid(szDestUserID);
                    conversationPojo.setTid(szDestUserID);
                    conversationPojo.setCid(MyApp.getInstance().getAccount().getCid());
                }
                if (szDestUserID.equals(MyApp.getInstance().getCurrentConversationId())) {
                    conversationPojo.setIsRead(0);
                    conversationPojo.setIsatmsg(0);
                } else {
                    conversationPojo.setIsRead(conversationPojo.getIsRead() + 1);
                    conversationPojo.setIsatmsg(0);
                }
                conversationPojo.setLastMsg(messagePojo.getContent());
                conversationPojo.update(true, szDestUserID);

                if (!result) {

                    try {
                        String title;
                        if(personPojo == null)
                            title = MyApp.getContext().getResources().getString(R.string.tourist);
                        else
                        {
                            title = personPojo.getName();
                        }
                        sendToGear(szDestUserID, szDestUserID, title, eMsgType, messagePojo.getContent());
                        String name = messagePojo.getContent();
                        name = "["+title+"]"+name;

                        updateNotification(title,name, true, true, true);
                    } catch (Exception e) {
                    }

                }
                if(personPojo != null)
                {
                    messagePojo.setIcon(personPojo.getIcon());
                }
                EventBus.getDefault().post(new ReceiveMsgEvent(messagePojo,null,conversationPojo.getIsRead(),0,0,tTime));
                saveCount();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }

    @Override
    public void OnUserNotify(String szUserID, String szMsg) {
        super.OnUserNotify(szUserID, szMsg);
        pedometerNotification(true, true, true, 1);
    }

    // Broadcast and cache removal come before UserOnlineEvent, so subscribers reading OnlineCache
    // already see the user as offline.
    @Override
    public void OnUserOfflineNotify(String szUserID) {
        super.OnUserOfflineNotify(szUserID);
        sendBroadcast(new Intent("im_online_msg"));
        Logger.w("online===num====下线通知");
        OnlineCache.getInstance().removeCache(szUserID);
        EventBus.getDefault().post(new UserOnlineEvent(szUserID));
    }

    @Override
    public void OnUserRoamDeviceMessageFailed(String szUserID, String key) {
        super.OnUserRoamDeviceMessageFailed(szUserID, key);
    }

    // The first roam response for an id since IMCache was last cleared marks that id as requested
    // and passes is=true. The event is only posted while that conversation is open; the batch is
    // stored in any case.
    @Override
    public void OnUserRoamDeviceMessageSuccess(String szUserID, int iBeginPage, int iTotalPage, int iCurPage,UserDeviceMsgList vMsgList) {
        super.OnUserRoamDeviceMessageSuccess(szUserID, iBeginPage, iTotalPage, iCurPage, vMsgList);
        boolean is = false;
        if(!IMCache.getInstance().hadChatRequest(szUserID))
        {
            is = true;
            IMCache.getInstance().setChatRequest(szUserID);
        }
        MessagePojo.roamDeviceMessageBatch(vMsgList, iBeginPage);
        if (szUserID.equals(MyApp.getInstance().getCurrentConversationId())) {
            EventBus.getDefault().post(new RomaMsgSuccessEvent(is,vMsgList.size(),iBeginPage));
        }
        saveCount();
    }

    @Override
    public void OnUserRoamMessage2Failed(String szUserID, String key) {
        super.OnUserRoamMessage2Failed(szUserID, key);
    }

    // Same first-response rule as the device roam, keyed by the destination id.
    @Override
    public void OnUserRoamMessage2Success(String szSrcUserID, String szDestUserID, int iBeginPage, int iTotalPage, int iCurrentPage, UserMsgInfoList2 vMsgList) {
        super.OnUserRoamMessage2Success(szSrcUserID, szDestUserID, iBeginPage, iTotalPage, iCurrentPage, vMsgList);
        boolean is = false;
        if(!IMCache.getInstance().hadChatRequest(szDestUserID))
        {
            is = true;
            IMCache.getInstance().setChatRequest(szDestUserID);
        }
        MessagePojo.roamMessageBatch2(vMsgList, iBeginPage+8, szDestUserID);
        if (szDestUserID.equals(MyApp.getInstance().getCurrentConversationId())) {
            EventBus.getDefault().post(new RomaMsgSuccessEvent(is,vMsgList.size(),iBeginPage));
        }
        saveCount();
    }

    @Override
    public void OnUserDeviceFileMsgFailed(String szUserID, String key) {
        super.OnUserDeviceFileMsgFailed(szUserID, key);
    }

    // Results are forwarded only while fileListener is non-null. Otherwise they stop after the
    // super call.
    @Override
    public void OnUserDeviceFileMsgSuccess(String szUserID, int iBeginPage, int iTotalPage, int iCurPage, UserDeviceMsgList vMsgList) {
        super.OnUserDeviceFileMsgSuccess(szUserID, iBeginPage, iTotalPage, iCurPage, vMsgList);
        if (fileListener != null) {
            fileListener.OnUserDeviceFileMsgSuccess(iBeginPage, vMsgList);
        }
        saveCount();
    }

    @Override
    public void OnUserFileMsgFailed(String szUserID, String key) {
        super.OnUserFileMsgFailed(szUserID, key);
        if (fileListener != null) {
            fileListener.OnUserFileMsgFailed(key);
        }
    }

    @Override
    public void OnUserFileMsgSuccess(String szSrcUserID, String szDestUserID, int iBeginPage, int iTotalPage, int iCurPage, UserMsgInfoList2 vMsgList) {
        super.OnUserFileMsgSuccess(szSrcUserID, szDestUserID, iBeginPage, iTotalPage, iCurPage, vMsgList);
        if (fileListener != null) {
            fileListener.OnUserFileMsgSuccess(iBeginPage, vMsgList);
        }
        saveCount();
    }

    @Override
    public void OnAcceptAddFrindUserIDSuccess(String szUserID, String account,
                                              String groudID) {
    }

    @Override
    public void OnAddFriendUserIDSuccess(String szUserID, String account, String weclomeText) {
    }

    @Override
    public void OnAddGroupSuccess_Kubo(String szAdderID, String szUserID,
                                       GroupInfo2 vGroup) {
    }

    @Override
    public void OnCreateGroupSuccess_Kubo(String szCreaterID, String szUserID,
                                          String szGroupName) {
    }

    @Override
    public void OnCreateGroupFailed_Kubo(String szUserID, String groupName) {
    }

    @Override
    public void OnWantBeFriendWithMe(String szSrcUserID, String from) {
    }

    @Override
    public void OnAddGroupMemberSuccess_Kubo(String szUserID,
                                             GroupInfo2 vGroup) {
    }

    @Override
    public void OnGetAllGroupInfoSuccess_Kubo(String szUserID,
                                              GroupInfoList_Kubo GroupArray1, GroupInfoList_Kubo GroupArray2) {
    }

    @Override
    public void OnGetGroupUserExitRecordSuccess(String szUserID,
                                                String szGroupID, GroupUserExitRecordList vExitRecordInfo) {
    }

    @Override
    public void OnUserExitGroupCheck(String szUserID, String szGroupID,
                                     String szExitUserID) {
    }

    @Override
    public void OnSetGroupUserExitStateSuccess(String szUserID,
                                               String szGroupID2, String szGroupID3) {
    }

    @Override
    public void OnGroupDataList3(GroupInfoList3 vGroupList) {
    }

    @Override
    public void OnSetAndoridDeviceTypeSuccess(String szUserID, String szDeviceID, int iDeviceType) {
    }

    @Override
    public void OnUserChatWave(String szSrcUserID, String szDestUserID) {
    }

    @Override
    public void OnUserOffRequestAVResult(String szSenderID, String szReceiverID, String szRoomID, String opt, int iType) {
    }

    @Override
    public void OnUserExitForIosFailed(String szUserID, String key) {
        super.OnUserExitForIosFailed(szUserID, key);
    }

    // Completes a logout. It closes the socket, marks the next login as not self-initiated, drops
    // push registration and stops this service. The stop intent names the package because implicit
    // service intents are rejected from Android 5.0 on.
    @Override
    public void OnUserExitForIosSuccess(String szUserID) {
        super.OnUserExitForIosSuccess(szUserID);
        Logger.w( "== OnUserExitForIosSuccess --> disConnectIM ==");
        disConnectIM();
        MyApp.getContext().getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("login_action_self", false).commit();
        PushSDK.getInstance().unRegisterApp();
        Logger.w( "service: 开始stop service");
        Intent intents = new Intent(AutostartServer.class.getName());
        intents.setPackage(getPackageName());
        stopService(intents);
        saveCount();
    }

    @Override
    public void OnAddGroupMemberFailed(String szUserID, String key) {
        super.OnAddGroupMemberFailed(szUserID, key);
    }

    // Upserts the channel row: an existing row with this cid is updated in place, otherwise a new
    // one is created. Delete flag "1" and closed 1 are written either way.
    @Override
    public void OnAddGroupMemberSuccess2(String szAddrID, GroupInfo2 Group) {
        super.OnAddGroupMemberSuccess2(szAddrID, Group);
        ChannelPojo ch = new Select().from(ChannelPojo.class).where("cid=?",Group.szGroupID).executeSingle();
        if(ch==null){
            ch=new ChannelPojo();
        }
        ch.setChannelId(Group.szGroupID);
        ch.setChannelName(Group.szGroupName);
        ch.setCreateId(Group.szCreaterID);
        ch.setmId(MyApp.getInstance().getAccount().getUserid());
        ch.setDelFlag(String.valueOf(1));
        ch.setClosed(1);
        ch.setdisturb(Group.iGroupDisturbState);
        ch.setIcon(Group.szGroupHeadPic);
        ch.save();

        EventBus.getDefault().post(new GroupHeadImageEvent(Group.szGroupID,Group.szGroupUserList));
        EventBus.getDefault().post(new AddGroupMumberSuccessEvent(Group.szGroupID));
        EventBus.getDefault().post(new RefershGroupEvent());
        EventBus.getDefault().post(new GetGroupInfoSuccessEvent(Group));
    }

    @Override
    public void OnGroupCreatorChangeSuccess(String szUserID, String groupId, String newCreatorID) {
        ChannelPojo.updateGroupCreatUid(szUserID,newCreatorID);
        EventBus.getDefault().post(new GroupCreatorChangeEvent(szUserID, groupId,newCreatorID));
        EventBus.getDefault().post(new GroupListEvent());
        EventBus.getDefault().post(new GroupTransferEvnet());
    }

    // Every member receives this, so CreateGroupSuccessEvent is only posted for the creator while
    // the list refreshes go to everyone. The checked, second-level, add-member and department
    // caches are cleared once the group exists.
    @Override
    public void OnCreateGroupSuccess(String szCreaterID,
                                     String szGroupID, String szGroupName, StrList szGroupUserList) {
        super.OnCreateGroupSuccess(szCreaterID, szGroupID, szGroupName, szGroupUserList);
        ChannelPojo ch = new ChannelPojo();
        ch.setChannelId(szGroupID);
        ch.setChannelName(szGroupName);
        ch.setCreateId(szCreaterID);
        ch.setClosed(1);
        ch.setmId(MyApp.getInstance().getAccount().getUserid());
        ch.save();
        IMCache.getInstance().addGroupCache(szGroupID,ch);

        IMCache.getInstance().getNickNameCache().edit().putString(
                szGroupID, szGroupName).commit();
        if (szCreaterID.equals(MyApp.getInstance().getAccount().getUserid())) {
            EventBus.getDefault().post(new CreateGroupSuccessEvent(ch));
        }
        EventBus.getDefault().post(new RefershGroupEvent(szGroupID,szGroupName));
        EventBus.getDefault().post(new GroupListEvent());

        EventBus.getDefault().post(new GroupHeadImageEvent(szGroupID,szGroupUserList));

        IMCache.getInstance().clearCheckRequest();
        IMCache.getInstance().clearSecondRequest();
        IMCache.getInstance().clearAddmenberModel();
       IMCache.getInstance().ClearchoosedeptMap();

        saveCount();
    }

    @Override
    public void OnCreateGroupFailed(String account, String key) {
        super.OnCreateGroupFailed(account, key);
        EventBus.getDefault().post(new CreateGroupFailedEvent());

    }

    // Only matters locally when the own id is among the removed members. Then the group's channel,
    // conversation and messages are deleted inside one transaction, and open chat and video
    // screens are told to close. The loop stops at the own id, so this work runs at most once.
    @Override
    public void OnDelGroupMemberSuccess(String szUserID, String szGroupID, StrList szMemberList) {
        super.OnDelGroupMemberSuccess(szUserID, szGroupID, szMemberList);
        String uid = MyApp.getInstance().getAccount().getUserid();
        final ChannelPojo channelPojo = new Select().from(ChannelPojo.class).where("cid=?",szGroupID).executeSingle();
        SQLiteDatabase db = Cache.openDatabase();
        db.beginTransaction();
        for (int i = 0; i < szMemberList.size(); i++) {
            final String memberId = szMemberList.get(i);
            if (uid.equals(memberId)) {
                // Toast needs a looper thread, and handler belongs to the main thread. The text
                // says the user left when the actor is the user, and otherwise that a manager
                // removed them.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String title = channelPojo == null?"":channelPojo.getChannelName();
                        System.out.println("title is :"+title+"channelPojo==="+channelPojo);
                        Toast.makeText(getApplicationContext(),
                                szUserID.equals(memberId)?String.format(MyApp.getContext().getResources().getString(R.string.existed)+"[%s]"+
                                        MyApp.getContext().getResources().getString(R.string.groups)+"！",title) :
                                        String.format(MyApp.getContext().getResources().getString(R.string.manager_by)+"[%s]"+
                                                MyApp.getContext().getResources().getString(R.string.group_remove),title),
                                Toast.LENGTH_SHORT).show();
                    }
                });

                db.delete("channel", "cid=?", new String[]{szGroupID});
                db.delete("conversation", "pid=? and tid=?", new String[]{uid, szGroupID});
                db.delete("message", "talker=?", new String[]{szGroupID});
                Intent finish = new Intent("im_receive_msg");
                finish.putExtra("finish",true);
                //通过Intent发送广播
                MyApp.getContext().sendBroadcast(finish);

                Intent videoFinish = new Intent("video_finish");
                videoFinish.putExtra("groupid",szGroupID);
                MyApp.getContext().sendBroadcast(videoFinish);

                break;
            }
        }
        // The transaction is committed even when the own id was not found, in which case it is
        // empty.
        db.setTransactionSuccessful();
        db.endTransaction();
        EventBus.getDefault().post(new DelGroupMumberSuccessEvent(szGroupID));
        EventBus.getDefault().post(new RefershGroupEvent(szGroupID));
        EventBus.getDefault().post(new GroupListEvent());
        EventBus.getDefault().post(new DeleteGroupHeadEvent(szGroupID,szMemberList));
        saveCount();
    }

    // Joins the map values, each followed by a comma, in HashMap iteration order. Example: values
    // a and b give "a,b," or "b,a,". An empty map gives "".
    private String mapToId(Map<String, String> map) {
        String ids = "";
        for (Iterator it = map.values().iterator(); it.hasNext();) {
            String id = (String)it.next();
            ids += id + ",";
        }
        return ids;
    }
    @Override
    public void OnDelGroupMemberFailed(String szUserID, String account) {
        super.OnDelGroupMemberFailed(szUserID, account);
    }

    // An empty name or icon leaves that column unchanged. The nickname cache, event and broadcast
    // still receive the values as given, empty ones included.
    @Override
    public void OnSetGroupNameSuccess(String szGroupID, String szGroupName, String szHeadPicName) {
        super.OnSetGroupNameSuccess(szGroupID, szGroupName, szHeadPicName);
        if (!TextUtils.isEmpty(szGroupName)) {
            ChannelPojo.updateGroupName(szGroupID, szGroupName);}
        if (!TextUtils.isEmpty(szHeadPicName)){
            ChannelPojo.updateGroupIcon(szGroupID, szHeadPicName);
        }
        IMCache.getInstance().getNickNameCache().edit().putString(
                szGroupID, szGroupName).commit();
        EventBus.getDefault().post(new RenameGroupEvent(szGroupID, szGroupName,szHeadPicName, true));
        Intent intent = new Intent("zwtx_action_refersh_group_name");
        intent.putExtra("newName", szGroupName);
        intent.putExtra("groupid", szGroupID);
        sendBroadcast(intent);
        EventBus.getDefault().post(new GroupListEvent());

        saveCount();
    }

    @Override
    public void OnSetGroupNameFailed(String szGroupID, String groupName) {
        super.OnSetGroupNameFailed(szGroupID, groupName);
        EventBus.getDefault().post(new RenameGroupEvent(szGroupID, false));
    }

    // Only the row for this account and group is changed. The new state is posted on EventBus as a
    // bare Integer, so it reaches subscribers that take an Integer.
    @Override
    public void OnSetGroupDisturbStateSuccess(String szUserID, String szGroupID, int iState) {
        super.OnSetGroupDisturbStateSuccess(szUserID, szGroupID, iState);
        ChannelPojo ch = new Select().from(ChannelPojo.class).where("mid = ? and cid = ?",
                MyApp.getInstance().getAccount().getUserid(), szGroupID).executeSingle();
        if (ch != null) {
            ch.setdisturb(iState);
            ch.save();
        }
        EventBus.getDefault().post(iState);
        sendBroadcast(new Intent("zwtx_action_update_icon"));
        EventBus.getDefault().post(new GroupListEvent());
    }

    @Override
    public void OnAddGroupFailed_Kubo(String szAdderID, String szUserID,
                                      String szDestGroupID) {
    }

    @Override
    public void OnThirdGroupFileMessage(String szSrcUserID, String szDestUserID,
                                        long tTime, String szMsg, FontInfo vFontInfo, String msgid) {
    }

    @Override
    public void OnThirdUserFileMessage(String szSrcUserID, String szDestUserID,
                                       long tTime, String szMsg, FontInfo vFontInfo, String msgid) {
    }

    // Own logins are ignored. Users not yet in the person cache are announced with NewUserEvent;
    // known users only get the online update.
    @Override
    public void OnUserOnlineNotify(String szUserID,
                                   TerminalType eTerminalType) {
        super.OnUserOnlineNotify(szUserID, eTerminalType);
        String uid = MyApp.getInstance().getAccount().getUserid();
        if (!szUserID.equals(uid)) {
            OnlineCache.getInstance().putCache(szUserID, eTerminalType);
            sendBroadcast(new Intent("im_online_msg"));
            if(IMCache.getInstance().getPersonsCache().containsKey(szUserID))
            {

            }
            else
            {
                List<String> ll = new ArrayList<String>();
                ll.add(szUserID);
                EventBus.getDefault().post(new NewUserEvent(ll));
            }
            EventBus.getDefault().post(new UserOnlineEvent(szUserID));
        }
    }

    @Override
    public void OnGroupDataList(GroupInfoList vGroupList) {
        super.OnGroupDataList(vGroupList);
        ChannelPojo.groupUpdateBatch(vGroupList);
        EventBus.getDefault().post(new RefershGroupEvent());
    }

    @Override
    public void OnGroupDataList2(GroupInfoList2 vGroupList) {
        super.OnGroupDataList2(vGroupList);
        ChannelPojo.groupUpdateBatch2(vGroupList);
        EventBus.getDefault().post(new RefershGroupEvent());
    }

    @Override
    public void OnGroupInfoWithMobileFailed(String szUserID, String key) {
        super.OnGroupInfoWithMobileFailed(szUserID, key);
    }

    // The member count is broadcast on the red-packet action only when the member list is present.
    @Override
    public void OnGroupInfoWithMobileSuccess2(GroupInfo2 vGroup) {
        super.OnGroupInfoWithMobileSuccess2(vGroup);
        Vector userList = vGroup.szGroupUserList;
        if (userList != null) {
            int count = userList.size();
            Intent intent = new Intent("cn.com.quarelor.ldbook.send_red_bag_action");
            intent.putExtra("count", count);
            sendBroadcast(intent);
        }
        EventBus.getDefault().post(new GetGroupInfoSuccessEvent(vGroup));
    }

    // An empty list means the account has no meetings, so all local rows for this account are
    // deleted instead of merged.
    @Override
    public void OnMeetingDataList(MeetingInfoList vMeetingList) {
        super.OnMeetingDataList(vMeetingList);
        if (vMeetingList.size() > 0) {
            MeetingPojo.groupUpdateBatch(vMeetingList);
        } else {
            new Delete().from(MeetingPojo.class).where("mId=?", MyApp.getInstance().getAccount().getUserid()).execute();
        }
    }

    @Override
    public void OnRequestAVSuccess(String szSenderID, String szReceiverID, int iType) {
        super.OnRequestAVSuccess(szSenderID, szReceiverID, iType);
    }

    @Override
    public void OnRecvAVConnectState(String szSenderID, String szReceiverID, int iType, int iState) {
        super.OnRecvAVConnectState(szSenderID, szReceiverID, iType, iState);
        EventBus.getDefault().post(new RecvAVConnectStateEvent(szSenderID, szReceiverID, iType, iState));
    }

    @Override
    public void OnRequestAVFailed(String szSrcID, String szDestID) {
        super.OnRequestAVFailed(szSrcID, szDestID);
    }

    @Override
    public void OnSendLocalSdpToRemoteSuccess(String szSenderID, String szReceiverID, String opt) {
        super.OnSendLocalSdpToRemoteSuccess(szSenderID, szReceiverID, opt);
        MyApp.getInstance().setLastSdb(opt);
        saveCount();
    }

    @Override
    public void OnSendLocalSdpToRemoteFailed(String szSenderID, String szReceiverID) {
        super.OnSendLocalSdpToRemoteFailed(szSenderID, szReceiverID);
    }

    @Override
    public void OnRefuseVideoSuccess(String szDestUserID, String szSrcUserID, String opt) {
        super.OnRefuseVideoSuccess(szDestUserID, szSrcUserID, opt);
        saveCount();
    }

    @Override
    public void OnRefuseVideoFailed(String szDestUserID, String szSrcUserID) {
        super.OnRefuseVideoFailed(szDestUserID, szSrcUserID);
    }

    @Override
    public void OnGetRecentChatMsgSuccess(String szUserID,
                                          UserRecentChatInfoList vUserChatList) {
        super.OnGetRecentChatMsgSuccess(szUserID, vUserChatList);
        saveCount();
    }
    // Last step of start-up: status returns to NOMAL. The reload broadcast goes out only when the
    // sync changed something.
    @Override
    public void OnGetRecentChatMsgSuccess3(String szUserID,
                                           UserRecentChatInfoList3 vUserChatList) {
        super.OnGetRecentChatMsgSuccess3(szUserID, vUserChatList);
        Logger.w( "获取最近联系人列表==="+vUserChatList);
        EventBus.getDefault().post(new ConnectStatusEvent(ConnectStatusEvent.ConnectStatus.NOMAL, null));
        IMCache.getInstance().getNickNameCache();
        IMCache.getInstance().getIconCache();
        MyApp.getInstance().setToLogin(false);
        boolean isChange = ConversationPojo.syncRecentMsg3(vUserChatList);
        if (isChange) {
            Intent intent = new Intent("zwtx_action_load");
            sendBroadcast(intent);
        }
        saveCount();
    }

    // Stores how far the device clock is ahead of server time, after shifting server time by the
    // zone's raw offset. getRawOffset leaves out daylight saving. Example: server
    // 1,000,000,000,000 ms with raw offset 28,800,000 (UTC+8) gives 1,000,028,800,000. A device
    // clock of 1,000,028,805,000 then gives a diff of 5,000.
    @Override
    public void OnGetServTimeSuccess(String szUserID, long tTime) {
        super.OnGetServTimeSuccess(szUserID, tTime);
        TimeZone timeZone = TimeZone.getDefault(); // 获取手机当前的时区
        String id = timeZone.getID();
        // Looking the zone up again by its id yields a zone equal to the default one, so the
        // offset used is the same.
        TimeZone gmtZone = TimeZone.getTimeZone(id);// 使用已知的时区id创建对象
        tTime += gmtZone.getRawOffset();
        long diff = System.currentTimeMillis()-tTime;
        MyApp.getInstance().setTimeDiff(diff);
        saveCount();
    }

    // Kicked by the server. loginOut is set so checkBeforeConn refuses every reconnect, and
    // login_action_self false marks the next login as not self-initiated. The dialog is only shown
    // while the app is in front; the socket is closed either way.
    @Override
    public void OnUserKickNotify() {
        super.OnUserKickNotify();
        SharedPreferences.Editor ed = MyApp.getContext().getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).edit();
        ed.putBoolean("isKick",true);
        ed.putBoolean("login_action_self", false);
        ed.commit();
        MyApp.getInstance().setLoginOut(true);
        if (isForeground()) {
            Intent intent = new Intent();
            intent.setClassName(getPackageName(), "cn.com.quarelor.ldbook.DialogActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        Logger.w( "== OnUserKickNotify --> disConnectIM ==");
        disConnectIM();
    }

    // A message was withdrawn. The server sends the conversation's new unread count, @ state, last
    // message and its time. The local message row is deleted only when the app is in the
    // background.
    @Override
    public void OnRevoCationUserMsgSuccess(String szSrcUserID, String szDestUserID, String szMsgID, ChatType eChatType, int unReadNum, String szLastMsg,
                                           String szLastIconUrl, MessageType eLastMsgType, boolean bCallMsg, boolean bATmsg, String szGroupID, long lastTime) {
        super.OnRevoCationUserMsgSuccess(szSrcUserID, szDestUserID, szMsgID, eChatType, unReadNum,
                szLastMsg, szLastIconUrl, eLastMsgType, bCallMsg, bATmsg, szGroupID, lastTime);
        String lastMsg = szLastMsg;
        if(!isForeground())
        {
            new Delete().from(MessagePojo.class).where("server_id=?",szMsgID).execute();
        }
        // For user chats the conversation target is the other party: szDestUserID when this
        // account sent the message, otherwise szSrcUserID. Other chat types use szDestUserID.
        ConversationPojo conversationPojo = new Select().from(ConversationPojo.class).where(
                "pid = ? and tid = ? and cid=?",
                MyApp.getInstance().getAccount().getUserid(),
                eChatType==ChatType.User_Chat?
                        (MyApp.getInstance().getAccount().getUserid().equals(szSrcUserID)?szDestUserID:szSrcUserID):
                        szDestUserID,
                MyApp.getInstance().getAccount().getCid()).executeSingle();
        if (conversationPojo != null)
        {
            conversationPojo.setIsRead(unReadNum);
            conversationPojo.setIsatmsg(bATmsg?1:0);
        }

        // An empty last message means nothing is left in the chat, so the conversation rows for
        // that target are deleted.
        if("".equals(szLastMsg))
        {
            new Delete().from(ConversationPojo.class).where("tid=?",
                            eChatType==ChatType.User_Chat?szSrcUserID:szDestUserID).execute();
        }

        if (eChatType == ChatType.User_Chat)
        {
            if (conversationPojo != null)
                conversationPojo.setLastMsg(szLastMsg);
        }
        else
        {
            // For group chats, szLastIconUrl is looked up as a person id, and that person's name
            // prefixes the preview.
            PersonPojo personPojo = new Select().from(PersonPojo.class).where("pid=?",szLastIconUrl).executeSingle();
            if(personPojo != null)
            {
                lastMsg = personPojo.getName()+":"+szLastMsg;
            }
            if (conversationPojo != null)
                conversationPojo.setLastMsg(lastMsg);
        }
        if (conversationPojo != null && eChatType == ChatType.Group_Chat && bATmsg)
        {
            conversationPojo.setIsatmsg(1);
        }
        if (conversationPojo != null)
            conversationPojo.update(true, conversationPojo.getTid());

        sendBroadcast(new Intent("zwtx_action_refersh_conversation"));


        // The message notification is cancelled only when the withdrawn id matches the one stored
        // as lastmessageid. All message notifications share FOREGROUND_NOTIFICATION.
        SharedPreferences sp = MyApp.getContext().getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE);
        String messageId = sp.getString("lastmessageid", "");
        if(!"".equals(messageId))
        {
            if(messageId.equals(szMsgID))
            {
                NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
                notificationManager.cancel(FOREGROUND_NOTIFICATION);
            }
        }

        if (conversationPojo != null)
        {
            conversationPojo.setLastMsg(lastMsg);
            conversationPojo.setCreateTime(lastTime);
            if (eChatType == ChatType.Group_Chat && bATmsg)
            {
                conversationPojo.setIsatmsg(1);
            }
            // The row is written a second time with lastTime so the list orders by the time of the new
            // last message.
            conversationPojo.updateTime(true, conversationPojo.getTid(),lastTime);
        }

        EventBus.getDefault().post(new DeleteMsgSuccessEvent(szMsgID, szSrcUserID,szDestUserID,eChatType,lastMsg, szLastIconUrl, unReadNum, szGroupID));
        saveCount();
    }

    @Override
    public void OnSearchGroupOrMeetingMsgSuccess(String szUserID, String szGroupID, String szKeyword, GroupMsgInfoList5 vGroupMsgInfoList) {
        super.OnSearchGroupOrMeetingMsgSuccess(szUserID, szGroupID, szKeyword, vGroupMsgInfoList);
        Logger.w("== OnSearchGroupOrMeetingMsgSuccess --> OnSearchGroupOrMeetingMsgSuccess ==" + vGroupMsgInfoList);
        EventBus.getDefault().post(new SearchGroupOrMeetMsgEvent(szUserID, szGroupID, szKeyword, vGroupMsgInfoList));
        saveCount();
    }

    @Override
    public void OnSearchUserMsgSuccess(String szUserID, String szDestUserID, String szKeyword, UserMsgInfoList3 vMsgList) {
        super.OnSearchUserMsgSuccess(szUserID, szDestUserID, szKeyword, vMsgList);
        Logger.w("== OnSearchUserMsgSuccess --> OnSearchUserMsgSuccess ==" + vMsgList);
        EventBus.getDefault().post(new SearchUserMsgEvent(szUserID, szDestUserID, szKeyword, vMsgList));
        saveCount();
    }

    @Override
    public void OnGetMsgByUserIDSuccess(String szUserID, long tTime, int iBeginPage, int iTotalPage, UserMsgInfoList3 vMsgList) {
        EventBus.getDefault().post(new GetMsgByUserIDEvent(szUserID, tTime, iBeginPage, iTotalPage, vMsgList));
        saveCount();
    }

    @Override
    public void OnGetStoreMatchMsgSuccess(String szUserID,
                                          StoreMsgList vStoreMsgList) {
        Logger.w( "获取搜索收藏列表成功============"+vStoreMsgList);
        EventBus.getDefault().post(new CollectionListEvent(szUserID,-1,0,vStoreMsgList));
    }
    @Override
    public void OnDeleteStoreMsgListSuccess(String szUserID,
                                            StrList vStoreID) {
        Logger.w( "删除成功======"+szUserID+"======"+vStoreID);
        EventBus.getDefault().post(new DeleteStoreEvent(szUserID,vStoreID));

    }

    @Override
    public void OnGetStoreMsgSuccess(String szUserID, int iBeginPage,
                                     int iTotalPage, StoreMsgList vStoreMsgList) {
        Logger.w( "获取收藏列表成功============"+szUserID+"===="+iBeginPage+"===="+iTotalPage+"====" +vStoreMsgList);
        EventBus.getDefault().post(new CollectionListEvent(szUserID,iBeginPage,iTotalPage,vStoreMsgList));
    }

    @Override
    public void OnSetMsgStoreSuccess(String szUserID, String szMsgID) {
        Logger.w( "收藏成功============"+szUserID+"===="+szMsgID);
        EventBus.getDefault().post(new CollectionEvent());
        saveCount();
    }

    @Override
    public void OnGetTypeStoreMsgSuccess(String szUserID,
                                         StoreMsgList vStoreMsgList) {
        EventBus.getDefault().post(new CollectTypeListEvent(szUserID,-1,0,vStoreMsgList));
    }


    //====================================================================================================
    //====================================================================================================
    //====================================================================================================
    /*
     * 新群聊天interface
     */
    @Override
    public void OnMeetMessage(String szSrcUserID, String szDestUserID,
                              MessageType eMsgType, long tTime, String szMsg, FontInfo vFontInfo, String msgId) {
        // Meeting message. szSrcUserID is the meeting id and szDestUserID the sender. The receipt
        // is sent with the own user id.
        super.OnMeetMessage(szSrcUserID, szDestUserID, eMsgType, tTime, szMsg, vFontInfo,msgId);
        String uid = MyApp.getInstance().getAccount().getUserid();
        clientConnection.sendMessage(SendRequest.MsgHasRecved(uid, msgId));

        MessagePojo messagePojo;
        messagePojo = MessagePojo.save(szMsg,eMsgType,szDestUserID,szSrcUserID,
                        MyApp.getInstance().getAccount().getCid(),MyApp.getInstance().getAccount().getVid(),tTime,true,msgId);
        if (!TextUtils.isEmpty(messagePojo.getContent())) {

            boolean result = isForeground();
            if (result) {
                MediaPlayService.getInstance().playMsg();
            }


            ConversationPojo conversationPojo = new Select().from(ConversationPojo.class).where("pid = ? and tid = ? and cid = ?",
                    MyApp.getInstance().getAccount().getUserid(),szSrcUserID,MyApp.getInstance().getAccount().getCid()).executeSingle();
            if (conversationPojo == null) {
                conversationPojo = new ConversationPojo();
                conversationPojo.setPid(MyApp.getInstance().getAccount().getUserid());
                conversationPojo.setTid(szSrcUserID);
                conversationPojo.setCid(MyApp.getInstance().getAccount().getCid());
            }

            if (szSrcUserID.equals(MyApp.getInstance().getCurrentConversationId()))
            {
                conversationPojo.setIsRead(0);
                conversationPojo.setIsatmsg(0);
            }
            else {
                conversationPojo.setIsRead(conversationPojo.getIsRead() + 1);
                conversationPojo.setIsatmsg(0);
            }
            String lastMsg;
            if(szMsg.startsWith("$^$"))
            {
                String[] names = messagePojo.getContent().split("\\u0024\\u005E\\u0024");
                if(names.length == 3)
                    lastMsg = "["+names[1]+"]"+names[2];
                else
                    lastMsg = "";
                conversationPojo.setLastMsg(lastMsg);
                conversationPojo.setcType(2);
                conversationPojo.update(true, conversationPojo.getTid());
            }else
            {
                // Otherwise the preview is stored as "$^$senderId$^$content" so the sender id
                // travels with the row. The posted message gets "Name:content" instead.
                String newSzm = "$^$"+szDestUserID+"$^$";
                conversationPojo.setLastMsg(newSzm+messagePojo.getContent());
                conversationPojo.setcType(2);
                conversationPojo.update(true, conversationPojo.getTid());

                PersonPojo personPojo = new Select().from(PersonPojo.class).where("pid = ? and cid = ? and vid=?",
                        szDestUserID,MyApp.getInstance().getAccount().getCid(),MyApp.getInstance().getAccount().getVid()).executeSingle();
                String title;
                // Unknown senders get the uknown_ii string, with no colon added.
                if(personPojo == null)
                    title = MyApp.getContext().getResources().getString(R.string.uknown_ii);
                else
                {
                    title = personPojo.getName()+":";
                }
                title+=messagePojo.getContent();

                messagePojo.setContent(title);
                lastMsg = title;
            }



            // In the background only, a notification is posted, titled with the meeting name or
            // with the uknown string when no meeting row exists.
            if (!result) {
                try {
                    MeetingPojo groupPojo;
                    groupPojo = new Select().from(MeetingPojo.class).where("meetingId=?", szSrcUserID).executeSingle();
                    String notificationTitle;
                    if(groupPojo == null)
                        notificationTitle = MyApp.getContext().getResources().getString(R.string.uknown);
                    else
                    {
                        notificationTitle = groupPojo.getMeetingName();
                    }
                    updateNotification(notificationTitle, lastMsg, true, true, true);
                    sendToGear(szDestUserID, szSrcUserID,notificationTitle,eMsgType,lastMsg);
                } catch (Exception e) {
                }

            }

            MeetingPojo groupPojo;
            groupPojo = new Select().from(MeetingPojo.class).where("meetingId=?",szSrcUserID).executeSingle();

            // cType 2 marks this as a meeting message for subscribers.
            EventBus.getDefault().post(new ReceiveMsgEvent(messagePojo,groupPojo == null ? null : groupPojo.getMeetingName(),conversationPojo.getIsRead(),0,2,tTime));
            saveCount();
        }

    }

    @Override
    public void OnMeetMsgFailed(String szSrcID, String key) {
        super.OnMeetMsgFailed(szSrcID, key);
    }

    @Override
    public void OnGroupMessage3(String szSrcUserID, String szDestUserID,
                                MessageType eMsgType, long tTime, String szMsg, FontInfo vFontInfo, String szMsgID,boolean bCallMsg) {
        // Group message. szSrcUserID is the group id and szDestUserID the sender. When
        // szDestUserID is the own id, the message is stored through the notify paths with the type
        // codes shown.
        super.OnGroupMessage3(szSrcUserID, szDestUserID, eMsgType, tTime, szMsg, vFontInfo, szMsgID, bCallMsg);
        String msg = szMsg;
        // Packets keep the whole text because their visible part follows "#!@$#" and is read
        // later. Other types drop everything from "#!@$#" and then from "$^$". Example: "hi#!@$#x"
        // becomes "hi", and "ok$^$y" becomes "ok".
        if(eMsgType == MessageType.MessageType_Packet ||eMsgType == MessageType.MessageType_PacketTip )
        {

        }else
        {
            if(szMsg.contains("#!@$#"))
            {
                msg = szMsg.substring(0,szMsg.indexOf("#!@$#"));
            }
            if(msg.contains("$^$"))
            {
                msg = msg.substring(0,msg.indexOf("$^$"));
            }
        }

        String uid = MyApp.getInstance().getAccount().getUserid();
        // Only own messages that are not notice text are acknowledged here. An own packet is saved
        // as a packet message and handled entirely by saveContent.
        if(uid.equals(szDestUserID) && eMsgType != MessageType.MessageType_NoticeText) {
            clientConnection.sendMessage(SendRequest.MsgHasRecved(uid, szMsgID));
            if(eMsgType == MessageType.MessageType_Packet)
            {
                MessagePojo messagePojo = MessagePojo.savePacketMessage(msg,szSrcUserID,szMsgID,10,"", MyApp.getInstance().getCurrentTime());
                saveContent(messagePojo,szSrcUserID,eMsgType,bCallMsg,szDestUserID,tTime);
                return;
            }
        }
        MessagePojo messagePojo;
        if (uid.equals(szDestUserID)) {
            if (eMsgType == MessageType.MessageType_NoticeFile)
                messagePojo = MessagePojo.saveNotifyMessage(msg, szSrcUserID, szMsgID, 9, "", MyApp.getInstance().getCurrentTime());
            else if (eMsgType == MessageType.MessageType_PacketTip) {
                messagePojo = MessagePojo.saveNotifyMessage(msg, szSrcUserID, szMsgID, 12, "", MyApp.getInstance().getCurrentTime());
            } else {
                messagePojo = MessagePojo.saveNotifyMessage(msg, szSrcUserID, szMsgID, 8, "", MyApp.getInstance().getCurrentTime());
            }

        } else {
            messagePojo = MessagePojo.save(msg, eMsgType, szDestUserID, szSrcUserID,
                    MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid(), tTime, true, szMsgID);
        }

        // @ messages get atmessage = 1 on the stored row, matched by server id, in a transaction
        // of their own. A failure is logged and the message is still shown.
        if (bCallMsg) {
            System.out.println("the values of bCallMsg is true:" + bCallMsg);
            try {
                SQLiteDatabase db = Cache.openDatabase();
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("atmessage", 1);
                db.update("message", values, "server_id=?", new String[]{szMsgID});
                db.setTransactionSuccessful();
                db.endTransaction();
                values.clear();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(e.getMessage());
            }
        }
        // Packet tips show only the text after the marker and are stored with message type 13.
        // indexOf returns -1 when the marker is absent, so the text then starts at index 4.
        if (eMsgType == MessageType.MessageType_PacketTip) {
            messagePojo.setContent(msg.substring(msg.indexOf("#!@$#") + 5, msg.length()));
            messagePojo.setMsgType(13);
            savePacketTipContent(messagePojo, szSrcUserID, eMsgType, bCallMsg, szDestUserID, tTime);
        } else {
            saveContent(messagePojo, szSrcUserID, eMsgType, bCallMsg, szDestUserID, tTime);
        }

        // Notice text also raises NotifyEvent, after the group conversation has been updated.
        if (eMsgType == MessageType.MessageType_NoticeText) {
            EventBus.getDefault().post(new NotifyEvent());
        }
        saveCount();
    }

    // Recomputes the app badge on the shared executor, off the caller's thread. Total = unread
    // counts of all conversations for this cid, plus unreadoa and num1..num4 from totle_unread_oa,
    // plus iMsgCount from LOGIN_PREFERENCE. Example: conversations 3, unreadoa 2, num1 1,
    // iMsgCount 4 and the rest 0 give 10. Every error is swallowed, so a failed recount leaves the
    // previous badge in place.
    private void saveCount() {
        MyApp.getInstance().getExcutorService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SharedPreferences pre = AutostartServer.this.getSharedPreferences("totle_unread_oa", MODE_PRIVATE);

                    // The query uses sum() of is_read, not count(), because each row's is_read
                    // holds that conversation's unread count.
                    long count2 = SQLiteUtils.countQuery(
                            "select sum(is_read) from conversation where is_read>= 1 and cid=?",
                            new String[]{String.valueOf(MyApp.getInstance().getAccount().getCid())});

                    long totleCount = count2 + pre.getInt("unreadoa", 0);

                    SharedPreferences sp = MyApp.getContext().getSharedPreferences("LOGIN_PREFERENCE", MODE_PRIVATE);
                    totleCount = totleCount + pre.getInt("num1", 0) + pre.getInt("num2", 0) + pre.getInt("num3", 0) + pre.getInt("num4", 0)
                            + sp.getInt("iMsgCount", 0);
                    // The total is stored under shortcutbadger and passed to the CornerMarChange
                    // listener when one is set. The long is narrowed to int.
                    UnreadCountPrefs.setInt(AutostartServer.this.getApplicationContext(), "shortcutbadger", (int) totleCount);
                    if (CornerMarChange.getListener() != null) {
                        CornerMarChange.getListener().onConnerMarkerChange((int) totleCount);
                    }
                    // A non-zero total plays the message sound again while the app is in front, on
                    // top of any sound the caller already played.
                    if (totleCount > 0) {

                        if (AutostartServer.this.isForeground()) {
                            MediaPlayService.getInstance().playMsg();
                        }
                    }

                } catch (Exception e) {
                }
            }
        });
    }

    // Overwrites the stored balance; the value is not added to the previous one.
    private void saveMoney(final int money) {
        SharedPreferences sp = MyApp.getContext().getSharedPreferences(
                "LOGIN_PREFERENCE", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putInt("money", money);
        ed.commit();
    }

    // Runs only on devices that DateUtil.isSamsungDevice accepts. It builds
    // {"cmd":1001,"data":{...}} and broadcasts it on zwtx_gear_action. fromId takes the first
    // argument and toId the second, so callers decide which id is which. msgType is always 1, and
    // JSON errors are ignored.
    private void sendToGear(final String szDestUserID,final String szSrcUserID,final String title, final MessageType eMsgType,final String content)
    {
        if(DateUtil.isSamsungDevice()) {
            try {

                JSONObject root = new JSONObject();
                root.put("cmd", 1001);

                JSONObject data = new JSONObject();
                data.put("fromId", szDestUserID);
                data.put("toId", szSrcUserID);
                data.put("fromName", title);
                data.put("msgType", 1);
                data.put("msgContent", content);
                data.put("time", System.currentTimeMillis());

                root.put("data", data);
                Intent messageIntent = new Intent("zwtx_gear_action");
                messageIntent.putExtra("msg", root.toString());
                sendBroadcast(messageIntent);
            }catch (Exception e)
            {

            }
        }
    }

    private void sendToGear(String szDestUserID,String szSrcUserID)
    {
        Intent intent = new Intent("com.samsung.accessory.intent.action.ALERT_NOTIFICATION_ITEM");
        intent.putExtra("NOTIFICATION_PACKAGE_NAME", getPackageName());
        intent.putExtra("NOTIFICATION_ID", 1);
        intent.putExtra("NOTIFICATION_TIME", System.currentTimeMillis());

        intent.putExtra("NOTIFICATION_MAIN_TEXT", szDestUserID);
        intent.putExtra("NOTIFICATION_TEXT_MESSAGE", szSrcUserID);
        intent.putExtra("NOTIFICATION_LAUNCH_INTENT", getPackageName());

        sendBroadcast(intent);
    }

    // Same body as saveContent, used for packet tips after their content and type were rewritten.
    // A group with disturb 1 gets neither sound nor notification. The sendToGear broadcast and the
    // event still go out.
    private void savePacketTipContent(MessagePojo messagePojo, String szSrcUserID,MessageType eMsgType, boolean bCallMsg,String uid,long tTime)
    {
        if (!TextUtils.isEmpty(messagePojo.getContent())) {
            ChannelPojo groupPojo = new Select().from(ChannelPojo.class).where("cid=?",szSrcUserID).executeSingle();

            boolean result = isForeground();
            if (result) {
                if(groupPojo == null || groupPojo.getdisturb() != 1)
                {
                    MediaPlayService.getInstance().playMsg();
                }
            }

            ConversationPojo conversationPojo = new Select().from(ConversationPojo.class).where("pid = ? and tid = ? and cid = ?",
                    MyApp.getInstance().getAccount().getUserid(),szSrcUserID,MyApp.getInstance().getAccount().getCid()).executeSingle();
            if (conversationPojo == null) {
                conversationPojo = new ConversationPojo();
                conversationPojo.setPid(MyApp.getInstance().getAccount().getUserid());
                conversationPojo.setTid(szSrcUserID);
                conversationPojo.setCid(MyApp.getInstance().getAccount().getCid());
            }

            if (szSrcUserID.equals(MyApp.getInstance().getCurrentConversationId())) {
                conversationPojo.setIsRead(0);
                conversationPojo.setIsatmsg(0);
            } else {
                conversationPojo.setIsRead(conversationPojo.getIsRead() + 1);
                if (eMsgType == MessageType.MessageType_Text) {
                    if (bCallMsg && conversationPojo.getIsRead() > 0) {
                        conversationPojo.setIsatmsg(1);
                    } else if (conversationPojo.getIsRead() == 0) {
                        conversationPojo.setIsatmsg(0);
                    }
                }
            }
            String markedUserId = "$^$"+uid+"$^$";
            String msgcontent = markedUserId+messagePojo.getContent();
            System.out.println(msgcontent+"----------"+msgcontent);
            conversationPojo.setLastMsg(msgcontent);
            conversationPojo.setcType(1);
            conversationPojo.update(true, conversationPojo.getTid());

            PersonPojo personPojo = new Select().from(PersonPojo.class).where("pid = ? and cid = ? and vid=?",
                    uid,MyApp.getInstance().getAccount().getCid(),MyApp.getInstance().getAccount().getVid()).executeSingle();
            String title;
            if(personPojo == null)
                title = MyApp.getContext().getResources().getString(R.string.unknown);
            else
            {
                title = personPojo.getName();
            }

            if (!result) {
                try {
                    String groupName ;
                    if(groupPojo == null)
                        groupName = MyApp.getContext().getResources().getString(R.string.unknown);
                    else
                    {
                        groupName = groupPojo.getChannelName();
                    }
                    if(groupPojo == null || groupPojo.getdisturb() != 1){
                        updateNotification(MyApp.getContext().getResources().getString(R.string.app_name), title+String.format(" (%s) :",groupName)+messagePojo.getContent(), true, true, true);
                    }
                    sendToGear(uid,szSrcUserID,groupName,eMsgType,title);
                } catch (Exception e) {
                }

            }
            messagePojo.setContent(title+":"+messagePojo.getContent());
            if(groupPojo != null)
            {
                messagePojo.setIcon(groupPojo.getIcon());
            }
            EventBus.getDefault().post(new ReceiveMsgEvent(messagePojo, groupPojo == null ? null : groupPojo.getChannelName(), conversationPojo.getIsRead(), conversationPojo.getIsatmsg(), 1,tTime));
            saveCount();
        }
    }

    // Stores a group message into its conversation and announces it. szSrcUserID is the group id
    // (channel cid), and uid is the sender whose PersonPojo supplies the name. Unread stays at 0
    // while that group is open and otherwise goes up by one. The @ flag is set for text @ messages
    // and otherwise left as it was, so an earlier mention stays marked until the chat is opened.
    private void saveContent(MessagePojo messagePojo, String szSrcUserID,MessageType eMsgType, boolean bCallMsg,String uid,long tTime)
    {
        if (!TextUtils.isEmpty(messagePojo.getContent()))
        {
            ChannelPojo groupPojo = new Select().from(ChannelPojo.class).where("cid=?",szSrcUserID).executeSingle();

            boolean result = isForeground();
            if (result) {
                if(groupPojo == null || groupPojo.getdisturb() != 1)
                {
                    MediaPlayService.getInstance().playMsg();
                }
            }

            ConversationPojo conversationPojo = new Select().from(ConversationPojo.class).where("pid = ? and tid = ? and cid = ?",
                    MyApp.getInstance().getAccount().getUserid(),szSrcUserID,MyApp.getInstance().getAccount().getCid()).executeSingle();
            if (conversationPojo == null) {
                conversationPojo = new ConversationPojo();
                conversationPojo.setPid(MyApp.getInstance().getAccount().getUserid());
                conversationPojo.setTid(szSrcUserID);
                conversationPojo.setCid(MyApp.getInstance().getAccount().getCid());
            }

            if (szSrcUserID.equals(MyApp.getInstance().getCurrentConversationId())) {
                conversationPojo.setIsRead(0);
                conversationPojo.setIsatmsg(0);
            } else {
                conversationPojo.setIsRead(conversationPojo.getIsRead() + 1);
                if (eMsgType == MessageType.MessageType_Text) {
                    if (bCallMsg && conversationPojo.getIsRead() > 0) {
                        conversationPojo.setIsatmsg(1);
                    } else if (conversationPojo.getIsRead() == 0) {
                        conversationPojo.setIsatmsg(0);
                    }
                }
            }
            // The preview keeps the sender id as "$^$senderId$^$content". The event's message
            // carries "Name:content" instead.
            String markedUserId = "$^$"+uid+"$^$";
            String msgcontent = markedUserId +messagePojo.getContent();
            System.out.println(msgcontent+"----------"+msgcontent);
            conversationPojo.setLastMsg(msgcontent);
            conversationPojo.setcType(1);
            conversationPojo.update(true, conversationPojo.getTid());

            PersonPojo personPojo = new Select().from(PersonPojo.class).where("pid = ? and cid = ? and vid=?",
                    uid,MyApp.getInstance().getAccount().getCid(),MyApp.getInstance().getAccount().getVid()).executeSingle();
            String title;
            if(personPojo == null)
                title = MyApp.getContext().getResources().getString(R.string.unknown);
            else
            {
                title = personPojo.getName();
            }

            if (!result) {
                try {
                        String groupName ;
                        if(groupPojo == null)
                            groupName = MyApp.getContext().getResources().getString(R.string.unknown);
                        else
                        {
                            groupName = groupPojo.getChannelName();
                        }
                        if(groupPojo == null || groupPojo.getdisturb() != 1){
                            // Example: sender Name in group Team with content hi gives "Name
                            // (Team) :hi", which updateNotification then cuts to 50 characters. A
                            // group with disturb 1 gets no notification, but the sendToGear
                            // broadcast still goes out.
                            updateNotification(MyApp.getContext().getResources().getString(R.string.app_name), title + String.format(" (%s) :", groupName) + messagePojo.getContent(), true, true, true);
                        }
                        sendToGear(uid, szSrcUserID, groupName, eMsgType, title);
                } catch (Exception e) {
                }

            }
            messagePojo.setContent(title + ":" + messagePojo.getContent());
            if(groupPojo != null)
            {
                messagePojo.setIcon(groupPojo.getIcon());
            }
            EventBus.getDefault().post(new ReceiveMsgEvent(messagePojo, groupPojo == null ? null : groupPojo.getChannelName(), conversationPojo.getIsRead(), conversationPojo.getIsatmsg(), 1,tTime));
            saveCount();

        }
    }

    // Older group message callback, always acknowledged. Own messages other than notice text are
    // dropped without storing. Own notice messages are stored as notify messages.
    @Override
    public void OnGroupMessage(String szSrcUserID, String szDestUserID,
                               MessageType eMsgType, long tTime, String szMsg, FontInfo vFontInfo, String szMsgID) {
        super.OnGroupMessage(szSrcUserID, szDestUserID, eMsgType, tTime, szMsg, vFontInfo, szMsgID);
        String msg = szMsg;
        if(szMsg.contains("#!@$#"))
        {
            msg = szMsg.substring(0,szMsg.indexOf("#!@$#"));
        }
        if(msg.contains("$^$"))
        {
            msg = msg.substring(0,msg.indexOf("$^$"));
        }

        String uid = MyApp.getInstance().getAccount().getUserid();
        clientConnection.sendMessage(SendRequest.MsgHasRecved(uid, szMsgID));
        if(uid.equals(szDestUserID) && eMsgType != MessageType.MessageType_NoticeText)
        {

        }else
        {
            MessagePojo messagePojo;
            if(uid.equals(szDestUserID))
            {
                if(eMsgType == MessageType.MessageType_NoticeFile)
                    messagePojo = MessagePojo.saveNotifyMessage(msg,szSrcUserID,szMsgID,9,"", MyApp.getInstance().getCurrentTime());
                else
                    messagePojo = MessagePojo.saveNotifyMessage(msg,szSrcUserID,szMsgID,8,"", MyApp.getInstance().getCurrentTime());
            }else
            {
                messagePojo = MessagePojo.save(msg,eMsgType,szDestUserID,szSrcUserID,
                        MyApp.getInstance().getAccount().getCid(),MyApp.getInstance().getAccount().getVid(),tTime,true,szMsgID);
            }
            if (!TextUtils.isEmpty(messagePojo.getContent())) {

                ChannelPojo groupPojo = new Select().from(ChannelPojo.class).where("cid=?",szSrcUserID).executeSingle();

                boolean result = isForeground();
                if (result) {
                    // Here disturb must be exactly 0 for a sound, while saveContent only excludes
                    // 1. The notification below is posted whatever the disturb state.
                    if(groupPojo == null || groupPojo.getdisturb() == 0)
                    MediaPlayService.getInstance().playMsg();
                }

                ConversationPojo conversationPojo = new Select().from(ConversationPojo.class).where("pid = ? and tid = ? and cid = ?",
                        MyApp.getInstance().getAccount().getUserid(),szSrcUserID,MyApp.getInstance().getAccount().getCid()).executeSingle();
                if (conversationPojo == null) {
                    conversationPojo = new ConversationPojo();
                    conversationPojo.setPid(MyApp.getInstance().getAccount().getUserid());
                    conversationPojo.setTid(szSrcUserID);
                    conversationPojo.setCid(MyApp.getInstance().getAccount().getCid());
                }

                if (szSrcUserID.equals(MyApp.getInstance().getCurrentConversationId())) {
                    conversationPojo.setIsRead(0);
                    conversationPojo.setIsatmsg(0);
                } else {
                    conversationPojo.setIsRead(conversationPojo.getIsRead() + 1);
                    conversationPojo.setIsatmsg(0);
                }
                String markedUserId = "$^$"+szDestUserID+"$^$";
                conversationPojo.setLastMsg(markedUserId+messagePojo.getContent());
                conversationPojo.setcType(1);
                conversationPojo.update(true, conversationPojo.getTid());

                PersonPojo personPojo = new Select().from(PersonPojo.class).where("pid = ? and cid = ? and vid=?",
                        szDestUserID,MyApp.getInstance().getAccount().getCid(),MyApp.getInstance().getAccount().getVid()).executeSingle();
                String title;
                if(personPojo == null)
                    title = MyApp.getContext().getResources().getString(R.string.unknown);
                else
                {
                    title = personPojo.getName();
                }

                if (!result) {
                    try {
                    String groupName ;
                    if(groupPojo == null)
                        groupName = MyApp.getContext().getResources().getString(R.string.unknown);
                    else
                    {
                        groupName = groupPojo.getChannelName();
                    }

                        updateNotification(getResources().getString(R.string.push_title), title+String.format(" (%s) :",groupName)+messagePojo.getContent(), true, true, true);
                        sendToGear(szDestUserID,szSrcUserID,groupName,eMsgType,title);
                    } catch (Exception e) {
                    }

                }
                messagePojo.setContent(title+":"+messagePojo.getContent());
                if(groupPojo != null)
                {
                    messagePojo.setIcon(groupPojo.getIcon());
                }
                EventBus.getDefault().post(new ReceiveMsgEvent(messagePojo,groupPojo == null ? null : groupPojo.getChannelName(),conversationPojo.getIsRead(),0,1,tTime));
                saveCount();
            }
        }


    }

    @Override
    public void OnGroupMessageFailed(String szDestUserID, String key) {
        super.OnGroupMessageFailed(szDestUserID, key);
    }


    public void pedometerNotification(boolean flag, boolean ringtongFlag,
                                       boolean vibrateFlag, int type) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(MyApp.getContext());

        builder.setContentTitle(MyApp.getContext().getResources().getString(R.string.app_name));
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.notification_icon_small);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                R.drawable.notification_icon_large));
        builder.setContentText(MyApp.getContext().getResources().getString(R.string.true_health_pedometer));
        builder.setDefaults(-1);
        builder.setTicker(MyApp.getContext().getResources().getString(R.string.true_health_pedometer));

        Intent resultIntent = null;
        if (type == 1) {
            resultIntent = new Intent(MyApp.getContext(), PedometerMainActivity.class);
            resultIntent.putExtra("notifiIntent", true);
        }
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyApp.getContext());
        try {
            if (Constant.getValue("LoginVPN", 0) == 1) {
                stackBuilder.addParentStack(Class.forName("cn.com.quarelor.activity.LoginActivity"));
            } else {
                stackBuilder.addParentStack(LoginActivity.class);
            }
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        }
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(resultPendingIntent);

        Notification notification = builder.build();
        if (flag) {
            notification.ledARGB = NOTIFICATION_LED_COLOR;
            notification.ledOnMS = NOTIFICATION_LED_ON_MS;
            notification.ledOffMS = NOTIFICATION_LED_OFF_MS;
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        }
        if (ringtongFlag) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        } else {
            notification.defaults &= Notification.DEFAULT_VIBRATE;
        }
        if (vibrateFlag) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        } else {
            notification.defaults &= Notification.DEFAULT_SOUND;
        }

        NotificationManager notificationManager = (NotificationManager) MyApp
                .getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(FOREGROUND_NOTIFICATION, notification);
    }


    private void startHeartBeat() {
        heartThread = new HeartThread();
        heartThread.start();
    }

    private void stopHeartBeat() {
        if (heartThread != null) {
            heartThread.stopBeating();
        }

    }

    // Any heartbeat reply clears receiveFlag, which resets the missed-reply count. A heartbeat
    // thread must already exist, and only OnUserLoginSuccess creates one.
    @Override
    public void OnHeartBeat(String szSrcID, String key) {
        super.OnHeartBeat(szSrcID, key);
        heartThread.receiveFlag = 0;
    }

    // Same first-response rule, keyed by the group id.
    @Override
    public void OnGroupRoamMessage5Success(String szUserID, String vGroupID,
                                           int iBeginPage, int iTotalPage, int iCurPage,
                                           GroupMsgInfoList5 vGroupMsgInfoList) {
        super.OnGroupRoamMessage5Success(szUserID, vGroupID, iBeginPage, iTotalPage, iCurPage, vGroupMsgInfoList);
        boolean is = false;
        if(!IMCache.getInstance().hadChatRequest(vGroupID))
        {
            is = true;
            IMCache.getInstance().setChatRequest(vGroupID);
        }
        MessagePojo.roamMessageGroupBatch5(vGroupMsgInfoList,iBeginPage,vGroupID);
        System.out.println("群组消息的长度vGroupMsgInfoList=="+vGroupMsgInfoList.size());
        if (vGroupID.equals(MyApp.getInstance().getCurrentConversationId())) {
            EventBus.getDefault().post(new RomaMsgSuccessEvent(is,vGroupMsgInfoList.size(),iBeginPage));
        }
        saveCount();
    }

    @Override
    public void OnDelMeetingMemberFailed(String szSrcID, String key) {
        super.OnDelMeetingMemberFailed(szSrcID, key);
    }

    // When the own id is among the removed members, the meeting, its conversation and the own
    // messages are deleted, and open screens close. The list must hold at least one id because its
    // first entry goes into DelMeetingMemberEvent.
    @Override
    public void OnDelMeetingMemberSuccess(String szUserID, String szMeetingID,
                                          StrList szMemberList) {
        super.OnDelMeetingMemberSuccess(szUserID, szMeetingID, szMemberList);
        MeetingPojo pojo = new Select().from(MeetingPojo.class).where("meetingId=?",szMeetingID).executeSingle();
        String lU = MyApp.getInstance().getAccount().getUserid();
        if(pojo != null) {
            Map<String, String> empSet = new HashMap<String, String>();
            Map<String, String> contactSet = new HashMap<String, String>();
            Map<String, String> localSet = new HashMap<String, String>();

            // The id lists are comma-joined with a trailing comma. Empty pieces from that trailing
            // comma are skipped.
            if(!TextUtils.isEmpty(pojo.getEmployeeIDs())) {
                String[] emps = pojo.getEmployeeIDs().split(",");
                for (int i = 0; i < emps.length; i++) {
                    if(!TextUtils.isEmpty(emps[i])) {
                        empSet.put(emps[i], emps[i]);
                    }
                }
            }

            if(!TextUtils.isEmpty(pojo.getContactsIDs())) {
                String[] contacts = pojo.getContactsIDs().split(",");
                for (int i = 0; i < contacts.length; i++) {
                    if(!TextUtils.isEmpty(contacts[i])) {
                        contactSet.put(contacts[i], contacts[i]);
                    }
                }
            }

            if(!TextUtils.isEmpty(pojo.getLocalIDs())) {
                String[] locals = pojo.getLocalIDs().split(",");
                for (int i = 0; i < locals.length; i++) {
                    if(!TextUtils.isEmpty(locals[i])) {
                        // Local entries are keyed by their second '-'-separated part, e.g. "a-123"
                        // is removed by member id "123". Each entry must therefore contain a '-'.
                        localSet.put(locals[i].split("-")[1], locals[i]);
                    }
                }
            }

            boolean isExit = false;
            for (int i = 0; i < szMemberList.size(); i++) {
                String key = szMemberList.get(i);
                if (key.equals(lU)) {
                    isExit = true;
                }
                empSet.remove(key);
                contactSet.remove(key);
                localSet.remove(key);
            }
            // The lists are rebuilt from the maps, so their order may change.
            pojo.setEmployeeIDs(mapToId(empSet));
            pojo.setContactsIDs(mapToId(contactSet));
            pojo.setLocalIDs(mapToId(localSet));
            pojo.save();
            EventBus.getDefault().post(new DelMeetingMemberEvent(pojo,isExit,szMemberList.get(0)));
            final String title = pojo.getMeetingName();
            if (isExit) {
                new Delete().from(MeetingPojo.class).where("meetingId=?", szMeetingID).execute();
                new Delete().from(ConversationPojo.class).where("tid=? and pid=?", szMeetingID, lU).execute();
                new Delete().from(MessagePojo.class).where("talker=? and sender=?", szMeetingID, lU).execute();
                Intent finish = new Intent("im_receive_msg");
                finish.putExtra("finish",true);
                //通过Intent发送广播
                MyApp.getContext().sendBroadcast(finish);
                Intent videoFinish = new Intent("video_finish");
                videoFinish.putExtra("groupid",szMeetingID);
                MyApp.getContext().sendBroadcast(videoFinish);
                sendBroadcast(new Intent("refersh_meeting"));
                EventBus.getDefault().post(new RefershMeetingEvent(szMeetingID));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                title+MyApp.getContext().getResources().getString(R.string.meet_dissolved),
                                Toast.LENGTH_SHORT).show();
                    }
                });

            }

        }
        saveCount();
    }

    @Override
    public void OnAddMeetingMemberFailed(String szUserID, String szMeetingID) {
        super.OnAddMeetingMemberFailed(szUserID, szMeetingID);
        EventBus.getDefault().post(new MeetingFailEvent(szMeetingID,"addmeetingfailed"));
    }

    // Members starting with '#' go to the contact list and all others to the employee list, each
    // followed by a comma. Example: "#c1" and "e2" give contacts "#c1," and employees "e2,". An
    // existing record gets the new ids appended without a duplicate check. A new record is built
    // from the meeting's own member list instead of szMemberList.
    @Override
    public void OnAddMeetingMemberSuccess(String szUserID,
                                          MeetingInfo Meeting, StrList szMemberList) {
        super.OnAddMeetingMemberSuccess(szUserID, Meeting, szMemberList);
        MeetingPojo pojo = new Select().from(MeetingPojo.class).where("meetingId=?",Meeting.szMeetingID).executeSingle();
        if(pojo != null){
            if(TextUtils.isEmpty(pojo.getContactsIDs()))
                pojo.setContactsIDs("");
            if(TextUtils.isEmpty(pojo.getEmployeeIDs()))
                pojo.setEmployeeIDs("");
            for(int i=0;i<szMemberList.size();i++) {
                String uuid = szMemberList.get(i);
                if(uuid.startsWith("#")){
                    pojo.setContactsIDs(pojo.getContactsIDs() + uuid+",");
                }else{
                    pojo.setEmployeeIDs(pojo.getEmployeeIDs() + uuid + ",");
                }
            }
            pojo.save();
        }else{
            String contactIDs = "";
            String employeeIDs = "";
            Vector<String> memberIds = Meeting.szMemberList;
            if(memberIds != null && memberIds.size() > 0){
                int len = memberIds.size();
                for(int i=0;i<len;i++) {
                    String uuid = memberIds.get(i);
                    if(uuid.startsWith("#")){
                        contactIDs += uuid+",";
                    }else{
                        employeeIDs += uuid+",";
                    }
                }
            }
            pojo = new MeetingPojo();
            pojo.setMeetId(Meeting.szMeetingID);
            pojo.setEmployeeIDs(employeeIDs);
            pojo.setContactsIDs(contactIDs);
            pojo.setMeetingName(Meeting.szMeetingTitle);
            pojo.setCreaterId(Meeting.szCreaterID);
            if(Meeting.eState == MeetingState.Meeting_Doing) {
                pojo.setStatus(1);
                OnlineCache.getInstance().putMeeting(Meeting.szMeetingID);
            } else {
                pojo.setStatus(0);
                OnlineCache.getInstance().removeMeeting(Meeting.szMeetingID);
            }
            pojo.setStartTime(Meeting.ulStartTime);
            pojo.setmId(MyApp.getInstance().getAccount().getUserid());
            pojo.save();
        }
        if (szUserID.equals(MyApp.getInstance().getAccount().getUserid())) {
            EventBus.getDefault().post(new AddMeetingMemberSuccessEvent(pojo.getMeetId()));
        }
        sendBroadcast(new Intent("refersh_meeting"));
        saveCount();
    }


    @Override
    public void OnCreateMeetingFailed(String szUserID, String key) {
        super.OnCreateMeetingFailed(szUserID, key);
        EventBus.getDefault().post(new MeetingFailEvent(key,"creatmeetingfail"));
    }

    // All members go into the employee list here, '#' ids included. The meeting starts as running
    // (status 1).
    @Override
    public void OnCreateMeetingSuccess(String szUserID, String szMeetingID,
                                       String szMeetingName, StrList szMemberList, long ulStartTime,String szTel) {
        super.OnCreateMeetingSuccess(szUserID, szMeetingID, szMeetingName, szMemberList, ulStartTime, szTel);
        IMCache.getInstance().getNickNameCache().edit().putString( szMeetingID, szMeetingName).commit();
        MeetingPojo pojo = new MeetingPojo();
        pojo.setStatus(1);
        OnlineCache.getInstance().putMeeting(szMeetingID);
        pojo.setCreaterId(szUserID);
        pojo.setMeetingName(szMeetingName);
        pojo.setStartTime(ulStartTime);
        String ids1 = "";
        int len = szMemberList.size();
        for (int i = 0; i < len; i++) {
            ids1 += szMemberList.get(i) + ",";
        }
        pojo.setEmployeeIDs(ids1);
        pojo.setMeetId(szMeetingID);
        pojo.setmId(MyApp.getInstance().getAccount().getUserid());
        pojo.save();
        if (szUserID.equals(MyApp.getInstance().getAccount().getUserid())) {
            EventBus.getDefault().post(new CreateMeetingEvent(pojo));
        }
        sendBroadcast(new Intent("refersh_meeting"));
        EventBus.getDefault().post(new RefershMeetingEvent(szMeetingID));



        saveCount();
    }

    @Override
    public void OnDismissMeetingFailed(String szUserID, String szMeetingID) {
        super.OnDismissMeetingFailed(szUserID, szMeetingID);
    }

    // Only conversations of type 2 with this meeting id are deleted. The dismiss event and detail
    // refresh are sent only when that meeting is open.
    @Override
    public void OnDismissMeetingSuccess(String szUserID, String szMeetingID) {
        super.OnDismissMeetingSuccess(szUserID, szMeetingID);
        new Delete().from(MeetingPojo.class).where("meetingId=?",szMeetingID).execute();
        IMCache.getInstance().removeMeetingCache(szMeetingID);
        new Delete().from(ConversationPojo.class).where("conversation_type=? and tid=?",2,szMeetingID).execute();
        if (szMeetingID.equals(MyApp.getInstance().getCurrentConversationId()))
            EventBus.getDefault().post(new DismissMeetingevent());
        if (szMeetingID.equals(MyApp.getInstance().getCurrentConversationId())) {
            Intent intent = new Intent("zwtx_action_refersh_meeting_detail");
            intent.putExtra("model","del");
            sendBroadcast(intent);
        }
        sendBroadcast(new Intent("refersh_meeting"));
        EventBus.getDefault().post(new RefershMeetingEvent(szMeetingID));
        saveCount();
    }

    @Override
    public void OnEndMeetingFailed(String szUserID, String szMeetingID) {
        super.OnEndMeetingFailed(szUserID, szMeetingID);
        EventBus.getDefault().post(new MeetingFailEvent(szMeetingID,"endmeetingfail"));
    }

    // Status 0 marks the meeting ended. It is removed from the running-meeting set even when no
    // local row exists.
    @Override
    public void OnEndMeetingSuccess(String szUserID, String szMeetingID, String comment, long tTime) {
        super.OnEndMeetingSuccess(szUserID, szMeetingID, comment, tTime);
        MeetingPojo pojo = new Select().from(MeetingPojo.class).where("meetingId=?",szMeetingID).executeSingle();
        if (pojo != null) {
            pojo.setComment(comment);
            pojo.setStatus(0);
            OnlineCache.getInstance().removeCache(szMeetingID);
            pojo.save();
        }
        OnlineCache.getInstance().removeMeeting(szMeetingID);
        if (szMeetingID.equals(MyApp.getInstance().getCurrentConversationId())) {
            EventBus.getDefault().post(new EndMeetingSuccessEvent(comment));
        }
        if (szMeetingID.equals(MyApp.getInstance().getCurrentConversationId())) {
            Intent intent = new Intent("zwtx_action_refersh_meeting_detail");
            intent.putExtra("model","end");
            sendBroadcast(intent);
        }
        sendBroadcast(new Intent("refersh_meeting"));
        EventBus.getDefault().post(new UserOnlineEvent(szMeetingID));
        saveCount();
    }

    @Override
    public void OnUpFileFinishInMeetSuccess(String szUserID, AttachFile MNatt) {
        super.OnUpFileFinishInMeetSuccess(szUserID, MNatt);
        IMCache.getInstance().addMeetingDetail(szUserID, MNatt);
        Intent intent = new Intent("zwtx_action_refersh_meeting_detail");
        intent.putExtra("model","detail");
        sendBroadcast(intent);
        saveCount();
    }

    @Override
    public void OnUpFileFinishInMeetFailed(String szUserID, String szMeetingID) {
        super.OnUpFileFinishInMeetFailed(szUserID, szMeetingID);
    }

    @Override
    public void OnDelFileInMeetSuccess(String szUserID, String szMeetingID,
                                       String szFileID) {
        super.OnDelFileInMeetSuccess(szUserID, szMeetingID, szFileID);
        IMCache.getInstance().removeFileById(szMeetingID, szFileID);
        Intent intent = new Intent("zwtx_action_refersh_meeting_detail");
        intent.putExtra("model","detail");
        sendBroadcast(intent);
        saveCount();
    }

    @Override
    public void OnDelFileInMeetFailed(String szUserID, String szMeetingID) {
        super.OnDelFileInMeetFailed(szUserID, szMeetingID);
    }

    // The meeting row must already exist locally. Meeting_Doing gives status 1 and membership in
    // the running set; any other state gives 0.
    @Override
    public void OnGetMeetingDetailInfo(String szUserID, final String szMeetingID, final AttachFileList vAttachFileList,
                                       MeetingState eState, long ulStartTime, long ulEndTime, String szTel,String comment) {
        super.OnGetMeetingDetailInfo(szUserID, szMeetingID, vAttachFileList, eState, ulStartTime, ulEndTime, szTel,comment);
        MeetingPojo pojo = new Select().from(MeetingPojo.class).where("meetingId=?",szMeetingID).executeSingle();
        pojo.setComment(comment);
        if(eState == MeetingState.Meeting_Doing) {
            pojo.setStatus(1);
            OnlineCache.getInstance().putMeeting(szMeetingID);
        } else {
            pojo.setStatus(0);
            OnlineCache.getInstance().removeMeeting(szMeetingID);
        }
        pojo.save();

        IMCache.getInstance().addMeetingDetail(szMeetingID, vAttachFileList);
        if (szMeetingID.equals(MyApp.getInstance().getCurrentConversationId())) {
            Intent intent = new Intent("zwtx_action_refersh_meeting_detail");
            intent.putExtra("model","detail");
            intent.putExtra("refersh",true);
            sendBroadcast(intent);
        }
    }

    @Override
    public void OnGetMeetingDetailInfoFailed(String szUserID, String szMeetingID) {
        super.OnGetMeetingDetailInfoFailed(szUserID, szMeetingID);
    }

    @Override
    public void SetPushProjectStateSuccess(String szUserID, String szProjectID,
                                           int iPushState, TerminalType eType) {
        super.SetPushProjectStateSuccess(szUserID, szProjectID, iPushState, eType);
        EventBus.getDefault().post(new SetPushStateSuccessEvent());
        saveCount();
    }

    @Override
    public void GetPushProjectList(String szUserID,
                                   PushProjectInfoList vPushProjectList) {
        super.GetPushProjectList(szUserID, vPushProjectList);
        System.out.println("推送设置的列表================="+vPushProjectList);
        EventBus.getDefault().post(new GetPushListEvent(szUserID,vPushProjectList));
    }

    @Override
    public void OnGetUserSignedMsgSuccess(String szUserID, final String szGroupID, final GroupMsgInfoList5 vGroupMsgInfoList) {
        MyRouteEvent event = new MyRouteEvent();
        event.setSzSrcUserID(szUserID);
        event.setSzGroupID(szGroupID);
        event.setvGroupMsgInfoList(vGroupMsgInfoList);
        EventBus.getDefault().post(event);
    }

    @Override
    public void OnMobileGetRoleInGroupFailed(String szUserID, String key) {
        super.OnMobileGetRoleInGroupFailed(szUserID, key);
        EventBus.getDefault().post(new GetRoleFailedEvent());
    }

    // A message that is not JSON or has no text field gets no notification. The conversation and
    // event are still updated.
    @Override
    public void OnAddFollowMsg(String szUserID, String szSrcID, String szMsg, long tTime, String msgId) {
        super.OnAddFollowMsg(szUserID, szSrcID, szMsg, tTime, msgId);
        boolean result = isForeground();
        if (result) {
            MediaPlayService.getInstance().playMsg();
        }
        if (!result) {
            try {
                JSONObject json = new JSONObject(szMsg);
                if (!json.isNull("text")) {
                    updateNotification(MyApp.getContext().getResources().getString(R.string.system_msg),
                            json.getString("text"), true, true, true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ConversationPojo conversationPojo = new Select().from(ConversationPojo.class)
                .where("conversation_type = ?", 4).executeSingle();
        if (conversationPojo == null) {
            conversationPojo = new ConversationPojo();
            conversationPojo.setTid(szUserID);
            conversationPojo.setCid(MyApp.getInstance().getAccount().getCid());
        }
        conversationPojo.setIsRead(conversationPojo.getIsRead() + 1);
        conversationPojo.setIsatmsg(0);
        conversationPojo.setCreateTime(tTime);
        conversationPojo.setLastMsg(szMsg);
        conversationPojo.setcType(4);
        conversationPojo.update(true, szUserID);
        EventBus.getDefault().post(new FollowTipEvent(szUserID, szSrcID, szMsg, tTime, msgId));
        saveCount();
    }

    @Override
    public void OnGetFollowMsgSuccess(String szUserID, int iBeginPage, int iTotalPage, FollowMsgInfoList vFollowMsgList) {
        super.OnGetFollowMsgSuccess(szUserID, iBeginPage, iTotalPage, vFollowMsgList);
        EventBus.getDefault().post(new FollowEvent(szUserID, iBeginPage, iTotalPage, vFollowMsgList));
    }

    //==============================================================================================================
    //==============================================================================================================
    //==============================================================================================================
    /*
     * 新群论坛interface
     */
    @Override
    public void OnGetNoticeMessageByGroupIDFailed(String szUserID, String groupID) {
        super.OnGetNoticeMessageByGroupIDFailed(szUserID, groupID);
    }

    // The first notice's title is posted as the group notice. NewNotifyMsgEvent is only posted for
    // pages after 0, while NotifyMsgEvent goes out for every page.
    @Override
    public void OnGetNoticeMessageByGroupIDSuccess(String szUserID, String szGroupID,
                                                   int iBeginPage, int iTotalPage, NoticeMsgInfoList vNoticeMsgList) {
        super.OnGetNoticeMessageByGroupIDSuccess(szUserID, szGroupID, iBeginPage, iTotalPage, vNoticeMsgList);
        if (vNoticeMsgList.size() > 0) {
            final NoticeMsgInfo noticeMsgInfo = vNoticeMsgList.get(0);
            String szTitle=noticeMsgInfo.szTitle;
            EventBus.getDefault().post(new GroupNotifyEvent(szTitle));
        }

        if(iBeginPage>0){
            NewNotifyMsgEvent msgEvent = new NewNotifyMsgEvent(iBeginPage, iTotalPage, szGroupID, vNoticeMsgList);
            EventBus.getDefault().post(msgEvent);
        }
        //给刷新第几页的事件通知
        System.out.println("刷新的第几页===============" + iBeginPage);
        NotifyMsgEvent notifyMsgEvent = new NotifyMsgEvent(iBeginPage, iTotalPage, szGroupID, vNoticeMsgList);
        EventBus.getDefault().post(notifyMsgEvent);
        saveCount();
    }

    @Override
    public void OnNoticeMessageFailed(String key, String szGroupID, int szMsgType,
                                      String szMsgID) {
        super.OnNoticeMessageFailed(key, szGroupID, szMsgType, szMsgID);
        sendBroadcast(new Intent("zwtx_action_send_notice_failed"));
    }

    @Override
    public void OnNoticeMessageSuccess(String szUserID, String szDestUserID,
                                       MessageType eMsgType, String szAttachUrl, String szAttachUrlBig, String szMsg,
                                       FontInfo vFontInfo, String msgId) {
        super.OnNoticeMessageSuccess(szUserID, szDestUserID, eMsgType, szAttachUrl, szAttachUrlBig, szMsg, vFontInfo, msgId);
        sendBroadcast(new Intent("zwtx_action_send_notice_success"));
        saveCount();
    }

    @Override
    public void OnNewNoticeMessageSuccess(String szSender, String szSenderName,
                                          MessageType eMsgType, String szAttachUrl, String szAttachUrlBig,
                                          String szGroupID, FontInfo vFontInfo, String msgId) {
        super.OnNewNoticeMessageSuccess(szSender, szSenderName, eMsgType, szAttachUrl, szAttachUrlBig, szGroupID, vFontInfo, msgId);
        saveCount();
    }

    // Nothing happens when the server sends no last message. Otherwise the last message, chat id
    // and time are stored on MyApp before the broadcast, so receivers read them from there.
    @Override
    public void OnDeleteUserMsgSuccess(String szUserID, String szDestUserID,
                                       StrList vMsgIDList, ChatType eChatType, boolean bDeleteAllFlag,
                                       String szLastMsg, String szLastIconUrl, String szLastMsgType, long tTime) {
        super.OnDeleteUserMsgSuccess(szUserID, szDestUserID, vMsgIDList, eChatType, bDeleteAllFlag, szLastMsg, szLastIconUrl, szLastMsgType, tTime);
        if(!TextUtils.isEmpty(szLastMsg)){
            MyApp.getInstance().setLastMsgTmpStr(szLastMsg);
            MyApp.getInstance().setSzChatIdTMPStr(szDestUserID);
            MyApp.getInstance().setLastMsgTime(tTime);
            Intent intent = new Intent("zwtx_action_refersh_conversation222");
            MyApp.getContext().sendBroadcast(intent);
            EventBus.getDefault().post(new DeleteMsgEvent(eChatType,szLastMsg,szLastMsgType,szLastIconUrl,tTime));
        }
    }

    @Override
    public void OnGetMergerTransMsgFailed(String key, String szUserID) {
        super.OnGetMergerTransMsgFailed(key, szUserID);
    }

    @Override
    public void OnGetMergerTransMsgSuccess(String szUserID, String szDestUserID,
                                           ChatType eType, UserMsgInfoList2 vUserMsgList, GroupMsgInfoList4 vGroupMsgList) {
        super.OnGetMergerTransMsgSuccess(szUserID, szDestUserID, eType, vUserMsgList, vGroupMsgList);
        if (mergedMsgListener != null) {
            mergedMsgListener.getMergedMsgSuccess(szUserID, szDestUserID, eType, vUserMsgList, vGroupMsgList);
        }
        saveCount();
    }

    // Decrements iMsgCount, never going below 0.
    @Override
    public void OnSetSystemNoticeHasOpen(String szUserID,
                                         int eNotifyIModType, String szIModID) {
        SharedPreferences sp = MyApp.getContext().getSharedPreferences("LOGIN_PREFERENCE", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        int count = sp.getInt("iMsgCount", 0);
        if (count>0) count --;
        editor.putInt("iMsgCount", count).commit();
        EventBus.getDefault().post(new WorkBoxEvent(count));
    }

    // Skipped entirely when the customized id is "gctx". iMsgCount counts unread system notices
    // and is part of the badge total in saveCount.
    @Override
    public void OnSystemNotifyMsg(String szUserID, String szSrcID, String szTitle, String szMsg, long tTime, String msgId) {
        super.OnSystemNotifyMsg(szUserID, szSrcID, szTitle, szMsg, tTime, msgId);
        if (!"gctx".equals(MyApp.getInstance().getCustomizedID())) {
            boolean result = isForeground();
            if (result) {
                MediaPlayService.getInstance().playMsg();
            }
            if (!result) {
                try {
                    JSONObject json = new JSONObject(szMsg);
                    if (!json.isNull("text")) {
                        updateNotification(MyApp.getContext().getResources().getString(R.string.system_msg),
                                json.getString("text"), true, true, true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            SharedPreferences sp = MyApp.getContext().getSharedPreferences("LOGIN_PREFERENCE", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            int count = sp.getInt("iMsgCount", 0) + 1;
            editor.putInt("iMsgCount", count).commit();
            EventBus.getDefault().post(new WorkBoxEvent(count));
            saveCount();
        }
    }

    @Override
    public void OnGetSystemNotifyMsgSuccess(String szUserID, int iBeginPage,
                                            int iTotalPage, SystemNotifyMsgList vSystemNotifyMsgList) {
        super.OnGetSystemNotifyMsgSuccess(szUserID, iBeginPage, iTotalPage, vSystemNotifyMsgList);
        saveCount();
    }

    @Override
    public void OnGetSystemNotifyMsgSuccess2_PC(String szUserID,
                                                int iRealBeginPage, int iTotalPage,
                                                SystemNotifyMsgList2 vSystemNotifyMsgList) {
    }

    @Override
    public void OnGetSystemNotifyMsgSuccess2(String szUserID, int iBeginPage,
                                             int iTotalPage, SystemNotifyMsgList2 vSystemNotifyMsgList) {
        EventBus.getDefault().post(new SystemEvent(szUserID, iBeginPage, iTotalPage, vSystemNotifyMsgList));
    }

    @Override
    public void OnGetUserPacketSuccess(String szKey, int iMoney) {
        saveMoney(iMoney);
    }

    // The ints come in the order IReceiveCallback declares: total money, count, money left, count left,
    // state (0 = I may grab, 1 = I have my share, 2 = all taken). My share is my row in the list; the
    // balance comes with OnGetUserPacketSuccess.
    @Override
    public void OnGetPacketDetailInfoSuccess(String szUserID, String szPacketID, String szSenderID, String szWish,
                                             int iTotalMoney, int iCount, int iMoneyLeft, int iCountLeft, int iState,
                                             PacketDetailList vDetailList) {
        int iMoney = 0;
        for (Method.PacketDetailInfo grab : vDetailList) {
            if (grab.szUserID.equals(szUserID)) {
                iMoney = grab.iPacketMoney;
            }
        }
        EventBus.getDefault().post(new RedBagEvent(szSenderID, iMoney, iCount, iState, iTotalMoney, vDetailList, szWish, szPacketID, iMoney));
        saveCount();
    }

    @Override
    public void OnSendRedPacketFailed(String key, int sn, int money) {
        Intent intent = new Intent("cn.com.quarelor.ldbook.send_red_bag_action");
        intent.putExtra("flag", false);
        sendBroadcast(intent);
    }

    // The returned amount replaces the stored balance before the success broadcast.
    @Override
    public void OnSendRedPacketSuccess(String key, int sn, int money) {
        Intent intent = new Intent("cn.com.quarelor.ldbook.send_red_bag_action");
        intent.putExtra("flag", true);
        saveMoney(money);
        sendBroadcast(intent);
        saveCount();
    }

    // Only reacts when the deleted account is this one. Unlike the kick handler, the socket stays
    // open here and login_action_self is left as it was.
    @Override
    public void OnServerDeleteUserSuccess(String szUserID,
                                          String szDeleteUserID) {
        super.OnServerDeleteUserSuccess(szUserID, szDeleteUserID);
        if (szDeleteUserID.equals(MyApp.getInstance().getAccount().getUserid())) {
            SharedPreferences.Editor ed = MyApp.getContext().getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).edit();
            ed.putBoolean("isKick",true);
            ed.commit();
            MyApp.getInstance().setLoginOut(true);
            if (isForeground()) {
                Intent intent = new Intent();
                intent.setClassName(getPackageName(), "cn.com.quarelor.ldbook.DialogActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("model",MyApp.getContext().getResources().getString(R.string.account_noexist));
                startActivity(intent);
            }
        }
        saveCount();
    }
    // For this account it acts like being kicked, with the disabled-account text, and the socket
    // is closed. For another user, that person's row and conversations are deleted.
    @Override
    public void OnUserEnableSuccess(String szUserID, String szDeleteUserID, boolean bEnable) {
        super.OnUserEnableSuccess(szUserID, szDeleteUserID, bEnable);
        if(szDeleteUserID.equals(MyApp.getInstance().getAccount().getUserid())) {
            SharedPreferences.Editor ed = MyApp.getContext().getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).edit();
            ed.putBoolean("isKick",true);
            ed.commit();
            MyApp.getInstance().setLoginOut(true);
            if (isForeground()) {
                Intent intent = new Intent();
                intent.setClassName(getPackageName(), "cn.com.quarelor.ldbook.DialogActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("model",getString(R.string.im_closed_tip));
                startActivity(intent);
            }
            Logger.w("== OnUserEnableSuccess --> disConnectIM ==");
            disConnectIM();
        }else {
            new Delete().from(PersonPojo.class).where("pid=?",szDeleteUserID).execute();
            new Delete().from(ConversationPojo.class).where("tid=?",szDeleteUserID).execute();
            sendBroadcast(new Intent("zwtx_action_refersh_group_name"));
        }

        saveCount();
    }

    @Override
    public void OnChangeUserNameSuccess(String szUserID, String szNewName) {
        Utils.changeName(szUserID, szNewName);
        MyApp.getContext().sendBroadcast(new Intent("zwtx_action_refersh_group_name"));
    }

    @Override
    public void OnDeleteSystemNotifyMsgSuccess(String key, String szMsgID) {
        EventBus.getDefault().post(new DeleteSystemEvent(key, szMsgID));
    }

    @Override
    public void OnDeleteSystemNotifyMsgListSuccess(String key,
                                                   StrList vMsgIDList) {
        EventBus.getDefault().post(new ClearnSystemEvent());
    }

    // Clearing all notices resets iMsgCount to 0.
    @Override
    public void OnCleanSystemNotifyMsgSuccess(String key) {
        MyApp.getContext().getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).edit().putInt("iMsgCount", 0).commit();
        EventBus.getDefault().post(new WorkBoxEvent(0));

        EventBus.getDefault().post(new ClearnSystemEvent());
        EventBus.getDefault().post(new SystemNotificaDelEvent());
    }

    @Override
    public void OnGetSystemNotifyMatchMsgSuccess(String szUserID,
                                                 int iBeginPage, int iTotalPage,
                                                 SystemNotifyMsgList2 vSystemNotifyMsgList) {
        EventBus.getDefault().post(new SystemSeachEvent(szUserID, iBeginPage, iTotalPage, vSystemNotifyMsgList));
    }

    @Override
    public void OnPublishNoticeSuccess(String szUserID, int iUserCount,
                                       String szMsgID, String szError, String key) {
        super.OnPublishNoticeSuccess(szUserID, iUserCount, szMsgID, szError, key);
        saveCount();
    }

    @Override
    public void OnThirdForwardSuccess(String szUserID, String key) {
        EventBus.getDefault().post(new OnthirdEvent(key));
        saveCount();
    }

    @Override
    public void OnWorkingCyclePushDataMsg(String szUserID, int iType) {
        EventBus.getDefault().post(new RedEvent());
        EventBus.getDefault().post(new GetReadEvent());
    }

    // Only tOfflineNewMsg is stored, under pc_lastlogin_time. The login and logout times are not
    // kept.
    @Override
    public void OnUserLastLoginTimeSuccess(String szUserID, long tLogin,
                                           long tLogout, long tOfflineNewMsg) {
        super.OnUserLastLoginTimeSuccess(szUserID, tLogin, tLogout, tOfflineNewMsg);
        SharedPreferences.Editor et = MyApp.getContext().getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).edit();
        et.putLong("pc_lastlogin_time",tOfflineNewMsg);
        et.commit();
        saveCount();
    }

    @Override
    public void OnUserLastLoginTimeFailed(String szUserID, String key) {
        super.OnUserLastLoginTimeFailed(szUserID, key);
    }

    // Replaces both lists. Each file is cleared, then every id is stored with itself as the value.
    // vLeaderList goes to LINDAO_USERID and vSubordinateList to XIASHU_USERID.
    @Override
    public void OnGetUserSendStatusList(String szUserID, StrList vLeaderList, StrList vSubordinateList) {
        Logger.w("== onUserEvent --> OnGetUserSendStatusList ==" + vSubordinateList + vLeaderList);
        SharedPreferences.Editor leaderEditor = MyApp.getContext().getSharedPreferences("LINDAO_USERID", Context.MODE_PRIVATE).edit();
        leaderEditor.clear();
        leaderEditor.commit();
        for (int i = 0; i < vLeaderList.size(); i++) {
            String id = String.valueOf(vLeaderList.get(i));
            leaderEditor.putString(id, id);
            leaderEditor.commit();
        }
        SharedPreferences.Editor subordinateEditor = MyApp.getContext().getSharedPreferences("XIASHU_USERID", Context.MODE_PRIVATE).edit();
        subordinateEditor.clear();
        subordinateEditor.commit();
        for (int i = 0; i < vSubordinateList.size(); i++) {
            String id = String.valueOf(vSubordinateList.get(i));
            subordinateEditor.putString(id, id);
            subordinateEditor.commit();
        }
    }

    // Adds or removes one id in XIASHU_USERID. OnSetUserSendStatus does the same for
    // LINDAO_USERID.
    @Override
    public void OnNotifyUserSendStatusSuccess(String szUserID, String szDestUserID, boolean bSend) {
        SharedPreferences.Editor editor = MyApp.getContext().getSharedPreferences("XIASHU_USERID", Context.MODE_PRIVATE).edit();
        if (bSend) {
            editor.putString(szDestUserID, szDestUserID);
            editor.commit();
        } else {
            editor.remove(szDestUserID);
            editor.commit();
        }
        EventBus.getDefault().post(new SendStatusSuccessEvent());
        saveCount();
    }

    @Override
    public void OnSetUserSendStatus(String szUserID, String szDestUserID, boolean bSend) {
        SharedPreferences.Editor editor = MyApp.getContext().getSharedPreferences("LINDAO_USERID", Context.MODE_PRIVATE).edit();
        if (bSend) {
            editor.putString(szDestUserID, szDestUserID);
            editor.commit();
        } else {
            editor.remove(szDestUserID);
            editor.commit();
        }
        saveCount();
    }

    // The server has the message, so MessageTracker stops tracking it.
    @Override
    public void OnServHasRecvDeviceMsg(String szUserID, String szMsgID, long tTime) {
        super.OnServHasRecvDeviceMsg(szUserID, szMsgID, tTime);
        MessageTracker.getInstance().removeTrack(szMsgID);
    }

    @Override
    public void OnServHasRecvGroupMsg(String szUserID, String szMsgID, long tTime) {
        super.OnServHasRecvGroupMsg(szUserID, szMsgID, tTime);
        MessageTracker.getInstance().removeTrack(szMsgID);
    }

    @Override
    public void OnServHasRecvMsg(String szUserID, String szMsgID, long tTime) {
        super.OnServHasRecvMsg(szUserID, szMsgID, tTime);
        MessageTracker.getInstance().removeTrack(szMsgID);
    }

    @Override
    public void OnServHasRecvMultiMsg(String szUserID, String szMsgID, long tTime) {
        super.OnServHasRecvMultiMsg(szUserID, szMsgID, tTime);
    }

    @Override
    public void OnDeleteOfficialGroupSuccess(String szUserID, String szGroupID) {
        super.OnDeleteOfficialGroupSuccess(szUserID, szGroupID);
        saveCount();
    }

    @Override
    public void OnDeleteOfficialGroupFailed(String key, String szGroupID) {
        super.OnDeleteOfficialGroupFailed(key, szGroupID);
    }

    @Override
    public void OnDelNoticeMessageByNoticeIDSuccess(String szUserID,
                                                    String szMsgID) {
        super.OnDelNoticeMessageByNoticeIDSuccess(szUserID, szMsgID);
        saveCount();
    }

    @Override
    public void OnDelNoticeMessageByNoticeIDFailed(String key,
                                                   String szMsgID, int iErrCode, String szErrTips) {
        super.OnDelNoticeMessageByNoticeIDFailed(key, szMsgID, iErrCode, szErrTips);
    }

    @Override
    public void OnSetClientUserChatStateSuccess(String szUserID, String szCallMsgID,
                                                int iState) {
        super.OnSetClientUserChatStateSuccess(szUserID, szCallMsgID, iState);
        saveCount();
    }

    //==============================================================================================================
    //==============================================================================================================
    //==============================================================================================================
    /*
     *新群管理 interface
     */
    @Override
    public void OnMobileGetRoleInGroupSuccess(String szUserID,
                                              String szGroupID, GroupRole vRole) {
        super.OnMobileGetRoleInGroupSuccess(szUserID, szGroupID, vRole);
        EventBus.getDefault().post(new GetRoleSuccessEvent(vRole));
        saveCount();
    }

    @Override
    public void OnRemoveGroupAdminFailed(String key, String szGroupID2) {
        super.OnRemoveGroupAdminFailed(key, szGroupID2);
    }

    @Override
    public void OnRemoveGroupAdminSuccess(String szUserID, String szGroupID2,
                                          String szUserID2) {
        super.OnRemoveGroupAdminSuccess(szUserID, szGroupID2, szUserID2);
        EventBus.getDefault().post(new ManagerGroupEvent(szUserID,szGroupID2,szUserID2,false));
        EventBus.getDefault().post(new RequestEvent());
        saveCount();
    }

    @Override
    public void OnSetGroupAdminFailed(String key, String szGroupID2) {
        super.OnSetGroupAdminFailed(key, szGroupID2);
    }

    @Override
    public void OnSetGroupAdminSuccess(String szUserID, String szGroupID2,
                                       String szUserID2) {
        super.OnSetGroupAdminSuccess(szUserID, szGroupID2, szUserID2);
        EventBus.getDefault().post(new ManagerGroupEvent(szUserID,szGroupID2,szUserID2,true));
        EventBus.getDefault().post(new RequestEvent());
        saveCount();
    }

    @Override
    public void OnDismissGroupFailed(String key, String szGroupID2) {
        super.OnDismissGroupFailed(key, szGroupID2);
    }

    // The channel is read before it is deleted so the toast can still show the group name. An
    // unknown group shows empty brackets.
    @Override
    public void OnDismissGroupSuccess(final String szUserID, final String szGroupID2) {
        super.OnDismissGroupSuccess(szUserID, szGroupID2);
        final ChannelPojo channelPojo = new Select().from(ChannelPojo.class).where("cid=?",szGroupID2).executeSingle();
        handler.post(new Runnable() {
            @Override
            public void run() {
                String title = channelPojo == null?"":channelPojo.getChannelName();
                Toast.makeText(getApplicationContext(),
                        String.format("[%s]"+MyApp.getContext().getResources().getString(R.string.group_dissolved),title),
                        Toast.LENGTH_SHORT).show();
            }
        });


        new Delete().from(ChannelPojo.class).where("cid=?",szGroupID2).execute();
        new Delete().from(ConversationPojo.class).where("pid=? and tid=? and cid=?",
                MyApp.getInstance().getAccount().getUserid(),szGroupID2,MyApp.getInstance().getAccount().getCid()).execute();
        new Delete().from(MessagePojo.class).where("talker=?",szGroupID2).execute();

        EventBus.getDefault().post(new RefershGroupEvent());
        EventBus.getDefault().post(new DeleteSelfGroupEvent(szGroupID2, true));
        EventBus.getDefault().post(new GroupListEvent());
        saveCount();
    }

    //初始化 notification
    public void updateNotification(String title, String message, boolean led, boolean vibrate,
                                   boolean sound) {
        // Trimmed first, then cut to 50 characters: a 60-character message keeps characters 0 to
        // 49. All message notifications use FOREGROUND_NOTIFICATION, so each one replaces the
        // previous one.
        message = message.trim();
        if (message.length() > 50)
            message = message.substring(0, 50);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(MyApp.getContext());

        builder.setContentTitle(title);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.notification_icon_small);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                R.drawable.notification_icon_large));
        builder.setContentText(message);
        builder.setDefaults(-1);
        builder.setTicker(message);

        Intent intent;
        // With LoginVPN set to 1, tapping opens the VPN login activity by class name; otherwise it
        // opens LoginActivity.
        if (Constant.getValue("LoginVPN", 0) == 1) {
            intent = new Intent();
            intent.setClassName(getPackageName(), "cn.com.quarelor.activity.LoginActivity");
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Request code 0 with flags 0 reuses an existing PendingIntent for the same intent instead
        // of replacing it.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
        builder.setContentIntent(contentIntent);

        Notification notification = builder.build();
        if (led) {
            notification.ledARGB = NOTIFICATION_LED_COLOR;
            notification.ledOnMS = NOTIFICATION_LED_ON_MS;
            notification.ledOffMS = NOTIFICATION_LED_OFF_MS;
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        }
        if (vibrate) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        } else {
            notification.defaults &= Notification.DEFAULT_VIBRATE;
        }
        if (sound) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        } else {
            notification.defaults &= Notification.DEFAULT_SOUND;
        }
        NotificationManager notificationManager = (NotificationManager) MyApp.getContext().getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(FOREGROUND_NOTIFICATION, notification);

        AcquireWakeLock();
    }

    // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken. ON_AFTER_RELEASE keeps it
    // on a little longer after the release that follows.
    @SuppressWarnings("deprecation")
    private void AcquireWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE
                | PowerManager.FULL_WAKE_LOCK, "");
        wl.acquire(5000);
        wl.release();
    }

    // Runs on an EventBus background thread. loginout_tcp is set to 1, and the next login counts
    // as self-initiated only when the user has not logged out.
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onUserEvent(DisconnectEvent event) {
        MyApp.getContext().getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).edit().putInt("loginout_tcp", 1).commit();
        PreferencesUtils.putBoolean(AutostartServer.this,"login_action_self",(!MyApp.getInstance().isLoginOut()));
        Logger.w("== onUserEvent --> disConnectIM ==");
        disConnectIM();
    }

    // Runs on a background thread and uses the same gate as every other connect path.
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onUserEvent(ConnectEvent event) {
        Logger.w("== onUserEvent --> checkBeforeConn ==");
        if (checkBeforeConn()) {
            connect();
        }
    }

    // The bytes go to the connection unchanged, whatever the connection state.
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onUserEvent(final SendDataEvent event) {
        byte[] data = event.getData();
        clientConnection.sendMessage(data);
    }

    private ISocketService.Stub mBinder = new ISocketService.Stub() {

        // Connects when the gate allows. Otherwise, if already connected, it sends one heartbeat
        // outside the loop. Its receiveFlag increment counts toward the heartbeat thread's check,
        // so an unanswered probe also leads to a reconnect when that thread next wakes.
        @Override
        public void checkSocket() throws RemoteException {
            if (!UtilsHelper.haveInternet()) {
                EventBus.getDefault().post(new ConnectStatusEvent(ConnectStatusEvent.ConnectStatus.NO_NETWORK, null));
                Logger.w( "== No network,cancle retry ==");
                return;
            }
            Logger.w( "== checkSocket --> checkBeforeConn ==");
            if (checkBeforeConn()) {
                connect();
            } else {

                if (MyApp.getInstance().isConnected()) {
                    byte[] data = SendRequest.HeartBeat(MyApp.getInstance().getAccount().getUserid(), HEART_MSG);
                    // MULTITERMINAL = 1 switches to the heartbeat variant that names the Android
                    // terminal type.
                    if(Constant.getValue("MULTITERMINAL",0) == 1)
                    {
                        data = SendRequest.HeartBeat_Muti(MyApp.getInstance().getAccount().getUserid(),
                                HEART_MSG, Method.TerminalType.TerminalType_Android);
                    }
                    clientConnection.sendMessage(data);
                    heartThread.receiveFlag += 1;
                }

            }

        }

        // Full shutdown. The socket is closed first, then the flags are stored, push is
        // unregistered and the service stops itself through an explicit package.
        @Override
        public void exit() throws RemoteException {
            disConnectIM();
            MyApp.getContext().getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).edit().putInt("loginout_tcp", 1).commit();
            MyApp.getContext().getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("login_action_self", false).commit();
            PushSDK.getInstance().unRegisterApp();
            Logger.w( "service: 开始stop service");
            Intent intents = new Intent(AutostartServer.class.getName());
            intents.setPackage(getPackageName());
            stopService(intents);
        }

        // Only marks the connection down and sends the exit request. Socket close and service stop
        // happen when OnUserExitForIosSuccess arrives.
        @Override
        public void logout() throws RemoteException {
            MyApp.getInstance().setConnected(false);
            clientConnection.sendMessage(SendRequest.UserExitForIos(MyApp.getInstance().getAccount().getUserid(),
                    TerminalType.TerminalType_Android));

        }

        // Returns 1 when the bundle's data bytes were handed to the connection, and 0 when they
        // are missing or empty.
        @Override
        public int request(Bundle b) throws RemoteException {
            byte[] value = b.getByteArray("data");
            if (value != null && value.length > 0) {
                clientConnection.sendMessage(value);
                return 1;
            } else {
                return 0;
            }
        }
    };

}
