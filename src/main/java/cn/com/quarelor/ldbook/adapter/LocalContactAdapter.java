/*
 * Shows a contact list supplied by the caller, in its given order. Each row gets the first letter
 * of its sort key as a header, hidden when the row before has the same letter, and a check mark
 * whose selected state mirrors the model. The checked count is a separate number that the caller
 * raises and lowers; nothing here keeps it in step with the models' flags.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.quarelor.ldbook.model.ContactModel;
import cn.com.quarelor.spbook.R;

import java.util.List;

/**
 * The phone's contacts in sort-key order, each under its letter where a new letter begins, with a
 * check mark when chosen; it counts how many are checked.
 */
public class LocalContactAdapter extends EnhancedAdapter<ContactModel> {
	private final boolean showCheck;
	private int checkNum;

	public LocalContactAdapter(Context context, List<ContactModel> list, boolean showCheck) {
		super(context);
		// The caller's list is held, not copied, so changes to it show in the adapter.
		this.dataList = list;
		this.showCheck = showCheck;
	}

	/** The first position whose sort key starts with letter, -1 when none does. */
	public int scrollToString(String letter) {
		for (int i = 0; i < dataList.size(); i++) {
			String key = dataList.get(i).getPsort_key();
			// The key is upper-cased but letter is not, so only an upper-case letter can match.
			if (key != null && key.toUpperCase().startsWith(letter)) {
				return i;
			}
		}
		return -1;
	}

	public int getCheckNum() {
		return checkNum;
	}

	public void addCheckNum() {
		checkNum++;
	}

	public void reduceCheckNum() {
		// The count never drops below zero.
		if (checkNum > 0) {
			checkNum--;
		}
	}

	@Override
	protected View newView(Context context, int position, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.local_contact_item, parent, false);
	}

	@Override
	protected void bindView(View view, Context context, int position) {
		ContactModel model = getItem(position);
		String key = letterOf(model.getPsort_key());
		// The first row always shows its header. For example, the keys zhang then zhao both give
		// Z, so the second row's header is hidden.
		String previous = position > 0 ? letterOf(dataList.get(position - 1).getPsort_key()) : null;
		TextView alpha = (TextView) view.findViewById(R.id.alpha);
		alpha.setText(key);
		alpha.setVisibility(previous != null && previous.equalsIgnoreCase(key) ? View.GONE : View.VISIBLE);
		((TextView) view.findViewById(R.id.name)).setText(model.getPname());
		View check = view.findViewById(R.id.check_load);
		check.setVisibility(showCheck ? View.VISIBLE : View.GONE);
		check.setSelected(model.isChecked());
	}

	private static String letterOf(String sortKey) {
		// A null or empty key is grouped under #.
		return sortKey == null || sortKey.isEmpty() ? "#" : sortKey.substring(0, 1).toUpperCase();
	}
}
