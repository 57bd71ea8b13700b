/*
 * Keeps rows in dataList and leaves view creation to subclasses. getView calls newView only when
 * no recycled view is given, then always calls bindView, so bindView must set every field a
 * recycled row may still show. The add, remove and clear methods don't notify the list, so callers
 * call notifyDataSetChanged after changing the data.
 */
package cn.com.quarelor.word.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter over dataList: a subclass makes a row in newView and fills it in bindView; a
 * recycled row only gets bindView.
 */
public abstract class EnhancedAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> dataList = new ArrayList<T>();

	public EnhancedAdapter(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public void addItem(T item) {
		dataList.add(item);
	}

	public void addItems(Collection<? extends T> items) {
		dataList.addAll(items);
	}

	/**
	 * Has the same effect as addItems.
	 */
	public void addAll(Collection<? extends T> items) {
		dataList.addAll(items);
	}

	/**
	 * Removes only the first item equal to the argument, by equals.
	 */
	public void remove(T item) {
		dataList.remove(item);
	}

	public void clear() {
		dataList.clear();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public T getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids shift when items are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView == null ? newView(mContext, position, parent) : convertView;
		bindView(view, mContext, position);
		return view;
	}

	protected abstract View newView(Context context, int position, ViewGroup parent);

	/**
	 * position indexes dataList, so getItem(position) gives the row's data.
	 */
	protected abstract void bindView(View view, Context context, int position);
}
