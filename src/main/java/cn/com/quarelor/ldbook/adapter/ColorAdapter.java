/*
 * Fills a grid of color swatches from ColorModel items held by the shared EnhancedAdapter base.
 * newView inflates one brush cell and keeps its ColorItemView in a holder tag. bindView then sets
 * the swatch's color and checked state, stores the model as its tag and attaches the shared click
 * listener, so the listener can read the model that was tapped.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import cn.com.quarelor.spbook.R;
import cn.com.quarelor.word.model.ColorModel;
import cn.com.quarelor.word.widget.ColorItemView;

public class ColorAdapter extends cn.com.quarelor.word.adapter.EnhancedAdapter<ColorModel> {

    private OnClickListener listener;

    public ColorAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View v, Context context, int position) {
        ViewHolder holder = (ViewHolder) v.getTag();
        ColorModel item = getItem(position);
        holder.itemView.setChecked(item.isChecked());
        holder.itemView.setColor(item.getColor());
        holder.itemView.setTag(item);
        // The listener is attached on every bind, so a listener set after rows exist takes effect
        // the next time they rebind.
        holder.itemView.setOnClickListener(listener);
    }
    
    /**
     * Clears every checked flag but does not notify, so the caller must refresh the grid to redraw
     * the swatches.
     */
    public void cleanAll(){
    	for (ColorModel model : dataList) {
			if(model.isChecked())
				model.setChecked(false);
		}
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.word_brush_item, null);
        ViewHolder holder = new ViewHolder();
        holder.itemView = (ColorItemView) v.findViewById(R.id.brush);
        v.setTag(holder);
        return v;
    }

    private static class ViewHolder {
        ColorItemView itemView;

    }

	public OnClickListener getListener() {
		return listener;
	}

	public void setListener(OnClickListener listener) {
		this.listener = listener;
	}
}
