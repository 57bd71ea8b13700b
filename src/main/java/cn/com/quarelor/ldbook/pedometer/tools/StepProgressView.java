/*
 * Draws a step-progress bar: a rounded background track, then a fill whose length is selfStep's
 * share of maxStep, with a step icon drawn above the fill's end. setStep stores both values and,
 * through a zero-length animator, sets selfStep and invalidates so onDraw repaints. Nothing is
 * drawn while maxStep is not positive.
 */
package cn.com.quarelor.ldbook.pedometer.tools;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cn.com.quarelor.ldbook.tools.Utils;
import cn.com.quarelor.spbook.R;

public class StepProgressView extends View {

    private Paint mPaint;
    private RectF mReact;
    private Bitmap stepIcon1, stepIcon2; // 计步icon
    /**
     * Goal and current steps; selfStep may exceed maxStep, and onDraw clamps it.
     */
    private int maxStep,selfStep;
    private int height,rwidth; // 进度条height和圆角半径

    private int backgroundColor;
    private int progress1Color,progress2Color;

    private ValueAnimator animator;

    public StepProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        // Sizes are converted from dp once: 3 for the corner radius and 7 for the bar thickness.
        rwidth = Utils.convertDIP2PX(getContext(), 3);
        height = Utils.convertDIP2PX(getContext(), 7);

        backgroundColor = Color.parseColor("#d5d2cd");
        progress1Color = Color.parseColor("#1aadeb");
        progress2Color = Color.parseColor("#f0bb18");

        mPaint=new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(height);

        stepIcon1= BitmapFactory.decodeResource(getResources(), R.drawable.step1);
        stepIcon2= BitmapFactory.decodeResource(getResources(), R.drawable.step2);

        mReact = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipping a non-positive goal also avoids dividing by maxStep below.
        if(maxStep<=0) return;

        //=====画背景=====
        mPaint.setColor(backgroundColor);
        int padding = stepIcon2.getWidth() / 2;//因为最左端和最右端有个计步图标。
        // The track sits just below the icon row and is inset by half an icon width on each side.
        mReact.set(padding, stepIcon2.getHeight(), getWidth() - padding, stepIcon2.getHeight() + height);
        canvas.drawRoundRect(mReact,rwidth,rwidth,mPaint);

        //=====画进度=====
        boolean isMax = selfStep >= maxStep;
        // The second colour and icon are used once selfStep reaches maxStep.
        Bitmap icon = isMax ? stepIcon2 : stepIcon1;
        if(isMax){
            mPaint.setColor(progress2Color);
        }else{
            mPaint.setColor(progress1Color);
        }

        // x is taken from the track rect before that rect is reused for the fill, so the ratio
        // uses the full track width. Example: maxStep 10000, selfStep 2500 and width 400 give x
        // 100; selfStep 12000 is clamped and gives 400.
        float x = Math.min(selfStep, maxStep) / (float)maxStep * mReact.width();
        // The icon's left edge is at x, so its centre meets the fill's end when the icon is as
        // wide as stepIcon2.
        canvas.drawBitmap(icon,x,0,null);
        mReact.set(padding,icon.getHeight(), padding + x, icon.getHeight() + height);
        canvas.drawRoundRect(mReact,rwidth,rwidth,mPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height reserves room for the icon row plus the bar.
        setMeasuredDimension(widthMeasureSpec, height + stepIcon1.getHeight());
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setStep(int maxStep,int selfStep){
        this.maxStep = maxStep;
        this.selfStep = selfStep;

        // The animator runs from 0 to selfStep with duration 0, so the listener gets the final
        // value almost at once, overwrites the field and triggers a redraw.
        animator = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofInt("value",0,selfStep)
        );
        animator.setDuration(0);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int newFrom = (Integer) animation.getAnimatedValue("value");
                StepProgressView.this.selfStep = newFrom;
                invalidate();
            }
        });
        animator.start();
    }
}
