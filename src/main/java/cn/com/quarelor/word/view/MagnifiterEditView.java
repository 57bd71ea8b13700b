/*
 * Shows a magnified region of the handwriting page and lets the user write or erase in it. Two
 * bitmaps back the view. mBitmap holds every shape in the listener's ShapesHistory, redrawn for
 * drawRect at the listener's scale. mDrawBitmap holds the pen stroke still being drawn. onLayout
 * creates both bitmaps, needDraw picks the region and forces a rebuild, and onTouchEvent maps
 * touches to page coordinates, collects points, and on release adds a SuperLine or a RemovedShape
 * to the shared history. setViewGroup must be called before the first draw or touch, since nearly
 * every path calls the listener.
 */
package cn.com.quarelor.word.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.bf.InkPoint;
import cn.com.quarelor.word.bf.InkStroke;
import cn.com.quarelor.word.bf.LinePointF;
import cn.com.quarelor.word.bf.StrokeTool;
import cn.com.quarelor.word.bf.SurperBrush;
import cn.com.quarelor.word.listener.MagnifiterListener;
import cn.com.quarelor.word.shapes.Line;
import cn.com.quarelor.word.shapes.RemovedShape;
import cn.com.quarelor.word.shapes.Shape;
import cn.com.quarelor.word.shapes.ShapesHistory;
import cn.com.quarelor.word.shapes.SuperLine;
import cn.com.quarelor.word.tools.Tool;
import cn.com.quarelor.word.tools.ToolBox;
import cn.com.quarelor.word.tools.ToolBox.ToolName;

import java.util.ArrayList;
import java.util.List;

public class MagnifiterEditView extends View {

	private Bitmap mBitmap;
	/**
	 * Preview layer for the pen stroke in progress; it is wiped and redrawn whole on each accepted
	 * move.
	 */
	private Bitmap mDrawBitmap;
	private Canvas mCanvas;
	/**
	 * Draws onto mDrawBitmap, while mCanvas draws onto mBitmap; both receive their bitmaps in
	 * onLayout.
	 */
	private Canvas mDrawCanvas;
	private Paint mPaint;
	/**
	 * The CLEAR transfer mode makes drawPaint with this paint wipe mDrawBitmap to transparent.
	 */
	private Paint clearPaint;
	private Paint paint;
	private Path path ;
	/**
	 * False marks mBitmap as stale, so the next onDraw with a drawRect rebuilds it from history
	 * and sets this back to true.
	 */
	private boolean drawFlag = false;
	/**
	 * For the pen, the stroke outline in view pixels. For the eraser, the swept area in page
	 * coordinates: a circle at each touch, joined by lines.
	 */
	private Path drawPath = new Path();
	private SurperBrush brush;
	/**
	 * Pen touches in view pixels, used only for rendering; sourcePoints holds the same touches in
	 * page coordinates for the saved shape.
	 */
	private List<PointF> points = new ArrayList<PointF>();
	private List<LinePointF> sourcePoints;
	/**
	 * Bounding box of the current pen stroke in view pixels; it is padded by margin when
	 * invalidating.
	 */
	private Rect dirtyRect = new Rect();
	private float lastX;
	private float lastY;
	private int margin = 10;
	private boolean filterFlag;
	/**
	 * Set when the form filter rejected ACTION_DOWN, so the later MOVE and UP events of that
	 * gesture are ignored.
	 */
	private boolean removeFlag;
	/**
	 * Recomputed for each event; a pen move in the filtered area is skipped while the gesture
	 * continues.
	 */
	private boolean continueFlag;

	public boolean isDrawFlag() {
		return drawFlag;
	}

	public void setDrawFlag(boolean drawFlag) {
		// Passing false also empties the layer, so the next onDraw rebuilds it from scratch.
		this.drawFlag = drawFlag;
		if (mBitmap != null)
			mBitmap.eraseColor(Color.TRANSPARENT);
	}

	private MagnifiterListener viewGroup;
	private InkPoint lastPoint;
	private InkStroke oriStroke;
	private boolean showLine = true;
	private RectF drawRect;
	private float maxHeight = 0F;
	
	public MagnifiterEditView(Context context) {
		super(context);
		path = new Path();
		init();
	}

	public MagnifiterEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		path = new Path();
		init();
	}

	/**
	 * 用于清除所有指令
	 */
	public void cleanDraw() {
		if (mBitmap == null) {
			return;
		}
		// History is emptied first, so the redraw triggered below shows no saved shapes.
		viewGroup.getShapesHistory().clearHistory();
		drawFlag = false;
		mBitmap.eraseColor(Color.TRANSPARENT);
		path.reset();
		invalidate();
	}

	public float convertSize(){
		// Ratio of screen width to 1024; a 2048-pixel-wide display gives 2.0.
		return MyApplication.getDispalyMetrics().widthPixels*1.0f/1024;
	}

	private float distinct(float x, float y) {
		// Straight-line distance in view pixels from the last accepted touch; touchMove drops
		// points 5 pixels or closer.
		float dx = Math.abs(x - lastX);
		float dy = Math.abs(y - lastY);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * 用于擦除历史
	 */
	public void reDo() {
		if (mBitmap == null) {
			return;
		}
		// Only clears the layer and marks it stale; the next onDraw rebuilds it from whatever
		// history then holds.
		drawFlag = false;
		mBitmap.eraseColor(Color.TRANSPARENT);
		path.reset();
		invalidate();
	}

	/**
	 * 用于擦除上一笔
	 */
	public void unDo() {
		if (mBitmap == null) {
			return;
		}
		drawFlag = false;
		mBitmap.eraseColor(Color.TRANSPARENT);
		path.reset();
		invalidate();
	}

	private void drawCircle(float x, float y) {
		drawPath.reset();
		// A tap is drawn straight onto mBitmap, so it is committed without the preview layer.
		brush.drawCircle(mCanvas, x, y, drawPath);
	}

	private void drawLine() {
		brush.drawLinePath(mDrawCanvas, drawPath);
		brush.drawLinePath(mDrawCanvas, mpath1);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Dropping the bitmaps lets the next onLayout build them at the new size.
		reset();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Recycled and nulled so that onLayout creates fresh bitmaps if the view is attached
		// again.
		if(mDrawBitmap!=null){
			mDrawBitmap.recycle();
			mDrawBitmap = null;
		}
		if(mBitmap!=null) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBitmap == null) {
			return;
		}
		// Full rebuild into mBitmap: saved shapes first, then the listener's own content, then the
		// text shape, so text ends up on top. Setting drawFlag to true keeps later frames from
		// repeating this until something sets it false again.
		if (needRefresh || (drawRect != null && !drawFlag)) {
			needRefresh = false;
			drawFlag = true;
			mCanvas.save();
			float scale = viewGroup.getScale();
			
			for(Shape shape : viewGroup.getShapesHistory().getShapes()) {
				shape.drawBigger(mCanvas, drawRect, scale);
			}
			
			viewGroup.drawBigger(mCanvas, drawRect, scale);
			
			Shape textShape = viewGroup.getShapesHistory().getTextShape();
			if(textShape != null) {
				// 绘制文字
				textShape.drawBigger(mCanvas, drawRect, scale);
			}
			mCanvas.restore();
			canvas.drawBitmap(mBitmap, 0F, 0F, null);
		} else if (paint != null) {
			if (0== earseFlag) {
				canvas.drawBitmap(mBitmap, 0F, 0F, null);
				canvas.drawBitmap(mDrawBitmap, 0F, 0F, null);
			} else {
				// Set after an eraser release removed shapes. That release already cleared
				// mBitmap, so this redraws the remaining shapes once and then clears the flag.
				if(bgNeedFlag) {
					// 每次画笔画完后 先清除底  把前次画笔内容画进去
					float scale = viewGroup.getScale();
					mCanvas.save();
					for(Shape shape : viewGroup.getShapesHistory().getShapes()) {
						shape.drawBigger(mCanvas, drawRect, scale);
					}
					viewGroup.drawBigger(mCanvas, drawRect, scale);
					Shape textShape = viewGroup.getShapesHistory().getTextShape();
					if(textShape != null) {
						textShape.drawBigger(mCanvas, drawRect, scale);
					}
					mCanvas.restore();
					canvas.drawBitmap(mBitmap, 0F, 0F, null);
					bgNeedFlag = false;
				} else {
					// During erasing, each smoothed segment is drawn with the eraser paint
					// directly into mBitmap.
					mCanvas.drawPath(path, paint);
					canvas.drawBitmap(mBitmap, 0F, 0F, null);
				}
			}
		} else {
			canvas.drawBitmap(mBitmap, 0F, 0F, null);
		}
		if(showLine){
			// Guide line a quarter of the width in from the right, less 10 pixels: a 1024-pixel
			// view puts it at 1024 - 256 - 10 = 758. Its x is stored for touch handling and
			// updates only while the line is shown.
			int x = getWidth() - getWidth()/ 4 - 10;
			leftx = x;
			canvas.drawLine(x,0,x,getHeight(), ToolBox.getInstance().getPrePaint());
		}
	}
	public void needDraw(RectF rect){
		// The region is stored before the size check, so a call made before the first layout still
		// takes effect once onLayout runs.
		drawRect = rect;
		if (width ==0 || height == 0){
			return;
		}
		drawFlag = false;
		if (mBitmap != null) {
			mBitmap.eraseColor(Color.TRANSPARENT);
		}
		invalidate();
	}
	private boolean needRefresh;
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Bitmaps are created on the first layout; reset() drops them so the
		// next layout recreates them. Width and height are set before needDraw, which does
		// nothing while they are zero.
		if (mBitmap == null) {
			if(drawRect == null) {
				drawRect = new RectF();
			}
			width = right - left;
			height = bottom - top;
			mBitmap = Bitmap.createBitmap(width, height, Config.ARGB_4444);
			mCanvas.setBitmap(mBitmap);
			mDrawBitmap = Bitmap.createBitmap(width, height, Config.ARGB_4444);
			mDrawCanvas.setBitmap(mDrawBitmap);

			needDraw(drawRect);
		}
	}

	private int width , height;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		continueFlag = false;
		float currentX = event.getX();
		float currentY = event.getY();
		float show_y = currentY;
		if (show_y < 0) {
			show_y = 0;
		}

		float scale = viewGroup.getScale();

		// Undoes FACTOR and scale and adds the region origin. With FACTOR times scale equal to 4,
		// scale 2 and drawRect.left 400, a touch at x 200 maps to 200/4 + 400/2 = 250.
		float oriX = currentX/Shape.FACTOR/scale + drawRect.left/scale;
		float oriY = show_y/Shape.FACTOR/scale + drawRect.top/scale;
		
		if (filterFlag) {
			RectF formRect = viewGroup.historyRect();
			// The gesture's first touch sets the listener's type from whether it lies inside the
			// form rectangle.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				sourcePoints.clear();
				if(formRect.contains(oriX, oriY)) {
					viewGroup.changeType(true);
				} else {
					viewGroup.changeType(false);
				}
			}
			
			// Under type 0, a DOWN outside the form rejects the whole gesture and a later point
			// outside it is skipped.
			if(viewGroup.getType()==0) {
				if(!formRect.contains(oriX, oriY)) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						sourcePoints.clear();
						removeFlag = true;
						return true;
					} else {
						continueFlag = true;
					}
				}
			}

			// Under type 1, the same rule applies to points inside the form or above its top.
			if(viewGroup.getType()==1) {
				if(formRect.contains(oriX, oriY) || oriY < formRect.top ) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						sourcePoints.clear();
						removeFlag = true;
						return true;
					} else {

						continueFlag = true;
					}
				}
			}
		}
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			viewGroup.removeCheck(0);
			removeFlag = false;
			// A new touch cancels any auto-move still pending from the previous stroke.
			if(moveRunable!=null){
				moveRunable.shutDown();
			}
			needMove = false;
			points.clear();
			sourcePoints.clear();
			path = new Path();
			Tool ct = ToolBox.getInstance().getCurrentTool();
			if (ToolName.ERASER == (ct.getName())) {
				paint = new Paint(ToolBox.getInstance().getEraserPaint());
				earseFlag = 1;
				// 画笔的宽度 关联到放大倍数
				paint.setStrokeWidth(paint.getStrokeWidth() * Shape.FACTOR* scale);

				path.moveTo(event.getX(), show_y);
				lastX = event.getX();
				lastY = show_y;
				sourcePoints.add(new LinePointF(oriX, oriY, 0F));
				drawPath.reset();
				drawPath.moveTo(oriX, oriY);
				// The swept area starts as a circle at the touch; its radius is half the eraser
				// width with FACTOR divided back out.
				drawPath.addCircle(oriX, oriY, paint.getStrokeWidth() / 2F/Shape.FACTOR, Direction.CW);
			} else {
				dirtyRect.set(0, 0, 0, 0);
				paint = new Paint(ToolBox.getInstance().getDrawPaint());
				earseFlag = 0;
				// The brush is rebuilt on each DOWN from the current color and the big pen width
				// times FACTOR.
				brush = new SurperBrush(paint.getColor(), ToolBox.getInstance().getBigSuperPenWidth()*Shape.FACTOR);
				lastX = event.getX();
				lastY = show_y;
				sourcePoints.add(new LinePointF(oriX, oriY, 0F));
				points.add(new PointF(event.getX(), show_y));
				lastPoint = new InkPoint(lastX, lastY);
				mpath1.reset();
				dirtyRect.left = (int) lastX;
				dirtyRect.top = (int) lastY;
				dirtyRect.right = (int) lastX + margin;
				dirtyRect.bottom = (int) lastY + margin;
			}
			break;
		case MotionEvent.ACTION_UP:
			viewGroup.removeCheck(1);
			if(sourcePoints.size()==0||removeFlag) {
				break;
			}
			// Lifting at or right of the guide line marks the view to move on.
			if(event.getX()>=leftx) {
				needMove = true;
			}
			if (0== earseFlag) {
				touchUp(event.getX(), show_y, oriX, oriY);
			} else {
				drawPath.lineTo(oriX, oriY);
				drawPath.addCircle(oriX, oriY, paint.getStrokeWidth() / 2F/Shape.FACTOR, Direction.CW);
				Region eraseRegion = new Region();
				RectF rectF = new RectF();
				drawPath.computeBounds(rectF, true);
				// The path's own bounds serve as the clip, so the region covers exactly the swept
				// area that each shape is tested against.
				eraseRegion.setPath(drawPath, new Region((int)rectF.left, (int)rectF.top, (int)rectF.right,(int)rectF.bottom));
				Line line = new Line(new ArrayList<LinePointF>(sourcePoints), paint.getColor(), paint.getStrokeWidth()/scale);
				List<Shape> erasedShapMutilList = new ArrayList<Shape>();
				// Walks the history from newest to oldest, skipping already-erased shapes, and
				// collects every shape the region touches.
				int j = viewGroup.getShapesHistory().getShapes().size() - 1;
				for (;j >= 0;j --) {
					Shape erasedShape = viewGroup.getShapesHistory().getShapes().get(j);
					if (erasedShape.isErased()) {
						continue;
					}
					if(erasedShape.isContainPath(eraseRegion)) {
						erasedShapMutilList.add(erasedShape);
					}
				}
				if (!erasedShapMutilList.isEmpty()&& mBitmap != null) {
					mBitmap.eraseColor(Color.TRANSPARENT);
					// All hits are wrapped in one RemovedShape, so a single history entry undoes
					// the whole erase.
					viewGroup.getShapesHistory().addShape(new RemovedShape(erasedShapMutilList));
					viewGroup.refershUndoRedo(true);
					bgNeedFlag = true;
				}
				// bgNeedFlag stays false when nothing was hit, so the reader view is told no
				// redraw is needed.
				viewGroup.refershReaderView(bgNeedFlag, null);
				//需要移动
				if(showLine) {
					needMove();
				}
				invalidate();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if(event.getX()>=leftx) {
				needMove = true;
			}
			if(removeFlag) {
		     	break;
			}
			if (0== earseFlag) {
				if(continueFlag){
					break;
				}
				touchMove(event.getX(), show_y, oriX, oriY);
			} else {
				float x = event.getX();
				float y = show_y;

				sourcePoints.add(new LinePointF(oriX, oriY, 0F));

				// Midpoint smoothing: the curve runs toward the midpoint of the previous and
				// current touch, with the previous touch as control. From (10,10) to (20,30) it
				// ends at (15,20), where the next segment starts.
				path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
				mCanvas.drawPath(path, paint);
				invalidate();
				path.reset();
				path.moveTo((x + lastX) / 2, (y + lastY) / 2);
				lastX = x;
				lastY = y;

				drawPath.lineTo(oriX, oriY);
				drawPath.addCircle(oriX, oriY, paint.getStrokeWidth() / 2F/Shape.FACTOR, Direction.CW);
			}
			break;
		default:
			break;
		}
		return true;
	}
	private MoveRunable moveRunable;
	
	private void needMove(){
		// Only when a stroke reached the guide line; the listener's moveBiggerView is called 700
		// ms later.
		if(needMove){
			moveRunable = new MoveRunable();
			this.postDelayed(moveRunable, 700);
		}
	}
	
	private boolean needMove;
	private  class MoveRunable implements Runnable{
	    /**
	     * shutDown clears this flag rather than removing the posted callback, so a cancelled
	     * runnable still runs but does nothing.
	     */
	    boolean runFlag = true;
	    
	    @Override
		public void run() {
			if(runFlag){
				viewGroup.moveBiggerView();
				needMove = false;
			}
		}
	    public void shutDown(){
	        runFlag = false;
	    }
	}


	public void reset() {
		// Only the references are dropped; onLayout sees a null mBitmap and creates new bitmaps.
		if (mBitmap != null) {
			mBitmap = null;
		}
		if (mDrawBitmap != null) {
			mDrawBitmap = null;
		}
	}

	private int leftx;

	public int getLineX() {
		return leftx;
	}

	public void setViewGroup(MagnifiterListener viewGroup) {
		this.viewGroup = viewGroup;
	}

	private void resetDirtyRect(float eventX, float eventY) {
		// Grows the box to include the point, so it never shrinks during a stroke.
		dirtyRect.left = (int) Math.min(dirtyRect.left, eventX);
		dirtyRect.right = (int) Math.max(dirtyRect.right, eventX);
		dirtyRect.top = (int) Math.min(dirtyRect.top, eventY);
		dirtyRect.bottom = (int) Math.max(dirtyRect.bottom, eventY);
	}

	private void toDraw(boolean paintFlag) {
		// Rebuilds the whole outline from all points each time. With paintFlag true, the result
		// goes to mBitmap and the preview layer is left empty.
		drawPath.reset();
		mDrawCanvas.drawPaint(clearPaint);
		if (points.size() > 0) {
			StrokeTool.drawPath(points, drawPath, brush.getWidth());
			if(paintFlag) {
				brush.drawLinePath(mCanvas, drawPath);
			} else {
				brush.drawLinePath(mDrawCanvas, drawPath);
			}
		}
	}

	public void touchMove(float x, float y,float oriX,float oriY) {
		float dis = distinct(x, y);
		if (dis> 5) {
			resetDirtyRect(x, y);
			points.add(new PointF(x, y));
			sourcePoints.add(new LinePointF(oriX,oriY, 0F));
			toDraw(false);
			lastX = x;
			lastY = y;
			// Only the stroke's box, padded by margin, is redrawn.
			invalidate(dirtyRect.left - margin, dirtyRect.top - margin, dirtyRect.right + margin, dirtyRect.bottom + margin);
		}
	}

	private Path mpath1 = new Path();

	private boolean bgNeedFlag;
	float previousX = 0;
	float previousY = 0;
	float previous1X = 0;
	float previous1Y = 0;
	private int earseFlag;

	public void touchUp(float x, float y,float oriX,float oriY) {
		if(sourcePoints.size()==1){
			drawCircle(x,y);
		} else {
			LinePointF pointF = sourcePoints.get(sourcePoints.size()-1);
			// The release point is added unless it falls on the same whole-number page position as
			// the last point, which avoids a duplicate end point.
			if((int)oriX!=(int)pointF.x||(int)oriY!=(int)pointF.y){
				sourcePoints.add(new LinePointF(oriX,oriY, 0F));
			}
			toDraw(true);
		}
		// The shape keeps page-coordinate points and the unscaled pen width. The current rect is
		// copied, so later changes to ToolBox.drawRectf leave it alone.
		SuperLine superLine = new SuperLine(new ArrayList<LinePointF>(sourcePoints), paint.getColor(),
				ToolBox.getInstance().getBigSuperPenWidth(), showLine, 1.0F);
		superLine.setCurrentRect(new RectF(ToolBox.drawRectf));
		viewGroup.getShapesHistory().addShape(superLine);
		viewGroup.refershReaderView(false, superLine);
		if (filterFlag) {
			superLine.setType(viewGroup.getType());
			superLine.setFormFlag(true);
		}

		viewGroup.refershUndoRedo(false);
		//需要移动
		if(showLine) {
			needMove();
		}
		// Release redraws a wider area: 50 pixels beyond the margin on each side.
		int left = 50;
		invalidate(dirtyRect.left - margin - left, dirtyRect.top - margin - left, dirtyRect.right + margin + left, dirtyRect.bottom + margin + left);
	}

	private void init() {
		sourcePoints = new ArrayList<LinePointF>();
		mCanvas = new Canvas();
		mDrawCanvas = new Canvas();
		clearPaint = new Paint();
		clearPaint.setAntiAlias(true);
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		// 设置画笔样式
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(5.0F);
		mPaint.setColor(Color.BLACK);
	}

	public void setShowLine(boolean showLine) {
		this.showLine = showLine;
	}

	public void setFilterFlag(boolean filterFlag) {
		this.filterFlag = filterFlag;
	}
	public float getMaxHeight(){
		// Returns the largest y, in page coordinates, among the points of type-1 SuperLines, or 0
		// when there is no history or no such point. For example, points at y 120 and 340 give
		// 340.
		ShapesHistory shapesHistory = viewGroup.getShapesHistory();
		float maxHeight = 0F;
		if(shapesHistory!=null){
			for (Shape shape : shapesHistory.getShapes()) {
				if(shape instanceof SuperLine){
					SuperLine superLine = (SuperLine) shape;
					if(superLine.getType()==1){
						for (LinePointF pointF : superLine.getPoints()) {
							if(pointF.y>maxHeight){
								maxHeight = pointF.y;
							}
						}
					}
				}
			}
		}
		return maxHeight;
	}

}
