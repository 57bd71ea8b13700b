/*
 * Describes one row of a settings list and stores it in the ActiveAndroid table settingItem,
 * scoped by type and by the current account's user id. insert writes a batch with raw
 * ContentValues and sets uuid from the current account. getAllData and select read back only that
 * account's rows, and update saves one loaded item through ActiveAndroid. content and
 * swtichListener have no @Column, so they exist only in memory and are lost after a reload.
 */
package cn.com.quarelor.ldbook.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import cn.com.quarelor.ldbook.MyApp;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "settingItem")
public class SettingItem extends Model{
	@Column(name = "Position")
	private int position;
	@Column(name = "IconDrawable")
	private int iconDrawable;
	@Column(name = "Name")
	private String name;
	@Column(name = "SubName")
	private String subName;
	@Column(name = "Icon")
	private String icon;
	private String content;
	@Column(name = "Pid")
	private String pid;
	@Column(name = "Type")
	private int type;
	/**
	 * 是否是开关
	 */
	@Column(name = "IsSwtich")
	private boolean isSwtich;
	
	private View.OnClickListener swtichListener;
	
	@Column(name = "ShowRed")
	private boolean showRed;
	
	/**
	 * Holds the owner's user id; insert fills it from the current account, and both queries filter
	 * on it.
	 */
	@Column(name = "uuid")
	private String uuid;
	
	public SettingItem() {
	}
	public SettingItem(int iconDrawable, String name) {
		this.iconDrawable = iconDrawable;
		this.name = name;
	}
	
	public SettingItem(int iconDrawable, String name,String subName) {
		this.iconDrawable = iconDrawable;
		this.name = name;
		this.subName = subName;
	}
	
	public SettingItem(int iconDrawable, String name,String subName,String content) {
		this.iconDrawable = iconDrawable;
		this.name = name;
		this.subName = subName;
		this.content = content;
	}
	/**
	 * Returns the current user's items of the given type in whatever order the database yields
	 * them, because no ordering by position is applied here.
	 */
	public static List<SettingItem> getAllData(int type){
		return new Select().from(SettingItem.class).where("Type = ? and uuid = ?",type,MyApp.getInstance().getAccount().getUserid()).execute();
	}
	/**
	 * Inserts each item as a new row without looking for an existing one, so calling it twice with
	 * the same list adds every item again unless a table constraint prevents it. The lowercase
	 * keys still reach the capitalised columns because SQLite compares column names without regard
	 * to case.
	 */
	public static void insert(List<SettingItem> data){
		for (int i = 0; i < data.size(); i++) {
			SQLiteDatabase db = Cache.openDatabase();
			ContentValues values = new ContentValues();
			values.put("pid", data.get(i).getPid());
			values.put("iconDrawable", data.get(i).getIconDrawable());
			values.put("name", data.get(i).getName());
			values.put("isSwtich", data.get(i).isSwtich());
			values.put("showRed", data.get(i).isShowRed());
			values.put("subName", data.get(i).getSubName());
			values.put("icon", data.get(i).getIcon());
			values.put("position", data.get(i).getPosition());
			values.put("type", data.get(i).getType());
			// uuid comes from the logged-in account rather than from the item, so any uuid the
			// item carries is ignored.
			values.put("uuid", MyApp.getInstance().getAccount().getUserid());
			db.insert("settingItem", null, values);
			values.clear();
		}
	}
	/**
	 * Looks up one item by pid for the current user only; executeSingle returns null when no row
	 * matches.
	 */
	public static SettingItem select(String pid){
		return new Select().from(SettingItem.class).where("Pid = ? and uuid = ?",pid,MyApp.getInstance().getAccount().getUserid()).executeSingle();
	}
	public static void update(SettingItem si){
		si.save();
	}
	public String getContent() {
		return content;
	}

	public String getIcon() {
		return icon;
	}

	public int getIconDrawable() {
		return iconDrawable;
	}

	public String getName() {
		return name;
	}

	public String getPid() {
		return pid;
	}

	public int getPosition() {
		return position;
	}

	public String getSubName() {
		return subName;
	}

	public View.OnClickListener getSwtichListener() {
		return swtichListener;
	}

	public int getType() {
		return type;
	}

	public boolean isShowRed() {
		return showRed;
	}



	public boolean isSwtich() {
		return isSwtich;
	}



	public void setContent(String content) {
		this.content = content;
	}



	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIconDrawable(int iconDrawable) {
		this.iconDrawable = iconDrawable;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setShowRed(boolean showRed) {
		this.showRed = showRed;
	}

	public void setSubName(String subName) {
		this.subName = subName;
	}

	public void setSwtich(boolean isSwtich) {
		this.isSwtich = isSwtich;
	}

	public void setSwtichListener(View.OnClickListener swtichListener) {
		this.swtichListener = swtichListener;
	}

	public void setType(int type) {
		this.type = type;
	}
	
}
