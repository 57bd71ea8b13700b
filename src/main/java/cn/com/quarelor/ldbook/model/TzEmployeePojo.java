/*
 * Stores person entries in the tzt_employee table through ActiveAndroid and serves them to a
 * phone-number search. batchJson replaces the current account's rows from a JSON array inside one
 * SQLite transaction. getTelepSearchContactList reads rows back by substring match on jletter and
 * the mobile columns and maps each hit to a TelepSearchContact, and deleteAll clears the rows. All
 * three read cid and vid from MyApp's account at call time, so they act on whichever account is
 * current when called.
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
 * Employee rows of the directory. Queries, deleteAll and batchJson filter by the current account's
 * cid and vid.
 */
@Table(name = "tzt_employee")
public class TzEmployeePojo extends Model {
    @Column(name = "mindex")
    private int userIndex;
    @Column(name = "name")
    private String name;
    @Column(name = "uname")
    private String uname;
    // 手机
    @Column(name = "mobile1")
    private String mobile1;
    /**
     * Searched by getTelepSearchContactList with the same pattern as mobile1; batchJson does not
     * fill it, nor s_mobile2 or s_mobile3.
     */
    @Column(name = "s_mobile1")
    private String s_mobile1;
    // 手机2
    @Column(name = "mobile2")
    private String mobile2;
    @Column(name = "s_mobile2")
    private String s_mobile2;
    // 手机3
    @Column(name = "mobile3")
    private String mobile3;
    @Column(name = "s_mobile3")
    private String s_mobile3;
    @Column(name = "job")
    private String job;
    /**
     * jletter is the only non-number column the search matches, and the search result also carries
     * it as the spell value.
     */
    @Column(name = "jletter")
    private String jletter;
    @Column(name = "fletter")
    private String fletter;
    @Column(name = "aletter")
    private String aletter;

    /**
     * batchJson fills this column from the JSON key "type".
     */
    @Column(name = "did")
    private String departId;

    @Column(name = "level")
    private int level;

    @Column(name = "flag")
    private int flag;

    // 办公电话号码
    @Column(name = "office_phone")
    private String offficePhone;

    // 住宅电话
    @Column(name = "home_phone")
    private String homePhone;
    // 电子邮件
    @Column(name = "mail")
    private String mail;
    // fax
    @Column(name = "fax")
    private String fax;
    @Column(name = "uuid")
    private String uuid;
    /**
     * cid and vid scope each row to one account; batchJson writes them from the account getters as
     * strings.
     */
    @Column(name = "cid")
    private int cid;
    @Column(name = "vid")
    private int vid;
    @Column(name = "islead")
    private int isLeader;

    public int getUserIndex() {
        return userIndex;
    }

    public String getS_mobile1() {
        return s_mobile1;
    }

    public void setS_mobile1(String s_mobile1) {
        this.s_mobile1 = s_mobile1;
    }

    public String getS_mobile2() {
        return s_mobile2;
    }

    public void setS_mobile2(String s_mobile2) {
        this.s_mobile2 = s_mobile2;
    }

    public String getS_mobile3() {
        return s_mobile3;
    }

    public void setS_mobile3(String s_mobile3) {
        this.s_mobile3 = s_mobile3;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getOffficePhone() {
        return offficePhone;
    }

    public void setOffficePhone(String offficePhone) {
        this.offficePhone = offficePhone;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFletter() {
        return fletter;
    }

    public void setFletter(String fletter) {
        this.fletter = fletter;
    }

    public String getAletter() {
        return aletter;
    }

    public void setAletter(String aletter) {
        this.aletter = aletter;
    }

    public String getJletter() {
        return jletter;
    }

    public void setJletter(String jletter) {
        this.jletter = jletter;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getMobile1() {
        return mobile1;
    }

    public void setMobile1(String mobile1) {
        this.mobile1 = mobile1;
    }

    public String getMobile2() {
        return mobile2;
    }

    public void setMobile2(String mobile2) {
        this.mobile2 = mobile2;
    }

    public String getMobile3() {
        return mobile3;
    }

    public void setMobile3(String mobile3) {
        this.mobile3 = mobile3;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public static void deleteAll() {
        // Removes only rows matching the current account's cid and vid, as batchJson does.
        new Delete().from(TzEmployeePojo.class).where("cid = ? and vid = ?", MyApp.getInstance().getAccount().getCid(),
                MyApp.getInstance().getAccount().getVid()).execute();
    }

    /**
     * 查询联系电话联系人
     */
    public static List<TelepSearchContact> getTelepSearchContactList(String key) {
        // The key goes into a LIKE pattern, so /, %, _, ( and ) are each prefixed with '/'. A null
        // key throws here.
        String rawKey = key;
        // Slashes are doubled first, so the '/' escapes added by the later replacements are not
        // doubled again.
        key = key.replaceAll("/", "//").replaceAll("\\%", "/%").replaceAll("\\_", "/_").replaceAll("\\(", "/(")
                .replaceAll("\\)", "/)");
        // Wrapping in % gives a substring match; for key "5_(" the pattern becomes "%5/_/(%", so _
        // and ( match literally.
        String checkKey = "%" + key + "%";
        // After cid and vid, all seven placeholders get the same pattern; there is no ORDER BY, so
        // rows come back in SQLite's order.
        List<TzEmployeePojo> list = new Select().from(TzEmployeePojo.class)
                .where("cid=? and vid=? and (jletter like ? escape '/' or mobile1 like ? escape '/' or s_mobile1 like ? escape '/' or mobile2 like ? escape '/' " +
                        "or s_mobile2 like ? escape '/' or mobile3 like ? escape '/' or s_mobile3 like ? escape '/')", MyApp.getInstance().getAccount().getCid(),
                        MyApp.getInstance().getAccount().getVid(), checkKey, checkKey, checkKey, checkKey, checkKey,
                        checkKey, checkKey).execute();
        // Each matching row becomes one contact with name, spell, job and one number.
        List<TelepSearchContact> list2 = new ArrayList<TelepSearchContact>();
        for (TzEmployeePojo pojo : list) {
            TelepSearchContact searchContact = new TelepSearchContact();
            searchContact.setnnameString(pojo.getName());
            searchContact.setnspell(pojo.getJletter());
            searchContact.setnpostString(pojo.getJob());
            // The shown number defaults to mobile1. mobile2 replaces it only when both are
            // non-empty and mobile2 contains the search key.
            String mobile = pojo.getMobile1();
            String smobile2 = pojo.getMobile2();
            if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(smobile2)) {
                // Uses the unescaped key because String.contains is literal. Example: key "138",
                // mobile1 "1391", mobile2 "1380" shows 1380.
                if (smobile2.contains(rawKey)) {
                    mobile = smobile2;
                }
            }
            searchContact.setnnumberString(mobile);
            list2.add(searchContact);
        }
        return list2;
    }

    /**
     * 批量插入当前通讯组织下的人员信息
     *
     * @param array 人员信息
     */
    public static void batchJson(JSONArray array) {
        ContentValues values = null;
        int length = array.length();
        // An empty array returns before the delete, so the account's existing rows are kept.
        if (length == 0) {
            return;
        }
        JSONObject object = null;
        String cid = MyApp.getInstance().getAccount().getCid();
        String vid = MyApp.getInstance().getAccount().getVid();
        SQLiteDatabase db = Cache.openDatabase();
        db.beginTransaction();
        try {
            // Clears this account's rows only. It runs inside the transaction, so a
            // failure below restores the old contents.
            db.delete("tzt_employee", "cid = ? and vid = ?", new String[]{cid, vid});
            // One ContentValues is reused for every row; clear() after each insert stops keys
            // carrying over to the next row.
            values = new ContentValues();
            for (int i = 0; i < length; i++) {
                // getString throws JSONException when a key is missing, which ends the loop; the
                // catch only logs, so no row of this batch is kept.
                object = array.getJSONObject(i);
                // Columns not put here, such as mindex, the letter columns, s_mobile1 to
                // s_mobile3, level, flag, uuid and islead, are left unset by the insert.
                values.put("did", object.getString("type"));
                values.put("fax", object.getString("officefax"));
                values.put("home_phone", object.getString("mobile"));
                values.put("job", object.getString("jobtitles"));
                values.put("mail", object.getString("email"));
                values.put("mobile1", object.getString("mobile"));
                values.put("mobile2", object.getString("mobile2"));
                values.put("name", object.getString("name"));
                values.put("office_phone", object.getString("officephone"));
                values.put("cid", cid);
                values.put("vid", vid);
                // insert reports failure by returning -1 rather than throwing, so a rejected row
                // is skipped without rolling back the batch.
                db.insert("tzt_employee", null, values);
                values.clear();
            }
            // Reached only after every element was inserted, so the commit covers the whole array.
            db.setTransactionSuccessful();
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

}
