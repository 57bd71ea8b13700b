/*
 * Maps server JSON about a file shared in a group into plain serializable objects, one per file.
 * praseGroupSharing reads a single response wrapped in a success flag and a message object, while
 * praseJson reads a bare array of such message objects. Both copy the same eight string keys into
 * the setters, so a key renamed on one path must also be renamed on the other. No state is shared
 * between calls; the getters only return what the parsers stored.
 */
package cn.com.quarelor.ldbook.model;

import cn.com.quarelor.ldbook.tools.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupSharingPojo implements Serializable {
    private final static long serialVersionUID = 6187842889701244871L;
    private String fileid;
    private String filename;
    private String filepath;
    private String filesize;
    private String times;
    private String userid;
    private String createtime;
    private String GroupId;

    /**
     * Returns null unless the top-level success value reads as the string "true". Any missing key,
     * at the top level or inside message, throws JSONException, which is caught so the caller
     * again gets null rather than a partly filled object. For example, {"success":"false"} gives
     * null without message ever being read.
     */
    public static GroupSharingPojo praseGroupSharing(JSONObject object) {
        GroupSharingPojo groupSharingPojo = null;
        try {
            if ("true".equals(object.getString("success"))) {
                JSONObject msgObject = object.getJSONObject("message");
                groupSharingPojo = new GroupSharingPojo();
                groupSharingPojo.setCreatetime(msgObject.getString("createtime"));
                groupSharingPojo.setFilepath(msgObject.getString("filepath"));
                groupSharingPojo.setFilesize(msgObject.getString("filesize"));
                groupSharingPojo.setTimes(msgObject.getString("times"));
                groupSharingPojo.setUserid(msgObject.getString("userid"));
                groupSharingPojo.setFilename(msgObject.getString("filename"));
                groupSharingPojo.setFileid(msgObject.getString("fileid"));
                groupSharingPojo.setGroupId(msgObject.getString("GroupId"));
            }
        } catch (JSONException e) {
            groupSharingPojo = null;
        }
        return groupSharingPojo;
    }

    /**
     * Each element is parsed on its own, and an element missing any of the eight keys is logged
     * and skipped. The result keeps the array order but can be shorter: three elements with the
     * second lacking filename give a list of two. An empty array yields an empty list, never null.
     */
    public static List<GroupSharingPojo> praseJson(JSONArray array) {
        List<GroupSharingPojo> pojos = new ArrayList<>();
        int size = array.length();
        for (int i = 0; i < size; i++) {
            GroupSharingPojo groupSharingPojo = new GroupSharingPojo();
            try {
                JSONObject msgObject = array.getJSONObject(i);
                groupSharingPojo.setCreatetime(msgObject.getString("createtime"));
                groupSharingPojo.setFilepath(msgObject.getString("filepath"));
                groupSharingPojo.setFilesize(msgObject.getString("filesize"));
                groupSharingPojo.setTimes(msgObject.getString("times"));
                groupSharingPojo.setUserid(msgObject.getString("userid"));
                groupSharingPojo.setFilename(msgObject.getString("filename"));
                groupSharingPojo.setFileid(msgObject.getString("fileid"));
                groupSharingPojo.setGroupId(msgObject.getString("GroupId"));
                // Added only after every field is set, so the list never holds a partly filled
                // item.
                pojos.add(groupSharingPojo);
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.e(e.getMessage());
            }
        }
        return pojos;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getTimes() {
        return times;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getGroupId() {
        return GroupId;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
