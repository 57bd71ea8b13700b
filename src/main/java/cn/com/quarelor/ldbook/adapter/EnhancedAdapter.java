package cn.com.quarelor.ldbook.adapter;

import android.content.Context;

import java.util.List;

/**
 * The office adapters' base: a list over dataList whose rows a subclass makes in newView and
 * fills in bindView (the word library's EnhancedAdapter, under the name these adapters use), with
 * a check mode that a list may switch on to mark rows.
 */
public abstract class EnhancedAdapter<T> extends cn.com.quarelor.word.adapter.EnhancedAdapter<T> {
    private boolean checked;

    public EnhancedAdapter(Context context) {
        super(context);
    }

    public void addAll(List<T> items) {
        super.addAll(items);
    }

    /** The row at position; null outside the list (the chat asks for its last row while empty). */
    @Override
    public T getItem(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        notifyDataSetChanged();
    }
}
