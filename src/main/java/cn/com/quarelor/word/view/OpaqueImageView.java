/*
 * ImageView that always reports itself as opaque, so Android can skip drawing whatever lies behind
 * it. Its size can be forced to width*scale by height*scale. That forced size is applied on a
 * layout change when width is non-zero, or at once from setScale when flag is set.
 */
package cn.com.quarelor.word.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 不透明的图片
 */
public class OpaqueImageView extends ImageView {

	private int height;
	private int width;
	private float scale = 1.0f;
	private boolean flag;

	public OpaqueImageView(Context context) {
		super(context);
	}

	public int getMHeight() {
		return height;
	}

	public int getMWidth() {
		return width;
	}

	public boolean isFlag() {
		return flag;
	}

	public boolean isOpaque() {
		return true;
	}

	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// For example, a width of 300 with scale 1.5 lays the view out 450 pixels wide; while
		// width is 0 the normal layout is kept.
		if (changed) {
			if (width != 0)
				layout(left, top, (int) (left + width * scale),
						(int) (top + height * scale));
		}
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setScale(float scale) {
		this.scale = scale;
		if (flag) {
			layout(getLeft(), getTop(), (int) (getLeft() + width * scale),
					(int) (getTop() + height * scale));
		}
		// A layout is always requested, so the new scale takes effect on the next pass even when
		// flag is false.
		requestLayout();
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public OpaqueImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
