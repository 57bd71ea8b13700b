/*
 * Records the shapes taken away by one delete action so it can be undone and redone. Adding a
 * shape sets its erased flag, which makes the Oval and Rectangle draw methods skip it. undoShapes
 * clears the flag on every recorded shape and redoShapes sets it again. As a Shape it draws
 * nothing, isContainPoints returns false, and moves, scaling and JSON output do nothing.
 */
package cn.com.quarelor.word.shapes;

import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonGenerator;
import org.json.JSONObject;

/**
 * 下面的删去操作对应的类
 * 
 * 
 */
public class RemovedShape extends Shape {

    /**
     * Kept in the order of addShape calls; duplicates are not filtered.
     */
    private List<Shape> removedShapes = new ArrayList<Shape>();
    
    /**
     * 记录删去的图形
     */
    public RemovedShape() {
        
    }
    
    public RemovedShape(List<Shape> shapes) {
        for (Shape shape : shapes) {
            addShape(shape);
        }
    }
    
    /* 
     * (non-Javadoc)
     * @see cn.com.quarelor.word.shapes.Shape#draw(android.graphics.Canvas, float)
     */
    @Override
    public void draw(Canvas canvas, float scale) {

    }

    /* 
     * (non-Javadoc)
     * @see cn.com.quarelor.word.shapes.Shape#isContainPoints(float, float, float, float)
     */
    @Override
    public boolean isContainPoints(float left, float top, float right, float bottom) {
        return false;
    }

    /* 
     * (non-Javadoc)
     * @see cn.com.quarelor.word.shapes.Shape#moveTo(float, float)
     */
    @Override
    public void moveTo(float translateX, float translateY) {

    }
    
    @Override
    public void obj2Json(JsonGenerator generator) throws Exception {

    }
    
    @Override 
    public JSONObject obj2Json() throws Exception {
        return null;
    }
    
    @Override 
    public void json2Obj () {
        
    }
    
    @Override
    public void scaleEnd() {
        
    }

    /* 
     * (non-Javadoc)
     * @see cn.com.quarelor.word.shapes.Shape#scaleTo(float, android.graphics.RectF)
     */
    @Override
    public void scaleTo(float scale, RectF scaleRect) {

    }
    
    /**
     * The flag is set here, so a shape is hidden as soon as it is recorded, not only on redo.
     */
    public void addShape(Shape shape) {
        removedShapes.add(shape);
        shape.setErased(true); 
    }
    
    /**
     * Returns the live list, so a caller's changes affect later undo and redo.
     */
    public List<Shape> getRemovedShapes() {
        return removedShapes;
    }
    
    public void redoShapes() {
        for (Shape shape : removedShapes) {
            shape.setErased(true);
        }
    }
    
    public void undoShapes() {
        for (Shape shape : removedShapes) {
            shape.setErased(false);
        }
    }

}
