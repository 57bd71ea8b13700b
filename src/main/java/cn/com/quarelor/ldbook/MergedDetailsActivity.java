/*
 * Shows the messages bundled inside one merged message as a read-only list. onCreate reads the
 * intent extra "mergedcontent" and parses it into a title, a chat type and a list of message ids.
 * It registers this activity as the static merged-message listener on AutostartServer and, if the
 * device is online, sends a request for those ids on a background executor while a progress dialog
 * is shown. The reply comes back through getMergedMsgSuccess, which turns the user or group
 * records into MessagePojo rows in reverse order and hands them to the adapter on the UI thread.
 * onDestroy clears the listener again.
 */
package cn.com.quarelor.ldbook;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.com.quarelor.ldbook.adapter.BaseChatAdapter;
import cn.com.quarelor.ldbook.adapter.MergedDetailAdapter;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.listener.MergedMsgListener;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.ItemRow;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.push.AutostartServer;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.Method.ChatType;
import cn.com.quarelor.ldbook.web.Method.GroupMsgInfo4;
import cn.com.quarelor.ldbook.web.Method.MessageType;
import cn.com.quarelor.ldbook.web.Method.UserMsgInfo2;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;
import cn.com.quarelor.word.widget.WaterMarkWidget;

import java.util.ArrayList;

/**
 * Implements ConfigureTitleBar to supply the bar title and back button, and MergedMsgListener to
 * receive the answer to the request sent in request().
 */
public class MergedDetailsActivity extends BaseActivity implements ConfigureTitleBar,
        MergedMsgListener {

    /**
     * Built in initresource as a MergedDetailAdapter bound to talker; it is attached to listView
     * only once rows have arrived.
     */
    private BaseChatAdapter adapter;
    private ListView listView;
    private MergedDetailAdapter mMergedDetailAdapter;

    private String sender;
    private String talker;
    private String title;
    private Method.ChatType mChatType;
    /**
     * Ids of the messages to fetch; getTitleandMsgIDList fills it from the third "||" field and
     * request() sends it.
     */
    private Method.StrList msgIDList= new Method.StrList();
    /**
     * Raw chat type from the second "||" field: 0 user, 1 group, 2 meeting. mChatType holds the
     * matching enum and stays unchanged for any other number.
     */
    private int chatType;

    private String mergedMsgContent;

    /**
     * Rows built from the latest reply; each callback clears and refills it before it is loaded
     * into the adapter.
     */
    private ArrayList<MessagePojo> mergedMsgPojo = new ArrayList<MessagePojo>();


    /**
     * Maps a server message type to the integer code stored in MessagePojo. Mixed and NoticeMixed
     * both give 6 and Face gives 99; a type not listed keeps the initial -1.
     */
    private int getIntMsgType(MessageType messageType){
        int messagetype = -1;
        if(messageType == MessageType.MessageType_Text){//text
            messagetype=0 ;
        }else if(messageType ==MessageType.MessageType_Image){//图片
            messagetype=1;
        }else if(messageType==MessageType.MessageType_Face){
            messagetype=99;
        }else if(messageType==MessageType.MessageType_Sound){
            messagetype=2;
        }else if(messageType== MessageType.MessageType_Mixed){
            messagetype = 6;
        }else if(messageType==MessageType.MessageType_File){//文件
            messagetype = 3;
        }else if(messageType==MessageType.MessageType_NoticeText){//公告
            messagetype = 8;
        }else if(messageType==MessageType.MessageType_NoticeMixed){//公告
            messagetype = 6;
        }else if(messageType==MessageType.MessageType_MicroVideo){
            messagetype = 5;
        }else if(messageType == MessageType.MessageType_Tip){
            messagetype = 7;
        }else if(messageType == MessageType.MessageType_NoticeFile){
            messagetype = 9;
        }else if(messageType == MessageType.MessageType_ThirdText){
            messagetype = 10;
        } else if(messageType == MessageType.MessageType_Merger){
            messagetype = 11;
        }else if(messageType == MessageType.MessageType_Signed){
            messagetype = 59;
        }
        return  messagetype;
    }

    /**
     * Parses content of the form title||chatType||id1;id2;... into title, chatType/mChatType and
     * msgIDList. For example "Weekly||1||a1;b2" sets title "Weekly", chatType 1 (Group_Chat) and
     * msgIDList [a1, b2]. Null content, content without "||", or fewer than three fields returns
     * before any field is assigned.
     */
    private void getTitleandMsgIDList(String cntent){

        if(cntent == null || !cntent.contains("||")){
            return;
        }

        String[] strs = cntent.split("\\|\\|");
        // String.split drops trailing empty strings, so "Weekly||1||" yields only two fields and
        // returns here.
        if(strs == null || strs.length <=2){
            return;
        }
        title = strs[0];
        chatType = Integer.valueOf(strs[1]);
        if(chatType == 0)
            mChatType = ChatType.User_Chat;
        else if (chatType == 1)
            mChatType = ChatType.Group_Chat;
        else if (chatType == 2)
            mChatType = ChatType.Meet_Chat;

        String[] ids = strs[2].split(";");
        // An empty id list returns here, so msgIDList is filled whenever there is at
        // least one id.
        if(ids == null || ids.length <1){
            return;
        }

        //避免重新显示时，出现数组重复
        if(msgIDList != null && msgIDList.size() > 0)
            msgIDList.clear();
        // initresource and getBarTitle both parse the same extra. The clear above keeps the second
        // parse from leaving every id in the list twice.
        for (int i = 0 ; i <ids.length; i++){
            msgIDList.add(ids[i]);
        }
    }

    /**
     * When UtilsHelper reports no connection, the screen closes with a toast, so no request or
     * progress dialog is started offline.
     */
    private void initdata() {
        if (!UtilsHelper.haveInternet()) {
            ToastUtil.showMessage(this, R.string.network_not_available);
            this.finish();
            return;
        }
        request();
    }

    /**
     * Reads the intent extras and views. It must run before initdata, because request() sends the
     * sender, msgIDList and mChatType set here.
     */
    private void initresource() {
        mergedMsgContent = getIntent().getStringExtra("mergedcontent");
        // Static hook: only the most recently created instance receives merged-message callbacks,
        // until onDestroy clears it.
        AutostartServer.mergedMsgListener = this;
        getTitleandMsgIDList(mergedMsgContent);
        sender = getIntent().getStringExtra("mergedsender");
        talker = getIntent().getStringExtra("mergedspeakid");

        WaterMarkWidget mark = (WaterMarkWidget) this.findViewById(R.id.mark);
        // Mark type 1 shows a watermark with the account's username. The second argument is true
        // when the DEEPER_WATER_MARK constant is 1.
        if (MyApp.getInstance().getMarkType() == 1) {
            mark.setVisibility(View.VISIBLE);
            mark.setMark(
                    MyApp.getInstance().getAccount().getUsername(),
                    Constant.getValue("DEEPER_WATER_MARK", 0) == 1);
        }

        listView = (ListView) this.findViewById(R.id.merged_list);
        // Starts with an empty list; rows are added only in getMergedMsgSuccess.
        adapter = new MergedDetailAdapter(this,
                new ArrayList<>(),talker);

    }

    private void onBackClick() {
            finish();
    }

    /**
     * Re-reads and re-parses the intent extra instead of relying on initresource, so the title
     * does not depend on whether initresource has already run. It returns null if the content
     * could not be parsed.
     */
    @Override
    public String getBarTitle() {
        mergedMsgContent = getIntent().getStringExtra("mergedcontent");
        getTitleandMsgIDList(mergedMsgContent);
        return title;
    }

    /**
     * Back button that just finishes the activity.
     */
    @Override
    public BarItem getLeft() {
        BarItem item = new BarItem();
        item.drawable = R.drawable.back;
        item.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        };
        return item;
    }

    @Override
    public BarItem getRight() {
        return null;
    }

    /**
     * Receives the reply to request(). type selects which list is read: User_Chat uses
     * userMsgInfoList2, and any other type uses groupMsgInfoList4. Each record becomes a
     * MessagePojo, walked from the end of the list to the start. runOnUiThread ensures the adapter
     * and ListView are touched on the UI thread, whatever thread delivers the callback.
     */
    @Override
    public void getMergedMsgSuccess(String sender, String talker,ChatType type, Method.UserMsgInfoList2 userMsgInfoList2,Method.GroupMsgInfoList4 groupMsgInfoList4) {

        // The dialog is dismissed before the empty checks, so an empty reply still closes it.
        dismissProgressDialog();

        if (type == ChatType.User_Chat) {    //用户消息
           if(userMsgInfoList2 == null || userMsgInfoList2.size() <=0)
               return;
            // Rows from a previous reply are dropped, so a second callback replaces the list
            // instead of appending to it.
            if(mergedMsgPojo != null &&  mergedMsgPojo.size() > 0)
                mergedMsgPojo.clear();

            UserMsgInfo2 commMsg;
            // i walks from the last record to the first while j counts 0, -1, -2, and so on. With
            // three records, list[2] is added first with id 0, then list[1] with id -1, then
            // list[0] with id -2.
            for (int i = userMsgInfoList2.size() - 1,j = 0; i >= 0;i--,j--) {//解析数据
                commMsg = (UserMsgInfo2) userMsgInfoList2.get(i);
                MessagePojo msg = new MessagePojo();
                msg.setSender(commMsg.szSrcUserID);
                msg.setTalker(commMsg.szDstUserID);
                msg.setMsgType(getIntMsgType(commMsg.typeMsg));
                msg.setServerTime(commMsg.ulMsgTime);
                msg.setCreateTime(commMsg.ulMsgTime);
                msg.setCid(MyApp.getInstance().getAccount().getCid());
                msg.setServerId(commMsg.szMsgID);
                msg.setMsg(commMsg.szText);
                // Image and face text is split on "||", and content is the first field when there
                // are at least two fields. A "||map" marker also retypes the row to 4.
                if (commMsg.typeMsg == MessageType.MessageType_Image || commMsg.typeMsg == MessageType.MessageType_Face){
                    if (commMsg.szText.contains("||") && !commMsg.szText.contains("||map")) {
                        String[] strs = commMsg.szText.split("\\|\\|");
                        if (null != strs && strs.length > 1) {
                            msg.setContent(strs[0]);
                        }
                    }else if (commMsg.szText.contains("||map")) {
                        String[] strs = commMsg.szText.split("\\|\\|");
                        if (null != strs && strs.length > 1) {
                            msg.setMsgType(4);
                            msg.setContent(strs[0]);
                        }
                    }
                }else if (commMsg.typeMsg == MessageType.MessageType_File || commMsg.typeMsg == MessageType.MessageType_NoticeFile) {
                    if (commMsg.szText.contains("||")) {
                        String[] strs = commMsg.szText.split("\\|\\|");
                        if (null != strs && strs.length > 1) {
                            msg.setFilePath(strs[0]);
                            msg.setUploadflag(true);
                            msg.setContent(commMsg.szText.substring(commMsg.szText.indexOf("||") + "||".length()));
                        }
                    }
                }else if (commMsg.typeMsg == MessageType.MessageType_MicroVideo) {
                    String[] strs = commMsg.szText.split("\\|\\|");
                    if (null != strs && strs.length > 1) {
                        msg.setMsgType(5);
                        msg.setContent(strs[0]);
                    }
                }else if (commMsg.typeMsg == MessageType.MessageType_Sound) {
                    String[] strs = commMsg.szText.split("\\|\\|");
                    if (null != strs && strs.length > 1) {
                        msg.setMsgType(2);
                        msg.setFilePath(strs[0]);
                        msg.setContent(strs[1]);
                    }
                }
                else {
                    msg.setContent(commMsg.szText);
                }
                // Every row is marked as a successfully sent message, whoever the sender is.
                msg.setIssend(1);
                msg.setSuccess(true);
                msg.setId((long) j);
                mergedMsgPojo.add(msg);
            }

            if(mergedMsgPojo != null && mergedMsgPojo.size() > 0){
                //显示
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter is cleared first so rows from an earlier reply do not
                        // remain. It is attached here because initresource only creates it.
                        adapter.clear();
                        adapter.addLoadContents(mergedMsgPojo);
                        ArrayList<ItemRow> lists = (ArrayList<ItemRow>) adapter.getdatalist();
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
               } else {//群组消息
            if(groupMsgInfoList4 == null || groupMsgInfoList4.size() <=0)
                return;
            if(mergedMsgPojo != null &&  mergedMsgPojo.size() > 0)
                mergedMsgPojo.clear();

            GroupMsgInfo4 group;
            for (int i = groupMsgInfoList4.size() - 1,j = 0; i >= 0;i--,j--) {//解析数据
                group = (GroupMsgInfo4) groupMsgInfoList4.get(i);
                MessagePojo msg = new MessagePojo();
                msg.setSender(group.szSrcUserID);
                msg.setTalker(group.szDstGroupID);
                msg.setMsgType(getIntMsgType(group.typeMsg));
                msg.setServerTime(group.ulMsgTime);
                msg.setCreateTime(group.ulMsgTime);
                msg.setCid(MyApp.getInstance().getAccount().getCid());
                msg.setServerId(group.szMsgID);
                msg.setMsg(group.szText);
                if (group.typeMsg == MessageType.MessageType_Image || group.typeMsg == MessageType.MessageType_Face){
                    if (group.szText.contains("||") && !group.szText.contains("||map")) {
                        String[] strs = group.szText.split("\\|\\|");
                        if (null != strs && strs.length > 1) {
                            msg.setContent(strs[0]);
                        }
                    }else if (group.szText.contains("||map")) {
                        String[] strs = group.szText.split("\\|\\|");
                        if (null != strs && strs.length > 1) {
                            msg.setMsgType(4);
                            msg.setContent(strs[0]);
                        }
                    }
                }else if (group.typeMsg == MessageType.MessageType_File || group.typeMsg == MessageType.MessageType_NoticeFile) {
                    if (group.szText.contains("||")) {
                        String[] strs = group.szText.split("\\|\\|");
                        if (null != strs && strs.length > 1) {
                            msg.setFilePath(strs[0]);
                            msg.setUploadflag(true);
                            msg.setContent(group.szText.substring(group.szText.indexOf("||") + "||".length()));
                        }
                    }
                }else if (group.typeMsg == MessageType.MessageType_MicroVideo) {
                    String[] strs = group.szText.split("\\|\\|");
                    if (null != strs && strs.length > 1) {
                        msg.setMsgType(5);
                        msg.setContent(strs[0]);
                    }
                }else if (group.typeMsg == MessageType.MessageType_Sound) {
                    String[] strs = group.szText.split("\\|\\|");
                    if (null != strs && strs.length > 1) {
                        msg.setMsgType(2);
                        msg.setFilePath(strs[0]);
                        msg.setContent(strs[1]);
                    }
                }
                else {
                    msg.setContent(group.szText);
                }
                msg.setIssend(1);
                msg.setSuccess(true);
                msg.setId((long) j);
                mergedMsgPojo.add(msg);
                }
            if(mergedMsgPojo != null && mergedMsgPojo.size() > 0){
                //显示
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.clear();
                        adapter.addLoadContents(mergedMsgPojo);
                        ArrayList<ItemRow> lists = (ArrayList<ItemRow>) adapter.getdatalist();
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * The layout must be set before initresource looks up views, and initresource must fill the
     * request fields before initdata sends them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merged_list);
        initresource();
        initdata();
        setlistener();

    }

    /**
     * Clearing the static listener stops callbacks to a destroyed activity and drops the reference
     * held in AutostartServer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AutostartServer.mergedMsgListener = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setlistener() {
    }

    /**
     * Shows the progress dialog on the UI thread, then builds and sends the request on the app's
     * executor, so the calling thread does not wait for it. The matching dismiss happens in
     * getMergedMsgSuccess.
     */
    public void request(){


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog(R.string.geting_mergedmsg_tip);
            }
        });

        MyApp.getInstance().getExcutorService().submit(new Runnable() {
            @Override
            public void run() {
                // The request carries the current user id, sender, the parsed ids and mChatType,
                // which is still null if the content held no known chat type.
                byte[] sendByte = SendRequest.GetMergerTransMsg(MyApp.getInstance().getAccount().getUserid(), sender, msgIDList,mChatType);
                PushSDK.getInstance().sendData(MergedDetailsActivity.this, sendByte);
            }
        });
    }
}
