/*
 * Stores staff records in table t_emps through ActiveAndroid and fills the table from server JSON.
 * batchJson replaces the current account's rows in one transaction, deleteAll removes them, and
 * getEmps searches them by initials or number, turning each hit into a TelepSearchContact;
 * getEmps4 runs the same kind of search against EmployeePojo. Every query is scoped by the cid and
 * vid read from MyApp's current account, so that account must be set before any of these static
 * methods run.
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
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 员工实体
 * 
 */
@Table(name = "t_emps")
public class EmpPojo extends Model {
	/**
	 * 员工id
	 */
	@Column(name = "uuid")
	private int uuid;
	/**
	 * 用户名
	 */
	@Column(name = "uname")
	private String uname;
	/**
	 * 姓名
	 */
	@Column(name = "name")
	private String name;
	/**
	 * 姓名全拼字母
	 */
	@Column(name = "aletter")
	private String aletter;
	/**
	 * 姓名简拼字母
	 */
	@Column(name = "jletter")
	private String jletter;
	/**
	 * 姓名首拼字母
	 */
	@Column(name = "fletter")
	private String fletter;
	/**
	 * 职务
	 */
	@Column(name = "job")
	private String job;
	/**
	 * 职级
	 */
	@Column(name = "level")
	private int level;
	/**
	 * 传真
	 */
	@Column(name = "fax")
	private String fax;
	/**
	 * 手机1
	 */
	@Column(name = "mobile1")
	private String mobile1;
	/**
	 * 短号码1
	 */
	@Column(name = "shortmobile1")
	private String shortMobile1;
	
	
	/**
	 * This setter sits among the fields; the case differs between shortMobile1 (setShortMobile1)
	 * and shortmobile2 (setShortmobile2), while both getters are spelled getShortMobileN.
	 */
	public void setShortMobile1(String shortMobile1) {
		this.shortMobile1 = shortMobile1;
	}

	@Column(name = "shortmobile2")
	private String shortmobile2;
	
	
	public String getShortMobile2() {
		return shortmobile2;
	}

	public void setShortmobile2(String shortmobile2) {
		this.shortmobile2 = shortmobile2;
	}

	public String getShortMobile1() {
		return shortMobile1;
	}

	
	/**
	 * 手机2
	 */
	@Column(name = "mobile2")
	private String mobile2;
	/**
	 * office电话
	 */
	@Column(name = "office_phone")
	private String offficePhone;
	/**
	 * home电话
	 */
	@Column(name = "home_phone")
	private String homePhone;
	/**
	 * 邮件
	 */
	@Column(name = "mail")
	private String mail;
	/**
	 * 部门id
	 */
	@Column(name = "did")
	private String departId;
	@Column(name = "flag")
	private int flag;
	/**
	 * cid and vid scope each row to an account: batchJson writes the current account's values, and
	 * all the static queries here filter on them.
	 */
	@Column(name = "vid")
	private int vid;
	@Column(name = "cid")
	private int cid;
	/**
	 * 用户索引
	 */
	@Column(name = "mindex")
	private int userIndex;

	public String getAletter() {
		return aletter;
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

	public String getHomePhone() {
		return homePhone;
	}

	public String getJletter() {
		return jletter;
	}

	public String getJob() {
		return job;
	}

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

	public String getName() {
		return name;
	}

	public String getOffficePhone() {
		return offficePhone;
	}

	public String getUname() {
		return uname;
	}

	public int getUserIndex() {
		return userIndex;
	}

	public int getUuid() {
		return uuid;
	}

	public int getVid() {
		return vid;
	}

	public void setAletter(String aletter) {
		this.aletter = aletter;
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

	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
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

	public void setName(String name) {
		this.name = name;
	}

	public void setOffficePhone(String offficePhone) {
		this.offficePhone = offficePhone;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setUserIndex(int userIndex) {
		this.userIndex = userIndex;
	}

	public void setUuid(int uuid) {
		this.uuid = uuid;
	}

	public void setVid(int vid) {
		this.vid = vid;
	}

	/**
	 * 插入本地数据库
	 * @param array
	 */
	public static void batchJson(JSONArray array) {
		// An empty array returns before the delete, so the stored rows are kept rather than
		// cleared.
		int count = array.length();
		if(count==0){
			return;
		}
		String cid = MyApp.getInstance().getAccount().getCid();
		String vid = MyApp.getInstance().getAccount().getVid();
		// Writes go through the raw database rather than Model.save, so the delete and all inserts
		// share one transaction.
		SQLiteDatabase db = Cache.openDatabase();
		db.beginTransaction();
		try{
			// Only the current account's rows are removed, as in deleteAll. It runs inside the
			// transaction, so it is undone if the batch fails.
			db.delete(EmpPojo.class.getAnnotation(Table.class).name(), "cid = ? and vid = ?", new String[]{cid, vid});
			// One ContentValues is reused for every row and cleared after each insert; the mobile
			// keys are put only on some rows, so without the clear a number could carry over to
			// the next employee.
			ContentValues values = new ContentValues();
			for(int i=0;i<count;i++){
				JSONObject object = array.getJSONObject(i);
				values.put("did", object.getString("deptId"));
				values.put("fax", object.getString("fax"));
				values.put("home_phone", object.getString("homephone"));
				values.put("job", object.getString("job"));
				values.put("mail", object.getString("mail"));
				// The mobile string is split on '-'. With one part it goes to mobile1; with two
				// parts the first goes to mobile1 if it is longer than 8 characters, else to
				// shortmobile1, and the second part is dropped. E.g. 123456789-01 gives mobile1
				// 123456789, while 6123-5 gives shortmobile1 6123. Three or more parts, or an
				// empty value, store no number.
				String mobile = object.getString("mobile");
				if(!TextUtils.isEmpty(mobile)){
					String[] strings = mobile.split("-");
					if(strings.length==1){
						values.put("mobile1", strings[0]);
					}else if(strings.length==2){
						if(strings[0].length()>8){
							values.put("mobile1", strings[0]);
						}else{
							values.put("shortmobile1", strings[0]);
						}
					}
				}
				
				values.put("name", object.getString("name"));
				values.put("office_phone", object.getString("officephone"));
				values.put("uname", object.getString("uname"));
				// getInt and getString throw JSONException when a key is missing, which ends the
				// whole batch in the catch below.
				values.put("mindex", object.getInt("userindex"));
				values.put("cid", cid);
				values.put("vid", vid);
				values.put("fletter", object.getString("fletter"));
				values.put("aletter", object.getString("aletter"));
				values.put("jletter", object.getString("jletter"));
				values.put("level", object.getInt("level"));
				values.put("uuid", object.getString("userId"));
				// The table name comes from the @Table annotation, the same one used by the delete
				// above.
				db.insert(EmpPojo.class.getAnnotation(Table.class).name(), null, values);
				values.clear();
			}
			// Reached only when every row parsed; on a JSONException endTransaction rolls back, so
			// the old rows survive and nothing new is inserted.
			db.setTransactionSuccessful();
		}catch (JSONException e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
		}finally{
			db.endTransaction();
		}
	}
	
	/**
	 * 清空本地数据库
	 */
	public static void deleteAll(){
		// This removes only the current account's rows, as batchJson does.
		new Delete().from(EmpPojo.class).where("cid = ? and vid = ?", MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid()).execute();
	}

	/**
	 * 根据查询字符串获取到数据库查询结果集合
	 * @param query
	 * @return
	 */
	public static List<TelepSearchContact> getEmps(String query){
		// Builds a LIKE pattern that matches the query anywhere in the value. '/' is doubled first
		// so the slashes added next are not escaped again, then %, _, ( and ) are each prefixed
		// with '/', the escape character named in the SQL. E.g. a_1 becomes %a/_1%. A null query
		// throws a NullPointerException here.
		String lq = "%"+query.replaceAll("/", "//").replaceAll("\\%", "/%").replaceAll("\\_", "/_").replaceAll("\\(", "/(").replaceAll("\\)", "/)")+"%";
		//数据集合
		List<TelepSearchContact> list = new ArrayList<TelepSearchContact>();
		// Matches rows of the current account whose jletter, mobile1 or shortmobile1 contains the
		// query; the pattern is bound three times, once per LIKE.
		List<EmpPojo> pojos = new Select().from(EmpPojo.class).where("cid=? and vid=? and (jletter like ? escape '/' or mobile1 like ? escape '/' or shortmobile1 like ? escape '/')", 
				MyApp.getInstance().getAccount().getCid(),MyApp.getInstance().getAccount().getVid(),lq,lq,lq).execute();
		TelepSearchContact contact = null;
		for(EmpPojo empPojo:pojos){
			contact = new TelepSearchContact();
			contact.setnnameString(empPojo.getName());
			contact.setnspell(empPojo.getJletter());
			contact.setnpostString(empPojo.getJob());
			String mobile1 = empPojo.getMobile1();
			String mobile2 = empPojo.getMobile2();
			// When both numbers are present and mobile2 contains the raw, unescaped query, mobile2
			// is shown instead; otherwise mobile1 is used, even if it is null or empty.
			if(!TextUtils.isEmpty(mobile1) && !TextUtils.isEmpty(mobile2)){
				if(mobile2.contains(query)){
					mobile1 = mobile2;
				}
			}
			contact.setnnumberString(mobile1);
			list.add(contact);

		}
		return list;
	}

	/**
	 * 根据查询字符串获取到数据库查询结果集合
	 * @param query
	 * @return
	 */
	public static List<TelepSearchContact> getEmps4(String query){
		String lq = "%"+query.replaceAll("/", "//").replaceAll("\\%", "/%").replaceAll("\\_", "/_").replaceAll("\\(", "/(").replaceAll("\\)", "/)")+"%";
		//数据集合
		List<TelepSearchContact> list = new ArrayList<TelepSearchContact>();
		// The same search over EmployeePojo, whose match also covers mobile2, s_mobile1 and
		// s_mobile2, so the pattern is bound five times.
		List<EmployeePojo> pojos = new Select().from(EmployeePojo.class).where("cid=? and vid=? and (jletter like ? escape '/' or mobile1 like ? escape '/' or mobile2 like ? escape '/' or s_mobile2 like ? escape '/' or s_mobile1 like ? escape '/')",
				MyApp.getInstance().getAccount().getCid(),MyApp.getInstance().getAccount().getVid(),lq,lq,lq,lq,lq).execute();
		TelepSearchContact contact = null;
		for(EmployeePojo empPojo:pojos){
			contact = new TelepSearchContact();
			contact.setnnameString(empPojo.getName());
			contact.setnspell(empPojo.getJletter());
			contact.setnpostString(empPojo.getJob());
			String mobile1 = empPojo.getMobile1();
			String mobile2 = empPojo.getMobile2();
			// The same choice as in getEmps: mobile2 replaces mobile1 only when both are non-empty
			// and mobile2 contains the query.
			if(!TextUtils.isEmpty(mobile1) && !TextUtils.isEmpty(mobile2)){
				if(mobile2.contains(query)){
					mobile1 = mobile2;
				}
			}
			contact.setnnumberString(mobile1);
			list.add(contact);
		}
		return list;
	}

	
}
