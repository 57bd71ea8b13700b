/*
 * Records a freehand stroke as a list of touch points and previews it as joined segments drawn
 * with the tool box's preview paint. touchStart empties the list and adds the first point,
 * touchMove appends, and touchEnd adds nothing, so each stroke begins with touchStart.
 */
package cn.com.quarelor.word.tools;

import android.graphics.Canvas;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class LineTool extends Tool {
	
	private List<PointF> points;	
	private ToolBox mToolBox;
	

	public LineTool(ToolBox toolBox, ToolBox.ToolName name) {
		super(name);
		this.mToolBox = toolBox;
		points = new ArrayList<PointF>();
	}

	@Override
	public void drawPreview(Canvas canvas, float scale) {
		// Stops at size minus one so each segment joins point i to point i+1; with zero or one
		// point nothing is drawn. Points are stored unscaled and scaled only at draw time.
		for(int i = 0; i < points.size() - 1; i++){
			canvas.drawLine(points.get(i).x * scale, points.get(i).y * scale, points.get(i + 1).x * scale, points.get(i+1).y * scale, mToolBox.getPrePaint());
		}
	}
	
	@Override
    public void touchStart(float x, float y) {
    	points.clear();
    	PointF point = new PointF();
    	point.x = x;
    	point.y = y;
    	points.add(point);
    }

    @Override
    public void touchMove(float x, float y) {
    	PointF point = new PointF();
    	point.x = x;
    	point.y = y;
    	points.add(point);
    }

    @Override
    public void touchEnd(float x, float y) {
    	
    }

}
