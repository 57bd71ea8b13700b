/*
 * A freehand stroke is kept as a list of LinePointF samples that can be rendered, serialised,
 * moved, scaled and hit-tested against an eraser path. Each of the three draw methods first resets
 * the width state (mLineWidth, preWidth) to the base stroke width. It then walks the samples,
 * turning each step into a quadratic curve between segment midpoints with a width from
 * getLineWidth, and writes that width back into the sample so later draws reuse it. A line flagged
 * by iseraser is drawn instead as one straight polyline with earsePaint, and a one-sample
 * non-eraser line is drawn as a single dot. The JSON constructor multiplies stored values by a
 * caller-given scale, both obj2Json methods multiply by DisplayUtilWordLib's local-to-web factor,
 * and isContainLines tests whether an eraser path touches the stroke.
 */
package cn.com.quarelor.word.shapes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import cn.com.quarelor.word.bf.LinePointF;
import cn.com.quarelor.word.model.LineDraw;
import cn.com.quarelor.word.util.DisplayUtilWordLib;
import cn.com.quarelor.word.util.LogUtilWordLib;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonGenerator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rendering goes through the paints and state inherited from Shape; strokeWidth is the base width
 * that each sample's own width is compared with.
 */
public class Line extends Shape {
	/**
	 * Scratch path shared by all segments and draws; every draw method resets it before building.
	 */
	private Path path = new Path();
	/**
	 * Stroke samples in local coordinates, each with its own width; a width of 0, or one equal to
	 * strokeWidth, makes the draw methods compute a new one.
	 */
	private List<LinePointF> points = new ArrayList<LinePointF>();
	/**
	 * mLineWidth is the base width of the current draw and preWidth the width of the previous
	 * segment; both start at strokeWidth on each draw, and getLineWidth then advances preWidth.
	 */
	private float mLineWidth;
	private float preWidth;
	/**
	 * Non-zero marks an eraser stroke, drawn with earsePaint as a plain polyline with no width
	 * variation.
	 */
	private int iseraser;

	/**
	 * 得到两个点组成的直线的截距
	 * 
	 * @param p1
	 *            点1
	 * @param p2
	 *            点2
	 */
	private float getB(PointF p1, PointF p2) {
		// Intercept from b = y1 - k*x1; for (0,2) and (2,6) it gives (0*6 - 2*2)/(0 - 2) = 2. With
		// equal x the float division gives infinity or NaN, so callers handle vertical segments
		// separately.
		return (p1.x * p2.y - p1.y * p2.x) / (p1.x - p2.x);
	}

	/**
	 * 计算点到直线的距离
	 * 
	 * @param k
	 *            斜率
	 * @param b
	 *            b值
	 * @param p
	 *            点p
	 */
	private float getDistancePoint2Line(float k, float b, PointF p) {
		// Perpendicular distance |kx - y + b| / sqrt(k*k + 1); for k = 1, b = 0 and p = (5,7) it
		// is 2/1.414, about 1.41.
		return (float) (Math.abs(k * p.x - p.y + b) / Math.sqrt(k * k + 1));
	}

	/**
	 * 得到两个点组成的直线的斜率
	 * 
	 * @param p1
	 *            点1
	 * @param p2
	 *            点2
	 */
	private float getK(PointF p1, PointF p2) {
		// A vertical pair gives infinity or NaN here rather than an exception.
		return (p1.y - p2.y) / (p1.x - p2.x);
	}

	/**
	 * 判断橡皮擦点是否和所有的linepoint点相交
	 * 
	 * @param point
	 *            橡皮擦点
	 * @param ls
	 *            坐标点
	 * @param eraserR
	 *            橡皮擦半径
	 * @return true 擦除成功, false 擦除失败.
	 */
	private boolean isContainLinesPoint(LinePointF point, List<LinePointF> ls, float eraserR) {

		// Fewer than two points in ls form no segment, so the result is false. Each segment p0-p1
		// is visited in turn, and p0 moves on whether or not the tests pass.
		if (ls.size() > 1) {
			PointF p0 = ls.get(0);
			for (int j = 1; j < ls.size(); j++) {
				PointF p1 = ls.get(j);
				// Cheap pre-test using the segment's bounding box, grown on every side by eraserR
				// plus the point's stroke width. RectF.contains accepts only left <= x < right and
				// top <= y < bottom, so a point exactly on the right or bottom edge fails.
				RectF rect = new RectF(Math.min(p0.x, p1.x) - eraserR - point.getStrokeWidth(), Math.min(p0.y, p1.y) - eraserR - point.getStrokeWidth(),
						Math.max(p0.x, p1.x) + eraserR + point.getStrokeWidth(), Math.max(p0.y, p1.y) + eraserR + point.getStrokeWidth());

				if (rect.contains(point.x, point.y)) {
					float k = getK(p0, p1);
					float b = getB(p0, p1);
					// Distance to the infinite line through the segment, not to the segment
					// itself; the box test above limits how far past the ends a hit can lie. A
					// vertical segment uses the horizontal gap because k and b are not finite
					// there.
					float dis = p0.x == p1.x ? Math.abs(point.x - p0.x) : getDistancePoint2Line(k, b, point);
					// Tolerance is eraserR plus the full stroke width, for example 10 + 4 = 14.
					if (dis <= eraserR + point.getStrokeWidth()) {
						return true;
					} else {
						p0 = ls.get(j);
						continue;
					}

				} else {
					p0 = ls.get(j);
					continue;
				}
			}
		}

		return false;
	}

	// 口水笔效果
	private void paintOneDab(Canvas canvas, float scale, float cx, float cy) {
		// The dot's diameter equals the paint's stroke width, which callers set from strokeWidth
		// times the scale first; save and restore keep the rotation and scaling from affecting
		// later drawing.
		float r = paint.getStrokeWidth() / 2f;
		canvas.save();
		canvas.rotate(120, cx, cy);
		canvas.scale(1, 1, cx, cy);		
		canvas.drawCircle(cx, cy, r, paint);		
		canvas.restore();
	}

	@Override
	public boolean isContainPoints(float x1, float y1, float x2, float y2) {
		LogUtilWordLib.d("Line", "isContainPoints");
		// Callers must pass x1 < x2 and y1 < y2, since RectF.contains is false for an inverted
		// rectangle. Only the samples are tested, so a rectangle crossed by a segment between two
		// samples is no hit.
		RectF rect = new RectF(x1, y1, x2, y2);
		for (PointF p : points) {
			if (rect.contains(p.x, p.y)) {
				return true;
			}
		}
		return false;
	}

	public Line(List<LinePointF> points, int color, float strokeWidth) {
		super(color, strokeWidth);
		// The list is kept by reference, so the caller's later edits and the widths the draw
		// methods write into its points are shared.
		this.points = points;
		// iseraser still has its default of 0 here, so the paint colour is set.
		if (iseraser == 0) {
			paint.setColor(color);
		}
		for (LinePointF p : points) {

			// A one-point line grows its bounds by its stroke width on every side so the dot has
			// area; longer lines use the raw coordinates.
			if (points.size() == 1) {
				compareShapeSize(p.x - p.getStrokeWidth(), p.y - p.getStrokeWidth());
				compareShapeSize(p.x + p.getStrokeWidth(), p.y + p.getStrokeWidth());
			} else {
				compareShapeSize(p.x, p.y);
			}

		}
	}

	public Line() {
		super(0, 0);
	}

	@Override
	public void draw(Canvas canvas, float scale) {
		if (isErased)
			return;

		path.reset();
		// Restarting from strokeWidth makes getLineWidth's variation begin at the base width on
		// every draw.
		mLineWidth = strokeWidth;
		preWidth = strokeWidth;
		if (iseraser == 0) {
			paint.setColor(this.color);
		} else {
			earsePaint.setStrokeWidth(strokeWidth * scale);
		}
		// Requires at least one point; an empty list makes get(0) throw IndexOutOfBoundsException.
		float x1 = points.get(0).x * scale;
		float y1 = points.get(0).y * scale;

		// An eraser with a single sample reaches drawPath with an empty path.
		if (points.size() < 2) {
			if (iseraser == 0) {
				paint.setStrokeWidth(super.strokeWidth * scale);
				paintOneDab(canvas, scale, x1, y1);
			}
		} else {
			path.moveTo(x1, y1);
			if (iseraser == 0) {
				// When selected, a first pass draws each segment with paintSelected 4 pixels wider
				// than the stroke; the path and start point are then reset and the loop below
				// paints the stroke on top, leaving the wider outline as a border.
				if (this.isSelected) {

					for (int k = 1; k <= points.size() - 1; k++) {
						LinePointF p = points.get(k);
						float x2 = p.x * scale;
						float y2 = p.y * scale;

						// A sample whose width is 0 or still equals strokeWidth gets one from
						// getLineWidth, measured from the previous sample in unscaled units, and
						// stores it divided by scale; any other stored width is used as is. With
						// selection on, the first pass stores these widths and the second pass
						// reuses them.
						if ((strokeWidth == p.getStrokeWidth()) || (p.getStrokeWidth() == 0)) {
							getLineWidth(x1 / scale, y1 / scale, p.x, p.y, scale);
							p.setStrokeWidth(paint.getStrokeWidth() / scale);
						} else {
							paint.setStrokeWidth(p.getStrokeWidth() * scale);
						}
						// Each curve runs from the previous midpoint to the current midpoint with
						// the previous sample as control. For (0,0), (10,0), (10,10) at scale 1
						// this gives (0,0) to (5,0), then (5,0) to (10,5) with control (10,0), so
						// the stroke ends at the last segment's midpoint.
						path.quadTo(x1, y1, (x2 + x1) / 2, (y2 + y1) / 2);
						paintSelected.setStrokeWidth(paint.getStrokeWidth() + 4);
						canvas.drawPath(path, paintSelected);// 画划线框
						path.reset();
						if (k != points.size()) {
							path.moveTo((x2 + x1) / 2, (y2 + y1) / 2);
						}
						x1 = x2;
						y1 = y2;
					}
					x1 = points.get(0).x * scale;
					y1 = points.get(0).y * scale;
					path.reset();
					path.moveTo(x1, y1);
				}

				for (int k = 1; k <= points.size() - 1; k++) {
					LinePointF p = points.get(k);
					float x2 = p.x * scale;
					float y2 = p.y * scale;

					if ((strokeWidth == p.getStrokeWidth()) || (p.getStrokeWidth() == 0)) {
						getLineWidth(x1 / scale, y1 / scale, p.x, p.y, scale);
						p.setStrokeWidth(paint.getStrokeWidth() / scale);
					} else {
						paint.setStrokeWidth(p.getStrokeWidth() * scale);
					}
					path.quadTo(x1, y1, (x2 + x1) / 2, (y2 + y1) / 2);
					if (canvas != null) {
						// Each curve is drawn on its own because the paint's width changes between
						// segments; the path then restarts at the midpoint.
						canvas.drawPath(path, paint);
					}
					path.reset();
					path.moveTo((x2 + x1) / 2, (y2 + y1) / 2);
					x1 = x2;
					y1 = y2;
				}
			} else {
				// The eraser path stays one continuous polyline at the width set above and is
				// drawn once after the loop.
				for (int k = 1; k <= points.size() - 1; k++) {
					PointF p = points.get(k);
					float x2 = p.x * scale;
					float y2 = p.y * scale;
					path.lineTo(x2, y2);
				}
			}
		}

		// draw path
		if (iseraser != 0) {
			canvas.drawPath(path, earsePaint);
		}
	}
	@Override
	public void draw(Canvas canvas, float scale, RectF rectF) {
		if(isErased) return;
		path.reset();
		mLineWidth = super.strokeWidth;
		preWidth = super.strokeWidth;
		if (iseraser == 0) {
			paint.setColor(this.color);
		} else {
			earsePaint.setStrokeWidth(strokeWidth * scale);
		}
		float x1 = points.get(0).x;
		float y1 = points.get(0).y;
		// Coordinates are shifted so rectF's top-left becomes the origin, then scaled: x = 110
		// with left 100 and scale 2 gives 20.
		float x1_2 = (x1 - rectF.left) * scale;
		float y1_2 = (y1 - rectF.top) * scale;

		if (points.size() < 2) {
			if (iseraser == 0) {
				paint.setStrokeWidth(super.strokeWidth * scale);				
				paintOneDab(canvas, scale, x1_2, y1_2);
			}
		} else {
			path.moveTo(x1_2, y1_2);
			if (iseraser == 0) {

				if (isSelected) {

					for (int k = 1; k <= points.size() - 1; k++) {
						LinePointF p = points.get(k);
						float x2 = p.x;
						float y2 = p.y;
						float x2_2 = (x2 - rectF.left) * scale;
						float y2_2 = (y2 - rectF.top) * scale;
						if ((strokeWidth == p.getStrokeWidth()) || (p.getStrokeWidth() == 0)) {
							// Undoing the shift and scale recovers local coordinates, 20/2 + 100 =
							// 110, so distances match those of the other draw methods.
							getLineWidth(x1_2 / scale + rectF.left, y1_2 / scale + rectF.top, p.x, p.y, scale);
							p.setStrokeWidth(paint.getStrokeWidth() / scale);
						} else {
							paint.setStrokeWidth(p.getStrokeWidth() * scale);
						}

						path.quadTo(x1_2, y1_2, (x2_2 + x1_2) / 2, (y2_2 + y1_2) / 2);
						paintSelected.setStrokeWidth(paint.getStrokeWidth() + 4);
						canvas.drawPath(path, paintSelected);// 画划线框
						path.reset();
						if (k != points.size()) {
							path.moveTo((x2_2 + x1_2) / 2, (y2_2 + y1_2) / 2);
						}
						x1_2 = x2_2;
						y1_2 = y2_2;
					}
					x1 = points.get(0).x;
					y1 = points.get(0).y;
					x1_2 = (x1 - rectF.left) * scale;
					y1_2 = (y1 - rectF.top) * scale;
					path.reset();
					path.moveTo(x1_2, y1_2);
				}

				for (int k = 1; k <= points.size() - 1; k++) {
					LinePointF p = points.get(k);
					float x2 = p.x;
					float y2 = p.y;
					float x2_2 = (x2 - rectF.left) * scale;
					float y2_2 = (y2 - rectF.top) * scale;

					if ((strokeWidth == p.getStrokeWidth()) || (p.getStrokeWidth() == 0)) {
						getLineWidth(x1_2 / scale + rectF.left, y1_2 / scale + rectF.top, p.x, p.y, scale);
						p.setStrokeWidth(paint.getStrokeWidth() / scale);
					} else {
						paint.setStrokeWidth(p.getStrokeWidth() * scale);
					}

					path.quadTo(x1_2, y1_2, (x2_2 + x1_2) / 2, (y2_2 + y1_2) / 2);
					canvas.drawPath(path, paint);
					path.reset();
					path.moveTo((x2_2 + x1_2) / 2, (y2_2 + y1_2) / 2);
					x1_2 = x2_2;
					y1_2 = y2_2;
				}
			} else {

				for (int k = 1; k <= points.size() - 1; k++) {
					PointF p = points.get(k);
					float x2 = p.x;
					float y2 = p.y;
					float x2_2 = (x2 - rectF.left) * scale;
					float y2_2 = (y2 - rectF.top) * scale;
					path.lineTo(x2_2, y2_2);
				}
			}
		}

		if (iseraser != 0) {
			canvas.drawPath(path, earsePaint);
		}

	}
	@Override
	public boolean drawBigger(Canvas canvas, RectF rectF) {
		if (isErased) {
			return true;
		}
		// Renders at Shape's FACTOR with rectF's top-left as origin, and reports true in every
		// case, erased lines included.
		preWidth = mLineWidth = super.strokeWidth;
		if (iseraser == 0) {
			paint.setColor(this.color);
		}

		float x1 = points.get(0).x, y1 = points.get(0).y;
		float x1_2 = (x1 - rectF.left) * FACTOR;
		float y1_2 = (y1 - rectF.top) * FACTOR;
		path.reset();
		path.moveTo(x1_2, y1_2);

		if (points.size() < 2) {
			if (iseraser == 0) {
				paint.setStrokeWidth(strokeWidth * FACTOR);
				paintOneDab(canvas, FACTOR, x1_2, y1_2);
			}
		} else {
			if (iseraser == 0) {
				for (int k = 1; k <= points.size() - 1; k++) {
					LogUtilWordLib.d("Line", "drawBigger,drawPath");

					LinePointF p = points.get(k);

					if ((strokeWidth == p.getStrokeWidth()) || (p.getStrokeWidth() == 0)) {
						getLineWidth(x1, y1, p.x, p.y, FACTOR);
						p.setStrokeWidth(paint.getStrokeWidth() / FACTOR);
					} else {
						paint.setStrokeWidth(p.getStrokeWidth() * FACTOR);
					}

					float x2 = p.x, y2 = p.y;
					// x1 and y1 move to this sample right after the width step, so the next
					// getLineWidth call measures from it.
					x1 = x2;
					y1 = y2;
					float x2_2 = (x2 - rectF.left) * FACTOR;
					float y2_2 = (y2 - rectF.top) * FACTOR;
					path.quadTo(x1_2, y1_2, (x2_2 + x1_2) / 2, (y2_2 + y1_2) / 2);
					canvas.drawPath(path, paint);
					// Here the selection outline is drawn after each stroke segment, on top of it.
					if (isSelected) {

						paintSelected.setStrokeWidth(paint.getStrokeWidth() + 4);// 画划线框
						canvas.drawPath(path, paintSelected);// 画划线框
					}
					path.reset();
					path.moveTo((x2_2 + x1_2) / 2, (y2_2 + y1_2) / 2);
					x1_2 = x2_2;
					y1_2 = y2_2;
				}
			} else {
				// The eraser width is set only on this branch, when there are at least two
				// samples.
				earsePaint.setStrokeWidth(strokeWidth * FACTOR);
				for (int k = 1; k <= points.size() - 1; k++) {
					PointF p = points.get(k);
					float x2 = p.x, y2 = p.y;
					float x2_2 = (x2 - rectF.left) * FACTOR;
					float y2_2 = (y2 - rectF.top) * FACTOR;
					path.lineTo(x2_2, y2_2);

				}
			}
		}

		if (iseraser != 0) {
			canvas.drawPath(path, earsePaint);

		}
		return true;
	}

	@Override
	public void obj2Json(JsonGenerator jsonGenerator) throws Exception {
		// An erased line writes nothing and so drops out of the streamed JSON.
		if (isErased)
			return;
		jsonGenerator.writeStartObject();
		int color = this.color;
		jsonGenerator.writeNumberField("iseraser", iseraser);
		jsonGenerator.writeNumberField("width", this.strokeWidth * DisplayUtilWordLib.getScaleXLocalToWeb());
		// Colour is split into 8-bit channels and alpha is dropped: 0xFF3366CC gives red 51, green
		// 102, blue 204.
		jsonGenerator.writeNumberField("red", ((color & 0xFF0000) >> 16));
		jsonGenerator.writeNumberField("green", ((color & 0xFF00) >> 8));
		jsonGenerator.writeNumberField("blue", (color & 0xFF));

		jsonGenerator.writeStringField("type", "line");
		jsonGenerator.writeArrayFieldStart("points");
		for (LinePointF p : points) {
			jsonGenerator.writeStartObject();
			// Coordinates go out as decimalFormat strings and widths as numbers; x, y and widths
			// all use the same x factor.
			jsonGenerator.writeStringField("cx", decimalFormat.format(p.x * DisplayUtilWordLib.getScaleXLocalToWeb()));
			jsonGenerator.writeStringField("cy", decimalFormat.format(p.y * DisplayUtilWordLib.getScaleXLocalToWeb()));

			jsonGenerator.writeNumberField("width", p.getStrokeWidth() * DisplayUtilWordLib.getScaleXLocalToWeb());
			jsonGenerator.writeEndObject();
		}
		jsonGenerator.writeEndArray();
		jsonGenerator.writeEndObject();
	}

	@Override
	public JSONObject obj2Json() throws Exception {
		// Writes the same fields as the streaming variant but does not check isErased, so an
		// erased line is still serialised.
		JSONObject shapeObject = new JSONObject();
		int color = this.color;
		shapeObject.put("iseraser", iseraser);
		shapeObject.put("width", this.strokeWidth * DisplayUtilWordLib.getScaleXLocalToWeb());
		shapeObject.put("red", ((color & 0xFF0000) >> 16));
		shapeObject.put("green", ((color & 0xFF00) >> 8));
		shapeObject.put("blue", (color & 0xFF));
		shapeObject.put("type", "line");
		JSONArray points = new JSONArray();
		for (int i = 0; i < this.points.size(); i++) {
			JSONObject point = new JSONObject();
			LinePointF p = this.points.get(i);
			point.put("cx", decimalFormat.format(p.x * DisplayUtilWordLib.getScaleXLocalToWeb()));
			point.put("cy", decimalFormat.format(p.y * DisplayUtilWordLib.getScaleXLocalToWeb()));

			point.put("width", p.getStrokeWidth() * DisplayUtilWordLib.getScaleXLocalToWeb());
			points.put(i, point);

		}
		shapeObject.put("points", points);
		return shapeObject;
	}

	public int getIsEraser() {
		return iseraser;
	}

	public void setIsEraser(int iserase) {
		this.iseraser = iserase;
	}

	/**
	 * 由本地json文件得到的对象，坐标应该是本地的
	 * @param jLine
	 * @param scale
	 */
	public Line(JSONObject jLine,float scale) {
		try {
			// width and iseraser are read as strings and then parsed, so a value that is not
			// numeric throws NumberFormatException, which the catch below does not handle.
			strokeWidth = Float.parseFloat(jLine.getString("width"))*scale;
			iseraser = Integer.parseInt(jLine.getString("iseraser"));
			// A missing or null channel counts as 0; Color.rgb makes the colour fully opaque.
			int red=jLine.isNull("red")?0:jLine.getInt("red");
			int green=jLine.isNull("green")?0:jLine.getInt("green");
			int blue=jLine.isNull("blue")?0:jLine.getInt("blue");
			this.color = Color.rgb(red, green, blue);			
			JSONArray jPoints = jLine.getJSONArray("points");
			for (int i = 0; i < jPoints.length(); ++i) {
				JSONObject pointJsonObj = jPoints.getJSONObject(i);
				float cx = Float.parseFloat(pointJsonObj.getString("cx"))*scale;
				float cy = Float.parseFloat(pointJsonObj.getString("cy"))*scale;
				// A point without a width gets 0, which the draw methods treat as a request to
				// compute one.
				if(pointJsonObj.isNull("width")){
					points.add(new LinePointF(cx, cy, 0));
				}else{
					points.add(new LinePointF(cx, cy, (float)pointJsonObj.getDouble("width")*scale));
				}				
				// As in the list constructor, a one-point line grows its bounds on every side by
				// the point's width, or by strokeWidth when the point has none.
				if (jPoints.length() == 1) {
					compareShapeSize(cx-(pointJsonObj.isNull("width")?strokeWidth:(float)pointJsonObj.getDouble("width")*scale),
							cy-(pointJsonObj.isNull("width")?strokeWidth:(float)pointJsonObj.getDouble("width")*scale));
					compareShapeSize(cx+(pointJsonObj.isNull("width")?strokeWidth:(float)pointJsonObj.getDouble("width")*scale),
							cy+(pointJsonObj.isNull("width")?strokeWidth:(float)pointJsonObj.getDouble("width")*scale));
				} else {
					compareShapeSize(cx, cy);//是否更新rectF 
				}
			}			
		} catch (JSONException e) {			
			// A JSONException ends parsing where it occurred; values and points read before it
			// stay set, and the draw methods still need at least one point.
			e.printStackTrace();
		}
		
	}

	@Override
	public void moveTo(float dx, float dy) {
		// Samples and bounds move by the same offset, so the bounds stay aligned with the stroke.
		for (LinePointF point : points) {
			point.x += dx;
			point.y += dy;
		}
		shapeSize.left += dx;
		shapeSize.right += dx;
		shapeSize.top += dy;
		shapeSize.bottom += dy;
	}

	@Override
	public void scaleTo(float scale, RectF rectF) {
		for (LinePointF point : points) {// 基准点是旧的矩形坐上角
			scaleTo(point, scale, rectF);
		}
		// rectF不变
		PointF newRightBottomPoint =  this.scaleTo(new LinePointF(shapeSize.left, shapeSize.top, scale), scale, rectF);
		shapeSize.right = shapeSize.width()*scale+newRightBottomPoint.x;
		shapeSize.bottom = shapeSize.height()*scale+newRightBottomPoint.y;
		shapeSize.left = newRightBottomPoint.x;		
		shapeSize.top = newRightBottomPoint.y;
	}

	@Override
	public void json2Obj() {


	}

	@Override
	public void scaleEnd() {
		
	}

	public void getLineWidth(float sx, float sy, float ex, float ey, float scale) {
		float distance = (float)Math.sqrt((ex - sx) * (ex - sx) + (ey - sy) * (ey - sy));

		// The step length is capped at 150 and divided by 50, so distance2 lies between 0 and 3.
		float distance1 = distance > 150 ? 150 : distance;
		float distance2 = distance1 / 50 * 1.0f;
		System.out.println("distance----------------- " + distance2 + " -----------------");

		float xishu = 0.1f;
		// addValue is 10% of the base width, capped at 0.5; below width 3 the uncapped 10%
		// applies, which is under 0.3 anyway.
		float addValue = mLineWidth * 0.1 > 0.5 ? 0.5f : mLineWidth * xishu;
		System.out.println("addValue1----------------- " + addValue + " -----------------");

		addValue = mLineWidth < 3 ? mLineWidth * xishu : addValue;
		System.out.println("addValue2----------------- " + addValue + " -----------------");

		System.out.println("mLineWidth----------------- " + mLineWidth + " -----------------");
		System.out.println("preWidth----------------- " + preWidth + " -----------------");
		
		float lineWidth = 1;
		// Short steps thicken and long steps thin. With base 6 and preWidth 6, a 20-unit step
		// gives 1.0*6 = 6, not greater, so the width drops to 5.5; a following 10-unit step gives
		// 1.2*6 = 7.2 > 5.5, so it rises to 6.0. Steps of 70 or more always thin.
		if ((1.4-distance2)*mLineWidth > preWidth) {// 加粗	
			lineWidth = preWidth + addValue;
			if (lineWidth > 2.0f * mLineWidth) {// 限定加粗的宽度，防止宽度随距离增长加粗太快
				lineWidth = 2.0f * mLineWidth;
			}			
		} else {// 减轻
			float value = preWidth - addValue;
			lineWidth = value < 1.0f ? 1.0f : value;
		}		
		// The result is kept for the next call and set on paint times scale, where the draw
		// methods read it back.
		preWidth = lineWidth;
		paint.setStrokeWidth(lineWidth * scale);
	}

	public boolean isContainLines(List<LinePointF> points, float eraserR) throws Exception {
		// The parameter points is the eraser path and this.points the stroke; an eraser path with
		// fewer than two points never hits.
		if (points.size() > 1) {
			LinePointF p0 = this.points.get(0);// IndexOutOfBoundsException

			// A one-sample stroke is tested by its distance to each eraser segment.
			if (this.points.size() == 1) {

				return isContainLinesPoint(p0, points,eraserR);
			} else {
				for (int i = 1; i < this.points.size(); i++) {

					LinePointF p1 = this.points.get(i);
					LineDraw dp = new LineDraw(p0, p1);// 绘制好框 y
					// newDp gets its own LinePointF copies of p0 and p1, so the shifts below write
					// into those copies while dp keeps the true ends to shift from.
					LineDraw newDp = new LineDraw(new LinePointF(p0.x, p0.y, 0), new LinePointF(p1.x, p1.y, 0));

					LinePointF lp0 = points.get(0);// 擦除的形状矩形
					for (int j = 1; j < points.size(); j++) {
						LinePointF lp1 = points.get(j);
						LineDraw ep = new LineDraw(lp0, lp1);
						// Each stroke segment is tested against each eraser segment, first
						// unshifted and then shifted diagonally by d = half of p0's width +
						// eraserR in four directions; any result other than -1 is a hit. With
						// width 4 and eraserR 10, d = 12, so (0,0)-(100,0) is also tried as
						// (-12,-12)-(88,-12).
						if (ep.getIntersect(newDp) != -1) {
							return true;
						} else {

							newDp.getP1().x = dp.getP1().x - (p0.getStrokeWidth()/2 + eraserR);
							newDp.getP2().x = dp.getP2().x - (p0.getStrokeWidth()/2 + eraserR);
							newDp.getP1().y = dp.getP1().y - (p0.getStrokeWidth()/2 + eraserR);
							newDp.getP2().y = dp.getP2().y - (p0.getStrokeWidth()/2 + eraserR);
							if (ep.getIntersect(newDp) != -1) {
								return true;
							} else {
								newDp.getP1().x = dp.getP1().x - (p0.getStrokeWidth()/2 + eraserR);
								newDp.getP2().x = dp.getP2().x - (p0.getStrokeWidth()/2 + eraserR);
								newDp.getP1().y = dp.getP1().y + (p0.getStrokeWidth()/2 + eraserR);
								newDp.getP2().y = dp.getP2().y + (p0.getStrokeWidth()/2 + eraserR);
								if (ep.getIntersect(newDp) != -1) {
									return true;
								} else {
									newDp.getP1().x = dp.getP1().x + (p0.getStrokeWidth()/2 + eraserR);
									newDp.getP2().x = dp.getP2().x + (p0.getStrokeWidth()/2 + eraserR);
									newDp.getP1().y = dp.getP1().y - (p0.getStrokeWidth()/2 + eraserR);
									newDp.getP2().y = dp.getP2().y - (p0.getStrokeWidth()/2 + eraserR);
									if (ep.getIntersect(newDp) != -1) {
										return true;
									} else {
										newDp.getP1().x = dp.getP1().x + (p0.getStrokeWidth()/2 + eraserR);
										newDp.getP2().x = dp.getP2().x + (p0.getStrokeWidth()/2 + eraserR);
										newDp.getP1().y = dp.getP1().y + (p0.getStrokeWidth()/2 + eraserR);
										newDp.getP2().y = dp.getP2().y + (p0.getStrokeWidth()/2 + eraserR);
										if (ep.getIntersect(newDp) != -1) {
											return true;
										} else {
											// 橡皮擦的一点和画笔的两点都要判断侧
											RectF r1 = new RectF(p0.x - (p0.getStrokeWidth()/2 + eraserR),
													p0.y - (p0.getStrokeWidth()/2 + eraserR), p0.x + (p0.getStrokeWidth()/2 + eraserR),
													p0.y + (p0.getStrokeWidth()/2 + eraserR));
											// Last test: boxes of half-side d around p0 and p1,
											// both sized from p0's width, checked for either
											// eraser endpoint.
											if (r1.contains(lp0.x, lp0.y) || r1.contains(lp1.x, lp1.y)) {
												return true;
											} else {
												RectF r2 = new RectF(p1.x - (p0.getStrokeWidth()/2 + eraserR),
														p1.y - (p0.getStrokeWidth()/2 + eraserR), p1.x + (p0.getStrokeWidth()/2 + eraserR),
														p1.y + (p0.getStrokeWidth()/2 + eraserR));
												if (r2.contains(lp0.x, lp0.y) || r2.contains(lp1.x, lp1.y)) {
													return true;
												} else {
													lp0 = points.get(j);
													continue;
												}
											}
										}
									}
								}
							}
						}
					}
					// Both walks advance their start point so that consecutive samples form the
					// segments; the first hit returns at once.
					p0 = this.points.get(i);
				}
			}
		}
		return false;
	}
}
