/*
 * Parses a JSON form layout into a tree of paragraphs, line breaks, tables, rows, cells, word runs
 * and input boxes, paints that tree onto an Android canvas, and writes it back to JSON. The
 * constructor builds the tree once. Each draw pass resets the shared cursorY to 0, and every node
 * paints at the current cursorY and may advance it by its height, so nodes must draw in document
 * order. Input boxes register themselves in editMap by id while being built and refresh their
 * rects on every draw, so containsEditRect only gives useful matches after a draw. Layout is in
 * design units whose full width is BASE_SIZE; the RectF draw scales them to the screen, and
 * rConvertSize maps touch points back.
 */
package cn.com.quarelor.word.shapes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.tools.ToolBox;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.JsonGenerator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表单
 */
public class FormShape extends Shape {
	/**
	 * Read from "version" and written back unchanged by obj2Json.
	 */
	private String version;
	/**
	 * Top-level nodes in page order. A slot stays null when its "type" is not p, br or table, and
	 * every loop over this array skips nulls.
	 */
	private BaseForm[] forms;
	/**
	 * Fixed text size for both input box types, independent of the design's font sizes.
	 */
	public static final int TEXT_SIZE = 18;
	/**
	 * Running vertical position in design units, shared by every nested node during a draw; nodes
	 * add their heights to it and cells move it back when they finish.
	 */
	private int cursorY;
	/**
	 * Design width from the JSON "width" key; the scale between design units and screen pixels is
	 * screenWidth / BASE_SIZE.
	 */
	private int BASE_SIZE;
	/**
	 * Shared by every word run and input box. Each one sets the size and color it needs before
	 * measuring or drawing, because the paint keeps the previous node's settings.
	 */
	private TextPaint textPaint;
	/**
	 * Shared stroke paint for table and cell borders; color and width are set just before each
	 * line.
	 */
	private Paint borderPaint;
	/**
	 * Raised when box text or the frame flag changes and cleared at the end of the scaled draw,
	 * telling callers a redraw is due.
	 */
	private boolean isChanged = false;
	/**
	 * Screen width in pixels read at construction; it is the target width for the design-to-screen
	 * scale.
	 */
	private int screenWidth;
	/**
	 * Dashed 1px black stroke that outlines input boxes while showInputFlag is set.
	 */
	private Paint editPaint;
	private int topY;
	private int totalHeight;
	/**
	 * Input boxes keyed by JSON id, filled by the TextForm and TextareaForm constructors. A
	 * repeated id keeps only the box built last for hit testing.
	 */
	private Map<String, EditRect> editMap = new HashMap<String, EditRect>();
	/**
	 * When true, TextForm and TextareaForm outline their rects with editPaint.
	 */
	private boolean showInputFlag;

	/**
	 * Canvas scale of the last scaled draw: the caller's scale times screenWidth / BASE_SIZE.
	 */
	private float mScale = 1;
	private int width;
	/**
	 * Reset to the left margin distance by each draw entry point.
	 */
	private int cursorX;
	/**
	 * Scratch start x written by each PForm constructor before it lays out its children; it is
	 * shared, so its value holds only during that constructor.
	 */
	private int leftX;
	private int baseTop;
	/**
	 * Left margin from "distance". It is passed to every top-level table as its margin and also
	 * reused as the starting cursorX.
	 */
	private int distance;
	/**
	 * Like tr_height below, this is stored only so obj2Json can write it back.
	 */
	private int distance_vertical;
	private int tr_height;
	/**
	 * Horizontal inset in design units that WordForm adds for left-aligned text and subtracts for
	 * right-aligned text.
	 */
	private static final int TEXT_PADING = 4;

	@SuppressWarnings("deprecation")
	public FormShape(JSONObject obj) {
		// Any parse failure is caught below and only printed. If the error comes before "page" is
		// read, forms stays null; otherwise the slots built so far are kept.
		try {
			textPaint = new TextPaint();
			textPaint.setAntiAlias(true);
			borderPaint = new Paint();
			borderPaint.setAntiAlias(true);
			editPaint = new Paint();
			editPaint.setStrokeWidth(1.0f);
			editPaint.setColor(0xff000000);
			editPaint.setStyle(Paint.Style.STROKE);
			editPaint.setAntiAlias(true);
			// Dash pattern of 5 units on and 5 units off, starting 1 unit into the pattern.
			editPaint.setPathEffect(new DashPathEffect(new float[] { 5, 5, 5,
					5 }, 1));
			baseTop = MyApplication.getPaddingTop();
			DisplayMetrics dispalyMetrics = MyApplication.getDispalyMetrics();
			screenWidth = dispalyMetrics.widthPixels;
			// All of these keys are required; getInt and getString throw when a key is absent,
			// which ends the parse at that point.
			BASE_SIZE = obj.getInt("width");
			distance = obj.getInt("distance");
			distance_vertical = obj.getInt("distance_vertical");
			tr_height = obj.getInt("tr_height");
			version = obj.getString("version");
			JSONArray page = obj.getJSONArray("page");
			forms = new BaseForm[page.length()];
			int length = page.length();
			for (int i = 0; i < length; i++) {
				JSONObject optJSONObject = page.getJSONObject(i);
				String optString = optJSONObject.getString("type");
				// Each entry names the key that holds its body, e.g. {"type":"p","p":{...}}; an
				// unknown type leaves a null slot.
				if ("p".equals(optString)) {
					forms[i] = new PForm(optJSONObject.getJSONObject(optString),
							null);
				} else if ("br".equals(optString)) {
					forms[i] = new BrForm(optJSONObject.getInt(optString));
				} else if ("table".equals(optString)) {
					// Top-level tables align within the full design width and are shifted right by
					// the margin distance.
					forms[i] = new TableForm(optJSONObject
							.getJSONObject(optString), distance, BASE_SIZE, 0);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Returns the integer in the first space-separated token that contains "px", e.g. "2px solid"
	 * gives 2. It returns 1 when no token has "px" or the number fails to parse, as with "1.5px".
	 */
	private int getPx(String border) {
		try {
			String[] str = border.split(" ");
			for (int i = 0; i < str.length; i++) {
				if (str[i].contains("px")) {
					return Integer.parseInt(str[i].replace("px", ""));
				}
			}
		} catch (Exception e) {
			return 1;
		}
		return 1;
	}

	private void setCursorX(int value) {
		this.cursorX = value;
	}

	private void setCursorY(int value) {
		this.cursorY = value;
	}

	/**
	 * 判断参数的坐标是不是在可输入的范围内
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	public EditRect containsEditRect(float x, float y) {
		// Touch coordinates are mapped back by the inverse width ratio only, then tested against
		// the rects from the last draw. When boxes overlap, the first match in HashMap iteration
		// order wins.
		int tranX = (int) rConvertSize(x);
		int tranY = (int) rConvertSize(y);
		for (EditRect rect : editMap.values()) {
			if (rect.getRect().contains(tranX, tranY)) {
				return rect;
			}
		}
		return null;
	}

	/**
	 * 逆运算size，分屏中的坐标点转成，分发前的
	 * 
	 * @param size
	 * @return
	 */
	public float rConvertSize(float size) {
		// Inverse of convertSize(float): with BASE_SIZE 800 and screenWidth 1080, a screen value
		// of 540 maps to 400.
		return size * BASE_SIZE / screenWidth;
	}

	/**
	 * resultX = value/BASE_SIZE*screenWidth
	 * 
	 * @param size 最初设计图给出的数值
	 * @return 转到现在机器的数值
	 */
	public float convertSize(float size) {
		// Uses float division, so 400 with BASE_SIZE 800 and screenWidth 1080 gives 540.
		return size / BASE_SIZE * screenWidth;
	}

	private int convertSize(int size) {
		return size;
	}

	/**
	 * WordForm passes every font size through here and gets it back unchanged, so font sizes are
	 * in design units and scale with the canvas.
	 */
	private int convertTextSize(int size) {
		return size;
	}

	public boolean getChanged() {
		return isChanged;
	}

	public void setChanged(boolean flag) {
		isChanged = flag;
	}

	/**
	 * 绘制表格
	 * 
	 * @param canvas
	 * @param scale
	 */
	@Override
	public void draw(Canvas canvas, float scale, RectF rectf) {
		// Example: scale 1, BASE_SIZE 800 and screenWidth 1080 give a canvas scale of 1.35.
		mScale = convertSize(scale);
		// Both cursors are reset before each pass because every node advances cursorY from
		// whatever value it finds.
		setCursorX(distance);
		setCursorY(0);

		canvas.save();
		// The translate comes before the scale, so rectf is in screen pixels while everything
		// drawn after the scale is in design units.
		canvas.translate(-rectf.left, -rectf.top);
		canvas.scale(mScale, mScale);

		for (BaseForm form : forms) {
			if (form != null) {
				form.draw(canvas);
			}
		}
		// Restoring undoes the translate and scale, so later drawing on the same canvas is
		// unaffected.
		canvas.restore();
		setChanged(false);
	}

	@Override
	public void draw(Canvas canvas, float scale) {
		// Paints the tree at the canvas's current transform; the scale argument is not applied and
		// isChanged is left as it is.
		setCursorX(distance);
		setCursorY(0);
		for (BaseForm form : forms) {
			if (form != null) {
				form.draw(canvas);
			}
		}

	}

	@Override
	public void json2Obj() {

	}

	@Override
	public JSONObject obj2Json() throws Exception {
		// Writes the same top-level keys the constructor reads, so the output can be parsed again.
		JSONObject obj = new JSONObject();
		obj.put("version", version);
		obj.put("width", BASE_SIZE);
		obj.put("distance", distance);
		obj.put("distance_vertical", distance_vertical);
		obj.put("tr_height", tr_height);
		obj.put("page", getFormArray(forms));
		return obj;
	}

	/**
	 * Appends entries in order. Null slots are left out, so later entries move up.
	 */
	public JSONArray getFormArray(BaseForm[] forms) throws JSONException {
		JSONArray array = new JSONArray();
		// A null array yields an empty JSONArray; Caption, PForm and TdForm hold null here when
		// they had no values.
		if (forms == null) {
			return array;
		}
		int length = forms.length;
		for (int i = 0; i < length; i++) {
			if (forms[i] != null) {
				array.put(forms[i].obj2Json());
			}
		}
		return array;
	}

	@Override
	public void obj2Json(JsonGenerator g) throws Exception {

	}

	@Override
	public boolean isContainPoints(float x, float y, float left, float bottom) {
		return false;
	}

	@Override
	public void moveTo(float dx, float dy) {

	}

	@Override
	public void scaleEnd() {

	}

	@Override
	public void scaleTo(float scale, RectF bound) {

	}

	@Override
	public void transformScreen(float deltaX, float deltaY) {

	}

	/**
	 * Returns cursorY, which equals the drawn height only right after a draw pass has finished.
	 */
	public int getTotalHeight() {
		return cursorY;
	}

	@Override
	public boolean drawBigger(Canvas canvas, RectF bound) {
		// Runs the same unscaled pass as draw(Canvas, float), ignores bound, and always returns
		// false.
		setCursorX(distance);
		setCursorY(0);
		for (BaseForm form : forms) {
			if (form != null) {
				form.draw(canvas);
			}
		}
		return false;
	}

	/**
	 * Raises isChanged so the next redraw shows or hides the dashed frames.
	 */
	public void setShowEditFlag(boolean flag) {
		showInputFlag = flag;
		setChanged(true);
	}

	private void showFormEdit() {
	}

	/**
	 * 可输入的区域
	 */
	public interface EditRect {
		/**
		 * Contract for input boxes kept in editMap. The rect is in design units and is recomputed
		 * on each draw.
		 */
		Rect getRect();

		String getText();

		String getType();

		void setHeight(int height);

		void setText(String text);

		void setWidth(int width);
	}

	/***
	 * 一个表单的基本形态
	 * 
	 */
	private interface BaseForm {
		/**
		 * Contract for every node in the tree. draw paints at the shared cursorY, and each node
		 * decides whether it advances it.
		 */
		public void draw(Canvas canvas);

		public JSONObject obj2Json() throws JSONException;

		public void setHeight(int height);

		public int getHeight();

		public int getWidth();

		public int getLeft();

		public int getTop();

		public int getOffHeight();
	}

	/**
	 * 普通模块
	 * 
	 * 
	 */
	private abstract class ABSForm implements BaseForm {

		/**
		 * ABSForm supplies no-op defaults, so subclasses override only what they use; getHeight,
		 * getWidth, getLeft, getTop and getOffHeight return 0 unless overridden.
		 */
		@Override
		public void draw(Canvas canvas) {

		}

		@Override
		public int getHeight() {
			return 0;
		}

		@Override
		public int getLeft() {
			return 0;
		}

		@Override
		public int getTop() {
			return 0;
		}

		@Override
		public int getWidth() {
			return 0;
		}

		@Override
		public int getOffHeight() {
			return 0;
		}

		public void setHeight(int height) {

		}
	}

	/**
	 * Fixed-size block that inherits the no-op draw. It only reserves width in cell layout and
	 * returns its source JSON unchanged.
	 */
	private class SpanForm extends ABSForm {
		private JSONObject obj;
		private int left;
		private int height;
		private int width;

		public SpanForm(JSONObject form, int left) throws JSONException {
			this.left = left;
			this.obj = form;
			height = form.getInt("height");
			width = form.getInt("width");
		}

		public int getHeight() {
			return height;
		}

		public JSONObject obj2Json() throws JSONException {
			return obj;
		}

		public int getWidth() {
			return width;
		}
	}

	/**
	 * 
	 * 段落
	 * 
	 */
	private class PForm extends ABSForm {
		/**
		 * A paragraph lays out words and input boxes left to right; its height comes from JSON.
		 */
		private int height;
		private BaseForm[] forms;
		/**
		 * Null for a top-level paragraph, or the Caption that contains it. It decides the
		 * paragraph's width and whether the paragraph advances cursorY.
		 */
		private BaseForm fatherForm;
		/**
		 * Optional "padding-top". It is added to cursorY before the children draw and is not taken
		 * back.
		 */
		private int padding;

		public PForm(JSONObject form, BaseForm fatherForm)
				throws JSONException {
			this.fatherForm = fatherForm;
			height = form.getInt("height");
			if (!form.isNull("padding-top")) {
				padding = form.getInt("padding-top");
			}
			if (form.isNull("values")) {
				return;
			}
			JSONArray values = form.getJSONArray("values");
			if (values.length() == 0) {
				return;
			}
			// Top-level paragraphs start at x 0. A caption paragraph starts where a parent-width
			// block centred in BASE_SIZE begins, e.g. BASE_SIZE 800 and caption width 600 give
			// 100.
			if (fatherForm == null) {
				leftX = 0;
			} else {
				leftX = (BASE_SIZE - getWidth()) / 2;
			}
			forms = new BaseForm[values.length()];
			int xOffset = leftX;
			// The first pass only measures: it builds the children at running x offsets so the
			// total run width is known.
			for (int i = 0; i < values.length(); i++) {
				JSONObject optJSONObject = values.getJSONObject(i);

				if ("words".equals(optJSONObject.getString("type"))) {
					WordForm wordForm = new WordForm(optJSONObject, this,
							xOffset);
					forms[i] = wordForm;
					// A word run advances x by the width of its first wrapped line.
					xOffset += wordForm.getLastWidth(false);
				} else if ("textarea".equals(optJSONObject.getString("type"))) {
					forms[i] = new TextareaForm(optJSONObject, this, xOffset);
					xOffset += forms[i].getWidth();
				} else if ("text".equals(optJSONObject.getString("type"))) {
					forms[i] = new TextForm(optJSONObject, this, xOffset, 0, 0);
					xOffset += forms[i].getWidth();
				}
			}
			// A caption paragraph's run is centred by the shift stored in offY, e.g. parent width
			// 600 and children totalling 400 give 100; top-level paragraphs get no shift.
			int offY = 0;
			if (fatherForm != null) {
				int width = xOffset - leftX;
				offY = (getWidth() - width) / 2;

			}
			xOffset = leftX + offY;
			// The second pass rebuilds every child at the shifted x. The rebuilt boxes re-register
			// under the same ids, replacing the first-pass entries in editMap.
			for (int i = 0; i < values.length(); i++) {
				JSONObject optJSONObject = values.getJSONObject(i);
				if ("words".equals(optJSONObject.getString("type"))) {
					WordForm wordForm = new WordForm(optJSONObject, this,
							xOffset);
					forms[i] = wordForm;
					xOffset += wordForm.getLastWidth(false);
				} else if ("textarea".equals(optJSONObject.getString("type"))) {
					forms[i] = new TextareaForm(optJSONObject, this, xOffset);
					xOffset += forms[i].getWidth();
				} else if ("text".equals(optJSONObject.getString("type"))) {
					forms[i] = new TextForm(optJSONObject, this, xOffset, 0, 0);
					xOffset += forms[i].getWidth();
				}
			}
		}

		/**
		 * All children draw at the same cursorY. Only a top-level paragraph then advances cursorY
		 * by its height; a caption paragraph leaves that to Caption.
		 */
		public void draw(Canvas canvas) {

			setCursorY(cursorY + padding);

			if (forms != null) {
				for (BaseForm form : forms) {
					form.draw(canvas);
				}
			}
			if (fatherForm == null) {
				setCursorY(cursorY + height);
			}

		}

		public int getHeight() {
			return height;
		}

		/**
		 * Full design width for a top-level paragraph, otherwise the parent's width.
		 */
		public int getWidth() {
			if (fatherForm == null) {
				return BASE_SIZE;
			} else {
				return fatherForm.getWidth();
			}
		}

		/**
		 * Always writes an empty "id" and writes "padding-top", which is 0 when the source had
		 * none.
		 */
		public JSONObject obj2Json() throws JSONException {
			JSONObject obj = new JSONObject();
			obj.put("type", "p");
			JSONObject form = new JSONObject();
			form.put("height", height);
			form.put("padding-top", padding);
			form.put("id", "");
			form.put("values", getFormArray(forms));
			obj.put("p", form);
			return obj;
		}
	}

	/**
	 * Vertical gap: it draws nothing and moves cursorY down by its height.
	 */
	private class BrForm extends ABSForm {
		private int height;

		public BrForm(int height) {
			this.height = height;
		}

		@Override
		public void draw(Canvas canvas) {
			// 增加间隙
			setCursorY(cursorY + height);
		}

		public JSONObject obj2Json() throws JSONException {
			JSONObject obj = new JSONObject();
			obj.put("type", "br");
			// The height is written as a string, and org.json's getInt converts a numeric string
			// when the entry is read back.
			obj.put("br", String.valueOf(height));
			return obj;
		}
	}

	/**
	 * Table of rows built from the JSON width, alignment and borders. The parent passes its
	 * margin, the width to align within, and an extra x offset.
	 */
	private class TableForm extends ABSForm {
		private int width;
		private int height;
		private TrForm[] trForms;
		private Caption caption;
		private String topBorder;
		private String bottomBorder;
		private String rightBorder;
		private String leftBorder;
		private int border;
		private String color16;
		private int color;
		private String style;
		private String align;
		private int left;

		public TableForm(JSONObject form, int offmargin, int maxWidth,
				int offdx) throws JSONException {
			// left starts at offdx, which is 0 for top-level tables and the cell's left for nested
			// ones; alignment then adds to it.
			left = offdx;

			String width_str = form.getString("width");
			// A percentage width is taken of maxWidth. Example: "50%" of a maxWidth of 800
			// gives 400.
			if (width_str.contains("%")) {
				width = (int) (Float.parseFloat(width_str.replace("%", ""))
						/ 100 * maxWidth);
			} else {
				width = Integer.parseInt(width_str);
			}
			// The height is read as text and parsed as an integer.
			height = Integer.parseInt(form.getString("height"));
			if (!form.isNull("caption")) {
				caption = new Caption(form.getJSONObject("caption"));
			}
			if (!form.isNull("border")) {
				JSONObject border = form.getJSONObject("border");
				// Side borders are read only when "left" exists, and then all four sides are
				// required. "color", "border" and "style" are required whenever a border object is
				// present.
				if (border.has("left")) {
					leftBorder = border.getString("left");
					topBorder = border.getString("top");
					rightBorder = border.getString("right");
					bottomBorder = border.getString("bottom");
				}

				color16 = border.getString("color");
				try {
					// An unparseable color falls back to opaque black.
					color = Color.parseColor(color16);
				} catch (Exception e) {
					color = 0xff000000;
				}
				this.border = border.getInt("border");
				style = border.getString("style");
			}
			align = form.getString("align");
			// For center, maxWidth 800, width 400 and offmargin 20 give left 20 + 200 = 220. Any
			// other align value leaves left at offdx without the margin.
			if (align.equals("center")) {
				left += offmargin + (maxWidth - width) / 2;
			} else if (align.equals("left")) {
				left += offmargin;
			} else if (align.equals("right")) {
				left += offmargin + maxWidth - width;
			}

			JSONArray values = form.getJSONArray("values");
			trForms = new TrForm[values.length()];
			int length = values.length();
			// Rows are built in order. Each TrForm reads the previous row from trForms, so the
			// array must exist before this loop and be filled by index.
			for (int i = 0; i < length; i++) {
				JSONObject optJSONObject = values.getJSONObject(i);
				trForms[i] = new TrForm(optJSONObject.getJSONObject("tr"),
						this, i);
			}
		}

		/**
		 * top records where the table starts. The caption and rows then advance cursorY, and the
		 * borders run from top to the new cursorY.
		 */
		public void draw(Canvas canvas) {
			int top = cursorY;
			if (caption != null) {
				caption.draw(canvas);
			}
			for (TrForm form : trForms) {
				form.draw(canvas);
			}
			if (leftBorder == null || leftBorder.contains("none")) {

			} else {
				int width = getPx(leftBorder);
				if (width != 0) {
					borderPaint.setColor(color);
					borderPaint.setStrokeWidth(width);
					canvas.drawLine(left, top, left, cursorY, borderPaint);

					if (leftBorder.contains("double")) {
						canvas.drawLine(left - 2, top, left - 2, cursorY,
								borderPaint);
					}

				}
			}
			if (topBorder == null || topBorder.contains("none")) {

			} else {
				int width = getPx(topBorder);
				if (width != 0) {
					borderPaint.setColor(color);
					borderPaint.setStrokeWidth(width);
					// Top and bottom lines are offset by the stroke width, e.g. a 2px top border
					// is drawn at top - 2.
					canvas.drawLine(left, top - width, left + this.width, top
							- width, borderPaint);

					if (topBorder.contains("double")) {
						canvas.drawLine(left, top - 2, left + this.width,
								top - 2, borderPaint);
					}
				}
			}
			if (rightBorder == null || rightBorder.contains("none")) {

			} else {
				int width = getPx(rightBorder);
				if (width != 0) {

					borderPaint.setColor(color);
					borderPaint.setStrokeWidth(width);
					canvas.drawLine(left + this.width - width, top, left
							+ this.width - width, cursorY, borderPaint);

					if (rightBorder.contains("double")) {
						canvas.drawLine(left + this.width - width - 2, top,
								left + this.width - width - 2, cursorY,
								borderPaint);
					}
				}
			}
			if (bottomBorder == null || bottomBorder.contains("none")) {

			} else {
				int width = getPx(bottomBorder);
				if (width != 0) {

					borderPaint.setColor(color);
					borderPaint.setStrokeWidth(width);
					canvas.drawLine(left, cursorY - width, left + this.width,
							cursorY - width, borderPaint);

					if (bottomBorder.contains("double")) {
						canvas.drawLine(left, cursorY - width - 2, left
								+ this.width, cursorY - width - 2, borderPaint);
					}
				}
			}

		}

		public int getHeight() {
			return height;
		}

		public int getLeft() {
			return left;
		}

		/**
		 * The border object is written only when leftBorder was read, so color, width and style
		 * are written only together with the four sides.
		 */
		@Override
		public JSONObject obj2Json() throws JSONException {
			JSONObject obj = new JSONObject();
			// The body carries "id" "table", and the wrapper pairs it with "type" so the
			// constructors' type dispatch can read it back.
			obj.put("id", "table");
			obj.put("width", width);
			obj.put("height", height);
			obj.put("align", align);
			if (caption != null) {
				obj.put("caption", caption.obj2Json());
			}
			obj.put("values", getFormArray(trForms));
			if (leftBorder != null) {
				JSONObject b = new JSONObject();
				b.put("left", leftBorder);
				b.put("top", topBorder);
				b.put("right", rightBorder);
				b.put("bottom", bottomBorder);
				b.put("border", border);
				b.put("style", style);
				b.put("color", color16);
				obj.put("border", b);
			}
			JSONObject ja = new JSONObject();
			ja.put("table", obj);
			ja.put("type", "table");
			return ja;
		}
	}

	/**
	 * Table caption: paragraphs and breaks drawn above the rows, after which cursorY moves down by
	 * the caption height.
	 */
	private class Caption extends ABSForm {
		private ABSForm[] forms;
		private int width;
		private int height;

		public Caption(JSONObject form) throws JSONException {
			height = form.getInt("height");
			width = form.getInt("width");

			JSONArray values = form.getJSONArray("values");
			int length = values.length();
			if (length > 0) {
				forms = new ABSForm[length];
				for (int i = 0; i < length; i++) {
					JSONObject optJSONObject = values.getJSONObject(i);
					String optString = optJSONObject.getString("type");
					if ("p".equals(optString)) {
						// Caption paragraphs get this caption as their parent, which centres them
						// within the caption width and stops them from advancing cursorY
						// themselves.
						forms[i] = new PForm(optJSONObject.getJSONObject(optString),
								this);
					} else if ("br".equals(optString)) {
						forms[i] = new BrForm(optJSONObject.getInt(optString));
					}
				}
			}
		}

		@Override
		public void draw(Canvas canvas) {
			if (forms != null) {
				for (ABSForm form : forms) {
					form.draw(canvas);
				}
			}
			// Children draw from the caption's top, and then the caption adds its own height; a
			// break inside the caption therefore adds its gap on top of that.
			setCursorY(cursorY + height);
		}

		@Override
		public JSONObject obj2Json() throws JSONException {
			JSONObject obj = new JSONObject();
			obj.put("height", height);
			obj.put("width", width);
			obj.put("values", getFormArray(forms));
			return obj;
		}

		@Override
		public int getHeight() {
			return height;
		}

		public int getWidth() {
			return width;
		}
	}

	/**
	 * 单元格拆分成，列，这样务必列是按照顺序插入啊
	 * 
	 */
	private class TrForm extends ABSForm {
		/**
		 * Cells are placed left to right. Cells in earlier rows that span into this row push this
		 * row's cells to the x positions of the columns left free.
		 */
		private TdForm[] tdForms;
		private int height;
		/**
		 * Position in the table, used to find the previous row; row 0 never looks back.
		 */
		private int rowIndex;
		private int left;
		private TableForm tableForm;
		/**
		 * Previous row, set during construction; getRowSpan walks this chain.
		 */
		private TrForm lastForm;
		/**
		 * Largest rowspan among this row's cells; later rows count it down as they consume the
		 * spanned rows.
		 */
		private int rowSpan;

		public TrForm(JSONObject form, TableForm tableForm, int rowIndex)
				throws JSONException {
			// left starts at the table's aligned left, and each cell adds its width.
			left = tableForm.getLeft();
			this.rowIndex = rowIndex;
			this.tableForm = tableForm;
			height = form.getInt("height");
			Map<Integer, Integer> xs = null;
			if (rowIndex != 0) {
				// 合法时候才可以获取
				lastForm = tableForm.trForms[rowIndex - 1];
				// 获取真实X坐标。，并且减少rowspan
				if (getRowSpan() > 1) {
					// Example: the previous row has A (rowspan 2, left 0) and B (left 100). A
					// grows by this row's height and drops to rowspan 1, and xs gets {0: 100}, so
					// this row's first cell starts at 100.
					xs = new HashMap<Integer, Integer>();
					rowSub(xs, height);
				}
			}
			JSONArray values = form.getJSONArray("values");
			tdForms = new TdForm[values.length()];
			int length = tdForms.length;
			int maxRow = 1;
			// When xs has an entry for this index, the cell jumps to that x instead of following
			// the previous cell, which skips the columns covered from above.
			for (int i = 0; i < length; i++) {
				if (xs != null) {
					if (xs.containsKey(i)) {
						left = xs.get(i);
					}
				}
				JSONObject optJSONObject = values.getJSONObject(i);
				tdForms[i] = new TdForm(
						optJSONObject.getJSONObject("td"), this, left);
				// maxRow starts at 1, so a row whose cells have no rowspan ends with rowSpan 1.
				if (tdForms[i].rowspan > maxRow) {
					maxRow = tdForms[i].rowspan;
				}
				left += tdForms[i].width;
			}
			rowSpan = maxRow;
			if (xs != null) {
				xs.clear();
			}
		}

		public void draw(Canvas canvas) {
			for (TdForm form : tdForms) {
				form.draw(canvas);
			}
			setCursorY(cursorY + height);
		}

		public int getHeight() {
			return height;
		}

		/**
		 * Returns this row's own span when above 1, otherwise the nearest earlier row's. While a
		 * row is being built its rowSpan is still 0, so it asks the rows above.
		 */
		public int getRowSpan() {

			if (rowSpan > 1) {
				return rowSpan;
			} else if (lastForm != null) {
				return lastForm.getRowSpan();
			} else {
				return 1;
			}
		}

		@Override
		public JSONObject obj2Json() throws JSONException {
			JSONObject obj = new JSONObject();
			JSONObject obj1 = new JSONObject();
			obj1.put("height", height);
			obj1.put("values", getFormArray(tdForms));
			obj.put("tr", obj1);
			return obj;
		}

		/**
		 * If the previous row has spanning cells, each one gains increaseHeight and loses one
		 * remaining row. The x of each other cell is stored in xs by its order among the
		 * non-spanning cells.
		 */
		public void rowSub(Map<Integer, Integer> xs, int increaseHeight) {
			if (lastForm == null) {
			} else {
				if (getRowSpan() > 1) {
					TdForm[] tds = lastForm.tdForms;
					boolean flag = false;
					int subIndex = 0;
					for (int i = 0; i < tds.length; i++) {
						if (tds[i].rowspan > 1) {
							flag = true;
							// A spanning cell's extra height is added to otherHeight, which
							// TdForm.getHeight adds to the row height.
							tds[i].otherHeight += increaseHeight;
							tds[i].rowspan--;
						} else {
							xs.put(subIndex, tds[i].left);
							subIndex++;
						}
					}
					if (flag) {
						lastForm.rowSpan--;
					} else {
						// When the previous row has no spanning cell, the span came from further
						// up, so the walk continues there and can overwrite the entries this row
						// just stored.
						lastForm.rowSub(xs, increaseHeight);
					}
				}
			}
		}

		/**
		 * Called through a cell when a textarea grows. The row height becomes the largest cell
		 * maxHeight, not the argument, and the span walk runs again.
		 */
		@Override
		public void setHeight(int height) {
			// 容纳了所有的数据。
			int maxHeight = 0;
			for (TdForm tdForm : tdForms) {
				if (maxHeight < tdForm.maxHeight) {
					maxHeight = tdForm.maxHeight;
				}
			}
			this.height = maxHeight;
			Map<Integer, Integer> xs = null;
			if (rowIndex != 0) {
				// 合法时候才可以获取
				lastForm = tableForm.trForms[rowIndex - 1];
				// 获取真实X坐标。，并且减少rowspan
				if (getRowSpan() > 1) {
					xs = new HashMap<Integer, Integer>();
					// Here height is the argument, so cells spanning from above grow by the value
					// the cell passed in.
					rowSub(xs, height);
				}
			}
			int length = tdForms.length;
			int maxRow = 1;
			for (int i = 0; i < length; i++) {
				if (xs != null) {
					if (xs.containsKey(i)) {
						left = xs.get(i);
					}
				}

				if (tdForms[i].rowspan > maxRow) {
					maxRow = tdForms[i].rowspan;
				}
				left += tdForms[i].width;
			}
			rowSpan = maxRow;
			if (xs != null) {
				xs.clear();
			}
		}
	}

	/**
	 * 单元格
	 * 
	 */
	private class TdForm extends ABSForm {
		/**
		 * Cell content; null when "values" is empty, in which case only borders are drawn.
		 */
		private BaseForm[] forms;
		private int width;
		private int left;
		private String borderColor16;
		private int borderColor;
		private int borderWidth;
		private String style;
		// 扩展列，行
		private int colspan;
		private int rowspan;
		private String leftBorder;
		private String topBorder;
		private String rightBorder;
		private String bottomBorder;
		/**
		 * Extra height gained from later rows this cell spans into; getHeight adds it to the row
		 * height.
		 */
		private int otherHeight;
		private TrForm trForm;
		/**
		 * Rowspan as read from JSON, kept for output because rowspan itself is counted down by
		 * later rows.
		 */
		private int sourceRowspan;
		/**
		 * Height requested by a growing textarea minus otherHeight; the row takes the largest of
		 * these values.
		 */
		private int maxHeight;
		/**
		 * True when the children's measured widths fit in the cell width, so they are placed side
		 * by side.
		 */
		private boolean oneLine;
		/**
		 * Set when a nested table is placed; draw then centres by content height and removes the
		 * table's cursor advance afterwards.
		 */
		private boolean hasTable;
		/**
		 * Recorded by TextareaForm.setHeight when the box grew to or past its source height.
		 */
		private boolean hadMaxSet;

		/**
		 * 
		 * @param form
		 * @param trForm
		 * @param left
		 * @throws JSONException
		 */
		public TdForm(JSONObject form, TrForm trForm, int left)
				throws JSONException {
			this.trForm = trForm;
			this.left = left;
			if (!form.isNull("colspan")) {
				colspan = form.getInt("colspan");
			}
			if (!form.isNull("rowspan")) {
				sourceRowspan = form.getInt("rowspan");
				rowspan = sourceRowspan;
			}
			String tdWidth = form.getString("width");
			if (tdWidth.contains("%")) {
				// A percentage is taken of the parent table's width, e.g. "25%" of 400 gives 100.
				width = (int) (Float.parseFloat(tdWidth.replace("%", "")) / 100 * trForm.tableForm.width);
			} else {
				width = Integer.parseInt(tdWidth);
			}
			// Every cell needs a "border" object with "color" and "border"; "style" and the four
			// sides are optional.
			JSONObject border = form.getJSONObject("border");
			borderColor16 = border.getString("color");
			try {
				borderColor = Color.parseColor(borderColor16);
			} catch (Exception e) {
				borderColor = 0xff000000;
			}
			borderWidth = border.getInt("border");
			if (!border.isNull("style")) {
				style = border.getString("style");
			}
			if (!border.isNull("left")) {
				leftBorder = border.getString("left");
				topBorder = border.getString("top");
				rightBorder = border.getString("right");
				bottomBorder = border.getString("bottom");
			}

			JSONArray values = form.getJSONArray("values");
			if (values.length() == 0) {
				return;
			}
			forms = new BaseForm[values.length()];
			// The first pass builds every child at the cell's left only to sum their widths in
			// support.
			int support = 0;
			WordForm lastWordForm = null;
			for (int i = 0; i < values.length(); i++) {
				JSONObject optJSONObject = values.getJSONObject(i);
				if ("words".equals(optJSONObject.getString("type"))) {
					lastWordForm = new WordForm(optJSONObject, this, left);
					forms[i] = lastWordForm;
					support += forms[i].getWidth();
				} else if ("textarea".equals(optJSONObject.getString("type"))) {
					forms[i] = new TextareaForm(optJSONObject, this, left);
					support += forms[i].getWidth();
				} else if ("text".equals(optJSONObject.getString("type"))) {
					forms[i] = new TextForm(optJSONObject, this, left, 0, 0);
					support += forms[i].getWidth();
				} else if ("table".equals(optJSONObject.getString("type"))) {
					forms[i] = new TableForm(optJSONObject
							.getJSONObject("table"), 0, width, left);
					support += forms[i].getWidth();
				} else if ("span".equals(optJSONObject.getString("type"))) {
					forms[i] = new SpanForm(optJSONObject, left);
					support += forms[i].getWidth();
				}
			}
			// If the total fits, children are rebuilt at increasing x on one line, e.g. widths 60
			// and 80 from left 100 start at 100 and 160. Tables and spans still start at the
			// cell's left.
			if (support <= getWidth()) {
				oneLine = true;
				int startX = left;
				for (int i = 0; i < values.length(); i++) {
					JSONObject optJSONObject = values.getJSONObject(i);
					if ("words".equals(optJSONObject.getString("type"))) {
						WordForm wordForm = new WordForm(optJSONObject, this,
								startX);
						forms[i] = wordForm;
						startX += forms[i].getWidth();
					} else if ("textarea".equals(optJSONObject
							.getString("type"))) {
						forms[i] = new TextareaForm(optJSONObject, this, startX);
						startX += forms[i].getWidth();
					} else if ("text".equals(optJSONObject.getString("type"))) {
						forms[i] = new TextForm(optJSONObject, this, startX, 0,
								0);
						startX += forms[i].getWidth();
					} else if ("table".equals(optJSONObject.getString("type"))) {
						hasTable = true;
						forms[i] = new TableForm(optJSONObject
								.getJSONObject("table"), 0, width, left);
						startX += forms[i].getWidth();
					} else if ("span".equals(optJSONObject.getString("type"))) {
						forms[i] = new SpanForm(optJSONObject, left);
						startX += forms[i].getWidth();
					} else {
						System.out.println("---------------");
					}
				}
			} else {
				// Otherwise children stack at the cell's left. A text box that follows words is
				// placed at the end of the words' last line when it fits there.
				int startX = 0;
				lastWordForm = null;
				for (int i = 0; i < values.length(); i++) {
					JSONObject optJSONObject = values.getJSONObject(i);
					if ("words".equals(optJSONObject.getString("type"))) {
						lastWordForm = new WordForm(optJSONObject, this, left
								+ startX);
						forms[i] = lastWordForm;
					} else if ("textarea".equals(optJSONObject
							.getString("type"))) {
						forms[i] = new TextareaForm(optJSONObject, this, left);
					} else if ("text".equals(optJSONObject.getString("type"))) {
						if (lastWordForm == null) {
							forms[i] = new TextForm(optJSONObject, this, left,
									0, 0);
						} else {
							// Example: cell width 300 and first line width 200 give startX 50,
							// which shifts the words. A last line of 120 and a box 60 wide then
							// put the box at left + 50 + 120, one text line up.
							int lastSupport = lastWordForm.getLastWidth(true);
							startX = (getWidth() - lastWordForm
									.getLastWidth(false)) / 2;
							lastWordForm.left += startX;
							forms[i] = new TextForm(optJSONObject, this, left
									+ startX, lastSupport, lastWordForm
									.getOneLineHeight());
						}
					} else if ("table".equals(optJSONObject.getString("type"))) {
						hasTable = true;
						forms[i] = new TableForm(optJSONObject
								.getJSONObject("table"), 0, width, left);
					} else if ("span".equals(optJSONObject.getString("type"))) {
						forms[i] = new SpanForm(optJSONObject, left);
					} else {
						System.out.println("---------------");
					}
				}
			}
		}

		/**
		 * 交给所在的行统一计算高度
		 */
		public void setHeight(int height) {
			// TrForm.setHeight ignores the passed value and recomputes from the cells' maxHeight.
			trForm.setHeight(height);
		}

		private int getColspan() {
			return colspan;
		}

		private int getRowspan() {
			return rowspan;
		}

		public void draw(Canvas canvas) {
			// Cell height is the row height plus any height taken from spanned rows below.
			int curHei = getHeight();
			if (leftBorder == null) {
				borderPaint.setStrokeWidth(borderWidth);
				borderPaint.setColor(borderColor);
				borderPaint.setStyle(Paint.Style.STROKE);
				if (borderWidth == 0) {

				} else {
					if (!TextUtils.isEmpty(style)) {
						String[] split = style.split(" ");
						if (split.length > 2 && style.endsWith("double")) {
							canvas.drawLine(left, cursorY + curHei - 2, left
									+ width, cursorY + curHei - 2, borderPaint);
							canvas.drawLine(left, cursorY + curHei, left
									+ width, cursorY + curHei, borderPaint);
						} else if ("solid".equals(style)) {
							canvas.drawRect(left, cursorY, left + width, cursorY
									+ curHei, borderPaint);
						}
					} else {
						canvas.drawRect(left, cursorY, left + width, cursorY
								+ curHei, borderPaint);
					}
				}
			} else {
				// Left and right lines are shifted left by half the stroke width, e.g. a 2px left
				// border is drawn at left - 1; top and bottom lines are offset by the full width.
				if (leftBorder == null || leftBorder.contains("none")) {

				} else {
					int width = getPx(leftBorder);
					if (width != 0) {

						borderPaint.setColor(borderColor);
						borderPaint.setStrokeWidth(width);
						canvas.drawLine(left - width / 2f, cursorY, left
								- width / 2f, cursorY + curHei, borderPaint);
						if (leftBorder.contains("double")) {
							canvas.drawLine(left - width / 2f - 2, cursorY, left
									- width / 2f - 2, cursorY + curHei,
									borderPaint);
						}
					}
				}
				if (topBorder == null || topBorder.contains("none")) {

				} else {
					int width = getPx(topBorder);
					if (width != 0) {

						borderPaint.setColor(borderColor);
						borderPaint.setStrokeWidth(width);
						canvas.drawLine(left, cursorY - width, left
								+ this.width, cursorY - width, borderPaint);
						if (topBorder.contains("double")) {
							canvas.drawLine(left, cursorY - 2,
									left + this.width, cursorY - 2, borderPaint);
						}
					}
				}
				if (rightBorder == null || rightBorder.contains("none")) {

				} else {
					int width = getPx(rightBorder);
					if (width != 0) {

						borderPaint.setColor(borderColor);
						borderPaint.setStrokeWidth(width);
						canvas.drawLine(left + this.width - width / 2f, cursorY,
								left + this.width - width / 2f, cursorY
										+ curHei, borderPaint);
						if (rightBorder.contains("double")) {
							canvas.drawLine(left + this.width - width / 2f - 2,
									cursorY, left + this.width - width / 2f - 2,
									cursorY + curHei, borderPaint);
						}
					}
				}
				if (bottomBorder == null || bottomBorder.contains("none")) {

				} else {
					int width = getPx(bottomBorder);
					if (width != 0) {

						borderPaint.setColor(borderColor);
						borderPaint.setStrokeWidth(width);
						canvas.drawLine(left, cursorY + curHei - width, left
								+ this.width, cursorY + curHei - width,
								borderPaint);
						if (bottomBorder.contains("double")) {
							canvas.drawLine(left, cursorY + curHei - width - 2,
									left + this.width, cursorY + curHei - width
											- 2, borderPaint);
						}
					}
				}
			}
			// In stacked mode allHeight sums each child's height minus otherHeight, and goBack
			// sums the upward moves of text boxes. In one-line mode allHeight is the tallest
			// child.
			if (forms != null) {
				int maxSize = forms.length;
				int allHeight = 0;
				int goBack = 0;
				for (BaseForm form : forms) {
					if (form != null) {
						if (!(oneLine)) {

							allHeight += form.getHeight() - otherHeight;
							goBack += form.getOffHeight();
						} else if (oneLine) {
							if (form != null) {
								if (form.getHeight() > allHeight) {
									allHeight = form.getHeight();
								}
							}
						}
					}
				}
				int previousHeight = 0;
				int helpHeight = 0;
				// Content is centred by moving cursorY down half the spare height, e.g. cell 100
				// and content 60 give 20; helpHeight records every downward move so it can be
				// undone.
				if (hasTable) {
					// 将内容绘制到锁定的中间
					setCursorY(cursorY + (getHeight() - allHeight) / 2);
					helpHeight = (getHeight() - allHeight) / 2;
				} else {
					if (maxSize > 1) {
						// Text boxes that move up onto a word line take no extra space, so their
						// offsets are removed before centring. A lone child gets no shift here and
						// positions itself.
						int heightHasTack = (allHeight - goBack);
						setCursorY(cursorY
								+ (getHeight() - heightHasTack) / 2);
						helpHeight = (getHeight() - heightHasTack) / 2;
					}
				}
				int tableTack = 0;
				for (BaseForm form : forms) {

					if (form != null) {

						// Before each nested table, and for every child in stacked mode, cursorY
						// steps down by the previous child's height; one-line children share a
						// top.
						if (form instanceof TableForm) {
							setCursorY(cursorY + previousHeight);
							helpHeight += previousHeight;
							tableTack += form.getHeight();
						} else if (maxSize > 1) {
							if (!(oneLine)) {
								setCursorY(cursorY + previousHeight);
								helpHeight += previousHeight;
							}
						}
						form.draw(canvas);
						previousHeight = form.getHeight();
					}
				}

				// Brings cursorY back to the cell's top so the next cell in the row starts at the
				// same y. It subtracts the downward moves, adds back the text boxes' upward moves,
				// and removes nested table heights.
				setCursorY(cursorY - helpHeight + goBack);
				if (hasTable) {
					setCursorY(cursorY - tableTack);
				}
			}
		}

		public int getHeight() {
			return trForm.getHeight() + otherHeight;
		}

		public int getWidth() {
			return width;
		}

		/**
		 * colspan and rowspan are written only when non-zero, with rowspan taken from the source
		 * value. The width is the computed number even when the source gave a percentage.
		 */
		@Override
		public JSONObject obj2Json() throws JSONException {
			JSONObject obj = new JSONObject();
			JSONObject obj1 = new JSONObject();
			obj1.put("type", "td");
			if (colspan != 0) {
				obj1.put("colspan", colspan);
			}
			if (sourceRowspan != 0) {
				obj1.put("rowspan", sourceRowspan);
			}
			obj1.put("width", width);
			JSONObject border = new JSONObject();
			border.put("border", borderWidth);
			border.put("color", borderColor16);
			border.put("style", style);
			if (leftBorder != null) {
				border.put("left", leftBorder);
				border.put("top", topBorder);
				border.put("right", rightBorder);
				border.put("bottom", bottomBorder);
			}
			obj1.put("border", border);

			obj1.put("values", getFormArray(forms));
			obj.put("td", obj1);
			return obj;
		}
	}

	/**
	 * 文字
	 * 
	 * 
	 */
	private class WordForm extends ABSForm {
		/**
		 * Text run drawn with a StaticLayout wrapped to its parent's width; baseForm is the
		 * paragraph or cell that holds it.
		 */
		private BaseForm baseForm;
		private String text;
		private int textSize;
		private int bold;
		private String color16;
		private int color;
		private String valign;
		private String textAlign;
		private Alignment alignment;
		/**
		 * Horizontal offset added to left when drawing, set by the alignment rules in the
		 * constructor.
		 */
		private int myPadding;
		/**
		 * x where the layout is drawn; TdForm may shift it after construction to centre wrapped
		 * text.
		 */
		private int left;
		private JSONObject data;
		/**
		 * Built lazily on first measure or draw and then cached, so later changes to text size or
		 * parent width do not rewrap it.
		 */
		private StaticLayout layout;

		/**
		 * 
		 * @param form
		 * @param fatherForm
		 * @param left
		 * @throws JSONException
		 */
		public WordForm(JSONObject form, BaseForm fatherForm, int left)
				throws JSONException {
			this.data = form;
			this.baseForm = fatherForm;
			this.left = left;
			text = form.getString("text");
			// "text", "font-size", "bold", "color" and "valign" are required; "text-align"
			// defaults to left.
			textSize = convertTextSize(form.getInt("font-size"));
			bold = form.getInt("bold");
			color16 = form.getString("color");
			try {
				color = Color.parseColor(color16);
			} catch (Exception e) {
				color = 0xff000000;
			}
			valign = form.getString("valign");
			if (form.has("text-align")) {
				textAlign = form.getString("text-align");
			} else {
				textAlign = "left";
			}
			// Inside a paragraph the JSON text-align is not used: a top-level paragraph centres
			// its words and a caption paragraph uses normal alignment.
			if (fatherForm instanceof PForm) {
				if (((PForm) fatherForm).forms == null
						|| ((PForm) fatherForm).fatherForm == null) {
					alignment = Alignment.ALIGN_CENTER;
				} else {
					alignment = Alignment.ALIGN_NORMAL;
				}
			} else {
				if (textAlign.equals("center")) {
					alignment = Alignment.ALIGN_CENTER;
				} else if (textAlign.equals("left")) {
					// Left-aligned text gets a TEXT_PADING inset, except in a stacked cell where
					// the subtraction and addition cancel to 0. Right-aligned text moves
					// TEXT_PADING left.
					if (fatherForm instanceof TdForm) {
						if (!((TdForm) fatherForm).oneLine) {
							myPadding -= TEXT_PADING;
						}
					}
					myPadding += TEXT_PADING;
					alignment = Alignment.ALIGN_NORMAL;
				} else if (textAlign.equals("right")) {
					myPadding -= TEXT_PADING;
					alignment = Alignment.ALIGN_OPPOSITE;
				}
			}
		}

		/**
		 * Bold, typeface, color and size are set on every draw because textPaint is shared with
		 * other nodes.
		 */
		public void draw(Canvas canvas) {
			if (bold == 1) {
				textPaint.setFakeBoldText(true);
			} else {
				textPaint.setFakeBoldText(false);
			}
			textPaint.setTypeface(MyApplication.getFontFace(ToolBox
					.getInstance().getFont()));
			textPaint.setColor(color);
			textPaint.setTextSize(textSize);
			int offX = left + myPadding;
			int offY = cursorY;
			// The local oneLine is true when the parent holds a single child. Only then is valign
			// applied, e.g. parent 100, layout 40 and "middle" give an offset of 30.
			boolean oneLine = true;

			if (baseForm instanceof TdForm) {
				if (((TdForm) baseForm).forms != null) {
					if (((TdForm) baseForm).forms.length > 1) {
						oneLine = false;
					}
				}
			} else if (baseForm instanceof PForm) {
				if (((PForm) baseForm).forms != null) {
					if (((PForm) baseForm).forms.length > 1) {
						oneLine = false;
					}
				}
			}
			if (layout == null) {

				// The wrap width is the parent's full width, so centre and opposite alignment work
				// across the whole paragraph or cell.
				layout = new StaticLayout(text, textPaint, baseForm.getWidth(),
						alignment, 1, 0, false);
			}
			if (oneLine) {
				if (valign.equals("middle")) {
					offY += (baseForm.getHeight() - layout.getHeight()) / 2;
				} else if (valign.equals("top")) {

				} else if (valign.equals("bottom")) {
					offY += baseForm.getHeight() - layout.getHeight();
				}
			}
			canvas.save();
			canvas.translate(offX, offY);
			layout.draw(canvas);
			canvas.restore();
		}

		public int getHeight() {
			textPaint.setTextSize(textSize);
			if (layout == null) {
				layout = new StaticLayout(text, textPaint, baseForm.getWidth(),
						alignment, 1, 0, false);
			}
			return layout.getHeight();
		}

		/**
		 * flag true measures the last wrapped line and false the first. PForm advances by the
		 * first line, and TdForm uses both to place a box after the text.
		 */
		public int getLastWidth(boolean flag) {
			textPaint.setTextSize(textSize);
			if (layout == null) {
				layout = new StaticLayout(text, textPaint, baseForm.getWidth(),
						alignment, 1, 0, false);
			}
			if (flag) {
				return (int) layout.getLineWidth(layout.getLineCount() - 1);
			}
			return (int) layout.getLineWidth(0);
		}

		/**
		 * Height of the tight bounds of the whole text on one line, not the layout's line height;
		 * TdForm uses it as the upward shift of a trailing text box.
		 */
		public int getOneLineHeight() {
			textPaint.setTextSize(textSize);
			Rect rect = new Rect();
			textPaint.getTextBounds(text, 0, text.length(), rect);
			return rect.height();
		}

		/**
		 * Tight ink width of the whole unwrapped text, so it can exceed the parent's width; TdForm
		 * compares the sum of these widths with the cell width.
		 */
		public int getWidth() {
			textPaint.setTextSize(textSize);
			Rect rect = new Rect();
			textPaint.getTextBounds(text, 0, text.length(), rect);
			return rect.width();
		}

		@Override
		public JSONObject obj2Json() throws JSONException {
			// Returns the source JSON as read, so shifts made during layout are not reflected.
			return data;
		}

	}

	/**
	 * Single-line input box registered in editMap. When placed at the end of a preceding word
	 * line, it draws one line higher.
	 */
	private class TextForm extends ABSForm implements FormShape.EditRect {
		private String text;
		private String id;
		private int height;
		private BaseForm form;
		private boolean upFlag = false;
		private int width;
		private int left;
		private int offSetX;
		private int offSetY;
		private Rect rect;

		public TextForm(JSONObject form, BaseForm fatherForm, int left,
				int offSetX, int offSetY) throws JSONException {
			this.offSetX = offSetX;
			this.offSetY = offSetY;
			this.form = fatherForm;
			width = form.getInt("width");
			height = form.getInt("height");
			id = form.getString("id");
			this.left = left;
			rect = new Rect();
			// Registration happens in the constructor, so each layout pass that rebuilds a box
			// replaces the map entry for its id.
			editMap.put(id, this);
			// The box moves right by offSetX only if it still fits in the parent, e.g. parent 300,
			// width 60 and offSetX 120 give 180 < 300. upFlag then makes draw and getOffHeight use
			// offSetY.
			if (width + offSetX < fatherForm.getWidth()) {
				this.left += offSetX;
				upFlag = true;
			}
		}

		public void draw(Canvas canvas) {
			if (upFlag) {
				// cursorY is moved up by offSetY and left there; the containing cell adds it back
				// through getOffHeight when it restores cursorY.
				cursorY -= offSetY;
			}
			if (form instanceof TdForm) {
				TdForm td = (TdForm) form;
				// With siblings the box sits at left and cursorY. As the only child it is centred
				// in the parent, e.g. parent 200x50 and box 100x30 give left + 50, cursorY + 10.
				if (td.forms != null && td.forms.length > 1) {
					rect.set(left, cursorY, left + width, cursorY + height);
				} else {
					rect.set(left + (form.getWidth() - width) / 2, cursorY
							+ (form.getHeight() - height) / 2, left
							+ (form.getWidth() - width) / 2 + width, cursorY
							+ (form.getHeight() - height) / 2 + height);
				}
			} else if (form instanceof PForm) {
				PForm td = (PForm) form;
				if (td.forms != null && td.forms.length > 1) {
					rect.set(left, cursorY, left + width, cursorY + height);
				} else {
					rect.set(left + (form.getWidth() - width) / 2, cursorY
							+ (form.getHeight() - height) / 2, left
							+ (form.getWidth() - width) / 2 + width, cursorY
							+ (form.getHeight() - height) / 2 + height);
				}
			} else {
				rect.set(left + (form.getWidth() - width) / 2, cursorY
						+ (form.getHeight() - height) / 2, left
						+ (form.getWidth() - width) / 2 + width, cursorY
						+ (form.getHeight() - height) / 2 + height);
			}

			if (showInputFlag) {
				canvas.drawRect(rect, editPaint);
			}

			// Entered text is drawn black at TEXT_SIZE, wrapped and centred to the box width, and
			// centred vertically in the box.
			textPaint.setColor(0xff000000);
			textPaint.setTextSize(TEXT_SIZE);

			if (!TextUtils.isEmpty(text)) {
				StaticLayout layout = new StaticLayout(text, textPaint, width,
						Alignment.ALIGN_CENTER, 1, 0, false);
				canvas.save();
				int top = rect.top + (height - layout.getHeight()) / 2;
				canvas.translate(rect.left, top);
				layout.draw(canvas);
				canvas.restore();
			}

		}

		public int getHeight() {
			return height;
		}

		public Rect getRect() {
			return rect;
		}

		public String getText() {
			return text;
		}

		public int getWidth() {
			return width;
		}

		/**
		 * Entered text is not written, only the box's type, size and id.
		 */
		@Override
		public JSONObject obj2Json() throws JSONException {
			JSONObject obj = new JSONObject();
			obj.put("type", "text");
			obj.put("height", height);
			obj.put("width", width);
			obj.put("id", id);
			return obj;
		}

		/**
		 * isChanged is raised only when the text differs; a null argument throws on equals.
		 */
		public void setText(String s) {
			if (!s.equals(text)) {
				text = s;
				setChanged(true);
			}
		}

		public String getType() {
			return "text";
		}

		@Override
		public void setWidth(int width) {

		}

		/**
		 * Tells the containing cell how far this box moved cursorY up during draw.
		 */
		public int getOffHeight() {
			if (upFlag) {
				return offSetY;
			} else {
				return 0;
			}
		}
	}

	/**
	 * Multi-line input box that grows with its text: setText re-measures the text and pushes the
	 * new height up to the containing cell and row.
	 */
	private class TextareaForm extends ABSForm implements FormShape.EditRect {
		private String text;
		private int height;
		private String id;
		private BaseForm form;
		private int left;
		private Rect rect;
		private int width;
		/**
		 * Guards the one-time computation of marginTop on the first draw.
		 */
		private boolean firstFlag;
		/**
		 * Space kept above and below the box inside its parent, computed once from the parent's
		 * height, e.g. parent 100 and box 60 give 20.
		 */
		private int marginTop;
		/**
		 * Height from JSON; setHeight never lets the box go below it.
		 */
		private int sourceHeight;

		public TextareaForm(JSONObject form, BaseForm fatherForm, int left)
				throws JSONException {
			this.form = fatherForm;
			width = form.getInt("width");
			height = form.getInt("height");
			sourceHeight = height;
			id = form.getString("id");
			this.left = left;
			rect = new Rect();
			editMap.put(id, this);
		}

		public void draw(Canvas canvas) {
			textPaint.setColor(0xff000000);
			textPaint.setTextSize(TEXT_SIZE);
			if (!firstFlag) {
				marginTop = (form.getHeight() - getHeight()) / 2;
				firstFlag = true;
			}
			// In a cell the height follows the cell height less both margins, so a cell grown by a
			// sibling or a spanned row also grows this box. Elsewhere getMaxHeight returns height
			// plus margins, so height stays.
			height = getMaxHeight() - marginTop * 2;
			// The rect is centred horizontally and vertically in the parent.
			rect.set(left + (form.getWidth() - width) / 2, cursorY
					+ (form.getHeight() - height) / 2, left
					+ (form.getWidth() - width) / 2 + width, cursorY
					+ (form.getHeight() - height) / 2 + height);
			if (showInputFlag) {
				canvas.drawRect(rect, editPaint);
			}

			// Text starts at the rect's top-left with normal alignment, wrapped to the box width.
			if (!TextUtils.isEmpty(text)) {
				StaticLayout layout = new StaticLayout(text, textPaint, width,
						Alignment.ALIGN_NORMAL, 1, 0, false);
				int top = rect.top;
				canvas.save();
				canvas.translate(rect.left, top);
				layout.draw(canvas);
				canvas.restore();
			}
		}

		public int getHeight() {
			return height;
		}

		/**
		 * A cell parent supplies its full height; any other parent gives back the box height plus
		 * both margins.
		 */
		public int getMaxHeight() {
			if (form instanceof TdForm) {
				return ((TdForm) form).getHeight();
			} else {
				return height + marginTop * 2;
			}
		}

		public Rect getRect() {
			return rect;
		}

		public String getText() {
			return text;
		}

		public int getWidth() {
			return width;
		}

		@Override
		public JSONObject obj2Json() throws JSONException {
			JSONObject obj = new JSONObject();
			obj.put("type", "textarea");
			// The written height is the current grown height, not sourceHeight, and entered text
			// is not stored.
			obj.put("height", height);
			obj.put("width", width);
			obj.put("id", id);
			return obj;
		}

		@Override
		public void setWidth(int width) {

		}

		/**
		 * The height is clamped to at least sourceHeight. A cell parent gets maxHeight = height +
		 * both margins - otherHeight, e.g. 90 + 40 - 0 = 130, and its row then recomputes.
		 */
		@Override
		public void setHeight(int height) {
			boolean changeFlag = false;
			if (height >= sourceHeight) {
				this.height = height;
				changeFlag = true;
			} else {
				if (height < sourceHeight) {
					// 不能小于的。
					this.height = sourceHeight;
				}
			}
			if (form instanceof TdForm) {
				TdForm temp = (TdForm) form;
				temp.hadMaxSet = changeFlag;
				temp.maxHeight = this.height + marginTop * 2 - temp.otherHeight;
				form.setHeight(temp.maxHeight);
			} else {
				form.setHeight(this.height + marginTop * 2);
			}
		}

		@Override
		public void setText(String s) {
			if (!s.equals(text)) {
				text = s;
				setChanged(true);
				// TEXT_SIZE is set on the shared paint before measuring, so the height matches
				// what draw produces with the same width and alignment.
				textPaint.setTextSize(TEXT_SIZE);
				StaticLayout layout = new StaticLayout(text, textPaint, width,
						Alignment.ALIGN_NORMAL, 1, 0, false);
				setHeight(layout.getHeight());
			}
		}

		public String getType() {
			return "area";
		}
	}

}
