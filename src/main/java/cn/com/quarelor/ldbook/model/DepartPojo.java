/*
 * Maps the t_depart table through ActiveAndroid and gathers static queries that turn department
 * and employee rows into EmpRow lists, EmpResult wrappers or OrgBean tree nodes for the contact
 * screens, with most queries limited to the logged-in account's cid and vid. The chooser methods
 * read and write per-person and per-department selection flags in the IMCache singleton. Walkers
 * such as getIMCacheDept climb the dpid chain so that a change to one item also recomputes the
 * states of its parents. batchJson replaces the whole table from a server JSON array and refreshes
 * three SharedPreferences maps of id, name and parent. Branches keyed on getCustomizedID, the
 * zwtinfo specialPerson preference and Constant switches change which rows each listing returns.
 */
package cn.com.quarelor.ldbook.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.event.LYGContactDepartEvent;
import cn.com.quarelor.ldbook.event.MyEmpsEvent;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.oa.tools.Constant;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.melmerel.treeview.bean.OrgBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row per department; dpid links a row to its parent's did, and many lookups below treat the
 * id "1" as the top of the tree, listing its children or stepping past it.
 */
@Table(name = "t_depart")
public class DepartPojo extends Model {
    /**
     * Department id as text; child departments point at it through dpid and employees through
     * their own did column, and IMCache keys department flags by it.
     */
    @Column(name = "did")
    private String departId;
    /**
     * Display name; dname like searches, findDepartByName and the hyphenated paths of
     * getIMCacheDept6 all use it.
     */
    @Column(name = "dname")
    private String departName;
    /**
     * The parent's did; every "children of X" query in this class is a dpid=? match, so an
     * inconsistent value cuts a subtree off from every listing.
     */
    @Column(name = "dpid")
    private String departPid;
    /**
     * Sort order read from mindex; department rows copy it into EmpRow userIndex, and most
     * listings order by it.
     */
    @Column(name = "mindex")
    private int departIndex;
    /**
     * Account scope columns, with cid below; batchJson fills both from the logged-in account, and
     * most queries here filter on both.
     */
    @Column(name = "vid")
    private int vid;
    @Column(name = "cid")
    private int cid;
    /**
     * Filled from the JSON key g; when the specialPerson preference is off, department listings
     * keep rows whose specialg is the empty string or is not "0", depending on the customization.
     */
    @Column(name = "specialg")
    private String specialG;
    /**
     * Filled from the JSON key sm; DepartSound matches against it, and under "tztx" a non-empty
     * value replaces the full name on screen.
     */
    @Column(name = "abbdepartname")
    private String abbdepartName;

    /**
     * Filled from the JSON key s; some customizations list only departments whose value is "1".
     */
    @Column(name = "isshow")
    private String isShow;

    /**
     * Filled from the JSON key fax; besides being shown, getIMCacheDept6 compares a parent's value
     * with "1" to choose the longer name form.
     */
    @Column(name = "fax")
    private String fax;
    /**
     * Filled from the JSON key ph and copied into EmpRow phoneDepart by the department listings.
     */
    @Column(name = "departphone")
    private String departPhone;

    /**
     * Lists the choosable employees of one department in mindex order and, from their cached
     * flags, writes the department's own state back into IMCache: fully checked, partly checked
     * (the second list) or neither. The result's type is always 0 and it holds employee rows only.
     * Example: three listed employees with two checked give count 2, which is below 3, so did
     * loses its check entry and joins the second list.
     */
    public static EmpResult ChooseEmployeePersons(String did) {
        EmpResult empResult = new EmpResult();
        List<EmpRow> empRows = new ArrayList<>();
        // cid and vid come from the logged-in account; every query in this method is scoped to
        // them.
        String cId = MyApp.getInstance().getAccount().getCid();
        String vId = MyApp.getInstance().getAccount().getVid();
        // ifchoose 0 keeps only choosable employees, and mindex gives the display order.
        List<EmployeePojo> employeePojos = new Select().from(EmployeePojo.class).where("cid=?" +
                " and vid=? and did=? and ifchoose= 0", cId, vId, did).orderBy("mindex").execute();
        // A null list returns an EmpResult with no rows or type set.
        if(employeePojos == null)
            return empResult;
        int count=0;
        for (EmployeePojo employeePojo : employeePojos) {
            // Type 0 builds an employee row; the department rows elsewhere in this class use type
            // 1.
            EmpRow empRow = new EmpRow(0);
            empRow.setmId(employeePojo.getId());
            empRow.setDepartId(employeePojo.getDepartId());
            empRow.setName(employeePojo.getName());
            // Entries whose name contains the fixed marker text are dropped before being added, so
            // they are neither listed nor counted toward the department's totals.
            if(employeePojo.getName().contains("管理员"))
            {
                continue;
            }
            empRow.setSubtitle(employeePojo.getJob());
            empRow.setFax(employeePojo.getFax());
            empRow.setMobile1(employeePojo.getMobile1());
            empRow.setMobile2(employeePojo.getMobile2());
            empRow.setMobile3(employeePojo.getMobile3());
            empRow.setMobileshort1(employeePojo.getS_mobile1());
            empRow.setMobileshort2(employeePojo.getS_mobile2());
            empRow.setMobileshort3(employeePojo.getS_mobile3());
            empRow.setOfficephone(employeePojo.getOffficePhone());
            empRow.setHomephone(employeePojo.getHomePhone());
            empRow.setMail(employeePojo.getMail());
            empRow.setUname(employeePojo.getUname());
            empRow.setFirstLetter(employeePojo.getFletter());
            //把索引也放进去
            empRow.setUserIndex(employeePojo.getUserIndex());
            empRow.setAllLetter(employeePojo.getAletter());
            empRow.setFlag(employeePojo.getFlag());
            empRow.setLevel(employeePojo.getLevel());
            empRow.setOtherDeptIds(employeePojo.getOtherDeptIds());
            // Only employees already present in the check cache get a flag; the others keep the
            // EmpRow default and do not add to count.
            if(IMCache.getInstance().isdeptCheck(employeePojo.getUname()))
            {

                // The cached value is read once for the row and again to decide whether to count
                // it.
                empRow.setCheckd(IMCache.getInstance().ifdepttrueOrfalse(employeePojo.getUname()));
                if(IMCache.getInstance().ifdepttrueOrfalse(employeePojo.getUname()))
                {
                    count++;
                }
                else
                {
                    // A false entry is removed, so after this pass the cache holds only true flags
                    // for this department's listed people.
                    IMCache.getInstance().removedeptCheckCache(employeePojo.getUname());
                }
            }
            empRow.setGroupId(employeePojo.getGroupId());
            empRows.add(empRow);
        }
        int allSize = employeePojos.size();

        // count is compared with empRows, which excludes the skipped names, not with the raw query
        // size. No checked person clears both the check and the partial flag of did; an empty
        // department ends up here too, since count stays 0.
        if(count==0)
        {
            IMCache.getInstance().removedeptCheckCache(did);
            IMCache.getInstance().removedeptSecond(did);
        }
        else if(count<empRows.size())
        {
            IMCache.getInstance().removedeptCheckCache(did);
            IMCache.getInstance().putdeptSecond(did);
        }
        else
        {
            // Every listed row is checked, so did becomes fully checked and leaves the partial
            // list.
            IMCache.getInstance().putdeptCheck(did,true);
            IMCache.getInstance().removedeptSecond(did);
        }
        empResult.setRows(empRows);
        empResult.setType(0);
        return empResult;
    }

    /**
     * Builds one level of the chooser: the choosable employees of did first, then its child
     * departments, each carrying its cached checked flag and, for departments, a "choose" marker
     * when the department is partly selected. Under the "tongztx" customization only departments
     * whose isshow is "1" are listed. The type is 0 with no departments, 1 with departments only
     * and 2 with both.
     */
    public static EmpResult ChooseEmployeeSecond(String did) {
        EmpResult empResult = new EmpResult();
        List<EmpRow> empRows = new ArrayList<>();
        String cId = MyApp.getInstance().getAccount().getCid();
        String vId = MyApp.getInstance().getAccount().getVid();

        List<EmployeePojo> employeePojos ;
        if("1".equals(did))
        {
            employeePojos = new Select().from(EmployeePojo.class).where("cid=?" +
                    " and vid=? and did=? and ifchoose= 0", cId, vId, did).orderBy("mindex").execute();
        }
        else
        {
            employeePojos = new Select().from(EmployeePojo.class).where("cid=?" +
                    " and vid=? and did=? and ifchoose= 0", cId, vId, did).orderBy("mindex").execute();
        }
        // Employee rows are built exactly as in ChooseEmployeePersons, but nothing is counted and
        // the department's own flags are not rewritten here.
        for (EmployeePojo employeePojo : employeePojos) {
            EmpRow empRow = new EmpRow(0);
            empRow.setmId(employeePojo.getId());
            empRow.setDepartId(employeePojo.getDepartId());
            empRow.setName(employeePojo.getName());
            if(employeePojo.getName().contains("管理员"))
            {
                continue;
            }
            empRow.setSubtitle(employeePojo.getJob());
            empRow.setFax(employeePojo.getFax());
            empRow.setMobile1(employeePojo.getMobile1());
            empRow.setMobile2(employeePojo.getMobile2());
            empRow.setMobile3(employeePojo.getMobile3());
            empRow.setMobileshort1(employeePojo.getS_mobile1());
            empRow.setMobileshort2(employeePojo.getS_mobile2());
            empRow.setMobileshort3(employeePojo.getS_mobile3());
            empRow.setOfficephone(employeePojo.getOffficePhone());
            empRow.setHomephone(employeePojo.getHomePhone());
            empRow.setMail(employeePojo.getMail());
            empRow.setUname(employeePojo.getUname());
            empRow.setFirstLetter(employeePojo.getFletter());
            //把索引也放进去
            empRow.setUserIndex(employeePojo.getUserIndex());
            empRow.setAllLetter(employeePojo.getAletter());
            empRow.setFlag(employeePojo.getFlag());
            empRow.setLevel(employeePojo.getLevel());
            empRow.setOtherDeptIds(employeePojo.getOtherDeptIds());
            // Employee rows never carry the partial marker; only department rows can get "choose".
            empRow.setSecond_choose("");
            if(IMCache.getInstance().isdeptCheck(employeePojo.getUname()))
            {

                empRow.setCheckd(IMCache.getInstance().ifdepttrueOrfalse(employeePojo.getUname()));

            }
            empRow.setGroupId(employeePojo.getGroupId());
            empRows.add(empRow);
        }
        int allSize = employeePojos.size();
        List<DepartPojo> departPojos ;
        // The customization decides only whether the isshow "1" filter applies; the descent for
        // "1" is the same in both branches.
        if ("tongztx".equals(MyApp.getInstance().getCustomizedID())) {
            if("1".equals(did))
            {
                // For "1" the listing descends one level. Example: with departments 10 and 20
                // under "1" at mindex 1 and 2, executeSingle picks 10 and the list shows the
                // children of 10, so 20 is not listed; with no child at all, the children of "1"
                // itself are queried.
                DepartPojo departPojo = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=? and isshow=?", did, cId, vId, "1").orderBy("mindex").executeSingle();

                if(departPojo!=null)
                {
                    departPojos = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=? and isshow=?", departPojo.departId, cId, vId, "1").orderBy("mindex").execute();
                }
                else
                {
                    departPojos = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=? and isshow=?", did, cId, vId, "1").orderBy("mindex").execute();
                }
            }
            else
            {
                departPojos = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=? and isshow=?", did, cId, vId, "1").orderBy("mindex").execute();
            }
        }
        else
        {
            if("1".equals(did))
            {
                DepartPojo departPojo = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=?", did, cId, vId).orderBy("mindex").executeSingle();

                if(departPojo!=null)
                {
                    departPojos = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=?", departPojo.departId, cId, vId).orderBy("mindex").execute();
                }
                else
                    departPojos = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=?", did, cId, vId).orderBy("mindex").execute();
            }
            else
            {
                departPojos = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=?", did, cId, vId).orderBy("mindex").execute();
            }
        }
        // Department rows follow the employee rows, so callers see people before sub-departments.
        for (DepartPojo departPojo : departPojos) {
            EmpRow empRow = new EmpRow(1);
            empRow.setDepartId(departPojo.getDepartId());
            empRow.setmId(departPojo.getId());
            empRow.setName(departPojo.getDepartName());
            //把索引也放进去
            empRow.setUserIndex(departPojo.getDepartIndex());
            // Department flags are keyed by the department id, whereas employee flags above are
            // keyed by uname.
            if(IMCache.getInstance().isdeptCheck(departPojo.getDepartId()))
            {

                empRow.setCheckd(IMCache.getInstance().ifdepttrueOrfalse(departPojo.getDepartId()));

            }
            // A partly selected child also marks its own parent as partial; for an ordinary did
            // that parent is did itself, so opening a level refreshes the flag of the level being
            // shown.
            if(IMCache.getInstance().ischooseSecond(departPojo.getDepartId()))
            {
                IMCache.getInstance().putdeptSecond(departPojo.getDepartPid());
                empRow.setSecond_choose("choose");
            }
            else
            {
                empRow.setSecond_choose("");
            }
            empRows.add(empRow);
        }
        // Example: 4 employees and 2 departments give type 2, 0 employees and 3 departments give
        // 1, employees only give 0. The employee count uses the raw query size, so skipped names
        // still count here.
        int type = 0;
        if (departPojos.size() > 0) {
            type = 1;
        }
        if (employeePojos.size() > 0 && departPojos.size() > 0) {
            type = 2;
        }
        empResult.setRows(empRows);
        empResult.setType(type);
        return empResult;
    }

    /**
     * Same listing, descent and type rules as ChooseEmployeeSecond, but every cache read and write
     * goes to the IMCache methods ending in 1, keeping this selection apart from the one the
     * unsuffixed methods hold.
     */
    public static EmpResult ChooseEmployeeSecond1(String did) {
        EmpResult empResult = new EmpResult();
        List<EmpRow> empRows = new ArrayList<>();
        String cId = MyApp.getInstance().getAccount().getCid();
        String vId = MyApp.getInstance().getAccount().getVid();

        List<EmployeePojo> employeePojos ;
        if("1".equals(did))
        {
            employeePojos = new Select().from(EmployeePojo.class).where("cid=?" +
                    " and vid=? and did=? and ifchoose= 0", cId, vId, did).orderBy("mindex").execute();
        }
        else
        {
            employeePojos = new Select().from(EmployeePojo.class).where("cid=?" +
                    " and vid=? and did=? and ifchoose= 0", cId, vId, did).orderBy("mindex").execute();
        }
        for (EmployeePojo employeePojo : employeePojos) {
            EmpRow empRow = new EmpRow(0);
            empRow.setmId(employeePojo.getId());
            empRow.setDepartId(employeePojo.getDepartId());
            empRow.setName(employeePojo.getName());
            if(employeePojo.getName().contains("管理员"))
            {
                continue;
            }
            empRow.setSubtitle(employeePojo.getJob());
            empRow.setFax(employeePojo.getFax());
            empRow.setMobile1(employeePojo.getMobile1());
            empRow.setMobile2(employeePojo.getMobile2());
            empRow.setMobile3(employeePojo.getMobile3());
            empRow.setMobileshort1(employeePojo.getS_mobile1());
            empRow.setMobileshort2(employeePojo.getS_mobile2());
            empRow.setMobileshort3(employeePojo.getS_mobile3());
            empRow.setOfficephone(employeePojo.getOffficePhone());
            empRow.setHomephone(employeePojo.getHomePhone());
            empRow.setMail(employeePojo.getMail());
            empRow.setUname(employeePojo.getUname());
            empRow.setFirstLetter(employeePojo.getFletter());
            //把索引也放进去
            empRow.setUserIndex(employeePojo.getUserIndex());
            empRow.setAllLetter(employeePojo.getAletter());
            empRow.setFlag(employeePojo.getFlag());
            empRow.setLevel(employeePojo.getLevel());
            empRow.setOtherDeptIds(employeePojo.getOtherDeptIds());
            empRow.setSecond_choose("");
            // Checked flags for employees come from the suffixed cache, keyed by uname as usual.
            if(IMCache.getInstance().isdeptCheck1(employeePojo.getUname()))
            {

                empRow.setCheckd(IMCache.getInstance().ifdepttrueOrfalse1(employeePojo.getUname()));

            }
            empRow.setGroupId(employeePojo.getGroupId());
            empRows.add(empRow);
        }
        int allSize = employeePojos.size();
        List<DepartPojo> departPojos ;
        if ("tongztx".equals(MyApp.getInstance().getCustomizedID())) {
            if("1".equals(did))
            {
                DepartPojo departPojo = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=? and isshow=?", did, cId, vId, "1").orderBy("mindex").executeSingle();

                if(departPojo!=null)
                {
                    departPojos = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=? and isshow=?", departPojo.departId, cId, vId, "1").orderBy("mindex").execute();
                }
                else
                {
                    departPojos = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=? and isshow=?", did, cId, vId, "1").orderBy("mindex").execute();
                }
            }
            else
            {
                departPojos = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=? and isshow=?", did, cId, vId, "1").orderBy("mindex").execute();
            }
        }
        else
        {
            if("1".equals(did))
            {
                DepartPojo departPojo = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=?", did, cId, vId).orderBy("mindex").executeSingle();

                if(departPojo!=null)
                {
                    departPojos = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=?", departPojo.departId, cId, vId).orderBy("mindex").execute();
                }
                else
                    departPojos = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=?", did, cId, vId).orderBy("mindex").execute();
            }
            else
            {
                departPojos = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=?", did, cId, vId).orderBy("mindex").execute();
            }
        }
        for (DepartPojo departPojo : departPojos) {
            EmpRow empRow = new EmpRow(1);
            empRow.setDepartId(departPojo.getDepartId());
            empRow.setmId(departPojo.getId());
            empRow.setName(departPojo.getDepartName());
            //把索引也放进去
            empRow.setUserIndex(departPojo.getDepartIndex());
            if(IMCache.getInstance().isdeptCheck1(departPojo.getDepartId()))
            {

                empRow.setCheckd(IMCache.getInstance().ifdepttrueOrfalse1(departPojo.getDepartId()));

            }
            // The partial marker and the parent's partial flag both use the suffixed set, so the
            // unsuffixed selection is left untouched.
            if(IMCache.getInstance().ischooseSecond1(departPojo.getDepartId()))
            {
                IMCache.getInstance().putdeptSecond1(departPojo.getDepartPid());
                empRow.setSecond_choose("choose");
            }
            else
            {
                empRow.setSecond_choose("");
            }
            empRows.add(empRow);
        }
        int type = 0;
        if (departPojos.size() > 0) {
            type = 1;
        }
        if (employeePojos.size() > 0 && departPojos.size() > 0) {
            type = 2;
        }
        empResult.setRows(empRows);
        empResult.setType(type);
        return empResult;
    }
    /**
     * Recomputes the cached state of did from its child departments and its choosable employees,
     * returning both as rows with departments first; the result's type is left unset. A checked
     * child or employee adds to checkcount, and any child still in the partial list keeps did
     * partial even when nothing is checked. Checked children leave the partial list, and false
     * child or employee entries are removed from the check cache.
     */
    public static EmpResult ChooseEmployeeUp(String did) {
        EmpResult empResult = new EmpResult();
        List<EmpRow> empRows = new ArrayList<>();
        String cId = MyApp.getInstance().getAccount().getCid();
        String vId = MyApp.getInstance().getAccount().getVid();
        List<DepartPojo> departPojos ;
        // For "1" the listing descends to the children of the first child of "1", as in
        // ChooseEmployeeSecond, and it reads departId from that first child.
        if("1".equals(did))
        {
            DepartPojo departPojo = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=?", did, cId, vId).orderBy("mindex").executeSingle();


            departPojos = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=?", departPojo.departId, cId, vId).orderBy("mindex").execute();

        }
        else
        {

            departPojos = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=?", did, cId, vId).orderBy("mindex").execute();

        }
        // allSize counts partly selected children, not rows; it only matters when checkcount ends
        // at 0.
        int allSize = 0;
        int checkcount=0;
        for (DepartPojo departPojo : departPojos) {
            EmpRow empRow = new EmpRow(1);
            empRow.setDepartId(departPojo.getDepartId());
            empRow.setmId(departPojo.getId());
            empRow.setName(departPojo.getDepartName());
            //把索引也放进去
            empRow.setUserIndex(departPojo.getDepartIndex());
            // A child still in the partial list makes did partial later, even if none of the rows
            // is checked.
            if(IMCache.getInstance().ischooseSecond(departPojo.getDepartId()))
            {
                allSize++;
            }
            if(IMCache.getInstance().isdeptCheck(departPojo.getDepartId()))
            {
                // A department that is in the check cache is taken off the partial list before its
                // flag is tested.
                IMCache.getInstance().removedeptSecond(departPojo.getDepartId());

                if(IMCache.getInstance().ifdepttrueOrfalse(departPojo.getDepartId()))
                {
                    checkcount++;
                }
                else
                {
                    IMCache.getInstance().removedeptCheckCache(departPojo.getDepartId());
                }
            }

            empRows.add(empRow);
        }
        // Employees are appended after the department rows and counted against the same empRows
        // total.
        List<EmployeePojo> employeePojos = new Select().from(EmployeePojo.class).where("cid=?" +
                " and vid=? and did=? and ifchoose= 0", cId, vId, did).orderBy("mindex").execute();
        for (EmployeePojo employeePojo : employeePojos) {
            EmpRow empRow = new EmpRow(0);
            empRow.setmId(employeePojo.getId());
            empRow.setDepartId(employeePojo.getDepartId());
            empRow.setName(employeePojo.getName());
            if(employeePojo.getName().contains("管理员"))
            {
                continue;
            }
            empRow.setSubtitle(employeePojo.getJob());
            empRow.setFax(employeePojo.getFax());
            empRow.setMobile1(employeePojo.getMobile1());
            empRow.setMobile2(employeePojo.getMobile2());
            empRow.setMobile3(employeePojo.getMobile3());
            empRow.setMobileshort1(employeePojo.getS_mobile1());
            empRow.setMobileshort2(employeePojo.getS_mobile2());
            empRow.setMobileshort3(employeePojo.getS_mobile3());
            empRow.setOfficephone(employeePojo.getOffficePhone());
            empRow.setHomephone(employeePojo.getHomePhone());
            empRow.setMail(employeePojo.getMail());
            empRow.setUname(employeePojo.getUname());
            empRow.setFirstLetter(employeePojo.getFletter());
            //把索引也放进去
            empRow.setUserIndex(employeePojo.getUserIndex());
            empRow.setAllLetter(employeePojo.getAletter());
            empRow.setFlag(employeePojo.getFlag());
            empRow.setLevel(employeePojo.getLevel());
            empRow.setOtherDeptIds(employeePojo.getOtherDeptIds());
            if(IMCache.getInstance().isdeptCheck(employeePojo.getUname()))
            {

                empRow.setCheckd(IMCache.getInstance().ifdepttrueOrfalse(employeePojo.getUname()));
                if(IMCache.getInstance().ifdepttrueOrfalse(employeePojo.getUname()))
                {
                    checkcount++;
                }
                else
                {
                    IMCache.getInstance().removedeptCheckCache(employeePojo.getUname());
                }
            }
            empRow.setGroupId(employeePojo.getGroupId());

            empRows.add(empRow);
        }
        // Example: 2 child departments and 3 employees give 5 rows; checkcount 5 marks did
        // checked, 2 marks it partial, and 0 clears it unless allSize shows a partly selected
        // child. Rows with a skipped name are not in empRows, and departments count on both sides
        // of the comparison.
        if(checkcount==0)
        {
            IMCache.getInstance().removedeptCheckCache(did);
            if(allSize==0)
            {
                IMCache.getInstance().removedeptSecond(did);
            }
            else
            {
                IMCache.getInstance().putdeptSecond(did);
            }
        }
        else if(checkcount<empRows.size())
        {
            IMCache.getInstance().removedeptCheckCache(did);
            IMCache.getInstance().putdeptSecond(did);
        }
        else
        {
            IMCache.getInstance().putdeptCheck(did,true);
            IMCache.getInstance().removedeptSecond(did);
        }
        empResult.setRows(empRows);
        return empResult;
    }
    /**
     * Returns the child departments of did whose abbdepartname contains nameReg and whose isshow
     * is "1", as department rows in mindex order. nameReg is placed into the like pattern without
     * escaping, so a % or _ in it acts as a wildcard. When did is "1" the search runs under its
     * first child, or under "1" itself if it has none.
     */
    public static List<EmpRow> DepartSound(String did,String nameReg) {
        EmpResult empResult = new EmpResult();
        List<EmpRow> empRows = new ArrayList<>();
        String cId = MyApp.getInstance().getAccount().getCid();
        String vId = MyApp.getInstance().getAccount().getVid();
        List<DepartPojo> departPojos ;
        if("1".equals(did))
        {
            DepartPojo departPojo = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=?", did, cId, vId).orderBy("mindex").executeSingle();



            // departPojo may be null here, in which case the search stays under "1" instead of
            // stepping down.
            departPojos = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=? and abbdepartname like ? and isshow=?", departPojo != null ? departPojo.departId : did, cId, vId, "%" + nameReg + "%", "1").orderBy("mindex").execute();



        }
        else
        {
            departPojos = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=? and abbdepartname like ? and isshow=?", did, cId, vId, "%" + nameReg + "%", "1").orderBy("mindex").execute();


        }
        for (DepartPojo departPojo : departPojos) {
            EmpRow empRow = new EmpRow(1);
            empRow.setDepartId(departPojo.getDepartId());
            empRow.setmId(departPojo.getId());


            empRow.setName(departPojo.getDepartName());
            // Any exception while setting the display name, fax or phone is printed, and the row
            // is still added with whatever was set before it.
            try {
                // Under "tztx" a non-empty abbreviation replaces the full name; every other
                // customization keeps dname.
                if("tztx".equals(MyApp.getInstance().getCustomizedID()))
                {
                    if (!TextUtils.isEmpty(departPojo.getAbbdepartName())) {
                        empRow.setName(departPojo.getAbbdepartName());
                    }
                }

                empRow.setFaxDepart(departPojo.getFax());
                empRow.setPhoneDepart(departPojo.getDepartPhone());
            } catch (Exception e) {
                e.printStackTrace();
            }
            //把索引也放进去
            empRow.setUserIndex(departPojo.getDepartIndex());
            empRows.add(empRow);
        }

        return empRows;
    }
    /**
     * Same as DepartSound but matches dname instead of abbdepartname and does not filter on
     * isshow. The whole body sits in one try block whose handler does nothing, so any exception
     * returns the rows gathered so far; for did "1" with no child row the dereference of
     * departPojo throws and an empty list comes back.
     */
    public static List<EmpRow> DepartSoundMain(String did,String nameReg) {
        EmpResult empResult = new EmpResult();
        List<EmpRow> empRows = new ArrayList<>();
       try {


           String cId = MyApp.getInstance().getAccount().getCid();
           String vId = MyApp.getInstance().getAccount().getVid();
           List<DepartPojo> departPojos;
           if ("1".equals(did)) {
               DepartPojo departPojo = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=?", did, cId, vId).orderBy("mindex").executeSingle();


               // Unlike DepartSound, the first child of "1" is used without a null check, relying
               // on the outer catch.
               departPojos = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=? and dname like ? ", departPojo.departId, cId, vId, "%" + nameReg + "%").orderBy("mindex").execute();


           } else {
               departPojos = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=? and dname like ? ", did, cId, vId, "%" + nameReg + "%").orderBy("mindex").execute();


           }
           for (DepartPojo departPojo : departPojos) {
               EmpRow empRow = new EmpRow(1);
               empRow.setDepartId(departPojo.getDepartId());
               empRow.setmId(departPojo.getId());


               empRow.setName(departPojo.getDepartName());
               try {
                   if ("tztx".equals(MyApp.getInstance().getCustomizedID())) {
                       if (!TextUtils.isEmpty(departPojo.getAbbdepartName())) {
                           empRow.setName(departPojo.getAbbdepartName());
                       }
                   }
                   empRow.setFaxDepart(departPojo.getFax());
                   empRow.setPhoneDepart(departPojo.getDepartPhone());
               } catch (Exception e) {
                   e.printStackTrace();
               }
               //把索引也放进去
               empRow.setUserIndex(departPojo.getDepartIndex());
               empRows.add(empRow);
           }
       }
       catch (Exception e)
       {


       }
        return empRows;
    }

    /**
     * Looks up one choosable employee by uuid and copies its contact fields, rid, r and cached
     * checked flag into a single employee row; the name marker that hides entries elsewhere is not
     * applied here.
     */
    public static EmpRow EmployeeDeatil(String uuid) {
        String cId = MyApp.getInstance().getAccount().getCid();
        String vId = MyApp.getInstance().getAccount().getVid();
        EmployeePojo employeePojo = new Select().from(EmployeePojo.class).where("cid =?" +
                " and vid=? and ifchoose=0 and uuid=?", cId, vId, uuid).executeSingle();

        EmpRow empRow = new EmpRow(0);
        empRow.setDepartId(employeePojo.getDepartId());
        empRow.setmId(employeePojo.getId());
        empRow.setName(employeePojo.getName());
        empRow.setSubtitle(employeePojo.getJob());
        empRow.setFax(employeePojo.getFax());
        empRow.setMobile1(employeePojo.getMobile1());
        empRow.setMobile2(employeePojo.getMobile2());
        empRow.setMobile3(employeePojo.getMobile3());
        empRow.setMobileshort1(employeePojo.getS_mobile1());
        empRow.setMobileshort2(employeePojo.getS_mobile2());
        empRow.setMobileshort3(employeePojo.getS_mobile3());
        empRow.setOfficephone(employeePojo.getOffficePhone());
        empRow.setHomephone(employeePojo.getHomePhone());
        empRow.setMail(employeePojo.getMail());
        empRow.setFirstLetter(employeePojo.getFletter());
        empRow.setUname(employeePojo.getUname());
        empRow.setLevel(employeePojo.getLevel());
        empRow.setOtherDeptIds(employeePojo.getOtherDeptIds());
        empRow.setRid(employeePojo.getRid());
        empRow.setR(employeePojo.getR());
        // Only an employee already in the check cache gets a flag; otherwise the row keeps the
        // EmpRow default.
        if(IMCache.getInstance().isdeptCheck(employeePojo.getUname()))
        {

            empRow.setCheckd(IMCache.getInstance().ifdepttrueOrfalse(employeePojo.getUname()));

        }
        empRow.setGroupId(employeePojo.getGroupId());

        return empRow;
    }


    /**
     * Applies one checked value to did, to every department below it and to every choosable
     * employee in them, then returns those employees as rows that all carry that value. The
     * recursive PostSubDepartschoosecheck writes the department flags and collects the descendants
     * at the same time. If any exist, employees are fetched with one did in (...) query over did
     * plus all descendants, otherwise with a plain did match.
     */
    public static List<EmpRow> PostChooseAndPerson(String did,boolean checked) {
        String cId = MyApp.getInstance().getAccount().getCid();
        String vId = MyApp.getInstance().getAccount().getVid();
        List<EmpRow> empRows = new ArrayList<>();
        List<EmployeePojo> employeePojos;
        List<DepartPojo> secondCount = new ArrayList<>();
        // secondCount is filled depth-first by the recursive call; its size only decides which
        // employee query runs.
        PostSubDepartschoosecheck( did,secondCount,checked);
        int size = secondCount.size();

        if(size>0) {
            List<String> dids = new ArrayList<>();
            // did goes first, then each descendant; a repeated id does not change what in (...)
            // matches.
            dids.add(String.valueOf(did));
            for (int i = 0; i < size; i++) {
                dids.add(String.valueOf(secondCount.get(i).getDepartId()));
            }
            // The placeholder count equals dids.size(), and bindArgs puts cId and vId before the
            // ids to match the order of the ? marks. Example: did 5 with descendants 7 and 9 gives
            // did in (?, ?, ?) bound to cId, vId, 5, 7, 9.
            employeePojos = new Select().from(EmployeePojo.class).where("cid =?" +
                    " and vid=? and ifchoose= 0 and did in (" + inPlaceholders(dids.size()) + ")", bindArgs(dids, new Object[]{cId, vId})).orderBy("mindex").execute();
        }
        else
        {
            employeePojos = new Select().from(EmployeePojo.class).where("cid =?" +
                    " and vid=? and did =? and ifchoose= 0", cId, vId,did).orderBy("mindex").execute();
        }
        for (EmployeePojo employeePojo : employeePojos) {
            EmpRow empRow = new EmpRow(0);
            empRow.setDepartId(employeePojo.getDepartId());
            empRow.setmId(employeePojo.getId());
            empRow.setName(employeePojo.getName());
            if(employeePojo.getName().contains("管理员"))
            {
                continue;
            }
            empRow.setSubtitle(employeePojo.getJob());
            empRow.setFax(employeePojo.getFax());
            empRow.setMobile1(employeePojo.getMobile1());
            empRow.setMobile2(employeePojo.getMobile2());
            empRow.setMobile3(employeePojo.getMobile3());
            empRow.setMobileshort1(employeePojo.getS_mobile1());
            empRow.setMobileshort2(employeePojo.getS_mobile2());
            empRow.setMobileshort3(employeePojo.getS_mobile3());
            empRow.setOfficephone(employeePojo.getOffficePhone());
            empRow.setHomephone(employeePojo.getHomePhone());
            empRow.setMail(employeePojo.getMail());
            empRow.setFirstLetter(employeePojo.getFletter());
            empRow.setUname(employeePojo.getUname());
            empRow.setLevel(employeePojo.getLevel());
            empRow.setOtherDeptIds(employeePojo.getOtherDeptIds());
            // uuid is copied here, unlike the chooser listings above that set no uuid.
            empRow.setUuId(employeePojo.getUuid());
            empRow.setGroupId(employeePojo.getGroupId());
            // Whatever was cached before, each listed employee ends with exactly the new value,
            // and the returned row carries the same value.
            if(IMCache.getInstance().isdeptCheck(employeePojo.getUname()))
            {
                IMCache.getInstance().removedeptCheckCache(employeePojo.getUname());
                IMCache.getInstance().putdeptCheck(employeePojo.getUname(),checked);
            }
            else
            {
                IMCache.getInstance().putdeptCheck(employeePojo.getUname(), checked);
            }
            empRow.setCheckd(checked);
            empRows.add(empRow);
        }

        return empRows;
    }

    /**
     * Finds departments whose name matches name and returns the choosable employees of those
     * departments and of every department below them, with their cached checked flags. With a did
     * only matching direct children of did seed the search; with a null did any department whose
     * dpid is not "1" may match, through PostSubDepartsnull.
     */
    public static List<EmpRow> PostEmployeeAndDep(String did, String name) {
        String cId = MyApp.getInstance().getAccount().getCid();
        String vId = MyApp.getInstance().getAccount().getVid();
        List<EmpRow> empRows = new ArrayList<>();
        List<EmployeePojo> employeePojos;
        // Each /, %, _, ( and ) gets a "/" in front, and the whole is wrapped in %; for example,
        // "a_b" becomes "%a/_b%".
        name = "%" + name.replaceAll("/", "//").replaceAll("\\%", "/%").replaceAll("\\_", "/_").replaceAll("\\(", "/(").replaceAll("\\)", "/)") + "%";
        if (did == null) {
            List<DepartPojo> allPojos = new ArrayList<>();
            //搜索条件为部门的
            PostSubDepartsnull(did, allPojos, name);

            int size = allPojos.size();
            List<String> dids = new ArrayList<>();
            dids.add(String.valueOf(did));
            for (int i = 0; i < size; i++) {
                dids.add(String.valueOf(allPojos.get(i).getDepartId()));
            }
            // bindArgs places cId and vId ahead of the ids, matching the two marks before in
            // (...).
            employeePojos = new Select().from(EmployeePojo.class).where("cid =?" +
                    " and vid=? and ifchoose=0 and did in (" + inPlaceholders(dids.size()) + ")", bindArgs(dids, new Object[]{cId, vId})).orderBy("mindex").execute();
        } else {
            List<DepartPojo> allPojos = new ArrayList<DepartPojo>();
            //搜索条件为部门的

            PostSubDeparts(did, allPojos, name);

            int size = allPojos.size();
            List<String> dids = new ArrayList<>();
            // With no matching department dids stays empty, so the in list below becomes the
            // literal null and no employee matches; did itself joins the list only when something
            // matched.
            if(size==0)
            {
                List<DepartPojo> departPojos_ = new ArrayList<>();
                findSubDeparts(did, departPojos_);
            }
            else
            {

                dids.add(String.valueOf(did));
            }


            for (int i = 0; i < size; i++) {

                dids.add(String.valueOf(allPojos.get(i).getDepartId()));


            }
            // An empty list cannot produce in (), so null is written instead, and bindArgs then
            // supplies just cId and vId for the two remaining marks.
            String didIn = dids.isEmpty() ? "null" : inPlaceholders(dids.size());
            employeePojos = new Select().from(EmployeePojo.class).where("cid =?" +
                    " and vid=? and ifchoose=0 and did in (" + didIn + ")", bindArgs(dids, new Object[]{cId, vId})).orderBy("mindex").execute();
        }

        // Rows get cached flags only for employees already in the check cache, as in the chooser
        // listings.
        for (EmployeePojo employeePojo : employeePojos) {
            EmpRow empRow = new EmpRow(0);
            empRow.setDepartId(employeePojo.getDepartId());
            empRow.setmId(employeePojo.getId());
            empRow.setName(employeePojo.getName());
            if(employeePojo.getName().contains("管理员"))
            {
                continue;
            }
            empRow.setSubtitle(employeePojo.getJob());
            empRow.setFax(employeePojo.getFax());
            empRow.setMobile1(employeePojo.getMobile1());
            empRow.setMobile2(employeePojo.getMobile2());
            empRow.setMobile3(employeePojo.getMobile3());
            empRow.setMobileshort1(employeePojo.getS_mobile1());
            empRow.setMobileshort2(employeePojo.getS_mobile2());
            empRow.setMobileshort3(employeePojo.getS_mobile3());
            empRow.setOfficephone(employeePojo.getOffficePhone());
            empRow.setHomephone(employeePojo.getHomePhone());
            empRow.setMail(employeePojo.getMail());
            empRow.setFirstLetter(employeePojo.getFletter());
            empRow.setUname(employeePojo.getUname());
            empRow.setLevel(employeePojo.getLevel());
            empRow.setOtherDeptIds(employeePojo.getOtherDeptIds());
            // r is copied here but uuid and rid are not.
            empRow.setR(employeePojo.getR());
            if(IMCache.getInstance().isdeptCheck(employeePojo.getUname()))
            {

                empRow.setCheckd(IMCache.getInstance().ifdepttrueOrfalse(employeePojo.getUname()));

            }
            empRow.setGroupId(employeePojo.getGroupId());
            empRows.add(empRow);
        }
        return empRows;
    }
    /**
     * Adds to list the direct children of did whose dname matches the pattern, followed by all
     * descendants of each match regardless of name, and returns only the direct matches. The
     * pattern must already be escaped with / and wrapped in %, as PostEmployeeAndDep prepares it.
     */
    public static List<DepartPojo> PostSubDeparts(String did,List<DepartPojo> list,String departname){
        // The escape '/' clause pairs with the / prefixes added by the caller, so a literal % or _
        // typed by the user is matched as itself.
        List<DepartPojo> departPojos = new Select().from(DepartPojo.class).where("cid = ? and vid = ? and dpid = ? and dname like ? escape '/'", MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid(), did,departname).execute();
        list.addAll(departPojos);
        if(departPojos!=null&&departPojos.size()>0)
        {
            int size = departPojos.size();
            for(int i=0;i<size;i++)
            {
                // Descendants come from findSubDeparts, which applies no name filter, so a
                // matching parent brings in its whole subtree.
                findSubDeparts(departPojos.get(i).getDepartId(), list);
            }
        }
        return departPojos;
    }

    /**
     * Writes checked for did and clears its partial flag, then does the same for each child and
     * recurses into it, appending every descendant to list in depth-first order. Each child's
     * flags are written twice, once in the loop and again at the top of its own call, with the
     * same values. Returns only the direct children.
     */
    public static List<DepartPojo> PostSubDepartschoosecheck(String did,List<DepartPojo> list,boolean checked){
        // Any existing entry is removed before the new value is written, so did ends with exactly
        // checked either way.
        if(IMCache.getInstance().isdeptCheck(did))
        {
            IMCache.getInstance().removedeptCheckCache(did);
            IMCache.getInstance().putdeptCheck(did,checked);
        }
        else
        {
            IMCache.getInstance().putdeptCheck(did,checked);
        }
        // A department that has just been set to a definite value no longer counts as partly
        // selected.
        if(IMCache.getInstance().ischooseSecond(did))
        {
            IMCache.getInstance().removedeptSecond(did);
        }
        // The query has no order, so list holds children in whatever order the table returns them.
        List<DepartPojo> departPojos = new Select().from(DepartPojo.class).where("cid = ? and vid = ? and dpid = ?", MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid(), did).execute();
        list.addAll(departPojos);
        if(departPojos!=null&&departPojos.size()>0)
        {
            int size = departPojos.size();
            for(int i=0;i<size;i++)
            {
                if(IMCache.getInstance().isdeptCheck(departPojos.get(i).getDepartId()))
                {
                    IMCache.getInstance().removedeptCheckCache(departPojos.get(i).getDepartId());
                    IMCache.getInstance().putdeptCheck(departPojos.get(i).getDepartId(),checked);
                }
                else
                {
                    IMCache.getInstance().putdeptCheck(departPojos.get(i).getDepartId(),checked);
                }
                if(IMCache.getInstance().ischooseSecond(departPojos.get(i).getDepartId()))
                {
                    IMCache.getInstance().removedeptSecond(departPojos.get(i).getDepartId());
                }
				// Recursion depth equals the depth of the subtree below did.
				PostSubDepartschoosecheck(departPojos.get(i).getDepartId(),list,checked);
            }
        }
        return departPojos;
    }
    /**
     * Account-wide form of PostSubDeparts: every department whose dname matches the escaped
     * pattern and whose dpid is not "1" seeds the list, followed by all its descendants, and only
     * the seeds are returned.
     */
    public static List<DepartPojo> PostSubDepartsnull(String did,List<DepartPojo> list,String departname){
        // dpid != "1" leaves the direct children of "1" out of the seeds, although they can still
        // be reached as descendants of nothing above them only if listed by other means.
        List<DepartPojo> departPojos = new Select().from(DepartPojo.class).where("cid = ? and vid = ? and dname like ? escape '/' and dpid !=?", MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid(), departname,"1").execute();
        list.addAll(departPojos);
        if(departPojos!=null&&departPojos.size()>0)
        {
            int size = departPojos.size();
            for(int i=0;i<size;i++)
            {
                findSubDeparts(departPojos.get(i).getDepartId(), list);
            }
        }
        return departPojos;
    }

    /**
     * Replaces the rows of t_depart with the departments in array inside one transaction and
     * rebuilds three SharedPreferences files: dept_name maps did to dname, dept_key maps dname to
     * did and dept maps did to dpid. An empty array returns before anything is cleared, so stored
     * data is kept. The preference edits are committed only after the transaction succeeds; on a
     * JSONException the transaction ends without success, the delete and inserts roll back and the
     * edits are never committed.
     */
    public static void batchJson(JSONArray array) {
        System.out.println("sync---开始同步部门"+DateUtil.formatTimes(System.currentTimeMillis()));
        // The editor names do not match their file names: deptIdEditor writes dept_name and
        // deptNameEditor writes dept_key.
        SharedPreferences.Editor deptIdEditor = MyApp.getContext().getSharedPreferences("dept_name", Context.MODE_PRIVATE).edit();
        SharedPreferences.Editor deptNameEditor = MyApp.getContext().getSharedPreferences("dept_key", Context.MODE_PRIVATE).edit();
        SharedPreferences.Editor deptPidEditor = MyApp.getContext().getSharedPreferences("dept", Context.MODE_PRIVATE).edit();
        int length = array.length();
        if(length==0)
            return;
        // Clearing before the puts means a department missing from the new array also disappears
        // from all three maps once they are committed.
        deptIdEditor.clear();
        deptNameEditor.clear();
        deptPidEditor.clear();
        String cId = MyApp.getInstance().getAccount().getCid();
        String vId = MyApp.getInstance().getAccount().getVid();
        // Rows are written through the database handle with ContentValues rather than by saving
        // model objects, all inside one transaction.
        SQLiteDatabase database = Cache.openDatabase();
        database.beginTransaction();
        try {
            // The delete has no where clause, so departments of every cid and vid are removed,
            // while the inserts carry only the current account's cid and vid.
            database.delete("t_depart",null,null);
            for (int i = 0; i < length; i++) {
                ContentValues contentValues = new ContentValues();
                JSONObject object = array.getJSONObject(i);
                String did = null, dname = null, dpid = null;
                int mindex = 0;
                // Only version types 4 and 5 read did, dname, mindex and dpid and fill the three
                // maps; for any other type those columns are inserted as null and 0, while the
                // optional fields below are still copied.
                if(MyApp.getInstance().getVersionType()==4||MyApp.getInstance().getVersionType()==5) {
                    did = object.getString("did");
                    dname = object.getString("dname");
                    mindex = object.getInt("mindex");
                    dpid = object.getString("dpid");
                    deptIdEditor.putString(did, dname);
                    // A dname shared by two departments keeps only the did seen last in dept_key.
                    deptNameEditor.putString(dname, did);
                    deptPidEditor.putString(did, dpid);
                }
                contentValues.put("did", did);
                contentValues.put("dname", dname);
                contentValues.put("dpid", dpid);
                contentValues.put("mindex", mindex);
                contentValues.put("vid", vId);
                contentValues.put("cid", cId);
                // Optional keys g, sm, fax, ph and s fill specialg, abbdepartname, fax,
                // departphone and isshow only when present and not JSON null, leaving the column
                // unset otherwise.
                if(!object.isNull("g"))
                    contentValues.put("specialg", object.getString("g"));
                if(!object.isNull("sm"))
                    contentValues.put("abbdepartname", object.getString("sm"));
                if(!object.isNull("fax"))
                    contentValues.put("fax", object.getString("fax"));
                if(!object.isNull("ph"))
                    contentValues.put("departphone", object.getString("ph"));
                if(!object.isNull("s"))
                    contentValues.put("isshow", object.getString("s"));
                database.insert("t_depart", null, contentValues);
            }
            // setTransactionSuccessful must come before endTransaction or the delete and all
            // inserts are rolled back.
            database.setTransactionSuccessful();
            database.endTransaction();
            System.out.println("sync---结束同步部门"+DateUtil.formatTimes(System.currentTimeMillis()));
            deptIdEditor.commit();
            deptNameEditor.commit();
            deptPidEditor.commit();
        } catch (JSONException e) {
            // Ending without the success mark rolls back, so a malformed element leaves the
            // previous table intact.
            database.endTransaction();
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }

    /**
     * Deletes only the current account's departments, unlike the unfiltered wipe in batchJson.
     */
    public static void deleteAll() {
        new Delete().from(DepartPojo.class).where("cid = ? and vid = ?",
                MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid()).execute();
    }

    //获取所有的员工
    public static EmpResult findAllEmployee() {
        // Returns every employee of the account, choosable or not, as rows sorted by fletter, with
        // type 0 and no cached check state.
        EmpResult empResult = new EmpResult();
        List<EmpRow> empRows = new ArrayList<>();
        String cId = MyApp.getInstance().getAccount().getCid();
        String vId = MyApp.getInstance().getAccount().getVid();
        List<EmployeePojo> employeePojos = new Select().from(EmployeePojo.class).where("cid=? and vid=?", cId, vId).orderBy("fletter").execute();
        for (EmployeePojo employeePojo : employeePojos) {
            EmpRow empRow = new EmpRow(0);
            empRow.setmId(employeePojo.getId());
            empRow.setDepartId(employeePojo.getDepartId());
            empRow.setName(employeePojo.getName());
            if(employeePojo.getName().contains("管理员"))
            {
                continue;
            }
            empRow.setSubtitle(employeePojo.getJob());
            empRow.setFax(employeePojo.getFax());
            empRow.setMobile1(employeePojo.getMobile1());
            empRow.setMobile2(employeePojo.getMobile2());
            empRow.setMobile3(employeePojo.getMobile3());
            empRow.setMobileshort1(employeePojo.getS_mobile1());
            empRow.setMobileshort2(employeePojo.getS_mobile2());
            empRow.setMobileshort3(employeePojo.getS_mobile3());
            empRow.setOfficephone(employeePojo.getOffficePhone());
            empRow.setHomephone(employeePojo.getHomePhone());
            empRow.setMail(employeePojo.getMail());
            empRow.setUname(employeePojo.getUname());
            empRow.setOtherDeptIds(employeePojo.getOtherDeptIds());
            //把索引也放进去
            empRow.setFirstLetter(employeePojo.getFletter());
            empRow.setUserIndex(employeePojo.getUserIndex());
            empRow.setAllLetter(employeePojo.getAletter());
            empRow.setFlag(employeePojo.getFlag());
            empRow.setLevel(employeePojo.getLevel());
            empRow.setUuId(employeePojo.getUuid());
            empRow.setR(employeePojo.getR());
            empRows.add(empRow);
        }
        int allSize = employeePojos.size();
        int type = 0;
        empResult.setRows(empRows);
        empResult.setType(type);
        return empResult;
    }
    /**
     * Same as findAllEmployee but keeps employees whose level appears in the account's levels
     * text, and copies neither uuid nor r.
     */
    public static EmpResult findAllEmployeeLevel() {
        EmpResult empResult = new EmpResult();
        List<EmpRow> empRows = new ArrayList<>();
        String cId = MyApp.getInstance().getAccount().getCid();
        String vId = MyApp.getInstance().getAccount().getVid();
        // The levels text is pasted into the in (...) clause as is, so it must be a
        // comma-separated list of values such as 2,3.
        List<EmployeePojo> employeePojos = new Select().from(EmployeePojo.class).where("cid=? and vid=? and level in ("+MyApp.getInstance().getAccount().getLevels()+")", cId, vId).orderBy("fletter").execute();
        for (EmployeePojo employeePojo : employeePojos) {
            EmpRow empRow = new EmpRow(0);
            empRow.setmId(employeePojo.getId());
            empRow.setDepartId(employeePojo.getDepartId());
            empRow.setName(employeePojo.getName());
            if(employeePojo.getName().contains("管理员"))
            {
                continue;
            }
            empRow.setSubtitle(employeePojo.getJob());
            empRow.setFax(employeePojo.getFax());
            empRow.setMobile1(employeePojo.getMobile1());
            empRow.setMobile2(employeePojo.getMobile2());
            empRow.setMobile3(employeePojo.getMobile3());
            empRow.setMobileshort1(employeePojo.getS_mobile1());
            empRow.setMobileshort2(employeePojo.getS_mobile2());
            empRow.setMobileshort3(employeePojo.getS_mobile3());
            empRow.setOfficephone(employeePojo.getOffficePhone());
            empRow.setHomephone(employeePojo.getHomePhone());
            empRow.setMail(employeePojo.getMail());
            empRow.setUname(employeePojo.getUname());
            empRow.setOtherDeptIds(employeePojo.getOtherDeptIds());
            //把索引也放进去
            empRow.setFirstLetter(employeePojo.getFletter());
            empRow.setUserIndex(employeePojo.getUserIndex());
            empRow.setAllLetter(employeePojo.getAletter());
            empRow.setFlag(employeePojo.getFlag());
            empRow.setLevel(employeePojo.getLevel());
            empRows.add(empRow);
        }
        int allSize = employeePojos.size();
        int type = 0;
        empResult.setRows(empRows);
        empResult.setType(type);
        return empResult;
    }
    //获取某部门的领导
    public static List<EmpRow> findAllLeader(String did) {
        // Lists the employees of did whose islead is 1, in mindex order; unlike the chooser
        // listings it does not filter on ifchoose.
        List<EmpRow> empRows = new ArrayList<>();
        String cId = MyApp.getInstance().getAccount().getCid();
        String vId = MyApp.getInstance().getAccount().getVid();
        List<EmployeePojo> employeePojos = new Select().from(EmployeePojo.class).where("did=? and cid=? and vid=? and islead = 1", did, cId, vId).orderBy("mindex").execute();
        for (EmployeePojo employeePojo : employeePojos) {
            EmpRow empRow = new EmpRow(0);
            empRow.setmId(employeePojo.getId());
            empRow.setDepartId(employeePojo.getDepartId());
            empRow.setName(employeePojo.getName());
            if(employeePojo.getName().contains("管理员"))
            {
                continue;
            }
            empRow.setSubtitle(employeePojo.getJob());
            empRow.setFax(employeePojo.getFax());
            empRow.setMobile1(employeePojo.getMobile1());
            empRow.setMobile2(employeePojo.getMobile2());
            empRow.setMobile3(employeePojo.getMobile3());
            empRow.setMobileshort1(employeePojo.getS_mobile1());
            empRow.setMobileshort2(employeePojo.getS_mobile2());
            empRow.setMobileshort3(employeePojo.getS_mobile3());
            empRow.setOfficephone(employeePojo.getOffficePhone());
            empRow.setHomephone(employeePojo.getHomePhone());
            empRow.setMail(employeePojo.getMail());
            empRow.setUname(employeePojo.getUname());
            empRow.setOtherDeptIds(employeePojo.getOtherDeptIds());
            //把索引也放进去
            empRow.setFirstLetter(employeePojo.getFletter());
            empRow.setUserIndex(employeePojo.getUserIndex());
            empRow.setFlag(employeePojo.getFlag());
            empRow.setLevel(employeePojo.getLevel());
            empRows.add(empRow);
        }
        return empRows;
    }

    /**
     * Builds flat OrgBean nodes of type 1 for every department whose dpid is not "1", each with
     * pId set to its parent so a tree view can link them; the direct children of "1" are left out.
     * Each node gets "#" as its first letter and an empty rid.
     */
    public static EmpResult findDepart() {
        EmpResult empResult = new EmpResult();
        List<OrgBean> orgBeans = new ArrayList<>();
        String cId = MyApp.getInstance().getAccount().getCid();
        String vId = MyApp.getInstance().getAccount().getVid();
        List<DepartPojo> departPojos = new Select().from(DepartPojo.class).where("dpid !=? and cid=? and vid=?", "1", cId, vId).orderBy("mindex").execute();
        for (DepartPojo departPojo : departPojos) {
            OrgBean orgBean = new OrgBean(1);
            orgBean.setId(departPojo.getDepartId());
            orgBean.setpId(departPojo.getDepartPid());
            orgBean.setLable(departPojo.getDepartName());
            orgBean.setFirstLetter("#");
            orgBean.setRid("");
            orgBeans.add(orgBean);
        }
        empResult.setOrgBeans(orgBeans);
        return empResult;
    }

    /**
     * Returns the first department whose dname equals name exactly, or null when none does; with
     * several matches the query has no order, so which one comes first is up to the table.
     */
    public static DepartPojo findDepartByName(String name) {
        List<DepartPojo> departPojos = new Select().from(DepartPojo.class).where("cid = ? and vid = ? and dname = ?",
                MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid(), name).execute();
        if (departPojos != null && departPojos.size() > 0) {
            return departPojos.get(0);
        }
        return null;
    }

    /**
     * Returns all employees of the account as OrgBean leaves of type 0, keyed by uuid and with pId
     * set to their department, sorted by fletter; with hideMe the current user's uuid is excluded.
     */
    public static EmpResult findEmployee(boolean hideMe) {
        EmpResult empResult = new EmpResult();
        List<OrgBean> orgBeans = new ArrayList<>();
        String cId = MyApp.getInstance().getAccount().getCid();
        String vId = MyApp.getInstance().getAccount().getVid();
        List<EmployeePojo> employeePojos;
        if (hideMe) {
            employeePojos = new Select().from(EmployeePojo.class).where("cid=? and vid=? and uuid!=?",
                    cId, vId, MyApp.getInstance().getAccount().getUserid()).orderBy("fletter").execute();
        } else {
            employeePojos = new Select().from(EmployeePojo.class).where("cid=? and vid=? ", cId, vId).orderBy("fletter").execute();

        }
        for (EmployeePojo employeePojo : employeePojos) {
            OrgBean orgBean = new OrgBean(0);
            orgBean.setId(employeePojo.getUuid());
            orgBean.setpId(employeePojo.getDepartId());
            // The node is created before the name check, so a skipped entry is simply never added
            // to orgBeans.
            if(employeePojo.getName().contains("管理员"))
            {
                continue;
            }
            orgBean.setLable(employeePojo.getName());
            orgBean.setUname(employeePojo.getUname());
            orgBean.setEmail(employeePojo.getMail());
            orgBean.setR(employeePojo.getR());
            orgBean.setSubtitle(employeePojo.getJob());
            orgBean.setMobile1(employeePojo.getMobile1());
            //把索引也放进去
            orgBean.setFirstLetter(employeePojo.getFletter());
            orgBean.setUserIndex(employeePojo.getUserIndex());
            orgBean.setAletter(employeePojo.getAletter());
            orgBean.setPofficenumber(employeePojo.getOffficePhone());
            orgBean.setLevels(employeePojo.getLevel());
            orgBean.setRid(employeePojo.getRid());
            orgBeans.add(orgBean);
        }
        empResult.setOrgBeans(orgBeans);
        return empResult;
    }

    /**
     * Searches one pattern across name, aletter and eight phone columns. With no did the whole
     * account is searched. With a did, the search covers did and every department below it. The
     * specialPerson flag decides the specialg filter as in findEmployeeAndDep.
     */
    public static List<EmpRow> findEmployeeAndDep(String did, String name) {
        String cId = MyApp.getInstance().getAccount().getCid();
        String vId = MyApp.getInstance().getAccount().getVid();
        List<EmpRow> empRows = new ArrayList<>();
        String customizedID = MyApp.getInstance().getCustomizedID();
        // Same escaping as in PostEmployeeAndDep; the finished pattern is bound once for each of
        // the ten searched columns.
        name = "%" + name.replaceAll("/", "//").replaceAll("\\%", "/%").replaceAll("\\_", "/_").replaceAll("\\(", "/(").replaceAll("\\)", "/)") + "%";
        SharedPreferences spZwt = MyApp.getContext().getSharedPreferences("zwtinfo", Context.MODE_PRIVATE);
        spZwt.getBoolean("specialPerson", true);
        List<EmployeePojo> employeePojos;
        if (did == null) {
            // With specialPerson false, zwt and zfb keep only employees whose specialg is the
            // empty string, while every other customization drops those whose specialg is "0"; the
            // preference defaults to true, which applies no specialg filter.
            if (!spZwt.getBoolean("specialPerson", true)) {
                if ("zwt".equals(customizedID) || "zfb".equals(customizedID)) {
                    employeePojos = new Select().from(EmployeePojo.class)
                            .where("cid =? and vid=? and specialg=? and (name like ? escape '/' or aletter like ? escape '/' or mobile1 like ? escape '/' or home_phone like ? escape '/' or office_phone like ? escape '/' " +
                                    " or mobile2 like ? escape '/' or mobile3 like ? escape '/' or s_mobile1 like ? escape '/' or " +
                                    "s_mobile2 like ? escape '/' or s_mobile3 like ? escape '/')",
                                    cId, vId, "", name, name, name, name, name,
                                    name, name, name, name, name).orderBy("fletter").execute();
                } else {
                    employeePojos = new Select().from(EmployeePojo.class)
                            .where("cid =? and vid=? and specialg!=? and (name like ? escape '/' or aletter like ? escape '/' or mobile1 like ? escape '/' or home_phone like ? escape '/' or office_phone like ? escape '/' " +
                                    " or mobile2 like ? escape '/' or mobile3 like ? escape '/' or s_mobile1 like ? escape '/' or " +
                                    "s_mobile2 like ? escape '/' or s_mobile3 like ? escape '/')",
                                    cId, vId, "0", name, name, name, name, name,
                                    name, name, name, name, name).orderBy("fletter").execute();
                }
            } else {
                employeePojos = new Select().from(EmployeePojo.class)
                        .where("cid =? and vid=? and (name like ? escape '/' or aletter like ? escape '/' or mobile1 like ? escape '/' or home_phone like ? escape '/' or office_phone like ? escape '/' " +
                                " or mobile2 like ? escape '/' or mobile3 like ? escape '/' or s_mobile1 like ? escape '/' or " +
                                "s_mobile2 like ? escape '/' or s_mobile3 like ? escape '/')",
                                cId, vId, name, name, name, name, name,
                                name, name, name, name, name).orderBy("fletter").execute();
            }
        } else {
            List<DepartPojo> allPojos = new ArrayList<>();
            // did plus all descendants from findSubDeparts; the list always holds did, so in (...)
            // has at least one mark.
            findSubDeparts(did, allPojos);
            int size = allPojos.size();
            List<String> dids = new ArrayList<>();
            dids.add(String.valueOf(did));
            for (int i = 0; i < size; i++) {
                dids.add(String.valueOf(allPojos.get(i).getDepartId()));
            }
            String didIn = inPlaceholders(dids.size());
            if (!spZwt.getBoolean("specialPerson", true)) {
                if ("zwt".equals(customizedID) || "zfb".equals(customizedID)) {
                    // Leading values cover cid, vid and the specialg value, then the ids fill in
                    // (...), then the ten name copies, matching the left-to-right order of the ?
                    // marks.
                    employeePojos = new Select().from(EmployeePojo.class)
                            .where("cid =? and vid=? and specialg=? and did in (" + didIn + ") and (name like ? escape '/' or aletter like ? escape '/' or mobile1 like ? escape '/' or home_phone like ? escape '/' or office_phone like ? escape '/' " +
                                    " or mobile2 like ? escape '/' or mobile3 like ? escape '/' or s_mobile1 like ? escape '/' or " +
                                    "s_mobile2 like ? escape '/' or s_mobile3 like ? escape '/')",
                                    bindArgs(dids, new Object[]{cId, vId, ""}, name, name, name, name, name,
                                    name, name, name, name, name)).orderBy("fletter").execute();
                } else {
                    employeePojos = new Select().from(EmployeePojo.class)
                            .where("cid =? and vid=? and specialg!=? and did in (" + didIn + ") and (name like ? escape '/' or aletter like ? escape '/' or mobile1 like ? escape '/' or home_phone like ? escape '/' or office_phone like ? escape '/' " +
                                    " or mobile2 like ? escape '/' or mobile3 like ? escape '/' or s_mobile1 like ? escape '/' or " +
                                    "s_mobile2 like ? escape '/' or s_mobile3 like ? escape '/')",
                                    bindArgs(dids, new Object[]{cId, vId, "0"}, name, name, name, name, name,
                                    name, name, name, name, name)).orderBy("fletter").execute();
                }
            } else {
                employeePojos = new Select().from(EmployeePojo.class)
                        .where("cid =? and vid=? and did in (" + didIn + ") and (name like ? escape '/' or aletter like ? escape '/' or mobile1 like ? escape '/' or home_phone like ? escape '/' or office_phone like ? escape '/' " +
                                " or mobile2 like ? escape '/' or mobile3 like ? escape '/' or s_mobile1 like ? escape '/' or " +
                                "s_mobile2 like ? escape '/' or s_mobile3 like ? escape '/')",
                                bindArgs(dids, new Object[]{cId, vId}, name, name, name, name, name,
                                name, name, name, name, name)).orderBy("fletter").execute();
            }
        }
        // Matching rows come back sorted by fletter; no cached check state is applied to them.
        for (EmployeePojo employeePojo : employeePojos) {
            EmpRow empRow = new EmpRow(0);
            empRow.setDepartId(employeePojo.getDepartId());
            empRow.setmId(employeePojo.getId());
            empRow.setName(employeePojo.getName());
            if(employeePojo.getName().contains("管理员"))
            {
                continue;
            }
            empRow.setSubtitle(employeePojo.getJob());
            empRow.setFax(employeePojo.getFax());
            empRow.setMobile1(employeePojo.getMobile1());
            empRow.setMobile2(employeePojo.getMobile2());
            empRow.setMobile3(employeePojo.getMobile3());
            empRow.setMobileshort1(employeePojo.getS_mobile1());
            empRow.setMobileshort2(employeePojo.getS_mobile2());
            empRow.setMobileshort3(employeePojo.getS_mobile3());
            empRow.setOfficephone(employeePojo.getOffficePhone());
            empRow.setHomephone(employeePojo.getHomePhone());
            empRow.setMail(employeePojo.getMail());
            empRow.setOtherDeptIds(employeePojo.getOtherDeptIds());
            empRow.setFirstLetter(employeePojo.getFletter());
            empRow.setUname(employeePojo.getUname());
            empRow.setLevel(employeePojo.getLevel());
            empRow.setUuId(employeePojo.getUuid());
            empRow.setGroupId(employeePojo.getGroupId());
            empRow.setR(employeePojo.getR());
            // Under "tztx", employees whose level is not in the account's levels are left out;
            // getLevel returns 0 for a level that is listed.
            if ("tztx".equals(customizedID) && 0 != getLevel(employeePojo.getLevel())) {
                continue;
            }
            empRows.add(empRow);
        }
        return empRows;
    }

    /**
     * Looks up an employee by uname in the current account, without the ifchoose filter, and
     * returns it as a row with no cached check state; returns null when nothing matches.
     */
    public static EmpRow findEmployeeRow(String uName) {
        String cId = MyApp.getInstance().getAccount().getCid();
        String vId = MyApp.getInstance().getAccount().getVid();
        EmployeePojo employeePojo = new Select().from(EmployeePojo.class).where("uname=? and cid=? and vid=?", uName, cId, vId).executeSingle();
        if (employeePojo != null) {
            EmpRow empRow = new EmpRow(0);
            empRow.setmId(employeePojo.getId());
            empRow.setDepartId(employeePojo.getDepartId());
            empRow.setName(employeePojo.getName());
            empRow.setSubtitle(employeePojo.getJob());
            empRow.setFax(employeePojo.getFax());
            empRow.setMobile1(employeePojo.getMobile1());
            empRow.setMobile2(employeePojo.getMobile2());
            empRow.setMobile3(employeePojo.getMobile3());
            empRow.setMobileshort1(employeePojo.getS_mobile1());
            empRow.setMobileshort2(employeePojo.getS_mobile2());
            empRow.setMobileshort3(employeePojo.getS_mobile3());
            empRow.setOfficephone(employeePojo.getOffficePhone());
            empRow.setHomephone(employeePojo.getHomePhone());
            empRow.setMail(employeePojo.getMail());
            empRow.setUname(employeePojo.getUname());
            empRow.setOtherDeptIds(employeePojo.getOtherDeptIds());

            empRow.setFirstLetter(employeePojo.getFletter());
            empRow.setLevel(employeePojo.getLevel());
            empRow.setR(employeePojo.getR());
            empRow.setRid(employeePojo.getRid());

            return empRow;
        } else {
            return null;
        }
    }

    /**
     * Searches the same ten columns as findEmployeeAndDep over the whole account and returns
     * OrgBean leaves instead of EmpRows, with no specialg or level filter.
     */
    public static EmpResult findEmployeeSeach(String name) {
        // Each /, %, _, ( and ) is prefixed with / to pair with the escape '/' clauses below.
        name = "%" + name.replaceAll("/", "//").replaceAll("\\%", "/%").replaceAll("\\_", "/_").replaceAll("\\(", "/(").replaceAll("\\)", "/)") + "%";
        EmpResult empResult = new EmpResult();
        List<OrgBean> orgBeans = new ArrayList<>();
        String cId = MyApp.getInstance().getAccount().getCid();
        String vId = MyApp.getInstance().getAccount().getVid();
        List<EmployeePojo> employeePojos = new Select().from(EmployeePojo.class)
                .where("cid =? and vid=? and (name like ? escape '/' or aletter like ? escape '/' or mobile1 like ? escape '/' or home_phone like ? escape '/' or office_phone like ? escape '/' " +
                        " or mobile2 like ? escape '/' or mobile3 like ? escape '/' or s_mobile1 like ? escape '/' or " +
                        "s_mobile2 like ? escape '/' or s_mobile3 like ? escape '/')",
                        cId, vId, name, name, name, name, name,
                        name, name, name, name, name).orderBy("fletter").execute();
        for (EmployeePojo employeePojo : employeePojos) {
            OrgBean orgBean = new OrgBean(0);
            orgBean.setId(employeePojo.getUuid());
            orgBean.setpId(employeePojo.getDepartId());
            orgBean.setLable(employeePojo.getName());
            if(employeePojo.getName().contains("管理员"))
            {
                continue;
            }
            orgBean.setUname(employeePojo.getUname());
            orgBean.setR(employeePojo.getR());
            orgBean.setSubtitle(employeePojo.getJob());
            orgBean.setMobile1(employeePojo.getMobile1());
            //把索引也放进去
            orgBean.setFirstLetter(employeePojo.getFletter());
            orgBean.setUserIndex(employeePojo.getUserIndex());
            orgBean.setAletter(employeePojo.getAletter());
            orgBean.setRid(employeePojo.getRid());
            //设置办公电话
            orgBean.setPofficenumber(employeePojo.getOffficePhone());
            orgBean.setLevels(employeePojo.getLevel());

            orgBean.setOtherDeptIds(employeePojo.getOtherDeptIds());
            orgBeans.add(orgBean);
        }
        empResult.setOrgBeans(orgBeans);
        return empResult;
    }

    /**
     * Lists one level of the browsable directory: the child departments of did first, then the
     * employees of did or whose others text mentions did, with no ifchoose filter. "tztx" and
     * "tongztx" keep only departments whose isshow is "1". The type is 1 for departments only, 0
     * when any employee was found, 2 for both, and 0 when neither was found.
     */
    public static EmpResult findEmployeeSecond(String did) {
        EmpResult empResult = new EmpResult();
        List<EmpRow> empRows = new ArrayList<>();
        String cId = MyApp.getInstance().getAccount().getCid();
        String vId = MyApp.getInstance().getAccount().getVid();

        List<DepartPojo> departPojos;
        String customizedID = MyApp.getInstance().getCustomizedID();


        if ("tztx".equals(customizedID) || "tongztx".equals(customizedID)) {
            departPojos = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=? and isshow=?", did, cId, vId, "1").orderBy("mindex").execute();

        } else {
            departPojos = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=?", did, cId, vId).orderBy("mindex").execute();

        }

        for (DepartPojo departPojo : departPojos) {
            EmpRow empRow = new EmpRow(1);
            empRow.setDepartId(departPojo.getDepartId());
            empRow.setmId(departPojo.getId());
            empRow.setName(departPojo.getDepartName());
            try {
                // Under "tztx" a non-empty abbreviation replaces the full department name.
                if ("tztx".equals(customizedID)) {
                    if (!TextUtils.isEmpty(departPojo.getAbbdepartName())) {
                        empRow.setName(departPojo.getAbbdepartName());
                    }
                }

                empRow.setFaxDepart(departPojo.getFax());
                empRow.setPhoneDepart(departPojo.getDepartPhone());
            } catch (Exception e) {
                e.printStackTrace();
            }
            //把索引也放进去
            empRow.setUserIndex(departPojo.getDepartIndex());
            empRows.add(empRow);
        }

        // type reflects departments only at this point; the employee count adjusts it at the end.
        int type = 0;
        if (departPojos.size() > 0) {
            type = 1;
        }

        List<EmployeePojo> employeePojos;
        // For "1" the others pattern has no % signs, so like matches only an others value equal to
        // "1"; other ids use %did% and match did anywhere in the text.
        if ("1".equals(did)) {

            employeePojos = new Select().from(EmployeePojo.class).where("cid=? and vid=? and (did=? or others like ?)", cId, vId, did, did).orderBy("mindex").execute();

        } else if (Constant.getValue("SPECIAL_PERSON", 0) == 1 && (!MyApp.getContext().getSharedPreferences("zwtinfo", Context.MODE_PRIVATE).getBoolean("specialPerson", true))) {
            employeePojos = new Select().from(EmployeePojo.class).where("cid=? and vid=? and (did=? or others like ?) and specialg!=?", cId, vId, did, "%" + did + "%", "0").orderBy("mindex").execute();

        } else {
            employeePojos = new Select().from(EmployeePojo.class).where("cid=? and vid=? and (did=? or others like ?)", cId, vId, did, "%" + did + "%").orderBy("mindex").execute();
        }

        for (EmployeePojo employeePojo : employeePojos) {
            EmpRow empRow = new EmpRow(0);
            empRow.setmId(employeePojo.getId());
            empRow.setDepartId(employeePojo.getDepartId());
            empRow.setName(employeePojo.getName());
            if(employeePojo.getName().contains("管理员"))
            {
                continue;
            }
            empRow.setSubtitle(employeePojo.getJob());
            empRow.setFax(employeePojo.getFax());
            empRow.setMobile1(employeePojo.getMobile1());
            empRow.setMobile2(employeePojo.getMobile2());
            empRow.setMobile3(employeePojo.getMobile3());
            empRow.setMobileshort1(employeePojo.getS_mobile1());
            empRow.setMobileshort2(employeePojo.getS_mobile2());
            empRow.setMobileshort3(employeePojo.getS_mobile3());
            empRow.setOfficephone(employeePojo.getOffficePhone());
            empRow.setHomephone(employeePojo.getHomePhone());
            empRow.setMail(employeePojo.getMail());
            empRow.setUname(employeePojo.getUname());
            empRow.setFirstLetter(employeePojo.getFletter());
            //把索引也放进去
            empRow.setUserIndex(employeePojo.getUserIndex());
            empRow.setAllLetter(employeePojo.getAletter());
            empRow.setFlag(employeePojo.getFlag());
            empRow.setLevel(employeePojo.getLevel());
            empRow.setR(employeePojo.getR());
            // "tztx" employees whose level is outside the account's levels are skipped before
            // being added.
            if ("tztx".equals(customizedID) && 0 != getLevel(employeePojo.getLevel())) {
                continue;
            } else {
                empRow.setOtherDeptIds(employeePojo.getOtherDeptIds());
                empRow.setGroupId(employeePojo.getGroupId());
                empRow.setUuId(employeePojo.getUuid());

                // For "ggtx" the first entry of the others JSON, an object with a data array of
                // did and optional title, extends the job subtitle. Example: job Engineer, first
                // entry did 12 with title Deputy, and department 12 named Sales give
                // Engineer/SalesDeputy.
                if ("ggtx".equals(customizedID)) {
                    if (!TextUtils.isEmpty(employeePojo.getOtherDeptIds())) {
                        try {
                            JSONObject jsonObject = new JSONObject(employeePojo.getOtherDeptIds());
                            JSONArray array = jsonObject.getJSONArray("data");
                            if (array.length() > 0) {
                                String othersDid = array.getJSONObject(0).getString("did");
                                String othersName = "";
                                if (!array.getJSONObject(0).isNull("title")) {
                                    othersName = array.getJSONObject(0).getString("title");
                                }

                                // The department is looked up by the did taken from the first
                                // others entry, within the current account.
                                DepartPojo departPojo = new Select().from(DepartPojo.class).where("did=? and cid=? and vid=?", othersDid, MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid()).executeSingle();
                                empRow.setSubtitle(employeePojo.getJob() + "/" + departPojo.getDepartName() + othersName);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Constant.getValue("PARTTIME_POSITION", 0);
                }
            }
            // For "tongztx", getOtherDepart may replace the row's sort index with the one recorded
            // for did in the others JSON.
            if ("tongztx".equals(customizedID)) {
                getOtherDepart(empRow, did);
            }
            empRows.add(empRow);
        }
        // Example: 3 departments and no employees give 1; any employees with no departments give
        // 0; both give 2.
        int type1 = type;
        if (employeePojos.size() > 0) {
            type1 = 0;
        }
        if (employeePojos.size() > 0 && departPojos.size() > 0) {
            type1 = 2;
        }
        empResult.setRows(empRows);
        empResult.setType(type1);
        return empResult;
    }

    /**
     * Lists the employees of did, plus for ids other than "1" those whose others text contains
     * did, sorted by fletter, followed by its child departments in mindex order. The specialPerson
     * preference, default true, picks between no specialg filter and a per-customization one: zwt
     * and zfb keep specialg equal to the empty string, the rest drop specialg "0". The type is 0,
     * 1 or 2 as in ChooseEmployeeSecond.
     */
    public static EmpResult findEmployeeAndDep(String did) {
        EmpResult empResult = new EmpResult();
        List<EmpRow> empRows = new ArrayList<>();
        String cId = MyApp.getInstance().getAccount().getCid();
        String vId = MyApp.getInstance().getAccount().getVid();
        String customizedID=MyApp.getInstance().getCustomizedID();

        List<EmployeePojo> employeePojos;
        SharedPreferences spZwt=MyApp.getContext().getSharedPreferences("zwtinfo", Context.MODE_PRIVATE);
        spZwt.getBoolean("specialPerson",true);
        if(!spZwt.getBoolean("specialPerson",true))
        {
            // zwt and zfb match only did itself here, without the others clause.
            if("zwt".equals(customizedID)||"zfb".equals(customizedID))
            {
                employeePojos= new Select()
                .from(EmployeePojo.class).where("did=? and cid=? and vid=? and specialg=?", did, cId, vId,"").orderBy("fletter").execute();
            }
            else {
                if(did.equals("1"))
                {
                    employeePojos = new Select().from(EmployeePojo.class).where("cid=? and vid=? and did=? and specialg!=?", cId, vId, did,"0").orderBy("fletter").execute();

                }
                else
                {
                    // %did% finds people listed in did through their others text as well as those
                    // whose own did matches.
                    employeePojos = new Select().from(EmployeePojo.class).where("cid=? and vid=? and (did=? or others like ?) and specialg!=?", cId, vId, did, "%" + did + "%", "0").orderBy("fletter").execute();
                }
            }
        }
        else
        {
            if(did.equals("1"))
            {
                employeePojos = new Select().from(EmployeePojo.class).where("cid=? and vid=? and did=? ", cId, vId, did).orderBy("fletter").execute();

            }
            else
            {
                employeePojos = new Select().from(EmployeePojo.class).where("cid=? and vid=? and (did=? or others like ?)", cId, vId, did, "%" + did + "%").orderBy("fletter").execute();
            }
        }

        for (EmployeePojo employeePojo : employeePojos) {
            EmpRow empRow = new EmpRow(0);
            empRow.setDepartId(employeePojo.getDepartId());
            empRow.setmId(employeePojo.getId());
            empRow.setName(employeePojo.getName());
            if(employeePojo.getName().contains("管理员"))
            {
                continue;
            }
            empRow.setSubtitle(employeePojo.getJob());
            empRow.setFax(employeePojo.getFax());
            empRow.setMobile1(employeePojo.getMobile1());
            empRow.setMobile2(employeePojo.getMobile2());
            empRow.setMobile3(employeePojo.getMobile3());
            empRow.setMobileshort1(employeePojo.getS_mobile1());
            empRow.setMobileshort2(employeePojo.getS_mobile2());
            empRow.setMobileshort3(employeePojo.getS_mobile3());
            empRow.setOfficephone(employeePojo.getOffficePhone());
            empRow.setHomephone(employeePojo.getHomePhone());
            empRow.setMail(employeePojo.getMail());
            empRow.setUname(employeePojo.getUname());
            empRow.setOtherDeptIds(employeePojo.getOtherDeptIds());
            empRow.setFirstLetter(employeePojo.getFletter());
            //把索引也放进去
            empRow.setUserIndex(employeePojo.getUserIndex());
            empRow.setAllLetter(employeePojo.getAletter());
            empRow.setFlag(employeePojo.getFlag());
            empRow.setR(employeePojo.getR());
            empRow.setLevel(employeePojo.getLevel());
            // The empty branch leaves out "tztx" employees whose level is outside the account's
            // levels.
            if("tztx".equals(customizedID)&& 0 != getLevel(employeePojo.getLevel())) {
            }
            else {
                empRows.add(empRow);
            }
        }
        int allSize1 = employeePojos.size();
        List<DepartPojo> departPojos;

        // The isshow "1" filter for "tztx" and "tongztx" applies only when specialPerson is true;
        // with it false the specialg filters take over instead.
        if(spZwt.getBoolean("specialPerson",true))
        {
            if("tztx".equals(customizedID) || "tongztx".equals(customizedID)) {
                departPojos = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=? and isshow=?", did, cId, vId, "1").orderBy("mindex").execute();
            }
            else {

                departPojos = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=?", did, cId, vId).orderBy("mindex").execute();
            }
        }
        else {
            if("zwt".equals(customizedID) || "zfb".equals(customizedID))
            {
                departPojos = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=? and specialg =?", did, cId, vId,"").orderBy("mindex").execute();
            }
            else
                departPojos = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=? and specialg !=?", did, cId, vId,"0").orderBy("mindex").execute();
        }
        for (DepartPojo departPojo : departPojos) {
            EmpRow empRow = new EmpRow(1);
            empRow.setDepartId(departPojo.getDepartId());
            empRow.setmId(departPojo.getId());
            empRow.setName(departPojo.getDepartName());
            try {
                if("tztx".equals(customizedID))
                {
                    if (!TextUtils.isEmpty(departPojo.getAbbdepartName())) {
                        empRow.setName(departPojo.getAbbdepartName());
                    }
                }

                empRow.setFaxDepart(departPojo.getFax());
                empRow.setPhoneDepart(departPojo.getDepartPhone());
            } catch (Exception e) {
                e.printStackTrace();
            }
            //把索引也放进去
            empRow.setUserIndex(departPojo.getDepartIndex());
            empRows.add(empRow);
        }

        int type = 0;
        if (departPojos.size() > 0) {
            type = 1;
        }
        if (employeePojos.size() > 0 && departPojos.size() > 0) {
            type = 2;
        }
        empResult.setRows(empRows);
        empResult.setType(type);
        return empResult;
    }

    /**
     * Selects employees and child departments like findEmployeeAndDep, without the zwt, zfb and
     * isshow variants, and fills orgBeans with a node for every row it adds, so one EmpResult
     * carries both a list and tree nodes. With specialPerson false both employees and departments
     * whose specialg is "0" are dropped.
     */
    public static EmpResult findEmployeeTreeAndDep(String did) {
        EmpResult empResult = new EmpResult();
        List<EmpRow> empRows = new ArrayList<>();
        List<OrgBean> orgBeans = new ArrayList<>();
        String cId = MyApp.getInstance().getAccount().getCid();
        String vId = MyApp.getInstance().getAccount().getVid();
        String customizedID=MyApp.getInstance().getCustomizedID();

        List<EmployeePojo> employeePojos;
        SharedPreferences spZwt=MyApp.getContext().getSharedPreferences("zwtinfo", Context.MODE_PRIVATE);
        spZwt.getBoolean("specialPerson",true);
        if(!spZwt.getBoolean("specialPerson",true))
        {
            if(did.equals("1"))
            {
                employeePojos = new Select().from(EmployeePojo.class).where("cid=? and vid=? and did=? and specialg!=?", cId, vId, did,"0").orderBy("fletter").execute();

            }
            else
            {
                employeePojos = new Select().from(EmployeePojo.class).where("cid=? and vid=? and (did=? or others like ?) and specialg!=?", cId, vId, did, "%" + did + "%", "0").orderBy("fletter").execute();

            }
        }
        else
        {
            if(did.equals("1"))
            {
                employeePojos = new Select().from(EmployeePojo.class).where("cid=? and vid=? and did=? ", cId, vId, did).orderBy("fletter").execute();

            }
            else
            {
                employeePojos = new Select().from(EmployeePojo.class).where("cid=? and vid=? and (did=? or others like ?)", cId, vId, did, "%" + did + "%").orderBy("fletter").execute();

            }
        }


        for (EmployeePojo employeePojo : employeePojos) {
            EmpRow empRow = new EmpRow(0);
            empRow.setmId(employeePojo.getId());
            empRow.setDepartId(employeePojo.getDepartId());
            empRow.setName(employeePojo.getName());
            if(employeePojo.getName().contains("管理员"))
            {
                continue;
            }
            empRow.setSubtitle(employeePojo.getJob());
            empRow.setFax(employeePojo.getFax());
            empRow.setMobile1(employeePojo.getMobile1());
            empRow.setMobile2(employeePojo.getMobile2());
            empRow.setMobile3(employeePojo.getMobile3());
            empRow.setMobileshort1(employeePojo.getS_mobile1());
            empRow.setMobileshort2(employeePojo.getS_mobile2());
            empRow.setMobileshort3(employeePojo.getS_mobile3());
            empRow.setOfficephone(employeePojo.getOffficePhone());
            empRow.setHomephone(employeePojo.getHomePhone());
            empRow.setMail(employeePojo.getMail());
            empRow.setUname(employeePojo.getUname());
            empRow.setOtherDeptIds(employeePojo.getOtherDeptIds());
            empRow.setFirstLetter(employeePojo.getFletter());
            //把索引也放进去
            empRow.setUserIndex(employeePojo.getUserIndex());
            empRow.setAllLetter(employeePojo.getAletter());
            empRow.setFlag(employeePojo.getFlag());
            empRow.setR(employeePojo.getR());
            empRow.setLevel(employeePojo.getLevel());

            if("tztx".equals(customizedID) && 0 != getLevel(employeePojo.getLevel())) {
            }
            else {

                // Employee nodes use uname as their label, unlike findEmployee, which labels by
                // name.
                OrgBean orgBean = new OrgBean(0);
                orgBean.setId(employeePojo.getUuid());
                orgBean.setpId(employeePojo.getDepartId());
                orgBean.setLable(employeePojo.getUname());
                empRows.add(empRow);
                orgBeans.add(orgBean);
            }
        }
        int allSize1 = employeePojos.size();
        List<DepartPojo> departPojos ;
        if(!spZwt.getBoolean("specialPerson",true))
        {
            departPojos = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=? and specialg !=?", did, cId, vId,"0").orderBy("mindex").execute();
        }
        else
        {
            departPojos = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=?", did, cId, vId).orderBy("mindex").execute();
        }
        for (DepartPojo departPojo : departPojos) {
            EmpRow empRow = new EmpRow(1);
            empRow.setDepartId(departPojo.getDepartId());
            empRow.setmId(departPojo.getId());
            empRow.setName(departPojo.getDepartName());
            try {
                empRow.setFaxDepart(departPojo.getFax());
                empRow.setPhoneDepart(departPojo.getDepartPhone());
            } catch (Exception e) {
                e.printStackTrace();
            }
            //把索引也放进去
            empRow.setUserIndex(departPojo.getDepartIndex());
            // Department nodes are linked through pId to their parent, matching how findDepart
            // builds its tree.
            OrgBean orgBean = new OrgBean(1);
            orgBean.setId(departPojo.getDepartId());
            orgBean.setpId(departPojo.getDepartPid());
            orgBean.setLable(departPojo.getDepartName());
            orgBeans.add(orgBean);
            empRows.add(empRow);
        }

        int type = 0;
        if (departPojos.size() > 0) {
            type = 1;
        }
        // The type uses the raw employee query size, so skipped names and filtered levels still
        // count.
        if (employeePojos.size() > 0 && departPojos.size() > 0) {
            type = 2;
        }
        empResult.setRows(empRows);
        empResult.setOrgBeans(orgBeans);
        empResult.setType(type);
        return empResult;
    }


    /**
     * Builds OrgBean leaves for employees with a non-empty others value, one per entry in its data
     * array, so an employee listed in three extra departments yields three nodes sharing the uuid
     * but with different pId values. Each node takes the entry's sort as its userIndex. A value
     * that is not valid JSON, or an entry lacking did or sort, ends that employee's entries at
     * that point.
     */
    public static EmpResult findEmployee_other(boolean hideMe) {
        EmpResult empResult = new EmpResult();
        List<OrgBean> orgBeans = new ArrayList<>();
        String cId = MyApp.getInstance().getAccount().getCid();
        String vId = MyApp.getInstance().getAccount().getVid();
        List<EmployeePojo> employeePojos;
        if (hideMe) {
            employeePojos = new Select().from(EmployeePojo.class).where("cid=? and vid=? and uuid!=? and others!=?",
                    cId, vId, MyApp.getInstance().getAccount().getUserid(),"").orderBy("fletter").execute();
        } else {
            employeePojos = new Select().from(EmployeePojo.class).where("cid=? and vid=? and others!=?", cId, vId,"").orderBy("fletter").execute();

        }
        for (EmployeePojo employeePojo : employeePojos) {
            try {
                // others is expected to hold an object with a data array; a parse error is printed
                // and the employee is skipped.
                JSONObject jsonObject=new JSONObject(employeePojo.getOtherDeptIds());
                JSONArray array=jsonObject.getJSONArray("data");
                if(array.length()==0)
                    continue;
                for(int i=0;i<array.length();i++) {
                    OrgBean orgBean = new OrgBean(0);
                    orgBean.setId(employeePojo.getUuid());
                    JSONObject object=array.getJSONObject(i);
                    String did=object.getString("did");
                    int sort=object.getInt("sort");
                    orgBean.setpId(did);
                    orgBean.setLable(employeePojo.getName());
                    // The name check sits inside the loop, so a marked employee gets no node for
                    // any of its entries.
                    if (employeePojo.getName().contains("管理员")) {
                        continue;
                    }
                    orgBean.setUname(employeePojo.getUname());
                    orgBean.setEmail(employeePojo.getMail());
                    orgBean.setR(employeePojo.getR());
                    orgBean.setSubtitle(employeePojo.getJob());
                    orgBean.setMobile1(employeePojo.getMobile1());
                    //把索引也放进去
                    orgBean.setFirstLetter(employeePojo.getFletter());
                    orgBean.setLevels(employeePojo.getLevel());
                    orgBean.setUserIndex(sort);
                    orgBean.setAletter(employeePojo.getAletter());
                    orgBean.setPofficenumber(employeePojo.getOffficePhone());
                    orgBean.setRid(employeePojo.getRid());

                    orgBeans.add(orgBean);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        empResult.setOrgBeans(orgBeans);
        return empResult;
    }
    /**
     * Appends all descendants of did to list, depth-first: each level's children are added
     * together, then each child's subtree is walked in turn. If a child's did equals did the
     * method returns at once, which stops a row listed as its own parent from recursing forever
     * and also skips the remaining siblings.
     */
    public static void findSubDeparts(String did, List<DepartPojo> list) {
        List<DepartPojo> departPojos = new Select().from(DepartPojo.class).where("cid = ? and vid = ? and dpid = ?", MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid(), did).execute();
        list.addAll(departPojos);
        if(departPojos!=null&&departPojos.size()>0)
        {
            int size = departPojos.size();
            for(int i=0;i<size;i++)
            {
                if(did.equals(departPojos.get(i).departId))
                    return;
                findSubDeparts(departPojos.get(i).getDepartId(), list);
            }
        }

    }
    /**
     * Opens the directory at the level chosen by getBaseDepartId4 starting from "1"; when that
     * yields an empty id, returns a result holding an empty row list with the default type.
     */
    public static EmpResult firstEmp4()
    {
        String did4=getBaseDepartId4("1");
        if(TextUtils.isEmpty(did4)) {
            EmpResult empResult = new EmpResult();
            empResult.setRows(new ArrayList<EmpRow>());
            return empResult;
        }
        return findEmployeeAndDep(did4);
    }
    /**
     * Same as firstEmp4 but starts the descent at did and resolves it with getBaseDepartId5.
     */
    public static EmpResult firstEmp5(String did)
    {
        String did5 = getBaseDepartId5(did);
        if(TextUtils.isEmpty(did5)) {
            EmpResult empResult = new EmpResult();
            empResult.setRows(new ArrayList<EmpRow>());
            return empResult;
        }
        return findEmployeeAndDep(did5);
    }
    /**
     * Tree version of firstEmp4: resolves the start from "1" and builds both rows and tree nodes
     * with findEmployeeTreeAndDep.
     */
    public static EmpResult firstEmpTree4()
    {
        String did5 = getBaseDepartId4("1");
        if(TextUtils.isEmpty(did5)) {
            EmpResult empResult = new EmpResult();
            empResult.setRows(new ArrayList<EmpRow>());
            return empResult;
        }
        return findEmployeeTreeAndDep(did5);
    }
    /**
     * Picks the department to open first by stepping past levels that hold a single department.
     * With the LYGDEPART_TYPE constant at 1 and the lygdeparttype preference lygs equal to "0",
     * the stored lygrid is returned at once, defaulting to "1". Otherwise no children and no
     * employees give "", exactly one employee gives did, exactly one department recurses into it,
     * and anything else returns did. Example: "1" holds only department 10, which holds
     * departments 20 and 30, so the result is 10.
     */
    public static String getBaseDepartId4(String did) {
        String cid=MyApp.getInstance().getAccount().getCid();
        String vid=MyApp.getInstance().getAccount().getVid();
        List<DepartPojo> departs = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=?", did,cid,vid).execute();
        List<EmployeePojo> employeePojos=new Select().from(EmployeePojo.class).where("did=? and cid=? and vid=?",did,cid,vid).execute();

        if (Constant.getValue("LYGDEPART_TYPE", 0) == 1) {
            SharedPreferences lygdeparttypeSP = MyApp.getContext().getSharedPreferences("lygdeparttype", Context.MODE_PRIVATE);
            // A missing lygs value reads as the empty string, which is not "0", so the shortcut is
            // skipped.
            boolean laygs = lygdeparttypeSP.getString("lygs", "").equals("0");
            if (laygs) {
                return lygdeparttypeSP.getString("lygrid", "1");
            }

        }
        // Counts include every employee of did, choosable or not, and every child department,
        // whatever its isshow or specialg.
        if (departs.size() == 0&&employeePojos.size()==0)
            return "";
        else if (departs.size() + employeePojos.size() == 1) {
            // A lone employee keeps the level; only a lone department is stepped into.
            if (departs.size()==0)
              return did;
            else
               return getBaseDepartId4(departs.get(0).getDepartId());
        } else if (did.equals("1"))
            return "1";
        else
            return did;
    }

    /**
     * Same descent as getBaseDepartId4 without the preference shortcut at the first level; when it
     * does step down it calls getBaseDepartId4, so the shortcut can still apply from there.
     */
    public static String getBaseDepartId5(String did) {
        String cid=MyApp.getInstance().getAccount().getCid();
        String vid=MyApp.getInstance().getAccount().getVid();
        List<DepartPojo> departs = new Select().from(DepartPojo.class).where("dpid=? and cid=? and vid=?", did,cid,vid).execute();
        List<EmployeePojo> employeePojos=new Select().from(EmployeePojo.class).where("did=? and cid=? and vid=?",did,cid,vid).execute();
        if (departs.size() == 0&&employeePojos.size()==0)
            return "";
        else if (departs.size() + employeePojos.size() == 1) {
            if (departs.size()==0)
                return did;
            else
                return getBaseDepartId4(departs.get(0).getDepartId());
        } else if (did.equals("1"))
            return "1";
        else
            return did;
    }
    /**
     * Refreshes selection flags upward from a changed item. An id equal to a choosable employee's
     * uname recomputes that employee's department with ChooseEmployeePersons and continues with
     * the department id; otherwise a department with that did is recomputed with ChooseEmployeeUp
     * and the walk continues with its parent. It stops once the id matches neither, so each child
     * is settled before its parent.
     */
    public static void getIMCacheDept(String did) {
        EmployeePojo employeePojo = new Select().from(EmployeePojo.class).where("cid = ? and vid = ? and ifchoose= 0" +
                " and uname = ?", MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid(), did).executeSingle();
        if(employeePojo!=null)
        {
            // The department is recomputed from its people before the walk moves on, so
            // ChooseEmployeeUp at the next step sees its fresh flag.
            DepartPojo.ChooseEmployeePersons(employeePojo.getDepartId());
            DepartPojo.getIMCacheDept(employeePojo.getDepartId());
        }
        else
        {
            DepartPojo departPojo = new Select().from(DepartPojo.class).where("cid = ? and vid = ? and did = ?", MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid(), did).executeSingle();
            if(departPojo!=null)
            {
                // Recomputes this department from its children and people, then moves on to its
                // parent.
                DepartPojo.ChooseEmployeeUp(departPojo.departId);
                DepartPojo.getIMCacheDept(departPojo.departPid);
            }

        }

    }
    /**
     * Climbs from did until it reaches the department whose parent sits directly under "1", then
     * posts a MyEmpsEvent with that department's name, its firstEmp5 listing and its id. Example:
     * for the chain 1, A, B, C, a call with C moves to B, and since B's parent A has dpid "1" the
     * event is posted for B. Nothing is posted when a row or its parent row is missing.
     */
    public static void getIMCacheDept5(String did) {

            DepartPojo departPojo = new Select().from(DepartPojo.class).where("cid = ? and vid = ? and did = ?", MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid(), did).executeSingle();
            if(departPojo!=null)
            {
                DepartPojo departPojo1 = new Select().from(DepartPojo.class).where("cid = ? and vid = ? and did = ?", MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid(), departPojo.departPid).executeSingle();
                if (departPojo1 != null) {
                    // The test looks at the grandparent link: the climb stops one level below the
                    // children of "1".
                    if(departPojo1.departPid.equals("1")) {

                        EventBus.getDefault().post(new MyEmpsEvent(departPojo.departName, DepartPojo.firstEmp5(departPojo.departId),departPojo.departId));

                    }

                    else {
                        DepartPojo.getIMCacheDept5(departPojo.departPid);
                    }
                }
            }
    }
    /**
     * Builds a hyphenated path of department names while climbing from did, prefixing each level's
     * name and a hyphen to name. At the department whose parent lies directly under "1" it drops
     * the last character, posts an LYGContactDepartEvent and returns the text. Example: for the
     * chain 1, A, B, C and name "", a call with C gives "C-", then "B-C-", and since B's parent A
     * has dpid "1" the result is "B-C". An empty string comes back when a row or its parent row is
     * missing.
     */
    public static String getIMCacheDept6(String did,String name) {

        DepartPojo departPojo = new Select().from(DepartPojo.class).where("cid = ? and vid = ? and did = ?", MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid(), did).executeSingle();
        if(departPojo!=null)
        {
            name=departPojo.departName+"-"+name;
            Logger.w(">>>>lyg<<<<<1<<"+name);
            DepartPojo departPojo1 = new Select().from(DepartPojo.class).where("cid = ? and vid = ? and did = ?", MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid(), departPojo.departPid).executeSingle();
            if (departPojo1 != null) {
                // With DEPART_NAME at 2 and a parent whose fax value is "1", the parent's name is
                // prefixed as well and the text returned at once, without an event. Example: from
                // C with parent B marked this way, the result is "B-C".
                if (Constant.getValue("DEPART_NAME", 0) == 2 && "1".equals(departPojo1.getFax())) {
                    String fullName = departPojo1.departName + "-" + name;
                    return !TextUtils.isEmpty(fullName) ? fullName.substring(0, fullName.length() - 1) : fullName;
                }
                if (departPojo1.departPid.equals("1")) {

                    if (!TextUtils.isEmpty(name)) {
                        // Removes the trailing hyphen left by the last prefix when the caller
                        // started with an empty name.
                        name = name.substring(0, name.length() - 1);
                    }
                    Logger.w(">>>>lyg<<<<<2<<"+name);
                    EventBus.getDefault().post(new LYGContactDepartEvent(name));
                    return name;
                }
                else {
                    Logger.w(">>>>lyg<<<<<3<<"+name);
                    return DepartPojo.getIMCacheDept6(departPojo.departPid, name);
                }
            }
        }
        return "";

    }
    /**
     * Returns 0 when levelInp appears in the account's comma-separated levels, or when that text
     * is empty, and 1 otherwise. Example: levels "2,3" with input 3 gives 0 and with input 5 gives
     * 1; levels "2" with input 2 gives 0.
     */
    public static int getLevel(int levelInp){
        int type=0;
        if(!TextUtils.isEmpty(MyApp.getInstance().getAccount().getLevels())) {
            if (MyApp.getInstance().getAccount().getLevels().indexOf(",")== -1) {
                if(MyApp.getInstance().getAccount().getLevels().equals(String.valueOf(levelInp))){
                    type=0;
                }
                else {
                    type=1;
                }
            } else {
                // The loop writes 1 on each miss until a match sets 0 and breaks, so only a full
                // miss leaves 1; values are compared as text, so spaces around commas prevent a
                // match.
                String[] str = MyApp.getInstance().getAccount().getLevels().split(",");
                for (int i=0;i<str.length;i++){
                    String levelStr=String.valueOf(levelInp);
                    if(str[i].equals(levelStr)){
                        type=0;
                        break;
                    }
                    else {
                        type=1;
                    }
                }
            }

        }
        return type;
    }
    /**
     * Lists choosable employees whose level is in lev, in mindex order; lev is pasted into the
     * SQL, so it must be a comma-separated list of values.
     */
    public static List<EmployeePojo> getLookOther(String lev) {
        String cId=MyApp.getInstance().getAccount().getCid();
        String vId=MyApp.getInstance().getAccount().getVid();
        return new Select().from(EmployeePojo.class).where("cid =? and vid=? and ifchoose= 0 and level in ("+lev+")", cId, vId).orderBy("mindex").execute();
    }

    /**
     * Replaces the row's userIndex with the sort value of each others entry whose did equals did
     * when that sort is non-zero, so with several matches the last non-zero one wins. Invalid
     * JSON, or an entry without did or sort, is printed and stops the scan.
     */
    public static void getOtherDepart(EmpRow empRows,String did){
        if(!TextUtils.isEmpty(empRows.getOtherDeptIds())) {
            try {
                JSONObject jsonObject=new JSONObject(empRows.getOtherDeptIds());
                JSONArray array=jsonObject.getJSONArray("data");
                if(array.length()>0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object=array.getJSONObject(i);
                        if(object.getString("did").equals(did)){
                            if(object.getInt("sort")!=0){
                                empRows.setUserIndex(object.getInt("sort"));
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns count question marks joined by a comma and a space, for example 3 gives ?, ?, ?; 0
     * gives an empty string, which PostEmployeeAndDep avoids by writing null instead.
     */
    private static String inPlaceholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append('?');
        }
        return sb.toString();
    }

    /**
     * Flattens bind values in placeholder order: leading values first, then the ids, then the
     * trailing values. Example: ids 7 and 9 with leading cId, vId and trailing p give cId, vId, 7,
     * 9, p.
     */
    private static Object[] bindArgs(List<String> ids, Object[] leading, Object... trailing) {
        List<Object> args = new ArrayList<>(Arrays.asList(leading));
        args.addAll(ids);
        args.addAll(Arrays.asList(trailing));
        return args.toArray();
    }

    public String getAbbdepartName() {
        return abbdepartName;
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

    public String getDepartPhone() {
        return departPhone;
    }

    public String getDepartPid() {
        return departPid;
    }

    public String getFax() {
        return fax;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getSpecialG() {
        return specialG;
    }

    public int getVid() {
        return vid;
    }

    public void setAbbdepartName(String abbdepartName) {
        this.abbdepartName = abbdepartName;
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

    public void setDepartPhone(String departPhone) {
        this.departPhone = departPhone;
    }

    public void setDepartPid(String departPid) {
        this.departPid = departPid;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public void setSpecialG(String specialG) {
        this.specialG = specialG;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    /**
     * Shows six of the eleven mapped columns; specialg, abbdepartname, isshow, fax and departphone
     * are left out.
     */
    @Override
    public String toString() {
        return "DepartPojo{" +
                "departId='" + departId + '\'' +
                ", departName='" + departName + '\'' +
                ", departPid='" + departPid + '\'' +
                ", departIndex=" + departIndex +
                ", vid=" + vid +
                ", cid=" + cid +
                '}';
    }
}
