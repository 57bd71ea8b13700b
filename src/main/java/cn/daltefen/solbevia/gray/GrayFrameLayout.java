/*
 * Draws its children through a color filter whose saturation drops to zero only when a gray level
 * was read from the stored welcome config and enableGray has been called. The level is read once
 * at construction and again on each updateGrayLevel call. Both draw and dispatchDraw rebuild the
 * filter from these two flags on every pass and paint into an offscreen layer with it.
 */
package cn.daltefen.solbevia.gray;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.daltefen.solbevia.bean.WelcomeInfo;

import prefs.store.AppPrefs;

/**
 * 根据配置中的置灰标记，以黑白颜色矩阵绘制内容
 */
public class GrayFrameLayout extends FrameLayout {
    private final Paint paint = new Paint();
    /**
     * -1 means no level was found; updateGrayLevel only ever sets 1 to 4.
     */
    private int grayLevel = -1;
    private final ColorMatrix colorMatrix = new ColorMatrix();
    private boolean grayEnabled = false;

    public GrayFrameLayout(Context context) {
        this(context, null);
    }

    public GrayFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrayFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGray(context, attrs);
    }

    private void initGray(Context context, AttributeSet attrs) {
        // The layout editor preview skips reading the stored config.
        if (isInEditMode()) return;//编辑模式下不处理
        updateGrayLevel();
    }

    public boolean hasGrayLevel() {
        return grayLevel != -1;
    }

    public int updateGrayLevel() {
        WelcomeInfo welcomeInfo = AppPrefs.getWelcomeInfo();
        // A missing welcome info, config or flag falls back to "-1", which matches no branch
        // below.
        String grayLevel = welcomeInfo != null && welcomeInfo.getConfig() != null && welcomeInfo.getConfig().getGrayFlag() != null ? welcomeInfo.getConfig().getGrayFlag() : "-1";

        // Only "1" to "4" change the field; any other flag keeps the earlier level, so a later "0"
        // after "2" still returns 2.
        if (TextUtils.equals("1", grayLevel)) {
            this.grayLevel = 1;
        } else if (TextUtils.equals("2", grayLevel)) {
            this.grayLevel = 2;
        } else if (TextUtils.equals("3", grayLevel)) {
            this.grayLevel = 3;
        } else if (TextUtils.equals("4", grayLevel)) {
            this.grayLevel = 4;
        }
        return this.grayLevel;
    }

    public void enableGray(Activity activity) {
        grayEnabled = true;
        // Redraws so the next pass applies the flag; no method in this class clears it again.
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (hasGrayLevel() && grayEnabled) {
            // Saturation 0 maps every color to its gray value; 1 leaves colors as they are.
            colorMatrix.setSaturation(0f);
        } else {
            colorMatrix.setSaturation(1f);
        }
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        // The layer is composited through the paint's filter on restore, so everything drawn in
        // between comes out filtered.
        canvas.saveLayer(null, paint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        if (hasGrayLevel() && grayEnabled) {
            colorMatrix.setSaturation(0f);
        } else {
            colorMatrix.setSaturation(1f);
        }
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.saveLayer(null, paint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }
}
