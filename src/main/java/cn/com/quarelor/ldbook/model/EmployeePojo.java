/*
 * Keeps the current account's employee directory in the t_employee table through ActiveAndroid.
 * batchJson replaces the whole table from a server JSON array inside one transaction. In the same
 * pass it rebuilds several SharedPreferences maps keyed by user id, then posts
 * EmpsPraseCompleteEvent on the EventBus. The search methods, deleteAll, PhoneNum and
 * updateEmployeePojoChoose read or change rows filtered by the cid, vid or user id of MyApp's
 * current account. The static getLevel checks a level against the account's comma-separated level
 * list.
 */
package cn.com.quarelor.ldbook.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.event.EmpsPraseCompleteEvent;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.DateUtil;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "t_employee")
public class EmployeePojo extends Model {
	@Column(name = "did")
	private String departId;
	@Column(name = "name")
	private String name;
	@Column(name = "uname")
	private String uname;
	@Column(name = "groupid")
	private String groupId;//人员分组ID（部门内）

	@Column(name = "others")
	private String otherDeptIds;//other_dept_ids

	@Column(name = "uuid")
	private String uuid;
	@Column(name = "jletter")
	private String jletter;
	@Column(name = "aletter")
	private String aletter;
	@Column(name = "fletter")
	private String fletter;
	@Column(name = "job")
	private String job;
	@Column(name = "mobile1")
	private String mobile1;
	@Column(name = "mobile2")
	private String mobile2;
	@Column(name = "mobile3")
	private String mobile3;

	/**
	 * The s_mobile columns are searched alongside the mobile columns by both search methods.
	 */
	@Column(name = "s_mobile1")
	private String s_mobile1;
	@Column(name = "s_mobile2")
	private String s_mobile2;
	@Column(name = "s_mobile3")
	private String s_mobile3;

	@Column(name = "fax")
	private String fax;
	@Column(name = "mail")
	private String mail;
	@Column(name = "level")
	private int level;
	@Column(name = "islead")
	private int isLeader;
	@Column(name = "office_phone")
	private String offficePhone;
	@Column(name = "home_phone")
	private String homePhone;
	/**
	 * batchJson fills cid and vid from the current account. The search methods, deleteAll and
	 * updateEmployeePojoChoose filter on them, so rows of another cid or vid do not show up there.
	 */
	@Column(name = "cid")
	private int cid;
	@Column(name = "vid")
	private int vid;
	@Column(name = "mindex")
	private int userIndex;
	@Column(name = "flag")
	private int flag;
	/**
	 * Stored as text in ifchoose. batchJson writes "0" for every row, and updateEmployeePojoChoose
	 * overwrites it for one user.
	 */
	@Column(name = "ifchoose")
	private String Choose;
	@Column(name = "specialg")
	private String specialG;
	private boolean isChannel;  //信道选择
	private boolean checked;
	private int type;
	@Column(name = "s")
	private String s;
	/**
	 * r holds a JSON object string; batchJson copies its picPath into the personicon preferences.
	 */
	@Column(name = "r")
	private String r;
	@Column(name = "rid")
	private String rid;

	/**
	 * 级别在当前账号的级别列表中（或列表为空）时返回0，否则返回1
	 * @param level1
	 * @return
	 */
	public static int getLevel(int level1) {
		if (TextUtils.isEmpty(MyApp.getInstance().getAccount().getLevels())) return 0;
		else {
			// With levels "2,5", a level1 of 5 returns 0 and a level1 of 3 returns 1.
			if (MyApp.getInstance().getAccount().getLevels().indexOf(",") != -1) {
				String levels[] = MyApp.getInstance().getAccount().getLevels().split(",");
				for (int i = 0; i < levels.length; i++) {
					if (levels[i].equals(level1 + "")) {
						return 0;
					}
				}
				// A list made only of commas, such as ",", splits into an empty array, so the
				// result is 0.
				return levels.length == 0 ? 0 : 1;
			} else {
				// Without a comma the whole string must equal the level, so "12" does not match 1.
				if (MyApp.getInstance().getAccount().getLevels().equals(level1 + "")) {
					return 0;
				} else {
					return 1;
				}
			}
		}
	}

	/**
	 * Replaces every employee row with the entries of jsonArray. Each entry must carry every key
	 * read with getString or getInt. A missing key throws JSONException, which stops the loop and
	 * rolls the transaction back. The old rows and the preferences stay as they were, because the
	 * editors are only committed after success.
	 */
	public static void batchJson(JSONArray jsonArray) {
		System.out.println("sync---开始同步人员" + DateUtil.formatTimes(System.currentTimeMillis()));
		int count = 0;
		int i = 0;
		SQLiteDatabase db = null;
		SharedPreferences prefempid_deptid = MyApp.getContext().getSharedPreferences("employ", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor_empid_deptid = prefempid_deptid.edit();

		SharedPreferences prefempid_otherdept = MyApp.getContext().getSharedPreferences("employother", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor_empid_otherdept = prefempid_otherdept.edit();

		SharedPreferences prefempid_groupid = MyApp.getContext().getSharedPreferences("persongroupid", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor_empid_groupid = prefempid_groupid.edit();

		SharedPreferences preflygs = MyApp.getContext().getSharedPreferences("lygdeparttype", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor_lygs= preflygs.edit();

		SharedPreferences prefempid_icon = MyApp.getContext().getSharedPreferences("personicon", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor_empid_icon = prefempid_icon.edit();

		try {

			int len = jsonArray.length();
			// An empty array returns before anything is cleared or deleted, so the existing
			// directory survives an empty response.
			if (len == 0)
				return;
			// clear only stages the removal on the editor; the old entries disappear when commit
			// runs after the transaction succeeds.
			editor_empid_deptid.clear();
			editor_empid_otherdept.clear();
			editor_empid_groupid.clear();
			editor_lygs.clear();
			String cid = MyApp.getInstance().getAccount().getCid();
			String vid = MyApp.getInstance().getAccount().getVid();
			db = Cache.openDatabase();
			// Deleting and inserting inside one transaction makes the replacement all-or-nothing.
			// The delete has no where clause and removes rows of every cid and vid.
			db.beginTransaction();
			//删除旧的人员数据
			db.delete("t_employee", null, null);

			for (i = 0; i < len; i++) {
				ContentValues values = new ContentValues();
				JSONObject json = jsonArray.getJSONObject(i);
				count++;
				values.put("did", json.getString("deptId"));
				values.put("fax", json.getString("fax"));
				values.put("home_phone", json.getString("hometel"));
				values.put("job", json.getString("job"));
				values.put("mail", json.getString("mail"));
				values.put("mobile1", json.getString("mobile1"));
				values.put("mobile2", json.getString("mobile2"));
				values.put("mobile3", json.getString("mobile3"));

				values.put("s_mobile1", json.getString("s_mobile1"));
				values.put("s_mobile2", json.getString("s_mobile2"));
				values.put("s_mobile3", json.getString("s_mobile3"));

				values.put("name", json.getString("name"));
				values.put("office_phone", json.getString("officetel"));
				values.put("uname", json.getString("uname"));
				values.put("mindex", json.getInt("userindex"));
				values.put("islead", json.getInt("leader"));


				// otherDeptIds and groupId are optional. Only a non-empty otherDeptIds is mirrored
				// into the employother map, keyed by userId.
				if (!json.isNull("otherDeptIds")) {
					String other_dept_ids = json.getString("otherDeptIds");
					values.put("others", other_dept_ids);

					if (other_dept_ids.length() > 0) {
						editor_empid_otherdept.putString(json.getString("userId"), json.getString("otherDeptIds"));
					}
				}

				values.put("ifchoose", "0");

				if (!json.isNull("groupId")) {
					values.put("groupid", json.getString("groupId"));
					editor_empid_groupid.putString(json.getString("userId"), json.getString("groupId"));
				}

				values.put("cid", cid);
				values.put("vid", vid);
				// An empty name sets aletter to "Q". A name starting with 瞿 has the first
				// character of aletter replaced by Q, and one starting with 单 by S. For example,
				// aletter "Xabc" for a name starting with 单 becomes "Sabc".
				String aletter = json.getString("aletter");
				if (TextUtils.isEmpty(json.getString("name")))
					aletter = "Q";
				else {
					if (json.getString("name").substring(0, 1).equals("瞿")) {
						aletter = "Q" + aletter.substring(1, aletter.length());
					} else if (json.getString("name").substring(0, 1).equals("单")) {
						aletter = "S" + aletter.substring(1, aletter.length());
					}
				}
				values.put("aletter", aletter);
				// fletter is the first character of the final aletter.
				if (!TextUtils.isEmpty(aletter))
					values.put("fletter", aletter.substring(0, 1));
				values.put("jletter", json.getString("jletter"));
				values.put("level", json.getInt("level"));
				values.put("uuid", json.getString("userId"));
				if (!json.isNull("g"))
					values.put("specialg", json.getString("g"));
				if (!json.isNull("s"))
					values.put("s", json.getString("s"));
				// Its picPath, or "" when absent, goes into personicon under userId. An r value
				// that is not a valid JSON object throws and aborts the whole sync.
				if (!json.isNull("r")) {
					String personinfo = json.getString("r");
					values.put("r", personinfo);
					JSONObject jsonr = new JSONObject(personinfo);
					String imgName = "";
					if (jsonr.has("picPath")) {
						imgName = jsonr.getString("picPath");
					}
					editor_empid_icon.putString(json.getString("userId"), imgName);
				}
				// An empty rid is stored as "wy". For the logged-in user, s and rid are also saved
				// in lygdeparttype as lygs and lygrid, read straight from the JSON. That user's
				// entry must therefore carry s.
				if (!json.isNull("rid")) {
					String re = json.getString("rid");
					if (TextUtils.isEmpty(re))
						re = "wy";
					values.put("rid", re);
					if (json.getString("userId").equals(MyApp.getInstance().getAccount().getUserid())) {
						editor_lygs.putString("lygs", json.getString("s"));
						editor_lygs.putString("lygrid", json.getString("rid"));
					}
				}
				// The employ map is keyed by the entry's id field, while the other maps use
				// userId.
				editor_empid_deptid.putString(json.getString("id"), json.getString("deptId"));
				db.insert("t_employee", null, values);
			}
			// Marking the transaction successful before endTransaction makes the delete and
			// inserts permanent. Ending it without this mark rolls them back, which the catch
			// block relies on.
			db.setTransactionSuccessful();
			db.endTransaction();
			System.out.println("sync---结束同步人员1" + DateUtil.formatTimes(System.currentTimeMillis()));
			// The preferences are written synchronously, and only after the database change is
			// final.
			editor_empid_deptid.commit();
			editor_empid_otherdept.commit();
			editor_empid_groupid.commit();
			editor_empid_groupid.commit();
			editor_lygs.commit();
			editor_empid_icon.commit();
			System.out.println("sync---结束同步人员2" + DateUtil.formatTimes(System.currentTimeMillis()));
			// count equals the number of rows inserted, which is the array length on success.
			EventBus.getDefault().post(new EmpsPraseCompleteEvent(count));
		} catch (JSONException e) {
			e.printStackTrace();
			// i identifies the array entry whose parsing failed.
			Logger.e("num:" + i + ";" + e.getMessage());
			// 解析失败时结束（回滚）未完成的事务
			if (db != null && db.inTransaction())
				db.endTransaction();
		}
	}



	/**
	 * Removes only the current account's rows, unlike batchJson, which empties the whole table.
	 */
	public static void deleteAll() {
		new Delete().from(EmployeePojo.class).where("cid = ? and vid = ?", MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid()).execute();
	}

	/**
	 * Finds rows of the current account whose jletter, mobile1, mobile2, s_mobile1 or s_mobile2
	 * contains matchString. Each hit becomes a TelepSearchContact with name, jletter, job and one
	 * number. An empty matchString becomes "%%" and matches every row of the account.
	 */
	public static List<TelepSearchContact> getEmps4(String matchString) {
		String keyword = matchString;
		String filterSql = matchString;
		// Each /, %, _, ( and ) is prefixed with "/", and the result is wrapped in %. For example,
		// "1%" becomes "%1/%%".
		filterSql = filterSql.replaceAll("/", "//");
		filterSql = filterSql.replaceAll("\\%", "/%");
		filterSql = filterSql.replaceAll("\\_", "/_");
		filterSql = filterSql.replaceAll("\\(", "/(");
		filterSql = filterSql.replaceAll("\\)", "/)");
		matchString = "%" + filterSql + "%";

		List<TelepSearchContact> list = new ArrayList<TelepSearchContact>();
		// escape '/' tells SQLite to treat each character escaped above as a literal.
		List<EmployeePojo> searchList = new Select().from(EmployeePojo.class)
				.where("cid=? and vid=? and (jletter like ? escape '/' or mobile1 like ? escape '/' or mobile2 like ? escape '/' or s_mobile2 like ? escape '/' or s_mobile1 like ? escape '/')",
						MyApp.getInstance().getAccount().getCid(),
						MyApp.getInstance().getAccount().getVid(),
						matchString,matchString,matchString,matchString,matchString).execute();
		if (searchList != null && searchList.size() > 0) {
			for (EmployeePojo d : searchList) {
				TelepSearchContact cs = new TelepSearchContact();
				cs.setnnameString(d.getName());
				cs.setnspell(d.getJletter());
				cs.setnpostString(d.getJob());
				//两个号码都有且号码2包含匹配串时显示号码2，否则显示号码1
				String telep1 = d.getMobile1();
				String telep2 = d.getMobile2();
				// keyword is the raw input, not the escaped pattern. A row found through s_mobile1
				// or s_mobile2 still shows mobile1 or mobile2.
				if (!TextUtils.isEmpty(telep1) && !TextUtils.isEmpty(telep2) && telep2.contains(keyword))
					telep1 = telep2;
				cs.setnnumberString(telep1);
				list.add(cs);
			}
		}
		return list;
	}

	//电话簿
	public static List<TelepSearchContact> getTelepSearchContactList(String matchString) {
		String keyword = matchString;
		String filterSql = matchString;
		filterSql = filterSql.replaceAll("/", "//");
		filterSql = filterSql.replaceAll("\\%", "/%");
		filterSql = filterSql.replaceAll("\\_", "/_");
		filterSql = filterSql.replaceAll("\\(", "/(");
		filterSql = filterSql.replaceAll("\\)", "/)");
		matchString = "%" + filterSql + "%";

		List<TelepSearchContact> list = new ArrayList<TelepSearchContact>();
		List<EmployeePojo> searchList = new Select().from(EmployeePojo.class)
				.where("cid=? and vid=? and (jletter like ? escape '/' or mobile1 like ? escape '/' or s_mobile1 like ? escape '/' or mobile2 like ? escape '/' or s_mobile2 like ? escape '/' or mobile3 like ? escape '/' or s_mobile3 like ? escape '/')",
						MyApp.getInstance().getAccount().getCid(),
						MyApp.getInstance().getAccount().getVid(), matchString,
						matchString, matchString,matchString,matchString,matchString,matchString).execute();
		if (searchList != null && searchList.size() > 0) {
			for (EmployeePojo d : searchList) {
				TelepSearchContact cs = new TelepSearchContact();
				cs.setnnameString(d.getName());
				cs.setnspell(d.getJletter());
				cs.setnpostString(d.getJob());
				//两个号码都有且号码2包含匹配串时显示号码2，否则显示号码1
				String telep1 = d.getMobile1();
				String telep2 = d.getMobile2();
				// With keyword "5678", mobile1 "1001" and mobile2 "15678", the contact shows
				// "15678". With an empty mobile1 the empty mobile1 is shown.
				if (!TextUtils.isEmpty(telep1) && !TextUtils.isEmpty(telep2) && telep2.contains(keyword))
					telep1 = telep2;
				cs.setnnumberString(telep1);
				list.add(cs);
			}
		}
		return list;
	}
	/**
	 * Returns mobile1 of the row whose uuid equals the logged-in user id. It returns "" when
	 * mobile1 is null, when no row is found or when the query throws, since every exception is
	 * swallowed.
	 */
	public static String PhoneNum(){
		String phone = "";
		try {
			EmployeePojo employeeP=new Select().from(EmployeePojo.class).where("uuid=?", MyApp.getInstance().getAccount().getUserid()).executeSingle();
			if(employeeP.getMobile1()!=null){
				phone = employeeP.getMobile1();
			}else{
				phone = "";
			}
		}catch (Exception e){
		}
		return phone;
	}

	/**
	 * Sets ifchoose for one user of the given account. Nothing changes when no row matches, and
	 * objects already loaded keep their old Choose value.
	 */
	public static void updateEmployeePojoChoose(String cid, String vid, String ifchoose, String userId){
		SQLiteDatabase db = Cache.openReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("ifchoose", ifchoose);
		db.update("t_employee", values, "cid = ? and vid= ? and uuid= ? ", new String[]{cid,vid,userId});
	}

	public String getAletter() {
		return aletter;
	}

	public String getChoose() {
		return Choose;
	}

	public int getCid() {
		return cid;
	}

	public String getDepartId() {
		return departId;
	}

	public String getFax() {
		return fax;
	}

	public int getFlag() {
		return flag;
	}

	public String getFletter() {
		return fletter;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getHomePhone() {
		return homePhone;
	}

	public int getIsLeader() {
		return isLeader;
	}

	public String getJletter() {
		return jletter;
	}

	public String getJob() {
		return job;
	}

	/**
	 * Returns the stored level; the static getLevel(int) is a separate check against the account's
	 * level list.
	 */
	public int getLevel() {
		return level;
	}

	public String getMail() {
		return mail;
	}

	public String getMobile1() {
		return mobile1;
	}

	public String getMobile2() {
		return mobile2;
	}

	public String getMobile3() {
		return mobile3;
	}

	public String getName() {
		return name;
	}

	public String getOffficePhone() {
		return offficePhone;
	}

	public String getOtherDeptIds() {
		return otherDeptIds;
	}

	public String getR() {
		return r;
	}

	public String getRid() {
		return rid;
	}

	public String getS() {
		return s;
	}

	public String getS_mobile1() {
		return s_mobile1;
	}

	public String getS_mobile2() {
		return s_mobile2;
	}

	public String getS_mobile3() {
		return s_mobile3;
	}

	public String getSpecialG() {
		return specialG;
	}

	/**
	 * type is not persisted, so it is 0 on every loaded row until setType runs.
	 */
	public int getType() {
		return type;
	}

	public String getUname() {
		return uname;
	}

	public int getUserIndex() {
		return userIndex;
	}

	public String getUuid() {
		return uuid;
	}

	public int getVid() {
		return vid;
	}

	public boolean isChannel() {
		return isChannel;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setAletter(String aletter) {
		this.aletter = aletter;
	}

	public void setChannel(boolean isChannel) {
		this.isChannel = isChannel;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * Changes only this object; updateEmployeePojoChoose is what writes the ifchoose column.
	 */
	public void setChoose(String choose) {
		Choose = choose;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public void setDepartId(String departId) {
		this.departId = departId;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setFletter(String fletter) {
		this.fletter = fletter;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}

	public void setIsLeader(int isLeader) {
		this.isLeader = isLeader;
	}

	public void setJletter(String jletter) {
		this.jletter = jletter;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public void setMobile1(String mobile1) {
		this.mobile1 = mobile1;
	}

	public void setMobile2(String mobile2) {
		this.mobile2 = mobile2;
	}

	public void setMobile3(String mobile3) {
		this.mobile3 = mobile3;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOffficePhone(String offficePhone) {
		this.offficePhone = offficePhone;
	}

	public void setOtherDeptIds(String otherDeptIds) {
		this.otherDeptIds = otherDeptIds;
	}

	public void setR(String r) {
		this.r = r;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setS(String s) {
		this.s = s;
	}

	public void setS_mobile1(String s_mobile1) {
		this.s_mobile1 = s_mobile1;
	}

	public void setS_mobile2(String s_mobile2) {
		this.s_mobile2 = s_mobile2;
	}

	public void setS_mobile3(String s_mobile3) {
		this.s_mobile3 = s_mobile3;
	}

	public void setSpecialG(String specialG) {
		this.specialG = specialG;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setUserIndex(int userIndex) {
		this.userIndex = userIndex;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setVid(int vid) {
		this.vid = vid;
	}


}
