/*
 * Holds only a text string read from or written to JSON; it draws nothing, cannot be moved, scaled
 * or hit, and serializes just that field.
 */
package cn.com.quarelor.word.shapes;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.codehaus.jackson.JsonGenerator;
import org.json.JSONObject;

public class TrueTextShape extends Shape {
	
	private String text;

	public TrueTextShape() {

	}
	
	public TrueTextShape(JSONObject textObject) {
		try {
			// A missing text field becomes an empty string.
			text = textObject.has("text") ? textObject.getString("text") : "";
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void draw(Canvas canvas, float scale) {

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
		// Writes only a field, with no start or end of an object, so the caller must already have
		// an object open.
		jsonGeneratorObj.writeStringField("text", text);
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
		object.put("text", text);
		return object;
	}
}
