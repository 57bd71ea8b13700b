/*
 * Holds a freehand stroke as a list of points and draws it as a chain of quadratic Bézier
 * segments, with a two-line arrow head at the final point. drawPath builds the path and its paint
 * on demand and caches them in pPath1 and mPaint. moveTo, scaleTo, transformScreen and resetPath
 * change the points or drop the cache, and they clear pPath1 so that the next draw rebuilds it.
 * Each draw method copies the cached path and transforms the copy with the shared matrix. The
 * stroke can be written to JSON and read back from JSON, using the fields width, red, green, blue,
 * type and points.
 */
package cn.com.quarelor.word.shapes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import cn.com.quarelor.word.bf.LinePointF;
import cn.com.quarelor.word.tools.ToolBox;
import cn.com.quarelor.word.util.DisplayUtilWordLib;
import cn.com.quarelor.word.util.LogUtilWordLib;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.JsonGenerator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二阶贝塞尔曲线
 * 
 */
public class CurveLine extends Shape {
	/**
	 * The cached, untransformed path. Null means it must be rebuilt. With fewer than 4 points it
	 * is cached as an empty path.
	 */
	private Path pPath1;
	/**
	 * Created only when a path with at least 4 points is built. While it is null, the draw methods
	 * draw nothing.
	 */
	private Paint mPaint;

	private List<LinePointF> points = new ArrayList<LinePointF>();
    /**
     * Shared by all draw methods. Each one resets it before use.
     */
    Matrix matrix = new Matrix();
    private float lastX = 0;
    private float lastY = 0;
	public CurveLine() {
		super(0, 0);
	}
	
	/**
	 * Does nothing while pPath1 is cached. Each segment uses the previous point as the control and
	 * the midpoint to the current point as the end. For points (0,0),(10,0),(20,10),(30,10) the
	 * segment ends are (5,0),(15,5),(25,10), so the curve stops at the last midpoint and does not
	 * reach the final point.
	 */
	private void drawPath() {
		if (pPath1 == null) {
			if (points.size() < 4) {
				pPath1 = new Path();
				return;
			}

			// The paint is copied together with the path. A later colour change is picked up only
			// after pPath1 has been cleared.
			mPaint = new Paint(paint);

			mPaint.setColor(this.color);

			float startx = points.get(0).x;
			float starty = points.get(0).y;
			
			pPath1 = new Path();
			pPath1.moveTo(startx, starty);
			for (int i = 1; i <= points.size() - 1; i++) {
				LinePointF lineTempModel = points.get(i);
				float endx = lineTempModel.x;
				float endy = lineTempModel.y;
				// 使用二阶贝塞尔曲线连接
				pPath1.quadTo(startx, starty, (endx + startx) / 2, (endy + starty) / 2);
				startx = endx;
				starty = endy;
			}
			
			{
				// arrow head at the last point
		    	PointF pointG = new PointF();
		    	PointF pointH = new PointF();
		    	float endx=points.get(points.size() - 1).x;
		    	float endy=points.get(points.size() - 1).y;
		    	float goX=points.get(points.size() - 2).x;
		    	float goY=points.get(points.size() - 2).y;
				// 2500/5 is integer division, which gives 500, so fS is about 22.36. fAngle is
				// atan(0.5), about 26.57 degrees.
				double fS = Math.sqrt(2500/5);
	    		double fAngle = Math.atan(1 / 2.0);
	    		// The last segment's direction, from the second-to-last point to the last, is
	    		// rotated both ways by fAngle. Each result is subtracted from the tip to get the
	    		// arm ends G and H.
	    		float[] pA1 = DisplayUtilWordLib.rotateVec(endx-goX, endy-goY, fAngle, true, fS);
	            float[] pA2 = DisplayUtilWordLib.rotateVec(endx-goX, endy-goY, -fAngle, true, fS);
	            pointG.x = endx- pA1[0];
	            pointG.y = endy- pA1[1];
	            pointH.x = endx- pA2[0];
	            pointH.y = endy- pA2[1];

	        	// Moving back to the tip before each lineTo keeps the two arms as separate open
	        	// strokes rather than a closed triangle.
	        	pPath1.moveTo(endx,endy);
	    		pPath1.lineTo(pointG.x, pointG.y);
	    		pPath1.moveTo(endx,endy );
	    		pPath1.lineTo(pointH.x, pointH.y);
		    
			}
			

		}
	}

	@Override
	public void draw(Canvas canvas, float scale) {
		if (!isErased) {
			matrix.reset();
			matrix.postScale(scale, scale);
			drawPath();
			// Only a copy is transformed. Transforming pPath1 itself would stack the scale on
			// every redraw.
			Path pDraw = new Path(pPath1);
			pDraw.transform(matrix);
			if (mPaint != null) {
				mPaint.setStrokeWidth(this.strokeWidth * scale);
				canvas.drawPath(pDraw, mPaint);
			}

		}

	}
	@Override
	public boolean drawBigger(Canvas canvas, RectF page, float f) {
    	matrix.reset();
        matrix.postScale(Shape.FACTOR*f, Shape.FACTOR*f);
        matrix.postTranslate(-page.left*Shape.FACTOR, -page.top*Shape.FACTOR);
        drawPath();
		Path pDraw = new Path(pPath1);
		pDraw.transform(matrix);
		if (mPaint != null) {
			mPaint.setStrokeWidth(this.strokeWidth * Shape.FACTOR);
			canvas.drawPath(pDraw, mPaint);
		}

       
        return true ;
	}

	/**
	 * Returns the live list. Changes made through it are not drawn until resetPath clears the
	 * cached path.
	 */
	public List<LinePointF> getPoints() {
		return points;
	}

	@Override
	public boolean isContainPath(Region region) {
		Region reg2 = new Region();
		RectF bpct = new RectF();
		// Builds pPath1 if it is not cached yet. The path is clipped to its own integer bounds
		// to form a region.
		drawPath();
		pPath1.computeBounds(bpct, true);
		reg2.setPath(pPath1,
				new Region((int) bpct.left, (int) bpct.top, (int) bpct.right, (int) bpct.bottom));
		// quickReject is true when the two regions certainly do not overlap. This skips the full
		// intersection.
		if (reg2.quickReject(region)) {
			return false;
		}
		// op returns true when the intersection is not empty.
		if (reg2.op(region, Region.Op.INTERSECT)) {
			return true;
		}
		return false;
	}


	/**
	 * Tests only the stored points, not the curve between them. A rectangle that crosses a segment
	 * but holds no point returns false.
	 */
	@Override
	public boolean isContainPoints(float left, float top, float right,
			float bottom) {
		LogUtilWordLib.d("Line","isContainPoints");
		RectF rect = new RectF(left, top, right, bottom);
		Iterator<LinePointF> iterator = points.iterator();
		while (iterator.hasNext()) {
			PointF point = (PointF) iterator.next();
			if (rect.contains(point.x, point.y)) {
				return true;
			}
		}
		return false;
	}



	/**
	 * Shifts the points in place, along with the bounds, then drops the cached path.
	 */
	@Override
	public void moveTo(float dx, float dy) {
		Iterator<LinePointF> iterator = points.iterator();
		while (iterator.hasNext()) {
			PointF type = (PointF) iterator.next();
			type.x += dx;
			type.y += dy;
		}

		shapeSize.left += dx;
		shapeSize.right += dx;
		shapeSize.top += dy;
		shapeSize.bottom += dy;
		pPath1 = null;
	}
	@Override
	@SuppressWarnings("deprecation")
	public void obj2Json(JsonGenerator generator) throws Exception {
		// Point coordinates are scaled by the X web factor on both axes, as is the width.
		generator.writeStartObject();// 1
		generator.writeNumberField("width",strokeWidth*DisplayUtilWordLib.getScaleXLocalToWeb());
		int color = this.color;
		// For example, 0xFF336699 gives red 51, green 102 and blue 153. The alpha byte is masked
		// away.
		int color_2_red = (color & 0xff0000) >> 16;
		int color_2_green = (color & 0x00ff00) >> 8;
		int color_2_blue = (color & 0x0000ff);

		// In modes 9 and 10 the channels are written as fractions, so 255 becomes 1.0. The
		// constructor reverses this by multiplying by 255.
		if (ToolBox.getInstance().getFileObject().getMode() == 9
				|| ToolBox.getInstance().getFileObject().getMode() == 10) {
			generator.writeNumberField("red", (float) color_2_red / 255);
			generator.writeNumberField("green", (float) color_2_green / 255);
			generator.writeNumberField("blue", (float) color_2_blue / 255);
		} else {
			generator.writeNumberField("red", color_2_red);
			generator.writeNumberField("green", color_2_green);
			generator.writeNumberField("blue", color_2_blue);
		}

		generator.writeStringField("type", "curve");
		generator.writeStringField("id", "");
		generator.writeArrayFieldStart("points");// 3
		Iterator<LinePointF> itPoint = points.iterator();
		while (itPoint.hasNext()) {
			PointF point = (PointF) itPoint.next();
			generator.writeStartObject();// 2
			generator.writeStringField("cx", decimalFormat.format(point.x*DisplayUtilWordLib.getScaleXLocalToWeb()));
			generator.writeStringField("cy", decimalFormat.format(point.y*DisplayUtilWordLib.getScaleXLocalToWeb()));
			generator.writeEndObject();// 2
		}
		generator.writeEndArray();// 3
		generator.writeEndObject();// 1

	}
	
	public void resetPath() {
		pPath1 = null;
	}


	@Override
	public void scaleEnd() {
		
	}



	@Override
	public void scaleTo(float scale, RectF lastRect) {
		Iterator<LinePointF> iterator = points.iterator();
		while (iterator.hasNext()) {
			LinePointF type = iterator.next();
			scaleTo(type, scale, lastRect);
		}

		PointF point = scaleTo(new LinePointF(shapeSize.left, shapeSize.top,
				scale), scale, lastRect);

		// right and bottom are set first, while width() and height() still use the old left and
		// top. Swapping the order would use the new corner.
		shapeSize.right = shapeSize.width() * scale + point.x;
		shapeSize.bottom = shapeSize.height() * scale + point.y;
		shapeSize.left = point.x;
		shapeSize.top = point.y;
		pPath1 = null;
	}
	
	/**
	 * When tag is true, applies zoom and then pan. When false, it inverts that. For example, left
	 * 10 with zoom 2 and panX 5 becomes 25, and (25-5)/2 gives back 10. Only the bounds change,
	 * not the points or the path.
	 */
	public void shapeSizeChange(boolean tag, float zoom, float panX, float panY) {
		if (tag) {
			shapeSize.left = (shapeSize.left * zoom + panX);
			shapeSize.right = (shapeSize.right * zoom + panX);
			shapeSize.top = (shapeSize.top * zoom + panY);
			shapeSize.bottom = (shapeSize.bottom * zoom + panY);
		} else {
			shapeSize.left = ((shapeSize.left - panX) / zoom);
			shapeSize.right = ((shapeSize.right - panX) / zoom);
			shapeSize.top = ((shapeSize.top - panY) / zoom);
			shapeSize.bottom = ((shapeSize.bottom - panY) / zoom);
		}
	}
	
	@Override
	public void transformScreen(float scale, float scale2) {
		super.transformScreen(scale, scale2);
		Iterator<LinePointF> iterator = points.iterator();
		while (iterator.hasNext()) {
			PointF point = (PointF) iterator.next();
			point.x = point.x / scale * scale2;
			point.y = point.y / scale * scale2;
		}
		if(pPath1!=null){
			pPath1.reset();
		    pPath1=null;
		}
	}
	
	
	@Override
	public void json2Obj() {
		
	}
	@Override
	public JSONObject obj2Json() throws Exception {
		JSONObject j = new JSONObject();
		int color = this.color;
		j.put("width",strokeWidth*DisplayUtilWordLib.getScaleXLocalToWeb());
		j.put("red", (color & 0xff0000) >> 16);
		j.put("green", (color & 0x00ff00) >> 8);
		j.put("blue", (color & 0x0000ff));
		
		j.put("type", "curve");
		JSONArray jarray = new JSONArray();
		int i=0;
		while(i < points.size()){
			JSONObject j1 = new JSONObject();
			LinePointF point = points.get(i);
			j1.put("cx", decimalFormat.format(point.x*DisplayUtilWordLib.getScaleXLocalToWeb()));
			j1.put("cy", decimalFormat.format(point.y*DisplayUtilWordLib.getScaleXLocalToWeb()));
			jarray.put(i++, j1);
		}
		j.put("points", jarray);
		return j;	
	}
	
	/**
	 * Reads width and colour according to the same mode rules as the writer. A parsed width of
	 * zero becomes 1.
	 */
	public CurveLine(JSONObject j,float scale) {
		super();
		try {
			strokeWidth = Float.parseFloat(j.getString("width"))*scale;
			if (strokeWidth == 0)
				strokeWidth = 1;

			if (ToolBox.getInstance().getFileObject().getMode() == 9
					|| ToolBox.getInstance().getFileObject().getMode() == 10) {
				this.color = Color.rgb((int) (j.getDouble("red") * 255),
						(int) (j.getDouble("green") * 255),
						(int) (j.getDouble("blue") * 255));
			} else {
				this.color = Color.rgb(j.getInt("red"), j.getInt("green"),
						j.getInt("blue"));
			}
				JSONArray jarray = j.getJSONArray("points");
				// These locals shadow the fields of the same name and track the last kept point.
				float lastX = 0f;
				float lastY = 0f;
				for (int index = 0; index < jarray.length(); index++) {
					JSONObject json = jarray.getJSONObject(index);
					float pointX = Float.parseFloat(json.getString("cx"))*scale;
					float pointY = Float.parseFloat(json.getString("cy"))*scale;
					// skip points closer than 3 to the previous kept point
					if (index != 0 && DisplayUtilWordLib.distance(pointX,pointY,lastX,lastY) < 3) {
						continue;
					}
					if(json.isNull("width")){
						points.add(new LinePointF(pointX, pointY, (float) 0));
					}else{
						points.add(new LinePointF(pointX, pointY, (float) json.getDouble("width")*scale));
					}
					// This checks the raw array length, so only a one-entry array grows its bounds
					// by the point width or stroke width on each side. This gives a single dot
					// some area.
					if (jarray.length() == 1) {
						float strp=strokeWidth;
						if (!json.isNull("width")) {
							strp = (float) json.getDouble("width")*scale;
					}
						compareShapeSize(pointX-strp, pointY-strp);
						compareShapeSize(pointX+strp, pointY+strp);
					}else {
						compareShapeSize(pointX,pointY);
					}
					lastX = pointX;
					lastY = pointY;
				}
			
				
			
		} catch (JSONException e) {
			// On a JSONException the shape keeps whatever fields and points were parsed before the
			// error.
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list change this shape.
	 */
	public CurveLine(List<LinePointF> linePointFList, int page, float thickness,
			boolean isSeapen, float scaleEnd) {
		super(page, thickness);
		points = linePointFList;
		for (PointF point : points) {
			// A single point grows the bounds by its own stroke width on each side.
			if (points.size() == 1) {
				float strp = ((LinePointF)point).getStrokeWidth();
				compareShapeSize(point.x-strp,point.y-strp);
				compareShapeSize(point.x+strp,point.y+strp);
			} else {
				compareShapeSize(point.x, point.y);
			}
		}
	}
	/**
	 * Returns early when there are no points. After scaling, the translate puts lastRect's
	 * top-left at the canvas origin.
	 */
	@Override
	public void draw(Canvas canvas, float scale, RectF lastRect) {
		if (points.size() == 0) {
			return ;
		}
    	matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(-lastRect.left*scale, -lastRect.top*scale);
        drawPath();
		Path pDraw = new Path(pPath1);
		pDraw.transform(matrix);
		if (mPaint != null) {
			mPaint.setStrokeWidth(this.strokeWidth * scale);
			canvas.drawPath(pDraw, mPaint);
		}
	}


	/**
	 * Returns true even when there are no points.
	 */
	@Override
	public boolean drawBigger(Canvas canvas, RectF lastRect) {
		if (points.size() == 0) {
			return true;
		}
    	matrix.reset();
        matrix.postScale(Shape.FACTOR, Shape.FACTOR);
        matrix.postTranslate(-lastRect.left*Shape.FACTOR, -lastRect.top*Shape.FACTOR);
        
		// Builds pPath1 and mPaint if they are not cached yet.
		drawPath();
		Path pDraw = new Path(pPath1);
		pDraw.transform(matrix);
		if (mPaint != null) {
			mPaint.setStrokeWidth(this.strokeWidth * Shape.FACTOR);
			canvas.drawPath(pDraw, mPaint);
		}
		return true;
	}

	
}
