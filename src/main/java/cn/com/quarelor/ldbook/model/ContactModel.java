/*
 * Holds one person row of gm_person_table as an ActiveAndroid Model, whose @Column fields map to
 * table columns, and gathers static helpers that move person data between the server's JSON, the
 * app database opened through ActiveAndroid's Cache, and the Android contacts provider. batch
 * writes a JSON array into gm_person_table in one transaction. The map lookups and the department
 * list queries read that table, and the t_employee and t_emps tables, filtered by the logged-in
 * account's cid taken from MyApp and by a version value. saveToContact turns in-memory models into
 * one ContentProviderOperation batch per person for the device address book. getLocalPerson,
 * searchPersonBysortkey and selectLocalContact read device contacts back into models, and getInfo
 * files each 11-digit number into a phone field by its prefix. Fields without @Column, such as the
 * child list, the check flag and the icon URL, exist only on the in-memory or serialized object.
 */
package cn.com.quarelor.ldbook.model;

import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.ldbook.util.PublicMethod;
import cn.com.quarelor.spbook.R;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这是一个数据表
 * 同时派生自Model类(ActiveAndroid框架类)
 */
public class ContactModel extends Model implements Serializable {

    /**
     * Fixed so serialized instances keep matching this class while its field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Filled with the device contact's _id by selectLocalContact and searchPersonBysortkey; batch
     * never writes it, and getTelepSearchContactList reads it back from gm_person_table as text.
     */
    @Column(name = "pid")
    private int pid;

    /**
     * The server's employeeGuid for the person, written by batch.
     */
    @Column(name = "pguid")
    private String pguid;

    @Column(name = "pname")
    private String pname;

    /**
     * pspell and palpha come from the server's Spell and SpellL keys; pspell is one of the three
     * columns the phone search matches against.
     */
    @Column(name = "pspell")
    private String pspell;

    @Column(name = "palpha")
    private String palpha;

    /**
     * batch stores the optional departfour value here, the same value it also writes into
     * departFour, or the empty string when that key is missing.
     */
    @Column(name = "pwork")
    private String pwork;

    @Column(name = "ppost")
    private String ppost;

    @Column(name = "pofficenumber")
    private String pofficenumber;

    /**
     * Takes the server's Mobile value; getInfo also fills it from device numbers, and the phone
     * search matches against it.
     */
    @Column(name = "pphonenumber_1")
    private String pphonenumber_1;

    /**
     * Second number slot: the server's NumberShort, or for a device contact any number under 8
     * characters and any 11-digit number whose preferred field was already taken.
     */
    @Column(name = "pphonenumber_2")
    private String pphonenumber_2;

    @Column(name = "pleader")
    private String pleader;

    /**
     * Takes the server's SuperDepartment; THRID_DEPART_FIELD names this column, and the EmpRow
     * constructor fills it from getDepartId.
     */
    @Column(name = "psecgroupname")
    private String psecgroupname;
    /**
     * Column name for the second department level, used together with SECOND_DEPART_INDEX_FIELD
     * for ordering, as getSecondDepartList does.
     */
    public static final String SECOND_DEPART_FIELD = "pgroupname";

    /**
     * Takes the server's GroupName.
     */
    @Column(name = "pgroupname")
    private String pgroupname;
    /**
     * Column name for the third department level, used together with THRID_DEPART_INDEX_FIELD
     * (ptabindex), as getThirdDepartList does.
     */
    public static final String THRID_DEPART_FIELD = "psecgroupname";

    /**
     * batch stores 0 in both pfavorite and pused for every row it inserts.
     */
    @Column(name = "pfavorite")
    private int pfavorite;

    @Column(name = "pused")
    private int pused;

    /**
     * From NameFirstLetter for server rows; for device contacts it is the first character of the
     * provider's sort_key, or # when that is null or empty.
     */
    @Column(name = "psort_key")
    private String psort_key;

    /**
     * batch writes the optional departfourindex value here, 0 when the key is absent, the same
     * value it also puts into departFourIndex.
     */
    @Column(name = "pdepartmenttabindex")
    private int pdepartmenttabindex;

    /**
     * Takes the server's superDepartmentTabindex.
     */
    @Column(name = "psuperdepartmenttabindex")
    private int psuperdepartmenttabindex;

    /**
     * Takes the server's Tabindex and orders the third-level department list.
     */
    @Column(name = "ptabindex")
    private int ptabindex;

    /**
     * Takes the server's GroupTabindex and orders the second-level department list.
     */
    @Column(name = "pgroupindex")
    private int pgroupindex;

    /**
     * Version tag from versionNumber; the department queries and findContactsMap filter on it, so
     * rows of other versions remain in the table but are not returned by them.
     */
    @Column(name = "pversionnumber")
    private String pversionnumber;

    /**
     * Key of the maps built by findContactsMap; batch writes it only when the JSON object has a
     * uname key, otherwise the column is left to its default.
     */
    @Column(name = "uname")
    private String uname;

    /**
     * Takes the server's LianTong value; getInfo also fills it from a device number matching its
     * second prefix pattern.
     */
    @Column(name = "liantong")
    private String liantong;

    @Column(name = "liantongshort")
    private String liantongshort;

    @Column(name = "officelocation")
    private String officelocation;

    @Column(name = "email")
    private String email;

    @Column(name = "qq")
    private String qq;

    /**
     * Written by batch only when the JSON object contains departfour.
     */
    @Column(name = "departFour")
    private String departFour;

    /**
     * Column name for the fourth department level, paired with FOURTH_DEPART_INDEX_FIELD.
     */
    public static final String FOURTH_DEPART_FIELD = "departFour";
    /**
     * Account the row belongs to; batch stores customerId here, or 0 when that key is missing or
     * null, and every gm_person_table query here selects by the logged-in account's cid.
     */
    @Column(name = "cid")
    private String cid;

    @Column(name = "employeehomephone")
    private String employeehomephone;

    @Column(name = "employeeofficeother")
    private String employeeofficeother;

    @Column(name = "employeeofficeshort")
    private String employeeofficeshort;

    @Column(name = "employeeofficeshortother")
    private String employeeofficeshortother;

    /**
     * Takes the server's TelecomPhone; the phone search matches against it, and getInfo fills it
     * from a device number matching its third prefix pattern.
     */
    @Column(name = "employeetelecomphone")
    private String employeetelecomphone;
    /*
     * 电信短号
     */
    @Column(name = "employeetelecomphoneshort")
    private String employeetelecomphoneshort;
    /**
     * Column name of the fourth-level ordering value, written by batch only when departfourindex
     * is present.
     */
    public static final String FOURTH_DEPART_INDEX_FIELD = "departFourIndex";

    @Column(name = "departFourIndex")
    private int departFourIndex;

    /**
     * Filled by batch from the server's level value.
     */
    @Column(name = "level")
    private int level;

    /**
     * Ordering column for the second department level, paired with SECOND_DEPART_FIELD.
     */
    public static final String SECOND_DEPART_INDEX_FIELD = "pgroupindex";

    /**
     * Ordering column for the third department level, paired with THRID_DEPART_FIELD.
     */
    public static final String THRID_DEPART_INDEX_FIELD = "ptabindex";

    private String r;

    private String rid;

    /**
     * 子联系人列表
     */
    private List<ContactModel> childrenContactModelList;

    /**
     * 是否选中
     */
    private boolean isChecked;

    private String otherdepartId;

    /**
     * 头像url
     */
    private String icon;


    /**
     * No-argument constructor used by the static readers here to build blank models before filling
     * fields, and by ActiveAndroid when it creates models from rows.
     */
    public ContactModel() {
    }

    /**
     * 客户端拉取部门人员数据直接更新到数据库
     * 批量插入
     */
    public static void batch(JSONArray array) throws JSONException {
        // All inserts run in one transaction, so an array lands as a whole: a missing required key
        // makes getString or getInt throw JSONException, the finally block then ends the
        // transaction without it being marked successful, and every row inserted so far is rolled
        // back.
        SQLiteDatabase localsplitNoticeSQLiteDatabase = Cache
                .openDatabase();
        localsplitNoticeSQLiteDatabase.beginTransaction();
        try {
        // An empty array commits a transaction that contains no inserts.
        int length = array.length();
        // One ContentValues is reused for every row and cleared after each insert, so the optional
        // keys departFour, departFourIndex and uname put for one object never carry over into the
        // next.
        ContentValues localContentValues = new ContentValues();
        /**
         * 类型转换用，后面不用理他
         */
        Integer intValue = new Integer(0);
        // Rows are inserted in array order and batch does no duplicate check of its own, so a
        // repeated employeeGuid, or a second call with the same array, adds further rows.
        for (int i = 0; i < length; i++) {
            JSONObject localJSONObject = array.getJSONObject(i);
            // Keys read below with plain getString or getInt are required and throw when absent;
            // only departfour, departfourindex, customerId and uname are tested before they are
            // read.
            String contactID = localJSONObject
                    .getString("employeeGuid");
            // Defaults to 0 when departfourindex is missing; the value ends up in
            // pdepartmenttabindex.
            int offcieLocationIndex = 0;
            if (localJSONObject.has("departfourindex")) {
                offcieLocationIndex = localJSONObject.getInt("departfourindex");
            }
            // Stays empty when departfour is missing, so pwork then holds the empty string.
            String departMent = "";
            /**
             * 部门中部门
             */
            if (localJSONObject.has("departfour")) {
                departMent = localJSONObject.getString("departfour");
            }
            String email = localJSONObject.getString("Email");
            /**
             * 部门
             */
            String departMentTmp = localJSONObject.getString("GroupName");
            int departIndex = localJSONObject.getInt("GroupTabindex");
            String isLeader = localJSONObject.getString("Isleader");
            String name = localJSONObject.getString("Name");
            String nameFirstLetter = localJSONObject
                    .getString("NameFirstLetter");
            String officeLocation = localJSONObject.getString("Officeaddress");
            String position = localJSONObject.getString("Position");
            String qq = localJSONObject.getString("QQ");
            String spell = localJSONObject.getString("Spell");
            String spellL = localJSONObject.getString("SpellL");
            String superDepartMent = localJSONObject
                    .getString("SuperDepartment");
            int superDepartTabindex = localJSONObject.getInt("Tabindex");
            int superDepartmenttabindex = localJSONObject
                    .getInt("superDepartmentTabindex");
            String versionNumber = localJSONObject.getString("versionNumber");
            String numberShort = localJSONObject.getString("NumberShort");
            String employeeofficenumber = localJSONObject.getString("Office");
            String liantong = localJSONObject.getString("LianTong");
            String liantongshort = localJSONObject.getString("LianTongShort");

            String employeeMobile = localJSONObject.getString("Mobile");
            String employeeHomePhone = localJSONObject.getString("HomePhone");
            String employeeofficeother = localJSONObject.getString("OfficeOther");
            String employeeofficeshort = localJSONObject.getString("OfficeShort");
            String employeeofficeshortother = localJSONObject.getString("OfficeShortOther");
            String employeetelecomphone = localJSONObject.getString("TelecomPhone");
            String employeetelecomphoneshort = localJSONObject.getString("TelecomPhoneShort");
            String level = localJSONObject.getString("level");
            // The optional fourth-level name and index are added only when their keys exist, so a
            // row without them leaves those columns to their defaults.
            if (localJSONObject.has("departfour")) {
                localContentValues.put(ContactModel.FOURTH_DEPART_FIELD,
                        localJSONObject.getString("departfour"));
            }
            if (localJSONObject.has("departfourindex")) {
                localContentValues.put(ContactModel.FOURTH_DEPART_INDEX_FIELD,
                        localJSONObject.getInt("departfourindex"));
            }
            int cid = 0;
            // isNull is true both for a missing key and for a JSON null, so either case gives cid
            // 0 instead of an exception; a value getInt cannot convert to a number still throws.
            if (!localJSONObject.isNull("customerId")) {
                cid = localJSONObject.getInt("customerId");
            }
            if (localJSONObject.has("uname")) {
                localContentValues.put("uname", localJSONObject.getString("uname"));
            }
            // Where server keys and columns differ: employeeGuid goes to pguid, Position to ppost,
            // Mobile to pphonenumber_1, NumberShort to pphonenumber_2, Office to pofficenumber,
            // SuperDepartment to psecgroupname, GroupName to pgroupname, Tabindex to ptabindex and
            // GroupTabindex to pgroupindex.
            localContentValues.put("pguid", contactID);
            localContentValues.put("pname", name);
            localContentValues.put("pwork", departMent);
            localContentValues.put("ppost", position);
            localContentValues.put("pdepartmenttabindex", offcieLocationIndex);
            localContentValues.put("psuperdepartmenttabindex",
                    superDepartmenttabindex);
            localContentValues.put("ptabindex", superDepartTabindex);
            localContentValues.put("pgroupindex", departIndex);
            localContentValues.put("pofficenumber", employeeofficenumber);
            localContentValues.put("pphonenumber_1", employeeMobile);
            localContentValues.put("pphonenumber_2", numberShort);
            localContentValues.put("psecgroupname", superDepartMent);
            localContentValues.put("pgroupname", departMentTmp);
            localContentValues.put("pfavorite", intValue);
            localContentValues.put("pused", intValue);
            localContentValues.put("psort_key", nameFirstLetter);
            localContentValues.put("pspell", spell);
            localContentValues.put("palpha", spellL);
            localContentValues.put("pleader", isLeader);
            localContentValues.put("pversionnumber", versionNumber);
            localContentValues.put("liantong", liantong);
            localContentValues.put("liantongshort", liantongshort);
            localContentValues.put("officelocation", officeLocation);
            localContentValues.put("email", email);
            localContentValues.put("qq", qq);
            localContentValues.put("employeehomephone", employeeHomePhone);
            localContentValues.put("employeeofficeother", employeeofficeother);
            localContentValues.put("employeeofficeshort", employeeofficeshort);
            localContentValues.put("employeeofficeshortother", employeeofficeshortother);
            localContentValues.put("employeetelecomphone", employeetelecomphone);
            localContentValues.put("employeetelecomphoneshort", employeetelecomphoneshort);
            localContentValues.put("cid", Integer.valueOf(cid));
            localContentValues.put("level", level);
            // SQLiteDatabase.insert reports a rejected row by returning -1 rather than throwing,
            // so such a row is skipped and the rest of the transaction still commits.
            localsplitNoticeSQLiteDatabase.insert("gm_person_table", null,
                    localContentValues);
            localContentValues.clear();
        }
        // Reached only when every object parsed; it marks the transaction so that endTransaction
        // commits it.
        localsplitNoticeSQLiteDatabase.setTransactionSuccessful();
        } finally {
        localsplitNoticeSQLiteDatabase.endTransaction();
        }
    }


    /**
     * 保存到本地通讯录中去
     *
     * @param list    插进去的集合对象
     */
    public static boolean batchToLocal(List<ContactModel> list, Context context) {
        // Returns saveToContact's result, which is true only when every model's contacts batch
        // applied.
        return saveToContact(list, context);
    }

    @SuppressLint("DefaultLocale")
    public static Map<String, String> findContactsMap() {
        // Builds a uname-to-ppost map for the logged-in account, taking the version from the
        // account's getVid and matching it against pversionnumber.
        Map<String, String> map = new HashMap<String, String>();
        SQLiteDatabase sqliteDatabase = Cache.openReadableDatabase();
        Cursor cursor = sqliteDatabase
                .rawQuery(
                        "SELECT uname,ppost from gm_person_table where cid = ? and pversionnumber=?",
                        new String[]{
                                MyApp.getInstance().getAccount().getCid(),
                                MyApp.getInstance().getAccount().getVid()});
        while (cursor.moveToNext()) {
            // Rows with a null or empty post are left out, so callers find no entry rather than an
            // empty value; when several rows share a uname, the last row read wins.
            if (!TextUtils.isEmpty(cursor.getString(1))) {
                map.put(cursor.getString(0), cursor.getString(1));
            }
        }
        cursor.close();
        return map;
    }

    @SuppressLint("DefaultLocale")
    public static Map<String, String> findEmployeeMap() {
        // Same uname-to-job map built from t_employee, filtered by the account's cid and vid;
        // unlike findContactsMap it keeps null or empty jobs, and a repeated uname keeps the last
        // row read.
        Map<String, String> map = new HashMap<String, String>();
        SQLiteDatabase sqliteDatabase = Cache.openReadableDatabase();
        Cursor cursor = sqliteDatabase
                .rawQuery(
                        "SELECT uname,job from t_employee where cid=? and vid=?",
                        new String[]{
                                MyApp.getInstance().getAccount().getCid(),
                                MyApp.getInstance().getAccount().getVid()});
        while (cursor.moveToNext()) {
            map.put(cursor.getString(0), cursor.getString(1));
        }
        cursor.close();
        return map;
    }

    @SuppressWarnings({"unused", "UnusedAssignment"})
    @SuppressLint("DefaultLocale")
    public static Map<String, String> findEmpsMap() {
        // Identical to findEmployeeMap except that it reads the t_emps table.
        Map<String, String> map = new HashMap<String, String>();
        SQLiteDatabase sqliteDatabase = Cache.openReadableDatabase();
        Cursor localCursor = sqliteDatabase
                .rawQuery(
                        "SELECT uname,job from t_emps where cid=? and vid=?",
                        new String[]{
                                MyApp.getInstance().getAccount().getCid(),
                                MyApp.getInstance().getAccount().getVid()});
        while (localCursor.moveToNext()) {
            map.put(localCursor.getString(0), localCursor.getString(1));
        }
        localCursor.close();
        return map;
    }

    /**
     * 查询部门数据
     *
     * @param pversionnumber 当前数据库中设置的当前版本号
     * @param departType     部门哪一层字段名
     * @param departIndex    根据部门排序字段
     */
    @SuppressWarnings("unused")
    public static List<DepartMentItem> getDepartList(String pversionnumber, String departType, String departIndex) {
        // departType and departIndex are spliced into the SQL text rather than bound, so they must
        // be column names such as SECOND_DEPART_FIELD and SECOND_DEPART_INDEX_FIELD; group by
        // yields one row per distinct department value, and order by sorts those groups by the
        // index column.
        Cursor cursor = Cache
                .openReadableDatabase()
                .rawQuery(
                        "select " + departType
                                + " from gm_person_table where cid = ?"
                                + " and pversionnumber = ?" + " group by "
                                + departType + " order by " + departIndex,
                        new String[]{
                                MyApp.getInstance().getAccount().getCid(),
                                pversionnumber});
        List<DepartMentItem> departMentItems = new ArrayList<DepartMentItem>();
        while (cursor.moveToNext()) {
            DepartMentItem departMentItem = new DepartMentItem();
            // getColumnIndex(departType) finds the column because the select list carries exactly
            // that name; a null department value gives an item with a null name.
            departMentItem.setDepartName(cursor.getString(cursor
                    .getColumnIndex(departType)));
            departMentItems.add(departMentItem);
        }
        cursor.close();
        return departMentItems;
    }

    /**
     * Files an 11-digit number into one field of contact by its three-digit prefix: the first
     * pattern fills pphonenumber_1, the second liantong, the third employeetelecomphone, and
     * anything else pphonenumber_1. In every branch, when the chosen field already holds a value,
     * the number goes to pphonenumber_2 instead and replaces whatever was there. For example,
     * 13812345678 matches the first pattern and fills an empty pphonenumber_1, and a second number
     * of that kind then lands in pphonenumber_2.
     */
    @SuppressWarnings("unused")
    public static void getInfo(String str, ContactModel contact) {
        // Each pattern is anchored by ^ and $ and needs exactly eight digits after the prefix, so
        // find here behaves as a whole-string match.
        String telRegex = "^((134)|(135)|(136)|(137)|(138)|(139)|(150)|(151)|(152)|(157)|(158)|(159)|(182)|(183)|(184)|(187)|(188))\\d{8}$";
        String uniRegex = "^((130)|(131)|(132)|(155)|(156)|(185)|(186)|(176)|(145))\\d{8}$";
        String phsRegex = "^((133)|(153)|(180)|(189)|(181)|(177))\\d{8}$";
        Pattern telPatt = Pattern.compile(telRegex);
        Pattern uniPatt = Pattern.compile(uniRegex);
        Pattern phsPatt = Pattern.compile(phsRegex);
        Matcher telMatt = telPatt.matcher(str);
        Matcher uniMatt = uniPatt.matcher(str);
        Matcher phsMatt = phsPatt.matcher(str);

        // Branches are tried in order, and the three prefix sets share no value, so at most one
        // carrier branch can apply to a number.
        if (telMatt.find()) {
            if (!TextUtils.isEmpty(contact.getPphonenumber_1())) {
                contact.setPphonenumber_2(str);
            } else {
                contact.setPphonenumber_1(str);
            }
        } else if (uniMatt.find()) {
            if (!TextUtils.isEmpty(contact.getLiantong())) {
                contact.setPphonenumber_2(str);
            } else {
                contact.setLiantong(str);
            }
        } else if (phsMatt.find()) {
            if (!TextUtils.isEmpty(contact.getEmployeetelecomphone())) {
                contact.setPphonenumber_2(str);
            } else {
                contact.setEmployeetelecomphone(str);
            }
        } else {
            if (!TextUtils.isEmpty(contact.getPphonenumber_1())) {
                contact.setPphonenumber_2(str);
            } else {
                contact.setPphonenumber_1(str);
            }
        }
    }

    /**
     * 取得本地号码
     */
    public static ContactModel getLocalPerson(Context context, String id) {
        // id must be a raw contact id, because both queries below filter on raw_contact_id.
        ContactModel model = new ContactModel();
        // Phone.NUMBER is the provider's generic data1 column, which for the structured-name
        // mimetype holds the display name, so this projection reads the person's name.
        Cursor cur = context.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI, new String[]{Phone.NUMBER},
                "raw_contact_id=? AND mimetype='vnd.android.cursor.item/name'",
                new String[]{id}, null);
        try {
            // When there is no name row, the model keeps a null pname.
            if (cur.moveToFirst()) {
                String strName = cur.getString(0);
                model.setPname(strName);
            }
        } finally {
            cur.close();
        }

        // Every phone row of the raw contact is visited in turn, so a later number can overwrite
        // an earlier one in the same field.
        Cursor phoneLocal = context.getContentResolver().query(Phone.CONTENT_URI, null, "raw_contact_id = ?", new String[]{id}, null);
        while (phoneLocal.moveToNext()) {
            String strPhoneNumber = phoneLocal.getString(phoneLocal.getColumnIndex(Phone.NUMBER));
            // A number containing + loses its first three characters, so +8613812345678 becomes
            // 13812345678; the cut is made at that position wherever the + appears.
            if (strPhoneNumber.contains("+")) {
                strPhoneNumber = strPhoneNumber.substring(3, strPhoneNumber.length());
            }
            // Length picks the field: under 8 characters goes to pphonenumber_2, 8 to 10 or more
            // than 11 characters to pofficenumber, and exactly 11 to getInfo. Separators such as
            // spaces or dashes count toward the length, so 138 1234 5678 (13 characters) is filed
            // as an office number.
            if (strPhoneNumber.length() != 11) {
                if (strPhoneNumber.length() < 8) {
                    //短号
                    model.setPphonenumber_2(strPhoneNumber);
                } else {
                    //办公号
                    model.setPofficenumber(strPhoneNumber);
                }
            } else {
                getInfo(strPhoneNumber, model);
            }
        }
        phoneLocal.close();
        return model;
    }

    /**
     * 判断号码运营商
     */
    @SuppressLint("DefaultLocale")
    public static String getOperatorName(String phonenumber) {
        // Returns a resource label for an 11-digit number whose three-digit prefix lies in one of
        // three sets, and the literal default held in address for everything else, including short
        // numbers, landlines and numbers with + or spaces. The sets share no prefix, so at most
        // one of the three independent if statements replaces the default. These lists include
        // 147, 178 and 173, which getInfo's lists lack.
        String telRegex = "^((134)|(135)|(136)|(137)|(138)|(139)|(147)|(150)|(151)|(152)|(157)|(158)|(159)|(178)|(183)|(184)|(187)|(188)|(182))\\d{8}$";
        String uniRegex = "^((130)|(131)|(132)|(155)|(156)|(185)|(145)|(176)|(186))\\d{8}$";
        String phsRegex = "^((133)|(153)|(180)|(177)|(173)|(189)|(181))\\d{8}$";
        Pattern telPatt = Pattern.compile(telRegex);
        Pattern uniPatt = Pattern.compile(uniRegex);
        Pattern phsPatt = Pattern.compile(phsRegex);
        Matcher telMatt = telPatt.matcher(phonenumber);
        Matcher uniMatt = uniPatt.matcher(phonenumber);
        Matcher phsMatt = phsPatt.matcher(phonenumber);
        // The fallback is a literal rather than a string resource, so unlike the three matched
        // labels it does not follow the device language.
        String address = "值班电话";
        if (telMatt.find()) {
            address = MyApp.getContext().getResources()
                    .getString(R.string.yd_num);
        }
        if (uniMatt.find()) {
            address = MyApp.getContext().getResources()
                    .getString(R.string.lt_num);
        }
        if (phsMatt.find()) {
            address = MyApp.getContext().getResources()
                    .getString(R.string.dx_num);
        }
        return address;
    }

    /**
     * 判断号码运营商
     */
    @SuppressLint("DefaultLocale")
    public static String getOperatorNameOrFax(String phonenumber) {
        // Same prefix tests and resource labels as getOperatorName; only the literal fallback in
        // address differs.
        String telRegex = "^((134)|(135)|(136)|(137)|(138)|(139)|(147)|(150)|(151)|(152)|(157)|(158)|(159)|(178)|(183)|(184)|(187)|(188)|(182))\\d{8}$";
        String uniRegex = "^((130)|(131)|(132)|(155)|(156)|(185)|(145)|(176)|(186))\\d{8}$";
        String phsRegex = "^((133)|(153)|(180)|(177)|(173)|(189)|(181))\\d{8}$";
        Pattern telPatt = Pattern.compile(telRegex);
        Pattern uniPatt = Pattern.compile(uniRegex);
        Pattern phsPatt = Pattern.compile(phsRegex);
        Matcher telMatt = telPatt.matcher(phonenumber);
        Matcher uniMatt = uniPatt.matcher(phonenumber);
        Matcher phsMatt = phsPatt.matcher(phonenumber);
        String address = "传真电话";
        if (telMatt.find()) {
            address = MyApp.getContext().getResources()
                    .getString(R.string.yd_num);
        }
        if (uniMatt.find()) {
            address = MyApp.getContext().getResources()
                    .getString(R.string.lt_num);
        }
        if (phsMatt.find()) {
            address = MyApp.getContext().getResources()
                    .getString(R.string.dx_num);
        }
        return address;
    }

    /**
     * 查询第二层数据
     *
     * @param pversionnumber 当前数据库中设置的当前版本号
     */

    public static List<DepartMentItem> getSecondDepartList(String pversionnumber) {
        // Fixed form of getDepartList for the second level: the distinct pgroupname values for the
        // account and version, ordered by pgroupindex.
        Cursor cursor = Cache
                .openReadableDatabase()
                .rawQuery(
                        "select " + SECOND_DEPART_FIELD
                                + " from gm_person_table where cid = ?"
                                + " and pversionnumber = ?"
                                + " group by pgroupname"
                                + " order by pgroupindex",
                        new String[]{
                                MyApp.getInstance().getAccount().getCid(),
                                pversionnumber});
        List<DepartMentItem> departMentItems = new ArrayList<DepartMentItem>();
        while (cursor.moveToNext()) {
            DepartMentItem departMentItem = new DepartMentItem();
            departMentItem.setDepartName(cursor.getString(cursor
                    .getColumnIndex(SECOND_DEPART_FIELD)));
            departMentItems.add(departMentItem);
        }
        cursor.close();
        return departMentItems;
    }

    /**
     * 电话搜索
     */
    @SuppressWarnings("unused")
    public static List<TelepSearchContact> getTelepSearchContactList(final String name) {
        // Escapes LIKE special characters with /, the ESCAPE character of the query, doubling /
        // itself first so the escapes added later are not doubled again: a_b becomes a/_b, and the
        // argument %a/_b% then matches the literal text a_b anywhere.
        String mStr = name.replaceAll("/", "//").replaceAll("\\%", "/%").replaceAll("\\_", "/_")
                .replaceAll("\\(", "/(").replaceAll("\\)", "/)");
        String likeArg = "%" + mStr + "%";
        List<TelepSearchContact> telepSearchContacts = new ArrayList<TelepSearchContact>();
        // Matches the text anywhere in the mobile number, the telecom number or pspell, for the
        // account's cid only; no version filter is applied, so rows of every stored version can
        // appear, and DISTINCT drops only rows equal in all six selected columns.
        Cursor localCursor = Cache
                .openReadableDatabase()
                .rawQuery(
                        "select DISTINCT pid, pname,"
                                + "pphonenumber_1, employeetelecomphone, pspell,ppost from gm_person_table where cid = ?"
                                + " and (pphonenumber_1 like ? ESCAPE '/'"
                                + " or employeetelecomphone like ? ESCAPE '/' or pspell like ? ESCAPE '/')",
                        new String[]{
                                MyApp.getInstance().getAccount().getCid(),
                                likeArg, likeArg, likeArg});
        while (localCursor.moveToNext()) {
            TelepSearchContact telepSearchContact = new TelepSearchContact();
            telepSearchContact.setnidString(localCursor.getString(localCursor
                    .getColumnIndex("pid")));
            telepSearchContact.setnnameString(localCursor.getString(localCursor
                    .getColumnIndex("pname")));
            telepSearchContact.setnspell(localCursor.getString(localCursor
                    .getColumnIndex("pspell")));
            telepSearchContact.setnpostString(localCursor.getString(localCursor
                    .getColumnIndex("ppost")));
            String pphonenumber_1 = localCursor.getString(localCursor
                    .getColumnIndex("pphonenumber_1"));
            String employeetelecomphone = localCursor.getString(localCursor
                    .getColumnIndex("employeetelecomphone"));
            // When both numbers exist and the telecom number contains the search text, that number
            // is shown instead of the mobile one; the test uses the escaped mStr, which equals the
            // input for plain digits.
            if (!TextUtils.isEmpty(pphonenumber_1)
                    && !TextUtils.isEmpty(employeetelecomphone)) {
                if (employeetelecomphone.contains(mStr)) {
                    pphonenumber_1 = employeetelecomphone;
                }
            }
            telepSearchContact.setnnumberString(pphonenumber_1);
            telepSearchContacts.add(telepSearchContact);
        }
        localCursor.close();
        // Orders results by where the text occurs in the shown number, earlier first; a row
        // matched only through pspell or through the number not shown gives indexOf -1 and so
        // sorts ahead of a match at position 0. Collections.sort is stable, so ties keep the
        // query's order.
        Collections.sort(telepSearchContacts,
                new Comparator<TelepSearchContact>() {
                    @Override
                    public int compare(TelepSearchContact lhs,
                                       TelepSearchContact rhs) {
                        return lhs.nnumberString.indexOf(mStr)
                                - rhs.nnumberString.indexOf(mStr);
                    }
                });
        return telepSearchContacts;
    }

    /**
     * 查询第三层数据
     *
     * @param pversionnumber 当前数据库中设置的当前版本号
     */
    @SuppressWarnings("unused")
    public static List<DepartMentItem> getThirdDepartList(String pversionnumber) {
        // Fixed form of getDepartList for the third level: the distinct psecgroupname values for
        // the account and version, ordered by ptabindex.
        Cursor cursor = Cache
                .openReadableDatabase()
                .rawQuery(
                        "select " + THRID_DEPART_FIELD
                                + " from gm_person_table where cid = ?"
                                + " and pversionnumber = ?"
                                + " group by psecgroupname"
                                + " order by ptabindex",
                        new String[]{
                                MyApp.getInstance().getAccount().getCid(),
                                pversionnumber});
        List<DepartMentItem> departMentItems = new ArrayList<DepartMentItem>();
        while (cursor.moveToNext()) {
            DepartMentItem departMentItem = new DepartMentItem();
            departMentItem.setDepartName(cursor.getString(cursor
                    .getColumnIndex(THRID_DEPART_FIELD)));
            departMentItems.add(departMentItem);
        }
        cursor.close();
        return departMentItems;
    }

    /**
     * Treats null, the empty string and the literal text null as empty; the last case covers
     * values batch stores from JSON nulls, since Android's JSONObject.getString turns a JSON null
     * into the text null.
     */
    private static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str) && !"null".equals(str);
    }

    /**
     * Returns the _id of the first raw contact whose contact_id matches, or null when there is
     * none; when a contact joins several raw contacts, only the first one the provider returns is
     * used.
     */
    public static String lookupRawidByContactid(Context context, String localContactID) {
        Cursor rawContactIdCursor = context.getContentResolver().query(RawContacts.CONTENT_URI, null, RawContacts.CONTACT_ID + "=?", new String[]{localContactID}, null);
        String rawContactId = null;
        try {
            if (rawContactIdCursor.moveToFirst()) {
                rawContactId = rawContactIdCursor.getString(rawContactIdCursor.getColumnIndex(RawContacts._ID));
            }
        } finally {
            rawContactIdCursor.close();
        }
        return rawContactId;
    }

    /**
     * 添加联系人到本地帐户
     */

    public static boolean saveToContact(List<ContactModel> list, Context context) {
        SQLiteDatabase localsplitNoticeSQLiteDatabase = Cache.openReadableDatabase();
        localsplitNoticeSQLiteDatabase.beginTransaction();
        // Each model gets its own operation list and its own applyBatch call, so contacts are
        // written one at a time: if the third model's batch fails, the first two stay in the
        // address book and the method returns false without trying the rest.
        for (ContactModel model : list) {
            ArrayList<ContentProviderOperation> syncops = new ArrayList<ContentProviderOperation>();
            // Always 0, since the list is still empty; every data row below uses it as a back
            // reference, so the provider fills RAW_CONTACT_ID with the id of the raw contact that
            // operation 0 inserts.
            int rawContactInsertIndex = syncops.size();
            // A null account type and a null account name create a raw contact that belongs to no
            // sync account.
            syncops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                    .build());
            // The name, post, group and office number checks spell out the same test as
            // isNotEmpty: null, empty and the literal text null are skipped.
            if (model.getPname() != null && !"null".equals(model.getPname()) && !"".equals(model.getPname())) {
                syncops.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                                rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(
                                ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                                model.getPname())
                        .build());
            }
            // Post and psecgroupname each become a separate Organization row stored in COMPANY,
            // the first marked TYPE_WORK and the second TYPE_CUSTOM.
            if (model.getPpost() != null && !"null".equals(model.getPpost()) && !"".equals(model.getPpost())) {
                syncops.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID,
                                rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                        .withValue(
                                ContactsContract.CommonDataKinds.Organization.COMPANY,
                                model.getPpost())
                        .withValue(
                                ContactsContract.CommonDataKinds.Organization.TYPE,
                                ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                        .build());
            }
            if (model.getPsecgroupname() != null && !"null".equals(model.getPsecgroupname()) && !"".equals(model.getPsecgroupname())) {
                syncops.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID,
                                rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                        .withValue(
                                ContactsContract.CommonDataKinds.Organization.COMPANY,
                                model.getPsecgroupname())
                        .withValue(
                                ContactsContract.CommonDataKinds.Organization.TYPE,
                                ContactsContract.CommonDataKinds.Organization.TYPE_CUSTOM)
                        .build());
            }
            // Each phone field maps to a fixed Phone.TYPE: office number to TYPE_WORK_MOBILE,
            // employeeofficeshort to TYPE_WORK, both other office fields to TYPE_FAX_WORK, home to
            // TYPE_HOME, pphonenumber_1 to TYPE_MOBILE, pphonenumber_2 to TYPE_OTHER, liantong to
            // TYPE_TELEX, liantongshort to TYPE_OTHER_FAX, the telecom number to TYPE_PAGER and
            // its short form to TYPE_RADIO.
            if (model.getPofficenumber() != null && !"null".equals(model.getPofficenumber()) && !"".equals(model.getPofficenumber())) {
                syncops.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID,
                                rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                Phone.CONTENT_ITEM_TYPE)
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                model.getPofficenumber())
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE)
                        .build());
            }
            if (isNotEmpty(model.getEmployeeofficeshort())) {
                syncops.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID,
                                rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                Phone.CONTENT_ITEM_TYPE)
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                model.getEmployeeofficeshort())
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                        .build());
            }

            if (isNotEmpty(model.getEmployeeofficeother())) {
                syncops.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID,
                                rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                Phone.CONTENT_ITEM_TYPE)
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                model.getEmployeeofficeother())
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK)
                        .build());
            }
            if (isNotEmpty(model.getEmployeeofficeshortother())) {

                syncops.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID,
                                rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                Phone.CONTENT_ITEM_TYPE)
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                model.getEmployeeofficeshortother())
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK)
                        .build());
            }
            if (isNotEmpty(model.getEmployeehomephone())) {

                syncops.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID,
                                rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                Phone.CONTENT_ITEM_TYPE)
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                model.getEmployeehomephone())
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_HOME)
                        .build());
            }
            if (isNotEmpty(model.getPphonenumber_1())) {

                syncops.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID,
                                rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                Phone.CONTENT_ITEM_TYPE)
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                model.getPphonenumber_1())
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                        .build());
            }

            if (isNotEmpty(model.getPphonenumber_2())) {

                syncops.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID,
                                rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                Phone.CONTENT_ITEM_TYPE)
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                model.getPphonenumber_2())
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_OTHER)
                        .build());
            }
            if (isNotEmpty(model.getLiantong())) {

                syncops.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID,
                                rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                Phone.CONTENT_ITEM_TYPE)
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                model.getLiantong())
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_TELEX)
                        .build());
            }

            if (isNotEmpty(model.getLiantongshort())) {

                syncops.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID,
                                rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                Phone.CONTENT_ITEM_TYPE)
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                model.getLiantongshort())
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX)
                        .build());
            }
            if (isNotEmpty(model.getEmployeetelecomphone())) {
                syncops.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID,
                                rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                Phone.CONTENT_ITEM_TYPE)
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                model.getEmployeetelecomphone())
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_PAGER)
                        .build());
            }
            if (isNotEmpty(model.getEmployeetelecomphoneshort())) {
                syncops.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID,
                                rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                Phone.CONTENT_ITEM_TYPE)
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                model.getEmployeetelecomphoneshort())
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_RADIO)
                        .build());
            }


            // The email is stored as a work address in Email.DATA.
            if (isNotEmpty(model.getEmail())) {
                syncops.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID,
                                rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                        .withValue(
                                ContactsContract.CommonDataKinds.Email.DATA,
                                model.getEmail())
                        .withValue(
                                ContactsContract.CommonDataKinds.Email.TYPE,
                                ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                        .build());
            }
            // The office location is written into the CITY part of a postal address of TYPE_HOME.
            if (isNotEmpty(model.getOfficelocation())) {

                syncops.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID,
                                rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                        .withValue(
                                ContactsContract.CommonDataKinds.StructuredPostal.CITY,
                                model.getOfficelocation())
                        .withValue(
                                ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
                                ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME)
                        .build());
            }

            // The QQ value becomes an Im row marked PROTOCOL_QQ, with DATA2, the Im type column,
            // set to 3.
            if (isNotEmpty(model.getQq())) {
                syncops.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID,
                                rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Im.DATA,
                                model.getQq())
                        .withValue(
                                ContactsContract.CommonDataKinds.Im.PROTOCOL,
                                ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ)
                        .withValue(
                                ContactsContract.Data.DATA2,
                                Integer.valueOf(3))
                        .build());
            }
            // The photo comes only from the image loader's disk cache: when the icon URL was never
            // downloaded, findInCache returns null and the contact is saved without a photo.
            if (!TextUtils.isEmpty(model.getIcon())) {
                File f = DiskCacheUtils.findInCache(model.getIcon(), AvatarUtil.getImageLoader().getDiskCache());
                if (f != null) {
                    // Any read error is swallowed, so an unreadable cache file drops the photo but
                    // not the contact; the Photo operation is added only after the whole file has
                    // been read.
                    try {
                        FileInputStream inputStream = new FileInputStream(f);
                        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                        // Copies the file in 1 KB chunks until read returns -1 at end of file.
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = inputStream.read(buffer)) != -1) {
                            outStream.write(buffer, 0, len);
                        }
                        outStream.flush();
                        outStream.close();
                        inputStream.close();
                        syncops.add(ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(
                                        ContactsContract.Data.RAW_CONTACT_ID,
                                        rawContactInsertIndex)
                                .withValue(
                                        ContactsContract.Data.MIMETYPE,
                                        ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                                .withValue(
                                        ContactsContract.CommonDataKinds.Photo.PHOTO,
                                        outStream.toByteArray())
                                .build());
                        outStream.close();
                    } catch (Exception e) {
                    }
                }
            }

            // applyBatch runs the raw-contact insert and its data rows together; on failure the
            // error is logged, the database transaction is ended without being marked successful,
            // and false is returned.
            try {
                context.getContentResolver().applyBatch(
                        ContactsContract.AUTHORITY, syncops);
            } catch (Exception localException) {
                localException.printStackTrace();
                Logger.e(localException.getMessage());
                localsplitNoticeSQLiteDatabase.endTransaction();
                return false;
            }
        }
        // Reached only after every model's batch succeeded; the commit, end and close are wrapped
        // so that an error there also yields false.
        try {
            localsplitNoticeSQLiteDatabase.setTransactionSuccessful();
            localsplitNoticeSQLiteDatabase.endTransaction();
            localsplitNoticeSQLiteDatabase.close();
        } catch (Exception localException) {
            localException.printStackTrace();
            Logger.e(localException.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 查询联系人通过sort_key
     */
    @SuppressWarnings("unused")
    public static List<ContactModel> searchPersonBysortkey(Context context,
                                                           String sortKey) {
        // Same /-escaping as getTelepSearchContactList, applied before the text reaches both LIKE
        // patterns and PublicMethod.getPYSearchRegExp.
        sortKey = sortKey.replaceAll("/", "//").replaceAll("\\%", "/%").replaceAll("\\_", "/_")
                .replaceAll("\\(", "/(").replaceAll("\\)", "/)");
        List<ContactModel> contacts = new ArrayList<ContactModel>();
        // display_name is matched as a prefix (the text followed by %), and sort_key against the
        // pattern from getPYSearchRegExp, called with % as its second argument and followed by a
        // trailing %; rows come back in locale-aware sort_key order.
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.Contacts.CONTENT_URI,
                new String[]{"_id", "display_name", "sort_key"},
                "display_name like ? ESCAPE '/' or sort_key like ? ESCAPE '/'",
                new String[]{sortKey + "%", PublicMethod.getPYSearchRegExp(sortKey, "%") + "%"},
                "sort_key COLLATE LOCALIZED asc");
        // A null cursor or an empty result gives an empty list.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                ContactModel model = new ContactModel();
                // pid holds the contact's _id, not a raw contact id; it must go through
                // lookupRawidByContactid before it can be passed to getLocalPerson, which filters
                // on raw_contact_id.
                model.setPid(cursor.getInt(0));
                model.setPname(cursor.getString(1));
                // Keeps only the first character of the provider's sort_key, or # when sort_key is
                // null or empty.
                model.setPsort_key(cursor.getString(2) != null && cursor.getString(2).length() > 0 ? cursor.getString(2).substring(0, 1) : "#");
                contacts.add(model);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return contacts;
    }

    /**
     * 读取手机通讯录联系人
     */
    public static List<ContactModel> selectLocalContact(Context context) {
        List<ContactModel> list = new ArrayList<ContactModel>();
        // Reads every contact the provider exposes, with no selection, in locale-aware sort_key
        // order; fields are filled exactly as in searchPersonBysortkey.
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.Contacts.CONTENT_URI,
                new String[]{"_id", "display_name", "sort_key"}, null, null,
                "sort_key COLLATE LOCALIZED asc");
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                ContactModel model = new ContactModel();
                model.setPid(cursor.getInt(0));
                model.setPname(cursor.getString(1));
                model.setPsort_key(cursor.getString(2) != null && cursor.getString(2).length() > 0 ? cursor.getString(2).substring(0, 1) : "#");
                list.add(model);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Both accessors of the child list synchronize on this model, so a reference set on one thread
     * is seen by readers on another; the list's contents are not guarded by this lock.
     */
    public synchronized List<ContactModel> getChildrenContactModelList() {
        return childrenContactModelList;
    }

    public String getCid() {
        return cid;
    }

    public String getDepartFour() {
        return departFour;
    }

    public int getDepartFourIndex() {
        return departFourIndex;
    }

    public String getEmail() {
        return email;
    }

    public String getEmployeehomephone() {
        return employeehomephone;
    }

    public String getEmployeeofficeother() {
        return employeeofficeother;
    }

    public String getEmployeeofficeshort() {
        return employeeofficeshort;
    }

    public String getEmployeeofficeshortother() {
        return employeeofficeshortother;
    }

    public String getEmployeetelecomphone() {
        return employeetelecomphone;
    }

    public String getEmployeetelecomphoneshort() {
        return employeetelecomphoneshort;
    }

    /**
     * The URL saveToContact uses as its key into the image loader's disk cache when it attaches a
     * photo.
     */
    public String getIcon() {
        return icon;
    }

    public int getLevel() {
        return level;
    }

    public String getLiantong() {
        return liantong;
    }

    public String getLiantongshort() {
        return liantongshort;
    }

    public String getOfficelocation() {
        return officelocation;
    }

    public String getOtherdepartId() {
        return otherdepartId;
    }

    public String getPalpha() {
        return palpha;
    }

    public int getPdepartmenttabindex() {
        return pdepartmenttabindex;
    }

    public int getPfavorite() {
        return pfavorite;
    }

    public int getPgroupindex() {
        return pgroupindex;
    }

    public String getPgroupname() {
        return pgroupname;
    }

    public String getPguid() {
        return pguid;
    }

    public int getPid() {
        return pid;
    }


    public String getPleader() {
        return pleader;
    }

    public String getPname() {
        return pname;
    }

    public String getPofficenumber() {
        return pofficenumber;
    }

    public String getPphonenumber_1() {
        return pphonenumber_1;
    }

    public String getPphonenumber_2() {
        return pphonenumber_2;
    }

    public String getPpost() {
        return ppost;
    }

    public String getPsecgroupname() {
        return psecgroupname;
    }

    public String getPsort_key() {
        return psort_key;
    }

    public String getPspell() {
        return pspell;
    }

    public int getPsuperdepartmenttabindex() {
        return psuperdepartmenttabindex;
    }

    public int getPtabindex() {
        return ptabindex;
    }

    public int getPused() {
        return pused;
    }

    public String getPversionnumber() {
        return pversionnumber;
    }

    public String getQq() {
        return qq;
    }

    public String getR() {
        return r;
    }

    public String getRid() {
        return rid;
    }

    public String getUname() {
        return uname;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public synchronized void setChildrenContactModelList(
            List<ContactModel> childrenContactModelList) {
        this.childrenContactModelList = childrenContactModelList;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDepartFour(String departFour) {
        this.departFour = departFour;
    }

    public void setDepartFourIndex(int departFourIndex) {
        this.departFourIndex = departFourIndex;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmployeehomephone(String employeehomephone) {
        this.employeehomephone = employeehomephone;
    }

    public void setEmployeeofficeother(String employeeofficeother) {
        this.employeeofficeother = employeeofficeother;
    }

    public void setEmployeeofficeshort(String employeeofficeshort) {
        this.employeeofficeshort = employeeofficeshort;
    }

    public void setEmployeeofficeshortother(String employeeofficeshortother) {
        this.employeeofficeshortother = employeeofficeshortother;
    }

    public void setEmployeetelecomphone(String employeetelecomphone) {
        this.employeetelecomphone = employeetelecomphone;
    }

    public void setEmployeetelecomphoneshort(String employeetelecomphoneshort) {
        this.employeetelecomphoneshort = employeetelecomphoneshort;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLiantong(String liantong) {
        this.liantong = liantong;
    }

    public void setLiantongshort(String liantongshort) {
        this.liantongshort = liantongshort;
    }

    public void setOfficelocation(String officelocation) {
        this.officelocation = officelocation;
    }

    public void setOtherdepartId(String otherdepartId) {
        this.otherdepartId = otherdepartId;
    }

    public void setPalpha(String palpha) {
        this.palpha = palpha;
    }

    public void setPdepartmenttabindex(int pdepartmenttabindex) {
        this.pdepartmenttabindex = pdepartmenttabindex;
    }

    public void setPfavorite(int pfavorite) {
        this.pfavorite = pfavorite;
    }

    public void setPgroupindex(int pgroupindex) {
        this.pgroupindex = pgroupindex;
    }

    public void setPgroupname(String pgroupname) {
        this.pgroupname = pgroupname;
    }

    public void setPguid(String pguid) {
        this.pguid = pguid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPleader(String pleader) {
        this.pleader = pleader;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setPofficenumber(String pofficenumber) {
        this.pofficenumber = pofficenumber;
    }

    public void setPphonenumber_1(String pphonenumber_1) {
        this.pphonenumber_1 = pphonenumber_1;
    }

    public void setPphonenumber_2(String pphonenumber_2) {
        this.pphonenumber_2 = pphonenumber_2;
    }

    public void setPpost(String ppost) {
        this.ppost = ppost;
    }

    public void setPsecgroupname(String psecgroupname) {
        this.psecgroupname = psecgroupname;
    }

    public void setPsort_key(String psort_key) {
        this.psort_key = psort_key;
    }

    public void setPspell(String pspell) {
        this.pspell = pspell;
    }

    public void setPsuperdepartmenttabindex(int psuperdepartmenttabindex) {
        this.psuperdepartmenttabindex = psuperdepartmenttabindex;
    }

    public void setPtabindex(int ptabindex) {
        this.ptabindex = ptabindex;
    }

    public void setPused(int pused) {
        this.pused = pused;
    }

    public void setPversionnumber(String pversionnumber) {
        this.pversionnumber = pversionnumber;
    }

    public void setPwork(String pwork) {
        this.pwork = pwork;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setR(String r) {
        this.r = r;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }


    /**
     * Builds an in-memory model from an EmpRow, copying its name, title, numbers and department
     * id; fields not set here keep their defaults, so pguid, cid and pversionnumber stay null and
     * the int columns stay 0.
     */
    public ContactModel(EmpRow empRow) {
        // 姓名
        this.setPname(empRow.getName());
        // 职务
        this.setPpost(empRow.getSubtitle());
        // 家庭电话
        this.setEmployeehomephone(empRow.getHomephone());
        // uname is the key used by findContactsMap, findEmployeeMap and findEmpsMap.
        this.setUname(empRow.getUname());
        // 办公号
        this.setPofficenumber(empRow.getOfficephone());
        // 移动
        this.setPphonenumber_1(empRow.getMobile1());
        // 移动短号
        this.setPphonenumber_2(empRow.getMobileshort1());
        // 联通号码
        this.setLiantong(empRow.getMobile2());
        // 联通短号
        this.setLiantongshort(empRow.getMobileshort2());
        // 电信号码
        this.setEmployeetelecomphone(empRow.getMobile3());
        // 电信短号
        this.setEmployeetelecomphoneshort(empRow.getMobileshort3());
        // This value is what saveToContact later writes as the TYPE_CUSTOM Organization company.
        this.setPsecgroupname(empRow.getDepartId());
    }

    /**
     * 根据传入条件查询部门
     *
     * @param pversionnumber 当前数据库中设置的当前版本号
     * @param departType     部门哪一层字段名
     * @param departIndex    根据部门排序字段
     * @param type           查询的自定义字段的名称
     * @param value          查询的自定义字段的值
     */
    public static List<DepartMentItem> getDepartList(String pversionnumber,
                                                     String departType, String departIndex, String type, String value) {
        // Adds one more equality filter, with type spliced in as a column name and value bound:
        // with departType THRID_DEPART_FIELD, departIndex THRID_DEPART_INDEX_FIELD and type
        // SECOND_DEPART_FIELD, it returns the distinct psecgroupname values of rows whose
        // pgroupname equals value, ordered by ptabindex.
        Cursor cursor = Cache
                .openReadableDatabase()
                .rawQuery(
                        "select " + departType
                                + " from gm_person_table where cid = ?"
                                + " and pversionnumber = ? and " + type + " = ?"
                                + " group by " + departType + " order by "
                                + departIndex,
                        new String[]{
                                MyApp.getInstance().getAccount().getCid(),
                                pversionnumber, value});
        List<DepartMentItem> departMentItems = new ArrayList<DepartMentItem>();
        while (cursor.moveToNext()) {
            DepartMentItem departMentItem = new DepartMentItem();
            // As in the other department queries, the item's name is read from the column named
            // departType, and a null value gives an item with a null name.
            departMentItem.setDepartName(cursor.getString(cursor
                    .getColumnIndex(departType)));
            departMentItems.add(departMentItem);
        }
        cursor.close();
        return departMentItems;
    }

}
