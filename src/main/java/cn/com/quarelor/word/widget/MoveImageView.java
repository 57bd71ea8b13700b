/*
 * Shows a bitmap scaled by a factor, outlined with a dashed red rectangle, and lets the user drag
 * it with one finger and pinch to scale it. The position lives in mPosX/mPosY, and needLayout
 * applies it by calling layout() with the bitmap size times mScaleFactor, so the view's own bounds
 * move and resize. onMeasure reports that same scaled size. A bitmap comes in through init
 * (decoded from a path and placed at 100,100), initLocation (restored from a MoveImage) or
 * setImageBitmap (centred on the display). getMoveImage then bakes the scale into a new bitmap,
 * writes it as a PNG and fills the MoveImage; only init and initLocation assign moveImage, so one
 * of them must run first.
 */
package cn.com.quarelor.word.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.shapes.MoveImage;
import cn.com.quarelor.word.util.DisplayUtilWordLib;
import cn.com.quarelor.word.util.FileUtilWordLib;

import java.io.File;
import java.io.FileOutputStream;

public class MoveImageView extends View {

	/**
	 * Sentinel for "no tracked pointer"; ACTION_UP and ACTION_CANCEL reset mActivePointerId to it.
	 */
	private static final int INVALID_POINTER_ID = -1;
	// The ‘active pointer’ is the one currently moving our object.
	private int mActivePointerId = INVALID_POINTER_ID;

	/**
	 * Receives every touch event before the drag logic, so pinch gestures reach ScaleListener and
	 * change mScaleFactor.
	 */
	private ScaleGestureDetector mScaleDetector;
	/**
	 * Multiplies the bitmap size for layout, measuring and drawing; pinching clamps it to [0.1,
	 * 3.0], and init and setImageBitmap reset it to 1.
	 */
	private float mScaleFactor = 1.f;
	/**
	 * Raw screen coordinates of the previous touch, so the drag delta stays in screen space even
	 * though the view moves under the finger.
	 */
	private float mLastTouchX;
	private float mLastTouchY;
	/**
	 * Left and top of the view in parent pixels; needLayout and onLayout both place the view here.
	 */
	private int mPosX;
	private int mPosY;

	private Bitmap imgBitmap; // 可以在这里做Matrix缩放
	float bmWidth, bmHeight;
	private Paint mPaint;

	public MoveImageView(Context context) {
		this(context, null, 0);
	}

	public MoveImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MoveImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScaleDetector = new ScaleGestureDetector(context,
				new ScaleListener());
		mPaint = new Paint();
		mPaint.setColor(Color.RED);
		mPaint.setStrokeWidth(8); // 设置画笔粗细
		mPaint.setPathEffect(new DashPathEffect(new float[] { 5, 5 }, 2));
		mPaint.setStyle(Paint.Style.STROKE);// 设置空心
	}

	/**
	 * 初始位置
	 */
	private void initImagePosition() {
		// Centres the bitmap on the full display: a 1080x1920 display and a 400x300 bitmap give
		// (340, 810).
		DisplayMetrics dispalyMetrics = MyApplication.getDispalyMetrics();
		int width = dispalyMetrics.widthPixels;
		int height = dispalyMetrics.heightPixels;
		mPosX = (int) ((width - bmWidth) / 2f);
		mPosY=(int) ((height-bmHeight)/2f);
	}

	/**
	 * EXACTLY returns the parent's size; AT_MOST returns the scaled bitmap height capped by that
	 * size; UNSPECIFIED returns the scaled height uncapped. For example, bmHeight 300 at scale 1.5
	 * under AT_MOST 400 gives min(450, 400) = 400.
	 */
	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		result = specSize;
		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			// Scaled bitmap height
			result = (int) (bmHeight * mScaleFactor);
			if (specMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by
				// measureSpec
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	/**
	 * Same rules as measureHeight, applied to the bitmap width.
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		result = specSize;
		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			// Scaled bitmap width
			result = (int) (bmWidth * mScaleFactor);
			if (specMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by
				// measureSpec
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	/**
	 * 改变左上坐标，全局宽高，改变缩放因子,逆向更新位置
	 */
	private void needLayout() {
		// The scaled size is truncated to int: mPosX 100, bmWidth 400 and scale 0.5 give right =
		// 300.
		int right = (int) (mPosX + bmWidth * mScaleFactor);
		int bottom = (int) (mPosY + bmHeight * mScaleFactor);
		// Sets the bounds directly so the view tracks the finger at once; invalidate then repaints
		// at the new scale.
		layout(mPosX,mPosY,right,bottom);
		invalidate();
	}

	public Bitmap getBitmap() {
		return imgBitmap;
	}
	
	/**
	 * Shared with callers: init creates a new one, initLocation adopts the caller's instance, and
	 * getMoveImage fills and returns it.
	 */
	private MoveImage moveImage;
	/**
	 * 生成图片的属性并且在本地缓存
	 * @return
	 */
	public MoveImage getMoveImage(){
		// A 400x300 bitmap at scale 1.5 becomes a filtered 600x450 copy, so the stored image
		// carries the scale in its pixels.
		Matrix matrix=new Matrix();
		matrix.postScale(mScaleFactor, mScaleFactor);
		Bitmap bm=Bitmap.createBitmap(imgBitmap, 0, 0, imgBitmap.getWidth(), imgBitmap.getHeight(), matrix, true);
		// Shifts mPosY up by MyApplication's top padding before it is stored; the field itself
		// keeps the shifted value.
		mPosY = mPosY-MyApplication.getPaddingTop();
		File file = null;
		try {
			file = new File(FileUtilWordLib.tempTruePicPath());
			FileOutputStream out = new FileOutputStream(file);  
	        // PNG is lossless, so the encoder ignores the quality value of 90.
	        bm.compress(Bitmap.CompressFormat.PNG, 90, out);
	        out.flush();  
	        out.close(); 
	        // Reached only if the write succeeded; on any exception the trace is printed and
	        // moveImage is returned without this update.
	        moveImage.initImage(mPosX, mPosY, bm,file.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return moveImage;
	}

	public int getPosX() {
		return mPosX;
	}

	public int getPosY() {
		return mPosY;
	}

	public float getScaleFactor() {
		return mScaleFactor;
	}

	/**
	 * 第一次初始化的位置在100，100
	 * @param path
	 */
	public void init(String path){
		// Starts a new MoveImage, places the view at (100,100) and resets the scale to 1 before
		// laying out.
		moveImage=new MoveImage();
		mPosX=100;
		mPosY=100;
		imgBitmap = BitmapFactory.decodeFile(path, DisplayUtilWordLib.getBitmapOptions());
		bmWidth = imgBitmap.getWidth();
		bmHeight = imgBitmap.getHeight();
		mScaleFactor=1f;
		needLayout();
	}
	
	/**
	 * 根据moveImage的数据初始化位置
	 * @param moveImage
	 */
	public void initLocation(MoveImage moveImage){
		// Restores the saved bitmap, scale and position; the float coordinates are truncated, so
		// 120.7 becomes 120.
		this.moveImage=moveImage;
		imgBitmap=moveImage.getBitmap();
		mScaleFactor=moveImage.getScale();
		mPosX = (int) moveImage.getX();
		mPosY = (int) moveImage.getY();
		bmWidth = imgBitmap.getWidth();
		bmHeight = imgBitmap.getHeight();
		needLayout();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until a bitmap has been loaded.
		if (imgBitmap == null)
			return;
		// Scaling the canvas lets the bitmap and outline be drawn in unscaled coordinates; the 8
		// px stroke is scaled too, so the outline's thickness changes with zoom.
		canvas.scale(mScaleFactor, mScaleFactor);
		canvas.drawBitmap(imgBitmap, 0, 0, null);
		canvas.drawRect(0, 0, imgBitmap.getWidth(), imgBitmap.getHeight(), mPaint);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Re-places the view at mPosX/mPosY and keeps the size the parent gave: parent bounds
		// (0,0,400,300) with position (150,80) become (150,80,550,380). The nested layout() call
		// sees unchanged bounds, so changed is false and it does not repeat.
		if(changed){
			right=mPosX+(right-left);
			bottom=mPosY+(bottom-top);
			layout(mPosX, mPosY, right, bottom);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The super call's measured size is replaced by the bitmap-based size below.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int measureWidth = measureWidth(widthMeasureSpec);
		int measureHeight = measureHeight(heightMeasureSpec);
		setMeasuredDimension(measureWidth, measureHeight);  
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		//缩放手势检测
		mScaleDetector.onTouchEvent(ev);

		// ACTION_MASK strips the pointer index, so multi-touch variants match the cases below.
		final int action = ev.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			final float x = ev.getRawX();
			final float y = ev.getRawY();

			mLastTouchX = x;
			mLastTouchY = y;
			break;
		}

		case MotionEvent.ACTION_MOVE: {

			final float x = ev.getRawX();
			final float y = ev.getRawY();

			// Only move if the ScaleGestureDetector isn't processing a gesture.
			if (!mScaleDetector.isInProgress()) {
				// The drag is skipped while a pinch is in progress, so a two-finger scale does not
				// also move the view.
				final float dx = x - mLastTouchX;
				final float dy = y - mLastTouchY;

				// The new position is the current bounds plus the delta: left 100 with a 25 px
				// finger move gives 125.
				mPosX =getLeft() + (int) dx;
				mPosY =getTop() + (int) dy;
				needLayout();
			}

			// Updated even during a pinch, so the first drag after the pinch measures from the
			// latest point and does not jump.
			mLastTouchX = x;
			mLastTouchY = y;

			break;
		}

		case MotionEvent.ACTION_UP: {
			mActivePointerId = INVALID_POINTER_ID;
			break;
		}

		case MotionEvent.ACTION_CANCEL: {
			mActivePointerId = INVALID_POINTER_ID;
			break;
		}

		case MotionEvent.ACTION_POINTER_UP: {
			// Pulls the lifted pointer's index out of the action bits.
			final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			final int pointerId = ev.getPointerId(pointerIndex);
			if (pointerId == mActivePointerId) {
				// This was our active pointer going up. Choose a new
				// active pointer and adjust accordingly.
				final int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
				// Picks the other of the first two pointers and stores its view-local getX/getY,
				// while the other cases store raw coordinates.
				mLastTouchX = ev.getX(newPointerIndex);
				mLastTouchY = ev.getY(newPointerIndex);
				mActivePointerId = ev.getPointerId(newPointerIndex);
			}
			break;
		}
		}
		// Returning true claims the gesture, so the MOVE and UP events keep arriving.
		return true;
	}
	
	public void setImageBitmap(Bitmap bm) {
		// The old bitmap is recycled first; passing null leaves the view without a bitmap, so
		// onDraw draws nothing.
		if (imgBitmap != null) {
			imgBitmap.recycle();
			imgBitmap = null;
		}
		if (bm == null) {
			return;// 空位图不做初始化
		}
		this.imgBitmap = bm;
		bmWidth = imgBitmap.getWidth();
		bmHeight = imgBitmap.getHeight();
		initImagePosition();
		mScaleFactor = 1.f;
		needLayout();
	}
	
	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// The detector's factor is relative to the previous event, so multiplying accumulates:
			// 1.0 × 1.2 × 1.2 = 1.44. The clamp then turns 0.05 into 0.1 and 3.5 into 3.0.
			mScaleFactor *= detector.getScaleFactor();
			// 缩放因子必须在[0.1,  3.0]
			mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 3.0f));
			
			needLayout();
			// Returning true marks the factor as consumed, so the next one is measured from this
			// event.
			return true;
		}
	}
}
