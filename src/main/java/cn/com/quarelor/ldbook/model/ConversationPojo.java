/*
 * Stores chat conversations in the ActiveAndroid-mapped conversation table, each row pairing an
 * owner pid with a peer tid, and turns them into the recent-chat list. Static helpers write rows
 * in one of two ways: with raw SQLiteDatabase calls on Cache's database, or by loading rows with
 * Select, changing fields and calling save(). Instance methods set createTime and then save.
 * syncRecentMsg3 rebuilds the signed-in account's rows from a server list while keeping nonzero
 * top_time values, and queryLastChatMsg joins rows with person and channel data, newest first.
 */
package cn.com.quarelor.ldbook.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.adapter.fragment.ConversationFragment;
import cn.com.quarelor.ldbook.tools.QueryTools;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.ldbook.web.Method;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * @类名：ConversationPojo.java
 * @描述：会话model
 */
@Table(name = "conversation")
public class ConversationPojo extends Model implements Serializable{

	/**
	 * 序列化id
	 */
	private static final long serialVersionUID = -426561475944959389L;

	/**
	 * 用户人员id
	 */
	@Column(name = "pid")
	private String pid;
	
	@Column(name = "msg_type")
	private int type;

	/**
	 * 对方人员ID
	 */
	@Column(name = "tid")
	private String tid;

	/**
	 * 未读消息个数
	 */
	@Column(name = "is_read")
	private int isRead;
	
	/**
	 * 是否有@me消息
	 */
	@Column(name = "is_atmsg")
	private int isatmsg;

	/**
	 * 会话类型，0点对点、1 讨论分组、2多终端、3多人会商、4公众号
	 */
	@Column(name = "conversation_type")
	private int cType;

	/**
	 * 会话最新一条消息内容
	 */
	@Column(name = "msg")
	private String lastMsg;

	/**
	 * 会话最新消息时间
	 */
	@Column(name = "update_time")
	private long createTime;
	
	/**
	 * 登录名称
	 */
	@Column(name = "cid")
	private String cid;
	
	/**
	 * Written by syncRecentMsg3 as -3 for follow chats and 0 for every other row it inserts.
	 */
	@Column(name = "special_sort")
	private long specialSort = 0;

	/**
	 * A nonzero value is what syncRecentMsg3 carries over when it rebuilds the table.
	 */
	@Column(name = "top_time")
	private long topTime = 0;

	/**
	 * There is no pid or cid filter, so rows of every account come back.
	 */
	public static List<ConversationPojo> getAll() {
		return new Select().from(ConversationPojo.class).execute();
	}
	
	/**
	 * Upserts inside a transaction: every row matching both pid and tid is updated, and a new row
	 * is inserted only when none matched. In both cases the unread count and @ flag reset to 0,
	 * and update_time becomes the server-adjusted current time.
	 */
	public static void saveBatch(String pid, String tid, int type, String lastMsg, int cType) {
		SQLiteDatabase db = Cache.openDatabase();
		db.beginTransaction();
		
		ContentValues cv = new ContentValues();
		cv.put("pid", pid);
		cv.put("tid", tid);
		cv.put("is_read", 0);
		cv.put("is_atmsg", 0);
		cv.put("msg_type", type);
		cv.put("msg", lastMsg);
		cv.put("update_time", Utils.getServerTime(System.currentTimeMillis()));
		cv.put("conversation_type", cType);
		cv.put("cid", MyApp.getInstance().getAccount().getCid());
		
		// update returns the number of rows changed; for example, 0 for a new peer leads to the
		// insert.
		int update = db.update("conversation", cv, "pid=? and tid=?", new String[] {pid, tid});
		if (update < 1) {
			db.insert("conversation", null, cv);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	/**
	 * Sets lastMsg on the user's existing rows of any conversation type whose tid is in selList.
	 * Unknown tids are skipped, nothing is inserted and createTime is untouched.
	 */
	public static void saveScrap(Method.StrList selList, String lastMsg) {
		List<ConversationPojo> conversations = new Select().from(ConversationPojo.class)
				.where("pid=?", MyApp.getInstance().getAccount().getUserid()).execute();
		// Keyed by tid, so when two rows share a tid only the last one loaded is updated.
		Map<String, ConversationPojo> map = new HashMap<String, ConversationPojo>();
		for (ConversationPojo conversation : conversations) {
			map.put(conversation.getTid(), conversation);
		}
		for (int i = 0; i < selList.size(); i++) {
			String tid = selList.get(i);
			if (map.containsKey(tid)) {
				ConversationPojo conversation = map.get(tid);
				conversation.setLastMsg(lastMsg);
				conversation.save();
			}
		}
		map.clear();
	}
	/**
	 * Works like saveScrap but is limited to conversation_type 0 rows, and it also sets
	 * createTime.
	 */
	public static void saveBatchWithTime(Method.StrList selList, String lastMsg, long createTime) {
		List<ConversationPojo> conversations = new Select().from(ConversationPojo.class)
				.where("pid=? and conversation_type = 0", MyApp.getInstance().getAccount().getUserid()).execute();
		Map<String, ConversationPojo> map = new HashMap<String, ConversationPojo>();
		for (ConversationPojo conversation : conversations) {
			map.put(conversation.getTid(), conversation);
		}
		for (int i = 0; i < selList.size(); i++) {
			String tid = selList.get(i);
			if (map.containsKey(tid)) {
				ConversationPojo conversation = map.get(tid);
				conversation.setLastMsg(lastMsg);
				conversation.setCreateTime(createTime);
				conversation.save();
			}
		}
		map.clear();
	}
	
	/**
	 * Same as saveBatchWithTime, except that createTime is left as it was.
	 */
	public static void saveBatch(Method.StrList selList, String lastMsg) {
		List<ConversationPojo> conversations = new Select().from(ConversationPojo.class)
				.where("pid=? and conversation_type = 0", MyApp.getInstance().getAccount().getUserid()).execute();
		Map<String, ConversationPojo> map = new HashMap<String, ConversationPojo>();
		for (ConversationPojo conversation : conversations) {
			map.put(conversation.getTid(), conversation);
		}
		for (int i = 0; i < selList.size(); i++) {
			String tid = selList.get(i);
			if (map.containsKey(tid)) {
				ConversationPojo conversation = map.get(tid);
				conversation.setLastMsg(lastMsg);
				conversation.save();
			}
		}
		map.clear();
	}

	/**
	 * Channels whose mid equals cid are indexed by channel id first. Each conversation row of
	 * owner cid then becomes a PersonPojo named either from a channel or from the joined person.
	 */
	public static List<PersonPojo> queryLastChatMsg(String cid) {
		List<ChannelPojo> channels = new Select().from(ChannelPojo.class).where("mid=?", cid).execute();
		Map<String, ChannelPojo> channelMap = new HashMap<String, ChannelPojo>();
		for (ChannelPojo channel : channels) {
			channelMap.put(channel.getChannelId(), channel);
		}
		
		SQLiteDatabase db = Cache.openReadableDatabase();
		
		// GROUP BY t.tid gives one row per peer, newest update_time first. The first placeholder
		// is the account cid used for the join; the second is this method's cid, matched against
		// t.pid.
		Cursor cursor = db.rawQuery("SELECT p.nick_name,t.tid,p.sipname,p.icon,t.update_time," +
				"t.msg,t.msg_type,t.is_read,t.conversation_type,p.uname FROM conversation t " +
				"LEFT JOIN person p ON t.tid=p.pid and p.cid = ? " +
				"WHERE t.pid=?GROUP BY t.tid order by t.update_time desc",
					new String[]{MyApp.getInstance().getAccount().getCid(), cid});
		List<PersonPojo> result = new ArrayList<PersonPojo>();
		while (cursor.moveToNext()) {
			PersonPojo person = new PersonPojo();
			person.setPid(cursor.getString(cursor.getColumnIndex("tid")));
			// Type 1 rows take their name and icon from the channel map and are flagged as
			// channels. Other types read nick_name, sipname and icon from the person join, which
			// are null when no person matched.
			if (cursor.getInt(cursor.getColumnIndex("conversation_type")) == 1) {
				if (channelMap.containsKey(person.getPid())) {
					ChannelPojo channel = channelMap.get(person.getPid());
					person.setName(channel.getChannelName());
					person.setIcon(channel.getIcon());
					person.setChannel(true);
				}
			} else {
				person.setName(cursor.getString(cursor.getColumnIndex("nick_name")));
				person.setSipname(cursor.getString(cursor.getColumnIndex("sipname")));
				person.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
			}
			// Entries whose name is null or empty are not returned.
			if (!TextUtils.isEmpty(person.getName())) {
				person.setPid(cursor.getString(cursor.getColumnIndex("tid")));
				person.setUname(cursor.getString(cursor.getColumnIndex("uname")));
				result.add(person);
			}
		}
		cursor.close();
		
		return result;
	}

	/**
	 * With isEncrypt, createTime becomes the time QueryTools reports for roomId when it exceeds
	 * ConversationFragment.COMPARE_LONG, and the server-adjusted current time otherwise. Without
	 * isEncrypt, createTime is kept. The row is saved either way.
	 */
	public void update(boolean isEncrypt, String roomId) {
		if (isEncrypt) {
			long i = System.currentTimeMillis();
			long createTimes = QueryTools.queryByTidConversation(roomId);
			if (createTimes > ConversationFragment.COMPARE_LONG) {
				createTime = createTimes;
			} else {
				createTime = Utils.getServerTime(i);
			}
		}
		save();
	}

	/**
	 * createTime becomes createTime2 with isEncrypt and the server-adjusted current time
	 * otherwise; roomId is not read.
	 */
	public void updateTime(boolean isEncrypt, String roomId, long createTime2) {
		long i = System.currentTimeMillis();
		if (isEncrypt) {
			createTime = createTime2;
		} else {
			createTime = Utils.getServerTime(i);
		}
		save();
	}
	
	
	/**
	 * Sets is_read on every row with the given msg_type, across all pid and cid values.
	 */
	public static void updateIsReadContent(int type,int isRead){
		SQLiteDatabase db=Cache.openReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("is_read",isRead);
		db.update("conversation", values, "msg_type=?",new String[]{String.valueOf(type)});
	}
	
	/**
	 * Sets createTime the same way as update, then saves.
	 */
	public void updateCancel(boolean isEncrypt, String roomId) {
		if (isEncrypt) {
			long i = System.currentTimeMillis();
			long createTimes = QueryTools.queryByTidConversation(roomId);
			if (createTimes > ConversationFragment.COMPARE_LONG) {
				createTime = createTimes;
			} else {
				createTime = Utils.getServerTime(i);
			}
		}
		new Select().from(PersonPojo.class).where("pid=?", getPid()).executeSingle();
		super.save();
	}

	// get set
	public String getCid() {
		return cid;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getIsRead() {
		return isRead;
	}
	

	public int getIsatmsg() {
		return isatmsg;
	}

	public String getLastMsg() {
		return lastMsg;
	}

	public String getPid() {
		return pid;
	}

	
	public long getSpecialSort() {
		return specialSort;
	}

	public String getTid() {
		return tid;
	}

	public long getTopTime() {
		return topTime;
	}

	public int getType() {
		return type;
	}
	public int getcType() {
		return cType;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	
	public void setIsatmsg(int isatmsg) {
		this.isatmsg = isatmsg;
	}

	public void setLastMsg(String lastMsg) {
		this.lastMsg = lastMsg;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setSpecialSort(long specialSort) {
		this.specialSort = specialSort;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setTopTime(long topTime) {
		this.topTime = topTime;
	}

	public void setcType(int cType) {
		this.cType = cType;
	}

	/**
	 * The steps run in order: remember rows with nonzero top_time by tid, delete every row of the
	 * account cid, insert the server list in one transaction, then save again the remembered rows
	 * that the list lacked. Returns true whenever it completes.
	 */
	public static boolean syncRecentMsg3(Method.UserRecentChatInfoList3 vecUserRecentChatInfo) {
		boolean syncSuccess = false;
		int dataSize = vecUserRecentChatInfo.size();
		List<ConversationPojo> conversationlist = new Select().from(ConversationPojo.class)
				.where("top_time !=  ? and cid = ?", 0, MyApp.getInstance().getAccount().getCid()).execute();
		SharedPreferences.Editor edit = MyApp.getContext().getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).edit();
		PersonModel account = MyApp.getInstance().getAccount();
		boolean isfirst = false;
		Map<String, ConversationPojo> map = null;
		// isfirst is true only when map was built, so map is non-null wherever isfirst is checked.
		if (conversationlist != null&&conversationlist.size()!=0) {
			map = new HashMap<String, ConversationPojo>();
			for (ConversationPojo conversationPojo : conversationlist) {
				String tid = conversationPojo.getTid();
				map.put(tid, conversationPojo);
			}
			isfirst=true;
		}

		// The delete comes before the empty check, so an empty list returns true with no rows left
		// for this cid and none restored.
		new Delete().from(ConversationPojo.class).where("cid = ?", account.getCid()).execute();
		if (dataSize == 0) {
			return true;
		}
		SQLiteDatabase db = Cache.openDatabase();
		db.beginTransaction();
		try {
		Method.UserRecentChatInfo3 item;
		// Reused across items. Every key of an inserted row is set again on each pass, so values
		// left by a skipped item are overwritten.
		ContentValues cv = new ContentValues();
		for (int i = 0; i < dataSize; i++) {
			item = vecUserRecentChatInfo.get(i);
			// 保留置顶时间
			if (isfirst&&map.containsKey(item.szDstUserID)) {
				cv.put("top_time", map.get(item.szDstUserID).getTopTime());
				map.remove(item.szDstUserID);
			} else {
				cv.put("top_time",0);
			}
			cv.put("special_sort", 0);
			// Items whose source and destination ids match are not inserted at all.
			if(item.szSrcUserID.equals(item.szDstUserID)){
				cv.put("special_sort", -2);
			} else {
				if (item.eChatType == Method.ChatType.SystemNotify_Chat&& !"gctx".equals(MyApp.getInstance().getCustomizedID())) {
					cv.put("special_sort", -1);
				}
				if(item.eChatType == Method.ChatType.Follow_Chat){
					cv.put("special_sort", -3);
					
				}
				cv.put("is_read", item.iMsgCount);
				cv.put("cid", account.getCid());
				cv.put("msg", item.szChatMsg);
				if(item.bHasCallMsg){
					cv.put("is_atmsg", 1);
				} else {
					cv.put("is_atmsg", 0);
				}
				cv.put("pid", item.szSrcUserID);//发起人的ID
				cv.put("tid", item.szDstUserID);

				// Type mapping: Group_Chat is 1, Meet_Chat is 2, Follow_Chat is 4 and any other
				// type is 0. For example, a follow item gets type 4 with special_sort -3.
				int type;
				if (item.eChatType == Method.ChatType.Group_Chat) {
					type = 1;
				} else if (item.eChatType == Method.ChatType.Meet_Chat) {
					type = 2;
				}  else if (item.eChatType == Method.ChatType.SystemNotify_Chat) {
					// 系统通知只记录未读数，不写入会话表
					edit.putInt("iMsgCount", item.iMsgCount);
					// Committed once per system-notify item, so the last such item's count is the
					// one kept.
					edit.commit();
					continue;
				} else if(item.eChatType == Method.ChatType.Follow_Chat){
					type = 4;
				}else {
					type = 0;
				}
				cv.put("conversation_type", type);
				cv.put("update_time", item.ulChatTime);
				db.insert("conversation", null, cv);
				cv.clear();
			}
		}
		db.setTransactionSuccessful();
		} finally {
		db.endTransaction();
		}
		// What remains are pinned rows that the server list omitted; each is saved again after its
		// id is set to -1.
		if (map != null&&!map.isEmpty()) {
			Iterator<ConversationPojo> iterator = map.values().iterator();
			while (iterator.hasNext()) {
				ConversationPojo pojo = iterator.next();
				pojo.setId(-1L);
				pojo.save();
			}
		}
		syncSuccess = true;
		

		return syncSuccess;
	}

}
