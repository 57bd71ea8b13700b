/*
 * Places an image on the page as a bitmap drawn at x/y with a width and height, while shapeSize,
 * grown through compareShapeSize, serves for hit testing and moving. An image comes from JSON,
 * where the file is read from the folder's resources directory or else downloaded, from initImage,
 * or from setImage, which saves a new file. In every case localPath names the file behind the
 * bitmap. Drawing reloads a recycled bitmap from localPath, scaleTo decodes it again at the new
 * size, and scaleEnd writes the current bitmap back over localPath. Both writers convert position
 * and size to web units with the X factor.
 */
package cn.com.quarelor.word.shapes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import cn.com.quarelor.word.bf.LinePointF;
import cn.com.quarelor.word.tools.ToolBox;
import cn.com.quarelor.word.util.AttachDowner;
import cn.com.quarelor.word.util.DisplayUtilWordLib;
import cn.com.quarelor.word.util.FileUtilWordLib;
import cn.com.quarelor.word.util.RecordUtilWordLib;
import cn.com.quarelor.word.util.TrueManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import org.codehaus.jackson.JsonGenerator;
import org.json.JSONException;
import org.json.JSONObject;

public class MoveImage extends Shape {

    private float x;
    private float y;
    private float width;
    private float height;
    /**
     * Only set and read; drawing and scaling use width and height, not this value.
     */
    private float mScale = 1;
    private Paint imgPaint;
    private String time;
    private String url;
    private String localPath;
    private Bitmap bitmap;

    /**
     * server and userid are set only by setImage and feed the MD5 url built when url is empty.
     */
    private String server;
    private String userid;

    /**
     * Key of the shape cache that getAttachObject searches for the download entry.
     */
    private String hashId;

    public MoveImage() {
        super();
    }

    public MoveImage(int style, float scaleRate) {
        super(style, scaleRate);
    }

    /**
     * The parameter is the folder id at its one call site. localPath becomes a new ".jpg" name
     * built from the current date, in that folder's record directory.
     */
    private void creatImageFile(String url) {
        File targetFile = RecordUtilWordLib.getRecordBasePath(url);
        Date date = new Date();
        String mFileName = TrueManager.getFolderTrueName(date) + ".jpg";
        localPath = targetFile.getAbsolutePath()
                + File.separator + mFileName;
    }

    public MoveImage(JSONObject js, float scaleRate, String hashId) {
        try {
            this.hashId = hashId;
            // Numbers arrive as strings; Float.parseFloat throws NumberFormatException, which the
            // JSONException handler does not catch.
            x = Float.parseFloat(js.getString("startX")) * scaleRate;
            y = Float.parseFloat(js.getString("startY")) * scaleRate;
            width = Float.parseFloat(js.getString("width")) * scaleRate;
            height = Float.parseFloat(js.getString("height")) * scaleRate;
            compareShapeSize(x, y);
            compareShapeSize(x + width, y + height);
            if (js.has("scale")) {
                // The stored scale is multiplied by scaleRate too: scale 2 at scaleRate 0.5 gives
                // 1.
                mScale = Float.parseFloat(js.getString("scale")) * scaleRate;
            } else {
                mScale = 1;
            }
            time = js.has("time") ? js.getString("time") : "";
            // url must be set before the download branch, because getAttachObject compares it with
            // each cached attachment.
            url = js.has("url") ? js.getString("url") : "";
            if (js.has("path")) {
                String path = js.getString("path");
                File targetFile = new File(FileUtilWordLib.getBasePath(), "true");
                File resourceDir = new File(targetFile + File.separator + ToolBox.getInstance().getFileObject().getFolderId() + File.separator + "resources");
                targetFile = new File(resourceDir, path);
                // A path that resolves outside the resources directory leaves localPath and bitmap
                // null, and draw then returns early.
                if (isInsideDir(resourceDir, targetFile)) {
                    localPath = targetFile.getAbsolutePath();
                    Bitmap bitmap = BitmapFactory.decodeFile(localPath, DisplayUtilWordLib.getBitmapOptions());
                    // The decoded file is cut or scaled to the truncated width and height, so
                    // 120.7×80.2 becomes 120×80.
                    this.bitmap = ThumbnailUtils.extractThumbnail(bitmap, (int) width, (int) height);//缩小或者放大
                }
            } else {
                // No bitmap exists until the callback runs. It falls back to the error picture on
                // failure, so a finished download always sets localPath.
                AttachDowner.downloadAttach(new AttachDowner.AttachDownerListener() {

                    @Override
                    public void attachDownFinish(final boolean result, final String path) {
                        if (result) {
                            localPath = path;
                        } else {
                            localPath = ToolBox.getInstance().getErrorPicPath();
                        }
                        Bitmap bm = BitmapFactory.decodeFile(localPath, DisplayUtilWordLib.getBitmapOptions());
                        MoveImage.this.bitmap = ThumbnailUtils.extractThumbnail(bm, (int) width, (int) height);//缩小或者放大
                    }

                    @Override
                    public void attachDownBegin() {

                    }
                }, getAttachObject(MoveImage.this), RecordUtilWordLib.getRecordBasePath(ToolBox.getInstance().getFileObject().getFolderId()).getAbsolutePath());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns the first cached attachment whose file url equals url, or null when none matches;
     * the argument is not used.
     */
    private AttachObject getAttachObject(MoveImage obj) {
        AttachObject att = null;
        for (AttachObject ao : ToolBox.getInstance().getShapeCache(hashId)
                .getAttachs()) {
            if (url.equals(ao.getFileurl())) {
                att = ao;
                break;
            }
        }
        return att;
    }

    @Override
    public boolean contains(float pointX, float pointY) {
        RectF rectf = new RectF();
        rectf.set(x, y, x + width, y + height);
        // RectF.contains counts the left and top edges but not the right and bottom, and an empty
        // rectangle contains nothing.
        return rectf.contains(pointX, pointY);
    }

    @Override
    public void draw(Canvas canvas, float scaleRate) {
        if (isErased) {
            return;
        }

        if (bitmap == null) {
            return;
        }
        canvas.save();
        // The image is drawn at x,y in unscaled units, so it appears at x*scaleRate; save and
        // restore keep the transform from reaching later shapes.
        canvas.scale(scaleRate, scaleRate);
        drawBase64(canvas);
        canvas.restore();
    }

    @Override
    public boolean drawBigger(Canvas canvas, RectF localVisibleRect) {
        if (isErased) {
            return true;
        }
        canvas.save();
        // Translate then scale maps p to (p - left)*FACTOR: with left 100 and FACTOR 2, x 150
        // lands at 100. The result is true even for an erased image.
        canvas.translate(-localVisibleRect.left * FACTOR, -localVisibleRect.top
                * FACTOR); // 把起点平移回原来画布要显示的位置
        canvas.scale(FACTOR, FACTOR); // 把画布放大到原来的尺寸
        drawBase64(canvas);
        canvas.restore();
        return true;
    }

    private void drawBase64(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // A recycled bitmap cannot be drawn, so a thumbnail at the current width and height is
        // decoded again from localPath.
        if (bitmap.isRecycled()) {
            bitmap = null;
            bitmap = BitmapFactory.decodeFile(localPath, DisplayUtilWordLib.getBitmapOptions());
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, (int) width, (int) height);
        }
        canvas.drawBitmap(bitmap, x, y, null);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getLocalPath() {
        return localPath;
    }

    public float getScale() {
        return mScale;
    }

    public String getTime() {
        return time;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void initImage(int locationX, int locationY, Bitmap bitmap,
                          String img_unique) {
        x = locationX;
        y = locationY;
        this.bitmap = bitmap;
        localPath = img_unique;
        // Size comes from the bitmap itself, so the bounds match the pixels; a null bitmap throws
        // here.
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        mScale = 1;
        compareShapeSize(x, y);
        compareShapeSize(x + width, y + height);
    }

    @Override
    public boolean isContainPath(Region region) {

        Region r1 = new Region();

        RectF rf1 = new RectF();

        Path drawPath = new Path();
        // Traces shapeSize as a closed rectangle; the region is clipped to its bounds after
        // truncating them to ints.
        drawPath.moveTo(shapeSize.left, shapeSize.top);
        drawPath.lineTo(shapeSize.left + shapeSize.width(), shapeSize.top);
        drawPath.lineTo(shapeSize.left + shapeSize.width(), shapeSize.top
                + shapeSize.height());
        drawPath.lineTo(shapeSize.left, shapeSize.top + shapeSize.height());
        drawPath.lineTo(shapeSize.left, shapeSize.top);

        drawPath.computeBounds(rf1, true);

        r1.setPath(drawPath, new Region((int) rf1.left, (int) rf1.top,
                (int) rf1.right, (int) rf1.bottom));

        // quickReject is true only when the two regions surely do not meet, which saves the full
        // intersection in that case.
        if (r1.quickReject(region))// 先用quickReject快速判断是否不相交
        {
            return false;
        }

        // op replaces r1 with the intersection and returns whether anything is left.
        if (!r1.op(region, Region.Op.INTERSECT)) { // 如果两个Region之间没有相交,则返回false
            return false;
        }
        return true; // 有相交

    }

    @Override
    public boolean isContainPoints(float left, float top, final float right,
                                   final float bottom) {
        // Overlap must have area: rectangles that only touch at an edge do not count.
        return shapeSize.intersects(left, top, right, bottom);
    }

    @Override
    public void json2Obj() {
    }

    @Override
    public void moveTo(float newX, float newY) {
        // The arguments are offsets, not a target: moveTo(5, -3) shifts the image and its bounds 5
        // right and 3 up.
        x += newX;
        y += newY;
        shapeSize.left += newX;
        shapeSize.right += newX;
        shapeSize.top += newY;
        shapeSize.bottom += newY;
    }

    @Override
    public JSONObject obj2Json() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", "image");
            // An empty url is replaced by an MD5 url from server, time and userid, which are null
            // unless setImage ran.
            obj.put("url", TextUtils.isEmpty(url) ? TrueManager.getMd5Url(server, time, userid) : url);
            obj.put("time", time);
            // String concatenation writes floats: x 200 at factor 1.5 gives "300.0".
            obj.put("startX", x * DisplayUtilWordLib.getScaleXLocalToWeb() + "");
            obj.put("startY", y * DisplayUtilWordLib.getScaleXLocalToWeb() + "");
            obj.put("width", width * DisplayUtilWordLib.getScaleXLocalToWeb() + "");
            obj.put("height", height * DisplayUtilWordLib.getScaleXLocalToWeb() + "");
            // Writes the full local path, whereas reading treats path as relative to the resources
            // directory.
            obj.put("path", localPath);
        } catch (JSONException e) {
            // A failed put is only logged, and the partly filled object is still returned.
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void obj2Json(JsonGenerator jsonGenerator) throws Exception {
        // An erased image writes nothing here, while obj2Json() still builds an object for it.
        if (isErased) {
            return;
        }
        jsonGenerator.writeStartObject();
        jsonGenerator.writeStringField("type", "image");
        jsonGenerator.writeStringField("url", TextUtils.isEmpty(url) ? TrueManager.getMd5Url(server, time, userid) : url);
        jsonGenerator.writeStringField("time", time);
        jsonGenerator.writeStringField("startX",
                x * DisplayUtilWordLib.getScaleXLocalToWeb() + "");
        jsonGenerator.writeStringField("startY",
                y * DisplayUtilWordLib.getScaleXLocalToWeb() + "");
        jsonGenerator.writeStringField("width", width * DisplayUtilWordLib.getScaleXLocalToWeb()
                + "");
        jsonGenerator.writeStringField("height",
                height * DisplayUtilWordLib.getScaleXLocalToWeb() + "");
        jsonGenerator.writeStringField("path", localPath);
        jsonGenerator.writeEndObject();
    }

    @Override
    public void scaleEnd() {
        try {
            // The current bitmap is written to a file beside the old one first, and only a whole
            // write then takes the old file's place. Failures are swallowed; a failed write leaves
            // the old file as it was.
            File file = new File(localPath);
            File scaled = new File(localPath + ".scaled");
            scaled.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(scaled);
            try {
                // PNG is lossless, so the quality value 90 has no effect.
                if (!getBitmap().compress(Bitmap.CompressFormat.PNG, 90, outputStream)) {
                    throw new IOException("not written: " + scaled);
                }
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            // 删除原文件
            if (file.exists()) {
                file.delete();
            }
            scaled.renameTo(file);
        } catch (Exception e) {
        }
    }

    @Override
    public void scaleTo(float scale, RectF startRect) {
        // The anchor gets scale 0 and the bounds corner gets the current scale.
        PointF start = scaleTo(new LinePointF(x, y, 0), scale, startRect);
        x = start.x;
        y = start.y;

        start = scaleTo(new LinePointF(shapeSize.left, shapeSize.top, scale),
                scale, startRect);

        // Right and bottom must be set before left and top, because width() and height() read the
        // old edges: width 100 at scale 1.5 gives right = start.x + 150.
        shapeSize.right = start.x + shapeSize.width() * scale;
        shapeSize.bottom = start.y + shapeSize.height() * scale;
        shapeSize.left = start.x;
        shapeSize.top = start.y;

        width = width * scale;
        height = height * scale;
        // Decodes the file again at the new size instead of stretching the old bitmap: 200×100 at
        // scale 1.5 becomes a 300×150 thumbnail.
        bitmap = BitmapFactory.decodeFile(localPath, DisplayUtilWordLib.getBitmapOptions());
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, (int) width, (int) height);
    }

    public void setImage(Bitmap bitmap, float[] location, float width2,
                         String host, String userid) {
        time = DisplayUtilWordLib.getCurrentDate();
        this.server = host;
        this.userid = userid;
        x = location[0];
        y = location[1];
        mScale = 1;
        // localPath must exist before the resized image is written to it.
        creatImageFile(ToolBox.getInstance().getFileObject().getFolderId());
        Bitmap newBitmap = DisplayUtilWordLib.creatImageFileByBitmap(bitmap, width2, width2, localPath);
        // When a new bitmap is made, the caller's bitmap is recycled and must not be used again;
        // otherwise it is kept as the shape's bitmap.
        if (newBitmap != null) {
            this.bitmap = newBitmap;
            bitmap.recycle();
        } else {
            this.bitmap = bitmap;
        }
        width = this.bitmap.getWidth();
        height = this.bitmap.getHeight();

        compareShapeSize(x, y);
        compareShapeSize(x + width, y + height);
    }

    public void setLocalPath(String path) {
        localPath = path;
    }

    @Override
    public void draw(Canvas canvas, float scaleRate, RectF localVisibleRect) {
        if (isErased) {
            return;
        }
        if (bitmap == null) {
            return;
        }

        canvas.save();
        // Translate then scale maps p to (p - left)*scaleRate, so the visible rect is in unscaled
        // units: left 100, scaleRate 2 and x 150 draw at 100.
        canvas.translate(-localVisibleRect.left * scaleRate,
                -localVisibleRect.top * scaleRate);
        canvas.scale(scaleRate, scaleRate);
        drawBase64(canvas);
        canvas.restore();
    }

    @Override
    public boolean drawBigger(Canvas canvas, RectF localVisibleRect,
                              float scaleRate) {
        if (isErased) {
            return true;
        }
        canvas.save();
        // Scale then translate maps p to (p - left/scaleRate)*scaleRate*FACTOR, so the rect is in
        // scaled units: scaleRate 2, FACTOR 2, left 200 and x 150 give 200.
        canvas.scale(scaleRate * FACTOR, scaleRate * FACTOR);
        canvas.translate(-localVisibleRect.left / scaleRate, -localVisibleRect.top / scaleRate);// 把起点平移回原来的位置，乘上的系数对应缩小到原来的大小
        drawBase64(canvas);
        canvas.restore();
        return true;
    }
}
