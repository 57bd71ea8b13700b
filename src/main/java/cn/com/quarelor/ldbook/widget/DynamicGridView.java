/*
 * Outside edit mode, touches go to the normal grid handling. startEditMode records the carried
 * position. Each move that lands on another reorderable cell asks the adapter to swap the two and
 * makes that cell the new drag position, so a long drag walks the item cell by cell. Up or cancel
 * tells the drop listener but leaves edit mode on; only stopEditMode turns it off.
 */
package cn.com.quarelor.ldbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A grid whose cells are moved by dragging: startEditMode picks up the cell, moving over another
 * cell swaps the two (through the adapter's reorderItems), lifting the finger drops it.
 */
public class DynamicGridView extends GridView {

	public interface OnDragListener {
		void onDragStarted(int position);

		void onDragPositionsChanged(int oldPosition, int newPosition);
	}

	public interface OnDropListener {
		void onActionDrop();
	}

	private OnDragListener dragListener;
	private OnDropListener dropListener;
	private boolean editMode;
	private int dragPosition = INVALID_POSITION;

	public DynamicGridView(Context context) {
		super(context);
	}

	public DynamicGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnDragListener(OnDragListener listener) {
		this.dragListener = listener;
	}

	public void setOnDropListener(OnDropListener listener) {
		this.dropListener = listener;
	}

	public boolean isEditMode() {
		return editMode;
	}

	public void startEditMode(int position) {
		editMode = true;
		dragPosition = position;
		if (dragListener != null) {
			dragListener.onDragStarted(position);
		}
	}

	public void stopEditMode() {
		editMode = false;
		dragPosition = INVALID_POSITION;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!editMode) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE: {
				// Example: carrying item 2 over cell 5 swaps items 2 and 5 and sets dragPosition
				// to 5, so the next move compares against 5.
				int over = pointToPosition((int) event.getX(), (int) event.getY());
				// Nothing is swapped unless the adapter implements DynamicGridAdapterInterface and
				// allows the target cell; the move is still consumed.
				if (over != INVALID_POSITION && dragPosition != INVALID_POSITION && over != dragPosition
						&& getAdapter() instanceof DynamicGridAdapterInterface
						&& ((DynamicGridAdapterInterface) getAdapter()).canReorder(over)) {
					((DynamicGridAdapterInterface) getAdapter()).reorderItems(dragPosition, over);
					int old = dragPosition;
					dragPosition = over;
					if (dragListener != null) {
						dragListener.onDragPositionsChanged(old, over);
					}
				}
				// In edit mode every event returns true without calling super, so the grid's own
				// scrolling and item clicks do not run.
				return true;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dropListener != null) {
					dropListener.onActionDrop();
				}
				return true;
			default:
				return true;
		}
	}
}
