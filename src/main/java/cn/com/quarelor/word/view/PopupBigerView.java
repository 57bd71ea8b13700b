/*
 * Keeps a draggable window inside the bounds rect screent and reports to a PopupDrawListener the
 * rectangle it covers in content coordinates, which is its layout position (leftX, topY) plus the
 * offsets currentLeftDely and currentTopDely. Position changes come from touch drags, from the
 * step methods moveLeft, moveRight and moveEnter, and from the listener callbacks move and
 * endMove, which only update the offsets. Most paths call scroll and then readyDraw on the
 * listener, so setViewGroup must run before layout, touch or any move call. onLayout re-reports on
 * every bounds change and snaps the view back to the stored leftX and topY.
 */
package cn.com.quarelor.word.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import cn.com.quarelor.word.listener.BigMoveListener;
import cn.com.quarelor.word.listener.PopupDrawListener;
import cn.com.quarelor.word.shapes.Shape;
import cn.com.quarelor.word.util.DisplayUtilWordLib;

public class PopupBigerView extends FrameLayout implements BigMoveListener {
    /**
     * Last left and top this view placed itself at; onLayout lays the view out at these again, so
     * every path that moves the view sets them first.
     */
    private int leftX;
    private int topY;
    /**
     * Offsets derived from the listener's dy and dx; in move and endMove currentTopDely always
     * ends up as -dy (dy 30 gives -30, dy -30 gives 30), while currentLeftDely is 0 for positive
     * dx and |dx| otherwise.
     */
    private int currentTopDely;
    private int currentLeftDely;
    /**
     * Step used by moveAuto(): 50 dp in pixels divided by Shape.FACTOR, truncated to int.
     */
    private int moveLength;
    private PopupDrawListener viewGroup;
    /**
     * Bounds the view must stay in; its bottom is changed by changeScreenHeight and moveEnter, and
     * reset replaces it.
     */
    private Rect screent;
    private float last_x;
    private float last_y;
    private Rect mRect;
    private boolean needLayout;
    /**
     * True between touch down and up, so that onLayout reports only scroll and not readyDraw while
     * dragging.
     */
    private boolean finishFlag;
    private RectF backRect = new RectF();
    private int visibleHeight;

    public PopupBigerView(Context context, Rect screent) {
        super(context);
        this.screent = screent;
        moveLength = (int) (DisplayUtilWordLib.convertDIP2PX(50) / Shape.FACTOR);
        init();
    }

    public PopupBigerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Empty bounds make every contains check in onTouchEvent fail until reset or
        // changeScreenHeight sets them.
        screent = new Rect();
        init();
    }

    private void init() {
        mRect = new Rect();
        finishFlag = false;
    }

    /**
     * Side checks need exact equality with the bounds edge, so a view one pixel short counts as
     * not at that side.
     */
    private boolean isBottomSide() {
        return getBottom() == screent.bottom;
    }

    private boolean isLeftSide() {
        return getLeft() == screent.left;
    }

    private boolean isRightSide() {
        return getRight() == screent.right;
    }

    private boolean isTopSide() {
        return getTop() == screent.top;
    }

    @Override
    public void changeScreenHeight(int height) {
        screent.bottom = height;
    }

    @Override
    public void endMove(int dy, int dx) {
        if (dy > 0) {
            currentTopDely = -dy;
        } else {
            currentTopDely = Math.abs(dy);
        }
        if (dx > 0) {
            currentLeftDely = 0;
        } else {
            currentLeftDely = Math.abs(dx);
        }
        // Ends the move before reporting the rect built from the new offsets.
        viewGroup.endMove();

        backRect.set(
                currentLeftDely + leftX, currentTopDely + topY,
                currentLeftDely + leftX + getWidth(), currentTopDely + topY
                        + getHeight());
        viewGroup.readyDraw(backRect);
    }

    /**
     * Scales the edit view's line x into this view's width, e.g. lineX 300 in an edit view 600
     * wide gives 100 for a view 200 wide; a zero edit width returns the full width and avoids
     * dividing by zero.
     */
    public int getMRight() {
        if (viewGroup.editView().getWidth() == 0)
            return getWidth();
        int rightCoord = viewGroup.editView().getLineX();
        int wordWidth = viewGroup.editView().getWidth();
        return rightCoord * getWidth() / wordWidth;
    }

    @Override
    public void move(int dy, int dx) {
        if (dy > 0) {
            currentTopDely = -dy;
        } else {
            currentTopDely = Math.abs(dy);
        }
        if (dx > 0) {
            currentLeftDely = 0;
        } else {
            currentLeftDely = Math.abs(dx);
        }
        // Only scrolls; no readyDraw is sent until endMove.
        viewGroup.scroll(leftX + currentLeftDely, topY + currentTopDely);

    }

    /**
     * Moves one row down at x 0. Away from the bottom edge: top 100, height 50, bounds bottom 400
     * gives y 150; with bottom 380 the step is clamped to y 350 so the bottom lands on the edge.
     */
    public void moveEnter() {
        int bottom = getBottom();
        if (!isBottomSide()) {
            int movement;
            if (getBottom() + getHeight() <= screent.bottom) {
                movement = getTop() + getHeight();
            } else {
                movement = getTop() + screent.bottom - getBottom();
            }

            int y = movement;
            leftX = 0;
            topY = y;
            needLayout = false;
            layout(0, y, getWidth(), y + getHeight());

        } else {
            // At the bottom edge the bounds grow by one height; when that passes the listener's
            // screen height the content is scrolled instead, with currentTopDely capped at
            // totalHeight minus screenHeight and the view pinned to the screen bottom.
            leftX = 0;
            needLayout = true;
            int y = getTop() + getHeight();
            screent.bottom += getHeight();
            if (screent.bottom > viewGroup.getScreenHeight()) {
                if (viewGroup.moveDown(screent.bottom - viewGroup.getScreenHeight())) {
                    if (viewGroup.getTotalHeight() - viewGroup.getScreenHeight() - currentTopDely > getHeight())
                        currentTopDely += getHeight();
                    else currentTopDely = viewGroup.getTotalHeight() - viewGroup.getScreenHeight();

                    y = viewGroup.getScreenHeight() - getHeight();
                } else {
                    currentTopDely += getHeight();
                    y = screent.bottom - getHeight();
                }
                // Bounds go back to the screen height once the overflow is handled.
                screent.bottom = viewGroup.getScreenHeight();
            }

            viewGroup.scroll(leftX + currentLeftDely, currentTopDely + y);
            backRect.set(leftX + currentLeftDely, currentTopDely + y, leftX
                    + currentLeftDely + getWidth(), currentTopDely + y
                    + getHeight());
            viewGroup.readyDraw(backRect);
            topY = y;
            layout(leftX, y, getWidth() + leftX, y + getHeight());
        }

    }

    /**
     * At the left edge the view wraps to the right edge one row up (or to y 0 if less than a row
     * remains); at the top edge this only happens when viewGroup.moveTop accepts scrolling by one
     * height.
     */
    public void moveLeft() {
        if (isLeftSide()) {
            if (!isTopSide()) {
                int y;
                int bottom;
                if (getHeight() <= getTop()) {
                    y = getTop() - getHeight();
                    bottom = getTop();
                } else {
                    y = 0;
                    bottom = getBottom() - getTop();
                }
                int x = screent.right - getWidth();
                leftX = x;
                topY = y;
                needLayout = false;
                layout(x, y, screent.right, bottom);
            } else if (viewGroup.moveTop(getHeight())) {
                int x = screent.right - getWidth();
                leftX = x;
                topY = 0;
                needLayout = false;
                layout(x, 0, screent.right, getBottom() - getTop());
            }

        } else {
            // Otherwise the view shifts left by getMRight, or to x 0 when less than one width from
            // the edge; width holds the new right coordinate.
            int left, width;
            if (getWidth() <= getLeft()) {
                left = getLeft() - getMRight();
                width = getRight() - getMRight();
            } else {
                left = 0;
                width = getRight() - getLeft();
            }
            leftX = left;
            topY = getTop();
            needLayout = false;
            layout(left, topY, width, getBottom());
        }
    }

    /**
     * Mirrors moveLeft: at the right edge it wraps to screent.left one row down, clamped to the
     * bottom edge, and falls back to moveEnter when already at the bottom.
     */
    public void moveRight(int visibleHeight) {
        if (isRightSide()) {
            if (!isBottomSide()) {
                int y;
                int bottom;
                if (getBottom() + getHeight() <= screent.bottom) {
                    y = getTop() + getHeight();
                    bottom = getBottom() + getHeight();
                } else {
                    y = getTop() + screent.bottom - getBottom();
                    bottom = screent.bottom;
                }
                int x = screent.left;
                leftX = x;
                topY = y;
                needLayout = false;
                layout(x, y, getWidth() + x, bottom);

            } else {
                moveEnter();
            }

        } else {
            int left, width;
            // Shifts right by getMRight minus the argument, e.g. left 100, right 300, getMRight
            // 80, argument 50 gives left 130, right 330; if that passes screent.right the right
            // edge is clamped to it.
            if (getRight() + getMRight() <= screent.right) {
                int moveDistance = getLeft() - visibleHeight +
                        getMRight();
                left = moveDistance;
                width = getRight() - visibleHeight + getMRight();
            } else {
                left = getLeft() + screent.right - getRight();
                width = screent.right;
            }
            leftX = left;
            topY = getTop();
            needLayout = false;
            layout(left, topY, width, getBottom());

        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A repeat layout with the same bounds arrives with changed false, so the layout call at
        // the end does not recurse.
        if (changed) {
            backRect.set(
                    currentLeftDely + leftX, currentTopDely + topY,
                    currentLeftDely + leftX + getWidth(), currentTopDely + topY
                            + getHeight());
            if (finishFlag) {
                viewGroup.scroll(backRect.left, backRect.top);
            } else {
                viewGroup.scroll(backRect.left, backRect.top);
                viewGroup.readyDraw(backRect);
            }
            layout(leftX, topY, leftX + getWidth(), topY + getHeight());
        }
    }

    /**
     * Consumes every event; drags move the view by raw screen deltas, and a step is applied only
     * if it stays inside screent or overflows only to the right.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                needLayout = false;
                finishFlag = true;
                last_x = event.getRawX();
                last_y = event.getRawY();
                viewGroup.readyMove();
                break;
            case MotionEvent.ACTION_MOVE:
                float delx = event.getRawX() - last_x;
                float dely = event.getRawY() - last_y;
                float left = getLeft() + delx;
                float top = getTop() + dely;
                float right = getRight() + delx;
                float bottom = getBottom() + dely;
                // Clamps at 0 while keeping the size, so the view slides along the left or top
                // edge instead of stopping.
                if (left < 0) {
                    left = 0;
                    right = getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = getHeight();
                }
                mRect.set((int) left, (int) top, (int) right, (int) bottom);
                if (screent.contains(mRect)) {
                    leftX = (int) left;
                    topY = (int) top;
                    layout((int) left, (int) top, (int) right, (int) bottom);

                } else if (right > screent.right) {
                    // clamp to the right edge of the screen
                    left = screent.right - getWidth();
                    // Keeps the view's height and pulls it up if it would cross the bottom edge.
                    bottom = getHeight() + top;
                    if (bottom > screent.bottom) {
                        top = screent.bottom - getHeight();
                    }
                    leftX = (int) left;
                    topY = (int) top;
                    layout((int) left, (int) top, screent.right, getHeight() + (int) top);
                }

                // Stored even when the step was dropped, so rejected motion is not replayed on the
                // next event.
                last_x = (int) event.getRawX();
                last_y = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                viewGroup.endMove();
                // Uses getTop() rather than topY for the reported top.
                backRect.set(
                        currentLeftDely + leftX, currentTopDely + getTop(),
                        currentLeftDely + leftX + getWidth(), currentTopDely + getTop()
                                + getHeight());
                viewGroup.readyDraw(backRect);
                finishFlag = false;
                break;
        }
        return true;
    }

    public void prepare() {
        needLayout = false;
        setVisibility(VISIBLE);
    }

    @Override
    public void readyMove() {
        needLayout = true;
        viewGroup.readyMove();
    }

    /**
     * Clears the offsets but keeps leftX and topY.
     */
    public void reset(int width, int height) {
        screent.set(0, 0, width, height);
        currentTopDely = 0;
        currentLeftDely = 0;
    }

    @Override
    public void scrollY(int visibalHeight) {
    }

    public void setViewGroup(PopupDrawListener viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public void show(int visibility) {

    }

    /**
     * Steps right by moveLength instead of a caller-given amount.
     */
    public void moveAuto() {

        moveRight(moveLength);
    }

    public void moveAuto(int visibalHeight) {
        moveRight(visibalHeight);
    }

}
