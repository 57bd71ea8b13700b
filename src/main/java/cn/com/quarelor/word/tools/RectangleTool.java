/*
 * Tracks a drag rectangle from the touch-down corner x1,y1 to the latest touch point x2,y2 and
 * previews it with its own copy of the tool box's preview paint.
 */
package cn.com.quarelor.word.tools;

import android.graphics.Canvas;
import android.graphics.Paint;

public class RectangleTool extends Tool {
	private Paint rectpaint;
	
	public RectangleTool(ToolBox toolBox, ToolBox.ToolName name) {
		super(name);
		rectpaint = new Paint(toolBox.getPrePaint());
	}

	@Override
	public void drawPreview(Canvas canvas, float scale) {
		// touchStart zeroes x2 and y2, so (0,0) means no move has arrived yet and nothing is
		// drawn.
		if (x2 == 0 && y2 == 0){
			return;
		}
		canvas.drawRect(x1 * scale, y1 * scale, x2 * scale, y2 * scale, rectpaint);
	}

	@Override
	public void touchEnd(float x, float y) {
		x2 = x;
		y2 = y;
	}

	@Override
	public void touchMove(float x, float y) {
		x2 = x;
		y2 = y;		
	}

	@Override
	public void touchStart(float x, float y) {
		x1 = x;
		y1 = y;
		x2 = 0;
		y2 = 0;
	}

}
