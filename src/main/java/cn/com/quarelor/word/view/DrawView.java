/*
 * Draws handwriting strokes and erases them on two stacked bitmaps. mBitmap, drawn through
 * mCanvas, holds finished strokes and replayed history, and drawBitmap, drawn through drawCanvas,
 * holds the stroke in progress. Touches reach touchdown, touchmove and touchup only while drawMode
 * is true; a pen stroke becomes a SuperLine in shapesHistory, and an eraser pass adds a
 * RemovedShape that wraps the shapes it hit. setWidth, setHeight and init must run before drawing,
 * and setShapesHistory must run before onDraw, because onDraw draws mBitmap without a null check.
 */
package cn.com.quarelor.word.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;

import cn.com.quarelor.word.bf.BfTool;
import cn.com.quarelor.word.bf.InkPoint;
import cn.com.quarelor.word.bf.InkStroke;
import cn.com.quarelor.word.bf.LinePointF;
import cn.com.quarelor.word.bf.StrokeTool;
import cn.com.quarelor.word.bf.SurperBrush;
import cn.com.quarelor.word.shapes.RemovedShape;
import cn.com.quarelor.word.shapes.Shape;
import cn.com.quarelor.word.shapes.ShapesHistory;
import cn.com.quarelor.word.shapes.SuperLine;
import cn.com.quarelor.word.tools.Tool;
import cn.com.quarelor.word.tools.ToolBox;
import cn.com.quarelor.word.tools.ToolBox.ToolName;

import java.util.ArrayList;
import java.util.List;

public class DrawView extends View {
    /**
     * 原始每项序列的属性
     */
    private InkStroke oriStroke;
    /**
     * 上一次的点
     */
    private InkPoint lastPoint;

    /**
     * 上一次的点
     */
    private PointF lastPointF;
    /**
     * Outer end of the previous segment on the mpath1 side; together with lastPointF it gives the
     * two corners where the next drawPath segment starts.
     */
    private PointF lastPointUpF;

    /**
     * Only x1 and y1 are written, at eraser touchdown; nothing in this class reads them.
     */
    private float x1, y1, x2, y2;
    private float lastX;
    private float lastY;
    private Path path;
    /**
     * Canvas over drawBitmap, bound in init; it receives the segments of the stroke in progress.
     */
    private Canvas drawCanvas=new Canvas();
    /**
     * Canvas over mBitmap, bound in setShapesHistory; it receives finished strokes and replayed
     * history.
     */
    private Canvas mCanvas=new Canvas();
    private Bitmap drawBitmap;
    private Bitmap mBitmap;// 显示的位图
    private Rect dirtyRect = new Rect();// 手指移动区域
    private Path drawPath = new Path();
    
    /**
     * Edge path built up over the whole pen stroke and redrawn after every accepted move, while
     * drawPath holds only the newest segment.
     */
    private Path mpath1 = new Path();
    /**
     * Padding for invalidation; it starts at 0 and touchup adds 100 after every pen stroke, so
     * later strokes invalidate ever wider areas.
     */
    private int margin = 0;
    private Paint paint;
    
    private float previousX=0, previousY=0;
    private float previous1X=0, previous1Y=0;
    /**
     * 原始点位集合
     */
    private List<LinePointF> sourcePoints; 
    /**
     * Raw touch positions of the gesture; touchup rebuilds the final stroke outline from this
     * list.
     */
    private List<PointF> points=new ArrayList<PointF>();
    /**
     * 是否为手写模式
     */
    private boolean drawMode;
    
    private int height;
    private int width;
    private ShapesHistory shapesHistory;
    private RectF rectF=new RectF();
    
    /**
     * Created anew at every pen touchdown, so each stroke uses the colour and pen width that were
     * current when it began.
     */
    private SurperBrush brush;
    /**
     * Paint in CLEAR mode, used to wipe the in-progress layer down to transparent pixels.
     */
    private Paint clearPaint=new Paint();

    public DrawView(Context context) {
        super(context);
        clearPaint.setAntiAlias(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        sourcePoints = new ArrayList<>();
    }

    /**
     * 计算两点之间的距离
     *
     * @param x
     * @param y
     * @return
     */
    private float distinct(float x, float y) {
        // Straight-line distance from (lastX, lastY), the last accepted point: a move of 3 px
        // across and 4 px down gives 5, which touchmove still rejects because it needs more than
        // 5.
        float a, b;
        a = Math.abs(x - lastX);
        b = Math.abs(y - lastY);
        return (float) Math.sqrt(a * a + b * b);
    }
    
    private void drawCircle(float x, float y) {
        // A tap with no accepted moves is drawn as a dot on the committed layer. This needs the brush
        // created in touchdown.
        drawPath.reset();
        brush.drawCircle(mCanvas, x, y, drawPath);
    }
    
    /**
     * Both the newest segment and the edge path built so far go onto the in-progress layer, which
     * is not cleared between moves.
     */
    private void drawLine() {
        brush.drawLinePath(drawCanvas, drawPath);
        brush.drawLinePath(drawCanvas, mpath1);
    }
    
    /**
     * Grows dirtyRect so it contains the point; the rect only ever expands during a gesture and is
     * reset at touchdown.
     */
    private void resetDirtyRect(float eventX, float eventY) {
        dirtyRect.left = (int)Math.min(dirtyRect.left, eventX);
        dirtyRect.right = (int)Math.max(dirtyRect.right, eventX);
        dirtyRect.top = (int)Math.min(dirtyRect.top, eventY);
        dirtyRect.bottom = (int)Math.max(dirtyRect.bottom, eventY);
    }
    
    /**
     * 手指抬起后绘制到bitmap里
     */
    private void toDraw(boolean local) {
        // Clears the in-progress layer twice, by eraseColor and by a CLEAR paint, then rebuilds
        // the whole outline from points with the brush width. With local true the outline lands on
        // the committed layer, which is the only way touchup calls this method.
        drawPath.reset();
        drawBitmap.eraseColor(Color.TRANSPARENT);
        drawCanvas.drawPaint(clearPaint);
        float width=brush.getWidth();
        if (sourcePoints.size() > 0) {
            drawPath=StrokeTool.drawPath(points, width,false,1,1);
            if(local){
                brush.drawLinePath(mCanvas, drawPath);
            }else{
                brush.drawLinePath(drawCanvas, drawPath);
            }
        }
    }
    
    private void touchdown(float x, float y){
        // All per-gesture state is reset first; sourcePoints feeds the saved SuperLine and points
        // feeds the redrawn outline.
        dirtyRect.set(0, 0, 0, 0);
        sourcePoints.clear(); 
        points.clear();
        path=new Path();
        Tool tool = ToolBox.getInstance().getCurrentTool();
        ToolName toolName = tool.getName();
        if (ToolName.ERASER == toolName) {
            // 橡皮擦
            paint = new Paint(ToolBox.getInstance().getEraserPaint());
            paint.setStrokeWidth(paint.getStrokeWidth());
            path.moveTo(x, y);
            drawPath.reset();
            x1=x;y1=y;
            drawPath.moveTo(x, y);
            // The erased area is the swept line plus a circle with a radius of half the stroke
            // width at every sampled point; touchup turns it into a Region.
            drawPath.addCircle(x, y,
                    paint.getStrokeWidth() / 2, Path.Direction.CW);
            sourcePoints.add(new LinePointF(x, y, 0.0f));
        }else{
            lastX = x;
            lastY = y;
            sourcePoints.add(new LinePointF(x, y, 0));
            paint=new Paint(ToolBox.getInstance().getDrawPaint());
            brush=new SurperBrush(paint.getColor(), ToolBox.getInstance().getSuperPenWidth());
            mpath1.reset();
            mpath1.moveTo(x, y);
            lastPoint = new InkPoint(x, y);
            lastPointF=new PointF(x, y);
            lastPointUpF=new PointF(x, y);
            // The first point's width is twice the brush width; touchmove takes half of it as the
            // previous radius.
            lastPoint.width = brush.getWidth()*2;
            oriStroke=new InkStroke();
            oriStroke.addPoint(lastPoint);
            
            // In mode 7 the dirty rect and the points list stay as cleared
            // above.
            if(ToolBox.getInstance().getMode() == 7){
                return;
            }
            
            // The dirty rect starts as a square of size margin at the touch point, and
            // resetDirtyRect then grows it.
            drawPath.moveTo(x, y);
            dirtyRect.left = (int) x;
            dirtyRect.top = (int) y;
            dirtyRect.right = dirtyRect.left + margin;
            dirtyRect.bottom = dirtyRect.top + margin;
        }
        // The eraser branch also reaches this line, because only the mode 7 pen path returns
        // early.
        points.add(new PointF(x, y));
    }
    
    private void touchmove(float x, float y){
        // Eraser moves just extend the area path and add a circle; nothing is drawn or invalidated
        // until touchup.
        if (ToolName.ERASER == ToolBox.getInstance().getCurrentTool().getName()) {
            drawPath.lineTo(x, y);
            drawPath.addCircle(x, y, paint.getStrokeWidth() / 2, Path.Direction.CW);
            return;
        }
        // Moves of 5 px or less from the last accepted point are dropped; they update neither
        // lastX/lastY nor any list.
        if(distinct(x, y) > 5){
            resetDirtyRect(x, y);
            /**
             * 点位重新设置
             */
            InkPoint inkPoint=new InkPoint();
            inkPoint.x=x;inkPoint.y=y;
            oriStroke.addPoint(inkPoint);
            int currentIndex=oriStroke.getPointList().size()-1;
            // Runs for the newest point's index before r_A reads inkPoint.width below.
            StrokeTool.calPointParam(oriStroke, currentIndex, brush.getWidth(), 0, 1);
                    
            float r_A =inkPoint.width/2;   //r1
            float r_B = lastPoint.width/2; //r2
            // The returned array is read as four coordinate pairs: entries 0,1 and 4,5 give the
            // previous values, and entries 2,3 and 6,7 give the control points A and B.
            float[] bArray=BfTool.ot(inkPoint.x, inkPoint.y, r_A, lastPoint.x, lastPoint.y, r_B);
            InkPoint pointA =new InkPoint(bArray[2], bArray[3]);
            InkPoint pointB=new InkPoint(bArray[6],bArray[7]);
            
            previousX=bArray[0];
            previousY=bArray[1];
            previous1X=bArray[4];
            previous1Y=bArray[5];
            // Each edge ends at the midpoint between its previous value and its control point, so
            // consecutive quadratic segments meet at midpoints.
            mpath1.quadTo(pointA.x, pointA.y, (previousX+pointA.x)/2, (previousY+pointA.y)/2);
            mpath1.lineTo((previous1X+pointB.x)/2, (previous1Y+pointB.y)/2);
            drawPath.reset();
            // The newest segment is drawn as a closed shape: from the saved A-side end to the
            // saved B-side end, a curve to the new B-side end, then a line to the new A-side end.
            drawPath.moveTo(lastPointUpF.x, lastPointUpF.y);
            drawPath.lineTo(lastPointF.x, lastPointF.y);
            drawPath.quadTo(pointB.x, pointB.y, (previous1X+pointB.x)/2, (previous1Y+pointB.y)/2);
            drawPath.lineTo((previousX+pointA.x)/2, (previousY+pointA.y)/2);
            
            // lastPoint must move forward before the next move, because that move takes r_B from
            // it.
            lastPoint=inkPoint;
            drawLine();
            mpath1.moveTo((previousX+pointA.x)/2, (previousY+pointA.y)/2);
            drawPath.moveTo((previous1X+pointB.x)/2, (previous1Y+pointB.y)/2);
            // The new ends are saved so the next segment starts exactly where this one ended.
            lastPointF.x=(previous1X+pointB.x)/2;
            lastPointF.y=(previous1Y+pointB.y)/2;
            lastPointUpF.x=(previousX+pointA.x)/2;
            lastPointUpF.y=(previousY+pointA.y)/2; 
            sourcePoints.add(new LinePointF(x, y, 0.0f));
            lastX = x;
            lastY = y;
            // Only the dirty rect, padded by margin on every side, is redrawn.
            invalidate(dirtyRect.left - margin, dirtyRect.top - margin,
                    dirtyRect.right + margin, dirtyRect.bottom + margin);
            points.add(new PointF(x, y));
        }
    }
    
    private void touchup(float x, float y){
        // The lift position is added to points even when no move was accepted.
        points.add(new PointF(x, y));
        Tool tool = ToolBox.getInstance().getCurrentTool();
        ToolName toolName = tool.getName();
        if (ToolName.ERASER == toolName) {
            // 橡皮擦
            drawPath.lineTo(x, y);
            drawPath.addCircle(x, y,
                    paint.getStrokeWidth() / 2 / 1.0f, Path.Direction.CW);
            Region region = new Region();
            RectF rectF = new RectF();
            drawPath.computeBounds(rectF, true);
            // The Region is clipped to the path's bounds; a Region built from a path needs a clip
            // region.
            region.setPath(drawPath, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
            List<Shape> removeShapes = new ArrayList<Shape>();
            // Shapes are scanned from newest to oldest, and shapes already marked erased are
            // skipped.
            for (int i = shapesHistory.getShapes().size() - 1; i >= 0; i--) {
                Shape shape = shapesHistory.getShapes().get(i);
                if (shape.isErased()) {
                    continue;
                }
                if (shape.isContainPath(region)) {
                    removeShapes.add(shape);
                }
            }
            if (!removeShapes.isEmpty()) {
                RemovedShape shape = new RemovedShape(removeShapes);
                shapesHistory.addShape(shape);
                // Setting drawMode to false makes onDraw replay history without the erased shapes,
                // and onTouchEvent then ignores touches until setDrawMode(true) is called.
                drawMode=false;
                invalidate();
            } else {
                drawMode=true;
                invalidate();
            }
        } else {
            // A size of 1 means no move passed the 5 px threshold, so the gesture becomes a dot.
            if(sourcePoints.size()==1){
                drawCircle(x, y);
            }else{
                toDraw(true);
            }
            // sourcePoints is copied, so the next touchdown can clear the list without changing
            // the saved shape.
            Shape shape=new SuperLine(new ArrayList<LinePointF>(sourcePoints), paint.getColor(),ToolBox.getInstance().getSuperPenWidth(),false,1f);
            shape.setCurrentRect(new RectF(ToolBox.drawRectf));
            shapesHistory.addShape(shape);
            margin+=100;
            // The left edge moves by margin twice, here and in the invalidate call: on the first
            // stroke margin becomes 100, so the left edge moves 200 and the other sides 100.
            dirtyRect.left-=margin;
            invalidate(dirtyRect.left - margin, dirtyRect.top - margin,
                    dirtyRect.right + margin, dirtyRect.bottom + margin);
        }
    }
    
    /**
     * 获取手写的历史
     *
     * @return
     */
    public ShapesHistory getShapesHistory() {
        return shapesHistory;
    }
    
    public void init() {
        // The layer is created only once, so later width or height changes do not resize it.
        // Bitmap.createBitmap throws if width or height is not positive, so setWidth and setHeight
        // must come first.
        if(drawBitmap == null){
            /**
             * 新建图层
             */
            drawBitmap = Bitmap.createBitmap(width,height, Config.ARGB_4444);
        }
        drawCanvas.setBitmap(drawBitmap);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // In draw mode the committed layer is drawn first, so the stroke in progress appears above
        // it.
        if(drawMode){
            /**
             * 绘制图层
             */
            canvas.drawBitmap(mBitmap, 0, 0, null);
            /**
             * 绘制手写到图层上
             */
            if (null != drawBitmap){
                canvas.drawBitmap(drawBitmap, 0, 0, null);
            }
        }else{
            // Both layers are wiped and every history shape is redrawn into mBitmap at scale 1 on
            // every frame in this mode.
            mBitmap.eraseColor(Color.TRANSPARENT);
            if(drawBitmap!=null){
                drawBitmap.eraseColor(Color.TRANSPARENT);
            }
            if (null != shapesHistory) {
                for (Shape shape : shapesHistory.getShapes()) {
                    shape.draw(mCanvas, 1, rectF);
                }
            }
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!drawMode){
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        // ACTION_CANCEL is treated like ACTION_UP, so a cancelled gesture is still committed as a
        // stroke or an erase.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchdown(x,y);
                break;
            case MotionEvent.ACTION_MOVE:
                touchmove(x,y);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchup(x,y);
                break;
        }
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }
    
    /**
     * 释放图片资源
     */
    public void release() {
        try {
            // Both bitmaps are recycled and set to null; setShapesHistory and init can then create
            // new ones.
            if (mBitmap != null){
                mBitmap.recycle();
                mBitmap=null;
            }
            if(drawBitmap != null){
                drawBitmap.recycle();
                drawBitmap=null;
            }
        } catch (Exception e) {
        }
    }

    public void setDrawMode(boolean drawMode) {
        this.drawMode = drawMode;
    }
    
    /**
     * 设置高度
     *
     * @param height
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * 设置手绘历史及大小
     *
     * @param shapesHistory
     * @param width
     * @param height
     */
    public void setShapesHistory(ShapesHistory shapesHistory, int width, int height) {
        this.shapesHistory = shapesHistory;
        // mBitmap is created only on the first call, so later calls keep the first size even if
        // width and height differ.
        if (mBitmap == null) {
            mBitmap = Bitmap.createBitmap(width, height, Config.ARGB_4444);
        }
        mCanvas.setBitmap(mBitmap);
        // History is replayed here only in draw mode; in the other mode onDraw replays it on every
        // frame.
        if (drawMode) {
            if (null != shapesHistory) {
                for (Shape shape : shapesHistory.getShapes()) {
                    shape.draw(mCanvas, 1, rectF);
                }
            }
        }
        invalidate();
    }
    
    /**
     * 设置宽度
     *
     * @param width
     */
    public void setWidth(int width) {
        this.width = width;
    }
}
