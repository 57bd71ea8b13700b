/*
 * Draws a full-size dimming overlay with a rounded hole cut around part of a tab strip, and moves
 * a guide image so it sits centred over that hole. Both bitmaps are built on the first draw at the
 * view's size at that moment and are then cached. setTabLayout and setImageGuide must therefore be
 * called before that draw, and the strip and image must already be laid out. onDraw paints the
 * hole bitmap into a fresh layer, then paints the overlay over it with SRC_OUT, so the overlay
 * survives only where the hole bitmap is transparent.
 */
package cn.daltefen.solbevia.custom.view.mask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.daltefen.solbevia.R;

import com.google.android.material.tabs.BetterTabLayout;
import com.bribetec.exttablayout.widget.TabLayout;

/**
 * 半透明大背景+挖空+指引图提示，组合效果
 */
public class MaskPierceView extends View {
    private final Paint paint = new Paint();
    private final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    /**
     * Built once and never rebuilt, so later changes to size or tab layout do not move the hole.
     */
    private Bitmap holeBitmap;
    private Bitmap overlayBitmap;

    private TabLayout tabLayout;
    private ImageView guideImage;

    private int cornerRadius;

    public MaskPierceView(Context context) {
        this(context, null);
    }

    public MaskPierceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构建挖空位图
     */
    private Bitmap buildHoleBitmap() {
        if (holeBitmap == null) {
            holeBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(holeBitmap);

            //设置一个画笔，使画出的挖空形状
            Paint hole = new Paint(Paint.ANTI_ALIAS_FLAG);
            hole.setColor(Color.WHITE);

            int tabWidth = 0;
            // Adds up the widths of the tabs at indexes 8 through 11; a null tab adds nothing.
            for (int i = 8; i < 12; i++) {
                BetterTabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tabWidth = tabWidth + tab.getWidth();
                }
            }
            // Caps the hole at the strip's width: with left 20, right 300 and a tab sum of 350,
            // 370 > 300, so tabWidth becomes 280 and the hole spans 20 to 300.
            boolean over = tabLayout.getLeft() + tabWidth > tabLayout.getRight();
            if (over) {
                tabWidth = (tabLayout.getRight() - tabLayout.getLeft());
            }
            mCanvas.drawRoundRect(new RectF(tabLayout.getLeft(), tabLayout.getTop(),
                    tabLayout.getLeft() + tabWidth, tabLayout.getBottom()), cornerRadius, cornerRadius, hole);

            // 指引图展示到tab中间位置
            guideImage.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) guideImage.getLayoutParams();
            // With left 20, tabWidth 280 and a guide 100 wide, the margin is 20 + 140 - 50 = 110;
            // the cast above needs the guide's parent to be a FrameLayout.
            layoutParams.leftMargin = tabLayout.getLeft() + (tabWidth / 2) - (guideImage.getWidth() / 2);
            guideImage.setLayoutParams(layoutParams);

        }
        return holeBitmap;
    }

    /**
     * 构建一层半透明背景
     */
    private Bitmap buildOverlayBitmap() {
        if (overlayBitmap == null) {
            overlayBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(overlayBitmap);

            //设置一个画笔
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.COLOR_7f000000));  //使用半透明颜色来填充这一层的背景

            //使用这个画笔绘制这层背景
            mCanvas.drawRect(new RectF(0, 0, getWidth(), getHeight()), mPaint);
        }
        return overlayBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //得到占位背景
        overlayBitmap = buildOverlayBitmap();

        //得到挖空区域
        holeBitmap = buildHoleBitmap();

        //关闭位图过滤
        paint.setFilterBitmap(false);

        //新建一个图层
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        //画入挖空背景
        canvas.drawBitmap(holeBitmap, 0, 0, paint);

        //设置画笔的混合模式
        paint.setXfermode(xfermode);

        //再画上半透明背景，SRC_OUT 使其只显示在挖空区域以外，达到挖空的效果
        canvas.drawBitmap(overlayBitmap, 0, 0, paint);

        //清除画笔的混合模式
        paint.setXfermode(null);

        //再次保存图层
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
    }

    /**
     * buildHoleBitmap uses this image without a null check to show and place it, so it must be set
     * before the first draw.
     */
    public void setImageGuide(ImageView imageGuide) {
        this.guideImage = imageGuide;
    }

    /**
     * The tab strip whose tabs the hole is cut around; set before the first draw, as the guide
     * image is.
     */
    public void setTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }
}
