package cn.com.quarelor.ldbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of labels of which one is selected; a subclass makes the buttons (resolveStringArray),
 * each tagged with its index, and clicking one selects it and tells the listener.
 */
public abstract class SegmentBar extends LinearLayout implements View.OnClickListener {

	public interface OnSegmentBarChangedListener {
		void onBarItemChanged(int segmentItemIndex);
	}

	protected String[] stringArray;
	private OnSegmentBarChangedListener listener;
	private int selected = -1;

	public SegmentBar(Context context) {
		super(context);
	}

	public SegmentBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected abstract void resolveStringArray(Context context);

	public void setValue(Context context, String[] stringArray) {
		this.stringArray = stringArray;
		removeAllViews();
		resolveStringArray(context);
	}

	/** Selects the item at index; a listener already set is told, as a click would tell it. */
	public void setDefaultBarItem(int index) {
		select(index);
		if (listener != null) {
			listener.onBarItemChanged(index);
		}
	}

	public void setOnSegmentBarChangedListener(OnSegmentBarChangedListener listener) {
		this.listener = listener;
	}

	private void select(int index) {
		selected = index;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == index);
		}
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		if (index != selected) {
			select(index);
			if (listener != null) {
				listener.onBarItemChanged(index);
			}
		}
	}
}
