/*
 * Holds process-wide drawing and signing state as a lazily created singleton. The constructor
 * builds a set of Paint objects once, reading some colors and widths from saved preferences whose
 * keys are a tool name plus a suffix such as "_color" or "_width". changeTool picks the active
 * Tool and resets mode. setStrokeColor and setStrokeWidth update a paint and save the preference
 * under the current tool's name, so the next constructed instance starts from those values. Shape
 * caches are keyed by a flag string and created on demand. close drops one cache plus media and
 * process data, while clear empties every cache and discards the singleton, so the next
 * getInstance rebuilds everything from preferences.
 */
package cn.com.quarelor.word.tools;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.model.FileObjectWordLib;
import cn.com.quarelor.word.shapes.ShapesHistory;
import cn.com.quarelor.word.shapes.TrueFormShape;
import cn.com.quarelor.word.util.DisplayUtilWordLib;
import cn.com.quarelor.word.util.ShapeCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToolBox {
    public final static int TEXT_SIZE = 16;
    public final static int TEXT_SIZE_21 = 21;
    public static final int TEXT_RIGHT_MARGING = 40;
    private static ToolBox instance;

    /**
     * Shared bounds grown by compareRect, kept static so it outlives instances. The constructor
     * seeds only left and top, with screen width and height; right and bottom stay at whatever
     * they held. With a 1080x1920 screen and a fresh rect, compareRect(100, 200) yields left 100,
     * right 100, top 200, bottom 200.
     */
    public static RectF drawRectf = new RectF(0, 0, 0, 0);
    private Paint drawPaint;

    private Paint drawSelectedPaint;
    private Paint previewPaint;
    private Paint linePaint;
    private Paint selectPaint;
    private Paint selectContentPaint;
    private Paint textPaint;
    private Paint eraserPaint;
    /**
     * dottedLinePaint and formLinePaint are built from scratch. signPaint and signTextPaint are
     * copied from previewPaint and textPaint, so they carry those paints' settings except what the
     * constructor overrides.
     */
    private Paint dottedLinePaint, formLinePaint, signPaint, signTextPaint;

    public enum ToolName {
        LINE, TEXT, ERASER, RECT, TEXT_RECT
    }

    private Point mSize;

    /**
     * Set by the constructor's changeTool(LINE) call. From then on it is non-null unless
     * setCurrentTool passes null. The pen-width getters and setters and the stroke setters read
     * its name to build preference keys.
     */
    private Tool currentTool;

    /**
     * Reset to 0 by every changeTool call, including a ToolName that selects no tool.
     */
    private int mode;

    private boolean isAttach;// 是否是指定正文 true是指定正文，false是主正文

    private boolean isBackEdit;// 是否回写

    private boolean isFormSign;

    /**
     * One ShapeCache per clearFlag string. Entries come from getShapeCache or setShapeCache and
     * leave through close or clear.
     */
    private Map<String, ShapeCache> shapeCache = new HashMap<String, ShapeCache>();

    /**
     * Defaults to true; setSubmit turns it off only for the exact string "false".
     */
    private boolean submit = true;

    private String commentSign;// 意见签章
    private int textDate;   // 文字签章日期格式

    private List<TrueFormShape.BaseForm> tempForm; // 保留数据表单

    private String errorPicPath;

    private int trueFormPages = 0;

    private int pdfMode;

    private boolean noScale = true;// 是否可以缩放和平移

    private int signAlign = 0;
    // 对齐方式
    private Map<String, FileObjectWordLib> medias = new HashMap<String, FileObjectWordLib>(); // 正文的也保存在这里

    private int startPage = 0;// 开始显示的页码位置

    private boolean showSignFlag = true;// 是否显示签章界面
    private boolean isBlankSign = false;// 是否为空白签章
    private boolean trueFormFlag;// 是否是真表单
    private String formHeight; // 真表单头高度
    private String processId;
    /**
     * Built by setEmpList as userId to sort value, and set back to null by close.
     */
    private Map<String, Integer> empList;// 保存指定正文的环节
    private int formPages;// 保留原有正文页数
    private int copyPages;// 保存相同的页数（即原有文档不变的页数）
    private JSONObject pagesTrueJson; // 记录每一页的签章形状集合实体
    private int inputTypeTrue;
    private int typeTrue;

    private ShapesHistory shapesHistory;
    private float spacingmult;// 行距（专指痕迹控件）
    private String appName;// 应用系统标识
    private String userId;
    private String nodeId;
    private String font;
    private String isHiddenNode;// 当前环节是否为隐藏环节

    private FileObjectWordLib fileObject;
    private int drawHeight;
    private String sms;// 短信通知
    private int signProxy;// 代签
    /**
     * Creates the instance on first use and again after clear() has set it back to null. Each new
     * instance rereads display metrics and preferences.
     */
    public static ToolBox getInstance() {
        if (instance == null) {
            instance = new ToolBox();
        }
        return instance;
    }

    /**
     * MyApplication must already supply display metrics and a context, because both are read here.
     * drawPaint is fully configured first because several later paints are copies of it.
     */
    private ToolBox() {
        DisplayMetrics dispalyMetrics = MyApplication.getDispalyMetrics();
        drawRectf.left = dispalyMetrics.widthPixels;
        drawRectf.top = dispalyMetrics.heightPixels;

        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        drawPaint.setStyle(Paint.Style.STROKE);

        ToolName name = ToolName.LINE;
        // The enum's string form makes the key "LINE_color". A stored value must parse as an int,
        // or Integer.parseInt throws and construction fails.
        String prefs = DisplayUtilWordLib.getPrefs(name + "_color");
        drawPaint.setColor(TextUtils.isEmpty(prefs) ? MyApplication.getContext().getResources().getColor(android.R.color.black)
                : Integer.parseInt(prefs));
        // The default width works out to 2.0 * 1.2 = 2.4 when no "LINE_width" preference exists.
        drawPaint.setStrokeWidth(TextUtils.isEmpty(DisplayUtilWordLib.getPrefs(name + "_width")) ? 2.0f * 1.2f : Float.parseFloat(DisplayUtilWordLib.getPrefs(name + "_width")));
        drawPaint.setStrokeJoin(Paint.Join.BEVEL);
        drawPaint.setDither(true);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setFilterBitmap(true);
        drawPaint.setStrokeMiter(30f);

        // Runs before the copies below, so currentTool already exists when the constructor
        // finishes.
        changeTool(name);

        // The copy keeps drawPaint's preference-loaded width, cap and join; only the color
        // changes.
        drawSelectedPaint = new Paint(drawPaint);
        drawSelectedPaint.setColor(Color.parseColor("#7087CEFA"));

        // The copy gets a fixed width and a dash effect, so only antialias, style, cap and join
        // still come from drawPaint.
        previewPaint = new Paint(drawPaint);
        previewPaint.setColor(Color.DKGRAY);
        previewPaint.setStrokeWidth(5);
        previewPaint.setPathEffect(new DashPathEffect(new float[]{30, 30}, 1));

        linePaint = new Paint(drawPaint);
        linePaint.setColor(Color.DKGRAY);
        linePaint.setStrokeWidth(2);

        selectPaint = new Paint(drawPaint);
        selectPaint.setColor(Color.parseColor("#87CEFA"));
        selectPaint.setStrokeWidth(5);
        selectPaint.setPathEffect(new DashPathEffect(new float[]{30, 30}, 1));

        selectContentPaint = new Paint(drawPaint);
        selectContentPaint.setColor(Color.parseColor("#3087CEFA"));

        // The style is set to FILL after copying, so this paint fills shapes, unlike the
        // stroke-style paints copied from drawPaint.
        selectContentPaint.setStyle(Paint.Style.FILL);

        // ****************text paint ****************
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // The TEXT preferences use the keys "TEXT_color" and "TEXT_width". The stored width is
        // applied as the text size, with 18 as the default.
        name = ToolName.TEXT;
        String prefs1 = DisplayUtilWordLib.getPrefs(name + "_color");
        textPaint.setColor(TextUtils.isEmpty(prefs1) ? MyApplication.getContext().getResources().getColor(android.R.color.black)
                : Integer.parseInt(prefs1));
        textPaint.setTextSize(TextUtils.isEmpty(DisplayUtilWordLib.getPrefs(name + "_width")) ? 18f : Float.parseFloat(DisplayUtilWordLib.getPrefs(name + "_width")));
        textPaint.setStyle(Paint.Style.FILL);

        // ***************
        eraserPaint = new Paint();
        eraserPaint.setAntiAlias(true);
        eraserPaint.setDither(true);
        // Only "ERASER_width" is read, with 35 as the default. No color is set, so the paint keeps
        // its default opaque black, and DST_OUT uses that source alpha to remove destination
        // pixels under the stroke.
        name = ToolName.ERASER;
        eraserPaint.setStrokeWidth(TextUtils.isEmpty(DisplayUtilWordLib.getPrefs(name + "_width")) ? 35.0f : Float.parseFloat(DisplayUtilWordLib.getPrefs(name + "_width")));
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        eraserPaint.setStrokeCap(Paint.Cap.SQUARE);
        eraserPaint.setStyle(Paint.Style.STROKE);
        dottedLinePaint = new Paint();
        dottedLinePaint.setAntiAlias(true);
        dottedLinePaint.setStyle(Paint.Style.STROKE);
        dottedLinePaint.setColor(MyApplication.getContext().getResources().getColor(android.R.color.holo_red_dark));
        dottedLinePaint.setStrokeWidth(1.0f);
        dottedLinePaint.setStrokeJoin(Paint.Join.ROUND);
        dottedLinePaint.setDither(true);
        dottedLinePaint.setStrokeCap(Paint.Cap.ROUND);
        dottedLinePaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));

        formLinePaint = new Paint();
        formLinePaint.setAntiAlias(true);
        formLinePaint.setStyle(Paint.Style.STROKE);
        formLinePaint.setColor(MyApplication.getContext().getResources().getColor(android.R.color.black));
        formLinePaint.setStrokeWidth(2.0f);
        formLinePaint.setDither(true);

        // signPaint keeps previewPaint's dash effect but gets its own width and color.
        signPaint = new Paint(previewPaint);
        signPaint.setStrokeWidth(3);
        signPaint.setColor(MyApplication.getContext().getResources().getColor(android.R.color.holo_red_dark));
        // signTextPaint copies textPaint as it stands here, preference color included, then
        // overrides the color and the text size.
        signTextPaint = new Paint(textPaint);
        signTextPaint.setColor(Color.BLUE);
        signTextPaint.setTextSize(DisplayUtilWordLib.sp2px(10));

    }

    /**
     * Widens the shared drawRectf to include (x, y). Each side is checked on its own, so one call
     * can move both sides of an axis, e.g. the first point after seeding sets left and right.
     */
    public static void compareRect(float x, float y) {
        if (x < drawRectf.left) {
            drawRectf.left = x;
        }
        if (drawRectf.right < x) {
            drawRectf.right = x;
        }

        if (y < drawRectf.top) {
            drawRectf.top = y;
        }
        if (drawRectf.bottom < y) {
            drawRectf.bottom = y;
        }
    }

    /**
     * ERASER reuses LineTool and passes its own name, so preference keys become "ERASER_...".
     * TEXT_RECT matches no case, so the previous tool stays active while mode still drops to 0.
     */
    public void changeTool(ToolName name) {
        switch (name) {
            case LINE:
                currentTool = new LineTool(this, name);
                break;
            case TEXT:
                currentTool = new TextTool(this, name);
                break;
            case ERASER:
                currentTool = new LineTool(this, name);
                break;
            case RECT:
                currentTool = new RectangleTool(this, name);
                break;
            default:
                break;
        }
        setMode(0);
    }

    /**
     * 初始化各页签章数据
     */
    public void clear() {
        // Empties every cache without calling destory on them, then drops the singleton. The
        // static drawRectf is not reset, and the next getInstance builds a fresh object with
        // default field values.
        if (shapeCache != null) {
            shapeCache.clear();
        }
        instance = null;
    }

    // 初始化正文及签章等相关数据
    public void close(String clearFlag) {
        // Destroys and removes only the cache for clearFlag; caches under other flags remain. The
        // reset below covers media, processId, empList and the two page counts, and leaves every
        // other field as it was.
        if (shapeCache != null && shapeCache.containsKey(clearFlag)) {
            shapeCache.get(clearFlag).destory();
            shapeCache.remove(clearFlag);
        }
        ToolBox.getInstance().getMedias().clear();
        processId = null;
        empList = null;
        formPages = 0;
        copyPages = 0;
    }

    public String getAppName() {
        return appName;
    }

    public float getBigSuperPenWidth() {
        // Reads the key current tool name + "_BigSuperPenWidth", for example
        // "LINE_BigSuperPenWidth", and returns 3.0 when it is missing or empty.
        // setBigSuperPenWidth writes the same key as value + "", which parseFloat reads back.
        String prefs = DisplayUtilWordLib.getPrefs(currentTool.getName() + "_BigSuperPenWidth");
        return TextUtils.isEmpty(prefs) ? 3.0f
                : Float.parseFloat(prefs);

    }

    public String getCommentSign() {
        String date = null;
        // textDate 0, 1 and 2 pick specific formats; any other value falls back to
        // getCommentCurrentDateChinese. A null commentSign is concatenated as the text "null".
        if (getInstance().getTextDate() == 0) {
            date = DisplayUtilWordLib.getCommentCurrentDate();
        } else if (getInstance().getTextDate() == 1) {
            date = DisplayUtilWordLib.getCurrentDate();
        } else if (getInstance().getTextDate() == 2) {
            date = DisplayUtilWordLib.getCurrentDateSecond();
        } else {
            date = DisplayUtilWordLib.getCommentCurrentDateChinese();
        }
        return commentSign + date;
    }

    public int getCopyPages() {
        return copyPages;
    }

    public Tool getCurrentTool() {
        return currentTool;
    }

    public Paint getDottedLinePaint() {
        return dottedLinePaint;
    }

    public int getDrawHeight() {
        return drawHeight;
    }

    public Paint getDrawPaint() {
        return drawPaint;
    }

    public Paint getDrawSelectedPaint() {
        return drawSelectedPaint;
    }

    public Map<String, Integer> getEmpList() {
        return empList;
    }

    public Paint getEraserPaint() {
        return eraserPaint;
    }

    public String getErrorPicPath() {
        return errorPicPath;
    }

    public FileObjectWordLib getFileObject() {
        return fileObject;
    }

    public String getFont() {
        // Null and empty both fall back to the fixed default font name.
        return TextUtils.isEmpty(font) ? "仿宋_GB2312" : font;
    }

    public String getFormHeight() {
        return formHeight;
    }

    public Paint getFormLinePaint() {
        return formLinePaint;
    }


    public int getFormPages() {
        return formPages;
    }

    public int getInputTypeTrue() {
        return inputTypeTrue;
    }

    public String getIsHiddenNode() {
        return isHiddenNode;
    }

    public Paint getLinePaint() {
        return linePaint;
    }

    public Map<String, FileObjectWordLib> getMedias() {
        return medias;
    }

    public int getMode() {
        return mode;
    }

    public String getNodeId() {
        return nodeId;
    }

    public JSONObject getPagesTrueJson() {
        return pagesTrueJson;
    }

    public int getPdfMode() {
        return pdfMode;
    }

    public Paint getPrePaint() {
        return previewPaint;
    }

    public String getProcessId() {
        return processId;
    }


    public Paint getSelectContentPaint() {
        return selectContentPaint;
    }

    public Paint getSelectPaint() {
        return selectPaint;
    }

    /**
     * A missing flag gets a new empty ShapeCache that is stored before it is returned. This never
     * returns null, and repeated calls with one flag return the same object.
     */
    public ShapeCache getShapeCache(String clearFlag) {
        if (shapeCache.containsKey(clearFlag)) {
            return shapeCache.get(clearFlag);
        } else {
            ShapeCache ony = new ShapeCache();
            shapeCache.put(clearFlag, ony);
            return ony;
        }
    }

    public ShapesHistory getShapesHistory() {
        return shapesHistory;
    }

    public int getSignAlign() {
        return signAlign;
    }

    public Paint getSignPaint() {
        return signPaint;
    }

    public Paint getSignTextPaint() {
        return signTextPaint;
    }

    public Point getSize() {
        return mSize;
    }

    public String getSms() {
        return sms;
    }

    public float getSpacingmult() {
        return spacingmult;
    }

    public int getStartPage() {
        return startPage;
    }

    public boolean getSubmitFlag() {
        return submit;
    }

    public float getSuperPenWidth() {
        // Works like getBigSuperPenWidth with the separate suffix "_SuperPenWidth", so the two
        // widths are stored independently per tool.
        String prefs = DisplayUtilWordLib.getPrefs(currentTool.getName() + "_SuperPenWidth");
        return TextUtils.isEmpty(prefs) ? 3.0f
                : Float.parseFloat(prefs);
    }


    public List<TrueFormShape.BaseForm> getTempForm() {
        return tempForm;
    }

    public int getTextDate() {
        return textDate;
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    /**
     * Returns the field declared near the end of the class; it stays 0 until setTextSize is called
     * and is not linked to textPaint's size.
     */
    public int getTextSize() {
        return textSize;
    }


    public int getTrueFormPages() {
        return trueFormPages;
    }

    public int getTypeTrue() {
        return typeTrue;
    }


    public String getUserId() {
        return userId;
    }

    public boolean isBackEdit() {
        return isBackEdit;
    }

    public boolean isBlankSign() {
        return isBlankSign;
    }

    public boolean isNoScale() {
        return noScale;
    }

    public boolean isShowSignFlag() {
        return showSignFlag;
    }

    public boolean isTrueFormFlag() {
        // True only when the true-form flag is set and the attach flag is not. For example,
        // trueFormFlag true with isAttach true gives false.
        return trueFormFlag && !isAttach;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAttach(boolean isAttach) {
        this.isAttach = isAttach;
    }

    public void setBackEdit(boolean isBackEdit) {
        this.isBackEdit = isBackEdit;
    }

    public void setBigSuperPenWidth(float value) {
        DisplayUtilWordLib.putPrefs(currentTool.getName() + "_BigSuperPenWidth", value + "");
    }

    public void setBlankSign(boolean isBlankSign) {
        this.isBlankSign = isBlankSign;
    }

    public void setCommentSign(String commentSign) {
        this.commentSign = commentSign;
    }

    public void setCopyPages(int copyPages) {
        this.copyPages = copyPages;
    }


    public void setCurrentTool(Tool currentTool) {
        this.currentTool = currentTool;
    }

    public void setDrawHeight(int drawHeight) {
        this.drawHeight = drawHeight;
    }


    /**
     * Always replaces the map, so after any call getEmpList is non-null, and empty even for null
     * or empty input. A repeated userId keeps the sort of its last occurrence. If parsing fails
     * partway, entries read before the failure stay, and the error is only printed.
     */
    public void setEmpList(String empList) {
        this.empList = new HashMap<>();
        if (!TextUtils.isEmpty(empList)) {
            JSONArray empArray = null;
            try {
                empArray = new JSONArray(empList);
                for (int i = 0; i < empArray.length(); i++) {
                    JSONObject empObj = empArray.getJSONObject(i);
                    this.empList.put(empObj.getString("userId"), empObj.getInt("sort"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setErrorPicPath(String errorPicPath) {
        this.errorPicPath = errorPicPath;
    }

    public void setFileObject(FileObjectWordLib fileObject) {
        this.fileObject = fileObject;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setFormHeight(String formHeight) {
        this.formHeight = formHeight;
    }

    public void setFormPages(int formPages) {
        this.formPages = formPages;
    }

    public void setInputTypeTrue(int inputTypeTrue) {
        this.inputTypeTrue = inputTypeTrue;
    }

    public void setIsHiddenNode(String isHiddenNode) {
        this.isHiddenNode = isHiddenNode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setNoScale(boolean noScale) {
        this.noScale = noScale;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setPagesTrueJson(JSONObject pagesTrueJson) {
        this.pagesTrueJson = pagesTrueJson;
    }

    public void setPdfMode(int pdfMode) {
        this.pdfMode = pdfMode;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setShapeCache(String clearFlag, ShapeCache shapeCache) {
        // Replaces any cache already stored under clearFlag without calling destory on it.
        this.shapeCache.put(clearFlag, shapeCache);
    }


    public void setShapesHistory(ShapesHistory shapesHistory) {
        this.shapesHistory = shapesHistory;
    }

    public void setShowSignFlag(boolean showSignFlag) {
        this.showSignFlag = showSignFlag;
    }

    public void setSignAlign(int signAlign) {
        this.signAlign = signAlign;
    }

    public void setSignProxy(int signProxy) {
        this.signProxy = signProxy;
    }

    public void setSize(Point size) {
        mSize = size;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public void setSpacingmult(float spacingmult) {
        this.spacingmult = spacingmult;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    /**
     * 设置字体色
     *
     * @param color
     */
    public void setStrokeColor(int color) {
        // textPaint changes when TEXT is active, otherwise drawPaint; the preference is saved
        // under the current tool's name.
        // With TEXT active it becomes "TEXT_color", which the constructor applies to textPaint,
        // not drawPaint.
        if (ToolName.TEXT.name().equals(currentTool.getName() + "")) {
            textPaint.setColor(color);
        } else {
            drawPaint.setColor(color);
        }
        DisplayUtilWordLib.putPrefs(currentTool.getName() + "_color", color + "");

    }

    /**
     * 设置线宽
     *
     * @param width
     */
    public void setStrokeWidth(float width) {
        // drawPaint changes whatever tool is active, but the key follows the current tool. With
        // TEXT active the value is saved as "TEXT_width", which the next constructor applies to
        // textPaint's text size.
        drawPaint.setStrokeWidth(width);
        DisplayUtilWordLib.putPrefs(currentTool.getName() + "_width", width + "");
    }


    public void setSubmit(String submit) {

        // Only the exact lowercase "false" disables submit; null, "FALSE" and every other value
        // enable it.
        if ("false".equals(submit)) {
            this.submit = false;
        } else {
            this.submit = true;
        }
    }

    public void setSuperPenWidth(float value) {
        DisplayUtilWordLib.putPrefs(currentTool.getName() + "_SuperPenWidth", value + "");
    }

    public void setTempForm(List<TrueFormShape.BaseForm> tempForm) {
        // The list held before is cleared in place, so any other holder of it sees it empty.
        // Passing the list already held therefore leaves it empty.
        if (this.tempForm != null) {
            this.tempForm.clear();
            this.tempForm = null;
        }
        this.tempForm = tempForm;
    }

    public void setTextDate(int textDate) {
        this.textDate = textDate;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTrueFormFlag(boolean trueFormFlag) {
        this.trueFormFlag = trueFormFlag;
    }

    public void setTrueFormPages(int trueFormPages) {
        this.trueFormPages = trueFormPages;
    }

    public void setTypeTrue(int typeTrue) {
        this.typeTrue = typeTrue;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Declared after the methods, but it is an ordinary instance field that defaults to 0.
     */
    private int textSize;

    /**
     * Getter for the value stored by setSignProxy; unlike the other getters, its name has no "get"
     * prefix.
     */
    public int signProxy() {
        return signProxy;
    }

}
