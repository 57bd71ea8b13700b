/*
 * Looks up SectionFragment's content layout and text view in the given root view and writes them
 * into the fragment's fields, and unbind later nulls those fields; no click listeners are
 * attached.
 */
package cn.daltefen.solbevia.ui.main.section;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

public class SectionFragment_ViewBinding implements Unbinder {
    private SectionFragment target;

    public SectionFragment_ViewBinding(SectionFragment target, View source) {
        this.target = target;

        target.mContentLayout =
                Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", ViewGroup.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'mTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        SectionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any repeat unbind hit the check above and throw.
        this.target = null;

        target.mContentLayout = null;
        target.mTextView = null;
    }
}
