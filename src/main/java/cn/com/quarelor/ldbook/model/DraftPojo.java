/*
 * Stores message drafts in the draft table, one per pid for the signed-in account's user id, and
 * mirrors every change into DraftCache. DraftData runs on the app's executor: non-empty text
 * inserts or updates the row, re-reads it to refresh the cache, then broadcasts zwtx_action_load.
 * Empty text deletes any existing draft, and when lastMsg is null and no message has talker equal
 * to the pid it also removes the matching conversation row. Writes go through raw SQLite calls,
 * while reads use ActiveAndroid Select queries.
 */
package cn.com.quarelor.ldbook.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.loader.DraftCache;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.spbook.R;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * The lookups, updates and deletes below all pick a row by pid and userid together.
 */
@Table(name = "draft")
public class DraftPojo extends Model {
    @Column(name = "pid")
    private String pid;
    @Column(name = "content")
    private String content;
    /**
     * Set once on insert from Utils.getServerTime of the current clock; updates change only
     * content, so this keeps the time of the first save.
     */
    @Column(name = "time")
    private long time;
    @Column(name = "userid")
    private String userId;

    /**
     * The work runs on the executor, so this returns before the table or cache change. msgText
     * must be non-null because equals is called on it, and lastMsg only matters when msgText is
     * empty.
     */
    public static void DraftData(final Context context, final String msgText, final String pid, final String lastMsg) {
        MyApp.getInstance().getExcutorService().execute(new Runnable() {

            @Override
            public void run() {
                DraftPojo draftPojo;
                if (!msgText.equals("")) {
                    //非空
                    if (DraftPojo.getAll().size() == 0) {
                        DraftPojo.insert(pid, msgText, Utils.getServerTime(System.currentTimeMillis()), MyApp.getInstance().getAccount().getUserid());
                        // Re-read after the raw insert so the cache holds the model loaded from
                        // the stored row, not the values passed in.
                        draftPojo = new Select().from(DraftPojo.class).where("pid = ? and userid=?", pid, MyApp.getInstance().getAccount().getUserid()).executeSingle();
                        DraftCache.getInstance().insert(pid, draftPojo);
                    } else {
                        DraftPojo pojo = new Select().from(DraftPojo.class).where("pid = ? and userid=?", pid, MyApp.getInstance().getAccount().getUserid()).executeSingle();
                        if (pojo == null) {
                            DraftPojo.insert(pid, msgText, Utils.getServerTime(System.currentTimeMillis()), MyApp.getInstance().getAccount().getUserid());
                            draftPojo = new Select().from(DraftPojo.class).where("pid = ?and userid=?", pid, MyApp.getInstance().getAccount().getUserid()).executeSingle();
                            DraftCache.getInstance().insert(pid, draftPojo);
                        } else {
                            // An existing draft has only its content replaced, after which the
                            // cache entry is swapped for the fresh read.
                            DraftPojo.updateDraftPojoContent(pid, msgText, MyApp.getInstance().getAccount().getUserid());
                            draftPojo = new Select().from(DraftPojo.class).where("pid = ?and userid=?", pid, MyApp.getInstance().getAccount().getUserid()).executeSingle();
                            DraftCache.getInstance().update(pid, draftPojo);
                        }

                    }
                    // Sent after each non-empty save, whether it inserted or updated.
                    context.sendBroadcast(new Intent("zwtx_action_load"));
                } else {
                    // 为空 删除
                    if (lastMsg != null) {
                        // 最后一条消息不为空
                        /** 最后一条消息是草稿 **/
                        if (lastMsg.indexOf("["
                                + context.getResources().getString(R.string.cg) + "]") != -1) {
                            // 删除草稿
                            DraftPojo.delete(pid, MyApp.getInstance().getAccount().getUserid());
                            // The last message carries the bracketed R.string.cg marker, so the
                            // draft leaves both table and cache and listeners are told to reload.
                            DraftCache.getInstance().remove(pid);
                            context.sendBroadcast(new Intent("zwtx_action_load"));
                        } else {
                            // The last message has no marker: any stored draft is removed quietly,
                            // with no broadcast in this branch.
                            DraftPojo pojo = new Select().from(DraftPojo.class).where("pid = ? and userid = ? ", pid, MyApp.getInstance().getAccount().getUserid()).executeSingle();
                            // 存在草稿
                            if (pojo != null) {
                                DraftPojo.delete(pid, MyApp.getInstance().getAccount().getUserid());
                                DraftCache.getInstance().remove(pid);
                            }
                        }
                    } else {
                        /* 草稿没有最后消息，草稿存在，则删除 **/
                        MessagePojo messagePojo = new Select().from(MessagePojo.class).where("talker=?", pid).executeSingle();
                        DraftPojo pojo = new Select().from(DraftPojo.class).where("pid = ? and userid = ?", pid, MyApp.getInstance().getAccount().getUserid()).executeSingle();
                        if (pojo != null) {
                            DraftPojo.delete(pid, MyApp.getInstance().getAccount().getUserid());
                            DraftCache.getInstance().remove(pid);
                            context.sendBroadcast(new Intent("zwtx_action_load"));
                        }
                        // The message lookup ran before the draft was deleted; the conversation
                        // row with tid equal to pid goes only when no message has talker equal to
                        // pid.
                        if (messagePojo == null) {
                            // 最后一条消息不存在的话把会话表删除多余数据
                            new Delete().from(ConversationPojo.class).where("tid=?", pid).executeSingle();
                        }
                    }
                }

            }
        });
    }

    /**
     * 删除草稿
     */
    public static void delete(String pid, String userId) {
        // Removes only the row for this pid and user; drafts other users saved for the same pid
        // stay.
        SQLiteDatabase db = Cache.openReadableDatabase();
        db.delete("draft", "pid = ? and userid = ? ", new String[]{pid, userId});
    }

    /**
     * 取到全部记录
     */
    public static List<DraftPojo> getAll() {
        // Every draft of every user, with no filter or ordering.
        return new Select().from(DraftPojo.class).execute();
    }


    /**
     * 查找草稿
     */
    public static DraftPojo getDraft(String pid, String userId) {
        // All drafts are loaded first just to test for an empty table; null comes back both when
        // the table is empty and when no row matches pid and user.
        List<DraftPojo> plist = DraftPojo.getAll();
        if (plist.size() > 0) {
            DraftPojo pojo = new Select().from(DraftPojo.class).where("pid = ?and userid = ?", pid, userId).executeSingle();
            if (pojo != null) {
                return pojo;
            }
        }
        return null;
    }


    public static void insert(final String pid, final String content, final long time, final String userId) {
        SQLiteDatabase db = Cache.openDatabase();
        ContentValues values = new ContentValues();
        values.put("pid", pid);
        values.put("content", content);
        values.put("time", time);
        values.put("userid", userId);
        // The method does no lookup of its own; DraftData checks for an existing row before
        // calling it.
        db.insert("draft", null, values);
        values.clear();
    }

    /**
     * 更新草稿
     */
    public static void updateDraftPojoContent(String pid, String content, String userId) {
        SQLiteDatabase db = Cache.openReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("content", content);
        // Changes content only; when no row matches, nothing is written and no error is raised.
        db.update("draft", values, "pid = ? and userid=?", new String[]{pid, userId});
    }

    public String getContent() {
        return content;
    }

    public String getPid() {
        return pid;
    }

    public long getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


}
