/*
 * Builds a pen, eraser or text settings dialog from one layout, which is inflated once in the
 * constructor, and returns that same Dialog from every create method. Each create method shows or
 * hides sections of the layout and fills the colour strip through setColorList. Brush and text
 * modes set up the size bar through setWidth, while the eraser mode wires its own bar. Each mode
 * then adds an OK button. Values are shared through the ToolBox singleton and string prefs keyed
 * by the current tool's name plus a suffix. Text mode sends colour, size and bold changes to a
 * CombineListener; the other modes write widths and colours straight into ToolBox.
 */
package cn.com.quarelor.oa.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.quarelor.ldbook.adapter.ColorAdapter;
import cn.com.quarelor.spbook.R;
import cn.com.quarelor.spbook.R.id;
import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.listener.CombineListener;
import cn.com.quarelor.word.model.ColorModel;
import cn.com.quarelor.word.tools.ToolBox;
import cn.com.quarelor.word.util.DisplayUtilWordLib;
import cn.com.quarelor.word.view.PreView;
import cn.com.quarelor.word.widget.HorizontalListView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class TwPickDialogBuilder {
    private static final int SCALE = 10;

    /**
     * Every lookup in this class goes through this one dialog, so findViewById works as soon as
     * the constructor has set the content view.
     */
    private final Dialog mD;
    private Context mContext;

    public static DecimalFormat decimalFormat = new DecimalFormat("#.0");

    public TwPickDialogBuilder(Context context) {
        mContext = context;
        mD = new Dialog(context, R.style.word_IgDialog);
        mD.setContentView(R.layout.word_pick_dialog);
    }

    /**
     * Sets the label, makes the button visible and, on click, passes the DialogInterface constant
     * to the listener before dismissing; a null listener just dismisses.
     */
    private void bindButton(int posId, final DialogInterface.OnClickListener onClickListener, int whichId, final int which) {
        View view = mD.findViewById(whichId);

        ((Button) view).setText(posId);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (onClickListener != null) onClickListener.onClick(mD, which);
                mD.dismiss();
            }
        });
        view.setVisibility(View.VISIBLE);

    }

    /**
     * Fills the adapter from the word_brush_color array and pre-checks the entry equal to the
     * saved colour; with no match index 0 stays checked, and with duplicates the last match wins.
     * A tap clears all checks, checks the tapped model and sends its colour to the listener (text
     * mode) or to ToolBox's stroke colour; no pref is written here.
     */
    private void setColorList(CombineListener listener) {
        HorizontalListView lv = (HorizontalListView) mD.findViewById(android.R.id.list);
        TypedArray array = mContext.getResources().obtainTypedArray(R.array.word_brush_color);
        PreView preView = (PreView) mD.findViewById(R.id.pre);
        ColorAdapter mAdapter = new ColorAdapter(mContext);
        int checkedIndex = 0;
        // A missing pref falls back to black; a stored value must be a decimal int string, or
        // Integer.parseInt throws NumberFormatException.
        int checkColor = TextUtils.isEmpty(DisplayUtilWordLib.getPrefs(ToolBox.getInstance().getCurrentTool().getName() + "_color")) ? MyApplication.getContext()
                .getResources().getColor(android.R.color.black) : Integer.parseInt(DisplayUtilWordLib.getPrefs(ToolBox.getInstance().getCurrentTool().getName() + "_color"));
        for (int i = 0; i < array.length(); i++) {
            mAdapter.addItem(new ColorModel(array.getColor(i, 0)));
            if (checkColor == array.getColor(i, 0)) {
                checkedIndex = i;
            }
        }
        // Recycled only after the loop, since every colour has already been copied into a
        // ColorModel.
        array.recycle();
        // Assumes the colour array is not empty; otherwise getItem has no entry 0.
        mAdapter.getItem(checkedIndex).setChecked(true);
        lv.setAdapter(mAdapter);
        mAdapter.setListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAdapter.cleanAll();
                ColorModel model = (ColorModel) v.getTag();
                model.setChecked(true);
                mAdapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.setTextColor(model.getColor());
                    preView.invalidate();
                } else {
                    ToolBox.getInstance().setStrokeColor(model.getColor());
                    preView.invalidate();
                }
            }
        });
    }

    /**
     * Sets up the size bar in one of three scales and keeps the number label in step with it.
     */
    private void setWidth(final CombineListener listener, final boolean isBigger) {
        final TextView tv = (TextView) mD.findViewById(R.id.num);
        SeekBar seekBar = (SeekBar) mD.findViewById(R.id.brush);
        final PreView preView = (PreView) mD.findViewById(R.id.pre);
        if (listener != null) {
            // Text mode maps size = progress * 2 + 10 over max 16, so sizes run 10 to 42. The
            // saved default 18 gives progress (18 - 10) / 2 = 4, and the label shows 8, i.e.
            // progress * 2 rather than the size.
            float startW = 18f;
            String widthString = DisplayUtilWordLib.getPrefs(ToolBox.getInstance().getCurrentTool().getName() + "_width");
            startW = TextUtils.isEmpty(widthString) ? startW : Float.parseFloat(widthString);
            int progress = (int) ((startW - 10f) / 2);
            preView.setType(ToolBox.ToolName.TEXT);
            seekBar.setMax(16);
            seekBar.setProgress(progress);
            tv.setText(String.valueOf(progress * 2));
        } else {
            float startW;
            if (isBigger) {
                // Bigger pen: width = progress / 10 + 1 over max 30, so 1.0 to 4.0. The default
                // 1.8 gives progress round(0.8 * 10) = 8.
                String BigSuperPenWidth = DisplayUtilWordLib.getPrefs(ToolBox.getInstance().getCurrentTool().getName() + "_BigSuperPenWidth");
                startW = TextUtils.isEmpty(BigSuperPenWidth) ? 1.8f : Float.parseFloat(BigSuperPenWidth);
            } else {
                String superPenWidth = DisplayUtilWordLib.getPrefs(ToolBox.getInstance().getCurrentTool().getName() + "_SuperPenWidth");
                startW = TextUtils.isEmpty(superPenWidth) ? 3.0f : Float.parseFloat(superPenWidth);
            }

            preView.setType(ToolBox.ToolName.LINE);
            if (isBigger) {
                seekBar.setMax(30);
                // The label is rounded half-up to one decimal place. The width is pushed into
                // ToolBox here because the initial setProgress below runs before the change
                // listener is attached.
                tv.setText("" + new BigDecimal(startW).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
                ToolBox.getInstance().setStrokeWidth(startW);
                ToolBox.getInstance().setBigSuperPenWidth(startW);
                seekBar.setProgress(Math.round((startW - 1) * 10));
            } else {
                // Normal pen: width = progress + 1 over max 14, so whole widths 1 to 15. The
                // default 3.0 gives progress 2, and a saved 2.5 truncates to progress 1.
                seekBar.setMax(14);
                tv.setText("" + startW);
                ToolBox.getInstance().setStrokeWidth(startW);
                ToolBox.getInstance().setSuperPenWidth(startW);
                seekBar.setProgress((int) ((startW - 1)));
            }
        }

        // Attached after the initial setProgress, so that call does not reach this listener, and
        // setup writes no sizes into ToolBox or the text listener through it.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar bar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {

            }

            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                if (listener != null) {
                    int num = progress * 2;
                    listener.setTextSize(num + 10);
                    tv.setText(String.valueOf(num));
                    preView.invalidate();
                } else {
                    if (isBigger) {
                        float preWidth = progress / 10f;
                        tv.setText(preWidth + 1 + "");
                        ToolBox.getInstance().setStrokeWidth(preWidth + 1);
                        ToolBox.getInstance().setBigSuperPenWidth(preWidth + 1);
                    } else {
                        tv.setText(progress + 1 + "");
                        ToolBox.getInstance().setStrokeWidth(progress + 1);
                        ToolBox.getInstance().setSuperPenWidth(progress + 1);
                    }
                    preView.invalidate();
                }
            }
        });
    }

    /**
     * Returns the dialog without showing it; the caller shows it.
     */
    public Dialog create() {
        return mD;
    }

    /**
     * Same as createPaintDialog but uses the finer 1.0 to 4.0 width scale and the
     * _BigSuperPenWidth pref.
     */
    public Dialog createBiggerPaintDialog() {
        setTitle(R.string.word_paint_setting);
        setSeekTitle(R.string.word_paint_width);
        mD.findViewById(R.id.paint).setVisibility(View.VISIBLE);
        mD.findViewById(R.id.earse).setVisibility(View.GONE);
        setColorList(null);
        setWidth(null, true);
        setPositiveButton(R.string.word_ok, null);
        return create();
    }

    /**
     * Hides the colour and paint sections and uses the separate earse bar, where width = progress
     * * 3.5.
     */
    public Dialog createEarseDialog() {
        setTitle(R.string.word_eraser_setting);
        mD.findViewById(R.id.color_pick).setVisibility(View.GONE);
        mD.findViewById(R.id.paint).setVisibility(View.GONE);
        mD.findViewById(R.id.earse).setVisibility(View.VISIBLE);
        setSeekTitle(R.string.word_paint_width);
        final TextView tv = (TextView) mD.findViewById(R.id.earse_num);
        final SeekBar seekBar = (SeekBar) mD.findViewById(R.id.earse_brush);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar bar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {

            }

            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {

                float W = 3.5f;
                Paint eraserPaint = ToolBox.getInstance().getEraserPaint();
                eraserPaint.setStrokeWidth(progress * W);
                tv.setText(String.valueOf(progress));
                // Each change is saved straight to the current tool's _width pref and applied to
                // ToolBox's eraser paint.
                DisplayUtilWordLib.putPrefs(ToolBox.getInstance().getCurrentTool().getName() + "_width", "" + (progress * W));
            }
        });
        // The default "35" gives progress 10, width 35; a saved 36 truncates to progress 10 as
        // well. Because the listener is already attached, this setProgress reaches it when the
        // value differs from the bar's current one, writing progress * 3.5 back to the paint and
        // prefs.
        String startW = DisplayUtilWordLib.getPrefs(ToolBox.getInstance().getCurrentTool().getName() + "_width");
        startW = TextUtils.isEmpty(startW) ? "35" : startW;
        int progress = (int) (Float.parseFloat(startW) / 3.5f);
        seekBar.setProgress(progress);
        // The label shows the progress step, not the width.
        tv.setText(String.valueOf(progress));
        setPositiveButton(R.string.word_ok, null);
        return create();
    }

    public Dialog createPaintDialog() {
        setTitle(R.string.word_paint_setting);
        setSeekTitle(R.string.word_paint_width);
        mD.findViewById(R.id.paint).setVisibility(View.VISIBLE);
        mD.findViewById(R.id.earse).setVisibility(View.GONE);
        setColorList(null);
        setWidth(null, false);
        setPositiveButton(R.string.word_ok, null);
        return create();
    }

    /**
     * Unlike setColorList and setWidth, the bold switch calls the listener without a null check,
     * so a null listener fails on tap.
     */
    public Dialog createTextDialog(final CombineListener listener) {
        mD.findViewById(R.id.paint).setVisibility(View.VISIBLE);
        mD.findViewById(R.id.earse).setVisibility(View.GONE);
        setTitle(R.string.word_font_setting);
        setSeekTitle(R.string.word_font_size);
        setColorList(listener);

        PreView preView = (PreView) mD.findViewById(R.id.pre);
        ToolBox.ToolName toolName = ToolBox.ToolName.TEXT;
        preView.setType(toolName);
        setWidth(listener, false);
        mD.findViewById(R.id.font_size).setVisibility(View.VISIBLE);
        ImageView switchBtn = (ImageView) mD.findViewById(R.id.btn_switch);
        // The bold pref key is built from the TEXT enum's string form rather than from the current
        // tool's name, and this method only reads it.
        String bold = DisplayUtilWordLib.getPrefs(toolName + "_bold");
        // An empty pref counts as false; parseBoolean yields true only for "true" in any case.
        switchBtn.setSelected(Boolean.parseBoolean(TextUtils.isEmpty(bold) ? "false" : DisplayUtilWordLib.getPrefs(toolName + "_bold")));
        switchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the selected state and reports the new bold value to the listener.
                if (v.isSelected()) {
                    listener.setTextBold(false);
                    v.setSelected(false);
                } else {
                    listener.setTextBold(true);
                    v.setSelected(true);
                }
            }
        });
        setPositiveButton(R.string.word_ok, null);

        return create();
    }

    /**
     * The setters below return this so calls can be chained before create.
     */
    public TwPickDialogBuilder setCancelable(boolean cancelable) {
        mD.setCancelable(cancelable);
        return this;
    }

    /**
     * The negative, neutral and positive buttons map to button2, button3 and button1 respectively.
     */
    public TwPickDialogBuilder setNegativeButton(int posId, DialogInterface.OnClickListener onClickListener) {
        bindButton(posId, onClickListener, R.id.button2, DialogInterface.BUTTON_NEGATIVE);
        return this;
    }

    public TwPickDialogBuilder setNeutralButton(int posId, DialogInterface.OnClickListener onClickListener) {
        bindButton(posId, onClickListener, R.id.button3, DialogInterface.BUTTON_NEUTRAL);
        return this;
    }

    public TwPickDialogBuilder setPositiveButton(int id, DialogInterface.OnClickListener onClickListener) {
        bindButton(id, onClickListener, R.id.button1, DialogInterface.BUTTON_POSITIVE);
        return this;
    }

    /**
     * Each title setter both sets the text and makes the view visible; the overloads take either a
     * string resource id or a plain string.
     */
    public TwPickDialogBuilder setSeekTitle(int id) {
        View view = mD.findViewById(R.id.seek_title);
        ((TextView) view).setText(id);
        view.setVisibility(View.VISIBLE);
        return this;
    }

    public TwPickDialogBuilder setTitle(int id) {
        View view = mD.findViewById(R.id.alertTitle);
        ((TextView) view).setText(id);
        view.setVisibility(View.VISIBLE);
        return this;
    }

    public TwPickDialogBuilder setSeekTitle(String title) {
        View view = mD.findViewById(R.id.seek_title);
        ((TextView) view).setText(title);
        view.setVisibility(View.VISIBLE);
        return this;
    }

    public TwPickDialogBuilder setTitle(String title) {
        View view = mD.findViewById(R.id.alertTitle);
        ((TextView) view).setText(title);
        view.setVisibility(View.VISIBLE);
        return this;
    }

}
