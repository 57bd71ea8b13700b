/*
 * Declares scale, page-type and current-page queries. It also declares edit and paste window calls
 * with the same parameter lists as in CombineListener.
 */
package cn.com.quarelor.word.listener;

import android.graphics.RectF;

public interface ScaleListener {

	public float getScale();

	public void showEditWindow(float x, float y, RectF rect);

	public void showPasteWindow(float l, float t, float r, float b);

	public boolean isFormPage();

	public void removeCheck(int index);

	public void refershUndoRedo(boolean b);

	public boolean isCurrent();

	public void dismissEditWindow();

	public void dismissPasteWindow();

}
