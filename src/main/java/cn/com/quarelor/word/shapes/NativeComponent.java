/*
 * Represents one form field placed on a document page: it is built from a JSON element, drawn onto
 * a Canvas at the current zoom, edited in a popup window and written back to JSON. The JSON
 * constructor scales the field's box and font to this screen and strips a 37-character prefix from
 * the value, while oriValue keeps the raw text. Both serializers write that raw text back as long
 * as the visible value still matches it. Each draw call stores its zoom in mScale, and contains()
 * later uses it for hit testing. showOperateDialog builds the popup through getPopupWindow and
 * getContentView; on dismiss, a listener chosen by field type commits the edited value and then
 * calls the host's format or verify hook, or otherwise refreshes the reader view.
 */
package cn.com.quarelor.word.shapes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.word.R;
import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.listener.NativeComponentAddInterf;
import cn.com.quarelor.word.listener.ReaderViewListener;
import cn.com.quarelor.word.tools.ToolBox;
import cn.com.quarelor.word.util.CWordLib;
import cn.com.quarelor.word.util.DisplayUtilWordLib;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonGenerator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeComponent extends Shape {

    /**
     * Field data read from the JSON element. type selects the behaviour: "true" draws only a frame
     * and opens the host's edit dialog, "hidden" draws nothing and ignores taps, and "text",
     * "textarea", "radio", "select" and "checkbox" each get their own popup editor. value holds
     * the shown text with any 37-character prefix removed, and the JSON constructor turns missing
     * optional strings into "".
     */
    private String type,id,name,value,nodeId,nodeName,actionurl,verifyformat,bindfields, valueformat;
    /**
     * oriValue keeps the value exactly as it was read, prefix included, so the serializers can
     * write it back unchanged while value still equals its tail.
     */
    private String collumnName,isbt,oriValue;
    /**
     * The options array as it was read; obj2Json() writes it back unchanged, while values below
     * holds the same options as a map.
     */
    private JSONArray valuesArray;
    /**
     * Read from JSON and written back by obj2Json().
     */
    private int urlHeight;
    private int urlWidth;
    /**
     * Maps each option label to its stored value, in the order of the JSON array. A repeated label
     * keeps its first position but takes its last value, because LinkedHashMap keeps the position
     * when a key is put again.
     */
    private Map<String,String> values;
    /**
     * Labels of the boxes currently ticked in the checkbox popup, mapped to their stored values.
     * It is filled when the popup is built, updated as each box is toggled, and cleared once the
     * popup closes.
     */
    private Map<String,String> selectedValues;//checkbox
    /**
     * Option labels in display order, rebuilt every time a radio or checkbox popup is built; each
     * radio button's id is its index in this list.
     */
    private List<String> keys;
    /**
     * A new window is created by getPopupWindow() on every showOperateDialog() call. Both the OK
     * button and the radio listener dismiss it, and dismissing it runs the listener that commits
     * the value.
     */
    private PopupWindow selectValueWindow;

    private WebView operationWebView;

    /**
     * When this is "true" and the value is empty, the text editor opens with two full-width spaces
     * as a paragraph indent.
     */
    private String indentation;
    /**
     * Editor that getOperationText() creates for "text" and "textarea"; the dismiss listener reads
     * the typed text from it.
     */
    private EditText inputEdit;
    /**
     * The raw "values" string from JSON, which the streaming obj2Json(JsonGenerator) writes back.
     */
    private String valuesString;
    /**
     * The box is kept in page units, already multiplied by the load-time scale; draw() multiplies
     * it by the zoom to get screen pixels.
     */
    private float x;
    private float y;
    private float width;
    private float height;
    /**
     * Extra spacing between lines; it is multiplied by the zoom before use.
     */
    private static final float LINE_SPACING = 1.2f;
    /**
     * Gap in pixels between the edit icon and the right edge of the frame.
     */
    private static final int ICON_SPACE = 6;
    /**
     * Zoom of the last draw() call. contains() maps the box with it, so hit testing matches what
     * was last drawn; the JSON constructor starts it at 1.
     */
    private float mScale;

    private int page;
    /**
     * Font size in pixels at zoom 1, truncated to int. transformScreen() rescales it, and the
     * serializers convert it back to web units.
     */
    private int fontSize;

    /**
     * 字体名称
     */
    private String fontName;

    /**
     * Optional "key" value from JSON; it is "" when the element has none.
     */
    private String key;

    /**
     * Only the font size is taken from textSize here, truncated to int. The box, type, value and
     * option maps are not set by this constructor.
     */
    public NativeComponent(int page, float textSize) {
        super(page,textSize);
        fontSize = (int) textSize;
    }

    @Override
    public void draw(Canvas canvas, float scale) {
        // A "true" field gets only a dotted frame, and only in form edit mode. Its zoom is not
        // stored in mScale.
        if ("true".equals(type)) {

            if (MyApplication.getmMode() == CWordLib.Mode.FORM_EDIT) {// 只在编辑模式下绘制边框
                RectF drawRect = new RectF();
                drawRect.set(x*scale, y*scale, scale *(x + width), scale * (y + height));
                canvas.drawRect(new Rect((int) drawRect.left, (int) drawRect.top, (int) drawRect.right, (int) drawRect.bottom), ToolBox.getInstance().getDottedLinePaint());
            }
            return;
        }

        mScale = scale;
        // A "hidden" field stores the zoom but draws nothing.
        if ("hidden".equals(type)) {
            return;
        }

        if (MyApplication.getmMode() == CWordLib.Mode.FORM_EDIT) {// 只在编辑模式下绘制边框和图标
            // Frame in screen pixels, with each edge truncated to a whole pixel.
            Rect myRect = new Rect((int) (x * scale), (int) (y * scale), (int) ((x + width) * scale),
                    (int) ((y + height) * scale));
            canvas.drawRect(myRect, ToolBox.getInstance().getDottedLinePaint());

            float rectHeight = myRect.height();

            // Every type except "text" gets the edit icon at the right edge of the frame.
            if (!"text".equals(type)) {

                Bitmap b = BitmapFactory.decodeResource(MyApplication.getContext().getResources(),
                        R.drawable.word_btn_pan_icon_pressed);
                float bWidth = b.getWidth();
                float bHeight = b.getHeight();
                float bfactor;// 图片缩放因子
                // Keeps the icon at no more than a fifth of the frame height. Example: with a
                // frame 100 px tall and an icon 40 px tall, 40 >= 20, so the factor is 0.5 and the
                // icon is drawn 20 px tall. A 10 px icon keeps factor 1.
                if (bHeight >= rectHeight * 0.2f) {
                    bfactor = rectHeight * 0.2f / bHeight;
                } else {
                    bfactor = 1.0f;
                }
                // A frame of zero height gives factor 0, and the icon is skipped.
                if (bfactor > 0.0f) {
                    if (bfactor != 1.0f) {
                        float factor = bfactor;
                        Matrix matrix = new Matrix();
                        matrix.postScale(factor, factor);
                        b = Bitmap.createBitmap(b, 0, 0, (int) bWidth, (int) bHeight, matrix, true);
                    }
                    // Placed ICON_SPACE pixels in from the right edge and centred vertically in
                    // the frame.
                    canvas.drawBitmap(b, myRect.right - ICON_SPACE - b.getWidth(),
                            myRect.top + (myRect.height() - b.getHeight()) / 2, null);
                }

            }
        }

        Paint textPaint = ToolBox.getInstance().getTextPaint();
        // Works on a copy, so the bold, colour, size and typeface set below leave ToolBox's shared
        // paint unchanged.
        TextPaint textPaint1 = new TextPaint(textPaint);
        textPaint1.setFakeBoldText(true);
        textPaint1.setColor(color);
        textPaint1.setTextSize(fontSize * scale);
        textPaint1.setTypeface(MyApplication.getFontFace(fontName));
        StaticLayout layout = null;
        // Single-line types are laid out in page units at the unscaled font size, and
        // canvas.scale() then enlarges the result, so line breaks stay the same at every zoom. The
        // layout is centred vertically in the box. Example: in a box 40 units tall, a layout 20
        // units tall starts 10 units below the top.
        if ("text".equals(type) || "radio".equals(type) || "select".equals(type)) {
            textPaint1.setTextSize(fontSize);
            final CharSequence text = measureTitle(value, textPaint1);
            layout = new StaticLayout(text, textPaint1, (int) width, Layout.Alignment.ALIGN_NORMAL, 1,
                    0, true);
            // save() pairs with the restore() after drawing, which undoes the scale and translate
            // for the shapes drawn later.
            canvas.save();
            canvas.scale(scale, scale);
            canvas.translate(x, y + (height - layout.getHeight()) / 2);
        } else {
            // For the names "zsdw" and "csdw", in any letter case, text taller than the box is
            // shrunk until it fits. Other multi-line fields are not shrunk.
            if ("zsdw".equals(name.toLowerCase()) || "csdw".equals(name.toLowerCase())) {
                final CharSequence text = measureTitles(value, textPaint1);
                float lineExtra = LINE_SPACING * scale;
                layout = new StaticLayout(text, textPaint1, (int) (width * scale), Layout.Alignment.ALIGN_NORMAL, 1,
                        lineExtra, true);
                // 文字超出区域高度时逐步缩小字号
                while (layout.getHeight() > height * scale && textPaint1.getTextSize() > scale) {
                    textPaint1.setTextSize(textPaint1.getTextSize() - scale);
                    layout = new StaticLayout(text, textPaint1, (int) (width * scale), Layout.Alignment.ALIGN_NORMAL, 1,
                            lineExtra, true);
                }
            } else {
                // Other multi-line fields are laid out directly in screen pixels from the top-left
                // of the box.
                final CharSequence text = measureTitles(value, textPaint1);
                layout = new StaticLayout(text, textPaint1, (int) (width * scale), Layout.Alignment.ALIGN_NORMAL, 1,
                        scale * LINE_SPACING, true);
            }
            canvas.save();
            canvas.translate(x * scale, y * scale);
        }

        layout.draw(canvas);
        canvas.restore();
    }



    /**
     * Draws the same way as draw(Canvas, float), but positions are measured from the top-left of
     * displayRect, the page region in view. Unlike that overload, it first replaces a null or
     * empty value with "" and shrinks the named fields in 1 px steps.
     */
    @Override
    public void draw(Canvas canvas, float scale, RectF displayRect) {
        if ("true".equals(type)) {

            if (MyApplication.getmMode() == CWordLib.Mode.FORM_EDIT) {// 只在编辑模式下绘制边框
                RectF drawRect = new RectF();
                // The box is moved into the visible region and then scaled. Example: with x 300,
                // displayRect.left 100 and zoom 2, the left edge lands at (300 - 100) * 2 = 400
                // px.
                drawRect.left = x - displayRect.left;
                drawRect.top = y - displayRect.top;
                drawRect.right = drawRect.left + width;
                drawRect.bottom = drawRect.top + height;
                drawRect.left *= scale;
                drawRect.top *= scale;
                drawRect.right *= scale;
                drawRect.bottom *= scale;
                canvas.drawRect(new Rect((int) drawRect.left, (int) drawRect.top, (int) drawRect.right, (int) drawRect.bottom), ToolBox.getInstance().getDottedLinePaint());
            }
            return;
        }

        // As in the other overload, the zoom is stored before the "hidden" check, so hidden fields
        // still update mScale.
        mScale = scale;
        if ("hidden".equals(type)) {
            return;
        }

        if (MyApplication.getmMode() == CWordLib.Mode.FORM_EDIT) {// 只在编辑模式下绘制边框和图标

            RectF drawRect = new RectF();
            drawRect.left = x - displayRect.left;
            drawRect.top = y - displayRect.top;
            drawRect.right = drawRect.left + width;
            drawRect.bottom = drawRect.top + height;
            drawRect.left *= scale;
            drawRect.top *= scale;
            drawRect.right *= scale;
            drawRect.bottom *= scale;
            Rect myRect = new Rect((int) (drawRect.left), (int) (drawRect.top), (int) (drawRect.right), (int) (drawRect.bottom));
            canvas.drawRect(myRect, ToolBox.getInstance().getDottedLinePaint());

            if (!"text".equals(type)) {
                float rectHeight = myRect.height();
                Bitmap b = BitmapFactory.decodeResource(MyApplication.getContext().getResources(),
                        R.drawable.word_btn_pan_icon_pressed);
                float bWidth = b.getWidth();
                float bHeight = b.getHeight();
                float bfactor;// 图片缩放因子
                if (bHeight >= rectHeight * 0.2f) {
                    bfactor = rectHeight * 0.2f / bHeight;
                } else {
                    bfactor = 1.0f;
                }
                if (bfactor > 0.0f) {
                    if (bfactor != 1.0f) {
                        float factor = bfactor;
                        Matrix matrix = new Matrix();
                        matrix.postScale(factor, factor);
                        b = Bitmap.createBitmap(b, 0, 0, (int) bWidth, (int) bHeight, matrix, true);
                    }
                    canvas.drawBitmap(b, myRect.right - ICON_SPACE - b.getWidth(),
                            myRect.top + (myRect.height() - b.getHeight()) / 2, null);
                }
            }
        }

        Paint textPaint = ToolBox.getInstance().getTextPaint();
        TextPaint textPaint1 = new TextPaint(textPaint);
        textPaint1.setFakeBoldText(true);
        textPaint1.setColor(color);
        textPaint1.setTextSize(fontSize * scale);
        textPaint1.setTypeface(MyApplication.getFontFace(fontName));

        // A null or empty value becomes "" before measureTitle() and StaticLayout read it; the
        // field itself is changed too.
        if (TextUtils.isEmpty(value)) {
            value = "";
        }

        StaticLayout layout = null;
        if ("text".equals(type) || "radio".equals(type) || "select".equals(type)) {
            textPaint1.setTextSize(fontSize);
            final CharSequence text = measureTitle(value, textPaint1);
            layout = new StaticLayout(text, textPaint1, (int) width, Layout.Alignment.ALIGN_NORMAL, 1,
                    0, true);
            canvas.save();
            canvas.scale(scale, scale);
            // Same vertical centring as the other overload. The visible-region offset is
            // subtracted in page units before canvas.scale() applies.
            canvas.translate(x - displayRect.left, y + (height - layout.getHeight()) / 2 - displayRect.top);
        } else {
            if ("zsdw".equals(name.toLowerCase()) || "csdw".equals(name.toLowerCase())) {
                final CharSequence text = measureTitles(value, textPaint1);
                float lineSpacingMultiplier = 1.0f;
                float lineExtra = LINE_SPACING * scale;
                layout = new StaticLayout(text, textPaint1, (int) (width * scale), Layout.Alignment.ALIGN_NORMAL,
                        lineSpacingMultiplier, lineExtra, true);
                // Lowers the font by one pixel per pass, whatever the zoom, until the layout fits
                // the scaled box height or the size reaches 1 px.
                while (layout.getHeight() > height * scale && textPaint1.getTextSize() > 1.0f) {
                    textPaint1.setTextSize(textPaint1.getTextSize() - 1.0f);
                    layout = new StaticLayout(text, textPaint1, (int) (width * scale), Layout.Alignment.ALIGN_NORMAL,
                            lineSpacingMultiplier, lineExtra, true);
                }

            } else {
                final CharSequence text = measureTitles(value, textPaint1);
                layout = new StaticLayout(text, textPaint1, (int) (width * scale), Layout.Alignment.ALIGN_NORMAL, 1,
                        scale * LINE_SPACING, true);
            }
            canvas.save();
            // This translate is in screen pixels, because the layout above was built at the scaled
            // font size.
            canvas.translate((x - displayRect.left) * scale, (y - displayRect.top) * scale);
        }

        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * Scale and move gestures leave this field's box unchanged; only the constructor and
     * transformScreen() set it.
     */
    @Override
    public void scaleEnd() {
    }

    @Override
    public void scaleTo(float scale, RectF oldRect) {

    }

    @Override
    public void moveTo(float dx, float dy) {
    }

    /**
     * After the parent's own scaling, rescales the box and font by the ratio of the screen widths.
     * Example: going from 1080 to 720 wide, x 540 becomes 360 and fontSize 30 becomes 20. A
     * fractional font size is truncated. Both axes use the width ratio, as the constructor does.
     */
    @Override
    public void transformScreen(float screenWidthCur, float screenWidthNew) {
        super.transformScreen(screenWidthCur, screenWidthNew);
        x = x / screenWidthCur * screenWidthNew;
        y = y / screenWidthCur * screenWidthNew;
        width = width / screenWidthCur * screenWidthNew;
        height = height / screenWidthCur * screenWidthNew;
        fontSize = (int) (fontSize / screenWidthCur * screenWidthNew);
    }

    /**
     * Builds the JSON form that is sent back. The four box numbers are all converted with the same
     * getScaleXLocalToWeb() factor, and every field the JSON constructor reads is written except
     * indentation. A field that is still null is left out, because JSONObject.put removes the key
     * when the value is null.
     */
    @Override
    public JSONObject obj2Json() throws JSONException {
        JSONObject nativeEntity = new JSONObject();

        nativeEntity.put("id", id);
        nativeEntity.put("name", name);
        nativeEntity.put("type", type);
        nativeEntity.put("x", x * DisplayUtilWordLib.getScaleXLocalToWeb());
        nativeEntity.put("y", y * DisplayUtilWordLib.getScaleXLocalToWeb());
        nativeEntity.put("width", width * DisplayUtilWordLib.getScaleXLocalToWeb());
        nativeEntity.put("height", height * DisplayUtilWordLib.getScaleXLocalToWeb());
        // The prefixed original is written back only when it still has the 37-character prefix
        // shape and the text after the prefix still equals value; otherwise the edited value is
        // written. This mirrors the stripping in the JSON constructor.
        if (!TextUtils.isEmpty(oriValue)) {
            if (oriValue.length() > 37) {
                if (oriValue.substring(36, 37).equals("*") && oriValue.substring(37).equals(value)) {
                    nativeEntity.put("value", oriValue);
                } else {
                    nativeEntity.put("value", value);
                }
            } else {
                nativeEntity.put("value", value);
            }
        } else {
            nativeEntity.put("value", value);
        }
        nativeEntity.put("values", valuesArray);
        nativeEntity.put("actionurl", actionurl);
        nativeEntity.put("nodeId", nodeId);
        nativeEntity.put("nodeName", nodeName);
        nativeEntity.put("urlHeight", urlHeight);
        nativeEntity.put("urlWidth", urlWidth);
        nativeEntity.put("verifyformat", verifyformat);
        nativeEntity.put("bindfields", bindfields);
        nativeEntity.put("valueformat", valueformat);
        nativeEntity.put("collumnName", collumnName);
        nativeEntity.put("isbt", isbt);
        nativeEntity.put("key", key);
        nativeEntity.put("page", page);
        nativeEntity.put("fontName", fontName);
        // 获取原分辨率中字体大小(均与WEB端交互)
        nativeEntity.put("fontSize", (int) (fontSize * DisplayUtilWordLib.getScaleXLocalToWeb()));

        return nativeEntity;
    }

    /**
     * Streaming form of obj2Json(). It writes the box, id, name, type, value, the raw values
     * string, actionurl, key, page, font name and font size, which are fewer fields than the
     * JSONObject version writes.
     */
    @Override
    public void obj2Json(JsonGenerator generator) throws Exception {
        generator.writeStartObject();
        generator.writeNumberField("x", this.x * DisplayUtilWordLib.getScaleXLocalToWeb());
        generator.writeNumberField("y", this.y * DisplayUtilWordLib.getScaleXLocalToWeb());
        generator.writeNumberField("width", this.width * DisplayUtilWordLib.getScaleXLocalToWeb());
        generator.writeNumberField("height", this.height * DisplayUtilWordLib.getScaleXLocalToWeb());
        generator.writeStringField("id", id);
        generator.writeStringField("name", name);
        generator.writeStringField("type", type);
        // Same value rule as obj2Json(): the prefixed original only if its character at index 36
        // is '*' and the text after it still equals value.
        if (!TextUtils.isEmpty(oriValue)) {
            if (oriValue.length() > 37) {
                if (oriValue.substring(36, 37).equals("*") && oriValue.substring(37).equals(value)) {
                    generator.writeStringField("value", oriValue);
                } else {
                    generator.writeStringField("value", value);
                }
            } else {
                generator.writeStringField("value", value);
            }
        } else {
            generator.writeStringField("value", value);
        }

        // Writes values as the original string read from JSON, not as an array.
        generator.writeStringField("values", valuesString);
        generator.writeStringField("actionurl", actionurl);
        generator.writeStringField("key", key);
        generator.writeNumberField("page", page);
        generator.writeStringField("fontName", fontName);
        // 获取原分辨率中字体大小(均与WEB端交互)
        generator.writeNumberField("fontSize", (int) (fontSize * DisplayUtilWordLib.getScaleXLocalToWeb()));

        generator.writeEndObject();
    }


    /**
     * Parsing is done entirely by the JSON constructor.
     */
    @Override
    public void json2Obj() {

    }

    /**
     * Returns the box in page units, unscaled, as a new RectF on each call.
     */
    @Override
    public RectF getCurrentRect() {
        RectF mRectF = new RectF();
        mRectF.set(x, y, width + x, height + y);
        return mRectF;
    }

    /**
     * x and y are screen pixels at the zoom of the last draw. Example: with mScale 2 and a box at
     * x 100 with width 50, taps from 200 up to but not including 300 px hit, because
     * RectF.contains excludes the right and bottom edges.
     */
    @Override
    public boolean contains(float x, float y) {
        RectF rectF = new RectF();
        rectF.set(this.x * mScale, this.y * mScale, (this.x + width) * mScale, (this.y + height) * mScale);
        if (rectF.contains(x, y)) {
            if ("hidden".equals(type)) {
                return false;// hidden类型不响应点击
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isContainPoints(float x, float y, float width, float height) {
        return false;
    }

    /**
     * Box in page units, with each edge truncated toward zero.
     */
    public Rect Rect() {
        Rect rect = new Rect();
        rect.set((int) x, (int) y, (int) (x + width), (int) (y + height));
        return rect;
    }

    /**
     * 获取字体高度
     */
    public float getFontHeight(Paint textPaint, float scale) {
        // Line height from the font metrics, rounded up and then divided by scale. Example: ascent
        // -14.2 and descent 3.9 give ceil(18.1) = 19, which is 9.5 at scale 2.
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        return (float) (Math.ceil(metrics.descent - metrics.ascent) /scale);
    }

    /**
     * Opens the editor for this field. Nothing happens unless the context implements
     * NativeComponentAddInterf, and getPopupWindow() also needs it to be an Activity. A "true"
     * field goes to the host's edit dialog, and a field with an actionurl is posted on the
     * EventBus for a subscriber; neither builds a popup.
     */
    public void showOperateDialog(final Context mContext, final ReaderViewListener muPDFReaderView) {
        if (mContext instanceof NativeComponentAddInterf) {
            if ("true".equals(type)) {
                ((NativeComponentAddInterf) mContext).showEditDialog(this);
                return;
            }

            if (!TextUtils.isEmpty(actionurl)) {
                EventBus.getDefault().post(this);
                return;
            }

            // Builds selectValueWindow and, for text types, inputEdit. It has to run before
            // showAtLocation(), and before the dismiss listeners below read inputEdit.
            this.getPopupWindow(mContext);

            // The window is centred over the host's parent view. The listener is attached after
            // showing, but it only runs on dismiss, so the order is harmless.
            selectValueWindow.showAtLocation(
                    ((NativeComponentAddInterf) mContext).getParentView(),
                    Gravity.CENTER, 0, 0);
            if (!TextUtils.isEmpty(actionurl)) {
                selectValueWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        operationWebView.loadUrl("javascript:window.AOS.getValue(cdv_getvalues())");

                        android.os.Handler handler = new android.os.Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(valueformat)) {
                                    if (valueformat.startsWith("action#")) {
                                        ((NativeComponentAddInterf) mContext).valueFormat(NativeComponent.this);
                                    } else if (!TextUtils.isEmpty(verifyformat)) {
                                        ((NativeComponentAddInterf) mContext).formatVerify(NativeComponent.this);
                                    }
                                } else if (!TextUtils.isEmpty(verifyformat)) {
                                    ((NativeComponentAddInterf) mContext).formatVerify(NativeComponent.this);
                                }
                                muPDFReaderView.refreshAll();
                            }
                        }, 500);
                    }
                });
            } else if ("text".equals(type) || "textarea".equals(type)) {// 文本与多行文本输入
                // For text fields the typed text replaces value on dismiss. A valueformat starting
                // with "action#" goes to the host's valueFormat(); otherwise a non-empty
                // verifyformat goes to formatVerify(). refreshAll() runs only when neither
                // applies.
                selectValueWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        value = inputEdit.getText().toString();

                        if (!TextUtils.isEmpty(valueformat) && valueformat.startsWith("action#")) {
                            ((NativeComponentAddInterf) mContext).valueFormat(NativeComponent.this);
                        } else if (!TextUtils.isEmpty(verifyformat)) {
                            ((NativeComponentAddInterf) mContext).formatVerify(NativeComponent.this);
                        } else {
                            muPDFReaderView.refreshAll();
                        }
                    }
                });
            } else if ("radio".equals(type) || "select".equals(type)) {// 单选框
                // value has already been set by the radio listener when an option is tapped, so
                // closing with OK and no tap keeps the previous value. The hooks run in the same
                // order as for text.
                selectValueWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (!TextUtils.isEmpty(valueformat) && valueformat.startsWith("action#")) {
                            ((NativeComponentAddInterf) mContext).valueFormat(NativeComponent.this);
                        } else if (!TextUtils.isEmpty(verifyformat)) {
                            ((NativeComponentAddInterf) mContext).formatVerify(NativeComponent.this);
                        } else {
                            muPDFReaderView.refreshAll();
                        }
                    }
                });
            } else if ("checkbox".equals(type)) {
                selectValueWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Rebuilds value by joining the stored values of the ticked options with
                        // ';' in map order, then drops the trailing separator. Example: ticking
                        // "A" -> "1" and "C" -> "3" gives "1;3". With nothing ticked, value
                        // becomes "".
                        value = "";
                        if (selectedValues.size() != 0) {
                            for (String v : selectedValues.values()) {
                                value += v;
                                value += ";";
                            }
                            if (!TextUtils.isEmpty(value)) {
                                value = value.substring(0, value.length() - 1);

                                if (!TextUtils.isEmpty(valueformat) && valueformat.startsWith("action#")) {
                                    ((NativeComponentAddInterf) mContext).valueFormat(NativeComponent.this);
                                } else if (!TextUtils.isEmpty(verifyformat)) {
                                    ((NativeComponentAddInterf) mContext).formatVerify(NativeComponent.this);
                                } else {
                                    muPDFReaderView.refreshAll();
                                }
                            }
                        } else {
                            value = "";
                            if (!TextUtils.isEmpty(valueformat) && valueformat.startsWith("action#")) {
                                ((NativeComponentAddInterf) mContext).valueFormat(NativeComponent.this);
                            } else if (!TextUtils.isEmpty(verifyformat)) {
                                ((NativeComponentAddInterf) mContext).formatVerify(NativeComponent.this);
                            } else {
                                muPDFReaderView.refreshAll();
                            }
                        }
                        // Cleared after each close; getOperationCheckBox() clears it again and
                        // refills it from value the next time the popup is built.
                        selectedValues.clear();
                    }
                });
            }
        }
    }

    /**
     * Takes the popup width from the shorter screen side, so it fits in either orientation.
     * Example: on a 1920x1080 screen the width starts at 1080. Without an actionurl the width
     * shrinks by 80dp and the height wraps the content. With an actionurl the width shrinks by
     * 40dp and the height is the screen height minus 80dp.
     */
    private void getPopupWindow(Context mContext) {
        int width;
        int height;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);

        width = dm.widthPixels;
        height = dm.heightPixels;

        if (width >= height) {

            width = dm.heightPixels;
        }
        if (!TextUtils.isEmpty(actionurl)) {
            width = width - DisplayUtilWordLib.convertDIP2PX(40);
            height = dm.heightPixels - DisplayUtilWordLib.convertDIP2PX(40) * 2;
        } else {
            width = width - DisplayUtilWordLib.convertDIP2PX(40) * 2;
            height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        View myView = this.getContentView(mContext);

        // Created focusable, so an EditText inside can take keyboard input.
        selectValueWindow = new PopupWindow(myView, width, height, true);
        // A background drawable is set because older Android releases need one before a
        // PopupWindow closes on outside touches or Back.
        selectValueWindow.setBackgroundDrawable(new BitmapDrawable());
        // The keyboard starts hidden, and the window resizes when the keyboard appears.
        selectValueWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Builds a vertical container with the OK bar on top. An editor body is added only when there
     * is no actionurl, and only for the five editable types; any other type gets just the bar.
     */
    private View getContentView(Context mContext) {
        LinearLayout alinear = getContentViewLinear(mContext);

        if (TextUtils.isEmpty(actionurl)) {
            LinearLayout layoutV = getContentViewLayout(mContext);
            alinear.addView(layoutV);
            if ("text".equals(type) || "textarea".equals(type)) {
                inputEdit = getOperationText(layoutV, mContext);
                layoutV.addView(inputEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            } else if ("radio".equals(type) || "select".equals(type)) {
                RadioGroup rg = getOperationRadio(mContext);
                layoutV.addView(rg);
            } else if ("checkbox".equals(type)) {
                getOperationCheckBox(layoutV, mContext);
            }
        }

        return alinear;
    }

    private LinearLayout getContentViewLinear(Context mContext) {
        LinearLayout alinear = new LinearLayout(mContext);
        alinear.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        alinear.setBackgroundResource(R.drawable.word_popup_window_center_bg);
        alinear.setOrientation(LinearLayout.VERTICAL);

        LinearLayout actionBar = getActionBarView(mContext);
        alinear.addView(actionBar);
        return alinear;
    }

    /**
     * A bar 40dp tall that holds the OK button at the right.
     */
    private LinearLayout getActionBarView(Context mContext) {
        LinearLayout actionBar = new LinearLayout(mContext);
        actionBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtilWordLib.convertDIP2PX(40)));
        actionBar.setBackgroundColor(ContextCompat
                .getColor(mContext, R.color.word_word_title_bg));
        actionBar.setGravity(Gravity.RIGHT);
        actionBar.setOrientation(LinearLayout.HORIZONTAL);
        actionBar.setPadding(DisplayUtilWordLib.convertDIP2PX(0),
                DisplayUtilWordLib.convertDIP2PX(2),
                DisplayUtilWordLib.convertDIP2PX(4),
                DisplayUtilWordLib.convertDIP2PX(2));

        View btnClose = getContentViewCloseButtonLinear(mContext);
        actionBar.addView(btnClose);
        return actionBar;
    }


    /**
     * The OK button only dismisses the window. Committing the value happens in the dismiss
     * listener set by showOperateDialog().
     */
    private View getContentViewCloseButtonLinear(Context mContext) {
        Button btnClose = new Button(mContext);
        btnClose.setBackgroundResource(R.drawable.word_btn_slide);
        btnClose.setText(mContext.getString(R.string.word_ok));
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectValueWindow.dismiss();
            }
        });
        return btnClose;
    }

    /**
     * Body container with 20dp side padding and 8dp top and bottom padding; children are centred.
     */
    private LinearLayout getContentViewLayout(Context mContext) {
        LinearLayout layoutV = new LinearLayout(mContext);// 允许多输入框

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutV.setLayoutParams(layoutParams);
        layoutV.setGravity(Gravity.CENTER);
        layoutV.setOrientation(LinearLayout.VERTICAL);
        layoutV.setPadding(DisplayUtilWordLib.convertDIP2PX(20),
                DisplayUtilWordLib.convertDIP2PX(8),
                DisplayUtilWordLib.convertDIP2PX(20),
                DisplayUtilWordLib.convertDIP2PX(8));
        return layoutV;
    }

    /**
     * 获取多选框
     */
    private void getOperationCheckBox(LinearLayout layoutV, Context mContext) {
        // Adds one CheckBox per option to layoutV, in map order, each labelled with its option
        // label. selectedValues is reset and refilled with the options already present in value,
        // so closing without changes keeps them.
        CheckBox checkBox;
        keys = new ArrayList<String>();
        selectedValues.clear();
        for (String s : values.keySet()) {
            keys.add(s);
            if (!TextUtils.isEmpty(value)) {
                // Preselection matches whole ';'-separated entries. With value "1;2", the options
                // whose values are "1" and "2" are both checked.
                if (isStoredValue(values.get(s))) {
                    selectedValues.put(s, values.get(s));
                }
            }
        }
        for (int i = 0; i < keys.size(); i++) {
            checkBox = new CheckBox(mContext);
            checkBox.setText(keys.get(i));
            if (!TextUtils.isEmpty(value)) {
                if (isStoredValue(values.get(keys.get(i)))) {
                    checkBox.setChecked(true);
                }
            }
            // The listener looks options up by label; map keys are unique, so each label leads
            // back to one stored value. It is attached after setChecked(true), so preselection
            // does not call it; the first loop has already recorded those entries.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    String text = buttonView.getText().toString();
                    if (isChecked) {
                        selectedValues.put(text, values.get(text));
                    } else {
                        selectedValues.remove(text);
                    }
                }

            });
            layoutV.addView(checkBox, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }
    }

    /**
     * Returns true when optionValue equals one whole ';'-separated entry of value. Example: with
     * value "10;2", "1" does not match and "2" does. Callers check first that value is not empty;
     * a null optionValue never matches.
     */
    private boolean isStoredValue(String optionValue) {
        for (String v : value.split(";")) {
            if (v.equals(optionValue)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取单选框
     */
    private RadioGroup getOperationRadio(Context mContext) {
        RadioGroup rg = new RadioGroup(mContext);
        rg.setOrientation(LinearLayout.VERTICAL);
        RadioButton rb = null;
        keys = new ArrayList<String>();
        for (String s : values.keySet()) {
            keys.add(s);
        }
        for (int i = 0; i < keys.size(); i++) {
            rb = new RadioButton(mContext);
            rb.setText(keys.get(i));
            // The id is the index in keys, so the listener can find the label again with
            // keys.get(id).
            rb.setId(i);
            if (!TextUtils.isEmpty(value)) {
                // Preselection needs exact equality with the stored value.
                if (value.equals(values.get(keys.get(i)))) {
                    rb.setChecked(true);
                }
            }
            rg.addView(rb, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT));
        }
        // Attached after preselection, so the setChecked() calls above do not run it. A tap sets
        // value and closes the popup at once, which runs the commit listener.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
                value = values.get(keys.get(radioButtonId));
                selectValueWindow.dismiss();
            }
        });
        return rg;
    }

    /**
     * 获取文本输入框
     */
    private EditText getOperationText(LinearLayout layoutV, Context mContext) {
        EditText et = new EditText(mContext);
        // The editor uses ToolBox's default font, not the field's fontName.
        et.setTypeface(MyApplication.getFontFace(ToolBox.getInstance().getFont()));

        if ("true".equals(indentation) && TextUtils.isEmpty(value)) {
            // Two U+3000 ideographic spaces act as a first-line indent in an empty field.
            et.setText("\u3000\u3000");
        } else {
            et.setText(value);
        }
        // Adds 1.2dp of extra line spacing, with a multiplier of 1.
        et.setLineSpacing(DisplayUtilWordLib.convertDIP2PX(1.2f), 1);
        // Puts the cursor at the end of the existing text.
        et.setSelection(et.getText().length());
        return et;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private WebView getOperationWebView(Context mContext) {
        WebView webView = new WebView(mContext);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        android.webkit.WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultZoom(android.webkit.WebSettings.ZoomDensity.FAR);
        if (Build.VERSION.SDK_INT >= 11) {
            CWordLib.setZoomControlGoneX(webView.getSettings(), new Object[]{Boolean.FALSE});
        } else {
            CWordLib.setZoomControlGone(webView);
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 启用JS
        webSettings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JavascriptObject(), "AOS");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @SuppressLint("NewApi")
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Cancelling stops any load whose certificate fails validation, instead of
                // proceeding.
                handler.cancel();
            }

        });

        return webView;
    }

    /**
     * 测量字符宽度
     */
    public String measureTitle(String text, TextPaint paint) {
        // Returns the text to show for a value. With an actionurl and a '*' in the text, only the
        // part between the first and second '*' is kept. Example: "a*b*c" gives "b", and "a*"
        // gives "", because limit -1 keeps trailing empty parts. Without an actionurl the text is
        // returned unchanged.
        String title = "";
        if (!TextUtils.isEmpty(actionurl) && text.contains("*")) {
            title = text.split("\\*", -1)[1];
        } else {
            title = text;
        }
        paint.measureText(title, 0, title.length());
        return title;
    }

    /**
     * Same selection rule as measureTitle(), without touching the paint.
     */
    public String measureTitles(String text, TextPaint paint) {
        String title = "";
        if (!TextUtils.isEmpty(actionurl) && text.contains("*")) {
            title = text.split("\\*", -1)[1];
        } else {
            title = text;
        }
        return title;
    }

    class JavascriptObject {
        @JavascriptInterface
        public void getValue(String value) {
            // A JavaScript undefined arrives as the string "undefined" and is stored as "".
            if ("undefined".equals(value)) {
                NativeComponent.this.value = "";
            } else {
                NativeComponent.this.value = value;
            }
        }
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueformat() {
        return valueformat;
    }

    public WebView getOperationWebView() {
        return operationWebView;
    }

    public String getCollumnName() {
        return collumnName;
    }

    public String getId() {
        return id;
    }

    public String getActionurl() {
        return actionurl;
    }

    public String getName() {
        return name;
    }

    public String getVerifyformat() {
        return verifyformat;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns a new array of x, y, width and height in page units.
     */
    public float[] getRect() {
        return new float[]{this.x, this.y, this.width, this.height};
    }

    public String getType() {
        return type;
    }

    public String getIsbt() {
        return isbt;
    }

    public int getPage() {
        return page;
    }

    /**
     * Parses one field from JSON. All four box numbers are multiplied by xScale; yScale is not
     * read. A missing required key throws JSONException, which is caught and printed, so the
     * fields parsed before it are kept and the rest stay unset.
     */
    public NativeComponent(JSONObject element, float xScale, float yScale) {
        mScale = 1.0f;
        values = new LinkedHashMap<String,String>();
        selectedValues = new LinkedHashMap<String,String>();
        try {
            // "key" is optional and falls back to "".
            if (element.has("key")) {
                this.key = element.getString("key");
            } else {
                this.key = "";
            }
            id = element.getString("id");
            name = element.getString("name");
            // Trimmed so that a type with surrounding spaces still matches the string comparisons.
            type = element.getString("type").trim();

            x = (float) (element.getDouble("x") * xScale);
            y = (float) (element.getDouble("y") * xScale);

            width = (float) (element.getDouble("width") * xScale);
            height = (float) (element.getDouble("height") * xScale);
            oriValue = element.getString("value");
            value = element.getString("value");
            // A value longer than 37 characters with '*' at index 36 loses its first 37
            // characters. Example: 36 characters, then "*", then "abc" leaves "abc". Values of 37
            // characters or fewer are kept whole.
            if (!TextUtils.isEmpty(value)) {
                if (value.length() > 37) {
                    if (value.substring(36, 37).equals("*")) {
                        value = value.substring(37, value.length());
                    }
                }
            }
            // "values" is read twice: getString() gives its JSON text for the streaming
            // serializer, and getJSONArray() below gives the parsed options.
            valuesString = element.getString("values");
            nodeId = element.getString("nodeId");
            nodeName = element.getString("nodeName");
            urlHeight = element.getInt("urlHeight");
            urlWidth = element.getInt("urlWidth");
            valuesArray = element.getJSONArray("values");
            // "page" is optional and stays 0 when absent.
            if (element.has("page")) {
                page = element.getInt("page");
            }
            // Every option object must have "key" and "val"; a missing one throws and stops
            // parsing here.
            for (int i = 0; i < valuesArray.length(); i++) {
                JSONObject object = valuesArray.getJSONObject(i);
                values.put(object.getString("key"), object.getString("val"));
            }
            // isNull() is true for both a missing key and JSON null, so either one becomes "".
            indentation = (element.isNull("indentation")) ? ""
                    : element.getString("indentation");
            actionurl = (element.isNull("actionurl")) ? ""
                    : element.getString("actionurl");
            verifyformat = (element.isNull("verifyformat")) ? ""
                    : element.getString("verifyformat");
            bindfields = (element.isNull("bindfields")) ? ""
                    : element.getString("bindfields");
            valueformat = (element.isNull("valueformat")) ? ""
                    : element.getString("valueformat");
            collumnName = (element.isNull("collumnName")) ? ""
                    : element.getString("collumnName");
            isbt = (element.isNull("isbt")) ? ""
                    : element.getString("isbt");

            // The default size is ToolBox's text size times getPointF().x / 1024. It is also
            // stored as strokeWidth and used as the font fallback.
            strokeWidth = ToolBox.getInstance().getTextSize() *
                    (MyApplication.getPointF().x / 1024f);//此为默认大小
            color = 0xFF000000;
            this.fontName = element.has("fontName") ? element.getString("fontName") : "";
            // A given fontSize is scaled by the same factor and truncated. Example: fontSize 16
            // with getPointF().x of 2048 gives 32. A result of 0 falls back to the default.
            this.fontSize = (int) (element.has("fontSize") ? (element.getDouble("fontSize") *
                    (MyApplication.getPointF().x / 1024d)) : strokeWidth);
            if (this.fontSize == 0) {
                this.fontSize = (int) strokeWidth;
            }
            // An empty or absent fontName falls back to ToolBox's default font.
            if (TextUtils.isEmpty(fontName)) {
                this.fontName = ToolBox.getInstance().getFont();// 此为默认字体
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
