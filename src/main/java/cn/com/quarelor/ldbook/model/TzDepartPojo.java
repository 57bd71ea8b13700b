/*
 * Stores the signed-in account's departments in the tz_t_depart table and answers lookups over
 * departments and employees. Every query is limited to the account's cid and vid, which are read
 * from MyApp on each call. batchJson refills the department table from a JSON array. The find
 * methods read this table together with the TzEmployeePojo and EmpPojo tables and turn each match
 * into an EmpRow: type 0 for a person and type 1 for a department. Most of them wrap the rows in
 * an EmpResult whose type records which kinds were found. getBaseDepartId walks down chains of
 * single children to choose the department that firstEmps starts from.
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
import org.json.JSONObject;

@Table(name = "tz_t_depart")
public class TzDepartPojo extends Model {

    /**
     * Account scope column. Every query in this class filters on cid together with vid, so rows
     * from different accounts can share the table.
     */
    @Column(name = "cid")
    private int cid;

    /**
     * Second half of the account scope; batchJson fills it from the account's vid string.
     */
    @Column(name = "vid")
    private int vid;

    /**
     * Department id taken from the JSON "id" key. Child departments point at it through dpid, and
     * employee tables point at it through did.
     */
    @Column(name = "did")
    private String departId;

    /**
     * Display name taken from the JSON "type_dep" key. Department rows use it as their EmpRow
     * name.
     */
    @Column(name = "dname")
    private String departName;

    // 父ID
    @Column(name = "dpid")
    private String departPid;

    // 索引
    @Column(name = "mindex")
    private int departIndex;

    /**
     * Replaces the current account's rows with the given array inside one transaction. An empty array returns
     * before the database is opened, so the existing rows stay. A missing key or a non-integer
     * indexNum throws JSONException, which the catch below only logs.
     */
    public static void batchJson(JSONArray array) {
        // array.length() is read once and reused as the loop bound.
        int size = array.length();
        if (size == 0) {
            // Returning here skips the delete below, so an empty response leaves the previously
            // stored departments in place.
            return;
        }
        // The account ids are fetched before the transaction so that the delete and the inserts
        // use the same scope.
        String cid = MyApp.getInstance().getAccount().getCid();
        String vid = MyApp.getInstance().getAccount().getVid();

        try {
            SQLiteDatabase db = Cache.openDatabase();
            // 开始事务
            db.beginTransaction();
            try {
            // 先删除之前的数据
            db.delete("tz_t_depart", "cid = ? and vid = ?", new String[]{cid, vid});

            // One ContentValues object is reused for every row and is cleared after each insert,
            // so no values carry over from one row to the next.
            ContentValues values = new ContentValues();
            for (int i = 0; i < size; i++) {
                JSONObject json = array.getJSONObject(i);
                String id = json.getString("id");
                String typeDep = json.getString("type_dep");
                int index = json.getInt("indexNum");
                String pid = json.getString("fatherId");
                // Entries whose fatherId is "-1" are skipped and never stored. Every kept row
                // therefore has a real parent id in dpid.
                if(!json.getString("fatherId").equals("-1")){

                    values.put("did", id);
                    values.put("dname", typeDep);
                    values.put("dpid", pid);
                    values.put("mindex", index);
                    values.put("vid", vid);
                    values.put("cid", cid);
                    db.insert("tz_t_depart", null, values);
                    values.clear();
                }
            }
            // 设置事务成功完成
            db.setTransactionSuccessful();
            } finally {
            // 结束事务
            db.endTransaction();
            }
        } catch (Exception e) {
            // Any exception, JSON or SQLite, stops the remaining rows and is only logged. Callers
            // get no signal that the refresh failed.
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }

    public static void deleteAll() {
        // Uses the ActiveAndroid query builder instead of raw SQL. It removes only the departments
        // for the current cid/vid and leaves employee tables untouched.
        new Delete().from(TzDepartPojo.class)
                .where("cid = ? and vid = ?", MyApp.getInstance().getAccount().getCid(),MyApp.getInstance().getAccount().getVid()).execute();
    }


    /**
     * 查询所有的人员
     */
    public static EmpResult findAllEmployee() {
        // Builds a flat list of every employee for the account, with no department rows mixed in.
        EmpResult result = new EmpResult();
        List<EmpRow> rows = new ArrayList<EmpRow>();
        String cid = MyApp.getInstance().getAccount().getCid();
        String vid = MyApp.getInstance().getAccount().getVid();
        List<TzEmployeePojo> list = new Select()
                .from(TzEmployeePojo.class).where("cid=? and vid=?", cid,vid)
                .orderBy("fletter").execute();
        for (TzEmployeePojo po : list) {
            // Type 0 marks the row as a person. Each row copies the contact fields, including the
            // third mobile and third short number that TzEmployeePojo carries.
            EmpRow row = new EmpRow(0);
            row.setmId(po.getId());
            row.setDepartId(po.getDepartId());
            row.setName(po.getName());
            row.setSubtitle(po.getJob());
            row.setFax(po.getFax());
            row.setMobile1(po.getMobile1());
            row.setMobile2(po.getMobile2());
            row.setMobile3(po.getMobile3());
            row.setMobileshort1(po.getS_mobile1());
            row.setMobileshort2(po.getS_mobile2());
            row.setMobileshort3(po.getS_mobile3());
            row.setOfficephone(po.getOffficePhone());
            row.setHomephone(po.getHomePhone());
            row.setMail(po.getMail());
            row.setUname(po.getUname());
            row.setFirstLetter(po.getFletter());
            row.setUserIndex(po.getUserIndex());
            row.setAllLetter(po.getAletter());
            row.setFlag(po.getFlag());
            rows.add(row);
        }
        int size = list.size();
        result.setRows(rows);
        // The result type is fixed at 0 because only person rows are returned.
        result.setType(0);
        return result;
    }

    /**
     * 查询指定部门的负责人
     */
    public static List<EmpRow> findAllLeader(String departId) {
        // Returns only employees of departId whose islead column equals 1, as a bare list with no
        // EmpResult wrapper.
        List<EmpRow> rows = new ArrayList<EmpRow>();
        String cid = MyApp.getInstance().getAccount().getCid();
        String vid = MyApp.getInstance().getAccount().getVid();
        List<TzEmployeePojo> list = new Select()
                .from(TzEmployeePojo.class)
                .where("did=? and cid=? and vid=? and islead = 1", departId, cid,vid)
                .orderBy("mindex").execute();
        for (TzEmployeePojo po : list) {
            EmpRow row = new EmpRow(0);
            row.setmId(po.getId());
            row.setDepartId(po.getDepartId());
            row.setName(po.getName());
            row.setSubtitle(po.getJob());
            row.setFax(po.getFax());
            row.setMobile1(po.getMobile1());
            row.setMobile2(po.getMobile2());
            row.setMobile3(po.getMobile3());
            row.setMobileshort1(po.getS_mobile1());
            row.setMobileshort2(po.getS_mobile2());
            row.setMobileshort3(po.getS_mobile3());
            row.setOfficephone(po.getOffficePhone());
            row.setHomephone(po.getHomePhone());
            row.setMail(po.getMail());
            row.setUname(po.getUname());
            row.setFirstLetter(po.getFletter());
            row.setUserIndex(po.getUserIndex());
            row.setFlag(po.getFlag());
            rows.add(row);
        }
        return rows;
    }

    public static EmpResult findEmpAndDep(String departId) {
        // Lists one department's members from the EmpPojo table, followed by its direct child
        // departments.
        EmpResult result = new EmpResult();
        List<EmpRow> rows = new ArrayList<EmpRow>();
        String cid = MyApp.getInstance().getAccount().getCid();
        String vid = MyApp.getInstance().getAccount().getVid();
        List<EmpPojo> list = new Select().from(EmpPojo.class)
                .where("did=? and cid=? and vid=?", departId, cid,vid).orderBy("fletter").execute();
        for (EmpPojo po : list) {
            EmpRow row = new EmpRow(0);
            row.setmId(po.getId());
            row.setDepartId(po.getDepartId());
            row.setName(po.getName());
            row.setSubtitle(po.getJob());
            row.setFax(po.getFax());
            row.setMobile1(po.getMobile1());
            row.setMobile2(po.getMobile2());
            row.setMobileshort1(po.getShortMobile1());
            row.setMobileshort2(po.getShortMobile2());
            row.setOfficephone(po.getOffficePhone());
            row.setHomephone(po.getHomePhone());
            row.setMail(po.getMail());
            row.setUname(po.getUname());
            row.setFirstLetter(po.getFletter());
            row.setAllLetter(po.getAletter());
            row.setFlag(po.getFlag());
            rows.add(row);
        }
        int size = list.size();

        // Child departments are those whose dpid equals departId. They are sorted by mindex and
        // appended after all employees.
        List<TzDepartPojo> list2 = new Select()
                .from(TzDepartPojo.class).where("dpid=? and cid=? and vid=?", departId, cid,vid)
                .orderBy("mindex").execute();
        for (TzDepartPojo po : list2) {
            // Type 1 marks a department row. Only its id, database id and name are filled.
            EmpRow row = new EmpRow(1);
            row.setDepartId(po.getDepartId());
            row.setmId(po.getId());
            row.setName(po.getDepartName());
            rows.add(row);
        }
        // The type is 0 when there are no subdepartments, 1 when there are subdepartments but no
        // employees, and 2 when both are present. For example, 3 employees and 2 subdepartments
        // give 2.
        int resultType = 0;
        if (list2.size() > 0) {
            resultType = 1;
        }
        if (list.size() > 0 && list2.size() > 0) {
            resultType = 2;
        }
        result.setRows(rows);
        result.setType(resultType);
        return result;
    }

    public static EmpRow findEmpRow(String uname) {
        String cid = MyApp.getInstance().getAccount().getCid();
        String vid = MyApp.getInstance().getAccount().getVid();
        // executeSingle yields one matching EmpPojo or null. The null case makes this method
        // return null, so callers must check for it.
        EmpPojo po = new Select().from(EmpPojo.class).where("uname=? and cid=? and vid=?", uname, cid,vid).executeSingle();
        if (po != null) {
            EmpRow row = new EmpRow(0);
            row.setmId(po.getId());
            row.setDepartId(po.getDepartId());
            row.setName(po.getName());
            row.setSubtitle(po.getJob());
            row.setFax(po.getFax());
            row.setMobile1(po.getMobile1());
            row.setMobile2(po.getMobile2());
            row.setMobileshort1(po.getShortMobile1());
            row.setMobileshort2(po.getShortMobile2());
            row.setOfficephone(po.getOffficePhone());
            row.setHomephone(po.getHomePhone());
            row.setMail(po.getMail());
            row.setUname(po.getUname());
            row.setFirstLetter(po.getFletter());
            return row;
        }
        return null;
    }

    public static List<EmpRow> findEmployeeAndDep(String departId, String keyWord) {
        // Searches every TzEmployeePojo of the account. The departId argument does not take part
        // in the query.
        List<EmpRow> rows = new ArrayList<EmpRow>();
        String cid = MyApp.getInstance().getAccount().getCid();
        String vid = MyApp.getInstance().getAccount().getVid();

        // Puts '/' before each /, %, _, ( and ). The whole keyword is then wrapped in % for a
        // substring match. For example, "a_b" becomes "%a/_b%".
        String likePattern = keyWord.replaceAll("/", "//").replaceAll("\\%", "/%").replaceAll("\\_", "/_")
                .replaceAll("\\(", "/(").replaceAll("\\)", "/)");
        // An empty keyWord yields "%%", which matches any non-null value in the searched columns.
        likePattern = "%" + likePattern + "%";

        // The same pattern is bound ten times, once for each searched column: name, aletter, three
        // mobiles, three short mobiles, home phone and office phone. A match in any one column is
        // enough.
        List<TzEmployeePojo> list = new Select()
                .from(TzEmployeePojo.class)
                .where("cid=? and vid=? and (name like ? escape '/' or aletter like ? escape '/' or mobile1 like ? escape '/' or home_phone like ? escape '/' or office_phone like ? escape '/' " +
                        " or mobile2 like ? escape '/' or mobile3 like ? escape '/' or s_mobile1 like ? escape '/' or s_mobile2 like ? escape '/' or s_mobile3 like ? escape '/')", cid, vid, likePattern, likePattern, likePattern, likePattern, likePattern, likePattern, likePattern, likePattern, likePattern, likePattern)
                .orderBy("fletter").execute();
        // Matches are sorted by fletter. Each row is a person row carrying the full set of contact
        // fields.
        for (TzEmployeePojo po : list) {
            EmpRow row = new EmpRow(0);
            row.setDepartId(po.getDepartId());
            row.setmId(po.getId());
            row.setName(po.getName());
            row.setSubtitle(po.getJob());
            row.setFax(po.getFax());
            row.setMobile1(po.getMobile1());
            row.setMobile2(po.getMobile2());
            row.setMobile3(po.getMobile3());
            row.setMobileshort1(po.getS_mobile1());
            row.setMobileshort2(po.getS_mobile2());
            row.setMobileshort3(po.getS_mobile3());
            row.setOfficephone(po.getOffficePhone());
            row.setHomephone(po.getHomePhone());
            row.setMail(po.getMail());
            row.setFirstLetter(po.getFletter());
            row.setUname(po.getUname());
            rows.add(row);
        }
        return rows;
    }

    /**
     * 根据部门ID，查询该部门下的所有成员
     *
     * @param departId 部门ID
     */
    public static EmpResult findEmployeeAndDep2(String departId) {
        // Gives the members of one department from TzEmployeePojo, with no subdepartment rows.
        EmpResult result = new EmpResult();
        List<EmpRow> rows = new ArrayList<EmpRow>();

        String cid = MyApp.getInstance().getAccount().getCid();
        String vid = MyApp.getInstance().getAccount().getVid();
        // No orderBy is given, so the rows come back in whatever order SQLite returns them.
        List<TzEmployeePojo> list = new Select().from(TzEmployeePojo.class).where("did=? and cid=? and vid=?", departId, cid, vid).execute();
        for (TzEmployeePojo po : list) {
            EmpRow row = new EmpRow(0);
            row.setmId(po.getId());
            row.setDepartId(po.getDepartId());
            row.setName(po.getName());
            row.setSubtitle(po.getJob());
            row.setFax(po.getFax());
            row.setMobile1(po.getMobile1());
            row.setMobile2(po.getMobile2());
            row.setMobile3(po.getMobile3());
            row.setMobileshort1(po.getS_mobile1());
            row.setMobileshort2(po.getS_mobile2());
            row.setMobileshort3(po.getS_mobile3());
            row.setOfficephone(po.getOffficePhone());
            row.setHomephone(po.getHomePhone());
            row.setMail(po.getMail());
            row.setUname(po.getUname());
            row.setFirstLetter(po.getFletter());
            row.setUserIndex(po.getUserIndex());
            row.setAllLetter(po.getAletter());
            row.setFlag(po.getFlag());
            rows.add(row);
        }
        result.setRows(rows);
        // Type 1 is set even when the department has no members, unlike the size-based type in
        // findEmpAndDep.
        result.setType(1);
        return result;
    }


    public static EmpRow findEmployeeRow(String uname) {
        String cid = MyApp.getInstance().getAccount().getCid();
        String vid = MyApp.getInstance().getAccount().getVid();
        // The lookup is by uname within the account. It returns null when nothing matches, like
        // findEmpRow, but reads TzEmployeePojo and therefore also fills the third mobile numbers.
        TzEmployeePojo po = new Select().from(TzEmployeePojo.class).where("uname=? and cid=? and vid=?", uname, cid,vid).executeSingle();
        if (po != null) {
            EmpRow row = new EmpRow(0);
            row.setmId(po.getId());
            row.setDepartId(po.getDepartId());
            row.setName(po.getName());
            row.setSubtitle(po.getJob());
            row.setFax(po.getFax());
            row.setMobile1(po.getMobile1());
            row.setMobile2(po.getMobile2());
            row.setMobile3(po.getMobile3());
            row.setMobileshort1(po.getS_mobile1());
            row.setMobileshort2(po.getS_mobile2());
            row.setMobileshort3(po.getS_mobile3());
            row.setOfficephone(po.getOffficePhone());
            row.setHomephone(po.getHomePhone());
            row.setMail(po.getMail());
            row.setUname(po.getUname());
            row.setFirstLetter(po.getFletter());
            return row;
        }
        return null;
    }

    public static EmpResult firstEmp4() {
        // Delegates with an empty id. The overload that is called returns every employee and
        // department of the account, whatever id it is given.
        return findEmployeeAndDep("");
    }

    public static EmpResult firstEmps() {
        // Starts the walk from department "1". An empty id means that "1" has neither
        // subdepartments nor EmpPojo members.
        String departId = getBaseDepartId("1");
        if (TextUtils.isEmpty(departId)) {
            // The empty result gets an empty row list. Its type is not set here, so it keeps
            // whatever default EmpResult gives it.
            EmpResult result = new EmpResult();
            result.setRows(new ArrayList<EmpRow>());
            return result;
        } else {
            return findEmpAndDep(departId);
        }
    }

    /**
     * 递归查找基础部门ID：只有一个下级部门时继续向下查找
     *
     * @param departId 部门ID
     */
    public static String getBaseDepartId(String departId) {
        // Counts the direct subdepartments and the EmpPojo members of departId. For example, if
        // "1" holds only subdepartment "5", and "5" holds three people, the walk moves from "1" to
        // "5" and returns "5".
        String cid = MyApp.getInstance().getAccount().getCid();
        String vid = MyApp.getInstance().getAccount().getVid();
        List<TzDepartPojo> list = new Select().from(TzDepartPojo.class).where("dpid=? and cid=? and vid=?", departId, cid,vid).execute();
        List<EmpPojo> list2 = new Select().from(EmpPojo.class).where("did=? and cid=? and vid=?", departId, cid,vid).execute();
        if (list.size() != 0 || list2.size() != 0) {
            // When there is exactly one child, a lone person stops the walk at this department,
            // while a lone subdepartment continues the walk in that subdepartment.
            if (list.size() + list2.size() == 1) {
                if (list.size() == 0) {
                    return departId;
                }
                return getBaseDepartId(list.get(0).getDepartId());
            } else if (departId.equals("1")) {
                return "1";
            } else {
                return departId;
            }
        } else {
            // An empty department returns "". This holds even during recursion, so a chain that
            // ends in an empty leaf makes the whole call return "".
            return "";
        }
    }

    /**
     * Same walk as getBaseDepartId, but it counts members from TzEmployeePojo instead of EmpPojo,
     * so the two methods can stop at different departments.
     */
    public static String getBaseDepartId4(String departId) {
        String cid = MyApp.getInstance().getAccount().getCid();
        String vid = MyApp.getInstance().getAccount().getVid();
        List<TzDepartPojo> list = new Select().from(TzDepartPojo.class).where("dpid=? and cid=? and vid=?", departId, cid,vid).execute();
        List<TzEmployeePojo> list2 = new Select().from(TzEmployeePojo.class).where("did=? and cid=? and vid=?", departId, cid,vid).execute();
        if (list.size() != 0 || list2.size() != 0) {
            if (list.size() + list2.size() == 1) {
                if (list.size() == 0) {
                    return departId;
                }
                return getBaseDepartId4(list.get(0).getDepartId());
            } else if (departId.equals("1")) {
                return "1";
            } else {
                return departId;
            }
        } else {
            return "";
        }
    }

    public int getCid() {
        return cid;
    }

    public String getDepartId() {
        return departId;
    }

    public int getDepartIndex() {
        return departIndex;
    }

    public String getDepartName() {
        return departName;
    }

    public String getDepartPid() {
        return departPid;
    }

    public int getVid() {
        return vid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public void setDepartIndex(int departIndex) {
        this.departIndex = departIndex;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public void setDepartPid(String departPid) {
        this.departPid = departPid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public static EmpResult findEmployeeAndDep(String departId) {
        // Lists the whole account: every TzEmployeePojo as a person row, followed by every
        // department. The departId argument is not used.
        EmpResult result = new EmpResult();
        List<EmpRow> rows = new ArrayList<EmpRow>();
        String cid = MyApp.getInstance().getAccount().getCid();
        String vid = MyApp.getInstance().getAccount().getVid();
        // Employees here have no orderBy, unlike the sorted department list below.
        List<TzEmployeePojo> list = new Select().from(TzEmployeePojo.class).where("cid=? and vid=?", cid, vid).execute();
        for (TzEmployeePojo po : list) {
            EmpRow row = new EmpRow(0);
            row.setmId(po.getId());
            row.setDepartId(po.getDepartId());
            row.setName(po.getName());
            row.setSubtitle(po.getJob());
            row.setFax(po.getFax());
            row.setMobile1(po.getMobile1());
            row.setMobile2(po.getMobile2());
            row.setMobile3(po.getMobile3());
            row.setMobileshort1(po.getS_mobile1());
            row.setMobileshort2(po.getS_mobile2());
            row.setMobileshort3(po.getS_mobile3());
            row.setOfficephone(po.getOffficePhone());
            row.setHomephone(po.getHomePhone());
            row.setMail(po.getMail());
            row.setUname(po.getUname());
            row.setFirstLetter(po.getFletter());
            row.setUserIndex(po.getUserIndex());
            row.setAllLetter(po.getAletter());
            row.setFlag(po.getFlag());
            rows.add(row);
        }
        int size = list.size();

        List<TzDepartPojo> list2 = new Select().from(TzDepartPojo.class).where("cid=? and vid=?", cid, vid).orderBy("mindex").execute();
        for (TzDepartPojo po : list2) {
            EmpRow row = new EmpRow(1);
            row.setDepartId(po.getDepartId());
            row.setmId(po.getId());
            row.setName(po.getDepartName());
            // The department's mindex value is stored in userIndex, so department rows keep their
            // sort position next to the people's userIndex values.
            row.setUserIndex(po.getDepartIndex());
            rows.add(row);
        }
        // The type follows the same rule as in findEmpAndDep: 0 without departments, 1 with
        // departments only, and 2 with both.
        int resultType = 0;
        if (list2.size() > 0) {
            resultType = 1;
        }
        if (list.size() > 0 && list2.size() > 0) {
            resultType = 2;
        }
        result.setRows(rows);
        result.setType(resultType);
        return result;
    }

    /**
     * 根据人的姓名、姓名简拼、手机、办公电话、家庭电话 查询人员
     *
     * @param departId 组织机构ID
     * @param keyWord  查询关键字
     */
    public static List<EmpRow> findEmpAndDep(String departId, String keyWord) {
        // Searches EmpPojo by name, aletter, mobile1, home phone or office phone, using the same
        // escaping as findEmployeeAndDep. keyWord must be non-null.
        String cid = MyApp.getInstance().getAccount().getCid();
        String vid = MyApp.getInstance().getAccount().getVid();
        List<EmpRow> rows = new ArrayList<EmpRow>();

        String likePattern = keyWord.replaceAll("/", "//").replaceAll("\\%", "/%").replaceAll("\\_", "/_")
                .replaceAll("\\(", "/(").replaceAll("\\)", "/)");
        likePattern = "%" + likePattern + "%";

        List<EmpPojo> list;
        // A null departId searches the whole account. Any other value, an empty string included,
        // limits the search to that did.
        if (departId == null) {
            list = new Select()
                    .from(EmpPojo.class)
                    .where("cid =? and vid=? and " +
                                    "(name like ? escape '/' or aletter like ? escape '/' or mobile1 like ? escape '/' or home_phone like ? escape '/' or office_phone like ? escape '/') ",
                             cid, vid,likePattern, likePattern, likePattern, likePattern, likePattern
                    ).orderBy("fletter").execute();
        } else {
            // Apart from the did filter, this query matches the first one: the same five columns,
            // each bound to the same pattern, sorted by fletter.
            list = new Select()
                    .from(EmpPojo.class)
                    .where("cid =? and vid=? and did=? and " +
                                    "(name like ? escape '/' or aletter like ? escape '/' or mobile1 like ? escape '/' or home_phone like ? escape '/' or office_phone like ? escape '/' ) ",
                             cid, vid,departId, likePattern, likePattern, likePattern, likePattern, likePattern
                    ).orderBy("fletter").execute();
        }
        // Rows are person rows. Only two mobile and two short numbers are copied, as in the other
        // EmpPojo readers.
        for (EmpPojo po : list) {
            EmpRow row = new EmpRow(0);
            row.setDepartId(po.getDepartId());
            row.setmId(po.getId());
            row.setName(po.getName());
            row.setSubtitle(po.getJob());
            row.setFax(po.getFax());
            row.setMobile1(po.getMobile1());
            row.setMobile2(po.getMobile2());
            row.setMobileshort1(po.getShortMobile1());
            row.setMobileshort2(po.getShortMobile2());
            row.setOfficephone(po.getOffficePhone());
            row.setHomephone(po.getHomePhone());
            row.setMail(po.getMail());
            row.setFirstLetter(po.getFletter());
            row.setUname(po.getUname());
            rows.add(row);
        }
        return rows;
    }

}
