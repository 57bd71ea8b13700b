/*
 * Shows one document page as a stack of child views and keeps them in step with the page's shapes.
 * At the bottom is a background image holding a low-resolution page render or a form bitmap. Above
 * it are a full-page image of the composited shapes from HistoryDraw, a screen-sized
 * high-resolution patch, and three drawing views for live, stored and moving shapes. setPage sizes
 * the page, loads or parses its ShapesHistory into a cache keyed by hashId and page, and renders
 * the base image, either inline or on an executor. drawPageFinish then hands the shapes to the
 * views and HistoryDraw and calls addHq to render the patch. Touch, scale and move methods switch
 * between the composited image and the live views, and form pages delegate drawing and vertical
 * offset to TrueFormDraw.
 */
package cn.com.quarelor.word.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.listener.AttachListener;
import cn.com.quarelor.word.listener.CombineListener;
import cn.com.quarelor.word.listener.ScaleListener;
import cn.com.quarelor.word.model.FileObjectWordLib;
import cn.com.quarelor.word.shapes.NativeComponent;
import cn.com.quarelor.word.shapes.Shape;
import cn.com.quarelor.word.shapes.ShapesHistory;
import cn.com.quarelor.word.shapes.SignDrawShape;
import cn.com.quarelor.word.shapes.TrueFormShape;
import cn.com.quarelor.word.tools.SplitePdf;
import cn.com.quarelor.word.tools.ToolBox;
import cn.com.quarelor.word.util.CWordLib;
import cn.com.quarelor.word.util.TrueManager;
import cn.com.quarelor.word.util.TrueZipUtil;

import de.greenrobot.event.EventBus;

/**
 * Subclasses supply the actual page rendering by overriding drawPage; the base version returns
 * null and draws nothing.
 */
@SuppressLint("NewApi")
public abstract class PageView extends ViewGroup implements ScaleListener {
    /**
     * log tag
     */
    private static final String TAG = "PageView";

    /**
     * 当前显示的第几页
     */
    protected int mPageNumber;

    /**
     * 当前屏幕尺寸
     */
    private Point mParentSize;


    /**
     * 当前页面尺寸
     */
    protected Point mSize;

    /**
     * Page size values relative to source scale
     */
    protected float mSourceScale;

    /**
     * 高清区ImageView
     */
    private ImageView mPatch;

    /**
     * 底图ImageView
     */
    private ImageView mEntire;

    /**
     * 渲染缓存层
     */
    private Bitmap[] bitmaps = new Bitmap[3];

    /**
     * 高清区的位置
     */
    private Rect mPatchArea;

    /**
     * 默认的背景色
     */
    private static final int BACKGROUND_COLOR = 0xFFFFFFFF;

    /**
     * 高清区渲染线程
     */
    private AsyncTask<PatchInfo, Void, PatchInfo> mDrawPatch;

    /**
     * 整屏渲染线程
     */
    private AsyncTask<Void, Void, Bitmap[]> mDrawEntire;

    /**
     * 高清区域的bitmap缓存
     */
    private BitmapHolder mPatchBmh;

    /**
     * progress bar
     */
    private ProgressBar mBusyIndicator;

    /**
     * 渲染view
     */
    private DistinctView mSearchView;

    /**
     * 已经生成的图形view
     */
    private HistoryDistinctView historyView;

    /**
     * 移动的view
     */
    private MovingDistinctView mMovingSearchView;

    /**
     * 当前席图形集合
     */
    private ShapesHistory shapesHistory;

    /**
     * context
     */
    protected Context mContext;

    /**
     * java渲染图
     */
    private HistoryDraw historyDraw;

    /**
     * pdf转换的bitmap
     */
    protected SplitePdf splitePdf;

    /**
     * 高清区图片大小
     */
    private Point mPatchViewSize;

    /**
     * 内容区域背景图
     */
    private ImageView contentBgImageView;

    /**
     * 表单背景图
     */
    private Bitmap formBitmap;

    /**
     * Only setPage writes this field, and both of its branches set it to 0. onLayout uses it to
     * stretch the drawing views above and below the page.
     */
    private int paddingTop = 0;

    /**
     * hashId
     */
    String hashId = "";
    String callHashId = "";


    /**
     * 构造函数
     *
     * @param mContext
     * @param screenSizeF
     */
    public PageView(Context mContext, Point screenSizeF) {
        super(mContext);
        this.mContext = mContext;
        // Both ids stay empty when the context does not implement AttachListener. hashId is the
        // key for every shape-cache lookup, temp-data read and page-file read below.
        if (mContext instanceof AttachListener) {
            hashId = ((AttachListener) mContext).getHashId();
            callHashId = ((AttachListener) this.mContext).getCallHashId();
        }
        this.mParentSize = screenSizeF;
        // mSize starts as the screen size so onMeasure has a value before setPage computes the
        // real scaled page size.
        this.mSize = mParentSize;
        mPatchBmh = new BitmapHolder();
        // The configuration object is taken once here; setPage and addHq read its orientation
        // instead of querying resources again.
        configuration = this.getResources().getConfiguration();
        // getScale falls back to this display width while the view has not been laid out yet.
        screenWidth = MyApplication.getDispalyMetrics().widthPixels;
    }

    /**
     * 获得背景图片
     *
     * @return
     */
    public Bitmap[] backgroundBitmap() {
        // Returns the live array, not a copy. Index 0 is the HistoryDraw shape bitmap and index 1
        // is the low-resolution page or form background. After close() the array is null.
        return bitmaps;
    }

    /**
     * Called to release resources.
     */
    public void releaseResources() {
        // reinit only restores mSize; the spinner is removed so a released page does not keep
        // showing progress.
        reinit();
        if (mBusyIndicator != null) {
            removeView(mBusyIndicator);
            mBusyIndicator = null;
        }
    }

    /**
     * 待机
     */
    public void blank(int page) {
        // The spinner is created at most once and stays until drawPageFinish removes it, so
        // repeated blank calls do not stack indicators.
        reinit();
        mPageNumber = page;
        if (mBusyIndicator == null) {
            mBusyIndicator = new ProgressBar(getContext());
            mBusyIndicator.setIndeterminate(true);
            addView(mBusyIndicator);
        }
    }


    /**
     * 恢复
     */
    private void reinit() {
        // Restores mSize from the parent size only when it is null, which keeps onMeasure from
        // dereferencing a missing size.
        if (mSize == null) {
            mSize = mParentSize;
        }
    }

    /**
     * 释放所有bitmap
     */
    public void close() {
        // Releases everything the page owns, and the order matters. Helpers are destroyed first,
        // then raw bitmaps are recycled, then image views are cleared. recycleBitmap checks
        // isRecycled because the views may show bitmaps already recycled here. After this, bitmaps
        // is null and every child view is removed.
        if (historyDraw != null) {
            historyDraw.destory();
        }
        mPatchBmh.close();
        if (historyView != null) {
            historyView.close();
            historyView = null;
        }
        if (mSearchView != null) {
            mSearchView.close();
        }
        // formBitmap can be the same object as bitmaps[1], because drawPageFinish, resetFormBg and
        // showFormEdit store it there.
        if (formBitmap != null) {
            formBitmap.recycle();
        }
        for (Bitmap bm : bitmaps) {
            if (bm != null) {
                bm.recycle();
            }
        }
        bitmaps[0] = null;
        bitmaps[1] = null;
        bitmaps[2] = null;
        bitmaps = null;
        recycleBitmap(contentBgImageView);
        recycleBitmap(mEntire);
        recycleBitmap(mPatch);
        if (mMovingSearchView != null) {
            mMovingSearchView.close();
            mMovingSearchView = null;
        }

        if (formDraw != null) {
            formDraw.close();
            formDraw = null;
        }
        mSearchView = null;
        contentBgImageView = null;
        mEntire = null;
        mPatch = null;
        removeAllViews();
    }

    /**
     * 回收bitmap
     *
     * @param imageView
     */
    private void recycleBitmap(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // The cast holds because the image views in this class only receive content through
        // setImageBitmap, which wraps the bitmap in a BitmapDrawable.
        BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();
        if (bd == null) {
            return;
        }
        Bitmap bm = bd.getBitmap();
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
        }
        // Clearing the image and the drawable callback stops the view and the drawable from
        // keeping references to each other after the bitmap is gone.
        imageView.setImageBitmap(null);
        bd.setCallback(null);
    }

    /**
     * Unlike recycleBitmap, this only detaches the bitmap, so another owner can keep using it.
     */
    public void detachBitmap(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        imageView.setImageBitmap(null);
    }

    /**
     * 设置页面尺寸
     *
     * @param page 跳转到几页
     * @param size 尺寸
     */
    public void setPage(int page, PointF size) {
        // The page height is derived from the width at a fixed 1024:1448 ratio, not from size.y.
        // For example, size.x 720 gives 720 / 1024 * 1448 = 1018.125.
        float pageHeight = size.x / 1024f * 1448;
        this.oriHeight = size.y;

        // Only page 0 sets the global top padding, which centres the ratio height inside the given
        // height. For example, size (720, 1280) gives (1280 - 1018.125) / 2, stored as 130.
        // paddingTop is 0 on both branches.
        if (0 == page) {
            if (size.y > pageHeight) {
                MyApplication.setPaddingTop((int) ((size.y - pageHeight) / 2));
            } else {
                MyApplication.setPaddingTop(0);
            }
            paddingTop = 0;
        } else {
            paddingTop = 0;
        }

        // Mode 9 and 10 read shapes from a stored page file below; mode 3 makes addHq skip the
        // patch render.
        int mode = ToolBox.getInstance().getFileObject().getMode();

        // Cancel pending render task if any
        if (mDrawEntire != null) {
            mDrawEntire.cancel(true);
            mDrawEntire = null;
        }

        mPageNumber = page;

        // Each child view is created once and reused by later setPage calls. Their addView order
        // fixes the z-order from bottom to top: background, patch, shape image, history view,
        // drawing view, moving view.
        if (contentBgImageView == null) {
            contentBgImageView = new OpaqueImageView(getContext());
            contentBgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(contentBgImageView);
        }


        if (mPatch == null) {
            mPatch = new OpaqueImageView(getContext());
            mPatch.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(mPatch);
        }

        if (mEntire == null) {
            mEntire = new OpaqueImageView(getContext());
            mEntire.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(mEntire);
        }

        if (historyView == null) {
            historyView = new HistoryDistinctView(this.getContext());
            historyView.setPageView(this);
            addView(historyView);
            historyView.setVisibility(View.GONE);
        }

        // setPageView casts the context to AttachListener without a check, so a context that does
        // not implement it fails here on the first setPage.
        if (mSearchView == null) {
            mSearchView = new DistinctView(this.getContext());
            mSearchView.setPageView(this, ((AttachListener) mContext).getReadListener());
            addView(mSearchView);
            mSearchView.setVisibility(View.GONE);

        }

        if (mMovingSearchView == null) {
            mMovingSearchView = new MovingDistinctView(this.getContext());
            mMovingSearchView.setPageView(this);
            addView(mMovingSearchView);
            mMovingSearchView.setVisibility(View.GONE);
        }

        // Clears the previous page's shape image so it does not show through while this page
        // loads.
        mEntire.setImageBitmap(null);


        // Calculate scaled size that fits within the screen limits
        // This is the size at minimum zoom
        mSourceScale = mParentSize.x / size.x;
        mSize = new Point((int) (size.x * mSourceScale),
                (int) (pageHeight * mSourceScale));

        // In portrait, form pages are clamped to the unscaled given height. With oriHeight 1280,
        // the 1527 above becomes 1280.
        if (Configuration.ORIENTATION_PORTRAIT == configuration.orientation && isFormPage()) {
            if (mSize.y > this.oriHeight) {
                mSize.y = (int) this.oriHeight;
            }
        }

        // On a cache miss the shapes are parsed and put back under the same page. Later setPage
        // calls for the page then get the same ShapesHistory object, so edits made on it persist
        // across page changes.
        shapesHistory = ToolBox.getInstance().getShapeCache(hashId).get(mPageNumber);
        // 如果不存在 则读取数据
        if (null == shapesHistory) {
            // Modes 9 and 10 read the page file from the zip store. Otherwise the shapes are
            // parsed from the strings the AttachListener context supplies; form pages pass an
            // empty form string. Temp data and PDF stamps are then merged into the result.
            if (mode == 9 || mode == 10) {
                shapesHistory = TrueZipUtil.readPageFile(mPageNumber, hashId);
            } else {
                if (this.mContext instanceof AttachListener) {
                    if (isFormPage()) {
                        shapesHistory = TrueManager.shapeHistoryParser(mContext,
                                ((AttachListener) mContext).getTrueString(),
                                "", mPageNumber, hashId, ((AttachListener) mContext).getTaskType(), isFormPage());
                    } else {
                        shapesHistory = TrueManager.shapeHistoryParser(mContext,
                                ((AttachListener) mContext).getTrueString(),
                                ((AttachListener) mContext).getFormString(), mPageNumber, hashId, ((AttachListener) mContext).getTaskType(), isFormPage());
                    }

                    // 读取临时数据
                    TrueManager.readTempData(shapesHistory, mPageNumber, hashId);
                }
                if (splitePdf != null) {
                    // 处理pdf印章
                    splitePdf.showStamp(shapesHistory, mPageNumber);
                }
            }
            ToolBox.getInstance().getShapeCache(hashId).put(mPageNumber, shapesHistory);
        }
        // 设置渲染bitmap信息 只过滤普通pdf或者没有
        int bmWidth = mSize.x;
        int bmHeight = mSize.y;

        if (MyApplication.getScreenPointF() != null) {
            if (MyApplication.getScreenPointF().y < mSize.y) {
                bmHeight = (int) MyApplication.getScreenPointF().y;
                bmWidth = (int) (bmHeight * 1024f / 1448f);
            }
        }

        if (isFormPage()) {

            // mPatch may be showing the old TrueFormDraw's bitmap (see addHqFinish), so it is
            // detached before that TrueFormDraw is closed.
            if (formDraw != null) {
                if (mPatch != null) {
                    mPatch.setImageBitmap(null);
                }
                formDraw.close();
            }
            formDraw = new TrueFormDraw(getContext(), mSize.x, (int) this.oriHeight);
            // On the first visit the form shape is built from the context strings and optionally
            // reordered by the cached "addUserSort" value. It is then stored on the ShapesHistory,
            // so later visits restore it with setData and only resize it with changeOrientation.
            if (null == shapesHistory.getTrueFormShape()) {

                formDraw.setData(mPageNumber, ((AttachListener) mContext)
                                .getFormString(), ((AttachListener) mContext).getTrueString(),
                        ((AttachListener) mContext).getFormDataString());

                if (ToolBox.getInstance().getShapeCache(hashId).getDataMap().containsKey("addUserSort")) {

                    formDraw.sort((String) ToolBox.getInstance().getShapeCache(hashId).getDataMap().get("addUserSort"));
                }
                shapesHistory.setTrueFormShape(formDraw.getShape());

                TrueManager.readTempDataForm(shapesHistory);
            } else {
                formDraw.setData(shapesHistory.getTrueFormShape());
                // 适配屏幕大小
                formDraw.changeOrientation(mSize.x, (int) this.oriHeight);
            }
            // The form is drawn at the origin with the current scale, then copied at the source
            // scale as the background. The previous copy is recycled first, and the finish step
            // runs inline.
            formDraw.draw(0, 0, getScale());
            if (null != formBitmap) {
                formBitmap.recycle();
            }
            formBitmap = formDraw.getCopyBitmap(mSourceScale);

            drawPageFinish(formBitmap, bmHeight, mode, mPageNumber);

        } else {

            // A non-zero pdf mode renders off the UI thread. The locals are copied into finals for
            // the runnable, and the result is posted back to the context's handler. drawPageFinish
            // discards it if another page has been set in the meantime.
            if (ToolBox.getInstance().getPdfMode() != 0) {

                final int bmHeight1 = bmHeight;
                final int mode1 = mode;
                final int mmWidth = bmWidth;
                final int mmHeight = bmHeight;
                final int mmPage = mPageNumber;
                MyApplication.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {

                        Bitmap mBtpmap = null;
                        // Without a live render core for the page, no bitmap is rendered and
                        // drawPageFinish receives null, so bitmaps[1] keeps its previous value.
                        if (checkCore()) {
                            // The first bitmap is made at a third of the target size and reused on
                            // later pages. For example, 1357 x 1920 gives 452 x 640.
                            if (mPatchBmh.getFirstBM() == null) {
                                Bitmap patchBitmap = Bitmap.createBitmap(
                                        mmWidth / 3,
                                        mmHeight / 3,
                                        Bitmap.Config.ARGB_8888);
                                mPatchBmh.setFirstBM(patchBitmap);
                            }
                            mBtpmap = drawPage(mPatchBmh.getFirstBM(),
                                    mmWidth / 3,
                                    mmHeight / 3,
                                    0, 0,
                                    mmWidth / 3,
                                    mmHeight / 3);
                        }
                        final Bitmap mBtpmap1 = mBtpmap;
                        ((AttachListener) mContext).getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                drawPageFinish(mBtpmap1, bmHeight1, mode1, mmPage);
                            }
                        });
                    }
                });
            } else {

                // With pdf mode 0 the same low-resolution render runs inline on the calling
                // thread.
                if (checkCore()) {
                    if (mPatchBmh.getFirstBM() == null) {
                        Bitmap patchBitmap = Bitmap.createBitmap(
                                bmWidth / 3,
                                bmHeight / 3,
                                Bitmap.Config.ARGB_8888);
                        mPatchBmh.setFirstBM(patchBitmap);
                    }
                    Bitmap bitmap = drawPage(
                            mPatchBmh.getFirstBM(),
                            bmWidth / 3,
                            bmHeight / 3,
                            0, 0,
                            bmWidth / 3,
                            bmHeight / 3);
                    drawPageFinish(bitmap, bmHeight, mode, mPageNumber);
                } else {

                    drawPageFinish(null, bmHeight, mode, mPageNumber);
                }
            }
        }


    }

    /**
     * 绘制完成
     *
     * @param bitmap     第一次绘制bitmaping
     * @param bmHeight   图片高度
     * @param mode       模式(例如 pdf 表单)
     * @param setNubmber 当前页码
     */
    private void drawPageFinish(Bitmap bitmap, int bmHeight, int mode, int setNubmber) {
        // 判断是否是当前页 如果不是 不执行

        if (setNubmber != mPageNumber) {
            // Drops results for a page that is no longer shown, which matters when the executor
            // finishes after the user has moved on.
            System.out.println(mPageNumber + ":-----11111------:" + setNubmber);
            return;
        }
        // A null render leaves the earlier background in place instead of clearing it.
        if (null != bitmap) {
            if (bitmaps != null) {
                bitmaps[1] = bitmap;
            }
        }
        // mSearchView is null only before setPage or after close; in both cases there is nothing
        // to update.
        if (mSearchView == null) {
            return;
        }
        mSearchView.setShapesHistory(shapesHistory);
        mSearchView.setDrawMode(false);

        historyView.setShapesHistory(shapesHistory);
        mMovingSearchView.setShapesHistory(shapesHistory);
        // 设置tool的尺寸
        ToolBox.getInstance().setSize(this.mSize);
        // 设置更新宽高
        int cacheWidth = mSize.x;
        int cacheHeight = mSize.y;
        // For forms the shape cache uses the form's scaled size, with the height raised to at
        // least bmHeight and both sides tripled. For example, (360, 500) with bmHeight 640 gives
        // 1080 x 1920.
        if (isFormPage()) {
            // 表单绘制宽高
            float[] whf = formDraw.getScaleWidthHeight();
            cacheWidth = (int) whf[0];
            cacheHeight = (int) whf[1];
            cacheWidth = cacheWidth * 3;
            if (cacheHeight < bmHeight) {
                cacheHeight = bmHeight;
            }

            cacheHeight = cacheHeight * 3;
        } else {
            cacheWidth = mSize.x;
            cacheHeight = mSize.y;
        }

        // The HistoryDraw is reused when its size matches and is only reallocated when the cache
        // size changes.
        if (historyDraw == null) {
            historyDraw = new HistoryDraw(cacheWidth, cacheHeight, shapesHistory);
        } else {
            if (historyDraw.getWidth() != cacheWidth || historyDraw.getHeight() != cacheHeight) {
                historyDraw.destory();
                historyDraw = new HistoryDraw(cacheWidth, cacheHeight, shapesHistory);
            } else {
                historyDraw.setShapesHistory(shapesHistory);
            }
        }
        if (isFormPage()) {
            historyDraw.init(formDraw.getScaleDraw());
        } else {
            historyDraw.init();
        }
        // bitmaps[0] becomes the composited shape layer shown by mEntire, while the background
        // view shows bitmaps[1].
        bitmaps[0] = historyDraw.historyBitmap();
        mEntire.setImageBitmap(bitmaps[0]);
        mEntire.setVisibility(View.VISIBLE);
        contentBgImageView.setImageBitmap(bitmaps[1]);

        // 移除进度条
        if (mBusyIndicator != null) {
            removeView(mBusyIndicator);
            mBusyIndicator = null;
        }

        // 如果需要的话在滑动时添加
        if (mContext instanceof AttachListener) {
            ((AttachListener) mContext).addInitMoveImage();
        }
        // After the base layers are ready, the high-resolution patch for the visible area is
        // requested and layout is redone for the new size.
        addHq(false, false);
        requestLayout();
    }

    /**
     * Called to draw the page at a given scale. Assumes that the patch is on
     * the same page.
     *
     * @param bitmap  绘制bitmap对象
     * @param sizeX   页面宽度
     * @param sizeY   页面高度
     * @param patchX  x轴位置
     * @param patchY  y轴位置
     * @param patchWidth  patch宽度
     * @param patchHeight patch高度
     *
     * @return
     */
    protected Bitmap drawPage(Bitmap bitmap, int sizeX, int sizeY, int patchX,
                              int patchY, int patchWidth, int patchHeight) {
        // Overrides may run on an executor thread. When called synchronously from addHq the return
        // value is ignored, so overrides must draw into the supplied bitmap. The async patch path
        // stores the return value as the new patch bitmap.
        return null;
    }

    /**
     * Called to update a page with a given patch. Will not be called unless a
     * previous call to drawPage has been made.
     *
     * @param bitmapHolder 绘制bitmap对象
     * @param sizeX   页面宽度
     * @param sizeY   页面高度
     * @param patchX  x轴位置
     * @param patchY  y轴位置
     * @param patchWidth  patch宽度
     * @param patchHeight patch高度
     *
     * @return
     */
    protected Bitmap updatePage(BitmapHolder bitmapHolder, int sizeX, int sizeY,
                                int patchX, int patchY, int patchWidth, int patchHeight) {
        return null;
    }

    /**
     * Set only by setPage on a form page. Many form-only methods here dereference it after
     * isFormPage(), which checks global flags and not this field, so setPage must have run first.
     */
    private TrueFormDraw formDraw;

    /**
     * 后台高清区渲染状态(仅在UI线程访问)
     */
    private boolean hqRendering = false;
    private boolean hqPending = false;


    /**
     * 加载高清区
     */
    public void addHq(boolean update, boolean clear) {

        // mContext is checked for null, and mSearchView is null before the first setPage and after
        // close, so no patch is built in those states.
        if (mContext == null) {
            return;
        }

        if (mSearchView == null) {
            return;
        }
        // 如果尺寸还未设置完成 延迟一段时间再执行
        if (getWidth() == 0) {
            try {
                ((AttachListener) mContext).getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addHq(update, clear);
                    }
                }, 100);
            } catch (Exception e) {
            }

            return;
        }
        // 将当前view放到最上面
        mSearchView.bringToFront();
        mSearchView.setVisibility(View.VISIBLE);
        historyView.setVisibility(View.VISIBLE);

        // viewArea is this page's rectangle in the parent's coordinates; the patch is worked out
        // relative to it.
        final Rect viewArea =
                new Rect(getLeft(), getTop(), getRight(), getBottom());

        Point viewSize = new Point(viewArea.width(), viewArea.height());
        if (Configuration.ORIENTATION_LANDSCAPE == configuration.orientation) {
            if (viewSize.x == 0) {
                contentBgImageView.setVisibility(View.GONE);
                viewSize = new Point(mSize.x, mSize.y);
            }
        }

        Rect patchArea;
        // The patch is the screen rectangle moved into this view's coordinates. For example, a
        // view at left -200 and top 300 gives a patch starting at (200, -300), which is the part
        // of the page currently on screen.
        patchArea = new Rect(0, 0, mParentSize.x, mParentSize.y);

        patchArea.offset(-viewArea.left, -viewArea.top);
        if (patchArea.equals(mPatchArea) && viewSize.equals(mPatchViewSize)) {
        }

        // Update height on screen
        mSearchView.layout(patchArea.left, patchArea.top,
                patchArea.left + patchArea.width(),
                patchArea.top + patchArea.height());
        mSearchView.setPatchArea(mParentSize.x, mParentSize.y);
        mSearchView.invalidate();

        // Update height on screen
        historyView.layout(patchArea.left, patchArea.top,
                patchArea.left + patchArea.width(),
                patchArea.top + patchArea.height());
        historyView.invalidate();

        // Update height on screen
        mMovingSearchView.layout(patchArea.left, patchArea.top,
                patchArea.left + patchArea.width(),
                patchArea.top + patchArea.height());
        mMovingSearchView.setPatchArea(mParentSize.x, mParentSize.y);

        // In mode 3, image editing, the shape image is hidden and no patch is rendered.
        if (3 == ToolBox.getInstance()
                .getFileObject().getMode()) {
            // 图片编辑模式
            mEntire.setVisibility(View.GONE);
            return;
        }

        // Cancel pending render task
        if (mDrawPatch != null) {
            mDrawPatch.cancel(true);
            mDrawPatch = null;
        }

        // The patch bitmap is allocated once at the patch size and kept in mPatchBmh. If memory
        // runs out, an event of type -2 is posted on the EventBus and the patch is abandoned.
        if (mPatchBmh.getBm() == null) {
            Bitmap bitmap = null;
            try {
                bitmap = Bitmap.createBitmap(patchArea.width(),
                        patchArea.height(), Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError ex) {
                FileObjectWordLib fileObjectWordLib = new FileObjectWordLib();
                fileObjectWordLib.setType(-2);
                EventBus.getDefault().post(fileObjectWordLib);
            }
            if (bitmap == null) {
                return;
            }
            mPatchBmh.setBm(bitmap);
        }
        // The page number and view size are captured so addHqFinish can reject a result for a page
        // that has since changed.
        final int mmPageNumber = mPageNumber;
        final Point mPoint = new Point(viewSize);
        contentBgImageView.setVisibility(View.VISIBLE);
        // While a background patch render is running, the request is deferred until it finishes.
        if (hqRendering) {
            hqPending = true;
            return;
        }
        mPatchBmh.drop();
        // Form pages skip drawPage because addHqFinish draws the form patch through formDraw. A
        // page without a live core is finished with whatever patch bitmap already exists.
        if (!isFormPage()) {
            if (!checkCore()) {
                addHqFinish(mPoint, patchArea, mmPageNumber);
                return;
            }
            // In pdf mode 1 the patch renders on the executor, and the returned bitmap replaces
            // the held one. If another addHq arrived meanwhile, the rerun uses the newest position
            // instead of finishing with the old area.
            if (ToolBox.getInstance().getPdfMode() == 1) {
                final Rect tempPathArea = patchArea;
                hqRendering = true;
                MyApplication.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = null;
                        bitmap = drawPage(mPatchBmh.getBm(), mPoint.x, mPoint.y,
                                tempPathArea.left, tempPathArea.top, tempPathArea.width(),
                                tempPathArea.height());
                        mPatchBmh.setBm(bitmap);
                        ((AttachListener) mContext).getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                hqRendering = false;
                                if (hqPending) {
                                    hqPending = false;
                                    addHq(update, clear);
                                    return;
                                }
                                addHqFinish(mPoint, tempPathArea, mmPageNumber);
                            }
                        });
                    }
                });
            } else {
                // The synchronous path ignores drawPage's return and shows mPatchBmh's bitmap,
                // which must therefore have been filled in place.
                drawPage(mPatchBmh.getBm(), mPoint.x, mPoint.y,
                        patchArea.left, patchArea.top, patchArea.width(),
                        patchArea.height());
                addHqFinish(mPoint, patchArea, mmPageNumber);
            }
        } else {
            addHqFinish(mPoint, patchArea, mmPageNumber);
        }
    }

    private void addHqFinish(Point mPoint, Rect tempPathArea, int mmPageNumber) {
        // A patch rendered for a page that is no longer current is discarded.
        if (mPageNumber != mmPageNumber) {
            System.out.println(mPageNumber + ":-----22222------:" + mmPageNumber);
            return;
        }
        if (mPatch == null || contentBgImageView == null) {
            return;
        }
        // For forms the patch is drawn from the form at the visible area, shifted down by the
        // form's current top offset.
        if (isFormPage()) {
            formDraw.draw(tempPathArea.left,
                    formDraw.getTop() + tempPathArea.top, getScale());
        }
        mPatchViewSize = mPoint;
        mPatchArea = tempPathArea;
        // Store the results for the patch view, then tell it to repaint
        mPatch.setVisibility(VISIBLE);
        mEntire.setVisibility(View.GONE);
        if (isFormPage()) {
            // A form patch is only as tall as the form's content height, not the full screen
            // height.
            mPatchArea.bottom = mPatchArea.top + formDraw.getContentHeight();
            mPatch.setImageBitmap(formDraw.getBitmap());
        } else {
            // The patch bitmap may have been recycled by close while a render was running, so a
            // recycled bitmap is not attached.
            if (mPatchBmh.getBm() != null && !mPatchBmh.getBm().isRecycled()) {
                mPatch.setImageBitmap(mPatchBmh.getBm());
            } else {
                System.out.println("以及回收了----------");
            }
        }
        contentBgImageView.setVisibility(View.GONE);
        mPatch.layout(mPatchArea.left, mPatchArea.top, mPatchArea.right,
                mPatchArea.bottom);
        invalidate();
    }

    private boolean checkCore() {
        // Returns true only when a split PDF exists and has a core for the current page that is
        // not destroyed. It reads mPageNumber at call time.
        if (splitePdf == null) {
            return false;
        }
        SplitePdf.PdfModel model = splitePdf.findCore(mPageNumber);
        return model != null && model.core != null && !model.core.isDestory();
    }

    /**
     * Returns the held patch bitmap, which is null until addHq has allocated one.
     */
    public Bitmap getPdfBitmap() {
        return mPatchBmh.getBm();
    }

    /**
     * 从来模式下移除高清区
     */
    public void removeHq() {
        // Stop the drawing of the patch if necessary
        if (mDrawPatch != null) {
            mDrawPatch.cancel(true);
            mDrawPatch = null;
        }

        // Forgets the patch rectangle and size and empties mPatch; the patch bitmap holder is
        // reset through drop, as addHq does before rendering.
        mPatchViewSize = null;
        mPatchArea = null;
        mPatchBmh.drop();
        if (mPatch != null) {
            mPatch.setImageBitmap(null);
        }
    }

    /**
     * 描述:获得当前页刻录.
     *
     * @return the shapes
     */
    public ShapesHistory currentShapes() {
        return shapesHistory;
    }


    /**
     * 获得显示信息 图片宽高
     *
     * @return 数组
     */
    public float[] currentWidthHeight() {
        // Reports the background view's laid-out size, which is 0 before layout. The view only
        // exists after setPage.
        float[] wh = new float[2];
        wh[0] = contentBgImageView.getWidth();
        wh[1] = contentBgImageView.getHeight();
        return wh;
    }

    /**
     * 初始化位置
     */
    public void init() {

        // Does nothing until drawPageFinish has stored a background in bitmaps[1].
        if (null == bitmaps[1]) {
            return;
        }
        if (mPatchViewSize != null) {
            mPatchViewSize = null;
            mPatchArea = null;
            mPatchBmh.drop();
        }

        mPatch.setImageBitmap(null);

        // Resets the page and its full-page layers to the measured size at the origin. This undoes
        // the screen-sized placement addHq gave the drawing views and drops the patch.
        final int right = getMeasuredWidth();
        final int bottom = getMeasuredHeight();

        layout(0, 0, right, bottom);

        mEntire.layout(0, 0, right, bottom);
        mSearchView.layout(0, 0, right, bottom);
        historyView.layout(0, 0, right, bottom);
        mMovingSearchView.layout(0, 0, right, bottom);
    }

    /**
     * 手指按下时
     */
    public void touchDown() {
        // While a finger is down, the composited shape image and background are shown instead of
        // the live views and the patch.
        mEntire.setVisibility(View.VISIBLE);
        mSearchView.setVisibility(View.GONE);
        historyView.setVisibility(View.GONE);
        contentBgImageView.setVisibility(View.VISIBLE);
        mPatch.setVisibility(View.GONE);
    }

    /**
     * 手指抬起时
     */
    public void touchUp() {
        // On touch up the last shape is merged into the composited bitmap, so the stored shapes
        // and the image stay in step without a full redraw.
        if (isFormPage()) {
            historyDraw.addLastShape(formDraw.getScaleDraw());
        } else {
            historyDraw.addLastShape();
        }
        mEntire.setImageBitmap(historyDraw.historyBitmap());
    }

    /**
     * 移动窗口层 以及translucent 层显示
     */
    public void readyMove() {

        contentBgImageView.setVisibility(View.VISIBLE);
        // 去除选中
        if (shapesHistory != null) {
            // Selection is cleared before drawing so no shape is rendered as selected in the
            // moving image.
            for (Shape shape : shapesHistory.getShapes()) {
                if (shape.isSelected()) {
                    shape.setSelected(false);
                }
            }
        }
        // 绘制当前
        historyDraw.cleanBitmap();
        historyDraw.initMoving();
        mEntire.setImageBitmap(historyDraw.historyBitmap());
        if (mSearchView != null) {
            mSearchView.setVisibility(View.GONE);
        }
        if (historyView != null) {
            historyView.setVisibility(View.GONE);
        }
        mEntire.setVisibility(View.VISIBLE);
        historyDraw.cleanBitmap();
        if (isFormPage()) {
            historyDraw.initCurrent(formDraw.getScaleDraw());
        } else {
            historyDraw.initCurrent();
        }
        mEntire.setImageBitmap(historyDraw.historyBitmap());
    }

    /**
     * 移动结束
     * View
     */
    public void endMove(boolean released) {

        // An edit move shown through the moving view is finished by endEditMove instead.
        if (mMovingSearchView != null && mMovingSearchView.getVisibility() == View.VISIBLE) {
            endEditMove();
            return;
        }
        // These views are null before setPage or after close. shapesHistory is used below without
        // a null check, so setPage must have loaded it.
        if (mSearchView == null || historyView == null || mEntire == null) {
            return;
        }
        // 去除选中
        for (Shape shape : shapesHistory.getShapes()) {
            if (shape.isSelected()) {
                shape.setSelected(false);
            }
        }

        // Drawing mode is reset and the selection size is cleared, then the stored shapes are
        // shown by the history view in place of the composited image.
        mSearchView.setDrawMode(false);
        mSearchView.invalidate();
        mSearchView.initSelectShapeSize();
        historyView.setVisibility(VISIBLE);
        historyView.invalidate();
        mEntire.setVisibility(View.GONE);
    }

    /**
     * 移动结束
     * View 并刷新Page 显示
     */
    public void endMove() {
        // A plain end of move also re-renders the high-resolution patch for the current position.
        endMove(true);
        addHq(false, false);
    }

    /**
     * displays bitmap
     */
    @Override
    public boolean isOpaque() {
        // Reporting the whole bounds as opaque means the framework does not draw views behind this
        // page.
        return true;
    }

    /**
     * During a pinch, only the composited image and background are shown; addHq switches back to
     * the live views and the patch afterwards.
     */
    public void onScale() {
        mSearchView.setVisibility(View.GONE);
        historyView.setVisibility(View.GONE);
        mMovingSearchView.setVisibility(View.GONE);

        mPatch.setVisibility(View.GONE);
        mEntire.setVisibility(VISIBLE);
        contentBgImageView.setVisibility(VISIBLE);
    }

    @Override
    public float getScale() {
        // Scale is the displayed width over the base width, times the source scale. For example,
        // mSourceScale 1.5, mSize.x 1080 and width 2160 give 3.0. Before layout the display width
        // is used, which gives 1.5 when it equals 1080.
        if (getWidth() == 0) {
            return mSourceScale * screenWidth / this.mSize.x;
        }
        return mSourceScale * getWidth() / this.mSize.x;
    }

    public DistinctView getDrawView() {
        return mSearchView;
    }

    public MovingDistinctView getMovingDrawView() {
        return mMovingSearchView;
    }

    public HistoryDistinctView getHistoryView() {
        return historyView;
    }


    @Override
    public void showEditWindow(float centerX, float centerY, RectF rect) {
        // Window requests are forwarded only when the context implements CombineListener;
        // otherwise they are silently ignored, as in the other forwarding methods below.
        if (mContext instanceof CombineListener) {
            ((CombineListener) mContext).showEditWindow(centerX, centerY, rect);
        }
    }

    @Override
    public void showPasteWindow(float x1, float y1, float x2, float y2) {
        if (mContext instanceof CombineListener) {
            ((CombineListener) mContext).showPasteWindow(x1, y1, x2, y2);
        }
    }

    public int getPage() {
        return mPageNumber;
    }

    /**
     * 积压状态
     *
     * @param undoIsEnabled
     */
    @Override
    public void refershUndoRedo(boolean undoIsEnabled) {
        if (mContext instanceof CombineListener) {
            ((CombineListener) mContext).refershUndoRedo(undoIsEnabled);
        }
    }

    @Override
    public void dismissEditWindow() {
        if (mContext instanceof CombineListener) {
            ((CombineListener) mContext).dismissEditWindow();
        }
    }

    @Override
    public void dismissPasteWindow() {
        if (mContext instanceof CombineListener) {
            ((CombineListener) mContext).dismissPasteWindow();
        }
    }

    public void cleanDraw() {

        // Clears the composited shape bitmap and shows the empty result; the stored shapes
        // themselves are not removed here.
        mSearchView.setDrawMode(false);
        mSearchView.invalidate();
        historyView.invalidate();
        historyDraw.cleanBitmap();
        mEntire.setImageBitmap(historyDraw.historyBitmap());
    }

    /**
     * 刷新view
     */
    public void refershView(boolean all, boolean cleanAll) {
        System.out.println("refersh...");
        mSearchView.setVisibility(View.VISIBLE);

        // 刷新绘图
        mSearchView.setDrawMode(false);

        // cleanAll rebuilds the composited bitmap from every shape; otherwise only the last shape
        // is merged in. The composited image is then hidden because the drawing view shows the
        // shapes.
        mSearchView.invalidateLast();
        if (cleanAll) {
            historyDraw.cleanBitmap();
            if (isFormPage()) {
                historyDraw.init(formDraw.getScaleDraw());
            } else {
                historyDraw.init();
            }
        } else {
            if (isFormPage()) {
                historyDraw.addLastShape(formDraw.getScaleDraw());
            } else {
                historyDraw.addLastShape();
            }
        }
        mEntire.setImageBitmap(historyDraw.historyBitmap());

        mEntire.setVisibility(View.GONE);
    }

    /**
     * 刷新图一图形
     *
     * @param shape
     */
    public void refreshItem(NativeComponent shape) {
        // Redraws one shape through HistoryDraw without rebuilding the whole bitmap.
        historyDraw.refreshItem(shape);
    }

    /**
     * 刷新所有图像
     */
    public void refreshAll() {
        refershShapes();
    }

    public void refershShapes() {
        // 清除
        historyDraw.cleanBitmap();
        ShapesHistory tempHistory = ToolBox.getInstance().getShapeCache(hashId).get(mPageNumber);
        if (null != tempHistory) {
            historyDraw.setShapesHistory(tempHistory);
        }

        if (isFormPage()) {
            historyDraw.initCurrent(formDraw.getScaleDraw());
        } else {
            historyDraw.initCurrent();
        }
        mSearchView.invalidate();
        historyView.setShapesHistory(ToolBox.getInstance().getShapeCache(hashId).get(mPageNumber));
        historyView.invalidate();
        mEntire.setImageBitmap(historyDraw.historyBitmap());
        invalidate();
    }

    /**
     * 重新生成表单背景图
     */
    public void refershBgBitmap() {
        // The old background is recycled before being regenerated from formDraw, so this applies
        // only to form pages after setPage.
        if (bitmaps[1] != null) {
            bitmaps[1].recycle();
        }
        bitmaps[1] = formDraw.getCopyBitmap(mSourceScale);
        contentBgImageView.setImageBitmap(bitmaps[1]);
    }

    private float oriHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize, heightSize;
        int parentWidth, parentHeight;
        // Work out what size the parent would like us to be
        parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        parentHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        // Work out what the width and height ought to be
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
            widthSize = parentWidth;

            if (widthSize < mSize.x) {
                widthSize = mSize.x;
            }
        } else {
            widthSize = mSize.x;
        }


        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            heightSize = parentHeight;
            if (heightSize < mSize.y) {
                heightSize = mSize.y;
            }
        } else {
            heightSize = mSize.y;
        }

        if (mBusyIndicator != null) {
            // The busy indicator takes at most half of the parent's shorter side
            int limit = Math.min(mParentSize.x, mParentSize.y) / 2;
            mBusyIndicator.measure(View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST));
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public boolean isCurrent() {
        // The cast assumes an AttachListener context; the page is current when its number matches
        // the context's current page.
        return mPageNumber == ((AttachListener) mContext).currentPage();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;

        int mTop = 0;
        int scaleViewHeight = height;
        // 根据形状改变的页面
        if (isFormPage() && null != formDraw) {
            mTop = -formDraw.getTop();
            scaleViewHeight = (int) (formDraw.getRealTotalHeight() * getScale());
        }

        if (mEntire != null) {
            // The shape image is never shorter than the view, while the background follows the
            // scaled content height.
            if (scaleViewHeight > height) {

                mEntire.layout(0, mTop, width, mTop + scaleViewHeight);
            } else {
                mEntire.layout(0, mTop, width, mTop + height);
            }
        }

        if (null != contentBgImageView) {
            contentBgImageView.layout(0, mTop, width, scaleViewHeight + mTop);
        }

        if (mBusyIndicator != null) {
            int w = mBusyIndicator.getMeasuredWidth();
            int h = mBusyIndicator.getMeasuredHeight();

            mBusyIndicator.layout((width - w) / 2, (height - h) / 2,
                    (width + w) / 2, (height + h) / 2);
        }
        // The drawing views are only laid out here while they are still zero-sized, because a
        // zero-sized view never gets onDraw. After that, addHq and init position them. Their frame
        // adds the global top padding twice, once above and once below.
        if (mSearchView != null) {
            if (mSearchView.getWidth() == 0 || mSearchView.getHeight() == 0) {
                // 尺寸为0时不会调用onDraw
                mSearchView.layout(0, 0 - paddingTop, width, height + paddingTop);
                mSearchView.setFrame(width, height + MyApplication.getPaddingTop() * 2);
            }
        }
        if (historyView != null) {
            if (historyView.getWidth() == 0 || historyView.getHeight() == 0) {
                // 尺寸为0时不会调用onDraw
                historyView.layout(0, 0 - paddingTop, width, height + paddingTop);
            }
        }
        if (mMovingSearchView != null) {
            if (mMovingSearchView.getWidth() == 0 || mMovingSearchView.getHeight() == 0) {
                // 尺寸为0时不会调用onDraw
                mMovingSearchView.layout(0, 0 - paddingTop, width, height + paddingTop);
                mMovingSearchView.setFrame(width, height + MyApplication.getPaddingTop() * 2);
            }
        }

    }

    private Configuration configuration = null;
    protected int screenWidth = 0;

    public void resetFormBg() {
        // The background is regenerated only when formDraw reports a change, and the old copy is
        // recycled first.
        if (isFormPage()) {
            if (formDraw.isChanged()) {
                if (null != formBitmap) {
                    formBitmap.recycle();
                }
                formBitmap = formDraw.getCopyBitmap(mSourceScale);
                bitmaps[1] = formBitmap;
                if (null != contentBgImageView) {
                    contentBgImageView.setImageBitmap(bitmaps[1]);
                }
            }
        }
    }

    public void showFormEdit(boolean isEdit, CWordLib.Mode mode) {
        if (isFormPage()) {

            // Switching edit mode changes how the form looks, so the background is copied again
            // and the shape cache may need a new size.
            formDraw.setEdit(isEdit, mode);

            if (null != formBitmap) {
                formBitmap.recycle();
            }
            formBitmap = formDraw.getCopyBitmap(mSourceScale);
            bitmaps[1] = formBitmap;

            if (null != contentBgImageView) {
                contentBgImageView.setImageBitmap(bitmaps[1]);
            }

            // 绘制坐标
            float[] wh = formDraw.getScaleWidthHeight();
            int cacheWidth = (int) wh[0];
            int cacheHeight = (int) wh[1];
            // The minimum cache height is wh[2] times the view height divided by scale. For
            // example, wh[2] 0.5, height 1920 and scale 1.5 give 640, so a cache height of 900
            // stays.
            float minHeight = wh[2] * this.getHeight() / this.getScale();
            if (cacheHeight < minHeight) {
                cacheHeight = (int) minHeight;
            }

            // The shape bitmap is redrawn and reattached only when resetBitmap reports that it
            // reallocated.
            boolean isRe = historyDraw.resetBitmap(cacheWidth, cacheHeight);
            if (isRe) {
                historyDraw.initCurrent(formDraw.getScaleDraw());
                bitmaps[0] = historyDraw.historyBitmap();
                mEntire.setImageBitmap(bitmaps[0]);
            }
        }
    }

    public Bitmap getBigerBitmap(float sx, float sy, float scale,
                                 int bmWidth, int bmHeight) {
        // Coordinates are truncated to whole pixels before formDraw builds the enlarged bitmap.
        return formDraw.getBigger((int) sx, (int) sy, scale, bmWidth, bmHeight);
    }

    /**
     * find edit point form
     *
     * @param x
     * @param y
     * @param selectText
     * @param force
     * @return
     */
    public TrueFormShape.EditRect findEditForm(float x, float y, String selectText, boolean force) {
        // Returns null until setPage has created a form drawer.
        if (formDraw == null) {
            return null;
        }
        return formDraw.findEditForm(x, y, selectText, force);

    }

    /**
     * find single edit form
     *
     * @return
     */
    public TrueFormShape.EditRect findEditForm() {
        if (formDraw == null) {
            return null;
        }
        return formDraw.findSingleEditForm();
    }

    /**
     * remove form media
     *
     * @param sd
     */
    public void removeMedia(SignDrawShape sd, TrueFormShape.EditRect ideRect) {
        // Without a form drawer there is no form media to remove, so the call does nothing.
        if (formDraw != null) {
            formDraw.removeMedia(sd, ideRect);
        }
    }

    /**
     * 修改shap 比例缩放位置
     *
     * @param top
     * @return
     */
    public boolean setMoveTop(int top) {
        // Returns true when the offset is refused: on non-form pages, when formDraw.getTop() + top
        // is negative, or when top is 0. For example, top 50 with top -80 gives -30 and is
        // refused. Otherwise the offset is applied, copied to all three drawing views, and false
        // is returned.
        if (isFormPage()) {

            // 防止slide
            if (formDraw.getTop() + top < 0) {
                return true;
            }
            if (top == 0) {
                return true;
            }
            formDraw.setTop(top);
            mSearchView.setMoveTop(formDraw.getTop());
            historyView.setMoveTop(formDraw.getTop());
            mMovingSearchView.setMoveTop(formDraw.getTop());
            return false;
        }
        return true;
    }

    /**
     * 重置top
     */
    public void resetTop() {
        // The reset offset is pushed to all three drawing views so their shapes line up with the
        // form again.
        if (isFormPage()) {
            formDraw.resetTop();
            mSearchView.setMoveTop(formDraw.getTop());
            historyView.setMoveTop(formDraw.getTop());
            mMovingSearchView.setMoveTop(formDraw.getTop());
        }
    }

    // 是否为form 页面
    @Override
    public boolean isFormPage() {

        // A page counts as a form page when the global form flag is set and its number is at most
        // the form page count.
        return ToolBox.getInstance().isTrueFormFlag()
                && mPageNumber <= ToolBox.getInstance().getTrueFormPages();
    }

    // 获得原始 比例的Mtop
    public int getMTop() {
        // On form pages the view top is shifted by the form's scroll offset; elsewhere it is the
        // plain view top.
        if (isFormPage()) {
            return -formDraw.getTop() + getTop();
        }
        return getTop();
    }

    // 获得原始 比例 TopDelay
    public int getTopDelay() {
        if (isFormPage()) {
            // Form pages report the negated form top as the delay; other pages report 0.
            return -formDraw.getTop();
        }
        return 0;
    }

    public int getTotalHeight() {

        // Returns 0 when no form drawer exists, unlike the two getters below, which require one.
        if (null == formDraw) {
            return 0;
        }
        return formDraw.getTotalHeight();
    }

    public TrueFormShape getTrueFomrShape() {
        return formDraw.getShape();
    }

    public int getContentHeight() {
        return formDraw.getRealTotalHeight();
    }

    @Override
    public void removeCheck(int width) {
        // Forwarded only to a CombineListener context.
        if (mContext instanceof CombineListener) {
            ((CombineListener) mContext).removeCheck(width);
        }
    }

    public void endEditMove() {
        // Ends an edit move: selection is cleared, the live views come back and the moving view is
        // hidden. The composited bitmap is then rebuilt in moving mode.
        for (Shape shape : shapesHistory.getShapes()) {
            if (shape.isSelected()) {
                shape.setSelected(false);
            }
        }

        mSearchView.setDrawMode(false);
        mSearchView.initSelectShapeSize();
        mSearchView.invalidate();
        mSearchView.setVisibility(VISIBLE);
        historyView.setVisibility(VISIBLE);
        historyView.invalidate();
        mMovingSearchView.setVisibility(View.GONE);
        mEntire.setVisibility(View.GONE);

        // 绘制当前
        historyDraw.cleanBitmap();
        if (isFormPage()) {
            historyDraw.initMoving(formDraw.getScaleDraw());
        } else {
            historyDraw.initMoving();
        }
        mEntire.setImageBitmap(historyDraw.historyBitmap());
    }

    public void readyEditMove() {

        // The selection rectangle is copied from the drawing view to the moving view; it stays an
        // empty rectangle when the drawing view is missing.
        RectF selectRect = new RectF(0, 0, 0, 0);
        if (mSearchView != null) {
            mSearchView.setVisibility(View.GONE);
            selectRect = new RectF(mSearchView.getSelectShapeSize());
        }

        if (historyView != null) {
            historyView.setVisibility(View.GONE);
        }

        if (mMovingSearchView != null) {
            mMovingSearchView.setVisibility(View.VISIBLE);
            mMovingSearchView.setSelectShapeSize(selectRect);
        }
        // 绘制当前
        historyDraw.cleanBitmap();
        if (isFormPage()) {
            historyDraw.initMoving(formDraw.getScaleDraw());
        } else {
            historyDraw.initMoving();
        }
        mEntire.setImageBitmap(historyDraw.historyBitmap());
        mEntire.setVisibility(View.VISIBLE);
    }

}
