/*
 * Tracks a drag rectangle for placing text and builds MoveText objects whose height comes from
 * laying out the text. The instance methods record the corners and report the box's size and
 * top-left corner. The static setText reads the current tool, file mode and text paint from the
 * ToolBox singleton, so these must be set up before it is called.
 */
package cn.com.quarelor.word.tools;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.model.FileObjectWordLib;
import cn.com.quarelor.word.shapes.MoveText;
import cn.com.quarelor.word.util.DisplayUtilWordLib;

public class TextTool extends Tool {
	
	private ToolBox mToolBox;
	/**
	 * Nothing here changes this from 1.0, so getWidth and getHeight return raw touch distances.
	 */
	private float scale = 1.0F;
	public TextTool(ToolBox toolBox, ToolBox.ToolName name) {
		super(name);
		this.mToolBox = toolBox;
	}

	public float getHeight() {
		return Math.abs(y1 - y2) * scale;
	}

	public float getWidth() {
		return Math.abs(x1 - x2) * scale;
	}

	/**
	 * Taking the smaller coordinate on each axis gives the top-left corner whatever the drag
	 * direction; values are truncated to int first, so x1 12.7 and x2 5.2 give 5.
	 */
	public float[] getXY() {
		int x = Math.min((int) x1, (int) x2);
		int y = Math.min((int) y1, (int) y2);
		return new float[] { x, y };
	}
	
	public static MoveText setText(String text, float x, float y, boolean manual,int width,int height,String photo,String voice,int who, int gird){
		// Widths under 10 are raised to 10 so StaticLayout always gets a positive wrap width.
		if(width < 10){
			width = 10;
		}
		FileObjectWordLib file = ToolBox.getInstance().getFileObject();
		float textWidth = 0f;
		// modes 9, 10 and 3 take the stored per-tool width, others scale the tool box text size
		if(file.getMode() == 9 || file.getMode() == 10 || file.getMode() == 3) {
			if (TextUtils
					.isEmpty(DisplayUtilWordLib
							.getPrefs(ToolBox
									.getInstance()
									.getCurrentTool()
									.getName()
									+ "_width"))) {
				// With no stored width preference, 18 is used; a stored value that is not a number
				// would make parseFloat throw.
				textWidth = 18f;
			} else {
				textWidth = Float.parseFloat((DisplayUtilWordLib
						.getPrefs(ToolBox
								.getInstance()
								.getCurrentTool()
								.getName()
								+ "_width")));
			}
		}else{
			// Scales the text size by MyApplication's point x over 1024; for example, size 20 with
			// x 2048 gives 40.
			textWidth = ToolBox.getInstance().getTextSize() * MyApplication.getPointF().x / 1024f;
		}
		
		MoveText mt = new MoveText(ToolBox.getInstance().getTextPaint().getColor(), textWidth);
		Paint paint = ToolBox.getInstance().getTextPaint() ;
		TextPaint textPaint = new TextPaint(paint);
		textPaint.setTextSize(textWidth);
		// With spacing multiplier 0 and spacing add textWidth, each line takes exactly textWidth
		// pixels, and the layout's total height becomes the MoveText height.
		StaticLayout layout = new StaticLayout(text,
				textPaint, width, Layout.Alignment.ALIGN_NORMAL,
				0f, textWidth,
				true);
		mt.setText(text,x, y, width, layout.getHeight(),photo,voice,who,gird);
		mt.setBold(manual);
		return mt;
	}

	@Override
	public void drawPreview(Canvas canvas, float scale) {
	}

	@Override
	public void touchEnd(float x, float y) {
		this.x2 = x;
		this.y2 = y;
	}

	@Override
	public void touchMove(float x, float y) {
		this.x2 = x;
		this.y2 = y;
	}

	@Override
	public void touchStart(float x, float y) {
		this.x1 = x;
		this.y1 = y;
	}

	
}
