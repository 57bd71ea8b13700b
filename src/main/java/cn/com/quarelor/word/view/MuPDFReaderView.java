/*
 * Hosts the document pages and routes every touch, scale and tap gesture by the current Mode
 * (Viewing, FORM_EDIT, Drawing, Big, SELECT, CLICK) to the displayed MuPDFView, its draw view, its
 * moving draw view, or the combine, big-move and page-change listeners. onDown must run first in
 * each gesture: it caches drawView, movingDrawView, viewLeft, viewTop and viewScale, which
 * onScroll, onTouchMove and onTouchUp then use to turn screen points into unscaled page points.
 * isScale is raised by onScaleBegin and lowered at the end of onTouchUp, and drawing is held off
 * while it is set. Shape edits (text, images, records, undo/redo) go through the ShapesHistory of
 * the displayed page. handleShape converts handwriting between page strokes and the sign/draw
 * shapes stored in a form. The listeners are set through setters and used by the gesture handlers
 * without null checks, so they must be set before touches arrive.
 */
package cn.com.quarelor.word.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import cn.com.quarelor.word.shapes.Oval;
import cn.com.quarelor.word.shapes.Rectangle;
import cn.com.quarelor.word.shapes.Shape;
import cn.com.quarelor.word.shapes.ShapesHistory;
import cn.com.quarelor.word.shapes.SignDrawShape;
import cn.com.quarelor.word.shapes.StraightLine;
import cn.com.quarelor.word.shapes.SuperLine;
import cn.com.quarelor.word.shapes.TextShape;
import cn.com.quarelor.word.shapes.TrueFormShape.BaseForm;
import cn.com.quarelor.word.shapes.TrueFormShape.EditRect;
import cn.com.quarelor.word.tools.TextTool;
import cn.com.quarelor.word.tools.ToolBox;
import cn.com.quarelor.word.tools.ToolBox.ToolName;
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

public class MuPDFReaderView extends ReaderView implements ReaderViewListener {
    @SuppressWarnings("unused")
    private static final String TAG = "MuPDFReaderView";
    /**
     * Reset to true by every changeViewModel call and set to false only when Drawing mode is
     * entered while ToolBox reports no-scale. While false, onScaleBegin, onScale and onScaleEnd do
     * no scaling.
     */
    private boolean scaleMode=true;
    private Context mContext;
    /**
     * Set to false in onDown and to true at the start of onTouchUp, so it reads true only between
     * the end of one gesture and the next down.
     */
    private boolean upFlag;
    private BigMoveListener bigerRearListener;
    private CombineListener combineListener;
    /**
     * Top of the displayed page in view pixels, captured in onDown, getSourceXY and autoMove.
     * getPaddingTop returns this value, so "(y - getPaddingTop()) / viewScale" converts a touch y
     * to an unscaled page y.
     */
    private int viewTop;
    private int viewLeft;
    /**
     * Draw view of the page that was displayed at the last onDown or showDistanct. removeCheck,
     * onTouchMove and onScroll use this cached reference rather than fetching it again.
     */
    private DistinctView drawView;
    private MovingDistinctView movingDrawView;
    private PageChangeListener pageChangeListener;
    /**
     * Reused for every draw bitmap: checkDrawCanvas points it at drawBitmap whenever that bitmap
     * is replaced.
     */
    private Canvas drawCanvas=new Canvas();
    private float lastScrollX=0;
    /**
     * True from a pinch start that passes the guards in onScaleBegin until the next onTouchUp.
     * While set, taps are ignored, drawing moves and ups are not forwarded, and showDistanct does
     * nothing.
     */
    private boolean isScale;
    private float lastScrollY=0;
    /**
     * Last page top sent to bigerRearListener.move in Big mode, so that move is reported only when
     * the top actually changes.
     */
    private int lastTop=0;
    private String tmpSignId;
    /**
     * Holds the x and y of the latest down event at indices 0 and 1.
     */
    private float[] values;
    /**
     * Set in onTouchUp when the combine overlay was showing and was combined. onSingleTapConfirmed
     * then skips showing the bar for that same tap.
     */
    private boolean hadCombine;
    // 放大的比例
    private float viewScale;
    // 手写板绘图使用
    private Bitmap drawBitmap;
    private Bitmap hisBitmap;
    // 边距，以像素计
    private int tapPageMargin;
    
    /**
     * Screen coordinates of the last down in Drawing mode. onTouchUp uses them as one corner of
     * the text box the user dragged.
     */
    private int downX;
    private int downY;

    /**
     * tapPageMargin starts at the horizontal dpi, is raised to at least 100, then capped at a
     * fifth of the screen width; the cap wins. For example, xdpi 320 on a 1080-pixel-wide screen
     * gives min(320, 216) = 216. xdpi 80 on a 400-pixel screen is raised to 100 and then capped to
     * 80.
     */
    public MuPDFReaderView(Context context) {
        super(context);
        mContext = context;
        mMode = Mode.Viewing;
        MyApplication.setmMode(mMode);
        DisplayMetrics dispalyMetrics = MyApplication.getDispalyMetrics();
        tapPageMargin = (int) dispalyMetrics.xdpi;
        if (tapPageMargin < 100)
            tapPageMargin = 100;
        if (tapPageMargin > dispalyMetrics.widthPixels / 5)
            tapPageMargin = dispalyMetrics.widthPixels / 5;
        values = new float[2];
    }

    /**
     * Sets up the same fields as the one-argument constructor. It does not call
     * MyApplication.setmMode, so the application-wide mode is left as it was.
     */
    public MuPDFReaderView(Context context, AttributeSet set) {
        super(context, set);
        mContext = context;
        mMode = Mode.Viewing;
        DisplayMetrics dispalyMetrics = MyApplication.getDispalyMetrics();
        tapPageMargin = (int) dispalyMetrics.xdpi;
        if (tapPageMargin < 100)
            tapPageMargin = 100;
        if (tapPageMargin > dispalyMetrics.widthPixels / 5)
            tapPageMargin = dispalyMetrics.widthPixels / 5;
        values = new float[2];
    }

    @Override
    public Shape getCopy(Shape shape,String userId) throws Exception {
        float scale = MyApplication.getPointF().x / 1024;
        JsonFactory jsonFactory = new JsonFactory();
        StringWriter writer = new StringWriter();
        JsonGenerator jg = jsonFactory.createJsonGenerator(writer);
        shape.obj2Json(jg);
        jg.close();
        writer.close();
        JSONObject json = new JSONObject(writer.toString());
        String type = json.getString("type");
        Shape shape_ = null;
        if ("line".equals(type)) {
            shape_ = new SuperLine(json, scale, false);
        } else if ("image".equals(type)) {
            shape_ = new MoveImage(json, scale,hashId);
        } else if ("text".equals(type)) {
            MoveText text = new MoveText(json, scale, scale,0);
            // Copied text gets a "userId time" comment unless the file object's mode is 2 or 6.
            if (!((ToolBox.getInstance().getFileObject().getMode()==2)
                || ToolBox.getInstance().getFileObject().getMode()==6)) {
                text.setComment(userId+" " + text.getTime());
            }
            shape_ = text;
        } else if ("straight".equals(type) || "arrow".equals(type)) {
            shape_ = new StraightLine(json, scale);
        } else if ("rect".equals(type)) {
            shape_ = new Rectangle(json, scale);
        } else if ("circle".equals(type) || "oval".equals(type)) {
            shape_ = new Oval(json, scale);
        }
        return shape_;
    }

    @Override
    public NativeComponent existTrue() {
        ShapesHistory mShape = ToolBox.getInstance().getShapeCache(hashId).get(0);
        if (mShape != null) {
            for (NativeComponent move : mShape.getComponentShapes()) {
                if ("true".equals(move.getType())) {
                    return move;
                }
            }
        }
        return null;
    }

    @Override
    public void onLongPress(final MotionEvent e) {
        float x = e.getX() - getDisplayedView().getLeft();
        float y = e.getY() - getMTop((MuPDFView) getDisplayedView());
        x /= getScale();
        y /= getScale(); // 缩放前的坐标
        ShapesHistory currentShapes = getCurrentShapes();
        for (Shape bs : currentShapes.getShapes()) {
            if (bs instanceof MoveText && !bs.isErased()) {
                MoveText shape = (MoveText) bs;
                if (shape.contains(x, y)) {
                    ClipData cd = ClipData.newPlainText("text", shape.getText());
                    // 将ClipData内容放到系统剪贴板里。
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(cd);
                    Toast.makeText(mContext,R.string.word_copy,Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        // Texts inside workflow processes are checked for erasure here, unlike the free shapes
        // above.
        for (ProcessShape shape : currentShapes.getProcesses()) {
            for (Shape move : shape.getDatas()) {
                if (move instanceof MoveText) {
                    if (move.contains(x, y)) {
                        ClipData cd = ClipData.newPlainText("text", ((MoveText) move).getText());
                        // 将ClipData内容放到系统剪贴板里。
                        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(cd);
                        Toast.makeText(mContext,R.string.word_copy,Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }
    }

    // 从最上层开始查找被点击的图片
    private void findImage(float xF,float yF) {
        List<MoveImage> images = getCurrentShapes().getImageShapes();
        for (int i = images.size() - 1; i >= 0; i--) {
            MoveImage move = images.get(i);
            if (move.contains(xF, yF)) {
                combineListener.showMoveView(move);// 显示缩放移动界面
                break;
            }
        }
    }

    /**
     * Receives page-relative view pixels that are not divided by the scale. The first component
     * containing the point opens its operation dialog, and true stops the tap from being handled
     * further.
     */
    private boolean findComponent(float x, float y) {
        ShapesHistory currentShapes = getCurrentShapes();
        for (NativeComponent native_ : currentShapes.getComponentShapes()) {
            if (native_.contains(x, y)) {

                native_.showOperateDialog(mContext, this);
                return true;
            }
        }
        return false;
    }

    /**
     * Takes page-relative view pixels and divides them by the scale here. A hit text is removed
     * from the history before the page is redrawn, so the editor opened by showEidtText stands in
     * for it until the edit is committed. Only the first matching text is handled.
     */
    private boolean findText(float xF,float yF) {
        xF /= getScale();
        yF /= getScale(); // 缩放前的坐标
        ShapesHistory currentShapes = getCurrentShapes();
        for (Shape bs : currentShapes.getShapes()) {
            if (!bs.isErased() && bs instanceof MoveText) {
                MoveText shape = (MoveText) bs;
                // When the application name contains this fixed substring, a hit on a text's
                // comment area is tested before its body. That hit opens the editor with the
                // comment flag set to true.
                if (ToolBox.getInstance().getAppName().contains("市委")) {
                    if(shape.containComment(xF,yF)) {
                        MuPDFView displayedView = (MuPDFView) getDisplayedView();
                        combineListener.showEidtText(shape, getDisplayedView().getLeft(),
                            getMTop((MuPDFView) getDisplayedView()),true);
                        currentShapes.removedShape(bs);
                        displayedView.getDrawView().refersh();
                        displayedView.refershShapes();
                        return true;
                    }
                }
                if (shape.contains(xF, yF)) {
                    MuPDFView displayedView = (MuPDFView) getDisplayedView();
                    combineListener.showEidtText(shape, getDisplayedView().getLeft(),
                            getMTop((MuPDFView) getDisplayedView()),false);
                    currentShapes.removedShape(bs);
                    displayedView.getDrawView().refersh();
                    displayedView.refershShapes();
                    return true;
                }
            }
        }
            return false;
    }

    @Override
    public void refreshAll() {
        // Does nothing when no page is displayed.
        MuPDFView mv = (MuPDFView) getDisplayedView();
        if (mv != null)
            mv.refreshAll();
    }

    public void refreshItem(NativeComponent temp) {
        ((MuPDFView) getDisplayedView()).refreshItem(temp);
    }

    @Override
    public void removeCheck(int sort) {
        if (drawView != null) {
            drawView.getScaleListener().removeCheck(sort);
        }
    }

    @Override
    public void showDistanct() {
        if (isScale) {
            return;
        }
        MuPDFView mView = (MuPDFView) getDisplayedView();
        if (mView != null) {
            drawView = mView.getDrawView();
            if (drawView != null) {
                drawView.setVisibility(View.VISIBLE);
                drawView.invalidate();
            }
            View his = mView.getHistoryView();
            if (his != null) {
                his.invalidate();
            }
            System.out.println(mView.getMTop() + "-------------");
        }
    }

    @Override
    public void drawImage(MoveImage temp) {
        ShapesHistory currentShapes = getCurrentShapes();
        currentShapes.addShape(temp);
        combineListener.refershUndoRedo(false);
        refershView(true,false);
    }

    @Override
    public void drawText(final MoveText text) {
        ShapesHistory currentShapes = getCurrentShapes();
        if (currentShapes != null) {
            currentShapes.addShape(text);
            combineListener.refershUndoRedo(false);
            refershView(true,false);
        }
    }

    @Override
    public void refershView(boolean isPast,boolean forceMake) {
        MuPDFView mv = (MuPDFView) getDisplayedView();
        mv.refershView(isPast,forceMake);
    }

    /**
     * Scrolls relative to the current page top, passing true as the third flag.
     */
    public void enterScroll(int scrollY) {
        scrollY(scrollY, getMtop(), true);
    }

    @Override
    public boolean disenableRedo() {
        MuPDFView temp = (MuPDFView) getDisplayedView();
        if (temp != null) {
            return getCurrentShapes().disenableRedo();
        }
        return false;
    }

    @Override
    public Bitmap[] currentBackgroundBitmap() {
        MuPDFView mupdfView = (MuPDFView) getDisplayedView();
        return mupdfView.backgroundBitmap();
    }

    /**
     * Always passes Mode.FORM_EDIT to showFormEdit, whatever the current mMode is. The parameter
     * only controls whether the form is shown.
     */
    public void toRefersh(boolean isFormFlag) {
        MuPDFView mupdfView = (MuPDFView) getDisplayedView();
        if (mupdfView == null)
            return;
        requestLayout();
        mupdfView.showFormEdit(isFormFlag,Mode.FORM_EDIT);
        if (mupdfView.getDrawView()!=null) {
            mupdfView.endMove();
        }
    }

    @Override
    public int getPaddingTop() {
        return viewTop;
    }

    @Override
    public void autoMove() {
        if (isFormFlag()) {
            viewTop = getMtop();
            onScroll(null, null, 0, DisplayUtilWordLib.convertDIP2PXF(CWordLib.BigHeight));
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    final int mtop = getMtop();
                    bigerRearListener.scrollY(mtop - viewTop);
                    refersh();
                }
            }, 200);
        }
    }

    @Override
    public boolean isNeedDeletePageUndo() {
        return false;
    }

    @Override
    public void bigLayoutEnd() {
        postDelayed(new Runnable() {

            @Override
            public void run() {
                bigerRearListener.endMove(getMtop(), getDisplayedView().getLeft());
            }
        }, 500);
    }

    @Override
    public void addMedia(String strPath,String type,EditRect view,String userName) {
        SignDrawShape media = new SignDrawShape(strPath,type,view.getRect());
        view.setSignDraw(media);
        media.setUsername(userName);
        MuPDFView mupdfView = (MuPDFView) getDisplayedView();
        if (mupdfView != null) {
            mupdfView.showFormEdit(true,mMode);
            mupdfView.refershShapes();
            mupdfView.addHq(false, false);
        }
    }

    @Override
    public void removeMedia(SignDrawShape media,EditRect view) {
        MuPDFView mupdfView = (MuPDFView) getDisplayedView();
        if (mupdfView != null) {
            mupdfView.removeMedia(media, view);
            mupdfView.showFormEdit(false,mMode);
            mupdfView.refershShapes();
            mupdfView.addHq(false, false);
        }
    }

    @Override
    public boolean undo() {
        MuPDFView temp = (MuPDFView) getDisplayedView();
        if (temp != null) {
            boolean canUndo = getCurrentShapes().unDo();
            temp.getDrawView().refersh();
            temp.refershShapes();
            return canUndo;
        }
        return false;
    }

    @Override
    public boolean reDo() {
        MuPDFView temp = (MuPDFView) getDisplayedView();
        if (temp != null) {
            boolean canUndo = getCurrentShapes().reDo();
            temp.getDrawView().refersh();
            temp.refershShapes();
            return canUndo;
        }
        return false;
    }

    @Override
    public boolean disenableUndo() {
        MuPDFView temp = (MuPDFView) getDisplayedView();
        if (temp != null) {
            return getCurrentShapes().disenableUndo();
        }
        return false;
    }

    @Override
    public boolean undoMove() {
        MuPDFView temp = (MuPDFView) getDisplayedView();
        if (temp != null && temp.getMovingDrawView().getVisibility() == View.VISIBLE) {
            return temp.getMovingDrawView().undoMove(hashId);
        }
        return false;
    }

    @Override
    public void cleanDraw() {
        MuPDFView temp = (MuPDFView) getDisplayedView();
        ShapesHistory his = getCurrentShapes();
        his.clearHistory();
        temp.cleanDraw();
    }

    @Override
    public ShapesHistory getCurrentShapes() {
        MuPDFView mupdfView = (MuPDFView) getDisplayedView();
        if (mupdfView != null) {
            return mupdfView.currentShapes();
        }
        return null;
    }
    
    @Override
    protected void changePage(int index) {
        pageChangeListener.change(index + 1);
    }

    @Override
    public void close() {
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
    public void changeViewModel(final Mode mode) {
        MyApplication.setmMode(mode); // 设置模式
        MuPDFView mupdfView = (MuPDFView) getDisplayedView();
        if (mupdfView == null)
            return;
        scaleMode=true;
        if (mode == Mode.FORM_EDIT) {
            // 表单编辑
            mupdfView.showFormEdit(true,mode);
            if (mupdfView.getDrawView() != null) {
                mupdfView.getDrawView().setVisibility(View.VISIBLE);
            }
            mupdfView.endMove(true);
            mupdfView.addHq(true, true);
            // In form mode, scrolls to the signature form for tmpSignId when its top falls below
            // the visible area. For example, form y 400 plus top 50 at scale 1.5 gives 675, and
            // the view scrolls if page top + 675 exceeds the page height.
            if (isFormFlag()) {
                EditRect signRect = mupdfView.findEditForm(-1, -1, tmpSignId,true);
                if (signRect != null) {
                    float top = (signRect.getForm().getY() + signRect.getForm().top) * signRect.getScale();
                    if (getMtop() + top > getDisplayedView().getHeight()) {
                        scrollY(top, getMtop(), true);
                    }
                }
            }
        } else {
            combineListener.hideEditForm();
            this.requestLayout();
            if (mode == Mode.Big) {
                if (!isFormFlag()) {
                    mupdfView.showFormEdit(false,mode);
                }
                mupdfView.readyMove();
                // The page is prepared for moving at once, but addHq(false, false) waits 500 ms,
                // presumably until layout is done.
                Handler handler = getHandler();
                handler.postDelayed(new Runnable() {
                    
                    @Override
                    public void run() {
                        mupdfView.addHq(false, false);
                    }
                }, 500);
                setEnableBigFirst();
            } else if (mode == Mode.Drawing) {
                if (ToolBox.getInstance().isNoScale()) {
                    scaleMode=false;
                }
                mupdfView.showFormEdit(false,mode);
                if (mupdfView.getDrawView() != null) {
                    mupdfView.getDrawView().setVisibility(View.VISIBLE);
                    mupdfView.endMove();// 结束
                }
            }else {
                mupdfView.showFormEdit(false,mode);
                if (mupdfView.getDrawView() != null) {
                    mupdfView.getDrawView().setVisibility(View.VISIBLE);
                    mupdfView.endMove();// 结束
                }
            }
        }
        // Leaving Big mode sets BIG_SCALE to true, which onScaleBegin and onScale need in order to
        // allow pinching in Big mode. After 500 ms the displayed page's draw view is shown again
        // and its move is ended.
        if (mMode == Mode.Big && mode != Mode.Big) {
            BIG_SCALE = true;
            Handler handler = getHandler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MuPDFView mupdfView = (MuPDFView) getDisplayedView();
                    if (mupdfView != null && mupdfView.getDrawView() != null) {
                        mupdfView.getDrawView().setVisibility(View.VISIBLE);
                        mupdfView.endMove();// 结束
                    }
                }
            }, 500);
        }

        mMode = mode;
    }

    @Override
    protected void onUnsettle(View view) {
        ((MuPDFView) view).removeHq();
    }

    @Override
    protected void onChildSetup(int i, View view) {

    }

    @Override
    protected void onSettle(View view) {

        if (mMode == Mode.Big) {
            ((MuPDFView) view).addHq(true,true);
        }
        if (mMode == Mode.SELECT)
            return;
        if (mMode == Mode.Viewing || mMode == Mode.FORM_EDIT) {
            if (isFormFlag()) {
                ((MuPDFView) view).addHq(true, true);
            }else {
                ((MuPDFView) view).addHq(true, false);
            }
        }else {
            ((MuPDFView) view).addHq(false, false);
            ((MuPDFView) view).getDrawView().setDrawMode(false);             
        }
    }

    @Override
    public void refershUndoRedo(boolean hasSave) {
        combineListener.refershUndoRedo(false);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        values[0]=event.getX();
        values[1]=event.getY();
        lastScrollX = 0;
        lastScrollY = 0;
        upFlag = false;
        if (mMode == Mode.SELECT) {
            findImage((event.getX() - getDisplayedView().getLeft()) / getScale(),
                    (event.getY() - getMTop((MuPDFView) getDisplayedView())) / getScale());
            return true;
        }
        MuPDFView pageView = (MuPDFView) getDisplayedView();
        if (pageView == null)
            return true;
        drawView = pageView.getDrawView();
        if (drawView == null) {
            return true;
        }
        checkDrawCanvas();
        viewLeft = getDisplayedView().getLeft();
        viewTop = pageView.getMTop();
        if (mMode == Mode.Drawing) {
            drawView.setDrawMode(true);
            float x = event.getX();
            float y = event.getY();
            viewScale = pageView.getScale();
            movingDrawView = pageView.getMovingDrawView();
            downX=(int) event.getX();
            downY=(int) event.getY();
            if(ToolName.TEXT==ToolBox.getInstance().getCurrentTool().getName()||
                    ToolName.RECT==ToolBox.getInstance().getCurrentTool().getName()){
                downX=(int) event.getX();
                downY=(int) event.getY();
            }
            // With the draw view visible, a selected shape has a resize handle centred on its
            // bottom-right corner that is 40 dp wide before scaling. If 40 dp is 80 px and
            // viewScale is 2, the handle spans ±20 page units. The handle is tested before the
            // body, so a press on the corner resizes instead of moving.
            if (drawView.getVisibility() == View.VISIBLE) {
                RectF hitRect = new RectF();
                hitRect.left = (drawView.getSelectShapeSize().right - DisplayUtilWordLib.convertDIP2PX(40) / 2 / viewScale);
                hitRect.top = (drawView.getSelectShapeSize().bottom - DisplayUtilWordLib.convertDIP2PX(40) / 2 / viewScale);
                hitRect.right = (drawView.getSelectShapeSize().right + DisplayUtilWordLib.convertDIP2PX(40) / 2 / viewScale);
                hitRect.bottom = (drawView.getSelectShapeSize().bottom + DisplayUtilWordLib.convertDIP2PX(40) / 2 / viewScale);
                if (!drawView.getSelectShapeSize().isEmpty() && !hitRect.isEmpty()) {
                    if (hitRect.contains((downX - viewLeft) / viewScale, (downY - viewTop) / viewScale)) { // 缩放
                        pageView.readyEditMove();
                        movingDrawView.setScale(true);
                        movingDrawView.touchDown(downX, downY - getViewPadding(), (downX - viewLeft) / viewScale, (downY - getPaddingTop()) / viewScale);
                        return true;
                    }
                }
                if (drawView.getSelectShapeSize().contains((downX - viewLeft) / viewScale, (downY - viewTop) / viewScale)) { // 移动
                    pageView.readyEditMove();
                    movingDrawView.touchDown(downX, downY - getViewPadding(), (downX - viewLeft) / viewScale, (downY - getPaddingTop()) / viewScale);
                    return true;
                }
            } else if (movingDrawView.getVisibility() == View.VISIBLE) {
                // 判断是否缩放操作
                RectF hitRect = new RectF();
                hitRect.left = (movingDrawView.getSelectShapeSize().right - DisplayUtilWordLib.convertDIP2PX(40) / 2 / viewScale);
                hitRect.top = (movingDrawView.getSelectShapeSize().bottom - DisplayUtilWordLib.convertDIP2PX(40) / 2 / viewScale);
                hitRect.right = (movingDrawView.getSelectShapeSize().right + DisplayUtilWordLib.convertDIP2PX(40) / 2 / viewScale);
                hitRect.bottom = (movingDrawView.getSelectShapeSize().bottom + DisplayUtilWordLib.convertDIP2PX(40) / 2 / viewScale);
                if (!hitRect.isEmpty()) {
                    if (hitRect.contains((downX - viewLeft) / viewScale, (downY - viewTop) / viewScale)) { // 缩放
                        movingDrawView.setScale(true);
                        movingDrawView.touchDown(downX, downY - getViewPadding(), (downX - viewLeft) / viewScale, (downY - getPaddingTop()) / viewScale);
                        return true;
                    }
                }
                if (!movingDrawView.getSelectShapeSize().contains((downX - viewLeft) / viewScale, (downY - viewTop) / viewScale)) { // 不在移动操作里面
                    pageView.endEditMove();
                    drawView.setDrawMode(true);
                    drawView.touchDown(x, y - getViewPadding(), (x - viewLeft) / viewScale, (y - getPaddingTop()) / viewScale);
                    return true;
                }
                if (movingDrawView.getSelectShapeSize().contains((downX - viewLeft) / viewScale, (downY - viewTop) / viewScale)) { // 移动
                    movingDrawView.touchDown(downX, downY - getViewPadding(), (downX - viewLeft) / viewScale, (downY - getPaddingTop()) / viewScale);
                    return true;
                }
            }
            // Default drawing path: the stroke starts at the raw screen point and at the unscaled
            // page point.
            drawView.touchDown(x, y - getViewPadding(), (x - viewLeft) / viewScale, (y - getPaddingTop()) / viewScale);
            return true;
        }
        // Big mode starts the page's own drag and the listener's move without calling
        // super.onDown.
        if (mMode == Mode.Big) {
            drawView.setDrawMode(false);
            pageView.touchDown();
            bigerRearListener.readyMove();
            return true;
        }
        if (drawView == null) {
            return true;
        }
        drawView.setDrawMode(false);
        pageView.touchDown();
        return super.onDown(event);
    }

    @Override
    public boolean onTouchMove(MotionEvent e) {
        if (mMode == Mode.Drawing && !isScale) {
            if (combineListener.showImage()) {
                return true;
            }
            float x = e.getX();
            float y = e.getY();
            // 操作型绘图
            if (ToolName.RECT==ToolBox.getInstance().getCurrentTool().getName() && View.GONE == drawView.getVisibility()) {
                movingDrawView.touchMove(x - viewLeft, y - getViewPadding(), (x - viewLeft) / viewScale, (y - getPaddingTop()) / viewScale);
            }
            return true;
        }
        return super.onTouchMove(e);
    }

    @Override
    public boolean onTouchUp(MotionEvent e) {
        upFlag = true;
        if (mMode == Mode.SELECT)
            return true;
        hadCombine = false;
        if (combineListener.isShowing()) {
            hadCombine = true;
            combineListener.combine();
        }
        MuPDFView pageView = (MuPDFView) getDisplayedView();
        if (mMode == Mode.Drawing && !isScale) {
            float x = e.getX();
            float y = e.getY();
            if (ToolName.RECT==ToolBox.getInstance().getCurrentTool().getName()
                            && View.GONE == drawView.getVisibility()) {// 可操作
                movingDrawView.touchUp(x, y - getViewPadding(), (x - viewLeft) / viewScale, (y - getPaddingTop()) / viewScale);
            } else {
                // touchUp reports whether the eraser removed anything. Only then is the page
                // redrawn with forceMake true. Any other release takes the lighter
                // pageView.touchUp path.
                boolean hadEraser = drawView.touchUp(x, y - getViewPadding(), (x - viewLeft) / viewScale, (y - getPaddingTop()) / viewScale);
                if (ToolName.ERASER==ToolBox.getInstance().getCurrentTool().getName()&&hadEraser) {
                    pageView.refershView(true,true);
                }else {
                    pageView.touchUp();
                }
            }

            // With the text tool, a release over an existing text edits that text. Otherwise a new
            // box opens at the top-left of the drag rectangle: a down at (300, 400) and up at
            // (200, 500) gives left 200 and top 400. The tool supplies the width and height.
            if(ToolName.TEXT==ToolBox.getInstance().getCurrentTool().getName())
            {
                if (!findText(e.getX() - getDisplayedView().getLeft(), e.getY()
                        - getMTop((MuPDFView) getDisplayedView()))) {
                    TextTool text = (TextTool) ToolBox.getInstance().getCurrentTool();

                    int left=Math.min(downX,(int)e.getX());
                    int top=Math.min(downY,(int)e.getY());
                    int maxWidth=(int)text.getWidth();
                    int maxHeight=(int)text.getHeight();
                    
                    float[] xy=text.getXY();
                    combineListener.showText(left,top,maxWidth,maxHeight,xy,"");
                }
            }
            else  if(ToolName.TEXT_RECT==ToolBox.getInstance().getCurrentTool().getName())
            {
                RectF rectF=drawView.getSelectShapeSize();
                MoveText moveText=drawView.getSelectedTextShape();
                if(moveText!=null&&rectF!=null)
                {
                    float xy[]=new float[2];
                    xy[0]=rectF.left;
                    xy[1]=rectF.top;
                    combineListener.showText((int)rectF.left,(int)rectF.top,(int)(rectF.right-rectF.left),(int)(rectF.bottom-rectF.top),xy,moveText.getText());
                    drawView.setSelectShapeSize(0,0,0,0);
                    refershView(true,false);
                    pageView.refershShapes();
                }
            }           
        } else if (mMode == Mode.Big) {
            // Big mode: in form mode the change in page top since onDown is reported at once.
            // Otherwise the final position is sent after 500 ms.
            if (isFormFlag()) {
                final int mtop = getMtop();
                bigerRearListener.scrollY(mtop - viewTop);
            }else {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bigerRearListener.endMove(getMtop(), getDisplayedView().getLeft());
                    }
                }, 500);
            }
        }
        // Clearing isScale here, at the end of every non-SELECT gesture, re-enables drawing for
        // the next touch.
        isScale=false;
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only Viewing and FORM_EDIT let a fling scroll pages. In every other mode the fling is
        // consumed.
        if (mMode == Mode.Viewing||mMode == Mode.FORM_EDIT) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent ev) {
        // 图片or表单操作
        if (isScale)
            return true;
        if (mMode == Mode.FORM_EDIT) {
            if (isFormFlag()) {
                if (findForm(ev.getX() - getDisplayedView().getLeft(), ev.getY() - getMTop((MuPDFView) getDisplayedView()))) {
                    return true;
                }
            }
            if (findComponent(ev.getX() - getDisplayedView().getLeft(), ev.getY() - getMTop((MuPDFView) getDisplayedView()))) {
                return true;
            }
        }
        else if (mMode == Mode.Viewing) {
            if (isFormFlag()) {
                if (findMediaForm(ev.getX() - getDisplayedView().getLeft(), ev.getY() - getMTop((MuPDFView) getDisplayedView()))) {
                    return true;
                }
            }
        }else if (mMode == Mode.CLICK) {
            // 点击事件交给上层处理
            combineListener.viewClick(ev.getX() - getDisplayedView().getLeft(), ev.getY() - getMTop((MuPDFView) getDisplayedView()));
            return true;
        }
        // 模式显示控制
        if (mMode == Mode.Drawing) {
            return true;
        }
        if (combineListener.isShowing()) {
            combineListener.combine();
            return true;
        }
        
        // 点击文档区域
        if (!hadCombine) {
            if (combineListener.currentTabId() != R.id.normal_edit)
                combineListener.showBar();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mMode == Mode.SELECT)
            return true;
        if (mMode == Mode.Drawing && !isScale) {
            if (combineListener.showImage()) {
                return true;
            }
            if (ToolName.RECT!=ToolBox.getInstance().getCurrentTool().getName() || View.GONE != drawView.getVisibility()) {
                for (int i = 0; i < e2.getHistorySize(); i++) {
                    float x = e2.getHistoricalX(i);
                    float y = e2.getHistoricalY(i);
                    drawView.touchMove(x, y - getViewPadding(), (x - viewLeft) / viewScale, (y - getPaddingTop()) / viewScale);
                }
                float x = e2.getX();
                float y = e2.getY();
                lastScrollX = x;
                lastScrollY = y;
                drawView.touchMove(x, y - getViewPadding(), (x - viewLeft) / viewScale, (y - getPaddingTop()) / viewScale);
            }
            return true;
        }
        boolean scroll = super.onScroll(e1, e2, distanceX, distanceY);
        // In Big mode outside form mode, the new page top and left are sent after each scroll in
        // which the top changed.
        if (mMode == Mode.Big && !isFormFlag()) {
            final int mtop = getMtop();
            if (lastTop != mtop) {
                bigerRearListener.move(mtop, getDisplayedView().getLeft());
                lastTop = mtop;
            }
        }
        return scroll;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        if(!scaleMode) {
            return true;
        }
        if (!BIG_SCALE && mMode == Mode.Big) {
            return true;
        }
        if (mMode == Mode.SELECT||ToolName.RECT==ToolBox.getInstance().getCurrentTool().getName())
            return true;
        isScale=true;
        MuPDFView cpv = ((MuPDFView) getDisplayedView());
        cpv.onScale();
        cpv.getDrawView().setDrawMode(false);
        combineListener.hideEditForm();
        cpv.resetFormBg();
        return super.onScaleBegin(detector);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if(!draging&&scaleMode) {
            if (!BIG_SCALE && mMode == Mode.Big) {
                return true;
            }
            if (mMode == Mode.SELECT||ToolName.RECT==ToolBox.getInstance().getCurrentTool().getName())
                return true;
            return super.onScale(detector);
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (!scaleMode) {
            return;
        }
        super.onScaleEnd(detector);
        // After a pinch in Drawing mode, except with the RECT tool, the draw view is told the
        // scale ended and the page is redrawn with addHq(false, false).
        if (mMode == Mode.Drawing&&drawView!=null&&ToolName.RECT!=ToolBox.getInstance().getCurrentTool().getName()) {
            drawView.scaleEnd();
            ((MuPDFView) getDisplayedView()).addHq(false, false);   
        }
    }

    @Override
    public void refersh() {
        requestLayout();
        MuPDFView pageView = (MuPDFView) getDisplayedView();
        if(isFormFlag()&&mMode== Mode.Big&&pageView!=null){
            pageView.showFormEdit(true,mMode); // 显示流程
            pageView.refershShapes();// 显示批注
            pageView.addHq(false, false);
        }
    }

    @Override
    public void refershTrueForm() {
        MuPDFView pageView = (MuPDFView) getDisplayedView();
        if (pageView == null)
            return;
        pageView.showFormEdit(true, Mode.FORM_EDIT);
        if (pageView.getDrawView() != null) {
            pageView.getDrawView().setVisibility(View.VISIBLE);
            pageView.endMove();
        }
        requestLayout();
    }

    /**
     * Writes into the history for the given hashId and page index instead of the displayed page.
     * The hashId parameter hides the field of the same name.
     */
    public void drawFirstText(MoveText temp,String hashId,int sort) {
        ShapesHistory currentShapes = ToolBox.getInstance().getShapeCache(hashId).get(sort);
        if (currentShapes != null) {
            currentShapes.addShape(temp);
            combineListener.refershUndoRedo(false);
            refershView(true,false);
        }
     }

    @Override
    public void setPageChangeListener(PageChangeListener changeListener) {
        pageChangeListener = changeListener;
    }

    private void sortByKey(final List<MoveText> readList) {
        // Sorts ascending by each text's sort number.
        Collections.sort(readList, new Comparator<MoveText>() {
            @Override
            public int compare(MoveText foo, MoveText bar) {
                return foo.getSort() - bar.getSort();
            }
        });
    }

    /**
     * Scales 50 units from a 1024-pixel reference width to the screen: a 1536-pixel-wide screen
     * gives 75. page_bottom and page_top use the same formula.
     */
    public static int px50(){
        return (int) (50f * MyApplication.getPointF().x / 1024f);
    }

    public static int page_bottom(){
        return (int) (50f * MyApplication.getPointF().x / 1024f);
    }

    public static int page_top(){
        return (int) (50f * MyApplication.getPointF().x / 1024f);
    }

    /**
     * 按序号升序排列文本后，查找序号为srcSort的文本的插入位置
     * @return {paddingLeft, 顶部坐标, 插入位置, 页码}
     */
    private int[] findPosition(List<MoveText> list, int paddingLeft, int top, int srcSort,int currentPage) {
        // Walks the texts in sort order and stops at the first with a larger sort number than
        // srcSort. For sorts 1 (y 100, height 40), 3 (y 200, height 60) and 5 with srcSort 4, it
        // stops at index 2 with top 260. The page is read before the break, so it is the page of
        // the stopping text, or of the last text if none is larger. An empty list returns the
        // inputs with position 0.
        int pos=0;
        if (list.size() > 0) {
            sortByKey(list);
        }
        for (pos = 0; pos < list.size(); pos++) {
            MoveText read = list.get(pos);
            
            currentPage=read.getPage();
            if (srcSort < read.getSort()) {
                break;
            }
            top = (int) (read.getY() + read.height());
        }
        int[] xyp=new int[4];
        xyp[0]=paddingLeft;
        xyp[1]=top;
        xyp[2]=pos;
        xyp[3]=currentPage;
        return xyp;
    }

    /**
     * Finds the character offset where text fitting maxHeight ends. For a 20-line layout 600 px
     * high and maxHeight 300, the ratio 0.5 gives 10 lines, index 9, and the offset at the end of
     * the tenth line.
     */
    private int splitText(TextPaint paint, String text, int maxWidth, int maxHeight, float height) {
        StaticLayout layout = new StaticLayout(text, paint, maxWidth, Alignment.ALIGN_NORMAL, 0, height, true);
        float scale=(float)maxHeight/layout.getHeight();
        int height2=(int)(scale*layout.getLineCount());
        int lineIndex=height2-1;
        if(lineIndex>layout.getLineCount()){
            lineIndex=layout.getLineCount()-1;
        }
        return layout.getLineEnd(lineIndex);
    }

    public void drawRecord(MoveRecord record) {
        // Adds the record and refreshes the undo/redo state but does not redraw the page.
        ShapesHistory currentShapes = getCurrentShapes();
        currentShapes.addShape(record);
        combineListener.refershUndoRedo(false);
    }

    private void convertOnePage(String content){
        
    }

    /**
     * Merges the process texts of all total pages into one continuous flow. The context must
     * implement AttachListener. The userId-to-sort map comes from its JSON list, and a parse error
     * leaves the map filled only up to the failing entry. sumHeight is an output list that gets
     * one gap height for each text cut at a page bottom.
     */
    private List<ProcessShape> composeOnePage(int total, int pageHeight, List<Integer> sumHeight) {
        List<ProcessShape> shapes=new ArrayList<ProcessShape>();
        Map<String, Integer> signSort = new HashMap<String, Integer>();
        String list = ((AttachListener) getContext()).getEmpListString();
        if (!TextUtils.isEmpty(list)) {// 有流程
            try {
                JSONArray signsUser = new JSONArray(list);
                for (int i = 0; i < signsUser.length(); i++) {
                    JSONObject signUser = signsUser.getJSONObject(i);
                    signSort.put(signUser.getString("userId"), signUser.getInt("sort"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject obj = ((AttachListener) getContext()).getTrueString();

        int index=0;
        int currentSort=0;
        boolean flag=false;
        for(int i=0;i<total;i++)
        {
            List<ProcessShape> tempList = TrueManager.parseProcess(obj,i,signSort);
            for(int j=0;j<tempList.size();j++)
            {
                ProcessShape process=tempList.get(j);
                ProcessShape process2= ProcessShape.copy(process); 
                // Every data item of a process is cast to MoveText, and a cast failure would throw
                // out of this method.
                for(int k=0;k<process.getDatas().size();k++)
                {
                    Shape shape=process.getDatas().get(k);
                    MoveText text=(MoveText)shape;
                    MoveText text2=MoveText.copy(text);
                    
                    // signY -1 marks a text that continues on the next page. The method records
                    // where its process copy and the text will sit and stores the unused page gap.
                    // For example, pageHeight 1000, bottom 50, y 700 and height 200 leave a gap of
                    // 50.
                    if(text2.getSignY()==-1){
                        index=shapes.size();
                        currentSort=process2.getDatas().size();
                        int height=text2.getTextHeight();
                        sumHeight.add((int) (pageHeight-page_bottom()-(height+text2.getY())));
                        flag=true;
                    } 
                    // A text starting within 2 units of the top margin right after a cut is
                    // appended to the cut text, and is not added on its own.
                    if(Math.abs(text2.getY()- page_top())<2&&flag){
                        // 紧贴页顶的文本接到上一段文本后面
                        ProcessShape process3=shapes.get(index);
                        MoveText text3=(MoveText) process3.getDatas().get(currentSort);
                        StringBuilder sb=new StringBuilder();
                        sb.append(text3.getText());
                        sb.append(text2.getText());
                        text3.setText(sb.toString());
                        flag=false;
                        continue;
                    }
                  // Texts on later pages move down by i usable page heights, minus the first i
                  // recorded gaps. For example, page 1, y 60, page height 1000, margins 50 and gap
                  // 50 give 60 + 900 - 50 = 910.
                  if(i>0){
                      int y=(int) text2.getY();
                      // 累加之前各页截掉的高度
                      int sumAll=0;
                      for(int l=0;l<i;l++){
                          if(l<sumHeight.size()){
                              sumAll+=sumHeight.get(l);
                          }
                      }
                      y=y+i*(pageHeight-page_bottom()-page_top())-sumAll;
                      text2.setY(y);
                   }
                    text2.reset();
                    process2.addShape(text2);
                }
                // Processes whose texts were all merged into earlier ones are dropped.
                if (!process2.getDatas().isEmpty()) {
                    shapes.add(process2);
                }
            }
        }
        
        return shapes;
    }

    @Override
    public void setBigerRearListener(BigMoveListener mListener) {
        bigerRearListener = mListener;
    }

    private int getViewPadding() {
        // Always 0, so the screen point handed to the draw views is the raw touch position.
        return 0;
    }

    private void checkDrawCanvas() {
        // Keeps one ARGB_4444 bitmap the size of the draw view and reallocates it only when that
        // size changes. Nothing happens before the view has been laid out with a non-zero size. If
        // allocation runs out of memory, a FileObjectWordLib of type -2 is posted on the EventBus
        // and the previous bitmap, if any, stays in use.
        if(drawView == null)
            return;
        int w = drawView.getWidth();
        int h = drawView.getHeight();
        if(w == 0 || h == 0)
            return;
        if(drawBitmap == null || drawBitmap.getHeight() != h || drawBitmap.getWidth() != w) {
            try {
                drawBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            } catch (OutOfMemoryError e) {
                FileObjectWordLib fo = new FileObjectWordLib();
                fo.setType(-2);
                EventBus.getDefault().post(fo);
            }
            if(drawBitmap!=null){
                drawCanvas.setBitmap(drawBitmap);
            }
        }
        if(drawBitmap!=null){
            drawView.setDrawCanvas(drawCanvas, drawBitmap);
        }
    }

    @Override
    public void initView() {
        backToInit();
    }

    @Override
    public float getScale() {
        MuPDFView mv = (MuPDFView) getDisplayedView();
        if (mv != null)
            return mv.getScale();
        return 1;
    }

    @Override
    public float[] getSourceXY(float x, float y) {
        float[] xy = new float[2];
        MuPDFView mv = (MuPDFView) getDisplayedView();
        viewLeft = getDisplayedView().getLeft();
        viewTop = getMTop((MuPDFView) getDisplayedView());
        float scale = mv.getScale();
        viewScale = scale;
        xy[0] = (x - viewLeft) / scale;
        xy[1] = (y - viewTop) / scale;
        return xy;
    }
    
    @Override
    public void setCombineListener(CombineListener listener) {
        combineListener = listener;
    }

    public boolean hadDisplayedView() {
        return getDisplayedView() != null;
    }

    @Override
    public void setTmpSignId(String tempId) {
        tmpSignId = tempId;
    }

    @Override
    public EditRect findSingleForm() {
        MuPDFView mupdfView = (MuPDFView) getDisplayedView();
        if (mupdfView != null) {
            return mupdfView.findEditForm();
        }
        return null;
    }

    private boolean findMediaForm(float x, float y) {
        // Looks up the form under the point for the pending sign id, with the last flag false. The
        // tap is handled only if a media shape inside that form is hit, and the listener then
        // shows it.
        MuPDFView mv = (MuPDFView) getDisplayedView();
        if (mv != null) {
            EditRect rect = mv.findEditForm(x / getScale(), y / getScale(), tmpSignId,false);
            if (rect == null)
                return false;
            SignDrawShape seal = (SignDrawShape) rect.findMediaShape(x / getScale(), y / getScale());
            if (seal != null) {
                combineListener.showMediaForm(seal, rect);
                return true;
            }
        }
        return false;
    }

    private boolean findForm(float x, float y) {
        // Same lookup as findMediaForm but with the last flag true. Any hit form resets the form
        // background and opens the editor.
        MuPDFView mv = (MuPDFView) getDisplayedView();
        if (mv != null) {
            EditRect rect = mv.findEditForm(x / getScale(), y / getScale(), tmpSignId,true);
            if (rect == null)
                return false;
            mv.resetFormBg();
            combineListener.showEditForm(rect);
            return true;
        } 
        return false;
    }

    /**
     * 获取当前的画板上的文字
     * @return
     */
    public String findTextShape() {
        // Returns an empty string when the history holds no text shape.
        ShapesHistory currentShapes = getCurrentShapes();
        TextShape move = currentShapes.getTextShape();
        return move == null ? "" : move.getText();
    }

    @Override
    public void drawText(TextShape shape) {
        ShapesHistory currentShapes = getCurrentShapes();
        if (currentShapes.getTextShape() != null) {
            currentShapes.getTextShape().setText(shape.getText());
        }else {
            currentShapes.setTextShape(shape);
        }
        refershView(true, true);
    }

    @Override
    public void findForm() {
        MuPDFView mv = (MuPDFView) getDisplayedView();
        if (mv != null) {
            EditRect rect = mv.findEditForm();
            if (rect == null)
                return;
            mv.resetFormBg();
            combineListener.showEditForm(rect);
        }
    }

    @Override
    public String getDepartsById(String id) {
        MuPDFView mv = (MuPDFView) getDisplayedView();
        return mv != null && mv.getTrueFomrShape() != null
                ? mv.getTrueFomrShape().getDepartsById(id) : null;
    }

    @Override
    public void handleShape(EditRect rect, List<BaseForm> baseForms, BigerView bigerView,int marginTop,String leaderName,String orgName) {
        final String signer=leaderName+" "+DisplayUtilWordLib.getCurrentDate();
        final ShapesHistory shapes = ToolBox.getInstance().getShapeCache(hashId).get(getDisplayedViewIndex());
        if (baseForms == null && shapes.getShapes().size() == 0) {
            rect.setSignDraw(null, null);
            bigerView.setVisibility(View.GONE);
            return;
        }
        if (baseForms == null) {
            bigerView.setVisibility(View.GONE);
            final RectF initRect = rect.getHistoryRect();
            // 表单内手写笔划的最大坐标
            float maxY = 0;
            float maxX = 0;
            if (shapes != null) {
                // Walks backwards so removing an erased form stroke does not skip the next one.
                // The remaining points give the largest x and y in page pixels.
                for (int i = shapes.getShapes().size() - 1; i >= 0; i--) {
                    Shape bs = shapes.getShapes().get(i);
                    if (bs instanceof SuperLine) {
                        SuperLine line = (SuperLine) bs;
                        if (line.isFormFlag()) {
                            if (line.isErased()) {
                                shapes.getShapes().remove(i);
                            } else {
                                for (LinePointF point : line.getPoints()) {
                                    if (point.y > maxY) {
                                        maxY = point.y;
                                    }
                                    if (point.x > maxX) {
                                        maxX = point.x;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Converts the form's stored rectangle to page pixels; a top of 100 at scale 2 gives
            // 200. From maxY 500, form bottom 180 and scale 2, the sign height is (500 - 200) / 2
            // = 150 and the draw height is 500 / 2 - 180 = 70. The width gets 10 units of padding.
            final float top = initRect.top * rect.getScale();//表单距离当前页面的上边距
            final float left = initRect.left * rect.getScale();
            final float bottom=initRect.bottom*rect.getScale();
            List<Shape> signLines = new ArrayList<Shape>();
            List<Shape> drawLines = new ArrayList<Shape>();
            float signHeight = (maxY - top) / rect.getScale();
            float drawHeight = maxY / rect.getScale() - initRect.bottom;
            float width = (maxX - left) / rect.getScale() + 10;
            for (Shape bs : shapes.getShapes()) {
                if (!(bs instanceof SuperLine))
                    continue;
                SuperLine line = (SuperLine) bs;
                if (!line.isFormFlag())
                    continue;
                line.changeWidthScale(1f, false);
                line.resetPath();
                line.shapeSizeChange(false, rect.getScale(), left, bottom);
                // Type-0 strokes are stored relative to the form's top-left and type-1 strokes
                // relative to its bottom-left, both in unscaled units. When the form top is 0,
                // sign points are left as they are.
                if (line.getType() == 0) {//签批
                    if (top != 0) {
                        for (LinePointF point : line.getPoints()) {
                            point.y = (point.y - top) / rect.getScale();
                            point.x = (point.x - left) / rect.getScale();
                        }
                    }
                    signLines.add(line);
                } else {//批注
                    for (LinePointF point : line.getPoints()) {
                        point.y = (point.y - bottom) / rect.getScale();
                        point.x = (point.x - left) / rect.getScale();
                    }
                    drawLines.add(line);
                }
            }
            // An empty stroke list still yields an empty SignDrawShape carrying the signer, so
            // both slots of the form are replaced. Any exception during packing is swallowed, and
            // the page is not redrawn in that case.
            try {
                SignDrawShape draw;
                if (!drawLines.isEmpty()) {
                    draw = new SignDrawShape(width, drawHeight + 10, drawLines, 1f, orgName, "draw");
                    draw.setNowFlag(true);
                } else {
                    draw = new SignDrawShape();
                }
                draw.setUsername(signer);
                SignDrawShape sign;
                if (!signLines.isEmpty()) {
                    sign = new SignDrawShape(width, signHeight + 10, signLines, 1f, orgName, "sign");
                    sign.setNowFlag(true);
                } else {
                    sign = new SignDrawShape();
                }
                sign.setUsername(signer);
                rect.setSignDraw(draw, sign);
                shapes.clearFormHistory();
                MuPDFView mupdfView = (MuPDFView) getDisplayedView();
                if (mupdfView != null) {
                    mupdfView.refershView(false, true);
                }
            } catch (Exception e) {
            }
        } else {
            // Clearing BIG_SCALE blocks pinching in Big mode while the form is open. Current-round
            // forms other than word, image, audio and video are hidden so their strokes can be
            // edited on the page.
            BIG_SCALE = false;
            for(BaseForm form : baseForms){
                if (form.isNowFlag()) {
                    if (!"word".equals(form.getType())&&!"img".equals(form.getType())
                            &&!"audio".equals(form.getType())&&!"video".equals(form.getType())) {
                        form.setHideFlag(true);    
                    }
                }
            }
            rect.edit(true);
            final RectF initRect = rect.getHistoryRect();
            final float top = initRect.top * rect.getScale();//表单距离当前页面的上边距
            final float left = initRect.left * rect.getScale();
            final float bottom=initRect.bottom*rect.getScale();
            // maxH is the view height left after the toolbar offset. If the form's limit line,
            // less one BigHeight, falls below it, the view scrolls by the excess. After 800 ms the
            // limit rectangle is rebuilt from the new page top.
            int off=DisplayUtilWordLib.convertDIP2PX(CWordLib.BigHeight*(Shape.FACTOR+1)+35);
            int maxH=getHeight()-off;
            final Rect limitRect = new Rect((int)left, (int)top + marginTop, (int)(initRect.right * rect.getScale()),
                    (int)(rect.limitLineY() * rect.getScale() + marginTop));
            int half=limitRect.bottom-DisplayUtilWordLib.convertDIP2PX(CWordLib.BigHeight);
            if (half>maxH) {
                scrollY(half-maxH, marginTop, false);
                Handler handler=getHandler();
                handler.postDelayed(new Runnable() {
                    
                    @Override
                    public void run() {
                        limitRect.top = (int) top+getMtop();
                        limitRect.bottom = (int) (rect.limitLineY() * rect.getScale()+getMtop());
                        bigerView.setLimitRect(limitRect, getMtop());
                        ((MuPDFView) getDisplayedView()).addHq(true,true);
                    }
                }, 800);
            }else {
                bigerView.setLimitRect(limitRect, marginTop);
            }
            
            //笔划大小调整
            float lineFactor=1f;
            if (Shape.FACTOR!=5f) {
                lineFactor=5f;
            }
            for (BaseForm form : baseForms) {
                if (!(form instanceof SignDrawShape)||!form.isNowFlag())
                    continue;
                final SignDrawShape sd = (SignDrawShape) form;
                for (Shape bs : sd.getLines()) {
                    SuperLine line = (SuperLine) bs;
                    line.changeWidthScale(lineFactor, true);
                    line.resetPath();//重置路径
                    line.shapeSizeChange(true,rect.getScale(),left,bottom);
                    // The inverse of the packing above: points are scaled back and offset by the
                    // form's top-left for sign strokes, or its bottom-left for draw strokes. Each
                    // stroke is retagged 0 or 1 and added to the page history.
                    if ("sign".equals(sd.getType())) {//签批
                        line.setType(0);
                        if (top != 0) {
                            for (LinePointF point : line.getPoints()) {
                                point.y *= rect.getScale();
                                point.x *= rect.getScale();
                                point.y += top;
                                point.x += left;
                            }
                        }
                        shapes.addShape(line);
                    } else {//批注
                        line.setType(1);
                        for (LinePointF point : line.getPoints()) {
                                point.x *= rect.getScale();
                                point.y *= rect.getScale();
                                point.x += left;
                                point.y += bottom;
                        }
                        shapes.addShape(line);
                    }
                }
            }
            MuPDFView mupdfView = (MuPDFView) getDisplayedView();
            if(mupdfView != null) {
                mupdfView.showFormEdit(true,mMode);
                mupdfView.refershShapes();
                mupdfView.addHq(false, false);
            }
        }
    }

    @Override
    public void prepareAddNew() {
        // 隐藏画板
        if (drawView != null && drawView.getVisibility() == View.VISIBLE) {
            drawView.setVisibility(View.GONE);
        }
    }

    @Override
    public void signTime(String time) {
        MuPDFView mv = (MuPDFView) getDisplayedView();
        if (mv == null)
            return;
        if (mv.getTrueFomrShape() != null) {
            mv.getTrueFomrShape().signTime(time);
        }
    }

    @Override
    public void signDeparts(String advice, String time) {
        MuPDFView mv = (MuPDFView) getDisplayedView();
        if (mv == null)
            return;
        if (mv.getTrueFomrShape() != null) {
            mv.getTrueFomrShape().signDeparts(advice, time);
        }
    }

    @Override
    public void replaceImage(MoveImage newImage, MoveImage oldImage) {
        ShapesHistory currentShapes = getCurrentShapes();
        currentShapes.removedShape(oldImage);
        currentShapes.addShape(newImage);
        combineListener.refershUndoRedo(false);
        refershView(true,true);
    }

    public CombineListener getCombineListener() {
        return combineListener;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        if(hisBitmap!=null){
            hisBitmap.recycle();
            hisBitmap = null;
        }
        hisBitmap = bitmap;
    }

    @Override
    public Bitmap getBitmap() {
        return hisBitmap;
    }
}
