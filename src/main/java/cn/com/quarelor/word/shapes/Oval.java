/*
 * Holds an ellipse defined by two opposite corners in unscaled document coordinates, built from
 * explicit values or from a JSON object whose lengths are multiplied by a scale factor. drawPath
 * lazily builds a cached Path and Paint from those corners. Each draw variant copies the cached
 * path, transforms the copy with a shared Matrix for the requested scale, viewport offset or
 * magnification, and strokes it. moveTo, scaleTo and transformScreen edit the corners and set
 * linePath to null, so the next draw rebuilds it, while shapeSize keeps the stroke-widened bounds
 * used for selection.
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
 * 可以画椭圆和正圆的图形类
 * 
 * 
 */
public class Oval extends Shape {
    /**
     * Corners of the ellipse's bounding box; start need not be above-left of end, since
     * isContainPoints orders them with min and max.
     */
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    /**
     * Per-shape copy of the shared static paint, made in drawPath; each draw call resets its
     * stroke width to match the current scale.
     */
    private Paint mPaint;
    /**
     * Cached outline at scale 1; null means drawPath must rebuild it, which moveTo, scaleTo and
     * transformScreen force.
     */
    private Path linePath;

    /**
     * Reused by every draw method; each one resets it before building its transform, so nothing
     * carries over between calls.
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
    public Oval(float startX, float startY, float endX, float endY, int color,
            float strokeWidth) {
        super(color, strokeWidth);
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;

        // The base constructor starts shapeSize as an inverted box, so these two calls set the
        // bounds to the corners grown by the stroke width: corners (10,20) and (110,80) with width
        // 4 give 6,16 to 114,84.
        compareShapeSize(startX - strokeWidth, startY - strokeWidth);
        compareShapeSize(endX + strokeWidth, endY + strokeWidth);
    }
    
    /**
     * The implicit super() runs Shape's init before any parsing. A missing key throws
     * JSONException, which is caught and ends parsing with later fields left at their defaults; a
     * non-numeric string makes parseFloat throw NumberFormatException, which reaches the caller.
     */
    public Oval(JSONObject object, float scale) {
        try {
            strokeWidth = Float.parseFloat(object.getString(Shape.WIDTH)) * scale;
            // A width that parses or scales to zero is replaced by 1.
            if (strokeWidth == 0) {
                strokeWidth = 1;
            }
            
            // Color.rgb gives a fully opaque colour; no alpha is read.
            color = Color.rgb(object.getInt(Shape.RED), object.getInt(Shape.GREEN), object.getInt(Shape.BLUE));
            
            startX = Float.parseFloat(object.getString("x1")) * scale;
            startY = Float.parseFloat(object.getString("y1")) * scale;
            
            endX = Float.parseFloat(object.getString("x2")) * scale;
            endY = Float.parseFloat(object.getString("y2")) *scale;
            
            // A missing type key counts as an oval; any other type value skips the widening below,
            // so shapeSize keeps the initial inverted values set in Shape.
            String type = "oval";
            if (object.has(Shape.TYPE)) {
                type = object.getString(Shape.TYPE);
            }
            if ("oval".equals(type)) {
                compareShapeSize(startX - strokeWidth, startY - strokeWidth);
                compareShapeSize(endX + strokeWidth, endY + strokeWidth);
            }
        } catch (JSONException e) {
        }
    }
    
    /**
     * Returns null; JSON output goes through the JsonGenerator overload.
     */
    @Override 
    public JSONObject obj2Json() throws Exception {
        return null;
    }
    
    @Override 
    public void json2Obj () {
        
    }
    
    /**
     * Builds the paint and path only while linePath is null, so repeated draws reuse them. The
     * path stays in unscaled coordinates and callers transform a copy. The paint is copied from
     * the static paint that Shape's init created and takes this shape's colour.
     */
    private void drawPath() {
        if (linePath == null) {
            mPaint = new Paint(paint);
            mPaint.setColor(color);
            
            linePath = new Path();
            RectF oval = new RectF(startX, startY, endX, endY);
            linePath.addOval(oval, Path.Direction.CCW);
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
            // Erased shapes are skipped, not deleted; RemovedShape.undoShapes can clear the flag
            // again.
            return;
        }
        
        // The cached path is copied before transforming, so linePath stays unscaled for the next
        // call at another scale.
        drawPath();
        
        matrix.reset();
        matrix.postScale(scale, scale);
        
        Path path = new Path(linePath);
        path.transform(matrix);
        
        // Stroke width scales with the geometry: width 3 at scale 2 draws 6 wide.
        mPaint.setStrokeWidth(strokeWidth * scale);
        canvas.drawPath(path, mPaint);
    }
    
    @Override
    public boolean drawBigger(Canvas canvas, RectF showRect) {
        // 去掉橡皮擦效果
        if (isErased) {
            return true;
        }
        
        drawPath();
        
        matrix.reset();
        // Magnifies by FACTOR and moves showRect's top-left to the origin: with FACTOR 5 and
        // showRect.left 100, x 120 maps to (120 - 100) * 5 = 100. Returns true even for an erased
        // shape.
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
        // Fills the ellipse into a Region limited to its bounds, whose edges are truncated by the
        // int casts (a right edge of 10.7 becomes 10). quickReject returns early when the regions
        // cannot meet. op leaves the intersection in tempRegion and returns true only when it is
        // not empty, so overlap anywhere inside the ellipse counts, not only on its outline.
        Region tempRegion = new Region();

        RectF bounds = new RectF();
        Path path = new Path();
        path.moveTo(startX, startY);
        RectF oval = new RectF(startX, startY, endX, endY);
        path.addOval(oval, Path.Direction.CCW);
        path.computeBounds(bounds, true);

        tempRegion.setPath(path, new Region((int)bounds.left, (int)bounds.top,
                (int)bounds.right, (int)bounds.bottom));
        if (!tempRegion.quickReject(region) && tempRegion.op(region, Region.Op.INTERSECT)) {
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
        // True only when the whole corner box lies inside or on the query rectangle; stroke width
        // is ignored, and an empty query rectangle, such as one with left equal to right, contains
        // nothing.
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
        // Corners and bounds shift by the same amount so selection tests stay in step with what is
        // drawn.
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
        // local-to-web factor, which is used for y values as well: factor 0.5 and startX 245 give
        // x1 "122.5". The type is written as "oval", so the JSON constructor widens the bounds
        // when reading it back.
        generator.writeStartObject();
        // 线宽
        generator.writeNumberField(Shape.WIDTH, (strokeWidth) * DisplayUtilWordLib.getScaleXLocalToWeb());
        // 颜色
        int r = (color & 0xff0000) >> 16;
        // Together with r above, these masks split the colour into bytes and drop alpha:
        // 0xFF336699 gives 51, 102 and 153.
        int g = (color & 0x00ff00) >> 8;
        int b = (color & 0x0000ff);
        generator.writeNumberField(Shape.RED, r);
        generator.writeNumberField(Shape.GREEN, g);
        generator.writeNumberField(Shape.BLUE, b);
        
        // 类型
        generator.writeStringField(Shape.TYPE, "oval");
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
        // Stroke width is multiplied, and the end corner moves away from scaleRect's top-left by
        // scale. The local startX and startY shadow the fields, so the start corner itself does
        // not move: scaleRect.left 100, endX 200, scale 1.5 gives endX 250. Only the right and
        // bottom bounds are then set, to the end corner with no stroke margin.
        strokeWidth *= scale;
        float startX = scaleRect.left;
        float startY = scaleRect.top;
        endX = startX + (endX - startX) * scale;
        endY = startY + (endY- startY) * scale;

        // 重新定位边框
        shapeSize.right = endX;
        shapeSize.bottom = endY;

        linePath = null;
    }
    
    @Override
    public void transformScreen(float srcWidth, float destWidth) {
        // The base call rescales shapeSize by the same ratio.
        super.transformScreen(srcWidth, destWidth);
        
        // Both axes use the width ratio so proportions are kept: srcWidth 1080 and destWidth 720
        // turn x 540 into 360 and y 900 into 600. srcWidth must be nonzero, or the values become
        // infinite or NaN.
        startX = startX / srcWidth * destWidth;
        startY = startY / srcWidth * destWidth;
        endX = endX / srcWidth * destWidth;
        endY = endY / srcWidth * destWidth;
        
        // Cleared and dropped so drawPath rebuilds from the converted corners.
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
        
        // Scaling first and then shifting by the scaled origin maps x to (x - showRect.left) *
        // scale: x 150, left 100, scale 2 gives 100.
        matrix.reset();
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
        // Geometry is scaled by FACTOR * scale, but the shift uses FACTOR alone, so x maps to x *
        // FACTOR * scale - showRect.left * FACTOR: FACTOR 5, scale 2, left 100, x 120 gives 700.
        matrix.postScale(FACTOR * scale, FACTOR * scale);
        matrix.postTranslate(-showRect.left * FACTOR, -showRect.top * FACTOR);
        
        Path path = new Path(linePath);
        path.transform(matrix);
        
        // The stroke is multiplied by FACTOR only, not by scale.
        mPaint.setStrokeWidth(strokeWidth * FACTOR);
        canvas.drawPath(path, mPaint);
        
        return true;
    }
}
