/*
 * Stores a gesture password per user id in the gesturelock table. Static helpers look the password
 * up, add a row and change it.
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

@Table(name = "gesturelock")
public class GestureLockInfo extends Model {

	@Column(name = "userid")
	private String userid;
	
	@Column(name = "gesturepassword")
	private String gesturepassword;

	
	/**
	 * 查询 id是否存在
	 */
	public static boolean Doesitexist(String id){
		// Any query failure is swallowed and yields false.
		boolean aaa = false;
		try {
			List<GestureLockInfo> mGestures = new Select().from(GestureLockInfo.class).where("userid =? ",id).execute();
			if (mGestures.size()>0)aaa =true;
		}catch (Exception e){
		}
		return aaa;
	}
	/**
	 * 获取密码
	 */

	public static String getPass(String id){
		// executeSingle returns the first matching row; "" means no gesture password is stored for
		// that id.
		GestureLockInfo info = new Select().from(GestureLockInfo.class).where("userid =? ",id).executeSingle();
		if (info!=null)return info.getGesturepassword();
		else return "";
	}
	/**
	 * Adds a row even when the user already has one. In that case updatePassword changes every row
	 * for that user.
	 */
	public static void insert(String user,String add){
		SQLiteDatabase db = Cache.openDatabase();
		ContentValues values = new ContentValues();
		values.put("userid",user );
		values.put("gesturepassword",add );
		db.insert("gesturelock", null, values);
		values.clear();
	}
	public static void updatePassword(String userId, String password){
		SQLiteDatabase db = Cache.openReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("gesturepassword", password);
		db.update("gesturelock", values, "userid=?", new String[]{userId});
	}


	public String getGesturepassword() {
		return gesturepassword;
	}
	public String getUserid() {
		return userid;
	}
	public void setGesturepassword(String gesturepassword) {
		this.gesturepassword = gesturepassword;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
}
