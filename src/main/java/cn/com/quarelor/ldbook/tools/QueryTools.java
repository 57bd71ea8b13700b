/*
 * Static helpers that read and write the app's SQLite tables for persons, messages and
 * conversations, using the database handle from ActiveAndroid's Cache. The person sync replaces
 * the whole person table from a JSON array inside one transaction, then posts a GetLastNoticeEvent
 * on the EventBus. When no message id is given (a negative value), the message queries take one
 * page of a talker's rows newest-first with LIMIT offset,count and re-sort that page oldest-first;
 * each row is then mapped onto a MessagePojo. The conversation list builds TalkerRow items from
 * ConversationPojo records, names them from IMCache, and stores each row in a map the caller
 * supplies, keyed by tid. Most methods limit rows to the logged-in account's cid or userid, which
 * they read from MyApp on every call.
 */
package cn.com.quarelor.ldbook.tools;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.event.GetLastNoticeEvent;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.model.ChannelPojo;
import cn.com.quarelor.ldbook.model.ConversationPojo;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.model.TalkerRow;
import cn.com.quarelor.ldbook.util.Base64Util;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.spbook.R;

import com.activeandroid.Cache;
import com.activeandroid.query.Select;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no fields. Every method is static and reads the account, the IMCache and the database
 * singletons at the moment it is called, so results follow whichever account is current at that
 * time.
 */
public final class QueryTools {
    
    /**
     * Replaces every row of the person table with one row per element of jsonArray. The delete and
     * the inserts share one transaction, so readers see either the old set or the new set and
     * never a mix.
     */
    public static void personUpdateBatch(JSONArray jsonArray) {
    	
        MyApp.getInstance().getCustomizedID();
        int length = jsonArray.length();
        // An empty array returns here, before the cache or the table is touched, so an empty sync
        // leaves the existing persons in place.
        if (length == 0) {
            return;
        }
        IMCache.getInstance().clearPersons();
        try {
            SQLiteDatabase db = Cache.openDatabase();
            // A failure between here and setTransactionSuccessful makes endTransaction roll back,
            // which restores the rows removed by the delete below.
            db.beginTransaction(); // 手动设置开始事务
            try {
            db.delete("person", null, null);
            System.out.println("sync---开始同步person" + DateUtil.formatTimes(System.currentTimeMillis()));
            for (int i = 0; i < length; i++) {
                ContentValues values = new ContentValues();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // When the BASE64 constant is 1, only uid, urealname and uname are Base64-decoded.
                // The remaining fields are stored exactly as they arrive.
                if (cn.com.quarelor.oa.tools.Constant.getValue("BASE64", 0) == 1) {
                    // The decoded bytes become a String through the platform default charset. A
                    // missing uid or urealname key makes getString throw, which aborts the batch.
                    values.put("pid", new String(Base64Util.decode(jsonObject.getString("uid"))));
                    values.put("nick_name", new String(Base64Util.decode(jsonObject.getString("urealname"))));
                    if (jsonObject.has("uname")) {
                        values.put("uname", new String(Base64Util.decode(jsonObject.getString("uname"))));
                    }
                } else {
                    values.put("pid", jsonObject.getString("uid"));
                    values.put("nick_name", jsonObject.getString("urealname"));
                    if (jsonObject.has("uname")) {
                        values.put("uname", jsonObject.getString("uname"));
                    }
                }

                // cid, csid, icon and l are required. If any element lacks one of them, getString
                // throws a JSONException, the transaction rolls back and the catch below logs the
                // error.
                values.put("cid", jsonObject.getString("cid"));
                values.put("csid", jsonObject.getString("csid"));
                values.put("icon", jsonObject.getString("icon"));
                values.put("l", jsonObject.getString("l"));
                // The optional "g" value is stored in the specialg column only when the key is
                // present. Otherwise the column gets no value in this insert.
                String specialG = null;
                if(jsonObject.has("g")){
                	specialG = jsonObject.getString("g");
                }
                if(specialG != null){
                	values.put("specialg", specialG);
                }
                if(jsonObject.has("vid")){
                	values.put("vid", jsonObject.getString("vid"));
                }
                else {
					// When an element has no vid, the vid of the logged-in account is stored
					// instead, so every inserted row carries a vid.
					values.put("vid", MyApp.getInstance().getAccount().getVid());
				}
                if(jsonObject.has("s")){
                	values.put("s", jsonObject.getString("s"));
                }
                if(jsonObject.has("rid")){
                	values.put("rid", jsonObject.getString("rid"));
                }

                // The return value of insert is not checked, so a row that fails to insert does
                // not stop the loop or the commit.
                db.insert("person", null, values);
            }
            // This marks the transaction as successful. Without it, endTransaction in the finally
            // block would roll back the delete and all the inserts.
            db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
            } finally {
            db.endTransaction(); // 处理完成
            }
            System.out.println("sync---结束同步person" + DateUtil.formatTimes(System.currentTimeMillis()));
           // The event is posted only after a commit. If any step above throws, control goes to
           // the catch and skips this line.
           EventBus.getDefault().post(new GetLastNoticeEvent());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }
    
    
    /**
     * 根据tid获取会话的更新时间
     */
    public static long queryByTidConversation(String tid) {
        // Reads update_time from the conversation row that matches the given tid and belongs to
        // the current account's userid, which is used as the pid column.
        SQLiteDatabase db = Cache.openReadableDatabase();
        String sql = "select update_time from conversation where tid=? and pid = ?";
        Cursor cursor = db.rawQuery(sql, new String[] {
        		tid,
        		String.valueOf(MyApp.getInstance().getAccount().getUserid())
        });
        try {
        // The loop runs at most once: the first matching row's update_time is returned straight
        // away.
        while (cursor.moveToNext()) {
        	return cursor.getLong(cursor.getColumnIndex("update_time"));
        }
        // When no row matches, the result is 1 instead of 0. Callers can therefore tell a missing
        // conversation apart from a stored timestamp only if stored values are never 1.
        return 1;
        } finally {
            // The finally block closes the cursor on both the early return from the loop and the
            // fallback return.
            cursor.close();
        }
    }
    /**
     * 从指定偏移位置查询频道消息
     */
    public static List<MessagePojo> queryChannelMsg(String talker, int offset, long msgId) {
        // Loads channel messages for a talker. Each message row is joined with the person table to
        // get nick_name and icon. Rows with empty content are dropped, and "$^$name$^$text"
        // content is unpacked into a name and a text.
        List<MessagePojo> msgList = new ArrayList<MessagePojo>();
        SQLiteDatabase db = Cache.openReadableDatabase();
        String cid = MyApp.getInstance().getAccount().getCid();
        String sql = null;
        
        Cursor cursor = null;
        // vid holds the account's userid as a string. It is bound to m.mid, so only rows whose mid
        // is 0 or equal to that userid are returned.
        String vid = String.valueOf(MyApp.getInstance().getAccount().getUserid());
        // A negative msgId selects offset paging. For example, offset 16 gives LIMIT 16,8: the
        // 17th to 24th newest rows, which the outer SELECT then puts back in ascending create_time
        // order. Any other msgId returns every row with Id >= msgId and ignores offset.
        if(msgId < 0){
        sql = "SELECT b.* FROM (SELECT m.*,p.nick_name,p.icon FROM message m LEFT JOIN person p ON m.sender=p.pid and p.cid = ? " +
				"and m.cid = ?  WHERE talker = ? and (m.mid=0 or m.mid=?) ORDER BY create_time desc LIMIT ?,?) b " +
				"ORDER BY b.create_time";
        // The page size is fixed at 8 here. queryChannelMsg2 and queryChannelMsg3 let the caller
        // choose it.
        cursor = db.rawQuery(sql, new String[] { cid,cid, talker, vid, String.valueOf(offset), String.valueOf(8)});
        }
        else {
        	// This branch has no LIMIT. It returns all messages of the talker from msgId onward,
        	// oldest first, which can be many rows.
        	sql = "SELECT b.* FROM (SELECT m.*,p.nick_name,p.icon FROM message m LEFT JOIN person p ON m.sender=p.pid and p.cid = ? and m.cid = ? " +
    				"WHERE m.talker = ? and m.Id >=? and (m.mid=0 or m.mid=?) ORDER BY m.create_time desc) b " +
    				"ORDER BY b.create_time";
 	  		cursor = db.rawQuery(sql, new String[] { 	
 	  				cid, cid, talker, String.valueOf(msgId), vid});
		}
      
        while (cursor.moveToNext()) {
            MessagePojo msg = new MessagePojo();
            msg.setMsgType(cursor.getInt(cursor.getColumnIndex("msg_type")));
            msg.setContent(cursor.getString(cursor.getColumnIndex("content")));
            
            // Skipped rows still count against the SQL LIMIT, so a page can hold fewer than 8
            // messages even when more rows exist.
            if (TextUtils.isEmpty(msg.getContent())) {
                // 避免内容为空
                continue;
            }
            msg.setSender(cursor.getString(cursor.getColumnIndex("sender")));
            msg.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
            msg.setTalker(cursor.getString(cursor.getColumnIndex("talker")));

            long timestamp = cursor.getLong(cursor.getColumnIndex("create_time"));
            // create_time goes through Utils.getTrueTime before it is stored. Unlike
            // queryChannelMsg2, this method does not set the raw server time.
            msg.setCreateTime(cn.com.quarelor.ldbook.util.Utils.getTrueTime(timestamp * 1));
            msg.setIssend(cursor.getInt(cursor.getColumnIndex("issend")));

            msg.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
            if (msg.getContent().startsWith("$^$")) {
                // The regex is the literal "$^$" with each character escaped. For "$^$Tom$^$hi",
                // split gives ["", "Tom", "hi"], so the name becomes "Tom" and the content becomes
                // "hi".
                String array[] = msg.getContent().split("\\u0024\\u005E\\u0024");
                // Any other number of parts leaves the raw content in place and the name unset. In
                // that case the joined nick_name is not used either.
                if (array.length == 3) {
                    // 获取到个人名字和内容
                    msg.setName(array[1]);
                    msg.setContent(array[2]);
                }
            } else {
                // nick_name comes from the LEFT JOIN, so it is null when no person row matches the
                // sender.
                msg.setName(cursor.getString(cursor.getColumnIndex("nick_name")));
            }
            msg.setId(cursor.getLong(cursor.getColumnIndex("Id")));
            msg.setSendBody(cursor.getString(cursor.getColumnIndex("send_body")));
            msg.setLocalPath(cursor.getString(cursor.getColumnIndex("local_path")));
            // success and uploadflag are stored as integers. 0 maps to false and any other value
            // maps to true.
            if (cursor.getInt(cursor.getColumnIndex("success")) == 0) {
            	msg.setSuccess(false);
            } else {
            	msg.setSuccess(true);
            }
            if (cursor.getInt(cursor.getColumnIndex("uploadflag")) == 0) {
            	msg.setUploadflag(false);
            } else {
            	msg.setUploadflag(true);
            }
            msg.setatmessage(cursor.getInt(cursor.getColumnIndex("atmessage")));
            msg.setServerId(cursor.getString(cursor.getColumnIndex("server_id")));
            msg.setSenderName(cursor.getString(cursor.getColumnIndex("sender_name")));
            msgList.add(msg);
        }
        // The cursor is closed only after the loop finishes normally.
        cursor.close();
        return msgList;
    }
    /**
     * 从指定偏移位置查询指定个数的频道消息
     */
    public static List<MessagePojo> queryChannelMsg2(String talker, int offset, long msgId, int limit) {
        // Does the same as queryChannelMsg, except that the caller sets the page size through
        // limit and each message also gets the raw create_time as its server time.
        SQLiteDatabase db = Cache.openReadableDatabase();
        String cid = MyApp.getInstance().getAccount().getCid();
        String sql = null;
        
        Cursor cursor = null;
        String vid = String.valueOf(MyApp.getInstance().getAccount().getUserid());
        if(msgId < 0){
        sql = "SELECT b.* FROM (SELECT m.*,p.nick_name,p.icon FROM message m LEFT JOIN person p ON m.sender=p.pid and p.cid = ? " +
				"and m.cid = ?  WHERE talker = ? and (m.mid=0 or m.mid=?) ORDER BY create_time desc LIMIT ?,?) b " +
				"ORDER BY b.create_time";
        // limit is bound as the row count of LIMIT offset,count. For example, offset 0 and limit
        // 20 return the 20 newest rows, put in ascending order.
        cursor = db.rawQuery(sql, new String[] { cid,cid, talker, vid, String.valueOf(offset), String.valueOf(limit)});
        }
        else {
        	sql = "SELECT b.* FROM (SELECT m.*,p.nick_name,p.icon FROM message m LEFT JOIN person p ON m.sender=p.pid and p.cid = ? and m.cid = ? " +
    				"WHERE m.talker = ? and m.Id >=? and (m.mid=0 or m.mid=?) ORDER BY m.create_time desc) b " +
    				"ORDER BY b.create_time";
 	  		cursor = db.rawQuery(sql, new String[] { 	
 	  				cid, cid, talker, String.valueOf(msgId), vid});
		}
        List<MessagePojo> msgList = new ArrayList<MessagePojo>();
        while (cursor.moveToNext()) {
            MessagePojo msg = new MessagePojo();
            msg.setMsgType(cursor.getInt(cursor.getColumnIndex("msg_type")));
            msg.setContent(cursor.getString(cursor.getColumnIndex("content")));
            
            if (TextUtils.isEmpty(msg.getContent())) {
                // 避免内容为空
                continue;
            }
            msg.setSender(cursor.getString(cursor.getColumnIndex("sender")));
            msg.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
            msg.setTalker(cursor.getString(cursor.getColumnIndex("talker")));

            long timestamp = cursor.getLong(cursor.getColumnIndex("create_time"));
            msg.setCreateTime(cn.com.quarelor.ldbook.util.Utils.getTrueTime(timestamp * 1));
            // The unconverted create_time is kept next to the converted create time, so callers
            // can compare against database values directly.
            msg.setServerTime(timestamp);
            msg.setIssend(cursor.getInt(cursor.getColumnIndex("issend")));

            msg.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
            if (msg.getContent().startsWith("$^$")) {
                String array[] = msg.getContent().split("\\u0024\\u005E\\u0024");
                if (array.length == 3) {
                    // 获取到个人名字和内容
                    msg.setName(array[1]);
                    msg.setContent(array[2]);
                }
            } else {
                msg.setName(cursor.getString(cursor.getColumnIndex("nick_name")));
            }
            msg.setId(cursor.getLong(cursor.getColumnIndex("Id")));
            msg.setSendBody(cursor.getString(cursor.getColumnIndex("send_body")));
            msg.setLocalPath(cursor.getString(cursor.getColumnIndex("local_path")));
            if (cursor.getInt(cursor.getColumnIndex("success")) == 0) {
            	msg.setSuccess(false);
            } else {
            	msg.setSuccess(true);
            }
            if (cursor.getInt(cursor.getColumnIndex("uploadflag")) == 0) {
            	msg.setUploadflag(false);
            } else {
            	msg.setUploadflag(true);
            }
            msg.setatmessage(cursor.getInt(cursor.getColumnIndex("atmessage")));
            msg.setServerId(cursor.getString(cursor.getColumnIndex("server_id")));
            // sender_name is read from the message columns selected by m.*, not from the person
            // join.
            msg.setSenderName(cursor.getString(cursor.getColumnIndex("sender_name")));
            msgList.add(msg);
        }
        cursor.close();
        return msgList;
    }
    /**
     * 从指定偏移位置查询指定个数的频道消息
     */
    public static List<MessagePojo> queryChannelMsg3(String talker, int offset, long msgId, long limit) {
        // Same queries as queryChannelMsg2 with a long limit, but it sets neither the server time
        // nor the sender name on the messages it returns.
        SQLiteDatabase db = Cache.openReadableDatabase();
        String cid = MyApp.getInstance().getAccount().getCid();
        String sql = null;
        Cursor cursor = null;
        String vid = String.valueOf(MyApp.getInstance().getAccount().getUserid());
        if(msgId < 0){
        sql = "SELECT b.* FROM (SELECT m.*,p.nick_name,p.icon FROM message m LEFT JOIN person p ON m.sender=p.pid and p.cid = ? " +
				"and m.cid = ?  WHERE talker = ? and (m.mid=0 or m.mid=?) ORDER BY create_time desc LIMIT ?,?) b " +
				"ORDER BY b.create_time";
        // The long limit is turned into a string for binding, so values above the int range are
        // passed through as they are.
        cursor = db.rawQuery(sql, new String[] { cid,cid, talker, vid, String.valueOf(offset), String.valueOf(limit)});
        }
        else {
        	sql = "SELECT b.* FROM (SELECT m.*,p.nick_name,p.icon FROM message m LEFT JOIN person p ON m.sender=p.pid and p.cid = ? and m.cid = ? " +
    				"WHERE m.talker = ? and m.Id >=? and (m.mid=0 or m.mid=?) ORDER BY m.create_time desc) b " +
    				"ORDER BY b.create_time";
 	  		cursor = db.rawQuery(sql, new String[] { 	
 	  				cid, cid, talker, String.valueOf(msgId), vid});
		}
        List<MessagePojo> msgList = new ArrayList<MessagePojo>();
        while (cursor.moveToNext()) {
            MessagePojo msg = new MessagePojo();
            msg.setMsgType(cursor.getInt(cursor.getColumnIndex("msg_type")));
            msg.setContent(cursor.getString(cursor.getColumnIndex("content")));
            
            if (TextUtils.isEmpty(msg.getContent())) {
                // 避免内容为空
                continue;
            }
            msg.setSender(cursor.getString(cursor.getColumnIndex("sender")));
            msg.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
            msg.setTalker(cursor.getString(cursor.getColumnIndex("talker")));

            long timestamp = cursor.getLong(cursor.getColumnIndex("create_time"));
            msg.setCreateTime(cn.com.quarelor.ldbook.util.Utils.getTrueTime(timestamp * 1));
            msg.setIssend(cursor.getInt(cursor.getColumnIndex("issend")));

            msg.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
            if (msg.getContent().startsWith("$^$")) {
                String array[] = msg.getContent().split("\\u0024\\u005E\\u0024");
                if (array.length == 3) {
                    // 获取到个人名字和内容
                    msg.setName(array[1]);
                    msg.setContent(array[2]);
                }
            } else {
                msg.setName(cursor.getString(cursor.getColumnIndex("nick_name")));
            }
            msg.setId(cursor.getLong(cursor.getColumnIndex("Id")));
            msg.setSendBody(cursor.getString(cursor.getColumnIndex("send_body")));
            msg.setLocalPath(cursor.getString(cursor.getColumnIndex("local_path")));
            if (cursor.getInt(cursor.getColumnIndex("success")) == 0) {
            	msg.setSuccess(false);
            } else {
            	msg.setSuccess(true);
            }
            if (cursor.getInt(cursor.getColumnIndex("uploadflag")) == 0) {
            	msg.setUploadflag(false);
            } else {
            	msg.setUploadflag(true);
            }
            msg.setatmessage(cursor.getInt(cursor.getColumnIndex("atmessage")));
            msg.setServerId(cursor.getString(cursor.getColumnIndex("server_id")));
            // Only messages with non-empty content reach the list. The "$^$" unpacking works the
            // same way as in queryChannelMsg.
            msgList.add(msg);
        }
        cursor.close();
        return msgList;
    }
    
    

	/**
	 * 从指定偏移位置查询单聊消息
	 */
    public static List<MessagePojo> queryChatMsg(String sender, String talker, int offset, long mId) {
        // Loads one-to-one chat messages filtered by cid, sender and talker. There is no person
        // join, empty content is kept, and "$^$" content is not unpacked.
        List<MessagePojo> msgList = new ArrayList<MessagePojo>();
        String cid = MyApp.getInstance().getAccount().getCid();
        String sql = null;
        SQLiteDatabase db = Cache.openReadableDatabase();
        Cursor cursor = null;
        // A negative mId selects a page of 8 from offset, newest first, which is then re-sorted
        // ascending. Any other mId returns only the rows whose Id equals mId.
        if(mId < 0 ){
        sql = "SELECT t.* FROM (SELECT * FROM message WHERE cid = ? and sender=?  and talker = ? ORDER BY create_time desc LIMIT ?,?) t" +
				" ORDER BY t.create_time";
		cursor = db.rawQuery(sql, new String[] { cid, sender, talker, String.valueOf(offset), String.valueOf(8)});
        }
        else {
        	// This branch uses Id = ? rather than Id >= ?, unlike queryChatMsg2 and the channel
        	// queries.
        	sql = "SELECT t.* FROM (SELECT * FROM message WHERE cid = ? and sender=?  and talker = ? and Id = ? ORDER BY create_time desc) t" +
				" ORDER BY t.create_time";
			cursor = db.rawQuery(sql, new String[] { cid, sender, talker, String.valueOf(mId)});
		}
        
        while (cursor.moveToNext()) {
            MessagePojo msg = new MessagePojo();
            msg.setMsgType(cursor.getInt(cursor.getColumnIndex("msg_type")));
            msg.setContent(cursor.getString(cursor.getColumnIndex("content")));
            msg.setSender(cursor.getString(cursor.getColumnIndex("sender")));
            msg.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
            msg.setTalker(cursor.getString(cursor.getColumnIndex("talker")));

            long timestamp = cursor.getLong(cursor.getColumnIndex("create_time"));
            msg.setCreateTime(cn.com.quarelor.ldbook.util.Utils.getTrueTime(timestamp * 1));
            // The raw create_time is kept as the server time, next to the converted create time.
            msg.setServerTime(timestamp);
            msg.setIssend(cursor.getInt(cursor.getColumnIndex("issend")));
            msg.setId(cursor.getLong(cursor.getColumnIndex("Id")));
            msg.setSendBody(cursor.getString(cursor.getColumnIndex("send_body")));
            msg.setLocalPath(cursor.getString(cursor.getColumnIndex("local_path")));
            if (cursor.getInt(cursor.getColumnIndex("success")) == 0) {
            	msg.setSuccess(false);
            } else {
            	msg.setSuccess(true);
            }
            if (cursor.getInt(cursor.getColumnIndex("uploadflag")) == 0) {
            	msg.setUploadflag(false);
            } else {
            	msg.setUploadflag(true);
            }
            // The result keeps ascending create_time order, because rows are appended in cursor
            // order.
            msg.setServerId(cursor.getString(cursor.getColumnIndex("server_id")));
            msgList.add(msg);
        }
        cursor.close();
        return msgList;
    }
    /**
	 * 从指定偏移位置查询指定个数的单聊消息
	 */
    public static List<MessagePojo> queryChatMsg2(String sender, String talker, int offset, long mId, long limit) {
        // Chat query with a caller-chosen page size. With a non-negative mId it returns every row
        // from that Id onward.
        String cid = MyApp.getInstance().getAccount().getCid();
        SQLiteDatabase db = Cache.openReadableDatabase();
        String sql = null;
        Cursor cursor = null;
		  if (mId < 0) {
			  // The offset passed to SQL depends on limit. With offset 5 and limit 3, the query
			  // uses LIMIT 4,3. With offset 5 and limit 8, it uses LIMIT 5,8.
			  if(limit<8){
				  sql = "SELECT t.* FROM (SELECT * FROM message WHERE cid = ? and sender=?  and talker = ? ORDER BY create_time desc LIMIT ?,?) t" +" ORDER BY t.create_time";
				  cursor = db.rawQuery(sql, new String[] {cid, sender, talker, String.valueOf(offset - 1), String.valueOf(limit)}); 
			  }else{
				  sql = "SELECT t.* FROM (SELECT * FROM message WHERE cid = ? and sender=?  and talker = ? ORDER BY create_time desc LIMIT ?,?) t" +" ORDER BY t.create_time";
				  cursor = db.rawQuery(sql, new String[] {
				  cid,sender,talker,String.valueOf(offset),String.valueOf(limit)});
				  }
		  	  } 
		  else {
		  		// This branch ignores offset and limit and returns all matching rows with Id >=
		  		// mId, oldest first.
		  		sql = "SELECT t.* FROM (SELECT * FROM message WHERE cid = ? and sender=?  and talker = ? and Id>=? ORDER BY create_time desc) t" +
        		" ORDER BY t.create_time";
        cursor = db.rawQuery(sql, new String[] {
        		cid,
        		sender,
        		talker,
        		String.valueOf(mId)
        });
		}
        List<MessagePojo> msgList = new ArrayList<MessagePojo>();
        while (cursor.moveToNext()) {
            MessagePojo msg = new MessagePojo();
            msg.setMsgType(cursor.getInt(cursor.getColumnIndex("msg_type")));
            msg.setContent(cursor.getString(cursor.getColumnIndex("content")));
            msg.setSender(cursor.getString(cursor.getColumnIndex("sender")));
            msg.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
            msg.setTalker(cursor.getString(cursor.getColumnIndex("talker")));

            long timestamp = cursor.getLong(cursor.getColumnIndex("create_time"));
            msg.setCreateTime(cn.com.quarelor.ldbook.util.Utils.getTrueTime(timestamp * 1));
            msg.setServerTime(timestamp);
            msg.setIssend(cursor.getInt(cursor.getColumnIndex("issend")));
            msg.setId(cursor.getLong(cursor.getColumnIndex("Id")));
            msg.setSendBody(cursor.getString(cursor.getColumnIndex("send_body")));
            msg.setLocalPath(cursor.getString(cursor.getColumnIndex("local_path")));
            if (cursor.getInt(cursor.getColumnIndex("success")) == 0) {
            	msg.setSuccess(false);
            } else {
            	msg.setSuccess(true);
            }
            if (cursor.getInt(cursor.getColumnIndex("uploadflag")) == 0) {
            	msg.setUploadflag(false);
            } else {
            	msg.setUploadflag(true);
            }
            // Like queryChatMsg, this sets no name, icon or atmessage value on the messages.
            msg.setServerId(cursor.getString(cursor.getColumnIndex("server_id")));
            msgList.add(msg);
        }
        cursor.close();
        return msgList;
    }
	
    /**
     * 获取最进联系人列表
     * 
     * @param cacheTalkers 已加载的会话行，按pid存放
     */
    public synchronized static List<TalkerRow> queryConversations(Map<String, TalkerRow> cacheTalkers) {
        // Builds the conversation list. synchronized stops two callers from building rows into the
        // shared cacheTalkers map at the same time.
        List<TalkerRow> talkers = new ArrayList<TalkerRow>();
        String customizedID = MyApp.getInstance().getCustomizedID();
        // This map is used to look up the sender id taken from "$^$" content and the uname for
        // person conversations.
        Map<String, PersonPojo> map = IMCache.getInstance().getPersonsCache();
        List<ConversationPojo> conversationList = ConversationPojo.getAll();
        
        // A null or empty conversation list produces an empty result and leaves cacheTalkers as it
        // was.
        if (conversationList != null && conversationList.size() > 0) {
            for (ConversationPojo pojo : conversationList) {
                String content = pojo.getLastMsg();
                TalkerRow row = new TalkerRow();
                row.setPid(pojo.getTid());
                // Every row starts with the IMCache nickname for its tid. Some cases below
                // overwrite it, and case 0 compares it with the local name.
                row.setName(IMCache.getInstance().getNickName(pojo.getTid()));
                row.setRowType(pojo.getcType());
                row.setTime(String.valueOf(pojo.getCreateTime()));
                row.setIsRead(pojo.getIsRead());
                row.setIsAtmessage(pojo.getIsatmsg());
                row.setSpecialSort(pojo.getSpecialSort());
                row.setTopTime(pojo.getTopTime());
                // cType decides how the name, icon and last message are filled in. Types not
                // listed keep only the fields set above and have no last message.
                switch (pojo.getcType()) {
                case 1:
                    if (content != null) {
                        // For "$^$42$^$hello" the parts are ["", "42", "hello"]. If person 42 is
                        // named A, the last message becomes "A:hello".
                        String array[] = content.split("\\u0024\\u005E\\u0024");
                        if (array.length == 3) {
                            String name = null;
                            PersonPojo tmp = map.get(array[1]);
                            if (tmp == null) {
                                // For an unknown sender, the uknown_ii string is used as it is. No
                                // ":" is appended, unlike the known-name case below.
                                name = MyApp.getContext().getResources().getString(R.string.uknown_ii);
                            } else {
                                name = tmp.getName() + ":";
                            }
                            row.setLastMsg(name + array[2]);
                        } else {
                            row.setLastMsg(content);
                        }
                    }
                    // If IMCache has no nickname for the tid, the name and icon come from the
                    // ChannelPojo whose cid equals the tid. If no such channel exists, the row
                    // keeps its empty name.
                    if (TextUtils.isEmpty(IMCache.getInstance().getNickName(pojo.getTid()))) {
                        ChannelPojo item = new Select().from(ChannelPojo.class).where("cid=? ", pojo.getTid())
                                .executeSingle();
                        if (item != null) {
                            row.setName(item.getChannelName());
                            row.setIcon(item.getIcon());
                        }
                    } else {
                        row.setIcon(IMCache.getInstance().getIcon(pojo.getTid()));
                        row.setName(IMCache.getInstance().getNickName(pojo.getTid()));
                    }
                    break;
                case 2:
                    if (content != null) {
                        String array[] = content.split("\\u0024\\u005E\\u0024");
                        if (array.length == 3) {
                            String name = null;
                            PersonPojo tmp = map.get(array[1]);
                            if (tmp == null) {
                                name = MyApp.getContext().getResources().getString(R.string.uknown_ii);
                            } else {
                                name = tmp.getName() + ":";
                            }
                            row.setLastMsg(name + array[2]);
                        } else {
                            row.setLastMsg(content);
                        }
                    }
                    // Case 2 unpacks the last message the same way as case 1, but it sets only the
                    // name and no icon.
                    row.setName(IMCache.getInstance().getNickName(pojo.getTid()));
                    break;
                case 3:
                    // When customizedID is "gctx", the row keeps its IMCache name and gets no last
                    // message.
                    if (!"gctx".equals(customizedID)) {
                        row.setName(MyApp.getContext().getResources().getString(R.string.system_msg));
                        row.setLastMsg(content);
                    }
                    // When customizedID is "zfb", the read flag is forced to 0, whatever value is
                    // stored.
                    if ("zfb".equals(customizedID)) {
                        row.setIsRead(0);
                    }
                    break;
                case 0:
                    // Case 0: uname comes from the person cache and stays unset when the tid is
                    // not a known person.
                    row.setType(pojo.getType());
                    PersonPojo tmp = map.get(pojo.getTid());
                    if (tmp != null) {
                        row.setUname(tmp.getUname());
                    }
                    // A conversation with someone else is left out when IMCache has no nickname
                    // for the tid. Its icon is looked up by uname, not by tid.
                    if (!pojo.getPid().equals(pojo.getTid())) {
                        String name = IMCache.getInstance().getNickName(pojo.getTid());
                        if (TextUtils.isEmpty(name)) {
                            continue;
                        }
                        row.setName(name);
                        row.setIcon(IMCache.getInstance().getIcon(row.getUname()));
                    } else {
                        // For the self conversation (pid equals tid), the row is skipped only when
                        // cacheTalkers already holds that pid and the IMCache nickname equals the
                        // mycomputer string.
                        if (cacheTalkers.containsKey(pojo.getPid())) {
                            String localName = MyApp.getContext().getResources().getString(R.string.mycomputer);
                            if (localName.equals(row.getName())) {
                                continue;
                            }
                        }
                        // Otherwise the self conversation is always shown under the mycomputer
                        // name.
                        row.setName(MyApp.getContext().getResources().getString(R.string.mycomputer));
                    }
                    // Case 0 shows the stored last message as it is, with no "$^$" unpacking.
                    row.setLastMsg(pojo.getLastMsg());
                    break;
                case 4:
                    // Case 4 takes its name from the follow_tip string and shows the raw last
                    // message.
                    row.setName(MyApp.getContext().getResources().getString(R.string.follow_tip));
                    row.setLastMsg(content);
                default:
                    break;
                }
                // Rows skipped by continue never get here, so they are neither returned nor added
                // to cacheTalkers.
                talkers.add(row);
                // The key is the row's pid, which is the conversation tid. A later row with the
                // same tid replaces the earlier entry.
                cacheTalkers.put(row.getPid(), row);
            }
        }
        return talkers;
    }
    
    
    /**
     * Sets top_time on the conversation that matches tid and the current account's userid. If no
     * row matches, nothing changes and no error is raised.
     */
    public static void updateTopTimeConversation(String topTime, String tid) {
        SQLiteDatabase db = Cache.openReadableDatabase();
        String sql = "UPDATE conversation SET top_time = ? WHERE tid = ? and pid = ?";
        db.execSQL(sql, new String[] {
                topTime,
                tid,
                String.valueOf(MyApp.getInstance().getAccount().getUserid())
        });
    }
}
