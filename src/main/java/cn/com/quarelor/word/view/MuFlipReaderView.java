/*
 * A page-flipping reader view that sends touch, scroll, fling, scale and tap gestures to different
 * handlers according to the current Mode, and serves as the ReaderViewListener through which the
 * surrounding UI adds, edits, undoes and clears shapes on the displayed page. Most operations
 * fetch the displayed MuPDFView and its ShapesHistory, which comes from a per-page cache in
 * ToolBox keyed by hashId, change it, and then ask the page view to redraw. Results go out through
 * CombineListener, BigMoveListener and PageChangeListener, which must be set before gestures
 * arrive. A drawing gesture runs onDown, then onScroll or onTouchMove, then onTouchUp, and these
 * share the down point, page offset and scale captured on down.
 */
package cn.com.quarelor.word.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Toast;

import cn.com.quarelor.word.R;
import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.bf.LinePointF;
import cn.com.quarelor.word.listener.AttachListener;
import cn.com.quarelor.word.listener.BigMoveListener;
import cn.com.quarelor.word.listener.CombineListener;
import cn.com.quarelor.word.listener.PageChangeListener;
import cn.com.quarelor.word.listener.ReaderViewListener;
import cn.com.quarelor.word.model.FileObjectWordLib;
import cn.com.quarelor.word.shapes.MoveImage;
import cn.com.quarelor.word.shapes.MoveRecord;
import cn.com.quarelor.word.shapes.MoveText;
import cn.com.quarelor.word.shapes.NativeComponent;
import cn.com.quarelor.word.shapes.Shape;
import cn.com.quarelor.word.shapes.ShapesHistory;
import cn.com.quarelor.word.shapes.SignDrawShape;
import cn.com.quarelor.word.shapes.StraightLine;
import cn.com.quarelor.word.shapes.SuperLine;
import cn.com.quarelor.word.shapes.TextShape;
import cn.com.quarelor.word.shapes.TrueFormShape;
import cn.com.quarelor.word.shapes.TrueFormShape.BaseForm;
import cn.com.quarelor.word.shapes.TrueFormShape.EditRect;
import cn.com.quarelor.word.tools.TextTool;
import cn.com.quarelor.word.tools.ToolBox;
import cn.com.quarelor.word.util.CWordLib;
import cn.com.quarelor.word.util.CWordLib.Mode;
import cn.com.quarelor.word.util.DisplayUtilWordLib;
import cn.com.quarelor.word.util.TrueManager;
import cn.com.quarelor.word.workflow.ProcessShape;

import de.greenrobot.event.EventBus;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MuFlipReaderView extends FlipReaderView implements
		ReaderViewListener {
	private static final String TAG = "MuPDFReaderView";

	/**
	 * Drawing layer of the displayed page. It is re-read on each onDown and in showDistanct, and
	 * the move and up handlers use whatever was captured there.
	 */
	private DistinctView drawView;
	/**
	 * Overlay used to drag or resize a selected shape and to track the rectangle tool. It is
	 * captured only in Drawing-mode onDown.
	 */
	private MovingDistinctView movingDrawView;

	/**
	 * Screen position of the last Drawing-mode down. onTouchUp takes the minimum of this and the
	 * up point as the text box origin.
	 */
	private int downX, downY;
	/**
	 * Screen offset of the displayed page at the last down. A screen point converts to page units
	 * as (x - viewLeft) / viewScale. getPaddingTop returns viewTop, and autoMove also uses it to
	 * hold the top from before a scroll.
	 */
	private int viewLeft, viewTop;

	/**
	 * Page scale captured on a Drawing-mode down or in getSourceXY, and used for every coordinate
	 * conversion until the next one.
	 */
	private float viewScale;
	/**
	 * Set in onTouchUp when an open combine panel was just closed, so the single tap that follows
	 * does not also open the bar.
	 */
	private boolean hadCombine;
	/**
	 * One canvas that is re-pointed at drawBitmap each time the bitmap is recreated.
	 */
	private Canvas drawCanvas = new Canvas();
	/**
	 * Last top value sent to bigerRearListener.move in Big mode. Only a change is reported.
	 */
	private int lastTop = 0;
	private Context mContext;
	/**
	 * Reset to 0 on every down and set to the latest point of a drawing move.
	 */
	private float lastScrollX = 0;
	private float lastScrollY = 0;
	private BigMoveListener bigerRearListener;
	private CombineListener combineListener;
	private PageChangeListener pageChangeListener;
	/**
	 * Form id passed to every findEditForm lookup that takes a point.
	 */
	private String tmpSignId;
	/**
	 * drawBitmap is owned by this view; hisBitmap is handed in through setBitmap. close recycles
	 * both.
	 */
	private Bitmap drawBitmap, hisBitmap;
	/**
	 * True from onScaleBegin until the next onTouchUp. While it is set, drawing moves and ups and
	 * single taps are ignored.
	 */
	private boolean isScale;
	private int tapPageMargin;
	/**
	 * Raw x and y of the most recent down.
	 */
	private float[] values;
	private boolean upFlag = false;
	/**
	 * Number of cached pages whose processes splitPage clears first. It is taken from pageCount on
	 * the first call and grows when a process reaches a later page.
	 */
	private int newFormSize;

	private int getRectMargin() {
		return 8;
	}

	/**
	 * Starts in Viewing mode and publishes that mode globally so other components read the same
	 * value.
	 */
	public MuFlipReaderView(Context context) {
		super(context);
		mContext = context;
		mMode = Mode.Viewing;
		MyApplication.setmMode(mMode);

		DisplayMetrics dm = MyApplication.getDispalyMetrics();
		// The margin is the horizontal dpi, raised to at least 100 and then capped at a fifth of
		// the screen width. Example: xdpi 320 on a 1080-px screen gives 320, which is capped to
		// 216. Because the cap runs last, a screen narrower than 500 px ends below 100.
		tapPageMargin = (int) ( dm.xdpi);
		if (tapPageMargin < 100) {
			tapPageMargin = 100;
		}
		if (tapPageMargin > dm.widthPixels / 5) {
			tapPageMargin = dm.widthPixels / 5;
		}

		values = new float[2];
	}

	/**
	 * Keeps drawBitmap the same size as drawView and recreates it only when that size changes.
	 * Nothing happens while the view is unmeasured (width or height 0). ARGB_4444 uses half the
	 * memory of ARGB_8888.
	 */
	private void checkDrawCanvas() {
		int width = drawView.getWidth();
		int height = drawView.getHeight();
		if (width != 0 && height != 0) {
			if (drawBitmap == null || drawBitmap.getHeight() != height
					|| drawBitmap.getWidth() != width) {
				try {
					drawBitmap = Bitmap.createBitmap(width, height,
							Bitmap.Config.ARGB_4444);
				} catch (OutOfMemoryError e) {
					// 内存不足时通知外部处理
					FileObjectWordLib fo = new FileObjectWordLib();
					// Type -2 tells EventBus subscribers that the bitmap could not be allocated.
					// drawBitmap keeps its previous value, which may be null.
					fo.setType(-2);
					EventBus.getDefault().post(fo);
				}
				if (drawBitmap != null) {
					drawCanvas.setBitmap(drawBitmap);
				}
			}
			// The canvas is handed to drawView on every call, even when the bitmap did not change.
			if (drawBitmap != null) {
				drawView.setDrawCanvas(drawCanvas, drawBitmap);
			}
		}
	}

	/**
	 * Padding is 0, so the getViewPadding() subtractions in the touch handlers change nothing.
	 */
	private int getViewPadding() {
	    return 0;
	}

    protected void onChildSetup(int i, View v) {
    }

    /**
     * A page that leaves the settled position drops its high-quality layer.
     */
    protected void onUnsettle(View pageView) {
		MuPDFView mpv = (MuPDFView) pageView;
		mpv.removeHq();
	}

	@Override
	protected void onSettle(View pageView) {
		// In Big mode, settling does nothing until BIG_SCALE is set, and in SELECT mode it never
		// does anything. Viewing and FORM_EDIT load high quality with the form flag on or off. Any
		// other mode loads plain high quality and turns off the draw layer's drawing mode.
		if (!BIG_SCALE && mMode == Mode.Big) {
			return;
		}
		if (mMode == Mode.SELECT) {
			return;
		}
		MuPDFView mpv = (MuPDFView) pageView;
		if ((mMode == Mode.Viewing || mMode == Mode.FORM_EDIT)
				&& isFormFlag()) {
			mpv.addHq(true, true);
		} else if ((mMode == Mode.Viewing || mMode == Mode.FORM_EDIT)) {
			mpv.addHq(true, false);
		} else {
			mpv.addHq(false, false);
			mpv.getDrawView().setDrawMode(false);

		}
	}

	/**
	 * Joins the workflow processes of every page into one list with continuous Y coordinates. A
	 * text piece with signY == -1 was cut at its page bottom. The unused height below it goes into
	 * intList, and the next piece starting within 2 px of the top margin is appended to it instead
	 * of being added. All other pieces are shifted by whole page content heights minus the gaps
	 * recorded for earlier pages.
	 */
	private List<ProcessShape> composeOnePage(int pageCount, int pageHeight, List<Integer> intList) {
		List<ProcessShape> allProcess = new ArrayList<ProcessShape>();
		Map<String, Integer> sortMap = new HashMap<String, Integer>();

		// The context must implement AttachListener. Its employee JSON maps userId to sort, and a
		// parse error keeps whatever entries were read before it.
		String empString = ((AttachListener) getContext()).getEmpListString();
		if (!TextUtils.isEmpty(empString)) {
			try {
				JSONArray empArr = new JSONArray(empString);
				for (int i = 0; i < empArr.length(); i++) {
					JSONObject json = empArr.getJSONObject(i);
					sortMap.put(json.getString("userId"), json.getInt("sort"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		JSONObject trueJson = ((AttachListener) getContext()).getTrueString();
		int lastPage = 0;
		int sort2 = 0;
		boolean isMerge = false;
			for (int page = 0; page < pageCount; page++) {
			List<ProcessShape> processShapeList = TrueManager.parseProcess(
					trueJson, page, sortMap);
			for (int m = 0; m < processShapeList.size(); m++) {
				ProcessShape process = processShapeList.get(m);
				ProcessShape dest = ProcessShape.copy(process);
				for (int k = 0; k < process.getDatas().size(); k++) {
					MoveText shape = (MoveText) process.getDatas().get(k);// 原始位置信息
					MoveText newShape = MoveText.copy(shape);
					// Merging needs a cut piece before this one (isMerge) and this piece starting
					// at the top margin.
					boolean canMerge = Math.abs(newShape.getY() - page_top()) < 2
							&& isMerge;
					if (newShape.getSignY() == -1) {
						// The index dest will take in allProcess once it is appended below, and
						// the position of the cut piece inside dest. The merge step looks the
						// piece up through these two values. A piece that is itself merged keeps
						// pointing at the piece it was merged into.
						if (!canMerge) {
							// When a new chain begins, the target is remembered as the next index
							// in allProcess and the piece's slot inside dest.
							lastPage = allProcess.size();
							sort2 = dest.getDatas().size();
						}
						int offsetXstart = newShape.getTextHeight();
						// Gap = pageHeight - bottom margin - (text height + y). Example: page
						// height 1448, margin 50, a piece at y 1200 that is 150 tall leaves 1448 -
						// 50 - 1350 = 48.
						intList.add(
									(int) (pageHeight - page_bottom() - (offsetXstart
											+ newShape.getY())));

						isMerge = true;
					}
					if (canMerge) {
						// 可以合并了
						MoveText lastShape = (MoveText) allProcess
								.get(lastPage).getDatas().get(sort2);
						String text = lastShape.getText();
						lastShape.setText(text + newShape.getText());
						// The chain continues only while the appended piece is itself cut.
						isMerge = newShape.getSignY() == -1;
					} else {
						// 正常的添加进去

						int recordY = (int) newShape.getY();
						if (page > 0) {
								int addPages = 0;
								// Sums the gaps at indices below the current page number. Example:
								// page 2, height 1448, margins 50, so content is 1348. With
								// recordY 100 and gaps [48, 30], the result is 100 + 2696 - 78 =
								// 2718.
								for (int p = 0; p < page; p++) {
									if (p < intList.size()) {
										addPages = addPages + intList.get(p);
									}
								}
								newShape.setY((recordY)
										+ (pageHeight - page_bottom() - page_top()) * page
										- addPages);
						}

						newShape.reset();
						dest.addShape(newShape);
					}
				}
				// A process whose pieces were all merged into earlier ones is dropped.
				if (!dest.getDatas().isEmpty()) {
					allProcess.add(dest);
				}

			}
		}
		return allProcess;

	}

	// 暂未使用
	private void splitPage(List<ProcessShape> processShapeList, int pageCount,
			int oldposition, float result) {
		// Page height comes from screen width times 1448/1024, so a width of 1024 gives 1448. This
		// method rebuilds the cached pages' processes: a text whose bottom falls on a later page
		// than its top is cut at a line boundary, and its remainder starts at the top margin of
		// the next page.
		int pageHeight = (int) (MyApplication.getPointF().x * 1448 / 1024);
		if (newFormSize == 0) {
			newFormSize = pageCount;
		}
		for (int k = 0; k < newFormSize; k++) {
			ShapesHistory shapesHistory = ToolBox.getInstance()
					.getShapeCache(hashId).get(k);

			// Processes are cleared from the first newFormSize cached pages before any are
			// rebuilt.
			if (shapesHistory.getProcesses().isEmpty()) {
				continue;
			}
			shapesHistory.getProcesses().clear();
		}
		List<Integer> intList = new ArrayList<Integer>();

		for (int m = 0; m < processShapeList.size(); m++) {
			ProcessShape process = processShapeList.get(m);
			ProcessShape dest = ProcessShape.copy(process);
			boolean hasRmoveFlase = false;
			int oldPageFirstY = 0;
			int otherPageFirstY = 0;
			for (int k = 0; k < process.getDatas().size(); k++) {
				MoveText shape = (MoveText) process.getDatas().get(k);// 原始位置信息
				// Bottom edge of the text in the continuous coordinates.
				int oldShapeY = (int) (shape.getY()) + shape.getHeight();
				if (oldShapeY > pageHeight - page_bottom()) {
					// The top and bottom edges are turned into page indices by integer division by
					// the content height. Example: content 1348, y 1300, height 100 gives page 0
					// for the top and page 1 for the bottom, so the text is split.
					oldPageFirstY = (int) shape.getY()
							/ (pageHeight - page_bottom() - page_top());
					otherPageFirstY = oldShapeY
							/ (pageHeight - page_bottom() - page_top());
					if (otherPageFirstY > oldPageFirstY) {
						// 超出部分截断，并新建一段显示到下一页
						String text = shape.getText();
						int addHeight = 0;
						for (int addnum = 0; addnum < intList.size(); addnum++) {
							addHeight = addHeight + intList.get(addnum);
						}
						// Room left on the original page below the text's top, plus the gaps
						// already recorded. This becomes the height splitText fills.
						int yStart = (pageHeight
								- page_bottom()
								- ((int) (shape.getY()) - (pageHeight
										- page_bottom() - page_top())
										* oldPageFirstY) + addHeight);

						int index = splitText(shape.getTextPaint(), text,
								shape.getWidth(), yStart, result);
						String oldText = text.substring(0, index);
						String otherText = text.substring(index);

						int oldHeight = shape.getTextHeight(oldText);
						int differHeight = (pageHeight
								- page_bottom()
								- ((int) (shape.getY()) - (pageHeight
										- page_bottom() - page_top())
										* oldPageFirstY) - oldHeight);
						// Empty space left under the first part. Later shapes on following pages
						// are pulled up by the sum of these values.
						intList.add(differHeight);

						MoveText oldMoveText = MoveText.copy(shape);
						oldMoveText.setY((shape.getY()
								- (pageHeight - page_bottom() - page_top())
								* oldPageFirstY + addHeight));
						oldMoveText.setText(oldText);
						oldMoveText.setSignHide();
						dest.addShape(oldMoveText);

						ProcessShape otherProcess = ProcessShape
								.copy(process);
						MoveText newMoveText = MoveText.copy(shape);
						newMoveText.setText(otherText);
						// The remainder goes into its own copy of the process on the next page's
						// cache entry, which is created if missing.
						newMoveText.setY(page_top());

						otherProcess.addShape(newMoveText);

						ShapesHistory otherShapesHistory = ToolBox
								.getInstance().getShapeCache(hashId)
								.get(otherPageFirstY);
						if (otherShapesHistory == null) {
							otherShapesHistory = new ShapesHistory();
							ToolBox.getInstance().getShapeCache(hashId)
									.put(otherPageFirstY, otherShapesHistory);
						}
						otherShapesHistory.getProcesses().add(otherProcess);

						hasRmoveFlase = true;
					} else {
						MoveText oldMoveText = MoveText.copy(shape);
						int addHeight = 0;
						for (int addnum = 0; addnum < intList.size(); addnum++) {
							addHeight = addHeight + intList.get(addnum);
						}

						oldMoveText.setY((shape.getY()
								- (pageHeight - page_bottom() - page_top())
								* oldPageFirstY + addHeight));
						dest.addShape(oldMoveText);
					}

				} else {
					dest.addShape(shape);

				}
			}

			if (!dest.getDatas().isEmpty()) {
				if (!hasRmoveFlase) {
					ShapesHistory otherShapesHistory = ToolBox.getInstance()
							.getShapeCache(hashId).get(otherPageFirstY);
					if (otherShapesHistory == null) {
						otherShapesHistory = new ShapesHistory();
						ToolBox.getInstance().getShapeCache(hashId)
								.put(otherPageFirstY, otherShapesHistory);
					}
				}

				// Raises the page count so the next call also clears the page that was just
				// filled.
				if (otherPageFirstY > newFormSize) {
					newFormSize = otherPageFirstY;
				}
				ToolBox.getInstance().getShapeCache(hashId)
						.get(oldPageFirstY).getProcesses().add(dest);

			}
		}
		// The pages are redrawn only after every process has been placed.
		refershAllPage();
	}

	/**
	 * 根据Y轴高度，页面宽度计算一段文字的具体停止行数
	 */
	private int splitText(TextPaint paint, String text, int width, int height, float result) {
		StaticLayout layout = new StaticLayout(text, paint, width,
				Layout.Alignment.ALIGN_NORMAL, 0,
				result, true);
		// 超出页面高度
		float percent = (float) height / layout.getHeight();
		float lines = layout.getLineCount();
		int line = (int) ((lines * percent)) - 1;// 减一
		if (line > layout.getLineCount()) {
			line = layout.getLineCount() - 1;
		}
		return layout.getLineEnd(line);
	}

	@Override
	public Shape getCopy(Shape shape, String comment) throws Exception {

		// Coordinates read from JSON are scaled by screen width / 1024.
		float toExSize = MyApplication.getPointF().x / 1024;

		// Makes the copy by writing the shape to JSON with Jackson and parsing it back. A type
		// other than line, image, text or straight returns null.
		JsonFactory jf = new JsonFactory();
		StringWriter writer = new StringWriter();
		JsonGenerator generator = jf.createJsonGenerator(writer);
		shape.obj2Json(generator);
		generator.close();
		writer.close();
		JSONObject json = new JSONObject(writer.toString());
		String type = json.getString("type");
		Shape result = null;
		if ("line".equals(type)) {
			result = new SuperLine(json, toExSize, false);
		} else if ("image".equals(type)) {
			result = new MoveImage(json, toExSize, hashId);
		} else if ("text".equals(type)) {
			result = new MoveText(json, toExSize, toExSize, 0);
			// Except in file modes 2 and 6, the copied text's comment becomes the given comment
			// plus the text's time.
			if (ToolBox.getInstance().getFileObject().getMode() != 2
					&& ToolBox.getInstance().getFileObject().getMode() != 6) {
				((MoveText) result).setComment(comment + " "
						+ ((MoveText) result).getTime());
			}
		} else if ("straight".equals(type)) {
			result = new StraightLine(json, toExSize);
		}

		return result;
	}

	/**
	 * Returns false when no page is displayed.
	 */
	@Override
	public boolean disenableUndo() {
		MuPDFView pageView = (MuPDFView) getDisplayedView();
		if (pageView != null) {
			return getCurrentShapes().disenableUndo();
		}
		return false;
	}

	@Override
	public boolean disenableRedo() {
		MuPDFView pageView = (MuPDFView) getDisplayedView();
		if (pageView != null) {
			return getCurrentShapes().disenableRedo();
		}
		return false;
	}

	/**
	 * These three margins are 50 units per 1024 px of screen width. Example: width 1536 gives 75.
	 */
	public static int px50() {
		return (int) (MyApplication.getPointF().x * 50 / 1024);
	}

	public static int page_bottom() {
		return (int) (MyApplication.getPointF().x * 50 / 1024);
	}

	public static int page_top() {
		return (int) (MyApplication.getPointF().x * 50 / 1024);
	}

	@Override
	public void refershUndoRedo(boolean bReflow) {
		// bReflow is ignored, and the listener always receives false.
		combineListener.refershUndoRedo(false);
	}

	@Override
	public void refershView(boolean refreshDraw, boolean refreshHistory) {
		((MuPDFView) getDisplayedView()).refershView(refreshDraw, refreshHistory);
	}

	@Override
	public void refersh() {
		MuPDFView v = (MuPDFView) getDisplayedView();
		// Acts only in Big mode on a form page. It reloads the form overlay and shapes, then high
		// quality.
		if (isFormFlag() && (mMode == Mode.Big) && v != null) {
			v.showFormEdit(true, mMode);
			v.refershShapes();
			v.addHq(false, false);
		}

	}

	/**
	 * Adds to the displayed page's history, updates undo and redo state and redraws only the draw
	 * layer. It does nothing when no page is displayed.
	 */
	@Override
	public void drawText(MoveText textShape) {
		ShapesHistory shapes = getCurrentShapes();
		if (shapes != null) {
			shapes.addShape(textShape);
			combineListener.refershUndoRedo(false);
			refershView(true, false);
		}
	}

	/**
	 * Unlike the other draw methods, this one does not redraw.
	 */
	public void drawRecord(MoveRecord moveRecord) {
		getCurrentShapes().addShape(moveRecord);
		combineListener.refershUndoRedo(false);
	}

	@Override
	public void drawImage(MoveImage image) {
		getCurrentShapes().addShape(image);
		combineListener.refershUndoRedo(false);
		refershView(true, false);
	}

	@Override
	public Bitmap[] currentBackgroundBitmap() {
		MuPDFView v = (MuPDFView) getDisplayedView();
		return v.backgroundBitmap();
	}

	/**
	 * x and y are already in page units. Images are tested from last to first, so the shape drawn
	 * on top wins. Only the first hit is shown.
	 */
	private void findImage(float x, float y) {
		List<MoveImage> imgs = getCurrentShapes().getImageShapes();
		for (int i = imgs.size() - 1; i >= 0; i--) {
			MoveImage img = imgs.get(i);
			if (img.contains(x, y)) {
				combineListener.showMoveView(img);
				break;
			}
		}
	}

	/**
	 * Converts the point to page units and removes the page top padding. The first non-erased text
	 * that is hit is removed from the history and handed to the edit panel, and the page is
	 * redrawn. It returns at once after the removal, so the loop never continues over the changed
	 * list.
	 */
	private boolean findText(float x, float y) {
		x /= getScale();
		y /= getScale();
		y -= MyApplication.getPaddingTop();
		ShapesHistory shapes = getCurrentShapes();
		List<Shape> shapeList = shapes.getShapes();
		for (Shape shape : shapeList) {
			if (shape.isErased()) {
				continue;
			}
			if (shape instanceof MoveText) {
				MoveText text = (MoveText) shape;
				// When the app name contains this marker and the point falls in the text's comment
				// area, the edit panel opens with the flag set to true.
				if (ToolBox.getInstance().getAppName().contains("市委") && text.containComment(x, y)) {
					MuPDFView v = (MuPDFView) getDisplayedView();
					combineListener.showEidtText(text, getDisplayedView()
							.getLeft(),
							getMTop((MuPDFView) getDisplayedView()),
							true);
					shapes.removedShape(shape);
					MuPDFView vv = v;
					vv.getDrawView().refersh();

					vv.refershShapes();
					return true;
				}
				if (text.contains(x, y)) {
					MuPDFView v = (MuPDFView) getDisplayedView();
					combineListener.showEidtText(text, getDisplayedView()
							.getLeft(),
							getMTop((MuPDFView) getDisplayedView()),
							false);
					shapes.removedShape(shape);
					MuPDFView vv = v;
					vv.getDrawView().refersh();

					vv.refershShapes();
					return true;
				}
			}
		}
		return false;
	}

	private boolean findForm(float x, float y) {
		MuPDFView pageView = (MuPDFView) getDisplayedView();

		if (pageView != null) {
			// The form lookup takes page units, so the point is divided by scale. Form backgrounds
			// are reset before the editor opens.
			EditRect form = pageView.findEditForm(x / getScale(), y / getScale(), tmpSignId, true);
			if (form != null) {
				pageView.resetFormBg();
				combineListener.showEditForm(form);
				return true;
			}
		}
		return false;
	}

	/**
	 * Components are tested with the page-relative point as given, without dividing by scale.
	 */
	private boolean findComponent(float x, float y) {
		List<NativeComponent> component = getCurrentShapes()
				.getComponentShapes();
		for (NativeComponent c : component) {
			if (c.contains(x, y)) {
				c.showOperateDialog(mContext, this);
				return true;
			}
		}
		return false;
	}

	@Override
	protected void changePage(int newPageIndex) {
		// Listeners get page numbers starting at 1, while the view's index starts at 0.
		pageChangeListener.change(newPageIndex + 1);
	}

	/**
	 * Scrolls so the page sits at the given top, using the current top as the starting point.
	 */
	public void enterScroll(int top) {
		scrollY(top, getMtop(), true);
	}

	public boolean hadDisplayedView() {
		return getDisplayedView() != null;
	}

	@Override
	public String getDepartsById(String depId) {
		MuPDFView v = (MuPDFView) getDisplayedView();
		if (v != null && v.getTrueFomrShape() != null) {
			return v.getTrueFomrShape().getDepartsById(depId);
		}
		return null;
	}

	@Override
	public void findForm() {
		MuPDFView pageView = (MuPDFView) getDisplayedView();

		if (pageView != null) {
			// Without a point, asks the page for its current editable form. Nothing happens if
			// there is none.
			EditRect form = pageView.findEditForm();
			if (form == null) {
				return;
			}
			pageView.resetFormBg();
			combineListener.showEditForm(form);
		}
	}

	@Override
	public void signDeparts(String id, String name) {
		MuPDFView v = (MuPDFView) getDisplayedView();
		if (v == null) {
			return;
		}
		if (v.getTrueFomrShape() != null) {
			v.getTrueFomrShape().signDeparts(id, name);
		}

	}

	@Override
	public void signTime(String date) {
		MuPDFView v = (MuPDFView) getDisplayedView();
		if (v == null) {
			return;
		}
		if (v.getTrueFomrShape() != null) {
			v.getTrueFomrShape().signTime(date);
		}
	}

	/**
	 * Returns an empty string when the page has no single text shape. It expects a displayed page.
	 */
	public String findTextShape() {
		ShapesHistory shapes = getCurrentShapes();
		if (shapes.getTextShape() == null) {
			return "";
		}
		return shapes.getTextShape().getText();
	}

	@Override
	public void initView() {
		backToInit();
	}

	@Override
	public void prepareAddNew() {
		// Hides the draw layer so nothing draws over a new item while it is being added.
		if (drawView != null) {
			if (drawView.getVisibility() == View.VISIBLE) {
				drawView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void bigLayoutEnd() {
		// After 500 ms, reports the displayed page's current top and left to the Big-mode
		// listener.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				bigerRearListener.endMove(getMtop(), getDisplayedView()
						.getLeft());
			}
		}, 500);
	}

	/**
	 * The global mode is set before anything else, even when no page is shown. In that case
	 * this.mMode stays unchanged because the method returns early.
	 */
	@Override
	public void changeViewModel(Mode mode) {
		// 设置全局
		MyApplication.setmMode(mode);
		MuPDFView pageView = (MuPDFView) getDisplayedView();

		if (pageView == null) {
			return;
		}
		if (mode == Mode.FORM_EDIT) {
			pageView.showFormEdit(true, mode);
			if (pageView.getDrawView() != null) {
				pageView.getDrawView().setVisibility(View.VISIBLE);
			}
			pageView.endMove(true);
			pageView.addHq(true, true);
			if (!isFormFlag()) {
			} else {
				// Point (-1, -1) looks up the form by tmpSignId alone. If that form lies below the
				// visible height, the view scrolls down to it.
				EditRect sign = pageView.findEditForm(-1, -1,tmpSignId,true);
				if (sign != null) {
					// The form's top in screen pixels. Example: form y 100, top 20, scale 2 gives
					// 240.
					float y = (sign.getForm().getY() + sign.getForm().top)
							* sign.getScale();
					if (getMtop() + y > getDisplayedView().getHeight()) {
						scrollY(y, getMtop(), true);
					}

				}
			}

		} else {
			combineListener.hideEditForm();
			this.requestLayout();
			if (mode == Mode.Big) {
				if (!isFormFlag()) {
					pageView.showFormEdit(false, mode);
				}
				pageView.readyMove();
				pageView.addHq(false, false);
				setEnableBigFirst();
			} else if (mode == Mode.Drawing) {
				pageView.showFormEdit(false, mode);
				if (pageView.getDrawView() != null) {
					pageView.getDrawView().setVisibility(View.VISIBLE);
					pageView.endMove();
				}
			} else {
				pageView.showFormEdit(false, mode);
				if (pageView.getDrawView() != null) {
					pageView.getDrawView().setVisibility(View.VISIBLE);
					pageView.endMove();
				}
			}
		}
		// Compares against the old mode, so it must run before the assignment below. Leaving Big
		// mode turns scaling back on and shows the draw layer again after 500 ms.
		if (this.mMode == Mode.Big && mode != Mode.Big) {
			BIG_SCALE = true;
			getHandler().postDelayed(new Runnable() {

				@Override
				public void run() {
					MuPDFView pageView = (MuPDFView) getDisplayedView();
					if (pageView != null && pageView.getDrawView() != null) {
						pageView.getDrawView().setVisibility(View.VISIBLE);
						pageView.endMove();
					}
				}
			}, 500);
		}
		this.mMode = mode;
	}

	/**
	 * Undoes a move only while the moving overlay is visible. Its undo stack is looked up by
	 * hashId.
	 */
	@Override
	public boolean undoMove() {
		MuPDFView pageView = (MuPDFView) getDisplayedView();
		if (pageView != null
				&& pageView.getMovingDrawView().getVisibility() == View.VISIBLE) {
			return pageView.getMovingDrawView().undoMove(hashId);
		}
		return false;
	}

	/**
	 * Redraws both the draw layer and the shape layer so an undone stroke disappears from each.
	 */
	@Override
	public boolean undo() {
		MuPDFView pageView = (MuPDFView) getDisplayedView();

		if (pageView != null) {
			boolean undo = getCurrentShapes().unDo();
			MuPDFView v = pageView;
			v.getDrawView().refersh();
			v.refershShapes();
			return undo;
		}
		return false;
	}

	@Override
	public boolean reDo() {
		MuPDFView pageView = (MuPDFView) getDisplayedView();

		if (pageView != null) {
			boolean reDo = getCurrentShapes().reDo();
			MuPDFView v = pageView;
			v.getDrawView().refersh();
			v.refershShapes();
			return reDo;
		}
		return false;
	}

	/**
	 * A page holds one TextShape. A later call replaces the text of the existing one instead of
	 * adding another.
	 */
	@Override
	public void drawText(TextShape shape) {
		ShapesHistory shapes = getCurrentShapes();
		if (shapes.getTextShape() != null) {
			shapes.getTextShape().setText(shape.getText());
		} else {
			shapes.setTextShape(shape);
		}
		refershView(true, true);
	}

	/**
	 * Returns null without a displayed page. Many callers dereference the result directly.
	 */
	@Override
	public ShapesHistory getCurrentShapes() {
		MuPDFView pageView = (MuPDFView) getDisplayedView();

		if (pageView != null) {
			return pageView.currentShapes();
		}
		return null;
	}

	/**
	 * Falls back to scale 1 when no page is shown.
	 */
	@Override
	public float getScale() {
		MuPDFView pageView = (MuPDFView) getDisplayedView();

		if (pageView != null) {

			return pageView.getScale();
		}
		return 1.0f;
	}

	@Override
	public int getPaddingTop() {
		return viewTop;
	}

	/**
	 * Also updates viewLeft, viewTop and viewScale as side effects. Example: x 300, left 100,
	 * scale 2 gives 100.
	 */
	@Override
	public float[] getSourceXY(float x, float y) {
		float[] xy = new float[2];
		MuPDFView pageView = (MuPDFView) getDisplayedView();
		viewLeft = getDisplayedView().getLeft();
		viewTop = getMTop((MuPDFView) getDisplayedView());
		float scale = pageView.getScale();
		viewScale = scale;
		xy[0] = (x - viewLeft) / scale;
		xy[1] = (y - viewTop) / scale;
		return xy;
	}

	/**
	 * Every down resets the scroll trackers and upFlag. SELECT mode only looks for an image under
	 * the finger. Drawing mode decides between resizing a selection, moving it, or starting a new
	 * stroke. Big mode arms the outside mover. Other modes fall through to page scrolling.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		values[0] = e.getX();
		values[1] = e.getY();
		lastScrollX = 0;
		upFlag = false;
		lastScrollY = 0;
		if (this.mMode == Mode.SELECT) {
			findImage((e.getX() - getDisplayedView().getLeft()) / getScale(),
					(e.getY() - getMTop((MuPDFView) getDisplayedView())) / getScale());
			return true;
		}
		View v = getDisplayedView();
		MuPDFView mPageView = (MuPDFView) v;
		if (mPageView == null) {
			return true;
		}
		drawView = mPageView.getDrawView();
		if (drawView == null) {
			return true;
		}
		// The bitmap must match the draw layer before any touch is sent to it.
		checkDrawCanvas();
		viewLeft = v.getLeft();
		viewTop = mPageView.getMTop();
		if (mMode == Mode.Drawing) {
			drawView.setDrawMode(true);
			float x = e.getX();
			float y = e.getY();
			viewScale = mPageView.getScale();
			movingDrawView = mPageView.getMovingDrawView();
			downX = (int) e.getX();
			downY = (int) e.getY();
			if (drawView.getVisibility() == View.VISIBLE) {
				// 选中区域右下角的缩放热区
				RectF rect = new RectF(drawView.getSelectShapeSize().right
						- DisplayUtilWordLib.convertDIP2PX(40) / 2 / viewScale, drawView.getSelectShapeSize().bottom
						- DisplayUtilWordLib.convertDIP2PX(40) / 2 / viewScale, drawView.getSelectShapeSize().right
						+ DisplayUtilWordLib.convertDIP2PX(40) / 2 / viewScale, drawView.getSelectShapeSize().bottom
						+ DisplayUtilWordLib.convertDIP2PX(40) / 2 / viewScale);
				// The hot zone is checked before the selection body, so a press near the corner
				// resizes instead of moving.
				if (!drawView.getSelectShapeSize().isEmpty()
						&& !rect.isEmpty()
						&& rect.contains((downX - viewLeft) / viewScale,
								(downY - viewTop) / viewScale)) {
					mPageView.readyEditMove();
					movingDrawView.setScale(true);
					movingDrawView.touchDown(downX, downY - getViewPadding(),
							((downX - viewLeft) / viewScale),
							((downY - getPaddingTop()) / viewScale));
					return true;
				} else if (drawView.getSelectShapeSize().contains(
						(downX - viewLeft) / viewScale,
						(downY - viewTop) / viewScale)) {
					mPageView.readyEditMove();
					movingDrawView.touchDown(downX, downY - getViewPadding(),
							((downX - viewLeft) / viewScale),
							((downY - getPaddingTop()) / viewScale));
					return true;
				}
			} else if (movingDrawView.getVisibility() == View.VISIBLE) {
				RectF rect = new RectF(movingDrawView.getSelectShapeSize().right
						- DisplayUtilWordLib.convertDIP2PX(40) / 2 / viewScale, movingDrawView.getSelectShapeSize().bottom
						- DisplayUtilWordLib.convertDIP2PX(40) / 2 / viewScale, movingDrawView.getSelectShapeSize().right
						+ DisplayUtilWordLib.convertDIP2PX(40) / 2 / viewScale, movingDrawView.getSelectShapeSize().bottom
						+ DisplayUtilWordLib.convertDIP2PX(40) / 2 / viewScale);
				if (!rect.isEmpty()
						&& rect.contains((downX - viewLeft) / viewScale,
								(downY - viewTop) / viewScale)) {
					movingDrawView.setScale(true);
					movingDrawView.touchDown(downX, downY - getViewPadding(),
							((downX - viewLeft) / viewScale),
							((downY - getPaddingTop()) / viewScale));
					return true;
				} else if (!movingDrawView.getSelectShapeSize()
						.contains((downX - viewLeft) / viewScale,
								(downY - viewTop) / viewScale)) {

					// A press outside the moving selection ends the move and starts a new stroke
					// on the draw layer.
					mPageView.endEditMove();
					drawView.setDrawMode(true);

					drawView.touchDown(x, y - getViewPadding(),
							(x - viewLeft) / viewScale,
							(y - getPaddingTop()) / viewScale);
					return true;
				} else if (movingDrawView.getSelectShapeSize()
						.contains((downX - viewLeft) / viewScale,
								(downY - viewTop) / viewScale)) {

					movingDrawView.touchDown(downX, downY - getViewPadding(),
							((downX - viewLeft) / viewScale),
							((downY - getPaddingTop()) / viewScale));
					return true;
				}
			}

			// No selection was hit, so the down starts a fresh stroke.
			drawView.touchDown(x, y - getViewPadding(), (x - viewLeft)
					/ viewScale, (y - getPaddingTop()) / viewScale);
			return true;
		} else if (mMode == Mode.Big) {
			drawView.setDrawMode(false);
			mPageView.touchDown();
			bigerRearListener.readyMove();
			return true;
		} else {

			drawView.setDrawMode(false);
			mPageView.touchDown();
			return super.onDown(e);
		}
	}


	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		if (mMode == Mode.SELECT) {
			return true;
		}
		// Drawing moves go to the draw layer unless a pinch is in progress or an image panel is
		// open. With the rectangle tool and a hidden draw layer, movement is handled in
		// onTouchMove instead.
		if (mMode == Mode.Drawing && !isScale) {
			if (combineListener.showImage()) {
				return true;
			}
			float x = e2.getX();
			float y = e2.getY();
			if (ToolBox.ToolName.RECT == ToolBox.getInstance()
					.getCurrentTool().getName()
					&& View.GONE == drawView.getVisibility()) {
			} else {
				drawView.touchMove(x, y - getViewPadding(),
						(x - viewLeft) / viewScale,
						(y - getPaddingTop()) / viewScale);
				lastScrollX = x;
				lastScrollY = y;
			}
			return true;
		} else {
			boolean scroll = super.onScroll(e1, e2, distanceX, distanceY);
			// In Big mode without a form, the outside view is told about each change of top so it
			// can follow.
			if (mMode == Mode.Big && !isFormFlag()) {
				int top = getMtop();
				if (lastTop != top) {
					bigerRearListener.move(top, getDisplayedView().getLeft());
					lastTop = top;
				}
			}
			return scroll;
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Flinging between pages is allowed only in Viewing and FORM_EDIT. Every other mode
		// consumes the fling.
		if  (this.mMode == Mode.Viewing || this.mMode == Mode.FORM_EDIT ) {
			return super.onFling(e1, e2, velocityX, velocityY);
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// Converts to page units. Loose text shapes are searched first, then the texts inside
		// workflow processes. The first hit is copied to the clipboard, and a toast confirms it.
		float x = (e.getX() - getDisplayedView().getLeft()) / getScale();
		float y = (e.getY() - getMTop((MuPDFView) getDisplayedView())) / getScale();
		ShapesHistory shapes = getCurrentShapes();
		// 长按文字复制到剪贴板
		for (Shape shape : shapes.getShapes()) {
			if (!shape.isErased() && shape instanceof MoveText && shape.contains(x, y)) {
				ClipData data = ClipData.newPlainText("text", ((MoveText) shape).getText());
				((ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE))
						.setPrimaryClip(data);
				Toast.makeText(mContext, R.string.word_copy, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		for (ProcessShape process : shapes.getProcesses()) {
			for (Shape shape : process.getDatas()) {
				if (shape instanceof MoveText && shape.contains(x, y)) {
					ClipData data = ClipData.newPlainText("text", ((MoveText) shape).getText());
					((ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE))
							.setPrimaryClip(data);
					Toast.makeText(mContext, R.string.word_copy, Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// Pinch zoom is ignored while dragging, in Big mode until BIG_SCALE is set, in SELECT mode
		// and with the rectangle tool.
		if (draging) {
			return true;
		}
		if (BIG_SCALE || mMode != Mode.Big) {

		} else {
			return true;
		}
		if (mMode == Mode.SELECT) {
			return true;
		}
		if (ToolBox.ToolName.RECT == ToolBox.getInstance()
				.getCurrentTool().getName()) {
			return true;
		}
		return super.onScale(detector);
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		if (BIG_SCALE || mMode != Mode.Big) {

		} else {
			return true;
		}
		if (mMode == Mode.SELECT) {
			return true;
		}
		if (ToolBox.ToolName.RECT == ToolBox.getInstance()
				.getCurrentTool().getName()) {
			return true;
		}
		// isScale marks the gesture as a pinch. It stays set until onTouchUp so the up event does
		// not finish a stroke.
		isScale = true;
		MuPDFView pageView = (MuPDFView) getDisplayedView();
		pageView.onScale();
		pageView.getDrawView().setDrawMode(false);
		combineListener.hideEditForm();
		pageView.resetFormBg();
		return super.onScaleBegin(detector);
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		super.onScaleEnd(detector);

		// After a pinch in Drawing mode, the draw layer is rescaled and the high-quality layer
		// reloaded, except with the rectangle tool.
		if (mMode == Mode.Drawing && drawView != null && !(ToolBox.ToolName.RECT == ToolBox.getInstance()
				.getCurrentTool().getName())) {
			drawView.scaleEnd();
			MuPDFView pageView = (MuPDFView) getDisplayedView();
			pageView.addHq(false, false);
		}
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// A tap that ends a pinch is ignored.
		if (isScale) {
			return true;
		}
		if (this.mMode == Mode.FORM_EDIT) {
			if (isFormFlag()) {
				// In FORM_EDIT mode a tap opens a form editor on a form page, or else a component
				// dialog. In Viewing mode it opens media attached to a form.
				if (findForm(e.getX() - getDisplayedView().getLeft(),
						e.getY()
								- getMTop((MuPDFView) getDisplayedView()))) {
					return true;
				}
			}
			if (findComponent(
					e.getX() - getDisplayedView().getLeft(),
					e.getY() - getMTop((MuPDFView) getDisplayedView()))) {
				return true;
			}
		} else if (this.mMode == Mode.Viewing) {
			if (isFormFlag()
					&& findMediaForm(
							e.getX() - getDisplayedView().getLeft(),
							e.getY()
									- getMTop((MuPDFView) getDisplayedView()))) {
				return true;
			}
		}
		if (this.mMode == Mode.Drawing) {
			return true;
		}
		if (combineListener.isShowing()) {
			combineListener.combine();
			return true;
		}
		// When the up event has just closed the combine panel, the tap does not also open the bar.
		// The bar is also not opened on the normal edit tab.
		if (!hadCombine) {

			if (combineListener.currentTabId() != R.id.normal_edit) {
				combineListener.showBar();
			}
		}
		return true;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {

		// The field is set here. The boolean declared further down in this method is a separate
		// local.
		upFlag = true;

		if (this.mMode == Mode.SELECT) {
			return true;
		}
		hadCombine = false;
		// Any open combine panel is closed on every touch up outside SELECT mode.
		if (combineListener.isShowing()) {
			hadCombine = true;
			combineListener.combine();
		}
		MuPDFView v = (MuPDFView) getDisplayedView();

		if (mMode == Mode.Drawing && !isScale) {
			float x = event.getX();
			float y = event.getY();

			// The rectangle tool with a hidden draw layer ends on the moving overlay. Everything
			// else ends on the draw layer.
			if (ToolBox.ToolName.RECT == ToolBox.getInstance()
					.getCurrentTool().getName()
					&& View.GONE == drawView.getVisibility()) {
				movingDrawView.touchUp(x, y - getViewPadding(),
						(x - viewLeft) / viewScale,
						(y - getPaddingTop()) / viewScale);
			} else {

				boolean upFlag = drawView.touchUp(x, y - getViewPadding(),
						(x - viewLeft) / viewScale,
						(y - getPaddingTop()) / viewScale);

				// A successful erase redraws both layers. Other tools let the page view handle the
				// up.
				if (ToolBox.ToolName.ERASER == ToolBox.getInstance()
						.getCurrentTool().getName() && upFlag) {
					v.refershView(true, true);
				} else {
					v.touchUp();
				}
			}

			if (ToolBox.ToolName.TEXT == ToolBox.getInstance()
					.getCurrentTool().getName()) {
				// With the text tool, a tap on an existing text opens it for editing. Otherwise a
				// new text box opens at the upper-left of the down and up points, sized by the
				// tool.
				if (!findText(
						event.getX() - getDisplayedView().getLeft(),
						event.getY()
								- getMTop((MuPDFView) getDisplayedView()))) {
					TextTool textTool = (TextTool) ToolBox.getInstance()
							.getCurrentTool();
					int x1 = Math.min(downX, (int) event.getX());
					int y1 = Math.min(downY, (int) event.getY());
					int x2 = (int) textTool.getWidth();
					int y2 = (int) textTool.getHeight();
					float[] textXy = textTool.getXY();
					combineListener.showText(x1, y1, x2, y2, textXy, "");
				}

			} else if (ToolBox.ToolName.TEXT_RECT == ToolBox.getInstance()
					.getCurrentTool().getName()) {
				// The text-rect tool opens the selected text for editing at the selection
				// rectangle, then clears the selection and redraws.
				RectF rect = drawView.getSelectShapeSize();
				MoveText textShape = drawView.getSelectedTextShape();
				if (textShape != null && rect != null) {
					float[] textXy = new float[] { rect.left, rect.top };
					combineListener
							.showText((int) rect.left, (int) rect.top,
									(int) (rect.right - rect.left),
									(int) (rect.bottom - rect.top), textXy,
									textShape.getText());
					drawView.setSelectShapeSize(0, 0, 0, 0);
					refershView(true, false);
					v.refershShapes();
				}
			}
		} else if (mMode == Mode.Big) {
			// In Big mode on a form page, the outside view is scrolled by how far the top moved
			// since the down. Otherwise the final position is reported after 500 ms.
			if (isFormFlag()) {
				int top = getMtop();
				bigerRearListener.scrollY(top - viewTop);
			} else {
				postDelayed(new Runnable() {
					@Override
					public void run() {
						bigerRearListener.endMove(getMtop(),
								getDisplayedView().getLeft());
					}
				}, 500);
			}
		}
		// Ends any pinch here, so the next gesture is handled normally.
		isScale = false;
		return true;
	}

	@Override
	public boolean onTouchMove(MotionEvent event) {

		if (mMode == Mode.Drawing && !isScale) {
			if (combineListener.showImage()) {
			} else {
				float x = event.getX();
				float y = event.getY();
				// The moving overlay gets the x relative to the page, but the y unchanged apart
				// from padding.
				if (ToolBox.ToolName.RECT == ToolBox.getInstance()
						.getCurrentTool().getName()
						&& View.GONE == drawView.getVisibility()) {
					movingDrawView.touchMove(x - viewLeft, y
									- getViewPadding(), (x - viewLeft)
									/ viewScale,
							(y - getPaddingTop()) / viewScale);
				}
			}
			return true;
		}
		return super.onTouchMove(event);
	}

	@Override
	public TrueFormShape.EditRect findSingleForm() {
		MuPDFView pageView = (MuPDFView) getDisplayedView();
		if (pageView != null) {
			return pageView.findEditForm();
		}
		return null;
	}

	@Override
	public void handleShape(final EditRect form,
			final List<BaseForm> signForm, final BigerView shapeStateView,
			final int gustart, String signUser, String signId) {
		String sigName = signUser + " " + DisplayUtilWordLib.getCurrentDate();
		ShapesHistory shapes = ToolBox.getInstance().getShapeCache(hashId).get(getDisplayedViewIndex());
		if (signForm == null && shapes.getShapes().size() == 0) {
			form.setSignDraw(null, null);
			shapeStateView.setVisibility(View.GONE);
		} else if (signForm == null) {
			shapeStateView.setVisibility(View.GONE);
			RectF rect = form.getHistoryRect();
			// 手绘的锚点的最高高度
			float lineMaxHeight = 0;
			if (shapes != null) {
				// Walks backwards so erased lines can be removed in place. It records the lowest
				// point of any type-1 stroke, the kind anchored to the form's bottom.
				for (int i = shapes.getShapes().size() - 1; i >= 0; i--) {
					Shape shape = shapes.getShapes().get(i);
					if (shape instanceof SuperLine) {
						SuperLine line = (SuperLine) shape;
						if (line.isErased()) {
							shapes.getShapes().remove(i);
						} else if (line.getType() == 1) {
							for (LinePointF pointF : line.getPoints()) {
								if (pointF.y > lineMaxHeight) {
									lineMaxHeight = pointF.y;
								}
							}
						}
					}
				}

			}
			// Offsets of the form's history rectangle in page pixels.
			float offsetTop = rect.top * form.getScale();
			float offsetLet = rect.left * form.getScale();
			float offsetBottom = rect.bottom * form.getScale();
			// 所有手绘变化后的线
			List<Shape> lines = new ArrayList<Shape>();
			List<Shape> drawLines = new ArrayList<Shape>();
			// Height of the drawing below the form's bottom, in form units. Example: lowest point
			// 900, scale 2, bottom 400 gives 450 - 400 = 50, and the shapes get 60.
			float lineHeight = lineMaxHeight / form.getScale()
					- rect.bottom;
			for (Shape shape : shapes.getShapes()) {
				if (shape instanceof SuperLine) {
					SuperLine line = (SuperLine) shape;
					line.changeWidthScale(1f, false);
					line.resetPath();
					line.shapeSizeChange(false, form.getScale(),
							offsetLet, offsetBottom);

					// Type-0 strokes are stored relative to the form's top, and only when that top
					// is non-zero. Other strokes are stored relative to its bottom. Both are
					// divided back to form scale.
					if (line.getType() == 0) {
						if (offsetTop != 0) {
							for (LinePointF pointF : line.getPoints()) {// 去掉校准部分
								pointF.y = (pointF.y - offsetTop);
								pointF.x = pointF.x - offsetLet;
								pointF.y = pointF.y / form.getScale();
								pointF.x = pointF.x / form.getScale();
							}
						}

						lines.add(line);
					} else {
						for (LinePointF pointF : line.getPoints()) {
							pointF.y = (pointF.y - offsetBottom);
							pointF.x = pointF.x - offsetLet;
							pointF.y = pointF.y / form.getScale();
							pointF.x = pointF.x / form.getScale();
						}
						drawLines.add(line);
					}

				}
			}
			try {
				SignDrawShape draw, sign;
				if (!drawLines.isEmpty()) {
					draw = new SignDrawShape(rect.width(), lineHeight + 10,
							drawLines, 1, signId, "draw");
					draw.setNowFlag(true);
				} else {
					draw = new SignDrawShape();
				}
				draw.setUsername(sigName);
				if (!lines.isEmpty()) {
					sign = new SignDrawShape(rect.width(), lineHeight + 10, lines,
							1, signId, "sign");
					sign.setNowFlag(true);
				} else {
					sign = new SignDrawShape();
				}
				sign.setUsername(sigName);
				form.setSignDraw(draw, sign);
				// The strokes now live in the form's sign shapes, so the page history is cleared.
				shapes.clearHistory();
				MuPDFView pageView = (MuPDFView) getDisplayedView();
				if (pageView != null) {
					pageView.refershView(false, true);
				}
			} catch (Exception e) {
			}

		} else {// 存在历史手写印章
			// Disables pinch scaling in Big mode while the saved sign is edited.
			BIG_SCALE = false;
			for (BaseForm form2 : signForm) {
				// Current-user items are hidden while being edited, except word, image, audio and
				// video items.
				if (form2.isNowFlag()
						&& (!"word".equals(form2.getType())
								&& !"img".equals(form2.getType())
								&& !"audio".equals(form2.getType()) && !"video"
								.equals(form2.getType()))) {
					form2.setHideFlag(true);
				}
			}
			form.edit(true);
			RectF rect = form.getHistoryRect();

			final float offsetTop = rect.top * form.getScale();
			float offsetLet = rect.left * form.getScale();
			float offsetBottom = rect.bottom * form.getScale();

			float bigView = CWordLib.BigHeight;// 画布高度
			// Height in pixels of the Big-mode canvas, including its extra factor and a 35 dp
			// allowance.
			float bigY = DisplayUtilWordLib.convertDIP2PX(bigView
					* (Shape.FACTOR + 1) + 35);


			int scrollHeight = getHeight() - (int) bigY;

			// Area the state view limits drawing to: from the form's top down to its limit line,
			// shifted by gustart.
			final Rect rects = new Rect((int) offsetLet,
					(int) offsetTop + gustart,
					(int) (rect.right * form.getScale()),
					(int) (form.limitLineY() * form.getScale() + gustart));
			// 最大滚动到底部
			int maxScroll = rects.bottom
					- DisplayUtilWordLib.convertDIP2PX(CWordLib.BigHeight);
			if (maxScroll > scrollHeight) {
				scrollY(maxScroll - scrollHeight, gustart, false);
				getHandler().postDelayed(new Runnable() {

					@Override
					public void run() {
						rects.top = (int) offsetTop + getMtop();
						rects.bottom = (int) (form.limitLineY()
								* form.getScale() + getMtop());
						shapeStateView.setLimitRect(rects, getMtop());
						MuPDFView pageView = (MuPDFView) getDisplayedView();
						pageView.addHq(true, true);
					}
				}, 800);

			} else {
				shapeStateView.setLimitRect(rects, gustart);
			}
			// Line widths are multiplied by 5 unless FACTOR is already 5.
			float scaleS = Shape.FACTOR == 5 ? 1 : 5f;
			for (BaseForm signLine : signForm) {
				if (signLine instanceof SignDrawShape) {
					if (signLine.isNowFlag()) {
						SignDrawShape drawShape = (SignDrawShape) signLine;
						for (Shape shape : drawShape.getLines()) {
							SuperLine line = (SuperLine) shape;
							line.changeWidthScale(scaleS, true);
							line.resetPath();
							line.shapeSizeChange(true, form.getScale(),
									offsetLet, offsetBottom);
							// Reverses the conversion above. Sign strokes become type 0 and are
							// placed from the form's top, while draw strokes become type 1 and are
							// placed from its bottom.
							if ("sign".equals(drawShape.getType())) {
								line.setType(0);
								if (offsetTop != 0) {
									for (LinePointF pointF : line
											.getPoints()) {// 去掉校准部分
										pointF.y = pointF.y
												* form.getScale();
										pointF.x = pointF.x
												* form.getScale();
										pointF.y = pointF.y + offsetTop;
										pointF.x = pointF.x + offsetLet;
									}
								}
								shapes.addShape(line);
							} else {
								line.setType(1);
								for (LinePointF pointF : line.getPoints()) {
									pointF.y = pointF.y
											* form.getScale();
									pointF.x = pointF.x
											* form.getScale();
									pointF.y = pointF.y + offsetBottom;
									pointF.x = pointF.x + offsetLet;
								}
								shapes.addShape(line);
							}
						}
					}
				}
			}

			MuPDFView pageView = (MuPDFView) getDisplayedView();
			if (pageView != null) {
				pageView.showFormEdit(true, mMode);
				pageView.refershShapes();
				pageView.addHq(false, false);
			}
		}
	}

	/**
	 * Loads any missing page into the shape cache by parsing the context's JSON. It returns true
	 * when some page holds a component of type "true".
	 */
	public boolean existTrue(int pageCount) {
		for (int i = 0; i < pageCount; i++) {
			ShapesHistory shapes = ToolBox.getInstance().getShapeCache(hashId)
					.get(i);
			if (shapes == null) {
				shapes = TrueManager.shapeHistoryParser(getContext(),
						((AttachListener) getContext()).getTrueString(),
						((AttachListener) getContext()).getFormString(),
						i, hashId,
						((AttachListener) getContext()).getTaskType(), false);
				ToolBox.getInstance().getShapeCache(hashId)
						.put(i,shapes);
			}
			List<NativeComponent> component = shapes.getComponentShapes();
			for (NativeComponent c : component) {
				if ("true".equals(c.getType())) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public NativeComponent existTrue() {
		int pageIndex = 0;
		if (ToolBox.getInstance().getShapeCache(hashId)
				.get(pageIndex) != null) {

			List<NativeComponent> component = ToolBox.getInstance()
					.getShapeCache(hashId).get(pageIndex)
					.getComponentShapes();
			for (NativeComponent c : component) {
				if ("true".equals(c.getType())) {
					return c;
				}
			}
		}
		return null;
	}

	/**
	 * Adds to the given cached page but redraws the displayed page.
	 */
	public void drawFirstText(MoveText text, String hashid, int page) {
		ShapesHistory shapes = ToolBox.getInstance().getShapeCache(hashid)
				.get(page);
		if (shapes != null) {
			shapes.addShape(text);
			combineListener.refershUndoRedo(false);
			refershView(true, false);
		}
	}

	private void convertOnePage(String page) {
	}

	@Override
	public void setTmpSignId(String tmpSignId) {
		this.tmpSignId = tmpSignId;
	}

	/**
	 * Looks up a form at the point without the edit flag, then the media item inside it. Only a
	 * hit on a media item opens it.
	 */
	private boolean findMediaForm(float x, float y) {
		MuPDFView pageView = (MuPDFView) getDisplayedView();
		if (pageView != null) {
			EditRect form = pageView
					.findEditForm(x / getScale(), y / getScale(),tmpSignId,false);
			if (form == null) {
				return false;
			}
			SignDrawShape signRecord = (SignDrawShape) form
					.findMediaShape(x / getScale(), y / getScale());
			if (signRecord != null) {
				combineListener.showMediaForm(signRecord, form);
				return true;
			}
		}
		return false;
	}

	@Override
	public void addMedia(String path, String signId, EditRect rect, String userName) {
		// The media item replaces the form's sign draw and carries the user name, then the page
		// redraws with the form overlay shown.
		SignDrawShape draw = new SignDrawShape(path, signId, rect.getRect());
		rect.setSignDraw(draw);
		draw.setUsername(userName);
		MuPDFView pageView = (MuPDFView) getDisplayedView();
		if (pageView != null) {
			pageView.showFormEdit(true, mMode);
			pageView.refershShapes();
			pageView.addHq(false, false);
		}
	}

	@Override
	public void removeMedia(SignDrawShape draw, EditRect form) {
		MuPDFView pageView = (MuPDFView) getDisplayedView();
		if (pageView != null) {
			pageView.removeMedia(draw, form);

			// After the removal the form overlay is turned off, while addMedia turns it on.
			pageView.showFormEdit(false, mMode);
			pageView.refershShapes();
			pageView.addHq(false, false);
		}
	}

	@Override
	public void refershTrueForm() {
		MuPDFView pageView = (MuPDFView) getDisplayedView();
		if (pageView == null) {
			return;
		}
		// Shows the form overlay in FORM_EDIT mode whatever the current mode is.
		pageView.showFormEdit(true, Mode.FORM_EDIT);
		if (pageView.getDrawView() != null) {
			pageView.getDrawView().setVisibility(View.VISIBLE);
			pageView.endMove();
		}
		this.requestLayout();

	}

	@Override
	public void removeCheck(int width) {
		if (drawView != null) {
			// Forwards to the draw layer's scale listener, and only after some down or
			// showDistanct has set drawView.
			drawView.getScaleListener().removeCheck(width);
		}
	}

	@Override
    public void setBitmap(Bitmap currentbitmap) {
		hisBitmap = currentbitmap;
	}

	@Override
	public Bitmap getBitmap() {
		return hisBitmap;
	}

	public CombineListener getCombineListener() {
		return combineListener;
	}

	@Override
	public void setCombineListener(CombineListener combineListener) {
		this.combineListener = combineListener;
	}

	@Override
	public void setBigerRearListener(BigMoveListener bigerRearListener) {
		this.bigerRearListener = bigerRearListener;
	}

	@Override
	public void setPageChangeListener(PageChangeListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}

	@Override
	public void showDistanct() {
		// Does nothing during a pinch. Otherwise it shows and redraws the draw and history layers
		// of the displayed page.
		if (!isScale) {
			MuPDFView pageView = (MuPDFView) getDisplayedView();
			if (pageView != null) {
				drawView = pageView.getDrawView();
				if (drawView != null) {
					drawView.setVisibility(View.VISIBLE);
					drawView.invalidate();
				}
				View historyView = pageView.getHistoryView();
				if (historyView != null) {
					historyView.invalidate();
				}
			}
		}
	}

	@Override
	public void close() {
		// Recycles both bitmaps, including the one passed to setBitmap, so neither may be used
		// after close.
		super.close();
		if (drawBitmap != null) {
			drawBitmap.recycle();
			drawBitmap = null;
		}
		if (drawView != null) {
			drawView = null;
		}
		if (hisBitmap != null) {
			hisBitmap.recycle();
			hisBitmap = null;
		}
	}

	@Override
	public void cleanDraw() {
		MuPDFView pageView = (MuPDFView) getDisplayedView();
		ShapesHistory shapesHistory = getCurrentShapes();
		// Clears the history before the page view clears its drawing.
		shapesHistory.clearHistory();
		pageView.cleanDraw();

	}

	@Override
	public void autoMove() {
		if (isFormFlag()) {
			// Remembers the top, scrolls by the Big-mode canvas height through the scroll handler,
			// and after 200 ms reports how far the top moved.
			viewTop = getMtop();
			onScroll(null, null, 0, DisplayUtilWordLib.convertDIP2PXF(CWordLib.BigHeight));
			postDelayed(new Runnable() {
				@Override
				public void run() {
					int top = getMtop();
					bigerRearListener.scrollY(top - viewTop);
					refersh();
				}
			}, 200);
		}
	}

	@Override
	public void replaceImage(MoveImage image, MoveImage oldImage) {
		// Removes before adding, so the new image takes the old one's place at the end of the
		// list.
		ShapesHistory shapesHistory = getCurrentShapes();
		shapesHistory.removedShape(oldImage);
		shapesHistory.addShape(image);
		combineListener.refershUndoRedo(false);
		refershView(true, true);

	}

	public void refreshItem(NativeComponent c) {
		((MuPDFView) getDisplayedView()).refreshItem(c);
	}

	@Override
	public void refreshAll() {
		MuPDFView pageView = (MuPDFView) getDisplayedView();
		if(pageView != null){
			pageView.refreshAll();
		}
	}

	/**
	 * Finds page 0's component of type "true" and the process texts whose centres lie in it,
	 * ordered by sort. The top moves down past each text with sort ≤ indexPage. The texts after
	 * that point are pushed down by the height of the new sign. Returns the component and the
	 * sign's {left, top}, or null when there is no such page or component.
	 */
	public Object[] getSignPosition(int indexPage, String depName, String auhThName, float auth_content_sign) {
		if (ToolBox.getInstance().getShapeCache(hashId)
				.get(0) == null) {
			return null;
		}
		List<NativeComponent> component = ToolBox.getInstance()
				.getShapeCache(hashId).get(0).getComponentShapes();

		NativeComponent signCom = null;
		for (NativeComponent c : component) {
			if ("true".equals(c.getType())) {
				{
					signCom = c;
					break;
				}
			}
		}
		if(signCom == null){
			return  null;
		}
		Rect rect = signCom.Rect();
		int left = rect.left;
		int top = rect.top;

		List<MoveText> applyNames = new ArrayList<>();// 相交的签名文字
		for (ProcessShape process : ToolBox.getInstance().getShapeCache(hashId).get(0).getProcesses()) {
			for (Shape shape : process.getDatas()) {
				if (shape instanceof MoveText) {
					MoveText textShape = (MoveText) shape;
					int[] position = textShape.centerPosition();
					if (rect.contains(position[0], position[1])) {// 能覆盖到
						applyNames.add(textShape);
					}
				}
			}
		}

		if (applyNames.size() > 0) {
			sort(applyNames);
			int positionSort = 0;
			for (positionSort = 0; positionSort < applyNames
					.size(); positionSort++) {
				MoveText item = applyNames.get(positionSort);
				if (indexPage < item.getSort()) {
					break;
				}
				top = top + item.height();
			}
			Paint paint = ToolBox.getInstance().getTextPaint();
			int secondHeight = 0;
			int preHeight = 0;
			TextPaint textPaint = new TextPaint(paint);
			textPaint.setTextSize(auth_content_sign);
			if (!TextUtils.isEmpty(depName)) {
				// With spacing multiplier 0 and add equal to the text size, each department line
				// is exactly one text size tall. Example: two lines at size 30 give 60.
				StaticLayout secondLayout = new StaticLayout(
						depName, textPaint, rect.width(),
						Layout.Alignment.ALIGN_NORMAL, 0, auth_content_sign, true);
				secondHeight = secondLayout.getHeight();

			}
			StaticLayout firstLayout = new StaticLayout(
					auhThName, textPaint,
					(int) (MyApplication.getDispalyMetrics().widthPixels * Shape.FACTOR),
					Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
			preHeight = firstLayout.getHeight();
			// Sign height = name height + department height + 10 per 1024 px of screen width.
			// Example: 40 + 60 + 10 gives 110 at width 1024.
			preHeight = (int) (preHeight + secondHeight + MyApplication
					.getPointF().x * 10 / 1024);

			for (int k = positionSort; k < applyNames.size(); k++) {
				MoveText item = applyNames.get(k);
				item.setY(item.getRealY() + preHeight);
			}
			// Redraws only when some text was actually moved down.
			if (positionSort < applyNames.size()) {
				refreshAll();
			}

		}
		return new Object[] { signCom, new int[] { left, top } };
	}

	/**
	 * Ascending by sort. Texts with equal sort keep their relative order because Collections.sort
	 * is stable.
	 */
	private void sort(List<MoveText> applyNames) {
		Collections.sort(applyNames, new Comparator<MoveText>() {
			@Override
			public int compare(MoveText lhs, MoveText rhs) {
				return lhs.getSort() - rhs.getSort();
			}
		});
	}

	/**
	 * Moves past the texts whose sort is ≤ sortIndex. It returns left, the bottom of the last one
	 * passed, the index it stopped at, and the page of the last text it looked at, which is the
	 * breaking one when there is one.
	 */
	private int[] findPosition(List<MoveText> applyNames, int left, int top,
			int sortIndex, int indexPage) {
		if (applyNames.size() > 0) {
			sortByKey(applyNames);
		}
		int positionSort;
		for (positionSort = 0; positionSort < applyNames
				.size(); positionSort++) {
			MoveText item = applyNames.get(positionSort);
			indexPage = item.getPage();
			if (sortIndex < item.getSort()) {
				break;
			}
			top = (int) (item.getY() + item.height());
		}

		return new int[] { left, top, positionSort, indexPage };
	}

	/**
	 * Same ascending sort order as sort.
	 */
	private void sortByKey(List<MoveText> applyNames) {
		Collections.sort(applyNames, new Comparator<MoveText>() {
			@Override
			public int compare(MoveText lhs, MoveText rhs) {
				return lhs.getSort() - rhs.getSort();
			}
		});
	}

	@Override
	public boolean isNeedDeletePageUndo() {
		// Never asks for page undo history to be deleted.
		return false;
	}

}
