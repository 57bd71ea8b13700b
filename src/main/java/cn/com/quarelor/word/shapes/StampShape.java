/*
 * Draws a stamp image decoded from base64 data, tinted with a color from its color code and shrunk
 * into a thumbnail. Objects come either from a JSON record through the JSONObject constructor or
 * from setData, which marks the shape as a seal. Each draw variant saves and transforms the
 * canvas, and drawBase64 performs the matching restore, so it must follow a save. transformScreen
 * rescales the geometry and regenerates the bitmap, and the two obj2Json methods write the record
 * with positions converted to web units.
 */
package cn.com.quarelor.word.shapes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.util.DisplayMetrics;

import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.util.DisplayUtilWordLib;

import org.codehaus.jackson.JsonGenerator;
import org.json.JSONObject;

public class StampShape extends Shape {
	
	private String name;// stamp_name
	private String sn;
	private String owner;// stamp_owner
	private String stampId;
	private String creator;// stamp_creator
	private String data;// stamp_data，base64编码图片
	private String time;// stamp_time
	private String assignId;
	private float x;// stamp_x
	private float y;// stamp_y
	/**
	 * Integer sizes that stampCm2Px turns into width and height.
	 */
	private int widthFac; // stamp_width
	private int heightFac;// stamp_height
	private int color;// 0.黑1.红2.蓝

	private Bitmap bitmap;
	/**
	 * Pixel size; the bitmap is 30 smaller in each direction, while contains uses this full size.
	 */
	private double width;
	private double height;
	
	private boolean sealFlag;//是否是签章
	
	private int realColor;
	
	private Paint stampPaint;


	public StampShape(int style, float rate) {
		super(style, rate);
	}
	
	public StampShape(){}
	
	/**
	 * Rebuilds the bitmap from data if it has been recycled, then draws it at x, y. The restore
	 * closes the save made by the calling draw method.
	 */
	private void drawBase64(Canvas canvas){
		if(bitmap.isRecycled()){
			bitmap = null;
			// realColor must already be set, as it is on both construction paths.
			this.bitmap = ThumbnailUtils.extractThumbnail(DisplayUtilWordLib.base64ToBitmap(data, realColor), (int)width - 30, (int)height - 30);
		}
		if(stampPaint == null){
			stampPaint = new Paint();
			stampPaint.setAlpha(250);
		}
		canvas.drawBitmap(bitmap, x, y, stampPaint);
		canvas.restore();
	}

	@Override
	public void draw(Canvas canvas, float scale) {
		if(bitmap == null) return;
		canvas.save();
		canvas.scale(scale, scale);
		drawBase64(canvas);
	}

	@Override
	public void draw(Canvas canvas, float scale, RectF rectF) {
		if(bitmap == null) return;
		canvas.save();
		// Translating by -left*scale before scaling equals scaling first and then translating by
		// -left, so the rectangle's corner becomes the origin.
		canvas.translate(-rectF.left * scale, -rectF.top * scale);
		canvas.scale(scale, scale);
		drawBase64(canvas);
	}

	@Override
	public boolean drawBigger(Canvas canvas, RectF rect) {
		if(bitmap == null) return false;
		canvas.save();
		canvas.translate(-rect.left * FACTOR, -rect.top * FACTOR);
		canvas.scale(FACTOR, FACTOR);
		drawBase64(canvas);
		return true;
	}

	@Override
	public JSONObject obj2Json() throws Exception {
		JSONObject stamp = new JSONObject();
		stamp.put("assign_id", assignId);
		stamp.put("stamp_color", color);
		stamp.put("stamp_creator", creator);
		stamp.put("stamp_data", data);
		stamp.put("stamp_height", heightFac);
		stamp.put("stamp_id", stampId);
		stamp.put("stamp_name", name);
		stamp.put("stamp_owner", owner);
		stamp.put("stamp_sn", sn);
		stamp.put("stamp_time", time);
		stamp.put("stamp_width", widthFac);
		stamp.put("stamp_x", (int)(x * DisplayUtilWordLib.getScaleXLocalToWeb()));
		stamp.put("stamp_y", (int)(y * DisplayUtilWordLib.getScaleXLocalToWeb()));
		stamp.put("type", TOP_TEXT);
		return stamp;
	}

	/**
	 * Any failure is only printed, which leaves bitmap null, and the draw methods then skip
	 * drawing.
	 */
	public StampShape(JSONObject obj,float scale){
		try {
			this.assignId = obj.getString("assign_id");
			this.color = obj.getInt("stamp_color");
			this.creator = obj.getString("stamp_creator");
			this.data = obj.getString("stamp_data");
			this.stampId = obj.getString("stamp_id");
			this.name = obj.getString("stamp_name");
			this.owner = obj.getString("stamp_owner");
			this.sn = obj.getString("stamp_sn");
			this.time = obj.getString("stamp_time");
			// Positions are scaled by the caller's factor, not by the web factor used on output.
			this.x = (float) (obj.getDouble("stamp_x") * scale);
			this.y = (float) (obj.getDouble("stamp_y") * scale);
			this.heightFac = obj.getInt("stamp_height");
			this.widthFac = obj.getInt("stamp_width");
			this.width = DisplayUtilWordLib.stampCm2Px(widthFac,MyApplication.getContext());
			this.height = DisplayUtilWordLib.stampCm2Px(heightFac,MyApplication.getContext());
			// Code 0 gives black, 1 red and any other value blue, all at alpha 196.
			if(this.color == 0){
				realColor = Color.argb(196, 0, 0, 0);
			}else if(1 == this.color){
				realColor = Color.argb(196, 255, 0, 0);
			}else{
				realColor = Color.argb(196, 0, 0, 255);	
			}
			this.strokeWidth = 18f;
			this.bitmap = ThumbnailUtils.extractThumbnail(DisplayUtilWordLib.base64ToBitmap(data, realColor), (int)width - 30, (int)height - 30);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void json2Obj() {
	}

	@Override
	public boolean contains(float x, float y) {
		RectF rectF = new RectF();
		rectF.set(this.x, this.y, (float)(this.x + this.width), (float)(this.y + this.height));
		if (rectF.contains(x, y)){
			return true;
		}else {
			return false;
		}
	}

	@Override
	public boolean isContainPoints(float left, float top, float right,
			float bottom) {
		return false;
	}

	@Override
	public void moveTo(float x, float y) {
		
	}

	/**
	 * Places a seal on a layout 1024 units wide: for a 2048-pixel-wide display the rate is 2, so x
	 * = 100 becomes 200. The full-size decoded bitmap is recycled once the thumbnail exists.
	 */
	public void setData(int widthCm,int heightCm,int x,int y,String data){
		// Marks a seal, which the streaming obj2Json then skips.
		this.sealFlag = true;
		DisplayMetrics metrics = MyApplication.getDispalyMetrics();
		float rate = metrics.widthPixels / 1024F;
		this.realColor = Color.argb(196, 255, 0, 0);
		this.x = x * rate;
		this.y = y * rate;
		this.data = data;
		this.bitmap = DisplayUtilWordLib.base64ToBitmap(data, realColor);
		this.width = DisplayUtilWordLib.stampCm2Px(widthCm, MyApplication.getContext());
		this.height = DisplayUtilWordLib.stampCm2Px(heightCm, MyApplication.getContext());
		Bitmap bit = ThumbnailUtils.extractThumbnail(bitmap, (int)width - 30, (int)height - 30);
		this.bitmap.recycle();
		this.bitmap = null;
		this.bitmap = bit;
		this.strokeWidth = 18f;
	}

	@Override
	public void scaleTo(float scale, RectF rect) {
	}

	@Override
	public void scaleEnd() {
	}
	
	private static final String TOP_TEXT = "stamp";

	/**
	 * Scales the geometry by y/x, so going from 1080 to 720 multiplies by two thirds. The bitmap
	 * is regenerated at the new size only if one existed.
	 */
	@Override
	public void transformScreen(float x, float y) {
		this.x = this.x / x * y;
		this.y = this.y / x * y;
		this.width = this.width / x * y;
		this.height = this.height / x * y;
		if(null != bitmap){
			bitmap.recycle();
			bitmap = null;
			this.bitmap = ThumbnailUtils.extractThumbnail(DisplayUtilWordLib.base64ToBitmap(data, realColor), (int)this.width - 30, (int)height - 30);
		}
	}

	@Override
	public void obj2Json(JsonGenerator gen) throws Exception {
		if(this.sealFlag){
			return;
		}
		gen.writeStartObject();
		gen.writeStringField("assign_id", assignId);
		gen.writeNumberField("stamp_color", color);
		gen.writeStringField("stamp_creator", creator);
		gen.writeStringField("stamp_data", data);
		gen.writeNumberField("stamp_height", heightFac);
		gen.writeStringField("stamp_id", stampId);
		gen.writeStringField("stamp_name", name);
		gen.writeStringField("stamp_owner", owner);
		gen.writeStringField("stamp_sn", sn);
		gen.writeStringField("stamp_time", time);
		gen.writeNumberField("stamp_width", widthFac);
		gen.writeNumberField("stamp_x", (int)(x * DisplayUtilWordLib.getScaleXLocalToWeb()));
		gen.writeNumberField("stamp_y", (int)(y * DisplayUtilWordLib.getScaleXLocalToWeb()));
		gen.writeStringField("type", TOP_TEXT);
		gen.writeEndObject();
		
	}
}
