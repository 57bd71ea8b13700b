/*
 * Holds picker rows in an in-memory list that callers refill with clear and add. Each change
 * notifies the ListView at once, so filling a folder redraws after every add. getView reuses a
 * recycled row when given one, sets its icon by item type and sets its text from the name.
 */
package cn.com.quarelor.oa.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quarelor.spbook.R;
import cn.com.quarelor.word.model.ChoosePDFItem;

import java.util.ArrayList;
import java.util.List;

/** The rows of the file picker: the way up, the folders, then the files, each with its icon. */
public class ChoosePDFAdapter extends BaseAdapter {
	private final List<ChoosePDFItem> items = new ArrayList<ChoosePDFItem>();
	private final LayoutInflater inflater;

	public ChoosePDFAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	public void add(ChoosePDFItem item) {
		items.add(item);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ChoosePDFItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they don't stay with an item across a clear and refill.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every row uses the same oa_picker_entry layout, so any recycled view can be refilled in
		// place.
		View view = convertView != null ? convertView : inflater.inflate(R.layout.oa_picker_entry, parent, false);
		ChoosePDFItem item = items.get(position);
		// PARENT gets the up arrow, DIR gets the folder icon, and any other type gets the document
		// icon.
		int icon = item.type == ChoosePDFItem.Type.PARENT ? R.drawable.oa_ic_arrow_upward
				: item.type == ChoosePDFItem.Type.DIR ? R.drawable.oa_ic_dir : R.drawable.oa_ic_doc;
		((ImageView) view.findViewById(R.id.picker_icon)).setImageResource(icon);
		((TextView) view.findViewById(R.id.picker_name)).setText(item.name);
		return view;
	}
}
