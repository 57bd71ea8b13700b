/*
 * Draws a string over the view as a grid of rotated, translucent text, with odd rows shifted
 * sideways. The setters pick the text and sometimes the paint colour. Some setters Base64-encode
 * the mark joined by "*" to a timestamp down to the minute, plus an optional extra part. Others
 * store the text as given. onDraw reads the stored text whenever the view is drawn.
 */
package cn.com.quarelor.word.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.spbook.R;
import cn.com.quarelor.word.util.Base64Util;
import cn.com.quarelor.word.util.DisplayUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WaterMarkWidget	 extends View {
	
	private Matrix matrix;
	private int viewHeight;
	private int viewWidth;

	private Paint textPaint;
	private String value;

	public WaterMarkWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		matrix = new Matrix();
		// viewWidth and viewHeight are still 0 here, so the -10 degree rotation pivots on the
		// origin.
		matrix.setRotate(-10, viewWidth, viewHeight);
		textPaint = new Paint();
        textPaint.setAntiAlias(true);
		textPaint.setColor(ContextCompat.getColor(getContext(), R.color.word_gray_2));
        int size = (int) getResources().getDimension(R.dimen.water_size);
        textPaint.setTextSize(size);
        // Alpha is set after the colour because setColor also replaces the paint's alpha.
        textPaint.setAlpha(30);
	}
 
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A null or empty text draws nothing.
		if(TextUtils.isEmpty(value) ){
			return;
		}
		viewHeight = getHeight();
		viewWidth = getWidth();
		canvas.concat(matrix);
		int yBase = 0;
		Rect rect = new Rect();
		textPaint.getTextBounds(value, 0, value.length(), rect);
		// A zero text height would make the row count below divide by zero.
		if (rect.height() == 0) {
			return;
		}
		// Row count; for example, a view 800 px high with 20 px text gives 41 rows.
		int blockHeight= (viewHeight / rect.height()) +1;
		int blommWidth = DisplayUtil.convertDIP2PX(60);
		for (int i = 0; i < blockHeight; i++) {
            int xBase =  0;
            // Odd rows start 60 dp to the right, which staggers the grid.
            if(i % 2 != 0 ){
                  xBase = blommWidth;
            }
		      // The text repeats along the row with a 50 px gap until x passes the view width.
		      while (xBase <= viewWidth) {
		    	  canvas.drawText(value, xBase, yBase, textPaint);
		          xBase += rect.width() +  50;
		      }
		      // Row step is the text height plus the row count plus half the stagger offset.
		      yBase += rect.height() + blockHeight+ blommWidth/2;
		      }
		}
	
	/**
	 * 水印设置<br>
	 * @param markStr
	 * @param isShow，控制颜色
	 * @return void
	 */
	public void setMark(String markStr, boolean isShow) {
		// When isShow is true, the colour changes to word_gray_3 at alpha 50; when false, the
		// current paint is kept.
		if(isShow){
			textPaint.setColor(ContextCompat.getColor(getContext(), R.color.word_gray_3));
			textPaint.setAlpha(50);
		}
		
		value = Base64Util.encode((markStr +"*"+new SimpleDateFormat("yyyyMMddHHmm").format(new Date())).getBytes());
	}
	
	/**
	 * 水印设置<br>
	 * @param markStr
	 * @return void
	 */
	public void setText(String markStr) {
		// Stored raw, with no encoding and no paint change.
		value = markStr;
	}
	
	
	/**
	 * 水印设置<br>
	 * @param markStr
	 * @param isShow 颜色
	 * @param str
	 * @return void
	 */
	public void setMark(String markStr, boolean isShow,String str) {
		// Same as the two-argument form but with alpha 30. The extra part is appended after
		// another "*" only when it is non-empty.
		if(isShow){
			textPaint.setColor(ContextCompat.getColor(getContext(), R.color.word_gray_3));
			textPaint.setAlpha(30);
		}
		String s = markStr +"*"+new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
		if(!TextUtils.isEmpty(str)){
			s = s+"*"+str;
		}
		value = Base64Util.encode(s.getBytes());
	}
	/**
	 * 水印设置<br>
	 * @param markStr
	 * @return void
	 */
	public void setMark(String markStr) {
		// Always switches to word_gray_3 at alpha 30 and stores the text unencoded.
		textPaint.setColor(ContextCompat.getColor(getContext(), R.color.word_gray_3));
		textPaint.setAlpha(30);
		value = markStr;
		
	}
}
