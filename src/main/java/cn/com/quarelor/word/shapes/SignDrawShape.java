/*
 * Models one item inside a signature form: hand-drawn strokes ("draw" or "sign"), an image, a name
 * image, an audio clip (with text for "audiotext") or a video. It can be built from captured
 * strokes, from saved JSON or from a media file. The media constructor registers a
 * FileObjectWordLib under the item's id in ToolBox's media map, which draw and getFilePath later
 * read. setParentForm applies the parent's limit line once for the current batch and lays out
 * audiotext text. draw uses the parent's width in several branches and records the hit rectangle
 * that findMediaShape tests. toJSON writes the same field names the JSON constructor reads.
 */
package cn.com.quarelor.word.shapes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import cn.com.quarelor.word.R;
import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.model.FileObjectWordLib;
import cn.com.quarelor.word.tools.ToolBox;
import cn.com.quarelor.word.util.DisplayUtilWordLib;
import cn.com.quarelor.word.util.FileUtilWordLib;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonGenerator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignDrawShape extends TrueFormShape.BaseForm {

	private List<Shape> lines;
	private String username;
	private String id;
	private String filepath; // 文件路径 音频，图片等
	private RectF rect = new RectF();
	private Bitmap imgBitmap;
	private Bitmap defaultBitmap;
	private StaticLayout textLayout;
	private StaticLayout nameLayout;
	/**
	 * minX starts at 10000 and maxX at 0 so the first stroke's bounds replace both; if no stroke
	 * is read, minX stays above maxX, and draw treats that as "use the full width".
	 */
	private float minX;
	private float maxX;
	private String type;
	private String processId = "";
	private String nodeId = "";
	/**
	 * Set when the item belongs to the current batch, or to a back-edit by the same node and user;
	 * setParentForm consumes it once.
	 */
	private boolean addFlag;
	private String text;
	private boolean historyFlag;
	private int limitLine;
	

	/**
	 * The stroke container for a fresh capture: user and node ids come from ToolBox, and minX/maxX
	 * stay at their start values, so the drawn box spans the full width.
	 */
	public SignDrawShape(float width, float height, List<Shape> lines, float startY, String processId,
			String type) {
		this.minX = 10000F;
		this.maxX = 0F;
		this.width = (int) width;
		this.height = (int) height;
		this.lines = lines;
		this.processId = processId;
		this.type = type;
		this.userId = ToolBox.getInstance().getUserId();
		this.nodeId = ToolBox.getInstance().getNodeId();
	}

	public SignDrawShape() {
		this.minX = 10000F;
		this.maxX = 0F;
	}

	public SignDrawShape(JSONObject json, float preScale) throws JSONException {
		this.minX = 10000F;
		this.maxX = 0F;
		lines = new ArrayList<Shape>();
		this.type = json.getString("type");
		// Only these four types take their size from the JSON; audio and video take it from their
		// icon bitmap instead.
		if ("draw".equals(type) || "img".equals(type) || "name".equals(type) || "sign".equals(type)) {
			this.width = (int) json.getDouble("width");
			this.height = (int) json.getDouble("height");
			// img and name get a placeholder bitmap, which draw shows until a real bitmap or a
			// media entry exists.
			if ("img".equals(type)) {
				defaultBitmap = BitmapFactory.decodeResource(MyApplication
						.getContext().getResources(), R.drawable.word_attach_pic);
			} else if ("name".equals(type)) {
				defaultBitmap = BitmapFactory.decodeResource(MyApplication
						.getContext().getResources(), R.drawable.word_name_pan);
			}
		} else if (type.contains("audio")) {
			imgBitmap = BitmapFactory.decodeResource(MyApplication.getContext()
					.getResources(), R.drawable.oa_icon_record);
			this.height = imgBitmap.getHeight();
			this.width = imgBitmap.getWidth();
			this.text = json.has("text") ? json.getString("text") : "";
			if (json.has("filepath")) {
				this.filepath = json.getString("filepath");
			}
		} else if ("video".equals(type)) {
			imgBitmap = BitmapFactory.decodeResource(MyApplication.getContext()
					.getResources(), R.drawable.word_video_icon);
			this.height = imgBitmap.getHeight();
			this.width = imgBitmap.getWidth();
		}

		if (json.has("username")) {
			this.username = json.getString("username");
		}
		if (json.has("userId")) {
			this.userId = json.getString("userId");
		}
		if (json.has("nodeId")) {
			this.nodeId = json.getString("nodeId");
		}

		if (json.has("id")) {
			id = json.getString("id");
		}
		if (json.has("processId")) {
			this.processId = json.getString("processId");
		}
		/**
		 * 批次相同，或回退编辑时同节点同用户的签批，标记为当前签批
		 */
		if (ToolBox.getInstance().getProcessId().equals(this.processId)) {
			historyFlag = true;
			addFlag = true;
			setNowFlag(true);
		} else {
			historyFlag = true;
			if(!TextUtils.isEmpty(this.processId) && ToolBox.getInstance().getNodeId().equals(nodeId) && ToolBox.getInstance().getUserId().equals(userId) && ToolBox.getInstance().isBackEdit()){
				addFlag = true;
				setNowFlag(true);
			}
		}

		if (json.has("data")) {
			JSONArray arr = json.getJSONArray("data");
			for (int i = 0, len = arr.length(); i < len; i++) {
				JSONObject obj = arr.getJSONObject(i);
				// Each stroke is rebuilt at preScale and widens the minX/maxX bounds.
				// setFormFlag(true) sets the flag that ShapesHistory.clearFormHistory filters on.
				SuperLine line = new SuperLine(obj, preScale, false);
				if (line.minX < minX) {
					minX = line.minX;
				}
				if (line.maxX > maxX) {
					maxX = line.maxX;
				}
				line.setFormFlag(true);
				lines.add(line);
			}
		}
	}

	public SignDrawShape(String type, String filepath, Rect rect) {
		this.minX = 10000F;
		this.maxX = 0F;
		lines = new ArrayList<Shape>();
		this.type = type;
		// The id is the creation time in milliseconds; it is also the key under which the file is
		// registered in the media map.
		this.id = String.valueOf(System.currentTimeMillis());
		this.userId = ToolBox.getInstance().getUserId();
		nodeId = ToolBox.getInstance().getNodeId();
		/**
		 * 记录当前批次
		 */
		this.processId = ToolBox.getInstance().getProcessId();
		
		this.setNowFlag(true);
		if ("img".equals(type) || "name".equals(type)) {
			if ("img".equals(type)) {
				Bitmap bitmap = DisplayUtilWordLib.decodeFile(filepath);

				// The width is capped at the body width minus 20. When the bitmap is wider than
				// the body, the height is scaled by the body width. Example: body 600, bitmap
				// 800x400 gives width 580 and height 400*600/800 = 300; a 300x200 bitmap keeps
				// 300x200.
				this.width = Math.min(rect.width() - 20, bitmap.getWidth());
				if(bitmap.getWidth() > rect.width()) { //控制图片不要超出正文的宽度
					this.height = bitmap.getHeight() * rect.width() / bitmap.getWidth();
				} else {
					this.height = bitmap.getHeight();
				}
				
				// The first decode served only for its dimensions and is recycled; the kept bitmap
				// is a second decode cut to the computed size.
				this.imgBitmap = ThumbnailUtils.extractThumbnail(BitmapFactory
						.decodeFile(filepath, DisplayUtilWordLib.getBitmapOptions()),
						this.width, this.height);
				bitmap.recycle();
			} else {
				imgBitmap = DisplayUtilWordLib.decodeFile(filepath);
				this.width = imgBitmap.getWidth();
				this.height = imgBitmap.getHeight();
			}
			// img and name items get 10 extra pixels of height on top of the bitmap size.
			this.height += 10;
		} else if (type.contains("audio")) {
			imgBitmap = BitmapFactory.decodeResource(MyApplication.getContext()
					.getResources(), R.drawable.oa_icon_record);
			this.height = imgBitmap.getHeight();
			this.width = imgBitmap.getWidth();
		} else if ("video".equals(type)) {
			imgBitmap = BitmapFactory.decodeResource(MyApplication.getContext()
					.getResources(), R.drawable.word_video_icon);
			this.height = imgBitmap.getHeight();
			this.width = imgBitmap.getWidth();
		}

		// The field keeps the source path; only the local variable is switched to the written PNG,
		// so the media map points at the PNG while filepath and toJSON keep the source.
		this.filepath = filepath;

		// The bitmap is re-encoded to a PNG named by the current millis. A write failure is
		// swallowed, and the media map then keeps the source path.
		if ("img".equals(type) || "name".equals(type)) { // 存储为png
			File file = new File(FileUtilWordLib.getTurePath(),
					System.currentTimeMillis() + ".png");
			BufferedOutputStream bos;
			try {
				bos = new BufferedOutputStream(new FileOutputStream(file));
				imgBitmap .compress(Bitmap.CompressFormat.PNG, 100, bos);
				bos.flush();
				bos.close();
				filepath = file.getAbsolutePath();
			} catch (Exception e) {
			}
		}
		FileObjectWordLib fo = new FileObjectWordLib();
		fo.setFile(new File(filepath));
		ToolBox.getInstance().getMedias().put(id, fo);
	}

	public TrueFormShape.BaseForm copy1() {
		// Built through the no-arg constructor, so minX/maxX keep their start values and addFlag
		// is false in the copy.
		SignDrawShape shape = new SignDrawShape();
		shape.width = this.width;
		shape.height = this.height;
		// The copy shares the same lines list and bitmaps; filepath, processId, nodeId and text
		// are not copied.
		shape.lines = lines;
		shape.id = this.id;
		shape.imgBitmap = this.imgBitmap;
		shape.defaultBitmap = this.defaultBitmap;
		shape.username = this.username;
		shape.setNowFlag(isNowFlag());
		shape.type = this.type;
		shape.historyFlag = this.historyFlag;
		return shape;
	}

	@Override
	public void draw(Canvas canvas, float scale) {
		if(this.hideFlag) { //隐藏时不绘制
			return;
		}
		canvas.save();

		// left and top offset the item's own position inside the form.
		float startX = getX() + left;
		float startY = getY() + top;
		// 显示签名
		if (ToolBox.getInstance().isShowSignFlag()
				&& !TextUtils.isEmpty(username)) {
			// Media types, and items with no width, centre the user name on the parent form's
			// width instead of their own.
			int baseWidth = this.width;
			if ("img".equals(type) || type.contains("audio") || "video".equals(type)
					|| baseWidth == 0 || "name".equals(type) || baseWidth == 0) {
				baseWidth = getParentForm().getWidth();
			}
            // An empty signature gets 50 written into its height field, so the height stays
            // changed after the draw.
            if(height == 0) { //空签时使用默认高度
            	height = 50;
            }
			float boxLeft = minX > maxX ? 0 : minX;
			float boxRight = minX > maxX ? this.width : maxX;
			canvas.drawRect(startX + boxLeft, startY, startX + boxRight, startY
					+ height, ToolBox.getInstance().getSignPaint());
			// 签名下面的文字
			Rect r = new Rect();
			ToolBox.getInstance().getSignTextPaint().getTextBounds(username, 0, username.length(), r);
			
			// The name starts 10 px in plus half the base width. If it would run past x = 1024 it
			// is shifted left: textX 1000 with a 60 px name gives rightLen 36, so the text ends at
			// 1024.
			float textX = startX + 10 + baseWidth / 2;
			
			float rightLen = 0;
			if((textX + r.width()) > 1024) {
				rightLen =  (textX + r.width() - 1024);
			}
			canvas.drawText(username, textX  - rightLen, startY + height + r.height(),
					ToolBox.getInstance().getSignTextPaint());
		}

		if ("img".equals(type)) { // 图片的处理
			canvas.translate(startX + 10, startY);
			// The placeholder is drawn only when there is neither a bitmap nor a media entry;
			// otherwise the thumbnail is decoded from the registered file on first draw and
			// cached.
			if (imgBitmap == null && !ToolBox.getInstance().getMedias().containsKey(id)) {
				canvas.drawBitmap(defaultBitmap, 0, height / 2, null);
			} else {
				if (imgBitmap == null) {
					this.imgBitmap = ThumbnailUtils.extractThumbnail(BitmapFactory
							.decodeFile(ToolBox.getInstance().getMedias()
									.get(id).getFile().getAbsolutePath(),
									DisplayUtilWordLib.getBitmapOptions()),
							this.width, this.height);
				}
				if (imgBitmap != null) {
					canvas.drawBitmap(imgBitmap, 0, 0, null);
				}
			}
			// This rectangle is the hit area findMediaShape tests, so it is only up to date after
			// a draw.
			rect.set(startX, startY, this.width + startX, this.height
					+ startY);
		} else if ("name".equals(type)) { // 只显示姓名
			
			// The name layout is built once, exactly as wide as the user name's text bounds, so
			// username must be set before the first draw.
			if(nameLayout == null) {
				TextPaint textPaint = new TextPaint();
				textPaint.setAntiAlias(true);
				textPaint.setTextSize(ToolBox.getInstance().getTextSize());
				textPaint.setColor(Color.BLACK);
				
				Rect rect = new Rect();
				textPaint.getTextBounds(username, 0, username.length(), rect);
				nameLayout = new StaticLayout(username,textPaint, rect.width(), Layout.Alignment.ALIGN_NORMAL,
						0.0F, ToolBox.getInstance().getTextSize(), false);
			}
			float nameWidth = nameLayout.getWidth();

			// The image is placed 20 px plus the name width left of the item's right edge, and the
			// name goes 10 px further left. Example: width 200 and nameWidth 60 put the image at
			// startX + 120 and the name at startX + 50.
			canvas.translate(startX + this.getWidth() - 20 - nameWidth,
					startY);
			if (imgBitmap == null && !ToolBox.getInstance().getMedias().containsKey(id)) {
				canvas.drawBitmap(defaultBitmap, 0, height / 2, null);
			} else {
				if (imgBitmap == null) {
					this.imgBitmap = ThumbnailUtils.extractThumbnail(BitmapFactory
							.decodeFile(ToolBox.getInstance().getMedias()
									.get(id).getFile().getAbsolutePath(),
									DisplayUtilWordLib.getBitmapOptions()),
							this.width, this.height);
				}
				if (imgBitmap != null) {
					canvas.drawBitmap(imgBitmap, 0, 0, null);
				}
			}

			canvas.translate(-10
					- nameWidth, 0);
			nameLayout.draw(canvas);
			// The hit area for name items also covers the name text.
			rect.set(startX, startY,
					this.width + startX + nameWidth + 10, this.height
							+ startY);
		}  else if (type.contains("audio")) {
			canvas.translate(startX + 10, startY);
			if("audiotext".equals(type)) {
				if (textLayout != null) {// 绘制文字
					canvas.save();
					// When there is text, the icon is raised by a quarter of its height, and the
					// text layout is drawn from the origin beside it.
					canvas.translate(0, -this.imgBitmap.getHeight()/4);
					canvas.drawBitmap(imgBitmap, 0, 0, null);
					canvas.restore();
					textLayout.draw(canvas);
				} else {
					canvas.drawBitmap(this.imgBitmap, 0, 0, null);
				}
				
				TextPaint paint = new TextPaint();
				paint.setAntiAlias(true);
				paint.setTextSize(ToolBox.getInstance()
						.getTextSize());
				paint.setTypeface(MyApplication.getFontFace());
				paint.setColor(Color.BLACK);
				Rect rect = new Rect();
				paint.getTextBounds(username, 0,
						username.length(), rect);
				
				// The user name is right-aligned 20 px inside the parent form, with its baseline
				// half a text size above the item's height.
				canvas.drawText(username, getParentForm().getWidth()- rect.width() - 20, getHeight() - paint.getTextSize()/2, paint);
			} else {
				canvas.drawBitmap(this.imgBitmap, 0, 0, null);
			}
			rect.set(startX, startY, startX + this.imgBitmap.getWidth(),
					startY + this.getHeight());
		} else if ("video".equals(type)) {
			canvas.translate(startX + 10, startY);
			canvas.drawBitmap(this.imgBitmap, 0, 0, null);
			rect.set(startX, startY, startX + this.imgBitmap.getWidth(),
					startY + this.imgBitmap.getHeight());
		}else {
			// Strokes are drawn in the item's local coordinates at scale 1, whatever scale is
			// passed in.
			canvas.translate(startX, startY);
			for (Shape shape : lines) {
				shape.draw(canvas, 1);
			}
		}
		canvas.restore();
	}

	@Override
	public void drawOut(Canvas canvas, float scale) {
		draw(canvas, scale);
	}

	@Override
	public TrueFormShape.BaseForm findMediaShape(float x, float y) {
		// Only image, audio and video items can be hit. The rect starts as an empty RectF, so
		// nothing is found before the first draw.
		if (("img".equals(type)||type.contains("audio")||"video".equals(type) ) && this.rect.contains(x, y)) {
			return this;
		}
		return null;
	}

	public String getFilePath() {
		// Order of lookup: the stored path, then the file registered in the media map under the
		// id, then an empty string.
		if (!TextUtils.isEmpty(filepath)) {
			return filepath;
		}
		if(ToolBox.getInstance().getMedias().containsKey(id)) 
			return ToolBox.getInstance().getMedias().get(id).getFile().getAbsolutePath();
		return "";
	}

	@Override
	public int getHeight() {
		// Media and name items add 10 px, and audiotext also adds one text size. Example: base
		// height 80 with text size 30 gives 120.
		if ("img".equals(type) || "video".equals(type) || type.contains("audio") || "name".equals(type)) {
			if("audiotext".equals(type)) {
				return super.getHeight() + 10 + ToolBox.getInstance().getTextSize();
			}
			return super.getHeight() + 10;
		}
		return super.getHeight();
	}

	@Override
	public String getId() {
		return id;
	}

	public List<Shape> getLines() {
		return lines;
	}

	@Override
	public String getProcessId() {
		return processId;
	}

	@Override
	public String getType() {
		return type;
	}

	public String getUsername() {
		return username;
	}

	public boolean isHistoryFlag() {
		return historyFlag;
	}

	@Override
	public void reset() {
		// Each entry is cast to SuperLine, so lines may only hold SuperLine instances.
		if (lines != null) {
			for (Shape s : lines) {
				((SuperLine) s).resetPath();
			}
		}
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public void setHistoryFlag(boolean historyFlag) {
		this.historyFlag = historyFlag;
	}
	
	@Override
	public void setParentForm(TrueFormShape.BaseForm parentForm) {
		super.setParentForm(parentForm);
		// The parent's limit line is set to this item's height only once, because addFlag is
		// cleared. The same batch and back-edit tests as the JSON constructor decide it.
		if(ToolBox.getInstance().getProcessId().equals(processId) && this.addFlag) {
			//设置限高值
			getParentForm().setLimitLine(height);
			addFlag =  false;
		} else if(!TextUtils.isEmpty(processId) && ToolBox.getInstance().getNodeId().equals(nodeId) && ToolBox.getInstance().getUserId().equals(userId) && ToolBox.getInstance().isBackEdit()&& this.addFlag) {
			getParentForm().setLimitLine(height);
			addFlag = false;
		}
		if("audiotext".equals(type) && !TextUtils.isEmpty(text) && textLayout == null) {
			TextPaint paint = new TextPaint();
			paint.setAntiAlias(true);
			paint.setTypeface(MyApplication.getFontFace());
			paint.setColor(Color.BLACK);
			paint.setTextSize(ToolBox.getInstance().getTextSize());
			textLayout = new StaticLayout(text, paint, getParentForm().getWidth(),
						Layout.Alignment.ALIGN_NORMAL,
						ToolBox.getInstance().getSpacingmult(), ToolBox.getInstance().getTextSize(), false);
			// The item's height becomes the larger of the icon height and the laid-out text
			// height.
			if(imgBitmap.getHeight() > textLayout.getHeight()) {
				this.height = imgBitmap.getHeight();
			} else {
				this.height = textLayout.getHeight();
			}
		}
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public void toJSON(JsonGenerator jg) throws Exception {
		jg.writeStartObject();
		// Only stroke, image and name items write their real size; audio and video always write 80
		// x 80, which the JSON constructor ignores for those types.
		if ("draw".equals(type) || "img".equals(type) || "name".equals(type) || "sign".equals(type) ) {
			jg.writeNumberField("width", width);
			jg.writeNumberField("height", height);
		} else {
			jg.writeNumberField("width", 80);
			jg.writeNumberField("height", 80);
		}
		jg.writeStringField("type", type);
		// A current item with no user or node id takes ToolBox's values before writing, and they
		// stay stored in the object.
		if (TextUtils.isEmpty(userId) && isNowFlag()) {
			userId = ToolBox.getInstance().getUserId();
		}
		if (TextUtils.isEmpty(nodeId) && isNowFlag()) {
			nodeId = ToolBox.getInstance().getNodeId();
		}
		jg.writeStringField("userId", userId);
		jg.writeStringField("username", username);
		if (!TextUtils.isEmpty(id)) {
			jg.writeStringField("id", id);
		}
		if (!TextUtils.isEmpty(text)) {
			jg.writeStringField("text", text);
		}
		jg.writeStringField("processId", processId); // 当前批次
		jg.writeStringField("nodeId", nodeId);
		if (!TextUtils.isEmpty(filepath)) {
			jg.writeStringField("filepath", filepath);
		}
		// Stroke data is written only for draw and sign; image and name items never write a data
		// array.
		if ("draw".equals(type) || "sign".equals(type)) {
			jg.writeArrayFieldStart("data");
			if (lines != null) {
				for (Shape shape : lines) {
					shape.obj2Json(jg);
				}
			}
			jg.writeEndArray();
		}
		jg.writeEndObject();
	}
}
