package cn.com.quarelor.ldbook.adapter;

import android.content.Context;

/**
 * The office adapters' base: a list over dataList whose rows a subclass makes in newView and
 * fills in bindView (the word library's EnhancedAdapter, under the name these adapters use).
 */
public abstract class EnhancedAdapter<T> extends cn.com.quarelor.word.adapter.EnhancedAdapter<T> {

    public EnhancedAdapter(Context context) {
        super(context);
    }
}
