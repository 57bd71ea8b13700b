/*
 * Declares the callbacks a magnifier view uses against its host. They refresh with a SuperLine,
 * draw a region onto a Canvas at a given scale, read the ShapesHistory and the scale, and switch
 * modes through changeType with a hand-writing flag.
 */
package cn.com.quarelor.word.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

import cn.com.quarelor.word.shapes.ShapesHistory;
import cn.com.quarelor.word.shapes.SuperLine;

public interface MagnifiterListener {

	public void refershReaderView(boolean b, SuperLine line);

	public void refershUndoRedo(boolean b);

	public RectF historyRect();

	public void moveBiggerView();

	public int getType();

	public void removeCheck(int index);

	public float getScale();

	public void drawBigger(Canvas canvas, RectF rect, float scale);

	public ShapesHistory getShapesHistory();
	
	public void changeType(boolean isHandWrite);

}
