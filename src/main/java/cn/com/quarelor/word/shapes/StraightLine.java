/*
 * Models a straight line, optionally dashed or ending in an arrowhead, built from JSON or from
 * coordinates. It is drawn onto a Canvas at several scales, hit-tested against a region or
 * rectangle, moved and scaled, and written out through a Jackson generator. drawPath lazily builds
 * the cached linePath and mPaint on the first draw. moveTo, scaleTo and transformScreen set
 * linePath to null so the next draw rebuilds it from the current endpoints. Each draw variant
 * copies the cached path before transforming it, so the cache stays in untransformed coordinates.
 */
package cn.com.quarelor.word.shapes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import cn.com.quarelor.word.util.DisplayUtilWordLib;

import org.codehaus.jackson.JsonGenerator;
import org.json.JSONException;
import org.json.JSONObject;

public class StraightLine extends Shape {

	/**
	 * Endpoints in local units; the JSON constructor has already multiplied them by its scale
	 * argument.
	 */
	private float startX, startY, endX, endY;

	private Path linePath;

	/**
	 * A value of 1 makes drawPath use a dashed paint; any other value draws a solid line.
	 */
	private int flag;

	private Paint mPaint;

	private boolean arrow;

	/**
	 * Shared by every draw call and reset each time, so transforms from earlier calls never
	 * accumulate.
	 */
	private Matrix matrix = new Matrix();

	/**
	 * Arrowhead tips, filled by setArrow only when arrow is true.
	 */
	private PointF p1;

	private PointF p2;

	/**
	 * A JSONException is printed and swallowed, leaving any fields not yet read at their defaults.
	 * For example, width "2" with scale 1.5 gives strokeWidth 3.
	 */
	public StraightLine(JSONObject jsonObj, float scale) {
		try {
			strokeWidth = Float.parseFloat(jsonObj.getString("width"))
					* scale;
			// A width that is 0 after scaling, from width "0" or scale 0, falls back to 1.
			if (strokeWidth == 0) {
				strokeWidth = 1;
			}
			int red = jsonObj.getInt("red");
			int green = jsonObj.getInt("green");
			int blue = jsonObj.getInt("blue");
			color = Color.rgb(red, green, blue);
			startX = Float.parseFloat(jsonObj.getString("x1")) * scale;
			startY = Float.parseFloat(jsonObj.getString("y1")) * scale;
			endX = Float.parseFloat(jsonObj.getString("x2")) * scale;
			endY = Float.parseFloat(jsonObj.getString("y2")) * scale;
			if (jsonObj.has("flag")) {
				flag = jsonObj.getInt("flag");
			}
			compareShapeSize(startX - strokeWidth, startY - strokeWidth);
			compareShapeSize(endX + strokeWidth, endY + strokeWidth);
			if (jsonObj.has("type")) {
				arrow = jsonObj.getString("type").equals("arrow");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public StraightLine(float startX, float startY, float endX, float endY,
			int color, float width, boolean arrow) {
		super(color, width);
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		this.arrow = arrow;
		compareShapeSize(startX - width, startY - width);
		compareShapeSize(endX + width, endY + width);
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	private void drawPath() {
		// The path and paint are built once and reused until another method clears linePath.
		if (linePath == null) {
			// Copying the base paint keeps the colour and dash effect off the paint inherited from
			// Shape.
			mPaint = new Paint(paint);
			mPaint.setColor(color);
			if (flag == 1) {
				//虚线
				DashPathEffect effect = new DashPathEffect(new float[] { 15, 15 }, 1);
				mPaint.setPathEffect(effect);
			}
			linePath = new Path();
			linePath.moveTo(startX, startY);
			linePath.lineTo(endX, endY);
			if (arrow) {
				setArrow();
				// Each arrow side starts with a moveTo back to the end point, so the two sides are
				// separate strokes and not joined to each other.
				linePath.moveTo(endX, endY);
				linePath.lineTo(p1.x, p1.y);
				linePath.moveTo(endX, endY);
				linePath.lineTo(p2.x, p2.y);
			}
		}

	}

	/**
	 * Each arrow side is sqrt(500), about 22.36 units long, at ±atan(0.5), about 26.57 degrees,
	 * from the line direction passed to rotateVec.
	 */
	private void setArrow() {
		p1 = new PointF();
		p2 = new PointF();
		// 箭头边长
		double dis = Math.sqrt(500f);
		// 求反正切
		double tanAngle = Math.atan(0.5f);
		// 箭头边1的点
		float[] distanceXY = DisplayUtilWordLib.rotateVec(endX
				- startX, endY - startY, tanAngle, true, dis);
		// 箭头边2的点
		float[] distanceXY2 = DisplayUtilWordLib.rotateVec(endX
				- startX, endY - startY, -tanAngle, true, dis);

		// Subtracting the offsets places the tips back along the line behind the end point.
		p1.x = endX - distanceXY[0];
		p1.y = endY - distanceXY[1];
		p2.x = endX - distanceXY2[0];
		p2.y = endY - distanceXY2[1];
	}

	@Override
	public void draw(Canvas canvas, float scale) {
		if (isErased) {
			return;
		}
		drawPath();
		// Here the stroke width scales with the geometry; the other draw variants keep the
		// unscaled strokeWidth.
		mPaint.setStrokeWidth(strokeWidth * scale);
		matrix.reset();
		matrix.postScale(scale, scale);
		Path newPath = new Path(linePath);
		newPath.transform(matrix);
		canvas.drawPath(newPath, mPaint);
	}

	@Override
	public void draw(Canvas canvas, float scale, RectF rect) {
		if (isErased) {
			return;
		}
		drawPath();
		matrix.reset();
		matrix.postScale(scale, scale);
		// The translate comes after the scale, so the rect origin is scaled too. With rect.left
		// 100 and scale 2, x = 150 maps to 300 - 200 = 100.
		matrix.postTranslate(-rect.left * scale, -rect.top * scale);
		Path newPath = new Path(linePath);
		newPath.transform(matrix);
		mPaint.setStrokeWidth(strokeWidth);
		canvas.drawPath(newPath, mPaint);
	}

	@Override
	public boolean drawBigger(Canvas canvas, RectF areaRect) {
		if (isErased) {
			return true;
		}
		drawPath();
		matrix.reset();
		matrix.postScale(FACTOR, FACTOR);
		matrix.postTranslate(-areaRect.left * FACTOR, -areaRect.top * FACTOR);
		Path newPath = new Path(linePath);
		newPath.transform(matrix);
		mPaint.setStrokeWidth(strokeWidth);
		canvas.drawPath(newPath, mPaint);
		return true;
	}

	@Override
	public boolean drawBigger(Canvas canvas, RectF areaRect, float scale) {
		if (isErased) {
			return true;
		}
		drawPath();
		matrix.reset();
		matrix.postScale(FACTOR * scale, FACTOR * scale);
		matrix.postTranslate(-areaRect.left * FACTOR, -areaRect.top * FACTOR);
		Path newPath = new Path(linePath);
		newPath.transform(matrix);
		mPaint.setStrokeWidth(strokeWidth);
		canvas.drawPath(newPath, mPaint);
		return true;
	}

	@Override
	public boolean isContainPath(Region select) {
		Region r1 = new Region();
		RectF rf = new RectF();
		Path path = new Path();
		path.moveTo(startX - strokeWidth, startY - strokeWidth);
		path.lineTo(endX - strokeWidth, endY - strokeWidth);
		path.lineTo(endX + strokeWidth, endY + strokeWidth);
		path.lineTo(startX + strokeWidth, startY + strokeWidth);
		path.lineTo(startX - strokeWidth, startY - strokeWidth);
		path.computeBounds(rf, true);
		r1.setPath(path, new Region((int) rf.left, (int) rf.top,
				(int) rf.right, (int) rf.bottom));
		return !r1.quickReject(select) && r1.op(select, Region.Op.INTERSECT);
	}

	@Override
	public boolean isContainPoints(float left, float top, float right,
			float bottom) {
		RectF rectf = new RectF(left, top, right, bottom);
		// rectf是否包含直线的两个坐标点
		if (rectf.contains(Math.min(startX, endX), Math.min(startY, endY),
				Math.max(startX, endX), Math.max(startY, endY))) {
			return true;
		}
		return false;
	}

	@Override
	public void moveTo(float dx, float dy) {
		startX = startX + dx;
		startY = startY + dy;

		endX = endX + dx;
		endY = endY + dy;

		shapeSize.left += dx;
		shapeSize.right += dx;
		shapeSize.top += dy;
		shapeSize.bottom += dy;
		// Clearing the cache makes the next draw rebuild the path at the moved position.
		linePath = null;
	}

    @Override
    public JSONObject obj2Json() throws Exception {
        return null;
    }

    @Override
	public void obj2Json(JsonGenerator jGen) throws Exception {
		// 写出一个对象
		jGen.writeStartObject();
		// Width and all four coordinates use the x-axis local-to-web factor.
		float webWidth = strokeWidth * DisplayUtilWordLib.getScaleXLocalToWeb();

		jGen.writeNumberField("width", webWidth);
		// 画笔颜色
		int red = (color & 0xff0000) >> 16;
		int green = (color & 0x00ff00) >> 8;
		int blue = (color & 0x0000ff);
		jGen.writeNumberField("red", red);
		jGen.writeNumberField("green", green);
		jGen.writeNumberField("blue", blue);
		if(arrow){
			jGen.writeStringField("type","arrow");
		}else{
			// flag is written only for non-arrow lines.
			jGen.writeStringField("type","straight");
			//是否是虚线
			jGen.writeNumberField("flag", flag);
		}
		// 起止坐标
		jGen.writeStringField("x1", decimalFormat.format(startX
				* DisplayUtilWordLib.getScaleXLocalToWeb()));
		jGen.writeStringField("y1", decimalFormat.format(startY
				* DisplayUtilWordLib.getScaleXLocalToWeb()));
		jGen.writeStringField("x2", decimalFormat.format(endX
				* DisplayUtilWordLib.getScaleXLocalToWeb()));
		jGen.writeStringField("y2", decimalFormat.format(endY
				* DisplayUtilWordLib.getScaleXLocalToWeb()));
		// 写入结束标记
		jGen.writeEndObject();
	}

	@Override
	public void json2Obj() {

	}

	@Override
	public void scaleEnd() {
	}

	@Override
	public void scaleTo(float scale, RectF firstRect) {
		// Only the end point is scaled, about the top-left of firstRect; the start point stays
		// put. With left 0, endX 50 and scale 2, endX becomes 100. The bounds' right and bottom
		// then follow the new end point.
		strokeWidth *= scale;
		endX = firstRect.left + (endX - firstRect.left) * scale;
		endY = firstRect.top + (endY - firstRect.top) * scale;
		shapeSize.right = endX;
		shapeSize.bottom = endY;
		linePath = null;
	}

	@Override
	public void transformScreen(float localPageWidth, float localPageHeight) {
		super.transformScreen(localPageWidth, localPageHeight);
		// Both axes are divided by the page width and multiplied by the page height.
		startX = (startX / localPageWidth) * localPageHeight;
		startY = (startY / localPageWidth) * localPageHeight;
		endX = (endX / localPageWidth) * localPageHeight;
		endY = (endY / localPageWidth) * localPageHeight;
		if (linePath != null) {
			linePath.reset();
			linePath = null;
		}
	}

}
