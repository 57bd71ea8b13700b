/*
 * Holds the text blocks drawn beside signature components, each block being an optional prefix
 * line followed by a name line with its suffix. addData keys blocks by component id and either
 * creates a SignText or lets it rewrite its lines through handle, which re-runs the vertical
 * layout. Each SignText owns an ordered list of SignShape lines whose vertical offsets come from
 * summed StaticLayout heights, and drawing nests canvas transforms: the outer shape delegates,
 * SignText scales and moves to its origin, and each line shifts by its own padding. Blocks are
 * written to, and read back from, JSON whose coordinates are in web units.
 */
package cn.com.quarelor.word.shapes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import cn.com.quarelor.word.tools.ToolBox;
import cn.com.quarelor.word.util.DisplayUtilWordLib;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonGenerator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//签章，显示特别前缀的那个
public class SignTextShape extends Shape{
	/**
	 * One entry per component id while entries come only from addData.
	 */
	private List<SignText> list = new ArrayList<>();
	
	public SignTextShape() { }
	
	/**
	 * Matches blocks by component id; the loop does not stop early, so the last match wins. A
	 * known id updates that block's lines, and an unknown id appends a new block.
	 */
	public void addData(NativeComponent c,String preText,String name,String sufText){
		SignText target = null;
		for(SignText sg : list){
			if(c.getId().equals(sg.id)){
				target = sg;
			}
		}
		if(null == target){
			SignText sg = new SignText(c, preText, name, sufText);
			list.add(sg);
		}else{
			target.handle(name, preText, sufText);
		}
	}
	
	@Override
	public void draw(Canvas canvas, float scale) {
		for(SignText sg : list){
			sg.draw(canvas, scale);
		}
	}

	@Override
	public void draw(Canvas canvas, float scale, RectF r) {
		for(SignText sg : list){
			sg.draw(canvas, scale,r);
		}
	}
	
	/**
	 * Always returns true whatever the list holds, including when it is empty.
	 */
	public boolean drawBigger(Canvas canvas, RectF rect){
		for(SignText sg : list){
			sg.drawBigger(canvas, rect);
		}
		return true;
	}
	
	public boolean drawBigger(Canvas canvas, RectF rect,float bs){
		for(SignText sg : list){
			sg.drawBigger(canvas, rect,bs);
		}
		return true;
	}
	
	@Override
	public void scaleTo(float scale, RectF rect) { }

	@Override
	public void scaleEnd() { }

	@Override
	public boolean isContainPoints(float left, float top, float right,
			float bottom) {return false;}

	@Override
	public void json2Obj() {}

	@Override
	public void moveTo(float x, float y) {}

	@Override
	public JSONObject obj2Json() throws Exception {
		return null;
	}

	/**
	 * Within each block whose id matches, scans lines from the end for the last name line whose
	 * text contains name. It returns the line right before it only if that line is a prefix (sign
	 * 0); a preceding name line gives null. A match at index 0 leaves this block's scan, and the
	 * search goes on through any later block with the same id.
	 */
	public SignShape findText(String id,String name){
		for(SignText sg : list){
			if(id.equals(sg.id)){
				for(int i = sg.shapeList.size() - 1 ; i >= 0 ; i--){
					SignShape ss = sg.shapeList.get(i);
					if(ss.sign == 1 && ss.text.contains(name)){
						// Decrementing i here points it at the predecessor; the loop ends by
						// return or break, so this change never feeds back into the iteration.
						if(--i >= 0){
							SignShape nn = sg.shapeList.get(i);
							if(nn.sign == 0){
								return nn;
							}
							return null;
						}
						break;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Blocks parsed before a failing element are kept, since the exception is swallowed and the
	 * list keeps what it already holds.
	 */
	public SignTextShape(JSONArray jsonArray){
		try {
			for(int i = 0,len = jsonArray.length() ; i < len ; i++){
				list.add(new SignText(jsonArray.getJSONObject(i)));
			}
		} catch (Exception e) {
		}
	}
	
	public void obj2Json(JsonGenerator gen) throws Exception {
		for(SignText sg : list){
			sg.obj2Json(gen);
		}
	}
	
	/**
	 * One block anchored at a component's rectangle; width sets the wrap width of every line, and
	 * id links the block to its component.
	 */
	public static class SignText extends Shape{
		private float x;
		private float y;
		
		private Float width;
		private Float height;
		private String id;
		
		private List<SignShape> shapeList = new ArrayList<>();
		
		public SignText(NativeComponent c,String h,String n,String s){
			float rect[] = c.getRect();
			this.x = rect[0];
			this.y = rect[1];
			this.width = rect[2];
			this.height = rect[3];
			this.id = c.getId();
			//前缀
			if(!TextUtils.isEmpty(h)){
				// The prefix is added only when it is non-empty, so a block may start directly
				// with its name line.
				shapeList.add(new SignShape(0, h, width));
			}
			//名字
			shapeList.add(new SignShape(1, n + " " + s, width));
			// Padding is not set by the SignShape constructor, so each line's offset is assigned
			// here.
			reset();
		}
		
		//初始化数据顺便填充位置
		private void reset(){
			// Stacks lines from a top margin of 10, adding 10 more after each name line. Example:
			// a prefix 40 high and a name 20 high get paddings 10 and 50.
			int y = 10;
			for(SignShape t : shapeList){
				t.setPadding(y);
				if(t.sign == 1){
					y += 10;
				}
				y += t.getHeight();
			}
		}

		//更新已有名字的前缀和后缀，没有则追加
		public void handle(String name,String preText,String sufText){
			SignShape target = null;
			int index;
			// Searches from the end so the most recent line for this name is the one updated.
			for(index = shapeList.size() - 1 ; index >= 0 ; index--){
				SignShape t = shapeList.get(index);
				if(t.sign == 1 && t.text.contains(name)){
					target = t;
					break;
				}
			}
			if(target != null){
				int prev = index - 1;
				if(prev >= 0){
					SignShape pre = shapeList.get(prev);
					// A preceding name line (sign 1) belongs to another entry, so nothing is
					// changed before it.
					if(pre.sign == 0){
						if(!TextUtils.isEmpty(preText)){
							pre.setText(preText);
						}else{
							// An empty preText drops the existing prefix instead of blanking it.
							shapeList.remove(pre);
						}
					}
				}else if(!TextUtils.isEmpty(preText)){
					shapeList.add(0, new SignShape(0, preText, width));
				}
				target.setText(name + " " + sufText);
			}else{
				if(!TextUtils.isEmpty(preText)){
					shapeList.add(new SignShape(0, preText, width));
				}
				shapeList.add(new SignShape(1, name + " " + sufText, width));
			}
			reset();
		}
		
		@Override
		public void draw(Canvas canvas, float scale) {
			canvas.save();
			canvas.scale(scale, scale);
			// Scaling before translating puts x and y in unscaled block coordinates.
			canvas.translate(x,y);
			for(SignShape t : shapeList){
				t.draw(canvas, scale);
			}
			canvas.restore();
		}

		@Override
		public void draw(Canvas canvas, float scale, RectF r) {
			canvas.save();
			canvas.scale(scale, scale);
			canvas.translate(x - r.left,y - r.top);
			for(SignShape t : shapeList){
				t.draw(canvas, scale,r);
			}
			canvas.restore();
		}

		public boolean drawBigger(Canvas canvas, RectF rect){
			canvas.save();
			canvas.scale(FACTOR, FACTOR);
			canvas.translate(x - rect.left,y - rect.top);
			for(SignShape t : shapeList){
				t.drawBigger(canvas, rect);
			}
			canvas.restore();
			return true;
		}
		
		@Override
		public boolean drawBigger(Canvas canvas, RectF rect, float bs) {
			canvas.save();
			canvas.scale(FACTOR * bs, FACTOR * bs);
			// The canvas scale already includes bs, so the offset divides rect by bs to keep it in
			// page coordinates.
			canvas.translate(x - rect.left / bs,y - rect.top / bs);
			for(SignShape t : shapeList){
				t.drawBigger(canvas, rect, bs);
			}
			canvas.restore();
			return true;
		}
		
		@Override
		public void moveTo(float x, float y) {}

		@Override
		public JSONObject obj2Json() throws Exception {
			return null;
		}

		/**
		 * Divides by the local-to-web factor, undoing the multiplication in obj2Json(gen).
		 */
		public SignText(JSONObject obj) throws JSONException{
			this.x = Float.parseFloat(obj.getString("x"))/DisplayUtilWordLib.getScaleXLocalToWeb();
			this.y = Float.parseFloat(obj.getString("y"))/DisplayUtilWordLib.getScaleXLocalToWeb();
			this.id = obj.getString("id");
			this.width = Float.parseFloat(obj.getString("width"))/DisplayUtilWordLib.getScaleXLocalToWeb();
			this.height = Float.parseFloat(obj.getString("height"))/DisplayUtilWordLib.getScaleXLocalToWeb();
			
			JSONArray array = obj.getJSONArray("datas");
			// A local y hides the field here, which is why the field is assigned through this.y
			// above; the loop repeats reset's stacking rule.
			int y = 10;
			for(int i = 0 ; i < array.length() ; i++){
				SignShape shape = new SignShape(array.getJSONObject(i), this.width);
				shape.setPadding(y);
				if(shape.sign == 1){
					y += 10;
				}
				y += shape.getHeight();
				this.shapeList.add(shape);
			}
		}

		public void obj2Json(JsonGenerator gen) throws Exception {
			gen.writeStartObject();
			gen.writeNumberField("x", x * DisplayUtilWordLib.getScaleXLocalToWeb());
			gen.writeNumberField("y", y * DisplayUtilWordLib.getScaleXLocalToWeb());
			gen.writeNumberField("width", width * DisplayUtilWordLib.getScaleXLocalToWeb());
			gen.writeNumberField("height", height * DisplayUtilWordLib.getScaleXLocalToWeb());
			gen.writeStringField("id", id);
			gen.writeArrayFieldStart("datas");
			for(SignShape t : shapeList){
				t.obj2Json(gen);
			}
			gen.writeEndArray();
			
			gen.writeEndObject();
		}

		@Override
		public void json2Obj() {}

		@Override
		public boolean isContainPoints(float left, float top, float right,
				float bottom) {return false;}

		@Override
		public void scaleEnd() {}

		@Override
		public void scaleTo(float scale, RectF rect) {}
	}
	
	//上方下方的文字
	public static class SignShape extends Shape{
		private String text;
		private int padding;
		private int sign;//0：没有签章这边的，1：有签章这边的
		private float width;
		private StaticLayout layout;
		
		public SignShape(int sign,String t,float w){
			this.width = w;
			this.sign = sign;
			this.text = t;
			// The layout is built at once, so text and width must be set before this call.
			initLayout();
		}
		
		/**
		 * Copies the shared paint so that the size, weight and color changes stay local. The
		 * StaticLayout wraps at the width truncated to an int, with a spacing multiplier of 0 plus
		 * the text size added, so line spacing comes from the text size.
		 */
		private void initLayout(){
			Paint tp = ToolBox.getInstance().getTextPaint();
			TextPaint textPaint = new TextPaint(tp);
			textPaint.setTextSize(ToolBox.getInstance().getTextSize());
			textPaint.setFakeBoldText(false);
			textPaint.setColor(Color.BLACK);
			layout = new StaticLayout(text, textPaint, (int)width, Layout.Alignment.ALIGN_NORMAL, 0,ToolBox.getInstance().getTextSize(),true);
		}
		
		@Override
		public void draw(Canvas canvas, float scale) {
			canvas.save();
			if(sign == 0){
				canvas.translate(0, padding);
			}else{
				// Name lines are indented by the measured width of one character, while prefix
				// lines stay flush left.
				float space = Shape.paint.measureText("环",0,1);
				canvas.translate(space, padding);
			}
			layout.draw(canvas);
			canvas.restore();
		}

		@Override
		public boolean drawBigger(Canvas canvas, RectF rect){
			canvas.save();
			if(sign == 0){
				canvas.translate(0, padding);
			}else{
				float space = Shape.paint.measureText("环",0,1);
				canvas.translate(space, padding);
			}
			layout.draw(canvas);
			canvas.restore();
			return true;
		}
		
		@Override
		public boolean drawBigger(Canvas canvas, RectF rect, float bs) {
			canvas.save();
			if(sign == 0){
				canvas.translate(0, padding);
			}else{
				float space = Shape.paint.measureText("环",0,1);
				canvas.translate(space, padding);
			}
			layout.draw(canvas);
			canvas.restore();
			return true;
		}
		
		/**
		 * Gives 0 for a missing layout so that stacking still works.
		 */
		public int getHeight(){
			if(this.layout == null){
				return 0;
			}
			return this.layout.getHeight();
		}
		
		public void setPadding(int padding) {
			this.padding = padding;
		}
		
		public String getText() {
			return text;
		}

		/**
		 * Rebuilds the layout, since drawing and height read it rather than text.
		 */
		public void setText(String text) {
			this.text = text;
			initLayout();
		}

		@Override
		public void draw(Canvas canvas, float scale, RectF r) {
			canvas.save();
			if(sign == 0){
				canvas.translate(0, padding);
			}else{
				float space = Shape.paint.measureText("环",0,1);
				canvas.translate(space, padding);
			}
			layout.draw(canvas);
			canvas.restore();
		}

		@Override
		public JSONObject obj2Json() throws Exception {
			return null;
		}
		
		/**
		 * Padding stays 0 here; the caller sets it.
		 */
		public SignShape(JSONObject obj,float w) throws JSONException {
			this.width = w;
			this.sign = obj.getInt("sign");
			this.text = obj.getString("text");
			initLayout();
		}

		@Override
		public void obj2Json(JsonGenerator gen) throws Exception {
			gen.writeStartObject();
			gen.writeNumberField("sign", sign);
			gen.writeStringField("text", text);
			gen.writeEndObject();
		}

		@Override
		public void json2Obj() { }
		
		public void moveTo(float x, float y) {}

		@Override
		public boolean isContainPoints(float left, float top, float right,
				float bottom) {return false;}

		@Override
		public void scaleEnd() {}

		@Override
		public void scaleTo(float scale, RectF rect) {}
		
	}
}
