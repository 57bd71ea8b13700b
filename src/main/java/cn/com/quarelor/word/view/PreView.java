package cn.com.quarelor.word.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import cn.com.quarelor.word.tools.ToolBox;

/**
 * Preview in the pen and text settings dialogs: a stroke drawn with the pen's paint, or a sample
 * text in the text paint, as they stand now in ToolBox.
 */
public class PreView extends View {
	private ToolBox.ToolName type = ToolBox.ToolName.LINE;
	private final Path path = new Path();

	public PreView(Context context) {
		super(context);
	}

	public PreView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setType(ToolBox.ToolName type) {
		this.type = type;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth(), h = getHeight();
		if (type == ToolBox.ToolName.TEXT) {
			Paint paint = ToolBox.getInstance().getTextPaint();
			float textWidth = paint.measureText("Aa");
			canvas.drawText("Aa", (w - textWidth) / 2, (h - paint.ascent() - paint.descent()) / 2, paint);
		} else {
			path.reset();
			path.moveTo(w * 0.1f, h / 2f);
			path.cubicTo(w * 0.35f, 0, w * 0.65f, h, w * 0.9f, h / 2f);
			canvas.drawPath(path, ToolBox.getInstance().getDrawPaint());
		}
	}
}
