/*
 * Records the corners of a drag, x1,y1 at touch-down and x2,y2 at each move or release, in the
 * public fields, and draws no preview.
 */
package cn.com.quarelor.word.tools;

import android.graphics.Canvas;

public class TextRectangleTool extends Tool {
	
	private ToolBox mToolBox;
	private float scale = 1.0f;
	public TextRectangleTool(ToolBox toolBox, ToolBox.ToolName name) {
		super(name);
		this.mToolBox = toolBox;
	}

	
	@Override
	public void drawPreview(Canvas canvas, float scale) {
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
		// x2 and y2 are not reset here, so until the next move they keep the previous drag's
		// values.
		x1 = x;
		y1 = y;
	}

	
}
