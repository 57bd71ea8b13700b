/*
 * List adapter that shows one color swatch per ColorModel and routes every swatch click to a
 * single shared listener. newView inflates the item and keeps the swatch in a holder tag; bindView
 * copies the model's checked state and color onto it.
 */
package cn.com.quarelor.word.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.quarelor.word.R;
import cn.com.quarelor.word.model.ColorModel;
import cn.com.quarelor.word.widget.ColorItemView;

public class ColorAdapter extends EnhancedAdapter<ColorModel> {
	private static class ViewHolder {
		ColorItemView itemView;
	}

	private View.OnClickListener listener;

	public ColorAdapter(Context context) {
		super(context);
	}

	@Override
	protected void bindView(View view, Context context, int position) {
		ViewHolder holder = (ViewHolder) view.getTag();
		ColorModel model = getItem(position);
		holder.itemView.setChecked(model.isChecked());
		holder.itemView.setColor(model.getColor());
		// The model is put on the view's tag so the shared listener can tell which color was
		// clicked.
		holder.itemView.setTag(model);
		// Set on every bind, so a listener assigned after views were created reaches them once
		// they are rebound.
		holder.itemView.setOnClickListener(listener);
	}

	/**
	 * Only the models change; the swatches show the change after the views are rebound.
	 */
	public void cleanAll() {
		for (ColorModel colorModel : dataList) {
			if (colorModel.isChecked()) {
				colorModel.setChecked(false);
			}
		}
	}

	public View.OnClickListener getListener() {
		return listener;
	}

	@Override
	protected View newView(Context context, int position, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.word_brush_item, null);
		ViewHolder holder = new ViewHolder();
		holder.itemView = (ColorItemView) view.findViewById(R.id.brush);
		view.setTag(holder);
		return view;
	}

	public void setListener(View.OnClickListener listener) {
		this.listener = listener;
	}

}
