/*
 * Stores meetings in an ActiveAndroid table and keeps that table, and the in-memory online meeting
 * cache, in step with a list received from the server. groupUpdateBatch holds the only logic: it
 * wipes the current user's rows and cache, then rewrites one row per meeting inside a single
 * SQLite transaction, marking each meeting as running or not. The other members are getters and
 * setters over columns whose names differ from the field names, such as mName for meetingName.
 */
package cn.com.quarelor.ldbook.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.loader.OnlineCache;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.web.Method;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;

import java.io.Serializable;
import java.util.Vector;

/**
 * 会议对象
 */
@Table(name = "meeting")
public class MeetingPojo extends Model implements Serializable {

    private final static long serialVersionUID = 6187842689701244871L;

    @Column(name = "meetingId")
    private String meetingId;

    @Column(name = "mName")
    private String meetingName;

    @Column(name = "createrId")
    private String createrId;

    @Column(name = "employee_id")
    private String employeeIDs;

    @Column(name = "contact_id")
    private String contactsIDs;

    @Column(name = "local_id")
    private String localIDs;

    @Column(name = "comment")
    private String comment;

    @Column(name = "del")
    private String delFlag;

    @Column(name = "startTime")
    private long startTime;

    @Column(name = "status")
    // 0 , 1 二种状态
    private int status;

    /**
     * 归属不同的人
     */
    @Column(name = "mId")
    private String mId;


    /**
     * Replaces rather than merges the current user's meetings, so an empty list leaves the user
     * with no rows and an empty cache. Any exception, including one from the account lookup, is
     * logged and swallowed, so callers get no failure signal.
     */
    public static void groupUpdateBatch(Method.MeetingInfoList meetings) {
        try {
            OnlineCache.getInstance().clearMeeting();
            PersonModel account = MyApp.getInstance().getAccount();
            int len = meetings.size();
            // The delete runs before the transaction and outside it. If an insert later throws,
            // the rollback removes only the new rows, and the old rows stay deleted.
            new Delete()
                    .from(MeetingPojo.class)
                    .where("mId=?", account.getUserid())
                    .execute();
            if (len <= 0) return;
            SQLiteDatabase db = Cache.openDatabase();
            db.beginTransaction();
            try {
            // One ContentValues object is reused for every row and cleared at the end of each
            // pass. The comment, local_id and del columns are never put, so this method does not
            // write them.
            ContentValues values = new ContentValues();
            for (int i = 0; i < len; i++) {
                Method.MeetingInfo meeting = meetings.get(i);
                values.put("meetingId", meeting.szMeetingID);
                values.put("mName", meeting.szMeetingTitle);
                values.put("createrId", meeting.szCreaterID);
                values.put("startTime", Long.valueOf(meeting.ulStartTime));
                values.put("mId", account.getUserid());
                Vector<String> contacts = meeting.szMemberList;
                String contactsIDs = "";
                String employeeIDs = "";
                // Member ids starting with "#" go to contact_id and all others go to employee_id,
                // each followed by a comma. For ["#12","34","#56"] this gives contact_id
                // "#12,#56," and employee_id "34,"; a null or empty list gives two empty strings.
                if (contacts != null && contacts.size() > 0) {
                    int c_len = contacts.size();
                    for (int k = 0; k < c_len; k++) {
                        String t = contacts.get(k);
                        if (t.startsWith("#")) {
                            contactsIDs += t+",";
                        } else {
                            employeeIDs += t+",";
                        }
                    }
                }
                values.put("employee_id", employeeIDs);
                values.put("contact_id", contactsIDs);
                // Only meetings in the Meeting_Doing state get status 1 and an entry in the online
                // cache; every other state stores 0 and removes the id from the cache.
                if (Method.MeetingState.Meeting_Doing == meeting.eState) {
                    values.put("status", 1);
                    OnlineCache.getInstance().putMeeting(meeting.szMeetingID);
                } else {
                    values.put("status", 0);
                    OnlineCache.getInstance().removeMeeting(meeting.szMeetingID);
                }
                db.insert("meeting", null, values);
                values.clear();
            }

            // Without this call, endTransaction in the finally block rolls back every insert. The
            // call is reached only when all inserts ran without throwing.
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }

    public String getComment() {
        return comment;
    }

    public String getContactsIDs() {
        return contactsIDs;
    }

    public String getCreaterId() {
        return createrId;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getEmployeeIDs() {
        return employeeIDs;
    }

    public String getLocalIDs() {
        return localIDs;
    }

    public String getMeetId() {
        return meetingId;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getmId() {
        return mId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setContactsIDs(String contactsIDs) {
        this.contactsIDs = contactsIDs;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setEmployeeIDs(String employeeIDs) {
        this.employeeIDs = employeeIDs;
    }

    public void setLocalIDs(String localIDs) {
        this.localIDs = localIDs;
    }

    public void setMeetId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
