/*
 * Lists BellItem entries with their title and a selection marker: the selected-text string for
 * selected items, empty text otherwise. getAll exposes the backing list.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.quarelor.ldbook.model.BellItem;
import cn.com.quarelor.spbook.R;

import java.util.List;

public class BellsAdapter extends EnhancedAdapter<BellItem>{
	static class ViewHolder {
		TextView name;
		TextView selectView;
	}

	public BellsAdapter(Context c) {
		super(c);
	}
	
	@Override
	protected View newView(Context context, int position, ViewGroup parent) {
		View convertView = LayoutInflater.from(mContext).inflate(
				R.layout.item_bell, null);
		ViewHolder holder = new ViewHolder();
		holder.name = (TextView) convertView.findViewById(R.id.name);
		// The btn_switch view is used only as a TextView for the marker.
		holder.selectView = (TextView) convertView.findViewById(R.id.btn_switch);
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	protected void bindView(View view, Context context, int position) {
		BellItem item = getItem(position);
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.name.setText(item.getTitle());
		// Both branches set the text, so the marker always matches the current item even when the
		// row showed another item before.
		if (item.isSelect()) {
			holder.selectView.setText(R.string.seled);
		} else {
			holder.selectView.setText("");
		}
	}
	
	/**
	 * Returns dataList itself, not a copy; changes made through it do not trigger
	 * notifyDataSetChanged.
	 */
	public List<BellItem> getAll(){
		return dataList;
	}

}
