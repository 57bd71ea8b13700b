/*
 * Base type for drawable shapes: it holds colour, stroke width, selected and erased flags and a
 * bounding rectangle in shapeSize, and declares the drawing, hit-test, move, scale and JSON
 * methods that subclasses implement. Every constructor runs init, which creates the three static
 * paints from ToolBox on first use and starts shapeSize as an inverted box that subclasses grow
 * through compareShapeSize. Selection checks those bounds first in isContained and setSelected,
 * and setSelected falls back to the subclass's isContainPoints when the bounds only partly
 * overlap.
 */
package cn.com.quarelor.word.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;

import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.bf.LinePointF;
import cn.com.quarelor.word.tools.ToolBox;

import java.text.DecimalFormat;

import org.codehaus.jackson.JsonGenerator;
import org.json.JSONObject;

/**
 * 各个图形类的基类
 * 
 * 
 */
public abstract class Shape {
    
    /**
     * Shared one-decimal formatter for coordinates written to JSON: 12.34 becomes "12.3".
     */
    protected static DecimalFormat decimalFormat = new DecimalFormat(
            "#.0");
    /**
     * Shared by all shapes; Oval and Rectangle copy it into their own paint before setting colour
     * and width.
     */
    protected static Paint paint; 
    protected static Paint paintSelected;
    protected static Paint earsePaint;
    // 记录图形的颜色
    protected int color;
    // 记录画笔的宽度
    protected float strokeWidth;
    // 记录是否被选中了
    protected boolean isSelected;
    // 记录是否被删去了
    protected boolean isErased;
    protected int isEraser;
    protected String write = "1";
    
    // 标记图形的上下左右的边界
    protected RectF shapeSize;
    protected RectF currentRect;
    
    /**
     * Magnification used by drawBigger; it is public and not final, so a change affects every
     * shape's next magnified draw.
     */
    public static float FACTOR = 5f;
    
    // 索引
    public static final String ID = "id";
    // 高度
    public static final String HEIGHT = "height";
    public static final String SCALE = "scale";
    public static final String DATA = "data";
    // 画笔粗细
    public static final String WIDTH = "width";
    // 红
    public static final String RED = "red";
    // 绿
    public static final String GREEN = "green";
    // 蓝
    public static final String BLUE = "blue";
    // 起始点的x值
    public static final String STARTX = "startX";
    // 起始点的y值
    public static final String STARTY = "startY";
    public static final String TIME = "time";
    // 粗体字
    public static final String ISBOLD = "isbold";
    // 字体大小
    public static final String SIZE = "size";
    // 文字内容
    public static final String TEXT = "text";
    public static final String ISBIG = "isbig";
    // 图形类型
    public static final String TYPE = "type";
    public static final String POINTS = "POINTS";
    // 字体名称
    public static final String NAME = "name";
    public static final String ISWRITE = "isWrite";
    public static final String ISERASER = "iseraser";
    // 透明度
    public static final String ALPHA = "alpha";
    
    /**
     * The static paints are created only while null, so the first Shape built fixes them for all
     * later shapes. shapeSize starts with left and top at a far corner and right and bottom at 0,
     * an inverted box that the first compareShapeSize call collapses onto its point when that
     * point lies inside it.
     */
    private void init() {
        if (paint == null) {
            paint = new Paint(ToolBox.getInstance().getDrawPaint());
        }
        if (paintSelected == null) {
            paintSelected = new Paint(ToolBox.getInstance().getDrawSelectedPaint());
        }
        if (earsePaint == null){
            earsePaint = new Paint(ToolBox.getInstance().getEraserPaint());
        }
        
        if(MyApplication.getPointF() == null){
            shapeSize = new RectF(MyApplication.getDispalyMetrics().widthPixels,
                    MyApplication.getDispalyMetrics().heightPixels, 0, 0);
        }else{
            shapeSize = new RectF(MyApplication.getPointF().x,
                    MyApplication.getPointF().y, 0, 0);
        }
    }
    /**
     * 构造函数
     * @param color
     * @param strokeWidth
     */
    public Shape(int color, float strokeWidth) {
        this.color = color;
        this.strokeWidth = strokeWidth;
        
        init();
    }
    
    public Shape() {
        init();
    }
     
    /**
     * 定义画法
     * @param canvas
     * @param scale
     */
    public abstract void draw(Canvas canvas, float scale);
    
    /**
     * 定义画法
     * @param canvas
     * @param showRect
     * @param scale
     */
    public boolean drawBigger(Canvas canvas, RectF showRect, float scale) {
        return false;
    }
    
    /**
     * 定义画法
     * @param canvas
     * @param scale
     * @param showRect
     */
    public void draw(Canvas canvas, float scale, RectF showRect) {
       
    }
    
    /**
     * 定义画法
     * @param canvas
     * @param showRect
     */
    public boolean drawBigger(Canvas canvas, RectF showRect) {
        return false;
    }
    
    /**
     * 判断是否包含这几个点
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @return
     */
    public abstract boolean isContainPoints(float left, float top, float right, float bottom);
    
    
    /**
     * 移动对应的图像
     * @param translateX
     * @param translateY
     */
    public abstract void moveTo(float translateX, float translateY);
    /**
     * 缩放对应的图形
     * @param scale
     * @param scaleRect
     */
    public abstract void scaleTo(float scale, RectF scaleRect);

    /**
     * 缩放结束后的操作
     */
    public abstract void scaleEnd();
    /**
     * 是否包含对应的路径
     * @param region
     * @return
     */
    public boolean isContainPath(Region region) {
        return false;
    }
    
    /**
     * 设置选中
     * @param isSelected
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
    
    /**
     * 添加橡皮擦标记
     * @param isErased
     */
    public void setErased(boolean isErased) {
        this.isErased = isErased;
    }
    
    /**
     * 判断某个点（xm,ym）是否在这个图形的内部
     * 
     * @param xm
     * @param ym
     * @return
     */
    public boolean contains(float xm, float ym) {
        return false;
    }

    /**
     * 比较每个点，然后将范围标记到点的集合上
     * 
     * @param x
     * @param y
     */
    public void compareShapeSize(float x, float y) {
        // Grows the bounds to include the point; calling it for a shape's two corners yields their
        // bounding box. Example: bounds 6,16,6,16 and point (114,84) give 6,16,114,84.
        if (x < shapeSize.left) {
            shapeSize.left = x;
        }
        if (shapeSize.right < x) {
            shapeSize.right = x;
        }
        if (y < shapeSize.top) {
            shapeSize.top = y;
        }
        if (shapeSize.bottom < y) {
            shapeSize.bottom = y;
        }
    }
    
    /**
     * 根据点的集合的大小是否被选中
     * 
     * @param selectedRect
     * @return
     */
    public boolean isContained(RectF selectedRect) {
        // An overlap test: returns false only when the bounds lie wholly to one side of
        // selectedRect, so touching edges count. Bounds right 50 against selection left 50 returns
        // true.
        if (shapeSize.right < selectedRect.left) {
            return false;
        }
        if (shapeSize.bottom < selectedRect.top) {
            return false;
        }
        if (shapeSize.left > selectedRect.right) {
            return false;
        }
        if (shapeSize.top > selectedRect.bottom) {
            return false;
        }
        return true;
    }

    /**
     * 判断这个图形是否被删除
     * 
     * @return
     */
    public boolean isErased() {
        return isErased;
    }

    /**
     * 判断是否被选中了
     * 
     * @return
     */
    public boolean isSelected() {
        return isSelected;
    }

    public boolean isWrite() {
        // True only while write holds "1", its initial value.
        if ("1".equals(write)) {
            return true;
        }
        return false;
    }

    /**
     * 缩放单个点
     * 
     * @param point
     * @param scale
     * @param scaleRect
     * @return
     */
    public LinePointF scaleTo(LinePointF point, float scale,
            RectF scaleRect) {
        // Mutates and returns the same point: its stroke width is multiplied by scale and its
        // position moves away from scaleRect's top-left. Example: left 100, x 140, scale 0.5 gives
        // x 120.
        float pointwidth = point.getStrokeWidth();
        pointwidth *= scale;
        point.setStrokeWidth(pointwidth);

        float startX = scaleRect.left;
        float startY = scaleRect.top;
        point.x = startX + (point.x - startX) * scale;
        point.y = startY + (point.y - startY) * scale;

        return point;
    }

    public RectF getCurrentRect() {
        return currentRect;
    }

    public void setCurrentRect(RectF currentRect) {
        this.currentRect = currentRect;
    }

    public RectF getShapeSize() {
        return shapeSize;
    }

    public abstract JSONObject obj2Json() throws Exception;

    public abstract void json2Obj();
    
    public abstract void obj2Json(JsonGenerator generator) throws Exception;

    public void setSelected(float translateX, float translateY,float scale, float top) {
        // The four arguments are compared as the left, top, right and bottom of a rectangle.
        // Bounds wholly outside deselect, bounds strictly inside select, and partial overlap is
        // left to the subclass's isContainPoints: bounds 10,10,20,20 against 0,0,100,100 select
        // without calling it.
        if (shapeSize.right < translateX) {
            isSelected = false;
        } else if (shapeSize.bottom < translateY) {
            isSelected = false;
        } else if (shapeSize.left > scale) {
            isSelected = false;
        } else if (shapeSize.top > top) {
            isSelected = false;
        } else if(shapeSize.left > translateX && shapeSize.top > translateY && shapeSize.right < scale
                && shapeSize.bottom < top){
            isSelected = true;
        }else{
            isSelected = isContainPoints(translateX, translateY, scale, top);
        }
    }
    
    public void transformScreen(float srcWidth, float destWidth) {
        // Both axes are multiplied by destWidth / srcWidth, so height follows the width ratio;
        // srcWidth must be nonzero.
        shapeSize.left = shapeSize.left / srcWidth * destWidth;
        shapeSize.top = shapeSize.top / srcWidth * destWidth;
        shapeSize.right = shapeSize.right / srcWidth * destWidth;
        shapeSize.bottom = shapeSize.bottom / srcWidth * destWidth;
    }
}
