/*
 * Draws a row of dots, one per total, coloring the dot at currentPosition with text_dark and the
 * rest with name. setTotal changes the count and requests layout so the width is measured again.
 * setCurrentItem only redraws.
 */
package cn.com.quarelor.ldbook.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.spbook.R;

public class CircleIndicator extends View {

  private int currentPosition;

  private int total = 2;
  private int radius = DisplayUtil.convertDIP2PX(5);

  private Paint mPaint;

  public CircleIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    mPaint = new Paint();
    mPaint.setAntiAlias(true);
    mPaint.setColor(ContextCompat.getColor(getContext(), R.color.name));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Centers start one radius in and sit three radii apart, leaving a one-radius gap between
    // dots: with a 10px radius the centers fall at 10, 40 and 70.
    int left = radius;

    for (int i = 0; i < total; i++) {

      if (i == currentPosition) {
        mPaint.setColor(ContextCompat.getColor(getContext(),R.color.text_dark));
      } else {
        mPaint.setColor(ContextCompat.getColor(getContext(),R.color.name));
      }
      canvas.drawCircle(left, getHeight() / 2, radius, mPaint);
      left +=
          (radius + (radius * 2));

    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Width allows three radii per dot: 2 dots with a 10px radius give 60px, which covers the last
    // dot's right edge at 50 plus a trailing gap.
    int width = total * radius + (radius * total * 2);
    setMeasuredDimension(width, heightMeasureSpec);
  }

  public void setCurrentItem(int position) {
    currentPosition = position;
    invalidate();
  }

  public void setTotal(int total) {
    this.total = total;
    radius = DisplayUtil.convertDIP2PX(5);
    requestLayout();

  }
}
