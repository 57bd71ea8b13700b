/*
 * Wraps a focusable PopupWindow with a transparent background that outside touches can dismiss.
 * setContentView must run first, because every other setter looks up views inside
 * window.getContentView(). The item setters attach an adapter and click listener to the list with
 * id android.R.id.list. setPenWindow fills a colour strip and a pen-width bar whose changes go
 * straight into the ToolBox singleton.
 */
package cn.com.quarelor.word.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.quarelor.word.R;
import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.adapter.ColorAdapter;
import cn.com.quarelor.word.adapter.EnhancedAdapter;
import cn.com.quarelor.word.model.ColorModel;
import cn.com.quarelor.word.tools.ToolBox;
import cn.com.quarelor.word.util.DisplayUtilWordLib;

import java.math.BigDecimal;

public class TwPopupWindowBuilder {
	/**
	 * A single window is built in the constructor, and create returns this same instance.
	 */
	private final PopupWindow window;
	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * ColorDrawable(0) gives a fully transparent background behind the inflated content.
	 */
	public TwPopupWindowBuilder(Context context) {
		mContext = context;
		window = new PopupWindow(context);
		mInflater = LayoutInflater.from(context);
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setOutsideTouchable(true);
		window.setFocusable(true);
	}

	/**
	 * Same selection rule as the dialog's colour strip, which checks the entry matching the stored
	 * "<tool>_color" pref or else index 0. A tap here only sets the ToolBox stroke colour; there
	 * is no preview to redraw.
	 */
	private void setColorList() {
		@SuppressWarnings("unchecked")
		HorizontalListView list = (HorizontalListView) window.getContentView().findViewById(
				android.R.id.list);
		TypedArray colors = mContext.getResources().obtainTypedArray(
				R.array.word_brush_color);
		final ColorAdapter adapter = new ColorAdapter(mContext);
		int checkedIndex = 0;

		// An empty pref falls back to black. Otherwise the pref is parsed as an int colour.
		int current = TextUtils.isEmpty(DisplayUtilWordLib.getPrefs(ToolBox
				.getInstance().getCurrentTool().getName() + "_color")) ? MyApplication
				.getContext().getResources().getColor(android.R.color.black)
				: Integer.parseInt(DisplayUtilWordLib.getPrefs(ToolBox
						.getInstance().getCurrentTool().getName()
						+ "_color"));

		for (int i = 0; i < colors.length(); i++) {
			adapter.addItem(new ColorModel(colors.getColor(i, 0)));
			if (current == colors.getColor(i, 0)) {
				checkedIndex = i;
			}
		}

		colors.recycle();

		adapter.getItem(checkedIndex).setChecked(true);

		list.setAdapter(adapter);

		adapter.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adapter.cleanAll();
				ColorModel model = (ColorModel) v.getTag();
				model.setChecked(true);
				adapter.notifyDataSetChanged();
				ToolBox.getInstance().setStrokeColor(model.getColor());
			}
		});

	}

	private void setWidth(final boolean isBigger) {
		final TextView num = (TextView) window.getContentView().findViewById(R.id.num);
		SeekBar seekBar = (SeekBar) window.getContentView().findViewById(R.id.brush);
		if (isBigger) {
			// Only the stored value is parsed here; the bar is not initialised
			if (!TextUtils.isEmpty(DisplayUtilWordLib
					.getPrefs(ToolBox.getInstance().getCurrentTool().getName()
							+ "_BigSuperPenWidth"))) {
				Float.parseFloat(DisplayUtilWordLib.getPrefs(ToolBox
						.getInstance().getCurrentTool().getName()
						+ "_BigSuperPenWidth"));
			}
		} else {
			// Normal pen: the stored "<tool>_SuperPenWidth" defaults to 3, is applied to ToolBox
			// at once and puts the bar at width - 1, truncated.
			float currentWidth;
			currentWidth = TextUtils.isEmpty(DisplayUtilWordLib
					.getPrefs(ToolBox.getInstance().getCurrentTool().getName()
							+ "_SuperPenWidth")) ? 3
					: Float.parseFloat(DisplayUtilWordLib.getPrefs(ToolBox
							.getInstance().getCurrentTool().getName()
							+ "_SuperPenWidth"));
			if (isBigger) {
				seekBar.setMax(30);
				num.setText(new BigDecimal(currentWidth).setScale(1,
						BigDecimal.ROUND_HALF_UP).floatValue()
						+ "");
				ToolBox.getInstance().setStrokeWidth(currentWidth);
				ToolBox.getInstance().setBigSuperPenWidth(currentWidth);
				seekBar.setProgress((int) ((currentWidth - 1) * 10));
			} else {
				seekBar.setMax(14);
				num.setText(currentWidth + "");
				ToolBox.getInstance().setStrokeWidth(currentWidth);
				ToolBox.getInstance().setSuperPenWidth(currentWidth);
				seekBar.setProgress((int) (currentWidth - 1));
			}
		}
		// The listener is attached after the starting setProgress, so that call does not fire it.
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
				if (isBigger) {
					// Progress 10 gives width 1.5 and progress 20 gives 2.0.
					float curWidth = (progress) / 20f + 1;
					num.setText(curWidth + "");
					ToolBox.getInstance().setStrokeWidth(curWidth);
					ToolBox.getInstance().setBigSuperPenWidth(curWidth);
				} else {
					// Whole-number widths: progress 0 gives width 1.
					num.setText((progress + 1) + "");
					ToolBox.getInstance().setStrokeWidth(
							progress + 1);
					ToolBox.getInstance().setSuperPenWidth(
							progress + 1);
				}

			}
		});

	}

	/**
	 * Returns a reference to the underlying PopupWindow
	 */
	public PopupWindow create() {
		return window;
	}

	/**
	 * Expects the current content view to hold a ListView with id android.R.id.list. The cast
	 * throws if that view is of another type.
	 */
	public TwPopupWindowBuilder setCenterItems(EnhancedAdapter<?> adapter,
			AdapterView.OnItemClickListener listener) {
		View view = window.getContentView();
		ListView list = (ListView) view.findViewById(android.R.id.list);
		list.setOnItemClickListener(listener);
		list.setAdapter(adapter);
		return this;
	}

	/**
	 * Inflates without a parent, so the root's layout params are not applied. The window wraps its
	 * height and takes the given width.
	 */
	public TwPopupWindowBuilder setContentView(int layout, int width) {
		View view = mInflater.inflate(layout, null, false);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWidth(width);
		window.setContentView(view);
		return this;
	}

	/**
	 * Like setCenterItems, but the list at android.R.id.list must be a HorizontalListView.
	 */
	public TwPopupWindowBuilder setHorizontalItems(EnhancedAdapter<?> adapter,
			AdapterView.OnItemClickListener listener) {
		@SuppressWarnings("unchecked")
		HorizontalListView list = (HorizontalListView) window.getContentView().findViewById(
				android.R.id.list);
		list.setOnItemClickListener(listener);
		list.setAdapter(adapter);
		return this;
	}

	/**
	 * Sets up the colour strip and the whole-number width bar. The content view must already hold
	 * the list, num and brush views.
	 */
	public TwPopupWindowBuilder setPenWindow() {
		setColorList();
		setWidth(false);
		return this;
	}
}
