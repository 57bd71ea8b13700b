/*
 * A view that tiles a string across itself, rotated by -10 degrees, in faint grey, with every
 * other row shifted sideways. setText stores text unchanged. Each setMark form Base64-encodes the
 * mark, a "*" separator and a timestamp down to the minute, and optionally recolours the paint.
 * The stored value is what onDraw repeats over the whole view.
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

import cn.com.quarelor.word.R;
import cn.com.quarelor.word.util.Base64UtilWordLib;
import cn.com.quarelor.word.util.DisplayUtilWordLib;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WaterMarkWidgetWordLib	 extends View {
	
	private Matrix matrix;
	private int viewHeight;
	private int viewWidth;

	private Paint textPaint;
	private String value;

	public WaterMarkWidgetWordLib(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		matrix = new Matrix();
		// The pivot fields are still 0 here, so the rotation is about the origin.
		matrix.setRotate(-10, viewWidth, viewHeight);
		textPaint = new Paint();
        textPaint.setAntiAlias(true);
		textPaint.setColor(ContextCompat.getColor(getContext(), R.color.word_gray_2));
        int size = (int) getResources().getDimension(R.dimen.water_size);
        textPaint.setTextSize(size);
        // Applied after setColor, which would otherwise reset the alpha to the colour's own.
        textPaint.setAlpha(30);
	}
 
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until a setter stores a non-empty value.
		if(TextUtils.isEmpty(value) ){
			return;
		}
		viewHeight = getHeight();
		viewWidth = getWidth();
		canvas.concat(matrix);
		int yBase = 0;
		Rect rect = new Rect();
		textPaint.getTextBounds(value, 0, value.length(), rect);
		// This guard prevents a divide by zero in the row count.
		if (rect.height() == 0) {
			return;
		}
		// One row per text height plus one; for example, a view 600 px high with 30 px text gives
		// 21 rows.
		int blockHeight= (viewHeight / rect.height()) +1;
		int blommWidth = DisplayUtilWordLib.convertDIP2PX(60);
		for (int i = 0; i < blockHeight; i++) {
            int xBase =  0;
            // Odd rows are offset by 60 dp.
            if(i % 2 != 0 ){
                  xBase = blommWidth;
            }
		      // Copies are placed every text width plus 50 px until the row passes the view width.
		      while (xBase <= viewWidth) {
		    	  canvas.drawText(value, xBase, yBase, textPaint);
		          xBase += rect.width() +  50;
		      }
		      // Rows step down by text height, row count and half of 60 dp, so spacing grows with
		      // the row count.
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
		// When isShow is false, the colour and alpha already set are kept.
		if(isShow){
			textPaint.setColor(ContextCompat.getColor(getContext(), R.color.word_gray_3));
			textPaint.setAlpha(50);
		}
		
		value = Base64UtilWordLib.encode((markStr +"*"+new SimpleDateFormat("yyyyMMddHHmm").format(new Date())).getBytes());
	}
	
	/**
	 * 水印设置<br>
	 * @param markStr
	 * @return void
	 */
	public void setText(String markStr) {
		// No encoding; the paint stays as it is.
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
		// The optional extra is joined with a second "*" only when non-empty, then the whole
		// string is Base64-encoded.
		if(isShow){
			textPaint.setColor(ContextCompat.getColor(getContext(), R.color.word_gray_3));
			textPaint.setAlpha(30);
		}
		String s = markStr +"*"+new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
		if(!TextUtils.isEmpty(str)){
			s = s+"*"+str;
		}
		value = Base64UtilWordLib.encode(s.getBytes());
	}
}
