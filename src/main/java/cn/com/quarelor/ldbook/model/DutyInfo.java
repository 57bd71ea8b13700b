/*
 * Stores a duty roster in the duty table, one row per day, each holding an id and a name for three
 * slots marked AM, NT and PM. Rows are written through a raw SQLite insert, and deletes clears the
 * whole table at once. Nothing here updates or looks up a single day, so changing a day means
 * inserting its row again.
 */
package cn.com.quarelor.ldbook.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;

/**
 * 值班
 */
@Table(name = "duty")
public class DutyInfo extends Model {

	@Column(name = "day")
	private String day;

	@Column(name = "personnameam")
	private String personNameAM;
	@Column(name = "personIdam")
	private String personIdAM;
	@Column(name = "personnament")
	private String personNameNT;
	@Column(name = "personIdnt")
	private String personIdNT;
	@Column(name = "personnamepm")
	private String personNamePM;
	@Column(name = "personIdpm")
	private String personIdPM;

	/**
	 * Clears the whole table, not a single day.
	 */
	public static void deletes() {
		new Delete().from(DutyInfo.class).execute();
	}

	/**
	 * Parameters arrive as all three ids first, then all three names, in AM, NT, PM order each
	 * time. No check is made for an existing row with the same day, so repeated calls add more
	 * rows.
	 */
	public static void insert(String day, String personidam, String personidnt, String personidpm, String personnameam,
			String personnament, String personnamepm) {
		SQLiteDatabase db = Cache.openDatabase();

		ContentValues values = new ContentValues();
		values.put("day", day);
		values.put("personIdam", personidam);
		values.put("personIdnt", personidnt);
		values.put("personIdpm", personidpm);
		values.put("personnameam", personnameam);
		values.put("personnament", personnament);
		values.put("personnamepm", personnamepm);
		db.insert("duty", null, values);
		values.clear();
	}

	public String getDay() {
		return day;
	}

	public String getPersonIdAM() {
		return personIdAM;
	}

	public String getPersonIdNT() {
		return personIdNT;
	}

	public String getPersonIdPM() {
		return personIdPM;
	}

	public String getPersonNameAM() {
		return personNameAM;
	}

	public String getPersonNameNT() {
		return personNameNT;
	}

	public String getPersonNamePM() {
		return personNamePM;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setPersonIdAM(String personIdAM) {
		this.personIdAM = personIdAM;
	}

	public void setPersonIdNT(String personIdNT) {
		this.personIdNT = personIdNT;
	}

	public void setPersonIdPM(String personIdPM) {
		this.personIdPM = personIdPM;
	}

	public void setPersonNameAM(String personNameAM) {
		this.personNameAM = personNameAM;
	}

	public void setPersonNameNT(String personNameNT) {
		this.personNameNT = personNameNT;
	}

	public void setPersonNamePM(String personNamePM) {
		this.personNamePM = personNamePM;
	}

}
