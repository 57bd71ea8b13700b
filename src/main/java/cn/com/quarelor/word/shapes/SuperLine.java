/*
 * Represents a freehand stroke as a list of points and caches its outline as an Android Path,
 * built by StrokeTool or, for a single point, as the brush's dot. Each draw copies that cached
 * path and transforms the copy with a scale, and optionally translate, matrix before the
 * SurperBrush paints it. moveTo, scaleTo, transformScreen and resetPath null the cache so the next
 * draw rebuilds it from the changed points. The stroke serializes through a streaming Jackson
 * writer or an org.json object, and the JSON constructor reads the same fields back, scaling them
 * and growing shapeSize one point at a time.
 */
package cn.com.quarelor.word.shapes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import cn.com.quarelor.word.bf.InkStroke;
import cn.com.quarelor.word.bf.LinePointF;
import cn.com.quarelor.word.bf.StrokeTool;
import cn.com.quarelor.word.bf.SurperBrush;
import cn.com.quarelor.word.tools.ToolBox;
import cn.com.quarelor.word.util.DisplayUtilWordLib;
import cn.com.quarelor.word.util.LogUtilWordLib;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonGenerator;
import org.json.JSONArray;
import org.json.JSONObject;

public class SuperLine extends Shape {

	/**
	 * The list constructor keeps the caller's list itself rather than a copy, so later changes to
	 * that list reach this stroke.
	 */
	private List<LinePointF> points = new ArrayList<LinePointF>();
	/**
	 * Cached outline in unscaled shape coordinates, where null means it must be rebuilt; draw
	 * methods transform a copy, so the cache never carries a view scale.
	 */
	private Path pPath1;
	private int curStartIdx = 0;
	private int curEndIdx = 0;
	private InkStroke curStroke;
	private InkStroke oriStroke;
	/**
	 * Running product of every scaleTo factor; it is passed to StrokeTool.drawPath.
	 */
	private float zoomScale = 1;
	private boolean isBig = false;
	private float pScale = 1;
	/**
	 * Lowest and highest x seen by the JSON constructor; minX starts at 10000, so a point with x
	 * at or above 10000 never replaces it.
	 */
	public float minX = 10000;
	public float maxX = 0;
	private int type;
	private boolean formSign;
	private boolean formFlag;
	private float mScale;
	Matrix matrix = new Matrix();
	private float lastX = 0;
	private float lastY = 0;
	private SurperBrush brush;

	public SuperLine() {
		super(0, 0.0f);
	}

	/**
	 * Builds the outline only when the cache is empty, passing strokeWidth, isBig, zoomScale and
	 * 5.0f / FACTOR to StrokeTool.drawPath; it is synchronized so two threads cannot both build
	 * it.
	 */
	private synchronized void drawPath() {
		if (pPath1 == null) {
			pPath1 = StrokeTool.drawPath(points, strokeWidth, isBig, zoomScale, 5.0f / FACTOR);
		}
	}

	/** Builds the outline when none is cached; a single point gets the brush's dot, drawn on canvas too. */
	private void buildPath(Canvas canvas) {
		if (pPath1 == null) {
			if (points.size() == 1) {
				pPath1 = new Path();
				brush.drawCircle(canvas, points.get(0).x, points.get(0).y, pPath1);
			} else {
				drawPath();
			}
		}
	}

	public void changeWidthScale(float scale, boolean isPublic) {

	}

	@Override
	public void draw(Canvas canvas, float scale) {
		// Unlike the bounded overloads, a one-point stroke rebuilds its dot path on every call and
		// draws the circle straight onto the canvas, then also paints the path.
		this.mScale = scale;
		if(!isErased){
			matrix.reset();
			matrix.postScale(scale, scale);
			if (points.size() == 1) {
				pPath1 = new Path();
				float cx = points.get(0).x;
				float cy = points.get(0).y;
				brush.drawCircle(canvas, cx, cy, pPath1);
			} else if (points.size() > 0) {
				drawPath();
			}
			// The copy takes the matrix so the cached path stays in base coordinates for the next
			// call.
			Path dst = new Path(pPath1);
			dst.transform(matrix);
			brush.drawLinePath(canvas, dst);
		}
	}
	
	@Override
	public void draw(Canvas canvas, float scale, RectF bound){
		this.mScale = scale;
		if(!isErased){
			if(points.size() == 0){
				return;
			}
			matrix.reset();
			matrix.postScale(scale, scale);
			// The offset is added after scaling, so it is given in scaled units: a point (110, 60)
			// with bound (100, 50) and scale 2 lands at (220 - 200, 120 - 100) = (20, 20).
			matrix.postTranslate(-bound.left * scale, -bound.top * scale);
			buildPath(canvas);
			Path dst = new Path(pPath1);
			dst.transform(matrix);
			brush.drawLinePath(canvas, dst);
		}
	}

	@Override
	public boolean drawBigger(Canvas canvas, RectF bound) {
		// Works like the bounded draw with the scale fixed at FACTOR, and returns true whether or
		// not anything was drawn.
		mScale = FACTOR;
		if(!isErased){
			if(points.size() == 0){
				return true;
			}
			matrix.reset();
			matrix.postScale(FACTOR, FACTOR);
			matrix.postTranslate(-bound.left * FACTOR, -bound.top * FACTOR);
			buildPath(canvas);
			Path dst = new Path(pPath1);
			dst.transform(matrix);
			brush.drawLinePath(canvas, dst);
		}
		return true;
	}
	
	@Override
	public boolean drawBigger(Canvas canvas, RectF bound, float scale){
		mScale = FACTOR;
		if(!isErased){
			if(points.size() == 0){
				return true;
			}
			matrix.reset();
			// Points scale by scale * FACTOR, while the offset removes bound.left * FACTOR and
			// bound.top * FACTOR only; with scale 1 this matches the two-argument drawBigger.
			matrix.postScale(scale * FACTOR, scale * FACTOR);
			matrix.postTranslate(-bound.left * FACTOR, -bound.top * FACTOR);
			buildPath(canvas);
			Path dst = new Path(pPath1);
			dst.transform(matrix);
			brush.drawLinePath(canvas, dst);
		}
		return true;
	}

	public List<LinePointF> getPoints() {
		return points;
	}

	public int getType() {
		return type;
	}

	@Override
	public boolean isContainPath(Region region) {
		boolean result = true;
		Region pathRegion = new Region();
		RectF bounds = new RectF();

		// A throwaway Canvas lets buildPath draw a single-point dot without touching any visible
		// surface.
		buildPath(new Canvas());
		pPath1.computeBounds(bounds, true);
		// The clip is the outline's bounds cut to ints, so setPath keeps only the part of the path
		// inside that box.
		pathRegion.setPath(pPath1, new Region((int) bounds.left, (int) bounds.top,
				(int) bounds.right, (int) bounds.bottom));

		if (pathRegion.quickReject(region) || !pathRegion.op(region, Region.Op.INTERSECT))
			result = false;

		return result;
	}

	@Override
	public boolean isContainPoints(float x, float y, float x2, float y2) {
		LogUtilWordLib.d("Line", "isContainPoints");
		RectF r = new RectF(x, y, x2, y2);
		for (PointF point : points) {
			if (r.contains(point.x, point.y)) {
				return true;
			}
		}
		return false;
	}

	public boolean isFormFlag() {
		return formFlag;
	}

	@Override
	public void json2Obj() {

	}

	@Override
	public void moveTo(float px, float py) {
		for (PointF point : points) {
			point.x += px;
			point.y += py;
		}
		shapeSize.left += px;
		shapeSize.right += px;
		shapeSize.top += py;
		shapeSize.bottom += py;
		// Points changed, so the outline is rebuilt on the next draw.
		pPath1 = null;
	}

	@Override
	public void obj2Json(JsonGenerator jsonGeneratorObj) throws Exception {
		// An erased stroke writes nothing at all, not even an empty object.
		if(!isErased){
			jsonGeneratorObj.writeStartObject();

			// With formFlag set, width and coordinates are written as stored; otherwise each is
			// multiplied by the local-to-web x scale, which is also used for y.
			if (formFlag) {
				jsonGeneratorObj.writeNumberField("width", strokeWidth);
			} else {
				jsonGeneratorObj.writeNumberField("width", strokeWidth * DisplayUtilWordLib.getScaleXLocalToWeb());
			}

			int rgb = this.color;
			// Example: color 0xFF3366 gives red 255, green 51 and blue 102.
			int red = (rgb & 0xFF0000) >> 16;
			int green = (rgb & 0x00FF00) >> 8;
			int blue = (rgb & 0x0000FF);

			// modes 9 and 10 store color components as fractions of 255
			if (ToolBox.getInstance().getFileObject().getMode() == 9
					|| ToolBox.getInstance().getFileObject().getMode() == 10) {
				// In modes 9 and 10, green 51 is written as 51 / 255 = 0.2, matching how the JSON
				// constructor reads it back.
				jsonGeneratorObj.writeNumberField("red", (float) red / 255);
				jsonGeneratorObj.writeNumberField("green", (float) green / 255);
				jsonGeneratorObj.writeNumberField("blue", (float) blue / 255);
			} else {
				jsonGeneratorObj.writeNumberField("red", red);
				jsonGeneratorObj.writeNumberField("green", green);
				jsonGeneratorObj.writeNumberField("blue", blue);
			}
			jsonGeneratorObj.writeStringField("type", "line");
			jsonGeneratorObj.writeStringField("id", "");
			if (isBig) {
				// The constructor reads only the value 1 as a big stroke.
				jsonGeneratorObj.writeNumberField("isbig", 1);
			} else {
				jsonGeneratorObj.writeNumberField("isbig", 0);
			}
			jsonGeneratorObj.writeArrayFieldStart("points");
			for (PointF p : points) {
				jsonGeneratorObj.writeStartObject();
				if (formFlag) {
					jsonGeneratorObj.writeStringField("cx", decimalFormat.format(p.x));
					jsonGeneratorObj.writeStringField("cy", decimalFormat.format(p.y));
				} else {
					jsonGeneratorObj.writeStringField("cx",
							decimalFormat.format(p.x * DisplayUtilWordLib.getScaleXLocalToWeb()));
					jsonGeneratorObj.writeStringField("cy",
							decimalFormat.format(p.y * DisplayUtilWordLib.getScaleXLocalToWeb()));
				}
				jsonGeneratorObj.writeEndObject();
			}
			jsonGeneratorObj.writeEndArray();
			jsonGeneratorObj.writeEndObject();
		}
	}


	@Override
	public JSONObject obj2Json() throws Exception {
		JSONObject object = new JSONObject();
		int rgb = this.color;

		object.put("width", strokeWidth * DisplayUtilWordLib.getScaleXLocalToWeb());
		object.put("red", ( rgb & 0xFF0000) >> 16 );
		object.put("green", ( rgb & 0x00FF00) >> 8 );
		object.put("blue", ( rgb & 0x0000FF));
		object.put("type", "line");
		JSONArray coord = new JSONArray();
		for (int i = 0; i < points.size(); i++) {
			JSONObject coordObject = new JSONObject();
			PointF p = points.get(i);
			coordObject.put("cx", decimalFormat.format(p.x * DisplayUtilWordLib.getScaleXLocalToWeb()));
			coordObject.put("cy", decimalFormat.format(p.y * DisplayUtilWordLib.getScaleXLocalToWeb()));
			coord.put(i, coordObject);
		}
		object.put("points", coord);
		return object;
	}

	public void resetPath() {
		pPath1 = null;
	}

	@Override
	public void scaleEnd() {
	}

	@Override
	public void scaleTo(float scale, RectF bound) {
		// Each point is scaled by the inherited scaleTo; the box is then updated from its scaled
		// top-left corner.
		for (LinePointF point : points) {
			scaleTo(point, scale, bound);
		}

		zoomScale *= scale;
		PointF scaleP = scaleTo(new LinePointF(shapeSize.left, shapeSize.top, scale), scale, bound);
		// right and bottom are computed before left and top are overwritten, because width() and
		// height() read the old edges; for a box 10..30, scale 2 and a new left of 5, right
		// becomes 20 * 2 + 5 = 45.
		shapeSize.right = shapeSize.width() * scale + scaleP.x;
		shapeSize.bottom = shapeSize.height() * scale + scaleP.y;
		
		shapeSize.left = scaleP.x;
		shapeSize.top = scaleP.y;
		pPath1 = null;

	}

	public void setFormFlag(boolean formFlag) {
		this.formFlag = formFlag;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Changes only shapeSize, not the points or the cached path; the two branches are inverses, so
	 * left 10 with factor 2 and dx 5 gives 25, and the reverse branch turns 25 back into 10.
	 */
	public void shapeSizeChange(boolean scaleSmall, float mCurrentScaleFactor, float dx, float dy) {
		if (scaleSmall) {
			shapeSize.left = shapeSize.left * mCurrentScaleFactor + dx;
			shapeSize.right = shapeSize.right * mCurrentScaleFactor + dx;
			shapeSize.top = shapeSize.top * mCurrentScaleFactor + dy;
			shapeSize.bottom = shapeSize.bottom * mCurrentScaleFactor + dy;
		} else {
			shapeSize.left = (shapeSize.left - dx) / mCurrentScaleFactor;
			shapeSize.right = (shapeSize.right - dx) / mCurrentScaleFactor;
			shapeSize.top = (shapeSize.top - dy) / mCurrentScaleFactor;
			shapeSize.bottom = (shapeSize.bottom - dy) / mCurrentScaleFactor;
		}
	}

	@Override
	public void transformScreen(float original, float target) {
		super.transformScreen(original, target);
		for (LinePointF point : points) {
			// Coordinates and per-point widths are rescaled by target / original; with original
			// 1080 and target 720, x 540 becomes 360.
			point.x = point.x / original * target;
			point.y = point.y / original * target;
			point.setStrokeWidth(point.getStrokeWidth() / original * target);
		}
		if (pPath1 != null) {
			pPath1.reset();
			pPath1 = null;
		}
	}

	public SuperLine(JSONObject jsonObj, float widthScale, boolean isPublic) {
		// Any parse failure is caught and printed, leaving the fields and points read so far; if
		// it happens before the brush is created, brush stays null.
		try {
			// The width arrives as a string and is scaled by widthScale; a zero result is raised
			// to 1 so the stroke stays visible.
			strokeWidth = Float.parseFloat(jsonObj.getString("width")) * widthScale;
			if (strokeWidth == 0) {
				strokeWidth = 1.0f;
			}

			if (ToolBox.getInstance().getFileObject().getMode() == 9
					|| ToolBox.getInstance().getFileObject().getMode() == 10) {
				this.color = Color.rgb((int) (jsonObj.getDouble("red") * 255),
						(int) (jsonObj.getDouble("green") * 255),
						(int) (jsonObj.getDouble("blue") * 255));
			} else {
				this.color = Color.rgb(jsonObj.getInt("red"), jsonObj.getInt("green"),
						jsonObj.getInt("blue"));
			}
			
			int isbig = 0;
			// A missing or null isbig, or any value other than 1, means not big.
			isbig = jsonObj.isNull("isbig")?0:jsonObj.getInt("isbig");
			if(isbig == 1){
				isBig = true;
			} else {
				isBig = false;
			}

			write = jsonObj.has("isWrite")?jsonObj.getString("isWrite"):"0";
			
			brush = new SurperBrush(this.color, strokeWidth);

			JSONArray jsonArr = jsonObj.getJSONArray("points");
			float x = 0;
			float y = 0;
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject jpoint = jsonArr.getJSONObject(i);
				// Coordinates are stored as strings and scaled by widthScale, the same factor as
				// the width.
				x = Float.parseFloat(jpoint.getString("cx")) * widthScale;
				y = Float.parseFloat(jpoint.getString("cy")) * widthScale;
				if (x < minX) {
					minX = x;
				}
				if (x > maxX) {
					maxX = x;
				}
				// A point without its own width gets 0.
				if(jpoint.isNull("width")){
					points.add(new LinePointF(x, y, 0));
				} else {
					points.add(new LinePointF(x, y, (float) jpoint.getDouble("width") * widthScale));
				}
				// A lone point passes corners offset by its width, or by the stroke width when it
				// has none, so its box has area: point (100, 50) with width 4 passes (96, 46) and
				// (104, 54).
				if(jsonArr.length() == 1){ //如果点只有一个，特殊处理
					compareShapeSize(x - (jpoint.isNull("width") ? strokeWidth : (float) jpoint.getDouble("width") * widthScale), 
							y - (jpoint.isNull("width") ? strokeWidth : (float) jpoint.getDouble("width") * widthScale));
					compareShapeSize(x + (jpoint.isNull("width") ? strokeWidth : (float) jpoint.getDouble("width") * widthScale), 
							y + (jpoint.isNull("width") ? strokeWidth : (float) jpoint.getDouble("width") * widthScale));
				} else {
					compareShapeSize(x, y);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public SuperLine(List<LinePointF> points, int color, float strokeWidth, boolean isBig, float pScale) {
		super(color, strokeWidth);
		this.pScale = pScale;
		this.points = points;
		this.isBig = isBig;
		// Uses this.strokeWidth, the value the super constructor stored.
		brush = new SurperBrush(color, this.strokeWidth);

		for(LinePointF point : points){
			// For a single point the offset is that point's own width, so a width of 0 gives a box
			// with no area.
			if(points.size() == 1){ //如果点只有一个，特殊处理
				compareShapeSize(point.x - point.getStrokeWidth(), 
						point.y - point.getStrokeWidth());
				compareShapeSize(point.x + point.getStrokeWidth(), 
						point.y + point.getStrokeWidth());
			} else {
				compareShapeSize(point.x, point.y);
			}
		}
	}

}
