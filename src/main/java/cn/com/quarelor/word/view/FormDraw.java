/*
 * Draws one form page, parsed from CWordLib.formPage, onto bitmaps for a given scroll offset and
 * scale. The constructor creates a reusable bitmap at the given size. draw repaints that bitmap,
 * getBigger paints a new bitmap, and getCopyBitmap fills a bitmap supplied by the caller. All
 * three set the shared mRect offset before calling the shape's draw. The context and json
 * arguments are not read.
 */
package cn.com.quarelor.word.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import cn.com.quarelor.word.shapes.FormShape;
import cn.com.quarelor.word.util.CWordLib;

import org.json.JSONObject;

public class FormDraw {
    private FormShape shape;
    private Bitmap formBitmap;
    private Canvas canvas;
    private RectF mRect=new RectF();
    
    public FormDraw(Context context,int width,int height,JSONObject json){
        formBitmap =Bitmap.createBitmap(width, height, Config.ARGB_4444);
        canvas=new Canvas(formBitmap);
        try {
            // If parsing throws, the stack trace is printed and shape stays null.
            shape = new FormShape(new JSONObject(CWordLib.formPage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void draw(int x,int y,float scale){
        formBitmap.eraseColor(Color.TRANSPARENT);
        // The pixel offset is divided by the scale to get page units: x = 200 at scale 2 gives a
        // left of 100. Only left and top are ever set.
        mRect.left=(float)x/scale;
        mRect.top=(float)y/scale;
        shape.draw(canvas, scale, mRect);
    }
    
    public Bitmap getBigger(int x, int y, float scale,int width,int height){
        // A new bitmap is returned each call, so formBitmap stays as it was, but mRect keeps this
        // call's offset.
        Bitmap bitmap = Bitmap.createBitmap(width,height, Config.ARGB_4444);
        Canvas c = new Canvas(bitmap);
        bitmap.eraseColor(Color.TRANSPARENT);
        mRect.left=(float)x/scale;
        mRect.top=(float)y/scale;
        shape.draw(c, scale, mRect);
        return bitmap;
    }
    
    public Bitmap getBitmap(){
        return formBitmap;
    }
    
    public Bitmap getCopyBitmap(Bitmap bitmap) {
        // Without a target bitmap, the result is a Bitmap.createBitmap copy of the last formBitmap
        // contents, or null if there is none.
        if (bitmap == null) {
            if (formBitmap != null) {
                return Bitmap.createBitmap(formBitmap);
            }
            return null;
        }
        // With a target bitmap, the page is redrawn from the origin at scale 1, at whatever size
        // the caller's bitmap has.
        mRect.left = 0;
        mRect.top = 0;
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas c = new Canvas(bitmap);
        shape.draw(c, 1, mRect);
        return bitmap;
    }
}
