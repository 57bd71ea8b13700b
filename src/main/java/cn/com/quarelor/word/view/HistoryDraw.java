/*
 * Keeps a reduced ARGB_4444 bitmap of a page, about a third of its size, and paints the contents
 * of a ShapesHistory onto it through a Canvas bound to that bitmap. The constructor sizes the
 * bitmap from the page and the screen. cleanBitmap or setShapesHistory clear it, and one of the
 * init, initCurrent or initMoving variants then repaints the layers. addLastShape and refreshItem
 * paint single items on top without clearing. The no-argument variants draw at mScale / 3 to match
 * the bitmap size, while the float variants take the caller's scale and also pass the shared rect.
 */
package cn.com.quarelor.word.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextUtils;

import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.shapes.NativeComponent;
import cn.com.quarelor.word.shapes.Shape;
import cn.com.quarelor.word.shapes.ShapesHistory;
import cn.com.quarelor.word.shapes.StampShape;
import cn.com.quarelor.word.shapes.TextShape;
import cn.com.quarelor.word.util.CWordLib;
import cn.com.quarelor.word.workflow.ProcessShape;

import java.util.List;

/**
 * 将页面上的图形绘制到缩小的位图上
 */
public class HistoryDraw 
{	
	/**
	 * Bound to mBitmap; every draw call in this class paints through it, and it is replaced
	 * whenever the bitmap is recreated.
	 */
	private Canvas mCanvas;
	private Bitmap mBitmap;
	/**
	 * Vertical fit factor: 1 unless the page is taller than the screen. The / 3 in the drawing
	 * methods brings it down to bitmap size.
	 */
	private float mScale;
	/**
	 * One RectF instance passed to every three-argument draw call.
	 */
	private RectF rect;
	
	/**
	 * Page width and height from the constructor, where width is the screen width when one is
	 * known. resetBitmap later replaces both with the bitmap size.
	 */
	private int width,height;
	private ShapesHistory shapesHistory;

	public HistoryDraw(int pageWidth, int pageHeight, ShapesHistory sh)
	{
		rect = new RectF();
		// bitmapHeight starts as the page height and is clamped to the screen height below.
		float bitmapHeight = pageHeight;
		float screenHeight = pageHeight;
		if (MyApplication.getScreenPointF() != null)
		{
			// 有屏幕尺寸时宽度取屏幕宽度
			pageWidth = (int) MyApplication.getScreenPointF().x;
			screenHeight = (int) MyApplication.getScreenPointF().y;
		}
		mScale = 1;
		// Example: a page height of 2000 on a 1080 x 1600 screen gives mScale = 1600 / 2000 = 0.8
		// and bitmapHeight = 1600.
		if (bitmapHeight > screenHeight) {
			mScale = screenHeight / bitmapHeight;
			bitmapHeight = screenHeight;
		}

		// With that example the bitmap is (int)(1080 * 0.8) / 3 = 288 by 1600 / 3 = 533 pixels.
		// Each side is cast to int first, so the division by 3 is integer division.
		mBitmap = Bitmap.createBitmap((int) (pageWidth * mScale)/3,
				(int) bitmapHeight/3, Bitmap.Config.ARGB_4444);
		mCanvas = new Canvas(mBitmap);
		
		// height keeps the unclamped page height, not bitmapHeight.
		width = pageWidth;
		height = pageHeight;
		shapesHistory = sh;
	}

	/**
	 * 获取缩放比
	 */
	private float getMScale()
	{
		return this.mScale;
	}
	
	/**
	 * 添加最后一个图形
	 */
	public void addLastShape(float scale) {
		// Paints only the newest shape over the existing pixels, so earlier content stays; nothing
		// is drawn when the history has no last shape.
		Shape shape = shapesHistory.lastedShape();
		if (shape != null) {
			shape.draw(mCanvas, scale, rect);
		}
	}

	/**
	 * 针对翻一页
	 */
	public void cleanBitmap() {
		// Locks on this, the same monitor as the synchronized destory, so clearing and recycling
		// do not interleave.
		synchronized (this) {
			if (mBitmap == null) {
				// After destory the bitmap is rebuilt at a third of the stored width and height,
				// without applying mScale.
				mBitmap = Bitmap.createBitmap(width/3, height/3,
						Bitmap.Config.ARGB_4444);
				mCanvas = new Canvas(mBitmap);
			}
			// eraseColor(0) sets every pixel to fully transparent.
			mBitmap.eraseColor(0);
			mCanvas.setBitmap(mBitmap);
		}
	}

	/**
	 * 回收位图
	 */
	public synchronized void destory() {
		if (mBitmap != null) {
			// Recycling frees the pixel memory, and nulling the fields makes cleanBitmap or
			// resetBitmap create a new bitmap on the next call.
			mBitmap.recycle();
			mBitmap = null;
		}
		mCanvas = null;
		System.gc();
	}
	
	public int getHeight() {
		return height;
	}
	
	public ShapesHistory getShapesHistory() {
		return shapesHistory;
	}
	
	public int getWidth() {
		return width;
	}

	public Bitmap historyBitmap() {
		// Returns the live bitmap, which is null after destory; later draws keep changing its
		// pixels.
		return mBitmap;
	}
	
	/**
	 * 设置本页的图形
	 * @param scale
	 */
	public void init(float scale)
	{
		// Layers are painted in this order, each covering the ones before: processes, plain
		// shapes, the text shape, stamps, then components. No sign text is painted here.
		List<ProcessShape> processShapes = shapesHistory.getProcesses();
		if(processShapes != null)
		{
			int size = processShapes.size();
			for (int i = 0; i < size; i++) {
				ProcessShape shape = processShapes.get(i);
				shape.draw(mCanvas, scale, rect);
			}
		}
		List<Shape> shapeList = shapesHistory.getShapes();
		if (shapeList != null)
		{
			int size = shapeList.size();
			for (int i = 0; i < size; i++) {
				Shape shape = shapeList.get(i);
				shape.draw(mCanvas, scale, rect);
			}
		}
		TextShape ts = shapesHistory.getTextShape();
		if(ts != null){
			ts.draw(mCanvas, scale, rect);
		}
		List<StampShape> stamps = shapesHistory.getStamps();
		for(StampShape s : stamps){
			s.draw(mCanvas, scale, rect);
		}
		List<NativeComponent> components = shapesHistory.getComponentShapes();
		if(components !=null){
			// The global mode is saved and set to Viewing while components draw, then restored
			// afterwards. Components whose value is empty are skipped.
			CWordLib.Mode mode = MyApplication.getmMode();
			MyApplication.setmMode(CWordLib.Mode.Viewing);
			for (NativeComponent com : components) {
				if(!TextUtils.isEmpty(com.getValue())){
					com.draw(mCanvas, scale, rect);
				}
			}
			MyApplication.setmMode(mode);
		}
	}

	/**
	 * 默认是1/3
	 * 
	 */
	public void initCurrent() {
		
		// Example: mScale 0.8 gives 0.8 / 3 ≈ 0.267. Unlike init, plain shapes are painted before
		// processes here, so processes end up on top of them.
		float tscale = getMScale() / 3;
		List<Shape> shapes = shapesHistory.getShapes();
		if (shapes != null) {
			int size = shapes.size();
			for (int i = 0; i < size; i++) {
				Shape shape = shapes.get(i);
				shape.draw(mCanvas, tscale);
			}
		}

		List<ProcessShape> processShapes = shapesHistory.getProcesses();
		if (processShapes != null) {
			int size = processShapes.size();
			for (int i = 0; i < size; i++) {
				ProcessShape shape = processShapes.get(i);
				shape.draw(mCanvas, tscale);
			}
		}
		if(shapesHistory.getSignTextShape() != null)
		{
			shapesHistory.getSignTextShape().draw(mCanvas, tscale);
		}
		
		TextShape ts = shapesHistory.getTextShape();
		if(ts != null){
			ts.draw(mCanvas, tscale);
		}
		List<StampShape> stamps = shapesHistory.getStamps();
		for (StampShape s : stamps) {
			s.draw(mCanvas, tscale);
		}
		List<NativeComponent> components = shapesHistory.getComponentShapes();
		if(components !=null){
			CWordLib.Mode mode = MyApplication.getmMode();
			MyApplication.setmMode(CWordLib.Mode.Viewing);
			for (NativeComponent com : components) {
				if(!TextUtils.isEmpty(com.getValue())){
					com.draw(mCanvas, tscale);
				}
			}
			MyApplication.setmMode(mode);
		}
	}

	/**
	 * 刷新控件
	 * @param component
	 */
	public void refreshItem(NativeComponent component) {
		// Repaints one component at the default one-third scale over the current pixels, without
		// clearing and without switching the global mode.
		float tscale = getMScale() / 3;
		component.draw(mCanvas, tscale);
	}

	/**
	 * 判断bmp是否一致，不一致重新创建, 返回true 代表重新创建
	 * 
	 * @param width
	 * @param height
	 * @return
	 */
	public boolean resetBitmap(int width, int height) {
		// A bitmap whose size differs from the request is dropped. Example: an existing 288 x 533
		// bitmap asked for 288 x 533 returns false and keeps its pixels. Asked for 300 x 533, it
		// creates a new cleared bitmap and returns true, telling the caller to redraw.
		if (mBitmap != null && (mBitmap.getWidth() != width
				|| mBitmap.getHeight() != height)) {
			mBitmap = null;
		}

		if (mBitmap == null) {
			mBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_4444);
			mCanvas = new Canvas(mBitmap);
			mBitmap.eraseColor(0);
			mCanvas.setBitmap(mBitmap);
			// From here width and height hold the bitmap size rather than the page size.
			this.width = width;
			this.height = height;
			return true;
		}
		
		return false;
	}
	
	
	public void setShapesHistory(ShapesHistory shapesHistory) {
		this.shapesHistory = shapesHistory;
		// Only clears; an init variant must be called afterwards to paint the new history.
		cleanBitmap();
	}

	/**
	 * 添加最后一个图形
	 */
	public void addLastShape() {
		Shape shape = shapesHistory.lastedShape();
		if (shape != null) {
			shape.draw(mCanvas, getMScale() / 3);
		}
	}

	/**
	 * 设置本页的图形
	 */
	public void init() {
		
		// Paints processes, sign text, shapes, the text shape, stamps, then components, all at
		// mScale / 3.
		float scale = getMScale() / 3;
		List<ProcessShape> processShapes = shapesHistory.getProcesses();
		if (processShapes != null) {
			int size = processShapes.size();
			for (int i = 0; i < size; i++) {
				ProcessShape shape = processShapes.get(i);
				shape.draw(mCanvas, scale);
			}
		}
		if(shapesHistory.getSignTextShape() != null)
		{
			shapesHistory.getSignTextShape().draw(mCanvas, scale);
		}
		List<Shape> shapes = shapesHistory.getShapes();
		if (shapes != null) {
			int size = shapes.size();
			for (int i = 0; i < size; i++) {
				Shape shape = shapes.get(i);
				shape.draw(mCanvas, scale);
			}
		}


		TextShape ts = shapesHistory.getTextShape();
		if (ts != null) {
			ts.draw(mCanvas, scale);
		}
		List<StampShape> stamps = shapesHistory.getStamps();
		for (StampShape s : stamps) {
			s.draw(mCanvas, scale);
		}

		List<NativeComponent> components = shapesHistory.getComponentShapes();
		if (components != null) {
			CWordLib.Mode mode = MyApplication.getmMode();
			MyApplication.setmMode(CWordLib.Mode.Viewing);
			for (NativeComponent com : components) {
				if (!TextUtils.isEmpty(com.getValue())) {
					com.draw(mCanvas, scale);
				}
			}
			MyApplication.setmMode(mode);
		}
	}

	/**
	 * 按指定比例绘制
	 * 
	 */
	public void initCurrent(float scale) {

		// Uses the caller's scale instead of mScale / 3, and the sign text shape is not painted.
		List<Shape> shapes = shapesHistory.getShapes();
		if (shapes != null) {
			int size = shapes.size();
			for (int i = 0; i < size; i++) {
				Shape shape = shapes.get(i);
				shape.draw(mCanvas, scale, rect);
			}
		}

		List<ProcessShape> processShapes = shapesHistory.getProcesses();
		if (processShapes != null) {
			int size = processShapes.size();
			for (int i = 0; i < size; i++) {
				ProcessShape shape = processShapes.get(i);
				shape.draw(mCanvas, scale, rect);
			}
		}

		TextShape ts = shapesHistory.getTextShape();
		if (ts != null) {
			ts.draw(mCanvas, scale, rect);
		}
		List<StampShape> stamps = shapesHistory.getStamps();
		for (StampShape s : stamps) {
			s.draw(mCanvas, scale, rect);
		}
		// 比例可能不是1/3,相对不一致
		List<NativeComponent> components = shapesHistory.getComponentShapes();
		if (components != null) {
			CWordLib.Mode mode = MyApplication.getmMode();
			MyApplication.setmMode(CWordLib.Mode.Viewing);
			for (NativeComponent com : components) {
				if (!TextUtils.isEmpty(com.getValue())) {
					com.draw(mCanvas, scale, rect);
				}
			}
			MyApplication.setmMode(mode);
		}
	}

	/**
	 * 移动画笔的实现
	 */
	public void initMoving() {
		// Same layers as init(), except that selected shapes are left out of the bitmap.
		float scale = getMScale() / 3;
		List<ProcessShape> processShapes = shapesHistory.getProcesses();
		if (processShapes != null) {
			int size = processShapes.size();
			for (int i = 0; i < size; i++) {
				ProcessShape shape = processShapes.get(i);
				shape.draw(mCanvas, scale);
			}
			// Here the sign text shape is painted only when the process list is not null.
			if (shapesHistory.getSignTextShape() != null) {
				shapesHistory.getSignTextShape().draw(mCanvas, scale);
			}
		}
		
		List<Shape> shapes = shapesHistory.getShapes();
		if (shapes != null) {
			int size = shapes.size();
			for (int i = 0; i < size; i++) {
				Shape shape = shapes.get(i);
				if(shape.isSelected()){
					continue;
				}
				
				shape.draw(mCanvas, scale);
				
			}
		}

		TextShape ts = shapesHistory.getTextShape();
		if (ts != null) {
			ts.draw(mCanvas, scale);
		}
		List<StampShape> stamps = shapesHistory.getStamps();
		for (StampShape s : stamps) {
			s.draw(mCanvas, scale);
		}

		List<NativeComponent> components = shapesHistory.getComponentShapes();
		if (components != null) {
			CWordLib.Mode mode = MyApplication.getmMode();
			MyApplication.setmMode(CWordLib.Mode.Viewing);
			for (NativeComponent com : components) {
				if (!TextUtils.isEmpty(com.getValue())) {
					com.draw(mCanvas, scale);
				}
			}
			MyApplication.setmMode(mode);
		}
	}

	/**
	 * 任意比例缩放
	 * 
	 * @param scale
	 */
	public void initMoving(float scale) {
		
		List<ProcessShape> processShapes = shapesHistory.getProcesses();
		if (processShapes != null) {
			int size = processShapes.size();
			for (int i = 0; i < size; i++) {
				ProcessShape shape = processShapes.get(i);
				shape.draw(mCanvas, scale, rect);
			}
		}
		// Unlike initMoving(), the sign text is painted whether or not the process list is null.
		if (shapesHistory.getSignTextShape() != null) {
			shapesHistory.getSignTextShape().draw(mCanvas, scale, rect);
		}
		
		List<Shape> shapes = shapesHistory.getShapes();
		if (shapes != null) {
			int size = shapes.size();
			for (int i = 0; i < size; i++) {
				Shape shape = shapes.get(i);
				
				if(shape.isSelected()){
					continue;
				}
				
				shape.draw(mCanvas, scale, rect);
			}
		}

		TextShape ts = shapesHistory.getTextShape();
		if (ts != null) {
			ts.draw(mCanvas, scale, rect);
		}
		List<StampShape> stamps = shapesHistory.getStamps();
		for (StampShape s : stamps) {
			s.draw(mCanvas, scale, rect);
		}

		List<NativeComponent> components = shapesHistory.getComponentShapes();
		if (components != null) {
			CWordLib.Mode mode = MyApplication.getmMode();
			MyApplication.setmMode(CWordLib.Mode.Viewing);
			for (NativeComponent com : components) {
				if (!TextUtils.isEmpty(com.getValue())) {
					com.draw(mCanvas, scale, rect);
				}
			}
			MyApplication.setmMode(mode);
		}
	}
}
