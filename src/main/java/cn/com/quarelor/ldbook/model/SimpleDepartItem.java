/*
 * Loads the current account's colleagues from the local SQLite database and groups them into lists
 * keyed by a group or department name, for a picker that can hide people already chosen. Each of
 * the three static queries binds the account's user id, cid and vid and excludes the user's own
 * pid. Each walks its cursor once and fills a DepartItem: the keys array records the groups in
 * first-seen order, and the map holds each group's members. The queries differ only in the tables
 * they join and in which columns fill the key and the departName field.
 */
package cn.com.quarelor.ldbook.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.quarelor.ldbook.MyApp;

import com.activeandroid.Cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleDepartItem {
    private String pid;
    private String name;
    /**
     * Holds a sub-group name in queryByDepart, but a job title in queryByDepart3 and
     * queryByDepart4, since those copy the job column into it.
     */
    private String departName;

    /**
     * None of the queries here sets this, so every loaded item starts unchecked until setChecked
     * is called.
     */
    private boolean isChecked;
    /**
     * Result of a query: keys lists each group once, in the order its first member came from the
     * cursor, and map has exactly the same keys. Iterating keys and looking each one up in map
     * gives an ordered, grouped list. With no matching rows, both are empty, not null.
     */
    public static class DepartItem {
        public String[] keys;
        public Map<String, List<SimpleDepartItem>> map;
    }

    public String getDepartName() {
        return departName;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Reads person joined with gm_person_table, one row per pid because of GROUP BY, ordered by
     * group index and then by department tab index. Column 3 (group name) is the key, and column 2
     * (sub-group name) becomes departName. A non-null selecteds skips every pid present as a key,
     * whatever its Boolean value; null keeps all rows. Example: rows (p1, Ann, Sales, Sales), (p2,
     * Bo, East, Sales), (p3, Cy, HR, HR) give keys [Sales, HR]. Sales holds Ann with departName ""
     * and Bo with "East"; HR holds Cy with "".
     */
    public static DepartItem queryByDepart(Map<String, Boolean> selecteds) {
        HashMap<String, List<SimpleDepartItem>> tempUsers = new HashMap<String, List<SimpleDepartItem>>();
        SQLiteDatabase sqLiteDatabase = Cache.openReadableDatabase();
        // The user id is turned into a String because rawQuery binds only String arguments; the
        // three values fill the three ? placeholders in order.
        Cursor cursor = sqLiteDatabase.rawQuery(
                "SELECT t1.pid,t1.nick_name,t2.psecgroupname,t2.pgroupname FROM person t1 INNER JOIN gm_person_table t2 ON t1.uname =t2.uname AND t1.cid=t2.cid AND t1.vid=t2.pversionnumber" +
                        " where t1.pid !=? and t1.cid=? and t1.vid=? GROUP BY t1.pid ORDER BY t2.pgroupindex,t2.psuperdepartmenttabindex",
                new String[]{String.valueOf(MyApp.getInstance().getAccount().getUserid()),
                        MyApp.getInstance().getAccount().getCid(),
                        MyApp.getInstance().getAccount().getVid()

                });
        DepartItem depart = new DepartItem();
        List<String> keyList = new ArrayList<String>();
        List<SimpleDepartItem> departItems = null;
        // The filtered and unfiltered loops build identical items and differ only in the pid check
        // on column 0, so a change to item building must be made in both.
        if (selecteds != null) {
            while (cursor.moveToNext()) {
                if (!selecteds.containsKey(cursor.getString(0))) {
                    String key = cursor.getString(3);
                    SimpleDepartItem model = new SimpleDepartItem();
                    model.setName(cursor.getString(1));
                    model.setPid(cursor.getString(0));
                    // a sub-group with the same name as its group gets no depart name

                    if (key.equals(cursor.getString(2))) {
                        model.setDepartName("");
                    } else {
                        model.setDepartName(cursor.getString(2));
                    }
                    // A key is appended to keyList only when it is first put into the map, which
                    // keeps keys and map in step and preserves cursor order.
                    if (tempUsers.containsKey(key)) {
                        tempUsers.get(key).add(model);
                    } else {
                        departItems = new ArrayList<SimpleDepartItem>();
                        departItems.add(model);
                        tempUsers.put(key, departItems);
                        keyList.add(key);
                    }
                }
            }
        } else {
            while (cursor.moveToNext()) {
                String key = cursor.getString(3);
                SimpleDepartItem model = new SimpleDepartItem();
                model.setName(cursor.getString(1));
                model.setPid(cursor.getString(0));

                if (key.equals(cursor.getString(2))) {
                    model.setDepartName("");
                } else {
                    model.setDepartName(cursor.getString(2));
                }
                if (tempUsers.containsKey(key)) {
                    tempUsers.get(key).add(model);
                } else {
                    departItems = new ArrayList<SimpleDepartItem>();
                    departItems.add(model);
                    tempUsers.put(key, departItems);
                    keyList.add(key);
                }

            }
        }
        // Keys are converted only after the loop so they reflect every group found; the cursor is
        // closed once all rows are read.
        depart.keys = keyList.toArray(new String[]{});
        depart.map = tempUsers;
        cursor.close();
        return depart;
    }

    /**
     * Same grouping as queryByDepart, but over person, t_emps and t_depart. Rows are ordered by
     * mindex, the key is the department name dname, and departName receives the job column
     * unchanged. There is no GROUP BY, so a person with several t_emps rows yields one item per
     * row.
     */
    public static DepartItem queryByDepart3(Map<String, Boolean> selecteds) {
        HashMap<String, List<SimpleDepartItem>> tempUsers = new HashMap<String, List<SimpleDepartItem>>();
        SQLiteDatabase sqLiteDatabase = Cache.openReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(
                "select t4.pid,t4.nick_name,t4.job,t3.dname from (SELECT t1.pid,t1.nick_name,t2.did,t2.mindex,t2.job " +
                        "from person t1 INNER JOIN t_emps t2 on  t1.uname =t2.uname where t1.pid !=? and t1.cid=? and t1.vid=?) t4 " +
                        "INNER JOIN t_depart t3 where t4.did=t3.did ORDER BY t4.mindex ",
                new String[]{String.valueOf(MyApp.getInstance().getAccount().getUserid()),
                        MyApp.getInstance().getAccount().getCid(),
                        MyApp.getInstance().getAccount().getVid()

                });
        DepartItem depart = new DepartItem();
        List<String> keyList = new ArrayList<String>();
        List<SimpleDepartItem> departItems = null;
        if (selecteds != null) {
            while (cursor.moveToNext()) {
                if (!selecteds.containsKey(cursor.getString(0))) {
                    String key = cursor.getString(3);
                    SimpleDepartItem model = new SimpleDepartItem();
                    model.setName(cursor.getString(1));
                    model.setPid(cursor.getString(0));
                    model.setDepartName(cursor.getString(2));
                    if (tempUsers.containsKey(key)) {
                        tempUsers.get(key).add(model);
                    } else {
                        departItems = new ArrayList<SimpleDepartItem>();
                        departItems.add(model);
                        tempUsers.put(key, departItems);
                        keyList.add(key);
                    }
                }
            }
        } else {
            while (cursor.moveToNext()) {
                String key = cursor.getString(3);
                SimpleDepartItem model = new SimpleDepartItem();
                model.setName(cursor.getString(1));
                model.setPid(cursor.getString(0));
                model.setDepartName(cursor.getString(2));
                if (tempUsers.containsKey(key)) {
                    tempUsers.get(key).add(model);
                } else {
                    departItems = new ArrayList<SimpleDepartItem>();
                    departItems.add(model);
                    tempUsers.put(key, departItems);
                    keyList.add(key);
                }

            }
        }
        depart.keys = keyList.toArray(new String[]{});
        depart.map = tempUsers;
        cursor.close();
        return depart;
    }

    /**
     * Runs the queryByDepart3 query, except that it switches to t_employee for those version
     * types. The columns, ordering, filtering and grouping are the same, so the result has the
     * same shape either way.
     */
    public static DepartItem queryByDepart4(Map<String, Boolean> selecteds) {
        HashMap<String, List<SimpleDepartItem>> tempUsers = new HashMap<String, List<SimpleDepartItem>>();
        SQLiteDatabase sqLiteDatabase = Cache.openReadableDatabase();
        String v3Sql = "select t4.pid,t4.nick_name,t4.job,t3.dname from (SELECT t1.pid,t1.nick_name,t2.did,t2.mindex,t2.job " +
                "from person t1 INNER JOIN t_emps t2 on  t1.uname =t2.uname where t1.pid !=? and t1.cid=? and t1.vid=?) t4 " +
                "INNER JOIN t_depart t3 where t4.did=t3.did ORDER BY t4.mindex ";
        // version types 4 and 5 keep employees in t_employee
        String v5Sql = "select t4.pid,t4.nick_name,t4.job,t3.dname from (SELECT t1.pid,t1.nick_name,t2.did,t2.mindex,t2.job " +
                "from person t1 INNER JOIN t_employee t2 on  t1.uname =t2.uname where t1.pid !=? and t1.cid=? and t1.vid=?) t4 " +
                "INNER JOIN t_depart t3 where t4.did=t3.did ORDER BY t4.mindex ";

        // Any version type other than 4 or 5, including 3, selects v3Sql.
        Cursor cursor = sqLiteDatabase.rawQuery(MyApp.getInstance().getVersionType() == 4 ||
                MyApp.getInstance().getVersionType() == 5 ?
                v5Sql : v3Sql,
                new String[]{String.valueOf(MyApp.getInstance().getAccount().getUserid()),
                        MyApp.getInstance().getAccount().getCid(),
                        MyApp.getInstance().getAccount().getVid()

                });
        DepartItem depart = new DepartItem();
        List<String> keyList = new ArrayList<String>();
        List<SimpleDepartItem> departItems = null;
        if (selecteds != null) {
            while (cursor.moveToNext()) {
                if (!selecteds.containsKey(cursor.getString(0))) {
                    String key = cursor.getString(3);
                    SimpleDepartItem model = new SimpleDepartItem();
                    model.setName(cursor.getString(1));
                    model.setPid(cursor.getString(0));
                    model.setDepartName(cursor.getString(2));
                    if (tempUsers.containsKey(key)) {
                        tempUsers.get(key).add(model);
                    } else {
                        departItems = new ArrayList<SimpleDepartItem>();
                        departItems.add(model);
                        tempUsers.put(key, departItems);
                        keyList.add(key);
                    }
                }
            }
        } else {
            while (cursor.moveToNext()) {
                String key = cursor.getString(3);
                SimpleDepartItem model = new SimpleDepartItem();
                model.setName(cursor.getString(1));
                model.setPid(cursor.getString(0));
                model.setDepartName(cursor.getString(2));
                if (tempUsers.containsKey(key)) {
                    tempUsers.get(key).add(model);
                } else {
                    departItems = new ArrayList<SimpleDepartItem>();
                    departItems.add(model);
                    tempUsers.put(key, departItems);
                    keyList.add(key);
                }

            }
        }
        depart.keys = keyList.toArray(new String[]{});
        depart.map = tempUsers;
        cursor.close();
        return depart;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
