/*
 * Holds the position, kind and file reference of a sound or video attachment, read from JSON with
 * a scale factor and written back as JSON either to a JsonGenerator stream or as a JSONObject.
 * Drawing, moving, scaling and json2Obj do nothing, and isContainPoints always answers false. A
 * file picked locally arrives through setData or setLocalPath as localPath, and streaming the
 * shape reduces that to a bare file name stored in path. getPath turns a stored path back into an
 * absolute file under the current folder's resources directory.
 */
package cn.com.quarelor.word.shapes;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextUtils;

import cn.com.quarelor.word.tools.ToolBox;
import cn.com.quarelor.word.util.DisplayUtilWordLib;
import cn.com.quarelor.word.util.FileUtilWordLib;

import java.io.File;
import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;
import org.json.JSONObject;

public class MoveAttach extends Shape {

    private int x;// 位置
    private int y;// 位置
    /**
     * Parsing stores 0 for "sound" and 1 for any other type string; both writers emit "sound" for
     * 0 and "video" for every other value.
     */
    private int type;// 录音和视频
    private String id; // id标识
    /**
     * Name relative to the resources directory; it is not the absolute path that setData receives.
     */
    private String path; // 存储路径
    private String time;
    private String name = "";
    private boolean isNew;
    /**
     * When non-empty, obj2Json(JsonGenerator) overwrites path with this file's name before
     * writing.
     */
    private String localPath;

    public MoveAttach() {
        super();
    }

    /**
     * A missing time or name keeps its default; any other missing or malformed key ends parsing
     * silently. Fields read before it keep their values and the rest keep defaults. The int cast
     * truncates: startX 101 at scaleRate 0.5 gives x 50.
     */
    public MoveAttach(JSONObject js, float scaleRate) {
        try {
            x = (int) (js.getDouble("startX") * scaleRate);
            y = (int) (js.getDouble("startY") * scaleRate);
            id = js.getString("id");
            time = js.optString("time", time);
            path = js.getString("path");
            name = js.optString("name", name);
            type = "sound".equals(js.getString("type")) ? 0 : 1;
        } catch (Exception e) {
        }
    }

    public String getLocalPath() {
        return localPath;
    }

    /**
     * Resolves the stored path under true/<folderId>/resources. Returns null when no path is
     * stored or the resolved file lies outside that directory.
     */
    public String getPath() {
        if (path == null) {
            return null;
        }
        File targetFile = new File(FileUtilWordLib.getBasePath(), "true");
        File resourceDir = new File(targetFile + File.separator + ToolBox.getInstance().getFileObject().getFolderId() + File.separator + "resources");
        targetFile = new File(resourceDir, path);
        if (!isInsideDir(resourceDir, targetFile)) {
            return null;
        }
        return targetFile.getAbsolutePath();
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // Canonical forms resolve ".." and symbolic links first. The added separator stops a
            // sibling such as "resources2" from matching the prefix "resources" and also rejects
            // the directory itself. An IOException counts as outside.
            return filePath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public int getType() {
        return type;
    }

    @Override
    public void draw(Canvas canvas, float f) {
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isNew() {
        return isNew;
    }

    @Override
    public boolean isContainPoints(float left, float top, final float right,
                                   final float bottom) {
        return false;
    }

    @Override
    public void json2Obj() {
    }

    @Override
    public void moveTo(float x, float y) {
    }

    @Override
    public void obj2Json(JsonGenerator js) throws Exception {
        js.writeStartObject();
        js.writeStringField("type", type == 0 ? "sound" : "video");
        // The stored path is changed as well, so the later obj2Json() also writes the reduced
        // name: "/sdcard/rec/a.mp3" becomes "a.mp3".
        if (!TextUtils.isEmpty(localPath)) {
            File f = new File(localPath);
            path = f.getName();
        }
        js.writeStringField("path", path);
        // A null time is replaced in the field itself, so both writers emit "" from then on.
        if (time == null) {
            time = "";
        }
        js.writeStringField("time", time);
        // The int position times the float factor is written as a float string: x 100 at factor
        // 1.5 gives "150.0".
        js.writeStringField("startX",
                String.valueOf(x * DisplayUtilWordLib.getScaleXLocalToWeb()));
        js.writeStringField("startY",
                String.valueOf(y * DisplayUtilWordLib.getScaleXLocalToWeb()));
        js.writeStringField("id", id);
        js.writeStringField("name", name);
        js.writeEndObject();
    }

    public void setData(int x, int y, String path, int type, String time) {
        this.x = x;
        this.y = y;
        // The given path becomes localPath, not path, and the stored id and name are left as they
        // were.
        localPath = path;
        this.type = type;
        this.time = time;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public void scaleTo(float f, RectF rect) {
    }

    @Override
    public void scaleEnd() {
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public JSONObject obj2Json() throws Exception {
        JSONObject obj = new JSONObject();
        obj.put("startX",
                String.valueOf(x * DisplayUtilWordLib.getScaleXLocalToWeb()));
        obj.put("startY",
                String.valueOf(y * DisplayUtilWordLib.getScaleXLocalToWeb()));
        obj.put("id", id);
        if (time == null) {
            time = "";
        }
        obj.put("time", time);
        // Unlike the streaming writer, this writes path as stored without reducing localPath. In
        // Android's org.json a null value removes the key, so a null path or id leaves that key
        // out.
        obj.put("path", path);
        obj.put("name", name);
        obj.put("type", type == 0 ? "sound" : "video");
        return obj;
    }

}
