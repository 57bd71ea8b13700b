/*
 * Maps group records to the ActiveAndroid table "channel" and provides static helpers that read
 * and write it. The batch methods replace the whole table with a given group list in one SQLite
 * transaction and record official groups in IMCache along the way. The update methods change one
 * column of the rows that match a group id. These direct database calls use string column names
 * that must match the @Column annotations.
 */
package cn.com.quarelor.ldbook.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.web.Method;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.io.Serializable;

@Table(name = "channel")
public class ChannelPojo extends Model implements Serializable {

	private static final long serialVersionUID = 6187842689701244879L;

	@Column(name = "cid")
	private String channelId;

	@Column(name = "cname")
	private String channelName;

	@Column(name = "icon")
	private String icon;

	@Column(name = "uid")
	private String createId;

	@Column(name = "mid")
	private String mId;

	@Column(name = "del")
	private String delFlag;

	@Column(name = "closed")
	private int closed;
	
	/**
	 * Written only by groupUpdateBatch2, from iGroupDisturbState.
	 */
	@Column(name = "disturb")
	private int disturb;
	
	/**
	 * Written only by groupUpdateBatch; groupUpdateBatch2 does not store it.
	 */
	@Column(name = "version")
	private String version;

	/**
	 * 判断是否为 消息免打扰群组
	 * @param channelId
	 * @return
	 */
	public static int disturb(String channelId) {
		// executeSingle gives the first matching row, or null when no group has this id.
		ChannelPojo channelPojo = new Select().from(ChannelPojo.class).where("cid=?", channelId).executeSingle();
		// Only a stored value of exactly 1 gives 1; a missing row or any other value, such as 2,
		// gives 0.
		return channelPojo==null ? 0 : channelPojo.disturb==1 ? 1 : 0;
	}

	/**
	 * 群组信息存储
	 * 使用方法：GROUPINFO命令
	 */
	@Deprecated
	public static void groupUpdateBatch(Method.GroupInfoList end) {
		// Any exception in the body is caught, printed and logged, so callers get no failure
		// signal.
		try {

			int size = end.size();

			PersonModel loginUser = MyApp.getInstance().getAccount();
			// 删除所有的表中的群组信息
			new Delete().from(ChannelPojo.class).execute();
			// The table is already cleared at this point, so an empty list leaves no groups
			// stored.
			if (size <= 0) {
				// channel 表没有数据不需要存了
				return;
			}
			// Inserts go straight through the database handle so that every row shares one
			// transaction.
			SQLiteDatabase db = Cache.openDatabase();
			db.beginTransaction();
			try {
			// One ContentValues is reused for every row and cleared after each insert, so no value
			// carries over to the next group.
			ContentValues cv = new ContentValues();
			for (int i = 0; i < size; i++) {
				Method.GroupInfo groupInfo = end.get(i);
				if (groupInfo.iGroupOfficial == 1) {
					IMCache.getInstance().putOfficial(groupInfo.szGroupID);
				}
				cv.put("cname", groupInfo.szGroupName);
				cv.put("uid", groupInfo.szCreaterID);
				cv.put("mid", loginUser.getUserid());
				// Every inserted row gets del = 1.
				cv.put("del", 1);
				cv.put("icon", groupInfo.szGroupHeadPic);
				cv.put("closed", groupInfo.iGroupState);
				cv.put("cid", groupInfo.szGroupID);
				cv.put("version", groupInfo.szGroupVersion);
				
				db.insert("channel", null, cv);
				cv.clear();
			}
			// Without this call, endTransaction in the finally block rolls back every insert in
			// the batch.
			db.setTransactionSuccessful();
			} finally {
			db.endTransaction();
			}

		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
		}
	}
	
	/**
	 * 群组信息存储
	 * 
	 * 使用方法：GROUPINFO2命令
	 */
	public static void groupUpdateBatch2(Method.GroupInfoList2 end) {
		// Same flow as groupUpdateBatch, including clearing the table first and catching every
		// exception, but for the GroupInfo2 list.
		try {

			int size = end.size();

			PersonModel loginUser = MyApp.getInstance().getAccount();
			// 删除所有的表中的群组信息
			new Delete().from(ChannelPojo.class).execute();
			if (size <= 0) {
				// channel 表没有数据不需要存了
				return;
			}
			SQLiteDatabase db = Cache.openDatabase();
			db.beginTransaction();
			try {
			ContentValues cv = new ContentValues();
			for (int i = 0; i < size; i++) {
				Method.GroupInfo2 groupInfo = end.get(i);
				if (groupInfo.iGroupOfficial == 1) {
					IMCache.getInstance().putOfficial(groupInfo.szGroupID);
				}
				cv.put("cname", groupInfo.szGroupName);
				cv.put("uid", groupInfo.szCreaterID);
				cv.put("mid", loginUser.getUserid());
				cv.put("del", 1);
				cv.put("icon", groupInfo.szGroupHeadPic);
				cv.put("closed", groupInfo.iGroupState);
				cv.put("cid", groupInfo.szGroupID);
				// This is the only column that differs from groupUpdateBatch: disturb is stored
				// and version is left unset.
				cv.put("disturb", groupInfo.iGroupDisturbState);
				
				db.insert("channel", null, cv);
				cv.clear();
			}
			db.setTransactionSuccessful();
			} finally {
			db.endTransaction();
			}

		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
		}
	}

	/**
	 * 更新群主ID
	 * 
	 * @param channelId
	 * @param createrid
	 */
	public static void updateGroupCreatUid(String channelId, String createrid) {
		// Changes only the uid column of rows whose cid equals channelId; if no row matches,
		// nothing changes and no error is raised.
		SQLiteDatabase db = Cache.openReadableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("uid", createrid);// 说明是群主
		db.update("channel", cv, "cid = ?", new String[] { channelId });
	}

	/**
	 * 更新群组的头像
	 * 
	 * @param channelId
	 * @param icon
	 */
	public static void updateGroupIcon(String channelId, String icon) {
		// Same single-column update as updateGroupCreatUid, applied to icon.
		SQLiteDatabase db = Cache.openReadableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("icon", icon);
		db.update("channel", cv, "cid = ?", new String[] { channelId });
	}

	/**
	 * 更新群组名称
	 * 
	 * @param channelId
	 * @param channelName
	 */
	public static void updateGroupName(String channelId, String channelName) {
		// Same single-column update as updateGroupCreatUid, applied to cname.
		SQLiteDatabase db = Cache.openReadableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("cname", channelName);
		db.update("channel", cv, "cid = ?", new String[] { channelId });
	}

	public String getChannelId() {
		return channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public int getClosed() {
		return closed;
	}

	public String getCreateId() {
		return createId;
	}

	public String getDelFlag() {
		return delFlag;
	}

	public String getIcon() {
		return icon;
	}

	public String getVersion() {
		return version;
	}
	
	/**
	 * Returns the raw stored flag, while the static disturb method reduces it to 0 or 1.
	 */
	public int getdisturb() {
		return disturb;
	}

	public String getmId() {
		return mId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setClosed(int closed) {
		this.closed = closed;
	}

	public void setCreateId(String createId) {
		this.createId = createId;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	public void setdisturb(int disturb) {
		this.disturb = disturb;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

}
