/*
 * Persists chat messages in the message table through the ActiveAndroid model, and builds the
 * short preview strings shown for a conversation's latest message. Live messages go through save,
 * save2 or saveSplittingMixed, which fill a MessagePojo, store it, then swap its in-memory content
 * for a preview label before returning it. Roamed history arrives in batches: the roam methods
 * first delete a window of stored rows chosen by page count and batch size. Then, inside one
 * database transaction, each item goes through a saveRomaMsg variant that splits its text by type
 * and hands raw ContentValues to a matching saveDB variant. Stored content often packs several
 * parts joined by "||", and a "#!@$#" marker splits off trailing text, which the preview code
 * shows for packet types and the roam path cuts away for most others.
 */
package cn.com.quarelor.ldbook.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.web.Method.GroupMsgInfo4;
import cn.com.quarelor.ldbook.web.Method.GroupMsgInfo5;
import cn.com.quarelor.ldbook.web.Method.GroupMsgInfoList4;
import cn.com.quarelor.ldbook.web.Method.GroupMsgInfoList5;
import cn.com.quarelor.ldbook.web.Method.MessageType;
import cn.com.quarelor.ldbook.web.Method.TerminalType;
import cn.com.quarelor.ldbook.web.Method.UserDeviceMsgInfo;
import cn.com.quarelor.ldbook.web.Method.UserDeviceMsgList;
import cn.com.quarelor.ldbook.web.Method.UserMsgInfo2;
import cn.com.quarelor.ldbook.web.Method.UserMsgInfoList2;
import cn.com.quarelor.spbook.R;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Each instance is one row of the message table. Only fields with a Column annotation are stored,
 * so checked, icon, name, serverTime, msg and time live in memory only. The insert paths check for
 * duplicates by server_id, talker and mid, and mid holds the user id of the account the writer is
 * given.
 */
@Table(name = "message")
public class MessagePojo extends Model {

	/**
	 * Integer codes stored in msg_type. The save methods map MessageType values onto them and the
	 * query methods map them back to preview labels. Codes 0 to 13 are consecutive; sign-in and
	 * face use the separate values below.
	 */
	public static final int type_text = 0;
	public static final int type_pic = 1;
	public static final int type_record = 2;
	public static final int type_file = 3;
	public static final int type_map = 4;
	public static final int type_video = 5;
	public static final int type_mix = 6;
	public static final int type_tip = 7;
	public static final int type_notify = 8;
	public static final int type_notice_file = 9;//公告文件
	public static final int type_packet = 10;
	public static final int type_merge = 11;// 合并转发

	/**
	 * Stored for MessageType_PacketTip. Its preview is only the text after the "#!@$#" marker,
	 * with no bracketed label in front.
	 */
	public static final int type_packet_tip = 12;
	public static final int type_article = 13;//分享信息
	
	/**
	 * 签到地址消息类型为59
	 */
	public static final int type_sign_location = 59;

	/**
	 * 表情消息类型99
	 */
	public static final int type_face = 99;

	/**
	 * UI selection flag with no column, so every row loaded from the database starts with it
	 * false.
	 */
	private boolean checked;
	/**
	 * Filled only by saveDB5 on the group roam path; the other write paths here leave it unset.
	 */
	@Column(name = "sender_name")
	private String senderName;
	/**
	 * icon and name have no column, so they are not stored and come back empty after a reload.
	 */
	private String icon;
	private String name;

	/**
	 * queryLastMsg and queryLastMsgWithSenderName filter on this column with the account's cid, so
	 * rows saved under another cid never reach those previews.
	 */
	@Column(name = "cid")
	private String cid;
	@Column(name = "vid")
	private String vid;
	/**
	 * Owner id. Every delete helper matches it against the id the roam method passes as myuserid,
	 * which is the logged-in user's id, so rows with another mid are never removed by the roam
	 * paths.
	 */
	@Column(name = "mid")
	private String mid;

	/**
	 * 消息类型
	 */
	@Column(name = "msg_type")
	private int msgType;
	/**
	 * 消息内容
	 */
	@Column(name = "content")
	private String content;

	/**
	 * 消息发起人
	 */
	@Column(name = "sender")
	private String sender;
	/**
	 * 消息接收方
	 */
	@Column(name = "talker")
	private String talker;
	/**
	 * 消息创建时间
	 */
	@Column(name = "create_time")
	private long createTime;

	/**
	 * Holds 0 or 1. Each writer derives it differently: see getPojo, getPojo2 and the saveDB
	 * variants.
	 */
	@Column(name = "issend")
	private int issend;
	/**
	 * Defaults to true, so a new pojo saved without a setSuccess call is stored as delivered. The
	 * roam deletes only touch rows where this is 1, and updateSuccessValue changes it by server
	 * id.
	 */
	@Column(name = "success")
	private boolean success = true;

	/**
	 * 文件/语音消息文件存放路径 图片本地路径地址
	 */
	@Column(name = "file_path")
	private String filePath;
	/**
	 * 本地路径
	 */
	@Column(name = "local_path")
	private String localPath;

	/**
	 * 服务器创建时间
	 */
	private long serverTime;
	/**
	 * 上传标志
	 */
	@Column(name = "uploadflag")
	private boolean uploadflag = true;
	/**
	 * 消息id号
	 */
	@Column(name = "server_id")
	private String serverId;

	public String getCid() {
		return cid;
	}

	/**
	 * Written only by saveDB4 and saveDB5 from the bcall flag of group roam items. Model saves
	 * leave whatever the field holds, which is 0 unless setatmessage was called.
	 */
	@Column(name = "atmessage")
	private int atmessage;
	public int getatmessage() {
		return atmessage;
	}

	public String getContent() {
		return content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getIcon() {
		return icon;
	}

	public int getIssend() {
		return issend;
	}

	public String getLocalPath() {
		return localPath;
	}

	public String getMid() {
		return mid;
	}

	public String getMsg() {
		return msg;
	}

	public int getMsgType() {
		return msgType;
	}

	public String getName() {
		return name;
	}

	public String getSendBody() {
		return sendBody;
	}

	public String getSender() {
		return sender;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getServerId() {
		return serverId;
	}

	public long getServerTime() {
		return serverTime;
	}

	public String getTalker() {
		return talker;
	}

	public String getTime() {
		return time;
	}

	public String getVid() {
		return vid;
	}

	/**
	 * 发送的信息内容
	 */
	@Column(name = "send_body")
	private String sendBody;
	/**
	 * msg and time carry no Column annotation, so they are lost when a row is loaded again from
	 * the table.
	 */
	private String msg;
	private String time;

	public boolean isChecked() {
		return checked;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isUploadflag() {
		return uploadflag;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIssend(int issend) {
		this.issend = issend;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSendBody(String sendBody) {
		this.sendBody = sendBody;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setTalker(String talker) {
		this.talker = talker;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUploadflag(boolean uploadflag) {
		this.uploadflag = uploadflag;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}
	public void setatmessage(int atmessage) {
		this.atmessage = atmessage;
	}
	/**
	 * Removes delivered rows of one conversation stamped strictly before time. Rows whose success
	 * is not 1 survive, so undelivered local messages stay.
	 */
	private static void delAfter(String userid, String myuserid, long time) {
		new Delete().from(MessagePojo.class)
				.where("talker = ? and mid = ? and success = ? and create_time < ?", userid, myuserid, 1, time).execute();
	}

	/**
	 * Clears every delivered row of the conversation owned by myuserid. The batch methods call it
	 * before inserting a fresh short page.
	 */
	private static void delAll(String userid, String myuserid) {
		new Delete().from(MessagePojo.class).where("talker = ? and mid = ? and success = ?", userid,myuserid, 1).execute();
	}

	/**
	 * Deletes rows strictly between time1 and time2. The batch callers pass the last item's time
	 * as time1 and the first item's as time2, so the window is empty unless the list runs from
	 * newest to oldest. Example: time1 100 and time2 200 removes a row at 150 but keeps rows at
	 * exactly 100 or 200. The batch's duplicate check then skips re-inserting those kept rows.
	 */
	private static void delCenter(String userid, String myuserid, long time1, long time2) {
		new Delete().from(MessagePojo.class)
				.where("talker = ? and mid = ? and success = ? and create_time > ? and create_time < ?",userid, myuserid, 1,
						time1, time2).execute();
	}

	/**
	 * Builds a preview string from raw content and its type without touching the database. Types
	 * with no branch fall to the default, which returns the content itself unless it is empty or a
	 * lone newline. In those two cases it returns "".
	 */
	public static String getLastMsg(String content, MessageType messageType) {
		String msg = "";

		// Each pattern match, taken from group 1, overwrites msg with a location label when it
		// contains "map" and an image label otherwise, so the last match wins. Text after the last
		// match then replaces that label if it is neither empty nor a single newline.
		if (MessageType.MessageType_Mixed == messageType) {
			Matcher matcher = UtilsHelper.MSG_MIX_PATTERN.matcher(content);
			int tempStart = 0;
			while (matcher.find()) {
				int start = matcher.start();
				if (start != 0) {
					String substring = content.substring(tempStart, start);

					if (!TextUtils.isEmpty(substring)) {
						if (!substring.equals("\n"))
							;

					}
				}
				String group = matcher.group(1);
				// tempStart moves to the end of each match, so the tail taken after the loop
				// starts just past the final match.
				tempStart = matcher.end();
				if (group.contains("map")) {
					msg = "[" + MyApp.getContext().getResources().getString(R.string.mlocationinfo) + "]";
				} else {
					msg = "[" + MyApp.getContext().getResources().getString(R.string.mimageinfo) + "]";

				}

			}

			// With no match at all tempStart is still 0, so the whole content is the tail.
			// Example: content "hello" with no match returns "hello".
			String substring = content.substring(tempStart);
			if (!TextUtils.isEmpty(substring)) {
				if (!substring.equals("\n")) {
					msg = substring;
				}
			}
		} else if (MessageType.MessageType_Sound == messageType) {
			msg = "[" + MyApp.getContext().getResources().getString(R.string.maudioinfo) + "]";
		} else if (MessageType.MessageType_Image == messageType) {

			// An image whose content contains "map" anywhere is treated as a shared location, the
			// same test save and saveRomaMsg use to pick type_map.
			if (content.contains("map")) {
				msg = "[" + MyApp.getContext().getResources().getString(R.string.mlocationinfo) + "]";
			} else {
				msg = "[" + MyApp.getContext().getResources().getString(R.string.mimageinfo) + "]";
			}

		} else if(messageType==MessageType.MessageType_Face){
			// Face and sign-in labels are fixed literal strings rather than string resources, so
			// they do not follow the app's resource language.
			msg = "[表情信息]";
		}else if(messageType==MessageType.MessageType_Signed){
			msg = "[签到信息]";
		} else if (MessageType.MessageType_File == messageType) {
			msg = "[" + MyApp.getContext().getResources().getString(R.string.mfileinfo) + "]";
		} else if (MessageType.MessageType_NoticeFile == messageType) {
			msg = "[" + MyApp.getContext().getResources().getString(R.string.mfileshare) + "]";
		} else if (MessageType.MessageType_MicroVideo == messageType) {
			msg = "[" + MyApp.getContext().getResources().getString(R.string.mvideo) + "]";
		} else if (MessageType.MessageType_Merger == messageType) {
			msg = "[" + MyApp.getContext().getResources().getString(R.string.mtogetherinfo) + "]";
		}else if (MessageType.MessageType_Packet == messageType) {
			// The marker is five characters long, hence the +5. For "abc#!@$#hi" indexOf gives 3,
			// the substring starts at 8, and the preview becomes the packet label followed by
			// "hi".
			if(content.contains("#!@$#")){
				msg = "["+ MyApp.getContext().getResources().getString(R.string.mtrueredbag)+ "]"+content.substring(content.indexOf("#!@$#")+5,content.length());
			}else {
				msg = "["+ MyApp.getContext().getResources().getString(R.string.mtrueredbag)+ "]";
			}
		} else if (MessageType.MessageType_PacketTip == messageType) {
			// A packet tip shows only the text after the marker. When the marker is absent, msg
			// stays "" and nothing is shown.
			if(content.contains("#!@$#")){
				msg = content.substring(content.indexOf("#!@$#")+5,content.length());
			}
		} else {
			// Every type without its own branch lands here, so a plain text message previews as
			// its own content.
			if (!TextUtils.isEmpty(content)) {
				if (!content.equals("\n")) {
					msg = content;
				}
			}
		}

		return msg;
	}

	/**
	 * Creates an unsaved pojo holding only routing fields; mid, type and content are left for the
	 * caller. issend is 0 when isSend is true. Otherwise it is 1 only when talker equals the
	 * account's user id, so a false isSend with talker equal to that id gives 1 and any other
	 * talker gives 0.
	 */
	public static MessagePojo getPojo(String sender, String talker, String cid, String vid, long createTime,
			boolean isSend, String serverId) {
		MessagePojo pojo = new MessagePojo();
		pojo.setSender(sender);
		pojo.setTalker(talker);
		if (isSend) {
			pojo.setIssend(0);
		} else {
			// talker must be non-null when isSend is false, because equals is called on it.
			if (talker.equals(MyApp.getInstance().getAccount().getUserid())) {
				pojo.setIssend(1);
			} else {
				pojo.setIssend(0);
			}
		}
		pojo.setCid(cid);
		pojo.setVid(vid);

		pojo.setCreateTime(createTime);
		pojo.setServerId(serverId);

		return pojo;
	}
	/**
	 * Like getPojo, but issend is set to 1 whatever isSend is. Its first parameter is talker and
	 * its second is sender, the reverse of getPojo.
	 */
	public static MessagePojo getPojo2(String talker, String sender, String cid, String vid, long createTime,
			boolean isSend, String serverId) {
		MessagePojo pojo = new MessagePojo();
		pojo.setSender(sender);
		pojo.setTalker(talker);
		pojo.setIssend(1);
		pojo.setCid(cid);
		pojo.setVid(vid);

		pojo.setCreateTime(createTime);
		pojo.setServerId(serverId);

		return pojo;
	}
	/**
	 * 获取会话最后一条默认消息
	 */
	public static String queryLastMsg(String cid, String myid, boolean isgroup) {
		// Reads through the database handle that the ActiveAndroid cache holds. The WHERE fixes
		// talker and the outer group by talker merges the rows, so the cursor yields at most one
		// row.
		SQLiteDatabase db = Cache.openReadableDatabase();
		Cursor rawQuery = null;
		// account holds the account's cid and is bound to m.cid; the method's own cid argument is
		// matched against m.talker.
		String account = MyApp.getInstance().getAccount().getCid();
		if (isgroup) {
			rawQuery = db
					.rawQuery(
							"SELECT b.* FROM (SELECT m.msg_type,m.content,m.talker FROM message m WHERE m.cid = ? and m.talker = ? ORDER BY m.create_time ) b group by b.talker",
							new String[] { account, cid });
		} else {
			// For a one-to-one chat the row must also have sender equal to myid.
			rawQuery = db
					.rawQuery(
							"SELECT b.* FROM (SELECT m.msg_type,m.content,m.talker FROM message m WHERE m.cid = ? and m.sender=?  and m.talker = ? ORDER BY m.create_time) b group by b.talker",
							new String[] { account, myid, cid });
		}
		// Returns "" when no row matches. Each row read overwrites msg, so the last row the cursor
		// yields decides the result.
		String msg = "";
		while (rawQuery.moveToNext()) {
			int msgType = rawQuery.getInt(rawQuery.getColumnIndex("msg_type"));
			// Type codes map to labels. Unlike queryLastMsgWithSenderName, notice files use the
			// file label here. Mixed rows have no branch and fall to the default, which shows the
			// raw content.
			if (msgType == type_pic) {
				msg = "[" + MyApp.getContext().getResources().getString(R.string.mimageinfo) + "]";
			} else if(msgType ==type_face){
				msg = "[表情信息]";
			}else if(msgType ==type_sign_location){
				msg = "[签到信息]";
			}else if(msgType == type_article){
				msg = "[分享信息]";
			}else if (msgType == type_record) {
				msg = "[" + MyApp.getContext().getResources().getString(R.string.maudioinfo) + "]";
			} else if (msgType == type_file) {
				msg = "[" + MyApp.getContext().getResources().getString(R.string.mfileinfo) + "]";
			} else if (msgType == type_map) {
				msg = "[" + MyApp.getContext().getResources().getString(R.string.mlocationinfo) + "]";
			} else if (msgType == type_video) {
				msg = "[" + MyApp.getContext().getResources().getString(R.string.mvideo) + "]";
			} else if (msgType == type_notice_file) {
				msg = "[" + MyApp.getContext().getResources().getString(R.string.mfileinfo) + "]";
			} else if (msgType == type_merge) {
				msg = "[" + MyApp.getContext().getResources().getString(R.string.mtogetherinfo) + "]";
			}else if (msgType == type_packet) {
				String string = rawQuery.getString(rawQuery.getColumnIndex("content"));
				if(string.contains("#!@$#")){
					msg = "["+ MyApp.getContext().getResources().getString(R.string.mtrueredbag)+ "]"+string.substring(string.indexOf("#!@$#")+5,string.length());
				}else {
					msg = "["+ MyApp.getContext().getResources().getString(R.string.mtrueredbag)+ "]";
				}
			}else if (msgType == type_packet_tip) {
				// The stored tip text is shown whole when it lacks the marker, whereas getLastMsg
				// returns "" for such a tip.
				msg = rawQuery.getString(rawQuery.getColumnIndex("content"));
				if(msg.contains("#!@$#")){
					msg = msg.substring(msg.indexOf("#!@$#")+5,msg.length());
				}
			} else {
				msg = rawQuery.getString(rawQuery.getColumnIndex("content"));
			}

		}
		// Only the cursor is closed here; the database handle obtained from Cache is not closed.
		rawQuery.close();
		return msg;
	}

	/**
	 * 获取会话最后一条消息，flag不为0时在前面加上发送人名称
	 */
	public static String queryLastMsgWithSenderName(String cid, int flag) {
		// Runs the same single-conversation query as the group branch of queryLastMsg, also
		// selecting sender so the member name can be looked up.
		SQLiteDatabase db = Cache.openReadableDatabase();
		Cursor rawQuery = null;
		String groupid = MyApp.getInstance().getAccount().getCid();
		rawQuery = db.rawQuery(
				"SELECT b.* FROM (SELECT m.msg_type,m.content,m.talker,m.sender FROM message m WHERE m.cid = ? and m.talker = ? ORDER BY m.create_time ) b group by b.talker",
				new String[] { groupid, cid });
		String msg = "";
		String member = "";
		while (rawQuery.moveToNext()) {
			int msgType = rawQuery.getInt(rawQuery.getColumnIndex("msg_type"));
			// 1:查询群成员名称
			String sender = rawQuery.getString(rawQuery.getColumnIndex("sender"));
			// Looks up the sender's display name by pid plus the account's cid and vid. If no
			// person is found, member keeps its previous value, which is "" for the first row. The
			// prefixed result then starts with ":".
			PersonPojo executeSingle = new Select().from(PersonPojo.class)
					.where("pid = ? and cid = ? and vid=?", sender,
							MyApp.getInstance().getAccount().getCid(),
							MyApp.getInstance().getAccount().getVid())
					.executeSingle();
			if (executeSingle != null) {
				member = executeSingle.getName();
			}
			if (msgType == type_pic) {
				msg = "[" + MyApp.getContext().getResources().getString(R.string.mimageinfo) + "]";
			} else if(msgType ==type_face){
				msg = "[表情信息]";
			}else if(msgType ==type_sign_location){
				msg = "[签到信息]";
			}else if(msgType == type_article){
				msg = "[分享信息]";
			}else if (msgType == type_record) {	
				msg = "[" + MyApp.getContext().getResources().getString(R.string.maudioinfo) + "]";
			} else if (msgType == type_file) {
				msg = "[" + MyApp.getContext().getResources().getString(R.string.mfileinfo) + "]";
			} else if (msgType == type_map) {
				msg = "[" + MyApp.getContext().getResources().getString(R.string.mlocationinfo) + "]";
			} else if (msgType == type_video) {
				msg = "[" + MyApp.getContext().getResources().getString(R.string.mvideo) + "]";
			} else if (msgType == type_notice_file) {
				// Here notice files get the file-share label and mixed rows get the image-and-text
				// label.
				msg = "[" + MyApp.getContext().getResources().getString(R.string.mfileshare) + "]";
			} else if (msgType == type_mix) {
				msg = "[" + MyApp.getContext().getResources().getString(R.string.mimageandmsg) + "]";
			} else if (msgType == type_merge) {
				msg = "[" + MyApp.getContext().getResources().getString(R.string.mtogetherinfo) + "]";
			}else if (msgType == type_packet) {
				String string = rawQuery.getString(rawQuery.getColumnIndex("content"));
				if(string.contains("#!@$#")){
					msg = "["+ MyApp.getContext().getResources().getString(R.string.mtrueredbag)+ "]"+string.substring(string.indexOf("#!@$#")+5,string.length());
				}else {
					msg = "["+ MyApp.getContext().getResources().getString(R.string.mtrueredbag)+ "]";
				}
			}else if (msgType == type_packet_tip) {
				msg = rawQuery.getString(rawQuery.getColumnIndex("content"));
				if(msg.contains("#!@$#")){
					msg = msg.substring(msg.indexOf("#!@$#")+5,msg.length());
				}
			} else {
				msg = rawQuery.getString(rawQuery.getColumnIndex("content"));
			}
			// Example: flag 1, a member named N and an image row give "N:" followed by the image
			// label. flag 0 returns the bare label.
			if (flag != 0) {
				msg = member + ":" + msg;
			}
		}
		rawQuery.close();
		return msg;

	}
	/**
	 * Syncs one page of the user's own cross-device messages. Every delete uses the account's user
	 * id as both talker and owner. Each item is saved with its source id as both person and
	 * conversation id, so saveDeviceDB stores talker as that source id in either branch.
	 */
	public static void roamDeviceMessageBatch(UserDeviceMsgList msgList, final int page) {
		int size = msgList.size();
		PersonModel account = MyApp.getInstance().getAccount();
		// A later page that comes back empty changes nothing. An empty first page, page 0, means
		// the server holds none, so the local delivered rows are wiped.
		if ((page != 0 && size == 0)) {
			return;
		}
		if (page == 0 && size == 0) {
			// 如果总数为0，删除当前会话聊天记录
			delAll(account.getUserid(), account.getUserid());
			return;
		}

		// Window rules: page under 8 with fewer than 8 items clears everything before inserting.
		// Page 8 or more with exactly 8 items clears rows strictly between the last and first
		// items' times. Page 8 or more with fewer than 8 items clears rows older than the first
		// item's time. Any other combination, such as page 3 with 8 items or any batch larger than
		// 8, deletes nothing and only inserts.
		if (page < 8 && size < 8) {
			// 如果小于8条，删除全部记录

			delAll(account.getUserid(), account.getUserid());
		} else if (page >= 8 && size == 8) {
			// Example: items stamped 500 at index 0 down to 430 at index 7 give time1 430 and
			// time2 500. Stored delivered rows between them are removed, so the batch replaces
			// that span.
			UserDeviceMsgInfo infop = msgList.get(size - 1);
			long time1 = infop.ulMsgTime;
			infop = msgList.get(0);
			long time2 = infop.ulMsgTime;
			// 等于8，删除中间的
			delCenter(account.getUserid(), account.getUserid(), time1, time2);
		} else if (page >= 8 && size < 8) {
			// 大于8，查询结果少于8，删除后面的
			UserDeviceMsgInfo infop = msgList.get(0);
			// Example: a first item stamped 300 removes delivered rows of this conversation
			// stamped before 300.
			long time1 = infop.ulMsgTime;
			delAfter(account.getUserid(), account.getUserid(), time1);
		}
		// The deletes above run before this transaction begins, so a failure while inserting
		// leaves them applied. endTransaction in the finally block commits only if
		// setTransactionSuccessful was reached and rolls back the inserts otherwise.
		SQLiteDatabase db = Cache.openDatabase();
		db.beginTransaction();
		try {

		// One ContentValues is reused for every item. Each saveDB variant clears it first, so no
		// column carries over from the previous item.
		ContentValues values = new ContentValues();

		for (int i = 0; i < size; i++) {
			UserDeviceMsgInfo infop = msgList.get(i);

			TerminalType type = infop.eFormDevice;
			// Items sent from an Android or iPhone terminal are passed with isSend true.
			// saveDeviceDB then marks them issend 1 when their source is the current user. Items
			// from other terminals get 0.
			if (type == TerminalType.TerminalType_Android || type == TerminalType.TerminalType_Iphone) {
				
				saveDeviceRomaMsg(infop.szSrcUserID, infop.szSrcUserID, infop.szMsgID, db, account, values, infop.szText,
						infop.ulMsgTime, infop.typeMsg, null, false,true);
				

			} else {
				saveDeviceRomaMsg(infop.szSrcUserID, infop.szSrcUserID, infop.szMsgID, db, account, values, infop.szText,
						infop.ulMsgTime, infop.typeMsg, null, false,false);
				

			}

		}
		db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
	/**
	 * 保存漫游消息
	 */
	public static void roamMessageBatch2(UserMsgInfoList2 list, final int lastCount, String userid) {

		// Follows the same empty-page and delete-window rules as roamDeviceMessageBatch, keyed by
		// lastCount and the conversation id userid.
		int size = list.size();
		PersonModel account = MyApp.getInstance().getAccount();
		if ((lastCount != 0 && size == 0)) {
			return;
		}
		if (lastCount == 0 && size == 0) {
			// 如果总数为0，删除当前会话聊天记录
			delAll(userid, account.getUserid());
			return;
		}

		if (lastCount < 8 && size < 8) {
			// 如果小于8条，删除全部记录

			delAll(userid, account.getUserid());
		} else if (lastCount >= 8 && size == 8) {
			UserMsgInfo2 infop = list.get(size - 1);
			long time1 = infop.ulMsgTime;
			infop = list.get(0);
			long time2 = infop.ulMsgTime;
			// 等于8，删除中间的
			delCenter(userid, account.getUserid(), time1, time2);
		} else if (lastCount >= 8 && size < 8) {
			// 大于8，查询结果少于8，删除后面的
			UserMsgInfo2 infop = list.get(0);
			long time1 = infop.ulMsgTime;
			delAfter(userid, account.getUserid(), time1);
		}
		SQLiteDatabase db = Cache.openDatabase();
		db.beginTransaction();
		try {

		ContentValues values = new ContentValues();

		for (int i = 0; i < size; i++) {
			UserMsgInfo2 infop = list.get(i);
			// The source and destination ids become personId and cid. saveDB then picks sender,
			// talker and issend by comparing the source with the account's user id.
			saveRomaMsg(infop.szSrcUserID, infop.szDstUserID, infop.szMsgID, db, account, values, infop.szText,
					infop.ulMsgTime, infop.typeMsg, null, false);

		}

		db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

	}

	/**
	 * 保存群聊漫游消息
	 */
	@Deprecated
	public static void roamMessageGroupBatch4(GroupMsgInfoList4 list, String groupId, String myid) {

		// Unlike the version 5 path, this one deletes no stored rows and takes the group id from
		// each item. An empty list returns before any transaction is opened.
		int size = list.size();
		if (size == 0)
			return;
		SQLiteDatabase db = Cache.openDatabase();
		db.beginTransaction();
		try {
		PersonModel account = MyApp.getInstance().getAccount();
		ContentValues values = new ContentValues();
		for (int i = 0; i < size; i++) {
			GroupMsgInfo4 infop = list.get(i);
			// Passing null as cid and the item's group id as groupid sends saveDB4 down its group
			// branch, so talker is the group and sender is the source user.
			saveRomaMsg4(infop.szSrcUserID, null, infop.szMsgID, db, account, values, infop.szText, infop.ulMsgTime,
					infop.typeMsg, infop.szDstGroupID, false,infop.bCall);

		}
		db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

	}

	/**
	 * 保存群聊漫游消息
	 */
	public static void roamMessageGroupBatch5(GroupMsgInfoList5 list, final int lastCount, String groupId) {

		// Uses the same empty-page and window rules as the other batch methods, with the group id
		// as the conversation.
		int size = list.size();
		PersonModel account = MyApp.getInstance().getAccount();
		if ((lastCount != 0 && size == 0)) {
			return;
		}
		if (lastCount == 0 && size == 0) {
			// 如果总数为0，删除当前会话聊天记录
			delAll(groupId, account.getUserid());
			return;
		}

		if (lastCount < 8 && size < 8) {
			// 如果小于8条，删除全部记录

			delAll(groupId, account.getUserid());
		} else if (lastCount >= 8 && size == 8) {
			GroupMsgInfo5 infop = list.get(size - 1);
			long time1 = infop.ulMsgTime;
			infop = list.get(0);
			long time2 = infop.ulMsgTime;
			// 等于8，删除中间的
			delCenter(groupId, account.getUserid(), time1, time2);
		} else if (lastCount >= 8 && size < 8) {
			// 大于8，查询结果少于8，删除后面的
			GroupMsgInfo5 infop = list.get(0);
			long time1 = infop.ulMsgTime;
			delAfter(groupId, account.getUserid(), time1);
		}
		SQLiteDatabase db = Cache.openDatabase();
		db.beginTransaction();
		try {
		ContentValues values = new ContentValues();
		for (int i = 0; i < size; i++) {
			GroupMsgInfo5 infop = list.get(i);
			// The item's sender name goes into sender_name. With a server id set, saveDB5 replaces
			// an existing row with the same server id instead of skipping it.
			saveRomaMsg5(infop.szSrcUserID, null, infop.szMsgID, db, account, values, infop.szText, infop.ulMsgTime,
					infop.typeMsg, infop.szDstGroupID, false,infop.bCall,infop.szSrcUserName);

		}
		db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

	}

	/**
	 * Stores one live message and returns the saved pojo with its content replaced by a preview
	 * label. The database keeps the parsed content, so calling save() again on the returned object
	 * would overwrite the stored content with the label.
	 */
	public static MessagePojo save(String content, MessageType messageType, String sender, String reciver, String cid,
			String vid, long createTime, boolean isSend, String serverId) {
		String myuserid = MyApp.getInstance().getAccount().getUserid();
		// mid is set to the current user whatever sender and reciver are, which lets the roam
		// deletes later match these rows.
		MessagePojo pojo = getPojo(sender, reciver, cid, vid, createTime, isSend, serverId);
		pojo.setMid(myuserid);
		String msg = content;

		// Mixed content is stored whole in one row and file path is cleared. saveSplittingMixed is
		// the variant that stores each part as its own row.
		if (messageType == MessageType.MessageType_Mixed) {
			pojo.setMsgType(type_mix);
			pojo.setContent(content);
			msg = "[" + MyApp.getContext().getResources().getString(R.string.mimageandmsg) + "]";
			pojo.setFilePath(null);
		} else if (messageType == MessageType.MessageType_Sound) {
			pojo.setMsgType(type_record);
			msg = "[" + MyApp.getContext().getResources().getString(R.string.maudioinfo) + "]";
			// Sound content must have at least two "||" parts: part 0 becomes the file path and
			// part 1 the content.
			String[] split = content.split("\\|\\|");
			pojo.setContent(split[1]);
			pojo.setFilePath(split[0]);
		} else if (messageType == MessageType.MessageType_Image) {
			// Image content is ordered the other way: part 0 is content and part 1 the file path.
			// Example: "x||y" stores content x and file path y, and a "map" anywhere in the whole
			// string makes the row type_map.
			String[] split = content.split("\\|\\|");
			pojo.setContent(split[0]);
			pojo.setFilePath(split[1]);
			if (content.contains("map")) {
				pojo.setMsgType(type_map);
				msg = "[" + MyApp.getContext().getResources().getString(R.string.mlocationinfo) + "]";
			} else {
				pojo.setMsgType(type_pic);
				msg = "[" + MyApp.getContext().getResources().getString(R.string.mimageinfo) + "]";
			}

		} else if (messageType == MessageType.MessageType_Face) {
			// Face content uses the image order, part 0 as content and part 1 as file path, and
			// also needs both parts.
			String[] split = content.split("\\|\\|");
			pojo.setContent(split[0]);
			pojo.setFilePath(split[1]);
			pojo.setMsgType(type_face);
			msg = "[表情信息]";

		} else if (messageType == MessageType.MessageType_Signed) {
			//签到消息
			pojo.setContent(content);
			pojo.setFilePath(null);
			pojo.setMsgType(type_sign_location);
			msg = "[签到信息]";

		} else if (messageType == MessageType.MessageType_Article) {
			//文章信息
			pojo.setContent(content);
			pojo.setFilePath(null);
			pojo.setMsgType(type_article);
			msg = "[分享信息]";

		} else if (MessageType.MessageType_File == messageType) {
			pojo.setMsgType(type_file);
			// With more than one part, part 0 becomes the file path and parts 1 and 2 are rejoined
			// as the content, so "p||n||s" stores file path p and content "n||s". Without "||"
			// both content and file path stay unset and only the label is returned.
			String[] split = content.split("\\|\\|");
			if (split.length > 1) {
				pojo.setFilePath(split[0]);
				pojo.setContent(split[1] + "||" + split[2]);
			}
			
			msg = "[" + MyApp.getContext().getResources().getString(R.string.mfileinfo) + "]";
		} else if (MessageType.MessageType_MicroVideo == messageType) {
			pojo.setMsgType(type_video);
			msg = "[" + MyApp.getContext().getResources().getString(R.string.mvideo) + "]";
			// Video follows the image order: part 0 is content and part 1 the file path.
			String[] split = content.split("\\|\\|");
			pojo.setFilePath(split[1]);
			pojo.setContent(split[0]);
		} else if (MessageType.MessageType_Tip == messageType) {
			// Tip, notice text and the default text branch leave msg equal to the raw content, so
			// the returned pojo's content is unchanged.
			pojo.setMsgType(type_tip);
			pojo.setContent(content);
		} else if (MessageType.MessageType_NoticeFile == messageType) {
			msg = "[" + MyApp.getContext().getResources().getString(R.string.mfileshare) + "]";
			pojo.setMsgType(type_notice_file);
			// The content is split like a file only when "||" is present. Otherwise it is stored
			// as is and the file path stays unset.
			if (content.contains("||")) {
				String[] split = content.split("\\|\\|");
				pojo.setContent(split[1]+"||"+split[2]);
				pojo.setFilePath(split[0]);
			} else {
				pojo.setContent(content);
			}

		} else if (MessageType.MessageType_NoticeText == messageType) {

			pojo.setContent(content);
			pojo.setFilePath(null);
			pojo.setMsgType(type_notify);

		} else if (MessageType.MessageType_PacketTip == messageType) {
			pojo.setContent(content);
			pojo.setFilePath(null);
			pojo.setMsgType(type_packet_tip);
			// The preview is the text after the five-character marker, or "" when the marker is
			// absent. The stored content keeps the marker.
			if (content.contains("#!@$#")) {
				msg = content.substring(content.indexOf("#!@$#") + 5, content.length());
			} else {
				msg = "";
			}
		} else if (MessageType.MessageType_Packet == messageType) {
			pojo.setContent(content);
			pojo.setFilePath(null);
			pojo.setMsgType(type_packet);
			if (content.contains("#!@$#")) {
				msg = "[" + MyApp.getContext().getResources().getString(R.string.mtrueredbag)
						+ "]" + content.substring(content.indexOf("#!@$#") + 5, content.length());
			} else {
				msg = "[" + MyApp.getContext().getResources().getString(R.string.mtrueredbag) + "]";
			}
		} else if (messageType == MessageType.MessageType_Merger) {
			pojo.setMsgType(type_merge);
			msg = "[" + MyApp.getContext().getResources().getString(R.string.mtogetherinfo) + "]";
			pojo.setContent(content);

		} else {
			pojo.setContent(content);
			pojo.setFilePath(null);
			pojo.setMsgType(type_text);
		}
		// Save first, then swap the content. The stored row keeps the parsed content and only the
		// returned object carries the preview, so swapping these two calls would store the label
		// instead.
		pojo.save();
		pojo.setContent(msg);
		return pojo;
	}
	
	/**
	 * Mirrors save branch for branch. The only difference is that the pojo comes from getPojo2, so
	 * issend is always 1.
	 */
	public static MessagePojo save2(String content, MessageType messageType, String sender, String reciver, String cid,
			String vid, long createTime, boolean isSend, String serverId) {
		String myuserid = MyApp.getInstance().getAccount().getUserid();
		// getPojo2 takes talker first, so this call passes sender as its talker argument and
		// reciver as its sender argument.
		MessagePojo pojo = getPojo2(sender, reciver, cid, vid, createTime, isSend, serverId);
		pojo.setMid(myuserid);
		String msg = content;

		if (messageType == MessageType.MessageType_Mixed) {
			pojo.setMsgType(type_mix);
			pojo.setContent(content);
			msg = "[" + MyApp.getContext().getResources().getString(R.string.mimageandmsg) + "]";
			pojo.setFilePath(null);
		} else if (messageType == MessageType.MessageType_Sound) {
			pojo.setMsgType(type_record);
			msg = "[" + MyApp.getContext().getResources().getString(R.string.maudioinfo) + "]";
			String[] split = content.split("\\|\\|");
			pojo.setContent(split[1]);
			pojo.setFilePath(split[0]);
		} else if (messageType == MessageType.MessageType_Image) {
			String[] split = content.split("\\|\\|");
			pojo.setContent(split[0]);
			pojo.setFilePath(split[1]);
			if (content.contains("map")) {
				pojo.setMsgType(type_map);
				msg = "[" + MyApp.getContext().getResources().getString(R.string.mlocationinfo) + "]";
			} else {
				pojo.setMsgType(type_pic);
				msg = "[" + MyApp.getContext().getResources().getString(R.string.mimageinfo) + "]";
			}

		} else if (messageType == MessageType.MessageType_Face) {
			String[] split = content.split("\\|\\|");
			pojo.setContent(split[0]);
			pojo.setFilePath(split[1]);
			pojo.setMsgType(type_face);
			msg = "[表情信息]";

		} else if (messageType == MessageType.MessageType_Signed) {
			//签到消息
			pojo.setContent(content);
			pojo.setFilePath(null);
			pojo.setMsgType(type_sign_location);
			msg = "[签到信息]";

		} else if (messageType == MessageType.MessageType_Article) {
			//文章信息
			pojo.setContent(content);
			pojo.setFilePath(null);
			pojo.setMsgType(type_article);
			msg = "[分享信息]";

		} else if (MessageType.MessageType_File == messageType) {
			pojo.setMsgType(type_file);
			String[] split = content.split("\\|\\|");
			if (split.length > 1) {
				pojo.setFilePath(split[0]);
				pojo.setContent(split[1] + "||" + split[2]);
			}
			
			msg = "[" + MyApp.getContext().getResources().getString(R.string.mfileinfo) + "]";
		} else if (MessageType.MessageType_MicroVideo == messageType) {
			pojo.setMsgType(type_video);
			msg = "[" + MyApp.getContext().getResources().getString(R.string.mvideo) + "]";
			String[] split = content.split("\\|\\|");
			pojo.setFilePath(split[1]);
			pojo.setContent(split[0]);
		} else if (MessageType.MessageType_Tip == messageType) {
			pojo.setMsgType(type_tip);
			pojo.setContent(content);
		} else if (MessageType.MessageType_NoticeFile == messageType) {
			msg = "[" + MyApp.getContext().getResources().getString(R.string.mfileshare) + "]";
			pojo.setMsgType(type_notice_file);
			if (content.contains("||")) {
				String[] split = content.split("\\|\\|");
				pojo.setContent(split[1]+"||"+split[2]);
				pojo.setFilePath(split[0]);
			} else {
				pojo.setContent(content);
			}

		} else if (MessageType.MessageType_NoticeText == messageType) {

			pojo.setContent(content);
			pojo.setFilePath(null);
			pojo.setMsgType(type_notify);

		} else if (MessageType.MessageType_PacketTip == messageType) {
			pojo.setContent(content);
			pojo.setFilePath(null);
			pojo.setMsgType(type_packet_tip);
			if (content.contains("#!@$#")) {
				msg = content.substring(content.indexOf("#!@$#") + 5, content.length());
			} else {
				msg = "";
			}
		} else if (MessageType.MessageType_Packet == messageType) {
			pojo.setContent(content);
			pojo.setFilePath(null);
			pojo.setMsgType(type_packet);
			
			if (content.contains("#!@$#")) {
				msg = "[" + MyApp.getContext().getResources().getString(R.string.mtrueredbag)
						+ "]" + content.substring(content.indexOf("#!@$#") + 5, content.length());
			} else {
				msg = "[" + MyApp.getContext().getResources().getString(R.string.mtrueredbag) + "]";
			}
		} else if (messageType == MessageType.MessageType_Merger) {
			pojo.setMsgType(type_merge);
			msg = "[" + MyApp.getContext().getResources().getString(R.string.mtogetherinfo) + "]";
			pojo.setContent(content);

		} else {
			pojo.setContent(content);
			pojo.setFilePath(null);
			pojo.setMsgType(type_text);
		}
		pojo.save();
		pojo.setContent(msg);
		return pojo;
	}


	/**
	 * Like save, but returns a list and splits mixed content into separate rows. Text before,
	 * between and after pattern matches becomes type_text rows, and each match becomes a picture
	 * or map row. All rows share sender, receiver, time and serverId. Empty or lone-newline text
	 * is dropped, so an empty plain message returns an empty list.
	 */
	public static List<MessagePojo> saveSplittingMixed(String content, MessageType messageType, String sender, String reciver,
			String cid, String vid, long createTime, boolean isSend, String serverId) {
		String myuserid = MyApp.getInstance().getAccount().getUserid();
		List<MessagePojo> list = new ArrayList<>();
		String msg = "";
		if (MessageType.MessageType_Mixed == messageType) {
			// 拆分两个信息
			Matcher matcher = UtilsHelper.MSG_MIX_PATTERN.matcher(content);
			int tempStart = 0;
			while (matcher.find()) {
				int start = matcher.start();
				// A match at position 0 has no leading text. Text pieces keep their full text in
				// the returned pojo; only media rows get a preview label after saving.
				if (start != 0) {
					String substring = content.substring(tempStart, start);

					if (!TextUtils.isEmpty(substring)) {
						if (!substring.equals("\n")) {
							MessagePojo pojo = getPojo(sender, reciver, cid, vid, createTime, isSend, serverId);
							pojo.setContent(substring);
							pojo.setFilePath(null);
							pojo.setMsgType(type_text);
							pojo.setMid(myuserid);
							pojo.save();
							list.add(pojo);
						}

					}
				}
				MessagePojo pojo = getPojo(sender, reciver, cid, vid, createTime, isSend, serverId);
				// Group 1 of the match is split on "||": part 0 becomes content and part 1 the
				// file path, as for a single image message.
				String group = matcher.group(1);
				tempStart = matcher.end();
				String[] split = group.split("\\|\\|");
				pojo.setContent(split[0]);
				pojo.setFilePath(split[1]);
				if (group.contains("map")) {
					pojo.setMsgType(type_map);
					msg = "[" + MyApp.getContext().getResources().getString(R.string.mlocationinfo) + "]";
				} else {
					pojo.setMsgType(type_pic);
					msg = "[" + MyApp.getContext().getResources().getString(R.string.mimageinfo) + "]";

				}
				pojo.setMid(myuserid);
				pojo.save();
				pojo.setContent(msg);
				list.add(pojo);
			}

			// This is the tail after the last match; with no match the whole content becomes one
			// text row. Example: text, then a match, then more text gives three rows in that
			// order.
			String substring = content.substring(tempStart);
			if (!TextUtils.isEmpty(substring)) {
				if (!substring.equals("\n")) {
					MessagePojo pojo = getPojo(sender, reciver, cid, vid, createTime, isSend, serverId);
					pojo.setContent(substring);
					pojo.setFilePath(null);
					pojo.setMsgType(type_text);
					pojo.setMid(myuserid);
					pojo.save();
					list.add(pojo);
				}
			}

		} else if (MessageType.MessageType_Sound == messageType) {
			MessagePojo pojo = getPojo(sender, reciver, cid, vid, createTime, isSend, serverId);
			String[] split = content.split("\\|\\|");
			pojo.setContent(split[1]);
			pojo.setFilePath(split[0]);
			pojo.setMsgType(type_record);
			msg = "[" + MyApp.getContext().getResources().getString(R.string.maudioinfo) + "]";
			pojo.setMid(myuserid);
			pojo.save();
			pojo.setContent(msg);
			list.add(pojo);
		} else if (MessageType.MessageType_Image == messageType) {
			MessagePojo pojo = getPojo(sender, reciver, cid, vid, createTime, isSend, serverId);
			String[] split = content.split("\\|\\|");
			pojo.setContent(split[0]);
			pojo.setFilePath(split[1]);
			if (content.contains("map")) {
				pojo.setMsgType(type_map);
				msg = "[" + MyApp.getContext().getResources().getString(R.string.mlocationinfo) + "]";
			} else {
				pojo.setMsgType(type_pic);
				msg = "[" + MyApp.getContext().getResources().getString(R.string.mimageinfo) + "]";
			}
			pojo.setMid(myuserid);
			pojo.save();
			pojo.setContent(msg);

			list.add(pojo);
		} else if (messageType == MessageType.MessageType_Face) {
			MessagePojo pojo = getPojo(sender, reciver, cid, vid, createTime, isSend, serverId);
			String[] split = content.split("\\|\\|");
			pojo.setContent(split[0]);
			pojo.setFilePath(split[1]);
			pojo.setMsgType(type_face);
			pojo.setMid(myuserid);
			pojo.save();
			msg = "[表情信息]";
			pojo.setContent(msg);

			list.add(pojo);

		} else if (messageType == MessageType.MessageType_Signed) {
			MessagePojo pojo = getPojo(sender, reciver, cid, vid, createTime, isSend, serverId);
			//签到消息
			msg = "[签到信息]";
			pojo.setContent(msg);
			pojo.setFilePath(null);
			pojo.setMsgType(type_sign_location);
			pojo.setMid(myuserid);
			pojo.save();
			list.add(pojo);

		} else if (MessageType.MessageType_File == messageType) {
			MessagePojo pojo = getPojo(sender, reciver, cid, vid, createTime, isSend, serverId);

			String[] split = content.split("\\|\\|");
			// File content here keeps only part 1 as content, where save keeps parts 1 and 2. It
			// needs at least two parts.
			pojo.setFilePath(split[0]);
			pojo.setContent(split[1]);
			pojo.setMsgType(type_file);
			msg = "[" + MyApp.getContext().getResources().getString(R.string.mfileinfo) + "]";
			pojo.setMid(myuserid);
			pojo.save();
			pojo.setContent(msg);
			list.add(pojo);
		} else if (MessageType.MessageType_MicroVideo == messageType) {

			MessagePojo pojo = getPojo(sender, reciver, cid, vid, createTime, isSend, serverId);

			String[] split = content.split("\\|\\|");
			pojo.setFilePath(split[1]);
			pojo.setContent(split[0]);
			pojo.setMsgType(type_video);
			msg = "[" + MyApp.getContext().getResources().getString(R.string.mvideo) + "]";
			pojo.setMid(myuserid);
			pojo.save();
			pojo.setContent(msg);
			list.add(pojo);
		}else if (MessageType.MessageType_Packet == messageType) {
			MessagePojo pojo = getPojo(sender, reciver, cid, vid, createTime, isSend, serverId);
			pojo.setContent(content);
			pojo.setMsgType(type_packet);
			pojo.setMid(myuserid);
			pojo.save();
			if(content.contains("#!@$#")){
				msg = "["+ MyApp.getContext().getResources().getString(R.string.mtrueredbag)+ "]"+content.substring(content.indexOf("#!@$#")+5,content.length());
			}else {
				msg = "["+ MyApp.getContext().getResources().getString(R.string.mtrueredbag)+ "]";
			}
			pojo.setContent(msg);
			list.add(pojo);
		}else {
			if (!TextUtils.isEmpty(content)) {
				if (!content.equals("\n")) {
					MessagePojo pojo = getPojo(sender, reciver, cid, vid, createTime, isSend, serverId);
					pojo.setContent(content);
					pojo.setFilePath(null);

					// Only notice text is told apart in this fallback. Every other type reaching
					// it, including tips, merges and articles, is stored as type_text.
					if (messageType == MessageType.MessageType_NoticeText) {
						pojo.setMsgType(type_notify);
					} else {
						pojo.setMsgType(type_text);
					}

					pojo.setMid(myuserid);
					pojo.save();
					list.add(pojo);
				}

			}
		}
		return list;

	}

	/**
	 * Writes one roamed row with raw ContentValues rather than through the model. The content
	 * parameter carries the person id from saveRomaMsg. With a group id, sender is that person and
	 * talker is the group. Without one, a person equal to the current user gives sender that user,
	 * talker cid and issend 1. Any other person gives sender cid, talker that person and issend 0.
	 */
	private static void saveDB(PersonModel userinfo, SQLiteDatabase db, String msg, String filepath, int type,
			long createTime, ContentValues values, String content, String cid, String serverId, String groupid,
			boolean bool) {
		// values is shared across a batch, so clearing it first stops columns from an earlier item
		// being written again.
		values.clear();
		values.put("msg_type", type);
		values.put("create_time", createTime);

		if (groupid != null) {
			values.put("sender", content);
			values.put("talker", groupid);

			if (content.equals(userinfo.getUserid())) {
				values.put("issend", 1);
			} else {
				values.put("issend", 0);
			}
		} else {
			if (content.equals(userinfo.getUserid())) {
				values.put("sender", content);
				values.put("talker", cid);
				values.put("issend", 1);

			} else {
				values.put("sender", cid);
				values.put("talker", content);
				values.put("issend", 0);
			}
		}
		// Roamed rows are always stored as delivered and tagged with the account's cid, vid and
		// user id.
		values.put("success", 1);
		values.put("cid", userinfo.getCid());
		values.put("vid", userinfo.getVid());
		values.put("mid", userinfo.getUserid());

		values.put("server_id", serverId);
		values.put("content", msg);
		values.put("file_path", filepath);
		// A true bool inserts unconditionally. Every caller in this class passes false, which
		// inserts only when the count of rows with the same server_id, talker and mid is 0. A
		// count query returns one row, so each loop body runs once.
		if (bool) {
			db.insert("message", null, values);
		} else {
			if (TextUtils.isEmpty(serverId)) {
				String sql = "select count(Id) from message where server_id = ? and talker=? and mid=?";

				Cursor cursor = db.rawQuery(sql, new String[] { serverId, values.getAsString("talker"),
						userinfo.getUserid() });
				while (cursor.moveToNext()) {
					int int1 = cursor.getInt(0);
					if (int1 == 0) {
						db.insert("message", null, values);
					}
				}
				cursor.close();

			} else {
				String sql = "select count(Id) from message where server_id = ? and  mid=? and talker=?";
				Cursor cursor = db.rawQuery(sql, new String[] { serverId, userinfo.getUserid(),
						values.getAsString("talker") });
				while (cursor.moveToNext()) {
					int int1 = cursor.getInt(0);
					if (int1 == 0) {
						db.insert("message", null, values);

					}
				}
				cursor.close();

			}

		}

	}
	/**
	 * Same as saveDB, plus the atmessage column taken from bcall.
	 */
	private static void saveDB4(PersonModel userinfo, SQLiteDatabase db, String msg, String filepath, int type,
			long createTime, ContentValues values, String content, String cid, String serverId, String groupid,
			boolean bool,boolean bcall) {
		values.clear();
		// bcall is put as a Boolean, which Android's SQLite binding stores as 1 or 0, and
		// getatmessage reads it back as an int.
		values.put("atmessage", bcall);
		values.put("msg_type", type);
		values.put("create_time", createTime);

		if (groupid != null) {
			values.put("sender", content);
			values.put("talker", groupid);

			if (content.equals(userinfo.getUserid())) {
				values.put("issend", 1);
			} else {
				values.put("issend", 0);
			}
		} else {
			if (content.equals(userinfo.getUserid())) {
				values.put("sender", content);
				values.put("talker", cid);
				values.put("issend", 1);

			} else {
				values.put("sender", cid);
				values.put("talker", content);
				values.put("issend", 0);
			}
		}
		
		values.put("success", 1);
		values.put("cid", userinfo.getCid());
		values.put("vid", userinfo.getVid());
		values.put("mid", userinfo.getUserid());

		values.put("server_id", serverId);
		values.put("content", msg);
		values.put("file_path", filepath);
		if (bool) {
			db.insert("message", null, values);
		} else {
			if (TextUtils.isEmpty(serverId)) {
				String sql = "select count(Id) from message where server_id = ? and talker=? and mid=?";

				Cursor cursor = db.rawQuery(sql, new String[] { serverId, values.getAsString("talker"),
						userinfo.getUserid() });
				while (cursor.moveToNext()) {
					int int1 = cursor.getInt(0);
					if (int1 == 0) {
						db.insert("message", null, values);
					}
				}
				cursor.close();

			} else {
				String sql = "select count(Id) from message where server_id = ? and  mid=? and talker=?";
				Cursor cursor = db.rawQuery(sql, new String[] { serverId, userinfo.getUserid(),
						values.getAsString("talker") });
				while (cursor.moveToNext()) {
					int int1 = cursor.getInt(0);
					if (int1 == 0) {
						db.insert("message", null, values);

					}
				}
				cursor.close();

			}

		}

	}
	/**
	 * Same as saveDB4, plus sender_name. It differs in the duplicate step when a server id is
	 * present.
	 */
	private static void saveDB5(PersonModel userinfo, SQLiteDatabase db, String msg, String filepath, int type,
			long createTime, ContentValues values, String content, String cid, String serverId, String groupid,
			boolean bool,boolean bcall,String senderName) {
		values.clear();
		values.put("atmessage", bcall);
		values.put("msg_type", type);
		values.put("create_time", createTime);

		if (groupid != null) {
			values.put("sender", content);
			values.put("talker", groupid);

			if (content.equals(userinfo.getUserid())) {
				values.put("issend", 1);
			} else {
				values.put("issend", 0);
			}
		} else {
			if (content.equals(userinfo.getUserid())) {
				values.put("sender", content);
				values.put("talker", cid);
				values.put("issend", 1);

			} else {
				values.put("sender", cid);
				values.put("talker", content);
				values.put("issend", 0);
			}
		}
		
		values.put("success", 1);
		values.put("cid", userinfo.getCid());
		values.put("vid", userinfo.getVid());
		values.put("mid", userinfo.getUserid());

		values.put("server_id", serverId);
		values.put("content", msg);
		values.put("file_path", filepath);
		// senderName may be null, which leaves the column NULL for that row.
		values.put("sender_name", senderName);
		if (bool) {
			db.insert("message", null, values);
		} else {
			if (TextUtils.isEmpty(serverId)) {
				String sql = "select count(Id) from message where server_id = ? and talker=? and mid=?";

				Cursor cursor = db.rawQuery(sql, new String[] { serverId, values.getAsString("talker"),
						userinfo.getUserid() });
				while (cursor.moveToNext()) {
					int int1 = cursor.getInt(0);
					if (int1 == 0) {
						db.insert("message", null, values);
					}
				}
				cursor.close();

			} else {
				String sql = "select count(Id) from message where server_id = ? and  mid=? and talker=?";
				Cursor cursor = db.rawQuery(sql, new String[] { serverId, userinfo.getUserid(),
						values.getAsString("talker") });
				// 替换已存在的同一条消息
				db.execSQL("delete from message where server_id = ? and  mid=? and talker=?",new String[] { serverId, userinfo.getUserid(),
						values.getAsString("talker") });
				// Delete then insert, so a repeated item replaces the earlier copy with the new
				// values and gets a new row id.
				db.insert("message", null, values);
				cursor.close();

			}

		}
		
	}
	/**
	 * Same as saveDB, except that in a one-to-one row sent by the current user, issend comes from
	 * isSend instead of always being 1.
	 */
	private static void saveDeviceDB(PersonModel userinfo, SQLiteDatabase db, String msg, String filepath, int type,
			long createTime, ContentValues values, String content, String cid, String serverId, String groupid,
			boolean bool,boolean isSend) {
		values.clear();
		values.put("msg_type", type);
		values.put("create_time", createTime);

		if (groupid != null) {
			values.put("sender", content);
			values.put("talker", groupid);

			if (content.equals(userinfo.getUserid())) {
				values.put("issend", 1);
			} else {
				values.put("issend", 0);
			}
		} else {
			if (content.equals(userinfo.getUserid())) {
				values.put("sender", content);
				values.put("talker", cid);
				// Only this branch consults isSend. Group rows and rows from other people follow
				// the saveDB rules.
				if(isSend){
					values.put("issend", 1);
				}else {
					values.put("issend", 0);
				}

			} else {
				values.put("sender", cid);
				values.put("talker", content);
				values.put("issend", 0);
			}
		}
		values.put("success", 1);
		values.put("cid", userinfo.getCid());
		values.put("vid", userinfo.getVid());
		values.put("mid", userinfo.getUserid());

		values.put("server_id", serverId);
		values.put("content", msg);
		values.put("file_path", filepath);
		if (bool) {
			db.insert("message", null, values);
		} else {
			//判断数据
			if (TextUtils.isEmpty(serverId)) {
				String sql = "select count(Id) from message where server_id = ? and talker=? and mid=?";

				Cursor cursor = db.rawQuery(sql, new String[] { serverId, values.getAsString("talker"),
						userinfo.getUserid() });
				while (cursor.moveToNext()) {
					int int1 = cursor.getInt(0);
					if (int1 == 0) {
						db.insert("message", null, values);
					}
				}
				cursor.close();

			} else {
				String sql = "select count(Id) from message where server_id = ? and  mid=? and talker=?";
				Cursor cursor = db.rawQuery(sql, new String[] { serverId, userinfo.getUserid(),
						values.getAsString("talker") });
				while (cursor.moveToNext()) {
					int int1 = cursor.getInt(0);
					if (int1 == 0) {
						db.insert("message", null, values);

					}
				}
				cursor.close();

			}

		}
		
		
	}
	
	/**
	 * Parses one device-sync item by type and passes its content and file path to saveDeviceDB,
	 * using the same branches as saveRomaMsg.
	 */
	public static void saveDeviceRomaMsg(String personId, String cid, String serverId, SQLiteDatabase db,
			PersonModel userinfo, ContentValues values, String szText, long createTime,
			MessageType messageType, String groupid, boolean bool,boolean isSend) {
		// Everything from the "#!@$#" marker onward is cut away, except for packet and packet-tip
		// types, which keep it because their previews read the text after it. Example:
		// "hello#!@$#x" is stored as "hello".
		String cutOutSender = szText.contains("#!@$#") && 
				messageType != MessageType.MessageType_Packet && 
				messageType != MessageType.MessageType_PacketTip 
				? szText.substring(0, szText.indexOf("#!@$#"))
				: szText;
		if (MessageType.MessageType_Mixed == messageType) {
			saveDeviceDB(userinfo,db, cutOutSender, "", type_mix, createTime, values, personId, cid, serverId, groupid, bool,isSend);
		} else if (MessageType.MessageType_Sound == messageType) {
			// Types with a file part need "||". An item whose text has none is skipped and nothing
			// is stored for it.
			String[] split = cutOutSender.split("\\|\\|");
			if (split.length > 1) {
				saveDeviceDB(userinfo,db, split[1], split[0], type_record, createTime, values, personId, cid, serverId,groupid, bool,isSend);
			}
		} else if (MessageType.MessageType_Image == messageType) {
			String[] split = cutOutSender.split("\\|\\|");
			if (split.length > 1) {
				int type = type_pic;
				if (cutOutSender.contains("map")) {
					type = type_map;
				}

				saveDeviceDB(userinfo,db, split[0], split[1], type, createTime, values, personId, cid, serverId, groupid, bool,isSend);
			}
		}else if (messageType == MessageType.MessageType_Face) {
			String[] split = cutOutSender.split("\\|\\|");
			if (split.length > 1) {
				saveDeviceDB(userinfo,db, split[0],  split[1], type_face,createTime, values, personId, cid, serverId, groupid, bool,isSend);
			}
		}else if (MessageType.MessageType_File == messageType) {
			String[] split = cutOutSender.split("\\|\\|");
			if (split.length > 1) {
				// File and notice-file items rejoin parts 1 and 2 as the content and keep part 0
				// as the file path, so "p||n||s" stores content "n||s".
				saveDeviceDB(userinfo,db, split[1] + "||" + split[2], split[0], type_file, createTime, values, personId, cid,
						serverId, groupid, bool,isSend);
			}
		} else if (MessageType.MessageType_MicroVideo == messageType) {
			String[] split = cutOutSender.split("\\|\\|");
			if (split.length > 1) {
				saveDeviceDB(userinfo,db, split[0], split[1], type_video, createTime, values, personId, cid, serverId, groupid,
						bool,isSend);
			}
		} else if (MessageType.MessageType_Tip == messageType) {
			saveDeviceDB(userinfo,db, cutOutSender, "", type_tip, createTime, values, personId, cid, serverId, groupid, bool,isSend);

		}else if (MessageType.MessageType_NoticeFile == messageType) {
			String[] split = cutOutSender.split("\\|\\|");
			if (split.length > 1) {
				saveDeviceDB(userinfo,db, split[1] + "||" +  split[2], split[0], type_notice_file, createTime, values, personId, cid,
						serverId, groupid, bool,isSend);
			}
		} else if (MessageType.MessageType_Merger == messageType) {

			saveDeviceDB(userinfo,db, cutOutSender, "", type_merge, createTime, values, personId, cid, serverId, groupid,
					bool,isSend);

		}else if (MessageType.MessageType_Signed == messageType) {

			saveDeviceDB(userinfo,db, cutOutSender, "", type_sign_location, createTime, values, personId, cid, serverId, groupid,
					bool,isSend);

		}else if (MessageType.MessageType_Article == messageType) {

			saveDeviceDB(userinfo,db, cutOutSender, "", type_article, createTime, values, personId, cid, serverId, groupid,
					bool,isSend);

		} else {
			// Packet and packet-tip items have no branch here, so they are stored as type_text.
			// Empty or lone-newline text stores nothing.
			if (!TextUtils.isEmpty(cutOutSender)) {
				if (!cutOutSender.equals("\n")) {
					if (MessageType.MessageType_NoticeText == messageType) {

						saveDeviceDB(userinfo,db, cutOutSender, "", type_notify, createTime, values, personId, cid, serverId,
								groupid, bool,isSend);

					} else {

						saveDeviceDB(userinfo,db, cutOutSender, "", type_text, createTime, values, personId, cid, serverId,
								groupid, bool,isSend);
					}
				}

			}
		}
		
	}
	
	/**
	 * Saves a notice through the model with the current user as sender, the given sender as talker
	 * and issend 1.
	 */
	public static MessagePojo saveNotifyMessage(String content, String sender, String serverId, int type,
			String localPath, long createTime) {

		PersonModel userinfo = MyApp.getInstance().getAccount();

		MessagePojo pojo = new MessagePojo();
		pojo.setCid(userinfo.getCid());
		// Content with at least three "||" parts is split like a file: "p||n||s" gives file path p
		// and content "n||s", and any parts after the third are dropped. Shorter content is kept
		// whole.
		String[] split = content.split("\\|\\|");
		if (split.length > 2) {
			pojo.setContent(split[1]+"||"+split[2]);
			pojo.setFilePath(split[0]);
		} else {
			pojo.setContent(content);
		}


		pojo.setLocalPath(localPath);
		pojo.setCreateTime(createTime);
		pojo.setMid(userinfo.getUserid());

		pojo.setIssend(1);
		pojo.setTalker(sender);
		pojo.setSender(userinfo.getUserid());
		pojo.setSuccess(true);
		pojo.setServerId(serverId);
		pojo.setMsgType(type);
		pojo.save();
		return pojo;
	}
	/**
	 * Stores a packet message whole, marker included, then returns the pojo with a preview in
	 * place of its content.
	 */
	public static MessagePojo savePacketMessage(String content, String sender, String serverId, int type,
			String localPath, long createTime) {

		PersonModel userinfo = MyApp.getInstance().getAccount();

		MessagePojo pojo = new MessagePojo();
		pojo.setCid(userinfo.getCid());
		pojo.setContent(content);
		pojo.setLocalPath(localPath);
		pojo.setCreateTime(createTime);
		pojo.setMid(userinfo.getUserid());

		pojo.setIssend(1);
		pojo.setTalker(sender);
		pojo.setSender(userinfo.getUserid());
		pojo.setSuccess(true);
		pojo.setServerId(serverId);
		pojo.setMsgType(type);
		pojo.save();
		// The preview is the packet label plus any text after the five-character marker. Re-saving
		// the returned pojo would store that preview.
		String msg = "";
		if(content.contains("#!@$#")){
			msg = "["+ MyApp.getContext().getResources().getString(R.string.mtrueredbag)+ "]"+content.substring(content.indexOf("#!@$#")+5,content.length());
		}else {
			msg = "["+ MyApp.getContext().getResources().getString(R.string.mtrueredbag)+ "]";
		}
		pojo.setContent(msg);
		return pojo;
	}

	/**
	 * Parses one roamed one-to-one or group item by type and hands its content and file path to
	 * saveDB. The marker is cut away first, as in saveDeviceRomaMsg.
	 */
	public static void saveRomaMsg(String personId, String cid, String serverId, SQLiteDatabase db,
			PersonModel userinfo, ContentValues values, String szText, long createTime,
			MessageType messageType, String groupid, boolean bool) {
		String cutOutSender = szText.contains("#!@$#") && 
				messageType != MessageType.MessageType_Packet && 
				messageType != MessageType.MessageType_PacketTip 
				? szText.substring(0, szText.indexOf("#!@$#"))
				: szText;
		// Mixed and other text-only types pass "" as the file path.
		if (MessageType.MessageType_Mixed == messageType) {
			saveDB(userinfo,db, cutOutSender, "", type_mix, createTime, values, personId, cid, serverId, groupid, bool);
		} else if (MessageType.MessageType_Sound == messageType) {
			String[] split = cutOutSender.split("\\|\\|");
			if (split.length > 1) {
				saveDB(userinfo,db, split[1], split[0], type_record, createTime, values, personId, cid, serverId,groupid, bool);
			}
		} else if (MessageType.MessageType_Image == messageType) {
			String[] split = cutOutSender.split("\\|\\|");
			if (split.length > 1) {
				int type = type_pic;
				if (cutOutSender.contains("map")) {
					type = type_map;
				}

				saveDB(userinfo,db, split[0], split[1], type, createTime, values, personId, cid, serverId, groupid, bool);
			}
		}else if (messageType == MessageType.MessageType_Face) {
			String[] split = cutOutSender.split("\\|\\|");
			if (split.length > 1) {
				saveDB(userinfo,db, split[0],  split[1], type_face,createTime, values, personId, cid, serverId, groupid, bool);
			}
		}else if (MessageType.MessageType_File == messageType) {
			String[] split = cutOutSender.split("\\|\\|");
			if (split.length > 1) {
				saveDB(userinfo,db, split[1] + "||" + split[2], split[0], type_file, createTime, values, personId, cid,
						serverId, groupid, bool);
			}
		} else if (MessageType.MessageType_MicroVideo == messageType) {
			String[] split = cutOutSender.split("\\|\\|");
			if (split.length > 1) {
				saveDB(userinfo,db, split[0], split[1], type_video, createTime, values, personId, cid, serverId, groupid,
						bool);
			}
		} else if (MessageType.MessageType_Tip == messageType) {
			saveDB(userinfo,db, cutOutSender, "", type_tip, createTime, values, personId, cid, serverId, groupid, bool);

		}else if (MessageType.MessageType_NoticeFile == messageType) {
			String[] split = cutOutSender.split("\\|\\|");
			if (split.length > 1) {
				saveDB(userinfo,db, split[1] + "||" +  split[2], split[0], type_notice_file, createTime, values, personId, cid,
						serverId, groupid, bool);
			}
		} else if (MessageType.MessageType_Merger == messageType) {

			saveDB(userinfo,db, cutOutSender, "", type_merge, createTime, values, personId, cid, serverId, groupid,
					bool);

		}else if (MessageType.MessageType_Signed == messageType) {

			saveDB(userinfo,db, cutOutSender, "", type_sign_location, createTime, values, personId, cid, serverId, groupid,
					bool);

		}else if (MessageType.MessageType_Article == messageType) {

			saveDB(userinfo,db, cutOutSender, "", type_article, createTime, values, personId, cid, serverId, groupid,
					bool);

		} else {
			if (!TextUtils.isEmpty(cutOutSender)) {
				if (!cutOutSender.equals("\n")) {
					if (MessageType.MessageType_NoticeText == messageType) {

						saveDB(userinfo,db, cutOutSender, "", type_notify, createTime, values, personId, cid, serverId,
								groupid, bool);

					} else {

						saveDB(userinfo,db, cutOutSender, "", type_text, createTime, values, personId, cid, serverId,
								groupid, bool);
					}
				}

			}
		}

	}
	/**
	 * Adds explicit packet and packet-tip branches, which saveRomaMsg lacks, so those items keep
	 * their own type codes and marker text. The other branches match saveRomaMsg, with bcall
	 * passed through to saveDB4.
	 */
	public static void saveRomaMsg4(String personId, String cid, String serverId, SQLiteDatabase db,
			PersonModel userinfo, ContentValues values, String szText, long createTime,
			MessageType messageType, String groupid, boolean bool,boolean bcall) {
		String cutOutSender = szText.contains("#!@$#") && 
				messageType != MessageType.MessageType_Packet && 
				messageType != MessageType.MessageType_PacketTip 
				? szText.substring(0, szText.indexOf("#!@$#"))
				: szText;
		if (MessageType.MessageType_Mixed == messageType) {
			saveDB4(userinfo,db, cutOutSender, "", type_mix, createTime, values, personId, cid, serverId, groupid, bool,bcall);
		} else if (MessageType.MessageType_Sound == messageType) {
			String[] split = cutOutSender.split("\\|\\|");
			if (split.length > 1) {
				saveDB4(userinfo,db, split[1], split[0], type_record, createTime, values, personId, cid, serverId,groupid, bool,bcall);
			}
		} else if (MessageType.MessageType_Image == messageType) {
			String[] split = cutOutSender.split("\\|\\|");
			if (split.length > 1) {
				int type = type_pic;
				if (cutOutSender.contains("map")) {
					type = type_map;
				}

				saveDB4(userinfo,db, split[0], split[1], type, createTime, values, personId, cid, serverId, groupid, bool,bcall);
			}
		}else if (messageType == MessageType.MessageType_Face) {
			String[] split = cutOutSender.split("\\|\\|");
			if (split.length > 1) {
				saveDB4(userinfo,db, split[0],  split[1], type_face,createTime, values, personId, cid, serverId, groupid, bool,bcall);
			}
		}else if (MessageType.MessageType_File == messageType) {
			String[] split = cutOutSender.split("\\|\\|");
			if (split.length > 1) {
				saveDB4(userinfo,db, split[1] + "||" + split[2], split[0], type_file, createTime, values, personId, cid,
						serverId, groupid, bool,bcall);
			}
		} else if (MessageType.MessageType_MicroVideo == messageType) {
			String[] split = cutOutSender.split("\\|\\|");
			if (split.length > 1) {
				saveDB4(userinfo,db, split[0], split[1], type_video, createTime, values, personId, cid, serverId, groupid,
						bool,bcall);
			}
		} else if (MessageType.MessageType_Tip == messageType) {
			saveDB4(userinfo,db, cutOutSender, "", type_tip, createTime, values, personId, cid, serverId, groupid, bool,bcall);

		}else if (MessageType.MessageType_NoticeFile == messageType) {
			String[] split = cutOutSender.split("\\|\\|");
			if (split.length > 1) {
				saveDB4(userinfo,db, split[1] + "||" +  split[2], split[0], type_notice_file, createTime, values, personId, cid,
						serverId, groupid, bool,bcall);
			}
		} else if (MessageType.MessageType_Merger == messageType) {
			saveDB4(userinfo,db, cutOutSender, "", type_merge, createTime, values, personId, cid, serverId, groupid,
					bool,bcall);
		}else if (MessageType.MessageType_Packet == messageType) {

			// Because the marker cut skips packet types, cutOutSender here still holds the text
			// after the marker, which the preview methods read.
			saveDB4(userinfo,db, cutOutSender, "", type_packet, createTime, values, personId, cid, serverId, groupid,
					bool,bcall);

		}else if (MessageType.MessageType_PacketTip == messageType) {

			saveDB4(userinfo,db, cutOutSender, "", type_packet_tip, createTime, values, personId, cid, serverId, groupid,
					bool,bcall);

		}else if (MessageType.MessageType_Signed == messageType) {

			saveDB4(userinfo,db, cutOutSender, "", type_sign_location, createTime, values, personId, cid, serverId, groupid,
					bool,bcall);

		}else if (MessageType.MessageType_Article == messageType) {

			saveDB4(userinfo,db, cutOutSender, "", type_article, createTime, values, personId, cid, serverId, groupid,
					bool,bcall);

		} else {
			if (!TextUtils.isEmpty(cutOutSender)) {
				if (!cutOutSender.equals("\n")) {
					if (MessageType.MessageType_NoticeText == messageType) {

						saveDB4(userinfo,db, cutOutSender, "", type_notify, createTime, values, personId, cid, serverId,
								groupid, bool,bcall);

					} else {

						saveDB4(userinfo,db, cutOutSender, "", type_text, createTime, values, personId, cid, serverId,
								groupid, bool,bcall);
					}
				}

			}
		}

	}
	/**
	 * Same branches as saveRomaMsg4, passing senderName through to saveDB5, which replaces
	 * duplicates that have a server id.
	 */
	public static void saveRomaMsg5(String personId, String cid, String serverId, SQLiteDatabase db,
			PersonModel userinfo, ContentValues values, String szText, long createTime,
			MessageType messageType, String groupid, boolean bool,boolean bcall,String senderName) {
		String cutOutSender = szText.contains("#!@$#") && 
				messageType != MessageType.MessageType_Packet && 
				messageType != MessageType.MessageType_PacketTip 
				? szText.substring(0, szText.indexOf("#!@$#"))
				: szText;
		if (MessageType.MessageType_Mixed == messageType) {
			saveDB5(userinfo,db, cutOutSender, "", type_mix, createTime, values, personId, cid, serverId, groupid, bool,bcall,senderName);
		} else if (MessageType.MessageType_Sound == messageType) {
			String[] split = cutOutSender.split("\\|\\|");
			if (split.length > 1) {
				saveDB5(userinfo,db, split[1], split[0], type_record, createTime, values, personId, cid, serverId,groupid, bool,bcall,senderName);
			}
		} else if (MessageType.MessageType_Image == messageType) {
			String[] split = cutOutSender.split("\\|\\|");
			if (split.length > 1) {
				int type = type_pic;
				if (cutOutSender.contains("map")) {
					type = type_map;
				}

				saveDB5(userinfo,db, split[0], split[1], type, createTime, values, personId, cid, serverId, groupid, bool,bcall,senderName);
			}
		}else if (messageType == MessageType.MessageType_Face) {
			String[] split = cutOutSender.split("\\|\\|");
			if (split.length > 1) {
				saveDB5(userinfo,db, split[0],  split[1], type_face,createTime, values, personId, cid, serverId, groupid, bool,bcall,senderName);
			}
		}else if (MessageType.MessageType_File == messageType) {
			String[] split = cutOutSender.split("\\|\\|");
			if (split.length > 1) {
				saveDB5(userinfo,db, split[1] + "||" + split[2], split[0], type_file, createTime, values, personId, cid,
						serverId, groupid, bool,bcall,senderName);
			}
		} else if (MessageType.MessageType_MicroVideo == messageType) {
			String[] split = cutOutSender.split("\\|\\|");
			if (split.length > 1) {
				saveDB5(userinfo,db, split[0], split[1], type_video, createTime, values, personId, cid, serverId, groupid,
						bool,bcall,senderName);
			}
		} else if (MessageType.MessageType_Tip == messageType) {
			saveDB5(userinfo,db, cutOutSender, "", type_tip, createTime, values, personId, cid, serverId, groupid, bool,bcall,senderName);

		}else if (MessageType.MessageType_NoticeFile == messageType) {
			String[] split = cutOutSender.split("\\|\\|");
			if (split.length > 1) {
				saveDB5(userinfo,db, split[1] + "||" +  split[2], split[0], type_notice_file, createTime, values, personId, cid,
						serverId, groupid, bool,bcall,senderName);
			}
		} else if (MessageType.MessageType_Merger == messageType) {
			saveDB5(userinfo,db, cutOutSender, "", type_merge, createTime, values, personId, cid, serverId, groupid,
					bool,bcall,senderName);
		}else if (MessageType.MessageType_Packet == messageType) {

			saveDB5(userinfo,db, cutOutSender, "", type_packet, createTime, values, personId, cid, serverId, groupid,
					bool,bcall,senderName);

		}else if (MessageType.MessageType_PacketTip == messageType) {

			saveDB5(userinfo,db, cutOutSender, "", type_packet_tip, createTime, values, personId, cid, serverId, groupid,
					bool,bcall,senderName);

		}else if (MessageType.MessageType_Signed == messageType) {

			saveDB5(userinfo,db, cutOutSender, "", type_sign_location, createTime, values, personId, cid, serverId, groupid,
					bool,bcall,senderName);

		}else if (MessageType.MessageType_Article == messageType) {

			saveDB5(userinfo,db, cutOutSender, "", type_article, createTime, values, personId, cid, serverId, groupid,
					bool,bcall,senderName);

		} else {
			if (!TextUtils.isEmpty(cutOutSender)) {
				if (!cutOutSender.equals("\n")) {
					if (MessageType.MessageType_NoticeText == messageType) {

						saveDB5(userinfo,db, cutOutSender, "", type_notify, createTime, values, personId, cid, serverId,
								groupid, bool,bcall,senderName);

					} else {

						saveDB5(userinfo,db, cutOutSender, "", type_text, createTime, values, personId, cid, serverId,
								groupid, bool,bcall,senderName);
					}
				}

			}
		}

	}
	/**
	 * Stores a tip stamped with MyApp's current time, with the current user as sender and issend
	 * 1. Returns the id ActiveAndroid assigned on save.
	 */
	public static long saveTipMessage(String content, String sender, String serverId) {

		PersonModel userinfo = MyApp.getInstance().getAccount();

		MessagePojo pojo = new MessagePojo();
		pojo.setCid(userinfo.getCid());

		pojo.setContent(content);

		pojo.setCreateTime(MyApp.getInstance().getCurrentTime());
		pojo.setMid(userinfo.getUserid());

		pojo.setIssend(1);
		pojo.setTalker(sender);
		pojo.setSender(userinfo.getUserid());
		pojo.setSuccess(true);
		pojo.setServerId(serverId);
		pojo.setMsgType(type_tip);
		pojo.save();
		return pojo.getId();
	}

	/**
	 * 修改消息发送状态值
	 */
	public static void updateSuccessValue(String serverId, boolean boo) {
		// Updates every row carrying this server id, whatever its conversation or owner; an
		// unknown id changes nothing. Roam deletes only touch rows with success 1, so setting it
		// false keeps a row out of those deletes.
		SQLiteDatabase db = Cache.openDatabase();
		ContentValues cv = new ContentValues();
		cv.put("success", boo);
		String[] whereArgs = { serverId };
		db.update("message", cv, "server_id=?", whereArgs);
	}

}
