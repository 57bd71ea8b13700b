/*
 * Holds the grid's items in a private list that dragging reorders in place. Count, item lookup and
 * swapping come from here, and subclasses supply the cell views. Each swap notifies observers so
 * the grid redraws.
 */
package cn.com.quarelor.ldbook.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The items of a DynamicGridView, in the order the user has dragged them into. */
public abstract class BaseDynamicGridAdapter extends BaseAdapter implements DynamicGridAdapterInterface {
	private final Context context;
	private final List<Object> items = new ArrayList<Object>();
	private final int columnCount;

	public BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
		this.context = context;
		// The items are copied, so later changes to the caller's list do not reach the adapter.
		this.items.addAll(items);
		this.columnCount = columnCount;
	}

	public Context getContext() {
		return context;
	}

	public List<Object> getItems() {
		return items;
	}

	public void add(Object item) {
		// Unlike reorderItems, adding does not call notifyDataSetChanged, so the new item shows
		// only after a later notify.
		items.add(item);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so after a swap an id follows the slot, not the item.
		return position;
	}

	@Override
	public boolean canReorder(int position) {
		return true;
	}

	@Override
	public void reorderItems(int indexOne, int indexTwo) {
		if (indexOne < items.size() && indexTwo < items.size()) {
			Collections.swap(items, indexOne, indexTwo);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getColumnCount() {
		return columnCount;
	}
}
