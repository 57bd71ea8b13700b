/*
 * Lists what a page view offers the rest of the reader. This covers high-quality patch handling,
 * resource release, form editing, and starting and ending moves. It also hands out the page's
 * overlay views (drawing, history and moving), its shape history, its form shape, its scale and
 * offsets, and background or enlarged bitmaps.
 */
package cn.com.quarelor.word.view;

import android.graphics.Bitmap;

import cn.com.quarelor.word.shapes.NativeComponent;
import cn.com.quarelor.word.shapes.ShapesHistory;
import cn.com.quarelor.word.shapes.SignDrawShape;
import cn.com.quarelor.word.shapes.TrueFormShape;
import cn.com.quarelor.word.util.CWordLib;

/**
 * MuPDF内容显示的View
 */
public interface MuPDFView {
	void cleanDraw();

	boolean setMoveTop(int top);

	void addHq(boolean update, boolean inval);

	void removeHq();

	void releaseResources();

	void showFormEdit(boolean flag, CWordLib.Mode mode);

	TrueFormShape.EditRect findEditForm();

	TrueFormShape.EditRect findEditForm(float x, float y, String editValue,
			boolean isContainTitle);

	void refershShapes();

	void refreshItem(NativeComponent component);

	void refershView(boolean flag1, boolean flag2);

	void refreshAll();

	void onScale();

	void touchDown();

	void touchUp();

	HistoryDistinctView getHistoryView();

	DistinctView getDrawView();

	void resetFormBg();

	Bitmap[] backgroundBitmap();
	
	void resetTop();

	void readyMove();

	void readyEditMove();

	void endMove();

	ShapesHistory currentShapes();

	void endMove(boolean flag);

	void endEditMove();

	float getScale();

	MovingDistinctView getMovingDrawView();

	int getTotalHeight();

	void removeMedia(SignDrawShape signDrawShape, TrueFormShape.EditRect editRect);

	TrueFormShape getTrueFomrShape();

	int getMTop();

	Bitmap getBigerBitmap(float sx, float sy, float scale, int bmWidth, int bmHeight);
}
