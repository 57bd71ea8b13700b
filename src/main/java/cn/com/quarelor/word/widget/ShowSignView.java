/*
 * Draws every shape of a ShapesHistory onto the canvas at scale 1, with no zooming. setHistory
 * sizes the view to full parent width and the history's height, then redraws; until a history is
 * set, onDraw draws nothing.
 */
package cn.com.quarelor.word.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.quarelor.word.shapes.Shape;
import cn.com.quarelor.word.shapes.ShapesHistory;

/**
 * 查看签批痕迹,没有缩放功能
 */
public class ShowSignView extends View {
	private ShapesHistory history;

	public ShapesHistory getHistory() {
		return history;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(history == null) return;
		for (Shape shape : history.getShapes()) {
			// The second argument is the drawing scale, fixed at 1 here.
			shape.draw(canvas,1);
		}		
	}

	public void setHistory(ShapesHistory history) {
		this.history = history;
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, history.height));
		invalidate();
	}

	public ShowSignView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
