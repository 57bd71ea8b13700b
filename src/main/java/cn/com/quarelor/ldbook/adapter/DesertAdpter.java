/*
 * Feeds a list view with job entries: it wraps a caller-supplied list of DesertJobPojo, reports
 * its size and items by position, and builds each row from the item_desertjob layout. Rows are
 * recycled through a ViewHolder kept in the view's tag, so the child lookups run once per inflated
 * row.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.model.DesertJobPojo;
import cn.com.quarelor.spbook.R;

import java.util.ArrayList;
import java.util.List;

public class DesertAdpter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<DesertJobPojo> models = new ArrayList<DesertJobPojo>();
    private Context context;

    /**
     * Keeps the caller's list object itself rather than a copy, so addAll and clear below also
     * change the caller's list; the empty list from the field initializer is replaced.
     */
    public DesertAdpter(Context context, List<DesertJobPojo> entities) {
        inflater = LayoutInflater.from(context);
        models = entities;
        this.context = context;
    }

    public void addAll(List<DesertJobPojo> dataList) {
        models.addAll(dataList);
    }

    public void clear() {
        models.clear();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    public int getCurrentCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so an item's id shifts when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle: inflate one and cache its child
        // views in a holder; otherwise reuse the holder stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_desertjob, null);
            holder = new ViewHolder();
            holder.item_desert_title = (TextView) convertView.findViewById(R.id.item_desert_title);
            holder.item_desert_content = (TextView) convertView.findViewById(R.id.item_desert_content);
            holder.item_desert_name = (TextView) convertView.findViewById(R.id.item_desert_name);
            holder.item_desert_icon = (ImageView) convertView.findViewById(R.id.item_desert_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name view shows the job and the title view shows the name; only these two views are
        // filled for each row.
        holder.item_desert_name.setText(models.get(position).getJob());
        holder.item_desert_title.setText(models.get(position).getName());

        return convertView;
    }

    static class ViewHolder {
        TextView item_desert_title;  //标题
        TextView item_desert_content;  //内容
        TextView item_desert_name;
        ImageView item_desert_icon;
    }
}
