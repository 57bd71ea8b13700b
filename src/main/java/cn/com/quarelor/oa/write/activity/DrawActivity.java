/*
 * Drawing screen on DrawActivity's base class that shows one blank page in line-drawing mode and,
 * when the user confirms, saves the page's background bitmap to the path given in the "img" extra.
 * prepare sets up the handler, page adapter and tool. The back key and drawFinish both go through
 * onBack, which closes at once when nothing was drawn and otherwise asks whether to save. Many
 * edit and form callbacks are left empty here.
 */
package cn.com.quarelor.oa.write.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;

import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;
import cn.com.quarelor.word.adapter.PageAdapter;
import cn.com.quarelor.word.model.FileObjectWordLib;
import cn.com.quarelor.word.shapes.NativeComponent;
import cn.com.quarelor.word.shapes.ShapesHistory;
import cn.com.quarelor.word.shapes.SignDrawShape;
import cn.com.quarelor.word.shapes.TrueFormShape;
import cn.com.quarelor.word.tools.ToolBox;
import cn.com.quarelor.word.util.CWordLib;
import cn.com.quarelor.word.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Form, edit, paste and check callbacks below have empty bodies, so the drawing screen does
 * nothing on them.
 */
public class DrawActivity extends DrawBaseActivity {

    private Dialog generatorDialog;
    private String imagePath;
    private Handler handler;

    @Override
    public void showEditDialog(NativeComponent component) {

    }

    @Override
    protected void drawFinish() {
        onBack();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onBack() {
        // The shape cache is looked up by the base's hash id, and history "0" is the single page.
        // With no shapes the activity finishes without a result or a dialog; without a cache the
        // dialog is shown.
        if (ToolBox.getInstance().getShapeCache(super.getHashId()) != null) {
            ShapesHistory history = ToolBox.getInstance().getShapeCache(super.getHashId()).findAll()
                    .get("0");
            if (history.getShapes().size() == 0) {
                finish();
                return;
            }
        }

        generatorDialog = new TwDialogBuilder(DrawActivity.this).setTitle(R.string.word_reminder)
                .setMessage(R.string.word_draw_has_finished).setPositiveButton(R.string.word_draw_finish,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the first bitmap is saved; if it is null, nothing is saved
                                // and the activity stays open.
                                Bitmap[] bms = readerView.currentBackgroundBitmap();
                                Bitmap bm = bms[0];
                                if (bm != null) {
                                    // 保存图片
                                    DisplayUtil.saveBitmap2Img(bm, imagePath);

                                    // The caller receives the image path as the data Uri, plus
                                    // "drawFlag" true, under RESULT_OK.
                                    Intent intent = new Intent();
                                    intent.setData(Uri.parse(imagePath));
                                    intent.putExtra("drawFlag", true);
                                    DrawActivity.this.setResult(RESULT_OK, intent);
                                    DrawActivity.this.finish();
                                }
                            }
                        }).setNeutralButton(R.string.word_draw_continue, null)
                .setNegativeButton(R.string.oa_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishing without setResult leaves the default RESULT_CANCELED for the
                        // caller.
                        DrawActivity.this.finish();
                    }
                }).create();
        generatorDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the confirmation in onBack always runs instead of a direct
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void removeCheck(int pageIndex) {

    }

    private PageAdapter adapter;

    @Override
    public void prepare() {
        // Created here, so getHandler returns null until prepare has run.
        handler = new Handler();
        imagePath = this.getIntent().getStringExtra("img");
        // One empty ContentPage gives a single blank page, so total is 1.
        List<FileObjectWordLib.ContentPage> pages = new ArrayList<FileObjectWordLib.ContentPage>();
        pages.add(new FileObjectWordLib.ContentPage());
        adapter = new PageAdapter(this, pages);
        total = adapter.getCount();
        readerView.setAdapter(adapter);


        // After one second the view switches to drawing mode with the line tool; readerView is
        // checked for null first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (readerView != null) {
                    readerView.changeViewModel(CWordLib.Mode.Drawing);
                    ToolBox.getInstance().changeTool(ToolBox.ToolName.LINE);
                }
            }
        }, 1000L);
    }

    /**
     * Returns a fixed task type of 0, and getFormDataString below returns null.
     */
    @Override
    public int getTaskType() {
        return 0;
    }

    @Override
    public String getFormDataString() {
        return null;
    }

    @Override
    public void showEditForm(TrueFormShape.EditRect e) {

    }

    @Override
    public void hideEditForm() {

    }

    @Override
    public void showEditWindow(float x, float y, RectF rect) {

    }

    @Override
    public void dismissEditWindow() {

    }

    @Override
    public void showMediaForm(SignDrawShape shape, TrueFormShape.EditRect e) {

    }

    @Override
    public void viewClick(float x, float y) {

    }

    @Override
    public void showPasteWindow(float x, float y, float startX, float startY) {
    }

    @Override
    public void dismissPasteWindow() {
    }
    
}
