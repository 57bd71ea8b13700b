/*
 * Persists received notifications in the notify table, keyed in practice by channel, creator and
 * owning user. insert and updateLastnotifyId write through raw ContentValues on the ActiveAndroid
 * database instead of Model.save. getAll reads every row back as model objects. updateLastnotifyId
 * changes nothing when no row matches its three keys and never inserts one, so callers choose
 * which writer to use.
 */
package cn.com.quarelor.ldbook.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "notify")
public class NotifyPojo extends Model {
	@Column(name = "content")
	private String content;
	@Column(name = "cid")
	private String channelId;
	@Column(name = "uid")
	private String createId;
	@Column(name = "name")
	private String name;
	@Column(name = "noticeid")
	private String noticeId;
	@Column(name = "title")
	private String title;// 标题
	@Column(name = "imageurl")
	private String szImgUrl;// 频道图片地址
	@Column(name = "msgtime")
	private String szMsgTime;// 推送时间
	/**
	 * The cname column is mapped, but neither insert nor updateLastnotifyId writes it, so rows
	 * added by insert leave it null.
	 */
	@Column(name = "cname")
	private String channelName;
	@Column(name = "userid")
	private String userID;// 自己的id

	public static List<NotifyPojo> getAll() {
		// Returns all rows of every user and channel, with no filter or ordering.
		return new Select().from(NotifyPojo.class).execute();
	}
	
	
	
	/**
	 * The argument order differs from updateLastnotifyId, which starts with channlId and createId;
	 * each call must follow its own signature.
	 */
	public static void insert(String content,String channlId,String createId,
			 String name,String noticeId,String szImgurl,String szMsgTime,
			 String title,String userID){
		SQLiteDatabase mSQLiteDatabase = Cache.openDatabase();
		final ContentValues mContentValues = new ContentValues();
		mContentValues.put("content", content);
		mContentValues.put("cid", channlId);
		mContentValues.put("uid", createId);
		mContentValues.put("name", name);
		mContentValues.put("noticeid", noticeId);
		mContentValues.put("imageurl", szImgurl);
		mContentValues.put("msgtime", szMsgTime);
		mContentValues.put("title", title);
		mContentValues.put("userid", userID);
		// Nothing here checks for an existing row with the same cid, uid and userid before
		// inserting.
		mSQLiteDatabase.insert("notify", null, mContentValues);
		// Clearing only empties the local map; the insert has already completed.
		mContentValues.clear(); 
	}

	public static void updateLastnotifyId(String channlId, String createId,
			String userID, String title, String content, String szImgUrl,
			String szMsgTime, String name, String noticeId) {
		SQLiteDatabase mSQLiteDatabase = Cache.openReadableDatabase();
		ContentValues mContentValues = new ContentValues();
		mContentValues.put("title", title);
		mContentValues.put("content", content);
		mContentValues.put("imageurl", szImgUrl);
		mContentValues.put("msgtime", szMsgTime);
		mContentValues.put("name", name);
		mContentValues.put("noticeid", noticeId);
		// Only the descriptive columns change, and the three keys in the where clause select rows
		// without being rewritten; with cid A, uid B and userid C, every row holding exactly those
		// values gets the new title, content, image, time, name and noticeid.
		mSQLiteDatabase.update("notify", mContentValues, "cid = ? and uid=? and userid=?", new String[]{channlId,createId,userID});
	}

	public String getChannelId() {
		return channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getContent() {
		return content;
	}

	public String getCreateId() {
		return createId;
	}

	public String getName() {
		return name;
	}

	public String getNoticeId() {
		return noticeId;
	}

	public String getSzImgUrl() {
		return szImgUrl;
	}

	public String getSzMsgTime() {
		return szMsgTime;
	}

	public String getTitle() {
		return title;
	}

	public String getUserID() {
		return userID;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateId(String createId) {
		this.createId = createId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public void setSzImgUrl(String szImgUrl) {
		this.szImgUrl = szImgUrl;
	}

	public void setSzMsgTime(String szMsgTime) {
		this.szMsgTime = szMsgTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

}
