/*
 * Draws process stamps, stamps and the sign text from a ShapesHistory over the page, in page
 * coordinates worked out from the view's position and the current scale. setPageView must be
 * called before the first draw, because onDraw reads the scale and the form-page flag from
 * scaleListener without a null check. setMoveTop shifts the visible area only when the listener
 * reports a form page. close sets rectF, sourcePoints and path to null, after which onDraw and
 * scaleEnd can no longer use them.
 */
package cn.com.quarelor.word.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import cn.com.quarelor.word.bf.LinePointF;
import cn.com.quarelor.word.listener.ScaleListener;
import cn.com.quarelor.word.shapes.ShapesHistory;
import cn.com.quarelor.word.shapes.StampShape;
import cn.com.quarelor.word.workflow.ProcessShape;

import java.util.ArrayList;
import java.util.List;

public class HistoryDistinctView extends View {
    private RectF rectF=new RectF();
    private ShapesHistory shapesHistory;
    private int moveTop;
    private ScaleListener scaleListener;
    private List<LinePointF> sourcePoints;
    private Path path=new Path();
    public HistoryDistinctView(Context context) {
        super(context);
        sourcePoints = new ArrayList<LinePointF>();
    }
    
    public void close(){
        rectF=null;
        if(sourcePoints != null){
            sourcePoints.clear();
            sourcePoints=null;
        }
        path=null;
    }
    
    /**
     * 获取历史
     * @return
     */
    public ShapesHistory getShapesHistory() {
        return shapesHistory;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // While the view sits more than 100 px left of its parent, drawing is skipped and another
        // frame is requested at once.
        if(getLeft()<-100){
            invalidate();
            return ;
        }
        
        float scale = scaleListener.getScale();
        if (null != shapesHistory) {
            // View bounds are divided by the scale: a left of 300 at scale 2 gives 150. At scale 1
            // a positive left is set to 0.
            float left=getLeft()/scale;
            if(left>0 && scale==1.0f){
                left=0;
            }
            rectF.set(left, (getTop() + (scaleListener.isFormPage() ? moveTop : 0)) / scale,
                    getRight() / scale, getBottom() / scale);
            // ///////////绘制流程图章//////////////////
            List<ProcessShape> processShapes = shapesHistory.getProcesses();
            if (processShapes != null && !processShapes.isEmpty()) {
                int size = processShapes.size();
                // 由于在绘制之前已经有了顺序要求，所以最新的需要放到最上面去，所以逆序
                for (int i = size - 1; i >= 0; i--) {
                    processShapes.get(i).draw(canvas, scale, rectF);
                }
            }
            //////////////绘制印章////////////////////////
            List<StampShape> stamps = shapesHistory.getStamps();
            for (StampShape stampShape : stamps) {
                stampShape.draw(canvas, scale, rectF);
            }
            ////////////绘制签字////////////////////////
            if (shapesHistory.getSignTextShape() != null) {
                shapesHistory.getSignTextShape().draw(canvas, scale, rectF);
            }
        }
    }
    
    /**
     * 结束缩小，清空片段
     */
    public void scaleEnd() {
        // Clears the path and the collected points; this view does not add to either.
        path.reset();
        sourcePoints.clear();
    }
    
    /**
     * 设置表单页移动值
     * @param moveTop
     */
    public void setMoveTop(int moveTop) {
        this.moveTop = moveTop;
    }
    
    /**
     * 设置当前缩放模式
     * @param scaleListener
     */
    public void setPageView(ScaleListener scaleListener) {
        this.scaleListener = scaleListener;
    }

    /**
     * 设置历史
     * @param shapesHistory
     */
    public void setShapesHistory(ShapesHistory shapesHistory) {
        this.shapesHistory = shapesHistory;
    }
}
