/*
 * Implements a page overlay view that turns touch gestures into drawn shapes, eraser hits and
 * selections, and keeps them in a ShapesHistory. touchDown, touchMove and touchUp are called from
 * outside with two coordinate pairs: x,y for drawing on this view's bitmaps and eventX,eventY for
 * the values stored in shapes. They dispatch on ToolBox's mode and current tool, draw live strokes
 * into drawBitmap through drawCanvas, and rasterize finished shapes into mBitmap through mCanvas.
 * onDraw shows either that live preview on top of mBitmap (drawMode true) or a full redraw of
 * every stored shape (drawMode false). setPageView, setPatchArea, setDrawCanvas and
 * setShapesHistory must have run before touches arrive, and close must be the last call.
 */
package cn.com.quarelor.word.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.media.ThumbnailUtils;
import android.view.View;

import cn.com.quarelor.word.R;
import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.bf.BfTool;
import cn.com.quarelor.word.bf.InkPoint;
import cn.com.quarelor.word.bf.InkStroke;
import cn.com.quarelor.word.bf.LinePointF;
import cn.com.quarelor.word.bf.StrokeTool;
import cn.com.quarelor.word.bf.SurperBrush;
import cn.com.quarelor.word.listener.ReaderViewListener;
import cn.com.quarelor.word.listener.ScaleListener;
import cn.com.quarelor.word.shapes.CurveLine;
import cn.com.quarelor.word.shapes.Line;
import cn.com.quarelor.word.shapes.MoveText;
import cn.com.quarelor.word.shapes.NativeComponent;
import cn.com.quarelor.word.shapes.Oval;
import cn.com.quarelor.word.shapes.Rectangle;
import cn.com.quarelor.word.shapes.RemovedShape;
import cn.com.quarelor.word.shapes.Shape;
import cn.com.quarelor.word.shapes.ShapesHistory;
import cn.com.quarelor.word.shapes.StraightLine;
import cn.com.quarelor.word.shapes.SuperLine;
import cn.com.quarelor.word.shapes.TextShape;
import cn.com.quarelor.word.tools.Tool;
import cn.com.quarelor.word.tools.ToolBox;
import cn.com.quarelor.word.tools.ToolBox.ToolName;
import cn.com.quarelor.word.util.DisplayUtilWordLib;

import java.util.ArrayList;
import java.util.List;

/**
 * 框架视图，用于在整张图上绘画
 */
public class DistinctView extends View{

    private static final String TAG = DistinctView.class.getSimpleName();

    /**
     * Paint for the current gesture, copied on each touchDown from the toolbox's draw or eraser
     * paint so that later changes to it leave the toolbox paint as it was; null until the first
     * such touchDown.
     */
    private Paint paint;
    /**
     * Eraser trail in drawing coordinates; onDraw paints it onto mBitmap with the eraser paint
     * while drawMode is true.
     */
    private Path path = new Path(); // 实际绘图路径
    /**
     * For freehand, holds only the latest segment outline built in touchMove; for the eraser it
     * gathers the whole trail in stored coordinates, with a circle at every sample, and touchUp
     * turns it into a Region.
     */
    private Path drawPath = new Path(); // 绘图过程中调用onDraw绘图路径
    /**
     * Shared backing bitmap, allocated or reused in setPatchArea and handed to readerViewListener;
     * mCanvas is bound to it.
     */
    private Bitmap mBitmap;

    /**
     * For freehand, one edge of the stroke outline, extended by each accepted sample; in mode 7,
     * the whole smoothed curve that touchUp later finishes with an arrowhead.
     */
    private Path mpath1 = new Path();
    /**
     * Recreated on every drawing touchDown with the toolbox pen width multiplied by the current
     * scale, so stroke width on screen follows the zoom.
     */
    private SurperBrush brush;
    /**
     * Ink points of the current freehand stroke; StrokeTool.calPointParam reads it to fill in the
     * newest point before BfTool.ot uses that point's width.
     */
    private InkStroke oriStroke;

    /**
     * Accepted freehand samples in drawing coordinates, used by toDraw to rebuild the full stroke
     * and by the mode-7 arrowhead on touchUp.
     */
    private List<PointF> points = new ArrayList<PointF>();

    /**
     * Gesture start in drawing coordinates (for the eraser, set from eventX,eventY instead). The
     * end x2,y2 is 0,0 while no drag has been seen, and is set to -1,-1 after a mode 1–6 shape is
     * committed so that onDraw draws no rubber band.
     */
    private float x1, y1;
    private float x2, y2;
    /**
     * Gesture start in stored coordinates, used as the first corner or endpoint of committed
     * lines, rectangles and ovals.
     */
    private float sourceX1, sourceY1;

    private int width, height;
    /**
     * Previous ink point; its width and the current one's are both passed to BfTool.ot to shape
     * each segment.
     */
    private InkPoint lastPoint;
    /**
     * Ends of the previous segment's two edges; each new drawPath segment starts from them, so
     * adjacent segments join without gaps.
     */
    private PointF lastPointF;
    private PointF lastPointUpF;
    /**
     * Last accepted freehand sample; distinct() measures from it to decide whether a move is far
     * enough to use.
     */
    private float lastX, lastY;
    /**
     * Outputs t[0], t[1], t[4] and t[5] of the last BfTool.ot call, combined with the control
     * points into segment midpoints.
     */
    float previousX = 0;
    float previousY = 0;
    float previous1X = 0;
    float previous1Y = 0;

    /**
     * Bounding box of the current freehand stroke in drawing coordinates, grown by resetDirtyRect;
     * used both to limit invalidation and as the source and destination area when onDraw copies
     * drawBitmap.
     */
    private Rect dirtyRect = new Rect();
    /**
     * BASE_MARGIN scaled on touchDown, e.g. scale 1.5 gives 30 pixels of slack around dirtyRect;
     * touchUp adds 100 more before its last partial invalidate.
     */
    private int margin = 0;
    private PointF p1, p2;

    private final int BASE_MARGIN = 20;
    /**
     * Extra vertical offset that getModeTop adds only while scaleListener reports form-page
     * layout.
     */
    private int moveTop;
    /**
     * Visible area in page units (view bounds divided by scale), refreshed by onDraw and touchUp
     * and passed to each shape's draw.
     */
    private RectF rectF = new RectF();

    /**
     * True while a gesture preview should be drawn over mBitmap; false makes onDraw clear mBitmap
     * and redraw everything from history.
     */
    private boolean drawMode;

    private MoveText selectedMoveText;
    /**
     * Samples of the current freehand, curve or eraser gesture in stored coordinates; copied into
     * the committed Line, CurveLine or SuperLine because the list is cleared on the next
     * touchDown.
     */
    private List<LinePointF> sourcePoints = new ArrayList<LinePointF>();

    private Canvas mCanvas = new Canvas();
    /**
     * Replaced by setDrawCanvas; the default canvas has no bitmap until then.
     */
    private Canvas drawCanvas = new Canvas(); // 在bitmap上绘图
    private Bitmap drawBitmap;

    private ScaleListener scaleListener;
    /**
     * Union accumulator for selected shapes: it starts with right and bottom at 0, so it stays
     * empty (left ≥ right or top ≥ bottom) until compareShapeSelectedSize widens it, and onDraw
     * and touchUp use that emptiness to skip the selection frame and edit window.
     */
    private RectF selectShapeSize = new RectF(MyApplication.getPointF().x,
            MyApplication.getPointF().y, 0, 0);

    private ReaderViewListener readerViewListener;
    private Paint clearPaint;
    /**
     * Set when a text or rectangle gesture starts above the view (eventY < 0) so that the
     * following touchMove and touchUp return at once; it is assigned only in that branch of
     * touchDown.
     */
    private boolean noDrawFlag;
    private ShapesHistory shapesHistory;

    {
        // A CLEAR transfer mode makes drawPaint wipe every pixel of drawCanvas to transparent,
        // which toDraw relies on.
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public DistinctView(Context context) {
        super(context);
    }

    /**
     * 与选中文本框的坐标位置比较，得出最大范围
     *
     * @param shapeSize 当前选中形状的坐标位置
     */
    private void compareShapeSelectedSize(RectF shapeSize) {
        if (shapeSize.left < selectShapeSize.left) {
            selectShapeSize.left = shapeSize.left;
        }
        if (shapeSize.top < selectShapeSize.top) {
            selectShapeSize.top = shapeSize.top;
        }
        if (shapeSize.right > selectShapeSize.right) {
            selectShapeSize.right = shapeSize.right;
        }
        if (shapeSize.bottom > selectShapeSize.bottom) {
            selectShapeSize.bottom = shapeSize.bottom;
        }
    }

    /**
     * Straight-line distance from the last accepted sample, e.g. a move 3 across and 4 down
     * returns 5.
     */
    private float distinct(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 根据原始点绘制circle
     */
    private void drawCircle(float x, float y) {
        drawPath.reset();
        brush.drawCircle(mCanvas, x, y, drawPath);
    }

    /**
     * 进行绘制
     */
    private void drawLine() {
        brush.drawLinePath(drawCanvas, drawPath);
        brush.drawLinePath(drawCanvas, mpath1);
    }

    // 判断展示形式，变换坐标位置
    private int getModeTop() {
        return scaleListener.isFormPage() ? moveTop : 0;
    }

    /**
     * Widens dirtyRect to include the sample; the int cast truncates, and the margin added when
     * invalidating covers the lost fraction and the stroke width.
     */
    private void resetDirtyRect(float eventX, float eventY) {
        // update the dirty rectangle
        dirtyRect.left = (int) Math.min(dirtyRect.left, eventX);
        dirtyRect.right = (int) Math.max(dirtyRect.right, eventX);
        dirtyRect.top = (int) Math.min(dirtyRect.top, eventY);
        dirtyRect.bottom = (int) Math.max(dirtyRect.bottom, eventY);
    }

    // 设置箭头方向
    private void setArrow(float x1, float y1, float x2, float y2) {
        p1 = new PointF();
        p2 = new PointF();
        double h = Math.sqrt(10 * 50);
        double a = Math.atan(0.5f);

        float[] p3 = DisplayUtilWordLib.rotateVec(x2 - x1, y2 - y1, a, true, h);
        float[] p4 = DisplayUtilWordLib
                .rotateVec(x2 - x1, y2 - y1, -a, true, h);
        p1.x = x2 - p3[0];
        p1.y = y2 - p3[1];
        p2.x = x2 - p4[0];
        p2.y = y2 - p4[1];
    }

    /**
     * Rebuilds the whole stroke from points with StrokeTool.drawPath at the brush width and
     * current scale, after wiping drawBitmap; canvasFlag true commits the result to mCanvas, false
     * only redraws the preview. With no points it only clears.
     */
    private void toDraw(boolean canvasFlag) {
        drawPath.reset();
        drawBitmap.eraseColor(Color.TRANSPARENT);
        drawCanvas.drawPaint(clearPaint);
        float baseWidth = brush.getWidth();
        if (points.size() > 0) {
            drawPath = StrokeTool.drawPath(points, baseWidth, false, 1, scaleListener.getScale());
            if (canvasFlag){
                brush.drawLinePath(mCanvas, drawPath);
            }else{
                brush.drawLinePath(drawCanvas, drawPath);
            }
        }
    }

    /**
     * Drops references so the view holds no bitmaps, paths or listeners; afterwards onDraw returns
     * at once because mBitmap is null, so this must be the last call on the view.
     */
    public void close() {
        this.readerViewListener = null;
        this.scaleListener = null;
        this.mBitmap = null;
        this.path = null;
        this.drawPath = null;
        this.mpath1 = null;
        this.dirtyRect = null;
        this.mCanvas = null;
        this.drawCanvas = null;
        this.points.clear();
        this.points = null;
        this.selectShapeSize = null;
        this.clearPaint = null;
    }

    /**
     * Returns the shared rectF instance as last set by onDraw or touchUp, not a copy.
     */
    public RectF getCurrentRectF(){
        return rectF;
    }

    public ScaleListener getScaleListener() {
        return scaleListener;
    }

    public RectF getSelectShapeSize() {
        return selectShapeSize;
    }

    public MoveText getSelectedTextShape() {
        return selectedMoveText;
    }

    public ShapesHistory getShapesHistory() {
        return shapesHistory;
    }

    /**
     * Resets the union accumulator before a new rectangle or text selection, so shapes from an
     * earlier selection don't widen it.
     */
    public void initSelectShapeSize(){
        selectShapeSize = new RectF(MyApplication.getPointF().x,
                MyApplication.getPointF().y, 0, 0);
    }

    /**
     * Forces the next draw to rebuild mBitmap from shapesHistory instead of showing a preview.
     */
    public void invalidateLast() {
        drawMode = false;
        DistinctView.this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setPatchArea has provided a bitmap.
        if (mBitmap == null) {
            return;
        }

        // Only the page that scaleListener reports as current is painted.
        if (scaleListener != null && scaleListener.isCurrent()) {
            if (drawMode) {
                List<Shape> children = null;
                // Shape modes 1–6: show the committed bitmap with a rubber-band line, rectangle or
                // oval from the start to the latest drag point.
                if (ToolBox.getInstance().getMode() > 0 && ToolBox.getInstance().getMode() != 7){
                    canvas.drawBitmap(mBitmap, 0, 0, null);

                    // The -1,-1 that touchUp sets after committing stops the band from being drawn
                    // again; 0,0 after touchDown still draws a band to the top-left corner until
                    // the first move.
                    if (x2 != -1 || y2 != -1) {
                        if (ToolBox.getInstance().getMode() == 1
                                || ToolBox.getInstance().getMode() == 5
                                || ToolBox.getInstance().getMode() == 6) {
                            canvas.drawLine(x1, y1, x2, y2, paint);
                        } else if (ToolBox.getInstance().getMode() == 2) {
                            canvas.drawRect(x1, y1, x2, y2, paint);
                        } else if (ToolBox.getInstance().getMode() == 3
                                || ToolBox.getInstance().getMode() == 4) {
                            // Corners are sorted with min/max so the oval is right whatever way
                            // the user drags.
                            RectF rectF = new RectF(x2 < x1 ? x2 : x1, y2 < y1 ? y2 : y1, x2 < x1 ? x1 : x2, y2 < y1 ? y1 : y2);
                            canvas.drawOval(rectF, paint);
                        }
                    }

                }else{
                    // x2,y2 stay 0 while no text or rectangle drag is in progress; freehand and
                    // eraser never set them, so they are always handled here.
                    if (x2 == 0 && y2 == 0){
                        Tool tool = ToolBox.getInstance().getCurrentTool();
                        if (tool.getName() == ToolName.TEXT){
                            canvas.drawBitmap(mBitmap, 0, 0, null);
                        }else{
                            // Rectangle-select tool at rest: redraw every shape, selected ones
                            // included, then the text shape and the native components on top, and
                            // frame the current selection.
                            if (ToolName.RECT == tool.getName()){
                                float scale = scaleListener.getScale();
                                float modeTop = getModeTop();
                                float top1 = getTop();
                                float top = top1 + modeTop;

                                mBitmap.eraseColor(Color.TRANSPARENT);

                                drawBitmap.eraseColor(Color.TRANSPARENT);

                                if (shapesHistory == null) {
                                    return;
                                }
                                children = shapesHistory.getShapes();
                                for (Shape shape : children) {
                                    shape.draw(mCanvas, scale, rectF);
                                }

                                TextShape textShape = null;
                                textShape = shapesHistory.getTextShape();
                                if (textShape != null) {
                                    textShape.draw(mCanvas, scale, rectF);
                                }

                                List<NativeComponent> components = shapesHistory.getComponentShapes();
                                if (components != null && !components.isEmpty()){
                                    for (NativeComponent component : components){
                                        component.draw(mCanvas, scale, rectF);
                                    }
                                }

                                canvas.drawBitmap(mBitmap, 0, 0, null);

                                // Pads the frame so it is at least 40dp on screen. Example: width
                                // 10 page units at scale 2 is 20 px; if 40dp is 80 px, flag = (80
                                // − 20) / 2 / 2 = 15, so the width becomes 40 units = 80 px. The
                                // change is stored in selectShapeSize, so a later draw finds it
                                // already large enough.
                                if (!selectShapeSize.isEmpty()) {
                                    // 若宽或高小于绘制的图片，则放大形状直至大于图片的大小
                                    float flag = 0;
                                    if (selectShapeSize.width() * scale < DisplayUtilWordLib
                                            .convertDIP2PX(40)) {
                                        flag = (DisplayUtilWordLib.convertDIP2PX(40) - selectShapeSize
                                                .width() * scale) / 2 / scale;
                                        selectShapeSize.left = selectShapeSize.left
                                                - flag;
                                        selectShapeSize.right = selectShapeSize.right
                                                + flag;
                                    }
                                    if (selectShapeSize.height() * scale < DisplayUtilWordLib
                                            .convertDIP2PX(40)) {
                                        flag = (DisplayUtilWordLib.convertDIP2PX(40) - selectShapeSize
                                                .height() * scale) / 2 / scale;
                                        selectShapeSize.top = selectShapeSize.top
                                                - flag;
                                        selectShapeSize.bottom = selectShapeSize.bottom
                                                + flag;
                                    }

                                    // Page units are converted to view coordinates by multiplying
                                    // by scale and subtracting the view's left and its top plus
                                    // getModeTop().
                                    canvas.drawRect(selectShapeSize.left * scale - getLeft(),
                                            selectShapeSize.top * scale - top,
                                            selectShapeSize.right * scale - getLeft(),
                                            selectShapeSize.bottom * scale - top,
                                            ToolBox.getInstance().getSelectPaint());
                                    // Draws the 40dp scale handle centred on the frame's
                                    // bottom-right corner, hence the 20dp offsets.
                                    canvas.drawBitmap(ThumbnailUtils.extractThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.word_icon_scale),
                                            DisplayUtilWordLib.convertDIP2PX(40),
                                            DisplayUtilWordLib.convertDIP2PX(40)),
                                            selectShapeSize.right * scale - getLeft()
                                                    - DisplayUtilWordLib
                                                    .convertDIP2PX(20),
                                            selectShapeSize.bottom * scale - top
                                                    - DisplayUtilWordLib
                                                    .convertDIP2PX(20), null);
                                }
                            }else{
                                // Freehand and eraser previews need a paint from touchDown; before
                                // the first touch there is none.
                                if (paint == null) {
                                    return;
                                }
                                if (ToolName.ERASER == tool.getName()){
                                    // Paints the eraser trail straight into the committed bitmap
                                    // with the eraser paint, so its effect stays until the next
                                    // full redraw.
                                    mCanvas.drawPath(path, paint);
                                }
                                canvas.drawBitmap(mBitmap, 0, 0, null);
                                // Copies only the stroke's dirty area from the preview bitmap,
                                // drawn over the committed one.
                                canvas.drawBitmap(drawBitmap, dirtyRect, dirtyRect, null);
                            }
                        }
                    }else{
                        // A text or rectangle drag is in progress: show the committed bitmap and
                        // the selection band; the two select tools use the select-content paint,
                        // the other tools the pre paint.
                        canvas.drawBitmap(mBitmap, 0, 0, null);
                        if (ToolName.RECT == ToolBox.getInstance().getCurrentTool()
                                .getName()
                                || ToolName.TEXT_RECT == ToolBox.getInstance()
                                .getCurrentTool().getName()) {
                            canvas.drawRect(Math.min(x1, x2), Math.min(y1, y2),
                                    Math.max(x1, x2), Math.max(y1, y2), ToolBox
                                            .getInstance().getSelectContentPaint());

                        } else {
                            canvas.drawRect(Math.min(x1, x2), Math.min(y1, y2),
                                    Math.max(x1, x2), Math.max(y1, y2), ToolBox
                                            .getInstance().getPrePaint());

                        }
                    }
                }
            } else {
                // Full redraw: refresh the visible page area, e.g. view left 200, top 300, modeTop
                // 0 at scale 2 gives rectF.left 100 and top 150, then clear both bitmaps and draw
                // every stored item.
                List<Shape> children = null;
                float scale = scaleListener.getScale();
                rectF.set(getLeft() / scale,
                        (getTop() + getModeTop()) / scale, getRight() / scale,
                        getBottom() / scale);

                mBitmap.eraseColor(Color.TRANSPARENT);

                if (drawBitmap != null) {
                    drawBitmap.eraseColor(Color.TRANSPARENT);
                }

                if (shapesHistory == null) {
                    return;
                }

                children = shapesHistory.getShapes();
                if (children != null && !children.isEmpty()) {
                    for (int i = 0, leng = children.size(); i < leng; ++i) {
                        Shape shape = children.get(i);
                        // Selected shapes are left out of this pass.
                        if (!shape.isSelected()) {
                            shape.draw(mCanvas, scale, rectF);
                        }
                    }
                }

                // Drawing order fixes layering: plain shapes first, then the text shape, then
                // native components on top.
                TextShape textShape = null;
                textShape = shapesHistory.getTextShape();
                if (textShape != null) {
                    textShape.draw(mCanvas, scale, rectF);
                }

                List<NativeComponent> components = shapesHistory.getComponentShapes();
                if (components != null && !components.isEmpty()){
                    for (NativeComponent component : components){
                        component.draw(mCanvas, scale, rectF);
                    }
                }

                canvas.drawBitmap(mBitmap, 0, 0, null);
            }
        }
    }

    /**
     * Clears the eraser trail and asks for a full redraw from history.
     */
    public void refersh() {
        path.reset();
        drawMode = false;
        DistinctView.this.invalidate();
    }

    /**
     * Called when a zoom ends; drops the current eraser trail and stored-coordinate samples so a
     * half-done gesture isn't committed at the old scale.
     */
    public void scaleEnd() {
        path.reset();

        sourcePoints.clear();
    }

    /**
     * 设置绘制过程中使用的画布和位图
     */
    public void setDrawCanvas(Canvas canvas, Bitmap drawBitmap) {
        this.drawCanvas = canvas;
        this.drawBitmap = drawBitmap;
    }

    public void setDrawMode(boolean drawMode) {
        this.drawMode = drawMode;
    }

    /**
     * Height is replaced by the screen height when MyApplication has one; the condition comes down
     * to "a bitmap exists and the size changed", in which case it is recycled so that the next
     * setPatchArea allocates one of the new size.
     */
    public void setFrame(float width, float height) {
        if (MyApplication.getScreenPointF() != null){
            height = MyApplication.getScreenPointF().y;
        }
        if ((mBitmap == null || this.width != (int) width
                || this.height != (int) height) && mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
            System.gc();
        }

        this.width = (int) width;
        this.height = (int) height;

    }

    public void setMoveTop(int top) {
        this.moveTop = top;
    }

    /**
     * Both listeners must be set before setPatchArea, which reads readerViewListener, and before
     * any touch, which reads scaleListener.
     */
    public void setPageView(ScaleListener scaleListener,
                            ReaderViewListener readerViewListener) {
        this.scaleListener = scaleListener;
        this.readerViewListener = readerViewListener;
    }

    /**
     * Allocates or reuses mBitmap for a w×h patch, with h replaced by the screen height when
     * known. The listener's bitmap is reused only when its width matches; if this view already had
     * a bitmap, the listener's one is recycled first, so a resize always allocates. New bitmaps
     * are ARGB_4444, two bytes per pixel, and are handed back to the listener.
     */
    public void setPatchArea(int w, int h) {

        if (this.mBitmap == null || this.width != w || this.height != h) {
            if (MyApplication.getScreenPointF() != null){
                h = (int) MyApplication.getScreenPointF().y;
            }
            if (this.mBitmap != null && readerViewListener.getBitmap() != null){
                readerViewListener.getBitmap().recycle();
                readerViewListener.setBitmap(null);
            }
            if (readerViewListener.getBitmap() != null) {
                if (readerViewListener.getBitmap().getWidth() == w){
                    // 获取当前bitmap对象
                    mBitmap = readerViewListener.getBitmap();
                }else{
                    mBitmap = Bitmap.createBitmap(w, h, Config.ARGB_4444);
                    readerViewListener.setBitmap(mBitmap);
                }
            } else {
                mBitmap = Bitmap.createBitmap(w, h, Config.ARGB_4444);
                readerViewListener.setBitmap(mBitmap);
            }
            // 将画布绑定到位图
            this.mCanvas.setBitmap(mBitmap);
        }
        this.width = w;
        this.height = h;
    }

    /**
     * Replaces the selection rectangle with a new object instead of mutating it, so a RectF
     * obtained earlier from getSelectShapeSize keeps its old values.
     */
    public void setSelectShapeSize(float left, float top, float right, float bottom) {
        if (selectShapeSize != null) {
            selectShapeSize = null;
        }
        selectShapeSize = new RectF(left, top, right, bottom);
    }

    public void setShapesHistory(ShapesHistory shapesHistory) {
        this.shapesHistory = shapesHistory;
    }

    /**
     * Starts a gesture. x2,y2 are zeroed so onDraw and touchUp can tell a tap from a drag.
     */
    public void touchDown(float x, float y, float eventX, float eventY) {
        scaleListener.removeCheck(0);
        x2 = 0;
        y2 = 0;
        // Modes 1–6 draw geometric shapes; mode 7 is a freehand curve and is handled with the
        // freehand tools below.
        if (ToolBox.getInstance().getMode() > 0
                && ToolBox.getInstance().getMode() != 7) {
            sourcePoints.clear();
            paint = new Paint(ToolBox.getInstance().getDrawPaint());
            if (ToolBox.getInstance().getMode() == 5) {
                // Mode 5 gets a dashed line of 15 on and 15 off with phase 1.
                PathEffect effects = new DashPathEffect(new float[] { 15, 15 },
                        1);
                paint.setPathEffect(effects);
            }
            brush = new SurperBrush(paint.getColor(), ToolBox.getInstance()
                    .getSuperPenWidth() * scaleListener.getScale());

            this.x1 = x;
            this.y1 = y;
            this.sourceX1 = eventX;
            this.sourceY1 = eventY;
        } else {
            dirtyRect.set(0, 0, 0, 0);
            margin = (int) (BASE_MARGIN * scaleListener.getScale());
            if (ToolName.TEXT == ToolBox.getInstance().getCurrentTool()
                    .getName()
                    || ToolName.RECT == ToolBox.getInstance().getCurrentTool()
                    .getName()
                    || ToolName.TEXT_RECT == ToolBox.getInstance()
                    .getCurrentTool().getName()) {
                // Touches starting above the view's top are ignored for the whole gesture through
                // noDrawFlag.
                if (eventY < 0){
                    noDrawFlag = true;
                    return;
                }
                noDrawFlag = false;
                this.x1 = x;
                this.y1 = y;

                // The tool is given stored coordinates while x1,y1 keep drawing coordinates for
                // the band.
                ToolBox.getInstance().getCurrentTool().touchStart(eventX, eventY);
            } else {
                sourcePoints.clear();
                points.clear();
                path = new Path();
                Tool tool = ToolBox.getInstance().getCurrentTool();
                // The eraser width is scaled for drawing, but its trail circles use width / 2 /
                // scale, i.e. half the unscaled width in stored units: width 20 at scale 1.5 gives
                // stroke 30 and radius 10.
                if (ToolName.ERASER == tool.getName()){
                    paint = new Paint(ToolBox.getInstance().getEraserPaint());
                    paint.setStrokeWidth(paint.getStrokeWidth() * scaleListener.getScale());

                    path.moveTo(x, y);
                    drawPath.reset();
                    this.x1 = eventX;
                    this.y1 = eventY;

                    float lineWidth = paint.getStrokeWidth();
                    drawPath.moveTo(this.x1, this.y1);
                    drawPath.addCircle(this.x1, this.y1, lineWidth / 2.0f / scaleListener.getScale(),Direction.CW);
                    sourcePoints.add(new LinePointF(eventX, eventY, 0));
                }else{
                    lastX = x;
                    lastY = y;

                    sourcePoints.add(new LinePointF(eventX, eventY, 0));

                    paint = new Paint(ToolBox.getInstance().getDrawPaint());

                    brush = new SurperBrush(paint.getColor(), ToolBox.getInstance()
                            .getSuperPenWidth() * scaleListener.getScale());

                    mpath1.reset();
                    mpath1.moveTo(x, y);
                    // Mode 7 only needs mpath1, lastX/lastY and sourcePoints, so it stops here
                    // without setting up the ink stroke; its first point is not added to points.
                    if (ToolBox.getInstance().getMode() == 7){
                        return;
                    }
                    lastPoint = new InkPoint(x, y);
                    lastPointF = new PointF(x, y);
                    lastPointUpF = new PointF(x, y);

                    // The first ink point is given twice the brush width.
                    lastPoint.width = brush.getWidth() * 2;
                    oriStroke = new InkStroke();
                    oriStroke.addPoint(lastPoint);

                    drawPath.moveTo(x, y);
                    points.add(new PointF(x, y));

                    // The dirty area starts as a margin-sized square at the first sample.
                    dirtyRect.left = (int) x;
                    dirtyRect.top = (int) y;
                    dirtyRect.right = dirtyRect.left + margin;
                    dirtyRect.bottom = dirtyRect.top + margin;
                }
            }
        }
    }

    /**
     * Extends the current gesture. Any exception is printed and this move is dropped, leaving the
     * gesture state as far as it got.
     */
    public void touchMove(float x, float y, float eventX, float eventY) {
        try{
            if (noDrawFlag){
                return;
            }
            // Moves above the view are clamped: the drawing y goes to the app's top padding and
            // the stored y to 0.
            if (eventY < 0){
                y = MyApplication.getPaddingTop();
                eventY = 0;
            }
            if (ToolBox.getInstance().getMode() > 0 && ToolBox.getInstance().getMode() != 7) {
                this.x2 = x;
                this.y2 = y;

                // Mode 4 forces a square bounding box from the larger of the two offsets. Example:
                // start (0,0), drag to (30,10): 30 > 10, so y2 becomes 0 + 30 = 30.
                if (4 == ToolBox.getInstance().getMode()) {
                    if (Math.abs(this.x2 - this.x1) > Math.abs(this.y2 - this.y1)) {
                        this.y2 = this.y1 + (this.x2 - this.x1);
                    } else {
                        this.x2 = this.x1 + (this.y2 - this.y1);
                    }
                }

                DistinctView.this.invalidate();
            } else {
                if (ToolName.TEXT == ToolBox.getInstance()
                        .getCurrentTool().getName()
                        || ToolName.RECT == ToolBox.getInstance()
                        .getCurrentTool().getName()
                        || ToolName.TEXT_RECT == ToolBox.getInstance()
                        .getCurrentTool().getName()) {

                    this.x2 = x;
                    this.y2 = y;
                    ToolBox.getInstance().getCurrentTool().touchMove(eventX, eventY);

                    DistinctView.this.invalidate();
                } else {
                    // The eraser extends both trails; a circle at every sample makes the final
                    // region as wide as the eraser, not just a thin line.
                    if (ToolName.ERASER == ToolBox.getInstance().getCurrentTool()
                            .getName()){
                        path.lineTo(x, y);
                        float lineWidth = paint.getStrokeWidth();
                        drawPath.lineTo(eventX, eventY);
                        drawPath.addCircle(eventX, eventY, lineWidth / 2.0f / scaleListener.getScale(), Direction.CW);
                        sourcePoints.add(new LinePointF(eventX, eventY, 0));

                        DistinctView.this.invalidate();
                    }else{
                        // Samples are used only after moving more than 5 × scale from the last
                        // one, e.g. more than 10 pixels at scale 2, which thins out jitter.
                        float dis = distinct(x, y);
                        float distinct = 5 * scaleListener.getScale();
                        if (dis > distinct) {
                            // Mode 7 smooths with a quadratic to the midpoint between the last and
                            // the new sample and redraws the whole curve onto the preview canvas.
                            if (ToolBox.getInstance().getMode() == 7){
                                points.add(new PointF(x, y));
                                sourcePoints.add(new LinePointF(eventX, eventY, 0));
                                mpath1.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                                drawCanvas.drawPath(mpath1, paint);
                                lastX = x;
                                lastY = y;
                                DistinctView.this.invalidate();
                                return;
                            }
                            resetDirtyRect(x, y);

                            InkPoint p = new InkPoint();
                            p.x = x;
                            p.y = y;

                            // The new point is added before calPointParam, which is given its
                            // index num − 1; p.width is read just after, and nothing in this
                            // method assigns it.
                            oriStroke.addPoint(p);

                            int num = oriStroke.getPointList().size();
                            StrokeTool.calPointParam(oriStroke, num - 1, brush.getWidth(), 0, scaleListener.getScale());
                            // BfTool.ot gets the new and previous centres with half their widths;
                            // the code then uses t[0..3] as one edge's end point and control point
                            // and t[4..7] as the other's.
                            float[] t = BfTool.ot(p.x, p.y, p.width / 2, lastPoint.x, lastPoint.y,
                                    lastPoint.width / 2);

                            InkPoint ip0 = new InkPoint(t[2], t[3]);
                            InkPoint ip1 = new InkPoint(t[6], t[7]);

                            previousX = t[0];
                            previousY = t[1];
                            previous1X = t[4];
                            previous1Y = t[5];
                            // mpath1 continues one edge to its midpoint; drawPath is rebuilt as
                            // one closed segment from the previous two edge ends, along the other
                            // edge, and across to this edge's midpoint.
                            mpath1.quadTo(ip0.x, ip0.y, (previousX + ip0.x) / 2, (previousY + ip0.y) / 2);
                            mpath1.lineTo((previous1X + ip1.x) / 2, (previous1Y + ip1.y) / 2);
                            drawPath.reset();
                            drawPath.moveTo(lastPointUpF.x, lastPointUpF.y);
                            drawPath.lineTo(lastPointF.x, lastPointF.y);
                            drawPath.quadTo(ip1.x, ip1.y,
                                    (previous1X + ip1.x) / 2,
                                    (previous1Y + ip1.y) / 2);
                            drawPath.lineTo((previousX + ip0.x) / 2,
                                    (previousY + ip0.y) / 2);

                            lastPoint = p;

                            drawLine();

                            // Both paths move to the new midpoints, which are also kept as the
                            // joints the next segment starts from.
                            mpath1.moveTo((previousX + ip0.x) / 2,
                                    (previousY + ip0.y) / 2);
                            drawPath.moveTo((previous1X + ip1.x) / 2,
                                    (previous1Y + ip1.y) / 2);
                            lastPointF.x = (previous1X + ip1.x) / 2;
                            lastPointF.y = (previous1Y + ip1.y) / 2;
                            lastPointUpF.x = (previousX + ip0.x) / 2;
                            lastPointUpF.y = (previousY + ip0.y) / 2;

                            points.add(new PointF(x, y));

                            sourcePoints.add(new LinePointF(eventX, eventY, 0));

                            lastX = x;
                            lastY = y;
                            // Only the stroke's area plus the margin on every side is redrawn.
                            DistinctView.this.invalidate(dirtyRect.left - margin,
                                    dirtyRect.top - margin,
                                    dirtyRect.right + margin,
                                    dirtyRect.bottom + margin);
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Ends the gesture. Returns true when noDrawFlag cut the gesture, when a mode 1–6 shape was
     * committed, or when the eraser removed shapes; every other case, including a committed
     * freehand or curve stroke, returns false.
     */
    public boolean touchUp(float x, float y, float eventX, float eventY) {
        if (noDrawFlag){
            return true;
        }
        scaleListener.removeCheck(1);
        if (eventY < 0){
            y = MyApplication.getPaddingTop();
            eventY = 0;
        }
        // Lines are stored in stored coordinates with the unscaled pen width; mode 6 passes the
        // arrow flag and mode 5 gets flag 1. They are also drawn into the committed bitmap at
        // once, so no full redraw is needed.
        if (1 == ToolBox.getInstance().getMode()
                || 5 == ToolBox.getInstance().getMode()
                || 6 == ToolBox.getInstance().getMode()) {
            this.x2 = x;
            this.y2 = y;
            StraightLine line = new StraightLine(sourceX1, sourceY1, eventX, eventY,
                    paint.getColor(), ToolBox.getInstance().getSuperPenWidth(),
                    ToolBox.getInstance().getMode() == 6);
            if (5 == ToolBox.getInstance().getMode()) {
                line.setFlag(1);
            }
            shapesHistory.addShape(line);
            this.scaleListener.refershUndoRedo(false);
            mCanvas.drawLine(this.x1, this.y1, this.x2, this.y2, paint);

            // The arrowhead is only drawn into the bitmap here; the stored line carries just the
            // arrow flag.
            if (ToolBox.getInstance().getMode() == 6) {
                setArrow(x1, y1, x2, y2);
                mCanvas.drawLine(x2, y2, p1.x, p1.y, paint);
                mCanvas.drawLine(x2, y2, p2.x, p2.y, paint);
            }

            // -1,-1 keeps onDraw from drawing the band again.
            this.x2 = -1;
            this.y2 = -1;
            DistinctView.this.invalidate();
            return true;
        } else {
            if (2 == ToolBox.getInstance().getMode()) {
                this.x2 = x;
                this.y2 = y;
                Rectangle rectangle = new Rectangle(sourceX1, sourceY1, eventX, eventY,
                        paint.getColor(), ToolBox.getInstance().getSuperPenWidth());
                shapesHistory.addShape(rectangle);
                this.scaleListener.refershUndoRedo(false);
                mCanvas.drawRect(x1, y1, x2, y2, paint);
                this.x2 = -1;
                this.y2 = -1;
                DistinctView.this.invalidate();
                return true;
            } else if (3 == ToolBox.getInstance().getMode()
                    || 4 == ToolBox.getInstance().getMode()) {
                // The oval's corners are sorted in both coordinate systems: the x1/x2 swap uses x2
                // from the last touchMove, and stored start and end swap along with them.
                if (x2 < x1){
                    float tempX = this.x1;
                    this.x1 = x2;
                    this.x2 = tempX;
                    float tempSourceX = this.sourceX1;
                    this.sourceX1 = eventX;
                    eventX = tempSourceX;
                }
                if (y2 < y1){
                    float tempY = this.y1;
                    this.y1 = y2;
                    this.y2 = tempY;
                    float tempSourceY = this.sourceY1;
                    this.sourceY1 = eventY;
                    eventY = tempSourceY;
                }
                // Mode 4 squares the stored box again from the sorted start. Example: stored start
                // (100,100), end (40,160): after the swap sourceX1 = 40 and eventX = 100; 60 is
                // not more than 60, so eventX = 40 + 60 = 100.
                if (ToolBox.getInstance().getMode() == 4) {
                    if (Math.abs(eventX - this.sourceX1) > Math.abs(eventY - this.sourceY1)) {
                        eventY = this.sourceY1 + (eventX - this.sourceX1);
                    } else {
                        eventX = this.sourceX1 + (eventY - this.sourceY1);
                    }
                }
                Oval oval = new Oval(sourceX1, sourceY1, eventX, eventY,
                        paint.getColor(), ToolBox.getInstance().getSuperPenWidth());
                shapesHistory.addShape(oval);
                this.scaleListener.refershUndoRedo(false);
                mCanvas.drawOval(new RectF(x1, y1, x2, y2), paint);
                this.x2 = -1;
                this.y2 = -1;
                DistinctView.this.invalidate();
                return true;
            } else {
                if (ToolName.TEXT == ToolBox.getInstance().getCurrentTool().getName()){
                    // A text tap without a drag collapses the tool's end point onto its start and
                    // reports false.
                    if (x2 == 0 || y2 == 0){
                        Tool tool = ToolBox.getInstance().getCurrentTool();
                        tool.x2 = tool.x1;
                        tool.y2 = tool.y1;
                        return false;
                    }
                    this.x2 = 0;
                    this.y2 = 0;
                    ToolBox.getInstance().getCurrentTool().touchEnd(eventX, eventY);
                } else if (ToolName.RECT == ToolBox.getInstance()
                        .getCurrentTool().getName()) {
                    // A real drag (both ends non-zero) selects shapes; each drag corner is turned
                    // into page units as (x + getLeft()) / scale and (y + top) / scale, e.g. x1 =
                    // 50, x2 = 150, left 0, scale 2 gives 25 to 75.
                    if (x2 != 0 && y2 != 0) {
                        float modeTop = getModeTop();
                        float top1 = getTop();
                        float top = top1 + modeTop;
                        ToolBox.getInstance().getCurrentTool().touchEnd(eventX, eventY);

                        if (shapesHistory != null) {
                            float scale = this.scaleListener.getScale();

                            List<Shape> children = null;
                            children = shapesHistory.getShapes();
                            rectF.set(getLeft() / scale, top / scale,
                                    getRight() / scale, getBottom() / scale);

                            initSelectShapeSize();

                            for (Shape shape : children) {
                                shape.setSelected(Math.min((x1 + getLeft())
                                                / scale, (x2 + getLeft())
                                                / scale), Math.min((y1 + top) / scale,
                                        (y2 + top) / scale), Math.max((x1 + getLeft())
                                                / scale, (x2 + getLeft()) / scale),
                                        Math.max((y1 + top) / scale, (y2 + top)
                                                / scale));

                                if (shape.isSelected()) {
                                    compareShapeSelectedSize(shape
                                            .getShapeSize());

                                }
                            }
                            // The edit window opens only if at least one shape widened the union.
                            if (!selectShapeSize.isEmpty()) {
                                scaleListener.showEditWindow(
                                        selectShapeSize.left,
                                        selectShapeSize.top,
                                        selectShapeSize);
                            }
                        }

                        this.x2 = 0;
                        this.y2 = 0;
                    } else {
                        // Only a pure tap with both x2 and y2 at 0 offers pasting; a drag with
                        // just one zero coordinate does nothing.
                        if (x2 == 0 && y2 == 0) {
                            // 展示粘贴提示框
                            scaleListener.showPasteWindow(x, y, eventX, eventY);
                        }

                    }
                } else if (ToolName.TEXT_RECT == ToolBox.getInstance()
                        .getCurrentTool().getName()) {
                    // Text-box selection considers MoveText shapes only and takes the first one
                    // inside the drag; it is stored, taken out of history and the view redrawn,
                    // and the break means at most one is picked.
                    if (x2 != 0 && y2 != 0) {
                        ToolBox.getInstance().getCurrentTool().touchEnd(eventX, eventY);
                        if (shapesHistory != null) {
                            float scale = this.scaleListener.getScale();
                            List<Shape> children = shapesHistory.getShapes();
                            float modeTop = getModeTop();
                            float top1 = getTop();
                            float top = top1 + modeTop;
                            rectF.set(getLeft() / scale, top / scale,
                                    getRight() / scale, getBottom() / scale);

                            initSelectShapeSize();

                            for (Shape shape : children) {
                                if (shape instanceof MoveText) {
                                    MoveText mt = (MoveText) shape;
                                    mt.setShpeSize();
                                    shape.setSelected(Math.min((x1 + getLeft())
                                                    / scale, (x2 + getLeft())
                                                    / scale),
                                            Math.min((y1 + top) / scale, (y2 + top)
                                                    / scale), Math.max((x1 + getLeft())
                                                    / scale, (x2 + getLeft())
                                                    / scale), Math.max((y1 + top)
                                                    / scale, (y2 + top) / scale));

                                    if (shape.isSelected()) {
                                        compareShapeSelectedSize(shape.getShapeSize());

                                        selectedMoveText = mt;

                                        shapesHistory.removedShape(shape);
                                        refersh();
                                        break;
                                    }
                                }
                            }
                        }
                        this.x2 = 0;
                        this.y2 = 0;
                    }
                } else {
                    if (paint == null) {
                        return false;
                    }
                    // The eraser closes its trail with a last circle, then builds a Region from
                    // the path, clipped to the path's bounds, to test shapes against.
                    if (ToolName.ERASER == ToolBox.getInstance().getCurrentTool().getName()){
                        drawPath.lineTo(eventX, eventY);
                        float lineWidth = paint.getStrokeWidth();
                        drawPath.addCircle(eventX, eventY, lineWidth / 2.0f / scaleListener.getScale(), Direction.CW);

                        Region mRegion = new Region();
                        RectF r = new RectF();
                        drawPath.computeBounds(r, true);
                        mRegion.setPath(drawPath, new Region((int) r.left, (int) r.top, (int) r.right, (int) r.bottom));
                        Shape line = new Line(
                                new ArrayList<LinePointF>(sourcePoints),
                                paint.getColor(),
                                paint.getStrokeWidth()
                                        / scaleListener.getScale());
                        List<Shape> removedChildren = new ArrayList<Shape>();
                        // Shapes are scanned from newest to oldest, skipping ones already erased;
                        // every shape the region touches is collected.
                        for (int i = shapesHistory.getShapes().size() - 1; i >= 0; i--) {
                            Shape shape = shapesHistory.getShapes().get(i);

                            if (shape.isErased()) {
                                continue;
                            }
                            if (shape.isContainPath(mRegion)){
                                removedChildren.add(shape);
                            }
                        }

                        if (!removedChildren.isEmpty()) {
                            // The removed shapes are added to history as one RemovedShape, so a
                            // single undo brings them all back.
                            RemovedShape removedShape = new RemovedShape(removedChildren);
                            shapesHistory.addShape(removedShape);
                            this.scaleListener.refershUndoRedo(true);

                            drawMode = false;
                            DistinctView.this.invalidate();
                            return true;
                        } else {
                            // When nothing was hit, drawMode stays true so onDraw keeps showing
                            // the eraser trail instead of redrawing from history.
                            drawMode = true;
                        }
                        DistinctView.this.invalidate();
                        return false;
                    }
                    // sourcePoints holds the down sample plus every accepted move, while points
                    // holds only the moves in mode 7, so more than 2 source points means at least
                    // 2 points for the arrowhead direction.
                    if (ToolBox.getInstance().getMode() == 7 && sourcePoints.size() > 2) {
                        PointF p3 = new PointF();
                        PointF p4 = new PointF();
                        float lx = points.get(points.size() - 1).x;
                        float ly = points.get(points.size() - 1).y;
                        float sx = points.get(points.size() - 2).x;
                        float sy = points.get(points.size() - 2).y;

                        double h = Math.sqrt(10 * 50);
                        double a = Math.atan(0.5f);

                        float[] p5 = DisplayUtilWordLib.rotateVec(lx - sx, ly - sy, a, true, h);
                        float[] p6 = DisplayUtilWordLib.rotateVec(lx - sx, ly - sy, -a, true, h);
                        p3.x = lx - p5[0];
                        p3.y = ly - p5[1];
                        p4.x = lx - p6[0];
                        p4.y = ly - p6[1];
                        mpath1.lineTo(lx, ly);
                        mpath1.moveTo(lx, ly);
                        mpath1.lineTo(p3.x, p3.y);
                        mpath1.moveTo(lx, ly);
                        mpath1.lineTo(p4.x, p4.y);
                        drawCanvas.drawPath(mpath1, paint);

                        // The curve is stored with a copy of its samples and a copy of
                        // ToolBox.drawRectf, so later changes to either don't affect it.
                        Shape shape = new CurveLine(new ArrayList<LinePointF>(sourcePoints),
                                paint.getColor(), ToolBox.getInstance().getSuperPenWidth(), false, 1);
                        RectF drawRect = new RectF(ToolBox.drawRectf);
                        shape.setCurrentRect(drawRect);

                        shapesHistory.addShape(shape);
                        scaleListener.refershUndoRedo(false);

                        DistinctView.this.invalidate();
                        return false;
                    }
                    // A single sample leaves a dot; otherwise toDraw(true) commits the whole
                    // smoothed stroke to mCanvas, replacing the segment-by-segment preview.
                    if (sourcePoints.size() == 1){
                        drawCircle(x, y);
                    }else{
                        toDraw(true);
                    }
                    // The sample list is copied because it is cleared on the next touchDown.
                    Shape shape = new SuperLine(new ArrayList<LinePointF>(sourcePoints),
                            paint.getColor(), ToolBox.getInstance().getSuperPenWidth(), false, 1);

                    RectF drawRect = new RectF(ToolBox.drawRectf);

                    shape.setCurrentRect(drawRect);
                    shapesHistory.addShape(shape);

                    this.scaleListener.refershUndoRedo(false);

                    // The margin grows by 100 and the left edge is moved out once more, e.g.
                    // margin 30 becomes 130 and the area redrawn reaches 260 left of the stroke
                    // and 130 on the other sides.
                    margin += 100;
                    dirtyRect.left -= margin;

                    DistinctView.this.invalidate(dirtyRect.left - margin,
                            dirtyRect.top - margin,
                            dirtyRect.right + margin,
                            dirtyRect.bottom + margin);
                    return false;
                }
            }
        }
        // Reached by the text and rectangle selection paths, which commit nothing themselves.
        DistinctView.this.invalidate();
        return false;
    }
}
