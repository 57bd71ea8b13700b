/*
 * Parses a JSON page template of paragraphs, line breaks and nested tables into a tree of BaseForm
 * nodes, lays the tree out in template units and draws it scaled to the screen width, with
 * signature cells, text boxes and choice controls that can be edited. The constructor first loads
 * field data into formMap and saved signatures into signMap. It then builds the tree, and each
 * editable node registers itself in editMap by id, so lookups by id or by touch point go through
 * that map. Every content change ends in resetMeasure, which clears the relative offsets and
 * re-measures from the root, because absolute positions are sums of offsets up the parent chain.
 * Saving walks signMap, editMap and formMap back out through a JsonGenerator.
 */
package cn.com.quarelor.word.shapes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Base64;

import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.bf.LinePointF;
import cn.com.quarelor.word.model.FileObjectWordLib;
import cn.com.quarelor.word.tools.ToolBox;
import cn.com.quarelor.word.util.CWordLib;
import cn.com.quarelor.word.util.DisplayUtilWordLib;
import cn.com.quarelor.word.util.FileUtilWordLib;
import cn.com.quarelor.word.workflow.ProcessShape;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import org.codehaus.jackson.JsonGenerator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrueFormShape extends Shape {

	/**
	 * Extra vertical gap that WordForm.getHeight adds below signer-name lines and image-name
	 * lines.
	 */
	public static final int SIGN_SPAN = 10;

	/**
	 * Set true by setShowEditFlag and false after each draw with a screen rectangle; getChanged
	 * reports it.
	 */
	private boolean isChanged;
	private int distance;// tr间距
	/**
	 * Maps an id to its editable node. It is filled by the constructors of sign cells, select,
	 * radio, checkbox, text and textarea controls, and a later registration under the same id
	 * replaces an earlier one.
	 */
	private Map<String, EditRect> editMap;
	/**
	 * Maps a sign id to a ValuesForm holding that cell's saved entries. readSignData fills it, and
	 * TdForm adds an empty one for a sign cell that has no saved data, so sign cells can rely on
	 * an entry existing.
	 */
	private Map<String, BaseForm> signMap;
	/**
	 * Maps a field id to its ValueForm read from the sign data; the form constructors look it up
	 * for the current value, the options and the write flag.
	 */
	private Map<String, BaseForm> formMap;
	/**
	 * Row copies created while a cell measures are queued here. TableForm.measure inserts them
	 * after its own loop, because its row list is being iterated while the cells measure.
	 */
	private List<CopyItem> tempAudoForms = new ArrayList<TrueFormShape.CopyItem>();
	/**
	 * Template value that resetMeasure copies back into sourceVertical before every layout pass.
	 */
	private int distance_vertical;// tr间距
	/**
	 * Consumed by the first TableForm.measure of a pass, which adds it to its rows' offset and
	 * then zeroes it, so only that table is shifted.
	 */
	private int sourceVertical;// 表单Y坐标
	private int tr_height;// tr高度
	private CWordLib.Mode mode;
	public static final int TEXT_SIZE = 20;
	/**
	 * Root of the layout tree, whose children are paragraphs, breaks and top-level tables. It
	 * stays null if the constructor fails before the page is parsed, which draw and getTotalHeight
	 * check.
	 */
	private BaseForm parentForm;
	private Paint borderPaint;
	private Paint editPaint;
	/**
	 * When true, writable controls outline their edit rectangle with the dashed editPaint.
	 */
	private boolean showInputFlag;
	/**
	 * Zoom times pixels per template unit, computed by the draw overload that takes a screen
	 * rectangle and passed on by the other two draw methods.
	 */
	private float mScale = 1;
	public static final int IMG_HEIGHT = 50;

	/**
	 * 基准宽度
	 */
	private int BASE_SIZE;

	/**
	 * Pixel width that BASE_SIZE template units are mapped onto by convertSize and rConvertSize.
	 */
	private int screenWidth;
	/**
	 * Shared anti-aliased paint. Forms copy it into their own TextPaint, while
	 * WordForm.getRealWidth and some draw methods change its size and typeface directly.
	 */
	private TextPaint textPaint;
	private int baseTop;
	private String version;
	/**
	 * Maps a dysort value to the text of a textarea with dytype 2, filled while textareas are
	 * built and read by sort.
	 */
	private Map<Integer, String> timepMap;
	/**
	 * Maps the non-empty text of a textarea with dytype 1 to its dysort, read by sort to find
	 * where a name was first placed.
	 */
	private Map<String, Integer> nameMap;
	/**
	 * Every textarea whose field has a dysort above 0; signTime and sort rewrite their text.
	 */
	private List<TextareaForm> cacheMap;
	/**
	 * The current user's position as found by sort; signTime only fills time textareas whose
	 * dysort equals it.
	 */
	int mySort = 0;

	/**
	 * One batch of copied rows and the row index at which TableForm.measure inserts them into its
	 * list.
	 */
	private class CopyItem {
		int insertIndex;
		List<BaseForm> forms;
	}

	/**
	 * Contract for a region the user can edit. containsEditRect hit-tests getRect in template
	 * units, and setText or addText write the entered content into the region.
	 */
	public interface EditRect {
		/**
		 * 扩展可书写区域
		 */
		public void extend(float dis);

		/**
		 * 设置该区域的文字和一些数据
		 */
		public void setText(String text, String signIdea, String processId, String time);

		public void setText(String text, String signIdea, String processId);

		public void addText(String text, String signIdea, String processId, String time);

		public void addText(String text, String signIdea, String processId);

		/**
		 * 
		 * @return 是否可以编辑
		 */
		public boolean isWrite();

		/**
		 * 可编辑区域
		 */
		public Rect getRect();

		public String getId();

		public String getText(String processId);

		/**
		 * @param flag
		 *            是否可编辑
		 */
		public void edit(boolean flag);

		/**
		 * For a cell, the absolute y in template units where the reserved writing band ends.
		 */
		public float limitLineY();

		public RectF getHistoryRect();

		public void setSignDraw(SignDrawShape shape);
		
		/**
		 * 指定是批注
		 * @param shape
		 * @param shape2
		 */
		public void setSignDraw(SignDrawShape shape, SignDrawShape shape2);

		public String getType();

		/**
		 * Select controls return their correlation value here; the BaseForm default is 0.
		 */
		public int editType();

		public BaseForm findMediaShape(float x, float y);

		public BaseForm getForm();

		public String getValue();

		public BaseForm getTopForm();

		public List<BaseForm> getSubForms();

		/**
		 * Rebinds the cell's current content and name slots and reports whether the bound content
		 * belongs to the given node id.
		 */
		boolean checkNodeText(String currentNodeId);

		public void needMeasure();

		public String getNodeType();

		public float getScale();

	}

	private class TableForm extends BaseForm {

		private String align;
		private int border;
		private int borderColor;
		private String style;
		private String borderColor16;
		private String leftBorder,topBorder,rightBorder,bottomBorder;
		/**
		 * Left offset that centers a top-level table on the page. The page constructor sets it to
		 * (BASE_SIZE - width) / 2 and measure copies it into left; nested tables keep 0.
		 */
		private float leftPadding;

		/**
		 * A percentage width is taken from BASE_SIZE even for a table nested in a cell, so "50%"
		 * with a base of 800 gives 400.
		 */
		public TableForm(JSONObject t, BaseForm p) throws JSONException {
			setParentForm(p);
			String w = t.getString("width");
			if (w.contains("%")) {
				this.width= (int) (Float.parseFloat(w.replace("%", "")) / 100 * BASE_SIZE);
			} else {
				this.width = Integer.parseInt(w);
			}

			// The height arrives as a string and is parsed, so a non-numeric value throws out of
			// the constructor.
			int height = Integer.parseInt(t.getString("height"));// 表格高度
			this.height = height;
			if (!t.isNull("caption")) {
				caption = new Caption(t.getJSONObject("caption"), this);
			}

			if (t.has("values")) {
				JSONArray trs = t.getJSONArray("values");
				for (int i = 0; i < trs.length(); i++) {
					JSONObject tr = trs.getJSONObject(i);
					// Rows must be added in order, because the TrForm constructor links its
					// lastForm to the row at index i-1, which has to be in the list already.
					TrForm trf = new TrForm(tr.getJSONObject("tr"), this, i, false);
					this.addSubForm(trf);
				}
				// A second pass links each row to the next through nextTr, because a row's
				// successor does not exist while the row is being built.
				for (int i = 0; i < trs.length() - 1; i++) {
					TrForm trf = (TrForm) this.getSubForms().get(i);
					trf.nextTr = (TrForm) this.getSubForms().get(i + 1);
				}
			}
			if (!t.isNull("border")) {
				JSONObject border = t.getJSONObject("border");
				// When "left" is present, the other three sides are read as required, so an object
				// that has only some of them throws.
				if (border.has("left")) {
					leftBorder = border.getString("left");
					topBorder = border.getString("top");
					rightBorder = border.getString("right");
					bottomBorder = border.getString("bottom");
				}
				// A missing or unparseable color falls back to black.
				try {
					borderColor = Color.parseColor(border.getString("color"));
				} catch (Exception e) {
					borderColor=Color.BLACK;
				}
				this.border = border.getInt("border");
				if (border.has("style")) {
					style = border.getString("style");
				}
			}
			align = t.getString("align");

		}

		@Override
		public void draw(Canvas canvas, float scale) {
			if (caption != null) {
				caption.draw(canvas, scale);
			}
			super.draw(canvas, scale);
		}

		@Override
		public void measure() {
			// Inside a cell, half of the cell's spare height is added so the rows sit vertically
			// centered; for a cell of 120 and a table of 80 the rows start 20 lower.
			int h = 0;
			if (getParentForm() instanceof TdForm) {
				h += (getParentForm().getHeight() - height) / 2;
			}
			// Zeroing sourceVertical right after adding it means only the first table measured
			// after resetMeasure gets this offset.
			h += sourceVertical;
			sourceVertical = 0;
			this.left = leftPadding;
			// A caption replaces the accumulated offset with its own height, so the rows begin
			// directly below the caption.
			if (caption != null) {
				caption.measure();
				h = caption.getHeight();
			}

			// Each row's top is increased rather than assigned. This relies on reset having zeroed
			// it, otherwise offsets would pile up on every pass.
			for (BaseForm td : this.getSubForms()) {
				td.top += h;
				td.measure();
				h += td.getHeight();
			}

			// Rows that cells queued during this pass are inserted now; an index past the end
			// appends them. The queue is cleared before resetMeasure, and the whole tree is then
			// laid out again with the new rows.
			if (tempAudoForms.size() > 0) {
				for (CopyItem item : tempAudoForms) {
					if (item.insertIndex < this.getSubForms().size()) {

						this.getSubForms().addAll(item.insertIndex, item.forms);
					} else {
						this.getSubForms().addAll(item.forms);

					}
				}
				tempAudoForms.clear();
				resetMeasure();
			}
		}

		TdForm[][] tdMatrix;
		private Caption caption;

		/**
		 * Dropping the matrix makes the first TrForm.measure of the next pass rebuild it for the
		 * current number of rows and columns.
		 */
		@Override
		public void reset() {
			super.reset();
			tdMatrix = null;
		}
	}

	/**
	 * td跟td之间的管理
	 * 
	 *
	 */
	private class TdForm extends BaseForm implements EditRect {
		private int colspan;// 占的列数
		private int rowspan;// 占的行数
		private int oriRowspan;// 原始占的行数
		private String valign;// 垂直对齐方式
		private String id;// 该td代表的id
		private boolean signFlag;// 是否签字
		private float limitLine;// 该td从这条y值开始到limitLine不能写字
		/**
		 * Makes measure add the writing band even when no forms are hidden; extend sets it only
		 * around its own resetMeasure call.
		 */
		private boolean needFlag = false;
		/**
		 * Top of the writing band inside the cell, -1 until measure first sets it. reset does not
		 * restore -1, so the first value stays unless a hidden form moves it.
		 */
		private float limitStart = -1;
		private boolean autoFlag;
		private int isWrite;// 是否可以编辑
		private ValuesForm valuesForm;// 所有签字相关数据都管理在这
		private Rect editRect;// 可编辑区域
		private int borderColor;
		private int borderWidth;
		private String style;
		private String leftBorder,topBorder,rightBorder,bottomBorder;

		/**
		 * TrForm.measure adds the height of each later row that this cell spans, and reset zeroes
		 * it before every pass.
		 */
		private int colHeight;// 用自己位置来弥补这个合并TR带来的高度
		private SignDrawShape currentDraw;
		private WordForm signName;// 当前正签字人姓名
		private WordForm signContent;// 当前正签字人真的内容，批注的内容
		private WordForm signName1;// 当前姓名
		private WordForm signContent1;// 当前批注
		private boolean editFlag;
		private RectF historyRectF;
		/**
		 * A value of -1 means no left margin was given, so sign words use the default indent of
		 * 10.
		 */
		private int marginLeft = -1;
		/**
		 * Vertical start offset for the first sub-form in measure, taken from a textarea entry's
		 * "margin-top".
		 */
		private int marginTop;
		private int index;
		/**
		 * Extra height given to a sign word that is the cell's only sub-form when it is attached.
		 */
		private int signSink;
		/**
		 * Total that extend has grown the band. In edit mode, measure pushes the current items
		 * below the hidden one down by this amount; setSignDraw(top, sign) clears it.
		 */
		private int extendHeight;

		/**
		 * The id is read only when resetSign is false. Copied rows pass true, so their cells
		 * register nothing and load no values.
		 */
		public TdForm(JSONObject td, TrForm tr, boolean resetSign) throws JSONException {
			this.setParentForm(tr);
			if (!td.isNull("colspan")) {
				colspan = td.getInt("colspan");
			}
			if (td.has("valign")) {
				valign = td.getString("valign");
			}
			if (td.has("id") && !resetSign) {
				id = td.getString("id");
				if (formMap.containsKey(id)) {
					// A field of type "true" or "img" turns the cell into a sign cell. It
					// registers in editMap, and if no saved entries exist an empty ValuesForm is
					// stored so later code can look it up.
					if ("true".equals(formMap.get(id).getType()) || "img".equals(formMap.get(id).getType())) {
						signFlag = true;
						isWrite = ((ValueForm) formMap.get(id)).getIsWrite();
						editMap.put(id, this);
						if (!signMap.containsKey(id)) {
							valuesForm = new ValuesForm();
							valuesForm.setSignFlag(true);
							valuesForm.setType("sign");
							signMap.put(id, valuesForm);
						}
					} else if (formMap.get(id).isAuto()) {
						autoFlag = true;
					}
				}
			}
			if (signFlag) {
				autoFlag = true;
				editRect = new Rect();
			}
			// A missing rowspan counts as 1, and oriRowspan keeps the value from the template.
			if (!td.isNull("rowspan")) {
				this.rowspan = td.getInt("rowspan");
				oriRowspan = this.rowspan;
			} else {
				this.rowspan = 1;
			}
			// The row's rowspan becomes the largest rowspan among its cells, and at least 1.
			if(this.rowspan>1 && this.rowspan>tr.rowspan){
				tr.rowspan = this.rowspan;
			}
			if(tr.rowspan==0){
				tr.rowspan = 1;
			}
			String w = td.getString("width");// %表示百分比
			if (w.contains("%")) {
				// A percentage width is taken from the table's width; plain numbers are base
				// units.
				this.width = (int) (Float.parseFloat(w.replace("%", "")) / 100 * tr.getWidth());
			} else {
				this.width = Integer.parseInt(w);
			}
			// The border object is required here; getJSONObject throws if it is missing.
			JSONObject border = td.getJSONObject("border");// 边框线粗细
			try {
				borderColor = Color.parseColor(border.getString("color"));
			} catch (Exception e) {
				borderColor=Color.BLACK;
			}
			this.borderWidth = border.getInt("border");
			if (!border.isNull("style")) {
				style = border.getString("style");
			}
			if (!border.isNull("left")) {
				leftBorder = border.getString("left");
				topBorder = border.getString("top");
				rightBorder = border.getString("right");
				bottomBorder = border.getString("bottom");
			}

			if (td.has("values") && !resetSign) {
				JSONArray values = td.getJSONArray("values");
				for (int i = 0; i < values.length(); i++) {
					JSONObject type = values.getJSONObject(i);
					// Entries with an explicit height of 0 are skipped entirely.
					if (type.has("height") && type.getInt("height") == 0) {
						continue;
					}
					String type_ = getFormType(type);
					// In a sign cell, entries other than words only carry layout settings such as
					// margins, sink and vertical alignment, and become no nodes.
					if (!TextUtils.isEmpty(id) && signMap.containsKey(id) && !"words".equals(type_)) {
						if ("textarea".equals(type_) && type.has("margin-top")) {
							String marginTopStr = type.getString("margin-top");
							marginTop = Integer.parseInt(marginTopStr.replace("px", ""));
						}
						if (type.has("sign-sink")) {
							signSink = Integer.parseInt(type.getString("sign-sink"));
						}
						if (type.has("margin-left")) {
							String marginLeftStr = type.getString("margin-left");
							marginLeft = Integer.parseInt(marginLeftStr.replace("px", ""));
						}
						// The valign override is applied only when the application name contains a
						// particular marker string.
						if (ToolBox.getInstance().getAppName().contains("连云港") && type.has("valign")) {
							valign = type.getString("valign");
						}
					} else if ("words".equals(type_)) {
						WordForm word;
						// Words in a sign cell are built with initSign true, so they use the
						// global text size and font instead of the template's.
						if(!TextUtils.isEmpty(id) && signMap.containsKey(id)){
							word = new WordForm(type, this, null, true);
							word.setSignFlag(true);
						} 
						else {
							word = new WordForm(type, this, null, false);
							word.setSignFlag(false);
						}
						addSubForm(word);
					} else if ("textarea".equals(type_)) {
						TextareaForm textarea = new TextareaForm(type, this);
						autoFlag = true;
						addSubForm(textarea);
					} else if ("text".equals(type_) && formMap.containsKey(id) && "text".equals(formMap.get(id).type)) {
						TextForm text = new TextForm(type, this);
						addSubForm(text);
					} else if ("table".equals(type_)) {
						TableForm table = new TableForm(type.getJSONObject("table"), this);
						addSubForm(table);
					} else if ("span".equals(type_)) {
						SpanForm span = new SpanForm(type, this);
						addSubForm(span);
					} else if ("select-one".equals(type_)) {
						SelectForm span = new SelectForm(type, this);
						addSubForm(span);
					} else if ("checkbox".equals(type_)) {
						CheckBoxForm span = new CheckBoxForm(type, this);
						addSubForm(span);
					} else if ("radio".equals(type_)) {
						RadioForm span = new RadioForm(type, this);
						addSubForm(span);
					}

				}
				// With more than one entry, every template word is forced to left and top
				// alignment and laid out again, so stacked words do not each center in the full
				// cell.
				if(values.length()>1){
					for (BaseForm f : getSubForms()) {
						if(f instanceof WordForm){
							WordForm w1 = (WordForm) f;
							w1.alignment=Layout.Alignment.ALIGN_NORMAL;
							w1.valign="top";
							w1.layoutText();
						}
					}
				}
			}

			// Saved sign entries are appended after the template content and moved under this
			// cell. layoutText runs now because ValuesForm built them without a parent, which gave
			// no width to lay out against.
			if (signMap.containsKey(id) && !resetSign) {
				autoFlag = true;
				valuesForm = (ValuesForm) signMap.get(id);
				
				for (BaseForm form : valuesForm.values) {
					form.setParentForm(this);
					addSubForm(form);
					if (form instanceof WordForm) {
						WordForm signWord = (WordForm) form;
						signWord.layoutText();
						// The sink is applied only when the word is the cell's sole sub-form at
						// that moment.
						if(getSubForms().size()==1){
							signWord.signSink=signSink;
						}
						// When both the cell and the word center vertically, the word's own
						// setting is cleared so the centering is not applied twice.
						if("middle".equals(valign) && "middle".equals(signWord.valign)){
							signWord.valign="";
						}
					}
				}
			}
			
		}


		

		/**
		 * Scans from the end so the most recently added current shape wins; type 0 looks for a
		 * "sign" shape and any other value for a "draw" shape. Returns null when none is current.
		 */
		private SignDrawShape findShape(int type) {
			if (type == 0) {
				for (int i = getSubForms().size() - 1; i >= 0; i--) {
					BaseForm subForm = (this.getSubForms().get(i));
					if (subForm instanceof SignDrawShape) {
						SignDrawShape signDrawShape = (SignDrawShape) subForm;
						if ("sign".equals(signDrawShape.getType()) && signDrawShape.isNowFlag()) {
							return signDrawShape;
						}
					}
				}
			} else {
				for (int i = getSubForms().size() - 1; i >= 0; i--) {
					BaseForm subForm = (this.getSubForms().get(i));
					if (subForm instanceof SignDrawShape) {
						SignDrawShape signDrawShape = (SignDrawShape) subForm;
						if ("draw".equals(signDrawShape.getType()) && signDrawShape.isNowFlag()) {
							return signDrawShape;
						}
					}
				}
			}
			return null;
		}

		@Override
		public void addText(String signText, String signIdea, String processId) {
			addText(signText, signIdea, processId, null);
		}

		/**
		 * Keeps the second content and name pair, signContent1 and signName1, in the same way
		 * setText keeps the first. The media key is the cell id joined to the current user id with
		 * an underscore.
		 */
		@Override
		public void addText(String signText, String signIdea, String processId, String time) {
			String id_ =  String.format("%s_%s", this.id,ToolBox.getInstance().getUserId());
			// Text that is blank after trimming, or two ideographic spaces, together with an empty
			// idea, clears the pair. Its nodes are removed from both lists, the recording under
			// the user key is deleted, and the layout is rebuilt. signText must not be null, since
			// trim is called on it.
			if ((TextUtils.isEmpty(signText.trim()) || "　　".equals(signText)) && TextUtils.isEmpty(signIdea)) {
				if (this.signContent1 != null) {
					String oldId = this.signContent1.id;
	
					this.getSubForms().remove(this.signContent1);
					valuesForm.remove(this.signContent1);
					this.signContent1 = null;
				}
	
				if (this.signName1 != null) {
					this.getSubForms().remove(this.signName1);
					valuesForm.remove(this.signName1);
					this.signName1 = null;
				}
	
				if (ToolBox.getInstance().getMedias().containsKey(id_)) {
					FileObjectWordLib file = ToolBox.getInstance().getMedias().get(id_);
					FileUtilWordLib.deleteFile(file.getFile().getAbsolutePath());
					ToolBox.getInstance().getMedias().remove(id_);
				}
				resetMeasure();
				return;

			} else {

				// New nodes go at the end by default. When content already exists, its index and
				// id are kept so the replacement lands in the same place and can still find its
				// original entry.
				int index = getSubForms().size();
				String oldId = "";
				if (this.signContent1 != null) {
					oldId = this.signContent1.id;
					index = getSubForms().indexOf(this.signContent1);
    				this.getSubForms().remove(this.signContent1);
					valuesForm.remove(this.signContent1);
					this.signContent1 = null;
				}

				if (this.signName1 != null) {
					this.getSubForms().remove(this.signName1);
					valuesForm.remove(this.signName1);
					this.signName1 = null;
				}
				JSONObject type;
				try {
					String time_ = DisplayUtilWordLib.getCurrentDateSecond();
					 // With real text, the content node is sign type 0. Unless signProxy returns
					 // 1, a name node follows. A time argument longer than 20 characters is
					 // treated as image data: it becomes the text of a type-3 node, which
					 // WordForm.draw decodes from Base64, and signIdea becomes that node's time.
					 if (!TextUtils.isEmpty(signText) && !"　　".equals(signText)) {
						 type = getSignJSON(signText, 0);
						 this.signContent1 = new WordForm(type, this, null, true);
						 this.signContent1.setSignFlag(true);
						 this.signContent1.setNowFlag(true);
						 this.signContent1.setTime(time_);
						 this.signContent1.processId = processId;
						// When signProxy returns 1, no name node is made and the content is marked
						// as replace 1.
						if (ToolBox.getInstance().signProxy() != 1) {
							if(!TextUtils.isEmpty(time)){
								if(time.length()>20){
									type = getSignJSON(time,3,signIdea);
									time_=signIdea;
								} else {
									type = getSignJSON(signIdea,1,time);
									time_=time;
								}
							} else {
								type = getSignJSON(signIdea,1);
							}
							this.signName1 = new WordForm(type, this,null,true);
							this.signName1.setSignFlag(true);
							this.signName1.setNowFlag(true);
							this.signName1.setTime(time_);
							this.signName1.processId = processId;
							// A replacement keeps the replace value of the saved entry it takes
							// over from.
							if(valuesForm.originValues!=null && valuesForm.originValues.containsKey(oldId)){
								int replace = valuesForm.originValues.get(oldId).replace;
								this.signContent1.setReplace(replace);

							}
						} else {
							this.signContent1.setReplace(1);
							if (ToolBox.getInstance().signProxy() == 6 && signName1!=null) {
								signName1.setReplace(1);
								
							 }
						}
					 } else {
						if(!TextUtils.isEmpty(time)){
							if(time.length()>20){
								type = getSignJSON(time,3,signIdea);
								this.signContent1 = new WordForm(type, this,null,true);
							} else {
								type = getSignJSON(signIdea,1,time);
								this.signContent1 = new WordForm(type, this,null,true);
							}
						} else {
							type = getSignJSON(signIdea,1);
							this.signContent1 = new WordForm(type, this,null,true);
						}
						this.signContent1.setSignFlag(true);
						this.signContent1.setNowFlag(true);
						this.signContent1.processId = processId;
						if(TextUtils.isEmpty(time)){
							this.signContent1.setTime(time_);
						}
					}
	
					// The id is the old entry's UUID, or an empty string for new content;
					// originValues is keyed on it.
					this.signContent1.id = oldId;
					this.signContent1.setNowFlag(true);
					this.signContent1.setUserId(ToolBox.getInstance().getUserId());
					this.signContent1.nodeId = ToolBox.getInstance().getNodeId();
					this.signContent1.setType("word");

					// Vertical and horizontal alignment are copied from the saved entry being
					// replaced.
					if(valuesForm.originValues!=null && valuesForm.originValues.containsKey(oldId)){
						this.signContent1.valign=valuesForm.originValues.get(oldId).valign;
						this.signContent1.textAlign=valuesForm.originValues.get(oldId).textAlign;
					}
					
					// An index of -1, or one past the list, is clamped to the end; with a size of
					// 3 and an index of 5 the node goes at 3.
					if(index==-1 || getSubForms().size()==0 || index>getSubForms().size()){
						if(getSubForms().size()>0){
							index=getSubForms().size();
						} else {
							index=0;
						}
					}
					// The node is inserted into the cell and into the saved list at the same
					// index, so the saved order follows the displayed one.
					this.addSubForm(this.signContent1, index);
					valuesForm.addForm(this.signContent1, index);
	
					// Only a content node gets the recording id, and only when a recording exists
					// under the user key.
					if(this.signContent1.signType==0 && ToolBox.getInstance().getMedias().containsKey(id_)){
						this.signContent1.fileId = id_;
					}
					if (signName1 != null) {
						this.signName1.setUserId(ToolBox.getInstance().getUserId());
						this.signName1.nodeId = ToolBox.getInstance().getNodeId();
						this.signName1.setNowFlag(true);
						this.signName1.setType("word");

						if (ToolBox.getInstance().signProxy() == 6 && signName1!=null) {
							signName1.setReplace(1);
						 }
						// The name node is placed directly after the content in both lists.
						this.addSubForm(this.signName1, index + 1);
						valuesForm.addForm(signName1, index + 1);
					}
					
					resetMeasure();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

	

	

		@Override
		public boolean isWrite() {
			return isWrite == 1;
		}

		/**
		 * editRect is created only for sign cells, so this is null for any other cell.
		 */
		@Override
		public Rect getRect() {
			if (isWrite == 1) {
				return editRect;
			}
			return editRect;
		}

		/**
		 * Pixels per template unit; with a screen 1080 wide and a base of 800 this is 1.35.
		 */
		@Override
		public float getScale() {
			return convertSize(1);
		}

		@Override
		public void setText(String text, String signIdea, String processId) {
			setText(text, signIdea, processId, null);
		}

		/**
		 * Works like addText but keeps the first pair, signContent and signName. setAutoComment,
		 * confirmProxy, handleEmpty and readSignDataTemp write through this method.
		 */
		@Override
		public void setText(String text, String signIdea, String processId,String time) {
			String id_ = String.format("%s_%s", this.id,ToolBox.getInstance().getUserId());
			int index = getSubForms().size();
			String oldId1 = "";
			// Unlike addText, the blank case here does not return early, but it clears the same
			// nodes and recording and then relays out.
			if ((TextUtils.isEmpty(text.trim()) || "　　".equals(text)) && TextUtils.isEmpty(signIdea)) {
				if (this.signContent != null) {
					oldId1 = this.signContent.id;
					this.getSubForms().remove(this.signContent);
					valuesForm.remove(this.signContent);
					this.signContent = null;
				}
				if (this.signName != null) {
					this.getSubForms().remove(this.signName);
					valuesForm.remove(this.signName);
					this.signName = null;
				}
				if (ToolBox.getInstance().getMedias().containsKey(id_)) {
					FileObjectWordLib file = ToolBox.getInstance().getMedias().get(id_);
					FileUtilWordLib.deleteFile(file.getFile().getAbsolutePath());
					ToolBox.getInstance().getMedias().remove(id_);
				}
				resetMeasure();
			} else {


				if (this.signContent != null) {
					oldId1 = this.signContent.id;
					index = getSubForms().indexOf(this.signContent);
    				this.getSubForms().remove(this.signContent);
					valuesForm.remove(this.signContent);
					this.signContent = null;
				}

				if (this.signName != null) {
					this.getSubForms().remove(this.signName);
					valuesForm.remove(this.signName);
					this.signName = null;
				}
				JSONObject type;
				try {
					String time_ = DisplayUtilWordLib.getCurrentDateSecond();
					if(!TextUtils.isEmpty(text) && !"　　".equals(text)){
						 type = getSignJSON(text, 0);
						 this.signContent = new WordForm(type, this,null,true);
						 this.signContent.setSignFlag(true);
						 this.signContent.setNowFlag(true);
						 this.signContent.setTime(time_);
						 this.signContent.processId = processId;
						if (ToolBox.getInstance().signProxy() != 1) {
							if(!TextUtils.isEmpty(time)){
								if(time.length()>20){
									type = getSignJSON(time,3,signIdea);
									time_=signIdea;
								} else {
									type = getSignJSON(signIdea,1,time);
									time_=time;
								}
							} else {
								type = getSignJSON(signIdea,1);
							}
							this.signName = new WordForm(type, this,null,true);
							this.signName.setSignFlag(true);
							this.signName.setNowFlag(true);
							this.signName.setTime(time_);
							this.signName.processId = processId;

							if(valuesForm.originValues!=null && valuesForm.originValues.containsKey(oldId1)){
								int replace = valuesForm.originValues.get(oldId1).replace;
								this.signContent.setReplace(replace);

							}
						} else {
							this.signContent.setReplace(1);
							if (ToolBox.getInstance().signProxy() == 6 && signName!=null) {
								signName.setReplace(1);
								
							 }
						}
					 } else {
						if(!TextUtils.isEmpty(time)){
							if(time.length()>20){
								type = getSignJSON(time,3,signIdea);
								this.signContent = new WordForm(type, this,null,true);
								
							} else {
								type = getSignJSON(signIdea,1,time);
								this.signContent = new WordForm(type, this,null,true);
								
							}
						} else {
							type = getSignJSON(signIdea,1);
							this.signContent = new WordForm(type, this,null,true);
						}
						this.signContent.setSignFlag(true);
						this.signContent.setNowFlag(true);
						this.signContent.processId = processId;
						if(TextUtils.isEmpty(time)){
							this.signContent.setTime(time_);
						}
					}
	
					this.signContent.id = oldId1;
					this.signContent.setNowFlag(true);
					this.signContent.setUserId(ToolBox.getInstance().getUserId());
					this.signContent.nodeId = ToolBox.getInstance().getNodeId();
					this.signContent.setType("word");
					if(valuesForm.originValues!=null && valuesForm.originValues.containsKey(oldId1)){
						this.signContent.valign=valuesForm.originValues.get(oldId1).valign;
						this.signContent.textAlign=valuesForm.originValues.get(oldId1).textAlign;
					}
					
					if(index==-1 || getSubForms().size()==0 || index>getSubForms().size()){
						if(getSubForms().size()>0){
							index=getSubForms().size();
						} else {
							index=0;
						}
					}
					this.addSubForm(this.signContent, index);
					valuesForm.addForm(this.signContent, index);
	
					if(this.signContent.signType==0 && ToolBox.getInstance().getMedias().containsKey(id_)){
						this.signContent.fileId = id_;
					}
					if (signName != null) {
						this.signName.setUserId(ToolBox.getInstance().getUserId());
						this.signName.nodeId = ToolBox.getInstance().getNodeId();
						this.signName.setNowFlag(true);
						this.signName.setType("word");

						if (ToolBox.getInstance().signProxy() == 6 && signName!=null) {
							signName.setReplace(1);
						 }
						this.addSubForm(this.signName, index + 1);
						valuesForm.addForm(signName, index + 1);
					}
					
					resetMeasure();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public String getType() {
			// Only sign cells report "sign"; containsSingleEditRect, containsEditRect,
			// containComment and the proxy helpers select cells by this value.
			if (signFlag) {
				return "sign";
			}
			return null;
		}

		@Override
		public float limitLineY() {
			// Sums the cell's absolute origin, the band start and the band height, all in template
			// units.
			return getY() + top + limitStart + limitLine;
		}

		@Override
		public String getText(String currentNodeId) {
			// A current content node in the second slot takes precedence when it is sign type 0.
			if(signContent1!=null && signContent1.signType==0){
				return signContent1.text;
			}
			// Rebinds the slots from the sub-forms. A word matches when its processId equals the
			// given id, when it has the current node and user in back-edit mode, or when it is a
			// proxy entry with replace 1. The loop does not stop, so the last match wins.
			if (!TextUtils.isEmpty(currentNodeId)){
				for (BaseForm form : getSubForms()) {
					if (form instanceof WordForm) {
						if (((WordForm) form).signFlag && !TextUtils.isEmpty(((WordForm) form).processId)
								&& (((WordForm) form).processId.equals(currentNodeId) 
								|| (ToolBox.getInstance().getNodeId().equals(((WordForm) form).nodeId) 
								&& ToolBox.getInstance().getUserId().equals(((WordForm) form).userId) && ToolBox.getInstance().isBackEdit()))){
							if(((WordForm) form).signType == 0){
								signContent = (WordForm) form;
							} else {
								signName = (WordForm) form;
							}
						}
						else if(((WordForm) form).signFlag && ((WordForm) form).replace==1){
							if(((WordForm) form).signType == 0){
								signContent = (WordForm) form;
							} else {
								signName = (WordForm) form;
							}
						}
					}
				}
			}
			// Without bound content, proxy modes above 0 fall back to proxy entries; otherwise the
			// result is empty.
			if (signContent != null && signContent.signType == 0) {
				return signContent.text;
			} else if (ToolBox.getInstance().signProxy()>0 && signContent == null) {
				return getProxyText();
			}
			
			return "";
		}

		/**
		 * Binds the first word with replace 1 or 2 as content; for replace 2 it also pairs the
		 * matching name line through setProxySign.
		 */
		private String getProxyText() {
			if (signContent == null) {
				for (BaseForm form : getSubForms()) {
					if (form instanceof WordForm && (((WordForm)form).replace==1 || ((WordForm)form).replace==2)) {
						signContent = (WordForm) form;
						if(signContent.replace==2){
							setProxySign();
						}
						return signContent.text;
					}
				}
			} else {
				return signContent.text;
			}
			return "";
		}

		/** 代签，确认打勾 */
		public void confirmProxy() {
			// Binds the slots through getText first. If there is no name line, or it is still a
			// proxy placeholder with replace 2, the content is rewritten with the configured
			// comment sign, which replaces both nodes and stamps the current user and node.
			if (signContent == null) {
				getText(ToolBox.getInstance().getProcessId());
			}
			if (signName == null || signName.replace == 2) {
				if (signContent != null)
					setText(signContent.text, ToolBox.getInstance().getCommentSign(),
							ToolBox.getInstance().getProcessId(),null);
			}
		}

		private void setProxySign() {
			// Picks the name line, sign type 1, whose node, process and user all equal the bound
			// content's; the last match wins.
			for (BaseForm form : getSubForms()) {
				if (form instanceof WordForm && signContent.nodeId.equals(((WordForm)form).nodeId)
						&& signContent.processId.equals(((WordForm)form).processId)
						&& signContent.userId.equals(((WordForm)form).userId)
						&& ((WordForm)form).signType==1
						) {
					signName = (WordForm) form;
					
				}
			}
		}

		@Override
		public RectF getHistoryRect() {
			// One RectF is reused and reset on every call. insertEmpty scales the returned object
			// in place.
			if (historyRectF == null) {
				historyRectF = new RectF();
			}
			// Covers the cell from its top down to limitStart, the content above the writing band.
			historyRectF.set(getX() + left, getY() + top, getX() + left + width, getY() + top + limitStart);
			return historyRectF;
		}

		@Override
		public String getId() {
			return id;
		}

		@Override
		public String getNodeType() {
			if (formMap.containsKey(id)) {
				return formMap.get(id).type;
			}
			return null;
		}

		@Override
		public String getValue() {
			if (signName != null) {
				try {
					// Takes the part of the name line before the first "20" and drops the one
					// character before it. Without a "20" the substring throws and an empty string
					// is returned.
					return signName.text.substring(0, signName.text.indexOf("20") - 1);
				} catch (Exception e) {
					return "";
				}
			}
			return "";
		}

		@Override
		public void draw(Canvas canvas, float scale) {
			// Children are drawn first and the border over them. The height includes colHeight so
			// a spanning cell's box reaches the bottom of the rows it covers.
			super.draw(canvas, scale);
			float x = getX() + left;
			float y = getY() + top;
			int h = getHeight() + colHeight;
			if(leftBorder==null){
				borderPaint.setStrokeWidth(borderWidth);
				borderPaint.setColor(borderColor);
				if (this.borderWidth != 0) {
					if (!TextUtils.isEmpty(style)) {
						String[] styles = style.split(" ");
						if (styles.length>2 && style.endsWith("double")) {
							canvas.drawLine(x, y + h - 2, x + this.width, y + h - 2, borderPaint);
							canvas.drawLine(x, y + h, x + this.width, y + h, borderPaint);
						} else if ("solid".equals(style)) {
							canvas.drawRect(x, y, x + this.width, y + h, borderPaint);

						}
					} else {
						canvas.drawRect(x, y, x + this.width, y + h, borderPaint);

					}
				}
			}else{
				if (leftBorder != null && !leftBorder.contains("none")) {
					int left = getPx(leftBorder);
					if(left!=0){
						borderPaint.setColor(borderColor);
						borderPaint.setStrokeWidth(left);
						canvas.drawLine(x-left/2f, y, x-left/2f, y+h, borderPaint);
						if(leftBorder.contains("double")){
							canvas.drawLine(x-left/2f-2, y, x-left/2f-2, y+h, borderPaint);	
						}
					}
				}
				if (topBorder != null && !topBorder.contains("none") ) {
					int top = getPx(topBorder);
					if(top!=0){
						borderPaint.setColor(borderColor);
						borderPaint.setStrokeWidth(top);
						canvas.drawLine(x, y-top, x+width, y-top, borderPaint);
						if(topBorder.contains("double")){
							canvas.drawLine(x, y-2, x+width, y-2, borderPaint);	
						}
					}
				}
				if (rightBorder != null && !rightBorder.contains("none")) {
					int right = getPx(rightBorder);
					if(right!=0){
						borderPaint.setColor(borderColor);
						borderPaint.setStrokeWidth(right);
						canvas.drawLine(x+width-right/2f, y, x+width-right/2f, y+h, borderPaint);
						if(rightBorder.contains("double")){
							canvas.drawLine(x+width-right/2f-2, y, x+width-right/2f-2, y+h, borderPaint);	
						}
					}
				}
				if (bottomBorder != null && !bottomBorder.contains("none")) {
					int bot = getPx(bottomBorder);
					if(bot!=0){
						borderPaint.setColor(borderColor);
						borderPaint.setStrokeWidth(bot);
						canvas.drawLine(x, y+h-bot, x+width, y+h-bot, borderPaint);
						if(bottomBorder.contains("double")){
							canvas.drawLine(x, y+h-bot-2, x+width, y+h-bot-2, borderPaint);	
						}
					}
				}
			}
			// The edit rectangle is inset by 5 and recomputed on every draw, in template units
			// because the canvas is already scaled. Hit tests therefore use the position from the
			// last draw.
			if(editRect!=null){
				editRect.set((int)x + 5, (int)y + 5, (int)x + width - 5, (int)y + h - 5);
			}
			// The dashed outline is drawn only for writable sign cells while input is shown.
			if (signFlag && showInputFlag && isWrite != 0 ) {
				canvas.drawRect(editRect, editPaint);
			}

				
		}

		
		@Override
		public void extend(float dis) {
			// The distance arrives in screen pixels and is turned into template units; with a
			// screen of 1080 and a base of 800, 27 px becomes 20.
			dis = dis * rConvertSize(1);
			float bottom = this.getY() + this.top + this.getHeight();
			limitLine += dis;
			extendHeight+= dis;
			// The layout is rebuilt only once the band end passes the cell's bottom. needFlag
			// makes measure add the band, and it is cleared again right after.
			if (limitLineY() > bottom) {
				 needFlag = true;
				 resetMeasure();
				 needFlag = false;
			}
		}

		

		@Override
		public void measure() {
			if(getSubForms()!=null ){
				// h collects the sub-forms' offsets and, at the end, the height the content needs.
				int h = marginTop;
				if("middle".equals(valign)){
					float tdHeight = getHeight();
					float subHeight = 0;
					for (BaseForm k : getSubForms()) {
						subHeight += k.getHeight();
					}
					// Centering offset: with a cell of 100 and content of 60 this is 20; content
					// taller than the cell gives 0.
					h = (int) ((tdHeight < subHeight ? subHeight : tdHeight) - subHeight) / 2;
				}
				int extendSum = 0;// 手写区下方被下移的高度
				int delHeight = 0;// 隐藏的高度
				int subIndex = 0;
				int handIndex = -1;
				for (BaseForm k : getSubForms()) {
					boolean sign = true;
					// Shapes of type "sign" get no top and take no space in the stack, so they lie
					// over the other content.
					if(k instanceof SignDrawShape && "sign".equals(((SignDrawShape)k).getType())){
						sign = false;
					} 
					
					if(sign){
						k.top = h;
						// In edit mode, current words, images, spacers, videos and audio after a
						// hidden current item move down by extendHeight. Their heights go into
						// extendSum, which is taken out below and added back after the band.
						if (editFlag && k.isNowFlag() && ("word".equals(k.getType()) || "img".equals(k.getType()) || "empty".equals(k.getType()) || "video".equals(k.getType()) || k.getType().contains("audio"))) {
						    if(handIndex!=-1){
					    	   k.top+=extendHeight;
					    	   extendSum += k.getHeight();
						    }
						} else if (editFlag && k.hideFlag){
							if(k.isNowFlag()){
								handIndex = subIndex;
							}
							delHeight+=k.getHeight();
							limitStart = k.top;
						}
						h += k.getHeight();
					}
					subIndex++;
				}
				h -= extendSum;
				// With no hidden form, the band starts at the content height minus anything
				// hidden.
				if (limitStart == -1) {
					limitStart = h - delHeight;
				}
				// A writable sign cell in input mode gets a default band of CWordLib.BigHeight in
				// dp, converted to pixels and then to template units. This happens only while
				// limitLine is still 0.
				if(signFlag && isWrite!=0 && showInputFlag && limitLine==0){
					limitLine = DisplayUtilWordLib.convertDIP2PX(CWordLib.BigHeight) * rConvertSize(1);
					needFlag = true;
				}
				if (delHeight != 0 || needFlag) {
					// Adds the band in place of the hidden height; h 200, band 80, hidden 30 and
					// extendSum 0 give 250.
					h = (int) (h + (limitLine - delHeight)) + extendSum;
				}
				// The room available is the cell's own height or, for a spanning cell, the sum of
				// the rows it covers along nextTr.
				int trueHeightSum = getHeight();
				if(rowspan>1){
					TrForm tr = (TrForm) getParentForm();
					int num = rowspan;
					trueHeightSum=0;
					while(num>0 && tr!=null){
						trueHeightSum+=tr.getHeight();
						num--;
						tr = tr.nextTr;
					}
				}
				// A centered cell that overflows is re-measured as the plain sum of its children,
				// without the offset or the band.
				if("middle".equals(valign) && h>trueHeightSum){
					h=0;
					for (BaseForm k : getSubForms()) {
						h+=k.getHeight();
					}
				}
				// Overflow is handled in three ways. A cell spanning more than 5 rows adds copied
				// rows, a single-row cell sets its row's height to h, and a cell spanning 2 to 5
				// rows shares h evenly among them.
				if (h > trueHeightSum) {
					if (this.rowspan > 5) {
						TrForm currentTr = (TrForm) getParentForm();
						// Float and integer division differ only when there is a remainder, so the
						// new span is the quotient rounded up; h 250 over rows of 100 gives 3.
						float voter = (float) h/currentTr.getHeight();
						float all = h/currentTr.getHeight();
						if(voter>all){
							this.rowspan = h/currentTr.getHeight()+1;
						} else {
							this.rowspan = h/currentTr.getHeight();
						}
						if(this.rowspan-oriRowspan>0){
							List<BaseForm> forms = new ArrayList<BaseForm>();
							currentTr.rowspan = rowspan;
							int n = oriRowspan;
							// Walks to the last row of the original span; copies are linked in
							// after it and before the row that followed it.
							TrForm lastTr = currentTr;
							TrForm nextTr = null;
							while(n>1){
								n--;
								lastTr = lastTr.nextTr;
							}
							if(lastTr!=null){
								nextTr=lastTr.nextTr;
							}
							int num=0;
							while(num<this.rowspan-oriRowspan){
								// Every copy is made from the row just after the current one, with
								// blank cells, and chained through nextTr and lastForm.
								TrForm sourceTr = currentTr.nextTr;
								TrForm copyTr = sourceTr.copy();
								if(lastTr!=null){
									copyTr.lastForm = lastTr;
								}
								lastTr.nextTr=copyTr;
								
								forms.add(copyTr);
								copyTr.nextTr = nextTr;
								lastTr = copyTr;
								num++;
							}
							
							if(nextTr!=null){
								nextTr.lastForm=(TrForm) forms.get(forms.size()-1);
							}
							
							// Queued rather than inserted now because TableForm.measure is still
							// iterating its rows. The insert index is the current row's position
							// plus the original span.
							CopyItem item = new CopyItem();
							item.forms=forms;
							if(currentTr.getParentForm()!=null && currentTr.getParentForm() instanceof TableForm){
								int indexOf = currentTr.getParentForm().getSubForms().indexOf(currentTr);
								item.insertIndex = indexOf+oriRowspan;
							} else {
								item.insertIndex = oriRowspan;
							}
							tempAudoForms.add(item);
							
							// Other cells in the same row with the same original span take the new
							// span too, so they stay level with this cell.
							for(int i=0;i<currentTr.getSubForms().size();i++){
								if(currentTr.getSubForms().get(i)!=this && ((TdForm)(currentTr.getSubForms().get(i))).oriRowspan == oriRowspan){
									((TdForm)(currentTr.getSubForms().get(i))).oriRowspan= rowspan;
									((TdForm)(currentTr.getSubForms().get(i))).rowspan= rowspan;
								}
							}
							oriRowspan = rowspan;
						}
					} else if(this.rowspan==1){
						((TrForm) this.getParentForm()).height = h;
					} 
					else {
						TrForm currentTr = (TrForm) getParentForm();
						int num = this.rowspan;
						// Integer division drops the remainder, so h 301 over 3 rows gives each
						// row 100.
						int avHeight = h/num;
						while(num>0 && currentTr!=null){
							currentTr.height = avHeight;
							currentTr = currentTr.nextTr;
							num--;
						}
						
					}
				} else if(this.rowspan>1){
					int num = this.rowspan;
					TrForm currentTr = (TrForm) getParentForm();
					while(num>0 && currentTr!=null){
						currentTr = currentTr.nextTr;
						num--;
					}
				}
			}
			// Nested tables are measured last, so they center against the cell's final height.
			for (BaseForm k : getSubForms()) {
				if(k instanceof TableForm){
					k.measure();
				}
			}
			
		}

		@Override
		public void setSignDraw(SignDrawShape shape) {
			// The shape goes at the end of the cell and of the saved entries, and the layout is
			// rebuilt.
			shape.setParentForm(this);
			int i = this.getSubForms().size();
			this.addSubForm(shape, i);
			if (signMap.containsKey(id) && signMap.get(id) instanceof ValuesForm) {
				((ValuesForm) signMap.get(id)).addForm(shape, i);
			}
			resetMeasure();
		}

		@Override
		public BaseForm findMediaShape(float x, float y) {
			// The point is turned from screen pixels into template units, and the first child that
			// reports a hit wins.
			x = rConvertSize(x);
			y = rConvertSize(y);
			if (this.getSubForms().size() > 0) {
				for (BaseForm form : this.getSubForms()) {
					BaseForm flag = form.findMediaShape(x, y);
					if (flag != null){
						return flag;
					}
				}
			}
			return null;
		}

		@Override
		public BaseForm getTopForm() {
			TrForm tr = (TrForm) getParentForm();
			// Returns the first sub-form of the first cell in the previous row, or null for the
			// first row or an empty previous row.
			if (tr.lastForm != null && tr.lastForm.getSubForms().size() > 0) {
				return tr.lastForm.getSubForms().get(0).getSubForms().get(0);
			}
			return null;
		}

		public void remove(SignDrawShape shape) {
			this.getSubForms().remove(shape);
			valuesForm.remove(shape);
			resetMeasure();
			
		}

		@Override
		public void needMeasure() {
			resetMeasure();
		}

		@Override
		public void setLimitLine(float limitLine) {
			// Only stores the value; nothing is re-measured until the next resetMeasure.
			this.limitLine = limitLine;
		}

		@Override
		public boolean checkNodeText(String currentNodeId) {
			// Uses the same matching rules as getText to bind the slots. It returns true when no
			// content node is bound.
			if (!TextUtils.isEmpty(currentNodeId)){
				for (BaseForm form : getSubForms()) {
					if (form instanceof WordForm) {
						if (((WordForm) form).signFlag && !TextUtils.isEmpty(((WordForm) form).processId)
								&& (((WordForm) form).processId.equals(currentNodeId) 
								|| (ToolBox.getInstance().getNodeId().equals(((WordForm) form).nodeId) 
								&& ToolBox.getInstance().getUserId().equals(((WordForm) form).userId) && ToolBox.getInstance().isBackEdit()))){
							if(((WordForm) form).signType == 0){
								signContent = (WordForm) form;
							} else {
								signName = (WordForm) form;
							}
						}
						else if(((WordForm) form).signFlag && ((WordForm) form).replace==1){
							if(((WordForm) form).signType == 0){
								signContent = (WordForm) form;
							} else {
								signName = (WordForm) form;
							}
						}
					}
				}
			}
			if (signContent != null && signContent.signType == 0) {
				return signContent.processId.equals(currentNodeId);
			} 
			
			return true;
			
		}
		@Override
		public void edit(boolean flag) {
			editFlag =flag;
			// Entering edit mode rebuilds the layout; leaving it does not.
			if(flag ){
				resetMeasure();
			} 
		}

		@Override
		public void setSignDraw(SignDrawShape top,SignDrawShape sign) {
			// Clears the extension, leaves edit mode and unhides every sub-form before the new
			// pair is applied.
			extendHeight = 0;
			needFlag=false;
			edit(false);
			for (BaseForm subForm : getSubForms()) {
				if(subForm.hideFlag){
					subForm.setHideFlag(false);
				}
			}
			int i = this.getSubForms().size();
			SignDrawShape findShape = findShape(1);
			SignDrawShape findShape2 = findShape(0);
			// The current "draw" shape is replaced at its own position, and the current "sign"
			// shape is removed so the new one is appended at the end. Shapes without lines are not
			// added.
			if (findShape != null) {
				i = this.getSubForms().indexOf(findShape);
				this.getSubForms().remove(findShape);
				if (signMap.containsKey(id) && signMap.get(id) instanceof ValuesForm) {
					((ValuesForm) signMap.get(id)).remove(findShape);
				}
			}
			if (top != null) {
				if(top.getLines()!=null){
					top.setParentForm(this);
					this.addSubForm(top, i);
					if (signMap.containsKey(id) && signMap.get(id) instanceof ValuesForm) {
						((ValuesForm) signMap.get(id)).addForm(top, i);
					}
				}
			}
			if (findShape2 != null) {
				this.getSubForms().remove(findShape2);
				if (signMap.containsKey(id) && signMap.get(id) instanceof ValuesForm) {
					((ValuesForm) signMap.get(id)).remove(findShape2);
				}
			}
			int j = this.getSubForms().size();
			if (sign != null) {
				if(sign.getLines()!=null){
					sign.setParentForm(this);
					this.addSubForm(sign, j);
					if (signMap.containsKey(id) && signMap.get(id) instanceof ValuesForm) {
						((ValuesForm) signMap.get(id)).addForm(sign, j);
					}
				}
			}

			// The band height follows the new top shape, or 0 when there is none.
			if (top == null) {
				limitLine = 0;
			} else {
				try {
					limitLine = top.getHeight();
				} catch (Exception e) {
				}
			}
			resetMeasure();
		}

		public boolean had(SignDrawShape media) {
			for (BaseForm subForm : getSubForms()) {
				// Media match on id among audio, image and video shapes. A match takes the
				// incoming user name and file path, and true tells readSignDataTemp not to add it
				// again.
				if (subForm instanceof SignDrawShape && (((SignDrawShape)subForm).getType().contains("audio") 
						|| ((SignDrawShape)subForm).getType().contains("img") || ((SignDrawShape)subForm).getType().contains("video"))) {
					if(media.getId().equals(((SignDrawShape)subForm).getId())){
						((SignDrawShape)subForm).setUsername(media.getUsername());
						((SignDrawShape)subForm).setFilepath(media.getFilePath());
						return true;
					}
				}
			}
			return false;
		}

		@Override
		public void reset() {
			super.reset();
			// colHeight is added to on every TrForm.measure, so it must be cleared or the cell
			// would grow with each pass.
			colHeight = 0;
		}



	}

	private class BrForm extends BaseForm {
		public BrForm(int height) {
			this.height = height;
		}

		/**
		 * The break value is ignored and height stays 0, so getHeight returns the parent's height.
		 */
		public BrForm(int br, BaseForm parentForm) {
			this.setParentForm(parentForm);
		}

		@Override
		public void draw(Canvas canvas, float scale) {
			super.draw(canvas, scale);
		}

		@Override
		public void measure() {
			super.measure();
		}

	}

	private class Caption extends BaseForm {
		/**
		 * 标题 带上下文简单样式 可以嵌<br/>
		 * 段落p、换行br...
		 */
		public Caption(JSONObject c,BaseForm parentForm) throws JSONException {
			// The caption's height and width come from the template, not from its children.
			this.setParentForm(parentForm);
			this.height = c.getInt("height");
			this.width = c.getInt("width");
			if (c.has("values")) {
				JSONArray ps = c.getJSONArray("values");
				for (int i = 0; i < ps.length(); i++) {
					JSONObject pOrbr = ps.getJSONObject(i);
					String type_ = getFormType(pOrbr);
					if ("p".equals(type_)) {
						PForm p = new PForm(pOrbr.getJSONObject("p"),this);
						this.addSubForm(p);
					} else if ("br".equals(type_)) {
						BrForm br = new BrForm(pOrbr.getInt("br"),this);
						this.addSubForm(br);
					}
				}
			}
		}

		@Override
		public void draw(Canvas canvas, float scale) {
			if (this.getSubForms() != null) {
				for (BaseForm d : this.getSubForms()) {
					d.draw(canvas, scale);
				}
			}
		}

		@Override
		public void measure() {
			if (this.getSubForms() != null) {
				float h = 0;
				for (BaseForm p_br : this.getSubForms()) {
					// Stacks the paragraphs and breaks vertically from 0.
					p_br.top = h;
					p_br.measure();
					h += p_br.getHeight();
				}
			}
		}
	}

	private class PForm extends BaseForm {
		private int padding;

		public PForm(JSONObject p,BaseForm parentForm) throws JSONException {
			/**
			 * 段落 一行
			 */
			this.setParentForm(parentForm);
			this.height = p.getInt("height");
			if (!p.isNull("padding-top")) {
				// Used as the top offset of every child in measure.
				padding = p.getInt("padding-top");
			}
			if (p.isNull("values")) {
				return;
			}
			JSONArray ws = p.getJSONArray("values");
			if (ws.length() == 0) {
				return;
			}
			for (int i = 0; i < ws.length(); i++) {
				JSONObject word = ws.getJSONObject(i);
				if ("words".equals(word.getString("type"))) {
					// Passing "text-align" removes that key from the template object itself, so
					// paragraph words always lay out left-aligned.
					WordForm wf = new WordForm(word, this,"text-align",false);
					this.addSubForm(wf);
				} else if ("textarea".equals(word.getString("type"))) {
					TextareaForm wf = new TextareaForm(word, this);
					this.addSubForm(wf);
				} else if ("text".equals(word.getString("type"))) {
					TextForm wf = new TextForm(word, this);
					this.addSubForm(wf);
				}
			}
		}

		@Override
		public void draw(Canvas canvas, float scale) {
			if (this.getSubForms() != null) {
				for (BaseForm w : this.getSubForms()) {
					w.draw(canvas, scale);
				}
			}
		}

		@Override
		public void measure() {
			if (this.getSubForms() != null) {
				int w = 0;
				for (BaseForm w_ : this.getSubForms()) {
					w += w_.getRealWidth();
				}
				// Centers the children as one line; a width of 600 with children of 200 and 100
				// starts at 150. A paragraph has no width of its own, so it uses its parent's.
				float x = (this.getWidth() - w) / 2;
				for (BaseForm w_ : this.getSubForms()) {
					w_.left = x;
					w_.top = padding;
					x += w_.getRealWidth();
				}
			}
		}
	}

	private class TrForm extends BaseForm {
		private int rowspan;// 占的行数
		/**
		 * Kept so copy can build a new row from the same template.
		 */
		private JSONObject obj;
		/**
		 * reset restores height to the template value, undoing any growth that a cell measure
		 * applied to the row.
		 */
		private int oriHeight;
		private int sourceHeight;
		private TrForm nextTr;
		private TrForm lastForm;

		/**
		 * The rowspan argument is used as this row's index: when it is not 0, the row at index
		 * minus 1 becomes lastForm. copy passes its own cell count here, and measure then sets
		 * lastForm on the copy directly.
		 */
		public TrForm(JSONObject tr, TableForm parentForm, int rowspan, boolean resetSign) throws JSONException {
			this.setParentForm(parentForm);
			this.obj = tr;
			
			sourceHeight = this.height = tr.getInt("height") ;
			oriHeight =sourceHeight;
			if (tr.has("values")) {
				JSONArray tds = tr.getJSONArray("values");
				for (int i = 0; i < tds.length(); i++) {
					JSONObject td = tds.getJSONObject(i);
					TdForm tf = new TdForm(td.getJSONObject("td"), this,resetSign);// td宽和td下一组涉及签字相关的数据放到一起
					this.addSubForm(tf);
				}
			}
			if(rowspan!=0){
				lastForm = (TrForm) parentForm.getSubForms().get(rowspan-1);
			}
		}

		@Override
		public void draw(Canvas canvas, float scale) {
			super.draw(canvas, scale);
		}

		/**
		 * The copy is rebuilt with resetSign true, so its cells have no id or values; null is
		 * returned if the template cannot be parsed.
		 */
		@Override
		public TrForm copy() {
			TrForm copy = null;
			try {
				copy = new TrForm(obj, (TableForm) getParentForm(),getSubForms().size(),true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return copy;
		}

		@Override
		public void reset() {
			super.reset();
			height = oriHeight = sourceHeight;
		}

		@Override
		public void measure() {
			TableForm table = (TableForm) getParentForm();
			// Built lazily by the first row measured after a reset, with one slot per row and
			// column. The column count is the largest sum of colspans in any row.
			if (table.tdMatrix == null) {
				int maxCol = 0;
				for (BaseForm td_ : table.getSubForms()) {
					int col = 0;
					for (BaseForm td : ((TrForm) td_).getSubForms()) {
						col += ((TdForm) td).colspan;
					}
					if (col >= maxCol) {
						maxCol = col;
					}
				}
				table.tdMatrix = new TdForm[table.getSubForms().size()][maxCol];
			}
			int row = table.getSubForms().indexOf(this);
			// Cells placed by earlier rows that reach into this row; each gets this row's height
			// added to colHeight at the end.
			List<TdForm> lastTds = new ArrayList<TdForm>();
			for (int i = 0; i < table.tdMatrix[row].length; i++) {
				TdForm last = table.tdMatrix[row][i];
				if (last != null && !lastTds.contains(last)) {
					lastTds.add(last);
				}
			}
			float x = 0;
			int tdMatrixIndex = 0;// 0,1
			int tdsIndex = 0;// td-i
			// Occupied slots are skipped by the occupying cell's colspan, and x moves to that
			// cell's right edge. For example, a cell spanning two rows in column 0 pushes the next
			// row's first cell into column 1.
			while (tdMatrixIndex < table.tdMatrix[row].length) {
				TdForm occupied_ = table.tdMatrix[row][tdMatrixIndex];
				if (occupied_ != null) {
					tdMatrixIndex += occupied_.colspan;
					x = occupied_.left + occupied_.getWidth();
				} else {
					if (tdsIndex > getSubForms().size() - 1) {
						break;
					}
					TdForm td = (TdForm) getSubForms().get(tdsIndex);
					int colspan = td.colspan;
					int rowspan = td.rowspan;
					// Marks every slot that the cell covers across its rows and columns before it
					// measures.
					for(int w=0;w<rowspan;w++){
						for (int i = 0; i < colspan; i++) {
							table.tdMatrix[row + w][tdMatrixIndex + i] = td;
						}
					}
					td.left = x;
					x += td.getWidth();
					// The cell measures after being placed, so its row heights can still change
					// before the next row lays out.
					td.measure();
					tdsIndex++;
					tdMatrixIndex+=td.colspan;
				}
			}
			for (TdForm last : lastTds) {
				last.colHeight += getHeight();
			}
		}
	}

	private class SelectForm extends BaseForm implements EditRect{
		private int maxWidth;
		private StaticLayout layout;
		private String id;
		private String value;
		private String valign;
		private TextPaint wordPaint;
		private Rect editRect;
		private int isWrite;
		private String font;
		private String textAlign;
		private int correlation;
		private int textSize;
		private Layout.Alignment alignment;
		private int color;
		private String text;
		
	    /**
	     * With no formMap entry the layout is never built and maxWidth stays 0, so draw returns at
	     * once.
	     */
	    public SelectForm(JSONObject data, BaseForm parentForm) throws JSONException {
			this.setParentForm(parentForm);
			this.height = data.getInt("height");
			this.width = data.getInt("width");
			this.valign = data.getString("valign");
			// A missing correlation counts as 1 and is returned by editType.
			this.correlation = (data.has("correlation")?data.getInt("correlation"):1);
			if(data.has("text-align")){
				textAlign = data.getString("text-align");
			}
			if (textAlign.equals("center")) {
				this.alignment=Alignment.ALIGN_CENTER;
			} else if (textAlign.equals("right")) {
				this.alignment=Alignment.ALIGN_OPPOSITE;
			} else {
				this.alignment=Alignment.ALIGN_NORMAL;
			}
			try {
				this.color = Color.parseColor(data.getString("color"));
			} catch (Exception e) {
				this.color=Color.BLACK;
			}
			if (data.has("font-size")) {
				textSize = data.getInt("font-size");
			} else {
				textSize = 20;
			}
			this.id = data.getString("id");
			editRect = new Rect();
			// Registering replaces any earlier control with the same id in editMap.
			editMap.put(id, this);
			if (data.has("font-family")) {
				font = data.getString("font-family");
			} else {
				font = ToolBox.getInstance().getFont();
			}
			wordPaint = new TextPaint(textPaint);
			wordPaint.setTypeface(MyApplication.getFontFace(font));
			wordPaint.setColor(color);
			if (formMap.containsKey(id)) {
				ValueForm valueF = (ValueForm) formMap.get(id);
				isWrite = valueF.getIsWrite();
				 valueF.getValues().split(",");
				// The value is the option values joined with commas, while the text shown is the
				// field's current value wrapped at the control's width.
				value = valueF.getValues();
				wordPaint.setTextSize(textSize);
				maxWidth = width;
				text = ((ValueForm)formMap.get(id)).getValue();
				layout = new StaticLayout(((ValueForm)formMap.get(id)).getValue(), wordPaint, maxWidth, alignment, 0f,
						wordPaint.getTextSize(), false);
			}
		}
		@Override
		public void draw(Canvas canvas, float scale) {
			if(maxWidth==0){
				return;
			}
			float x = getX() + left;
			float y = getY() + top;
			// The edit rectangle runs from the control's left to maxWidth and down to the parent's
			// bottom, inset by 5.
			editRect.set((int)x + 5, (int)y + 5, (int)x + maxWidth + 5, (int)y + getParentForm().getHeight() - (int)top - 5);
			if(showInputFlag && isWrite==1){	
				canvas.drawRect(editRect, editPaint);
			} 
			textPaint.setTextSize(textSize);
			textPaint.setColor(color);
	        canvas.save();
	        // The text is centered vertically inside the edit rectangle.
	        canvas.translate((int)x + 5, (int)y + 5 + (editRect.height() - layout.getHeight()) / 2);
	        layout.draw(canvas);
	        canvas.restore();
			
		}

		
		@Override
		public boolean isWrite() {
			return isWrite==1;
		}

		@Override
		public void measure() {
			super.measure();
		}

		@Override
		public void setText(String text, String signIdea, String id2) {
			this.text=text;
			 wordPaint.setFakeBoldText(false);
			 // The layout is rebuilt at the larger of maxWidth and width, and the chosen text is
			 // stored back in the ValueForm, which trueFormDataJson writes out.
			 layout = new StaticLayout(text, wordPaint, Math.max(this.maxWidth,this.width), alignment, 0f,
					wordPaint.getTextSize(), false);
			if (formMap.containsKey(id) && formMap.get(id) instanceof ValueForm) {
				((ValueForm) formMap.get(id)).setValue(text);
			}
		
		}
		
		@Override
		public void addText(String text, String signIdea, String id2) {
			
		}

		@Override
		public void addText(String text, String signIdea, String id2, String time) {
			
		}
		
		@Override
		public Rect getRect() {
			// Read-only controls return null, so the hit tests in containsEditRect pass over them.
			if (isWrite == 1) {
				return editRect;
			} else {
				return null;
			}
		}
		
		@Override
		public String getText(String id) {
			return text;
		}
		
		@Override
		public String getType() {
			return "select";
		}
		
		@Override
		public int editType() {
			return correlation;
		}
		
		@Override
		public String getValue() {
			return value;
		}
		@Override
		public boolean checkNodeText(String currentNodeId) {
			return true;
			
		}
	}
	
	private class RadioForm extends BaseForm implements EditRect{
		private int maxWidth;
		private StaticLayout layout;
		private String id;
		private String value;
		private String valign;
		private TextPaint wordPaint;
		private Rect editRect;
		private int isWrite;
		private String textAlign;
		private int textSize;
		private int color;
		private String text;
		
	    public RadioForm(JSONObject data, BaseForm parentForm) throws JSONException {
			this.setParentForm(parentForm);
			this.height = data.getInt("height");
			this.width = data.getInt("width");
			this.valign = data.getString("valign");
			this.textAlign = data.getString("text-align");
			try {
				this.color = Color.parseColor(data.getString("color"));
			} catch (Exception e) {
				this.color=Color.BLACK;
			}
			this.textSize = 20;
			this.id = data.getString("id");
			editRect = new Rect();
			editMap.put(id, this);
			wordPaint = new TextPaint(textPaint);
			wordPaint.setTypeface(MyApplication.getFontFace(ToolBox.getInstance().getFont()));
			wordPaint.setTextSize(color);
			if (formMap.containsKey(id)) {
				ValueForm valueF = (ValueForm) formMap.get(id);
				isWrite = valueF.getIsWrite();
				String[] items = valueF.getValues().split(",");
				value = valueF.getValues();
				wordPaint.setTextSize(textSize);
				// The width is that of the widest option in the text size, and the current value
				// is drawn centered in it.
				maxWidth = maxWidth(items, wordPaint);
				text = ((ValueForm)formMap.get(id)).getValue();
				layout = new StaticLayout(((ValueForm)formMap.get(id)).getValue(), wordPaint, maxWidth, Alignment.ALIGN_CENTER, 0f,
						wordPaint.getTextSize(), false);
			}
		}

		@Override
		public void draw(Canvas canvas, float scale) {
			if(maxWidth==0){
				return;
			}
			float x = getX() + left;
			float y = getY() + top;
			editRect.set((int)x + 5, (int)y + 5, (int)x + maxWidth + 5, (int)y + getParentForm().getHeight() - (int)top - 5);
			if(showInputFlag && isWrite==1){	
				canvas.drawRect(editRect, editPaint);
			} 
			textPaint.setTextSize(textSize);
			textPaint.setColor(color);
	        canvas.save();
	        canvas.translate((int)x + 5, (int)y + 5 + (editRect.height() - layout.getHeight()) / 2);
	        layout.draw(canvas);
	        canvas.restore();
			
		}

		
		@Override
		public boolean isWrite() {
			return isWrite==1;
		}

		@Override
		public String getType() {
			return "radio";
		}

		@Override
		public void setText(String text, String signIdea, String id2) {
			layout = new StaticLayout(text, wordPaint, maxWidth, Alignment.ALIGN_CENTER, 0f,
					wordPaint.getTextSize(), false);
			if (formMap.containsKey(id) && formMap.get(id) instanceof ValueForm) {
				((ValueForm) formMap.get(id)).setValue(text);
			}
		
		}
		
		@Override
		public void addText(String text, String signIdea, String id2) {
			
		}

		@Override
		public void addText(String text, String signIdea, String id2, String time) {
			
		}
		
		@Override
		public Rect getRect() {
			if (isWrite == 1) {
				return editRect;
			} else {
				return null;
			}
		}
		
		@Override
		public String getText(String id) {
			return text;
		}
		
		@Override
		public String getValue() {
			return value;
		}
		@Override
		public boolean checkNodeText(String currentNodeId) {
			return true;
			
		}
	}
	
	
	
	
	private class CheckBoxForm extends BaseForm implements EditRect{
		private StaticLayout layout;
		private String id;
		private String value;
		private String valign;
		private TextPaint wordPaint;
		private Rect editRect;
		private int isWrite;
		private String textAlign;
		private int textSize;
		private int color;
		private List<CheckBoxItem> items = new ArrayList<TrueFormShape.CheckBoxItem>();
		private CheckBoxItem currentItem;
		
	    public CheckBoxForm(JSONObject data, BaseForm parentForm) throws JSONException {
			this.setParentForm(parentForm);
			this.height = data.getInt("height");
			this.width = data.getInt("width");
			this.valign = data.getString("valign");
			if(data.has("text-align")){
				this.textAlign = data.getString("text-align");
			}
			try {
				this.color = Color.parseColor(data.getString("color"));
			} catch (Exception e) {
				this.color=Color.BLACK;
			}
			this.textSize = 20;
			this.id = data.getString("id");
			editRect = new Rect();
			editMap.put(id, this);
			wordPaint = new TextPaint(textPaint);
			wordPaint.setTypeface(MyApplication.getFontFace("fs_GB2312"));
			wordPaint.setTextSize(color);
			if (formMap.containsKey(id)) {
				ValueForm valueF = (ValueForm) formMap.get(id);
				isWrite = valueF.getIsWrite();
				String[] values = valueF.getValues().split(",");
				value = valueF.getValue();
				wordPaint.setTextSize(textSize);
				// Option labels come from the values split on commas, and selected labels from the
				// current value split on semicolons; a label is ticked when it appears in both.
				List<String> selectedItems = Arrays.asList(value.split(";"));
				items = new ArrayList<TrueFormShape.CheckBoxItem>();
				for (String item : values) {
					CheckBoxItem checkBoxItem = new CheckBoxItem();
					checkBoxItem.text=item;
					if(selectedItems.contains(item)){
						checkBoxItem.selected=true;
					}
					checkBoxItem.rect=new Rect();
					checkBoxItem.layout = new StaticLayout(item, wordPaint, (int)wordPaint.measureText(item), Layout.Alignment.ALIGN_CENTER, 0f,
							wordPaint.getTextSize(), false);
					items.add(checkBoxItem);
				}
				
			}
		}
		@Override
		public void draw(Canvas canvas, float scale) {
				float x = getX() + left;
				float y = getY() + top;
				for (CheckBoxItem item : items) {
					
					// Each label gets its own rectangle. item.rect is updated only while input is
					// shown and the control is writable, so clicks only hit after such a draw.
					editRect.set((int)x + 5, (int)y + 5, (int)x + item.layout.getWidth() + 5 + 20, (int)y + getParentForm().getHeight() - (int)top - 5);
					float boxY = y + 5 + (editRect.height() - item.layout.getHeight()) / 2;
					if(showInputFlag && isWrite==1){	
						editPaint.setColor(Color.BLUE);
						item.rect.left=editRect.left;
						item.rect.top=editRect.top;
						item.rect.right=editRect.right;
						item.rect.bottom=editRect.bottom;
						canvas.drawRect(editRect, editPaint);
					} 
					// The box is textSize wide starting at x + 4, and a selected item gets a tick
					// drawn from two lines.
					canvas.drawRect(x+4, boxY,x+textSize, boxY+textSize, ToolBox.getInstance().getLinePaint());

					if (item.selected) {
						canvas.drawLine(x + 4, boxY + textSize * 0.25f, x + 4 + textSize * 0.25f, boxY + textSize, ToolBox.getInstance().getLinePaint());
						canvas.drawLine(x + 4 + textSize * 0.25f, boxY + textSize, x + textSize, boxY + textSize * 0.25f, ToolBox.getInstance().getLinePaint());
					}
					
					canvas.save();
					canvas.translate((int)x + 4 + 5 + textSize, boxY);
					item.layout.draw(canvas);
					canvas.restore();
					// Moves to the next label; with a text size of 20 and a label 40 wide, x
					// advances by 74.
					x += 5 + textSize + item.layout.getWidth() + 4+5;
				}
		}

		@Override
		public boolean isWrite() {
			return isWrite==1;
		}

		@Override
		public void measure() {
			super.measure();
		}

		/**
		 * The argument is ignored. The item last found by getRect(x, y) is toggled, and the value
		 * is rebuilt from the selected labels joined by semicolons, such as "A;C".
		 */
		@Override
		public void setText(String text, String signIdea, String id2) {
			if (formMap.containsKey(id) && formMap.get(id) instanceof ValueForm) {
				if(currentItem!=null){
					currentItem.selected=!currentItem.selected;
				}
				String v="";
				for (CheckBoxItem item : items) {
					if(item.selected){
						v+=item.text+";";
					}
				}
				if(!TextUtils.isEmpty(v)){
					v=v.substring(0,v.length()-1);
				}
				value=v;
				((ValueForm) formMap.get(id)).setValue(v);
			}
		
		}
		
		@Override
		public void addText(String text, String signIdea, String id2) {
			
		}

		@Override
		public void addText(String text, String signIdea, String id2, String time) {
			
		}
		
		@Override
		public Rect getRect() {
			// Always null; containsEditRect calls getRect(x, y) for checkboxes instead.
			return null;
		}
		
		/**
		 * Remembers the item hit so the next setText toggles it.
		 */
		public Rect getRect(float clickX,float clickY) {
			if (isWrite == 1) {
				for (CheckBoxItem item : items) {
					if(item.rect.contains((int)clickX, (int)clickY)){
						currentItem=item;
						return item.rect;
					}
				}
				
			}
			return null;
		
		}
		@Override
		public String getText(String id) {
			return value;
		}
		
		@Override
		public String getType() {
			return "checkbox";
		}
		@Override
		public String getValue() {
			return value;
		}
		@Override
		public boolean checkNodeText(String currentNodeId) {
			return true;
			
		}
	}
	
	private class SpanForm extends BaseForm {
		private JSONObject span;

		/**
		 * The parent argument is not stored, so the height and width fallbacks never reach a
		 * parent.
		 */
		public SpanForm(JSONObject s, BaseForm p) throws JSONException {
			this.span=s;
			this.height = s.getInt("height");
			this.width=s.getInt("width");
			
		}

		@Override
		public void draw(Canvas canvas, float scale) {
			super.draw(canvas, scale);
		}

		@Override
		public void measure() {
			super.measure();
		}

	}
	
	
	private class TextForm extends BaseForm implements EditRect {
		private TextPaint wordPaint;
		private StaticLayout layout;
		public String text;
		private String id;
		public String font;
		private int isWrite;
		private int textSize;
		private boolean auto;
		private Rect editRect;
		public String textAlign;
		private boolean upFlag= false;
		private int color;
		private ValueForm form;

		public TextForm(JSONObject text, BaseForm parentForm) throws JSONException {
			this.setParentForm(parentForm);
			this.width = text.getInt("width");
			this.height = text.getInt("height");
			this.id = text.getString("id");
			if(text.has("text-align")){
				textAlign = text.getString("text-align");
			} else {
				textAlign = "left";
			}
			font = ToolBox.getInstance().getFont();
			wordPaint = new TextPaint(textPaint);
			this.editRect = new Rect();
			editMap.put(id, this);
			if (formMap.containsKey(id)) {
				form=(ValueForm) formMap.get(id);
				this.text = form.getValue();
				this.isWrite = form.getIsWrite();
			}
			
			// Auto fields draw 10 units higher and indent their text by 5.
			if (formMap.containsKey(id) && formMap.get(id).isAuto()) {
				auto = true;
			}
			textSize = ToolBox.getInstance().getTextSize();
			try {
				this.color = Color.parseColor(text.getString("color"));
			} catch (Exception e) {
				color=Color.BLACK;
			}
			wordPaint.setTextSize(textSize);
			wordPaint.setColor(color);
			// The layout is built only for non-empty text.
			if(!TextUtils.isEmpty(this.text)){
				layout();
			}
		}

		@Override
		public void draw(Canvas canvas, float scale) {
			float x = getX() + left;
			float y = getY() + top;
			// Inside a paragraph the edit rectangle uses the control's own width; elsewhere it
			// spans the parent's width.
			if(this.getParentForm() instanceof PForm){
				editRect.set((int)x + 5, (int)y + 5, (int)x + getWidth() - 5, (int)y + this.getParentForm().getHeight() - (int)top - 5);
			} else if(auto){
				y=y-10;
				editRect.set((int)x + 5, (int)y + 5, (int)x + this.getParentForm().getWidth() - 5, (int)y + this.getParentForm().getHeight() - 5);
			} else {
				editRect.set((int)x + 5, (int)y + 5, (int)x + this.getParentForm().getWidth() - 5, (int)y + this.getParentForm().getHeight() - 5);
			}
			if(layout!=null ){
				textPaint.setTextSize(textSize);
				textPaint.setColor(color);
				canvas.save();
				// The text is centered vertically within the parent's height.
				canvas.translate((auto?x+5:x), y + (getParentForm().getHeight() - layout.getHeight()) / 2);
				layout.draw(canvas);
				canvas.restore();
			}
			if(showInputFlag && isWrite==1){	
				canvas.drawRect(editRect, editPaint);
			} 
		}

		@Override
		public void measure() {
		}

		@Override
		public void setText(String text, String signIdea, String SignTime) {
			this.text = text;
			if (form != null) {
				form.setValue(text);
			}
			// The whole tree is laid out again, because the new text can change the control's
			// height.
			layout();
			resetMeasure();
		}

		public void layout() {
			if(!TextUtils.isEmpty(text)){
				layout=null;
			}
			Layout.Alignment alignment;
			if (textAlign.equals("center")) {
				alignment=Alignment.ALIGN_CENTER;
			} else if (textAlign.equals("right")) {
				alignment=Alignment.ALIGN_OPPOSITE;
			} else {
				alignment=Alignment.ALIGN_NORMAL;
			}
			wordPaint.setTypeface(MyApplication.getFontFace(font));
			wordPaint.setFakeBoldText(false);
			// Only the part after the first "*" is shown, so "code*Label" draws "Label". The width
			// leaves 10 units of margin.
			if (text.contains("*")) {
				String realText = text.substring(text.indexOf("*") + 1);
				layout = new StaticLayout(realText, wordPaint, width-10, alignment, ToolBox.getInstance().getSpacingmult(), wordPaint.getTextSize(), false);
			} else  {
			 layout = new StaticLayout(text, wordPaint, width-10, alignment, ToolBox.getInstance().getSpacingmult(), wordPaint.getTextSize(), false);
			} 
		}

		@Override
		public int getHeight() {
			// Grows to fit the laid-out text when it is taller than the template height.
			if(layout!=null && layout.getHeight()>super.getHeight()){
				return layout.getHeight();
			}
			return super.getHeight();
		}

		@Override
		public void addText(String text, String signIdea, String id) {
			
		}

		@Override
		public String getType() {
			if (formMap.containsKey(id) && formMap.get(id) instanceof ValueForm) {
				ValueForm valueForm = (ValueForm) formMap.get(id);
				// With an action URL, the type is "web:" plus the URL. Each query value of the
				// form "{{id::::...}}" is replaced by the value of the sign entry whose id comes
				// before "::::".
				if (!TextUtils.isEmpty(valueForm.actionurl)) {
					String url = valueForm.actionurl;
					Map<String, String> map = DisplayUtilWordLib.URLRequest(url);
					// This local map shadows the field, which is reached as
					// TrueFormShape.this.signMap.
					Map<String, String> signMap = new HashMap<String, String>();
					for (String value : map.values()) {
						String sign = value;
						if(sign.startsWith("{{")){
							value = sign.replace("{{", "").replace("}}", "");
						}
						String[] arr = value.split("::::");
						String signid = arr[0];
						if(TrueFormShape.this.signMap.containsKey(signid)){
							String val = TrueFormShape.this.signMap.get(signid).getValue();
							
							signMap.put(String.format("{{%s}}", value), val);
						}
					}
					Iterator<String> it = signMap.keySet().iterator();
					while (it.hasNext()) {
						String key = it.next();
						url = url.replace(key, signMap.get(key));
					}
					url = "web:" + url;
					return url;
				}
			}
			return "text";
		}

		@Override
		public boolean isWrite() {
			return isWrite == 1;
		}

		@Override
		public Rect getRect() {
			if (isWrite == 1) {
				return editRect;
			} else {
				return null;
			}
		}

		@Override
		public String getText(String id) {
			return text;
		}

		@Override
		public void addText(String text, String signIdea, String SignTime,String time) {
			
		}

		@Override
		public boolean checkNodeText(String currentNodeId) {
			return true;

		}


	}
	
	
	private class TextareaForm extends BaseForm implements EditRect {
		private TextPaint wordPaint;
		private StaticLayout layout;
		private String text;
		private String id;
		private String font;
		private int isWrite;
		private String textMaxLen;
		private int textSize;
		private int bold;
		private String textAlign;
		private String valign;
		private String indentation;
		private String marginRight;
		private int marginTop;
		private int marginLeft = -1;
		private String marginBottom;
		private Rect editRect;
		private int color;
		private ValueForm valueF;
		private int dysort;
		private int dytype;
		private int oriHeight;
		
		public TextareaForm(JSONObject text, BaseForm parentForm) throws JSONException {
			this.setParentForm(parentForm);
			// A missing font size or family falls back to the global text size and font.
			if (text.has("font-size")) {
				textSize = text.getInt("font-size");
			} else {
				textSize = ToolBox.getInstance().getTextSize();
			}
			if (text.has("font-family")) {
				 font = text.getString("font-family");
			} else {
				font = ToolBox.getInstance().getFont();
			}
			this.width = text.getInt("width");
			this.bold = (text.has("bold")?text.getInt("bold"):0);
			this.id = text.getString("id");
			if(text.has("valign")){
				this.valign = text.getString("valign");
			} else {
				this.valign = "top";
			}
			if(text.has("text-align")){
				textAlign = text.getString("text-align");
			} else {
				textAlign = "left";
			}
			try {
				this.color = Color.parseColor(text.getString("color"));
			} catch (Exception e) {
				this.color=Color.BLACK;
			}
			marginRight = (text.has("margin-right")?text.getString("margin-right"):"");
			if(text.has("margin-top")){
				this.marginTop = Integer.parseInt(text.getString("margin-top").replace("px", ""));
			}
			if(text.has("margin-left")){
				this.marginLeft = Integer.parseInt(text.getString("margin-left").replace("px", ""));
			}
			marginBottom = (text.has("margin-bottom")?text.getString("margin-bottom"):"");
			editMap.put(id, this);
			editRect = new Rect();
			if(formMap.containsKey(id)){
				valueF=(ValueForm) formMap.get(id);
				this.text = valueF.getValue();
				this.isWrite = valueF.getIsWrite();
				this.textMaxLen = valueF.textMaxLen;
				this.indentation = valueF.indentation;
				// Textareas with a dysort above 0 are cached for sort and signTime. Those with
				// dytype 2 record their text by dysort, and those with dytype 1 and non-empty text
				// record their dysort by name.
				int dysort = valueF.dysort;
				if(dysort>0){
					cacheMap.add(this);
					
					if(valueF.dytype==2){
						timepMap.put(dysort, this.text);
					} else if(valueF.dytype==1 && !TextUtils.isEmpty(this.text)){
						nameMap.put(this.text,dysort);
					}
				}
			}
			
			wordPaint =  new TextPaint(textPaint);
			wordPaint.setTextSize(textSize);
			wordPaint.setColor(color);
			if (bold == 1) {
				wordPaint.setFakeBoldText(true);
			} else {
				wordPaint.setFakeBoldText(false);
			}
			layout();
		}

		/**
		 * Clears the layout when there is no text, so getHeight falls back to the template height.
		 */
		private void layout() {
			if(!TextUtils.isEmpty(text)){
				if (bold == 1) {
					wordPaint.setFakeBoldText(true);
				} else {
					wordPaint.setFakeBoldText(false);
				}
				wordPaint.setTextSize(textSize);
				wordPaint.setTypeface(MyApplication.getFontFace(font));
				Alignment alignment;
				if (textAlign.equals("center")) {
					alignment=Alignment.ALIGN_CENTER;
				} else if (textAlign.equals("right")) {
					alignment=Alignment.ALIGN_OPPOSITE;
				} else {
					alignment=Alignment.ALIGN_NORMAL;
				}
				// A textarea that is its parent's only child takes the parent's full width.
				if(this.getParentForm()!=null && this.getParentForm().getSubForms().size()<2){
					width=this.getParentForm().getWidth() ;
				}
				String content = text;
				if (text.contains("*")) {
					content = text.substring(text.indexOf("*") + 1);
				} 
				
				try{
					// Content longer than textMaxLen is cut and marked with "..."; with a limit of
					// 5, "abcdefgh" shows as "abcde...". A limit that is not a number is ignored.
					if(!TextUtils.isEmpty(textMaxLen)){
						if(content.length()>Integer.parseInt(textMaxLen)){
							content=content.substring(0,Integer.parseInt(textMaxLen))+"...";
						}
					}
				}catch(Exception e){}
				
				layout = new StaticLayout(content, wordPaint, width, alignment, ToolBox.getInstance().getSpacingmult(), wordPaint.getTextSize(), false);
			} else {
				layout=null;
			}
			
		}
		
		
		@Override
		public void draw(Canvas canvas, float scale) {
			float x = getX() + left;
			float y = getY() + top;
			
			// A positive margin-top moves the text down.
			y=getY() + top + ((marginTop>0)?marginTop:0);
			float h = this.getParentForm().getHeight() ;
			// A cell that spans rows adds colHeight, so the text area covers every row it spans.
			if (getParentForm() instanceof TdForm && ((TdForm)this.getParentForm()).colHeight>0) {
				h+=((TdForm)this.getParentForm()).colHeight;
			}
			// A left margin of 0 or more is measured from the control's left; otherwise the
			// default inset of 5 applies.
			if(this.marginLeft>=0){
				int rectLeft = (int)(x + this.marginLeft);
				editRect.set(rectLeft, (int)y, this.width + rectLeft - 5, (int)(y + h - 10));
			} else {
				editRect.set((int)x + 5, (int)y, (int)x + this.width - 5, (int)(y + h - 10));
			}
			
			if(showInputFlag && isWrite==1){	
				canvas.drawRect(editRect, editPaint);
			} 
			if(layout!=null ){
				canvas.save();
				// Middle and bottom alignment use the remaining height below the margin.
				if("middle".equals(valign)){
					y =y+(h- layout.getHeight())/2;
				} else if(!"top".equals(valign) && "bottom".equals(valign)){
					y = y+(h- layout.getHeight());
				}
				canvas.translate(editRect.left, y);
				layout.draw(canvas);
				canvas.restore();
			}
		}

		@Override
		public void setText(String text, String signIdea, String SignTime) {
			this.text = text;
			if (valueF != null) {
				valueF.setValue(text);
			}
			layout();
			resetMeasure();
		}

		@Override
		public int getHeight() {
			if(layout!=null && layout.getHeight()>super.getHeight()){
				return layout.getHeight();
			}
			return super.getHeight();
		}

		@Override
		public void addText(String text, String signIdea, String id) {
			
		}

		@Override
		public String getType() {
			if (formMap.containsKey(id) && formMap.get(id) instanceof ValueForm) {
				ValueForm valueForm = (ValueForm) formMap.get(id);
				if (!TextUtils.isEmpty(valueForm.actionurl)) {
					String url = valueForm.actionurl;
					//接口参数获取
					Map<String, String> map = DisplayUtilWordLib.URLRequest(url);
					Map<String, String> signMap = new HashMap<String, String>();
					for (String value : map.values()) {
						if(value.startsWith("{{")){
							String sign = value.replace("{{", "").replace("}}", "");
							try{
								String[] idsign= sign.split("::::");
								String realId = idsign[0];
								if(TrueFormShape.this.formMap.containsKey(realId)){
									 String val = TrueFormShape.this.formMap.get(realId).getValue();
									 val = val.replaceAll("\r\n", ";");
									 signMap.put(String.format("{{%s}}", sign), val);
								}
							} catch (Exception e) {	}
						}
					}
					Iterator<String> it = signMap.keySet().iterator();
					while (it.hasNext()) {
						String key = it.next();
						url = url.replace(key, signMap.get(key));
					}
					url = "web:" + url;
					return url;
				}
			} 
			return "textarea";
		}

		@Override
		public boolean isWrite() {
			return isWrite == 1;
		}

		@Override
		public Rect getRect() {
			if (isWrite == 1) {
				return editRect;
			} else {
				return null;
			}
		}

		@Override
		public String getText(String id) {
			return text;
		}

		@Override
		public void addText(String text, String signIdea, String SignTime,String time) {
			
		}

		@Override
		public boolean checkNodeText(String currentNodeId) {
			return true;

		}

	}

	
	private class WordForm extends BaseForm {
		private String text;
		private String textAlign;
		private String color16;
		private Layout.Alignment alignment;
		private int textSize;
		private int bold;
		private StaticLayout layout;
		private String font;
		private TextPaint wordPaint;
		private String id;
		private boolean signFlag;
		private String valign;// 单词有高度，在td高度居中的时候来设置此参数
		private int color;
		private String time;
		private String fileId;
		private Bitmap nameBitmap;
		/**
		 * Values 1 and 2 mark proxy entries; these set the now flag and are the only values saved.
		 */
		private int replace;
		private JSONObject data;
		private int signSink;
		private String processId = "";
		public WordForm() {
		}
		
		/**
		 * Passing remoteTextAlign removes that key from the caller's JSON object. With initSign,
		 * the global size and font replace the template's.
		 */
		public WordForm(JSONObject word, BaseForm parentForm,String remoteTextAlign,boolean initSign) throws JSONException {
			data=word;
			if(!TextUtils.isEmpty(remoteTextAlign)){
				data.remove(remoteTextAlign);
			}
			this.setParentForm(parentForm);
			this.text = data.getString("text");
			if(initSign){
				this.textSize = ToolBox.getInstance().getTextSize();
				this.font = ToolBox.getInstance().getFont();
			} else {
				if (data.has("font-size")) {
					textSize = data.getInt("font-size");
				} else {
					textSize = ToolBox.getInstance().getTextSize();
				}
				if (data.has("font-family")) {
					 font = data.getString("font-family");
				}
			}
		
			// Sizes of 46 or more shrink by 44/50 with integer math, so 50 becomes 44.
			if(textSize>=46){
				textSize=textSize*44/50;
			}
			
			this.bold = data.getInt("bold");
			// -1 when absent. The callers here use 0 for content, 1 for a name and time line and 3
			// for a name given as image data.
			this.signType = (data.has("sign")?data.getInt("sign"):-1);
			this.replace = (data.has("replace")?data.getInt("replace"):0);

			try {
				this.color16 = data.getString("color");
				this.color = Color.parseColor(color16);
			} catch (Exception e) {
				this.color=Color.BLACK;
				this.color16 = "#000000";
			}
			if((signType==1 || signType==2) ){
				try {
					if(this.text.indexOf("20")>0){
						String name = text.substring(0, text.indexOf("20") - 1)
								.replaceAll(" ", "").replaceAll("　", "");
						if(name.length()==2){
							name=name.substring(0,1)+"　"+name.substring(1,2);
						}
						this.text = name + " " + this.text
								.substring(text.indexOf("20"));
					}
				} catch (Exception e) {}
			} 
			this.valign = data.getString("valign");
			if(data.has("processId")){
				processId = data.getString("processId");
			}
			if(data.has("nodeId")){
				nodeId = data.getString("nodeId");
			}
			if(data.has("userId")){
				userId = data.getString("userId");
			}
			// An entry counts as current when its process is the current one, when it has the
			// current node and user in back-edit mode with a process set, or when it is a proxy
			// entry.
			if(ToolBox.getInstance().getProcessId().equals(processId)){
				setNowFlag(true);
			} else if (!TextUtils.isEmpty(processId) 
					&& ToolBox.getInstance().getNodeId().equals(nodeId) && ToolBox.getInstance().getUserId().equals(userId) && ToolBox.getInstance().isBackEdit()) {
				setNowFlag(true);
			} else {
				if(replace==1 || replace==2){
					setNowFlag(true);
				}
			}
			
			
			if (data.has("text-align")) {
				textAlign = data.getString("text-align");
			} else {
				textAlign = "left";
			}
			
			if (textAlign.equals("center")) {
				this.alignment=Alignment.ALIGN_CENTER;
			} else if (textAlign.equals("right")) {
				this.alignment=Alignment.ALIGN_OPPOSITE;
			} else {
				this.alignment=Alignment.ALIGN_NORMAL;
			}
			
			if (data.has("time")) {
				time = data.getString("time");
			}
			if (data.has("fileId")) {
				fileId = data.getString("fileId");
			}
			wordPaint = new TextPaint(textPaint);
			this.signFlag = initSign;
			
			// Without a parent there is no width to wrap to, so ValuesForm entries are laid out
			// later, when a cell adopts them.
			if(parentForm!=null){
				layoutText();
			}
		}


		public void layoutText() {
			
			if (bold == 1) {
				wordPaint.setFakeBoldText(true);
			} else {
				wordPaint.setFakeBoldText(false);
			}
			wordPaint.setColor(this.color);
			wordPaint.setTextSize(textSize);
			// Uses its own width or, when that is 0, the parent's; sign words give up 20 units
			// unless the application name contains the marker string.
			int width_ = getWidth();
			if (signFlag && !ToolBox.getInstance().getAppName().contains("连云港") ) {
				width_-=20;
			}
			wordPaint.setTypeface(MyApplication.getFontFace(font));
			// Content wraps with the global spacing. A type-3 node lays out only its time, and a
			// name line is right-aligned with the time on a new line when signAlign is 1,
			// right-aligned alone when it is 2, and otherwise uses its own alignment.
			if (this.signFlag && this.signType==0) {
				layout = new StaticLayout(this.text, wordPaint, width_, alignment, ToolBox.getInstance().getSpacingmult(), this.textSize, false);
				
			} else {
				if(this.signType==3){
					layout = new StaticLayout(this.time, wordPaint,  width_, alignment, 0, this.textSize, false);
				} else if( this.signType==1 && ToolBox.getInstance().getSignAlign()==1){
					layout = new StaticLayout(this.text+"\n"+this.time, wordPaint,  width_, Alignment.ALIGN_OPPOSITE, 0, this.textSize, false);
					
				} else if(this.signType==1 && ToolBox.getInstance().getSignAlign()==2){
					layout = new StaticLayout(this.text, wordPaint,  width_, Alignment.ALIGN_OPPOSITE, 0, this.textSize, false);
				} else {
					layout = new StaticLayout(this.text, wordPaint,  width_, this.alignment, 0, this.textSize, false);
				}
			} 
		}

		@Override
		public int getHeight() {
			// A name line with signAlign 1 and no newline counts double its layout height plus
			// SIGN_SPAN. Other name lines add SIGN_SPAN and the sink, or one text size under the
			// marker name, and a type-3 node adds SIGN_SPAN plus IMG_HEIGHT for the image.
			if (signFlag && layout != null) {
				if (signType == 1) {
					if (ToolBox.getInstance().getSignAlign() == 1) {
						if (layout.getText().toString().contains("\n")) {
							return this.layout.getHeight() + SIGN_SPAN ;
						} else {
							return layout.getHeight() * 2 + SIGN_SPAN ;
						}
					}else{
						if(ToolBox.getInstance().getAppName().contains("连云港")){
							return layout.getHeight() +(int) layout.getPaint().getTextSize();
						}else{
							return layout.getHeight() + SIGN_SPAN +signSink;
						}
					}
				} else if (signType==3){
					return layout.getHeight() + SIGN_SPAN + IMG_HEIGHT;
				} else {
					return layout.getHeight() +signSink;
				}
				
			} else if (getParentForm() instanceof TdForm) {
				// Words that are not sign words also grow by their cell's colHeight.
				return super.getHeight() + ((TdForm) getParentForm()).colHeight;
			}

			return super.getHeight();
		}

		@Override
		public void draw(Canvas canvas, float scale) {
			if(this.hideFlag){
				return;
			}
			float y = getY() + top;
			float x = getX() + left;
			int height = getHeight();
			// A type-3 node centers only its text, leaving room for the image above it.
			if ("middle".equals(valign)) {
				int dis = 0;
				if(signType==3){
					dis = (height - layout.getHeight()-IMG_HEIGHT) / 2;
				} else {
					dis = (height - layout.getHeight()) / 2;
				}
				y = y + dis;
			} else if (!"top".equals(valign) && "bottom".equals(valign)) {
				y = y + (height - layout.getHeight());
			}
			
			if (signFlag) {
				if(this.getParentForm() instanceof TdForm && ((TdForm)this.getParentForm()).marginLeft>=0){
					x+=((TdForm)this.getParentForm()).marginLeft;
				} else {
					x=x+10;
				}

				if (signType == 1) {
					// With signAlign 0, the name moves right by four character widths; if that
					// would overflow, x goes back to the form's origin without its left offset.
					if (ToolBox.getInstance().getSignAlign() == 0) {// 姓名不换行
						x= x+(textSize*4);
						if(left+10+textSize*4+getRealWidth()>getWidth()){
		    				x=getX();
						}
					} 
				} else if(signType==3){// 姓名为图片
					// The image is decoded once from the Base64 text and cached. It is drawn
					// right-aligned, and the time is then placed under it, right-aligned by its
					// own width plus 10.
					if (nameBitmap==null) {
						byte[] decode = Base64.decode(text, Base64.DEFAULT);
						nameBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
					}  
					x=(x-20)+(getWidth()-nameBitmap.getWidth());
					canvas.drawBitmap(nameBitmap, x,y, null);
					x = getX() + left + getWidth() - getRealWidth(time)-10;
					y=y+nameBitmap.getHeight();
				}
				
			} 
			canvas.save();
			canvas.translate(x, y);
			layout.draw(canvas);
			canvas.restore();
			
			
		}

		@Override
		public void drawOut(Canvas canvas, float scale) {
			draw(canvas, scale);
		}

		@Override
		public boolean isHeader() {
			if (!signFlag) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		public int getRealWidth() {
			return getRealWidth(text);
		}

		private int getRealWidth(String s) {
			// Measures with the shared paint and the default font, so the shared paint's size
			// changes as a side effect.
			textPaint.setTextSize(textSize);
			textPaint.setTypeface(MyApplication.getFontFace());
			Rect rect = new Rect();
			textPaint.getTextBounds(s, 0, s.length(), rect);
			return rect.width();
		}

		@Override
		public void measure() {
		}

		public void setTime(String time) {
			this.time=time;
		}

		@Override
		public void setSignFlag(boolean signFlag) {
			this.signFlag=signFlag;
		}

		@Override
		public String getType() {
			return "word";
		}

		@Override
		public boolean equals(Object obj) {
			if(obj==null){
				return false;
			}
			if(this==obj){
				return true;
			}
			if(getClass()!=obj.getClass()){
				return false;
			}
			WordForm wordForm=(WordForm) obj;

			// Two words are equal when both are current and share a sign type, whatever their
			// text. List remove and indexOf on sub-form lists use this, so they can match another
			// current word of the same type.
			if(this.isNowFlag() &&  wordForm.isNowFlag() && this.signType==wordForm.signType)
				return true;
			else {
				return false;
			}
		}

		@Override
		public void toJSON(JsonGenerator jsonGen) throws IOException {
			jsonGen.writeStartObject();
			jsonGen.writeStringField("type", "words");
			jsonGen.writeStringField("text", this.text);
			if(this.signType!=-1){
				jsonGen.writeNumberField("sign", this.signType);
			}
			jsonGen.writeStringField("color", color16);
			jsonGen.writeNumberField("font-size", this.textSize);
			jsonGen.writeStringField("processId", this.processId);
			jsonGen.writeNumberField("bold", this.bold);
			jsonGen.writeStringField("valign", this.valign);
			jsonGen.writeStringField("text-align", this.textAlign);
			// Current entries without a user or node get the current ones before they are written.
			if(TextUtils.isEmpty(userId) && isNowFlag()){
				this.userId=ToolBox.getInstance().getUserId();
			}
			if(TextUtils.isEmpty(nodeId) && isNowFlag()){
				this.nodeId=ToolBox.getInstance().getNodeId();
			}
			jsonGen.writeStringField("userId", this.userId);
			jsonGen.writeStringField("nodeId", this.nodeId);
			if(!TextUtils.isEmpty(this.time)){
				jsonGen.writeStringField("time", this.time);
			}
			if(!TextUtils.isEmpty(fileId)){
				jsonGen.writeStringField("fileId", this.fileId);
			}
			if(replace==1 || replace==2){
				jsonGen.writeNumberField("replace", this.replace);
			}
			jsonGen.writeEndObject();
		}

		public void setReplace(int replace) {
			this.replace=replace;
		}

		@Override
		public BaseForm copy() {
			// A shallow copy that shares the layout and has no parent, id or time.
			WordForm wf = new WordForm();
			wf.height=getHeight();
			wf.width=getWidth();
			wf.alignment=alignment;
			wf.bold=bold;
			wf.color=color;
			wf.layout=layout;
			wf.text=text;
			wf.signType=signType;
			wf.textSize=textSize;
			wf.signFlag=signFlag;
			wf.setType(getType());
			wf.setNowFlag(isNowFlag());
			return wf;
		}
	}

	private class EmptyForm extends BaseForm {
		/**
		 * 空行，在签字区内占据指定高度
		 */
		private int height = 0;

		public EmptyForm() {
		}

		public EmptyForm(JSONObject empty) throws JSONException {
			this.height = empty.getInt("height");
		}

		/**
		 * Returns its own height field, so a spacer of 0 stays 0 instead of falling back to the
		 * parent's height.
		 */
		@Override
		public int getHeight() {
			return height;
		}

		@Override
		public String getType() {
			return "empty";
		}

		@Override
		public void toJSON(JsonGenerator jsonGen) throws IOException {
			jsonGen.writeStartObject();
			jsonGen.writeStringField("type", "empty");
			jsonGen.writeNumberField("height", this.height);
			jsonGen.writeEndObject();
		}
	}

	public class Td extends BaseForm {
		@Override
		public void draw(Canvas canvas, float scale) {
		}

		@Override
		public void measure() {
		}
	}

	
	private class ValuesForm extends BaseForm {
		/**
		 * Saved entries in saved order; addForm and remove keep this list matched to the cell's
		 * sub-forms.
		 */
		private List<BaseForm> values=new ArrayList<BaseForm>();
		private Map<String, WordForm> originValues;

		public ValuesForm() {
		}

		/**
		 * Words that are current bind to the cell's slots through findForm. That works only once
		 * the cell is in editMap, so it has no effect while the constructor is still reading sign
		 * data.
		 */
		public ValuesForm(JSONArray values, String id) {
			originValues = new HashMap<String, WordForm>();
			try {
				for (int j = 0; j < values.length(); j++) {
					JSONObject obj = values.getJSONObject(j);// word
					String type_ = getFormType(obj);
					if ("words".equals(type_)) {
						WordForm wordForm = new WordForm(obj,null, null, true);
						wordForm.setSignFlag(true);
						if(wordForm.isNowFlag()){
							TdForm findForm = findForm(id);
							if(findForm!=null){
								if(wordForm.signType==0){
									findForm.signContent = wordForm;
								} else if(wordForm.signType==1){
									findForm.signName = wordForm;
								}
							}
						}
						// Each word gets a random UUID as its id, and originValues maps it so a
						// later setText or addText can recover its replace value and alignment.
						String oldId = UUID.randomUUID().toString();
						wordForm.id=oldId;
						this.values.add(wordForm);
						originValues.put(oldId, wordForm);
					} else if ("draw".equals(type_) || "sign".equals(type_)|| "img".equals(type_) || type_.contains("audio")|| "video".equals(type_)) {
						BaseForm wordForm = new SignDrawShape(obj,1);
						wordForm.setSignFlag(true);
						this.values.add(wordForm);
					} else if ("empty".equals(type_)) {
						BaseForm wordForm = new EmptyForm(obj);
						wordForm.setSignFlag(true);
						this.values.add(wordForm);
					}
				}
				// Ordered by sort value first, then by the employee order when one applies.
				sortInitValues(this.values);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public List<BaseForm> getValues() {
			return values;
		}


		public void setValues(List<BaseForm> values) {
			this.values = values;
		}


		public void addForm(BaseForm wordForm, int i) {
			// The index must be between 0 and the list size, or add throws.
			this.values.add(i, wordForm);
		}


		public void remove(BaseForm findShape) {
			this.values.remove(findShape);
		}
		
	}

	public static class BaseForm {
		private BaseForm parentForm;
		protected int width; // 宽度
		protected int height;// 高度
		private boolean signFlag;
		private String type;// 表单类型
		private List<BaseForm> subForms;
		/**
		 * Offsets relative to the parent; x and y, when not zero, override the computed absolute
		 * position.
		 */
		public float left;
		public float top;
		public float x;
		public float y;
		private boolean nowFlag;
		private boolean auto;
		protected String processId,nodeId,userId;
		protected int signType;
		protected int sort;
		protected boolean hideFlag;
		public BaseForm getParentForm() {
			return parentForm;
		}

		public int getSort() {
			return sort;
		}

		public void setSort(int sort) {
			this.sort = sort;
		}

		public void setParentForm(BaseForm parentForm) {
			this.parentForm = parentForm;
		}
		
		public void addSubForm(BaseForm sub){
			if (this.subForms == null) {
				this.subForms = new ArrayList<BaseForm>();
			}
			this.subForms.add(sub);
		}
		
		public void addSubForm(BaseForm sub, int index){
			if (this.subForms == null) {
				this.subForms = new ArrayList<BaseForm>();
			}
			this.subForms.add(index, sub);
		}

		public void draw(Canvas canvas, float scale) {

			if (this.subForms != null) {
				for (BaseForm sub : this.subForms) {
					sub.draw(canvas, scale);
				}
			}
		}

		public void measure() {
			if (this.subForms != null) {
				for (BaseForm sub : this.subForms) {
					sub.measure();
				}
			}
		}

		public int getHeight() {
			// A height of 0 means the parent's height. A word with no height inside a cell of 120
			// reports 120, and a root without a parent reports 0.
			if (height == 0) {
				if (parentForm != null) {
					return parentForm.getHeight();
				} else {
					return height;
				}
			}
			return height;
		}

		public int getWidth() {
			if (width == 0) {
				if (parentForm != null) {
					return parentForm.getWidth();
				} else {
					return width;
				}
			}
			return width;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public List<BaseForm> getSubForms() {
			if (subForms == null) {
				subForms = new ArrayList<BaseForm>();
			}
			return subForms;
		}

		/**
		 * Sums the ancestors' left offsets but not this node's own, so callers add left
		 * themselves.
		 */
		public float getX() {
			if (x != 0) {
				return x;
			}
			float x = 0;
			BaseForm p = this.parentForm;
			while (p != null) {
				x += p.left;
				p = p.getParentForm();
			}
			return x;
		}

		public float getY() {
			if (y != 0) {
				return y;
			}
			float y = 0;
			BaseForm p = this.parentForm;
			while (p != null) {
				y += p.top;
				p = p.getParentForm();
			}
			return y;
		}

		public boolean isSignFlag() {
			return signFlag;
		}

		public void setSignFlag(boolean signFlag) {
			this.signFlag = signFlag;
		}

		public int getRealWidth() {
			return getWidth();
		}

		public void setNowFlag(boolean nowFlag) {
			this.nowFlag=nowFlag;
		}

		public boolean isHeader() {
			return false;
		}

		public boolean isNowFlag() {
			return nowFlag;
		}

		/**
		 * Children are reset first, then this node's offsets are zeroed, so the measure methods
		 * can add to them again.
		 */
		public void reset() {
			if (subForms != null) {
				for (BaseForm sub : subForms) {
					sub.reset();
				}
			}
			left = 0;
			top = 0;
		}

		public BaseForm copy() {
			return null;
		}

		public void setSignDraw(SignDrawShape shape) {
			
		}

		public void setSignDraw(SignDrawShape shape, SignDrawShape shape2) {
			
		}

		public void drawOut(Canvas canvas, float scale) {

		}

		public void edit(boolean flag) {

		}

		
		public RectF getHistoryRect() {
			return null;
		}

		public int editType() {
			return 0;
		}


		public void extend(float dis) {
			
		}

		public String getId() {
			return "";
		}

		public BaseForm findMediaShape(float x2, float y2) {
			return null;
		}

		public BaseForm getForm() {
			return this;
		}

		public String getValue() {
			return null;
		}

		public void setText(String newText, String signTime, String signIdea,String time) {
			
		}

		public BaseForm getTopForm() {
			return null;
		}

		public float limitLineY() {
			return 0;
		}


	
		public String getNodeType() {
			return null;
		}

		public float getScale() {
			return 1;
		}

		public void setLimitLine(float limitLine) {
			
		}

		
		public void needMeasure() {
			
		}



		public String getProcessId() {
			return processId;
		}

		public String getNodeId() {
			return nodeId;
		}

		public void setNodeId(String nodeId) {
			this.nodeId=nodeId;
		}

		public void setProcessId(String processId2) {
			this.processId=processId2;
		}

		public boolean isAuto() {
			return auto;
		}

		public void setAuto(boolean auto) {
			this.auto = auto;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
		public void setHideFlag(boolean hideFlag) {
			this.hideFlag=hideFlag;
		}
		public void toJSON(JsonGenerator jsonGen) throws Exception {
			
		}
	}

	private class KeyValue {
		private String key;
		private String value;

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	private class ValueForm extends BaseForm {
		private int isWrite;
		private String value;
		private List<KeyValue> values;
		private String actionurl;
		private String isbt;
		private String name;
		private String urlHeight;
		private String urlWidth;
		private String textMaxLen;
		private String collumnName;
		private String id;
		private int dysort,dytype;
		private String list;
		private String indentation;
		private String hiddenValue;

		/**
		 * Every key except id is optional. Any failure is swallowed, leaving the fields read so
		 * far set and the rest at their defaults.
		 */
		public ValueForm(JSONObject formJSON) throws JSONException {
			try {
				this.actionurl = (formJSON.has("actionurl")?formJSON.getString("actionurl"):null);
				this.isbt = (formJSON.has("isbt")?formJSON.getString("isbt"):null);
				this.name = (formJSON.has("name")?formJSON.getString("name"):null);
				this.urlHeight = (formJSON.has("urlHeight")?formJSON.getString("urlHeight"):null);
				this.urlWidth = (formJSON.has("urlWidth")?formJSON.getString("urlWidth"):null);
				this.textMaxLen = (formJSON.has("textMaxLen")?formJSON.getString("textMaxLen"):"");
				this.list = (formJSON.has("list")?formJSON.getString("list"):"");
				this.indentation = (formJSON.has("indentation")?formJSON.getString("indentation"):"");
				this.collumnName = (formJSON.has("collumnName")?formJSON.getString("collumnName"):"");
				this.id = formJSON.getString("id");
				this.dysort = (formJSON.has("dysort")?formJSON.getInt("dysort"):0);
				this.dytype = (formJSON.has("dytype")?formJSON.getInt("dytype"):0);
				this.hiddenValue = (formJSON.has("value")?formJSON.getString("value"):"");//隐藏域
			} catch (Exception e) {
			}
		}

		public int getIsWrite() {
			return isWrite;
		}

		public void setIsWrite(int isWrite) {
			this.isWrite = isWrite;
		}

		@Override
		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		/**
		 * Joins the options' values with commas and drops the trailing comma; no options give an
		 * empty string.
		 */
		public String getValues() {
			Iterator<KeyValue> it = values.iterator();
			String result = "";
			while (it.hasNext()) {
				KeyValue next = it.next();
				String value2 = next.getValue();
				result += value2 + ",";
			}
			if(!TextUtils.isEmpty(result)){
				result = result.substring(0,result.length()-1);
			}
			return result;
		}

		/**
		 * A malformed entry stops the loop, keeping the options read before it.
		 */
		public void setValues(JSONArray vals) {
			this.values = new ArrayList<KeyValue>();
			try {
				for (int i = 0; i < vals.length(); i++) {
					JSONObject obj = vals.getJSONObject(i);
					KeyValue kv = new KeyValue();
					kv.setKey(obj.getString("key"));
					kv.setValue(obj.getString("val"));
					this.values.add(kv);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	
	private class CheckBoxItem {
		boolean selected;
		String text;
		Rect rect;
		StaticLayout layout;
		
	}

	/**
	 * Returns the pixel width of the widest non-empty string in the given paint, or 0 when there
	 * is none; radio controls then skip drawing.
	 */
	private int maxWidth(String[] values, TextPaint wordPaint) {
		int width = 0;
		for (String s : values) {
			if(!TextUtils.isEmpty(s)){
				int len = (int) wordPaint.measureText(s);
				if (len > width) {
					width = len;
				}
			}
		}
		return width;
	}

	/**
	 * 从边框样式中取出px宽度，取不到时为1
	 */
	private int getPx(String border) {
		// "1px solid" gives 1; no "px" part, or one that is not a number, gives 1. A value of
		// "0px" returns 0, which the border code treats as no line.
		try {
			for (String part : border.split(" ")) {
				if (part.contains("px")) {
					return Integer.parseInt(part.replace("px", ""));
				}
			}
		} catch (Exception e) {
		}
		return 1;
	}
	
	/**
	 * Sign words are always black, in the global size, vertically centered and left-aligned.
	 */
	private JSONObject getSignJSON(String signText,int sign) throws JSONException {
		JSONObject type = new JSONObject();
		type.put("type", "words");
		type.put("text", signText);
		type.put("sign", sign);
		type.put("color", "#000000");
		type.put("font-size", ToolBox.getInstance().getTextSize());
		type.put("bold", 0);
		type.put("valign", "middle");
		type.put("text-align", "left");
		return type;
	}

	private JSONObject getSignJSON(String signText,int sign,String time) throws JSONException {
		JSONObject type = new JSONObject();
		type.put("type", "words");
		type.put("text", signText);
		type.put("sign", sign);
		type.put("color", "#000000");
		type.put("font-size", ToolBox.getInstance().getTextSize());
		type.put("bold", 0);
		type.put("valign", "middle");
		type.put("text-align", "left");
		type.put("time", time);
		return type;
	}
	
	

	public TrueFormShape () {};
	
	public TrueFormShape(JSONObject formJSON,JSONArray signData,JSONArray tempData){
		// The maps exist before parsing, because form constructors register in them while the tree
		// is built.
		editMap = new HashMap<String, TrueFormShape.EditRect>();
		signMap = new HashMap<String, TrueFormShape.BaseForm>();
		formMap = new HashMap<String, TrueFormShape.BaseForm>();
		timepMap = new HashMap<Integer, String>();
		nameMap = new HashMap<String, Integer>();
		cacheMap = new ArrayList<TextareaForm>();
		screenWidth = MyApplication.getDispalyMetrics().widthPixels;

		try {
			textPaint  = new TextPaint();
			textPaint.setAntiAlias(true);	
			baseTop = MyApplication.getPaddingTop();
			// BASE_SIZE must be set before tables are parsed, since percentage widths are computed
			// from it.
			BASE_SIZE = formJSON.getInt("width");// 基准宽度
			// Sign data is read first and temporary data second, so an entry in the temporary data
			// replaces one with the same id.
			if (signData != null) {
				readSignData(signData);
			}
			if(tempData!=null){
				readSignData(tempData);
			}
			borderPaint = new Paint();
			borderPaint.setAntiAlias(true);
			editPaint = new Paint();
			editPaint.setStrokeWidth(2);
			
			
			// The outline color depends on whether the application name contains a particular
			// marker string.
			if(MyApplication.getAppName().contains("高淳")){
				editPaint.setColor(Color.parseColor("#A0A0A0"));
			}else{
				editPaint.setColor(Color.BLUE);
			}
			editPaint.setStyle(Paint.Style.STROKE);
			editPaint.setAntiAlias(true);
			// Dashes are 5 units drawn and 5 units skipped.
			editPaint.setPathEffect(new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1));
			
			distance = formJSON.getInt("distance");
			sourceVertical = formJSON.getInt("distance_vertical");
			distance_vertical = sourceVertical;
			tr_height = formJSON.getInt("tr_height");
			version = formJSON.getString("version");// 模板版本
			JSONArray ps = formJSON.getJSONArray("page");
			parentForm = new BaseForm();
			for (int i = 0; i < ps.length(); i++) {
				JSONObject pOrbr = ps.getJSONObject(i);
				String type = getFormType(pOrbr);
				if ("p".equals(type)) {
					PForm p = new PForm(pOrbr.getJSONObject("p"),parentForm);
					parentForm.addSubForm(p);
				} else if ("br".equals(type)) {
					BrForm br = new BrForm(pOrbr.getInt("br"),parentForm);
					parentForm.addSubForm(br);
				} else if ("table".equals(type)) {
					TableForm table = new TableForm(pOrbr.getJSONObject("table"), parentForm);
					// Top-level tables get height 0, so their height falls back to the root's,
					// which is 0. They are centered with leftPadding; a table 600 wide on a base
					// of 800 gets 100.
					table.height = 0;
					table.leftPadding=(BASE_SIZE - table.getWidth()) / 2;
					parentForm.addSubForm(table);
				}
			}
			
			// The first layout pass; after any failure the tree stays partly built and the error
			// is only printed.
			parentForm.measure();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Collections.sort is stable, so entries with equal sort values keep their saved order.
	 */
	private void sortInitValues(final List<BaseForm> values) {
		Collections.sort(values, new Comparator<BaseForm>() {
			@Override
			public int compare(BaseForm lhs, BaseForm rhs) {
				return lhs.getSort()-rhs.getSort();
			}
		});
		sortValues(values);
	}
	
	private void sortValues(final List<BaseForm> values){
		  // Does nothing when the employee order is empty or none of the entries' users appear in
		  // it. Otherwise matching entries take their position from it and the list is sorted
		  // again.
		  Map<String, Integer> empList = ToolBox.getInstance().getEmpList();
		    if(empList==null || empList.isEmpty()){
		    	return ;
		    }
		    boolean sort = false;
		    for (BaseForm baseForm : values) {
				if(empList.containsKey(baseForm.getUserId())){
					sort=true;
				}
			}
		    
		    if(!sort){
		    	return;
		    }
			
			for (BaseForm baseForm : values) {
				if(empList.containsKey(baseForm.getUserId())){
					baseForm.setSort(empList.get(baseForm.getUserId()));
				}
			}
		    
			Collections.sort(values, new Comparator<BaseForm>() {
				@Override
				public int compare(BaseForm lhs, BaseForm rhs) {
					return lhs.getSort()-rhs.getSort();
				}
			});
	}
	
	public void setChanged(boolean isChanged) {
		this.isChanged = isChanged;
	}
	
	private String getFormType(JSONObject formJSON) throws JSONException {
		return formJSON.getString("type");
	}

	private void readSignData(JSONArray signData) {
		try {
			JSONObject obj;
			String type_;
			String id;
			for (int i = 0; i < signData.length(); i++) {
				obj = signData.getJSONObject(i);
				type_ = getFormType(obj);
				id = obj.getString("id");
				// Text and textarea fields take their value, write flag and auto flag. Entries of
				// empty type or type "sign" with values become ValuesForm entries, and
				// handwriting, choice and hidden fields become ValueForm entries. The first
				// failing entry stops the loop.
				if ("text".equals(type_) || "textarea".equals(type_) ) {//文本和多行文本编辑框
					ValueForm form = new ValueForm(obj);
					form.setValue(obj.getString("value"));
					form.setType(type_);
					form.setIsWrite(obj.getInt("isWrite"));
					if(obj.has("auto") && obj.getInt("auto")==1){
						form.setAuto(true);
					}
					formMap.put(id, form);
				} else if (TextUtils.isEmpty(type_) || "sign".equals(type_)) {
					if(obj.has("values")){
						BaseForm valuesForm = new ValuesForm(obj.getJSONArray("values"),id);
						valuesForm.setSignFlag(true);
						signMap.put(id, valuesForm);								
						valuesForm.setType(type_);
					}
				} else if ("true".equals(type_) || "img".equals(type_)) {//手写,签字图片
					ValueForm form = new ValueForm(obj);
					form.setValue(obj.getString("value"));
					form.setIsWrite(obj.getInt("isWrite"));
					formMap.put(id, form);
					form.setType(type_);
				} else if("radio".equals(type_) || "select".equals(type_) || "checkbox".equals(type_)){
					ValueForm form = new ValueForm(obj);
					form.setValue(obj.getString("value"));
					form.setIsWrite(obj.getInt("isWrite"));
					JSONArray values;
					if(obj.has("values")){
						values = obj.getJSONArray("values");
					} else{
						values = new JSONArray();
					}
					form.setValues(values);
					form.setType(type_);
					formMap.put(id, form);
				} else if("hidden".equals(type_)){
					BaseForm form = new ValueForm(obj);
					form.setType("hidden");
					formMap.put(id, form);
				}  
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	public int getScreenWidth() {		
		return screenWidth;
	}

	public float convertSize(float size) {
		// Template units to pixels; with a base of 800 and a screen of 1080, 100 becomes 135.
		return (size / BASE_SIZE) * screenWidth;
	}
	
	public float rConvertSize(float size) {
		// Pixels to template units, the inverse of convertSize; 135 becomes 100 for the same
		// sizes.
		return (size  * BASE_SIZE) / screenWidth;
	}
	
	public int getTotalHeight() {
		// Without a root the height starts at 1.
		int h = 0;
		if (this.parentForm == null) {
			h = 1;
		}
		if(this.parentForm != null && this.parentForm.getSubForms()!=null){
			// Only top-level tables count. Each one adds the bottom of its last row, measured
			// within the table, and 10 units of padding are added before conversion; 950 + 10 at
			// 1.35 gives 1296.
			for (BaseForm bForm : this.parentForm.getSubForms()) {
				if (bForm instanceof TableForm) {
					TableForm tForm = (TableForm) bForm;
					if (tForm.getSubForms() != null && tForm.getSubForms().size() > 0) {
						BaseForm tr = tForm.getSubForms().get(tForm.getSubForms().size() - 1);
						h += (tr.top + tr.getHeight());
					}
				}
			}
		}
		
		h = h + 10;
		return (int) (h * convertSize(1));
	}
	
	@Override
	public void draw(Canvas canvas, float scale) {
		if (parentForm != null) {
			parentForm.draw(canvas, mScale);
		}
		
	}

	@Override
	public boolean drawBigger(Canvas canvas,RectF screenRectF) {
		if (parentForm != null) {
			parentForm.draw(canvas, mScale);
		}
		return false;
		
	}
	
	@Override
	public void draw(Canvas canvas, float scale,RectF screenRectF) {
		if (parentForm != null) {
			// The canvas is moved to the visible area and scaled by zoom times pixels per unit, so
			// every form draws and stores edit rectangles in template units.
			mScale = convertSize(scale);
			canvas.save();
			canvas.translate(-screenRectF.left, -screenRectF.top);
			canvas.scale(mScale,mScale);
			parentForm.draw(canvas, convertSize(1));
			canvas.restore();
			setChanged(false);
		}
	}

	@Override
	public boolean isContainPoints(float x, float y, float x1, float y1) {
		return false;
	}

	@Override
	public void json2Obj() {
		
	}

	@Override
	public JSONObject obj2Json() throws Exception {
		return null;
	}

	@Override
	public void obj2Json(JsonGenerator jsonGen) throws Exception {
		try {
			// Proxy cells get their name lines first. Every flagged sign entry is then re-sorted
			// and written with all of its values, not only current ones.
			confirmProxy();
			for (Entry<String, BaseForm> entry : signMap.entrySet()) {
				BaseForm entryValue = entry.getValue();
				if (entryValue.isSignFlag() && entryValue instanceof ValuesForm) {
					jsonGen.writeStartObject();
					ValuesForm valuesForm = (ValuesForm) entryValue;
					jsonGen.writeStringField("id", entry.getKey());
					jsonGen.writeStringField("type", valuesForm.getType());
					jsonGen.writeArrayFieldStart("values");
					sortValues(valuesForm.getValues());
					for (BaseForm form : valuesForm.getValues()) {
						form.toJSON(jsonGen);
					}
					jsonGen.writeEndArray();
					jsonGen.writeEndObject();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void moveTo(float dx, float dy) {
		
	}

	@Override
	public void scaleTo(float scale, RectF screenRectF) {
		
	}
	
	@Override
	public void scaleEnd() {
	}

	private void resetMeasure() {
		// sourceVertical is restored before measuring because the first table consumes it, and
		// reset zeroes the offsets that the measure methods add to.
		sourceVertical = distance_vertical;
		parentForm.reset();
		parentForm.measure();
	}

	

	/**
	 * 获取一个id对应的td
	 */
	private TdForm findForm(String id) {
		// Returns null when the id belongs to a control that is not a cell.
		if(editMap != null ){
			if(editMap.containsKey(id) && (editMap.get(id) instanceof TdForm)){
				return (TdForm) editMap.get(id);
			}else{
				return null;
			}
		}else{
			return null;
		}
	}
	
	private EditRect findFormById(String id){
		if(editMap != null ){
			if(editMap.containsKey(id) ){
				return editMap.get(id);
			}else{
				return null;
			}
		}else{
			return null;
		}
	}

	public EditRect containsSingleEditRect() {
		EditRect returnEdit=null;
		// Returns the writable sign cell only when exactly one exists, and null when there are
		// none or several.
		for (EditRect ef : this.editMap.values()) {
			if(ef.isWrite() && ef.getRect()!= null && "sign".equals(ef.getType()) ){
				if(returnEdit==null){
					returnEdit=ef;
				}else{
					returnEdit=null;
					break;
				}

			}
		}
		return returnEdit;
	}
	

	public EditRect containsEditRect(float x, float y,String id,boolean onlyWrite) {
		// The point (-1, -1) means no touch. The control is then looked up by id, or the first
		// sign cell in HashMap iteration order is returned, and that order is not defined.
		if(x==-1 && y==-1){
			if(!TextUtils.isEmpty(id)){
				return editMap.get(id);
			} else {
				for (EditRect ef : this.editMap.values()) {
					if("sign".equals(ef.getType()) ){
						return ef;
					}
				}
			}
		} else {
			// Touch points are turned into template units to match the edit rectangles. Checkboxes
			// are hit on their item rectangles, and onlyWrite restricts the other controls to
			// writable ones.
			int x_ = (int) rConvertSize(x);
			int y_ = (int) rConvertSize(y);
			for (EditRect ef : this.editMap.values()) {
				if(onlyWrite){
					if(ef instanceof CheckBoxForm && ef.isWrite()){
						Rect r1 = ((CheckBoxForm)ef).getRect(x_,y_);
						if(r1!=null){
							return ef;
						}
					} else if(ef.getRect()!= null && ef.isWrite() &&  ef.getRect().contains(x_, y_)){
						return ef;
					}
				} 
				else {
					if(ef instanceof CheckBoxForm && ef.isWrite()){
						Rect r1 = ((CheckBoxForm)ef).getRect(x_,y_);
						if(r1!=null){
							return ef;
						}
					} else if(ef.getRect()!= null && ef.getRect().contains(x_, y_)){
						return ef;
					}
				}
			}
		}
		return null;

	}

	public String getDepartsById(String id) {
		if(formMap.containsKey(id)){
			// The id must map to a ValueForm, or the cast throws.
			ValueForm valueForm = (ValueForm) formMap.get(id);
			return valueForm.getValue();
		}
		return null;
	}

	/**
	 * 把签字数据写入指定id的控件
	 * 
	 * @param sign
	 */
	public void signDeparts( String sign,String id) {
		// Ids not in formMap are ignored.
		if(formMap.containsKey(id) ){
			ValueForm valueForm = (ValueForm) formMap.get(id);
			valueForm.setValue(sign);
			formMap.put(id, valueForm);
		} 
		
	}

	public void handleEmpty(ShapesHistory shapesHistory) {
		List<BaseForm> handedForms = new ArrayList<BaseForm>();
		List<CacheItem> signs = new ArrayList<CacheItem>();
		// For each cell, current items, and every form after a content word, are detached from the
		// cell and its saved list. Text is kept from the content and the following name line, and
		// drawn shapes are collected.
		for (EditRect ef : this.editMap.values()) {
			if (ef instanceof TdForm) {
				boolean hasWord = false;
				WordForm word_ = null;
				CacheItem item=null;
				int i=0;
				for (BaseForm f : ((TdForm) ef).getSubForms()) {
					hasWord = (word_ != null && word_.signType == 0);
					if (f.isNowFlag() || hasWord) {
						handedForms.add(f);
						if (f instanceof WordForm) {
							if(item==null){
								item = new CacheItem();
								item.editRect=(TdForm) ef;
								signs.add(item);
							}
							word_ = ((WordForm) f);
							if (word_.signType == 0) {
								item.processiId=word_.processId;
								item.text = word_.text;
								// The name line is expected directly after the content word.
								item.signText = ((WordForm) ((TdForm) ef).getSubForms().get(i+1)).text;
								((TdForm) ef).signContent=null;
								((TdForm) ef).signName=null;
							}
						} else if(f instanceof SignDrawShape){
							if(item==null){
								item = new CacheItem();
								item.editRect=(TdForm) ef;
								signs.add(item);
							}
							if(item.recordList == null){
								item.recordList = new ArrayList<SignDrawShape>();
							}
							
							item.recordList.add((SignDrawShape) f);
						}
					}
					i++;
				}
				if(handedForms.size()>0){
					for (BaseForm f : handedForms) {
						BaseForm parentForm = f.getParentForm();
						parentForm.getSubForms().remove(f);
						((ValuesForm)signMap.get(((TdForm)f.getParentForm()).id)).values.remove(f);
					}
				}
			}
		}
		
		if(signs.size()>0){
			// For each cell, a spacer sized to the handwriting is added without a relayout, then
			// the text and shapes are put back in that order, and one relayout runs at the end.
			for (CacheItem item : signs) {
				addEmpty(shapesHistory, item.editRect,false);
				if(!TextUtils.isEmpty(item.text)){
					item.editRect.setText(item.text,item.signText,item.processiId);
				}
				if(item.recordList!=null && item.recordList.size()>0){
					for (SignDrawShape s : item.recordList) {
						item.editRect.setSignDraw(s);
					}
				}
			}
			resetMeasure();
		}
	}
	
	public void addEmpty(ShapesHistory shapesHistory,EditRect ef) {
		addEmpty(shapesHistory, ef, true);
	}

	public void addEmpty(ShapesHistory shapesHistory,EditRect ef,boolean refresh) {
		TdForm tf = (TdForm) ef;
		int empty = insertEmpty(shapesHistory, tf);
		if (empty > 0) {
			EmptyForm emptyForm = new EmptyForm();
			emptyForm.setNowFlag(true);
			// The gap is measured in pixels and turned into template units by dividing by the
			// cell's scale.
			emptyForm.height=(int) (empty/ef.getScale());
			emptyForm.setParentForm(tf);
			tf.addSubForm(emptyForm);
			ValuesForm valuesForm = (ValuesForm) signMap.get(tf.id);
			// Spacers are current, so obj2JsonTemp saves them with the cell.
			valuesForm.values.add(emptyForm);
			if(refresh){
				resetMeasure();
			}
		}
	}

	private int insertEmpty(ShapesHistory shapesHistory, TdForm tf) {
		RectF r = tf.getHistoryRect();
		// The bottom is computed before the top is scaled, since it reads the unscaled top; the
		// height includes the rows the cell spans.
		r.bottom=(r.top+tf.getHeight()+tf.colHeight)*tf.getScale();
		r.top = r.top * tf.getScale();
		r.left = r.left * tf.getScale();
		r.right = r.right * tf.getScale();
		boolean flag=false;
		float maxY=0;
		List list = new ArrayList();
		for (ProcessShape ps : shapesHistory.getProcesses()) {
			list.addAll(ps.getDatas());
		}
		list.addAll(shapesHistory.getShapes());
		for (Shape shape : (List<Shape>) list) {
			// A point of any live stroke that lies below the cell's bottom, anywhere on the page,
			// means nothing is inserted.
			if(shape instanceof SuperLine && !shape.isErased()){
				for (LinePointF p : ((SuperLine)shape).getPoints()) {
					if (p.y>r.bottom) {
						flag=true;
						break;
					}
					if (r.contains(p.x, p.y) && p.y>maxY) {
						maxY=p.y;
					}
				}
				
				if(flag){
					break;
				}
			}
		}

		if (flag) {
			return 0;
		}
		// The gap is the deepest point inside the cell minus its top and the pixel heights of its
		// children, and never below 0. A top of 100, deepest point 400 and children of 150 give
		// 150.
		float h = maxY-r.top;
		for (BaseForm f : tf.getSubForms()) {
			h-=f.getHeight()*tf.getScale();
		}
		if(h>0){
			return (int) h;
		}else{
			return 0;
		}
	}

	/***
	 * 获取当前签字的意见文字
	 */
	public String getNewText() {
		// Returns the text of the first current content word, in HashMap order, or null.
		for (Entry<String, BaseForm> entry : signMap.entrySet()) {
			BaseForm entryValue = entry.getValue();
			if(!entryValue.isSignFlag()){
				continue;
			}
			if (entryValue instanceof ValuesForm) {
				ValuesForm valuesForm = (ValuesForm) entryValue;
				for (BaseForm form : valuesForm.getValues()) {
					if (form.isNowFlag() && form instanceof WordForm && ((WordForm) form).signType == 0) {
						return ((WordForm) form).text;
					}
				}
			}
		}
		return null;
	}

	public void setShowEditFlag(boolean flag, CWordLib.Mode mode) {
		showInputFlag = flag;
		this.mode = mode;
		setChanged(true);
	}
	
	public boolean getChanged() {
		return isChanged;
	}

	public String btForm() {
		for (Entry<String,BaseForm> bf : formMap.entrySet() ) {
			// Finds the first required field ("isbt" is "1") whose value is empty. A flagged sign
			// entry with any current value satisfies it; otherwise the field's column name is
			// returned.
			if (bf.getValue() instanceof ValueForm && "1".equals(((ValueForm)bf.getValue()).isbt) 
					&& TextUtils.isEmpty(((ValueForm)bf.getValue()).value)) {
				BaseForm valuesForm = signMap.get(((ValueForm)bf.getValue()).id);
				if(valuesForm!=null){
					if(valuesForm.isSignFlag() &&  valuesForm instanceof ValuesForm){
						for (BaseForm baseForm : ((ValuesForm)valuesForm).values) {
							if(baseForm.isNowFlag()){
								return null;
							}
						}
						return ((ValueForm)bf.getValue()).collumnName;
					}
				} else {
					return ((ValueForm)bf.getValue()).collumnName;
				}
			}
		}
		return null;
	}

	public void signTime(String time) {
		
		for (TextareaForm cache : cacheMap) {
			// Matches only textareas at the current user's position. mySort is 0 until sort runs,
			// and every cached textarea has a dysort above 0.
			if(cache.valueF.dysort==mySort && cache.valueF.dytype==2){
				cache.text = time;
				cache.layout();
				cache.valueF.value = cache.text;
			}
		}
		
	}
	
	public void sort(String sortString) {

		try {
			// Reads objects carrying userName, sort and userId, and remembers the current user's
			// sort.
			JSONArray array = new JSONArray(sortString);
			String user = ToolBox.getInstance().getUserId();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				String userName = item.getString("userName");
				int sort = item.getInt("sort");
				if(user.equals(item.getString("userId"))){
					mySort = sort;
				}
				// A name already placed at another dysort moves to this sort together with the
				// time recorded at its old dysort. If "A" was cached at 2 and now sorts to 3, the
				// textareas at 3 get "A" and the time from 2.
				if(nameMap.containsKey(userName)){
					int val = nameMap.get(userName);
					if(val>0){
						for (TextareaForm cache : cacheMap) {
							if(cache.valueF.dysort==sort && cache.valueF.dytype==1){
								cache.text = userName;
								cache.valueF.value = cache.text;
								cache.layout();
							}else if(cache.valueF.dysort==sort && cache.valueF.dytype==2){
								if(timepMap.containsKey(val)){
									cache.text = timepMap.get(val);
									cache.valueF.value = cache.text;
									cache.layout();
								} 
							}
						}
					}

				}
				// The first name textarea at this sort always takes the user name.
				for (TextareaForm cache : cacheMap) {
					if(cache.valueF.dysort==sort && cache.valueF.dytype==1){
						cache.text = userName;
						cache.valueF.value = cache.text;
						cache.layout();
						break;
					}
				}
				
			}
		} catch (Exception e) {}

	}

	public BaseForm textWord(String text) {
		// A sign word 400 units wide with its own paint and no parent, laid out at once.
		WordForm wordForm = new WordForm();
		wordForm.text = text;
		wordForm.color = Color.BLACK;
		wordForm.textSize = ToolBox.getInstance().getTextSize();
		wordForm.signFlag = true;
		wordForm.width = 400;
		wordForm.textAlign = "left";
		wordForm.valign = "top";
		wordForm.alignment = Alignment.ALIGN_NORMAL;
		TextPaint paint = new TextPaint();
		paint.setAntiAlias(true);
		wordForm.wordPaint = paint;
		wordForm.layoutText();
		return wordForm;
	}

	public boolean noWrite() {
		
		for (EditRect ef : this.editMap.values()) {
			// True when no registered control is writable.
			if (ef.isWrite()) {
				return false;
			}
		}
		return true;
	}

	public boolean isSign() {

		// True when any flagged sign entry holds a current value.
		for (Entry<String, BaseForm> entry : signMap.entrySet()) {
			BaseForm entryValue = entry.getValue();
			if (entryValue.isSignFlag() && entryValue instanceof ValuesForm) {
				ValuesForm valuesForm = (ValuesForm) entryValue;
				for (BaseForm form : valuesForm.getValues()) {
					if (form.isNowFlag()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public void confirmProxy() {
		// Proxy confirmation runs only for signProxy values 2 and 5, and only on writable sign
		// cells.
		if(ToolBox.getInstance().signProxy()==2 || ToolBox.getInstance().signProxy()==5){
			for (EditRect ef : this.editMap.values()) {
				if(ef.isWrite() && ef.getRect()!= null && "sign".equals(ef.getType()) ){
					((TdForm)ef).confirmProxy();
				}
			}
		}
	}

	public boolean containComment() {
		for (EditRect ef : this.editMap.values()) {
			if(ef.isWrite() && ef.getRect()!= null && "sign".equals(ef.getType()) ){
				return true;
			}
		}
		return false;
	}

	public void setAutoComment(String autoComment) {
		for (EditRect ef : this.editMap.values()) {
			// Writes the comment into the first content and name pair of every writable sign cell.
			if(ef.isWrite() && ef.getRect()!= null && "sign".equals(ef.getType()) ){
				((TdForm)ef).setText(autoComment, ToolBox.getInstance().getCommentSign(),ToolBox.getInstance().getProcessId(),null);
				
			}
		}
	
	}

	public void setScreenWidth(int screenWidth) {
		// The layout is rebuilt because measure turns the default writing band through
		// rConvertSize, which depends on the screen width.
		this.screenWidth=screenWidth;
		if (parentForm != null) {
			parentForm.reset();
			parentForm.measure();
		}
	}

	/**
	 * 手写还原
	 * @param temp
	 */
	public void readSignDataTemp(JSONArray temp) {
		// Restores unsaved edits. Sign entries are replayed through the cell's setText and
		// setSignDraw, "del" entries remove a shape by cid, and other entries set a control's
		// value.
		try {
			JSONObject obj;
			String type;
			for (int i = 0; i < temp.length(); i++) {
				obj = temp.getJSONObject(i);
				type = getFormType(obj);
				String id = obj.getString("id");
				if (TextUtils.isEmpty(type) || "sign".equals(type)) {
					if (obj.has("values")) {
						TrueFormShape.ValuesForm valuesForm = new TrueFormShape.ValuesForm(
								obj.getJSONArray("values"), id);
						TdForm findForm = findForm(id);
						SignDrawShape toDraw = null;
						SignDrawShape toSign = null;
						for (int j = 0; j < valuesForm.values.size(); j++) {
							if(j<valuesForm.values.size()){
								TrueFormShape.BaseForm f = valuesForm.values.get(j);
								
								// Words are read in pairs: content, then the next entry as idea.
								// When that entry is an image name, its time is passed as idea and
								// its image text as time, which setText turns back into a type-3
								// node.
								if(f instanceof WordForm){
									j++;
									try {
										if(((WordForm)valuesForm.values.get(j)).signType!=3){
											findForm.setText(((WordForm) f).text, ((WordForm) valuesForm.values.get(j)).text, ((WordForm) f).processId,null);
										} else {
											findForm.setText(((WordForm) f).text, ((WordForm) valuesForm.values.get(j)).time, ((WordForm) f).processId,((WordForm) valuesForm.values.get(j)).text);
										}
									} catch (Exception e) {}
								} else if(f instanceof SignDrawShape){
									// Shapes without an id, or not yet in the cell, are added.
									// toDraw and toSign keep their values across entries, so later
									// calls pass earlier picks again, and lines of "draw" shapes
									// get type 1 while others get 0.
									if(TextUtils.isEmpty(((SignDrawShape)f).getId()) || !findForm.had(((SignDrawShape)f))){
										SignDrawShape sign = (SignDrawShape)f;
										sign.setNowFlag(true);
										if("draw".equals(sign.getType())){
											toDraw=sign;
										}
										if("draw".equals(sign.getType()) || sign.getType().contains("audio")||sign.getType().contains("img")||sign.getType().contains("video")){
											toDraw=sign;
										}
										if("sign".equals(sign.getType())){
											toSign=sign;
										}
										findForm.setSignDraw(toDraw, toSign);
										if(toDraw!=null){
											for (Shape s : toDraw.getLines()) {
												((SuperLine)s).setType("draw".equals(toDraw.getType())?1:0);
											}
										}
										if(toSign!=null){
											for (Shape s : toSign.getLines()) {
												((SuperLine)s).setType("draw".equals(toSign.getType())?1:0);
											}
										}
									}
								}
							}
						}
						
						
					}
				} else {
					EditRect baseForm = findFormById(id);
					if("del".equals(type) && baseForm!=null){
						SignDrawShape toRemove=null;
						// The shape to remove is found by cid among the cell's saved entries.
						String uuid = obj.getString("cid");
						if(baseForm instanceof TdForm){
							TdForm f = (TdForm) baseForm;
							if(signMap.containsKey(id)){
								for (TrueFormShape.BaseForm v : (((TrueFormShape.ValuesForm)signMap.get(id)).getValues())) {
									if(v instanceof SignDrawShape && uuid.equals(v.getId()) ){
										toRemove=(SignDrawShape) v;
										break;
									}
								}
								if(toRemove!=null){
									f.getSubForms().remove(toRemove);
									f.valuesForm.remove(toRemove);
								}
							}
							
						}
					} else {
						if (baseForm != null && obj.has("value")) {
							// Listed checkbox items are ticked, and items already ticked stay
							// ticked. Other controls take the value unless it is the literal
							// "null".
							if(baseForm instanceof CheckBoxForm){
								CheckBoxForm checkBoxForm = (CheckBoxForm) baseForm;
								checkBoxForm.value=obj.getString("value");
								List<String> asList = Arrays.asList(checkBoxForm.value.split(";"));
								for (CheckBoxItem item : checkBoxForm.items) {
									if(asList.contains(item.text)){
										item.selected=true;
									}
								}
							}  else if(!"null".equals(obj.getString("value"))){
								baseForm.setText(obj.getString("value"),"","");
							} 
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	public void reset() {
		// Resets only the sub-forms of registered controls and does not lay out again.
		if(editMap!=null){
			for (EditRect ef : editMap.values()) {
				if(ef.getForm()!=null){
					for (BaseForm f : ef.getSubForms()) {
						f.reset();
					}
				}
			}
		}
	}

	
	public void removeMedia(SignDrawShape word, EditRect ef) {
		if(ef instanceof TdForm){ 
			((TdForm)ef).remove(word);
		}
	}

	public void obj2JsonTemp(JsonGenerator jsonGen,List<String[]>  delete) throws Exception {
		try {
			// Deletions are written first as "del" records with id and cid, and readSignDataTemp
			// reads them back.
			if(delete!=null){
				for (String[] j : delete) {
					jsonGen.writeStartObject();
					jsonGen.writeStringField("id", j[0]);
					jsonGen.writeStringField("cid", j[1]);
					jsonGen.writeStringField("type","del");
					jsonGen.writeStringField("value","");
					jsonGen.writeEndObject();
				}
			
			}
			for (Entry<String, EditRect> entry : editMap.entrySet()) {
				if(signMap.containsKey(entry.getKey())){
					BaseForm entryValue = signMap.get(entry.getKey());
					// Sign cells write only their current entries. Other controls write their
					// type, which can be a "web:" URL for text fields, and their text.
					if(!entryValue.isSignFlag()){//	未签字 不保存签字信息
						continue;
					}
					if (entryValue instanceof ValuesForm) {
						jsonGen.writeStartObject();
						ValuesForm valuesForm = (ValuesForm) entryValue;
						jsonGen.writeStringField("id", entry.getKey());
						jsonGen.writeStringField("type", entryValue.getType());
						jsonGen.writeArrayFieldStart("values");

						for (BaseForm form : valuesForm.getValues()) {
							 if (form.isNowFlag()) {
								 form.toJSON(jsonGen);
							}
						}
						
						jsonGen.writeEndArray();
						jsonGen.writeEndObject();
						
					}
				} else{
					jsonGen.writeStartObject();
					jsonGen.writeStringField("id", entry.getKey());
					jsonGen.writeStringField("type", entry.getValue().getType());
					jsonGen.writeStringField("value", entry.getValue().getText(null));
					jsonGen.writeEndObject();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	public void trueFormDataJson(JsonGenerator jsonGen){
		try {
			//所有控件数据序列化
			for (Entry<String, BaseForm> entry :formMap.entrySet()) {
				BaseForm entryValue = entry.getValue();
				if (entryValue instanceof ValueForm) {
					jsonGen.writeStartObject();
					ValueForm valueF = (ValueForm) entryValue;
					jsonGen.writeStringField("id", entry.getKey());
					jsonGen.writeStringField("type", entryValue.getType());
					jsonGen.writeStringField("list", valueF.list);
					if("hidden".equals(entryValue.getType())){
						jsonGen.writeStringField("value", valueF.hiddenValue);
					} else {
						jsonGen.writeStringField("value", valueF.getValue());
					}
					jsonGen.writeStringField("name", valueF.name);
					jsonGen.writeStringField("actionurl", valueF.actionurl);
					jsonGen.writeStringField("isbt", valueF.isbt);
					jsonGen.writeStringField("urlHeight", valueF.urlHeight);
					jsonGen.writeStringField("urlWidth", valueF.urlWidth);
					jsonGen.writeStringField("isWrite", String.valueOf(valueF.getIsWrite()));
					if("radio".equals(entryValue.getType()) || entryValue.getType().contains("select")){
						jsonGen.writeArrayFieldStart("values");
						for (KeyValue v : valueF.values) {
							jsonGen.writeStartObject();
							jsonGen.writeStringField("key", v.getKey());
							jsonGen.writeStringField("val", v.getValue());
							jsonGen.writeEndObject();
						}
						jsonGen.writeEndArray();
					} 
					
					jsonGen.writeNumberField("dysort", valueF.dysort);
					jsonGen.writeNumberField("dytype", valueF.dytype);
					
					if(valueF.isAuto()){
						jsonGen.writeNumberField("auto", 1);
					}
					jsonGen.writeEndObject();
					
				} 
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Per-cell snapshot used by handleEmpty: the cell, the process and text of its content, the
	 * text of the following name line, and its detached shapes.
	 */
	private  class CacheItem {
		TdForm editRect;
		String processiId;
		String text;
		String signText;
		List<SignDrawShape> recordList;
	}

}
