/*
 * Backs a list view with one row per ItemObj, showing the item's name in a single TextView.
 * getView reuses recycled rows through a ViewHolder stored as the row's tag, so the TextView
 * lookup runs only when a row is first inflated.
 */
package org.apache.cordova.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.quarelor.spbook.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter
 */
public class FileNameAdapter extends BaseAdapter {
	private List<ItemObj> list = new ArrayList<ItemObj>();
	
	private Context context;
	private LayoutInflater inflater;
	
	public FileNameAdapter(List<ItemObj> list, Context context ){
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null or empty list is reported as zero rows.
		if(null == list || list.size() <=0){
			return 0;
		}
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		if(null == list || list.size() <=0){
			return null;
		}
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.oa_item_name, null);
			holder.fileName = (TextView) convertView.findViewById(R.id.file_name);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so only the text is replaced.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.fileName.setText(this.list.get(position).getName());
		return convertView;
	}
	
	class ViewHolder {
		TextView fileName;
	}
}
