/*
 * Draws the selected annotation shapes while they are dragged or resized, together with the dashed
 * selection box and a resize handle. setShapesHistory and setPageView must be called first.
 * setSelectShapeSize then stores the selection box and saves JSON snapshots of the selected
 * shapes. touchDown records the start point and touchMove turns each finger step into a move delta
 * or a proportional scale factor. onDraw applies that step to every selected shape, draws it and
 * clears the pending delta. touchUp finishes a resize and opens an edit or paste window, and
 * undoMove rebuilds the shapes from the snapshots.
 */
package cn.com.quarelor.word.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.view.View;

import cn.com.quarelor.word.R;
import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.listener.ScaleListener;
import cn.com.quarelor.word.shapes.MoveImage;
import cn.com.quarelor.word.shapes.MoveText;
import cn.com.quarelor.word.shapes.Shape;
import cn.com.quarelor.word.shapes.ShapesHistory;
import cn.com.quarelor.word.shapes.SuperLine;
import cn.com.quarelor.word.tools.ToolBox;
import cn.com.quarelor.word.util.DisplayUtilWordLib;
import cn.com.quarelor.word.util.LogUtilWordLib;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 移动、缩放批注的画板
 */
public class MovingDistinctView extends View {
	/**
	 * Selection bounds in page units, i.e. view pixels divided by the listener's scale. The
	 * caller's RectF is kept by reference and changed in place, so the caller sees every move and
	 * resize.
	 */
	private RectF selectShapeSize;
	// 事件源的坐标
	private float sourceX;
	private float sourceY;

	/**
	 * Move delta waiting for the next onDraw, in the same units as selectShapeSize; onDraw sets it
	 * back to zero so each step is applied once.
	 */
	private float dx;
	private float dy;
	/**
	 * Width ratio of the last resize step, passed to Shape.scaleTo; setSelectShapeSize resets it
	 * to 1.
	 */
	private float mScale;

	private int height;
	private int width;
	/**
	 * Vertical offset of the view, including moveTop on form pages; touchDown sets it and onDraw
	 * uses it to map page units to view pixels.
	 */
	private int top;
	private int moveTop;

	private Path path = new Path();
	private RectF rectF = new RectF();

	/**
	 * Set by touchDown so the first frame of a gesture is drawn even before any movement.
	 */
	private boolean firstFlag;

	private boolean isScale;

	/**
	 * JSON snapshots of the selected, non-erased shapes, in list order, used by undoMove.
	 */
	private List<JSONObject> historyShapes = new ArrayList<JSONObject>();

	private ScaleListener scaleListener;
	private ShapesHistory shapesHistory;

	public MovingDistinctView(Context context) {
		super(context);
	}

	/**
	 * Once this has run, historyShapes, rectF and path are null, so setSelectShapeSize, onDraw and
	 * scaleEnd must not be called again.
	 */
	public void close() {
		if (historyShapes != null) {
			historyShapes.clear();
			historyShapes = null;
		}
		rectF = null;
		scaleListener = null;
		path = null;
	}

	public RectF getSelectShapeSize() {
		return selectShapeSize;
	}

	public ShapesHistory getShapesHistory() {
		return shapesHistory;
	}

	public void invalidateLast() {
		invalidate();
	}

	protected void onDraw(Canvas canvas) {
		// Drawing is skipped when no step is pending and no touch has just started.
		if (dx == 0 && dy == 0 && !firstFlag)
			return;

		float localScale = scaleListener.getScale();
		LogUtilWordLib.e("MovingDistinctView", "onDraw , mScale:" + mScale);

		if (shapesHistory != null) {
			List<Shape> shapes = shapesHistory.getShapes();
			// The view's bounds converted to page units and passed to each shape's draw call.
			rectF.set(getLeft() / localScale, top / localScale, getRight()
					/ localScale, getBottom() / localScale);
			int count;
			if (shapes != null && !shapes.isEmpty()) {
				count = shapes.size();
				for (int i = 0; i < count; i++) {
					Shape currentShape = shapes.get(i);
					if (!currentShape.isSelected()) {
						continue;
					}
					if (!isScale) {
						currentShape.moveTo(dx, dy);
					} else {
						currentShape.scaleTo(mScale, selectShapeSize);
					}
					currentShape.draw(canvas, localScale, rectF);
				}
			}
		}

		// In scale mode touchMove has already resized the box, so only a move shifts it here.
		if (!isScale) {
			selectShapeSize.left += dx;
			selectShapeSize.top += dy;
			selectShapeSize.right += dx;
			selectShapeSize.bottom += dy;
		}
		// Page units to view pixels: with left 100, scale 2 and getLeft() 50, the box's left edge
		// is drawn at x = 150.
		canvas.drawRect(selectShapeSize.left * localScale - getLeft(),
				selectShapeSize.top * localScale - top,
				selectShapeSize.right * localScale - getLeft(),
				selectShapeSize.bottom * localScale - top,
				ToolBox.getInstance().getSelectPaint());
		// The 40dp handle icon is centred on the box's bottom-right corner by offsetting it 20dp
		// up and to the left.
		if (!selectShapeSize.isEmpty()) {
			Bitmap b = ThumbnailUtils.extractThumbnail(BitmapFactory
					.decodeResource(getResources(), R.drawable.word_icon_scale),
					DisplayUtilWordLib.convertDIP2PX(40),
					DisplayUtilWordLib.convertDIP2PX(40));
			canvas.drawBitmap(
					b,
					selectShapeSize.right * localScale - getLeft()
							- DisplayUtilWordLib.convertDIP2PX(20),
					selectShapeSize.bottom * localScale - top
							- DisplayUtilWordLib.convertDIP2PX(20), null);
		}
		dx = 0;
		dy = 0;
		firstFlag = false;
	}

	public void scaleEnd() {
		path.reset();
	}

	public void setFrame(float f, float frames) {
		width = (int) f;
		height = (int) frames;
	}

	public void setMoveTop(int mTop) {
		moveTop = mTop;
	}

	public void setPageView(ScaleListener view) {
		scaleListener = view;
	}

	public void setPatchArea(int w, int h) {
		width = w;
		height = h;
	}

	public void setScale(boolean flag) {
		isScale = flag;
	}

	/**
	 * Needs shapesHistory to be set. A shape whose obj2Json throws is left out of the snapshot
	 * list.
	 */
	public void setSelectShapeSize(RectF rect) {
		historyShapes.clear();
		mScale = 1.0f;
		selectShapeSize = rect;
		List<Shape> shapes = shapesHistory.getShapes();
		for (Shape shape : shapes) {
			if (!shape.isSelected() || shape.isErased()) {
				continue;
			}

			try {
				historyShapes.add(shape.obj2Json());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setShapesHistory(ShapesHistory shapesHistory) {
		this.shapesHistory = shapesHistory;
	}

	public void touchDown(float downX, float downY, float mX, float mY) {
		// Computed before the tool check, so top is refreshed for every tool.
		top = getTop() + (scaleListener.isFormPage() ? moveTop : 0);
		if (ToolBox.ToolName.RECT != ToolBox.getInstance().getCurrentTool()
				.getName()) {
			return;
		}
		LogUtilWordLib.d("MovingDistinctView", "touchDown , sourceX:" + mX
				+ ";sourceY:" + mY);
		// When resizing, steps are measured from the box's bottom-right corner rather than from
		// the touch point.
		if (isScale) {
			sourceX = selectShapeSize.right;
			sourceY = selectShapeSize.bottom;
		} else {
			sourceX = mX;
			sourceY = mY;
		}
		firstFlag = true;
	}

	public void touchMove(float downX, float downY, float changeX, float changeY) {
		if (ToolBox.ToolName.RECT != ToolBox.getInstance().getCurrentTool()
				.getName()) {
			return;
		}
		// A touch at the same point as the last one does not invalidate the view.
		if (sourceX == changeX && sourceY == changeY) {
			return;
		}

		// 移动的距离
		LogUtilWordLib.d("MovingDistinctView", "touchMove , sourceX:" + changeX
				+ ";sourceY:" + changeY);
		dx = (changeX - sourceX);
		dy = (changeY - sourceY);
		float f;
		if (isScale) {
			// Scale proportionally along the dominant direction
			if ((Math.abs(dx) / selectShapeSize.width()) > (Math.abs(dy) / selectShapeSize
					.height())) {
				f = dx / selectShapeSize.width();
			} else {
				f = dy / selectShapeSize.height();
			}
			LogUtilWordLib.d("MovingDistinctView1", "touchMove,f:" + f);
			dx = selectShapeSize.width() * f;
			dy = selectShapeSize.height() * f;
			// A step that would make the box narrower or shorter than 40dp on screen is dropped.
			// The source point is not updated, so the next step is measured from the old point.
			if ((selectShapeSize.right + dx) < (selectShapeSize.left + DisplayUtilWordLib
					.convertDIP2PX(40) / scaleListener.getScale()))
				return;

			if ((selectShapeSize.bottom + dy) < (selectShapeSize.top + DisplayUtilWordLib
					.convertDIP2PX(40) / scaleListener.getScale()))
				return;
			// Ratio of the new width to the width before this step; in the example above it is 240
			// / 200 = 1.2.
			mScale = (selectShapeSize.width() + dx) / selectShapeSize.width();
			selectShapeSize.right += dx;
			selectShapeSize.bottom += dy;
			sourceX = selectShapeSize.right;
			sourceY = selectShapeSize.bottom;
		}
		// In both modes, the next step is measured from this touch point.
		sourceX = changeX;
		sourceY = changeY;
		invalidate();
	}

	/**
	 * After a resize, every selected shape is told the resize has ended and scale mode is cleared,
	 * so the next gesture is a move unless setScale(true) is called. Releasing inside a non-empty
	 * box opens the edit window, releasing outside it opens the paste window, and an empty box
	 * opens neither.
	 */
	public void touchUp(float downX, float downY, float upX, float upY) {
		if (isScale) {
			List<Shape> shapes = shapesHistory.getShapes();
			for (Shape shape : shapes) {
				if (!shape.isSelected()) {
					continue;
				}
				shape.scaleEnd();
			}
			isScale = false;
		}
		if (!selectShapeSize.isEmpty()) {
			if (selectShapeSize.contains(upX, upY)) {
				scaleListener.showEditWindow(selectShapeSize.left,
						selectShapeSize.top, selectShapeSize);
			} else {
				scaleListener.showPasteWindow(downX, downY, upX, upY);
			}
		}
	}

	/**
	 * Returns true only when the view is visible and there are snapshots. Each snapshot of type
	 * line, image or text replaces its shape. A shape with any other type stays as it is, and a
	 * JSONException leaves the shape unchanged without moving on to the next snapshot.
	 */
	public boolean undoMove(String imgPath) {
		boolean undo = false;
		// The i-th snapshot replaces the i-th selected, non-erased shape, so the selection
		// must match the one given to setSelectShapeSize.
		if (getVisibility() == View.VISIBLE && !historyShapes.isEmpty()) {
			// Screen width divided by 1024, passed to each shape constructor; for example, a
			// 2048-pixel-wide screen gives 2.0.
			float widthPixel = MyApplication.getDispalyMetrics().widthPixels
					/ 1024.0F;
			int i = 0;
			String type;
			for (int j = 0; j < shapesHistory.getShapes().size(); j++) {
				Shape shape = shapesHistory.getShapes().get(j);
				if (shape.isSelected() && !shape.isErased()) {
					try {
						type = historyShapes.get(i).getString("type");
						if ("line".equals(type)) {
							shape = new SuperLine(historyShapes.get(i),
									widthPixel, false);
						} else if ("image".equals(type)) {
							shape = new MoveImage(historyShapes.get(i),
									widthPixel, imgPath);
						} else if ("text".equals(type)) {
							shape = new MoveText(historyShapes.get(i),
									widthPixel);
						}
						shapesHistory.getShapes().remove(j);
						shapesHistory.getShapes().add(j, shape);
						i++;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			undo = true;
		}

		return undo;
	}
}
