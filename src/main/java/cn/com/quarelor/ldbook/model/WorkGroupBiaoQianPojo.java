/*
 * Keeps named labels in t_workgroupbiaoqian, each holding a comma-separated list of member ids
 * (pids) and a display string (pnames) built from IMCache nicknames of the first four members,
 * with "..." when there are more. addLabelPojo creates a label with one member, AddPojo and
 * DeletePojo rewrite an existing label found by name, and getWorkGroupList finds labels containing
 * a given id. Each of these three writers posts a LabelEditEvent on the default EventBus
 * afterwards, even when AddPojo or DeletePojo fail inside their try block.
 */
package cn.com.quarelor.ldbook.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.event.LabelEditEvent;
import cn.com.quarelor.ldbook.loader.IMCache;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

@Table(name = "t_workgroupbiaoqian")
public class WorkGroupBiaoQianPojo extends Model {

    @Column(name = "pid")
    private String pid;

    /**
     * Ids joined by commas with no spaces or brackets, such as "3,12,7"; AddPojo, DeletePojo and
     * getWorkGroupList all rely on this form.
     */
    @Column(name = "pids")
    private String pids;

    /**
     * Comma-joined nicknames of at most the first four ids in pids, followed by "..." when there
     * are more.
     */
    @Column(name = "pnames")
    private String pnames;

    /**
     * addLabelPojo fills it with the current time in milliseconds as text.
     */
    @Column(name = "cid")
    private String cid;

    @Column(name = "name")
    private String name;

    @Column(name = "selected")
    private boolean isSelected;


    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getPids() {
        return pids;
    }

    public void setPids(String pids) {
        this.pids = pids;
    }

    public String getPnames() {
        return pnames;
    }

    public void setPnames(String pnames) {
        this.pnames = pnames;
    }

    public String getName() {
        return name;
    }

    public void setName(String title) {
        this.name = title;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }


    /**
     * Returns every label row, with no filter by account.
     */
    public static List<WorkGroupBiaoQianPojo> getAll() {
        return new Select().from(WorkGroupBiaoQianPojo.class).execute();
    }

    /**
     * For uid "12", pids "3,12,7" becomes ",3,12,7," and matches "%,12,%", while "3,112" does not.
     */
    public static List<WorkGroupBiaoQianPojo> getWorkGroupList(String uid) {
        // Matches whole ids within the comma-separated pids text.
        return new Select().from(WorkGroupBiaoQianPojo.class).where("',' || pids || ',' like ?", "%," + uid + ",%").execute();
    }


    public static void DeletePojo(String pname, String pid) {
        try {
            // When no row has this name the next line throws; the catch swallows it and only the
            // event is posted.
            WorkGroupBiaoQianPojo pojo = new Select().from(WorkGroupBiaoQianPojo.class).where("name = ?", pname).executeSingle();
            String[] str = pojo.getPids().split(",");
            List<String> list = new ArrayList<String>();
            JSONArray array = new JSONArray();
            // Drops every occurrence of pid and keeps the other ids in order.
            for (int i = 0; i < str.length; i++) {
                if (!str[i].equals(pid)) {
                    list.add(str[i]);
                }
            }
            String pnames = "";

            // Every id goes into the JSON array, but only indices 0 to 3 add a nickname to pnames.
            for (int i = 0; i < list.size(); i++) {
                array.put(i, list.get(i));
                if (i < 4) {
                    if (pnames.length() == 0) {
                        pnames = IMCache.getNickName(list.get(i));
                    } else {
                        pnames = pnames + "," + IMCache.getNickName(list.get(i));
                    }
                }
            }
            // The "..." is added only when more than four ids remain after removal.
            if (list.size() > 4) {
                pnames = pnames + "...";
            }
            // Strips brackets and quotes from the JSON text, so ["3","7"] becomes 3,7 and an empty
            // list becomes an empty string.
            String pids = array.toString().replace("[", "").replace("]", "").replaceAll("\"", "");
            SQLiteDatabase db = Cache.openReadableDatabase();
            ContentValues values = new ContentValues();
            values.put("pids", pids);
            values.put("pnames", pnames);
            // The update matches by name, so every row with this label name gets the new pids and
            // pnames.
            db.update("t_workgroupbiaoqian", values, "name = ?", new String[]{pname});
        } catch (Exception e) {

        }
        EventBus.getDefault().post(new LabelEditEvent());
    }

    public static void AddPojo(String pname, String pid) {
        try {
            WorkGroupBiaoQianPojo pojo = new Select().from(WorkGroupBiaoQianPojo.class).where("name = ?", pname).executeSingle();
            String[] str = pojo.getPids().split(",");
            List<String> list = new ArrayList<String>();
            JSONArray array = new JSONArray();
            // Splitting an empty pids gives one empty string; skipping it keeps the new id from
            // gaining a leading comma.
            if (str.length == 1 && str[0].equals("")) {
            } else {
                for (int i = 0; i < str.length; i++) {
                    list.add(str[i]);
                }
            }
            // The new id always goes last in the list.
            list.add(pid);
            String pnames = "";
            for (int i = 0; i < list.size(); i++) {
                array.put(i, list.get(i));
                if (i < 4) {
                    if (pnames.length() == 0) {
                        pnames = IMCache.getNickName(list.get(i));
                    } else {
                        pnames = pnames + "," + IMCache.getNickName(list.get(i));
                    }
                }
            }
            // Same as list.size() > 4 here: with old pids "1,2,3,4", str.length is 4, the list has
            // 5 ids and "..." is added; an empty old pids gives length 1.
            if (str.length > 3) {
                pnames = pnames + "...";
            }
            String pids = array.toString().replace("[", "").replace("]", "").replaceAll("\"", "");
            SQLiteDatabase db = Cache.openReadableDatabase();
            ContentValues values = new ContentValues();
            values.put("pids", pids);
            values.put("pnames", pnames);
            db.update("t_workgroupbiaoqian", values, "name = ?", new String[]{pname});
        } catch (Exception e) {
        }
        EventBus.getDefault().post(new LabelEditEvent());
    }

    /**
     * Creates a label whose only member is uid and whose pid is the current account's user id,
     * stored as selected.
     */
    public static void addLabelPojo(String labelName, String uid) {
        WorkGroupBiaoQianPojo pojo = new WorkGroupBiaoQianPojo();
        pojo.setPids(uid);
        pojo.setPnames(IMCache.getNickName(uid));
        pojo.setPid(MyApp.getInstance().getAccount().getUserid());
        pojo.setCid(System.currentTimeMillis() + "");
        pojo.setName(labelName);
        pojo.setIsSelected(true);
        // save() inserts the new row through ActiveAndroid before the event is posted.
        pojo.save();
        EventBus.getDefault().post(new LabelEditEvent());
    }

}
