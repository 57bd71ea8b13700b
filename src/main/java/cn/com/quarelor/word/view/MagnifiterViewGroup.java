/*
 * Works as a magnified editing surface over the reader's current page. Image layers sit under a
 * history edit view and a top edit view. initView(mode) builds the children: modes 4 and 10 get a
 * PDF background layer and a PDF render layer, and other modes get one line image layer. readyMove
 * shows the cached page bitmap and hides the edit views while the page moves, and endMove reverses
 * this. readyDraw renders the visible PDF region into mPdfBitmap, either directly through
 * getBigerBitmap or on a background executor through drawPdf. mPdfDrawing counts renders still
 * running so that mPdfBitmap is reused only when nothing is writing into it.
 */
package cn.com.quarelor.word.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.listener.MagnifiterListener;
import cn.com.quarelor.word.listener.ReaderViewListener;
import cn.com.quarelor.word.shapes.Shape;
import cn.com.quarelor.word.shapes.ShapesHistory;
import cn.com.quarelor.word.shapes.SuperLine;
import cn.com.quarelor.word.tools.SplitePdf;
import cn.com.quarelor.word.tools.ToolBox;

import com.artifex.mupdfdemo.MuPDFCore;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 放大镜和编辑图外框  布局
 */
public class MagnifiterViewGroup extends ViewGroup implements
        MagnifiterListener {

    /**
     * Supplies scale, background bitmaps and the displayed page view; it must be set before the
     * first layout, because onLayout dereferences it without a null check.
     */
    private ReaderViewListener readerView;
    /**
     * Used by readyDraw for a width comparison and by moveBiggerView; it stays null until
     * setBigerView is called.
     */
    private BigerView bigerView;
    private RectF mRect;
    private ImageView lineImageView;// 黑线
    private ImageView cacheImageView;// 用于变换
    private ImageView pdfBgImageView;
    private ImageView pdfImageView;
    /**
     * getType maps true to 0 and false to 1.
     */
    private boolean signFlag;
    private ShapesHistory shapesHistory;
    private MagnifiterEditView magnifiterEditView;
    private HistoryMagnifiterEditView historyEditView;
    /**
     * Cached render of the visible PDF region; when it is null, the next onLayout renders it
     * again.
     */
    private Bitmap mPdfBitmap;
    /**
     * Count of drawPdf tasks in flight, raised before a task is submitted and lowered on every
     * exit path of that task; readyDraw erases and reuses mPdfBitmap only when this is zero, and
     * otherwise allocates a new bitmap.
     */
    private final AtomicInteger mPdfDrawing = new AtomicInteger();
    /**
     * Stays -1 until initView runs, so before that no mode branch treats the view as PDF.
     */
    private int mMode = -1;

    public MagnifiterViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapesHistory getShapesHistory() {
        return shapesHistory;
    }

    /**
     * 是否有编辑框
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the edit view is visible, the touch is left unconsumed and passes back to the
        // parent; otherwise every touch that reaches this group is consumed here.
        if (magnifiterEditView.getVisibility() == View.VISIBLE) {
            return false;
        }
        return true;

    }

    /**
     * Must run once before layout; each call adds new children, so a second call would stack
     * duplicates, and the edit view added last is drawn on top.
     */
    public void initView(int mode) {
        mMode = mode;
        if (mode == 4
                || mode == 10) {
            pdfBgImageView = new OpaqueImageView(this.getContext());
            pdfBgImageView.setScaleType(ScaleType.FIT_XY);
            this.addView(pdfBgImageView);
            pdfImageView = new OpaqueImageView(this.getContext());
            pdfImageView.setScaleType(ScaleType.FIT_XY);
            this.addView(pdfImageView);
            // The background layer stays hidden until readyMove shows it during a move.
            pdfBgImageView.setVisibility(View.GONE);
        } else {
            lineImageView = new OpaqueImageView(this.getContext());
            lineImageView.setScaleType(ScaleType.FIT_CENTER);
            this.addView(lineImageView);
        }
        cacheImageView = new OpaqueImageView(this.getContext());
        cacheImageView.setScaleType(ScaleType.FIT_XY);
        this.addView(cacheImageView);
        cacheImageView.setVisibility(View.GONE);
        historyEditView = new HistoryMagnifiterEditView(this.getContext());
        historyEditView.setViewGroup(this);
        this.addView(historyEditView);
        magnifiterEditView = new MagnifiterEditView(this.getContext());
        magnifiterEditView.setViewGroup(this);
        this.addView(magnifiterEditView);
    }

    public void setReaderView(ReaderViewListener readerView) {
        this.readerView = readerView;
    }

    public ReaderViewListener getReaderView() {
        return readerView;
    }

    public void setRects(RectF rect) {
        this.mRect = rect;
    }


    @Override
    public float getScale() {
        return getReaderView().getScale();
    }

    @Override
    public void changeType(boolean flag) {
        signFlag = flag;
    }

    @Override
    public void refershUndoRedo(boolean flag) {
        getReaderView().refershUndoRedo(flag);
    }

    @Override
    public void drawBigger(Canvas canvas, final RectF drawRect,
                           final float scaleRate) {
    }

    @Override
    public int getType() {
        return signFlag ? 0 : 1;
    }

    @Override
    public void removeCheck(int id) {
        getReaderView().removeCheck(id);
    }

    @Override
    public RectF historyRect() {
        return this.mRect;
    }

    /**
     * Only bindPage is forwarded; the line argument is not used.
     */
    @Override
    public void refershReaderView(boolean bindPage, SuperLine line) {
        readerView.refershView(false, bindPage);
    }

    @Override
    public void moveBiggerView() {
        bigerView.moveAuto();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Clearing the cache makes the next onLayout render the PDF again at the new size.
        mPdfBitmap = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only clears each view's image reference; the bitmaps are not recycled here.
        recycleBitmap(pdfBgImageView);
        recycleBitmap(pdfImageView);
        recycleBitmap(lineImageView);
        recycleBitmap(cacheImageView);
    }

    private void recycleBitmap(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        imageView.setImageBitmap(null);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, final int r, final int b) {
        final int w = r - l;
        final int h = b - t;
        Point point = ToolBox.getInstance().getSize();
        // Index 0 is the page bitmap used by the cache layer and index 1 the PDF background;
        // nothing is laid out while index 0 is null.
        Bitmap bp[] = readerView.currentBackgroundBitmap();
        if (bp[0] != null) {
            if (mMode == 4
                    || mMode == 10) {
                // The render happens only when no bitmap is cached; after that, readyDraw
                // refreshes it.
                if (mPdfBitmap == null) {
                    MuPDFPageView view = (MuPDFPageView) readerView
                            .getDisplayedView();
                    final int displayedViewIndex = getReaderView()
                            .getDisplayedViewIndex();
                    // On the first page of a form-flagged view, the page is rendered synchronously
                    // from the origin at FACTOR times scale; other pages get a new w by h bitmap
                    // filled asynchronously by drawPdf with an empty rect, that is, a patch at
                    // offset 0,0.
                    if (view.isFormFlag()
                            && displayedViewIndex == 0) {
                        mPdfBitmap = view.getBigerBitmap(0,
                                0, Shape.FACTOR * readerView.getScale(),
                                getWidth(), getHeight());
                        pdfImageView.setImageBitmap(mPdfBitmap);
                        pdfImageView.setVisibility(View.VISIBLE);
                        pdfBgImageView.setVisibility(View.GONE);
                    } else {
                        mPdfBitmap = Bitmap.createBitmap(w
                                , h, Config.ARGB_8888);
                        RectF pRect = new RectF();
                        drawPdf(view, displayedViewIndex, mPdfBitmap, pRect);
                    }
                    pdfImageView.layout(0, 0, w, h);
                }
                // The background is sized to the whole scaled page; with FACTOR times scale equal
                // to 3 and a 1080 px screen width, it is 3240 px wide, and forms use the total
                // page height instead of the screen height.
                if (readerView.isFormFlag()) {
                    pdfBgImageView.layout(0, 0, (int) (point.x * Shape.FACTOR * readerView.getScale()),
                            (int) (getMHeight() * Shape.FACTOR * readerView.getScale()));
                } else {
                    pdfBgImageView.layout(0, 0, (int) (point.x * Shape.FACTOR * readerView.getScale()),
                            (int) (point.y * Shape.FACTOR * readerView.getScale()));
                }

                if (bp[1] != null && !bp[1].isRecycled()) {
                    pdfBgImageView.setImageBitmap(bp[1]);
                }
            }
            // The cache layer is sized only while it has no size yet; scaleEnd ignores its
            // argument.
            if (cacheImageView.getWidth() == 0
                    || cacheImageView.getHeight() == 0) {
                scaleEnd(1);
            }
            historyEditView.layout(0, 0, w, h);
            magnifiterEditView.layout(0, 0, w, h);
        }

    }

    /**
     * Form pages report their full content height, which may exceed the view height; other pages
     * report the view height.
     */
    public int getMHeight() {
        PageView pageView = (PageView) getReaderView().getDisplayedView();
        if (pageView.isFormPage()) {
            return pageView.getTotalHeight();
        } else {
            return pageView.getHeight();
        }
    }

    /**
     * The result is never below the view height; for example, a form total of 800 in a 1200 high
     * view gives 1200.
     */
    public int getMHeightAtLeastViewHeight() {
        PageView pageView = (PageView) getReaderView().getDisplayedView();
        if (pageView.isFormPage()) {
            final int h = pageView.getTotalHeight();
            if (h < pageView.getHeight()) {
                return pageView.getHeight();
            } else {
                return h;
            }
        } else {
            return pageView.getHeight();
        }
    }

    /**
     * 第一次移动设备时
     */
    public void readyMove() {
        Bitmap bp[] = readerView.currentBackgroundBitmap();
        // Assumes index 0 is non-null; only a recycled bitmap is skipped.
        if (!bp[0].isRecycled()) {
            cacheImageView.setImageBitmap(bp[0]);
        }
        cacheImageView.setVisibility(View.VISIBLE);
        if (mMode == 4
                || mMode == 10) {
            if (bp[1] != null && !bp[1].isRecycled()) {
                pdfBgImageView.setImageBitmap(bp[1]);
            }
            pdfBgImageView.setVisibility(View.VISIBLE);
            pdfImageView.setVisibility(View.GONE);
        }
        // Hiding both edit views stops them drawing while the background scrolls, and it also
        // makes onTouchEvent consume touches.
        magnifiterEditView.setVisibility(View.GONE);
        historyEditView.setVisibility(View.GONE);
    }

    /**
     * mPdfBitmap 在window的bitmap范围
     */
    public void readyDraw(final RectF pdfRect) {
        //第一次显示的时候，bigerView,pdfImageView 还没有准备好，延迟进行
        if (((Math.abs(getWidth() - Shape.FACTOR * bigerView.getWidth()) < 2)
                || ((getWidth() == 0)))
                && (mMode == 4
                || mMode == 10)) {
            // Runs only in PDF modes when this group is zero wide or within 2 px of FACTOR times
            // the magnifier width. A render layer with zero width has not been laid out yet, so
            // the render is retried after 1000 ms on the UI thread. pdfRect is read only then, so
            // changes the caller makes to it meanwhile are used.
            if (pdfImageView.getWidth() == 0) {
                postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        MuPDFPageView view = (MuPDFPageView) readerView
                                .getDisplayedView();
                        final int displayedViewIndex = getReaderView()
                                .getDisplayedViewIndex();
                        if (view.isFormFlag()
                                && displayedViewIndex == 0) {
                            // Region offsets are scaled by FACTOR, so a left of 50 with FACTOR 2
                            // starts the patch at 100.
                            mPdfBitmap = view.getBigerBitmap(pdfRect.left
                                            * Shape.FACTOR, pdfRect.top * Shape.FACTOR,
                                    Shape.FACTOR * readerView.getScale(), getWidth(),
                                    getHeight());
                        } else {// pdf采用截取
                            // An existing bitmap that no render is using is cleared to
                            // transparent and reused instead of being reallocated.
                            if (mPdfBitmap != null && mPdfDrawing.get() == 0) {
                                mPdfBitmap.eraseColor(Color.TRANSPARENT);
                            } else {
                                // A new bitmap the size of this group is allocated when none
                                // exists or a running render still owns the old one.
                                mPdfBitmap = Bitmap.createBitmap(getWidth()
                                        , getHeight(), Config.ARGB_8888);
                            }
                            drawPdf(view, displayedViewIndex, mPdfBitmap,
                                    pdfRect);
                        }
                        pdfImageView.setImageBitmap(mPdfBitmap);
                        pdfImageView.setVisibility(View.VISIBLE);
                        pdfBgImageView.setVisibility(View.GONE);
                    }
                }, 1000);
            } else {
                MuPDFPageView view = (MuPDFPageView) readerView
                        .getDisplayedView();
                final int displayedViewIndex = getReaderView()
                        .getDisplayedViewIndex();
                if (view.isFormFlag()
                        && displayedViewIndex == 0) {

                    // This path renders synchronously and lays out the render layer to the group
                    // size itself.
                    mPdfBitmap = view.getBigerBitmap(pdfRect.left
                                    * Shape.FACTOR, pdfRect.top * Shape.FACTOR,
                            Shape.FACTOR * readerView.getScale(), getWidth(),
                            getHeight());
                    pdfImageView.setImageBitmap(mPdfBitmap);
                    pdfImageView.layout(0, 0, getWidth(), getHeight());
                    pdfImageView.setVisibility(View.VISIBLE);
                    pdfBgImageView.setVisibility(View.GONE);
                } else {
                    if (mPdfBitmap != null && mPdfDrawing.get() == 0) {
                        mPdfBitmap.eraseColor(Color.TRANSPARENT);
                    } else {
                        mPdfBitmap = Bitmap.createBitmap(getWidth()
                                , getHeight(), Config.ARGB_8888);
                    }
                    drawPdf(view, displayedViewIndex, mPdfBitmap, pdfRect);
                }
            }
        }
        // The edit views redraw for the new region in every mode, including when no PDF render
        // took place.
        magnifiterEditView.needDraw(pdfRect);
        historyEditView.needDraw(pdfRect);
        // Resizes the cache layer; the scale passed is not used there.
        scaleEnd(readerView.getScale());
    }

    /**
     * 截取pdf
     *
     * @param view        主界面，当前界面
     * @param pageIndex   主界面的页码
     * @param outBitmap   输出的图片
     * @param needMapRect 需要截取pdf界面上的位置， global
     */
    private void drawPdf(final MuPDFPageView view, final int pageIndex,
                         final Bitmap outBitmap, final RectF needMapRect) {
        // Counting before submitting means readyDraw sees the bitmap as busy even before the task
        // starts.
        mPdfDrawing.incrementAndGet();
        MyApplication.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Point point = ToolBox.getInstance().getSize();
                // Works on a copy, so changing size.y below leaves the ToolBox size untouched.
                Point size = new Point(point);
                // Early exits lower the counter to keep it balanced and post nothing, so the
                // render layer keeps its previous image.
                if (view.getPdf() == null) {
                    mPdfDrawing.decrementAndGet();
                    return;
                }
                SplitePdf.PdfModel pdfModel = view.getPdf().findCore(pageIndex);
                if (pdfModel == null) {
                    mPdfDrawing.decrementAndGet();
                    return;
                }
                // pageIndex is document-wide; subtracting startPage gives the page's index inside
                // the core that holds it.
                PointF pageSize = pdfModel.core.getPageSize(pageIndex
                        - pdfModel.startPage);
                float scaleValue = 1;
                // For landscape pages, scaleValue maps page width to display width, and size.y
                // becomes page height times size.x over display width. For example, an 800 by 600
                // page on a 1080 display with size.x 1080 gives scaleValue 1.35 and size.y 600, so
                // the render height is 810 times FACTOR times scale. Portrait pages keep
                // scaleValue 1.
                if (pageSize.x > pageSize.y) {
                    scaleValue = MyApplication.getDispalyMetrics().widthPixels
                            / pageSize.x;
                    size.y = (int) (pageSize.y * ((float) size.x / MyApplication
                            .getDispalyMetrics().widthPixels));
                }
                MuPDFCore.Cookie cookie = pdfModel.core.new Cookie();
                // The first two sizes are the whole page in pixels, and the next four give the
                // patch origin and size; only this group's width by height patch at the region
                // offset is written into outBitmap.
                pdfModel.core.drawPage(outBitmap, pageIndex - pdfModel.startPage,
                        (int) (size.x * Shape.FACTOR * readerView.getScale()),
                        (int) (size.y * Shape.FACTOR * readerView.getScale()
                                * scaleValue),
                        (int) (needMapRect.left * Shape.FACTOR),
                        (int) (needMapRect.top * Shape.FACTOR), getWidth(),
                        getHeight(), cookie);
                cookie.destroy();
                // The counter drops before the UI update, so readyDraw may already allocate a
                // replacement while this bitmap is still being shown.
                mPdfDrawing.decrementAndGet();
                // View changes are posted because this task runs on the executor thread, not the
                // UI thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        pdfImageView.setImageBitmap(outBitmap);
                        pdfImageView.setVisibility(View.VISIBLE);
                        pdfBgImageView.setVisibility(View.GONE);
                    }
                });
            }
        });

    }

    public MagnifiterEditView getEditView() {
        return magnifiterEditView;
    }

    /**
     * 重新调整editview bitmap 当放大控件放大或者缩到相同比例时调用
     */
    public void scaleEnd(float flag) {

        // Sized to the displayed page width and its at-least-view height, both times FACTOR; the
        // argument plays no part.
        cacheImageView.layout(0, 0,
                (int) (readerView.getDisplayedView().getWidth() * Shape.FACTOR),
                (int) (getMHeightAtLeastViewHeight() * Shape.FACTOR));
    }

    /**
     * 移动基础背景
     *
     * @param x
     * @param y
     */
    public void scroll(float x, float y) {
        // Offsets are multiplied by FACTOR to match the magnified layers, so x of 10 with FACTOR 2
        // scrolls 20 px.
        cacheImageView.scrollTo((int) (x * Shape.FACTOR), (int) (y * Shape.FACTOR));
        if (mMode == 4
                || mMode == 10) {
            pdfBgImageView.scrollTo((int) (x * Shape.FACTOR), (int) (y * Shape.FACTOR));
        } else {
            lineImageView.scrollTo((int) (x * Shape.FACTOR), (int) (y * Shape.FACTOR));
        }
    }

    public void reDo() {
        magnifiterEditView.reDo();
        // Refreshes the cache layer with the updated page bitmap; assumes index 0 is non-null.
        Bitmap bp = readerView.currentBackgroundBitmap()[0];
        if (!bp.isRecycled()) {
            cacheImageView.setImageBitmap(bp);
        }
    }

    public void unDo() {
        magnifiterEditView.unDo();
        Bitmap bp = readerView.currentBackgroundBitmap()[0];
        if (!bp.isRecycled()) {
            cacheImageView.setImageBitmap(bp);
        }
    }

    public void setBigerView(BigerView bigerView) {
        this.bigerView = bigerView;
    }

    public void endMove() {
        // Restores the edit views hidden by readyMove; the PDF layers are switched back by
        // readyDraw or drawPdf, not here.
        cacheImageView.setVisibility(View.GONE);
        magnifiterEditView.setVisibility(View.VISIBLE);
        historyEditView.setVisibility(View.VISIBLE);
    }

    public void setImageViewVisible() {
        magnifiterEditView.setDrawFlag(false);
        magnifiterEditView.invalidate();
        historyEditView.invalidate();
        // The requested layout runs onLayout again, which renders the PDF only if no bitmap is
        // cached.
        requestLayout();
    }

    public void setShapesHistory(ShapesHistory data) {
        shapesHistory = data;
    }
}
