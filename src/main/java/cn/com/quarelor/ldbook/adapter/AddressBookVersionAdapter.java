/*
 * Lists ContactVersionModel entries as single text rows showing each version number. It fills
 * EnhancedAdapter's newView/bindView pair and appends to its dataList.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.quarelor.ldbook.model.ContactVersionModel;
import cn.com.quarelor.spbook.R;

import java.util.List;

/**
 * 通讯录版本适配器
 */
public class AddressBookVersionAdapter extends EnhancedAdapter<ContactVersionModel> {

    static class ViewHolder {
        TextView version_text;
    }

    public AddressBookVersionAdapter(Context c) {
        super(c);
    }

    /**
     * Null or empty input returns without a refresh; otherwise entries are appended as given,
     * duplicates included, and the list is redrawn.
     */
    public void addItems(List<ContactVersionModel> list) {
        if (list == null || list.isEmpty()){
            return;
        }
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(View view, Context context, int position) {
        ContactVersionModel item = getItem(position);
        // Relies on the ViewHolder tag that newView attached to the row.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.version_text.setText(item.getVnumber());
    }
    
    @Override
    protected View newView(Context context, int position, ViewGroup parent) {
        View convertView = LayoutInflater.from(mContext).inflate(
                R.layout.set_listview_item, null);
        ViewHolder holder = new ViewHolder();
        holder.version_text = (TextView) convertView
                .findViewById(R.id.set_listview_item_text);
        convertView.setTag(holder);
        return convertView;
    }

}
