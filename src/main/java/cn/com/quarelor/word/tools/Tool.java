/*
 * Base for touch tools: holds the tool name and the drag corners x1,y1 and x2,y2, all starting at
 * zero, which subclasses update in touchStart, touchMove and touchEnd and may draw in drawPreview.
 */
package cn.com.quarelor.word.tools;

import android.graphics.Canvas;

public abstract class Tool {

	protected ToolBox.ToolName name;
	public float x1, y1, x2, y2;

	public Tool(ToolBox.ToolName name) {
		this.name = name;
		x1 = y1 = y2 = x2 = 0;
	}

	public abstract void drawPreview(Canvas canvas, float scale);
	public abstract void touchStart(float x, float y);
	public abstract void touchMove(float x, float y);
	public abstract void touchEnd(float x, float y);
	
	
	public ToolBox.ToolName getName() {
		return this.name;
	}
	

}
