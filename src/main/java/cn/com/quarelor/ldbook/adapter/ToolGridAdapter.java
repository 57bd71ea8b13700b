/*
 * Fills a grid of tool_row cells from BarItem entries, each showing the item's drawable on a
 * CustomButton and its title in a text view. The constructor adds no items.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.widget.CustomButton;
import cn.com.quarelor.spbook.R;

public class ToolGridAdapter extends EnhancedAdapter<BarItem> {

    public ToolGridAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View view, Context context, int position) {

        ViewHolder holder = (ViewHolder) view.getTag();
        final BarItem map = getItem(position);
        // The drawable is set as the button's background rather than its image, so it is drawn at
        // the button's size.
        holder.imgView.setBackgroundResource(map.drawable);
        holder.titleView.setText(map.title);

    }

    /**
     * Cells are inflated without a parent, and the ViewHolder goes in the tag for bindView to read
     * back.
     */
    @Override
    protected View newView(Context context, int arg1, ViewGroup arg2) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tool_row, null);
        ViewHolder holder = new ViewHolder();
        holder.imgView = (CustomButton) view.findViewById(R.id.img);
        holder.titleView = (TextView) view.findViewById(R.id.title);
        view.setTag(holder);
        return view;
    }

    private static class ViewHolder {
        CustomButton imgView;
        TextView titleView;
    }
}
