/*
 * Holds a sound recording's integer position, name and time. It is read from JSON x, y and name
 * with a scale factor and streamed out as a fixed "sound" entry. Drawing, scaling, json2Obj and
 * hit testing do nothing, obj2Json() returns null, and moveTo shifts both the position and
 * shapeSize.
 */
package cn.com.quarelor.word.shapes;

import android.graphics.Canvas;
import android.graphics.RectF;

import cn.com.quarelor.word.util.DisplayUtilWordLib;

import org.codehaus.jackson.JsonGenerator;
import org.json.JSONObject;

public class MoveRecord extends Shape {

    private int x;
    private int y;
    private String name;
    private String time;

    public MoveRecord() {
        super();
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    @Override
    public void draw(Canvas canvas, float f) {

    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public boolean isContainPoints(float left, float top, final float right,
                                   final float bottom) {
        return false;
    }

    @Override
    public void json2Obj() {
    }

    @Override
    public void moveTo(float xc, float yc) {
        // Compound assignment casts back to int and truncates: x 10 moved by 2.7 becomes 12, while
        // shapeSize keeps the full 2.7.
        this.x += xc;
        this.y += yc;
        shapeSize.left += xc;
        shapeSize.right += xc;
        shapeSize.top += yc;
        shapeSize.bottom += yc;
    }

    @Override
    public void obj2Json(JsonGenerator js) throws Exception {
        if (isErased) {
            return;
        }
        js.writeStartObject();
        // x is converted with the X factor and y with the Y factor.
        js.writeNumberField("x", x * DisplayUtilWordLib.getScaleXLocalToWeb());
        js.writeNumberField("y", y * DisplayUtilWordLib.getScaleYLocalToWeb());
        js.writeStringField("type", "sound");
        js.writeStringField("name", name);
        js.writeNumberField("isWrite", 1);
        // Writes the current date, not the stored time field.
        js.writeStringField("time", DisplayUtilWordLib.getCurrentDate());
        js.writeEndObject();
    }

    @Override
    public void scaleTo(float f, RectF rect) {
    }

    @Override
    public void scaleEnd() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public MoveRecord(JSONObject js, float scaleRate) {
        try {
            x = (int) (js.getDouble("x") * scaleRate);
            y = (int) (js.getDouble("y") * scaleRate);

            // A missing x, y or name ends parsing silently; values read before it stay, and name
            // stays null.
            name = js.getString("name");
        } catch (Exception e) {
        }
    }

    @Override
    public JSONObject obj2Json() throws Exception {
        return null;
    }
}
