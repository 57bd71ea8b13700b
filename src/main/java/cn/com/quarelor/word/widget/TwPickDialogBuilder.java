/*
 * Builds one settings dialog from the pick layout and configures it as a pen, bigger-pen, eraser
 * or text picker. Each create method shows or hides layout sections, sets the titles, fills a
 * colour strip and binds a seek bar, then adds an OK button and returns the same Dialog. Starting
 * values are read from prefs keyed by the current tool's name plus a suffix. Bar moves and colour
 * taps are written into the ToolBox singleton, or into the CombineListener for text, and the
 * PreView preview is invalidated so it redraws.
 */
package cn.com.quarelor.word.widget;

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

import cn.com.quarelor.word.R;
import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.adapter.ColorAdapter;
import cn.com.quarelor.word.listener.CombineListener;
import cn.com.quarelor.word.model.ColorModel;
import cn.com.quarelor.word.tools.ToolBox;
import cn.com.quarelor.word.util.DisplayUtilWordLib;
import cn.com.quarelor.word.view.PreView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class TwPickDialogBuilder {
	public static DecimalFormat decimalFormat = new DecimalFormat("#.0");
	/**
	 * Offset between the text size sent to the listener and the number shown. The size is 2 *
	 * progress + SCALE, so progress 4 shows 8 and sends size 18.
	 */
	private static final int SCALE = 10;
	/**
	 * Created once, with its content view set in the constructor. Every setter and create method
	 * finds its views in this same instance.
	 */
	private final Dialog dialog;
	private Context mContext;

	public TwPickDialogBuilder(Context context) {
		mContext = context;
		dialog = new Dialog(context, R.style.word_IgDialog);
		dialog.setContentView(R.layout.word_pick_dialog);
	}

	/**
	 * Finds the button by layoutId, sets its text and makes it visible. A click passes the dialog
	 * and the DialogInterface constant buttonId to the listener, if there is one, and then always
	 * dismisses the dialog.
	 */
	private void bindButton(int buttonTextId,
			final DialogInterface.OnClickListener clickListener, int layoutId,
			final int buttonId) {
		Button button;

		button = (Button) dialog.findViewById(layoutId);
		button.setText(buttonTextId);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onClick(dialog, buttonId);
				}
				dialog.dismiss();
			}
		});
		button.setVisibility(View.VISIBLE);
	}

	/**
	 * Fills the horizontal strip from the word_brush_color array and checks the entry whose colour
	 * equals the stored "<tool>_color" pref. If no entry matches, index 0 stays checked.
	 */
	private void setColorList(final CombineListener listener) {
		@SuppressWarnings("unchecked")
		HorizontalListView list = (HorizontalListView) dialog
				.findViewById(android.R.id.list);
		TypedArray colors = mContext.getResources().obtainTypedArray(
				R.array.word_brush_color);
		final PreView preView = (PreView) dialog.findViewById(R.id.pre);
		final ColorAdapter adapter = new ColorAdapter(mContext);
		int checkedIndex = 0;

		// An empty pref falls back to black. Otherwise the pref is parsed as a decimal int colour,
		// and a non-numeric value throws NumberFormatException.
		int current = TextUtils.isEmpty(DisplayUtilWordLib.getPrefs(ToolBox
				.getInstance().getCurrentTool().getName() + "_color")) ? MyApplication
				.getContext().getResources().getColor(android.R.color.black)
				: Integer.parseInt(DisplayUtilWordLib.getPrefs(ToolBox
						.getInstance().getCurrentTool().getName()
						+ "_color"));

		// When the array holds the same colour more than once, the last matching index is kept,
		// because each match overwrites checkedIndex.
		for (int i = 0; i < colors.length(); i++) {
			adapter.addItem(new ColorModel(colors.getColor(i, 0)));
			if (current == colors.getColor(i, 0)) {
				checkedIndex = i;
			}
		}

		// The typed array is returned to the system here, so it must not be read after this point.
		// The colours already live in the adapter's models.
		colors.recycle();

		adapter.getItem(checkedIndex).setChecked(true);

		list.setAdapter(adapter);

		// A tap unchecks every model, checks the one stored in the tapped view's tag and refreshes
		// the strip. The colour goes to the text through the listener when one is given, otherwise
		// to the ToolBox stroke colour, and the preview redraws in both cases.
		adapter.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adapter.cleanAll();
				ColorModel model = (ColorModel) v.getTag();
				model.setChecked(true);
				adapter.notifyDataSetChanged();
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
	 * Sets up the seek bar in one of three modes. A non-null listener means text size. Otherwise
	 * isBigger picks the fine 0.1-step pen width or the whole-number pen width.
	 */
	private void setWidth(final CombineListener listener,
			final boolean isBigger) {
		final TextView num = (TextView) dialog.findViewById(R.id.num);
		SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.brush);
		final PreView preView = (PreView) dialog.findViewById(R.id.pre);
		if (listener != null) {

			// The stored "<tool>_width" is a text size, 18 when empty. Progress is (size - SCALE)
			// / 2, truncated: 18 gives 4 and shows 8. With max 16 the sizes run from 10 to 42.
			int current = (int) (((TextUtils.isEmpty(DisplayUtilWordLib
					.getPrefs(ToolBox.getInstance().getCurrentTool().getName()
							+ "_width")) ? 18
					: Float.parseFloat(DisplayUtilWordLib.getPrefs(ToolBox
							.getInstance().getCurrentTool().getName()
							+ "_width"))) - SCALE) / 2);
			preView.setType(ToolBox.ToolName.TEXT);
			seekBar.setMax(16);
			seekBar.setProgress(current);
			num.setText(String.valueOf(current * 2));
		} else {
			float currentWidth;
			// Defaults are 1.8 for the bigger pen and 3 for the normal pen when their prefs are
			// empty.
			if (isBigger) {
				currentWidth = TextUtils.isEmpty(DisplayUtilWordLib
						.getPrefs(ToolBox.getInstance().getCurrentTool()
								.getName() + "_BigSuperPenWidth")) ? 1.8f
						: Float.parseFloat(DisplayUtilWordLib.getPrefs(ToolBox
								.getInstance().getCurrentTool().getName()
								+ "_BigSuperPenWidth"));
			} else {
				currentWidth = TextUtils.isEmpty(DisplayUtilWordLib
						.getPrefs(ToolBox.getInstance().getCurrentTool()
								.getName() + "_SuperPenWidth")) ? 3
						: Float.parseFloat(DisplayUtilWordLib.getPrefs(ToolBox
								.getInstance().getCurrentTool().getName()
								+ "_SuperPenWidth"));
			}
			preView.setType(ToolBox.ToolName.LINE);
			// The bigger pen uses max 30, so widths run from 1.0 to 4.0. The label rounds to one
			// decimal half-up, so 1.8f, held as 1.79999995..., shows as 1.8. The width is pushed
			// into ToolBox right away, so opening the dialog applies the stored width even if the
			// bar never moves.
			if (isBigger) {
				seekBar.setMax(30);
				num.setText(new BigDecimal(currentWidth).setScale(1,
						BigDecimal.ROUND_HALF_UP).floatValue()
						+ "");
				ToolBox.getInstance().setStrokeWidth(currentWidth);
				ToolBox.getInstance().setBigSuperPenWidth(currentWidth);
				// Progress is (width - 1) * 10, rounded. For example, 2.5 gives 15.
				seekBar.setProgress(Math.round((currentWidth - 1) * 10));
			} else {
				// The normal pen uses max 14, for widths 1 to 15. Progress truncates width - 1, so
				// a stored 3.5 shows "3.5" with the bar at 2.
				seekBar.setMax(14);
				num.setText(currentWidth + "");
				ToolBox.getInstance().setStrokeWidth(currentWidth);
				ToolBox.getInstance().setSuperPenWidth(currentWidth);
				seekBar.setProgress((int) (currentWidth - 1));
			}

		}
		// The listener is attached only after setProgress, so setting the starting value does not
		// fire it or overwrite the values already pushed above.
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
				if (listener != null) {
					// Progress 16 shows 32 and sends text size 42 to the listener.
					int cur = 2 * progress;
					listener.setTextSize(cur + SCALE);
					num.setText(String.valueOf(cur));
					preView.invalidate();
				} else {
					if (isBigger) {
						// Progress 8 gives width 1.8 and progress 30 gives 4.0.
						float curWidth = (progress) / 10f + 1;
						num.setText(curWidth + "");
						ToolBox.getInstance().setStrokeWidth(curWidth);
						ToolBox.getInstance().setBigSuperPenWidth(curWidth);
					} else {
						// The width is progress + 1 in whole numbers, so progress 0 gives width 1.
						num.setText((progress + 1) + "");
						ToolBox.getInstance().setStrokeWidth(
								progress + 1);
						ToolBox.getInstance().setSuperPenWidth(
								progress + 1);
					}
					preView.invalidate();
				}

			}
		});

	}

	/**
	 * Returns a reference to the underlying Dialog
	 */
	public Dialog create() {
		return dialog;
	}

	/**
	 * Paint section with the fine-step width bar. Colours and widths go to ToolBox because no
	 * listener is passed. The OK button has no listener and only dismisses.
	 */
	public Dialog createBiggerPaintDialog() {
		setTitle(R.string.word_paint_setting);
		setSeekTitle(R.string.word_paint_width);
		dialog.findViewById(R.id.paint).setVisibility(View.VISIBLE);
		dialog.findViewById(R.id.earse).setVisibility(View.GONE);

		setColorList(null);
		setWidth(null, true);

		setPositiveButton(R.string.word_ok, null);
		return create();
	}

	/**
	 * Hides the colour picker and paint section and shows only the eraser bar. Eraser width is
	 * progress * 3.5, applied to the ToolBox eraser paint and saved as a string under
	 * "<tool>_width" on every change.
	 */
	public Dialog createEarseDialog() {
		setTitle(R.string.word_eraser_setting);
		dialog.findViewById(R.id.color_pick).setVisibility(View.GONE);
		dialog.findViewById(R.id.paint).setVisibility(View.GONE);
		dialog.findViewById(R.id.earse).setVisibility(View.VISIBLE);

		setSeekTitle(R.string.word_paint_width);

		final TextView num = (TextView) dialog.findViewById(R.id.earse_num);
		SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.earse_brush);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
				Paint earsePaint = ToolBox.getInstance().getEraserPaint();
				earsePaint.setStrokeWidth(progress * 3.5f);
				num.setText(String.valueOf(progress));
				DisplayUtilWordLib.putPrefs(
						ToolBox.getInstance().getCurrentTool().getName()
								+ "_width", 3.5f * progress + "");
			}
		});
		// The listener is attached before the starting setProgress below, so that call can fire it
		// and save 3.5 * progress back. A stored 36 becomes progress 10 and is saved again as
		// 35.0.
		float currentWidth = TextUtils.isEmpty(DisplayUtilWordLib
				.getPrefs(ToolBox.getInstance().getCurrentTool().getName()
						+ "_width")) ? 35
				: Float.parseFloat(DisplayUtilWordLib
						.getPrefs(ToolBox.getInstance().getCurrentTool()
								.getName() + "_width"));
		// Truncating division: the default 35 gives progress 10.
		int current = (int) (currentWidth / 3.5f);
		seekBar.setProgress(current);
		num.setText(String.valueOf(current));
		setPositiveButton(R.string.word_ok, null);
		return create();
	}

	/**
	 * Same as createBiggerPaintDialog, but with whole-number pen widths from 1 to 15.
	 */
	public Dialog createPaintDialog() {
		setTitle(R.string.word_paint_setting);
		setSeekTitle(R.string.word_paint_width);
		dialog.findViewById(R.id.paint).setVisibility(View.VISIBLE);
		dialog.findViewById(R.id.earse).setVisibility(View.GONE);

		setColorList(null);
		setWidth(null, false);

		setPositiveButton(R.string.word_ok, null);
		return create();
	}

	/**
	 * Colour, size and bold go to the listener instead of ToolBox. The listener must be non-null,
	 * because the bold toggle calls it without a check.
	 */
	public Dialog createTextDialog(final CombineListener listener) {
		dialog.findViewById(R.id.paint).setVisibility(View.VISIBLE);
		dialog.findViewById(R.id.earse).setVisibility(View.GONE);
		setTitle(R.string.word_font_setting);
		setSeekTitle(R.string.word_font_size);
		setColorList(listener);
		PreView preView = (PreView) dialog.findViewById(R.id.pre);
		preView.setType(ToolBox.ToolName.TEXT);
		setWidth(listener, false);
		dialog.findViewById(R.id.font_size).setVisibility(View.VISIBLE);
		ImageView btn_switch = (ImageView) dialog.findViewById(R.id.btn_switch);
		// The switch starts selected only when the "<TEXT>_bold" pref parses as "true", ignoring
		// case. Any other value, or an empty pref, leaves it unselected.
		btn_switch.setSelected(Boolean
				.parseBoolean(TextUtils.isEmpty(DisplayUtilWordLib
						.getPrefs(ToolBox.ToolName.TEXT + "_bold")) ? "false"
						: DisplayUtilWordLib.getPrefs(ToolBox.ToolName.TEXT + "_bold")));
		btn_switch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
	 * Sets whether the dialog is cancelable or not.
	 */
	public TwPickDialogBuilder setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	/**
	 * Shows the negative button; clicking it calls the listener and then
	 * dismisses the dialog.
	 * 
	 * @param textId
	 *            The text of the button
	 * @param listener
	 *            The {@link DialogInterface.OnClickListener} to use. May be
	 *            null.
	 */
	public TwPickDialogBuilder setNegativeButton(int textId,
			DialogInterface.OnClickListener listener) {
		bindButton(textId, listener, R.id.button2, DialogInterface.BUTTON_NEGATIVE);
		return this;
	}

	/**
	 * Same as the other button setters, bound to button3 with BUTTON_NEUTRAL.
	 */
	public TwPickDialogBuilder setNeutralButton(int textId,
			DialogInterface.OnClickListener listener) {
		bindButton(textId, listener, R.id.button3, DialogInterface.BUTTON_NEUTRAL);
		return this;
	}

	/**
	 * Shows the positive button; clicking it calls the listener and then
	 * dismisses the dialog.
	 * 
	 * @param textId
	 *            The text of the button
	 * @param listener
	 *            The {@link DialogInterface.OnClickListener} to use. May be
	 *            null.
	 */
	public TwPickDialogBuilder setPositiveButton(int textId,
			DialogInterface.OnClickListener listener) {
		bindButton(textId, listener, R.id.button1, DialogInterface.BUTTON_POSITIVE);
		return this;
	}

	/**
	 * Sets the title of the seek bar.
	 * 
	 * @param resourceId
	 *            The string resource identifier of the text to display.
	 * 
	 */
	public TwPickDialogBuilder setSeekTitle(int resourceId) {
		// The seek_title view must be a TextView, or the cast throws.
		View titleView = dialog.findViewById(R.id.seek_title);
		((TextView) titleView).setText(resourceId);
		titleView.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Sets the title to display in the dialog.
	 * 
	 * @param resourceId
	 *            The string resource identifier of the message to display as
	 *            the title.
	 * 
	 */
	public TwPickDialogBuilder setTitle(int resourceId) {
		View titleView = dialog.findViewById(R.id.alertTitle);
		((TextView) titleView).setText(resourceId);
		titleView.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * String overload of setSeekTitle, with the same lookup and cast.
	 */
	public TwPickDialogBuilder setSeekTitle(String text) {
		View titleView = dialog.findViewById(R.id.seek_title);
		((TextView) titleView).setText(text);
		titleView.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Sets the title to display in the dialog.
	 * 
	 * @param text
	 *            The text to display as the title.
	 * 
	 */
	public TwPickDialogBuilder setTitle(String text) {
		View titleView = dialog.findViewById(R.id.alertTitle);
		((TextView) titleView).setText(text);
		titleView.setVisibility(View.VISIBLE);
		return this;
	}
}
