/*
 * Draws a ring inset from the view's smaller side, with a quarter arc in a second color over its
 * top-right quarter. Both colors come from the AroundCircleStyle attributes. onMeasure stores the
 * measured size for onDraw to use.
 */
package cn.com.quarelor.ldbook.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.com.quarelor.spbook.R;

public class AroundCircle extends View {

  /**
   * 边框高宽
   */
  private int myHeight;
  private int myWidth;

  /**
   * 画笔
   */
  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  /**
   * 圆环和边框的间距
   */
  private int pad = 10;

  /**
   * 圆环的颜色
   */
  private int cColor;

  /**
   * 弧的颜色
   */
  private int aColor;

  public AroundCircle(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs);

  }

  /**
   * This constructor skips init, so both colors stay 0.
   */
  public AroundCircle(Context context) {
    super(context);
  }

  @SuppressLint("Recycle")
  private void init(AttributeSet attrs) {
    Context context = getContext();
    TypedArray a =
        context.obtainStyledAttributes(attrs, R.styleable.AroundCircleStyle);
    cColor = a.getColor(R.styleable.AroundCircleStyle_circleColor, 999);
    aColor = a.getColor(R.styleable.AroundCircleStyle_arcColor, 999);
    a.recycle();

  }

  @Override
  @SuppressLint("DrawAllocation")
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    paint.setAntiAlias(true);

    paint.setColor(cColor);

    canvas.drawColor(Color.TRANSPARENT);
    // The stroke is centered on the radius, so with pad 10 and a 20px stroke the ring reaches
    // exactly to the bounds: in a 200x300 view the radius is 90 and the ring spans 80 to 100 from
    // the center.
    paint.setStrokeWidth(20);
    paint.setStyle(Paint.Style.STROKE);
    // 边框圆形
    canvas.drawCircle(myWidth / 2, myHeight / 2, (myWidth < myHeight ? myWidth
        : myHeight) / 2 - pad, paint);

    // 弧
    paint.setColor(aColor);
    RectF oval = new RectF();
    // The oval is the same circle's bounding box, so the arc lies on the ring: in a 200x300 view r
    // is 90 and the oval runs from (10,60) to (190,240).
    int r = (myWidth < myHeight ? myWidth : myHeight) / 2 - pad;
    oval.left = myWidth / 2 - r;
    oval.top = myHeight / 2 - r;
    oval.right = myWidth / 2 + r;
    oval.bottom = myHeight / 2 + r;

    // Angles run clockwise from the 3 o'clock position, so 270 starts at the top and a 90 sweep
    // ends at the right side.
    canvas.drawArc(oval, 270, 90, false, paint);

  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    myWidth = getMeasuredWidth();
    myHeight = getMeasuredHeight();
  }
}
