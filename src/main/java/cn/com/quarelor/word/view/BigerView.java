/*
 * A magnifier frame that is dragged or stepped over handwriting content. It keeps its own position
 * (leftX, topY) inside the bounding rectangle screent, and turns that position plus the content
 * scroll offsets (currentLeftDely, currentTopDely) into a source rectangle for its
 * MagnifiterViewGroup. Touch drags, the move/endMove callbacks and the
 * moveLeft/moveRight/moveEnter stepping methods update the position and call layout. onLayout then
 * either re-applies the stored position or pushes the rectangle to viewGroup through scroll and
 * readyDraw, chosen by the shared flags needLayout and finishFlag. viewGroup is only assigned in
 * setManfiterView, so that call must come before any method that reaches viewGroup.
 */
package cn.com.quarelor.word.view;

import java.lang.reflect.Field;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.listener.BigMoveListener;
import cn.com.quarelor.word.model.FileObjectWordLib;
import cn.com.quarelor.word.shapes.Shape;
import cn.com.quarelor.word.util.CWordLib;
import cn.com.quarelor.word.util.DisplayUtilWordLib;

import de.greenrobot.event.EventBus;

/**
 * 手写放大镜显示组件。
 */
public class BigerView extends FrameLayout implements BigMoveListener {

	/**
	 * 放大镜放大的高度
	 */
	private int mHeight;

	/**
	 * 当前放大镜显示的位置x
	 */
	private int leftX;

	/**
	 * 当前放大镜显示的位置y
	 */
	private int topY;

	/**
	 * 当前滑动位置屏幕顶端x
	 */
	private int currentLeftDely;

	/**
	 * 当前滑动位置屏幕顶端y
	 */
	private int currentTopDely;

	/**
	 * 上一次停留的位置x
	 */
	private float last_x;
	/**
	 * 上一次停留的位置y
	 */
	private float last_y;

	/**
	 * 上面的提示条的高度
	 */
	private int topDely;

	/**
	 * 可见的高度，即有字的高度
	 */
	private int visibleHeight;

	/**
	 * True from ACTION_DOWN until ACTION_UP/CANCEL; while true, onLayout only scrolls viewGroup
	 * and skips readyDraw.
	 */
	private boolean finishFlag;
	/**
	 * 窗口矩形
	 */
	private RectF screent;

	/**
	 * Scratch rectangle holding the proposed drag position, reused on every ACTION_MOVE.
	 */
	private RectF mRect;

	/**
	 * When true, a changed layout snaps back to leftX/topY with height mHeight without notifying
	 * viewGroup; readyMove and the bottom branch of moveEnter set it, while touch-down and the
	 * stepping methods clear it.
	 */
	private boolean needLayout;

	private MagnifiterViewGroup viewGroup;

	/**
	 * Reused source rectangle in content coordinates: view position plus scroll offsets, minus
	 * topDely.
	 */
	private RectF backRect = new RectF();

	/**
	 * Default horizontal step for moveAuto: 50dp in px divided by Shape.FACTOR.
	 */
	private int moveLength = 0;

	/**
	 * topDely and visibleHeight are assigned before init because init builds screent from them;
	 * the start position (200,300) holds until initLayout, setLimitRect or a move changes it.
	 */
	public BigerView(Context context, int topDely, int visibleHeight) {
		super(context);
		this.topDely = topDely;
		this.visibleHeight = visibleHeight;
		leftX = 200;
		topY = 300;
		mHeight = CWordLib.BigHeight;
		mHeight = DisplayUtilWordLib.convertDIP2PX(mHeight);
		moveLength = (int) (DisplayUtilWordLib.convertDIP2PX(50) / Shape.FACTOR);
		init();
	}

	/**
	 * Reads the platform's internal status_bar_height dimension by reflection; any exception falls
	 * back to 72 px.
	 */
	private int getStatusBarheight() {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, statusBarHeight = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			statusBarHeight = 72;
		}
		return statusBarHeight;
	}

	public BigerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * visibleHeight is used as the bottom coordinate of screent, not as a height, and the bounds
	 * span the full display width.
	 */
	private void init() {
		DisplayMetrics dispalyMetrics = MyApplication.getDispalyMetrics();
		screent = new RectF(0, this.topDely, dispalyMetrics.widthPixels,
				visibleHeight);
		mRect = new RectF();
		finishFlag = false;
	}

	/**
	 * Allows a 5 px tolerance: with screent.bottom 1000, a bottom of 995 or 1005 counts as the
	 * bottom side; the other three side checks need exact equality.
	 */
	private boolean isBottomSide() {
		boolean flag = false;
		float bottom = getBottom();
		bottom = Math.abs(bottom - screent.bottom);
		if (bottom <= 5) {
			flag = true;
		}
		return flag;
	}

	private boolean isLeftSide() {
		boolean flag = false;
		if (getLeft() == screent.left) {
			flag = true;
		}
		return flag;
	}

	private boolean isRightSide() {
		boolean flag = false;
		if (getRight() == screent.right) {
			flag = true;
		}
		return flag;
	}

	private boolean isTopSide() {
		boolean flag = false;
		if (getTop() == screent.top) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Outside form mode this also returns false once bottom plus currentTopDely reaches the
	 * displayed page height, even when the view sits at screent.bottom.
	 */
	public boolean bottomSide() {
		boolean juadge = isBottomSide();
		float bottom = getBottom();
		if (!viewGroup.getReaderView().isFormFlag()
				&& bottom + currentTopDely >= viewGroup.getReaderView()
						.getDisplayedView().getHeight()) {
			System.out.println("bottom====");
			juadge = false;
		}
		return juadge;
	}

	/**
	 * The arguments become the top, right and bottom coordinates of the bounds, with left fixed at
	 * 0.
	 */
	public void changeRect(int paddingTop, int paddingRight, int paddingBottom) {
		this.screent = new RectF(0, paddingTop, paddingRight, paddingBottom);
	}

	@Override
	public void endMove(int y, int x) {
		if (y > 0) {
			currentTopDely = -y;
		} else {
			currentTopDely = Math.abs(y);
		}
		if (x > 0) {
			currentLeftDely = 0;
		} else {
			currentLeftDely = Math.abs(x);
		}
		viewGroup.endMove();
		backRect.set(leftX + currentLeftDely, topY - topDely + currentTopDely,
				leftX + getWidth() + currentLeftDely,
				topY - topDely + currentTopDely + getHeight());
		viewGroup.readyDraw(backRect);
	}

	/**
	 * 处理表格情况
	 */
	public void endMoveForm(float y) {
		// Adjusts the vertical offset relatively, unlike endMove, which replaces it.
		currentTopDely -= y;
		viewGroup.endMove();
		backRect.set(leftX + currentLeftDely, topY - topDely + currentTopDely,
				leftX + getWidth() + currentLeftDely,
				topY - topDely + currentTopDely + getHeight());
		viewGroup.readyDraw(backRect);
	}

	/**
	 * 处理表格情况
	 */
	public void enter(float y) {
		// Raises the top bound by y and, because endMoveForm subtracts its argument, raises
		// currentTopDely by y; requestLayout then runs onLayout.
		screent.top -= y;
		endMoveForm(-y);
		requestLayout();
	}

	/**
	 * 扩展高度，处理表格情况
	 */
	public void extend(float y) {
		// Only the bound changes; no layout is requested here.
		screent.bottom += y;
	}

	public int getMRight() {
		// Horizontal step width: lineX scaled from the edit view's width to this view's width,
		// e.g. lineX 60, edit width 600, own width 300 gives 30. An unmeasured edit view (width 0)
		// yields the full width and avoids dividing by zero.
		if (viewGroup.getEditView().getWidth() == 0) {
			return getWidth();
		} else {
			int lineX = viewGroup.getEditView().getLineX();
			int width = viewGroup.getEditView().getWidth();
			return lineX * getWidth() / width;
		}
	}

	/**
	 * 认定开始位置
	 */
	public void initLayout(int leftX, int topY) {
		// Clamped only against the left and top bounds, and the height is always mHeight.
		this.leftX = leftX;
		this.topY = topY;
		if (this.leftX < screent.left) {
			this.leftX = (int) screent.left;
		}
		if (this.topY < screent.top) {
			this.topY = (int) screent.top;
		}
		layout(this.leftX, this.topY, this.leftX + getWidth(), this.topY
				+ mHeight);
	}

	@Override
	public void move(int y, int x) {
		if (y > 0) {
			currentTopDely = -y;
		} else {
			currentTopDely = Math.abs(y);
		}
		if (x > 0) {
			currentLeftDely = 0;
		} else {
			currentLeftDely = Math.abs(x);
		}
		viewGroup.scroll(leftX + currentLeftDely, topY - topDely
				+ currentTopDely);
	}

	public void moveAuto() {
		moveRight(moveLength);
	}
	
	public void moveAuto(int height) {
		moveRight(height);
	}

	public void moveEnter() {
		// Acts like a line feed, always returning to screent.left; it does nothing when the
		// page-end check of bottomSide applies.
		boolean juadge = isBottomSide();
		float bottom = getBottom();
		if (!viewGroup.getReaderView().isFormFlag()
				&& bottom + currentTopDely >= viewGroup.getReaderView()
						.getDisplayedView().getHeight()) {
			System.out.println("bottom====");
			return;
		}
		if (!juadge) {
			int t;
			// One row down if it fits; otherwise the bottom lands on screent.bottom, e.g. top 800,
			// bottom 900, height 100, screent.bottom 950 gives t = 800 + 950 - 900 = 850.
			if (getBottom() + getHeight() <= screent.bottom) {
				t = getTop() + getHeight();
			} else {
				t = getTop() + (int) screent.bottom - getBottom();
			}
			leftX = (int) screent.left;
			topY = t;
			needLayout = false;
			layout(leftX, t, leftX + getWidth(), t + getHeight());
			int statusBarHeight = getStatusBarheight();
			// The auto-scroll threshold is the display height minus the status bar and a dip
			// amount made from the magnifier height, the title height and 35.
			int height = MyApplication.getDispalyMetrics().heightPixels
					- statusBarHeight
					- DisplayUtilWordLib.convertDIP2PX((int) (CWordLib.BigHeight * Shape.FACTOR)
							+ CWordLib.TitleBeight + 35);

			if (t + getHeight() > height) {
				viewGroup.getReaderView().autoMove();
			}
		} else {
			leftX = (int) screent.left;
			// Already at the bottom: the reader view scrolls by one row height, the offset is
			// rebuilt from the displayed view's top plus that row, and the result is capped so it
			// never passes page height minus screent.bottom.
			viewGroup.getReaderView().enterPressed(getHeight());
			needLayout = true;
			int top = viewGroup.getReaderView().getDisplayedView().getTop();
			if (top > 0) {
				currentTopDely = -top;
			} else {
				currentTopDely = Math.abs(top);
			}
			currentTopDely += getHeight();
			if (currentTopDely > viewGroup.getReaderView().getDisplayedView()
					.getHeight()
					- screent.bottom) {
				currentTopDely = viewGroup.getReaderView().getDisplayedView()
						.getHeight()
						- (int) screent.bottom;
			}
			viewGroup.scroll(leftX + currentLeftDely, getTop()
					+ currentTopDely - topDely);
			backRect.set(leftX + currentLeftDely, getTop() + currentTopDely
					- topDely, leftX + currentLeftDely + getWidth(), getTop()
					+ currentTopDely - topDely + getHeight());
			viewGroup.readyDraw(backRect);
			layout(leftX, getTop(), leftX + getWidth(), getTop() + getHeight());
		}
	}

	public void moveLeft() {
		// At the left edge the view wraps to the right end of the previous row (one height up, or
		// pinned to screent.top); at the top-left corner it stays put.
		if (isLeftSide()) {
			float top, bottom;
			if (!isTopSide()) {
				if (screent.top + getHeight() <= getTop()) {
					top = getTop() - getHeight();
					bottom = getTop();
				} else {
					top = screent.top;
					bottom = (int) screent.top + getHeight();
				}
				leftX = (int) screent.right - getWidth();
				topY = (int) top;
				needLayout = false;
				layout(leftX, (int) top, (int) screent.right,
						(int) bottom);
			}
		} else {
			int right;
			int left;
			// Otherwise it shifts left by getMRight, clamped so left never goes below
			// screent.left.
			if (getWidth() <= getLeft()) {
				left = getLeft() - getMRight();
				if (left < screent.left) {
					left = (int) screent.left;
					right = (int) screent.left + getWidth();
				} else {
					right = getRight() - getMRight();
				}
			} else {
				left = (int) screent.left;
				right = getRight() - getLeft();
			}
			leftX = left;
			topY = getTop();
			needLayout = false;
			layout(left, getTop(), right, getBottom());
		}
	}

	public void moveRight(int moveLength) {
		// At the right edge the view wraps to the start of the next row, clamped to
		// screent.bottom; at the bottom-right corner it instead posts a new FileObjectWordLib on
		// the default EventBus.
		if (isRightSide()) {
			int t, b;
			if (!isBottomSide()) {
				if (getBottom() + getHeight() <= screent.bottom) {
					t = getTop() + getHeight();
					b = getBottom() + getHeight();
				} else {
					t = getTop() + (int) screent.bottom - getBottom();
					b = (int) screent.bottom;
				}
				leftX = (int) screent.left;
				topY = t;
				needLayout = false;
				layout((int) screent.left, t, (int) screent.left + getWidth(), b);
			} else {
				FileObjectWordLib fObjectWordLib = new FileObjectWordLib();
				EventBus.getDefault().post(fObjectWordLib);
			}
		} else {
			int left, right;
			if (getRight() + getMRight() <= screent.right) {
				// The net step is getMRight minus moveLength, e.g. left 100, getMRight 30,
				// moveLength 20 gives 110; if that would pass screent.right, the right edge is
				// aligned to screent.right.
				left = getLeft() + (-moveLength) + getMRight();
				right = getRight() + (-moveLength) + getMRight();
			} else {
				left = getLeft() + ((int) screent.right - getRight());
				right = (int) screent.right;
			}
			leftX = left;
			topY = getTop();
			needLayout = false;
			layout(left, getTop(), right, getBottom());
		}
	}

	/**
	 * Positions always come back from leftX/topY, so callers update those fields before layout;
	 * when needLayout is false, the source rectangle is also refreshed.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		if (changed && needLayout) {
			layout(leftX, topY, leftX + getWidth(), topY + mHeight);
		} else if (changed) {
			backRect.set(leftX + currentLeftDely, topY - topDely
					+ currentTopDely, leftX + currentLeftDely + getWidth(),
					topY - topDely + currentTopDely + getHeight());
			if (!finishFlag) {
				viewGroup.scroll(backRect.left, backRect.top);
				viewGroup.readyDraw(backRect);
			} else {
				viewGroup.scroll(backRect.left, backRect.top);
			}
			layout(leftX, topY, leftX + getWidth(), topY + mHeight);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Raw screen coordinates keep drag deltas independent of the view's own movement; every
		// event is consumed by returning true.
		final int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			needLayout = false;
			finishFlag = true;
			last_x = event.getRawX();
			last_y = event.getRawY();
			viewGroup.readyMove();
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			float x = event.getRawX() - last_x;
			float y = event.getRawY() - last_y;
			float left = getLeft() + x;
			float top = getTop() + y;

			float right = getRight() + x;
			float bottom = getBottom() + y;
			mRect.set(left, top, right, bottom);
			// A step is accepted only when the whole moved rectangle stays inside screent.
			if (screent.contains(mRect)) {
				// onLayout reads leftX/topY, so they are set before layout
				leftX = (int) left;
				topY = (int) top;
				layout((int) left, (int) top, (int) right, (int) bottom);
			} else {
				// Out of bounds, top is clamped to screent.top and to screent.bottom minus the height.
				top = top < screent.top ? screent.top : top;
				top = top + getHeight() > screent.bottom ? screent.bottom
						- getHeight() : top;
				// only a full-width view is pinned to the left edge
				if (right - left == screent.right) {
					leftX = 0;
					topY = (int) top;
					layout(leftX, topY, (int) screent.right, topY + getHeight());
				}
			}
			last_x = (int) event.getRawX();
			last_y = (int) event.getRawY();
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			viewGroup.endMove();
			// Uses the current getTop rather than topY to build the final source rectangle.
			backRect.set(leftX + currentLeftDely, getTop() + currentTopDely
					- topDely, leftX + getWidth() + currentLeftDely, getTop()
					+ currentTopDely - topDely + getHeight());
			viewGroup.readyDraw(backRect);
			finishFlag = false;
			break;
		}
		}
		return true;
	}

	public void prepare() {
		// Uses the same negated sign convention as endMove for the application's top padding.
		currentTopDely = -MyApplication.getPaddingTop();
		needLayout = false;
		setVisibility(View.VISIBLE);
	}

	@Override
	public void readyMove() {
		needLayout = true;
		viewGroup.readyMove();
	}

	@Override
	public void show(int height) {
	}

	/**
	 * Restores the constructor defaults without laying the view out again.
	 */
	public void reset() {
		this.currentTopDely = -MyApplication.getPaddingTop();
		this.currentLeftDely = 0;
		DisplayMetrics dispalyMetrics = MyApplication.getDispalyMetrics();
		screent = new RectF(0, this.topDely, dispalyMetrics.widthPixels,
				visibleHeight);
		leftX = 200;
		topY = 300;
	}

	@Override
	public void scrollY(int y) {
		// Bounds, position and offset move together: y = 50 shifts screent and topY down 50 and,
		// through endMoveForm, lowers currentTopDely by 50.
		screent.top += y;
		screent.bottom += y;
		topY += y;
		endMoveForm(y);
		requestLayout();
	}

	@Override
	public void changeScreenHeight(int height) {
	}

	public void setLimitRect(Rect rect, int distanceY) {
		this.leftX = rect.left;
		// Places the magnifier at rect's left with its bottom at rect.bottom, then grows the
		// bounds so they contain the laid-out view.
		this.topY = rect.bottom
				- DisplayUtilWordLib.convertDIP2PX(CWordLib.BigHeight);

		screent.set(rect);

		currentTopDely = -distanceY;

		layout(leftX, topY, leftX + getWidth(), topY + getHeight());
		if (this.screent.bottom < topY + getHeight()) {
			this.screent.bottom = topY + getHeight();
		}
		if (topY < this.screent.top) {
			this.screent.top = topY;
		}
		if (this.leftX < this.screent.left) {
			this.screent.left = leftX;
		}
		if (this.screent.right < leftX + getWidth()) {
			this.screent.right = leftX + getWidth();
		}
	}

	/**
	 * Links the two objects in both directions; the group receives this view through setBigerView.
	 */
	public void setManfiterView(MagnifiterViewGroup mManfiterView) {
		this.viewGroup = mManfiterView;
		this.viewGroup.setBigerView(this);
	}
}
