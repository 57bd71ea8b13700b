/*
 * Declares the callbacks an editing surface uses to reach its host: text styling setters, show and
 * dismiss calls for edit, paste, media and form windows, a viewClick with float coordinates, and
 * queries such as combine, isShowing and currentTabId. refershUndoRedo and removeCheck have the
 * same signatures as those in MagnifiterListener, ScaleListener and ReaderViewListener, so one
 * class can implement them together.
 */
package cn.com.quarelor.word.listener;

import android.graphics.RectF;

import cn.com.quarelor.word.shapes.MoveImage;
import cn.com.quarelor.word.shapes.MoveText;
import cn.com.quarelor.word.shapes.SignDrawShape;
import cn.com.quarelor.word.shapes.TrueFormShape;

public interface CombineListener {

	public void setTextSize(float t);

	public void setTextColor(int color);

	public void setTextBold(boolean bold);

	public void viewClick(float x , float y);

	public void hideEditForm();

	public void showEditForm(TrueFormShape.EditRect rect);

	public void refershUndoRedo(boolean b);

	public void removeCheck(int index);

	public boolean combine();

	public boolean isShowing();

	public void dismissEditWindow();
	
	public void dismissPasteWindow();

	public boolean showImage();

	public boolean isClickInput();

	public void showBar();

	public void showEditWindow(float x , float y , RectF rect);

	public void showMediaForm(SignDrawShape shape, TrueFormShape.EditRect rect);

	public void showEidtText(MoveText moveText, int x, int y, boolean direction);
	
	/**
	 * Takes the four edges as separate floats in left, top, right, bottom order, while
	 * showEditWindow takes a point and a RectF.
	 */
	public void showPasteWindow(float l , float t , float r , float b);
	
	public void showText(int startIndex ,  int lineIndex , int row , int index , float[] f , String s);
	
	public void showMoveView(MoveImage moveImage);

	public int currentTabId();
	
	/**
	 * Takes integer edges, while showPasteWindow takes float edges.
	 */
	public void editChange(int l , int t, int r, int b);
}
