/*
 * Draws a block of text at an integer position, using strokeWidth as the font size and wrapping it
 * with a StaticLayout to the display width times the draw scale. Every draw works on a fresh
 * TextPaint copied from the shared ToolBox text paint, then saves the canvas, translates it, draws
 * the layout and restores it, so neither the shared paint nor the canvas state is left changed.
 * Position and size are written multiplied by the local-to-web scale and read back multiplied by
 * the caller's scale. Moving and scaling do nothing, and hit tests by points always miss.
 */
package cn.com.quarelor.word.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;

import cn.com.quarelor.word.R;
import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.tools.ToolBox;
import cn.com.quarelor.word.util.DisplayUtilWordLib;

import org.codehaus.jackson.JsonGenerator;
import org.json.JSONObject;

public class TextShape extends Shape {

	/**
	 * Stored as ints, so the JSON constructor truncates: startX 12.9 at scale 1 becomes 12.
	 */
	private int x;
	private int y;
	private String text;
	/**
	 * Set to the current date by setText(text, x, y) or read from JSON; setText(value) leaves it
	 * unchanged.
	 */
	private String time;

	public TextShape(int color, float strokeWidth) {
		super(color, strokeWidth);
	}

	@Override
	public void draw(Canvas canvas, float scale) {
		Paint p = ToolBox.getInstance().getTextPaint();
		// The copy keeps setTextSize and setColor from changing the shared paint.
		TextPaint tp = new TextPaint(p);
		tp.setTextSize(strokeWidth * scale);
		tp.setColor(this.color);
		int currentPage = MyApplication.getDispalyMetrics().widthPixels;
		// The wrap width is the screen width in pixels times scale, e.g. 1080 * 0.5 = 540, with
		// lines spaced at 1.7 times the font height.
		StaticLayout layout = new StaticLayout(text, tp, (int)(currentPage * scale), Alignment.ALIGN_NORMAL, 1.7F, 0.0F, true);
		canvas.save();
		canvas.translate(x * scale, y * scale);
		layout.draw(canvas);
		canvas.restore();
	}
	
	@Override
	public boolean drawBigger(Canvas canvas, RectF bound) {
		Paint p = ToolBox.getInstance().getTextPaint();
		TextPaint tp = new TextPaint(p);
		tp.setTextSize(strokeWidth * FACTOR);
		tp.setColor(this.color);
		int currentPage = MyApplication.getDispalyMetrics().widthPixels;
		StaticLayout layout = new StaticLayout(text, tp, (int)(currentPage * FACTOR), Alignment.ALIGN_NORMAL, 1.7F, 0.0F, true);
		canvas.save();
		// The position is made relative to the bound before scaling: x 120 with bound.left 100 is
		// drawn at 20 * FACTOR.
		canvas.translate((x - bound.left) * FACTOR, (y - bound.top) * FACTOR);
		layout.draw(canvas);
		canvas.restore();
		return true;
	}

	public String getText() {
		return text;
	}

	@Override
	public void json2Obj() {
	}

	@Override
	public boolean isContainPoints(float x, float y, float x2, float y2) {
		return false;
	}

	@Override
	public void moveTo(float px, float py) {

	}

	@Override
	public void obj2Json(JsonGenerator jsonGeneratorObj) throws Exception {
		jsonGeneratorObj.writeStartObject();
		// This streaming form writes startX and startY as numbers with no time, while the
		// JSONObject form writes them as formatted strings and adds isbold 0 and time.
		jsonGeneratorObj.writeNumberField("startX", x * DisplayUtilWordLib.getScaleXLocalToWeb());
		jsonGeneratorObj.writeNumberField("startY", y * DisplayUtilWordLib.getScaleXLocalToWeb());
		jsonGeneratorObj.writeNumberField("size", strokeWidth * DisplayUtilWordLib.getScaleXLocalToWeb());
		jsonGeneratorObj.writeStringField("text", text);
		jsonGeneratorObj.writeStringField("type", "alltext");
		jsonGeneratorObj.writeEndObject();
	}

	public void setText(String value) {
		this.text = value;
	}

	

	@Override
	public void scaleEnd() {

	}

	@Override
	public void scaleTo(float scale, RectF bound) {

	}

	@Override
	public JSONObject obj2Json() throws Exception {
		JSONObject object = new JSONObject();
		object.put("startX", decimalFormat.format(x * DisplayUtilWordLib.getScaleXLocalToWeb()));
		object.put("startY", decimalFormat.format(y * DisplayUtilWordLib.getScaleXLocalToWeb()));
		object.put("size", strokeWidth * DisplayUtilWordLib.getScaleXLocalToWeb());
		object.put("text", text);
		object.put("isbold", 0);
		object.put("type", "alltext");
		object.put("time", time);
		return object;
	}
	
	public TextShape(JSONObject textObject, float scale) {
		try {
			// Reads startX and startY as doubles but size as a string, all multiplied by scale; a
			// failure part way leaves the later fields at their defaults.
			x = (int) (textObject.getDouble("startX") * scale);
			y = (int) (textObject.getDouble("startY") * scale);
			strokeWidth = Float.parseFloat(textObject.getString("size")) * scale;
			text = textObject.getString("text");
			// The color always comes from the app's text color resource, not from the JSON.
			this.color = MyApplication.getContext().getResources().getColor(R.color.word_text_dark);
			// Without a time field, time stays null.
			if(!textObject.isNull("time")){
				this.time = textObject.getString("time");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void draw(Canvas canvas, float scale, RectF rectF) {
		Paint p = ToolBox.getInstance().getTextPaint();
		TextPaint tp = new TextPaint(p);
		tp.setTextSize(strokeWidth * scale);
		tp.setColor(this.color);
		int currentPage = MyApplication.getDispalyMetrics().widthPixels;
		StaticLayout layout = new StaticLayout(text, tp, (int)(currentPage * scale), Alignment.ALIGN_NORMAL, 1.7F, 0.0F, true);
		canvas.save();
		canvas.translate((x - rectF.left )* scale, (y - rectF.top) * scale);
		layout.draw(canvas);
		canvas.restore();
	}
	
	public void setText(String text, int x, int y) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.time = DisplayUtilWordLib.getCurrentDate();
	}
}
