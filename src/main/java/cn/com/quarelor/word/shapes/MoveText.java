/*
 * Draws a movable block of text with an optional comment, keeps its bounds for hit tests, and
 * converts it to and from JSON. The text is laid out with StaticLayout at the shape's width and
 * drawn by several paths: a screen draw scaled by mScale, a window draw relative to tempWindow,
 * and enlarged draws that use FACTOR. The screen draw draw(Canvas,float) computes commentValues,
 * SignDrawX and shapeCommentSize, which getCommentWidth, containComment and the other draw paths
 * then read, so that draw must run first. A SignX of -1 hides the comment, and a SignY of 0 places
 * it directly under the text.
 */
package cn.com.quarelor.word.shapes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Region.Op;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.bf.LinePointF;
import cn.com.quarelor.word.tools.ToolBox;
import cn.com.quarelor.word.util.DisplayUtilWordLib;

import org.codehaus.jackson.JsonGenerator;
import org.json.JSONObject;

public class MoveText extends Shape {
	/**
	 * Top-left of the text in unscaled canvas units; shapeSize holds the hit bounds separately and
	 * moveTo, scaleTo and setShpeSize keep the two in step.
	 */
	private float x;
	private float y;

	private int textHeight;
	/**
	 * Text height plus the drawn comment height, rebuilt from zero by draw(Canvas,float) and by
	 * height().
	 */
	private int totalHeight;

	private float width;
	private float height;
	private String text;
	private String comment;

	private String time;
	/**
	 * Stored comment position: -1 means no comment is drawn, and SignY of 0 means the comment goes
	 * directly under the last text line.
	 */
	private int SignX;
	/**
	 * Horizontal comment position actually used for drawing, in unscaled units; draw(Canvas,float)
	 * sets it and the window and enlarged draws read it.
	 */
	private int SignDrawX = -1;
	private int SignY;
	private TextPaint currentTextPaint;
	private String id;
	private String client;
	private String isSignWrite;
	private int sort;
	private int page;
	private int sign;
	private boolean isComment;
	private float mScale;
	protected boolean isBold;
	private int isSignShow = 1;
	/**
	 * Comment size in unscaled units: [0] is the widest line plus 20 and [1] is the layout height;
	 * getCommentValue fills it.
	 */
	private Float[] commentValues;
	/**
	 * Hit box of the drawn comment in unscaled units; it stays null until draw(Canvas,float)
	 * places a comment, and containComment needs it set.
	 */
	protected RectF shapeCommentSize;
	/**
	 * The y given to setText or read from JSON; moveTo and transformScreen do not change it.
	 */
	private float realY;

	public MoveText() {

	}

	/**
	 * Copies position, text, comment, sign coordinates, time, colour, size, width and sort.
	 * Height, bold, page, SignDrawX and shapeSize are left at their defaults, so bounds must be
	 * rebuilt before the copy is hit-tested.
	 */
	public static MoveText copy(MoveText move) {
		MoveText moveText = new MoveText();
		moveText.setY(move.getY());
		moveText.setComment(move.getComment());
		moveText.setX(move.getX());
		moveText.realY = move.realY;
		moveText.SignX = move.SignX;
		moveText.time = move.time;
		moveText.strokeWidth = move.strokeWidth;
		moveText.SignY = move.SignY;
		moveText.color = move.color;
		moveText.id = move.id;
		moveText.setText(move.getText());
		moveText.width = move.width;
		moveText.setSort(move.getSort());
		return moveText;
	}

	/**
	 * Centres the comment only when the app name contains a particular marker; every other app
	 * gets normal alignment.
	 */
	private Alignment getCommentAlign() {
		if (ToolBox.getInstance().getAppName().contains("市委")) {
			return Alignment.ALIGN_CENTER;
		} else
			return Alignment.ALIGN_NORMAL;
	}

	/**
	 * Lays the comment out at the scaled screen width and stores its size back in unscaled units.
	 * Example: screen 1080 and scale 1.5 give a 1620 px layout; a widest line of 300 px gives 300
	 * / 1.5 + 20 = 220, and a 90 px layout height gives 60.
	 */
	private void getCommentValue(TextPaint mTextPaint, float mScale2) {
		StaticLayout layout = new StaticLayout(comment, mTextPaint,
				(int) (MyApplication.getDispalyMetrics().widthPixels * mScale2),
				Alignment.ALIGN_NORMAL, 0, strokeWidth * mScale2, true);
		// The loop keeps the widest line, because StaticLayout reports width per line only.
		int count = layout.getLineCount();
		commentValues = new Float[] { 0f, 0f };
		for (int i = 0; i < count; i++) {
			commentValues[0] = Math.max(commentValues[0],
					layout.getLineWidth(i));
		}
		commentValues[1] = layout.getHeight() / mScale2;
		commentValues[0] = commentValues[0] / mScale2 + 20;
	}

	/**
	 * In the marker app the comment is only as wide as its measured text, which needs
	 * commentValues from an earlier screen draw; otherwise it spans the full screen width at the
	 * given scale.
	 */
	private int getCommentWidth(float mScale) {
		if (ToolBox.getInstance().getAppName().contains("市委"))
			return (int) (commentValues[0] * mScale);
		else
			return (int) (MyApplication.getDispalyMetrics().widthPixels * mScale);
	}

	public int[] centerPosition() {
		return new int[] { (int) (x + width / 2), (int) (y + height / 2) };
	}

	/**
	 * Clearing both sign coordinates to -1 hides the comment until reset or setText sets them
	 * again.
	 */
	public void changeText(String text) {
		this.text = text;
		SignY = -1;
		SignX = -1;

	}

	public boolean containComment(float x, float y) {
		return shapeCommentSize.contains(x, y);
	}

	/**
	 * Adds a 20 unit margin on each side of shapeSize, so a touch slightly outside the text still
	 * selects it.
	 */
	@Override
	public boolean contains(float x, float y) {

		return new RectF(shapeSize.left - 20, shapeSize.top - 20,
				shapeSize.right + 20, shapeSize.bottom + 20).contains(x, y);
	}

	@Override
	public void draw(Canvas canvas, float mScale) {
		if (isErased)
			return;
		// totalHeight is rebuilt on each draw, so it describes only the most recent layout.
		totalHeight = 0;
		Paint mTextPaint = ToolBox.getInstance().getTextPaint();
		TextPaint txtPaint = new TextPaint(mTextPaint);
		txtPaint.setTypeface(MyApplication.getFontFace(ToolBox.getInstance()
				.getFont()));
		txtPaint.setTextSize(strokeWidth * mScale);
		if (isBold)
			txtPaint.setFakeBoldText(true);
		else
			txtPaint.setFakeBoldText(false);
		txtPaint.setColor(this.color);
		// Layout width and text size are both scaled, so wrapping matches the on-screen size; the
		// line spacing multiplier is the configured value plus 1.
		StaticLayout layout = new StaticLayout(text, txtPaint,
				(int) (width * mScale), Alignment.ALIGN_NORMAL,
				ToolBox.getInstance().getSpacingmult() + 1, 0, false);
		canvas.save();

		canvas.translate(x * mScale, y * mScale);

		layout.draw(canvas);
		canvas.restore();
		int txtHeight = layout.getHeight();
		// An empty string still lays out one line in StaticLayout, so its height is forced to 0 so
		// that a comment sits at the text's y.
		if (TextUtils.isEmpty(text))
			txtHeight = 0;
		totalHeight += txtHeight;
		// The comment is drawn only when it has text, the sign is not hidden with -1 and
		// isSignShow is 1.
		if (!TextUtils.isEmpty(comment) && SignX != -1 && isSignShow == 1) {

			TextPaint mCommentPait = new TextPaint(txtPaint);
			mCommentPait.setTextSize(txtPaint.getTextSize());
			mCommentPait.setFakeBoldText(false);
			mCommentPait.setColor(Color.rgb(0, 0, 0));

			// Must run before getCommentWidth and the clamp below, which both read commentValues.
			getCommentValue(mCommentPait, mScale);
			StaticLayout commentLayout = new StaticLayout(comment,
					mCommentPait, getCommentWidth(mScale),
					getCommentAlign(), 0, strokeWidth * mScale, true);
			canvas.save();
			// SignY of 0 places the comment under the text; x1 is then computed in screen pixels.
			if (SignY == 0) {
				float x1 = 0f;
				// Sign alignment 5 starts the comment at the text's left edge and skips the clamp.
				if (ToolBox.getInstance().getSignAlign() == 5) {
					x1 = x * mScale;
				} else {
					// Otherwise the comment follows the end of the last line: measured after the
					// last newline, at the right edge when a single paragraph wraps, or after the
					// full text width. Example: x 100, scale 2 and a 150 px line give x1 = 350.
					if (this.text.contains("\n")) {
						float x2 = txtPaint.measureText(text,
								text.lastIndexOf("\n"), text.length());
						x1 = x * mScale + x2;
					} else {
						if (layout.getLineCount() > 1) {

							x1 = (x + width) * mScale;
						} else {
							float x2 = txtPaint.measureText(text, 0,
									text.length());
							x1 = x * mScale + x2;
						}
					}

					// keep the comment inside the screen width
					if (x1 + commentValues[0] * mScale > MyApplication
							.getDispalyMetrics().widthPixels * mScale) {
						// Shifts the comment left so its right edge meets the scaled screen width.
						// Example: screen 1080, scale 2, comment width 220: if x1 is 1900, then
						// 1900 + 440 exceeds 2160, so x1 becomes 1720.
						x1 = MyApplication.getDispalyMetrics().widthPixels
								* mScale - commentValues[0] * mScale;
					}
				}
				// Stored unscaled and truncated to int so the window and enlarged draws can reuse
				// it at their own scale.
				SignDrawX = (int) (x1 / mScale);
				canvas.translate(SignDrawX * mScale, y * mScale + txtHeight);
				// The hit box is converted back to unscaled units by dividing the scaled top by
				// mScale.
				shapeCommentSize = new RectF(SignDrawX,
						(y * mScale + txtHeight) / mScale, SignDrawX
								+ commentValues[0],
						(y * mScale + txtHeight) / mScale + commentValues[1]);
			} else {
				// Alignment 5 turns a stored position into below-text placement by setting SignY
				// to 0, so later draws also take the under-text branch.
				if (ToolBox.getInstance().getSignAlign() == 5) {
					SignY = 0;
					SignDrawX = (int) (x * mScale / mScale);
					canvas.translate(SignDrawX * mScale, y * mScale + txtHeight);
					shapeCommentSize = new RectF(SignDrawX,
							(y * mScale + txtHeight) / mScale, SignDrawX
									+ commentValues[0],
							(y * mScale + txtHeight) / mScale + commentValues[1]);
				} else {
					// A stored position is used as is; SignDrawX is not updated here, so it keeps
					// the value from setText or JSON.
					canvas.translate(SignX * mScale, SignY * mScale);
					shapeCommentSize = new RectF(SignX, SignY, SignX
							+ commentValues[0], SignY + commentValues[1]);
				}
			}
			commentLayout.draw(canvas);
			canvas.restore();
			totalHeight += commentLayout.getHeight();
		}
	}

	@Override
	public boolean drawBigger(Canvas canvas, RectF tempWindow) {
		if (isErased)
			return true;
		Paint mTextPaint = ToolBox.getInstance().getTextPaint();
		TextPaint txtPaint = new TextPaint(mTextPaint);
		txtPaint.setTypeface(MyApplication.getFontFace(ToolBox.getInstance()
				.getFont()));
		// Text size and layout width stay unscaled; the canvas scale by FACTOR enlarges the text
		// instead.
		txtPaint.setTextSize(strokeWidth);
		if (isBold)
			txtPaint.setFakeBoldText(true);
		else
			txtPaint.setFakeBoldText(false);
		txtPaint.setColor(this.color);
		StaticLayout layout = new StaticLayout(text, txtPaint, (int) width,
				Alignment.ALIGN_NORMAL,
				ToolBox.getInstance().getSpacingmult() + 1, 0, false);
		canvas.save();

		// The offset from the window's top-left is scaled before canvas.scale, so it is in
		// enlarged pixels.
		canvas.translate((x - tempWindow.left) * FACTOR, (y - tempWindow.top)
				* FACTOR);
		canvas.scale(FACTOR, FACTOR);

		layout.draw(canvas);
		canvas.restore();
		int txtHeight = layout.getHeight();
		if (TextUtils.isEmpty(text))
			txtHeight = 0;
		if (!TextUtils.isEmpty(comment) && SignX != -1 && isSignShow == 1) {
			TextPaint mCommentPait = new TextPaint(txtPaint);
			// The comment is drawn without canvas scaling, so its text size and layout width are
			// multiplied by FACTOR, and the unscaled txtHeight is multiplied by FACTOR below.
			mCommentPait.setTextSize(txtPaint.getTextSize() * FACTOR);
			mCommentPait.setFakeBoldText(false);

			mCommentPait.setColor(Color.rgb(0, 0, 0));
			StaticLayout commentLayout = new StaticLayout(comment,
					mCommentPait, getCommentWidth(FACTOR),
					getCommentAlign(), 0, strokeWidth * FACTOR, true);

			canvas.save();
			// Uses the SignDrawX stored by the screen draw in both branches.
			if (SignY == 0) {
				canvas.translate((SignDrawX - tempWindow.left) * FACTOR,
						(y - tempWindow.top) * FACTOR + txtHeight * FACTOR);

			} else {
				canvas.translate((SignDrawX - tempWindow.left) * FACTOR,
						(SignY - tempWindow.top) * FACTOR);
			}
			commentLayout.draw(canvas);
			canvas.restore();
		}
		return true;

	}

	public String getComment() {
		return comment;
	}

	/**
	 * Same value as height(), including its side effect on totalHeight.
	 */
	public int getHeight() {
		return height();

	}

	public String getId() {
		return id;
	}

	public int getPage() {
		return page;
	}

	public float getRealY() {
		return realY;
	}

	public int[] getSignXY() {
		return new int[] { SignX, SignY };
	}

	public int getSignY() {
		return SignY;
	}

	public int getSort() {
		return sort;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public String getText() {
		return text;

	}

	/**
	 * Uses a spacing multiplier of 0, a spacing add of strokeWidth and includes padding, unlike
	 * the draw layouts, so the result can differ from the drawn height; bold is not applied.
	 */
	public int getTextHeight() {
		Paint mTextPaint = ToolBox.getInstance().getTextPaint();
		TextPaint txtPaint = new TextPaint(mTextPaint);
		txtPaint.setTypeface(MyApplication.getFontFace(ToolBox.getInstance()
				.getFont()));
		txtPaint.setTextSize(strokeWidth);
		StaticLayout layout = new StaticLayout(text, txtPaint, (int) (width),
				Alignment.ALIGN_NORMAL, 0, strokeWidth, true);
		TextPaint mCommentPait = new TextPaint(txtPaint);
		mCommentPait.setTextSize(txtPaint.getTextSize());
		mCommentPait.setFakeBoldText(false);

		return layout.getHeight();

	}

	/**
	 * Built once and cached; later changes to strokeWidth or the selected font do not update it.
	 */
	public TextPaint getTextPaint() {
		if (currentTextPaint == null) {
			Paint mTextPaint = ToolBox.getInstance().getTextPaint();
			currentTextPaint = new TextPaint(mTextPaint);
			currentTextPaint.setTypeface(MyApplication.getFontFace(ToolBox
					.getInstance().getFont()));
			currentTextPaint.setTextSize(strokeWidth);
		}

		return currentTextPaint;
	}

	public float getTextSize() {
		return strokeWidth;
	}

	public String getTime() {
		return time;
	}

	public int getWidth() {
		return (int) this.width;
	}

	public float getX() {
		return x;
	}

	public float[] getXY() {
		return new float[] { x, y };
	}

	public float getY() {
		return y;
	}

	/**
	 * The comment height is always added when a comment is set, laid out at the full unscaled
	 * screen width, whether or not the comment is shown.
	 */
	public int height() {
		// Unlike draw, this lays out at unscaled size with no bold and counts any non-null
		// comment, even an empty one.
		totalHeight = 0;
		Paint mTextPaint = ToolBox.getInstance().getTextPaint();
		TextPaint txtPaint = new TextPaint(mTextPaint);
		txtPaint.setTypeface(MyApplication.getFontFace(ToolBox.getInstance()
				.getFont()));
		txtPaint.setTextSize(strokeWidth);
		StaticLayout layout = new StaticLayout(text, txtPaint, (int) (width),
				Alignment.ALIGN_NORMAL, 0, strokeWidth, true);
		TextPaint mCommentPait = new TextPaint(txtPaint);
		mCommentPait.setTextSize(txtPaint.getTextSize());
		mCommentPait.setFakeBoldText(false);
		int height = layout.getHeight();
		if (TextUtils.isEmpty(text))
			height = 0;
		totalHeight += height;
		if (comment != null) {
			StaticLayout commentLayout = new StaticLayout(comment, mCommentPait,
					MyApplication.getDispalyMetrics().widthPixels,
					Alignment.ALIGN_NORMAL, 0, strokeWidth, true);
			totalHeight += commentLayout.getHeight();
		}
		return totalHeight;

	}

	public boolean isBold() {
		return isBold;
	}

	/**
	 * Builds a closed rectangle path over shapeSize and turns it into a region clipped to that
	 * rectangle's bounds.
	 */
	@Override
	public boolean isContainPath(Region region) {
		Region shapeRegion = new Region();
		Path path = new Path();
		RectF bounds = new RectF();
		path.moveTo(shapeSize.left, shapeSize.top);
		path.lineTo(shapeSize.left + shapeSize.width(), shapeSize.top);
		path.lineTo(shapeSize.left + shapeSize.width(), shapeSize.top
				+ shapeSize.height());
		path.lineTo(shapeSize.left, shapeSize.top + shapeSize.height());
		path.lineTo(shapeSize.left, shapeSize.top);
		path.computeBounds(bounds, true);
		shapeRegion.setPath(path, new Region((int) bounds.left,
				(int) bounds.top, (int) bounds.right, (int) bounds.bottom));
		// quickReject is a cheap early exit; op with INTERSECT then returns true only when the
		// intersection is non-empty.
		if (shapeRegion.quickReject(region))
			return false;
		return shapeRegion.op(region, Op.INTERSECT);
	}

	@Override
	public boolean isContainPoints(float startX, float startY, float endX,
			float endY) {
		// True when the given rectangle overlaps shapeSize.
		return shapeSize.intersects(startX, startY, endX, endY);
	}

	@Override
	public void moveTo(float offsetX, float offsetY) {
		// Moves position and bounds together; SignX, SignY, SignDrawX and realY are not shifted,
		// so a comment at a stored position stays where it was.
		this.x += offsetX;
		this.y += offsetY;
		shapeSize.left += offsetX;
		shapeSize.right += offsetX;
		shapeSize.top += offsetY;
		shapeSize.bottom += offsetY;
	}

	@Override
	public void obj2Json(JsonGenerator jsonGenerator) throws Exception {
		// Comment shapes made by the three-argument constructor and erased shapes are not written.
		if (isComment || isErased)
			return;
		jsonGenerator.writeStartObject(); // {
		// Numbers are written as strings by concatenation with an empty string, and each is scaled
		// from local to web units.
		jsonGenerator.writeStringField("startX",
				x * DisplayUtilWordLib.getScaleXLocalToWeb() + "");
		jsonGenerator.writeStringField("startY",
				y * DisplayUtilWordLib.getScaleXLocalToWeb() + "");
		jsonGenerator.writeStringField("size", strokeWidth
				* DisplayUtilWordLib.getScaleXLocalToWeb() + "");
		jsonGenerator.writeStringField("width", width
				* DisplayUtilWordLib.getScaleXLocalToWeb() + "");
		jsonGenerator.writeStringField("height", height
				* DisplayUtilWordLib.getScaleXLocalToWeb() + "");
		// Takes the 8-bit channels from the packed colour int. Example: 0xFF3366CC gives red 51,
		// green 102 and blue 204.
		int red = (this.color & 0xFF0000) >> 16;
		int green = (this.color & 0xFF00) >> 8;
		int blue = (this.color & 0xFF);
		// In file modes 9 and 10, channels are written as fractions of 255 (51 becomes 0.2), and
		// time is cleared to an empty string on this object as well as in the output.
		if (ToolBox.getInstance().getFileObject().getMode() == 9
				|| ToolBox.getInstance().getFileObject().getMode() == 10) {
			jsonGenerator.writeNumberField("red", red / 255f);
			jsonGenerator.writeNumberField("green", green / 255f);
			jsonGenerator.writeNumberField("blue", blue / 255f);
			time = "";
		} else {
			jsonGenerator.writeNumberField("red", red);
			jsonGenerator.writeNumberField("green", green);
			jsonGenerator.writeNumberField("blue", blue);
		}
		int isbold = isBold ? 1 : 0;
		jsonGenerator.writeNumberField("isbold", isbold);
		jsonGenerator.writeStringField("text", text);
		if (!TextUtils.isEmpty(id))
			jsonGenerator.writeStringField("id", id);
		if (!TextUtils.isEmpty(client))
			jsonGenerator.writeStringField("os", client);
		jsonGenerator.writeStringField("type", "text");
		jsonGenerator.writeNumberField("isWrite", 1);
		jsonGenerator.writeStringField("time", time);
		jsonGenerator.writeNumberField("isSignShow", isSignShow);
		// An empty or null isSignWrite is written as 1; any other value must parse as an integer.
		jsonGenerator.writeNumberField("isSignWrite",
				Integer.parseInt(TextUtils.isEmpty(isSignWrite) ? "1"
						: isSignWrite));
		// -1 passes through unchanged so readers can tell a hidden comment; in the marker app a
		// placed sign is always written as 0.
		if (SignX == -1)
			jsonGenerator.writeNumberField("SignX", -1);
		else {
			if (ToolBox.getInstance().getAppName().contains("环保")) {
				jsonGenerator.writeNumberField("SignX", 0);
			} else {
				jsonGenerator.writeNumberField(
						"SignX",
						SignX == 0 ? 0 : SignX
								* DisplayUtilWordLib.getScaleXLocalToWeb());
			}
		}
		if (SignY == -1)
			jsonGenerator.writeNumberField("SignY", -1);
		else {
			if (ToolBox.getInstance().getAppName().contains("环保")) {
				jsonGenerator.writeNumberField("SignY", 0);
			} else {
				jsonGenerator.writeNumberField(
						"SignY",
						SignY == 0 ? 0 : SignY
								* DisplayUtilWordLib.getScaleXLocalToWeb());
			}
		}
		jsonGenerator.writeEndObject(); // }
	}

	/**
	 * Setting both to 0 makes the next screen draw place the comment under the text and recompute
	 * SignDrawX.
	 */
	public void reset() {
		this.SignX = 0;
		this.SignY = 0;

	}

	@Override
	public void scaleEnd() {
	}

	@Override
	public void scaleTo(float scale, RectF tempWindow) {
		// The position and the bounds' top-left are mapped through the inherited scaleTo.
		PointF pointScale1 = scaleTo(new LinePointF(this.x, this.y, 0), scale,
				tempWindow);
		this.x = pointScale1.x;
		this.y = pointScale1.y;
		PointF pointScale2 = scaleTo(new LinePointF(this.shapeSize.left,
				this.shapeSize.top, scale), scale, tempWindow);
		// Right and bottom are computed from the old width and height before left and top are
		// overwritten; changing this order would scale the wrong size.
		this.shapeSize.right = pointScale2.x + this.shapeSize.width() * scale;
		this.shapeSize.bottom = pointScale2.y + this.shapeSize.height() * scale;
		this.shapeSize.left = pointScale2.x;
		this.shapeSize.top = pointScale2.y;
		this.width *= scale;
		this.height *= scale;
		this.strokeWidth *= scale;
	}

	public void setBold(boolean isBold) {
		this.isBold = isBold;

	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * Rebuilds bounds directly from x, y, width and height, discarding any earlier extent.
	 */
	public void setShpeSize() {
		this.shapeSize.left = x;
		this.shapeSize.top = y;
		this.shapeSize.right = this.shapeSize.left + width;
		this.shapeSize.bottom = this.shapeSize.top + height;
	}

	public void setSignHide() {
		this.SignX = -1;
		this.SignY = -1;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	/**
	 * Sets realY to the same y and starts SignDrawX at SignX so the window and enlarged draws have
	 * a position before the first screen draw; both corners are passed to compareShapeSize.
	 */
	public void setText(String text, float x, float y, float width,
			float height, String comment, String time, int SignX, int SignY) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.realY = y;
		this.height = height;
		this.width = width;
		this.time = time;
		this.comment = comment;

		this.SignX = SignX;
		this.SignY = SignY;
		this.SignDrawX = SignX;
		this.client = "android";

		compareShapeSize(x, y);
		compareShapeSize(x + width, y + height);
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	@Override
	public void transformScreen(float oldWidth, float newWidth) {
		// Every value, including y and height, is scaled by the width ratio. Example: oldWidth
		// 1080 and newWidth 720 turn x 540 into 360 and size 30 into 20.
		super.transformScreen(oldWidth, newWidth);
		this.x = this.x / oldWidth * newWidth;
		this.y = this.y / oldWidth * newWidth;
		this.strokeWidth = this.strokeWidth / oldWidth * newWidth;
		this.width = width / oldWidth * newWidth;
		this.height = height / oldWidth * newWidth;
		// The -1 markers are kept so a hidden comment stays hidden after the change.
		if (SignX != -1)
			SignX = (int) ((float) SignX / oldWidth * newWidth);
		SignDrawX = (int) ((float) SignDrawX / oldWidth * newWidth);
		if (SignY != -1)
			SignY = (int) ((float) SignY / oldWidth * newWidth);
	}

	public MoveText(int currentShape, float oldXY) {
		super(currentShape, oldXY);
	}

	/**
	 * Makes a black label from another shape, marked as a comment so obj2Json(JsonGenerator) skips
	 * it. x is one average character width before the source's right edge: width 200 and 4
	 * characters give source x + 150, and y is just under the source.
	 */
	public MoveText(MoveText moveText, String text, boolean isBold) {
		this.strokeWidth = moveText.strokeWidth;
		this.color = Color.rgb(0, 0, 0);
		this.isBold = isBold;
		this.text = text;
		this.x = moveText.x + moveText.width - moveText.width
				/ moveText.text.length();
		this.y = moveText.y + moveText.height;
		this.isComment = true;
		this.compareShapeSize(this.x, this.y);
	}

	/**
	 * Same layout as getTextHeight() but for the given string, so the height of a candidate text
	 * can be measured before it is set.
	 */
	public int getTextHeight(String text) {
		Paint mTextPaint = ToolBox.getInstance().getTextPaint();
		TextPaint txtPaint = new TextPaint(mTextPaint);
		txtPaint.setTypeface(MyApplication.getFontFace(ToolBox.getInstance()
				.getFont()));
		txtPaint.setTextSize(strokeWidth);
		StaticLayout layout = new StaticLayout(text, txtPaint, (int) (width),
				Alignment.ALIGN_NORMAL, 0, strokeWidth, true);
		TextPaint mCommentPait = new TextPaint(txtPaint);
		mCommentPait.setTextSize(txtPaint.getTextSize());
		mCommentPait.setFakeBoldText(false);

		return layout.getHeight();
	}

	public void setText(String newText) {
		this.text = newText;
	}

	/**
	 * All coordinates, including y, height and SignY, are multiplied by the single factor
	 * oldWidth, which is also kept in mScale.
	 */
	public MoveText(JSONObject jsonObject, float oldWidth) {
		mScale = oldWidth;
		// A missing or bad field stops parsing there; fields read so far keep their values and the
		// rest stay at their defaults.
		try {
			x = Float.parseFloat(jsonObject.getString("startX")) * mScale;
			y = Float.parseFloat(jsonObject.getString("startY")) * mScale;
			this.compareShapeSize(x, y);
			strokeWidth = Float.parseFloat(jsonObject.getString("size"))
					* mScale;
			if (jsonObject.getInt("isbold") == 1) {
				this.isBold = true;
			}
			text = jsonObject.getString("text");
			// File modes 9 and 10 store channels as 0 to 1 fractions, which are multiplied back to
			// 0 to 255.
			if (ToolBox.getInstance().getFileObject().getMode() == 9
					|| ToolBox.getInstance().getFileObject().getMode() == 10) {
				this.color = Color
						.rgb((int) (jsonObject.getDouble("red") * 255),
								(int) (jsonObject.getDouble("green") * 255),
								(int) (jsonObject.getDouble("blue") * 255));
			} else {
				this.color = Color.rgb(jsonObject.getInt("red"),
						jsonObject.getInt("green"), jsonObject.getInt("blue"));
			}
			if (!jsonObject.isNull("time"))
				time = jsonObject.getString("time");
			isSignWrite = jsonObject.getString("isSignWrite");
			// SignX is truncated after scaling. SignDrawX starts equal to SignX
			// so the enlarged draws have a position.
			if (jsonObject.getInt("SignX") != -1) {
				SignX = (int) (jsonObject.getDouble("SignX") * oldWidth);
				SignDrawX = this.SignX;
			} else
				SignX = -1;
			if (jsonObject.getInt("SignY") != -1) {
				SignY = (int) (jsonObject.getDouble("SignY") * oldWidth);
			} else
				SignY = -1;
			if (jsonObject.has("id"))
				this.id = jsonObject.getString("id");
			width = Float.parseFloat(jsonObject.getString("width")) * mScale;
			height = Float.parseFloat(jsonObject.getString("height")) * mScale;
			this.compareShapeSize(x + width, y + height);
			// isSignShow is optional and stays 1 when absent.
			if (jsonObject.has("isSignShow"))
				isSignShow = jsonObject.getInt("isSignShow");
		} catch (Exception e) {
		}
	}

	@Override
	public boolean drawBigger(Canvas canvas, RectF tempWindow, float enlarge) {
		if (isErased)
			return true;
		Paint mTextPaint = ToolBox.getInstance().getTextPaint();
		TextPaint txtPaint = new TextPaint(mTextPaint);
		txtPaint.setTypeface(MyApplication.getFontFace(ToolBox.getInstance()
				.getFont()));
		txtPaint.setTextSize(strokeWidth);
		if (isBold)
			txtPaint.setFakeBoldText(true);
		else
			txtPaint.setFakeBoldText(false);

		txtPaint.setColor(this.color);
		StaticLayout layout = new StaticLayout(text, txtPaint, (int) width,
				Alignment.ALIGN_NORMAL,
				ToolBox.getInstance().getSpacingmult() + 1, 0, false);
		canvas.save();
		// The canvas is scaled first, so the translation is in text units and the window offset is
		// divided by enlarge to match.
		canvas.scale(FACTOR * enlarge, FACTOR * enlarge);

		canvas.translate(x - tempWindow.left / enlarge, y - tempWindow.top
				/ enlarge);

		layout.draw(canvas);
		canvas.restore();
		int txtHeight = layout.getHeight();
		if (TextUtils.isEmpty(text))
			txtHeight = 0;
		if (!TextUtils.isEmpty(comment) && SignX != -1 && isSignShow == 1) {
			TextPaint mCommentPait = new TextPaint(txtPaint);
			mCommentPait.setTextSize(txtPaint.getTextSize());
			mCommentPait.setFakeBoldText(false);

			mCommentPait.setColor(Color.rgb(0, 0, 0));
			// The comment is drawn under the same canvas scale, so it uses unscaled size, width
			// getCommentWidth(1) and the unscaled txtHeight.
			StaticLayout commentLayout = new StaticLayout(comment,
					mCommentPait, getCommentWidth(1),
					getCommentAlign(), 0, strokeWidth, true);

			canvas.save();
			canvas.scale(FACTOR * enlarge, FACTOR * enlarge);
			if (SignY == 0) {
				canvas.translate(SignDrawX - tempWindow.left / enlarge, y
						- tempWindow.top / enlarge + txtHeight);

			} else {
				canvas.translate(SignDrawX - tempWindow.left / enlarge, SignY
						- tempWindow.top / enlarge);
			}
			commentLayout.draw(canvas);
			canvas.restore();
		}
		return true;

	}

	@Override
	public JSONObject obj2Json() throws Exception {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("startX", x * DisplayUtilWordLib.getScaleXLocalToWeb());
		jsonObject.put("startY", y * DisplayUtilWordLib.getScaleXLocalToWeb());
		jsonObject.put("size", decimalFormat.format(strokeWidth
				* DisplayUtilWordLib.getScaleXLocalToWeb()));
		jsonObject.put("width", decimalFormat.format(width
				* DisplayUtilWordLib.getScaleXLocalToWeb()));
		jsonObject.put("height", decimalFormat.format(height
				* DisplayUtilWordLib.getScaleXLocalToWeb()));
		int red = (this.color & 0xFF0000) >> 16;
		int green = (this.color & 0xFF00) >> 8;
		int blue = (this.color & 0xFF);
		jsonObject.put("red", red);
		jsonObject.put("green", green);
		jsonObject.put("blue", blue);
		int isbold = isBold ? 1 : 0;
		jsonObject.put("isbold", isbold);
		jsonObject.put("text", text);
		jsonObject.put("type", "text");
		jsonObject.put("time", time);
		jsonObject.put("isSignWrite",
				Integer.parseInt(TextUtils.isEmpty(isSignWrite) ? "1"
						: isSignWrite));
		jsonObject.put("SignX", SignX == -1 ? -1f : SignX * DisplayUtilWordLib.getScaleXLocalToWeb());
		jsonObject.put("SignY", SignY == -1 ? -1f : SignY * DisplayUtilWordLib.getScaleXLocalToWeb());
		return jsonObject;
	}

	@Override
	public void json2Obj() {

	}

	/**
	 * x, width, size and SignX are scaled by oldWidth, while y, height and SignY use oldHeight;
	 * realY records the scaled y, and isSignShow is not read, so it stays 1.
	 */
	public MoveText(JSONObject jsonObject, float oldWidth, float oldHeight,
			int sort) {
		try {
			this.sort = sort;
			x = Float.parseFloat(jsonObject.getString("startX")) * oldWidth;
			y = Float.parseFloat(jsonObject.getString("startY")) * oldHeight;
			this.compareShapeSize(x, y);
			realY = y;
			strokeWidth = Float.parseFloat(jsonObject.getString("size"))
					* oldWidth;
			if (jsonObject.getInt("isbold") == 1)
				this.isBold = true;
			text = jsonObject.getString("text");
			if (!jsonObject.isNull("time"))
				time = jsonObject.getString("time");
			if (ToolBox.getInstance().getFileObject().getMode() == 9
					|| ToolBox.getInstance().getFileObject().getMode() == 10) {
				this.color = Color
						.rgb((int) (jsonObject.getDouble("red") * 255),
								(int) (jsonObject.getDouble("green") * 255),
								(int) (jsonObject.getDouble("blue") * 255));
			} else {
				this.color = Color.rgb(jsonObject.getInt("red"),
						jsonObject.getInt("green"), jsonObject.getInt("blue"));
			}
			isSignWrite = jsonObject.getString("isSignWrite");
			if (jsonObject.getInt("SignX") != -1) {
				SignX = (int) (jsonObject.getDouble("SignX") * oldWidth);
				SignDrawX = this.SignX;
			} else
				SignX = -1;
			if (jsonObject.getInt("SignY") != -1) {
				SignY = (int) (jsonObject.getDouble("SignY") * oldHeight);
			} else
				SignY = -1;
			if (jsonObject.has("id"))
				this.id = jsonObject.getString("id");
			width = Float.parseFloat(jsonObject.getString("width")) * oldWidth;
			height = Float.parseFloat(jsonObject.getString("height"))
					* oldHeight;

			this.compareShapeSize(x + width, y + height);

		} catch (Exception e) {
		}
	}

	@Override
	public void draw(Canvas canvas, float mScale, RectF tempWindow) {
		// Stores the scale, but this path does not update totalHeight, SignDrawX or
		// shapeCommentSize.
		this.mScale = mScale;
		if (isErased)
			return;
		Paint mTextPaint = ToolBox.getInstance().getTextPaint();
		TextPaint txtPaint = new TextPaint(mTextPaint);
		txtPaint.setTypeface(MyApplication.getFontFace(ToolBox.getInstance()
				.getFont()));
		txtPaint.setTextSize(strokeWidth);
		if (isBold)
			txtPaint.setFakeBoldText(true);
		else
			txtPaint.setFakeBoldText(false);
		txtPaint.setColor(this.color);
		StaticLayout layout = new StaticLayout(text, txtPaint, (int) width,
				Alignment.ALIGN_NORMAL,
				ToolBox.getInstance().getSpacingmult() + 1, 0, false);
		canvas.save();

		// The translation is in scaled pixels and is applied before canvas.scale, so the text
		// itself is laid out at unscaled size.
		canvas.translate((x - tempWindow.left) * mScale, (y - tempWindow.top)
				* mScale);
		canvas.scale(mScale, mScale);

		layout.draw(canvas);
		canvas.restore();
		int txtHeight = layout.getHeight();
		if (TextUtils.isEmpty(text))
			txtHeight = 0;
		if (!TextUtils.isEmpty(comment) && SignX != -1 && isSignShow == 1) {
			TextPaint mCommentPait = new TextPaint(txtPaint);
			// The comment is drawn without canvas scaling, so its text size, width and line
			// spacing are multiplied by mScale, and so is txtHeight below.
			mCommentPait.setTextSize(txtPaint.getTextSize() * mScale);
			mCommentPait.setFakeBoldText(false);

			mCommentPait.setColor(Color.rgb(0, 0, 0));
			StaticLayout commentLayout = new StaticLayout(comment,
					mCommentPait, getCommentWidth(mScale),
					getCommentAlign(), 0, strokeWidth * mScale, true);

			canvas.save();
			if (SignY == 0) {
				canvas.translate(
						(SignDrawX - tempWindow.left) * mScale,
						(y - tempWindow.top) * mScale + txtHeight * mScale);

			} else {
				canvas.translate((SignDrawX - tempWindow.left) * mScale,
						(SignY - tempWindow.top) * mScale);
			}
			commentLayout.draw(canvas);
			canvas.restore();
		}
	}

}
