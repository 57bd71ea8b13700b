/*
 * Renders a form through a TrueFormShape into one offscreen white bitmap whose size is fixed at
 * construction, and forwards edit, media and sort calls to that shape. setData builds or sets the
 * shape, and draw, getCopyBitmap and getBigger then paint it. When the shape's total height
 * exceeds the bitmap height, the scale shrinks so the whole form fits vertically. The view offset
 * lives in mRect, while a separate counter, tmpTop, is moved by resetTop, retTop and setTop. close
 * recycles the bitmap and drops the shape, so methods that read formBitmap must not run after it.
 */
package cn.com.quarelor.word.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import cn.com.quarelor.word.shapes.SignDrawShape;
import cn.com.quarelor.word.shapes.TrueFormShape;
import cn.com.quarelor.word.util.CWordLib;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 表单，绘制层或程序接口层
 */
public class TrueFormDraw {
	/**
	 * Null until setData succeeds; until then most methods return a default or do nothing.
	 */
	private TrueFormShape shape;// 绘制层
	/**
	 * Offset handed to shape.draw by draw. Its left comes from draw or setLeft; its top only from
	 * draw.
	 */
	private RectF mRect = new RectF();// 绘制View的位置区域
	/** 本地标记的位置 */
	private int tmpTop;
	
	/**
	 * ARGB_4444 target shared by draw and getCopyBitmap; its height bounds the fit-to-height
	 * scale.
	 */
	private Bitmap formBitmap;
	private Canvas canvas;
	
	public float[] getScaleWidthHeight() {
		if (shape == null) {
			return new float[] { 10f, 10f,10f };
		}
		float scale = 1f;
		int totalHeight = shape.getTotalHeight();
		// Example: a 1000 px high bitmap and a total height of 2500 give scale 0.4, so an 800 px
		// wide bitmap yields {320, 1000, 0.4}. A shorter form keeps scale 1.
		if (totalHeight > formBitmap.getHeight()) {
			scale = formBitmap.getHeight() * 1f / totalHeight;
		}
		return new float[] { formBitmap.getWidth() * scale,
				(int)(totalHeight * scale), scale };
	}
	
	
	
	/**
	 * 转成bitmap
	 * 
	 * @Title: getCopyBitmap
	 * @param mScale
	 * @return
	 */
	public Bitmap getCopyBitmap(float mScale) {
		// The local rect and canvas shadow the fields, so a copy always draws from the origin and
		// leaves the view offset untouched.
		RectF mRect = new RectF();
		mRect.left = 0;
		mRect.top = 0;
		if (shape != null) {
			int totalHeight = shape.getTotalHeight();
			float scale = 1f;
			if (totalHeight > formBitmap.getHeight()) {
				scale = formBitmap.getHeight() * 1f / totalHeight;
			}
			formBitmap.eraseColor(Color.WHITE);
			Canvas canvas = new Canvas(formBitmap);
			shape.draw(canvas, scale * mScale, mRect);
			// Crops the drawn area: an 800x1000 bitmap, total height 2500 and mScale 1 give a
			// 320x1000 crop. mScale must keep the crop inside formBitmap, or createBitmap throws.
			Bitmap tmpBitmap = Bitmap.createBitmap(formBitmap, 0, 0,
					(int) (formBitmap.getWidth() * mScale * scale),
					(int) (totalHeight * mScale * scale));
			// Clears the shared bitmap again so the next draw starts on white.
			formBitmap.eraseColor(Color.WHITE);
			return tmpBitmap;
		}
		return null;
	}
	
	
	public Bitmap getBitmap() {
		return formBitmap;
	}

	/** The form at scale, seen from (x, y) in view pixels, on a new width × height bitmap. */
	public Bitmap getBigger(int x, int y, float scale, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		bitmap.eraseColor(Color.WHITE);
		if (shape != null) {
			// The zero-size rect only carries the offset (x, y) as its left and top.
			shape.draw(new Canvas(bitmap), scale, new RectF(x, y, x, y));
		}
		return bitmap;
	}

	public TrueFormDraw( Context context,int width,int height) {
		formBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		formBitmap.eraseColor(Color.WHITE);
		canvas = new Canvas(formBitmap);
	
	}
	/**
	 * 方向切换后调用
	 * @Title: changeOrientation
	 * @param width
	 * @param height
	 */
	public void changeOrientation(int width,int height){
		if(shape!=null&&shape.getScreenWidth()!=width){
			shape.setScreenWidth(width);
		}
	}
	
	public void close(){
		if(formBitmap!=null){
			formBitmap.recycle();
			formBitmap = null;
		}
		mRect = null;
		shape = null;
		canvas = null;
	}
	
	/**
	 * 绘制
	 * @Title: draw
	 * @param left 左边偏移量
	 * @param top 上边偏移量
	 * @param mScale 缩放系数
	 */
	public void draw( int left, int top, float mScale ) {
		// Clearing first is needed because the field canvas keeps painting into the same bitmap.
		formBitmap.eraseColor(Color.WHITE);
		// 修改位置
		mRect.left = left;
		mRect.top = top;
		if (shape != null) {
			shape.draw(canvas, mScale, mRect);
		}

	}

	/**编辑区是否显示*/
	public void setEdit(boolean flag,CWordLib.Mode mode){
		if(shape != null)
		shape.setShowEditFlag(flag, mode);
	}

	
	public TrueFormShape.EditRect findEditForm( float x, float y,String singleEditId,boolean isShow) {
		if (shape != null) {
			return shape.containsEditRect(x, y,singleEditId,isShow);
		} else{
			return null;
		}
	}
	
	public TrueFormShape.EditRect findSingleEditForm(){
		if (shape != null) {
			return shape.containsSingleEditRect();
		} else {
			return null;
		}
	}

	public void removeMedia(SignDrawShape removeShape, TrueFormShape.EditRect rect) {
		if (shape != null) {
			shape.removeMedia(removeShape,rect);
		}
	}

	public float getScaleDraw(){
		if(shape == null) return 1f;
		float scale = 1f;
		int totalHeight = shape.getTotalHeight();
		if (totalHeight > formBitmap.getHeight()) {
			scale = formBitmap.getHeight()*1f / totalHeight;
		}
		return scale;
	}

	public int getContentHeight() {
		return formBitmap.getHeight();
	}

	public TrueFormShape getShape() {
		return shape;
	}

	/**
	 * 获取
	 * 
	 * @return 本地标记的top,注意必须配合retTop()使用
	 */
	public int getTop() {
		return tmpTop;
	}

	public int getLeft() {
		return (int) mRect.left;
	}
	
	/**
	 * 获取真实的高度
	 * @Title: getTotalHeight
	 * @return
	 */
	public int getTotalHeight(){
		if(shape == null)
			return 0;
		return shape.getTotalHeight();
	}
	
	public int getRealTotalHeight(){
		if(shape == null)
			return 0;
		return shape.getTotalHeight();
	}

	/** 本地标记top归为0,同retTop()配合,用于调整绘制位置 */
	public void resetTop() {
		tmpTop = 0;
	}

	public void retTop(float top) {
		this.tmpTop = (int) top;
	}

	public void setLeft(float left) {
		this.mRect.left = left;
	}

	public void setTop(float top) {
		// Adds to the marker rather than replacing it; resetTop or retTop set its base.
		this.tmpTop += top;
	}

	/**
	 * 初始化绘制
	 */
	public void setData(int clientPageNumInt, String clientPageNumStr,
			JSONObject objectJSon, String signDataJSon) {
		try {
			JSONArray pagesJson;
			boolean nextFlag = true;
			// With "pages", the first entry whose "page" is 0 supplies the form data. A missing or
			// unreadable page number counts as 0, and an empty or unreadable array becomes a
			// single page-0 entry. If no entry has page 0, the shape is left as it was.
			if(objectJSon.has("pages")){ 
				nextFlag = false;
				try {
					pagesJson = objectJSon.getJSONArray("pages");
				} catch (Exception e) {
					//容错处理
					pagesJson = new JSONArray();
				}
				if(pagesJson.length()==0){
					JSONObject op_tmp = new JSONObject();
					op_tmp.put("page", 0);
					pagesJson.put(op_tmp);
				}
				JSONObject tmpJsonOb;
				int page;
				JSONArray formDataJA = null;
				for(int i=0,l=pagesJson.length();i<l;i++){
					tmpJsonOb = pagesJson.getJSONObject(i);
					page = 0;
					try {
						page = tmpJsonOb.getInt("page");
					} catch (Exception e) {
					}
					//暂时这样处理
					if(page==0){
						if (tmpJsonOb.has("formdata")) {
							formDataJA = tmpJsonOb.getJSONArray("formdata");
						}else{
							formDataJA = new JSONArray();
						}
						JSONArray sign = null;
						// The sign string is parsed twice, and an empty array leaves sign null.
						if(signDataJSon!=null && new JSONArray(signDataJSon).length()>0){
							sign = new JSONArray(signDataJSon);
						}
						shape = new TrueFormShape(new JSONObject(clientPageNumStr), formDataJA,sign);
						break;
					}
				}
			}
			// Without "pages", the shape is built with empty form data.
			if(nextFlag){
				JSONArray formDataJA=new JSONArray();
				JSONArray sign = null;
				if(signDataJSon!=null && new JSONArray(signDataJSon).length()>0){
					sign = new JSONArray(signDataJSon);
				}
				shape = new TrueFormShape(new JSONObject(clientPageNumStr), formDataJA,sign);
			}
		} catch (Exception e) {
			// A parse failure is only printed, and the previous shape stays in place.
			e.printStackTrace();
		}
	}
	
	
	

	/**
	 * 设置绘制层
	 * @param shape 绘制层
	 */
	public void setData(TrueFormShape shape) {
		this.shape = shape;
	}
	
	/**
	 * 判断表单是否被编辑过
	 * @Title: isChanged
	 * @Description:表单被编辑返回true,没有修改返回false
	 * @return
	 */
	public boolean isChanged(){
		if(shape == null)
			return false;
		return shape.getChanged();
	}
	/**
	 * 按照key对汇总进行排序
	 * @param key
	 */
	public void sort(String key){
		if(shape!=null){
			shape.sort(key);
		}
	}
}
