/*
 * Draws a filled disc inside an outline ring of another color, centered on the view and sized to
 * its smaller side. The two colors come from the strokeColorcc and fillColorcc attributes of
 * AroundCircleStyle. onMeasure stores the size that onDraw uses.
 */
package cn.com.quarelor.ldbook.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.com.quarelor.spbook.R;

public class AroundFillCircle extends View {

  private int myHeight;
  private int myWidth;
  private int strokeW = 10;

  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  /**
   * 描边颜色
   */
  private int cColor;

  /**
   * 填充颜色
   */
  private int aColor;

  public AroundFillCircle(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs);

  }

  /**
   * This constructor skips init, so both colors stay 0.
   */
  public AroundFillCircle(Context context) {
    super(context);
  }

  @SuppressLint("Recycle")
  private void init(AttributeSet attrs) {
    Context context = getContext();
    TypedArray a =
        context.obtainStyledAttributes(attrs, R.styleable.AroundCircleStyle);
    cColor = a.getColor(R.styleable.AroundCircleStyle_strokeColorcc, 999);
    aColor = a.getColor(R.styleable.AroundCircleStyle_fillColorcc, 999);
    a.recycle();

  }

  @Override
  @SuppressLint("DrawAllocation")
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    paint.setAntiAlias(true);

    paint.setColor(cColor);

    canvas.drawColor(Color.TRANSPARENT);
    paint.setStrokeWidth(strokeW);
    // The outline radius is (min - strokeW) / 2 so the centered 10px stroke ends at the view edge:
    // for a 100px side the radius is 45 and the stroke covers 40 to 50.
    paint.setStyle(Paint.Style.STROKE);
    // 填充前的描边
    canvas
        .drawCircle(myWidth / 2, myHeight / 2, ((myWidth < myHeight ? myWidth
            : myHeight)
            - strokeW) / 2, paint);

    // The fill radius (min - 2 * strokeW) / 2, which is 40 for a 100px side, meets the stroke's
    // inner edge without overlapping it.
    paint.setColor(aColor);
    paint.setStyle(Paint.Style.FILL);
    // 填充颜色
    canvas.drawCircle(myWidth / 2, myHeight / 2,
        ((myWidth < myHeight ? myWidth : myHeight) - strokeW * 2) / 2, paint);

  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    myWidth = getMeasuredWidth();
    myHeight = getMeasuredHeight();
  }
}
