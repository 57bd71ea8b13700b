/*
 * Builds one TagView per adapter item, wrapping whatever view createView returns. It keeps the
 * single selection in step between the wrappers' checked state and the adapter's selectedPosition.
 * setAdapter fills the layout; taps then go through onTagClicked, which may move the selection
 * before the listener hears of the tap.
 */
package cn.daltefen.solbevia.custom.flow;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import cn.daltefen.solbevia.R;

/**
 * FlowLayout filled from a TagAdapter2. Each tag sits in a TagView; a click selects that tag
 * (single choice, the former one unselected; max_select 0 turns selecting off) and then reports
 * the click to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter2<?> adapter;
    private OnTagClickListener onTagClickListener;
    private final int maxSelect;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        // Reads index 0 of the styleable and falls back to 1 when the attribute is absent. Only
        // zero versus nonzero matters below.
        maxSelect = a.getInt(0, 1);
        a.recycle();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public TagAdapter2<?> getAdapter() {
        return adapter;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setAdapter(TagAdapter2 adapter) {
        this.adapter = adapter;
        // Old wrappers go first, so a new adapter, or null, leaves no stale tags behind. Each
        // wrapper's child index equals its item position, and select relies on that.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.createView(this, i, adapter.getItem(i));
            TagView tagView = new TagView(getContext());
            // The inner view follows the wrapper's checked and pressed state, so a state-list
            // drawable on it reacts to selection.
            tag.setDuplicateParentStateEnabled(true);
            // The wrapper takes over the params createView set, margins included, so FlowLayout
            // spaces the tag as asked; without them the tag wraps its content.
            if (tag.getLayoutParams() != null) {
                tagView.setLayoutParams(tag.getLayoutParams());
            } else {
                tagView.setLayoutParams(new MarginLayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            tagView.addView(tag, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(tagView);
            // Restores the preset selection. With -1 no index matches, so nothing starts checked.
            if (i == adapter.getSelectedPosition()) {
                tagView.setChecked(true);
                adapter.onItemSelected(i, tag);
            }
            final int position = i;
            tagView.setOnClickListener(v -> onTagClicked(tagView, position));
        }
    }

    private void onTagClicked(TagView tagView, int position) {
        // Tapping the checked tag does not uncheck it, but the tap still reaches the listener.
        // With maxSelect 0, taps never select anything.
        if (maxSelect != 0 && !tagView.isChecked()) {
            select(position);
        }
        if (onTagClickListener != null) {
            // The listener's boolean result is not used.
            onTagClickListener.onTagClick(tagView, position, this);
        }
    }

    private void select(int position) {
        int old = adapter.getSelectedPosition();
        // Skips unchecking when nothing was selected (-1) or the stored index has no child, for
        // example 5 with only 3 tags.
        if (old >= 0 && old < getChildCount()) {
            TagView oldView = (TagView) getChildAt(old);
            oldView.setChecked(false);
            adapter.onItemUnselected(old, oldView.getTagView());
        }
        // The adapter is updated before the new tag is checked, so onItemSelected already sees
        // getSelectedPosition equal to position.
        adapter.setSelectedPosition(position);
        TagView view = (TagView) getChildAt(position);
        view.setChecked(true);
        adapter.onItemSelected(position, view.getTagView());
    }
}
