/*
 * Shows a list of mixed items as one-line text rows: a ContactModel shows its group name and a
 * ContactVersionModel shows its version number. newView inflates each row and stores a holder in
 * the row's tag, and bindView reads that holder back, so bindView relies on rows made by newView.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.quarelor.ldbook.model.ContactModel;
import cn.com.quarelor.ldbook.model.ContactVersionModel;
import cn.com.quarelor.spbook.R;

import java.util.List;

/**
 * 通讯录其他Tab标签滑条adapter
 */
public class ContactIndexAdapter extends EnhancedAdapter<Object> {


    /**
     * Caches the row's text view so that binding a recycled row needs no lookup.
     */
    private class ViewHolder{
        TextView name;
    }

    public ContactIndexAdapter(Context context, List<Object> dataList) {
        super(context);
        // The caller's list is kept by reference, so any later change the caller makes to it shows
        // up in this adapter.
        this.dataList = dataList;
    }

    @Override
    protected void bindView(View view, Context context, int position) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // An item of any other type leaves the text as it was, so a reused row keeps its earlier
        // text.
        if (getItem(position) instanceof ContactModel) {
            holder.name.setText(((ContactModel)getItem(position)).getPgroupname());
        }else if (getItem(position) instanceof ContactVersionModel){
            holder.name.setText(((ContactVersionModel)getItem(position)).getVnumber());
        }

    }

    @Override
    protected View newView(Context context, int position, ViewGroup parent) {
        // The parent supplies the layout params, and passing false leaves attaching the row to the
        // list.
        View view = LayoutInflater.from(mContext).inflate(R.layout.contact_index_item,parent,false);
        ViewHolder holder = new ViewHolder();
        holder.name = (TextView) view.findViewById(R.id.contact_index_item_text_name);
        view.setTag(holder);
        return view;
    }
}
