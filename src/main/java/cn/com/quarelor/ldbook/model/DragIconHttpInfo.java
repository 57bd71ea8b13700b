/*
 * Keeps a local table of application icons received as a JSON array, together with each icon's
 * display state: position, type and switch flag. batchJson normalises the entries and compares
 * them with the stored rows through isStored; only when something differs does it delete every row
 * and reinsert the whole array inside one transaction, then post an ApplicationEvent on the
 * default EventBus. Readers use getAll and getAllSwitch, which return type 0 rows ordered by
 * position, while the update methods each change one column on the rows with a given pid.
 */
package cn.com.quarelor.ldbook.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;

import cn.com.quarelor.ldbook.event.ApplicationEvent;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.oa.tools.Constant;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getType and the update methods find rows by pid alone. The listener field has no column
 * annotation, so it lives only on the in-memory object and is lost when rows are reloaded.
 */
@Table(name = "drgiconhttp")
public class DragIconHttpInfo extends Model {
    public final static int CATEGORY_EXPAND = 100;
    public final static int CATEGORY_ONLY = 300;
    @Column(name = "pid")
    private String pid;
    @Column(name = "resiconid")
    private String resIconId;
    @Column(name = "packagename")
    private String packageName;
    @Column(name = "position")
    private int position;
    @Column(name = "type")
    private String type;
    @Column(name = "name")
    private String name;
    @Column(name = "time")
    private String createTime;
    @Column(name = "isswtich")
    private String isSwtich;
    @Column(name = "apptype")
    private String appType;
    @Column(name = "downloadurl")
    private String downloadUrl;
    /**
     * Holds whichever URL batchJson picked: androidUrl when present, otherwise iosUrl.
     */
    @Column(name = "iosurl")
    private String iosUrl;

    private View.OnClickListener swtichListener;

    /**
     * Clears every row regardless of pid or type.
     */
    public static void Delete() {
        new Delete().from(DragIconHttpInfo.class).execute();
    }

    /**
     * 保存JSON
     */
    public static void batchJson(JSONArray array) {
        // Any JSONException, including a missing name, appType or imgUrl, is caught here. If it
        // happens inside the loop the transaction is never marked successful, so the delete and
        // earlier inserts roll back and no event is posted.
        try {
            int count = array.length();
            // Nothing is stored when every entry already matches a stored row by pid, name, app
            // type, package and URLs. Stored positions are not compared.
            if (isStored(array, DragIconHttpInfo.getAll())) {
                return;
            }
            // An empty array never clears the table: with rows stored it fails the size check in
            // isStored and stops here, and with none stored isStored has already returned true.
            if (count == 0) {
                return;
            }


            SQLiteDatabase db = Cache.openDatabase();
            // The wipe and refill share one transaction, so the table changes all at once on
            // commit. Rows whose type or switch flag was changed locally are reset as well.
            db.beginTransaction();
            try {
                db.delete("drgiconhttp", null, null);
                // One ContentValues is reused for every entry and cleared after each insert.
                ContentValues values = new ContentValues();
                for (int i = 0; i < count; i++) {
                    JSONObject object = array.getJSONObject(i);
                    // getString throws when appId is absent. A blank appId gets a pid built from
                    // the index, e.g. index 3 gives "quarelor3".
                    if (TextUtils.isEmpty(object.getString("appId"))) {
                        values.put("pid", "quarelor" + String.valueOf(i));
                    } else {
                        values.put("pid", object.getString("appId"));
                    }

                    // A string containing two backslashes in a row loses every backslash, e.g.
                    // a\\b becomes ab, while a single backslash as in a\b is kept.
                    String value = object.getString("imgUrl");
                    if (!TextUtils.isEmpty(value) && value.contains("\\\\")) {
                        value = value.replaceAll("\\\\", "");
                    }
                    values.put("resiconid", value);
                    // Position is the array index, so server order becomes display order and any
                    // earlier local reordering is overwritten.
                    values.put("position", i);
                    // Imported rows start with type 0 and switch flag 0, which are the values
                    // getAll and getAllSwitch select on.
                    values.put("type", "0");
                    values.put("name", object.getString("name"));
                    values.put("isswtich", "0");
                    values.put("apptype", object.getString("appType"));

                    // androidUrl wins when present and not JSON null. Otherwise, when the
                    // APPLICATION_SET_URL constant is 1, iosUrl is used with all backslashes
                    // stripped (getString throws if the key is absent); in any other case iosUrl
                    // is used, or an empty string when it is null or absent.
                    if (!object.isNull("androidUrl")) {
                        values.put("iosurl", object.getString("androidUrl"));
                    } else {
                        if (Constant.getValue("APPLICATION_SET_URL", 0) == 1) {
                            String sValue = object.getString("iosUrl");
                            if (!TextUtils.isEmpty(sValue)) {
                                sValue = sValue.replaceAll("\\\\", "");
                            }
                            values.put("iosurl", sValue);
                        } else {
                            if (object.isNull("iosUrl")) {
                                values.put("iosurl", "");
                            } else {
                                values.put("iosurl", object.getString("iosUrl"));
                            }
                        }
                    }

                    // An absent or JSON-null packageName is stored as an empty string, the same
                    // value isStored derives, so such entries still compare equal.
                    if (object.isNull("packageName")) {
                        values.put("packagename", "");
                    } else {
                        values.put("packagename", object.getString("packageName"));
                    }

                    db.insert("drgiconhttp", null, values);
                    values.clear();
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            // Reached only after new rows were committed; an unchanged or empty array returns
            // earlier without an event.
            EventBus.getDefault().post(new ApplicationEvent());
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }
    }

    /**
     * Normalises each entry exactly as batchJson would store it, then looks for any stored row
     * equal on pid, icon, name, app type, URL and package. Matching is not one-to-one, so two
     * identical entries can both match the same row.
     */
    private static boolean isStored(JSONArray array, List<DragIconHttpInfo> stored) throws JSONException {
        // stored comes from getAll, so rows whose type is no longer 0 are left out; the resulting
        // count mismatch forces a full rewrite.
        if (array.length() != stored.size()) {
            return false;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            String pid = TextUtils.isEmpty(object.getString("appId")) ? "quarelor" + String.valueOf(i) : object.getString("appId");
            String img = object.getString("imgUrl");
            if (!TextUtils.isEmpty(img) && img.contains("\\\\")) {
                img = img.replaceAll("\\\\", "");
            }
            String url;
            if (!object.isNull("androidUrl")) {
                url = object.getString("androidUrl");
            } else if (Constant.getValue("APPLICATION_SET_URL", 0) == 1) {
                // getString never returns null, so stripping without an empty check gives the same
                // result as batchJson's guarded version.
                url = object.getString("iosUrl").replaceAll("\\\\", "");
            } else {
                url = object.isNull("iosUrl") ? "" : object.getString("iosUrl");
            }
            String pkg = object.isNull("packageName") ? "" : object.getString("packageName");
            boolean found = false;
            for (DragIconHttpInfo info : stored) {
                // TextUtils.equals treats two nulls as equal, whereas the pid test needs a
                // non-null stored pid.
                if (pid.equals(info.getPid()) && TextUtils.equals(img, info.getResIconId())
                        && TextUtils.equals(object.getString("name"), info.getName())
                        && TextUtils.equals(object.getString("appType"), info.getAppType())
                        && TextUtils.equals(url, info.getIosUrl())
                        && TextUtils.equals(pkg, info.getPackageName())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * 取到用到的图标控件
     */
    public static List<DragIconHttpInfo> getAll() {
        // Only type 0 rows, in ascending stored position.
        return new Select().from(DragIconHttpInfo.class).where("type = ?", "0").orderBy("position").execute();
    }

    /**
     * 取到所有的图标，以备switch
     */
    public static List<DragIconHttpInfo> getAllSwitch() {
        // Further limited to rows whose switch flag is still 0.
        return new Select().from(DragIconHttpInfo.class).where("type = ? and isswtich= ?", "0", "0").orderBy("position").execute();
    }

    /**
     * 取到图标类型
     */
    public static String getType(String id) {
        // A row with this pid must exist: with none, executeSingle returns null and the getType
        // call on it throws a NullPointerException.
        DragIconHttpInfo info = new Select().from(DragIconHttpInfo.class).where("pid=?", id).executeSingle();
        return info.getType();
    }

    /**
     * 插入图标
     */
    public static void insert(List<DragIconHttpInfo> datas) {
        // Keeps each item's own position but forces type and switch flag to 0. It deletes no
        // existing rows, uses no transaction and posts no event.
        for (int i = 0; i < datas.size(); i++) {
            SQLiteDatabase db = Cache.openDatabase();
            ContentValues values = new ContentValues();
            values.put("pid", datas.get(i).getPid());
            values.put("resiconid", datas.get(i).getResIconId());
            values.put("position", datas.get(i).getPosition());
            values.put("type", "0");
            values.put("name", datas.get(i).getName());
            values.put("isswtich", "0");
            values.put("apptype", datas.get(i).getAppType());
            values.put("iosurl", datas.get(i).getIosUrl());
            values.put("packagename", datas.get(i).getPackageName());
            db.insert("drgiconhttp", null, values);
            values.clear();
        }

    }

    /**
     * 更新位置
     */
    public static void updateContent(int position, String pid) {
        // Sets the position on every row with this pid; since getAll orders by position, this is
        // how a moved icon takes its new place.
        SQLiteDatabase db = Cache.openReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("position", position);
        db.update("drgiconhttp", values, "pid = ?", new String[]{pid});
    }

    /**
     * 更新switch
     */
    public static void updateSwitch(String isSwtichs, String pid) {
        SQLiteDatabase db = Cache.openReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("isswtich", isSwtichs);
        // Any value other than "0" drops the row from getAllSwitch, while getAll still returns it.
        db.update("drgiconhttp", values, "pid = ?", new String[]{pid});
    }

    /**
     * 更新type
     */
    public static void updateType(String type, String pid) {
        SQLiteDatabase db = Cache.openReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("type", type);
        // A type other than "0" hides the row from both getAll and getAllSwitch until a batchJson
        // rewrite resets it to 0.
        db.update("drgiconhttp", values, "pid = ?", new String[]{pid});
    }


    public String getAppType() {
        return appType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIosUrl() {
        return iosUrl;
    }

    public String getIsSwtich() {
        return isSwtich;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPid() {
        return pid;
    }

    public int getPosition() {
        return position;
    }

    public String getResIconId() {
        return resIconId;
    }

    public View.OnClickListener getSwtichListener() {
        return swtichListener;
    }

    public String getType() {
        return type;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIosUrl(String iosUrl) {
        this.iosUrl = iosUrl;
    }

    public void setIsSwtich(String isSwtich) {
        this.isSwtich = isSwtich;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setResIconId(String resIconId) {
        this.resIconId = resIconId;
    }

    public void setSwtichListener(View.OnClickListener swtichListener) {
        this.swtichListener = swtichListener;
    }

    public void setType(String type) {
        this.type = type;
    }


}
