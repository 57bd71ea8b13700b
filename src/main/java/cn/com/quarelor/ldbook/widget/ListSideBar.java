package cn.com.quarelor.ldbook.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar beside a contact list: touching a letter reports it, lifting the finger reports
 * the end of the touch. Group 1 shows A-Z and #, group 2 the letters set with setType.
 */
public class ListSideBar extends View {
	private static final String[] ALPHABET = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);

		void onTouchOver();
	}

	private OnTouchingLetterChangedListener listener;
	private String[] letters = ALPHABET;
	private String[] type;
	private int group = 1;
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ListSideBar(Context context) {
		super(context);
	}

	public ListSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	public void setGroup(int group) {
		this.group = group;
		letters = group == 2 && type != null ? type : ALPHABET;
		invalidate();
	}

	/** The letters that the list holds, shown in group 2. */
	public void setType(String[] type) {
		this.type = type;
		setGroup(group);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters.length == 0) {
			return;
		}
		float cell = (float) getHeight() / letters.length;
		paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3675F3") : Color.GRAY);
			canvas.drawText(letters[i], getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (letters.length == 0 || getHeight() == 0) {
			return true;
		}
		int index = (int) (event.getY() / getHeight() * letters.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			if (listener != null) {
				listener.onTouchOver();
			}
		} else if (index != choose && index >= 0 && index < letters.length) {
			choose = index;
			if (listener != null) {
				listener.onTouchingLetterChanged(letters[index]);
			}
		}
		invalidate();
		return true;
	}
}
