/*
 * Holds an axis-aligned rectangle given by two opposite corners in unscaled document coordinates,
 * created from explicit values or from a JSON object whose values are multiplied by a scale
 * factor. drawPath caches a Path and Paint on first use. Each draw variant copies the cached path,
 * transforms the copy with a shared Matrix for the given scale, viewport or magnification, and
 * strokes it. moveTo, scaleTo and transformScreen change the corners and null linePath so the next
 * draw rebuilds it, while shapeSize holds the stroke-widened bounds used for selection.
 */
package cn.com.quarelor.word.shapes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import cn.com.quarelor.word.util.DisplayUtilWordLib;

import org.codehaus.jackson.JsonGenerator;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可以画长方形和正方形的图形类
 * 
 * 
 */
public class Rectangle extends Shape {
    /**
     * Opposite corners; either order works for isContainPoints, which sorts them with min and max.
     */
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    /**
     * Copied from the static paint in drawPath; each draw call resets its stroke width for the
     * current scale.
     */
    private Paint mPaint;
    /**
     * Cached outline at scale 1; null forces drawPath to rebuild it.
     */
    private Path linePath;
    
    /**
     * Shared by the draw methods, each of which resets it first.
     */
    private Matrix matrix = new Matrix();
    
    /**
     * 构造函数
     * @param startX
     * @param startY
     * @param endX
     * @param endY
     * @param color
     * @param strokeWidth
     */
    public Rectangle(float startX, float startY, float endX, float endY,
            int color, float strokeWidth) {
        super(color, strokeWidth);
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;

        // Bounds start inverted in Shape, so these calls give the corner box grown by the stroke
        // width on each side: corners (0,0) and (50,30) with width 2 give -2,-2 to 52,32.
        compareShapeSize(startX - strokeWidth, startY - strokeWidth);
        compareShapeSize(endX + strokeWidth, endY + strokeWidth);
    }
    
    /**
     * Runs after the implicit super() has called Shape's init. A missing key throws JSONException,
     * which is caught and stops parsing with the remaining fields at their defaults; a non-numeric
     * string makes parseFloat throw NumberFormatException to the caller.
     */
    public Rectangle(JSONObject object, float scale) {
        try {
            strokeWidth = Float.parseFloat(object.getString(Shape.WIDTH)) * scale;
            // A width of zero, before or after scaling, becomes 1.
            if (strokeWidth == 0) {
                strokeWidth = 1;
            }
            
            // Color.rgb makes the colour fully opaque; no alpha is read.
            color = Color.rgb(object.getInt(Shape.RED),
                    object.getInt(Shape.GREEN), object.getInt(Shape.BLUE));
            
            startX = Float.parseFloat(object.getString("x1")) * scale;
            startY = Float.parseFloat(object.getString("y1")) * scale;
            
            endX = Float.parseFloat(object.getString("x2")) * scale;
            endY = Float.parseFloat(object.getString("y2")) * scale;
            
            // Unlike Oval, the type key is not read, so bounds are always widened once parsing
            // reaches here.
            compareShapeSize(startX - strokeWidth, startY - strokeWidth);
            compareShapeSize(endX + strokeWidth, endY + strokeWidth);
            
        } catch (JSONException e) {
        }
    }
    
    /**
     * Returns null; JSON output is produced by the JsonGenerator overload.
     */
    @Override 
    public JSONObject obj2Json() throws Exception {
        return null;
    }
    
    @Override 
    public void json2Obj () {
        
    }

    /**
     * Creates the paint and path once per invalidation; the stroke width set here is overwritten
     * by each draw method before painting.
     */
    private void drawPath() {
        if (linePath == null) {
            mPaint = new Paint(paint);
            mPaint.setColor(color);
            mPaint.setStrokeWidth(strokeWidth);
            
            linePath = new Path();
            linePath.addRect(startX, startY, endX, endY, Path.Direction.CCW);
        }
    }
    
    /* 
     * (non-Javadoc)
     * @see cn.com.quarelor.word.shapes.Shape#draw(android.graphics.Canvas, float)
     */
    @Override
    public void draw(Canvas canvas, float scale) {
        // 去掉橡皮擦效果
        if (isErased) {
            // Erased rectangles are skipped, not deleted; RemovedShape.undoShapes can clear the
            // flag.
            return;
        }
        
        drawPath();
        
        matrix.reset();
        matrix.postScale(scale, scale);
        
        // Transforming a copy keeps linePath at scale 1 for the next call.
        Path path = new Path(linePath);
        path.transform(matrix);
        
        // Width follows the scale: 2 at scale 1.5 draws 3 wide.
        mPaint.setStrokeWidth(strokeWidth * scale);
        canvas.drawPath(path, mPaint);
    }
    
    @Override
    public boolean drawBigger(Canvas canvas, RectF showRect) {
        // 去掉橡皮擦效果
        if (isErased) {
            // Returns true for an erased shape too, without drawing.
            return true;
        }
        
        drawPath();
        
        matrix.reset();
        // Magnifies by FACTOR and moves showRect's top-left to the origin: with FACTOR 5 and
        // showRect.top 40, y 50 maps to (50 - 40) * 5 = 50.
        matrix.postScale(FACTOR, FACTOR);
        matrix.postTranslate(-showRect.left * FACTOR, -showRect.top * FACTOR);
        
        Path path = new Path(linePath);
        path.transform(matrix);
        
        mPaint.setStrokeWidth(strokeWidth * FACTOR);
        canvas.drawPath(path, mPaint);
        
        return true;
    }

    /**
     * 是否包含对应的区域
     * @param region
     * @return
     */
    @Override
    public boolean isContainPath(Region region) {
        // Fills the rectangle into a Region limited to its bounds, whose edges are truncated by
        // the int casts, then tests overlap with region. quickReject skips the work when they
        // cannot meet. op leaves the intersection in tempRegion and returns true when it is not
        // empty, so a touch anywhere inside the rectangle counts, not only on its edge.
        Region tempRegion = new Region();
        
        RectF bounds = new RectF();
        Path path = new Path();
        path.moveTo(startX, startY);
        path.addRect(startX, startY, endX, endY, Path.Direction.CCW);
        path.computeBounds(bounds, true);
        
        tempRegion.setPath(path, new Region((int) bounds.left, (int) bounds.top, 
                (int) bounds.right, (int) bounds.bottom));
        if (!tempRegion.quickReject(region)
                && tempRegion.op(region, Region.Op.INTERSECT)) {
            return true;
        }
        return false;
    }
    
    /* 
     * (non-Javadoc)
     * @see cn.com.quarelor.word.shapes.Shape#isContainPoints(float, float, float, float)
     */
    @Override
    public boolean isContainPoints(float left, float top, float right, float bottom) {
        // The sorted corner box must lie inside or on the query rectangle; stroke width is not
        // counted, and an empty query rectangle never contains anything.
        RectF tempRect = new RectF(left, top, right, bottom);
        if (tempRect.contains(Math.min(startX, endX), Math.min(startY, endY),
                Math.max(startX, endX), Math.max(startY, endY))) {
            return true;
        }
        return false;
    }

    /* 
     * (non-Javadoc)
     * @see cn.com.quarelor.word.shapes.Shape#moveTo(float, float)
     */
    @Override
    public void moveTo(float translateX, float translateY) {
        // Bounds move with the corners so later selection checks match what is drawn.
        startX += translateX;
        endX += translateX;
        startY += translateY;
        endY += translateY;

        shapeSize.left += translateX;
        shapeSize.right += translateX;
        shapeSize.top += translateY;
        shapeSize.bottom += translateY;

        // 重新绘制
        linePath = null;
    }

    @Override
    public void obj2Json(JsonGenerator generator) throws Exception {
        // Width is written as a number and corners as one-decimal strings, all multiplied by the x
        // local-to-web factor, which is applied to y values too: factor 2 and endY 40.25 give y2
        // "80.5".
        generator.writeStartObject();
        // 线宽
        generator.writeNumberField(Shape.WIDTH, strokeWidth * DisplayUtilWordLib.getScaleXLocalToWeb());
        // 颜色
        int r = (color & 0xff0000) >> 16;
        // With the red mask above, these pull out the colour bytes and leave alpha out: 0xFF102030
        // gives 16, 32 and 48.
        int g = (color & 0x00ff00) >> 8;
        int b = (color & 0x0000ff);
        generator.writeNumberField(Shape.RED, r);
        generator.writeNumberField(Shape.GREEN, g);
        generator.writeNumberField(Shape.BLUE, b);
        
        // 类型
        generator.writeStringField(Shape.TYPE, "rect");
        // 换算原点坐标
        generator.writeStringField("x1", Shape.decimalFormat.format
                (startX * DisplayUtilWordLib.getScaleXLocalToWeb()));
        generator.writeStringField("y1", Shape.decimalFormat.format
                (startY * DisplayUtilWordLib.getScaleXLocalToWeb()));

        // 换算终点坐标
        generator.writeStringField("x2", Shape.decimalFormat.format
                (endX * DisplayUtilWordLib.getScaleXLocalToWeb()));
        generator.writeStringField("y2", Shape.decimalFormat.format
                (endY * DisplayUtilWordLib.getScaleXLocalToWeb()));
        
        generator.writeEndObject();
    }
    
    @Override
    public void scaleEnd() {
        
    }

    /* 
     * (non-Javadoc)
     * @see cn.com.quarelor.word.shapes.Shape#scaleTo(float, android.graphics.RectF)
     */
    @Override
    public void scaleTo(float scale, RectF scaleRect) {
        // Stroke width scales, and the end corner is pushed from scaleRect's top-left by scale.
        // The local startX and startY shadow the fields, so the start corner stays where it was:
        // scaleRect.top 10, endY 30, scale 2 gives endY 50. Right and bottom bounds are then set
        // to the end corner with no stroke margin.
        strokeWidth *= scale;
        float startX = scaleRect.left;
        float startY = scaleRect.top;
        endX = startX + (endX - startX) * scale;
        endY = startY + (endY - startY) * scale;

        // 重新定位边框
        shapeSize.right = endX;
        shapeSize.bottom = endY;

        linePath = null;
    }
    
    @Override
    public void transformScreen(float srcWidth, float destWidth) {
        // The base call rescales shapeSize with the same ratio.
        super.transformScreen(srcWidth, destWidth);
        
        // Y also uses the width ratio, keeping proportions: srcWidth 800 and destWidth 1200 turn
        // (100, 60) into (150, 90). srcWidth must not be zero.
        startX = startX / srcWidth * destWidth;
        startY = startY / srcWidth * destWidth;
        endX = endX / srcWidth * destWidth;
        endY = endY / srcWidth * destWidth;
        
        // Reset and dropped so drawPath rebuilds from the converted corners.
        if (linePath != null) {
            linePath.reset();
            linePath = null;
        }
    }

    
    @Override
    public void draw(Canvas canvas, float scale, RectF showRect) {
        // 去掉橡皮擦效果
        if (isErased) {
            return;
        }
        
        drawPath();
        
        matrix.reset();
        // Scaling then shifting by the scaled origin maps x to (x - showRect.left) * scale: x 80,
        // left 20, scale 3 gives 180.
        matrix.postScale(scale, scale);
        matrix.postTranslate(-showRect.left * scale, -showRect.top * scale);
        
        Path path = new Path(linePath);
        path.transform(matrix);
        
        mPaint.setStrokeWidth(strokeWidth * scale);
        canvas.drawPath(path, mPaint);
    }
    
    @Override
    public boolean drawBigger(Canvas canvas, RectF showRect, float scale) {
        // 去掉橡皮擦效果
        if (isErased) {
            return true;
        }
        
        drawPath();
        
        matrix.reset();
        // Geometry uses FACTOR * scale while the shift uses FACTOR alone, so y maps to y * FACTOR
        // * scale - showRect.top * FACTOR: FACTOR 5, scale 2, top 10 and y 30 give 250.
        matrix.postScale(FACTOR * scale, FACTOR * scale);
        matrix.postTranslate(-showRect.left * FACTOR, -showRect.top * FACTOR);
        
        Path path = new Path(linePath);
        path.transform(matrix);
        
        // Stroke width is multiplied by FACTOR only.
        mPaint.setStrokeWidth(strokeWidth * FACTOR);
        canvas.drawPath(path, mPaint);
        
        return true;
    }
}
