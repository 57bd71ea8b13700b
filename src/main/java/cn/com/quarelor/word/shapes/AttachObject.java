/*
 * Carries attachment metadata as strings inside the Shape hierarchy: file name, type, size, page,
 * path, owner, time, URL, server, id, guid and a download state. Its constructors fill different
 * subsets of these. Those for locally created attachments set newfile to "true" and usually a
 * formatted time, while the JSON constructor reads the fields back. Serialising goes through
 * obj2Json, which writes either a short reference form or the full field set depending on guid.
 * The drawing, hit-testing, moving and scaling overrides do nothing.
 */
package cn.com.quarelor.word.shapes;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextUtils;

import cn.com.quarelor.word.util.DisplayUtilWordLib;
import cn.com.quarelor.word.util.TrueManager;

import org.codehaus.jackson.JsonGenerator;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附件
 */
public class AttachObject extends Shape{
    //未下载, 正在下载, 下载完成, 本地附件
    public enum FLAG_TYPE{NOT_DOWN,DOWNING,DOWNED,LOCAL};
    /**
     * Download state; only setFlagType writes it, and here it is read only through the getter.
     */
    private FLAG_TYPE flag;
    private String id;
    /**
     * Base address passed to TrueManager.getMd5Url when no fileurl is set; only the constructors
     * that take a server assign it.
     */
    private String server ;
    private String filepath;
    private String filename;
    private String time = "";
    private String fileurl, guid;
    private String filesize;
    private String filetype;
    private String filepage;
    private String userid;
    private String filetime;
    private String newfile;

    /**
     * Leaves every field unset except time, which starts empty.
     */
    public AttachObject() {
    }

    /**
     * New attachment with no file yet; filetime is the current date as formatted by
     * DisplayUtilWordLib.
     */
    public AttachObject(String server) {
        filetime = "" + DisplayUtilWordLib.formatDateString(DisplayUtilWordLib.getCurrentDate());
        newfile = "true";
        this.server = server;
    }

    /**
     * Sets newfile but leaves filetime, userid and server unset.
     */
    public AttachObject(String filepath, String fileName, String filetype, String time) {
        newfile = "true";
        this.filepath = filepath;
        this.filename = fileName;
        this.time = time;
        this.filetype = filetype;
    }

    /**
     * Reads back the full form written by obj2Json. filesize and filepage may be absent, but the
     * other keys are required. The first missing key stops reading and prints the trace, so fields
     * read before it keep their values and later ones stay null. server, id and guid are not read.
     */
    public AttachObject(JSONObject json) {
        try {
            filename = json.getString("filename");
            filetype = json.getString("filetype");
            filesize = json.has("filesize")? json.getString("filesize") : "";
            filepath = json.getString("filepath");
            if (!json.isNull("filepage")) {
                filepage = json.getString("filepage");
            }
            userid = json.getString("userid");
            filetime = json.getString("filetime");
            newfile = json.getString("newfile");
            fileurl = json.getString("fileurl");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Attachment for a MoveImage's local file, always typed jpg and timed from the image. filename
     * is the last path segment after "/", e.g. /a/b/c.jpg gives c.jpg, or the whole path if it has
     * no slash.
     */
    public AttachObject(MoveImage moveImage, String userId, String server) {
        filetime = "" + DisplayUtilWordLib.formatDateString(moveImage.getTime());
        newfile = "true";
        filetype = "jpg";
        userid = userId;
        filepath = moveImage.getLocalPath();
        String[] paths= filepath.split("/");
        filename = paths[paths.length-1];
        this.server = server;
    }

    /**
     * Same as the MoveImage form, but timed at the current date and taking the path directly.
     */
    public AttachObject(String filepath, String userId, String server) {
        filetime = "" + DisplayUtilWordLib.formatDateString(DisplayUtilWordLib.getCurrentDate());
        newfile = "true";
        filetype = "jpg";
        userid = userId;
        this.filepath = filepath;
        String[] paths= filepath.split("/");
        filename = paths[paths.length-1];
        this.server = server;
    }

    public String getFilename() {
        return filename;
    }

    public String getFilepage() {
        return filepage;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getFilesize() {
        return filesize;
    }

    public String getFiletime() {
        return filetime;
    }

    public String getFiletype() {
        return filetype;
    }

    public String getFileurl() {
        return fileurl;
    }

    public FLAG_TYPE getFlagType() {
        return flag;
    }

    public String getGuid() {
        return guid;
    }

    public String getId() {
        return id;
    }

    public String getNewfile() {
        return newfile;
    }

    public String getTime() {
        return time;
    }

    public String getUserid() {
        return userid;
    }

    @Override
    public JSONObject obj2Json() throws Exception {

        JSONObject json = new JSONObject();

        if (!TextUtils.isEmpty(guid)) {
            json.put("attId", id);//附件的服务id
            json.put("fileSize", filesize);

        } else {
            json.put("filename", filename);
            json.put("filetype", filetype);
            json.put("filesize", filesize);
            json.put("filepage", filepage);
            json.put("userid", userid);
            json.put("filetime", filetime);
            json.put("filepath", filepath);
            json.put("newfile", newfile);
            // With no URL, one is derived from server, filetime and userid.
            json.put("fileurl", TextUtils.isEmpty(fileurl)?TrueManager.getMd5Url(server, filetime, userid):fileurl);
        }
        return json;
    }

    @Override
    public void obj2Json(JsonGenerator jsonGenerator) throws Exception {
        jsonGenerator.writeStartObject();
        jsonGenerator.writeStringField("filename", filename);
        jsonGenerator.writeStringField("filetype", filetype);
        jsonGenerator.writeStringField("filesize", filesize);
        jsonGenerator.writeStringField("filepage", filepage);
        jsonGenerator.writeStringField("userid", userid);
        jsonGenerator.writeStringField("filetime", filetime);
        jsonGenerator.writeStringField("newfile", newfile);
        jsonGenerator.writeStringField("fileurl", TextUtils.isEmpty(fileurl)?TrueManager.getMd5Url(server, filetime, userid):fileurl);
        jsonGenerator.writeEndObject();
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFilepage(String filepage) {
        this.filepage = filepage;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public void setFiletime(String filetime) {
        this.filetime = filetime;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public void setFlagType(FLAG_TYPE flag) {
        this.flag = flag;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNewfile(String newfile) {
        this.newfile = newfile;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public void json2Obj() {
    }

    @Override
    public void draw(Canvas canvas, float scale) {
    }

    @Override
    public boolean isContainPoints(float x, float y, float x1, float y1) {

        return false;
    }

    @Override
    public void moveTo(float offsetX, float offsetY) {
    }

    @Override
    public void scaleTo(float scale, RectF rectF) {

    }

    @Override
    public void scaleEnd() {
    }

}
