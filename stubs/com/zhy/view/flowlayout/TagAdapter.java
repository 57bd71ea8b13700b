// Stand-in for hongyangAndroid FlowLayout (com.zhy.view.flowlayout), which no registry serves: the tags of a
// TagFlowLayout: one view per item, and which of them start selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    private final Set<Integer> mCheckedPosList = new HashSet<>();
    private Runnable mOnDataChanged;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Marks these positions selected (added to those already marked) and redraws the tags. */
    public void setSelectedList(int... poses) {
        for (int pos : poses) mCheckedPosList.add(pos);
        notifyDataChanged();
    }

    /** Marks exactly these positions selected and redraws the tags. */
    public void setSelectedList(Collection<Integer> poses) {
        mCheckedPosList.clear();
        if (poses != null) mCheckedPosList.addAll(poses);
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    void setOnDataChangedListener(Runnable listener) {
        mOnDataChanged = listener;
    }

    public void notifyDataChanged() {
        if (mOnDataChanged != null) mOnDataChanged.run();
    }
}
