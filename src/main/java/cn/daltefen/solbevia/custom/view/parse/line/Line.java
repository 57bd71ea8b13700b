/*
 * Layout that inflates a child holding a plain solid line view and a DashedLine, and shows exactly
 * one of the two. The constructor reads the line type, dash length, gap length and color from
 * styled attributes, inflates the child, then calls setDashEnable. setDashEnable switches
 * visibility and, for the dashed case, copies the stored settings into the DashedLine.
 */
package cn.daltefen.solbevia.custom.view.parse.line;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.daltefen.solbevia.R;

public class Line extends LinearLayout {

    public View solidLine;
    public DashedLine dashLine;

    protected float dashLength;
    protected float gapLength;
    protected int lineColor;

    public Line(Context context) {
        this(context, null);
    }

    public Line(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Line(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor preview nothing is inflated, so solidLine and dashLine stay null.
        if (isInEditMode()) return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Line);
        // Attributes are read by position in the Line styleable; type defaults to 0 (solid), and
        // both lengths default to 10 pixels.
        int lineType = typedArray.getInt(2, 0);
        dashLength = typedArray.getDimension(1, 10);
        gapLength = typedArray.getDimension(3, 10);
        lineColor = typedArray.getColor(0, getResources().getColor(R.color.FF00A5EB));
        typedArray.recycle();

        initView(context);
        // 1 表示虚线
        setDashEnable(lineType == 1);
    }

    private void initView(Context context) {
        // Inflating with attachToRoot false returns the inflated root itself, which is then added
        // explicitly below.
        View container = LayoutInflater.from(context).inflate(R.layout.live_time_line, this, false);
        bindViews(container);
        addView(container);
    }

    public void bindViews(View container){
        solidLine = container.findViewById(R.id.line_solid);
        dashLine = container.findViewById(R.id.line_dash);
    }

    /**
     * 设置是否虚线显示
     * @param enable 是否虚线显示
     */
    public void setDashEnable(boolean enable) {
        dashLine.setVisibility(enable ? VISIBLE : GONE);
        solidLine.setVisibility(enable ? GONE : VISIBLE);

        if (enable) {
            dashLine.setDashPattern(dashLength, gapLength);
            // The orientation is copied from this layout at the moment of this call.
            dashLine.setOrientation(getOrientation());
            dashLine.setColor(lineColor);
        }
    }
}
