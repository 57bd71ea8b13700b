package cn.com.quarelor.ldbook.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The unlock pattern pad: nine dots in three rows; a finger drawn across them adds each dot it
 * passes once, and lifting it hands the drawn cells to the listener. The drawn line is blue, red
 * when the pattern was wrong.
 */
public class LockPatternView extends View {

	/** A dot of the pad; one instance per row and column, so equal cells are the same object. */
	public static final class Cell {
		private static final Cell[][] CELLS = new Cell[3][3];

		static {
			for (int row = 0; row < 3; row++) {
				for (int column = 0; column < 3; column++) {
					CELLS[row][column] = new Cell(row, column);
				}
			}
		}

		public final int row;
		public final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public static Cell of(int row, int column) {
			return CELLS[row][column];
		}
	}

	public enum DisplayMode {
		Correct, Animate, Wrong
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	private final List<Cell> pattern = new ArrayList<Cell>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener listener;
	private DisplayMode mode = DisplayMode.Correct;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(8);
	}

	/** The cells of a stored pattern: one digit (row * 3 + column) a cell, e.g. "0124". */
	public static List<Cell> stringToPattern(String string) {
		List<Cell> cells = new ArrayList<Cell>();
		for (char c : string.toCharArray()) {
			cells.add(Cell.of((c - '0') / 3, (c - '0') % 3));
		}
		return cells;
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode mode) {
		this.mode = mode;
		invalidate();
	}

	private float centerX(int column) {
		return getWidth() * (column * 2 + 1) / 6f;
	}

	private float centerY(int row) {
		return getHeight() * (row * 2 + 1) / 6f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pattern.clear();
			mode = DisplayMode.Correct;
			if (listener != null) {
				listener.onPatternStart();
			}
		}
		int column = (int) (event.getX() * 3 / Math.max(getWidth(), 1));
		int row = (int) (event.getY() * 3 / Math.max(getHeight(), 1));
		if (row >= 0 && row < 3 && column >= 0 && column < 3 && !pattern.contains(Cell.of(row, column))) {
			pattern.add(Cell.of(row, column));
			if (listener != null) {
				listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
			if (pattern.isEmpty()) {
				listener.onPatternCleared();
			} else {
				listener.onPatternDetected(new ArrayList<Cell>(pattern));
			}
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(Color.GRAY);
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				canvas.drawCircle(centerX(column), centerY(row), Math.min(getWidth(), getHeight()) / 18f, paint);
			}
		}
		paint.setColor(mode == DisplayMode.Wrong ? Color.RED : Color.parseColor("#3675F3"));
		for (int i = 1; i < pattern.size(); i++) {
			Cell from = pattern.get(i - 1), to = pattern.get(i);
			canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), paint);
		}
	}
}
