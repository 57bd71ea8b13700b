/*
 * Draws a square placeholder avatar of side r. It fills a background in the given colour resource,
 * round or square depending on the IF_ROUND_HEADIMG setting, and centres up to the last two
 * characters of xingming on it in white. The two public methods differ in text size (80 versus
 * 160) and in whether drawing the text is wrapped in a try block. Both overwrite the static
 * circlePaint and textPaint fields on every call.
 */
package cn.com.quarelor.ldbook.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import cn.com.quarelor.oa.tools.Constant;

public class BitmapUtils {
    private static Paint circlePaint;
    private static Paint textPaint;
    public static Bitmap textAsBitmap(Context appContext, int bgResId, String xingming, int r) {
    	// Null or empty names are replaced with a fixed placeholder string, so the text step
    	// always has something to draw.
    	if(xingming==null || TextUtils.isEmpty(xingming)){
    		xingming="未知";
    	}
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(appContext.getResources().getColor(bgResId));
        circlePaint.setStyle(Paint.Style.FILL);

        // ARGB_8888 keeps the corners outside the circle transparent in the round style.
        Bitmap circleImage = Bitmap.createBitmap(r, r, Bitmap.Config.ARGB_8888);
        Canvas circleCanvas = new Canvas(circleImage);
        // A value of 1 draws a circle of radius r/2 centred in the bitmap; any other value,
        // including the default 0, fills the whole square. r/2 is integer division, so r=101 gives
        // 50.
        if (Constant.getValue("IF_ROUND_HEADIMG", 0) == 1) {
            circleCanvas.drawCircle((float) (r / 2),
                    (float) (r / 2), (float) (r / 2), circlePaint);
        } else {
            circleCanvas.drawRect(0, 0, r, r, circlePaint);
        }


        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        // The text size is fixed in pixels and does not change with r, so the text does not shrink
        // for a small bitmap.
        textPaint.setTextSize(80);

        try {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // ascent is negative, so -ascent - descent is the cap height less the descent; half of
            // it is added to the centre y to centre the glyphs vertically. For example, ascent -74
            // and descent 20 give 54, a shift of 27, and a baseline at r/2 + 27.
            float baseline=(float) (-fm.ascent - fm.descent);
            float leftWidth = baseline / 2.0f;

            textPaint.setTextAlign(Paint.Align.CENTER);
            String xm=xingming;
            // Keeps only the last two characters, so "abcd" becomes "cd"; names of one or two
            // characters are drawn whole.
            if(!TextUtils.isEmpty(xingming)&&xingming.length()>2){
            	xm=xingming.substring(xingming.length()-2);
            }
            circleCanvas.drawText(xm,
                    (float) (r / 2),
                    (float) (r / 2) + leftWidth,
                    textPaint);

        } catch (Exception e) {
            // On any exception, the literal text "null" is drawn at the centre without the
            // baseline shift.
            textPaint.setTextAlign(Paint.Align.CENTER);
            circleCanvas.drawText("null",
                    (float) (r / 2),
                    (float) (r / 2),
                    textPaint);
        }
        return circleImage;
    }
    
    public static Bitmap textAsBitmapLargeText(Context appContext, int bgResId, String xingming, int r) {
    	if(xingming==null || TextUtils.isEmpty(xingming)){
    		xingming="未知";
    	}
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(appContext.getResources().getColor(bgResId));
        circlePaint.setStyle(Paint.Style.FILL);

        Bitmap circleImage = Bitmap.createBitmap(r, r, Bitmap.Config.ARGB_8888);
        Canvas circleCanvas = new Canvas(circleImage);
        if (Constant.getValue("IF_ROUND_HEADIMG", 0) == 1) {
            circleCanvas.drawCircle((float) (r / 2),
                    (float) (r / 2), (float) (r / 2), circlePaint);
        } else {
            circleCanvas.drawRect(0, 0, r, r, circlePaint);
        }


        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        // Twice the size used in textAsBitmap; the layout steps below repeat that method's, with
        // no fallback for exceptions.
        textPaint.setTextSize(160);
        
        
       Paint.FontMetrics fm = textPaint.getFontMetrics();
       float baseline=(float) (-fm.ascent - fm.descent);
       float leftWidth = baseline / 2.0f;

       textPaint.setTextAlign(Paint.Align.CENTER);
       String xm=xingming;
       if(!TextUtils.isEmpty(xingming)&&xingming.length()>2){
       	xm=xingming.substring(xingming.length()-2);
       }
       circleCanvas.drawText(xm,
               (float) (r / 2),
               (float) (r / 2) + leftWidth,
               textPaint);
        return circleImage;
    }


}
