/*
 * Holds one message of a conversation in the notice_msg table, linked to its conversation by nid.
 * queryNoticeMsg reads pages of eight messages, and updateNoticeSuccessValue rewrites the stored
 * success flag of one row. Both use raw SQL on the ActiveAndroid database rather than Model
 * queries. Fields without @Column carry upload, target and thumbnail state that lives only in
 * memory.
 */
package cn.com.quarelor.ldbook.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.quarelor.ldbook.loader.ImageLoaderPro;
import cn.com.quarelor.ldbook.web.Method;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 会话内容
 *
 * @ClassName: NoticeMsg
 */
@Table(name = "notice_msg")
public class NoticeMsg extends Model implements Serializable {
    @Column(name = "nid")
    private long nid;
    @Column(name = "msg_type")
    private int msgType;
    @Column(name = "content")
    private String content;
    @Column(name = "file_path")
    private String filePath;
    @Column(name = "create_time")
    private long createTime;
    @Column(name = "send_body")
    private String sendBody;
    @Column(name = "localPath")
    private String localPath;
    /**
     * Defaults to true, so objects built in code count as successful until set otherwise.
     */
    @Column(name = "success")
    private boolean success = true;
    
    /**
     * Not columns: this field and the three below are never written to notice_msg and are null or
     * false on rows loaded by queryNoticeMsg.
     */
    private ImageLoaderPro.LocalThumb localThumb;
    private Method.StrList targets;
    private boolean uploadFlag;// 是否正在上传
    private Long noticeId;

    public static List<NoticeMsg> queryNoticeMsg(String mNoticeId, final int  offset) {
    	// The inner query skips offset rows and takes the next eight of the conversation
    	// newest-first, and the outer query re-sorts them oldest-first; offset 0 yields the latest
    	// eight, offset 8 the ninth to sixteenth newest, each page in ascending time.
    	Cursor cursor = Cache.openReadableDatabase().rawQuery("SELECT t.* FROM (SELECT * FROM notice_msg WHERE nid=? ORDER BY create_time desc LIMIT ?,?) t ORDER BY t.create_time", new String[]{mNoticeId, String.valueOf(offset), String.valueOf(8)});
    	List<NoticeMsg> list = new ArrayList<NoticeMsg>();
    	while (cursor.moveToNext()) {
    		NoticeMsg mNoticeMsg = new NoticeMsg();
    		mNoticeMsg.setNid(cursor.getLong(cursor.getColumnIndex("nid")));
    		mNoticeMsg.setMsgType(cursor.getInt(cursor.getColumnIndex("msg_type")));
    		mNoticeMsg.setContent(cursor.getString(cursor.getColumnIndex("content")));
    		mNoticeMsg.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
    		mNoticeMsg.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
    		// Id is the primary key that Model keeps, so the loaded object can later be saved or
    		// passed to updateNoticeSuccessValue.
    		mNoticeMsg.setId(cursor.getLong(cursor.getColumnIndex("Id")));
    		mNoticeMsg.setSendBody(cursor.getString(cursor.getColumnIndex("send_body")));
    		mNoticeMsg.setLocalPath(cursor.getString(cursor.getColumnIndex("localPath")));
            // success is stored as an integer; only 0 turns the default true into false.
            if (cursor.getInt(cursor.getColumnIndex("success")) == 0) {
                mNoticeMsg.setSuccess(false);
            }
    		list.add(mNoticeMsg);
		}
    	// Closed before returning; an empty result still yields an empty list.
    	cursor.close();
    	return list;
    }
    
    public static void updateNoticeSuccessValue(long id, boolean value) {
    	// Writes straight to the row whose Id matches, bypassing Model.save, so a NoticeMsg
    	// already in memory keeps its old success value until reloaded.
    	SQLiteDatabase mSQLiteDatabase = Cache.openDatabase();
    	ContentValues mContentValues = new ContentValues();
    	// ContentValues stores the boolean as 1 or 0, the same form queryNoticeMsg tests against
    	// 0.
    	mContentValues.put("success", value);
    	mSQLiteDatabase.update("notice_msg", mContentValues, "Id=" + id, null);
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

    public String getLocalPath() {
        return localPath;
    }

    public ImageLoaderPro.LocalThumb getLocalThumb() {
        return localThumb;
    }

    public int getMsgType() {
        return msgType;
    }

    public long getNid() {
        return nid;
    }

    public Long getNoticeId() {
        return noticeId;
    }

    public String getSendBody() {
        return sendBody;
    }

    public Method.StrList getTargets() {
        return targets;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isUploadFlag() {
        return uploadFlag;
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

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setLocalThumb(ImageLoaderPro.LocalThumb localThumb) {
        this.localThumb = localThumb;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setNid(long nid) {
        this.nid = nid;
    }

    public void setNoticeId(Long noticeId) {
        this.noticeId = noticeId;
    }

    public void setSendBody(String sendBody) {
        this.sendBody = sendBody;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTargets(Method.StrList targets) {
        this.targets = targets;
    }

    public void setUploadFlag(boolean uploadFlag) {
        this.uploadFlag = uploadFlag;
    }
}
