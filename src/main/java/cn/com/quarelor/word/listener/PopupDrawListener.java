/*
 * Declares the host side of a popup drawing view. It gives vertical metrics (bottom, screen height
 * and total height), scrolling by float distances, and move start and end. moveTop and moveDown
 * take an int and return a boolean result, and the host also hands out its ShapesHistory and
 * MagnifiterEditView.
 */
package cn.com.quarelor.word.listener;

import android.graphics.RectF;

import cn.com.quarelor.word.shapes.ShapesHistory;
import cn.com.quarelor.word.view.MagnifiterEditView;

public interface PopupDrawListener {

	public int getBottom();

	public void readyDraw(RectF rect);

	public ShapesHistory getShapesHistory();

	public void readyMove();

	public void endMove();

	public MagnifiterEditView editView();

	public void scroll(float distanceX, float distanceY);

	public int getScreenHeight();

	public int getTotalHeight();

	public boolean moveTop(int top);

	public boolean moveDown(int down);

}
