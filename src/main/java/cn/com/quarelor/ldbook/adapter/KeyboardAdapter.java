/*
 * Fills the adapter's list with one KeyBoard per character of a fixed key string, and shows each
 * key as a large centred TextView built in code whose text is that key's string.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.quarelor.ldbook.model.KeyBoard;
import cn.com.quarelor.ldbook.util.DisplayUtil;

/** The dial pad's twelve keys, three a row as on a phone: 1-9, *, 0, #. */
public class KeyboardAdapter extends EnhancedAdapter<KeyBoard> {
    /**
     * The order fixes each position's key: positions 0-8 are 1-9, 9 is *, 10 is 0 and 11 is #.
     */
    private static final String KEYS = "123456789*0#";

    public KeyboardAdapter(Context context) {
        super(context);
        for (int i = 0; i < KEYS.length(); i++) {
            dataList.add(new KeyBoard(String.valueOf(KEYS.charAt(i))));
        }
    }

    @Override
    protected View newView(Context context, int position, ViewGroup parent) {
        TextView key = new TextView(context);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(24);
        // This padding is in pixels, while the text size of 24 is in sp.
        key.setPadding(0, 16, 0, 16);
        key.setMinHeight(DisplayUtil.dip2px(48)); // a finger's key
        return key;
    }

    @Override
    protected void bindView(View view, Context context, int position) {
        ((TextView) view).setText(getItem(position).getKey());
    }
}
