/*
 * Base activity for annotating a document shown in a MuPDFReaderView: freehand drawing, typed
 * text, erasing, inserting pictures from the gallery or camera, select mode, and undo/redo.
 * onCreate reads a FileObjectWordLib from the launching intent and registers a ShapeCache in the
 * ToolBox singleton under this instance's hash id. It then builds the toolbar through initView,
 * creates the reader view and lets the subclass prepare() it. The reader reports taps through the
 * listener callbacks: showText and showEidtText open a floating text editor, and showMoveView
 * opens a movable picture overlay. combine() later commits whichever overlay is open into the
 * reader. The tool in use, the text paint and the active tab (currentButton) are shared state that
 * the tab clicks, the setting dialogs and the text callbacks all read and change.
 */
package cn.com.quarelor.oa.write.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.oa.widgets.TwPickDialogBuilder;
import cn.com.quarelor.spbook.R;
import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.listener.AttachListener;
import cn.com.quarelor.word.listener.CombineListener;
import cn.com.quarelor.word.listener.NativeComponentAddInterf;
import cn.com.quarelor.word.listener.ReaderViewListener;
import cn.com.quarelor.word.model.FileObjectWordLib;
import cn.com.quarelor.word.shapes.MoveImage;
import cn.com.quarelor.word.shapes.MoveText;
import cn.com.quarelor.word.shapes.NativeComponent;
import cn.com.quarelor.word.tools.TextTool;
import cn.com.quarelor.word.tools.ToolBox;
import cn.com.quarelor.word.util.CWordLib;
import cn.com.quarelor.word.util.DisplayUtil;
import cn.com.quarelor.word.util.RecordUtil;
import cn.com.quarelor.word.util.ShapeCache;
import cn.com.quarelor.word.view.MuPDFReaderView;
import cn.com.quarelor.word.widget.EditWidget;
import cn.com.quarelor.word.widget.MoveImageView;

import com.githang.statusbar.StatusBarCompat;

import java.io.File;

import org.json.JSONObject;

/**
 * Subclasses must supply onBack, reached from the back button, and prepare, called once from
 * onCreate after the reader view exists.
 */
public abstract class DrawBaseActivity extends Activity implements
        CombineListener, View.OnClickListener, NativeComponentAddInterf,
        AttachListener {

    /**
     * These ids are stored as tags on the toolbar buttons by setTab and read back in
     * onToolBarClick's switch, so each value must stay distinct among the tags in use.
     */
    public static final int PIC_ID = 2;

    // 画笔设置id
    public static final int PAN_SETTING_ID = 1;

    // 语音
    public static final int RECORD_ID = 3;

    // 橡皮设置ID
    public static final int EARSE_SETTING_ID = 4;

    public static final int TEXT_SETTING_ID = 5;

    public static final int CLEAN = 6;

    public static final int SHARE = 7;

    // 标记
    public static final int MARK = 8;

    // 收藏
    public static final int FAV = 9;

    // webview
    public static final int WEBVIEW = 10;

    // 因子
    public static final int FACTOR = 5;

    /**
     * Created in onCreate only after initView has run, so it is null during initView and setTab;
     * click handlers use it only once the user acts.
     */
    protected MuPDFReaderView readerView;

    /**
     * Holds the file object's temp file when its mode is 3, otherwise its file id as a string.
     */
    protected String currentFolder;

    /**
     * The only toolbar button made visible by setTab in every tab; its tag decides which setting
     * action a click opens.
     */
    private TextView button1;

    // 工具箱二级中间TAB上的按钮
    private TextView button2;

    private TextView button3;

    /**
     * Floating text editor laid over the page; its tag holds the float[] page coordinates that
     * combine uses to place the committed text.
     */
    private EditWidget editText;

    /**
     * The selected mode tab; onClick ignores clicks on it again, and showEidtText opens the editor
     * only while it is the text input tab.
     */
    private View currentButton;

    /**
     * Decoded picture from gallery or camera; the previous one is recycled before a new decode
     * replaces it.
     */
    private Bitmap picBitmap;

    // 存储当前模式
    private CWordLib.Mode lastMode;

    /**
     * Created on the first picture click and reused for later clicks.
     */
    private Dialog picPickDialog;

    /**
     * Pen settings dialog, built lazily and reused.
     */
    private Dialog pickDialog;

    /**
     * Eraser settings dialog, built lazily and reused.
     */
    private Dialog earsePickDialog;

    // 文字设置的自定义对话框
    private Dialog textPickDialog;

    /**
     * Toggles select mode; onClick clears its selected state when another tab is chosen.
     */
    private Button selectBtn;

    private Dialog shareDialog;

    // 导航条
    private LinearLayout slideBar;

    /**
     * Stays null if the layout lookup throws; combine checks for null, while showImage and
     * showMoveView assume it is set.
     */
    private MoveImageView picImageView;

    // 总页数
    protected int total;

    private TranslateAnimation popUpAnimation;

    /**
     * Read from the "fileobj" intent extra; if the extra is missing, getSerializableExtra yields
     * null and onCreate fails at getMode().
     */
    protected FileObjectWordLib fileObj;

    private int mMode;

    protected FrameLayout recordLayout;

    /**
     * Reached only after the user confirms the clean dialog opened by the CLEAN toolbar action.
     */
    private void cleanDraw() {
        readerView.cleanDraw();
    }

    /**
     * Wires every tab and toolbar button and starts in the normal drawing tab, which becomes
     * currentButton.
     */
    private void initView() {
        Button normalButton = (Button) findViewById(R.id.normal_edit);
        normalButton.setSelected(true);
        normalButton.setOnClickListener(this);
        currentButton = normalButton;
        normalButton.setSelected(true);

        findViewById(R.id.finish).setOnClickListener(this);
        findViewById(R.id.normal_edit).setOnClickListener(this);
        findViewById(R.id.input_edit).setOnClickListener(this);
        findViewById(R.id.earse).setOnClickListener(this);

        button1 = (TextView) findViewById(R.id.button1);
        button2 = (TextView) findViewById(R.id.button2);
        button3 = (TextView) findViewById(R.id.button3);

        button1.setOnClickListener(onToolBarClick);
        button2.setOnClickListener(onToolBarClick);
        button3.setOnClickListener(onToolBarClick);

        findViewById(R.id.undo).setOnClickListener(biggerBtnListener);
        findViewById(R.id.redo).setOnClickListener(biggerBtnListener);
        findViewById(R.id.back).setOnClickListener(biggerBtnListener);
        selectBtn = (Button) findViewById(R.id.select);
        selectBtn.setOnClickListener(biggerBtnListener);

        slideBar = (LinearLayout) findViewById(R.id.slideBar);
        // A cast or lookup failure is swallowed here, leaving picImageView null.
        try {
            picImageView = (MoveImageView) findViewById(R.id.picMoveImageView);
        } catch (Exception e) {
        }

        // Configures the toolbar for the starting tab, then prepareToolBar gives subclasses a
        // hook.
        setTab(R.id.normal_edit);
        prepareToolBar();
    }

    /**
     * Runs when select mode is switched off. A visible picture overlay is hidden, rebuilt as a
     * MoveImage at the page coordinates from getSourceXY for its screen position, and swapped in
     * for the image it was moved from.
     */
    private void moveImageSetting() {
        if (picImageView.getVisibility() == View.VISIBLE) {
            picImageView.setVisibility(View.GONE);
            float scale = picImageView.getScaleFactor();
            MoveImage m = new MoveImage();
            m.setImage(picImageView.getBitmap(), readerView.getSourceXY(
                    picImageView.getPosX(), picImageView.getPosY()), scale,
                    "", "");
            readerView.replaceImage(m, picImageView.getMoveImage());
        }
    }

    /**
     * Every branch shows only button1; the tag chosen here (pen, text or eraser settings) is what
     * onToolBarClick dispatches on. An id matching no branch leaves the tags as they were.
     */
    private void setTab(int id) {
        if (id == R.id.normal_edit) {
            button1.setVisibility(View.VISIBLE);
            button2.setVisibility(View.GONE);
            button3.setVisibility(View.GONE);
            button1.setTag(PAN_SETTING_ID);
            button2.setTag(PIC_ID);
        } else if (id == R.id.input_edit) {
            button1.setVisibility(View.VISIBLE);
            button2.setVisibility(View.GONE);
            button3.setVisibility(View.GONE);
            button1.setTag(TEXT_SETTING_ID);
        } else if (id == R.id.earse) {
            button1.setVisibility(View.VISIBLE);
            button2.setVisibility(View.GONE);
            button3.setVisibility(View.GONE);
            button1.setTag(EARSE_SETTING_ID);
            button2.setTag(CLEAN);
        }
    }

    /**
     * Delegates to the reader so a new item can be added.
     */
    public void addNewFile() {
        readerView.prepareAddNew();
    }

    @Override
    public boolean combine() {
        if (editText.getVisibility() == View.VISIBLE) {
            editText.setVisibility(View.GONE);

            // The soft keyboard is hidden whether or not the text is kept.
            InputMethodManager imm = (InputMethodManager) getApplication()
                    .getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); // 强制隐藏键盘

            // Text that is empty after trimming is discarded, e.g. " \n " gives false and nothing
            // is drawn; the second test also strips newlines after trimming.
            if (TextUtils.isEmpty(editText.getEditText().getText().toString()
                    .trim())
                    || TextUtils.isEmpty(editText.getEditText().getText()
                    .toString().trim().replaceAll("\n", ""))) {
                return false;
            }

            // Bold is taken from the editor's paint, as set by setTextBold.
            boolean bold = editText.getEditText().getTypeface() != null
                    && editText.getEditText().getPaint().isFakeBoldText();
            // Page coordinates stored by showText or showEidtText when the editor was opened.
            float[] xy = (float[]) editText.getTag();

            TextTool currentTextTool = (TextTool) ToolBox.getInstance().getCurrentTool();
            // Editor size minus 20 dp of padding is divided by the reader scale to get page units,
            // e.g. if convertDIP2PX(20) gives 40 and scale is 2, a 440 px wide editor gives width
            // 200.
            final MoveText m = TextTool.setText(editText.getEditText().getText()
                            .toString(), (int) xy[0], (int) xy[1],
                    bold, (int) ((editText.getEditText().getWidth() - DisplayUtil.convertDIP2PX(20)) / readerView.getScale()),
                    (int) ((editText.getEditText().getHeight() - DisplayUtil.convertDIP2PX(20)) / readerView.getScale()),
                    "", "", 0, 0);
            // A width below 1 is raised to 10 dp so the text item stays selectable.
            if (m.getWidth() < 1) {
                m.setWidth(DisplayUtil.convertDIP2PX(10));
            }
            // A fresh RectF copy keeps the item from sharing the ToolBox's drawRectf instance.
            m.setCurrentRect(new RectF(ToolBox.drawRectf));

            readerView.drawText(m);
            return true;
        } else if (picImageView != null
                && picImageView.getVisibility() == View.VISIBLE) {
            // Picture overlay branch: hidden in both cases, but drawn only if it holds a bitmap.
            picImageView.setVisibility(View.GONE);
            if (picImageView.getBitmap() != null) {
                readerView.drawImage(picImageView.getMoveImage());
                return true;
            }
            return false;
        }

        return false;
    }

    @Override
    public int currentPage() {
        if (readerView != null)
            return readerView.getDisplayedViewIndex();
        return 0;
    }

    @Override
    public int currentTabId() {
        return currentButton.getId();
    }

    /**
     * Request code 3021 is handled in onActivityResult; if no app can pick images, the exception
     * is swallowed and nothing happens.
     */
    protected void doPickPhotoFromGallery() {
        try {
            startActivityForResult(getPhotoPickIntent(), 3021);
        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * The camera writes to RecordUtil.tempPicPath(); when that gives null no camera is launched.
     */
    protected void doTakePhoto() {
        String path = RecordUtil.tempPicPath();
        if (path == null) {
            return;
        }

        Intent takePictureFromCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        File f = new File(path);
        takePictureFromCameraIntent.putExtra(
                MediaStore.EXTRA_VIDEO_QUALITY, 1);


        // 适配android7.0的访问权限
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(
                    DrawBaseActivity.this, MyApp.getInstance().getPackageName() + ".fileprovider",
                    f);
            takePictureFromCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takePictureFromCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
            takePictureFromCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        }


        // When EXTRA_OUTPUT is set the camera may return no data, which is why onActivityResult
        // falls back to the temp path for 3023.
        startActivityForResult(takePictureFromCameraIntent, 3023);
    }

    /**
     * 完成批注
     */
    protected void drawFinish() {

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void formatUrl(NativeComponent component) {

    }

    @Override
    public void formatVerify(NativeComponent component) {
    }

    @Override
    public String getCallHashId() {
        return "";
    }

    @Override
    public String getEmpListString() {
        return "";
    }

    @Override
    public String getFormString() {
        return "";
    }

    /**
     * Same id for the whole life of this instance; it keys the ShapeCache in ToolBox and is given
     * to the reader view in onCreate.
     */
    @Override
    public String getHashId() {
        return String.valueOf(hashCode());
    }

    /**
     * The container that hosts moved items.
     */
    @Override
    public View getParentView() {
        return findViewById(R.id.move);
    }

    @Override
    public JSONObject getTrueString() {
        return null;
    }

    /**
     * 根据URI获取真实路径
     */
    public String getPath(final Uri uri) {
        // Stays null when the query returns no rows, which makes the later decode fail.
        String filePath = null;
        final String filePathColumn[] = { MediaStore.MediaColumns.DATA };
        final ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(uri, filePathColumn, null, null,
                null);
        // A null cursor throws; the caller in onActivityResult catches it and shows the add-image
        // failure toast.
        if (cursor == null) {
            throw new RuntimeException(
                    String.format(
                            "Could not resolve file name for url: %s",
                            uri.toString()));
        }
        try {
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        return filePath;
    }

    /**
     * Generic content picker restricted to images, used for request code 3021.
     */
    public Intent getPhotoPickIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    /**
     * The reader view itself serves as the reader listener.
     */
    @Override
    public ReaderViewListener getReadListener() {
        return readerView;
    }

    @Override
    public float getScale() {
        return this.readerView.getScale();
    }

    @Override
    public boolean isClickInput() {
        return false;
    }

    /**
     * True while the floating text editor is shown.
     */
    @Override
    public boolean isShowing() {
        return editText.getVisibility() == View.VISIBLE;
    }

    /**
     * Handles the gallery (3021) and camera (3023) results by loading the picture into the movable
     * overlay; 3022 is also handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 final Intent data) {
        // Results other than OK are dropped, except for 3022, which is let through regardless.
        if (resultCode != Activity.RESULT_OK
                && requestCode != 3022) {
            return;
        }
        String path = null;
        switch (requestCode) {
            case 3021:
            case 3023:
                try {
                    // With no returned URI, the camera's temp file path is used instead.
                    Uri selectedImage = data != null ? data.getData() : null;
                    if (selectedImage != null) {
                        if (selectedImage.toString().startsWith("file:///")) {
                            path = selectedImage.toString().substring(7);
                        } else {
                            path = getPath(selectedImage);
                        }

                    } else {
                        path = RecordUtil.tempPicPath();
                    }

                    // 计算图片的比例，缩放完后再转bitmap加载
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A bounds-only decode fills outWidth and outHeight without allocating pixels,
                    // so the sample size can be picked before the real decode.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);

                    options.inJustDecodeBounds = false;
                    // DisplayUtil picks a sample size from the bounds and a pixel limit for this
                    // device, so large photos are decoded at reduced size.
                    options.inSampleSize = DisplayUtil.computeSampleSize(options, -1, DisplayUtil.getMaxNumOfPixels(this));

                    if (picBitmap != null) {
                        // The old bitmap is recycled before the new decode to free its memory.
                        picBitmap.recycle();
                        picBitmap = null;
                    }
                    picBitmap = BitmapFactory.decodeFile(path, options);

                    // The picture now waits in the overlay until combine commits it.
                    picImageView.setVisibility(View.VISIBLE);
                    picImageView.setImageBitmap(picBitmap);

                } catch (Exception e) {
                    // Any failure in resolving, decoding or showing the picture ends here with a
                    // toast.
                    Toast.makeText(this, getString(R.string.oa_add_img_fail), Toast.LENGTH_SHORT).show();
                }
                return;

            case 3022:
                if (data == null) {
                    // Nothing further happens when 3022 returns no data.
                    return;
                }
                data.getStringExtra("path");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The slide-out transition must be set right after finishing to take effect.
        super.onBackPressed();
        overridePendingTransition(R.anim.oa_push_right_in, R.anim.oa_push_right_out);
    }

    @Override
    public void onClick(View v) {
        if (currentButton.getId() == v.getId()) {
            return;
        }

        if (v.getId() == R.id.finish) {
            drawFinish();
            return;
        }

        // Choosing a tab leaves select mode's button state, since the mode is reset below.
        if(selectBtn.isSelected()){
            selectBtn.setSelected(false);
        }

        v.setSelected(true);
        currentButton.setSelected(false);
        currentButton = v;

        // Pending text or picture is committed before switching, because combine decides what to
        // commit from the current overlay visibility.
        combine();
        if (editText.getVisibility() == View.VISIBLE) {
            editText.setVisibility(View.GONE);
        }
        setTab(v.getId());
        // Each tab puts the reader in Drawing mode and picks the tool: line for normal, text for
        // input, eraser for erase.
        if (v.getId() == R.id.normal_edit) {
            readerView.changeViewModel(CWordLib.Mode.Drawing);
            ToolBox.getInstance().changeTool(ToolBox.ToolName.LINE);
        } else if (v.getId() == R.id.input_edit) {
            readerView.changeViewModel(CWordLib.Mode.Drawing);
            ToolBox.getInstance().changeTool(ToolBox.ToolName.TEXT);
        } else if (v.getId() == R.id.earse) {
            readerView.changeViewModel(CWordLib.Mode.Drawing);
            ToolBox.getInstance().changeTool(ToolBox.ToolName.ERASER);
        }
    }

    /**
     * Handles back, the select toggle, undo and redo.
     */
    private View.OnClickListener biggerBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            if (vId == R.id.back) {
                onBack();
            } else if (vId == R.id.select) {
                // Leaving select mode restores the mode saved on entry, then places any moved
                // picture.
                if (v.isSelected()) {
                    selectBtn.setSelected(false);
                    readerView.changeViewModel(lastMode);
                    moveImageSetting();
                } else {
                    selectBtn.setSelected(true);
                    // The mode in use is saved so it can be restored when select is switched off.
                    lastMode = readerView.getMode();
                    readerView.changeViewModel(CWordLib.Mode.SELECT);

                }
            } else if (vId == R.id.undo) {
                readerView.undo();
            } else if (vId == R.id.redo) {
                readerView.reDo();
            }

        }
    };

    /**
     * Dispatches on the tag setTab put on the clicked button; an untagged button would fail the
     * Integer cast.
     */
    private View.OnClickListener onToolBarClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final Object obj = v.getTag();
            int id = (Integer) obj;
            switch (id) {
                case PAN_SETTING_ID:
                    ToolBox.ToolName name = ToolBox.ToolName.LINE;
                    // The first click switches to the line tool; a click while it is already the
                    // line tool opens the pen settings dialog.
                    if (name == ToolBox.getInstance().getCurrentTool()
                            .getName()) {
                        if (pickDialog == null) {
                            pickDialog = new TwPickDialogBuilder(
                                    DrawBaseActivity.this).createPaintDialog();
                        }

                        pickDialog.show();
                        return;
                    } else {
                        ToolBox.getInstance().changeTool(name);
                    }
                    break;
                // Item 0 opens the gallery and any other item the camera.
                case PIC_ID:
                    if (picPickDialog == null) {
                        picPickDialog = new TwDialogBuilder(DrawBaseActivity.this)
                                .setTitle(R.string.word_add_pic)
                                .setItems(
                                        new String[]{
                                                getString(R.string.word_albrum),
                                                getString(R.string.word_camera)},
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                if (which == 0) {
                                                    doPickPhotoFromGallery();
                                                } else
                                                    doTakePhoto();
                                            }
                                        }).create();
                    }

                    picPickDialog.show();
                    break;

                case EARSE_SETTING_ID:
                    // Same pattern as the pen: switch to the eraser first, then open its settings
                    // on a later click.
                    name = ToolBox.ToolName.ERASER;
                    if (name == ToolBox.getInstance().getCurrentTool()
                            .getName()) {
                        if (earsePickDialog == null) {
                            earsePickDialog = new TwPickDialogBuilder(
                                    DrawBaseActivity.this).createEarseDialog();
                        }
                        earsePickDialog.show();
                    } else {
                        ToolBox.getInstance().changeTool(name);
                    }
                    break;

                case TEXT_SETTING_ID:
                    // Text settings open on every click, with no tool switch.
                    if (textPickDialog == null) {
                        textPickDialog = new TwPickDialogBuilder(
                                DrawBaseActivity.this)
                                .createTextDialog(DrawBaseActivity.this);
                    }
                    textPickDialog.show();
                    break;
                case CLEAN:
                    // A new confirm dialog is built each time; only the positive button clears the
                    // drawing.
                    new TwDialogBuilder(DrawBaseActivity.this)
                            .setTitle(R.string.word_to_clean)
                            .setPositiveButton(R.string.oa_ok,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int whichButton) {
                                            cleanDraw();
                                        }
                                    })
                            .setNegativeButton(R.string.oa_cancel, null)
                            .create().show();
                    break;
            }
        }
    };

    /**
     * Returns an empty string here; subclasses may override.
     */
    public String toExpert(String fileName, boolean isDraw) {
        return "";
    }

    /**
     * Empty hook called at the end of initView.
     */
    public void prepareToolBar() {

    }

    /**
     * Order matters here: the layout must be set before any view lookup, and the reader view is
     * created only after the toolbar is wired.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        // Phones are locked to portrait; tablets keep free rotation.
        if (!Constant.PAD_FLAG()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // 版本23及以上时设置状态栏颜色
        if (Build.VERSION.SDK_INT >= 23) {
            // A bg_mode of 0, which is also the default when unset, uses the title background
            // resource for the status bar; any other value uses a fixed color.
            SharedPreferences prefs = getSharedPreferences("oa_preference",
                    Context.MODE_PRIVATE);
            int bg_color_type = prefs.getInt("bg_mode", 0);
            if (bg_color_type == 0) {
                StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.word_word_title_bg), true);
            } else {
                StatusBarCompat.setStatusBarColor(this, Color.parseColor("#001830"),
                        false);
            }
        }
        setContentView(R.layout.word_activity_main_draw);

        // The cache is registered under the same hash id that is later given to the reader view.
        final ShapeCache cache = new ShapeCache();
        ToolBox.getInstance().setShapeCache(getHashId(), cache);
        ToolBox.getInstance().setAppName(Constant.APP());
        // The word library's context and screen metrics (stamps, fonts, prefs) come from its init.
        MyApplication.init(getApplicationContext(), Constant.APP());
        fileObj = (FileObjectWordLib) getIntent().getSerializableExtra("fileobj");
        mMode = fileObj.getMode();
        // Mode 3 uses the temp file as the folder; every other mode uses the file id.
        if (mMode == 3) {
            currentFolder = fileObj.getTempFile();
        } else if (mMode != 3) {
            currentFolder = String.valueOf(fileObj.getFileId());
        }

        ToolBox.getInstance().setFileObject(fileObj);

        // Looked up before initView so the click handlers and callbacks find it.
        editText = (EditWidget) findViewById(R.id.moveEdit);
        unregisterForContextMenu(editText);
        initView();

        initData();
        TextView title = (TextView) findViewById(R.id.file_name);
        title.setText(fileObj.getFileTitle());

        // The reader gets this activity's hash id and combine listener before the subclass
        // prepare() runs and before it is added to the canvas.
        readerView = new MuPDFReaderView(this);

        readerView.setHashId(getHashId());

        readerView.setCombineListener(this);
        prepare();
        ((LinearLayout) findViewById(R.id.canvas)).addView(readerView);
    }

    /**
     * Called when the back button in the toolbar is clicked.
     */
    public abstract void onBack();

    /**
     * Called once from onCreate with the reader view created but not yet in the layout.
     */
    public abstract void prepare();

    private void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setTextBold(boolean isBold) {
        if (isBold) {
            editText.getEditText().setTypeface(
                    Typeface.defaultFromStyle(Typeface.BOLD));
            editText.getEditText().getPaint().setFakeBoldText(true);
            Paint pt = ToolBox.getInstance().getTextPaint();
            pt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            pt.setFakeBoldText(true);
        } else {
            editText.getEditText().setTypeface(
                    Typeface.defaultFromStyle(Typeface.NORMAL));
            editText.getEditText().getPaint().setFakeBoldText(false);
            Paint pt = ToolBox.getInstance().getTextPaint();
            pt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            pt.setFakeBoldText(false);
        }
    }

    @Override
    public void setTextColor(int color) {
        editText.getEditText().setTextColor(color);
        Paint pt = ToolBox.getInstance().getTextPaint();
        pt.setColor(color);
    }

    @Override
    public void setTextSize(float size) {
        editText.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_PX,
                size * this.readerView.getScale());
        Paint pt = ToolBox.getInstance().getTextPaint();
        pt.setTextSize(size);
        pt.setStrokeWidth(size);
        DisplayUtil.putPrefs(ToolBox.getInstance().getCurrentTool().getName() + "_width", "" + size);
    }

    @Override
    public void showAttach(int index) {

    }

    @Override
    public void showBar() {
        if (slideBar.getVisibility() == View.GONE) {
            Animation a = AnimationUtils.loadAnimation(this,
                    R.anim.oa_push_left_in);
            slideBar.setAnimation(a);
            slideBar.setVisibility(View.VISIBLE);
        } else {
            Animation a = AnimationUtils.loadAnimation(this,
                    R.anim.oa_push_right_out);
            slideBar.setAnimation(a);
            slideBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEidtText(MoveText m, int x1, int y1, boolean isBold) {
        // The ToolBox text size is scaled by MyApplication.getPointF().x over 1024, e.g. 18 with
        // an x of 2048 gives 36, then by the reader scale for display.
        float size = ToolBox.getInstance().getTextSize() * MyApplication.getPointF().x / 1024;
        editText.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_PX,
                size * this.readerView.getScale());
        float[] xy = m.getXY();
        // Page coordinates are turned into screen position by scale plus offset, e.g. page x 100
        // at scale 2 with x1 30 gives 230.
        xy[0] = m.getXY()[0] * this.readerView.getScale() + x1;
        xy[1] = m.getXY()[1] * this.readerView.getScale() + y1;

        // The box extends 15 dp above and to the left of the text and is 40 dp wider than the
        // scaled width.
        editText.setRect((int) xy[0] - DisplayUtil.convertDIP2PX(15), (int) xy[1] - DisplayUtil.convertDIP2PX(15),
                (int) (m.getWidth() * this.readerView.getScale()) + DisplayUtil.convertDIP2PX(40),
                m.getHeight() + DisplayUtil.convertDIP2PX(20));
        // The editor is shown and given the item's coordinates as its tag only in the text input
        // tab; otherwise only its size and place are set.
        if (currentButton.getId() == R.id.input_edit) {
            editText.setVisibility(View.VISIBLE);
            editText.getEditText().setText(m.getText());
            editText.setTag(m.getXY());
            editText.getEditText().requestFocus();
            ((InputMethodManager) getApplication().getSystemService(
                    INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
        }
    }

    @Override
    public boolean showImage() {
        return picImageView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showMoveView(MoveImage m) {
        picImageView.setVisibility(View.VISIBLE);
        picImageView.initLocation(m);
    }

    @Override
    public void showText(int x1, int y1, int x, int y, float[] xy, String id) {
        if (x == 0 && y == 0) {
            return;
        }
        // The size comes from the "<tool name>_width" pref saved by setTextSize, or 18 when it is
        // unset.
        float size = TextUtils
                .isEmpty(DisplayUtil.getPrefs(ToolBox.getInstance()
                        .getCurrentTool().getName()
                        + "_width")) ? 18
                : Float.parseFloat(DisplayUtil
                .getPrefs(ToolBox.getInstance().getCurrentTool()
                        .getName()
                        + "_width"));
        editText.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_PX,
                size * this.readerView.getScale());

        editText.setTag(xy);
        editText.setVisibility(View.VISIBLE);
        editText.getEditText().setText("");
        // 15 dp padding on every side, e.g. with padding 30 and x1 50 the box starts at 20 and is
        // x times scale plus 60 wide.
        int padding = DisplayUtil.convertDIP2PX(15);
        editText.setRect(x1 - padding, y1 - padding, (int) (x * this.readerView.getScale()) + padding * 2,
                (int) (y * this.readerView.getScale()) + padding * 2);

        editText.getEditText().requestFocus();
        ((InputMethodManager) getApplication().getSystemService(
                INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }

    @Override
    public void addInitMoveImage() {

    }

    public void addLogs(final boolean isPublic, final int siger) {

    }

    @Override
    public void editChange(int x, int y, int width, int height) {

    }

    @Override
    public void refershUndoRedo(boolean canUndo) {

    }

    @Override
    public void showFormEditButton() {

    }

    @Override
    public void valueFormat(NativeComponent com) {

    }

    /**
     * An enum with no constants.
     */
    public enum FileType {;
    }

}
