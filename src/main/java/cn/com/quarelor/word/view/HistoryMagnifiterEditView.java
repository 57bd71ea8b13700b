/*
 * Overlay view for the magnifier. It paints the parent group's processes, stamps and sign text
 * shape through their drawBigger methods, using the region last passed to needDraw. setViewGroup
 * must bind the parent before any draw with a non-null region.
 */
package cn.com.quarelor.word.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.com.quarelor.word.shapes.StampShape;
import cn.com.quarelor.word.workflow.ProcessShape;

import java.util.List;

/**
 * 放大镜中图形绘制的实现
 */
public class HistoryMagnifiterEditView extends View {
	public static final int FACTOR = 5;

	private RectF drawRect;
	 float sourceX;
	 float sourceY;
	 float lastX;
	 float lastY;
	private MagnifiterViewGroup viewGroup;
	private int width;
	private int height;

	public HistoryMagnifiterEditView(Context context) {
		super(context);
		drawRect = new RectF();
	}

	public HistoryMagnifiterEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 显示透明的图形层
	 * @param rect
	 */
	public void needDraw(RectF rect) {
		// Keeps the caller's RectF itself and schedules onDraw through invalidate; a null region
		// makes onDraw paint nothing extra.
		drawRect = rect;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (drawRect != null) {
			
			float mScale = viewGroup.getReaderView().getScale();
			List<ProcessShape> processes = viewGroup.getShapesHistory().getProcesses();
			// Processes are walked from last to first, so the first one is painted last and lies
			// on top. The reader view's current scale is passed to each.
			for(int i = processes.size() -1;i>=0;i--){
				processes.get(i).drawBigger(canvas, drawRect,mScale);
			}
			List<StampShape> stamps = viewGroup.getShapesHistory().getStamps();
			for(StampShape s :stamps){
				s.drawBigger(canvas, drawRect);
			}
			if(viewGroup.getShapesHistory().getSignTextShape()!=null)
			{
				viewGroup.getShapesHistory().getSignTextShape().drawBigger(canvas, drawRect, mScale);
			}
			
		}
	}

	/**
	 * 绑定父控件
	 * @param viewGroup
	 */
	public void setViewGroup(MagnifiterViewGroup viewGroup) {
		this.viewGroup = viewGroup;
	}

}
