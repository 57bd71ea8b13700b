/*
 * Keeps a text field at a chosen parent-relative spot. initLocation sizes and places it, and every
 * later layout pass that changes its bounds moves it back to that spot at its current size.
 */
package cn.com.quarelor.word.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * 编辑单元格
 */
public class EditFormView extends EditText {

	private int leftX;
	private int topY;
	private boolean dragFlag;

	public EditFormView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EditFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditFormView(Context context) {
		super(context);
	}

	/**
	 * x、y为相对于父布局的偏移量
	 * */
	public void initLocation(int x, int y, int w, int h) {
		leftX = x;
		topY = y;
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		// w and h are the right and bottom edges, not sizes: x=10 and w=110 give a width of 100.
		params.width = w - x;
		params.height = h - y;
		setLayoutParams(params);
		layout(leftX, topY, w, h);

		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			layout(leftX, topY, leftX + getWidth(), topY + getHeight());
		}
	}

}
