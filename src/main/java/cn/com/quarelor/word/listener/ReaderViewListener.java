/*
 * Declares the operations other components use to drive the reader. These cover page navigation
 * and deletion, redraws, mode switching through CWordLib.Mode, undo and redo, placing text, images
 * and media, form lookup, and access to the current ShapesHistory, Adapter and bitmaps.
 * AttachListener returns an implementation from getReadListener. The setters here accept the
 * CombineListener, BigMoveListener and PageChangeListener types declared alongside it.
 */
package cn.com.quarelor.word.listener;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;

import cn.com.quarelor.word.shapes.MoveImage;
import cn.com.quarelor.word.shapes.MoveText;
import cn.com.quarelor.word.shapes.NativeComponent;
import cn.com.quarelor.word.shapes.Shape;
import cn.com.quarelor.word.shapes.ShapesHistory;
import cn.com.quarelor.word.shapes.SignDrawShape;
import cn.com.quarelor.word.shapes.TextShape;
import cn.com.quarelor.word.shapes.TrueFormShape;
import cn.com.quarelor.word.util.CWordLib;
import cn.com.quarelor.word.view.BigerView;

import java.util.List;

/**
 * 阅读器的监听类 可在操作过程中改变ReaderView的状态
 */
public interface ReaderViewListener {

	/**
	 * 当前双击查看的时候传入View，其他情况此方法为null
	 */
	public View getDisplayedView();

	/**
	 * 全文重绘
	 */
	public void refreshAll();

	/**
	 * 设置当前双击查看的View
	 */
	public void setDisplayedViewIndex(int i);

	/**
	 * 重绘当前的显示
	 */
	public void refersh();

	/**
	 * Takes two boolean flags, while refersh above takes none.
	 */
	public void refershView(boolean b, boolean b1);

	/**
	 * 获得当前定位的从零开始的index位置
	 */
	public int getDisplayedViewIndex();

	/**
	 * 设置阅读器的Adapter
	 */
	public void setAdapter(Adapter adpter);

	/**
	 * 获得当前界面手写的内容
	 */
	public ShapesHistory getCurrentShapes();

	/**
	 * 获得阅读器的Adapter
	 */
	public Adapter getAdapter();

	/**
	 * 获得当前阅读器的图片
	 */
	public Bitmap[] currentBackgroundBitmap();

	/**
	 * Takes no arguments and returns nothing, so an implementer gets no layout data through this
	 * call.
	 */
	public void bigLayoutEnd();

	/**
	 * 放大镜的放大不同
	 */
	public float getMinScale();

	/**
	 * 回车事件
	 */
	public void enterPressed(int index);

	/**
	 * 改变当前模式
	 * 
	 * @param m
	 */
	public void changeViewModel(CWordLib.Mode m);

	/**
	 * Returns the same CWordLib.Mode type that changeViewModel accepts.
	 */
	public CWordLib.Mode getMode();

	/**
	 * 关闭
	 */
	public void close();

	/**
	 * Returns a boolean result, as reDo and undoMove do, so callers can branch on whether the step
	 * ran.
	 */
	public boolean undo();

	public boolean reDo();

	public void autoMove();

	/**
	 * drawText is overloaded with the TextShape version below, and Java picks between them by the
	 * argument's static type, so a bare null argument does not compile without a cast.
	 */
	public void drawText(final MoveText mt);

	public void showDistanct();

	/**
	 * Takes a point as two floats and returns a float array, whose length and order the
	 * implementation decides.
	 */
	public float[] getSourceXY(float x, float y);

	public boolean undoMove();

	public void cleanDraw();

	public void drawText(TextShape textShape);

	/**
	 * disenableUndo and disenableRedo take no arguments and return a boolean, while
	 * refershUndoRedo below takes a boolean and returns nothing.
	 */
	public boolean disenableUndo();

	public boolean disenableRedo();

	public void signTime(String time);

	public void signDeparts(String id, String name);

	/**
	 * Takes an employee id String and returns a String, while signDeparts takes an id and a name.
	 */
	public String getDepartsById(String employeeId);

	public void setTmpSignId(String signId);

	public void setHashId(String hashId);

	public void drawImage(final MoveImage mi);

	/**
	 * Declares a checked Exception, so each caller must catch it or declare it, and the page is
	 * named by a String here rather than by the int indexes used elsewhere.
	 */
	public Shape getCopy(final Shape s, String whichPage)
			throws Exception;

	public boolean isFormFlag();

	public void setFormFlag(boolean formFlag);

	public void refershTrueForm();

	public void findForm();

	public TrueFormShape.EditRect findSingleForm();

	public NativeComponent existTrue();

	/**
	 * The final modifiers on these parameters are not part of the signature, so implementations
	 * may leave them out.
	 */
	public void handleShape(TrueFormShape.EditRect rect, List<TrueFormShape.BaseForm> forms,
			final BigerView bigView, final int j, final String fontColor,
			final String colorName);

	public void moveToPrevious();

	public void moveToNext();

	public void prepareAddNew();

	public void setPageChangeListener(PageChangeListener pcl);

	/**
	 * Takes the same int index as deletePage, so a caller can check a page with it before deleting
	 * that page.
	 */
	public boolean isCurrentPageCanDelete(int index);

	/**
	 * 删除页面
	 */
	public void deletePage(int index);

	public boolean isNeedDeletePageUndo();

	public void replaceImage(MoveImage oldMoveImage, MoveImage newMoveImage);

	/**
	 * Has the same parameter list as onScroll in android's GestureDetector.OnGestureListener, with
	 * two MotionEvents and two float distances, but this interface does not extend it.
	 */
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY);

	public void setCombineListener(CombineListener cl);

	public boolean isMin();

	public void removeCheck(int index);

	/**
	 * removeMedia and addMedia both locate their target by an EditRect, and addMedia also carries
	 * two content strings and a colour string.
	 */
	public void removeMedia(final SignDrawShape sds, final TrueFormShape.EditRect rect);

	public void addMedia(final String s, final String media, final TrueFormShape.EditRect rect,
			String color);

	public void refershUndoRedo(boolean b);

	public int getMtop();

	public float getScale();

	/**
	 * Takes a BigMoveListener, whose scrollY(int) has the same signature as scrollY here.
	 */
	public void setBigerRearListener(BigMoveListener bigMoveListener);

	public void scrollY(int y);

	public void initView();

	/**
	 * getBitmap and setBitmap deal in a single Bitmap, while currentBackgroundBitmap returns an
	 * array.
	 */
	public Bitmap getBitmap();

	public void setBitmap(Bitmap bt);
}
