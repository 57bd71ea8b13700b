/*
 * Represents one contact row in the ActiveAndroid table person, built either from a server JSON
 * array by parse or loaded by the framework from the fields marked with @Column. parse stamps each
 * new object with the current account's vid and a delFlag of "0". updateIcon changes the stored
 * icon for one person directly in the table, without loading the object. The letter fields and the
 * fields below the existing note live only in memory, and callers fill them in.
 */
package cn.com.quarelor.ldbook.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.tools.Logger;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "person")
public class PersonPojo extends Model implements BaseListModel{
	/**
	 * Stored in the nick_name column; parse fills it from the JSON key urealname.
	 */
	@Column(name = "nick_name")
	private String name;
	/**
	 * parse fills pid from the JSON key uid, and updateIcon matches rows on it together with vid
	 * and cid.
	 */
	@Column(name = "pid")
	private String pid;
	@Column(name = "sipname")
	private String sipname;
	@Column(name = "cid")
	private String cid;
	@Column(name = "csid")
	private String csid;
	@Column(name = "icon")
	private String icon;
	/**
	 * A string flag kept in the del column; parse always sets it to "0".
	 */
	@Column(name = "del")
	private String delFlag;
	/**
	 * parse sets this from the logged-in account, not from the JSON, so each parsed person is tied
	 * to the account active at parse time.
	 */
	@Column(name = "vid")
	private String vid;
	@Column(name = "uname")
	private String uname;
	@Column(name = "l")
	private String l;
	@Column(name = "s")
	private String s;
	@Column(name = "rid")
	private String rid;
	
	private String firstLatter;
	private String allLatter;
	@Column(name = "specialg")
	private String specialG;

	
	// 以下字段不持久化
	private boolean isChannel;
	private boolean onlineFlag;
	private boolean checked;
	private int admin;
	
	/**
	 * Turns each element of ary into a PersonPojo, in order. Keys uid, icon, urealname, csid, cid,
	 * uname and l are copied when present, while g, s and rid are copied only when present and not
	 * JSON null. A JSONException ends the loop and the list built so far is returned: with five
	 * elements where the third is not an object, only the first two come back.
	 */
	public static List<PersonPojo> parse(JSONArray ary){
		List<PersonPojo> list = new ArrayList<PersonPojo>();
		PersonPojo pojo = null;
		JSONObject object = null;
		try {
			int len = ary.length();
			for (int i = 0; i < len; i++) {
				object = ary.getJSONObject(i);
				pojo = new PersonPojo();
				if(object.has("uid")){
					pojo.setPid(object.getString("uid"));
				}
				if(object.has("icon")){
					pojo.setIcon(object.getString("icon"));
				}
				if(object.has("urealname")){
					pojo.setName(object.getString("urealname"));
				}
				if(object.has("csid")){
					pojo.setCsid(object.getString("csid"));
				}
				if(object.has("cid")){
					pojo.setCid(object.getString("cid"));
				}
				pojo.setVid(MyApp.getInstance().getAccount().getVid());
				if(object.has("uname")){
					pojo.setUname(object.getString("uname"));
				}
				// isNull is true both for a missing key and for an explicit JSON null, so either
				// case leaves specialG unset.
				if(!object.isNull("g")){
					pojo.setSpecialG(object.getString("g"));
				}
				if(!object.isNull("s")){
					pojo.setS(object.getString("s"));
				}
				if(!object.isNull("rid")){
					pojo.setRid(object.getString("rid"));
				}
				if(object.has("l")){
					pojo.setL(object.getString("l"));
				}
				pojo.setDelFlag("0");
				list.add(pojo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
		}
		return list;
	}
	/**
	 * Writes the new icon into the person table for rows that match all three of userId, userVid
	 * and userCid. Other columns stay as they are, and if no row matches, nothing changes. Objects
	 * already in memory keep their old icon.
	 */
	public static void updateIcon(String userId,String userVid, String userCid,String icon){
		SQLiteDatabase db = Cache.openReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("icon", icon);
		db.update("person", values, "pid=? and vid=? and cid=?",new String[]{userId,userVid,userCid});
	}
	public int getAdmin() {
		return admin;
	}

	/**
	 * A null or empty value is replaced by a single space and stored. This getter therefore never
	 * returns null or an empty string, and later calls return the same space.
	 */
	public String getAllLatter() {
		if(TextUtils.isEmpty(allLatter)){
			allLatter = " ";
			return allLatter;
		}
		return allLatter;
	}

	public String getCid() {
		return cid;
	}

	public String getCsid() {
		return csid;
	}

	public String getDelFlag() {
		return delFlag;
	}


	public String getFirstLatter() {
		return firstLatter;
	}


	public String getIcon() {
		return icon;
	}


	public String getL() {
		return l;
	}


	public String getName() {
		return name;
	}


	public String getPid() {
		return pid;
	}


	public String getRid() {
		return rid;
	}


	public String getS() {
		return s;
	}


	public String getSipname() {
		return sipname;
	}


	public String getSpecialG() {
		return specialG;
	}


	public String getUname() {
		return uname;
	}


	public String getVid() {
		return vid;
	}


	public boolean isChannel() {
		return isChannel;
	}


	public boolean isChecked() {
		return checked;
	}


	public boolean isOnlineFlag() {
		return onlineFlag;
	}


	public void setAdmin(int admin) {
		this.admin = admin;
	}


	public void setAllLatter(String allLatter) {
		this.allLatter = allLatter;
	}


	public void setChannel(boolean isChannel) {
		this.isChannel = isChannel;
	}


	public void setChecked(boolean checked) {
		this.checked = checked;
	}


	public void setCid(String cid) {
		this.cid = cid;
	}


	public void setCsid(String csid) {
		this.csid = csid;
	}


	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}


	public void setFirstLatter(String firstLatter) {
		this.firstLatter = firstLatter;
	}


	public void setIcon(String icon) {
		this.icon = icon;
	}


	public void setL(String l) {
		this.l = l;
	}


	public void setName(String name) {
		this.name = name;
	}


	public void setOnlineFlag(boolean onlineFlag) {
		this.onlineFlag = onlineFlag;
	}


	public void setPid(String pid) {
		this.pid = pid;
	}


	public void setRid(String rid) {
		this.rid = rid;
	}


	public void setS(String s) {
		this.s = s;
	}


	public void setSipname(String sipname) {
		this.sipname = sipname;
	}


	public void setSpecialG(String specialG) {
		this.specialG = specialG;
	}


	public void setUname(String uname) {
		this.uname = uname;
	}


	public void setVid(String vid) {
		this.vid = vid;
	}
	
	@Override
	public String toString() {
		return "PersonPojo{name='" + name + "', pid='" + pid + "', sipname='"
				+ sipname + "', cid='" + cid + "', csid='" + csid + "', icon='"
				+ icon + "', delFlag='" + delFlag + "', vid='" + vid + "', uname='"
				+ uname + "', firstLatter='" + firstLatter + "', allLatter='"
				+ allLatter + "', isChannel=" + isChannel + ", onlineFlag="
				+ onlineFlag + ", checked=" + checked + ", admin=" + admin
				+ "}";
	}


}
